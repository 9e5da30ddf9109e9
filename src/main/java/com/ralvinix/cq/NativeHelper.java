/*
 * Hands the NG_ messages of SDKUtil to the game's native side: the game sets receiver once, and
 * sendNGMethod passes each message on to it, from whatever thread SDKUtil calls it.
 */
package com.ralvinix.cq;

import android.util.Log;

import org.json.JSONObject;

public class NativeHelper {
	public interface Receiver {
		void onNGMethod(String method, JSONObject params);
	}

	public static volatile Receiver receiver = null;

	public static void sendNGMethod(String method, JSONObject params) {
		Log.d("NativeHelper", "sendNGMethod: " + method + " " + params);
		Receiver game = receiver;
		if (game != null) {
			game.onNGMethod(method, params);
		}
	}
}
