/*
 * Drives CustomMainPlugin through the plugin manager's exec, the entry the page's bridge uses,
 * against a MainActivity that Robolectric builds for each test. Before each test, setUp starts
 * Backend and resets the settings and online state. Each test then reads the outcome from four
 * places: the returned CallbackContext, the next activity intent the activity started, the last
 * URL the WebView loaded, and the static fields of JPushInterface and ShareSDK. The tap helper
 * replays a button's onclick from the bundled index page, so the page's own arguments are tested.
 * Effects that arrive later are awaited with Waits.until.
 */
package org.apache.cordova;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.Waits;
import com.dallalix.cits.activity.MainActivity;
import com.dallalix.cits.constant.Constant;
import com.dallalix.cits.travemark.activity.YjLocActivity;
import com.dallalix.cits.travemark.bean.DayBean;
import com.dallalix.cits.travemark.bean.LXQListBean;
import com.dallalix.cits.travemark.bean.YjNoteBean;
import com.dallalix.cits.util.SettingUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;
import standin.Backend;
import standin.TravelNotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The H5 page's calls into CustomMainPlugin, made as Cordova's bridge makes them. */
@RunWith(RobolectricTestRunner.class)
public class CustomMainPluginTest {
	@Rule
	public final Waits.Replies replies = new Waits.Replies();

	/**
	 * Argument array for getUserRegisterInfo: one object holding the user under the key
	 * "uesrRegisterName". Its loginId M10001 is the value later compared with getLoginID, the
	 * JPush alias and the reported device.
	 */
	private static final String LOGIN = "[{\"uesrRegisterName\":{\"loginId\":\"M10001\",\"user_name\":\"zhangsan\","
			+ "\"loginToken\":\"tk1\",\"mobile\":\"13800138000\",\"true_name\":\"张三\"}}]";
	private MainActivity main;

