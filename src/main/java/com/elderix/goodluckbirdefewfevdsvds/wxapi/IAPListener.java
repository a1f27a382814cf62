/*
 * Receives the SMS purchase SDK callbacks for the game activity. When initialisation finishes, the
 * activity's progress dialog is closed. A billing result counts as success only for codes 1001 or
 * 1214. On success, the money ID that the activity stored when it started the order selects which
 * native reward method to call. Any other code only builds a failure text from the SDK reason. The
 * dialog is closed and the text is printed in both cases.
 */
package com.elderix.goodluckbirdefewfevdsvds.wxapi;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

/**
 * 监听计费返回状态
 */
public class IAPListener implements OnSMSPurchaseListener {
	final private String TAG = "IAPListener";
	private WXEntryActivity context;
	private IAPHandler iapHandler;

	public IAPListener(Context context, IAPHandler iapHandler) {
		// The cast ties this listener to WXEntryActivity; any other Context throws
		// ClassCastException here.
		this.context = (WXEntryActivity) context;
		this.iapHandler = iapHandler;
	}
	@Override
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		context.dismissProgressDialog();
	}

	@Override
	public void onBillingFinish(int code, @SuppressWarnings("rawtypes") HashMap arg1) {
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "订购结果：订购成功";
		iapHandler.obtainMessage(1001);
		String paycode = null;
		if(code==1001||code==1214){
            Log.e("PurchaseCode.ORDER_OK", "PurchaseCode.ORDER_OK:");
			// 订购完成
			if (arg1 != null) {
                // Paycode and TradeID are only appended to the printed text when non-blank; they
                // do not affect which reward is given.
                paycode=(String)arg1.get("Paycode");
                if(paycode != null && paycode.trim().length() != 0){
                    result += ",Paycode:" + paycode;
                }
                String tradeid = (String)arg1.get("TradeID");
                if(tradeid != null && tradeid.trim().length() != 0){
                    result += ",tradeid:" + tradeid;
                }
			}
	        Log.e("BILL_FINISH","BILL_FINISH----------------------");

            Log.i("payResult", "payResult:"+paycode );
            // The ID comes from the last androidStartPay call. For example, 14 triggers
            // payMaxLvSucceed, 16 and above trigger the fast-sale reward, and 2 to 8 pass the ID
            // itself to payResult.
            int moneyId = context.getMoneyID();
            if(moneyId == 12 )
            {
                WXEntryActivity.payLifeSucceed();
               WXEntryActivity.payLifeSucceed2();
            }
            if(moneyId == 14 )
            {
               WXEntryActivity.payMaxLvSucceed();
            }
            
            if(moneyId >= 16 )
            {
            	context.payFastSaleSucceed();
            }
            
            if(moneyId >= 2 && moneyId <= 8)
            {
              WXEntryActivity.payResult(moneyId);
            }
		}
		
		else {
            Log.e("PurchaseCode.else", "PurchaseCode.else:");
            result = "订购结果：" + SMSPurchase.getReason(code);
		}
		// Runs for both outcomes, so a failed order also closes any open dialog.
		context.dismissProgressDialog();
		System.out.println(result);
	}
}
