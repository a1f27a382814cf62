// Stand-in for the WeChat SDK (old com.tencent.mm.sdk.openapi layout); WeChat itself is not on this machine.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
	public String transaction;

	public abstract int getType();
}