	@Before
	public void setUp() {
		Backend.start();
		Waits.freshSettings();
		Context app = RuntimeEnvironment.getApplication();
		Waits.online();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Every call goes to the "CustomMainPlugin" service with the fixed callback id "cb1". The
	 * returned context is what tests read through isOk, getLastMessage and isFinished.
	 */
	private CallbackContext exec(String action, String args) {
		return main.getPluginManager().exec("CustomMainPlugin", action, args, "cb1");
	}

	/** Taps the page's button with this label: the call its onclick makes through the page's script. */
	private CallbackContext tap(String label) throws Exception {
		String page = new String(main.getAssets().open("www/index.htm").readAllBytes(), "UTF-8");
		// Group 1 is the onclick function, group 2 its first quoted word argument, and group 3 the
		// optional rest. For markup like onclick="call('quitApp', [])">Label</button>, the groups
		// are "call", "quitApp" and "[]". The label is inserted unescaped, so any regex characters
		// in it change the pattern.
		Matcher m = Pattern.compile("onclick=\"(\\w+)\\('(\\w+)'(?:, (.*))?\\)\">" + label + "</button>").matcher(page);
		assertTrue(label, m.find());
		// A "call" button runs group 2 as the action with group 3 as its JSON argument array, so
		// such a button must have a third argument. Any other function is treated as a skip-path
		// jump. For example, go('travelNotesList', {"a":"b"}) becomes pageTableSelectIndex with
		// [{"a":"b","skipPathType":"travelNotesList"}].
		if ("call".equals(m.group(1))) {
			return exec(m.group(2), new JSONArray(m.group(3)).toString());
		}
		JSONObject arg = m.group(3) == null ? new JSONObject() : new JSONObject(m.group(3));
		return exec("pageTableSelectIndex", new JSONArray().put(arg.put("skipPathType", m.group(2))).toString());
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each call sees the next start, or
	 * null when nothing was started. Tests use null to prove that no screen opened.
	 */
	private Intent next() {
		return shadowOf(main).getNextStartedActivity();
	}

	private String lastJs() {
		// The main looper is idled first so that loads already posted to the WebView have run
		// before its last URL is read. This is how JavaScript sent back to the page, such as
		// member_login, is observed.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf((WebView) main.appView.getView()).getLastLoadedUrl();
	}

	@Test
	public void anH5LoginIsSeenByTheAppReportsTheDeviceAndSetsTheAliasAndALogoutClearsIt() throws Exception {
		CallbackContext login = exec("getUserRegisterInfo", LOGIN);
		assertTrue(login.isOk());
		// Key order in a JSONObject's string is not fixed. Comparing the length and then checking
		// the key with contains verifies the reply without depending on order.
		assertEquals("{\"showImage\":\"YES\",\"resultStatus\":\"succeed\"}".length(), login.getLastMessage().length());
		assertTrue(login.getLastMessage().contains("\"showImage\":\"YES\""));
		assertTrue(CitsApplication.getInstance().isLogin());
		assertEquals("M10001", CitsApplication.getInstance().getLoginID());
		// The alias and the device report are not set synchronously with the reply, so the test
		// polls until both the JPush alias and a device entry for M10001 on android are present.
		Waits.until(() -> "M10001".equals(JPushInterface.alias) && TravelNotes.devices.stream()
				.anyMatch(d -> "M10001".equals(d.get("loginId").getAsString())
						&& "android".equals(d.get("deviceType").getAsString())));

		// The saved gprs_wifi_picture setting is set to true before the page's login-info button
		// is replayed. The reply is then expected to say showImage NO and to clear the login, the
		// login id and the alias.
		SettingUtil.getInstance(main).putBoolean("gprs_wifi_picture", true);
		CallbackContext logout = tap("登录信息");
		assertTrue(logout.getLastMessage().contains("\"showImage\":\"NO\""));
		assertFalse(CitsApplication.getInstance().isLogin());
		assertEquals("", CitsApplication.getInstance().getLoginID());
		assertEquals("", JPushInterface.alias);
	}

	@Test
	public void eachSkipPathOpensItsScreenAndMessagesAskForALoginFirst() {
		// Before any login, the message path starts no activity and instead loads JavaScript
		// containing member_login.
		exec("pageTableSelectIndex", "[{\"skipPathType\":\"userMessagePath\"}]");
		assertNull(next());
		assertTrue(lastJs().contains("member_login"));
		exec("getUserRegisterInfo", LOGIN);
		String[][] paths = {
				{"userMessagePath", "com.dallalix.cits.activity.MessageActivity"},
				{"exchangeRate", "com.dallalix.cits.activity.ExchangeRateAccount"},
				{"luggagePack", "com.dallalix.cits.activity.PacketCollect"},
				{"shakePath", "com.dallalix.cits.activity.ShakeActivity"},
				{"addTravelNotes", "com.dallalix.cits.travemark.activity.ChoosePublishActivity"},
				{"travelNotesList", "com.dallalix.cits.travemark.activity.YjLocActivity"}};
		for (String[] p : paths) {
			// Every entry carries travelNotesListType, but only the travelNotesList screen is
			// checked for passing it on.
			exec("pageTableSelectIndex", "[{\"skipPathType\":\"" + p[0] + "\",\"travelNotesListType\":\"travelAround\"}]");
			Intent intent = next();
			assertEquals(p[0], p[1], intent.getComponent().getClassName());
			if (p[0].equals("travelNotesList")) {
				assertEquals("travelAround", intent.getStringExtra("travelNotesListType"));
			}
		}
		// userMorePath is expected to start no activity, even when logged in.
		exec("pageTableSelectIndex", "[{\"skipPathType\":\"userMorePath\"}]");
		assertNull(next());
	}

	@Test
	public void thePagesNotesButtonOpensTheListOnItsNotesTab() throws Exception {
		tap("游记");
		// The list screen is built from the intent the button started, so its extras reach it.
		// Page index 1 of the vp ViewPager is the second tab.
		YjLocActivity list = Robolectric.buildActivity(YjLocActivity.class, next()).setup().get();
		assertEquals(1, ((ViewPager) list.findViewById(R.id.vp)).getCurrentItem());
	}

	@Test
	public void editingAnEssayFetchesItAndOpensTheEditorOfItsType() {
		exec("pageTableSelectIndex", "[{\"skipPathType\":\"travelNotesEdit\",\"essayId\":\"E9001\",\"essayType\":\"YJ\"}]");
		// The essay is fetched before the editor opens, so the test waits with
		// peekNextStartedActivity. Peeking does not remove the intent, and next() then takes it.
		Waits.until(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent yj = next();
		assertEquals("com.dallalix.cits.travemark.activity.YjPublishActivity", yj.getComponent().getClassName());
		assertTrue(yj.getBooleanExtra("isUpdateYj", false));
		YjNoteBean note = (YjNoteBean) yj.getSerializableExtra("YJVIEW");
		assertEquals("E9001", note.id);
		assertEquals(2, note.routeTripList.size());
		DayBean day1 = note.routeTripList.get(0);
		assertEquals("2026-10-02", day1.date);
		assertEquals("杭州", day1.cityList.get(0).arriveCityName);
		assertEquals(2, day1.cityList.get(0).tempBeans.size());
		assertEquals("2", note.routeTripList.get(1).cityList.get(0).tempBeans.get(0).dayInfo);

		exec("pageTableSelectIndex", "[{\"skipPathType\":\"travelNotesEdit\",\"essayId\":\"E9002\",\"essayType\":\"LXQ\"}]");
		Waits.until(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent lxq = next();
		assertEquals("com.dallalix.cits.travemark.activity.ReleaseSituationActivity", lxq.getComponent().getClassName());
		assertEquals("1", lxq.getStringExtra("ISPULIC"));
		assertEquals("拙政园的秋天", ((LXQListBean) lxq.getSerializableExtra("VIEW_LXQ")).tempBean.get(0).context);

		// The test expects no essay to exist for E0000. The reply is then a custom toast whose
		// text sits in custom_toast_text, and no editor is started.
		exec("pageTableSelectIndex", "[{\"skipPathType\":\"travelNotesEdit\",\"essayId\":\"E0000\",\"essayType\":\"YJ\"}]");
		Waits.until(() -> ShadowToast.getLatestToast() != null);
		assertEquals("此篇游记不存在", ((TextView) ShadowToast.getLatestToast().getView()
				.findViewById(R.id.custom_toast_text)).getText().toString());
		assertNull(next());
	}

	@Test
	public void quitAppClosesTheMainScreen() {
		exec("quitApp", "[]");
		// isFinishing is true once finish() has been called, even before Robolectric destroys the
		// activity.
		assertTrue(main.isFinishing());
	}

	@Test
	public void sharingReachesEachOfTheFivePlatformsAndAWrongArgumentCountSharesNothing() {
		// Pairs of the page's share-type argument and the ShareSDK platform name that the plugin
		// is expected to pick for it.
		String[][] platforms = {{"SSDKPlatformSubTypeWechatSession", "Wechat"},
				{"SSDKPlatformSubTypeWechatTimeline", "WechatMoments"}, {"SSDKPlatformTypeSinaWeibo", "SinaWeibo"},
				{"SSDKPlatformSubTypeQQFriend", "QQ"}, {"SSDKPlatformSubTypeQZone", "QZone"}};
		for (String[] p : platforms) {
			CallbackContext cb = exec("sharePlatformsPassPlug",
					"[\"看看这篇游记\",\"http://file.travelnet.example/t.png\",\"http://m.travelnet.example/n/1\",\"西湖两日\",\"" + p[0] + "\"]");
			assertEquals("分享成功", cb.getLastMessage());
			assertEquals(p[1], ShareSDK.lastPlatformName);
			assertEquals("http://m.travelnet.example/n/1", ShareSDK.lastShared.url);
		}
		// Clearing the last share first stops a share left from the loop from failing the
		// assertNull below.
		ShareSDK.lastShared = null;
		// Only four arguments are passed where the loop passed five, so the callback must stay
		// unfinished and nothing may be shared.
		CallbackContext wrong = exec("sharePlatformsPassPlug", "[\"看看\",\"t.png\",\"http://m.travelnet.example/n/1\",\"QQ\"]");
		assertFalse(wrong.isFinished());
		assertNull(ShareSDK.lastShared);
	}

	@Test
	public void eachDiscoverOptionOpensItsScreenAndReferrersNeedALogin() {
		String[][] options = {
				{"LocalServeNetwork", "com.dallalix.cits.outlineservice.activity.ActivityRetailSales"},
				{"CommonProblem", "com.dallalix.cits.more.ActivityMoreCommonProblems"},
				{"Sweep", "com.dallalix.cits.capture.CaptureActivity"},
				{"AboutOurselves", "com.dallalix.cits.activity.AboutUsActivity"},
				{"NewFunctionIntroduce", "com.dallalix.cits.activity.GuideActivity"},
				{"UserSettingUp", "com.dallalix.cits.activity.SettingsActivity"}};
		for (String[] o : options) {
			exec("pageDiscoverOptions", "[\"" + o[0] + "\"]");
			assertEquals(o[0], o[1], next().getComponent().getClassName());
		}
		// One of the options above is expected to have left Constant.IS_MORE set.
		assertTrue(Constant.IS_MORE);
		// Before login, RecommendedPerson behaves like the message path: no screen opens and
		// member_login is sent to the page. After a login it opens the referrer list.
		exec("pageDiscoverOptions", "[\"RecommendedPerson\"]");
		assertNull(next());
		assertTrue(lastJs().contains("member_login"));
		exec("getUserRegisterInfo", LOGIN);
		exec("pageDiscoverOptions", "[\"RecommendedPerson\"]");
		assertEquals("com.dallalix.cits.activity.MyRefereesActivity", next().getComponent().getClassName());
	}

	@Test
	public void anUnknownActionAnswersThePluginError() {
		// An action the plugin does not know is answered with an error result carrying this
		// message, not left unanswered.
		CallbackContext cb = exec("noSuchAction", "[]");
		assertFalse(cb.isOk());
		assertEquals("插件调用失败", cb.getLastMessage());
	}
}
