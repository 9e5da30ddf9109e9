/* Stand-in for the xqhy statistics SDK's reports: each is logged with what it gets. */
package com.xqhy.statistics;

import android.util.Log;

import com.xqhy.statistics.bean.PayStatisBean;
import com.xqhy.statistics.bean.RoleStatisBean;

import java.util.Map;

public class StatisManager {
	private static final String TAG = "StatisManager";

	public static void enterGame(RoleStatisBean bean) {
		Log.d(TAG, "enterGame: " + bean);
	}

	public static void setCreateRole(RoleStatisBean bean) {
		Log.d(TAG, "setCreateRole: " + bean);
	}

	public static void setPrePay(PayStatisBean bean) {
		Log.d(TAG, "setPrePay: " + bean);
	}

	public static void setPayFinish(PayStatisBean bean) {
		Log.d(TAG, "setPayFinish: " + bean);
	}

	public static void setOnEvent(String eventId, Map<String, Object> properties) {
		Log.d(TAG, "setOnEvent: " + eventId + " " + properties);
	}

	public static void setRegister(String uid) {
		Log.d(TAG, "setRegister: " + uid);
	}

	public static void setLogin(String uid) {
		Log.d(TAG, "setLogin: " + uid);
	}

	public static void exitGame() {
		Log.d(TAG, "exitGame");
	}
}
