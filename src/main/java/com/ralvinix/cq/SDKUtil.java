/*
 * Connects the game's native layer to third-party login, payment, statistics and security SDKs
 * through static methods and shared static state. GN_ methods receive JSONObject requests from the
 * game, update the role, server and user fields, and forward them to the SDK managers. Results
 * return to the game through NativeHelper.sendNGMethod, usually from a background thread that
 * waits until the activity window has focus. appActivity must be assigned before nearly any method
 * runs. Setup runs in order: GN_LoadGameInfo shows the privacy dialog, GN_SendGameInfo requests
 * permissions and then calls initSDK, and login proceeds only after initSDK's success callback
 * sets initSdkSucceed.
 */
package com.ralvinix.cq;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.JsonWriter;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.xqhy.lib.util.GMToastUtils;
import com.xqhy.login.R;
import com.xqhy.login.SDKLoginManager;
import com.xqhy.login.bean.LoginBean;
import com.xqhy.login.callback.IClickAccountLogOffCallback;
import com.xqhy.login.callback.IExitGameRequestLogOffCallback;
import com.xqhy.login.callback.IIdentificationCallback;
import com.xqhy.login.callback.ILoginCallback;
import com.xqhy.login.callback.ILogoutCallback;
import com.xqhy.login.callback.RefreshTokenCallback;
import com.xqhy.pay.GMPayManager;
import com.xqhy.pay.bean.PayBean;
import com.xqhy.pay.callback.IPaySuccessCallback;
import com.xqhy.security.SDKSecurityManager;
import com.xqhy.statistics.SDKConfigure;
import com.xqhy.statistics.StatisManager;
import com.xqhy.statistics.bean.PayStatisBean;
import com.xqhy.statistics.bean.RoleStatisBean;
import com.xqhy.statistics.listener.IInitCallback;
import com.xqhy.tripartite.TripartiteSdkManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so the class is never instantiated and holds the state of a single
 * session for the whole process.
 */
public class SDKUtil {
	static String TAG = "sdkutil";
	/**
	 * Host activity, assigned outside this class; almost every method dereferences it, so it must
	 * be set before the first call.
	 */
	static MainActivity appActivity = null;	
	static boolean isinitUM = false;
	/**
	 * Current role and server context, overwritten by GN_onSelectServer, GN_onNewRole and
	 * GN_onEnterGame and read by later level, pay and log calls; serverID must be a decimal
	 * integer string because GN_onEnterGame and GN_onLevelChanged parse it with Integer.valueOf.
	 */
	static String roleId = "";
	static String serverID = "";
	static String serverName = "";
	/**
	 * Set by login success, GN_onSelectServer or GN_onUserIDUpdated and cleared by the SDK logout
	 * callback; requestUserInfo parses it as an integer.
	 */
	static String userId = "";
	static String roleName = "";
	static long roleCTime = 0;
	/**
	 * Stored as text but parsed with Integer.valueOf in GN_onLevelChanged, so it must hold digits
	 * only.
	 */
	static String roleLevel = "0";
	static String roleVIP = "";
	static String roleBalance = "";
	static String roleGuild = "";
	static boolean isRoot = false;
	static boolean isSimulators = false;
	static  boolean hasPermission = false;
	/**
	 * Relative path handed to the storage helpers; getPrivacyAgreement treats content of exactly
	 * "1" as recorded consent.
	 */
	static  String privacyFile = "privacyFile.txt";
	/**
	 * Address of the user-info API that requestUserInfo asks whether the user has goods on sale.
	 */
	static  String userInfoUrl = "https://api.example/api/UserInfo/getUserBaseInfo?";
	/**
	 * Boxed Boolean, set true only by getPrivacyAgreement and never reset in this class.
	 */
	static  Boolean isHasPrivacy = false;
	/**
	 * initError checks this before incrementing, so values 0 through 3 each allow one more
	 * attempt: four retries after the first failure, then the error message is shown.
	 */
	static int sdkInitCount = 0;
	private static boolean logoutCallbackAdded = false;
	/**
	 * Raw clipboard text and the extracted lastcopy value, both written by getPasteString and
	 * parseMes.
	 */
	static String copyData = "";
	static String lastCopyData = "";
	static boolean isStartYiDun = false;
	/**
	 * Set only in the init success callback; GN_accountLogin returns early while it is false.
	 */
	static boolean initSdkSucceed = false;
	/**
	 * Gate for onSDKLogout, which does nothing while this is false; GN_accountLogout clears it and
	 * GN_accountLogin sets it back to true.
	 */
	static boolean logoutRestart = true;
	/**
	 * Cleared by the exit-game log-off callback so the next GN_accountLogin only re-arms it and
	 * skips auto-login; the call after that logs in normally.
	 */
	static boolean needLogin = true;
	static String srvlist = "";
	static String platformID = "";
	/**
	 * Set by parseMes from the clipboard JSON "env" key and cleared by isBoxGame.
	 */
	static String envData = "";
	/**
	 * Session token, updated on login success and whenever the SDK refreshes it.
	 */
	static String token = "";
	private static String roleJobName = "";			// 角色职业
	/**
	 * Defaults of "1" until GN_SendGameInfo replaces them; GN_accountLogin passes the game and
	 * channel ids to autoLogin.
	 */
	private static String info_GameID = "1";
	private static String info_ChannleID = "1";
	private static String info_AllGameID = "";
	private static String info_lastGameID = "";		// 保存gameid
	/**
	 * Ensures the permission request, and with it the initSDK chain, starts only once per process
	 * even when GN_SendGameInfo is called again.
	 */
	private static boolean bRquestPermission = false;		// 是否请求权限
	/**
	 * Set whenever the game asks to log in; if SDK init completes later, initSuccess replays
	 * GN_accountLogin. onSDKLogout clears it.
	 */
	private static boolean gameisRequestLogin = false;		// 是否游戏请求登录
	/**
	 * Set by GN_selectGameMod and passed as the game id to the security manager in GN_onEnterGame;
	 * stays empty if GN_selectGameMod never ran.
	 */
	private static String realGameId = "";				// gameid
	private static boolean isShowPrivacy = false;		// 是否已经显示隐私协议，true代表已显示
	private static final int SDK_PAY_FLAG = 1;

