/*
 * Checks the hot-picks screen when it is opened with no extras. Once the list's adapter holds four
 * entries, the first row should carry route 20000000012. Tapping a row should start the tour route
 * detail with that row's route id and a product type: 0 for the first row and 1 for the fourth.
 */
package com.dallalix.cits.domestictourism.activity;

import android.content.Intent;
import android.widget.ListView;

import com.dallalix.cits.R;
import com.dallalix.cits.Screens;
import com.dallalix.cits.Waits;
import com.dallalix.cits.domestictourism.entity.HotTuiJian;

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
public class ActivityHotTuiJianTest {
	@Rule
	public final Waits.Replies replies = new Waits.Replies();

	@Before
	public void setUp() {
		Backend.start();
		Waits.freshSettings();
	}

	@Test
	public void hotPicksListOutboundThenDomesticAndEachOpensItsTourDetail() {
		// MainFragment's tv_remen starts the screen with no extras.
		ActivityHotTuiJian hot = Robolectric.buildActivity(ActivityHotTuiJian.class,
				new Intent(RuntimeEnvironment.getApplication(), ActivityHotTuiJian.class)).setup().get();
		ListView list = hot.findViewById(R.id.listview_tourism_routeinfos);
		// The adapter is filled only after data comes back, so the count is polled rather than
		// read straight after setup.
		Waits.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		Screens.usable(hot);
		assertEquals("20000000012", ((HotTuiJian) list.getAdapter().getItem(0)).getRouteId());

		list.performItemClick(null, 0, 0);
		Intent outbound = shadowOf(hot).getNextStartedActivity();
		assertEquals(ActivityTourismRouteDetail.class.getName(), outbound.getComponent().getClassName());
		assertEquals("20000000012", outbound.getStringExtra("route_id"));
		assertEquals(0, outbound.getIntExtra("product_type", -1));

		// Row 3 is the last of the four and is a domestic tour, so its product_type is 1, against
		// 0 for the outbound row 0.
		list.performItemClick(null, 3, 3);
		Intent domestic = shadowOf(hot).getNextStartedActivity();
		assertEquals("10000000001", domestic.getStringExtra("route_id"));
		assertEquals(1, domestic.getIntExtra("product_type", -1));
	}
}
