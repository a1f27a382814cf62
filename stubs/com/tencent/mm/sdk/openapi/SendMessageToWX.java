// Stand-in for the WeChat SDK (old com.tencent.mm.sdk.openapi layout); WeChat itself is not on this machine.
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {
	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;
		public WXMediaMessage message;
		public int scene;

		@Override
		public int getType() {
			return 2; // a message sent to WeChat
		}
	}
}
