/*
 * Stand-in for the xqhy security SDK: shows the privacy dialog, answers the permission request and
 * logs the role and scene reports it gets.
 */
package com.xqhy.security;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

public class SDKSecurityManager {
	public static final SDKSecurityManager INSTANCE = new SDKSecurityManager();
	private static final String TAG = "SDKSecurityManager";

	public interface PrivacyCallback {
		void agreePrivacy();

		void refusePrivacy();
	}

	public interface PermissionCallback {
		void afterRequestPermission();
	}

	public void initPrivacy(Activity activity, final PrivacyCallback callback) {
		Log.d(TAG, "initPrivacy");
		new AlertDialog.Builder(activity)
				.setTitle("用户协议与隐私政策")
				.setMessage("请阅读并同意用户协议与隐私政策后开始游戏。")
				.setCancelable(false)
				.setPositiveButton("同意", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Log.d(TAG, "agreePrivacy");
						callback.agreePrivacy();
					}
				})
				.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Log.d(TAG, "refusePrivacy");
						callback.refusePrivacy();
					}
				})
				.show();
	}

	// The SDK asks for its runtime permissions here; the stand-in needs none and answers at once.
	public void requestSDKPermission(Activity activity, PermissionCallback callback) {
		Log.d(TAG, "requestSDKPermission");
		callback.afterRequestPermission();
	}

	public void setRoleInfo(String roleId, String roleName, String userId, String serverId, int serverNumber, String gameId) {
		Log.d(TAG, "setRoleInfo: " + roleId + ", " + roleName + ", " + userId + ", " + serverId + ", " + serverNumber + ", " + gameId);
	}

	public void enterGameReportData(String roleId, String roleName, int serverId) {
		Log.d(TAG, "enterGameReportData: " + roleId + ", " + roleName + ", " + serverId);
	}

	public void postSceneDataCheck(String roleId, String roleName, int serverId) {
		Log.d(TAG, "postSceneDataCheck: " + roleId + ", " + roleName + ", " + serverId);
	}

	public void logOutForYiDun() {
		Log.d(TAG, "logOutForYiDun");
	}
}
