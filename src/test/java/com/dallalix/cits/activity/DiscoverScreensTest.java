/*
 * Drives the discover screens under Robolectric. Each test builds an activity, or hosts
 * MoreFragment in a bare FragmentActivity, taps views with performClick, and checks the outcome
 * through started-activity intents, dialogs, toasts, preferences and WebView URLs. Screens.usable
 * checks each screen's layout as shown. Waits.until runs the main looper while Backend replies
 * arrive on other threads. setUp resets the singletons, the update flag and the server URLs;
 * tearDown restores the Backend's app version and IS_MORE. The Replies rule then waits until no
 * request is still on its way, so no reply or flag reaches the next test.
 */
package com.dallalix.cits.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.HomeActivity;
import com.dallalix.cits.R;
import com.dallalix.cits.Screens;
import com.dallalix.cits.Waits;
import com.dallalix.cits.constant.CitsConstants;
import com.dallalix.cits.constant.Constant;
import com.dallalix.cits.dao.DownloadHelper;
import com.dallalix.cits.fragment.MoreFragment;
import com.dallalix.cits.travelservices.activity.TravelServicesTest;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The v2 "discover" screens: settings, about us and my referees. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverScreensTest {
	/**
	 * Runs its after step as each test ends, holding the test until no request that its screens
	 * sent is still in flight.
	 */
	@Rule
	public final Waits.Replies replies = new Waits.Replies();

	private Context app;

	@Before
	public void setUp() {
		// The Backend starts before the settings are reset. freshSettings drops the singletons, so
		// SettingUtil.getInstance(app) below reads the new application's preferences.
		Backend.start();
		Waits.freshSettings();
		app = RuntimeEnvironment.getApplication();
		// Cleared so that a newer version seen by an earlier test does not leave a badge or offer
		// on this test's screens. The server URL is reset in both constants classes that declare
		// it.
		CitsConstants.IS_UPDATE_VERSION = false;
		CitsConstants.SERVERURL = null;
		com.dallalix.cits.data.CitsConstants.SERVERURL = null;
	}

	@After
	public void tearDown() {
		// Restores the default version, so a later test is not offered an update. IS_MORE is set
		// by the discover items' taps.
		Backend.appVersion = "1.0.0";
		Constant.IS_MORE = false;
	}

	@Test
	public void settingsSwitchPicturesOnWifiAndClearTheCache() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		Screens.usable(settings);
		// The switch flips the gprs_wifi_picture preference and its own image. From a fresh
		// install's value, one tap turns it on, shown by the switch_on drawable.
		ImageView mode = (ImageView) settings.findViewById(R.id.act_settings_mode);
		mode.performClick();
		assertTrue(SettingUtil.getInstance(app).getBoolean("gprs_wifi_picture"));
		assertEquals(R.drawable.switch_on, shadowOf(mode.getDrawable()).getCreatedFromResId());

		// A file at the retail-sale city path and the downloaded flag give the clear-cache step
		// something to remove. createNewFile returns false if the file is already there, which
		// fails the test.
		File stores = new File(DownloadHelper.getRetailSaleCityStoragepath(settings));
		assertTrue(stores.createNewFile());
		SettingUtil.getInstance(app).putBoolean("is_retail_sale_city_downloaded", true);
		settings.findViewById(R.id.act_settings_clearCache).performClick();
		Screens.usable(ShadowDialog.getLatestDialog());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The file is polled for rather than asserted at once. Once it is gone, the downloaded
		// flag must be false and the success toast shown.
		Waits.until(() -> !stores.exists());
		assertFalse(SettingUtil.getInstance(app).getBoolean("is_retail_sale_city_downloaded"));
		assertEquals("缓存清除成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutOffersTheUpgradeOnlyWhenTheServerVersionIsNewer() {
		// With the default Backend version, the upgrade tap only shows the up-to-date message.
		// That message is read from the custom toast layout's text view, not from the toast's own
		// text.
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		Screens.usable(about);
		about.findViewById(R.id.act_about_us_upversion).performClick();
		assertEquals("您当前已是最新版本", ((TextView) ShadowToast.getLatestToast().getView()
				.findViewById(R.id.custom_toast_text)).getText().toString());

		// With 1.0.10 on the server against the default 1.0.0, MainActivity's check sets
		// IS_UPDATE_VERSION. An about screen built after that shows the badge and answers the tap
		// with the update dialog.
		Backend.appVersion = "1.0.10";
		Robolectric.buildActivity(MainActivity.class).setup();
		Waits.until(() -> CitsConstants.IS_UPDATE_VERSION);
		about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		assertEquals(View.VISIBLE, about.findViewById(R.id.imge_new_versions).getVisibility());
		Screens.usable(about);
		about.findViewById(R.id.act_about_us_upversion).performClick();
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		Screens.usable(offer);
		assertEquals("发现新版本，是否更新？", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
	}

	@Test
	public void refereesPageCarriesTheMemberAndTheDeviceKey() throws Exception {
		// The loginId stored here is the value the referees URL must carry.
		SettingUtil.getInstance(app).putString("loginId", "M1001");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The more fragment appears only after the tab tap is handled, so the test waits for both
		// the field and its view before tapping the recommend row.
		home.findViewById(R.id.rb_tab3).performClick();
		Waits.until(() -> home.moreFragment != null && home.moreFragment.getView() != null);
		home.moreFragment.getView().findViewById(R.id.ll_recommond).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();

		MyRefereesActivity referees = Robolectric.buildActivity(MyRefereesActivity.class, intent).setup().get();
		Screens.usable(referees);
		String url = shadowOf((WebView) referees.findViewById(R.id.web_scan_result)).getLastLoadedUrl();
		String deviceId = ((CitsApplication) app).getAppDeviceId();
		// The key is the MD5 of the device id's UTF-8 bytes in lowercase hex. %032x pads it to 32
		// digits, so a digest starting with byte 0x0a gives "0a…", where plain toString(16) would
		// drop the leading zero.
		String key = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(deviceId.getBytes("UTF-8"))));
		// Only the endpoint prefix and the loginId-then-key order are checked; the r parameter's
		// value is left open.
		assertTrue(url, url.startsWith("http://b2b.tour-agency.example/onlineWeb/switchdo.do?"));
		assertTrue(url, url.contains("&loginId=M1001&key=" + key + "&r="));
	}

	@Test
	public void eachDiscoverItemOpensItsScreenAndTheRefereesAskAGuestToLogIn() {
		// MainActivity is set up so that its appView exists, because a guest's referees tap loads
		// a login page there instead of starting an activity.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// executePendingTransactions makes the fragment's view exist at once, before the title is
		// read and the layout is checked.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MoreFragment()).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		assertEquals("发现", ((TextView) host.findViewById(R.id.title_mian_text)).getText().toString());
		Screens.usable(host);

		host.findViewById(R.id.frag_more_referees).performClick();
		assertNull(shadowOf(host).getNextStartedActivity());
		// Idling the looper lets posted work from the tap run before the WebView's last URL is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf((WebView) main.appView.getView()).getLastLoadedUrl().contains("member_login"));

		// Once logged in, each item is tapped in turn. getNextStartedActivity takes the starts one
		// by one, so each tap is matched to its own intent and class name.
		SettingUtil.getInstance(app).putBoolean("islogin", true);
		Object[][] items = {
				{R.id.frag_more_line_web, "com.dallalix.cits.outlineservice.activity.ActivityRetailSales"},
				{R.id.frag_more_common_problems, "com.dallalix.cits.more.ActivityMoreCommonProblems"},
				{R.id.frag_more_zXing, "com.dallalix.cits.capture.CaptureActivity"},
				{R.id.frag_more_referees, "com.dallalix.cits.activity.MyRefereesActivity"},
				{R.id.exchange_rate_account, "com.dallalix.cits.activity.ExchangeRateAccount"},
				{R.id.packet_collect, "com.dallalix.cits.travemark.activity.YjLocActivity"},
				{R.id.rl_shake, "com.dallalix.cits.activity.ShakeActivity"},
				{R.id.frag_more_new_features, "com.dallalix.cits.activity.GuideActivity"},
				{R.id.frag_more_settings, "com.dallalix.cits.activity.SettingsActivity"},
				{R.id.frag_more_about_us, "com.dallalix.cits.activity.AboutUsActivity"}};
		for (Object[] item : items) {
			host.findViewById((Integer) item[0]).performClick();
			assertEquals(item[1], shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		}
		// One of the taps sets Constant.IS_MORE, and tearDown clears it again.
		assertTrue(Constant.IS_MORE);
	}

	/** The rate tool that the discover list opens converts the amount into each listed currency. */
	@Test
	public void theRateToolShowsTheRatesOfTheListedCurrencies() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MoreFragment()).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		host.findViewById(R.id.exchange_rate_account).performClick();
		// The rate tool is built from the intent that MoreFragment's exchange-rate item started.
		ExchangeRateAccount rates = Robolectric.buildActivity(ExchangeRateAccount.class,
				shadowOf(host).getNextStartedActivity()).setup().get();
		// The rates arrive from the Backend, so the test waits for the USD row to read 0.1408
		// before checking layout and the single title bar.
		Waits.until(() -> "0.1408".equals(TravelServicesTest.shown(rates.finance_list, "USD-美元")));
		Screens.usable(rates);
		TravelServicesTest.assertOneTitleBar(rates, "汇率计算工具");
		// with the amount emptied, making USD the base still brings its rates
		((TextView) rates.findViewById(R.id.input_num)).setText("");
		// The USD row's up icon makes it the base. The wait below passes once the top description
		// reads USD.
		for (View row : TravelServicesTest.rows(rates.finance_list)) {
			if ("USD-美元".equals(TravelServicesTest.text(row, R.id.top_descript))) {
				row.findViewById(R.id.upicon).performClick();
				break;
			}
		}
		Waits.until(() -> "USD-美元".equals(TravelServicesTest.text(rates.getWindow().getDecorView(), R.id.top_descript)));

		rates.findViewById(R.id.edit_curr).performClick();
		// The edit screen and then the add screen are each built from the intent the screen before
		// them started.
		EditRateList edit = Robolectric.buildActivity(EditRateList.class, shadowOf(rates).getNextStartedActivity()).setup().get();
		Screens.usable(edit);
		TravelServicesTest.assertOneTitleBar(edit, "编辑货币列表");
		edit.findViewById(R.id.edit_curr).performClick();
		Addcur add = Robolectric.buildActivity(Addcur.class, shadowOf(edit).getNextStartedActivity()).setup().get();
		Screens.usable(add);
		// showing counts whole texts or hints, so the longer search hint counts once and does not
		// also match the shorter word, which must appear on no view.
		assertEquals(1, Screens.showing(add, "返回"));
		assertEquals(1, Screens.showing(add, "搜索货币"));
		assertEquals(0, Screens.showing(add, "搜索"));
	}
}
