/*
 * Main game activity that links the native cocos2d-x layer to Android and WeChat services.
 * onCreate runs in a fixed order. It stores the static instance, reads the device identifiers into
 * Const, and saves the query string built from them. It then starts the version check and
 * initialises SMS billing behind a progress dialog, and last registers with the WeChat API. Native
 * code reaches back through rtnActivity and public methods such as androidStartPay, share and
 * exitGame, which switch to the UI thread. Billing results come back through IAPListener, which
 * reads moneyID and calls the native success methods declared here.
 */
package com.elderix.goodluckbirdefewfevdsvds.wxapi;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.elderix.goodluckbirdefewfevdsvds.R;
import com.elderix.goodluckbirdefewfevdsvds.upgrade.UpgradeUtils;
import com.elderix.goodluckbirdefewfevdsvds.util.Const;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import mm.sms.purchasesdk.SMSPurchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * 微信客户端回调activity示例
 */
public class WXEntryActivity extends Cocos2dxActivity implements IWXAPIEventHandler{
	
	private static final int PRODUCT_NUM = 1; // 开发者填写，商品个数
	private static final String APPID = "YOUR_MM_APP_ID"; // 计费代码
	private static final String APPKEY = "YOUR_MM_APP_KEY";

	private static final String LEASE_PAYCODE = "3000082609200"; // 租赁代码，又叫包月代码

	
	private IWXAPI api;
	public static String APP_ID = "YOUR_WECHAT_APP_ID";
	/**
	 * The 62-character alphabet that generateString picks from.
	 */
	public static final String allChar = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"; 
	/**
	 * Set in onCreate and null before it; static so rtnActivity can hand it out.
	 */
	public static WXEntryActivity actInstance;

	private int mProductNum;
	private String mPaycode;
	
    /**
     * Last amount code given to androidStartPay; IAPListener reads it through getMoneyID to choose
     * the reward.
     */
    private int moneyID; 
    private int myScore;
    
    public SMSPurchase purchase;
    private IAPListener mListener;
    
    private Context context;
    
    private AlertDialog dialog;
	private AlertDialog dialog1;
	private ProgressDialog progressDialog;
	/**
	 * Selects what showDialog builds: 1 is the exit confirmation, 2 the share choice list.
	 */
	private int requestDialog;// 对话框处理编号
	private UpgradeUtils utils;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		actInstance=this;
		// Must run before allParams, or the saved string would carry null for IMEI and IMSI.
		initParams();
		// Saved under url_params through Cocos2dxHelper so the game side can read it.
		Cocos2dxHelper.setStringForKey("url_params", allParams());
        checkVersion();
        // Opens a progress dialog that IAPListener.onInitFinish closes once the SDK reports back.
        initMMSDK();

