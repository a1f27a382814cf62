/*
 * Tests the game activity under Robolectric, with ShadowWXEntryActivity in place of its callbacks
 * into the game and the stubs for WeChat, SMS billing and the Cocos2d-x store. launch() builds the
 * activity, gives its TelephonyManager a device id and a subscriber id before any lifecycle step,
 * and runs it through setup. log() joins one tag's log messages into text that tests match with
 * regular expressions. The calls list is cleared before every test, so each test sees only the
 * callbacks it triggered.
 */
package com.elderix.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.elderix.goodluckbirdefewfevdsvds.util.Const;
import com.elderix.goodluckbirdefewfevdsvds.wxapi.IAPHandler;
import com.elderix.goodluckbirdefewfevdsvds.wxapi.IAPListener;
import com.elderix.goodluckbirdefewfevdsvds.wxapi.WXEntryActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import mm.sms.purchasesdk.SMSPurchase;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWXEntryActivity.class)
public class WXEntryActivityTest {

	/** Starts the activity as Android does, on a phone with a device id and a subscriber id. */
	static WXEntryActivity launch() {
		ActivityController<WXEntryActivity> controller = Robolectric.buildActivity(WXEntryActivity.class);
		// The ids must be set on the controller's activity before setup() runs onCreate, since
		// start-up copies them into Const.IMEI and Const.IMSI.
		ShadowTelephonyManager phone = shadowOf(controller.get().getSystemService(TelephonyManager.class));
		phone.setDeviceId("860000000000001");
		phone.setSubscriberId("460000000000001");
		return controller.setup().get();
	}

