// Stand-in for the SMS billing SDK, which can't be had here. No SMS is sent and no order is ever paid:
// every order is reported unpaid.
package mm.sms.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class SMSPurchase {
	public static final int INIT_OK = 100;
	public static final int NOT_PAID = 1100;
	private static SMSPurchase instance;

	public static SMSPurchase getInstance() {
		if (instance == null) {
			instance = new SMSPurchase();
		}
		return instance;
	}

	/**
	 * appKey is ignored here, unlike the real SDK, which needs it to bill.
	 */
	public void setAppInfo(String appId, String appKey) {
		Log.i("SMSPurchase", "app " + appId);
	}

	/** Reports the end of its set-up after it has returned, on the main thread. */
	public void smsInit(Context context, final OnSMSPurchaseListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onInitFinish(INIT_OK);
			}
		});
	}

	public void smsOrder(Context context, String paycode, OnSMSPurchaseListener listener, String channelId) {
		Log.i("SMSPurchase", "order " + paycode + " on channel " + channelId);
		listener.onBillingFinish(NOT_PAID, null);
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化完成";
		case NOT_PAID:
			return "未付费：本机没有短信计费服务";
		default:
			return "未知状态 " + code;
		}
	}
}
