package com.dallalix.cits;

import android.os.Looper;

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

	/** A screen's own field, to wait on its state rather than on app-wide fields. */
	public static Object field(Object screen, String name) {
		try {
			java.lang.reflect.Field f = screen.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(screen);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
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
