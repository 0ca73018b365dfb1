package com.dallalix.cits;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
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

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Waits.freshSettings();
		CitsApplication.tourismRouteInfos = null;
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
		Waits.until(() -> top.getAdapter().getCount() == 2 && bottom.getAdapter() != null
				&& bottom.getAdapter().getCount() == 1 && list.getAdapter().getCount() == 3);

		top.getChildAt(0).performClick();
		Intent ad = shadowOf(home).getNextStartedActivity();
		assertEquals(ActivityDomesticTourism.class.getName(), ad.getComponent().getClassName());
		top.setCurrentItem(1, false);
		shadowOf(Looper.getMainLooper()).idle();
		top.getChildAt(1).performClick();
		Intent page = shadowOf(home).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://m.travelnet.example/visa.htm", page.getStringExtra("imgname"));

		list.performItemClick(null, 0, 0);
		Intent route = shadowOf(home).getNextStartedActivity();
		assertEquals(ActivityTourismRouteDetail.class.getName(), route.getComponent().getClassName());
		assertEquals("R1001", route.getStringExtra("route_id"));
		list.performItemClick(null, 1, 1);
		assertEquals(ActivityFreeWalkerDetail.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		list.performItemClick(null, 2, 2);
		assertEquals(CruiseRouteDetailActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void eachModuleButtonOpensItsScreen() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		int[] buttons = { R.id.btn_flight_ticket, R.id.btn_main_hotel, R.id.btn_domestic_tourism, R.id.btn_outland_tourism,
				R.id.btn_flight_qianzheng, R.id.btn_tourism_ticket, R.id.btn_tourism_products, R.id.btn_main_youlun,
				R.id.l_tv_itravel, R.id.l_tv_travel_services, R.id.tv_off_line, R.id.tv_personal, R.id.tv_remen };
		Class<?>[] screens = { ActivityDomesticFlightTicket.class, ActivityHotelSearch.class, ActivityDomesticTourism.class,
				ActivityDomesticTourism.class, ActivityVisa.class, ActivityTourismTicket.class, ActivityTourismProducts.class,
				CruiseActivity.class, ITravelActivity.class, TravelServicesActivity.class, ShakeActivity.class,
				PersonalTailorActivity.class, ActivityHotTuiJian.class };
		for (int i = 0; i < buttons.length; i++) {
			home.mainFragment.view.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void theUpdateCheckOffersANewerVersionOncePerProcess() {
		CitsConstants.isFirst = true;
		Backend.appVersion = "1.0.10";
		try {
			Robolectric.buildActivity(HomeActivity.class).setup();
			Waits.until(() -> ShadowDialog.getLatestDialog() != null);
			assertEquals("http://app.tour-agency.example/download/android/cits-1.0.10.apk", CitsConstants.SERVERURL);
			ShadowDialog.getLatestDialog().dismiss();
			ShadowDialog.reset();
			Robolectric.buildActivity(HomeActivity.class).setup();
			Waits.until(() -> true);
			assertNull(ShadowDialog.getLatestDialog());
		} finally {
			Backend.appVersion = "1.0.0";
		}
	}
}
