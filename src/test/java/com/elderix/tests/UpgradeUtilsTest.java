/*
 * Tests the version check end to end. Each test starts UpdateServer on the port of the update_url
 * system property, launches the activity, and waits for the UpgradeUtils log line it expects. A
 * newer server version must produce the "更新" dialog, whose positive button starts a VIEW intent
 * for the download URL. An equal version, or no server at all, must leave the hidden start-up
 * progress dialog as the latest one. The server is stopped after each test so that the next test
 * can bind the same port.
 */
package com.elderix.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import com.elderix.goodluckbirdefewfevdsvds.wxapi.WXEntryActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.URL;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.UpdateServer;

/** The version check, against the update server stand-in on the loopback port that update_url names. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeUtilsTest {
	private HttpServer server;

	/** Runs the main looper until UpgradeUtils has logged a line that starts with start. */
	static void awaitLog(String start) throws InterruptedException {
		// Polls up to 200 times, sleeping 50 ms and then running the main looper, so it waits
		// about 10 s at most. The looper must be idled because the worker thread posts its result
		// to the UI thread, where the line is logged. The pattern matches start at the beginning
		// of any logged line. On timeout it returns silently, so the failure shows in a later
		// assertion.
		for (int i = 0; i < 200 && !WXEntryActivityTest.log("UpgradeUtils").matches("(?s)(.*\n)?" + start + ".*"); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void serve(String version) throws Exception {
		// The download URL is fixed so that newerVersionOffersTheDownload can compare it with the
		// started intent's data.
		server = UpdateServer.start(new URL(System.getProperty("update_url")).getPort(), version, "http://127.0.0.1/bird.apk");
	}

	@After
	public void stop() {
		if (server != null) {
			server.stop(0);
		}
	}

	@Test
	public void newerVersionOffersTheDownload() throws Exception {
		serve("1.4");
		WXEntryActivity activity = WXEntryActivityTest.launch();
		awaitLog("server version 1.4");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("更新", shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://127.0.0.1/bird.apk", intent.getDataString());
	}

	@Test
	public void sameVersionShowsNothing() throws Exception {
		serve("1.3");
		WXEntryActivityTest.launch();
		awaitLog("server version 1.3");
		// The latest dialog is still the start-up progress dialog, so no update dialog was built.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
	}

	@Test
	public void noServerShowsNothing() throws Exception {
		WXEntryActivityTest.launch();
		awaitLog("version check failed");
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
	}
}
