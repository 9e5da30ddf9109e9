/*
 * Stand-in for the xqhy SDKs' toast helper: shows a real long Toast on the main thread, with the
 * context that SDKConfigure.init hands it.
 */
package com.xqhy.lib.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

public class GMToastUtils {
	private static Context context;

	public static void init(Context appContext) {
		context = appContext.getApplicationContext();
	}

	public static void showLength(final String msg) {
		Log.d("GMToastUtils", "showLength: " + msg);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
			}
		});
	}
}
