/*
 * Runs the scenic-ticket flows under Robolectric. These cover the list loaded for the default
 * city, changes to it by kind, keyword and city, and a full booking with a price type and date
 * chosen on the order screen. They also cover the login and terms checks that block booking. Each
 * screen is built from the intent the previous one started. Chooser results are handed back by
 * hand with receiveResult, because Robolectric does not route them between activities built
 * separately. Each booking is checked against the last order in Tickets.orders.
 */
package com.dallalix.cits.tourismticket.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.Screens;
import com.dallalix.cits.Waits;
import com.dallalix.cits.flight.activity.ActivityFlightTicketOrderPayNew;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dallalix.cits.tourismticket.domain.TourismTicketInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.Backend;
import standin.Tickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TourismTicketJobsTest {
	@Rule
	public final Waits.Replies replies = new Waits.Replies();

	@Before
	public void setUp() {
		Backend.start();
		Waits.freshSettings();
	}

	/** The names of the tickets the list shows. */
	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			// Only TourismTicketInfo items are named, so rows of other kinds do not count toward
			// the sizes the tests wait for.
			if (item instanceof TourismTicketInfo) {
				names.add(((TourismTicketInfo) item).getName());
			}
		}
		return names;
	}

	@Test
	public void ticketsOfTheCityAndKindAreListedAndOneOpens() {
		ActivityTourismTicket home = Robolectric.buildActivity(ActivityTourismTicket.class).setup().get();
		ListView list = (ListView) home.findViewById(R.id.listview_tickets);
		Waits.until(() -> names(list).size() == 2);
		// Comparing toString checks both the names and their order in one assertion.
		assertEquals("[故宫博物院门票, 八达岭长城电子票]", names(list).toString());
		Screens.usable(home);
		home.findViewById(R.id.linear_viewspot_ticket).performClick();
		Waits.until(() -> names(list).equals(java.util.Arrays.asList("颐和园门票")));
		shadowOf(list).performItemClick(0);
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(ActivityTourismTicketDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals("T103", detail.getStringExtra("ticketId"));
	}

	@Test
	public void searchByKeywordListsTheMatchingTicketsOfTheCity() {
		ActivityTourismTicket home = Robolectric.buildActivity(ActivityTourismTicket.class).setup().get();
		ListView list = (ListView) home.findViewById(R.id.listview_tickets);
		Waits.until(() -> names(list).size() == 2);
		((TextView) home.findViewById(R.id.edittext_tourism_ticket_search)).setText("颐和园");
		home.findViewById(R.id.btn_tourism_ticket_search).performClick();
		Waits.until(() -> names(list).equals(java.util.Arrays.asList("颐和园门票")));
	}

	@Test
	public void choosingAnotherCityListsItsTickets() {
		ActivityTourismTicket home = Robolectric.buildActivity(ActivityTourismTicket.class).setup().get();
		ListView list = (ListView) home.findViewById(R.id.listview_tickets);
		Waits.until(() -> names(list).size() == 2);
		home.findViewById(R.id.ll_city).performClick();
		// Tapping ll_city starts the city chooser, and the chooser is built from that intent; its
		// list is ready once it holds four rows.
		Intent choose = shadowOf(home).getNextStartedActivity();
		ActivityTourismTicketsCityChoose cities = Robolectric.buildActivity(ActivityTourismTicketsCityChoose.class, choose)
				.setup().get();
		ListView rows = (ListView) cities.findViewById(R.id.tal_list_view);
		Waits.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 4);
		Screens.usable(cities);
		// The located city (none here) comes first, then the cities by letter: 北京, 杭州, 上海.
		rows.performItemClick(null, 3, 3);
		shadowOf(home).receiveResult(choose, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
		Waits.until(() -> names(list).equals(java.util.Arrays.asList("东方明珠电子票")));
		assertEquals("上海", ((TextView) home.findViewById(R.id.txt_city)).getText().toString());
	}

	@Test
	public void aPriceTypeAndDateAreChosenAndTwoTicketsOrderedWhichOpensThePayScreen() {
		CitsApplication.getInstance().setLogin(true);
		CitsApplication.getInstance().setLoginID("M10001");
		ActivityTourismTicket home = Robolectric.buildActivity(ActivityTourismTicket.class).setup().get();
		ListView list = (ListView) home.findViewById(R.id.listview_tickets);
		Waits.until(() -> names(list).size() == 2);
		shadowOf(list).performItemClick(0);
		ActivityTourismTicketDetail detail = Robolectric.buildActivity(ActivityTourismTicketDetail.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		ListView prices = (ListView) detail.findViewById(R.id.listview_tickets);
		// Polling the adapter's count waits until the price rows have loaded.
		Waits.until(() -> prices.getAdapter().getCount() > 0);
		Screens.usable(detail);
		// The first day's adult ticket, two of them.
		View row = prices.getAdapter().getView(0, null, prices);
		// One tap on btn_add is expected to take the count to two, which the order screen shows
		// below.
		row.findViewById(R.id.btn_add).performClick();
		row.findViewById(R.id.btn_book_rightnow).performClick();
		ActivityTourismTicketOrder order = Robolectric.buildActivity(ActivityTourismTicketOrder.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		assertEquals("2", ((EditText) order.findViewById(R.id.edittext_ticket_num)).getText().toString());
		Screens.usable(order);

		// The student price instead of the adult one.
		order.findViewById(R.id.price_type_container).performClick();
		Intent typeIntent = shadowOf(order).getNextStartedActivity();
		ActivityTicketPriceTypeChoose types = Robolectric.buildActivity(ActivityTicketPriceTypeChoose.class, typeIntent)
				.setup().get();
		ListView typeList = (ListView) types.findViewById(R.id.airline_choose_listview);
		Screens.usable(types);
		// Row 1 of the price types is expected to be the student price, whose id "S" the stored
		// order line carries.
		shadowOf(typeList).performItemClick(1);
		shadowOf(order).receiveResult(typeIntent, Activity.RESULT_OK, shadowOf(types).getResultIntent());
		assertEquals("学生票", ((TextView) order.findViewById(R.id.txt_price_type)).getText().toString());

		// Another day of the month that has prices.
		order.findViewById(R.id.ticket_date_container).performClick();
		// The request is peeked, not taken, so it stays queued for Waits.pickDay; its "datelist"
		// is expected to hold the days that have prices, each beginning with year and month in its
		// first seven characters.
		@SuppressWarnings("unchecked")
		List<String> days = (List<String>) shadowOf(order).peekNextStartedActivityForResult().intent.getSerializableExtra("datelist");
		String day = days.get(0);
		// The loop keeps the last listed day whose year and month match those of the first day. If
		// the first two entries share a month and the third starts the next month, day ends as the
		// second entry.
		for (String d : days) {
			if (d.substring(0, 7).equals(days.get(0).substring(0, 7))) {
				day = d;
			}
		}
		Waits.pickDay(order, day);
		assertEquals(day, ((TextView) order.findViewById(R.id.txt_ticket_date)).getText().toString());

		((EditText) order.findViewById(R.id.edittext_contact_name)).setText("张三");
		((EditText) order.findViewById(R.id.edittext_phone_num)).setText("13800138000");
		order.findViewById(R.id.agree).performClick();
		order.findViewById(R.id.txt_pay).performClick();
		Screens.usable(ShadowAlertDialog.getLatestAlertDialog());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Waits.until(() -> shadowOf(order).peekNextStartedActivity() != null);
		Intent pay = shadowOf(order).getNextStartedActivity();
		assertEquals(ActivityFlightTicketOrderPayNew.class.getName(), pay.getComponent().getClassName());
		JsonObject stored = Tickets.orders.get(Tickets.orders.size() - 1);
		assertEquals(stored.get("commonOrderId").getAsString(), pay.getStringExtra("order_id"));
		assertEquals("PW", pay.getStringExtra("orderType"));
		assertEquals(40.0, pay.getDoubleExtra("totalprice", 0), 0.001);
		JsonArray lines = stored.getAsJsonArray("ticketProductOrderDetailVO");
		assertEquals(1, lines.size());
		JsonObject line = lines.get(0).getAsJsonObject();
		assertEquals("S", line.get("priceTypeId").getAsString());
		assertEquals(2, line.get("ticketNum").getAsInt());
		assertEquals(day, line.get("startDate").getAsString());
		assertEquals("张三", stored.get("customerName").getAsString());
	}

	@Test
	public void bookingNeedsALoginAndTheTermsRead() {
		// Logged out explicitly, so the first tap meets the login check.
		CitsApplication.getInstance().setLogin(false);
		ActivityTourismTicketDetail detail = Robolectric.buildActivity(ActivityTourismTicketDetail.class,
				new Intent().putExtra("ticketId", "T103").putExtra("time", "")).setup().get();
		ListView prices = (ListView) detail.findViewById(R.id.listview_tickets);
		Waits.until(() -> prices.getAdapter().getCount() > 0);
		View row = prices.getAdapter().getView(0, null, prices);
		row.findViewById(R.id.btn_book_rightnow).performClick();
		assertEquals(com.dallalix.cits.login.activity.ActivityLogin.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		CitsApplication.getInstance().setLogin(true);
		// The same row view is tapped again after logging in, so the row must check the login
		// state at tap time, not when it was built.
		row.findViewById(R.id.btn_book_rightnow).performClick();
		ActivityTourismTicketOrder order = Robolectric.buildActivity(ActivityTourismTicketOrder.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		((EditText) order.findViewById(R.id.edittext_contact_name)).setText("张三");
		((EditText) order.findViewById(R.id.edittext_phone_num)).setText("13800138000");
		// agree is never tapped, so the pay button must stop at the terms toast without opening
		// the confirm dialog.
		order.findViewById(R.id.txt_pay).performClick();
		assertEquals("请阅读须知", ShadowToast.getTextOfLatestToast());
		// Either no dialog was created or the latest one is not showing; both count as the order
		// being refused.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null || !ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
