/*
 * Stand-in for the native game, an engine that is not rebuilt here. It starts MainActivity under
 * Robolectric with the user-info server stand-in, plays the script named by -Dscript (one request
 * a line: GN_name {json}, calling SDKUtil's static of that name) and prints each NG_ message that
 * comes back as NG_name {json}. What SDKUtil and the SDK stand-ins log is printed too.
 */
package com.ralvinix.cq;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import example.api.UserInfoServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Game {
	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		SDKUtil.userInfoUrl = UserInfoServer.start(new File("stubs/example/api/sellers.txt"));
		NativeHelper.receiver = (method, params) -> System.out.println(method + " " + params);
		Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
		for (String line : Files.readAllLines(Paths.get(System.getProperty("script", "stubs/session.txt")))) {
			String[] request = line.trim().split(" ", 2);
			if (request[0].isEmpty()) {
				continue;
			}
			System.out.println("> " + line);
			SDKUtil.class.getMethod(request[0], JSONObject.class).invoke(null, new JSONObject(request.length > 1 ? request[1] : "{}"));
			// lets the main looper and SDKUtil's background threads answer
			for (int i = 0; i < 5; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(100);
			}
		}
	}
}
