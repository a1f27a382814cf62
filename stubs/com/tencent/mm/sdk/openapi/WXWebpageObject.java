// Stand-in for the WeChat SDK (old com.tencent.mm.sdk.openapi layout); WeChat itself is not on this machine.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {
	public String webpageUrl;
}
