/*
 * Checks where SplashActivity leads. On a first start it goes to the guide, then to the main
 * screen, and the guide stores the app's version name under is_first_start_new. When that key
 * already holds the current version, the splash goes straight to the main screen. With no active
 * network it shows a dialog and starts nothing until the dialog's positive button opens the
 * wireless settings. nextStarted idles the main looper before reading the next started intent, so
 * starts posted there have already run.
 */
package com.dallalix.cits.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.Screens;
import com.dallalix.cits.Waits;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.SettingUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	@Rule
	public final Waits.Replies replies = new Waits.Replies();

	private Context app;

	@Before
	public void setUp() {
		Backend.start();
		com.dallalix.cits.Waits.freshSettings();
		app = RuntimeEnvironment.getApplication();
	}

	private Intent nextStarted(SplashActivity splash) {
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void firstStartShowsTheGuideThenTheMainScreen() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Screens.usable(splash);
		Intent guide = nextStarted(splash);
		assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

		GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
		Screens.usable(guideActivity);
		guideActivity.findViewById(R.id.btn_guide_start).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(guideActivity).getNextStartedActivity().getComponent().getClassName());
		// Pressing the guide's start button is what records the current version as seen.
		assertEquals(CommonUtil.getSystemVersionName(app),
				SettingUtil.getInstance(app).getString("is_first_start_new"));
	}

	@Test
	public void laterStartGoesStraightToTheMainScreen() {
		// Seeding the key with the current version makes the splash treat this as a later start.
		SettingUtil.getInstance(app).putString("is_first_start_new", CommonUtil.getSystemVersionName(app));
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
	}

	@Test
	public void withoutNetworkTheSplashOffersNetworkSettings() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how the splash sees being offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		Screens.usable(dialog);
		assertEquals("本软件需要使用网络资源，是否开启网络？",
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// Nothing has started while the dialog is up, not even after the looper idles.
		assertNull(nextStarted(splash));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, nextStarted(splash).getAction());
	}
}
