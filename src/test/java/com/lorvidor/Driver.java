package com.lorvidor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.ibs.mts.R;
import com.lorvidor.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Drives the app like a user against the in-process stand-in server: login through the launcher,
 * tab menus, and waiting on the main looper while socket threads work.
 */
public final class Driver {

	private static final long TIMEOUT_MS = 10000;
	private static final long STEP_MS = 10;
	/** Silence on the stand-in's connections that ends a screen's chain of requests and pushes. */
	private static final long QUIET_MS = 500;

	public static ActivityController<MainActivity> mainController;

	private Driver() {
	}

	/**
	 * Starts the stand-in once per JVM and reloads its data. It is loaded by the system class
	 * loader, outside Robolectric's sandboxes (one class loader per SDK and graphics mode), so all
	 * test classes share the one server on the fixed ports. Robolectric ends each test with
	 * Application.onTerminate, where MTSApplication.exitApp closes both connections and drops the
	 * socket singletons, so each test connects afresh. Other statics stay, where a device would
	 * have killed the process: MainActivity's tab host is cleared so that it builds its tabs again.
	 */
	public static void start() throws Exception {
		Class<?> server = ClassLoader.getSystemClassLoader().loadClass("stubserver.StandInServer");
		server.getMethod("reset").invoke(server.getMethod("startOnce").invoke(null));
		ReflectionHelpers.setStaticField(MainActivity.class, "tabHost", null);
	}

	/**
	 * Starts the manifest's launcher (the login screen), types the user id and password and taps
	 * the login button.
	 */
	public static Activity submitLogin(String user, String password) throws Exception {
		Activity login = launch();
		((TextView) login.findViewById(R.id.login_user)).setText(user);
		((TextView) login.findViewById(R.id.login_password)).setText(password);
		login.findViewById(R.id.login_button).performClick();
		return login;
	}

	/** Starts the stand-in and the manifest's launcher (the login screen). */
	public static Activity launch() throws Exception {
		start();
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, launch).setup().get();
	}

	/**
	 * Logs in and returns MainActivity, built from the intent the login screen started; its
	 * controller stays in mainController.
	 */
	public static MainActivity login(String user, String password) throws Exception {
		final Activity login = submitLogin(user, password);
		final ShadowActivity shadow = shadowOf(login);
		final Intent[] next = new Intent[1];
		try {
			waitFor(() -> (next[0] = shadow.getNextStartedActivity()) != null);
		} catch (AssertionError e) {
			throw new AssertionError("login failed: " + message(login));
		}
		assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
		mainController = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
		return mainController.get();
	}

	/** The text the login screen shows under its button. */
	public static String message(Activity login) {
		return ((TextView) login.findViewById(R.id.login_message)).getText().toString();
	}

	/**
	 * Runs the main looper, in real and fake time alike, until condition holds; fails after
	 * TIMEOUT_MS.
	 */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("condition not met within " + TIMEOUT_MS + " ms");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
			Thread.sleep(STEP_MS);
		}
	}

	/**
	 * Runs the main looper until the stand-in has read or written no packet for QUIET_MS, so the
	 * requests and pushes that follow a screen's load or an order have been answered.
	 */
	public static void quiet() throws Exception {
		waitFor(isQuiet());
	}

	/**
	 * Waits as quiet does, but leaves the main looper alone, as a UI thread busy meanwhile would:
	 * what the socket threads hand it waits in its queue.
	 */
	public static void quietWhileBusy() throws Exception {
		BooleanSupplier quiet = isQuiet();
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (!quiet.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("stand-in not quiet within " + TIMEOUT_MS + " ms");
			Thread.sleep(STEP_MS);
		}
	}

	/** Whether the stand-in has read or written no packet for QUIET_MS. */
	private static BooleanSupplier isQuiet() throws Exception {
		Object server = ClassLoader.getSystemClassLoader().loadClass("stubserver.StandInServer").getMethod("startOnce")
				.invoke(null);
		Method quietMillis = server.getClass().getMethod("quietMillis");
		return () -> {
			try {
				return (Long) quietMillis.invoke(server) >= QUIET_MS;
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		};
	}

	/**
	 * Taps tab (0 market, 1 stock, 2 trade, 3 account, 4 news) and the item at pos of its
	 * quick-action menu, then waits until the tab shows a screen of type.
	 */
	public static <T extends Activity> T open(MainActivity main, int tab, int pos, Class<T> type) throws InterruptedException {
		((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(tab).performClick();
		ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		menu.getChildAt(pos).performClick();
		waitFor(() -> type.isInstance(child(main)));
		return type.cast(child(main));
	}

	/** The screen the current tab's group activity shows. */
	public static Activity child(MainActivity main) {
		ActivityGroup group = (ActivityGroup) main.getLocalActivityManager().getCurrentActivity();
		return group.getLocalActivityManager().getCurrentActivity();
	}
}
