/* Stand-in for the xqhy tripartite (ad attribution) SDK: each report is logged with what it gets. */
package com.xqhy.tripartite;

import android.app.Activity;
import android.util.Log;

public class TripartiteSdkManager {
	private static final String TAG = "TripartiteSdkManager";

	public static void onRegister(String method, String userId) {
		Log.d(TAG, "onRegister: " + method + ", " + userId);
	}

	public static void onLogin(String method, String userId) {
		Log.d(TAG, "onLogin: " + method + ", " + userId);
	}

	public static void onCreateRole(String roleId, String roleName) {
		Log.d(TAG, "onCreateRole: " + roleId + ", " + roleName);
	}

	public static void onUpdateLevel(int level) {
		Log.d(TAG, "onUpdateLevel: " + level);
	}

	public static void onOrderSubmit(String type, String name, String orderNo, int price) {
		Log.d(TAG, "onOrderSubmit: " + type + ", " + name + ", " + orderNo + ", " + price);
	}

	public static void onPay(String type, String name, String prodId, String orderNo, String channel, int price) {
		Log.d(TAG, "onPay: " + type + ", " + name + ", " + prodId + ", " + orderNo + ", " + channel + ", " + price);
	}

	public static void onResume(Activity activity) {
		Log.d(TAG, "onResume: " + activity);
	}

	public static void onPause(Activity activity) {
		Log.d(TAG, "onPause: " + activity);
	}

	public static void onExit() {
		Log.d(TAG, "onExit");
	}
}
