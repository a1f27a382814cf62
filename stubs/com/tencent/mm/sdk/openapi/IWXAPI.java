// Stand-in for the WeChat SDK (old com.tencent.mm.sdk.openapi layout); WeChat itself is not on this machine.
// It logs what it would hand to WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;
import android.util.Log;

public class IWXAPI {
	private String appId;

	public boolean registerApp(String appId) {
		this.appId = appId;
		Log.i("IWXAPI", "registered " + appId);
		return true;
	}

	/** No WeChat here: an intent never holds a request or response from it, so nothing is dispatched. */
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		Log.i("IWXAPI", "nothing from WeChat in " + intent);
		return false;
	}

	public boolean sendReq(BaseReq req) {
		// Other request types throw here; WeChat's sendReq accepts any BaseReq.
		SendMessageToWX.Req send = (SendMessageToWX.Req) req;
		WXMediaMessage m = send.message;
		Log.i("IWXAPI", "app " + appId + " sends scene=" + send.scene + " title=" + m.title + " description="
				+ m.description + " url=" + m.mediaObject.webpageUrl + " thumb=" + m.thumbData.length + " bytes");
		return true;
	}
}
