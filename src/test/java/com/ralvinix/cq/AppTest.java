/*
 * Drives MainActivity and SDKUtil through lifecycle forwarding, the privacy dialog, consent
 * storage, the clipboard env, the back-key exit dialog and small helpers. Each test checks
 * SDKUtil's results, the dialogs Robolectric records, or the lines the SDKs log under their tags.
 */
package com.ralvinix.cq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class AppTest extends AppSession {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	void copy(String text) {
		((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", text));
	}

	@Test
	public void startForwardsLifecycleAndChecksClipboardAfterResume() throws Exception {
		assertSame(activity, SDKUtil.appActivity);
		controller.pause();
		// Because "." stops at a newline, the replace keeps only the call names: "onResume:
		// a\nonPause: b\n" becomes "onResume\nonPause\n".
		assertEquals("onResume\nonPause\n", logs("SDKConfigure").replaceAll(":.*", ""));
		assertEquals("onResume\nonPause\n", logs("TripartiteSdkManager").replaceAll(":.*", ""));
		copy("{\"env\":\"box\",\"lastcopy\":\"x\"}");
		controller.resume();
		// The test expects the clipboard check after resume to wait about two seconds; the box env
		// then ends in NG_Logout.
		Thread.sleep(2200);
		idle();
		await("NG_Logout");
	}

	@Test
	public void privacyDialogShowsOnceAndRefusingEndsTheApp() throws Exception {
		SDKUtil.GN_LoadGameInfo(new JSONObject());
		// A second load must not open a second dialog.
		SDKUtil.GN_LoadGameInfo(new JSONObject());
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Refusing reaches System.exit inside a looper task, and the exit trap turns that into
		// this exception.
		assertThrows(SecurityException.class, AppSession::idle);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void agreeingToPrivacyClosesTheDialogOnly() throws Exception {
		SDKUtil.GN_LoadGameInfo(new JSONObject());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void consentIsStoredAndReadBack() {
		// A temporary file keeps consent reads and writes inside the test folder.
		SDKUtil.privacyFile = new File(folder.getRoot(), "privacyFile.txt").getPath();
		SDKUtil.getPrivacyAgreement();
		assertFalse(SDKUtil.getIsPrivacy());
		SDKUtil.saveDataToStorage(SDKUtil.privacyFile, "1");
		assertEquals("1", SDKUtil.readDataFromStorage(SDKUtil.privacyFile));
		// The round trip also covers text beyond ASCII.
		SDKUtil.saveDataToStorage(SDKUtil.privacyFile, "同意");
		assertEquals("同意", SDKUtil.readDataFromStorage(SDKUtil.privacyFile));
		SDKUtil.saveDataToStorage(SDKUtil.privacyFile, "1");
		// Consent is reported only once "1" is stored again.
		SDKUtil.getPrivacyAgreement();
		assertTrue(SDKUtil.getIsPrivacy());
	}

	@Test
	public void clipboardKeepsEnvAndWritesLastcopyBack() {
		copy("{\"env\":\"box\",\"lastcopy\":\"copied\"}");
		SDKUtil.getPasteString();
		idle();
		assertEquals("box", SDKUtil.getEnvData());
		assertEquals("copied", SDKUtil.paste());
		// A box env from isBoxGame leaves the stored env as it is.
		SDKUtil.isBoxGame("{\"env\":\"box\"}");
		assertEquals("box", SDKUtil.getEnvData());
	}

	@Test
	public void backKeyOpensOneExitDialog() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// A DOWN and an UP for one press open a single dialog.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The neutral button exits, which the exit trap turns into an exception at idle, and
		// StatisManager and TripartiteSdkManager each log exactly one exit call.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		assertThrows(SecurityException.class, AppSession::idle);
		assertEquals("exitGame\n", logs("StatisManager"));
		// The regex drops each resume and pause line with its newline, so only the exit call is
		// left.
		assertEquals("onExit\n", logs("TripartiteSdkManager").replaceAll("on(Resume|Pause):.*\n", ""));
	}

	@Test
	public void helpers() throws Exception {
		assertEquals("1", SDKUtil.getRoleJobIdByJobName("战士"));
		assertEquals("2", SDKUtil.getRoleJobIdByJobName("法师"));
		assertEquals("3", SDKUtil.getRoleJobIdByJobName("道士"));
		assertEquals("", SDKUtil.getRoleJobIdByJobName(""));
		Map<String, Object> map = SDKUtil.jsonToMap(new JSONObject("{a:1,b:{c:2}}"));
		assertEquals(1, map.get("a"));
		// A nested object stays a JSON object in the map rather than becoming a map.
		assertEquals("{\"c\":2}", map.get("b").toString());
		// HMAC-SHA1 of "user_id=10001" under the app key, worked out with openssl dgst -sha1 -hmac
		assertEquals("9c1d9f3b419137e56a56995932ae43027a3ac903", SDKUtil.getSignature("user_id=10001"));
	}
}
