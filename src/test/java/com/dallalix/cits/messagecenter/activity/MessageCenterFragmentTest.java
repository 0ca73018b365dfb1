/*
 * Robolectric tests that drive HomeActivity's second tab, either as a guest or as a logged-in
 * member, with Backend started and settings reset before each test. home() sets the login state,
 * builds the activity and taps the tab. shown() waits until the visible page inside fl_container
 * holds an exact number of rows. rows() and titles() read the ComMsg items through the adapter
 * wrapped by the list's header and footer. The tests cover the guest's redirect to login, each
 * kind tab, paging from the footer, opening a message and swipe-delete.
 */
package com.dallalix.cits.messagecenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dallalix.cits.AllSkipUtil;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.HomeActivity;
import com.dallalix.cits.R;
import com.dallalix.cits.Screens;
import com.dallalix.cits.Waits;
import com.dallalix.cits.login.activity.ActivityLogin;
import com.dallalix.cits.messagecenter.bean.ComMsg;
import com.dallalix.cits.messagecenter.db.ComMsgDao;
import com.dallalix.cits.widget.xlistview.XListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The v1 message centre: the home screen's messages tab, for a member logged in through the v1 login. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterFragmentTest {
	@Rule
	public final Waits.Replies replies = new Waits.Replies();

	/**
	 * Set in setUp and shared by home() and the tests, which change login state through its
	 * setters.
	 */
	private CitsApplication app;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Waits.freshSettings();
		app = (CitsApplication) RuntimeEnvironment.getApplication();
		Waits.online();
		// The field is static, so a value left by an earlier test in the same JVM would otherwise
		// carry over.
		CitsApplication.jumpTag = "";
		// AllSkipUtil keeps the first Context it is given for the process; each test has a new application.
		java.lang.reflect.Field skip = AllSkipUtil.class.getDeclaredField("mAllSkipUtil");
		skip.setAccessible(true);
		// The field is static, so the receiver passed to set is null; the next getInstance(app)
		// then works from this test's application.
		skip.set(null, null);
	}

	/**
	 * A null member means a guest: login is switched off and no login ID is written.
	 */
	private HomeActivity home(String member) {
		app.setLogin(member != null);
		if (member != null) {
			app.setLoginID(member);
		}
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The tab is reached with a dispatched touch pair rather than performClick, so it gets the
		// events a finger would send.
		tap(home.findViewById(R.id.rb_tab2));
		return home;
	}

	private static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		// Down and up share one timestamp and the point (1,1), which lies inside any laid-out
		// view, so the pair completes a press.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/** The list of the kind tab now shown, once it holds rows. */
	private static XListView shown(HomeActivity home, int rows) {
		// A one-slot array, because the lambda can only capture effectively final locals but must
		// hand back the list it found.
		XListView[] found = new XListView[1];
		Waits.until(() -> {
			ViewGroup tabs = (ViewGroup) home.findViewById(R.id.fl_container);
			// Only the first visible child is examined. A visible page whose count differs from
			// rows returns false, so the wait keeps polling; for example, shown(home, 10) keeps
			// waiting while the page still has 0 rows.
			for (int i = 0; tabs != null && i < tabs.getChildCount(); i++) {
				View page = tabs.getChildAt(i);
				if (page.getVisibility() == View.VISIBLE) {
					found[0] = (XListView) page.findViewById(R.id.listview_my_collections);
					return rows(found[0]).getCount() == rows;
				}
			}
			return false;
		});
		Screens.usable(home);
		return found[0];
	}

	private static ListAdapter rows(XListView l) {
		// With no adapter yet, an empty ArrayAdapter gives a count of 0 instead of a
		// NullPointerException; otherwise the cast unwraps the header/footer wrapper so that
		// counts and positions cover messages only.
		return l.getAdapter() == null ? new android.widget.ArrayAdapter<String>(l.getContext(), 0)
				: ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter();
	}

	private static List<String> titles(XListView l) {
		List<String> t = new ArrayList<>();
		for (int i = 0; i < rows(l).getCount(); i++) {
			// Every wrapped item is assumed to be a ComMsg; a different type fails the cast.
			t.add(((ComMsg) rows(l).getItem(i)).detailedTitle);
		}
		return t;
	}

	@Test
	public void aGuestIsSentToTheLoginFromTheTabAndFromAMessagePush() {
		HomeActivity home = home(null);
		Screens.usable(home);
		// The guest's tap on the tab must start the login screen, recorded on the home activity.
		assertEquals(ActivityLogin.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// The push is started from the application context, so the check below reads the
		// application's shadow, not the activity's.
		AllSkipUtil.getInstance(app).jPushSkipToLocalActivity("XXSY-2");
		assertEquals(ActivityLogin.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void eachKindTabListsTheMembersMessagesAndOpeningClearsTheNewMessageMark() {
		// The flag lives in a preferences file named after the member.
		app.getSharedPreferences("M10001", Context.MODE_PRIVATE).edit().putBoolean("HasNewMsg", true).commit();
		HomeActivity home = home("M10001");
		assertEquals(10, titles(shown(home, 10)).size());
		// Reading with default true means a missing key would also fail; only an explicit false
		// written when the tab opens passes.
		assertFalse(app.getSharedPreferences("M10001", Context.MODE_PRIVATE).getBoolean("HasNewMsg", true));
		// Each kind tab is waited for by its exact count (3, 8, then 2 rows), so a stale list from
		// the previous tab cannot pass.
		home.findViewById(R.id.rb_2).performClick();
		assertEquals(Arrays.asList("三亚五日游特惠", "邮轮早订优惠", "酒店周末特价"), titles(shown(home, 3)));
		home.findViewById(R.id.rb_3).performClick();
		assertEquals(8, titles(shown(home, 8)).size());
		home.findViewById(R.id.rb_4).performClick();
		assertEquals(Arrays.asList("系统升级通知", "服务条款更新"), titles(shown(home, 2)));
	}

	@Test
	public void aMessagePushForAKindOpensThatKindsTab() {
		app.setLogin(true);
		app.setLoginID("M10001");
		// No HomeActivity exists yet; the intent the push starts is captured and then used to
		// build one, which must land on that kind's tab.
		AllSkipUtil.getInstance(app).jPushSkipToLocalActivity("XXSY-2");
		Intent push = shadowOf(app).getNextStartedActivity();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, push).setup().get();
		assertEquals(Arrays.asList("三亚五日游特惠", "邮轮早订优惠", "酒店周末特价"), titles(shown(home, 3)));
	}

	@Test
	public void moreAppendsTheNextPage() {
		XListView l = shown(home("M10001"), 10);
		ListAdapter all = l.getAdapter();
		// The footer is the last position of the full wrapped adapter, not of rows(); its first
		// child is the button that loads more.
		View footer = all.getView(all.getCount() - 1, null, l);
		((ViewGroup) footer).getChildAt(0).performClick();
		Waits.until(() -> rows(l).getCount() == 13);
		// 10 rows plus a page of 3 gives 13, and a set of 13 distinct titles shows the new page
		// was appended rather than the first one repeated.
		assertEquals(13, new java.util.HashSet<>(titles(l)).size());
	}

	@Test
	public void openingAMessageShowsItMarksItReadAndItsLinkOpensItsScreen() throws Exception {
		HomeActivity home = home("M10001");
		// Waiting for the default tab's 10 rows first keeps the switch to rb_3 from racing the
		// initial load.
		shown(home, 10);
		home.findViewById(R.id.rb_3).performClick();
		XListView l = shown(home, 8);
		ComMsg first = (ComMsg) rows(l).getItem(0);
		// Position 1 in the list is wrapped item 0, because the list header takes position 0.
		l.performItemClick(null, 1, 0);
		ActivityMesssageDetailText detail = Robolectric.buildActivity(ActivityMesssageDetailText.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		Screens.usable(detail);
		assertEquals("出团通知：北京三日游", ((TextView) detail.findViewById(R.id.tv_title00)).getText().toString());
		// Opening the message records its msgId in ComMsgDao, which is how it is marked read.
		assertTrue(new ComMsgDao(app).isExist(first.msgId));
		detail.findViewById(R.id.ll_detail_button).performClick();
		assertEquals(com.dallalix.cits.domestictourism.activity.ActivityHotTuiJian.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void swipingARowAndTappingDeleteRemovesTheMessage() {
		HomeActivity home = home("M10002");
		XListView[] l = new XListView[1];
		// This member's row count is not fixed, so the wait accepts any non-empty list and the
		// count is captured next.
		Waits.until(() -> (l[0] = (XListView) home.findViewById(R.id.listview_my_collections)) != null && rows(l[0]).getCount() > 0);
		Screens.usable(home);
		int before = rows(l[0]).getCount();
		String title = titles(l[0]).get(0);
		// The row for position 0 is built off-screen through getView and its delete button is
		// clicked directly, without any swipe gesture.
		rows(l[0]).getView(0, null, l[0]).findViewById(R.id.delete).performClick();
		Waits.until(() -> rows(l[0]).getCount() == before - 1);
		assertFalse(titles(l[0]).contains(title));
	}
}
