/*
 * Stand-in for the xqhy login SDK: one local account on this device. autoLogin signs it in and
 * registers a new numeric uid the first time, openIdentification identifies it as an adult and
 * startAccountLogOff removes it. The SDK's own screens and timers fire the log-off tap, a user's
 * logout and the token renewal; here any caller fires them through tapAccountLogOff(), logout()
 * and renewToken().
 */
package com.xqhy.login;

import android.app.Activity;
import android.util.Log;

import com.xqhy.lib.util.GMToastUtils;
import com.xqhy.login.bean.LoginBean;
import com.xqhy.login.callback.IClickAccountLogOffCallback;
import com.xqhy.login.callback.IExitGameRequestLogOffCallback;
import com.xqhy.login.callback.IIdentificationCallback;
import com.xqhy.login.callback.ILoginCallback;
import com.xqhy.login.callback.ILogoutCallback;
import com.xqhy.login.callback.RefreshTokenCallback;

import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class SDKLoginManager {
	public static final SDKLoginManager INSTANCE = new SDKLoginManager();
	private static final String TAG = "SDKLoginManager";

	private volatile String uid = null;		// null while no account exists
	private volatile String token = null;		// null while signed out
	private volatile int ageStatus = 0;
	private volatile int logOffCode = 0;
	private final List<ILogoutCallback> logoutCallbacks = new CopyOnWriteArrayList<>();
	private RefreshTokenCallback refreshTokenCallback;
	private IIdentificationCallback identificationCallback;
	private IClickAccountLogOffCallback clickAccountLogOffCallback;
	private IExitGameRequestLogOffCallback exitGameRequestLogOffCallback;

	public static void autoLogin(Activity activity, String gameId, String channelId, ILoginCallback callback) {
		Log.d(TAG, "autoLogin: gameId = " + gameId + ", channelId = " + channelId);
		boolean firstLogin = INSTANCE.uid == null;
		if (firstLogin) {
			INSTANCE.uid = String.valueOf(10000000 + new Random().nextInt(90000000));
			INSTANCE.ageStatus = 0;
		}
		INSTANCE.token = newToken();
		callback.loginSuccess(new LoginBean(INSTANCE.uid, INSTANCE.token, INSTANCE.ageStatus, firstLogin));
	}

	private static String newToken() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	public void addLogoutCallback(ILogoutCallback callback) {
		logoutCallbacks.add(callback);
	}

	public void refreshToken(RefreshTokenCallback callback) {
		refreshTokenCallback = callback;
	}

	public void setIdentificationCallback(IIdentificationCallback callback) {
		identificationCallback = callback;
	}

	public void setClickAccountLogOffCallback(IClickAccountLogOffCallback callback) {
		clickAccountLogOffCallback = callback;
	}

	public void setExitGameRequestLogOffCallback(IExitGameRequestLogOffCallback callback) {
		exitGameRequestLogOffCallback = callback;
	}

	public void openIdentification(Activity activity) {
		ageStatus = 2;
		Log.d(TAG, "openIdentification: uid = " + uid + ", ageStatus = " + ageStatus);
		identificationCallback.identificationSuccess(ageStatus);
	}

	public void startAccountLogOff(Activity activity) {
		Log.d(TAG, "startAccountLogOff: uid = " + uid);
		uid = null;
		token = null;
	}

	public void setLogOffCode(int code) {
		Log.d(TAG, "setLogOffCode: " + code);
		logOffCode = code;
	}

	// 0: nothing stands in the way, the game is asked to exit; 1: goods on sale; -1: no answer.
	public void checkAccountLogOff() {
		Log.d(TAG, "checkAccountLogOff: code = " + logOffCode);
		if (logOffCode == 0) {
			exitGameRequestLogOffCallback.exitGameRequestLogOff();
		} else {
			GMToastUtils.showLength(logOffCode == 1 ? "账号有正在出售的商品，暂不能注销" : "网络异常，请稍后重试");
		}
	}

	public void setPlaying(boolean playing) {
		Log.d(TAG, "setPlaying: " + playing);
	}

	public void updateGameId(String gameId) {
		Log.d(TAG, "updateGameId: " + gameId);
	}

	public void logout() {
		Log.d(TAG, "logout: uid = " + uid);
		token = null;
		for (ILogoutCallback callback : logoutCallbacks) {
			callback.logout();
		}
	}

	// The user taps account log-off in the SDK's account screen.
	public void tapAccountLogOff() {
		Log.d(TAG, "tapAccountLogOff: uid = " + uid);
		clickAccountLogOffCallback.clickAccountLogOff();
	}

	// The SDK's session timer renews the token of a signed-in account.
	public void renewToken() {
		if (token != null) {
			token = newToken();
			Log.d(TAG, "renewToken: " + token);
			refreshTokenCallback.refreshCallback(new LoginBean(uid, token, ageStatus, false));
		}
	}
}
