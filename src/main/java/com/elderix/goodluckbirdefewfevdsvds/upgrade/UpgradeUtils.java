/*
 * Asks the update server for its latest version on a background thread and, when that version is
 * newer, offers the download in a dialog on the UI thread. The constructor starts the check at
 * once. The worker reads a JSON answer with "version" and "url", compares the version with
 * Const.VERSION_CODE, and posts the outcome to the activity's UI thread, which logs it and builds
 * the dialog. Any failure to connect, parse the answer or parse a number is logged, and no dialog
 * is shown.
 */
package com.elderix.goodluckbirdefewfevdsvds.upgrade;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.elderix.goodluckbirdefewfevdsvds.util.Const;
import com.elderix.goodluckbirdefewfevdsvds.wxapi.WXEntryActivity;

import org.json.JSONObject;

import java.net.URL;
import java.util.Scanner;

/**
 * 版本检查：向更新服务器询问最新版本，有新版本时提示下载
 */
public class UpgradeUtils {
	private static final String TAG = "UpgradeUtils";
	private WXEntryActivity activity;

	public UpgradeUtils(WXEntryActivity activity) {
		this.activity = activity;
		initServerVersion();
	}

	public void initServerVersion() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Scanner in = new Scanner(new URL(Const.update_url + WXEntryActivity.allParams()).openStream(), "UTF-8");
					// The "\A" delimiter makes next() return the whole body as one token; an empty
					// body makes next() throw, and the catch below logs it.
					JSONObject answer = new JSONObject(in.useDelimiter("\\A").next());
					in.close();
					final String version = answer.getString("version");
					final String url = answer.getString("url");
					String[] server = version.split("\\."), ours = Const.VERSION_CODE.split("\\.");
					int diff = 0;
					// Compares dot-separated parts as numbers from the left, counts a missing part
					// as 0, and stops at the first difference: server 1.10 against ours 1.9 gives
					// 10-9=1, which is newer; 1.3 against 1.3.0 gives 0, which is not.
					for (int i = 0; diff == 0 && i < Math.max(server.length, ours.length); i++) {
						diff = (i < server.length ? Integer.parseInt(server[i]) : 0) - (i < ours.length ? Integer.parseInt(ours[i]) : 0);
					}
					final boolean newer = diff > 0;
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Logged before the newer test, so every successful fetch leaves this
							// line, whether or not a dialog follows.
							Log.i(TAG, "server version " + version + ", ours " + Const.VERSION_CODE);
							if (!newer) {
								return;
							}
							new AlertDialog.Builder(activity).setTitle("更新")
							.setMessage("发现新版本" + version + "，是否下载更新？")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
								}
							})
							.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).show();
						}
					});
				} catch (Exception e) {
					Log.e(TAG, "version check failed", e);
				}
			}
		}).start();
	}
}
