/*
 * Robolectric tests that open HomeActivity's third tab, follow each row to the screen it starts,
 * and then drive some of those screens: common questions, the default-city chooser, settings and
 * about. setUp starts Backend, resets settings and clears static flags in both CitsConstants
 * classes, so each test begins without a known update or server URL. tearDown restores
 * Backend.appVersion, which one test raises. moreTab() builds a fresh HomeActivity into the shared
 * home field on every call, and open() clicks a row and returns the intent recorded on that home,
 * so open must follow moreTab. Started screens are built from the captured intents, and their
 * results are handed back with receiveResult.
 */
package com.dallalix.cits.more;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.cits.HomeActivity;
import com.dallalix.cits.R;
import com.dallalix.cits.Screens;
import com.dallalix.cits.Waits;
import com.dallalix.cits.activity.ActivityTrainChoseCity;
import com.dallalix.cits.activity.GuideActivity;
import com.dallalix.cits.activity.MyRefereesActivity;
import com.dallalix.cits.activity.WebActivity;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.entity.CityInfo;
import com.dallalix.cits.login.activity.ActivityLogin;
import com.dallalix.cits.outlineservice.activity.ActivityRetailSales;
import com.dallalix.cits.util.DownloadHelper;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.widget.AlphabetListView;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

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