	/**
	 * Gives each message followed by a newline, in logging order; it gives an empty string when
	 * nothing was logged under the tag.
	 */
	static String log(String tag) {
		StringBuilder all = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			all.append(item.msg).append('\n');
		}
		return all.toString();
	}

	@Before
	public void clearCalls() {
		ShadowWXEntryActivity.calls.clear();
	}

	@Test
	public void startUpReadsThePhoneAndReadiesTheSdks() {
		launch();
		assertEquals("860000000000001", Const.IMEI);
		assertEquals("460000000000001", Const.IMSI);
		assertEquals(WXEntryActivity.allParams(), Cocos2dxHelper.getStringForKey("url_params", null));
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog);
		assertFalse(progress.isShowing());
		assertTrue(log("IAPListener").contains("Init finish"));
		// During start-up, exactly two IWXAPI lines appear, in order: handleIntent's report on the
		// launch intent, then registerApp's.
		assertTrue(log("IWXAPI").matches("nothing from WeChat in Intent .*WXEntryActivity.*\nregistered " + WXEntryActivity.APP_ID + "\n"));
	}

	@Test
	public void exitGameAsksFirst() {
		WXEntryActivity activity = launch();
		activity.exitGame();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出", shadowOf(dialog).getTitle());
		assertEquals("确定要退出吗？", shadowOf(dialog).getMessage());
		// Cancel only dismisses the dialog; the activity must not start finishing.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.exitGame();
		// The dialog that was dismissed shows again, so the second exitGame reuses the same dialog
		// object.
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Allows every permission but System.exit, which it turns into a SecurityException. The
		// exit only happens when the looper runs the click, so this must be installed before the
		// idle() below, and the exit surfaces as "exit 0" instead of ending the JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			assertEquals("exit 0", assertThrows(SecurityException.class, () -> shadowOf(Looper.getMainLooper()).idle()).getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		// After the exit attempt, the activity has also been asked to finish.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void toastsTellThePlayer() {
		WXEntryActivity activity = launch();
		activity.toastInputName();
		assertEquals("请输入昵称！", ShadowToast.getTextOfLatestToast());
		activity.outOfCoin();
		assertEquals("金币不足，请充值！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void getDateSendsTodayToTheGame() {
		WXEntryActivity activity = launch();
		Date now = new Date();
		SystemClock.setCurrentTimeMillis(now.getTime());
		activity.getDate();
		// sendDate receives the date as an integer whose digits are yyyyMMdd, so its text equals
		// the formatted date.
		assertEquals("[sendDate " + new SimpleDateFormat("yyyyMMdd").format(now) + "]", ShadowWXEntryActivity.calls.toString());
	}

	@Test
	public void string2ByteStoresTheNameAsUtf8Bytes() {
		WXEntryActivity activity = launch();
		Cocos2dxHelper.setStringForKey("nick_name", "鸟A");
		activity.string2Byte();
		// 鸟 encodes in UTF-8 as the bytes E9 B8 9F, printed as signed values -23,-72,-97, and A is
		// 65. The values are joined by commas with no trailing comma, and an empty name gives an
		// empty string.
		assertEquals("-23,-72,-97,65", Cocos2dxHelper.getStringForKey("nick_byte_name", null));
		Cocos2dxHelper.setStringForKey("nick_name", "");
		activity.string2Byte();
		assertEquals("", Cocos2dxHelper.getStringForKey("nick_byte_name", null));
	}

	@Test
	public void generateStringTakesItsCharactersFromAllChar() {
		String s = WXEntryActivity.generateString(40);
		assertEquals(40, s.length());
		// allChar is placed inside [...] as a regex character class, so each of its characters
		// counts as allowed.
		assertTrue(s.matches("[" + WXEntryActivity.allChar + "]*"));
	}

	@Test
	public void unpaidOrderPrintsTheReason() throws Exception {
		WXEntryActivity activity = launch();
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The result reason goes to stdout, so System.out is captured only for this call and
		// restored in finally, even if the call throws.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			activity.androidStartPay(2);
		} finally {
			System.setOut(stdout);
		}
		// Money id 2 orders paycode 30000836597201 on channel MMZWO7. The billing stub reports
		// NOT_PAID at once, so the reason is printed and no game callback runs.
		assertTrue(log("SMSPurchase").contains("order 30000836597201 on channel MMZWO7"));
		assertTrue(out.toString("UTF-8").contains("订购结果：" + SMSPurchase.getReason(SMSPurchase.NOT_PAID)));
		assertTrue(ShadowWXEntryActivity.calls.isEmpty());
	}

	@Test
	public void paidOrdersReachTheGameByMoneyId() {
		WXEntryActivity activity = launch();
		// The billing stub never reports a paid order, so the listener is called directly with
		// code 1001 and a map holding Paycode and TradeID. In each case, androidStartPay first
		// sets which money id is bought, and calls is then cleared to drop anything the stub's
		// unpaid report triggered. Money id 10 reaches no callback.
		IAPListener listener = new IAPListener(activity, new IAPHandler(activity));
		HashMap<String, String> order = new HashMap<>();
		order.put("Paycode", "30000836597209");
		order.put("TradeID", "T1");
		String[][] cases = { { "12", "[payLifeSucceed, payLifeSucceed2]" }, { "14", "[payMaxLvSucceed]" },
				{ "16", "[payFastSaleSucceed]" }, { "2", "[payResult 2]" }, { "10", "[]" } };
		for (String[] c : cases) {
			activity.androidStartPay(Integer.parseInt(c[0]));
			ShadowWXEntryActivity.calls.clear();
			listener.onBillingFinish(1001, order);
			assertEquals(c[0], c[1], ShadowWXEntryActivity.calls.toString());
		}
	}

	@Test
	public void shareSendsTheScoreToAFriendOrTheTimeline() {
		WXEntryActivity activity = launch();
		activity.share(42, 0);
		activity.share(43, 1);
		// Each share logs one sendReq line with its scene (0 for a friend, 1 for the timeline),
		// the score followed by 米, and a thumbnail of at least one byte.
		assertTrue(log("IWXAPI").matches("(?s).*scene=0 [^\n]*42米[^\n]*thumb=[1-9]\\d* bytes\n.*scene=1 [^\n]*43米[^\n]*thumb=[1-9]\\d* bytes\n"));
		assertFalse(activity.isFinishing());
	}
}
