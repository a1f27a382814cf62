/*
 * Launches the real activity with Robolectric's log sent to stdout, then prints the title and
 * message of the latest dialog if it is showing, or "no dialog".
 */
package com.elderix.tests;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.SystemClock;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Starts the game's activity under Robolectric; the README says how. Not one of the tests. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		SystemClock.setCurrentTimeMillis(new Date().getTime());
		WXEntryActivityTest.launch();
		UpgradeUtilsTest.awaitLog("");
		Dialog dialog = ShadowDialog.getLatestDialog();
		// getLatestDialog is null when no dialog was ever created, and the start-up progress
		// dialog exists but is not showing, so only a shown dialog is printed.
		if (dialog != null && dialog.isShowing()) {
			ShadowAlertDialog shown = Shadows.shadowOf((AlertDialog) dialog);
			System.out.println("dialog: " + shown.getTitle() + " / " + shown.getMessage());
		} else {
			System.out.println("no dialog");
		}
	}
}
