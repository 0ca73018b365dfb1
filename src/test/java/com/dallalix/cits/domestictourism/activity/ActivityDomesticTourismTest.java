/*
 * Covers the tour list screen opened with tourismtype 1 (domestic) or 0 (outbound), along with its
 * search and detail screens. loaded waits until the list's adapter holds exactly n route ids with
 * none null, and returns them in adapter order. routeIds first unwraps a HeaderViewListAdapter, so
 * header rows are never counted. Each assertion therefore sees the list after its asynchronous
 * load has finished, whether that load followed opening, sorting, filtering or searching. A search
 * for an eleven-digit id skips the result list and starts a detail screen, whether it comes from
 * the button or the keyboard.
 */
package com.dallalix.cits.domestictourism.activity;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dallalix.cits.R;
import com.dallalix.cits.Screens;
import com.dallalix.cits.Waits;
import com.dallalix.cits.domestictourism.entity.TourismRouteInfo;
import com.dallalix.cits.freewalker.activity.ActivityFreeWalkerDetail;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityDomesticTourismTest {
	@Rule
	public final Waits.Replies replies = new Waits.Replies();

	@Before
	public void setUp() {
		Backend.start();
		Waits.freshSettings();
		// The home screen has made the settings before any tour screen (whose constructor reads them).
		com.dallalix.cits.util.SettingUtil.getInstance(RuntimeEnvironment.getApplication());
		Waits.online();
	}

	/** What MainFragment's domestic (1) and outbound (0) buttons open. */
	static ActivityDomesticTourism open(int tourismType) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDomesticTourism.class);
		intent.putExtra("tourismtype", tourismType);
		// An empty startCity is passed, the same value the test uses for every open.
		intent.putExtra("startCity", "");
		return Robolectric.buildActivity(ActivityDomesticTourism.class, intent).setup().get();
	}

	static List<String> routeIds(ListView list) {
		List<String> ids = new ArrayList<>();
		ListAdapter a = list.getAdapter();
		// With header views added, the list's adapter is a HeaderViewListAdapter, and the routes
		// sit in the adapter it wraps.
		if (a instanceof HeaderViewListAdapter) {
			a = ((HeaderViewListAdapter) a).getWrappedAdapter();
		}
		for (int i = 0; a != null && i < a.getCount(); i++) {
			ids.add(((TourismRouteInfo) a.getItem(i)).getRoute_id());
		}
		return ids;
	}

	static List<String> loaded(ListView list, int n) {
		// Rows whose route id is not set yet keep the wait going, even when the count already
		// matches.
		Waits.until(() -> routeIds(list).size() == n && !routeIds(list).contains(null));
		return routeIds(list);
	}

	@Test
	public void listsDomesticAndOutboundToursAndFiltersThemByPriceAndSort() {
		ActivityDomesticTourism outbound = open(0);
		ListView outList = outbound.findViewById(R.id.listview_tourism_routeinfos);
		assertEquals(List.of("20000000011", "20000000012", "36000000014", "20000000013"), loaded(outList, 4));
		Screens.usable(outbound);

		ActivityDomesticTourism domestic = open(1);
		ListView list = domestic.findViewById(R.id.listview_tourism_routeinfos);
		assertEquals(List.of("10000000001", "10000000002", "36000000004", "10000000003"), loaded(list, 4));
		Screens.usable(domestic);

		domestic.findViewById(R.id.zhpx).performClick();
		Screens.usable(domestic);
		// The sort choice reorders the same four routes and keeps all of them.
		domestic.findViewById(R.id.jgdg).performClick(); // price, low to high
		assertEquals(List.of("10000000003", "36000000004", "10000000002", "10000000001"), loaded(list, 4));

		domestic.findViewById(R.id.shaixuan).performClick();
		domestic.findViewById(R.id.price_range).performClick();
		Screens.usable(domestic);
		ListView ranges = domestic.findViewById(R.id.list);
		ranges.performItemClick(null, 2, 2); // 2001-5000
		domestic.findViewById(R.id.okshaixuan).performClick();
		assertEquals(List.of("36000000004", "10000000002", "10000000001"), loaded(list, 3));

		// after the price tab, the trip-days tab offers its own options again; both filters apply
		domestic.findViewById(R.id.shaixuan).performClick();
		domestic.findViewById(R.id.tourist_date).performClick();
		// The same option list view serves the second tab, so ranges is reused. Position 1 here
		// counts within the days options, not the price options.
		ranges.performItemClick(null, 1, 1); // 1-5 days
		domestic.findViewById(R.id.okshaixuan).performClick();
		assertEquals(List.of("36000000004", "10000000002"), loaded(list, 2));
	}

	@Test
	public void searchListsMatchingToursThenRecommendationsAndAnElevenDigitIdOpensTheDetail() {
		ActivityDomesticTourism home = open(1);
		android.widget.EditText box = home.findViewById(R.id.edittext_tourism_search);
		box.setText("三亚");
		home.findViewById(R.id.btn_tourism_search).performClick();
		Intent search = shadowOf(home).getNextStartedActivity();
		assertEquals(ActivityTourismSearchRouteList.class.getName(), search.getComponent().getClassName());

		ActivityTourismSearchRouteList list = Robolectric.buildActivity(ActivityTourismSearchRouteList.class, search).setup().get();
		ListView routes = list.findViewById(R.id.listview_tourism_routeinfos);
		// the two matches (sent ascending), then the four domestic recommendations the short first page asks for
		assertEquals(List.of("36000000004", "10000000002", "10000000001", "10000000002", "36000000004", "10000000003"),
				loaded(routes, 6));
		Screens.usable(list);

		// An eleven-digit id skips the search list and starts the route detail screen with that id
		// as route_id.
		box.setText("20000000013");
		home.findViewById(R.id.btn_tourism_search).performClick();
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(ActivityTourismRouteDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals("20000000013", detail.getStringExtra("route_id"));

		// the keyboard's search key opens a free-walker package's own detail, as the button does
		box.setText("36000000004");
		box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		assertEquals(com.dallalix.cits.freewalker.activity.ActivityFreeWalkerDetail.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theOutboundFreeWalkerPackageOpensItsFilledDetail() {
		ActivityDomesticTourism outbound = open(0);
		ListView list = outbound.findViewById(R.id.listview_tourism_routeinfos);
		int row = loaded(list, 4).indexOf("36000000014") + 2; // after the two header views
		list.performItemClick(null, row, row);
		Intent open = shadowOf(outbound).getNextStartedActivity();
		assertEquals(ActivityFreeWalkerDetail.class.getName(), open.getComponent().getClassName());
		ActivityFreeWalkerDetail detail = Robolectric.buildActivity(ActivityFreeWalkerDetail.class, open).setup().get();
		// The detail counts as filled once its reserve button is enabled and it shows two journey
		// rows.
		Waits.until(() -> detail.findViewById(R.id.btn_reserve).isEnabled()
				&& ((android.view.ViewGroup) detail.findViewById(R.id.ll_journey_list)).getChildCount() == 2);
		String name = ((android.widget.TextView) detail.findViewById(R.id.txt_route_info_teamname)).getText().toString();
		assertEquals("【确认团】普吉岛自由行6日", name);
		Screens.usable(detail);
	}
}
