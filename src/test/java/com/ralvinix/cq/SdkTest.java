/*
 * Checks how SDKUtil connects the game's GN_ requests to the login, pay, statistics, security and
 * attribution SDKs, and which NG_ messages it sends back. The tests cover init with its permission
 * request and retries, login and registration reporting, age status, logout from either side, cold
 * restart, token renewal, role reporting, orders and custom events. Most tests compare the lines
 * those SDKs log under their tags as whole sequences, and a few set SDK fields by reflection to
 * reach paid or identified states.
 */
package com.ralvinix.cq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;

import com.xqhy.login.SDKLoginManager;
import com.xqhy.pay.GMPayManager;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class SdkTest extends AppSession {
	/**
	 * One complete order as the game sends it; tests copy it, drop keys or change the pay state.
	 */
	static final String ORDER = "{productName:'元宝',productId:'p6',productPrice:'6',roleName:'张三',roleId:'r1',serverId:'7',"
			+ "serverName:'七区',userId:'10001',srvDomain:'s',ext:'e',orderid:'o1',gameid:'294532',mainServerId:'7'}";

	// The app built without its app key.
	public static class KeylessActivity extends MainActivity {
		/**
		 * Built on first use and reused for every later call.
		 */
		private Resources keyless;

		@Override
		public Resources getResources() {
			if (keyless == null) {
				Resources resources = super.getResources();
				// Uses the same assets, metrics and configuration, so every other resource reads
				// as before.
				keyless = new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
					@Override
					public String getString(int id) {
						// Only app_key reads as empty.
						return id == com.fgcq.p294532.R.string.app_key ? "" : super.getString(id);
					}
				};
			}
			return keyless;
		}
	}

	@Test
	public void initAsksPermissionOnceAndReplaysAnEarlierLogin() throws Exception {
		// This login is asked before init, and the test expects it to be answered once init
		// succeeds.
		SDKUtil.GN_accountLogin(null);
		SDKUtil.GN_SendGameInfo(new JSONObject("{gameid:'294532',channelId:'1'}"));
		// Without idle, the init tasks queued on the main looper have not run yet.
		assertFalse(SDKUtil.getIsInitSdkSucceed());
		initSdk();
		// Two SendGameInfo calls still lead to one permission request.
		assertEquals("requestSDKPermission\n", logs("SDKSecurityManager"));
		assertTrue(SDKUtil.getIsInitSdkSucceed());
		assertTrue(SDKUtil.isHasPermission());
		await("NG_SDKLoginCB");
	}

	@Test
	public void initErrorIsRetriedFourTimesThenToasted() throws Exception {
		// Its onCreate makes this keyless activity SDKUtil's appActivity, replacing the one
		// AppSession built.
		Robolectric.buildActivity(KeylessActivity.class).setup();
		initSdk();
		// Five init lines: the first try plus four retries.
		assertEquals(5, ShadowLog.getLogsForTag("SDKConfigure").stream().filter(item -> item.msg.startsWith("init:")).count());
		assertFalse(SDKUtil.getIsInitSdkSucceed());
		assertEquals("SDK初始化失败：缺少appId、appKey或channelId", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginSendsTheUserAndReportsRegistration() throws Exception {
		// SDKLoginManager.INSTANCE outlives each test, so any earlier account is removed to make
		// this login register a new uid.
		SDKLoginManager.INSTANCE.startAccountLogOff(activity);
		JSONObject user = login();
		String uid = user.getString("userName");
		assertTrue(uid.matches("\\d+"));
		assertFalse(user.getString("sessionId").isEmpty());
		assertEquals(1, user.getInt("state"));
		// Registration is reported once, before the login report.
		assertEquals("setRegister: " + uid + "\nsetLogin: " + uid + "\n", logs("StatisManager"));
		assertTrue(logs("TripartiteSdkManager").contains("onRegister: phone, " + uid + "\nonLogin: phone, " + uid + "\n"));
		SDKUtil.GN_accountLogin(null);
		assertEquals(uid, await("NG_SDKLoginCB").getString("userName"));
		// A second login of the same account reports no new registration.
		assertEquals(1, logs("StatisManager").split("setRegister").length - 1);
	}

	@Test
	public void certificationAndRealNameFollowAgeStatus() throws Exception {
		SDKLoginManager.INSTANCE.startAccountLogOff(activity);
		JSONObject user = login();
		assertFalse(user.getBoolean("isCertification"));
		assertFalse(user.getBoolean("isAdult"));
		set(SDKLoginManager.INSTANCE, "ageStatus", 1);
		SDKUtil.GN_accountLogin(null);
		user = await("NG_SDKLoginCB");
		assertTrue(user.getBoolean("isCertification"));
		assertFalse(user.getBoolean("isAdult"));
		SDKUtil.requestRealName(null);
		assertEquals("2", await("NG_RealNameInfo").getString("RealNameStatus"));
		SDKUtil.GN_accountLogin(null);
		user = await("NG_SDKLoginCB");
		assertTrue(user.getBoolean("isCertification"));
		assertTrue(user.getBoolean("isAdult"));
	}

	@Test
	public void gameLogoutSendsNoLogoutBack() throws Exception {
		login();
		SDKUtil.GN_accountLogout(null);
		assertTrue(logs("SDKLoginManager").contains("logout: uid"));
		// Nothing may reach the game within one second.
		assertNull(ngMessages.poll(1, TimeUnit.SECONDS));
	}

	@Test
	public void sdkLogoutClearsUserAndTellsTheGame() throws Exception {
		login();
		SDKLoginManager.INSTANCE.logout();
		assertEquals("", SDKUtil.userId);
		await("NG_Logout");
	}

	@Test
	public void coldRestartRelaunchesTheApp() throws Exception {
		// A cold restart finishes the activity, starts a new MainActivity task and reaches
		// System.exit, which the exit trap turns into this exception.
		assertThrows(SecurityException.class, () -> SDKUtil.restartGame(new JSONObject("{restartMode:'cold'}")));
		assertTrue(activity.isFinishing());
		Intent relaunch = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
		assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void deleteAccountTellsTheGame() throws Exception {
		SDKUtil.GN_deleteAccount(null);
		await("NG_Logout");
	}

	@Test
	public void tokenRefreshUpdatesTheToken() throws Exception {
		String token = login().getString("sessionId");
		SDKLoginManager.INSTANCE.renewToken();
		// SDKUtil's token follows the SDK's renewed one.
		assertNotEquals(token, SDKUtil.token);
		assertFalse(SDKUtil.token.isEmpty());
	}

	@Test
	public void serverAndRoleReachTheSdks() throws Exception {
		String role = "{zoneId:'7',zoneName:'七区',roleId:'r1',roleName:'张三',roleCTime:1700000000,roleLevel:'10',"
				+ "roleVIPLev:'1',roleBalance:'0',roleGuild:'g',roleJobName:'法师'}";
		SDKUtil.GN_onSelectServer(new JSONObject("{userId:'10001',zoneId:'7',zoneName:'七区'}"));
		SDKUtil.GN_onUserIDUpdated(new JSONObject("{userID:'10002'}"));
		SDKUtil.GN_selectGameMod(new JSONObject("{gameid:'5001'}"));
		SDKUtil.GN_onNewRole(new JSONObject(role));
		SDKUtil.GN_onEnterGame(new JSONObject(role));
		SDKUtil.GN_onLevelChanged(new JSONObject("{roleLevel:'11'}"));
		assertEquals("10002", SDKUtil.userId);
		assertEquals("11", SDKUtil.roleLevel);
		assertEquals("setPlaying: true\nupdateGameId: 5001\n", logs("SDKLoginManager"));
		// Job name 法师 becomes job_id 2 in the role bean.
		String bean = "{role_id=r1, role_level=10, role_name=张三, server_id=7, server_name=七区, job_id=2, job_name=法师}";
		assertEquals("setCreateRole: RoleStatisBean" + bean + "\nenterGame: RoleStatisBean" + bean + "\n", logs("StatisManager"));
		assertTrue(logs("TripartiteSdkManager").endsWith("onCreateRole: r1, 张三\nonUpdateLevel: 11\n"));
		// The userId 10002 from GN_onUserIDUpdated and the gameid 5001 from GN_selectGameMod reach
		// setRoleInfo.
		assertEquals("setRoleInfo: r1, 张三, 10002, 7, 7, 5001\nenterGameReportData: r1, 张三, 7\npostSceneDataCheck: r1, 张三, 7\n",
				logs("SDKSecurityManager"));
	}

	@Test
	public void unpaidOrderIsReportedBeforePay() throws Exception {
		SDKUtil.GN_onCallOF(new JSONObject(ORDER));
		assertTrue(logs("StatisManager").startsWith("setPrePay: PayStatisBean{amount=6, role_id=r1, prodid=p6, order_id=o1,"));
		// The order number is GM, the current milliseconds and the trade number, so \d+ covers the
		// time, e.g. GM1700000000000o1.
		assertTrue(logs("TripartiteSdkManager").matches("(?s).*onOrderSubmit: 道具, 元宝, GM\\d+o1, 6\n"));
		assertEquals("未支付\n", logs("pay"));
	}

	@Test
	public void orderMissingAKeyIsNotPaid() throws Exception {
		// Each order lacks one key, and neither reaches the pay SDK or the statistics.
		for (String key : new String[] {"ext", "gameid"}) {
			JSONObject order = new JSONObject(ORDER);
			order.remove(key);
			SDKUtil.GN_onCallOF(order);
		}
		assertEquals("", logs("GMPayManager"));
		assertEquals("", logs("StatisManager"));
	}

	@Test
	public void paidOrderNamesItsChannelFromPayType() throws Exception {
		set(GMPayManager.class, "paid", true);
		try {
			// Pairs of payType and expected channel name; type 3 expects an empty channel.
			String[] channels = {"2", "微信", "12", "花呗", "1", "支付宝", "3", ""};
			for (int i = 0; i < channels.length; i += 2) {
				// Cleared so that endsWith sees only this round's lines.
				ShadowLog.clear();
				set(GMPayManager.class, "payType", Integer.parseInt(channels[i]));
				SDKUtil.GN_onCallOF(new JSONObject(ORDER));
				assertTrue(logs("StatisManager").contains("setPayFinish: PayStatisBean{amount=6,"));
				assertTrue(logs("StatisManager").endsWith("channel=" + channels[i + 1] + "}\n"));
				assertTrue(logs("TripartiteSdkManager").matches("(?s).*onPay: 道具, 元宝, p6, GM\\d+o1, " + channels[i + 1] + ", 6\n"));
			}
		} finally {
			set(GMPayManager.class, "paid", false);
		}
	}

	@Test
	public void customEventsCarryTheirPropertiesAsAMap() throws Exception {
		SDKUtil.GN_customRePortData(new JSONObject("{game_event:{name:'open_box'},game_properities:{box:3}}"));
		// An empty game_event yields an empty name and an empty map.
		SDKUtil.GN_customRePortData(new JSONObject("{game_event:{}}"));
		SDKUtil.GN_ReportCustomEvent(new JSONObject("{event_name:'share',map:'{\"to\":\"wx\"}'}"));
		// Four calls yield three events, because the event without a map logs nothing.
		SDKUtil.GN_ReportCustomEvent(new JSONObject("{event_name:'no_map'}"));
		assertEquals("setOnEvent: open_box {box=3}\nsetOnEvent:  {}\nsetOnEvent: share {to=wx}\n", logs("StatisManager"));
		// An object without game_event makes the call throw.
		assertThrows(RuntimeException.class, () -> SDKUtil.GN_customRePortData(new JSONObject()));
	}
}
