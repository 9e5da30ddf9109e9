/*
 * Stand-in for the xqhy statistics SDK's set-up: init answers later on the main looper, as a
 * network init would; it succeeds when app id, key and channel are all given.
 */
package com.xqhy.statistics;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.xqhy.lib.util.GMToastUtils;
import com.xqhy.statistics.listener.IInitCallback;

public class SDKConfigure {
	private static final String TAG = "SDKConfigure";

	public static void init(Context context, final String appId, final String appKey, final String channelId, final IInitCallback callback) {
		Log.d(TAG, "init: appId = " + appId + ", appKey = " + appKey + ", channelId = " + channelId);
		GMToastUtils.init(context);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(channelId)) {
					callback.initError(1001, "SDK初始化失败：缺少appId、appKey或channelId");
				} else {
					callback.initSuccess();
				}
			}
		});
	}

	public static void onResume(Activity activity) {
		Log.d(TAG, "onResume: " + activity);
	}

	public static void onPause(Activity activity) {
		Log.d(TAG, "onPause: " + activity);
	}
}