import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The v1 "more" tab of HomeActivity and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {
	@Rule
	public final Waits.Replies replies = new Waits.Replies();

	private Context app;

	@Before
	public void setUp() {
		Backend.start();
		Waits.freshSettings();
		app = RuntimeEnvironment.getApplication();
		// These are static and outlive a single test. isFirst is set back to true before a second
		// home is built in the about test, where the home screen's version check is awaited.
		CitsConstants.isFirst = true;
		CitsConstants.IS_UPDATE_VERSION = false;
		CitsConstants.SERVERURL = null;
		com.dallalix.cits.constant.CitsConstants.SERVERURL = null;
	}

	@After
	public void tearDown() {
		// Restores the version the about test raises to 1.0.10, so later tests see no newer
		// release.
		Backend.appVersion = "1.0.0";
	}

	/**
	 * Overwritten by each moreTab() call; open() and the city test read the latest home from here.
	 */
	private HomeActivity home;

	private View moreTab() {
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.rb_tab3).performClick();
		// The tab's fragment is created asynchronously, so the wait covers both the field and its
		// view being set.
		Waits.until(() -> home.moreFragment != null && home.moreFragment.getView() != null);
		Screens.usable(home);
		return home.moreFragment.getView();
	}

	private Intent open(View more, int row) {
		more.findViewById(row).performClick();
		// getNextStartedActivity removes the intent it returns, so each call yields only what this
		// row started, or null if the row started nothing.
		return shadowOf(home).getNextStartedActivity();
	}

	private static String target(Intent intent) {
		return intent.getComponent().getClassName();
	}

	@Test
	public void eachRowOpensItsScreenAndScanAsksAGuestToLogIn() {
		View more = moreTab();
		// With fresh settings and no city chosen yet, the default city is shown.
		assertEquals("北京", ((TextView) more.findViewById(R.id.txt_default_city_show)).getText().toString());
		assertEquals(ActivityRetailSales.class.getName(), target(open(more, R.id.ll_retail_sales_list)));
		assertEquals(ActivityMoreCommonProblems.class.getName(), target(open(more, R.id.ll_common_problems)));
		assertEquals(ActivityTrainChoseCity.class.getName(), target(open(more, R.id.default_city_container)));
		// No login is set in this test, so this row leads to the login screen instead of its own
		// screen.
		assertEquals(ActivityLogin.class.getName(), target(open(more, R.id.ll_broad)));
		assertEquals(MyRefereesActivity.class.getName(), target(open(more, R.id.ll_recommond)));
		Intent bank = open(more, R.id.ll_bank);
		assertEquals(WebActivity.class.getName(), target(bank));
		// The bank row reuses WebActivity and tells it apart through the adTitle extra.
		assertEquals("银行专区", bank.getStringExtra("adTitle"));
		assertEquals(ActivityMoreAboutCITS.class.getName(), target(open(more, R.id.tv_about_cits)));
		Intent guide = open(more, R.id.ll_feature_introduce);
		GuideActivity guideScreen = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
		Screens.usable(guideScreen);
		// The start button must close the guide and start nothing further, as the next two
		// assertions check.
		guideScreen.findViewById(R.id.btn_guide_start).performClick();
		assertTrue(guideScreen.isFinishing());
		assertEquals(null, shadowOf(guideScreen).getNextStartedActivity());
		assertEquals(ActivitySetting.class.getName(), target(open(more, R.id.ll_setting)));
	}

	@Test
	public void commonQuestionsOpenEachAnswer() {
		Intent intent = open(moreTab(), R.id.ll_common_problems);
		ActivityMoreCommonProblems list = Robolectric.buildActivity(ActivityMoreCommonProblems.class, intent).setup().get();
		Screens.usable(list);
		int[] rows = {R.id.act_common_product, R.id.act_common_site, R.id.act_common_sign, R.id.act_common_confir,
				R.id.act_common_money, R.id.act_common_people};
		// Paired with rows by index, so the two arrays must keep the same order and length.
		String[] titles = {"旅游度假产品", "余位需确认", "护照/签证", "即时确认", "预订金", "最少成团数"};
		for (int i = 0; i < rows.length; i++) {
			list.findViewById(rows[i]).performClick();
			Intent next = shadowOf(list).getNextStartedActivity();
			// Each answer may open a different activity class, so the class is resolved from the
			// intent instead of being named.
			Activity page = Robolectric.buildActivity(classOf(next), next).setup().get();
			Screens.usable(page);
			assertEquals(titles[i], ((TextView) page.findViewById(R.id.title_mian_text)).getText().toString());
			String answer = ((TextView) page.findViewById(R.id.cits_more_common_problems_message)).getText().toString();
			// Fails if the shown text consists only of lowercase letters and underscores, which
			// looks like a key rather than an answer; the text itself is the failure message.
			assertFalse(answer, answer.matches("[a-z_]+"));
			page.findViewById(R.id.title_main_back).performClick();
			assertTrue(page.isFinishing());
		}
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			// A missing class becomes an AssertionError, so the test fails without declaring a
			// checked exception.
			return (Class<? extends Activity>) Class.forName(target(intent));
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void chosenDefaultCityIsKept() {
		Intent intent = open(moreTab(), R.id.default_city_container);
		ActivityTrainChoseCity chooser = Robolectric.buildActivity(ActivityTrainChoseCity.class, intent).setup().get();
		ListView list = ((AlphabetListView) chooser.findViewById(R.id.tsc_aListView)).mListView;
		// Backend serves 8 cities, and the count is checked before the screen is examined.
		assertEquals(8, list.getAdapter().getCount());
		Screens.usable(chooser);
		int chengdu = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// If no city matches, chengdu stays -1 and getView below fails; if several match, the
			// last one wins.
			if ("成都".equals(((CityInfo) list.getAdapter().getItem(i)).name)) {
				chengdu = i;
			}
		}
		list.performItemClick(list.getAdapter().getView(chengdu, null, list), chengdu, chengdu);
		assertTrue(chooser.isFinishing());
		// Robolectric does not deliver results between activities, so the chooser's result is
		// handed to home by hand.
		shadowOf(home).receiveResult(intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

		assertEquals("成都", ((TextView) home.moreFragment.getView().findViewById(R.id.txt_default_city_show)).getText().toString());
		assertEquals("成都", SettingUtil.getInstance(app).getDefaultCity());
		assertEquals("CTU", SettingUtil.getInstance(app).getDefaultCityCode());
		// A freshly built home still shows the choice, proving it was stored and not only
		// displayed.
		assertEquals("成都", ((TextView) moreTab().findViewById(R.id.txt_default_city_show)).getText().toString());
	}

	@Test
	public void settingsSwitchPicturesOnWifiAndCalendarAndClearTheCache() throws Exception {
		ActivitySetting settings = Robolectric.buildActivity(ActivitySetting.class, open(moreTab(), R.id.ll_setting)).setup().get();
		Screens.usable(settings);
		// The first click turns pictures-on-wifi on and shows the switch_on drawable; the second
		// turns it off again.
		settings.findViewById(R.id.iv_mode).performClick();
		assertTrue(SettingUtil.getInstance(app).getBoolean("gprs_wifi_picture"));
		assertEquals(R.drawable.switch_on, shadowOf(((android.widget.ImageView) settings.findViewById(R.id.iv_mode)).getDrawable()).getCreatedFromResId());
		settings.findViewById(R.id.iv_mode).performClick();
		assertFalse(SettingUtil.getInstance(app).getBoolean("gprs_wifi_picture"));
		settings.findViewById(R.id.iv_date).performClick();
		assertTrue(SettingUtil.getInstance(app).getBoolean("SWITCH_CALENDAR"));

		// Sets up state that clearing the cache must undo: a chosen city, a visa cities file and
		// its downloaded flag.
		SettingUtil.getInstance(app).putDefaultCity("成都");
		File visaCities = new File(DownloadHelper.getVisaCitiesStoragepath(settings));
		assertTrue(visaCities.createNewFile());
		SettingUtil.getInstance(app).putBoolean("is_visa_cities_downloaded", true);

		settings.findViewById(R.id.tv_clear_cache).performClick();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		Screens.usable(ask);
		// Cancelling must leave the file in place; the wait only ends once the dialog has closed.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Waits.until(() -> !ask.isShowing());
		assertTrue(visaCities.exists());

		settings.findViewById(R.id.tv_clear_cache).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Waits.until(() -> !visaCities.exists());
		assertFalse(SettingUtil.getInstance(app).getBoolean("is_visa_cities_downloaded"));
		assertEquals("北京", SettingUtil.getInstance(app).getDefaultCity());
		assertEquals("缓存清除成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutOffersTheUpgradeOnlyWhenTheServerVersionIsNewer() {
		ActivityMoreAboutCITS about = Robolectric.buildActivity(ActivityMoreAboutCITS.class, open(moreTab(), R.id.tv_about_cits)).setup().get();
		// Waits until the version request has reached Backend before checking the tip.
		Waits.until(() -> Backend.served.containsKey("/app/updated_version_url.do"));
		Waits.until(() -> true);
		Screens.usable(about);
		// Backend's version equals the default 1.0.0 here, so no tip is shown and the row answers
		// with a toast.
		assertEquals(View.GONE, about.findViewById(R.id.tv_update_tip).getVisibility());
		about.findViewById(R.id.ll_updated_version).performClick();
		assertEquals("您当前已是最新版本", ShadowToast.getTextOfLatestToast());

		CitsConstants.isFirst = true;
		// The third part is 10 against 0, which makes the server version newer.
		Backend.appVersion = "1.0.10";
		Intent intent = open(moreTab(), R.id.tv_about_cits);
		Waits.until(() -> CitsConstants.IS_UPDATE_VERSION);
		// The home screen offers the update on its own once IS_UPDATE_VERSION is set.
		AlertDialog offeredAtHome = (AlertDialog) ShadowDialog.getLatestDialog();
		Screens.usable(offeredAtHome);
		about = Robolectric.buildActivity(ActivityMoreAboutCITS.class, intent).setup().get();
		Screens.usable(about);
		assertEquals(View.VISIBLE, about.findViewById(R.id.tv_update_tip).getVisibility());
		about.findViewById(R.id.ll_updated_version).performClick();
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		// The about screen must open its own offer, not reuse the dialog the home screen raised.
		assertNotSame(offeredAtHome, offer);
		Screens.usable(offer);
		assertEquals("发现新版本，是否更新？", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Waits.until(() -> !offer.isShowing());
		// The download address carries the served version number.
		assertEquals("http://app.tour-agency.example/download/android/cits-1.0.10.apk",
				shadowOf(about).getNextStartedActivity().getDataString());
	}

	@Test
	public void aboutRowsCallOpenWeChatAndOpenTheSites() {
		ActivityMoreAboutCITS about = Robolectric.buildActivity(ActivityMoreAboutCITS.class, open(moreTab(), R.id.tv_about_cits)).setup().get();
		Screens.usable(about);
		about.findViewById(R.id.rl_call_phone).performClick();
		assertEquals("tel:400-000-0000", shadowOf(about).getNextStartedActivity().getDataString());
		about.findViewById(R.id.ll_sina).performClick();
		assertTrue(shadowOf(about).getNextStartedActivity().getDataString().startsWith("http://weibo.com/"));
		about.findViewById(R.id.ll_cits).performClick();
		assertEquals("http://www.tour-service.example", shadowOf(about).getNextStartedActivity().getDataString());

		// The count is static and may carry values from other tests, so only its growth by one is
		// checked.
		int opened = WXAPIFactory.openWXAppCount;
		about.findViewById(R.id.ll_weixin).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		Screens.usable(ask);
		// Confirming must open the app once and close the dialog.
		ask.findViewById(R.id.btn_upgrade_confirm).performClick();
		assertEquals(opened + 1, WXAPIFactory.openWXAppCount);
		assertFalse(ask.isShowing());
	}
}
