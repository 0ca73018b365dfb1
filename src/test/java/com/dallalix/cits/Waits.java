package com.dallalix.cits;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the paused main looper until a condition holds, while network replies come in on other
 * threads; and starts each test with the app's settings of a fresh install.
 */
public class Waits {
	/** SettingUtil keeps the first test's preferences in a static; each test starts from a new one. */
	public static void freshSettings() {
		try {
			java.lang.reflect.Field f = com.dallalix.cits.util.SettingUtil.class.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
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
