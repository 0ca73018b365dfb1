/*
 * Tests the hotel search flow from the search form through the city picker, the calendar, the
 * paged and filtered hotel list and the hotel detail to the order, confirm and payment screens.
 * Static helpers build each screen from the intent its parent started, hand results back with
 * receiveResult, and wait with Waits.until while replies arrive. Because started reads the
 * application's shared queue of started activities, it drops intents queued for other screens
 * before returning the next one for the class it was asked for. Every search uses a two-night stay
 * from MONDAY, so the weekday prices and the number of per-night entries are fixed.
 */
package com.dallalix.cits.hotel.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.Screens;
import com.dallalix.cits.Waits;
import com.dallalix.cits.flight.activity.ActivityFlightTicketOrderPayNew;
import com.dallalix.cits.hotel.entity.HotelListInfo;
import com.dallalix.cits.hotel.entity.HotelRoomInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HotelsTest {
	@Rule
	public final Waits.Replies replies = new Waits.Replies();

	/** A Monday ahead, so that a two-night stay has no weekend night. */
	static final LocalDate MONDAY = LocalDate.now().plusDays(7).with(TemporalAdjusters.next(DayOfWeek.MONDAY));

	@Before
	public void setUp() {
		Backend.start();
		Waits.freshSettings();
		Waits.online();
	}

	/**
	 * Collects every view of the type in pre-order (the root first, then each child's subtree in
	 * child-index order), so index 0 is the first match found in layout order.
	 */
	static <T extends View> List<T> views(View root, Class<T> type) {
		List<T> found = new ArrayList<>();
		// The root itself is checked first, so a root of the wanted type is included.
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(views(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}

	/** Sets both dates on the calendar that the screen opened and confirms them. */
	static void pickDates(Activity screen, LocalDate in, LocalDate out) {
		// The calendar is found through started, which skips other screens that may have been
		// queued before it.
		Intent open = started(ActivityHotelCalendar.class);
		ActivityHotelCalendar calendar = Robolectric.buildActivity(ActivityHotelCalendar.class, open).setup().get();
		Screens.usable(calendar);
		// DatePickers and the confirm button are found by type under the content root, not by id.
		View root = calendar.findViewById(android.R.id.content);
		List<DatePicker> pickers = views(root, DatePicker.class);
		// The first picker found sets check-in and the second sets check-out; months are reduced
		// by one because LocalDate counts them from 1 and DatePicker from 0.
		pickers.get(0).updateDate(in.getYear(), in.getMonthValue() - 1, in.getDayOfMonth());
		pickers.get(1).updateDate(out.getYear(), out.getMonthValue() - 1, out.getDayOfMonth());
		// The first Button in layout order is taken as the confirm button.
		views(root, Button.class).get(0).performClick();
		// The calendar's own result code and intent are passed back, so the calling screen sees
		// exactly what the calendar set.
		shadowOf(screen).receiveResult(open, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
	}

	/** The search form with the city picked on the city screen and a two-night stay from MONDAY. */
	static ActivityHotelSearch form(String city) {
		ActivityHotelSearch form = Robolectric.buildActivity(ActivityHotelSearch.class).setup().get();
		form.findViewById(R.id.rel_stay_in_city).performClick();
		Intent open = started(ActivityHotelCity.class);
		ActivityHotelCity picker = Robolectric.buildActivity(ActivityHotelCity.class, open).setup().get();
		ListView cities = picker.findViewById(R.id.tal_list_view);
		// The city list fills asynchronously, so the wait goes on until position finds the name.
		Waits.until(() -> position(cities, city) >= 0);
		Screens.usable(picker);
		int p = position(cities, city);
		// The position is found again after the wait because the list contents changed while the
		// wait ran.
		cities.performItemClick(null, p, p);
		shadowOf(form).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		form.findViewById(R.id.rel_stay_in_time).performClick();
		// pickDates is called only after the date row's click has queued the calendar intent.
		pickDates(form, MONDAY, MONDAY.plusDays(2));
		Screens.usable(form);
		return form;
	}

	static int position(ListView list, String name) {
		// A missing adapter counts as no match, so the result is -1 until the list is filled. Each
		// item is cast to CityInfo and compared by name.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (name.equals(((com.dallalix.cits.entity.CityInfo) list.getAdapter().getItem(i)).name)) {
				return i;
			}
		}
		return -1;
	}

	/** The next screen started for cls (screens started before it are passed over). */
	static Intent started(Class<?> cls) {
		org.robolectric.shadows.ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// Inside the wait, each queued intent for another class is taken off the queue and
		// dropped. The condition holds once the head of the queue is for cls. Example: with the
		// queue [city screen, hotel list], started for the hotel list drops the city intent and
		// returns the list's.
		Waits.until(() -> {
			while (app.peekNextStartedActivity() != null
					&& !cls.getName().equals(app.peekNextStartedActivity().getComponent().getClassName())) {
				app.getNextStartedActivity();
			}
			return app.peekNextStartedActivity() != null;
		});
		// This take removes the matching intent, so a second call for the same class waits for a
		// new start.
		return app.getNextStartedActivity();
	}

	static ActivityHotelList query(ActivityHotelSearch form) {
		form.findViewById(R.id.btn_query).performClick();
		return Robolectric.buildActivity(ActivityHotelList.class, started(ActivityHotelList.class)).setup().get();
	}

	static List<String> names(ListView list) {
		List<String> names = new ArrayList<>();
		// The list's footer rows are left out of the count. Items from index 0 are cast to
		// HotelListInfo and their hotel ids are collected.
		for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			names.add(((HotelListInfo) list.getAdapter().getItem(i)).getHotel_id());
		}
		return names;
	}

	/** Opens the filter popup with the button and picks one cell of the grid shown. */
	static void filter(ActivityHotelList list, int button, int grid, int cell) {
		list.findViewById(button).performClick();
		// The popup is read from the application shadow, as the latest popup window shown.
		Screens.usable(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		GridView cells = pop.findViewById(grid);
		cells.performItemClick(null, cell, cell);
		// The popup's OK button applies the chosen cell; choosing a cell alone is not asserted to
		// change the list.
		pop.findViewById(R.id.bt_ok).performClick();
	}

	static ActivityHotelDetail detailOf(ActivityHotelList list, int row) {
		ListView rows = list.findViewById(R.id.lv_hotel_list);
		// row is an adapter position, so callers find it by hotel id with names(rows).indexOf.
		rows.performItemClick(null, row, row);
		return Robolectric.buildActivity(ActivityHotelDetail.class, started(ActivityHotelDetail.class)).setup().get();
	}

	static ListView rooms(ActivityHotelDetail detail) {
		ListView rooms = detail.findViewById(R.id.listview_rooms);
		// Rooms load after the detail screen opens, so the list is returned only when it has a
		// filled adapter.
		Waits.until(() -> rooms.getAdapter() != null && rooms.getAdapter().getCount() > 0);
		return rooms;
	}

	@Test
	public void twoNightSearchListsTheCityByMarkLevelTenAPageAndFilters() {
		ActivityHotelSearch form = form("北京");
		// The check-out field shows MONDAY plus two days in ISO form, which proves the calendar
		// result reached the form.
		assertEquals(MONDAY.plusDays(2).toString(), ((TextView) form.findViewById(R.id.txt_stay_out_time)).getText().toString());
		ActivityHotelList list = query(form);
		ListView rows = list.findViewById(R.id.lv_hotel_list);
		Waits.until(() -> names(rows).size() == 10);
		// The first page holds ten hotels in this exact order.
		assertEquals("[H1012, H1006, H1011, H1008, H1010, H1005, H1004, H1007, H1003, H1002]", names(rows).toString());
		assertEquals("520", ((HotelListInfo) rows.getAdapter().getItem(8)).getSale_min_price());
		Screens.usable(list);

		// Scrolled to the end, the next page comes and the footer goes.
		rows.setSelection(9);
		// Letting the main looper idle for 100 ms allows the selection to take effect before the
		// scroll callback is called.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		// The scroll listener is called directly with the idle state, so the list's end-of-page
		// check runs without a real fling.
		list.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Waits.until(() -> names(rows).size() == 12);
		assertEquals("[H1009, H1001]", names(rows).subList(10, 12).toString());
		// Twelve hotels in all means the second page holds only two, and the footer is then
		// removed.
		assertEquals(0, rows.getFooterViewsCount());

		// Star cell 4 narrows the twelve hotels down to four.
		filter(list, R.id.bt_star, R.id.gridView_star, 4);
		Waits.until(() -> names(rows).size() == 4);
		assertEquals("[H1011, H1004, H1007, H1003]", names(rows).toString());
		// Price cell 2 is applied on top of the star filter: the three hotels left are a subset of
		// those four, with H1007 dropped.
		filter(list, R.id.bt_price, R.id.gridView_price, 2);
		Waits.until(() -> names(rows).size() == 3);
		assertEquals("[H1011, H1004, H1003]", names(rows).toString());
	}

	@Test
	public void aCityWithNoHotelsShowsTheNoDataPrompt() {
		ActivityHotelList list = query(form("西宁"));
		TextView prompt = list.findViewById(R.id.txt_no_data_list);
		// The prompt is shown once the empty reply is handled; the loading frame is expected to
		// stay shown along with it.
		Waits.until(() -> prompt.getVisibility() == View.VISIBLE);
		assertEquals("暂无相关数据", prompt.getText().toString());
		Screens.usable(list);
		assertTrue(list.findViewById(R.id.loading).isShown());
		// The hotel list adapter ends up empty.
		assertEquals(0, ((ListView) list.findViewById(R.id.lv_hotel_list)).getAdapter().getCount());
	}

	@Test
	public void aHotelShowsItsRoomsPricedForTheStayAndItsDescription() {
		ActivityHotelList list = query(form("北京"));
		ListView rows = list.findViewById(R.id.lv_hotel_list);
		Waits.until(() -> names(rows).size() == 10);
		ActivityHotelDetail detail = detailOf(list, names(rows).indexOf("H1003"));
		ListView rooms = rooms(detail);
		// The page's own loading frame goes once the detail is shown; the room list's stays inside.
		ViewGroup page = (ViewGroup) detail.findViewById(R.id.route_detail_container).getParent();
		// The detail screen's mLoading and route_detail_container fields are read directly to
		// check that they share the same parent.
		assertEquals(page, detail.mLoading.getParent());
		assertFalse(detail.mLoading.isShown());
		assertTrue(detail.route_detail_container.isShown());
		assertEquals("北京西单精品酒店", ((TextView) detail.findViewById(R.id.txt_hotel_name)).getText().toString());
		Screens.usable(detail);
		assertEquals(1, rooms.getAdapter().getCount());
		HotelRoomInfo room = (HotelRoomInfo) rooms.getAdapter().getItem(0);
		assertEquals("标准间", room.getRoom_name());
		assertEquals("520", room.getSale_avg_price());
		// Two per-night entries match the two nights from MONDAY.
		assertEquals(2, room.getRoomLs().size());

		// New dates over a Friday and a Saturday night bring the weekend prices.
		detail.findViewById(R.id.txt_checkin_date).performClick();
		// friday is the first Friday after MONDAY, that is MONDAY plus four days.
		LocalDate friday = MONDAY.with(TemporalAdjusters.next(DayOfWeek.FRIDAY));
		// Friday to Friday plus three is three nights, so the room then carries three per-night
		// entries, and the wait checks for that count.
		pickDates(detail, friday, friday.plusDays(3));
		Waits.until(() -> rooms.getAdapter().getCount() > 0
				&& ((HotelRoomInfo) rooms.getAdapter().getItem(0)).getRoomLs().size() == 3);
		assertEquals("560", ((HotelRoomInfo) rooms.getAdapter().getItem(0)).getSale_avg_price());
		// 修改日期 opens the same calendar: back to the two weekday nights
		detail.findViewById(R.id.txt_change_dates).performClick();
		// Going back to MONDAY gives two nights again, and the average returns to 520.
		pickDates(detail, MONDAY, MONDAY.plusDays(2));
		Waits.until(() -> rooms.getAdapter().getCount() > 0
				&& ((HotelRoomInfo) rooms.getAdapter().getItem(0)).getRoomLs().size() == 2);
		assertEquals("520", ((HotelRoomInfo) rooms.getAdapter().getItem(0)).getSale_avg_price());

		// The description screen opens from the detail button and shows the hotel's introduction
		// and nearby places.
		detail.findViewById(R.id.btn_hotel_detail).performClick();
		ActivityHotelDetailDetail more = Robolectric.buildActivity(ActivityHotelDetailDetail.class,
				started(ActivityHotelDetailDetail.class)).setup().get();
		Screens.usable(more);
		assertEquals("地处西单商圈，地铁4号线西单站旁。", ((TextView) more.findViewById(R.id.txt_hotel_introduction)).getText().toString());
		assertEquals("距离西单地铁站0.2公里\n距离天安门2.1公里", ((TextView) more.findViewById(R.id.txt_places)).getText().toString());
	}

	@Test
	public void bookingARoomCreatesTheOrderAndOpensItsPayment() {
		// Booking needs a logged-in member, so login is set here and not in setUp.
		CitsApplication.getInstance().setLogin(true);
		CitsApplication.getInstance().setLoginID("M10001");
		ActivityHotelList list = query(form("北京"));
		ListView rows = list.findViewById(R.id.lv_hotel_list);
		Waits.until(() -> names(rows).size() == 10);
		ActivityHotelDetail detail = detailOf(list, names(rows).indexOf("H1002"));
		ListView rooms = rooms(detail);
		// The row view is made with getView, and its book button is clicked, because the rows are
		// not laid out on screen.
		rooms.getAdapter().getView(0, null, rooms).findViewById(R.id.btn_book_rightnow).performClick();
		ActivityHotelOrder order = Robolectric.buildActivity(ActivityHotelOrder.class, started(ActivityHotelOrder.class))
				.setup().get();
		// The total before breakfast is 2560.
		assertEquals("订单总价: ￥2560", ((TextView) order.findViewById(R.id.txt_totalprice)).getText().toString());
		Screens.usable(order);

		order.findViewById(R.id.rl_breakfast_type).performClick();
		// The breakfast screen is reached through started, and its result is handed back to the
		// order before the count is set.
		Intent open = started(ActivityHotelBreakfasType.class);
		ActivityHotelBreakfasType breakfast = Robolectric.buildActivity(ActivityHotelBreakfasType.class, open).setup().get();
		ListView foods = breakfast.findViewById(R.id.airline_choose_listview);
		Screens.usable(breakfast);
		foods.performItemClick(null, 1, 1);
		shadowOf(order).receiveResult(open, shadowOf(breakfast).getResultCode(), shadowOf(breakfast).getResultIntent());
		((TextView) order.findViewById(R.id.txt_breakfast_num)).setText("2");
		assertEquals("订单总价: ￥2792", ((TextView) order.findViewById(R.id.txt_totalprice)).getText().toString());

		((TextView) order.findViewById(R.id.txt_stay_in_person_one)).setText("张三");
		((TextView) order.findViewById(R.id.txt_contact_name)).setText("张三");
		((TextView) order.findViewById(R.id.txt_phone_num)).setText("13800138000");
		// The terms box is ticked last, after the guest and contact fields are filled and before
		// pay is pressed.
		order.findViewById(R.id.rl_chkbox_accept_clause).performClick();
		order.findViewById(R.id.txt_pay).performClick();
		ActivityHotelOrderConfirm confirm = Robolectric.buildActivity(ActivityHotelOrderConfirm.class,
				started(ActivityHotelOrderConfirm.class)).setup().get();
		Screens.usable(confirm);
		confirm.findViewById(R.id.txt_pay).performClick();
		Intent pay = started(ActivityFlightTicketOrderPayNew.class);
		// The order id starts with the same FD prefix as the order type, and the pay intent
		// carries the same total that the order showed.
		assertTrue(pay.getStringExtra("order_id").startsWith("FD"));
		assertEquals("FD", pay.getStringExtra("orderType"));
		assertEquals(2792.0, pay.getDoubleExtra("totalprice", 0), 0);
		// Both the order and confirm screens finish once payment opens.
		assertTrue(order.isFinishing() && confirm.isFinishing());
	}

	@Test
	public void bookingNeedsALoginAFirstGuestAndTheTermsRead() {
		// Logged out, the book button leads to the login screen and not to an order.
		CitsApplication.getInstance().setLogin(false);
		ActivityHotelList list = query(form("上海"));
		ListView rows = list.findViewById(R.id.lv_hotel_list);
		Waits.until(() -> names(rows).size() == 2);
		ActivityHotelDetail detail = detailOf(list, 0);
		ListView rooms = rooms(detail);
		rooms.getAdapter().getView(0, null, rooms).findViewById(R.id.btn_book_rightnow).performClick();
		// started is used only to prove that a login screen was queued; its intent is not used.
		started(com.dallalix.cits.login.activity.ActivityLogin.class);

		CitsApplication.getInstance().setLogin(true);
		CitsApplication.getInstance().setLoginID("M10001");
		// A fresh row view is made after login, because the earlier one was built while logged
		// out.
		rooms.getAdapter().getView(0, null, rooms).findViewById(R.id.btn_book_rightnow).performClick();
		ActivityHotelOrder order = Robolectric.buildActivity(ActivityHotelOrder.class, started(ActivityHotelOrder.class))
				.setup().get();
		((TextView) order.findViewById(R.id.txt_contact_name)).setText("李四");
		((TextView) order.findViewById(R.id.txt_phone_num)).setText("13900139000");
		// Pay is refused first for the missing first guest, while the contact fields are already
		// filled.
		order.findViewById(R.id.txt_pay).performClick();
		assertEquals("请输入第一位入住人的名字", ShadowToast.getTextOfLatestToast());
		((TextView) order.findViewById(R.id.txt_stay_in_person_one)).setText("李四");
		order.findViewById(R.id.txt_pay).performClick();
		// With the first guest filled in, pay is refused next for the unread terms, so the checks
		// run in this order.
		assertEquals("请阅读须知", ShadowToast.getTextOfLatestToast());
		// No screen is started by either refused pay.
		assertEquals(null, shadowOf(order).peekNextStartedActivity());
	}
}
