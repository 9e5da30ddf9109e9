/*
 * Starts MainActivity for each test and collects what the game side would receive. startApp resets
 * SDKUtil's static session fields, some private ones by reflection, and points NativeHelper at a
 * queue that stores each message as "method json". It then builds the activity and gives it window
 * focus. Tests call SDKUtil, drain the main looper with idle, and take replies with await; initSdk
 * and login chain these steps in that order.
 */
package com.ralvinix.cq;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts MainActivity as the game does, with SDKUtil's session state back at its start values (the
 * test JVM keeps one SDKUtil for all tests), and collects the NG_ messages the game gets.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppSession {
	@BeforeClass
	public static void trapExit() {
		// System.exit would end the test JVM: until the class ends it throws a SecurityException.
		System.setSecurityManager(new SecurityManager() {
			// An empty check allows every other permission, so only exit is refused.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("System.exit(" + status + ")");
			}
		});
	}

	@AfterClass
	public static void releaseExit() {
		System.setSecurityManager(null);
	}

	/**
	 * NativeHelper may call from background threads, so a blocking queue lets await wait for late
	 * messages.
	 */
	final BlockingQueue<String> ngMessages = new LinkedBlockingQueue<>();
	ActivityController<MainActivity> controller;
	MainActivity activity;

	@Before
	public void startApp() throws Exception {
		set(SDKUtil.class, "isShowPrivacy", false);
		set(SDKUtil.class, "bRquestPermission", false);
		set(SDKUtil.class, "gameisRequestLogin", false);
		// These are reset before the activity is built, because one static SDKUtil serves every
		// test.
		SDKUtil.initSdkSucceed = false;
		SDKUtil.sdkInitCount = 0;
		SDKUtil.hasPermission = false;
		SDKUtil.logoutRestart = true;
		SDKUtil.needLogin = true;
		NativeHelper.receiver = (method, params) -> ngMessages.add(method + " " + params);
		// setup runs create, start and resume, and the focus change then reaches
		// SDKUtil.onWindowFocusChanged as it would on a device.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.windowFocusChanged(true);
		activity = controller.get();
	}

	static void set(Object owner, String name, Object value) throws Exception {
		// A Class owner means a static field of that class, e.g. set(SDKUtil.class,
		// "isShowPrivacy", false); any other owner means a field declared on its own class.
		Field field = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
		field.setAccessible(true);
		field.set(owner, value);
	}

	static void idle() {
		// Runs the tasks queued on the main looper, so exceptions thrown there, such as the exit
		// trap's, surface in the caller.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String logs(String tag) {
		StringBuilder text = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			text.append(item.msg).append('\n');
		}
		return text.toString();
	}

	JSONObject await(String method) throws Exception {
		String message;
		// Messages for other methods are dropped, and the wait gives up after five seconds with no
		// message at all.
		while ((message = ngMessages.poll(5, TimeUnit.SECONDS)) != null) {
			if (message.startsWith(method + " ")) {
				// "NG_Logout {}" gives {}; the trailing space keeps a longer name that shares the
				// prefix from matching.
				return new JSONObject(message.substring(method.length() + 1));
			}
		}
		throw new AssertionError(method + " did not reach the game");
	}

	static void initSdk() throws Exception {
		SDKUtil.GN_SendGameInfo(new JSONObject("{gameid:'294532',channelId:'1'}"));
		idle();
	}

	JSONObject login() throws Exception {
		initSdk();
		SDKUtil.GN_accountLogin(null);
		return await("NG_SDKLoginCB");
	}
}