		Log.i("APP_ID", "APP_ID : "+ APP_ID);
    	//通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(this, APP_ID, true);
    	// Lets onReq and onResp receive any WeChat request carried by the launching intent.
    	api.handleIntent(getIntent(), this);
	   	api.registerApp(APP_ID);

	}

	private void showAD(){
	}


 
 	/**
 	 * Sets up billing: one IAPListener is created here and reused for init and for every later
 	 * order, so it always reports to this activity. setAppInfo is called before smsInit; a failure
 	 * in either is only printed, and the progress dialog is still shown.
 	 */
 	private void initMMSDK(){
		
		context = this;
		
		IAPHandler iapHandler = new IAPHandler(this);
		mListener = new IAPListener(this, iapHandler);
		purchase = SMSPurchase.getInstance();
	
		try {
			purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		try {
			// 第二个参数为创建的监听器对象
			purchase.smsInit(context,  mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		showProgressDialog();
	}
     		
private void showProgressDialog() {
	progressDialog = ProgressDialog.show(this, null, "正在初始化，请稍候...");
}
     		/**
     		 * IAPListener calls this after both init and billing; the null and isShowing checks
     		 * turn repeated calls into no-ops.
     		 */
     		public void dismissProgressDialog() {
     			if (progressDialog != null && progressDialog.isShowing()) {
     				progressDialog.dismiss();
     			}
     		}
     		private void initParams(){
     			// Either identifier can be null, for example with no SIM, and allParams then
     			// embeds the text null.
     			TelephonyManager  tm  = (TelephonyManager)  getSystemService(Context.TELEPHONY_SERVICE);  
     	        Const.IMEI=tm.getDeviceId();  
     	        Const.IMSI=tm.getSubscriberId();  
     		}
   
     		// 生成指定长度的随机字符串
     		public static String generateString(int maxCount){ 
     			// Each of maxCount characters is drawn uniformly from allChar; a count of zero or
     			// less gives an empty string.
     			StringBuffer sb = new StringBuffer(); 
     			Random r = new Random(); 
     			for (int i = 0; i < maxCount; i++){ 
     				sb.append(allChar.charAt(r.nextInt(allChar.length()))); 
     			}
     			return sb.toString(); 
     		}
     		/**
     		 * Returns actInstance as a plain Object, which is null until onCreate has run.
     		 */
     		public static Object rtnActivity()
     		{
     	        
          		return actInstance;
     		}
     		public void androidStartPay(int money) {
     			Log.i("leng", "androidStartPay money = "+ money);
     			
     			// Stored before the order starts so IAPListener can map the billing result back to
     			// the reward; for example, 14 selects the paycode ending 08 and later triggers
     			// payMaxLvSucceed.
     			moneyID=money;
     			switch (money) {
     			case 2:
     				Log.e("Payment", "2元---------------------------------->>");
     				mPaycode = "30000836597201"; 
     				break;
     				
     			case 4:
     				Log.e("Payment", "5元---------------------------------->>");
     				mPaycode = "30000836597202";
     				break;
     				
     			case 6:
     				Log.e("Payment", "10元---------------------------------->>");
     				mPaycode = "30000836597203";
     				break;
     				
     			case 8:
     				Log.e("Payment", "20元---------------------------------->>");
     				mPaycode = "30000836597204";
     				break;
					
    			case 10:
    				Log.e("Payment", "2元---------------------------------->>");
    				break;
    				
    			case 12:
    				Log.e("Payment", "5元---------------------------------->>");
    				mPaycode = "30000836597209";
    				break;
    				
    			case 14:
    				Log.e("Payment", "10元---------------------------------->>");
    				mPaycode = "30000836597208"; // 解锁最大关
    				break;
    				
    			case 16:
    				Log.e("Payment", "1元---------------------------------->>");
    				mPaycode = "30000836597205";
    				break;
    				
    			case 18:
    				Log.e("Payment", "1元---------------------------------->>");
    				mPaycode = "30000836597206";
    				break;
    				
    			case 20:
    				Log.e("Payment", "2元---------------------------------->>");
    				mPaycode = "30000836597207";
    				break;
			
    			case 22:
    				Log.e("Payment", "5元---------------------------------->>");
    				mPaycode = "30000836597209";

    				break;
				default:
					break;
				}
     			
     		    Log.i("mPaycode", "mPaycode:"+mPaycode );
	     	    // smsOrder runs on the UI thread and reads mPaycode only when the runnable
	     	    // executes, so a second call made before then replaces the paycode used.
	     	    runOnUiThread(new Runnable() {
	     	        public void run() {	
	     		     	try {
	     					purchase.smsOrder(context, mPaycode, mListener, Const.CHANNEL_ID);
	     				} catch (Exception e) {
	     					e.printStackTrace();
	     				}
	     	        }
	     		});
     		} 
     		
     	    public int getMoneyID() {
     	    	return moneyID;
     	    }
     	    
    /**
     * Implemented in the native library; receives the date from getDate.
     */
    public static native void sendDate(int date);
        
     		public void getDate()
     		{
     			//得到时间
     			 SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMdd");
     			 // The yyyyMMdd form has eight digits, which stays below Integer.MAX_VALUE, so
     			 // parseInt cannot overflow.
     			 Date curDate = new Date(System.currentTimeMillis());//获取当前时间 
     			 String   str   = formatter.format(curDate); 
     			 int  date= Integer.parseInt(str);
     			 Log.i("curDate", "curDate ================ "+date);
     			sendDate(date);
     		}
     		

         	/**
         	 * These native methods are implemented in the game library and called by IAPListener
         	 * after a successful order. payFastSaleSucceed is an instance method, so it goes
         	 * through the activity instance.
         	 */
         	public static native void payLifeSucceed();
         	public static native void payLifeSucceed2();
         	public static native void payMaxLvSucceed();
         	public static native void paySucceed();
         	public native void payFastSaleSucceed();
         	public static native void payResult(int money);
		    
         	public static String allParams(){
     			String installedParams = "imei="+ Const.IMEI +  "&imsi=" + Const.IMSI + "&vercode=" + Const.VERSION_CODE + "&model=" + Const.MODEL + "&channelid=" + Const.CHANNEL_ID;
     			// replaceAll removes every space from the joined string, including any inside the
     			// identifiers.
     			return installedParams.replaceAll(" ", "");
     		 
     		} 
         	
         	public void exitGame(){
         		System.out.println("------------exit game");
         		
         		runOnUiThread(new Runnable(){
         			@Override
         			public void run() {
         				// Set inside the runnable so showDialog reads it on the same UI thread.
         				requestDialog = 1;
                 		showDialog();
         			}
                 });
         		
         	}
         	private void showDialog() {
         		switch (requestDialog) {
         		case 1:
         			// The exit dialog is built once and reused on every later call.
         			if (dialog == null) {
         				AlertDialog.Builder alert = new AlertDialog.Builder(this);
         				alert.setTitle("退出")
         				.setMessage("确定要退出吗？")
          				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
          					@Override
          					public void onClick(DialogInterface dialog, int which) {
          						finish();
          						// finish alone would leave the process running; System.exit ends
          						// it right after.
          						System.exit(0);
          					}
          				})
          				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
          					@Override
          					public void onClick(DialogInterface dialog, int which) {
          						dialog.dismiss();
          					}
          				});
          				dialog = alert.create();
         			}
         			dialog.show();
         			break;
          		case 2:
         			new AlertDialog.Builder(this).setTitle("请选择")
         			.setIcon(android.R.drawable.ic_dialog_info)
         			.setSingleChoiceItems(new String[] { "发送给好友","发送到朋友圈" }, 0, new DialogInterface.OnClickListener() {
         				// Choosing either entry only logs its index and finishes the activity.
         				public void onClick(DialogInterface dialog, int which) {
         					Log.i("onClick", "DialogInterface ================ "+which);
         					dialog.dismiss();
             				finish();
         				}
         			}).setNegativeButton("取消", null).show();
         			break;
          		default:
         			break;
         		}
         	}
         	private void checkVersion(){
         		// The first call only constructs UpgradeUtils; later calls ask the existing one to
         		// refresh through initServerVersion.
         		if(utils == null){
         			utils = new UpgradeUtils(WXEntryActivity.this);
         		}else{
         			utils.initServerVersion();
         		}
         	}
         	
         	public void toastInputName(){
         		runOnUiThread(new Runnable() {
 					
 					@Override
 					public void run() {
 						Toast.makeText(WXEntryActivity.this, "请输入昵称！", Toast.LENGTH_LONG).show();
 					}
 				}); 
         	}
         	public void outOfCoin(){
         		Log.i("outOfCoin", "outOfCoin ================ ");
         		runOnUiThread(new Runnable() {
 					
 					@Override
 					public void run() {
 						Toast.makeText(WXEntryActivity.this, "金币不足，请充值！", Toast.LENGTH_LONG).show();
 					}
 				}); 
         		
         	}
         	public void share(final int score,final int index){
         		runOnUiThread(new Runnable() {
 					
 					@Override
 					public void run() {
 		         		// The score is stored before the message is built; index 0 sends to a chat
 		         		// session, 1 to the timeline, and any other index sends nothing.
 		         		myScore = score;
 		         		WXWebpageObject webpage = new WXWebpageObject();
 		                switch(index){
 		                	case 0:
 		         				webpage.webpageUrl = "http://203.0.113.10:8080/qy/projsp/infor.jsp";
 		         				WXMediaMessage m0 = new WXMediaMessage(webpage);
 		         				m0.title = "无敌虐心手游再袭:FlappyBird2";
 		         				m0.description = "无敌了，我已飞跃了"+myScore+"米！谁能超过我？";
 		         				Bitmap thumb0 = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
 		         				m0.setThumbImage(thumb0);
 		         				
 		         				SendMessageToWX.Req req0 = new SendMessageToWX.Req();
 		         				// The current millisecond time serves as the request's transaction
 		         				// ID.
 		         				req0.transaction = String.valueOf(System.currentTimeMillis());
 		         				req0.message = m0;
 		         				req0.scene = SendMessageToWX.Req.WXSceneSession;
 		         				api.sendReq(req0);
 		                		break;
 		                	case 1:
 		         				webpage.webpageUrl = "http://203.0.113.10:8080/qy/projsp/infor.jsp";
 		         				WXMediaMessage m1 = new WXMediaMessage(webpage);
 		         				// Title and description are swapped here compared with the session
 		         				// message.
 		         				m1.description = "无敌虐心手游再袭:FlappyBird2";
 		         				m1.title = "无敌了，我已飞跃了"+myScore+"米！谁能超过我？";
 		         				Bitmap thumb1 = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
 		         				m1.setThumbImage(thumb1);
 		         				
 		         				SendMessageToWX.Req req1 = new SendMessageToWX.Req();
 		         				req1.transaction = String.valueOf(System.currentTimeMillis());
 		         				req1.message = m1;
 		         				req1.scene = SendMessageToWX.Req.WXSceneTimeline;
 		         				api.sendReq(req1);
 		                		break;
 		                }
 					}
 				}); 
         	}
     /**
      * 字符串转byte
      *
     */
    public static String StringToByte(String str)
    {
    	// Encodes str as UTF-8 and lists the signed byte values joined by commas, e.g. "é" gives
    	// "-61,-87".
    	String byteString = "";
    	// Calling equalsIgnoreCase on the literal avoids dereferencing a null str; both null and
    	// empty input return the empty string.
    	if(("").equalsIgnoreCase(str)||str==null){
    		return byteString;
    	}
    	byte[] ret = null;
		try {
			ret = str.getBytes("utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		for(int i=0;i< ret.length;i++)
		{
			// Only the last byte is appended without a trailing comma.
			if((i+1)==ret.length)
			{
				byteString+= ret[i];
			}
			else
			{
				byteString+= ret[i]+",";
			}
		}
		System.out.println("byteString = "+byteString);
		return byteString;
    }
    
    /**
     * string into byte
     *
    */
   public void string2Byte()
   {
	   String nameStr=Cocos2dxHelper.getStringForKey("nick_name", "");
	   System.out.println("get nick name = "+nameStr);
   	// An unset nick name reads as the empty string, which is stored unchanged under
   	// nick_byte_name.
   	nameStr = StringToByte(nameStr);
   	Cocos2dxHelper.setStringForKey("nick_byte_name", nameStr);
   }
   
   /**
    * 生成唯一标识
    *
    */
	private String buildTransaction(final String type) {
    	// Appends the millisecond time to type; a null type gives the time alone.
    	return (type == null) ? String.valueOf(System.currentTimeMillis()) : type +  String.valueOf(System.currentTimeMillis());
    }
    
   
   
	
		@Override
		public void onReq(BaseReq req) {
			// Every request type falls through to default and is ignored.
			switch (req.getType()) {
			default:
				return;
			}
		}
    
		
		/**
		 * Responses, including those to share requests, are ignored.
		 */
		@Override
		public void onResp(BaseResp resp) {
		}
}
