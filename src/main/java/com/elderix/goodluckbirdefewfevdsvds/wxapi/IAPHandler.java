/*
 * A Handler bound to the given activity's main looper, so its messages run on the UI thread.
 */
package com.elderix.goodluckbirdefewfevdsvds.wxapi;

import android.app.Activity;
import android.os.Handler;

/**
 * 计费消息处理
 */
public class IAPHandler extends Handler {
	public IAPHandler(Activity context) {
		super(context.getMainLooper());
	}
}
