/*
 * Robolectric tests of the home screen's MainFragment against Backend. They check that the served
 * ad pagers and recommendation list fill in and each entry opens the right screen with the right
 * extras. They also check that each module button starts its activity, and that the version check
 * offers an update only once per process. setUp starts Backend, resets settings through Waits, and
 * clears static state that would otherwise carry over between tests. Network results arrive
 * asynchronously, so the tests wait with Waits.until before using views.
 */
package com.dallalix.cits;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dallalix.cits.activity.WebActivity;
import com.dallalix.cits.domestictourism.activity.ActivityDomesticTourism;
import com.dallalix.cits.domestictourism.activity.ActivityTourismRouteDetail;
import com.dallalix.cits.freewalker.activity.ActivityFreeWalkerDetail;
import com.dallalix.cits.youlun.activity.CruiseRouteDetailActivity;

import com.dallalix.cits.activity.ShakeActivity;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.domestictourism.activity.ActivityHotTuiJian;
import com.dallalix.cits.flight.activity.ActivityDomesticFlightTicket;
import com.dallalix.cits.hotel.activity.ActivityHotelSearch;
import com.dallalix.cits.itravel.activity.ITravelActivity;
import com.dallalix.cits.personaltailor.activity.PersonalTailorActivity;
import com.dallalix.cits.tourismproducts.activity.ActivityTourismProducts;
import com.dallalix.cits.tourismticket.activity.ActivityTourismTicket;
import com.dallalix.cits.travelservices.activity.TravelServicesActivity;
import com.dallalix.cits.visa.activity.ActivityVisa;
import com.dallalix.cits.youlun.activity.CruiseActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
	@Rule
	public final Waits.Replies replies = new Waits.Replies();

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Waits.freshSettings();
		CitsApplication.tourismRouteInfos = null;
		// Setting the private static field to null keeps an AllSkipUtil instance made in an
		// earlier test from being reused.
		java.lang.reflect.Field f = AllSkipUtil.class.getDeclaredField("mAllSkipUtil");
		f.setAccessible(true);
		f.set(null, null);
	}

	@Test
	public void homeShowsServedAdsAndRecommendationsAndEachOpensItsTarget() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		final MainFragment main = home.mainFragment;
		final ViewPager top = (ViewPager) main.view.findViewById(R.id.img_logo);
		final ViewPager bottom = (ViewPager) main.view.findViewById(R.id.img_vp);
		final ListView list = (ListView) main.view.findViewById(R.id.listview);
		// The expected counts are 2 top ads, 1 bottom ad and 3 recommendations. Only the bottom
		// pager's adapter is null-checked, so the top one must exist as soon as the activity is
		// set up.
		Waits.until(() -> top.getAdapter().getCount() == 2 && bottom.getAdapter() != null
				&& bottom.getAdapter().getCount() == 1 && list.getAdapter().getCount() == 3);
		Screens.usable(home);

		// getChildAt(0) is the first ad's page view; a click on it starts ActivityDomesticTourism.
		top.getChildAt(0).performClick();
		Intent ad = shadowOf(home).getNextStartedActivity();
		assertEquals(ActivityDomesticTourism.class.getName(), ad.getComponent().getClassName());
		// Moving to page 1 without animation and idling the main looper lays out the second page
		// before it is clicked.
		top.setCurrentItem(1, false);
		shadowOf(Looper.getMainLooper()).idle();
		top.getChildAt(1).performClick();
		Intent page = shadowOf(home).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://m.travelnet.example/visa.htm", page.getStringExtra("imgname"));

		// each recommendation opens its detail, filled from the product it names
		list.performItemClick(null, 0, 0);
		Intent route = shadowOf(home).getNextStartedActivity();
		assertEquals(ActivityTourismRouteDetail.class.getName(), route.getComponent().getClassName());
		assertEquals("10000000002", route.getStringExtra("route_id"));
		ActivityTourismRouteDetail routeDetail = Robolectric.buildActivity(ActivityTourismRouteDetail.class, route).setup().get();
		// The route detail counts as loaded once both infoDetail and teamDetail are set.
		Waits.until(() -> Waits.field(routeDetail, "infoDetail") != null && Waits.field(routeDetail, "teamDetail") != null);
		list.performItemClick(null, 1, 1);
		Intent free = shadowOf(home).getNextStartedActivity();
		assertEquals(ActivityFreeWalkerDetail.class.getName(), free.getComponent().getClassName());
		ActivityFreeWalkerDetail freeDetail = Robolectric.buildActivity(ActivityFreeWalkerDetail.class, free).setup().get();
		// The free-walker detail is loaded when its reserve button is enabled and two journey rows
		// are listed; the cruise detail below expects five.
		Waits.until(() -> freeDetail.findViewById(R.id.btn_reserve).isEnabled()
				&& ((ViewGroup) freeDetail.findViewById(R.id.ll_journey_list)).getChildCount() == 2);
		list.performItemClick(null, 2, 2);
		Intent cruise = shadowOf(home).getNextStartedActivity();
		assertEquals(CruiseRouteDetailActivity.class.getName(), cruise.getComponent().getClassName());
		CruiseRouteDetailActivity cruiseDetail = Robolectric.buildActivity(CruiseRouteDetailActivity.class, cruise).setup().get();
		Waits.until(() -> ((ViewGroup) cruiseDetail.findViewById(R.id.ll_journey_list)).getChildCount() == 5);
	}

	@Test
	public void eachModuleButtonOpensItsScreen() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Screens.usable(home);
		// buttons and screens are matched by index. Entries 2 and 3, the domestic and outland
		// tourism buttons, both open ActivityDomesticTourism.
		int[] buttons = { R.id.btn_flight_ticket, R.id.btn_main_hotel, R.id.btn_domestic_tourism, R.id.btn_outland_tourism,
				R.id.btn_flight_qianzheng, R.id.btn_tourism_ticket, R.id.btn_tourism_products, R.id.btn_main_youlun,
				R.id.l_tv_itravel, R.id.l_tv_travel_services, R.id.tv_off_line, R.id.tv_personal, R.id.tv_remen };
		Class<?>[] screens = { ActivityDomesticFlightTicket.class, ActivityHotelSearch.class, ActivityDomesticTourism.class,
				ActivityDomesticTourism.class, ActivityVisa.class, ActivityTourismTicket.class, ActivityTourismProducts.class,
				CruiseActivity.class, ITravelActivity.class, TravelServicesActivity.class, ShakeActivity.class,
				PersonalTailorActivity.class, ActivityHotTuiJian.class };
		for (int i = 0; i < buttons.length; i++) {
			home.mainFragment.view.findViewById(buttons[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each click is checked
			// against its own start.
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void theUpdateCheckOffersANewerVersionOncePerProcess() {
		// isFirst set to true lets this home run the version check. A served version of 1.0.10
		// against the 1.0.0 restored in finally makes the check offer an update.
		CitsConstants.isFirst = true;
		Backend.appVersion = "1.0.10";
		try {
			Robolectric.buildActivity(HomeActivity.class).setup();
			Waits.until(() -> ShadowDialog.getLatestDialog() != null);
			// The check stores the download address for the offered version in
			// CitsConstants.SERVERURL.
			assertEquals("http://app.tour-agency.example/download/android/cits-1.0.10.apk", CitsConstants.SERVERURL);
			Screens.usable(ShadowDialog.getLatestDialog());
			ShadowDialog.getLatestDialog().dismiss();
			ShadowDialog.reset();
			// Request counts are taken before the second home is built. Version requests must stay
			// the same, while ad requests must grow by at least 3.
			int versions = Backend.served.get("/app/updated_version_url.do");
			int ads = Backend.served.getOrDefault("/app/cits_advertising_url.do", 0);
			HomeActivity second = Robolectric.buildActivity(HomeActivity.class).setup().get();
			// the second home's start-up requests, sent after its version check would be, are answered
			ViewPager top = (ViewPager) second.mainFragment.view.findViewById(R.id.img_logo);
			Waits.until(() -> Backend.served.getOrDefault("/app/cits_advertising_url.do", 0) >= ads + 3
					&& top.getAdapter() != null && top.getAdapter().getCount() == 2);
			// Unchanged version requests and no new dialog show that the second home skipped the
			// check within the same process.
			assertEquals(versions, (int) Backend.served.get("/app/updated_version_url.do"));
			assertNull(ShadowDialog.getLatestDialog());
		} finally {
			// Restoring the served version keeps later tests from being offered an update.
			Backend.appVersion = "1.0.0";
		}
	}
}
