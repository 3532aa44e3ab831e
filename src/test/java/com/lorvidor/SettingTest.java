/*
 * Exercises the screens under tab 4 of MainActivity and checks effects that outlive each screen: a
 * window flag and tab titles seen by a later login, the permission and call flow for support, and
 * quitting with Back. Constant.sharedPreferences is a static that survives between tests in one
 * JVM, so freshPreferences nulls it before each test. A setting changed in one screen is asserted
 * only on MainActivity instances created after the change.
 */
package com.lorvidor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TabHost;
import android.widget.TextView;

import com.ibs.mts.R;
import com.lorvidor.Protocol.Socket.SocketManager;
import com.lorvidor.Protocol.Socket.SocketManagerAuto;
import com.lorvidor.Util.Constant;
import com.lorvidor.activity.MainActivity;
import com.lorvidor.activity.SettingActivity;
import com.lorvidor.activity.SupportActivity;
import com.lorvidor.activity.TradeOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * The news/setting tab: the setting screen (keep the screen on, language), the support call, and
 * quitting with Back.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	/** MainActivity caches its preferences in a static, which a device loses with the process. */
	@Before
	public void freshPreferences() {
		// Nulling it stops the next MainActivity from reusing the object an earlier test's login
		// cached.
		Constant.sharedPreferences = null;
	}

	@Test
	public void keepScreenOnIsAppliedByTheNextMainActivity() throws Exception {
		MainActivity main = Driver.login("demo", "123456");
		// A first login starts with the flag clear, so the true asserted later can only come from
		// the checkbox.
		assertFalse(keepsScreenOn(main));
		Activity setting = Driver.open(main, 4, 0, SettingActivity.class);
		setting.findViewById(R.id.setting_cb_keep_screen_on).performClick();
		// The flag is checked on a second login's window, not on the running one, so the choice
		// has to be stored and read again at startup.
		assertTrue(keepsScreenOn(Driver.login("demo", "123456")));
	}

	@Test
	public void languageChoiceChangesServerLanguageAndTabTitles() throws Exception {
		MainActivity main = Driver.login("demo", "123456");
		// The title is read from the tab widget, so this checks the label the user sees. With the
		// system language, the first tab reads Market.
		assertEquals("Market", tabTitle(main, 0));
		Activity setting = Driver.open(main, 4, 0, SettingActivity.class);
		setting.findViewById(R.id.setting_rb_lang_vn).performClick();
		// Constant.Language carries the code tied to the language choice: V after the Vietnamese
		// button here, and E after the system button below.
		assertEquals("V", Constant.Language);
		// Only a new MainActivity rebuilds the tabs, so the translated title is checked on this
		// second login.
		main = Driver.login("demo", "123456");
		assertEquals("Thị trường", tabTitle(main, 0));
		// the screens inside the tabs follow too
		setting = Driver.open(main, 4, 0, SettingActivity.class);
		assertEquals("Cài đặt", ((TextView) setting.findViewById(R.id.setting_tv_title)).getText().toString());

		// back to the system's language (English) in the same run
		setting.findViewById(R.id.setting_rb_lang_system).performClick();
		// Choosing the system language in the same run sets the code back to E, and a further
		// login shows the setting title in English again.
		assertEquals("E", Constant.Language);
		setting = Driver.open(Driver.login("demo", "123456"), 4, 0, SettingActivity.class);
		assertEquals("Settings", ((TextView) setting.findViewById(R.id.setting_tv_title)).getText().toString());
	}

	@Test
	public void supportCallAsksForThePermissionThenDials() throws Exception {
		MainActivity main = Driver.login("demo", "123456");
		Activity support = Driver.open(main, 4, 1, SupportActivity.class);
		support.findViewById(R.id.btn_call_support_1).performClick();
		// The positive button confirms the call. With CALL_PHONE not yet granted, the screen asks
		// for that permission instead of dialing.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Driver.waitFor(() -> shadowOf(support).getLastRequestedPermission() != null);
		assertArrayEquals(new String[] {Manifest.permission.CALL_PHONE},
				shadowOf(support).getLastRequestedPermission().requestedPermissions);

		// Robolectric records the grant on the application, so the next click takes the dialing
		// path. getNextStartedActivity returns the recorded intent instead of launching anything.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		support.findViewById(R.id.btn_call_support_1).performClick();
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:+842401234567", call.getDataString());
	}

	@Test
	public void backWithFocusInAFieldQuitsToo() throws Exception {
		MainActivity main = Driver.login("demo", "123456");
		Activity order = Driver.open(main, 2, 3, TradeOrderActivity.class);
		// requestFocus must succeed so that the Back key is routed to an edit text first.
		assertTrue(order.findViewById(R.id.trade_order_edittext_buy_volume).requestFocus());
		shadowOf(Looper.getMainLooper()).idle(); // lays the views out, so keys reach the focused one
		// Down and up go through dispatchKeyEvent, the route a real key takes, so the focused
		// field sees them before the activity does.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// finishing, MainActivity is destroyed and its onDestroy quits as Back does there
		assertTrue(main.isFinishing());
	}

	@Test
	public void backClosesBothConnections() throws Exception {
		MainActivity main = Driver.login("demo", "123456");
		SocketManager requests = SocketManager.getInstance(main);
		SocketManagerAuto pushes = SocketManagerAuto.getInstance(main);
		// Both connections are asserted open before Back, so the false values afterward can only
		// come from Back.
		assertTrue(requests.isSockerConnect() && pushes.isSockerConnect());
		// onKeyDown is called directly here, so this exercises MainActivity's own Back handling
		// rather than the routing through a focused view tested above.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(requests.isSockerConnect());
		assertFalse(pushes.isSockerConnect());
		// Robolectric's Process records the kill instead of ending the test JVM.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	private static boolean keepsScreenOn(Activity main) {
		// Masks the window's layout flags, so other bits that happen to be set do not affect the
		// result.
		return (main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	private static String tabTitle(MainActivity main, int tab) {
		// The tab at index tab is the TabWidget's child at that index, and its label lives under
		// the platform id android.R.id.title.
		TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
		return ((TextView) tabHost.getTabWidget().getChildAt(tab).findViewById(android.R.id.title)).getText().toString();
	}
}
