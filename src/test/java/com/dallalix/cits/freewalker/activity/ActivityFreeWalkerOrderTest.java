/*
 * Drives the free-walker booking flow through Robolectric screens. The helper opens a package's
 * start-date screen and picks its second date by broadcast. One test checks that traveller counts
 * stop at that date's places. The other goes from the order screen through the traffic and hotel
 * choosers, the confirm screen and its contact picker, to the payment screen. Each chooser is
 * built from the intent its parent just started, and its result is handed back with receiveResult,
 * so every step depends on the one before it.
 */
package com.dallalix.cits.freewalker.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.Screens;
import com.dallalix.cits.Waits;
import com.dallalix.cits.entity.CommonContactInfo;
import com.dallalix.cits.flight.activity.ActivityFlightTicketOrderPayNew;
import com.dallalix.cits.freewalker.entity.FreeWalkerDetailInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerDetailStartDateInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerOrderInfo;
import com.dallalix.cits.freewalker.widget.NumSetDevice;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityFreeWalkerOrderTest {
	@Rule
	public final Waits.Replies replies = new Waits.Replies();

	@Before
	public void setUp() {
		Backend.start();
		Waits.freshSettings();
		// The returned settings instance is not kept; the call only has to happen before any
		// screen is built.
		com.dallalix.cits.util.SettingUtil.getInstance(RuntimeEnvironment.getApplication());
		// Both the login flag and the member id are set before each test, so no step of either
		// flow is sent to a login screen.
		CitsApplication.getInstance().setLogin(true);
		CitsApplication.getInstance().setLoginID("M10001");
	}

	/** The package's start-date screen with its second date (6 places) picked. */
	private static ActivityFreeWalkerChooseStartDate secondDate() {
		// The detail screen comes from the detail test's own helper, so both tests start from the
		// same package.
		ActivityFreeWalkerDetail detail = ActivityFreeWalkerDetailTest.open();
		detail.findViewById(R.id.ll_time).performClick();
		// The click on the time row only queues an intent; taking it here gives the exact extras
		// the start-date screen is built with.
		Intent choose = shadowOf(detail).getNextStartedActivity();
		ActivityFreeWalkerChooseStartDate page = Robolectric.buildActivity(ActivityFreeWalkerChooseStartDate.class, choose).setup().get();
		// The package info is read back out of that same intent, so the broadcast carries one of
		// the package's own dates; index 1 is its second date.
		FreeWalkerDetailInfo info = (FreeWalkerDetailInfo) choose.getSerializableExtra("freeWalkerDetailInfo");
		// The date is picked by broadcasting an action and extra, rather than by tapping a
		// calendar cell.
		Intent pick = new Intent("action_change_date");
		pick.putExtra("FreeWalkerDetailStartDateInfo", (FreeWalkerDetailStartDateInfo) info.getDateList().get(1));
		page.sendBroadcast(pick);
		// Waits.until is called with a condition that is already true, after the broadcast and
		// before the page is returned to a test that counts on the date being set.
		Waits.until(() -> true);
		return page;
	}

	@Test
	public void moreTravellersThanTheDateHasPlacesAreRefused() {
		ActivityFreeWalkerChooseStartDate page = secondDate();
		NumSetDevice adults = page.findViewById(R.id.nsd_left);
		NumSetDevice children = page.findViewById(R.id.nsd_right);
		// Worked count: the counter starts at 1, five taps reach 6 and use every place of the
		// date, and the sixth tap is refused, so it stays at 6.
		for (int i = 0; i < 6; i++) {
			adults.getChildAt(3).performClick(); // "+": 1 preset, the sixth tap finds the date full
		}
		// With all 6 places taken by adults, a single child tap is refused too, so children stay
		// at 0.
		children.getChildAt(3).performClick();
		assertEquals(6, adults.getCurrentShowNum());
		assertEquals(0, children.getCurrentShowNum());
		// The refusal shows up as an alert dialog, which must exist and be usable.
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		Screens.usable(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void choosingTrafficAndHotelThenConfirmingCreatesTheOrder() {
		ActivityFreeWalkerChooseStartDate page = secondDate();
		((ViewGroup) page.findViewById(R.id.nsd_left)).getChildAt(3).performClick(); // two adults
		// The order screen is built from the intent that the order button queued on the date page.
		page.findViewById(R.id.btn_order).performClick();
		ActivityFreeWalkerOrder order = Robolectric.buildActivity(ActivityFreeWalkerOrder.class,
				shadowOf(page).getNextStartedActivity()).setup().get();
		// The traffic list is looked up inside its container, because that container holds the
		// rows being counted.
		ViewGroup trafficLines = order.findViewById(R.id.view_traffic_infor_container).findViewById(R.id.listview_reco_traffic);
		Waits.until(() -> trafficLines.getChildCount() == 2); // the recommended group's two flights
		Screens.usable(order);

		// traffic: the other airline's group
		order.findViewById(R.id.txt_traffic_more_choices).performClick();
		Intent trafficIntent = shadowOf(order).getNextStartedActivity();
		// The chooser must be built from the intent that the order screen started, so its extras
		// match what the order screen sent.
		ActivityFreeWalkerChooseTrafficInfor traffic = Robolectric.buildActivity(ActivityFreeWalkerChooseTrafficInfor.class, trafficIntent).setup().get();
		ListView groups = traffic.findViewById(R.id.traffic_reco_container);
		Waits.until(() -> groups.getAdapter().getCount() == 2);
		Screens.usable(traffic);
		// Position 1 picks the second traffic group; the later assertion expects its id to be G2.
		groups.performItemClick(null, 1, 1);
		traffic.findViewById(R.id.txt_pay).performClick();
		// The chooser's result intent is handed back to the order screen as its onActivityResult
		// would get it; without this the order would keep the recommended group.
		shadowOf(order).receiveResult(trafficIntent, Activity.RESULT_OK, shadowOf(traffic).getResultIntent());

		// hotel: the second hotel of the city
		order.findViewById(R.id.txt_hotel_more_choices).performClick();
		Intent hotelIntent = shadowOf(order).getNextStartedActivity();
		ActivityFreeWalkerChooseHotelInfor hotel = Robolectric.buildActivity(ActivityFreeWalkerChooseHotelInfor.class, hotelIntent).setup().get();
		ViewGroup cities = hotel.findViewById(R.id.traffic_reco_container);
		// The hotel chooser lists one city, so it waits for exactly one child in the container.
		Waits.until(() -> cities.getChildCount() == 1);
		Screens.usable(hotel);
		ListView hotels = cities.getChildAt(0).findViewById(R.id.listview_hotels);
		// Position 1 picks the city's second hotel, which must come back as H2.
		hotels.performItemClick(null, 1, 1);
		hotel.findViewById(R.id.txt_pay).performClick();
		shadowOf(order).receiveResult(hotelIntent, Activity.RESULT_OK, shadowOf(hotel).getResultIntent());

		order.findViewById(R.id.txt_pay).performClick();
		Intent confirmIntent = shadowOf(order).getNextStartedActivity();
		// The order info is read from the confirm intent before the confirm screen is built, which
		// proves both choices reached the order.
		FreeWalkerOrderInfo chosen = (FreeWalkerOrderInfo) confirmIntent.getSerializableExtra("freeWalkerOrderInfo");
		assertEquals("G2", chosen.getRecoTrafficInfo().getTraffic_group_id());
		assertEquals("H2", chosen.getHotelInfos().get(0).getHotel_id());
		ActivityFreeWalkerOrderConfirm confirm = Robolectric.buildActivity(ActivityFreeWalkerOrderConfirm.class, confirmIntent).setup().get();
		Screens.usable(confirm);

		confirm.findViewById(R.id.iv_add).performClick();
		Intent contacts = shadowOf(confirm).getNextStartedActivity();
		ArrayList<CommonContactInfo> picked = new ArrayList<>();
		// Two travellers are built for the two adults chosen earlier, each with a name, an ID card
		// number and a mobile number.
		for (String[] p : new String[][] { { "张三", "110101199001011234" }, { "李四", "110101199202022345" } }) {
			CommonContactInfo c = new CommonContactInfo();
			c.traveler_name = p[0];
			c.iDCard = p[1];
			c.mobile = "13800138000";
			picked.add(c);
		}
		// The picked contacts come back with position 0, as the contact picker's result would.
		shadowOf(confirm).receiveResult(contacts, Activity.RESULT_OK,
				new Intent().putExtra("position", 0).putExtra("commonContactInfos", picked));
		((EditText) confirm.findViewById(R.id.txt_contact_name)).setText("张三");
		((EditText) confirm.findViewById(R.id.txt_phone_num)).setText("13800138000");
		// The terms box is ticked last, after the contact fields are filled and before pay is
		// pressed.
		confirm.findViewById(R.id.rl_chkbox_accept_clause).performClick();
		Screens.usable(confirm);
		confirm.findViewById(R.id.txt_pay).performClick();
		Screens.usable(ShadowAlertDialog.getLatestAlertDialog());
		// The pay button only opens a confirmation dialog; the order is placed after its positive
		// button is pressed, and the screen then finishes.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Waits.until(confirm::isFinishing);

		Intent pay = shadowOf(confirm).getNextStartedActivity();
		// Payment goes to the flight pay screen, with order type ST and an order id that is not
		// empty.
		assertEquals(ActivityFlightTicketOrderPayNew.class.getName(), pay.getComponent().getClassName());
		assertEquals("ST", pay.getStringExtra("orderType"));
		assertFalse(pay.getStringExtra("order_id").isEmpty());
		// The pay screen built from that intent is checked by the flight pay test's shared
		// assertion.
		com.dallalix.cits.flight.activity.OrderPayTest.passesThePayCheck(
				Robolectric.buildActivity(ActivityFlightTicketOrderPayNew.class, pay).setup().get());
	}
}
