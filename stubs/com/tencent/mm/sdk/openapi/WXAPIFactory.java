// Stand-in for the WeChat SDK (old com.tencent.mm.sdk.openapi layout); WeChat itself is not on this machine.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		// Arguments ignored; WeChat's factory binds them.
		return new IWXAPI();
	}
}
