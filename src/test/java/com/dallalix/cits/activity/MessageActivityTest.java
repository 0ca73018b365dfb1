/*
 * Opens MessageActivity as a logged-in member and checks its message tabs. Each tab's list loads
 * from the Backend, pulling up appends a page, a row opens its details, and a confirmed long press
 * deletes a message. The tab helper selects a page on the ViewPager and waits for that fragment's
 * view and an adapter with the expected row count. It then checks layout before the list is used.
 * The member id is written to preferences before the activity is built, and the delete test uses a
 * different member.
 */
package com.dallalix.cits.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.Screens;
import com.dallalix.cits.Waits;
import com.dallalix.cits.bean.MessageBranchBean;
import com.dallalix.cits.fragment.MessageBranchFragment;
import com.dallalix.cits.util.SettingUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The v2 message screens, opened as the H5 shell's plugin opens them, for a member logged in there. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
	@Rule
	public final Waits.Replies replies = new Waits.Replies();

	private Context app;

	@Before
	public void setUp() {
		Backend.start();
		Waits.freshSettings();
		app = RuntimeEnvironment.getApplication();
		Waits.online();
		// Login state and the Wi-Fi connection are set before any screen is built.
		SettingUtil.getInstance(app).putLoginState(true);
	}

	private MessageActivity open(String member, Intent intent) {
		SettingUtil.getInstance(app).putString("loginId", member);
		return Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
	}

	private static ViewPager pager(MessageActivity a) {
		return (ViewPager) a.findViewById(R.id.frag_msg_vp);
	}

	/** Shows a tab as a tap on it does and waits for its first page. */
	private static PullToRefreshListView tab(MessageActivity a, int index, int rows) {
		pager(a).setCurrentItem(index);
		Fragment f = ((android.support.v4.app.FragmentPagerAdapter) pager(a).getAdapter()).getItem(index);
		// The wait needs the exact row count, not just some rows, so a partly loaded page does not
		// pass. The layout check follows once the rows are in.
		Waits.until(() -> f.getView() != null && adapter(list(f)) != null && adapter(list(f)).getCount() == rows);
		Screens.usable(a);
		return list(f);
	}

	private static PullToRefreshListView list(Fragment f) {
		return (PullToRefreshListView) f.getView().findViewById(R.id.frag_msg_branch_listview);
	}

	private static ListAdapter adapter(PullToRefreshListView l) {
		// The rows belong to the wrapper's refreshable ListView, so the adapter is read from
		// there.
		return l.getRefreshableView().getAdapter();
	}

	private static List<String> titles(PullToRefreshListView l) {
		List<String> t = new ArrayList<>();
		for (int i = 0; i < adapter(l).getCount(); i++) {
			// Each item is cast to ComMsg, so an adapter that holds another type fails here.
			t.add(((MessageBranchBean.ComMsg) adapter(l).getItem(i)).getDetailedTitle());
		}
		return t;
	}

	@Test
	public void eachTabListsTheMembersMessagesOfItsKind() {
		MessageActivity a = open("M10001", new Intent(app, MessageActivity.class));
		// The four tabs must hold 10, 3, 7 and 3 rows. Tabs 1 and 3 are also checked for title
		// order.
		assertEquals(10, titles(tab(a, 0, 10)).size());
		assertEquals(Arrays.asList("三亚五日游特惠", "邮轮早订优惠", "酒店周末特价"), titles(tab(a, 1, 3)));
		assertEquals(7, titles(tab(a, 2, 7)).size());
		assertEquals(Arrays.asList("系统升级通知", "账户安全提醒", "服务条款更新"), titles(tab(a, 3, 3)));
	}

	@Test
	public void pullingUpAppendsTheNextPageOnceAndThenStops() {
		MessageActivity a = open("M10001", new Intent(app, MessageActivity.class));
		PullToRefreshListView l = tab(a, 0, 10);
		MessageBranchFragment f = (MessageBranchFragment) ((android.support.v4.app.FragmentPagerAdapter) pager(a).getAdapter()).getItem(0);
		// Calling onPullUpToRefresh directly asks for the next page. The 10 rows become 13 with
		// distinct titles, so no row is repeated. The mode then falls back to pull-from-start, so
		// no further page is asked for.
		f.onPullUpToRefresh(l);
		Waits.until(() -> adapter(l).getCount() > 10);
		List<String> t = titles(l);
		assertEquals(13, t.size());
		assertEquals(13, new java.util.HashSet<>(t).size());
		assertEquals("订单已确认", t.get(12));
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, l.getMode());
	}

	@Test
	public void openingAMessageShowsItAndItsLinkLeadsToItsTab() {
		MessageActivity a = open("M10001", new Intent(app, MessageActivity.class));
		PullToRefreshListView l = tab(a, 1, 3);
		// A row view is made from the adapter with no view to reuse and then clicked, which starts
		// the details screen.
		adapter(l).getView(0, null, l.getRefreshableView()).performClick();
		Intent details = shadowOf(a).getNextStartedActivity();
		MessageDetailsActivity d = Robolectric.buildActivity(MessageDetailsActivity.class, details).setup().get();
		Screens.usable(d);
		assertEquals("我的特惠", ((TextView) d.findViewById(R.id.title_mian_text)).getText().toString());
		assertEquals("三亚五日游特惠", ((TextView) d.findViewById(R.id.act_message_details_title)).getText().toString());
		assertEquals("会员专享：三亚五日游立减500元。", ((TextView) d.findViewById(R.id.act_message_details_content)).getText().toString());

		// The details screen's link starts MessageActivity again, and the new activity opens on
		// tab 1, the tab the message came from.
		d.findViewById(R.id.act_message_details_next).performClick();
		Intent next = shadowOf(d).getNextStartedActivity();
		assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, pager(Robolectric.buildActivity(MessageActivity.class, next).setup().get()).getCurrentItem());
	}

	@Test
	public void deletingAMessageAfterConfirmingReloadsTheListWithoutIt() {
		MessageActivity a = open("M10002", new Intent(app, MessageActivity.class));
		// The first tab's count is taken from whatever its first page held. The test only needs
		// one row fewer after the delete.
		PullToRefreshListView l = tab(a, 0, adapterCountOf(a));
		int before = adapter(l).getCount();
		String title = titles(l).get(0);
		// A long press raises the confirmation dialog. After its positive button, the test waits
		// for the reloaded list to hold one row fewer, with no row carrying the deleted title.
		adapter(l).getView(0, null, l.getRefreshableView()).performLongClick();
		Screens.usable(ShadowAlertDialog.getLatestDialog());
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Waits.until(() -> adapter(l).getCount() == before - 1);
		assertFalse(titles(l).contains(title));
	}

	private static int adapterCountOf(MessageActivity a) {
		Fragment f = ((android.support.v4.app.FragmentPagerAdapter) pager(a).getAdapter()).getItem(0);
		// Waits for any non-zero count rather than a fixed one, then returns it.
		Waits.until(() -> f.getView() != null && adapter(list(f)) != null && adapter(list(f)).getCount() > 0);
		return adapter(list(f)).getCount();
	}
}
