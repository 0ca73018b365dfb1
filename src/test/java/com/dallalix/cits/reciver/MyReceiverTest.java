/*
 * Drives push-notification broadcasts through the app under Robolectric and checks where each one
 * leads. push() wraps a tag in the extra's JSON, sends it as a broadcast in the app's package
 * category and drains the main looper. Each test then reads the activity the app started, or the
 * state of a live home screen. logIn() sets member state on the CitsApplication singleton, so it
 * must run before any push whose routing should depend on it. setUp clears a static singleton
 * before every test so that no test sees an instance left by another.
 */
package com.dallalix.cits.reciver;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;

import com.dallalix.cits.AllSkipUtil;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.HomeActivity;
import com.dallalix.cits.R;
import com.dallalix.cits.Screens;
import com.dallalix.cits.Waits;
import com.dallalix.cits.login.activity.ActivityLogin;
import com.dallalix.cits.messagecenter.activity.ActivityMesssageDetailUrl;
import com.dallalix.cits.messagecenter.bean.ComMsg;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
	@Rule
	public final Waits.Replies replies = new Waits.Replies();

	private Application app;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Waits.freshSettings();
		app = RuntimeEnvironment.getApplication();
		// AllSkipUtil's static instance is nulled through reflection so that a value built during
		// an earlier test cannot carry into this one. setAccessible lets the write reach a
		// non-public field, and the first null passed to set() is the target object, which a
		// static field ignores.
		java.lang.reflect.Field f = AllSkipUtil.class.getDeclaredField("mAllSkipUtil");
		f.setAccessible(true);
		f.set(null, null);
	}

	/**
	 * The tag is pasted into the JSON unescaped, so it must hold no double quote or backslash;
	 * "XXSY-2" becomes {"nu":"XXSY-2"}. Idling the main looper delivers the broadcast and runs
	 * whatever it posts, so the started activity or changed view is ready when push() returns.
	 */
	private void push(String action, String tag) {
		Intent push = new Intent(action);
		push.addCategory(app.getPackageName());
		push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"nu\":\"" + tag + "\"}");
		app.sendBroadcast(push);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The login ID is also the name of the preferences file that the last test reads, so the two
	 * must match.
	 */
	private void logIn() {
		CitsApplication.getInstance().setLoginID("M1001");
		CitsApplication.getInstance().setLogin(true);
	}

	@Test
	public void anOpenedPushTagOpensHomeOnTheTagsTab() {
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "GDSY");
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());

		// The screen is built from the started intent, so the intent's extras, not defaults,
		// decide which tab is checked.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, opened).setup().get();
		Screens.usable(home);
		assertEquals(R.id.rb_tab3, ((RadioGroup) home.findViewById(R.id.rg_menu)).getCheckedRadioButtonId());
		assertTrue(home.moreFragment.isVisible());
		assertFalse(home.mainFragment.isVisible());
	}

	@Test
	public void theMessagesTagOpensTheMessagesTabForAMemberAndTheLoginForAGuest() {
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "XXSY-2");
		// Before logIn() runs, the push is expected to go to the login screen, carrying the raw
		// tag in "str".
		Intent guest = shadowOf(app).getNextStartedActivity();
		assertEquals(ActivityLogin.class.getName(), guest.getComponent().getClassName());
		assertEquals("XXSY-2", guest.getStringExtra("str"));

		logIn();
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "XXSY-2");
		Intent member = shadowOf(app).getNextStartedActivity();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, member).setup().get();
		Screens.usable(home);
		assertEquals(R.id.rb_tab2, ((RadioGroup) home.findViewById(R.id.rg_menu)).getCheckedRadioButtonId());
		assertTrue(home.messageCenterFragment.isVisible());

		// a bare tag, with no section after it, opens the messages at the first section
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "XXSY");
		assertEquals("0", shadowOf(app).getNextStartedActivity().getStringExtra("section"));
	}

	@Test
	public void anOpenedPushWithASecureAddressOpensThatPage() {
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "https://m.travelnet.example/visa.htm");
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(ActivityMesssageDetailUrl.class.getName(), opened.getComponent().getClassName());
		assertEquals("https://m.travelnet.example/visa.htm", ((ComMsg) opened.getSerializableExtra("ComMsg")).durl);
	}

	@Test
	public void aPushReceivedWhileAMemberIsLoggedInShowsTheUnreadDotAndOpeningItHidesIt() {
		logIn();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Screens.usable(home);
		View dot = home.findViewById(R.id.tv_unread_msg_count);
		assertEquals(View.INVISIBLE, dot.getVisibility());

		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "YJSY");
		assertEquals(View.VISIBLE, dot.getVisibility());
		// Each default is the opposite of the expected value (false here, true at the later
		// check), so a missing key fails the assertion instead of passing it.
		assertTrue(app.getSharedPreferences("M1001", Context.MODE_PRIVATE).getBoolean("HasNewMsg", false));

		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "YJSY");
		assertEquals(View.INVISIBLE, dot.getVisibility());
		assertFalse(app.getSharedPreferences("M1001", Context.MODE_PRIVATE).getBoolean("HasNewMsg", true));
	}
}
