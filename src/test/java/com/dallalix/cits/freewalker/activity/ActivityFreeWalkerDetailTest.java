/*
 * Tests the free-walker package detail screen, opened with the extras a tour list row sends. open
 * builds the screen and waits until its reserve button is enabled and two journey entries are
 * listed. The tests then follow the traffic, hotel and cost pages, and the start-date and
 * traveller-count page on to the order screen. Each page is built by Robolectric from the intent
 * the detail screen started.
 */
package com.dallalix.cits.freewalker.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dallalix.cits.R;
import com.dallalix.cits.Screens;
import com.dallalix.cits.Waits;
import com.dallalix.cits.freewalker.entity.FreeWalkerDetailInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerDetailStartDateInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityFreeWalkerDetailTest {
	@Rule
	public final Waits.Replies replies = new Waits.Replies();

	@Before
	public void setUp() {
		Backend.start();
		Waits.freshSettings();
		// getInstance is called with the application context before any activity calls it with its
		// own.
		com.dallalix.cits.util.SettingUtil.getInstance(RuntimeEnvironment.getApplication());
	}

	/** What a tour list's "ST" row opens (ActivitySkipUtil.skipToFreeWalkerDetail). */
	static ActivityFreeWalkerDetail open() {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityFreeWalkerDetail.class);
		open.putExtra("product_id", "36000000004");
		// start_date is empty, the same as from a list row that names no date.
		open.putExtra("start_date", "");
		open.putExtra("tourismType", 1);
		open.putExtra("fromCollect", false);
		ActivityFreeWalkerDetail detail = Robolectric.buildActivity(ActivityFreeWalkerDetail.class, open).setup().get();
		// Both conditions must hold before any test clicks, so no test acts on a detail that is
		// only partly filled.
		Waits.until(() -> detail.findViewById(R.id.btn_reserve).isEnabled()
				&& ((ViewGroup) detail.findViewById(R.id.ll_journey_list)).getChildCount() == 2);
		return detail;
	}

	@Test
	public void aPackageShowsItsTrafficHotelAndCostPages() {
		ActivityFreeWalkerDetail detail = open();
		Screens.usable(detail);

		detail.findViewById(R.id.traffic_infor_container).performClick();
		// getNextStartedActivity removes each start from the queue, so the three page clicks are
		// read back in order with nothing left over.
		Intent traffic = shadowOf(detail).getNextStartedActivity();
		ActivityFreeWalkerTrafficInfor trafficPage = Robolectric.buildActivity(ActivityFreeWalkerTrafficInfor.class, traffic).setup().get();
		// two traffic groups: two cards with a spacer between them
		Waits.until(() -> ((ViewGroup) trafficPage.findViewById(R.id.traffic_reco_container)).getChildCount() == 3);
		Screens.usable(trafficPage);

		detail.findViewById(R.id.hotel_infor_container).performClick();
		Intent hotel = shadowOf(detail).getNextStartedActivity();
		ActivityFreeWalkerHotelInfor hotelPage = Robolectric.buildActivity(ActivityFreeWalkerHotelInfor.class, hotel).setup().get();
		// The wait is for two rows, one for each hotel in the package.
		Waits.until(() -> ((ListView) hotelPage.findViewById(R.id.listview_hotels)).getAdapter().getCount() == 2);
		Screens.usable(hotelPage);

		detail.findViewById(R.id.ll_inland_cost_info).performClick();
		Intent cost = shadowOf(detail).getNextStartedActivity();
		// The cost page gets its texts as extras taken from the loaded detail.
		assertEquals("往返机票、4晚酒店", cost.getStringExtra("cost_include"));
		assertEquals("个人消费", cost.getStringExtra("cost_no_include"));
		Screens.usable(Robolectric.buildActivity(ActivityFreeWalkerCostInfo.class, cost).setup().get());
	}

	@Test
	public void aDateAndTwoAdultsWithAChildGoToTheOrder() {
		// The login flag lives on the application singleton and is set before the detail screen is
		// built.
		com.dallalix.cits.CitsApplication.getInstance().setLogin(true);
		ActivityFreeWalkerDetail detail = open();
		detail.findViewById(R.id.ll_time).performClick();
		Intent choose = shadowOf(detail).getNextStartedActivity();
		ActivityFreeWalkerChooseStartDate page = Robolectric.buildActivity(ActivityFreeWalkerChooseStartDate.class, choose).setup().get();
		// The date sent below is taken from the detail passed to the page, so it is one of the
		// dates the page lists.
		FreeWalkerDetailInfo info = (FreeWalkerDetailInfo) choose.getSerializableExtra("freeWalkerDetailInfo");
		Intent pick = new Intent("action_change_date"); // what a tap on the second date's day sends
		pick.putExtra("FreeWalkerDetailStartDateInfo", (FreeWalkerDetailStartDateInfo) info.getDateList().get(1));
		// The broadcast is sent from the page itself, and its own receiver takes it as the tapped
		// day.
		page.sendBroadcast(pick);
		Waits.until(() -> true);
		Screens.usable(page);
		ViewGroup adults = page.findViewById(R.id.nsd_left);
		ViewGroup children = page.findViewById(R.id.nsd_right);
		adults.getChildAt(3).performClick(); // "+" (one adult is preset)
		// Both counters share one layout, so child 3 is the plus control here too. With no child
		// preset, one press gives 1.
		children.getChildAt(3).performClick();
		page.findViewById(R.id.btn_order).performClick();
		Intent order = shadowOf(page).getNextStartedActivity();
		assertEquals(ActivityFreeWalkerOrder.class.getName(), order.getComponent().getClassName());
		// One preset adult plus one press gives 2 adults.
		assertEquals(2, order.getIntExtra("adult_num", 0));
		assertEquals(1, order.getIntExtra("child_num", 0));
		assertEquals(info.getDateList().get(1).getStart_date(),
				((FreeWalkerDetailStartDateInfo) order.getSerializableExtra("freeWalkerDetailStartDateInfo")).getStart_date());
	}
}