	@SuppressWarnings("unchecked")
	static void handleMessage(Message msg) {
		// Only messages whose what equals SDK_PAY_FLAG are inspected, and their obj must then be a
		// Map<String, String> or the cast fails.
		if (msg.what == SDK_PAY_FLAG) {
			String memo = ((Map<String, String>) msg.obj).get("memo");
		}
	}

	public static boolean getIsPrivacy(){
		return isHasPrivacy;
	}

	public static boolean getIsInitSdkSucceed(){
		return initSdkSucceed;
	}

	public static void getPrivacyAgreement(){
		// readDataFromStorage returns an empty string when the file is missing, so on first launch
		// isHasPrivacy stays false; only an exact "1" sets it.
		String mes = SDKUtil.readDataFromStorage(privacyFile);
		Log.d(TAG, "getPrivacyAgreement: mes = "+mes);
		if (!mes.isEmpty() && mes.equals("1")){
			Log.d(TAG, "getPrivacyAgreement: " );
			isHasPrivacy = true;
		}
	}

	public static void saveDataToStorage(String file,String str){
		Log.d(TAG, "saveDataToStorage: "+"fileName = "+ file);
		try {
			Log.d(TAG, "saveDataToStorage: "+"str = "+ str);
			// Opens the path for writing and replaces any earlier content; the string's bytes use
			// the platform default charset.
			FileOutputStream fos= new FileOutputStream(file);
			fos.write(str.getBytes());
			new JsonWriter(new OutputStreamWriter(fos, "UTF-8"));
			fos.close();
			Log.d(TAG, "saveDataToStorage: "+"ssssssssssssssssssssssssssssss");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static String readDataFromStorage(String fileName){
		// The bytes of all reads are decoded together, so a stored "1" comes back as "1".
		try {
			File file = new File(fileName);
			FileInputStream in = new FileInputStream(file);
			byte[] tempbytes = new byte[5];
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			int len;
			while ((len = in.read(tempbytes)) != -1) {
				String tmp = new String(tempbytes, 0, len);
				System.out.print(tmp);
				System.out.print("str");
				bytes.write(tempbytes, 0, len);
			}
			in.close();
			String str = bytes.toString();
			Log.d(TAG, "readDataFromStorage: strMes = "+str);
			return str;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}

	private static void initSDK() {
		appActivity.getResources().getString(R.string.game_id);
		String appId = appActivity.getResources().getString(com.fgcq.p294532.R.string.app_id);
		String appKey = appActivity.getResources().getString(com.fgcq.p294532.R.string.app_key);
		String channelId = appActivity.getResources().getString(com.fgcq.p294532.R.string.channel_id);

		// Safe to set here because initSDK is reached only from the permission callback in
		// GN_SendGameInfo or from an init retry.
		hasPermission = true;

		SDKConfigure.init(appActivity,appId,appKey,channelId, new IInitCallback() {
			@Override
			public void initSuccess() {
				// Must be set before the replay below, because GN_accountLogin returns early while
				// it is false.
				initSdkSucceed = true;
				// 初始化Bugly
				appActivity.initBugly();
				// A login request that arrived before init finished is replayed here;
				// GN_accountLogin ignores its argument, so null is fine.
				if (gameisRequestLogin){
					GN_accountLogin(null);
				}
			}

			@Override
			public void initError(int code, String msg) {
				if (sdkInitCount <= 3){
					initSDK();
					sdkInitCount++;
				}else {
					if (!TextUtils.isEmpty(msg)){
						GMToastUtils.showLength(msg);
					}
					Log.d(TAG, "initError: sdk init count > 3");
				}
			}
		});
		// An SDK-side logout clears userId and takes the same restart path as a game-requested
		// logout, still gated by logoutRestart. Added once, as an init retry runs initSDK again.
		if (!logoutCallbackAdded) {
			logoutCallbackAdded = true;
			SDKLoginManager.INSTANCE.addLogoutCallback(new ILogoutCallback() {
				@Override
				public void logout() {
					userId = "";
					onSDKLogout();
				}
			});
		}
		SDKLoginManager.INSTANCE.refreshToken(new RefreshTokenCallback() {
			@Override
			public void refreshCallback(LoginBean loginBean) {
				// Keeps token current when the SDK refreshes the session.
				token = loginBean.getToken();
				JSONObject message = new JSONObject();
				try {
					message.put("restartMode",token);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		SDKLoginManager.INSTANCE.setIdentificationCallback(new IIdentificationCallback() {
			@Override
			public void identificationSuccess(int i) {
				// Real-name status i goes to the game as a string under RealNameStatus through
				// NG_RealNameInfo.
				final JSONObject message = new JSONObject();
				try {

					Log.d(TAG, "identificationSuccess: i = "+i);
					message.put("RealNameStatus",Integer.toString(i));
					new Thread(new Runnable() {
						public void run() {
							try {
								// Polls every 250 ms until the activity window has focus; the loop
								// has no timeout, so the thread lives until focus returns.
								while (true) {
									Thread.sleep(250);
									synchronized (this) {
										if (appActivity.hasWindowFocus()) {
											Log.d("OK", "Delay login");
											Log.d(TAG, "run: 88888888888888888888888new ");
											NativeHelper.sendNGMethod("NG_RealNameInfo", message);
											break;
										}
									}
								}
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}).start();

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		SDKLoginManager.INSTANCE.setClickAccountLogOffCallback(new IClickAccountLogOffCallback() {
			@Override
			public void clickAccountLogOff() {
				// Tapping account log-off first asks the server whether the user has items on
				// sale; requestUserInfo turns the answer into a log-off code.
				requestUserInfo();
			}
		});
		SDKLoginManager.INSTANCE.setExitGameRequestLogOffCallback(new IExitGameRequestLogOffCallback() {
			@Override
			public void exitGameRequestLogOff() {
				// Cleared before onSDKLogout so the GN_accountLogin the game issues after the hot
				// restart skips auto-login once.
				needLogin = false;
				Log.d(TAG, "exitGameRequestLogOff: ");
				onSDKLogout();
				Log.d(TAG, "exitGameRequestLogOff1: ");
				SDKLoginManager.INSTANCE.startAccountLogOff(appActivity);
			}
		});
	}

	// 从服务器获取值判断是否有订单
	public static void requestUserInfo(){
		Log.d(TAG, "requestUserInfo: ");
		// The request runs on a worker thread because Android forbids network access on the main
		// thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					appActivity.getResources().getString(R.string.game_id);
					URL url = new URL(userInfoUrl);
					HttpURLConnection connection= (HttpURLConnection) url.openConnection();
					connection.setRequestMethod("GET");
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(10000);
					connection.setDoOutput(true);                                              //打开Http写数据的功能
					connection.setDoInput(true);//打开http的读数据功能
					connection.setUseCaches(false);//设置不使用缓存
					connection.connect();//连接
					Log.d(TAG, "run: "+"connection");

					Map<String, Object> paramMap = new HashMap<>();
					// userId must parse as an integer for the request to be built.
					paramMap.put("user_id",Integer.valueOf(userId));

					// TreeMap sorts keys alphabetically so parameters join in a stable order; with
					// the single user_id key of 123, paramStr becomes user_id=123.
					TreeMap<String, Object> params = new TreeMap<>(paramMap);

					String paramStr = "";
					// 遍历排序后的字典，将所有参数按"key=value"格式拼接在一起
					int count = 0;
					int size = params.size();
					for (String key : params.keySet()) {
						paramStr+=String.format("%s=%s", key, params.get(key));
						count++;
						// Adds an ampersand only between pairs, so no trailing separator is left
						// after the last one.
						if (count<size){
							paramStr+="&";
						}
					}
					Log.d(TAG, "run: paramStr = "+paramStr);

					BufferedWriter out = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));

					out.write(paramStr);
					out.close();
					int responseCode = connection.getResponseCode();
					Log.d("***!!!  responseCode: ", String.valueOf(responseCode));

					// Only a 200 response is parsed and drives the log-off check; other codes are
					// just logged.
					if (responseCode == 200) {
						//获取返回的数据
						InputStream is = connection.getInputStream();
						BufferedReader br = new BufferedReader(new InputStreamReader(is));
						StringBuilder sb = new StringBuilder();
						String line = "";
						while ((line = br.readLine()) != null) {
							sb.append(line);
						}
						br.close();
						connection.disconnect();
						Log.d(TAG, "run: connection.getResponseMessage = "+sb.toString());

						readMessage(sb.toString());
						return;
					}else {
						Log.d(TAG, "run: responseCode = " +  responseCode);
					}
				} catch (IOException e) {
					Log.d(TAG, "run: SDKLoginManager.INSTANCE.setLogOffCode(-1)");
					// A network failure reports code -1, which is distinct from the 0 and 1 that
					// readMessage derives from the server answer.
					SDKLoginManager.INSTANCE.setLogOffCode(-1);
					SDKLoginManager.INSTANCE.checkAccountLogOff();
					e.printStackTrace();
				}
			}
		}).start();
	}

	// 读取返回值
	public static void readMessage(String mes){
		try {
			JSONObject data = new JSONObject(mes);
			// Expects {"data": {...}}; getString returns the nested object's text, which is parsed
			// again, so {"data":{"has_sell_goods":true}} yields code 1.
			if (data.has("data")){
				try {
					JSONObject message = new JSONObject(data.getString("data"));
					// When has_sell_goods is absent, neither setLogOffCode nor checkAccountLogOff
					// is called.
					if (message.has("has_sell_goods")){
						boolean hasTradeing = message.getBoolean("has_sell_goods");
						Log.d(TAG, "readMessage: hasTradeing = "+hasTradeing);
						int code = 0;
						if (hasTradeing){
							code = 1;
						}
						Log.d(TAG, "readMessage: code = "+code);
						SDKLoginManager.INSTANCE.setLogOffCode(code);
						SDKLoginManager.INSTANCE.checkAccountLogOff();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// 实名认证
	public static void requestRealName(JSONObject message){
		Log.d(TAG, "requestRealName: ");
		// The argument is ignored; the result comes back through the identification callback that
		// initSDK registers.
		SDKLoginManager.INSTANCE.openIdentification(appActivity);
	}

	public static String getSrvlist() {
		return srvlist;
	}

	public static String getPlatformID() {
		return platformID;
	}

	public static boolean isHasPermission() {
		// True only once initSDK has run after permissions were requested.
		return hasPermission;
	}

	public static String getEnvData() {
		return envData;
	}

	public static void onCreate(Bundle savedInstanceState) {
		Log.i("test", "onCreate");
	}

	public static void initUM() {
	}

	public static void debugLog(String logStr)
	{
		Log.d(TAG, logStr);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}

	public static void onNewIntent(Intent intent) {
	}

	public static void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults) {
	}

	public static void onBackPressed() {
		exitGame();
	}

	public static boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitGame();
		}
		// Always returns false, so the back key is not reported as consumed even though the exit
		// dialog is shown.
		return false;

	}

	public static void dispatchKeyEvent(KeyEvent event) {
		// Acts only on the first ACTION_DOWN with no repeats, so holding back opens one dialog and
		// key-up events are ignored.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (event.getRepeatCount() == 0) {
					exitGame();
				}
			}
		}
	}

	public static void onConfigurationChanged(Configuration newConfig) {}

	public static void onSaveInstanceState(Bundle outState) {}

	public static void onResume() {
		Log.d("test", "onResume: ");
		SDKConfigure.onResume(appActivity);
		Log.d(TAG, "run: public static void onResume()1");
		// Calls appActivity.getPastData(true) 2 s after each resume on a Timer thread; every
		// resume creates a new Timer.
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				Log.d(TAG, "isBoxGame resume");
				appActivity.getPastData(true);
			}
		}, 2000);
		TripartiteSdkManager.onResume(appActivity);
	}

	// 简单的检测外挂
	public static void isBoxGame(String str){
		Log.d(TAG, "isBoxGame: pMes = "+str);
		// Input that is not JSON is logged and ignored. {"env":"x","lastcopy":"y"} triggers the
		// logout; {"env":"x"} alone does not.
		try {
			JSONObject js = new JSONObject(str);
			if (js.has("env") && js.has("lastcopy")){
				Log.d(TAG, "isBoxGame: isBoxGameisBoxGame");
				envData = "";
				onSDKLogout();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public static void onStart() {
		Log.d("test", "onStart: ");
	}

	public static void onRestart() {
		Log.d("test", "onRestart: ");
	}

	public static void onPause() {
		Log.d("test", "onPause: ");
		// Pause and resume are forwarded to both the statistics configuration and the tripartite
		// manager.
		SDKConfigure.onPause(appActivity);
		TripartiteSdkManager.onPause(appActivity);
	}

	public static void onStop() {
		Log.d("test", "onStop: ");
	}

	public static void onDestroy() {
		Log.d("test", "onDestroy: ");
	}

	public static void onWindowFocusChanged(boolean hasFocus) {
		Log.d("test", "onWindowFocusChanged");
	}

	public static void onSDKLogout() {
		// When logoutRestart is false nothing happens. Otherwise the player is marked not playing,
		// exit is reported, the security SDK logs out, and a hot restart sends NG_Logout to the
		// game.
		if (logoutRestart) {
			JSONObject message = new JSONObject();
			try {
				message.put("restartMode","hot");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			SDKLoginManager.INSTANCE.setPlaying(false);
			StatisManager.exitGame();
			SDKSecurityManager.INSTANCE.logOutForYiDun();
			logoutRestart = true;
			gameisRequestLogin = false;			// 游戏主动注销不需要自动登录
			// Cleared so the next GN_SendGameInfo stores a fresh game id.
			info_lastGameID = "";
			restartGame(message);
		}
	}

	public static void restartGame(JSONObject params) {
		Log.d("OK", "restartGame - begin");
		// Null params return at once; a missing restartMode throws JSONException, which is logged,
		// so nothing restarts.
		if (params==null) return;
		try {
			String restartMode = params.getString("restartMode");
			// "cold" finishes the activity, relaunches the package's launch intent in a new task
			// and ends the process; any other mode, including "hot", only tells the game to log
			// out.
			if (restartMode!=null && restartMode.equals("cold")) {
				appActivity.finish();
				Intent intent = appActivity.getBaseContext().getPackageManager().getLaunchIntentForPackage(appActivity.getBaseContext().getPackageName());
				// NEW_TASK lets the relaunch start outside the finishing activity's task, and
				// CLEAR_TOP drops any activities left above it.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				appActivity.startActivity(intent);
				System.exit(0);
			}else {
				new Thread(new Runnable() {
					public void run() {
						try {
							// Polls every 1 ms until the window has focus, then sends NG_Logout
							// once.
							while (true){
								Thread.sleep(1);
								synchronized (this) {
									if(appActivity.hasWindowFocus())
									{
										Log.d("OK","Delay Logout");
										NativeHelper.sendNGMethod("NG_Logout", new JSONObject());
										break;
									}
								}
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void exitGame() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(appActivity);
		dialog.setTitle("确定退出游戏吗");
		// Cancelable, so back or an outside tap closes the dialog just as the "返回" button does,
		// with no action.
		dialog.setCancelable(true);
		dialog.setPositiveButton("返回", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		dialog.setNeutralButton("退出", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Exit is reported to statistics and the tripartite SDK before the process is terminated.
				StatisManager.exitGame();
				TripartiteSdkManager.onExit();
				System.exit(0);
			}
		});
		dialog.show();
	}

	public static void GN_selectGameMod(JSONObject params) {
		try {
			// A missing gameid key throws before assignment, leaving the earlier realGameId
			// unchanged; only a non-empty value goes to the login manager.
			realGameId = params.getString("gameid");
			if (realGameId != null && !realGameId.isEmpty()){
				Log.i("test", "gameid: " + realGameId);
				SDKLoginManager.INSTANCE.updateGameId(realGameId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static Map<String, Object> jsonToMap(JSONObject json){
		// Copies top-level entries only; nested objects and arrays stay as JSONObject or JSONArray
		// values. For {"a":1,"b":{"c":2}} the map holds 1 and a JSONObject, with no defined order.
		Map<String, Object> retMap = new HashMap<String, Object>();
		for(Iterator<String> iter = json.keys();iter.hasNext();) {
			String key = iter.next();
			try {
				retMap.put(key,json.get(key));
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return retMap;
	}

	public static void GN_initNativeFunc(JSONObject params) {
	}

	public static void GN_SendGameInfo(JSONObject params) {
		Log.d(TAG, "GN_SendGameInfo: parameters = "+params.toString());
		try {
			// Missing keys throw RuntimeException here, unlike most handlers that log and
			// continue; gameid can already be updated when channelId is missing.
			info_GameID = params.getString("gameid");
			info_ChannleID = params.getString("channelId");
			info_lastGameID = info_GameID;
			if (!bRquestPermission){
				bRquestPermission = true;
				// Permissions are requested once; initSDK runs only in the callback, so SDK init
				// always follows the request.
				SDKSecurityManager.INSTANCE.requestSDKPermission(appActivity, new SDKSecurityManager.PermissionCallback() {
					@Override
					public void afterRequestPermission() {
						initSDK();
					}
				});
			}
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	public static void GN_ReportCustomEvent(JSONObject params) {
		try {
			String eventName = params.getString("event_name");
			try {
				// map is a JSON object encoded as a string, e.g.
				// {"event_name":"x","map":"{\"a\":1}"}; with no map key no event is sent, and a
				// malformed string throws RuntimeException.
				if (params.has("map")){
					Map<String, Object> map = jsonToMap(new JSONObject(params.getString("map")));
					StatisManager.setOnEvent(eventName, map);
				}
			} catch (JSONException e) {
				throw new RuntimeException(e);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void GN_onNewRole(JSONObject message){
		try {

			// All nine keys are required; the first missing one jumps to the empty catch, leaving
			// earlier fields updated, later ones stale and no statistics sent.
			serverID = message.getString("zoneId");
			serverName = message.getString("zoneName");
			roleId = message.getString("roleId");
			roleName = message.getString("roleName");
			roleCTime = message.getInt("roleCTime");
			roleLevel = message.getString("roleLevel");
			roleVIP = message.getString("roleVIPLev");
			roleBalance = message.getString("roleBalance");
			roleGuild = message.getString("roleGuild");
			String promoteId = "";
			if (message.has("promoteId")){
				promoteId = message.getString("promoteId");
			}
			// The job name stays local here, so the roleJobName field that GN_onCallOF reads is
			// set only by GN_onEnterGame.
			String rolejobName = "";
			if (message.has("roleJobName")){
				rolejobName = message.getString("roleJobName");
			}
			String rolejobId = getRoleJobIdByJobName(rolejobName);
			Log.d("OK", "onSelectServer: " + serverID + ","+serverName);
			Log.d(TAG, "GN_onNewRole: promoteId = "+promoteId);
			RoleStatisBean roleStatisBean = new RoleStatisBean();
			roleStatisBean.setRole_id(roleId);
			roleStatisBean.setRole_level(roleLevel);
			roleStatisBean.setRole_name(roleName);
			roleStatisBean.setServer_id(serverID);
			roleStatisBean.setServer_name(serverName);
			roleStatisBean.setJob_id(rolejobId);
			roleStatisBean.setJob_name(rolejobName);
			StatisManager.setCreateRole(roleStatisBean);
			Log.d("OK", "onNewRole: " + serverID + "," + serverName + "," + roleId + "," + roleName + "," + roleCTime + "," + roleLevel + "," + roleBalance + "," + roleGuild);
			TripartiteSdkManager.onCreateRole(roleId,roleName);
		} catch (JSONException e) {

		}
	}

	public static String getRoleJobIdByJobName(String jobName){
		String jobId = "";
		// Maps the three job names to "1", "2" and "3"; any other text, including the empty
		// default, gives an empty id.
		if (jobName.equals("战士")){
			jobId = "1";
		}else if (jobName.equals("法师")){
			jobId = "2";
		}else if (jobName.equals("道士")){
			jobId = "3";
		}
		return jobId;
	}

	public static void GN_onQuestIDChanged(JSONObject message){
	}

	public static void GN_onLevelChanged(JSONObject message){
		Log.d("OK", "onLevelChanged: " + serverID + "," + serverName + "," + roleId + "," + roleName + "," + roleCTime + "," + roleLevel + "," + roleBalance + "," + roleGuild);
		try {
			// Logs the old state first, then updates the level; roleLevel and serverID must be
			// integer strings, or Integer.valueOf throws NumberFormatException out of this method.
			roleLevel = message.getString("roleLevel");
			Log.d("OK", "onLevelChanged: " + serverID + "," + serverName + "," + roleId + "," + roleName + "," + roleCTime + "," + roleLevel + "," + roleBalance + "," + roleGuild);
			appActivity.getResources().getString(R.string.game_id);
			TripartiteSdkManager.onUpdateLevel(Integer.valueOf(roleLevel));
			SDKSecurityManager.INSTANCE.postSceneDataCheck(roleId,roleName,Integer.valueOf(serverID));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public static void GN_onSelectServer(JSONObject message) {
		Log.d("OK", "onSelectServer: "+ message.toString());
		// The playing flag is set before parsing, so it stays set even when the required keys are
		// missing.
		SDKLoginManager.INSTANCE.setPlaying(true);
		try {
			userId = message.getString("userId");
			serverID = message.getString("zoneId");
			serverName = message.getString("zoneName");
			String promoteId = "";
			if (message.has("promoteId")){
				promoteId = message.getString("promoteId");
			}
			Log.d("OK", "onSelectServer: " + serverID + "," + serverName);
			Log.d(TAG, "GN_onSelectServer: promoteId = "+promoteId);
		} catch (JSONException e) {
		}
	}

	public static void GN_onEnterGame(JSONObject message) {
		Log.d("OK", "onEnterGame: " + serverID + "," + serverName + "," + roleId + "," + roleName + "," + roleCTime + "," + roleLevel + "," + roleBalance + "," + roleGuild);
		try {
			serverID = message.getString("zoneId");
			serverName = message.getString("zoneName");
			roleId = message.getString("roleId");
			roleName = message.getString("roleName");
			roleCTime = message.getInt("roleCTime");
			roleLevel = message.getString("roleLevel");
			roleVIP = message.getString("roleVIPLev");
			roleBalance = message.getString("roleBalance");
			roleGuild = message.getString("roleGuild");
			// The job name persists in the field and is reused by GN_onCallOF for the pay
			// statistics job id.
			if (message.has("roleJobName")){
				roleJobName = message.getString("roleJobName");
			}
			String rolejobId = getRoleJobIdByJobName(roleJobName);
			RoleStatisBean roleStatisBean = new RoleStatisBean();
			roleStatisBean.setRole_id(roleId);
			roleStatisBean.setRole_level(roleLevel);
			roleStatisBean.setRole_name(roleName);
			roleStatisBean.setServer_id(serverID);
			roleStatisBean.setServer_name(serverName);
			roleStatisBean.setJob_id(rolejobId);
			roleStatisBean.setJob_name(roleJobName);
			StatisManager.enterGame(roleStatisBean);
			Log.d("OK", "onEnterGame: " + serverID + "," + serverName + "," + roleId + "," + roleName + "," + roleCTime + "," + roleLevel + "," + roleBalance + "," + roleGuild);
			// realGameId is empty unless GN_selectGameMod has stored a game id earlier.
			SDKSecurityManager.INSTANCE.setRoleInfo(roleId,roleName,userId,serverID,Integer.valueOf(serverID),realGameId);
			SDKSecurityManager.INSTANCE.enterGameReportData(roleId,roleName,Integer.valueOf(serverID));
		} catch (JSONException e) {

		}
	}

	private static void showAlert(Context context,String message){
		SDKUtil.showAlert(context, message, null);
	}

	private static void showAlert(Context context, String message, DialogInterface.OnDismissListener onDismiss) {
		// The dialog is shown only on API 17 and later, where
		// AlertDialog.Builder.setOnDismissListener exists; older devices show nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确认", null).setOnDismissListener(onDismiss).show();
	}

	private static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	public static void GN_onUserIDUpdated(JSONObject message) {
		try {
			// Reads the key "userID", while GN_onSelectServer reads "userId".
			userId = message.getString("userID");
			Log.d("OK", "userIDUpdated:" + userId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void GN_onCallOF(JSONObject params) {
		String jobId = "";
		String productName = "nullProductName";
		String productId = "nullProductId";
		String productPrice = "nullProductPrice";
		String rolename = "NoName";
		String serverId = "NoSrvID";
		String servername = "NoSrvName";
		String mainServerId = "";
		String orderId = "";
		String roleid = "";
		String gameId = "";
		// A missing key stops the request before payment starts.
		Log.d("OK", "rechargeMoney parameters:" + params.toString());
		try {
			productName = params.getString("productName");
			productId = params.getString("productId");
			productPrice = params.getString("productPrice");
			rolename = params.getString("roleName");
			roleid = params.getString("roleId");
			serverId = params.getString("serverId");
			servername = params.getString("serverName");
			// These three keys must be present although their values are discarded.
			params.getString("userId");
			params.getString("srvDomain");
			params.getString("ext");
			orderId = params.getString("orderid");
			gameId = params.getString("gameid");
			mainServerId = params.getString("mainServerId");
			jobId = getRoleJobIdByJobName(roleJobName);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		final PayBean payBean = new PayBean();
		payBean.setGame_id(gameId);
		payBean.setRole_id(roleid);
		payBean.setRole_name(rolename);
		payBean.setServer_id(serverId);
		payBean.setServer_name(servername);
		payBean.setTrade_no(orderId);
		payBean.setPrice(productPrice);
		payBean.setProps_name(productName);
		payBean.setPayplatform2cp(productId);
		payBean.setMain_servid(mainServerId);
		// Uses the stored userId, not the userId sent in params.
		payBean.setUserId(userId);
		payBean.setProdid(productId);
		final PayStatisBean payStatisBean = new PayStatisBean();
		// productPrice must be an integer string such as "6"; "6.00" throws NumberFormatException
		// before payment starts.
		payStatisBean.setAmount(Integer.parseInt(productPrice));
		payStatisBean.setRole_id(roleid);
		payStatisBean.setProdid(productId);
		payStatisBean.setOrder_id(orderId);
		payStatisBean.setServer_id(serverId);
		payStatisBean.setServer_name(servername);
		payStatisBean.setRole_name(rolename);
		payStatisBean.setRole_level(roleLevel);
		payStatisBean.setJob_id(jobId);
		payStatisBean.setProd_name(productName);
		// Order creation reports a pre-pay event and payment completion reports a finished pay;
		// both set the channel on the same shared payStatisBean.
		GMPayManager.getPayGame(appActivity, payBean, new IPaySuccessCallback() {
			@Override
			public void payResultSuccess(int payType, String orderNo) {
				// 按支付方式编号取支付渠道名
				String channel = "";
				// payType 24 gives the same label as 2 and 6; an unlisted type such as 3 leaves
				// the channel empty.
				if (payType == 2 || payType == 6 || payType == 24){
					channel = "微信";
				}else if (payType == 12){
					channel = "花呗";
				}else if (payType == 1 || payType == 5 || payType == 22){
					channel = "支付宝";
				}
				payStatisBean.setChannel(channel);
				StatisManager.setPayFinish(payStatisBean);
				TripartiteSdkManager.onPay("道具", payBean.getProps_name(), payBean.getProdid(), orderNo, channel, Integer.valueOf(payBean.getPrice()));
			}

			@Override
			public void orderResultSuccess(String orderNo, int payType) {
				String channel = "";
				if (payType == 2 || payType == 6 || payType == 24){
					channel = "微信";
				}else if (payType == 12){
					channel = "花呗";
				}else if (payType == 1 || payType == 5 || payType == 22){
					channel = "支付宝";
				}
				payStatisBean.setChannel(channel);
				Log.d("order", "success--------------" + orderNo);
				StatisManager.setPrePay(payStatisBean);
				TripartiteSdkManager.onOrderSubmit("道具", payBean.getProps_name(), orderNo, Integer.valueOf(payBean.getPrice()));
			}

			@Override
			public void orderResultError(String msg) {
				// Order and pay failures are only logged; the game receives no failure callback
				// from here.
				Log.d("order", "error--------------");
			}

			@Override
			public void payResultError(String msg) {
				Log.d("pay", msg);
			}
		});
	}

	public static void GN_customRePortData(JSONObject message) {
		Map<String,Object> map = new HashMap<>();
		try {
			// game_event is required and throws RuntimeException when absent; its name is optional
			// and defaults to an empty event id.
			JSONObject gameEvent = message.getJSONObject("game_event");
			String EVENT_ID = "";
			if (gameEvent.has("name")){
				EVENT_ID = gameEvent.getString("name");
			}
			// The key is read as spelled; when absent, an empty map is sent.
			if (message.has("game_properities")){
				map = jsonToMap(message.getJSONObject("game_properities"));
			}
			StatisManager.setOnEvent(EVENT_ID,map);

		} catch (JSONException e) {
			throw new RuntimeException(e);
		}

	}

	// 显示隐私协议弹窗
	public static void showPrivacy(){
		SDKSecurityManager.INSTANCE.initPrivacy(appActivity, new SDKSecurityManager.PrivacyCallback() {

			@Override
			public void agreePrivacy() {

			}

			@Override
			public void refusePrivacy() {
				// Refusing the privacy dialog finishes the activity and ends the process; agreeing
				// changes no state here.
				appActivity.finish();
				System.exit(0);
			}

		});
	}

	public static void GN_LoadGameInfo(JSONObject params) {
		Log.d(TAG, "GN_LoadGameInfo: param = "+params.toString());
		// Only the first call shows the dialog; params are only logged.
		if (!isShowPrivacy){
			Log.d(TAG, "GN_LoadGameInfo: param213 = "+params.toString());
			showPrivacy();
			isShowPrivacy = true;
		}
	}

	public static void GN_accountLogin(JSONObject params) {
		// Recorded before the init check, so a request made during init is replayed by
		// initSuccess.
		gameisRequestLogin = true;
		if (!initSdkSucceed){
			Log.d(TAG, "GN_accountLogin: sdk init not succeed");
			return;
		}
		// A pending skip from the exit-game log-off is consumed here: the flag is re-armed and
		// this call does nothing else.
		if (!needLogin){
			needLogin = true;
			return;
		}
		logoutRestart = true;
		initUM();
		SDKLoginManager.autoLogin(appActivity, info_GameID, info_ChannleID, new ILoginCallback() {
			@Override
			public void loginSuccess(LoginBean loginBean) {
				Log.d("fuck!!!", "loginSuccess uid:" + loginBean.getUid());
				Log.d("login", "loginSuccess: loginBean = "+loginBean.toString());
				final JSONObject message = new JSONObject();
				try {
					token = loginBean.getToken();
					message.put("userName",loginBean.getUid());
					message.put("sessionId",loginBean.getToken());
					message.put("state",1);
					// ageStatus above 0 means certified and 2 means adult: 1 gives certified but
					// not adult, 0 gives neither.
					int ageStatus = loginBean.getAgeStatus();
					Log.d("ageStatus", "loginSuccess: ageStatus" +ageStatus);
					boolean isCertification = false;
					if(ageStatus>0){//已实名认证
						isCertification = true;
					}
					boolean isAdult = false;
					if(ageStatus==2){//是否成年
						isAdult = true;
					}
					Log.d("testgame", "loginSuccess: isCertification = " + isCertification + "adult = "+ isAdult);
					message.put("isCertification",isCertification);
					message.put("isAdult",isAdult);
					userId = loginBean.getUid();
					Log.d("login success:", "userName = " + loginBean.getUid());

				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.d("loginsucceed", "loginSuccess: loginBean.isReigster() = "+loginBean.isReigster() +
						"loginBean.is_first_login() = "+loginBean.is_first_login());
				// Registration is reported when isReigster is 1 or the boxed first-login flag is
				// true; the null check avoids unboxing null.
				if (loginBean.isReigster() == 1 || (loginBean.is_first_login()!= null && loginBean.is_first_login())){
					Log.d("adff", "loginSuccess: loginBean.isReigster() == 1");
					TripartiteSdkManager.onRegister("phone", userId);
					StatisManager.setRegister(loginBean.getUid());
				}
				TripartiteSdkManager.onLogin("phone", userId);
				StatisManager.setLogin(loginBean.getUid());
				// 等窗口获得焦点后再回调登录结果
				new Thread(new Runnable() {
					public void run() {
						try {
							while (true){
								Thread.sleep(100);
								synchronized (this) {
									if(appActivity.hasWindowFocus()) {
										Log.d("OK", "Delay login");
										NativeHelper.sendNGMethod("NG_SDKLoginCB", message);
										break;
									}
								}
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}).start();
			}

			@Override
			public void loginDefeat(int i, String s) {

			}
		});
	}

	public static void GN_accountLogout(JSONObject params) {
		// With the flag cleared, the onSDKLogout call below and the logout callback from the SDK
		// both skip the restart, so no NG_Logout is sent for a game-initiated logout.
		logoutRestart = false;
		Runnable runnable = new Runnable() {
			public void run() {
				SDKLoginManager.INSTANCE.logout();
			}
		};
		MainActivity.appActivity.runOnUiThread(runnable);
		onSDKLogout();
	}

	public static void GN_deleteAccount(JSONObject params) {
		// Params are ignored; this only acts when logoutRestart is true.
		onSDKLogout();
	}

	public static void GN_buyItemWithYB(JSONObject params) {}

	public static void getPasteString() {
		Log.d(TAG, "getPasteString: " + paste());
		Log.d("OK","GN_getClipboardText");
		try {
			// With an empty clipboard getText returns null, and the resulting exception is caught
			// and logged, leaving copyData unchanged.
			String text = ((ClipboardManager) appActivity.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
			Log.d("", "getPasteString: " + text);
			copyData = text;
			Log.d(TAG, "getFromClipboard text=" + copyData);
			Toast.makeText(appActivity, copyData, Toast.LENGTH_SHORT).show();
			parseMes(copyData);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static String Execute(String param)
	{

		try {
			// The clipboard write is posted to the UI thread; the method always returns an empty
			// string without waiting for it.
			appActivity.runOnUiThread(new Runnable() {//复制内容

				@Override
				public void run() {
					ClipboardManager clipboard = (ClipboardManager) appActivity.getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData m_clipData = ClipData.newPlainText("text", param.trim());
					clipboard.setPrimaryClip(m_clipData);
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return "";
	}

	public static void parseMes(String pMes){
		// copyData is updated even when the text is not JSON, which is then logged and ignored.
		copyData = pMes;
		Log.d(TAG,"parseMes12: "+" = "+pMes);

		try {
			JSONObject js = new JSONObject(pMes);
			if (js.has("env")){
				envData = js.getString("env");
				Log.d(TAG,"parseMes12: "+"envData = "+envData);
			}
			// For {"env":"a","lastcopy":"b"}, envData becomes "a" and the clipboard is overwritten
			// with "b".
			if (js.has("lastcopy")){
				lastCopyData = js.getString("lastcopy");
				Log.d(TAG,"parseMes12: "+"lastCopyData = "+lastCopyData);
				Execute(lastCopyData);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public static String paste() {

		ClipboardManager clipboard = (ClipboardManager) appActivity.getSystemService(Context.CLIPBOARD_SERVICE);

		if (clipboard != null && clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemCount() > 0) {

			ClipData.Item clipItem = clipboard.getPrimaryClip().getItemAt(0);

			// A first item with no text, such as a URI-only clip, gives the four-character string
			// "null", which passes the empty check.
			String text = String.valueOf(clipItem.getText());

			if (!TextUtils.isEmpty(text)) {

				return text;

			}

		}

		return "";

	}

	public static String getSignature(String args) throws Exception {
		// Computes an HMAC-SHA1 over the UTF-8 bytes of args, keyed with the app key.
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(appActivity.getResources().getString(com.fgcq.p294532.R.string.app_key).getBytes("UTF-8"),"HmacSHA1"));
		byte[] rawHmac = mac.doFinal(args.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : rawHmac){
			// Masking to 0–255 avoids negative hex and single digits get a leading zero, e.g. 0x0A
			// becomes "0a"; the 20-byte digest always yields 40 hex characters.
			String st = Integer.toHexString(b & 0xFF);
			if(st.length() == 1) {
				sb.append('0');
			}
			sb.append(st);
		}
		return sb.toString().toLowerCase();
	}
}
