/*
 * The app's start: a plain Activity that hands itself to SDKUtil and forwards its lifecycle, its
 * results and the back key to SDKUtil's static methods of the same names.
 */
package com.ralvinix.cq;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.tencent.bugly.crashreport.CrashReport;

public class MainActivity extends Activity {
	static MainActivity appActivity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appActivity = this;
		SDKUtil.appActivity = this;
		SDKUtil.onCreate(savedInstanceState);
		// Reads the env of the clipboard at start.
		getPastData(false);
	}

	// Called by SDKUtil once the SDKs are initialised.
	public void initBugly() {
		CrashReport.initCrashReport(getApplicationContext(), getString(com.fgcq.p294532.R.string.bugly_app_id), false);
	}

	// true checks the clipboard for a box game, false reads its env; may be called from any thread.
	public void getPastData(final boolean isCheck) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isCheck) {
					SDKUtil.isBoxGame(SDKUtil.paste());
				} else {
					SDKUtil.getPasteString();
				}
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		SDKUtil.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SDKUtil.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SDKUtil.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SDKUtil.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		SDKUtil.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SDKUtil.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SDKUtil.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SDKUtil.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		SDKUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		SDKUtil.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SDKUtil.onSaveInstanceState(outState);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		SDKUtil.onWindowFocusChanged(hasFocus);
	}

	// Every back press goes through SDKUtil.dispatchKeyEvent, which opens the exit dialog once.
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			SDKUtil.dispatchKeyEvent(event);
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
