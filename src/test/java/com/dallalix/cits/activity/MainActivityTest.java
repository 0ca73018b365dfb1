/*
 * Checks MainActivity's start-up work against the Backend: fetching the splash ad to external
 * storage and showing it on the next start, and raising an update dialog only for a newer server
 * version. setUp resets the singletons, clears the Backend's map of served paths and reports Wi-Fi
 * so the app sends its requests. tearDown restores the default version.
 */
package com.dallalix.cits.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.dallalix.cits.Waits;
import com.dallalix.cits.util.SettingUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Rule
	public final Waits.Replies replies = new Waits.Replies();

	private Context app;

	@Before
	public void setUp() {
		Backend.start();
		com.dallalix.cits.Waits.freshSettings();
		Backend.served.clear();
		app = RuntimeEnvironment.getApplication();
		Waits.online();
	}

	@After
	public void tearDown() {
		Backend.appVersion = "1.0.0";
	}

	@Test
	public void mainScreenFetchesTheSplashAdAndShowsItWithItsSkipControl() {
		Robolectric.buildActivity(MainActivity.class).setup();
		final File ad = new File(Environment.getExternalStorageDirectory(), "CITS/ad/splash_island.png");
		// The first start only downloads the ad. The test waits until the file exists and
		// ad_home.png names it, then a second MainActivity shows the ad, and its skip control
		// hides it.
		Waits.until(() -> ad.isFile() && "splash_island.png".equals(SettingUtil.getInstance(app).getString("ad_home.png")));

		MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(View.VISIBLE, next.rlAd.getVisibility());
		assertNotNull(next.rlAd.getParent());
		assertNotNull(next.adImageView.getDrawable());
		next.imgSkip.performClick();
		assertEquals(View.GONE, next.rlAd.getVisibility());
	}

	@Test
	public void updateCheckOffersTheUpdateOnlyWhenTheServerVersionIsNewer() {
		Robolectric.buildActivity(MainActivity.class).setup();
		// Once version.txt has been served, ten rounds of idling and 50 ms sleeps (about half a
		// second) give a late dialog time to appear before the test asserts there is none.
		Waits.until(() -> Backend.served.containsKey("/download/android/version.txt"));
		for (int i = 0; i < 10; i++) {
			Waits.until(() -> true);
			sleep();
		}
		assertNull(ShadowDialog.getLatestDialog());

		Backend.appVersion = "1.0.10";
		Robolectric.buildActivity(MainActivity.class).setup();
		Waits.until(() -> ShadowDialog.getLatestDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("发现新版本，是否更新？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
	}

	private static void sleep() {
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
