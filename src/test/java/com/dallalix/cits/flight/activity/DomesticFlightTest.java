/*
 * Drives the domestic flight form in Robolectric. openForm builds the form twice so that a late
 * city-list reply to the first instance cannot reset the choices made on the one returned.
 * pickCity finishes the city screen the form started and hands its result back to the form. query
 * presses the search button and builds the ticket list from the intent that click started.
 * WorldFlightTest reuses openForm, position and pickDate, and it calls setUp directly.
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
import org.robolectric.RuntimeEnvironment;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DomesticFlightTest {
	@Rule
	public final Waits.Replies replies = new Waits.Replies();

	@Before
	public void setUp() {
		Backend.start();
		Waits.freshSettings();
		Waits.online();
	}

	/**
	 * The flight form opened again once the first opening has kept both city lists on the device:
	 * the first form asks for a list again while it is on its way, and that late reply resets its
	 * departure city.
	 */
	static ActivityDomesticFlightTicket openForm() {
		// This first instance is built only so the city lists get fetched and kept, and it is then
		// dropped.
		ActivityDomesticFlightTicket first = Robolectric.buildActivity(ActivityDomesticFlightTicket.class).setup().get();
		com.dallalix.cits.util.SettingUtil settings = com.dallalix.cits.util.SettingUtil.getInstance(first);
		// Both keys are required because the world tab in WorldFlightTest also searches through a
		// form opened here.
		Waits.until(() -> settings.getBoolean("is_flight_tixket_cits_downloaded")
				&& settings.getBoolean("is_world_flight_tixket_cits_downloaded"));
		// setup() takes the second form through create, start and resume, so its views can take
		// clicks as soon as it is returned.
		return Robolectric.buildActivity(ActivityDomesticFlightTicket.class).setup().get();
	}

	/** The search form with from and to picked. */
	static ActivityDomesticFlightTicket searchForm(String from, String to) {
		ActivityDomesticFlightTicket form = openForm();
		// Each container click queues one started-for-result intent, and pickCity takes it off the
		// queue. Every click therefore needs exactly one pickCity before the next click.
		form.findViewById(R.id.depacity_container).performClick();
		pickCity(form, from);
		form.findViewById(R.id.desity_container).performClick();
		pickCity(form, to);
		return form;
	}

	/** Picks a city on the city screen that the form opened with requestCode. */
	static void pickCity(Activity form, String name) {
		// This intent is taken off the shadow's queue here, and it also keys the receiveResult
		// call at the end.
		Intent open = shadowOf(form).getNextStartedActivityForResult().intent;
		ActivityFlightTicketCity picker = Robolectric.buildActivity(ActivityFlightTicketCity.class, open).setup().get();
		ListView list = picker.findViewById(R.id.tal_list_view);
		// position would throw on a null adapter, so the adapter check must come first in the &&
		// expression.
		Waits.until(() -> list.getAdapter() != null && position(list, name) >= 0);
		Screens.usable(picker);
		int p = position(list, name);
		// getChildAt takes a child index, which matches the adapter position only while the list
		// is scrolled to its top. The position is also passed as the id.
		list.performItemClick(list.getChildAt(p), p, p);
		shadowOf(form).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/**
	 * Searches the adapter in order and returns the first index whose CityInfo name equals name,
	 * or -1 if none does. Null items are skipped, and name must not be null. For items A, B, C
	 * with C matching, the result is 2.
	 */
	public static int position(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			if (o != null && name.equals(((com.dallalix.cits.entity.CityInfo) o).name)) {
				return i;
			}
		}
		return -1;
	}

	/** Picks a date on the calendar that the form opened. */
	static void pickDate(Activity form, LocalDate date) {
		// The date goes in as yyyy-MM-dd, the format LocalDate.toString gives, to the calendar
		// that the previous container click opened.
		Waits.pickDay(form, date.toString());
	}

	static ActivityFlightTicketList query(Activity form) {
		form.findViewById(R.id.btn_query_rightnow).performClick();
		Intent list = shadowOf(form).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(ActivityFlightTicketList.class, list).setup().get();
	}

	@Test
	public void oneWaySearchListsEachFlightOfThatDayAtItsLowestFare() {
		ActivityDomesticFlightTicket form = searchForm("北京", "上海");
		assertEquals("国内机票", ((TextView) form.findViewById(R.id.txt_header_title)).getText().toString());
		Screens.usable(form);
		// next() never returns today, so a run on a Tuesday searches seven days ahead.
		LocalDate tuesday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.TUESDAY));
		form.findViewById(R.id.depadate_container).performClick();
		pickDate(form, tuesday);

		ActivityFlightTicketList list = query(form);
		ListView rows = list.findViewById(R.id.listview_ticket_list);
		Waits.until(() -> rows.getAdapter().getCount() > 0);
		Screens.usable(list);
		// HU7605 doesn't fly on Tuesdays; each flight shows once, at its cheapest cabin, earliest first.
		assertEquals(2, rows.getAdapter().getCount());
		FlightTicketInfo first = (FlightTicketInfo) rows.getAdapter().getItem(0);
		assertEquals("CA1501", first.getAirLine());
		assertEquals("810", first.getBunk_price());
		assertEquals("MU5102", ((FlightTicketInfo) rows.getAdapter().getItem(1)).getAirLine());
		// The list's date button shows the searched day in the same ISO form.
		assertEquals(tuesday.toString(), ((TextView) list.findViewById(R.id.btn_date)).getText().toString());
	}

	@Test
	public void searchWithNoFlightsShowsTheNoDataPrompt() {
		ActivityFlightTicketList list = query(searchForm("成都", "广州"));
		TextView prompt = list.findViewById(R.id.txt_no_data_list);
		// The test waits on the prompt rather than on the adapter count, because an empty adapter
		// cannot tell a finished empty reply from one that has not arrived.
		Waits.until(() -> prompt.getVisibility() == android.view.View.VISIBLE);
		assertEquals("暂无数据", prompt.getText().toString());
		assertEquals(0, ((ListView) list.findViewById(R.id.listview_ticket_list)).getAdapter().getCount());
		Screens.usable(list);
	}
}
