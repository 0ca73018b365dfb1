/*
 * Drives the international side of the flight form. search opens the form through
 * DomesticFlightTest.openForm and switches to the world tab. It picks both cities on the world
 * picker and a departure date ten days out, and it can also tap the return row and pick a return
 * date seventeen days out. It then follows the query to the world ticket list. Tests work on that
 * list: waiting for polling to finish, filtering by airline, sorting by time, moving through the
 * legs of a return trip, and booking through the details, order and pay screens. setUp logs in as
 * member M10001, and one booking test switches to M10002.
 */
package com.dallalix.cits.flight.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.Screens;
import com.dallalix.cits.Waits;
import com.dallalix.cits.flight.entity.QuotationUnit;

import org.junit.Before;
import org.junit.Rule;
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
	@Rule
	public final Waits.Replies replies = new Waits.Replies();

	@Before
	public void setUp() {
		// The DomesticFlightTest instance is created only to call its setUp. JUnit applies this
		// class's rule, not that instance's rule field.
		new DomesticFlightTest().setUp();
		// Login state and member id live on the application singleton, so they are set after the
		// shared setup and hold for the rest of the test.
		CitsApplication.getInstance().setLogin(true);
		CitsApplication.getInstance().setLoginID("M10001");
	}

	/** Picks a city on the world city picker that the form opened. */
	private static void city(Activity form, String name) {
		Intent open = shadowOf(form).getNextStartedActivityForResult().intent;
		// These are the same steps as DomesticFlightTest.pickCity, except it builds the world
		// picker that the world tab starts. pickCity would build the domestic picker from this
		// intent.
		ActivityWorldFlightTicketCity picker = Robolectric.buildActivity(ActivityWorldFlightTicketCity.class, open).setup().get();
		ListView list = picker.findViewById(R.id.tal_list_view);
		Waits.until(() -> list.getAdapter() != null && DomesticFlightTest.position(list, name) >= 0);
		Screens.usable(picker);
		int p = DomesticFlightTest.position(list, name);
		list.performItemClick(list.getChildAt(p), p, p);
		shadowOf(form).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	private static ActivityWorldFlightTicketList searchBeijingLondon() {
		return searchBeijingLondon(false);
	}

	private static ActivityWorldFlightTicketList searchBeijingLondon(boolean andBack) {
		return search("伦敦", andBack);
	}

	private static ActivityWorldFlightTicketList search(String to, boolean andBack) {
		// When andBack is true, this overload both taps the return row and picks a return date.
		// The three-argument form can tap the row without picking a date, as
		// aReturnTripLeftOnTheReturnDateTheFormShowsIsSearched does.
		return search(to, andBack, andBack);
	}

	private static ActivityWorldFlightTicketList search(String to, boolean andBack, boolean pickBack) {
		ActivityDomesticFlightTicket form = DomesticFlightTest.openForm();
		// The world tab's views must exist before any lookup under ll_flight_world below, or those
		// lookups would return null.
		Waits.until(() -> form.findViewById(R.id.ll_flight_world).findViewById(R.id.btn_query_rightnow) != null);
		form.findViewById(R.id.ll_right_txt).performClick(); // the 国际机票 tab
		Screens.usable(form);
		// All later lookups go through the world container because the domestic tab uses the same
		// ids. form.findViewById could return the domestic views instead.
		View world = form.findViewById(R.id.ll_flight_world);
		world.findViewById(R.id.depacity_container).performClick();
		city(form, "北京");
		world.findViewById(R.id.desity_container).performClick();
		city(form, to);
		world.findViewById(R.id.depadate_container).performClick();
		// Ten days ahead keeps the date in the future whatever day the test runs, and the return
		// date at seventeen days is one week later.
		DomesticFlightTest.pickDate(form, LocalDate.now().plusDays(10));
		if (andBack) {
			world.findViewById(R.id.linear_return_ticket).performClick();
		}
		if (pickBack) {
			world.findViewById(R.id.fbackdate_container).performClick();
			DomesticFlightTest.pickDate(form, LocalDate.now().plusDays(17));
		}
		world.findViewById(R.id.btn_query_rightnow).performClick();
		return DomesticFlightBookingTest.follow(form, ActivityWorldFlightTicketList.class);
	}

	@Test
	public void aReturnTripLeftOnTheReturnDateTheFormShowsIsSearched() {
		// picking the departure day also shows it in the return row; that is the date searched
		search("伦敦", true, false);
		String day = LocalDate.now().plusDays(10).toString();
		// getDepatureDate returns an array, compared here as a list. A return trip with no date
		// picked of its own gives the departure day twice, e.g. [today+10, today+10].
		assertEquals(java.util.Arrays.asList(day, day),
				java.util.Arrays.asList(CitsApplication.getInstance().getFlightSearchVo().getDepatureDate()));
	}

	@Test
	public void orderingAnItineraryChecksItsPriceWithTheServer() {
		ActivityWorldFlightTicketList list = searchBeijingLondon();
		ListView rows = list.findViewById(R.id.listview_ticket_list);
		// Three is the count once polling has ended. Waiting for exactly 3, not for more than 0,
		// keeps the test from acting on the first, partial reply.
		Waits.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
		DomesticFlightBookingTest.click(rows, 0);
		Screens.usable(list);
		ActivityFlightWorldDetails details = DomesticFlightBookingTest.follow(list, ActivityFlightWorldDetails.class);
		Screens.usable(details);
		details.findViewById(R.id.bt_order).performClick();
		ActivityFlightWorldTicketOder order = DomesticFlightBookingTest.follow(details, ActivityFlightWorldTicketOder.class);
		// The order screen checks the price behind progressDialog, and the test goes on once that
		// dialog is no longer showing.
		Waits.until(() -> !order.progressDialog.isShowing());
		Screens.usable(order);
		// the server's check finds the quoted fare unchanged, so the quoted fare stays
		QuotationUnit unit = (QuotationUnit) rows.getAdapter().getItem(0);
		// The expected text is built from the fullprice string exactly as quoted, so the screen
		// must show the fare unformatted.
		assertEquals("全程票价:￥" + unit.getPriceinfo().getFullprice() + " 起",
				((android.widget.TextView) order.findViewById(R.id.tv_all_price)).getText().toString());
		// A null latest toast means no price-change message was shown at any point in this test.
		assertEquals(null, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		// the itinerary shows no empty third segment or second transfer line
		View go = order.findViewById(R.id.view_ticket_infor_go);
		assertEquals(View.GONE, go.findViewById(R.id.view_three).getVisibility());
		assertEquals(View.GONE, go.findViewById(R.id.txt_zz_info1).getVisibility());
	}

	@Test
	public void bookingForAPassportHolderCreatesTheOrderAndOpensItsPayScreen() {
		// This member is the one whose contacts hold the passenger picked below.
		CitsApplication.getInstance().setLoginID("M10002");
		ActivityWorldFlightTicketList list = searchBeijingLondon();
		ListView rows = list.findViewById(R.id.listview_ticket_list);
		Waits.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
		DomesticFlightBookingTest.click(rows, 0);
		ActivityFlightWorldDetails details = DomesticFlightBookingTest.follow(list, ActivityFlightWorldDetails.class);
		details.findViewById(R.id.bt_order).performClick();
		ActivityFlightWorldTicketOder order = DomesticFlightBookingTest.follow(details, ActivityFlightWorldTicketOder.class);
		Waits.until(() -> !order.progressDialog.isShowing());

		order.findViewById(R.id.ll_passer).performClick();
		// ll_passer starts the multi-select contacts screen for a result, and this intent keys the
		// receiveResult call below.
		Intent openContacts = shadowOf(order).getNextStartedActivityForResult().intent;
		com.dallalix.cits.activity.ActivityCommonContactsMulti contacts = Robolectric
				.buildActivity(com.dallalix.cits.activity.ActivityCommonContactsMulti.class, openContacts).setup().get();
		ListView people = contacts.findViewById(R.id.tal_list_view);
		// position casts each item to CityInfo, so this lookup relies on the contacts adapter
		// holding CityInfo objects with the person's name in name.
		Waits.until(() -> people.getAdapter() != null && DomesticFlightTest.position(people, "李四") >= 0);
		int p = DomesticFlightTest.position(people, "李四");
		people.performItemClick(people.getChildAt(p), p, p);
		// The header's right button confirms the selection and sets the result that receiveResult
		// hands back to the order screen.
		contacts.findViewById(R.id.btn_header_right).performClick();
		shadowOf(order).receiveResult(openContacts, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
		assertEquals(1, ((android.widget.LinearLayout) order.findViewById(R.id.passengers_view_container)).getChildCount());
		Screens.usable(order);

		// the contact's name must be in letters for an international order
		((android.widget.TextView) order.findViewById(R.id.edittext_contact_name)).setText("LISI");
		((android.widget.TextView) order.findViewById(R.id.edittext_phone_num)).setText("13900139000");
		order.findViewById(R.id.txt_pay).performClick();
		// A pay press without the terms ticked only shows this toast, so agree must be clicked
		// before the second press.
		assertEquals("请您先阅读并同意《国旅在线服务条款》", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		order.findViewById(R.id.agree).performClick();
		order.findViewById(R.id.txt_pay).performClick();
		// The positive button of the confirm dialog submits the order. The order screen then
		// starts the pay screen and finishes.
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		Waits.until(order::isFinishing);
		Intent pay = shadowOf(order).getNextStartedActivity();
		assertEquals(FlightWorldOrderPayActivity.class.getName(), pay.getComponent().getClassName());
		// The order type is GJ and the generated id starts with it, the same type-prefix pattern
		// as the PW and DM ids in OrderPayTest.
		assertEquals("GJ", pay.getStringExtra("orderType"));
		org.junit.Assert.assertTrue(pay.getStringExtra("order_id").startsWith("GJ"));
		QuotationUnit unit = (QuotationUnit) rows.getAdapter().getItem(0);
		// The fullprice string is parsed and compared with the double extra at delta 0, so the two
		// amounts must match exactly.
		assertEquals(Double.parseDouble(unit.getPriceinfo().getFullprice()), pay.getDoubleExtra("totalprice", 0), 0);
		FlightWorldOrderPayActivity payScreen = Robolectric.buildActivity(FlightWorldOrderPayActivity.class, pay).setup().get();
		// The pay screen must still be running after setup for the shared pay check to have
		// something to drive.
		org.junit.Assert.assertFalse(payScreen.isFinishing());
		OrderPayTest.passesThePayCheck(payScreen);
	}

	@Test
	public void theFilterKeepsTheItinerariesOfTheChosenAirline() {
		ActivityWorldFlightTicketList list = searchBeijingLondon();
		ListView rows = list.findViewById(R.id.listview_ticket_list);
		Waits.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
		list.findViewById(R.id.txt_condition_screen).performClick();
		// The filter screen opens the airline sub-picker as a second level. Results flow back in
		// order: first from the sub-picker to the filter screen, then from the filter screen to
		// the list.
		Intent openSelect = shadowOf(list).getNextStartedActivityForResult().intent;
		WorldFlightSelect select = Robolectric.buildActivity(WorldFlightSelect.class, openSelect).setup().get();
		Screens.usable(select);
		select.findViewById(R.id.rl_air_company).performClick();
		Intent openAirlines = shadowOf(select).getNextStartedActivityForResult().intent;
		WorldFlightSubSelect2 airlines = Robolectric.buildActivity(WorldFlightSubSelect2.class, openAirlines).setup().get();
		ListView names = airlines.findViewById(R.id.lv);
		Screens.usable(airlines);
		int p = 0;
		// This loop has no upper bound and relies on BA being present in the airline list.
		while (!"BA".equals(((com.dallalix.cits.flight.entity.AirlinePriceVo) names.getAdapter().getItem(p)).getAirline())) {
			p++;
		}
		names.performItemClick(names.getChildAt(p), p, p);
		shadowOf(select).receiveResult(openAirlines, shadowOf(airlines).getResultCode(), shadowOf(airlines).getResultIntent());
		select.findViewById(R.id.bt_ok).performClick();
		shadowOf(list).receiveResult(openSelect, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertEquals(1, rows.getAdapter().getCount());
		// Only the itinerary whose first segment is flight 38 is kept. The flight number is stored
		// without the airline code.
		assertEquals("38", ((QuotationUnit) rows.getAdapter().getItem(0)).getSegmentinfo().get(0).getFlightno());
	}

	/**
	 * Collects each row's first-segment timefrom in adapter order.
	 * aFilterKeepsTheTimeOrderThatIsShown compares these as strings, so their format must sort
	 * lexically in time order.
	 */
	private static java.util.List<String> departures(ListView rows) {
		java.util.List<String> times = new java.util.ArrayList<>();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			times.add(((QuotationUnit) rows.getAdapter().getItem(i)).getSegmentinfo().get(0).getTimefrom());
		}
		return times;
	}

	@Test
	public void aFilterKeepsTheTimeOrderThatIsShown() {
		ActivityWorldFlightTicketList list = searchBeijingLondon();
		ListView rows = list.findViewById(R.id.listview_ticket_list);
		Waits.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
		list.findViewById(R.id.txt_condition_time).performClick(); // earliest first
		java.util.List<String> earliestFirst = departures(rows);
		// The list equals its own sorted copy only when the times never decrease from row to row.
		java.util.List<String> sorted = new java.util.ArrayList<>(earliestFirst);
		java.util.Collections.sort(sorted);
		assertEquals(sorted, earliestFirst);
		list.findViewById(R.id.txt_condition_screen).performClick();
		Intent openSelect = shadowOf(list).getNextStartedActivityForResult().intent;
		WorldFlightSelect select = Robolectric.buildActivity(WorldFlightSelect.class, openSelect).setup().get();
		select.findViewById(R.id.bt_ok).performClick(); // no condition chosen
		shadowOf(list).receiveResult(openSelect, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		// An empty filter must rebuild the rows in the shown time order, not in the order the
		// server sent them.
		assertEquals(earliestFirst, departures(rows));
	}

	@Test
	public void aReturnSearchListsTheSecondLegForTheFirstAndShowsBoth() {
		ActivityWorldFlightTicketList list = searchBeijingLondon(true);
		ListView rows = list.findViewById(R.id.listview_ticket_list);
		Waits.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
		// first is kept so its id can be compared with unit1 after the list has been replaced by
		// the return legs.
		QuotationUnit first = (QuotationUnit) rows.getAdapter().getItem(0);
		DomesticFlightBookingTest.click(rows, 0);
		// Clicking a first-leg row makes the list load the second leg. The wait ends when the top
		// row departs from LHR.
		Waits.until(() -> rows.getAdapter().getCount() > 0
				&& "LHR".equals(((QuotationUnit) rows.getAdapter().getItem(0)).getSegmentinfo().get(0).getAirportfrom()));
		DomesticFlightBookingTest.click(rows, 0);
		ActivityFlightWorldDetails details = DomesticFlightBookingTest.follow(list, ActivityFlightWorldDetails.class);
		Screens.usable(details);
		// Both legs arrive in one bundle: unit1 is the chosen outbound leg, unit2 the return leg,
		// and isSingle is false for a round trip.
		android.os.Bundle legs = details.getIntent().getBundleExtra("quotationUnitInfo");
		assertEquals(first.getId(), ((QuotationUnit) legs.getSerializable("unit1")).getId());
		assertEquals("LHR", ((QuotationUnit) legs.getSerializable("unit2")).getSegmentinfo().get(0).getAirportfrom());
		assertEquals(false, legs.getBoolean("isSingle"));
	}

	@Test
	public void backFromTheSecondLegShowsTheFirstLegOfTheDayMovedTo() {
		ActivityWorldFlightTicketList list = searchBeijingLondon(true);
		ListView rows = list.findViewById(R.id.listview_ticket_list);
		Waits.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
		list.findViewById(R.id.btn_nextday).performClick();
		// isRequesting must also be false, because the count is already 3 from the previous day
		// before the new day's reply lands.
		Waits.until(() -> rows.getAdapter().getCount() == 3 && !list.isRequesting);
		DomesticFlightBookingTest.click(rows, 0);
		Waits.until(() -> rows.getAdapter().getCount() > 0
				&& "LHR".equals(((QuotationUnit) rows.getAdapter().getItem(0)).getSegmentinfo().get(0).getAirportfrom()));
		// onKeyDown is called directly, so the list's own back handling runs rather than the
		// activity simply finishing.
		list.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
				new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		assertEquals(3, rows.getAdapter().getCount());
		// The date button must show day 11, the day moved to, not day 10 where the search began.
		assertEquals(LocalDate.now().plusDays(11).toString(),
				((android.widget.TextView) list.findViewById(R.id.btn_date)).getText().toString());
	}

	@Test
	public void oneWaySearchPollsUntilTheServerEndsAndListsEveryItinerary() {
		ActivityWorldFlightTicketList list = searchBeijingLondon();
		ListView rows = list.findViewById(R.id.listview_ticket_list);
		// the first reply holds two of the three itineraries with endFlg "0"; the list asks again
		Waits.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
		// The TreeSet sorts the flight numbers as strings, so "205" < "38" < "937". Duplicate rows
		// would shrink the set below three and fail the check.
		java.util.Set<String> flights = new java.util.TreeSet<>();
		for (int i = 0; i < 3; i++) {
			flights.add(((QuotationUnit) rows.getAdapter().getItem(i)).getSegmentinfo().get(0).getFlightno());
		}
		assertEquals("[205, 38, 937]", flights.toString());
	}

	@Test
	public void aSearchWithoutFlightsShowsNoRows() {
		// This destination has no itineraries, so the list ends at its no-data prompt.
		ActivityWorldFlightTicketList list = search("悉尼", false);
		Waits.until(() -> list.findViewById(R.id.txt_no_data_list).getVisibility() == View.VISIBLE);
		assertEquals("没有数据", ((android.widget.TextView) list.findViewById(R.id.txt_no_data_list)).getText().toString());
		ListView rows = list.findViewById(R.id.listview_ticket_list);
		// The adapter may never have been set when no rows arrived, so a null adapter counts as
		// zero rows.
		assertEquals(0, rows.getAdapter() == null ? 0 : rows.getAdapter().getCount());
		Screens.usable(list);
	}
}
