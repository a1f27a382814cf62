/*
 * Robolectric shadow that replaces WXEntryActivity's callbacks into the game with methods that
 * append one line to a shared list, naming the callback and its argument, so tests can assert
 * which callbacks ran and in what order.
 */
package com.elderix.tests;

import com.elderix.goodluckbirdefewfevdsvds.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Records the calls into the game's C++ side, which is not built here. */
@Implements(WXEntryActivity.class)
public class ShadowWXEntryActivity extends ShadowActivity {
	/**
	 * Static, so it is shared by every activity and test; WXEntryActivityTest clears it before
	 * each test.
	 */
	static final List<String> calls = new ArrayList<>();

	@Implementation
	protected static void sendDate(int date) {
		calls.add("sendDate " + date);
	}

	@Implementation
	protected static void payLifeSucceed() {
		calls.add("payLifeSucceed");
	}

	@Implementation
	protected static void payLifeSucceed2() {
		calls.add("payLifeSucceed2");
	}

	@Implementation
	protected static void payMaxLvSucceed() {
		calls.add("payMaxLvSucceed");
	}

	@Implementation
	protected void payFastSaleSucceed() {
		calls.add("payFastSaleSucceed");
	}

	@Implementation
	protected static void payResult(int money) {
		calls.add("payResult " + money);
	}
}
