package com.dallalix.cits;

import android.os.Looper;

import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the paused main looper until a condition holds, while network replies come in on other
 * threads; and starts each test with the app's settings of a fresh install.
 */
public class Waits {
	/**
	 * The app's singletons keep the first test's Application (and its preferences) in statics;
	 * each test starts from new ones, and the member state is read again from the fresh settings.
	 */
	public static void freshSettings() {
		try {
			for (Object[] f : new Object[][] { { com.dallalix.cits.util.SettingUtil.class, "instance" },
					{ com.dallalix.cits.AllSkipUtil.class, "mAllSkipUtil" },
					{ com.dallalix.cits.util.AllSkipUtil.class, "mAllSkipUtil" },
					{ com.dallalix.cits.util.LocationUtil.class, "instance" },
					{ com.dallalix.cits.operation.OperationDispatcher.class, "instance" } }) {
				java.lang.reflect.Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
				field.setAccessible(true);
				field.set(null, null);
			}
			// The double-click guards remember the last click of the previous test.
			for (Object[] f : new Object[][] { { com.dallalix.cits.util.PreventFastClickUtils.class, "mLastClickTime" },
					{ com.dallalix.cits.util.CommonUtil.class, "lastClickTime" } }) {
				java.lang.reflect.Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
				field.setAccessible(true);
				field.set(null, 0L);
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		if (CitsApplication.getInstance() != null) {
			CitsApplication.getInstance().initLogin();
			CitsApplication.getInstance().setInfoDetail(null);
			CitsApplication.getInstance().setTeamDetail(null);
		}
		CitsApplication.jumpTag = "";
		com.dallalix.cits.constant.Constant.IS_MORE = false;
		com.dallalix.cits.constant.CitsConstants.IS_MORE = false;
		com.dallalix.cits.data.CitsConstants.IS_MORE = false;
	}

	/** A screen's own field (or a class's static one), to wait on its state rather than on app-wide fields. */
	public static Object field(Object screen, String name) {
		try {
			java.lang.reflect.Field f = (screen instanceof Class ? (Class<?>) screen : screen.getClass()).getDeclaredField(name);
			f.setAccessible(true);
			return f.get(screen);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Taps the day (yyyy-MM-dd) on the half-year calendar that the screen opened for a result, in
	 * whichever of its six months shows it, and carries the calendar's result back to the screen.
	 */
	public static void pickDay(android.app.Activity screen, String date) {
		android.content.Intent open = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).getNextStartedActivity(); // the same start, in the list of plain starts
		com.dallalix.cits.activity.CalendarOfHalfYear calendar = org.robolectric.Robolectric
				.buildActivity(com.dallalix.cits.activity.CalendarOfHalfYear.class, open).setup().get();
		until(() -> true);
		for (int month : new int[] { R.id.widget_calendar0, R.id.widget_calendar1, R.id.widget_calendar2,
				R.id.widget_calendar3, R.id.widget_calendar4, R.id.widget_calendar5 }) {
			// The month's grid sits in its widget's flipper.
			android.widget.GridView grid = (android.widget.GridView) ((android.view.ViewGroup) calendar
					.findViewById(month).findViewById(55)).getChildAt(0);
			for (int i = 0; i < grid.getChildCount(); i++) {
				android.view.View day = grid.getChildAt(i);
				if (day.getTag() instanceof java.util.Date
						&& new java.text.SimpleDateFormat("yyyy-MM-dd").format((java.util.Date) day.getTag()).equals(date)) {
					float x = day.getLeft() + day.getWidth() / 2f, y = day.getTop() + day.getHeight() / 2f;
					grid.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
					grid.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
				}
			}
		}
		shadowOf(screen).receiveResult(open, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
	}

	/** The device reports a Wi-Fi connection, which the app checks before it sends a request. */
	public static void online() {
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
				android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
				android.net.NetworkInfo.State.CONNECTED));
	}

	/**
	 * Ends the SMS-code countdown that a screen runs on its own thread: for a minute its ticks would
	 * reach the main looper of the tests after this one, and lay their old screen out while the next
	 * test's application is being set up.
	 */
	public static void endCountdown(android.app.Activity screen) {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getName().startsWith(screen.getClass().getName() + "$")) {
				t.interrupt();
				try {
					t.join(5000);
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * One step after each test: waits until the requests that its screens sent have answered into
	 * it (no thread of the app's HTTP clients, operations or AsyncTasks at work, none of the H5
	 * client's replies unhandled, the main looper idle), so no reply reaches a later test.
	 */
	public static class Replies extends org.junit.rules.ExternalResource {
		@Override
		protected void after() {
			until(() -> !requestOnItsWay() && shadowOf(Looper.getMainLooper()).isIdle());
		}
	}

	private static boolean requestOnItsWay() {
		if (!((java.util.Set<?>) field(com.dallalix.cits.network.NetWorkUtill.class, "pending")).isEmpty()) {
			return true;
		}
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			if (thread.getKey() == Thread.currentThread()) {
				continue;
			}
			for (StackTraceElement frame : thread.getValue()) {
				if (frame.getClassName().startsWith("android.os.AsyncTask")
						|| frame.getClassName().equals("com.loopj.android.http.AsyncHttpRequest")
						|| frame.getClassName().equals(com.dallalix.cits.operation.AbstractOperation.class.getName())) {
					return true;
				}
			}
		}
		return false;
	}

	public static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached in time");
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
