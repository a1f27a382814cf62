// Stand-in for the SMS billing SDK's listener: how the SDK reports its set-up and each order.
package mm.sms.purchasesdk;

import java.util.HashMap;

public interface OnSMSPurchaseListener {
	void onInitFinish(int code);

	void onBillingFinish(int code, @SuppressWarnings("rawtypes") HashMap arg1);
}
