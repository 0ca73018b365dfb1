package com.dallalix.cits.flight.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.Waits;
import com.dallalix.cits.flight.entity.QuotationUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The international search on the flight form's world tab, with the polling list. */
@RunWith(RobolectricTestRunner.class)
public class WorldFlightTest {
	@Before
	public void setUp() {
		new DomesticFlightTest().setUp();
		CitsApplication.getInstance().setLogin(true);
		CitsApplication.getInstance().setLoginID("M10001");
	}

	/** What the world city picker hands back for a city. */
	private static void city(Activity form, String name, String code, boolean world) {
		Intent open = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(ActivityWorldFlightTicketCity.class.getName(), open.getComponent().getClassName());
		shadowOf(form).receiveResult(open, Activity.RESULT_OK,
				new Intent().putExtra("cityName", name).putExtra("codeName", code).putExtra("isWorld", world));
	}

	private static ActivityWorldFlightTicketList searchBeijingLondon() {
		ActivityDomesticFlightTicket form = Robolectric.buildActivity(ActivityDomesticFlightTicket.class).setup().get();
		Waits.until(() -> form.findViewById(R.id.ll_flight_world).findViewById(R.id.btn_query_rightnow) != null);
		View world = form.findViewById(R.id.ll_flight_world);
		world.findViewById(R.id.depacity_container).performClick();
		city(form, "北京", "BJS", false);
		world.findViewById(R.id.desity_container).performClick();
		city(form, "伦敦", "LON", true);
		world.findViewById(R.id.depadate_container).performClick();
		DomesticFlightTest.pickDate(form, LocalDate.now().plusDays(10));
		world.findViewById(R.id.btn_query_rightnow).performClick();
		return DomesticFlightBookingTest.follow(form, ActivityWorldFlightTicketList.class);
	}

	@Test
	public void orderingAnItineraryChecksItsPriceWithTheServer() {
		ActivityWorldFlightTicketList list = searchBeijingLondon();
		ListView rows = list.findViewById(R.id.listview_ticket_list);
		Waits.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
		DomesticFlightBookingTest.click(rows, 0);
		ActivityFlightWorldDetails details = DomesticFlightBookingTest.follow(list, ActivityFlightWorldDetails.class);
		details.findViewById(R.id.bt_order).performClick();
		ActivityFlightWorldTicketOder order = DomesticFlightBookingTest.follow(details, ActivityFlightWorldTicketOder.class);
		Waits.until(() -> !order.progressDialog.isShowing());
		// the server's check finds the quoted fare unchanged, so the quoted fare stays
		QuotationUnit unit = (QuotationUnit) rows.getAdapter().getItem(0);
		assertEquals("全程票价:￥" + unit.getPriceinfo().getFullprice() + " 起",
				((android.widget.TextView) order.findViewById(R.id.tv_all_price)).getText().toString());
		assertEquals(null, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void oneWaySearchPollsUntilTheServerEndsAndListsEveryItinerary() {
		ActivityWorldFlightTicketList list = searchBeijingLondon();
		ListView rows = list.findViewById(R.id.listview_ticket_list);
		// the first reply holds two of the three itineraries with endFlg "0"; the list asks again
		Waits.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
		java.util.Set<String> flights = new java.util.TreeSet<>();
		for (int i = 0; i < 3; i++) {
			flights.add(((QuotationUnit) rows.getAdapter().getItem(i)).getSegmentinfo().get(0).getFlightno());
		}
		assertEquals("[205, 38, 937]", flights.toString());
	}
}
