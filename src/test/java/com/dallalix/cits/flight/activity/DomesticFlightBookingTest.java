/*
 * Exercises domestic flight search from 北京 to 上海 for the coming Monday. It covers list sorting,
 * filtering and date changes, per-cabin rules, booking an adult with a child, refusing a lone
 * child, and choosing a return leg. Helpers chain screens by building each activity from the
 * intent the previous one started, and by feeding results back with receiveResult. Go and return
 * picks land in static fields on CitsApplication, which setUp clears so no test sees another's
 * picks.
 */
package com.dallalix.cits.flight.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.Screens;
import com.dallalix.cits.Waits;
import com.dallalix.cits.flight.entity.FlightTicketInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The domestic list's sort and filter, the return leg, the rules and the booking. */
@RunWith(RobolectricTestRunner.class)
public class DomesticFlightBookingTest {
	@Rule
	public final Waits.Replies replies = new Waits.Replies();

	/**
	 * next(MONDAY) is always after today, so the search day is one to seven days ahead, and
	 * Tuesday is monday plus one.
	 */
	private final LocalDate monday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY));

	@Before
	public void setUp() {
		// Reuses DomesticFlightTest's setup for the backend and settings, then logs member M10001
		// in.
		new DomesticFlightTest().setUp();
		CitsApplication.getInstance().setLogin(true);
		CitsApplication.getInstance().setLoginID("M10001");
		// The chosen tickets and prices are static, so without this reset they would carry over
		// between tests. Later waits rely on them starting out null.
		CitsApplication.ticket_info_go = CitsApplication.ticket_info_return = null;
		CitsApplication.mPricesInfoGo = CitsApplication.mPricesInfoReturn = null;
	}

	/**
	 * Joins the airline codes of all rows with single spaces, e.g. "HU7605 CA1501 MU5102". An
	 * empty adapter gives an empty string.
	 */
	static String flights(ListView rows) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			s.append(i == 0 ? "" : " ").append(((FlightTicketInfo) rows.getAdapter().getItem(i)).getAirLine());
		}
		return s.toString();
	}

	/**
	 * Consumes the next started intent, asserts that it targets cls, then builds and sets up that
	 * activity from it.
	 */
	static <T extends Activity> T follow(Activity from, Class<T> cls) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	/**
	 * Passes the row's child view, so p has to be one of the rows currently laid out.
	 */
	static void click(ListView list, int p) {
		list.performItemClick(list.getChildAt(p), p, p);
	}

	private ActivityFlightTicketList mondayList() {
		ActivityDomesticFlightTicket form = DomesticFlightTest.searchForm("北京", "上海");
		form.findViewById(R.id.depadate_container).performClick();
		DomesticFlightTest.pickDate(form, monday);
		return DomesticFlightTest.query(form);
	}

	/** The go list of a return trip, Monday there and Thursday back. */
	private ActivityFlightTicketList mondayGoList() {
		ActivityDomesticFlightTicket form = DomesticFlightTest.searchForm("北京", "上海");
		form.findViewById(R.id.linear_return_ticket).performClick();
		form.findViewById(R.id.depadate_container).performClick();
		DomesticFlightTest.pickDate(form, monday);
		form.findViewById(R.id.backdate_container).performClick();
		// The return day is Thursday, three days after Monday.
		DomesticFlightTest.pickDate(form, monday.plusDays(3));
		return DomesticFlightTest.query(form);
	}

	/** The cabins of the flight at row on the list. */
	private static ActivityFlightTicketInforMiddle cabins(ActivityFlightTicketList list, int row) {
		ListView rows = list.findViewById(R.id.listview_ticket_list);
		// Rows arrive after a request, so the count is polled before any row is tapped.
		Waits.until(() -> rows.getAdapter().getCount() > 0);
		click(rows, row);
		return follow(list, ActivityFlightTicketInforMiddle.class);
	}

	@Test
	public void eachCabinShowsItsOwnChangeAndRefundRules() {
		ActivityFlightTicketInforMiddle cabins = cabins(mondayList(), 1); // CA1501: F, Y, M
		ListView rows = cabins.findViewById(R.id.lv);
		Screens.usable(cabins);
		assertEquals("头等舱：退票免费，改期免费。", rules(rows, 0));
		// drawn again with no tap, the opened rules stay open
		rows.invalidateViews();
		// invalidateViews triggers a fresh layout, so the check waits until that pass settles
		// before reading row 0 again.
		Waits.until(() -> !rows.isLayoutRequested());
		assertEquals(android.view.View.VISIBLE, rows.getChildAt(0).findViewById(R.id.txt_retirement_infor).getVisibility());
		// Row 2 is the M cabin, whose rules are the airline's own fee text rather than the
		// first-class wording.
		assertEquals("国航：航班起飞前24小时以外退票收取票面价10%手续费，以内收取20%；改期免费一次。", rules(rows, 2));
	}

	@Test
	public void theListsDateButtonSearchesThePickedDay() {
		ActivityFlightTicketList list = mondayList();
		ListView rows = list.findViewById(R.id.listview_ticket_list);
		Waits.until(() -> rows.getAdapter().getCount() > 0);
		// Unsorted, the list keeps the order the search returned.
		assertEquals("HU7605 CA1501 MU5102", flights(rows));
		Screens.usable(list);
		list.findViewById(R.id.btn_date).performClick();
		// Picking Tuesday on the list's own date button searches again for that day.
		DomesticFlightTest.pickDate(list, monday.plusDays(1));
		// HU7605 doesn't fly on Tuesdays.
		Waits.until(() -> rows.getAdapter().getCount() > 0 && !flights(rows).contains("HU7605"));
		// Only CA1501 and MU5102 remain for Tuesday.
		assertEquals(2, rows.getAdapter().getCount());
		// The date button shows the picked day in the yyyy-MM-dd form that LocalDate.toString
		// gives.
		assertEquals(monday.plusDays(1).toString(), ((TextView) list.findViewById(R.id.btn_date)).getText().toString());
	}

	/** Taps the rules label of the cabin at p and reads the rules that open under it. */
	private static String rules(ListView rows, int p) {
		// Tapping the rules label opens the text under it. The wait covers the visibility change
		// before the text is read.
		rows.getChildAt(p).findViewById(R.id.txt_ticket_tuigai).performClick();
		Waits.until(() -> rows.getChildAt(p).findViewById(R.id.txt_retirement_infor).getVisibility() == android.view.View.VISIBLE);
		return ((TextView) rows.getChildAt(p).findViewById(R.id.txt_retirement_infor)).getText().toString();
	}

	@Test
	public void bookingForAnAdultAndAChildCreatesTheOrderAndOpensItsPayScreen() {
		ActivityFlightTicketInforMiddle cabins = cabins(mondayList(), 1);
		click(cabins.findViewById(R.id.lv), 2); // CA1501 M, 810
		ActivityFlightTicketOder order = follow(cabins, ActivityFlightTicketOder.class);
		// The order's prices are filled once mPricesInfoGo is set, so nothing is checked before
		// that.
		Waits.until(() -> CitsApplication.mPricesInfoGo != null);
		Screens.usable(order);

		passengers(order, "张三", "张小三");
		// an adult at 810 and a child at half the full fare, 620
		assertEquals(2, ((android.widget.LinearLayout) order.findViewById(R.id.passengers_view_container)).getChildCount());
		// The total label is the order_totalprice string followed by the sum: 810 + 620 = 1430.
		assertEquals(order.getString(R.string.order_totalprice) + "1430",
				((TextView) order.findViewById(R.id.txt_totalprice)).getText().toString());

		order.findViewById(R.id.textView_peisong).performClick();
		Intent openDelivery = shadowOf(order).getNextStartedActivityForResult().intent;
		com.dallalix.cits.activity.ActivityAttributeChoose delivery = Robolectric
				.buildActivity(com.dallalix.cits.activity.ActivityAttributeChoose.class, openDelivery).setup().get();
		ListView ways = delivery.findViewById(R.id.airline_choose_listview);
		Screens.usable(delivery);
		int courier = ways.getAdapter().getCount() - 1; // 快递配送
		ways.performItemClick(ways.getChildAt(courier), courier, courier);
		// The delivery screen's chosen option goes back to the order as its result.
		shadowOf(order).receiveResult(openDelivery, shadowOf(delivery).getResultCode(), shadowOf(delivery).getResultIntent());

		((TextView) order.findViewById(R.id.edittext_phone_num)).setText("13800138000");
		Screens.usable(order);
		order.findViewById(R.id.agree).performClick();
		order.findViewById(R.id.txt_pay).performClick();
		// Confirming the dialog places the order, and the order screen then finishes.
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		Waits.until(order::isFinishing);
		Intent pay = shadowOf(order).getNextStartedActivity();
		assertEquals(ActivityFlightTicketOrderPayNew1.class.getName(), pay.getComponent().getClassName());
		assertEquals("GN", pay.getStringExtra("orderType"));
		// The id starts with GN, like the orderType of a domestic flight order.
		org.junit.Assert.assertTrue(pay.getStringExtra("order_id").startsWith("GN"));
		assertEquals(1430.0, pay.getDoubleExtra("totalprice", 0), 0);
		// The pay screen built from this intent is handed to OrderPayTest's shared check.
		OrderPayTest.passesThePayCheck(Robolectric.buildActivity(ActivityFlightTicketOrderPayNew1.class, pay).setup().get());
	}

	@Test
	public void aChildWithNoAdultIsNotBooked() {
		ActivityFlightTicketInforMiddle cabins = cabins(mondayList(), 1);
		click(cabins.findViewById(R.id.lv), 2);
		ActivityFlightTicketOder order = follow(cabins, ActivityFlightTicketOder.class);
		Waits.until(() -> CitsApplication.mPricesInfoGo != null);
		// Only the child contact is picked, so the passengers lack an adult.
		passengers(order, "张小三");
		((TextView) order.findViewById(R.id.edittext_phone_num)).setText("13800138000");
		order.findViewById(R.id.agree).performClick();
		// The latest dialog is captured before the tap, so the check below can tell whether the
		// tap raised another one.
		android.app.AlertDialog before = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		order.findViewById(R.id.txt_pay).performClick();
		// The refusal shows only as a toast asking for the child's accompanying adult.
		assertEquals("请添加儿童携带人", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		// no order confirmation is asked for
		org.junit.Assert.assertSame(before, org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());
	}

	/** Picks the passengers on the contacts screen that the order opens. */
	private static void passengers(ActivityFlightTicketOder order, String... names) {
		order.findViewById(R.id.ll_passer).performClick();
		Intent openContacts = shadowOf(order).getNextStartedActivityForResult().intent;
		com.dallalix.cits.activity.ActivityCommonContactsMulti contacts = Robolectric
				.buildActivity(com.dallalix.cits.activity.ActivityCommonContactsMulti.class, openContacts).setup().get();
		ListView people = contacts.findViewById(R.id.tal_list_view);
		// The wait is on the child contact even when only adults are picked, because its presence
		// is used to tell that the list has loaded.
		Waits.until(() -> people.getAdapter() != null && DomesticFlightTest.position(people, "张小三") >= 0);
		Screens.usable(contacts);
		for (String name : names) {
			int p = DomesticFlightTest.position(people, name);
			people.performItemClick(people.getChildAt(p), p, p);
		}
		contacts.findViewById(R.id.btn_header_right).performClick();
		// The contacts screen's result code and intent go back to the order as the result for
		// openContacts.
		shadowOf(order).receiveResult(openContacts, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
	}

	@Test
	public void listSortsByPriceAndFiltersByAirline() {
		ActivityFlightTicketList list = mondayList();
		ListView rows = list.findViewById(R.id.listview_ticket_list);
		Waits.until(() -> rows.getAdapter().getCount() > 0);
		assertEquals("HU7605 CA1501 MU5102", flights(rows));
		list.findViewById(R.id.txt_condition_price).performClick();
		// Sorting by price puts the cheapest flight, MU5102, first and reverses the list.
		assertEquals("MU5102 CA1501 HU7605", flights(rows));

		// Filtering to 东方航空 leaves only its flight, MU5102.
		ActivityFlightTicketListScreen screen = screen(list, R.id.airline_choose_container, "东方航空");
		assertEquals("东方航空", ((TextView) screen.findViewById(R.id.txt_airline_choose)).getText().toString());
		assertEquals("MU5102", flights(rows));
	}

	/** On the screen page that the list opens, picks option under the condition row and applies it. */
	private static ActivityFlightTicketListScreen screen(ActivityFlightTicketList list, int condition, String option) {
		list.findViewById(R.id.txt_condition_screen).performClick();
		Intent openScreen = shadowOf(list).getNextStartedActivityForResult().intent;
		ActivityFlightTicketListScreen screen = Robolectric.buildActivity(ActivityFlightTicketListScreen.class, openScreen).setup().get();
		Screens.usable(screen);
		screen.findViewById(condition).performClick();
		Intent openChoice = shadowOf(screen).getNextStartedActivityForResult().intent;
		ActivityFlightTicketScreenConditionList choice = Robolectric.buildActivity(ActivityFlightTicketScreenConditionList.class, openChoice).setup().get();
		ListView options = choice.findViewById(R.id.airline_choose_listview);
		// Option 0 is 全部, so the search for the option starts at index 1.
		assertEquals("全部", options.getAdapter().getItem(0));
		Screens.usable(choice);
		int p = 1;
		// The loop stops only on a match, so option must be one of the listed entries.
		while (!option.equals(options.getAdapter().getItem(p))) {
			p++;
		}
		click(options, p);
		// Results pass up two levels: first from the option list to the screen page, then, after
		// btn_ok, from the screen page to the flight list.
		shadowOf(screen).receiveResult(openChoice, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
		screen.findViewById(R.id.btn_ok).performClick();
		shadowOf(list).receiveResult(openScreen, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		return screen;
	}

	@Test
	public void screeningByADearerCabinListsTheFlightsThatOfferIt() {
		ActivityFlightTicketList list = mondayList();
		ListView rows = list.findViewById(R.id.listview_ticket_list);
		Waits.until(() -> rows.getAdapter().getCount() > 0);
		screen(list, R.id.coachtype_choose_container, "头等舱");
		// Only CA1501 offers first class, and its row then shows that cabin's fare, 3720, instead
		// of the lowest fare.
		assertEquals("CA1501", flights(rows));
		assertEquals("3720", ((FlightTicketInfo) rows.getAdapter().getItem(0)).getBunk_price());
	}

	@Test
	public void aSearchForOneAirlineListsOnlyItsFlights() {
		ActivityDomesticFlightTicket form = DomesticFlightTest.searchForm("北京", "上海");
		form.findViewById(R.id.airline_company_container).performClick();
		// The airline picker is started for result, and its choice is fed back into the form
		// before the date is set.
		Intent open = shadowOf(form).getNextStartedActivityForResult().intent;
		ActivityAirlines airlines = Robolectric.buildActivity(ActivityAirlines.class, open).setup().get();
		ListView names = airlines.findViewById(R.id.tal_list_view);
		Waits.until(() -> names.getAdapter() != null && DomesticFlightTest.position(names, "东方航空") >= 0);
		Screens.usable(airlines);
		click(names, DomesticFlightTest.position(names, "东方航空"));
		shadowOf(form).receiveResult(open, shadowOf(airlines).getResultCode(), shadowOf(airlines).getResultIntent());
		form.findViewById(R.id.depadate_container).performClick();
		DomesticFlightTest.pickDate(form, monday);
		ListView rows = DomesticFlightTest.query(form).findViewById(R.id.listview_ticket_list);
		Waits.until(() -> rows.getAdapter().getCount() > 0);
		// The search itself is limited to the chosen airline, so only MU5102 is listed.
		assertEquals("MU5102", flights(rows));
	}

	@Test
	public void aDepartureAfterTheReturnIsRefusedAndTheShownDateIsBooked() {
		ActivityFlightTicketList go = mondayGoList();
		ListView rows = go.findViewById(R.id.listview_ticket_list);
		Waits.until(() -> rows.getAdapter().getCount() > 0);
		go.findViewById(R.id.btn_date).performClick();
		// monday plus five is after the Thursday return, so the pick is refused.
		DomesticFlightTest.pickDate(go, monday.plusDays(5));
		assertEquals("返回日期不能早于出发日期", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		// The refused date leaves the button on Monday.
		assertEquals(monday.toString(), ((TextView) go.findViewById(R.id.btn_date)).getText().toString());
		click(rows, 1);
		// The cabin screen receives the date still shown on the button as its depadate extra, not
		// the refused one.
		assertEquals(monday.toString(), follow(go, ActivityFlightTicketInforMiddle.class).getIntent().getExtras().getString("depadate"));
	}

	@Test
	public void returnSearchChoosesTheReturnLegFromTheSwappedList() {
		ActivityFlightTicketList go = mondayGoList();
		ListView goRows = go.findViewById(R.id.listview_ticket_list);
		Waits.until(() -> goRows.getAdapter().getCount() > 0);
		click(goRows, 1); // CA1501
		ActivityFlightTicketInforMiddle cabins = follow(go, ActivityFlightTicketInforMiddle.class);
		ListView cabinRows = cabins.findViewById(R.id.lv);
		assertEquals(3, cabinRows.getAdapter().getCount());
		click(cabinRows, 2); // M, 810
		ActivityFlightTicketOder goOrder = follow(cabins, ActivityFlightTicketOder.class);
		Waits.until(() -> CitsApplication.mPricesInfoGo != null);
		Screens.usable(goOrder);
		// Booking the return leg starts the flight list for result, with the route swapped.
		goOrder.findViewById(R.id.btn_book_return_ticket).performClick();

		Intent back = shadowOf(goOrder).getNextStartedActivityForResult().intent;
		ActivityFlightTicketList ret = Robolectric.buildActivity(ActivityFlightTicketList.class, back).setup().get();
		ListView retRows = ret.findViewById(R.id.listview_ticket_list);
		Waits.until(() -> retRows.getAdapter().getCount() > 0);
		// The swapped search from 上海 lists only CA1502, dated on the return day.
		assertEquals("CA1502", flights(retRows));
		assertEquals(monday.plusDays(3).toString(), ((TextView) ret.findViewById(R.id.btn_date)).getText().toString());
		click(retRows, 0);
		ActivityFlightTicketInforMiddle retCabins = follow(ret, ActivityFlightTicketInforMiddle.class);
		// Row 1 of the return cabins is V at 760.
		click(retCabins.findViewById(R.id.lv), 1); // V, 760
		ActivityFlightTicketOder order = follow(retCabins, ActivityFlightTicketOder.class);
		Waits.until(() -> CitsApplication.mPricesInfoReturn != null);
		Screens.usable(order);
		// After the return is picked, the go leg is still held in ticket_info_go: CA1501 at the M
		// fare of 810.
		assertEquals("CA1501", CitsApplication.ticket_info_go.getAirLine());
		assertEquals("810", CitsApplication.ticket_info_go.getBunk_price());
		assertEquals("CA1502", CitsApplication.ticket_info_return.getAirLine());
		// The return fare comes from mPricesInfoReturn, which was set once the return order screen
		// loaded its prices.
		assertEquals("760", CitsApplication.mPricesInfoReturn.getAdultPrice());
		assertEquals("上海", CitsApplication.ticket_info_return.getDepaCityName());
	}
}
