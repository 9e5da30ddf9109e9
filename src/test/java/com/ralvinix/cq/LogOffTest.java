/*
 * Runs account log-off against a local user-info server that reads a sellers file. A seller with
 * goods on sale is refused, no answer gets a network message, and a user with no goods has the
 * game told to log out and gets a new account at a later login.
 */
package com.ralvinix.cq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xqhy.login.SDKLoginManager;

import example.api.UserInfoServer;

import java.io.File;
import java.net.ServerSocket;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LogOffTest extends AppSession {
	static String userInfoServer;

	@Before
	public void startUserInfoServer() throws Exception {
		// The server is started once and kept for later tests; each test sets the url again
		// because another test may change it.
		if (userInfoServer == null) {
			userInfoServer = UserInfoServer.start(new File("stubs/example/api/sellers.txt"));
		}
		SDKUtil.userInfoUrl = userInfoServer;
	}

	// Taps account log-off in the SDK and waits for the log-off check that the answer leads to.
	static void tapAccountLogOff(int code) throws Exception {
		SDKLoginManager.INSTANCE.tapAccountLogOff();
		// Code 1, for example, must log "setLogOffCode: 1\ncheckAccountLogOff: code = 1\n" as
		// adjacent lines.
		String check = "setLogOffCode: " + code + "\ncheckAccountLogOff: code = " + code + "\n";
		// Polls for up to about ten seconds, since the answer comes from another thread.
		for (int i = 0; i < 100 && !logs("SDKLoginManager").contains(check); i++) {
			Thread.sleep(100);
		}
		assertTrue(logs("SDKLoginManager").contains(check));
		idle();
	}

	@Test
	public void userWithGoodsOnSaleIsRefused() throws Exception {
		initSdk();
		SDKUtil.GN_onSelectServer(new JSONObject("{userId:'10001',zoneId:'1',zoneName:'一区'}"));
		tapAccountLogOff(1);
		assertEquals("账号有正在出售的商品，暂不能注销", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noAnswerIsRefused() throws Exception {
		// The port comes from a socket that is closed at once, so nothing listens there.
		try (ServerSocket closed = new ServerSocket(0)) {
			SDKUtil.userInfoUrl = "http://localhost:" + closed.getLocalPort() + UserInfoServer.PATH + "?";
		}
		initSdk();
		SDKUtil.userId = "10002";
		tapAccountLogOff(-1);
		assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void userWithoutGoodsExitsAndSkipsOneLogin() throws Exception {
		login();
		tapAccountLogOff(0);
		await("NG_Logout");
		assertTrue(logs("SDKLoginManager").contains("startAccountLogOff"));
		SDKUtil.GN_accountLogin(null);
		// Only login()'s autoLogin is logged, because the first login request after log-off is
		// skipped.
		assertEquals(1, logs("SDKLoginManager").split("autoLogin").length - 1);
		SDKUtil.GN_accountLogin(null);
		String uid = await("NG_SDKLoginCB").getString("userName");
		// The old account was removed, so the next login registers a new uid.
		assertTrue(logs("StatisManager").contains("setRegister: " + uid));
	}
}
