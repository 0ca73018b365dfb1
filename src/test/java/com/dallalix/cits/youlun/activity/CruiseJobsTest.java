/*
 * Robolectric tests that walk the cruise screens. They cover the home grid, an area's route list
 * with paging, price sorting and filtering, destination search, a route's detail and itinerary,
 * and a two-cabin order that reaches its pay screen. Private helpers chain the screens. home waits
 * for the grid's three entries, areaList taps the first entry, and detailOfCheapest opens one
 * route from that list. A child screen's answer reaches its parent through
 * shadowOf(parent).receiveResult with the child's result intent and the intent that started the
 * child. The order test compares the last entry in Cruises.orders with the pay intent.
 */
package com.dallalix.cits.youlun.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.Screens;
import com.dallalix.cits.Waits;
import com.dallalix.cits.entity.CommonContactInfo;
import com.dallalix.cits.youlun.activity.filter.FilterRoutePriceActivity;
import com.dallalix.cits.youlun.bean.CruiseRouteBean;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import standin.Backend;
import standin.Cruises;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CruiseJobsTest {
	@Rule
	public final Waits.Replies replies = new Waits.Replies();

	@Before
	public void setUp() {
		Backend.start();
		Waits.freshSettings();
	}

	private CruiseActivity home() {
		// MainFragment's skipToCruise starts the cruise home with no extras.
		CruiseActivity home = Robolectric.buildActivity(CruiseActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CruiseActivity.class)).setup().get();
		GridView grid = home.findViewById(R.id.gridView);
		// The grid's adapter fills later, so the wait is for all three entries.
		Waits.until(() -> grid.getAdapter().getCount() == 3);
		Screens.usable(home);
		return home;
	}

	/**
	 * Reads the bean behind list position i straight from the adapter; a non-route item would fail
	 * the cast.
	 */
	private static CruiseRouteBean row(ListView list, int i) {
		return (CruiseRouteBean) list.getAdapter().getItem(i);
	}

	private CruiseRouteActivity areaList(CruiseActivity home) {
		((GridView) home.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
		Intent open = shadowOf(home).getNextStartedActivity();
		return Robolectric.buildActivity(CruiseRouteActivity.class, open).setup().get();
	}

	@Test
	public void routesOfAnAreaPageSortAndFilterAndADestinationFindsItsOwn() {
		CruiseRouteActivity routes = areaList(home());
		ListView list = routes.findViewById(R.id.listview_tickets);
		// Most followed first, ten a page; the footer asks for the last two of the area's twelve.
		Waits.until(() -> list.getAdapter().getCount() == 11);
		assertEquals("海洋量子号 上海-济州-福冈-上海", row(list, 0).routeName);
		Screens.usable(routes);
		// The list is measured and laid out tall enough for every row to count as shown. The idle
		// scroll state then lets the activity see that the end was reached and load the next page.
		// Growing from 11 to 12 rows shows that page arrived.
		list.measure(0, 0);
		list.layout(0, 0, 480, 40000);
		routes.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Waits.until(() -> list.getAdapter().getCount() == 12);

		// Price: first tap sorts dearest first, the second cheapest first.
		routes.findViewById(R.id.ll_price).performClick();
		// Sorting reloads from the first page, so the count falls back to 11. Both conditions are
		// needed: the count alone would still match the old list before the new one lands.
		Waits.until(() -> list.getAdapter().getCount() == 11 && "15999".equals(row(list, 0).price));
		routes.findViewById(R.id.ll_price).performClick();
		Waits.until(() -> list.getAdapter().getCount() == 11 && "1899".equals(row(list, 0).price));

		// Filter by price 2001-5000 through the filter screen and its price picker.
		routes.findViewById(R.id.rl_filter).performClick();
		Intent filterIntent = shadowOf(routes).getNextStartedActivity();
		CruiseFilterActivity filter = Robolectric.buildActivity(CruiseFilterActivity.class, filterIntent).setup().get();
		Screens.usable(filter);
		filter.findViewById(R.id.tv_price).performClick();
		Intent priceIntent = shadowOf(filter).getNextStartedActivity();
		assertEquals(FilterRoutePriceActivity.class.getName(), priceIntent.getComponent().getClassName());
		FilterRoutePriceActivity price = Robolectric.buildActivity(FilterRoutePriceActivity.class, priceIntent).setup().get();
		Screens.usable(price);
		((ListView) price.findViewById(R.id.listview)).performItemClick(null, 2, 2);
		// The picker's result intent is handed to the filter screen as if the picker had finished.
		shadowOf(filter).receiveResult(priceIntent, Activity.RESULT_OK, shadowOf(price).getResultIntent());
		assertEquals("2001-5000", ((TextView) filter.findViewById(R.id.tv_price)).getText().toString());
		filter.findViewById(R.id.tv_query).performClick();
		// tv_query sets the filter's result, which is then passed to the route list together with
		// the intent that opened the filter.
		shadowOf(routes).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
		// Six routes fall in 2001-5000. The cheapest-first sort from before still holds, so the
		// first row is 2999 and the sixth 4599.
		Waits.until(() -> list.getAdapter().getCount() == 6);
		assertEquals("2999", row(list, 0).price);
		assertEquals("4599", row(list, 5).price);
		// Sorting again keeps the filter: the same six, dearest first.
		routes.findViewById(R.id.ll_price).performClick();
		Waits.until(() -> list.getAdapter().getCount() == 6 && "4599".equals(row(list, 0).price));

		// By destination: typing offers the matching destination, which the search then uses.
		CruiseActivity home = home();
		EditText search = home.findViewById(R.id.edittext_search);
		// Typing is repeated until the suggestion popup shows. Clearing the box first makes every
		// poll a new edit of "han".
		Waits.until(() -> {
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			if (popup == null || !popup.isShowing()) {
				search.setText("");
				search.setText("han");
				return false;
			}
			return true;
		});
		Screens.usable(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		// The popup's content view is the suggestion list, and exactly one destination must match.
		ListView offers = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(1, offers.getAdapter().getCount());
		offers.performItemClick(null, 0, 0);
		// Choosing the suggestion writes the destination name into the search box, which the
		// search button then sends.
		assertEquals("韩国", search.getText().toString());
		home.findViewById(R.id.btn_tourism_search).performClick();
		CruiseRouteActivity byDest = Robolectric.buildActivity(CruiseRouteActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		ListView destList = byDest.findViewById(R.id.listview_tickets);
		// The destination search yields five routes.
		Waits.until(() -> destList.getAdapter().getCount() == 5);
		Screens.usable(byDest);
	}

	private CruiseRouteDetailActivity detailOfCheapest() {
		CruiseRouteActivity routes = areaList(home());
		ListView list = routes.findViewById(R.id.listview_tickets);
		Waits.until(() -> list.getAdapter().getCount() == 11);
		// 幸运号: 4 days from ¥1999, on the first page.
		int i = 0;
		// The scan walks the first page until it finds the route; if the route is missing, it runs
		// past the list and throws.
		while (!row(list, i).routeName.startsWith("幸运号")) {
			i++;
		}
		list.performItemClick(null, i, i);
		Intent open = shadowOf(routes).getNextStartedActivity();
		assertEquals(CruiseRouteDetailActivity.class.getName(), open.getComponent().getClassName());
		CruiseRouteDetailActivity detail = Robolectric.buildActivity(CruiseRouteDetailActivity.class, open).setup().get();
		LinearLayout days = detail.findViewById(R.id.ll_journey_list);
		// The detail builds one child view per day, and this route has four.
		Waits.until(() -> days.getChildCount() == 4);
		Screens.usable(detail);
		return detail;
	}

	@Test
	public void aRouteOpensWithItsDaysAndItsItinerary() {
		CruiseRouteDetailActivity detail = detailOfCheapest();
		// rl_route_details opens the itinerary, whose list has one row for each of the four days.
		detail.findViewById(R.id.rl_route_details).performClick();
		Intent itinerary = shadowOf(detail).getNextStartedActivity();
		CruiseOrderJourneyDetailActivity journey = Robolectric.buildActivity(CruiseOrderJourneyDetailActivity.class, itinerary).setup().get();
		ListView days = journey.findViewById(R.id.listview_teams);
		assertEquals(4, days.getAdapter().getCount());
		Screens.usable(journey);
	}

	/**
	 * Builds a contact whose id doubles as its ID-card number, which makes each tourist distinct
	 * through a single argument.
	 */
	private static CommonContactInfo tourist(String name, String id) {
		CommonContactInfo c = new CommonContactInfo();
		c.id = id;
		c.traveler_name = name;
		c.card_type = 1;
		c.iDCard = id;
		c.pasg_type = 1;
		c.mobile = "13800138000";
		return c;
	}

	/** Fills one room through its tourist picker, as the common-contacts screen returns them. */
	private void fillRoom(CruiseOrderActivity order, int room, CommonContactInfo... people) {
		((ListView) order.findViewById(R.id.contact_listview)).performItemClick(null, room, room);
		// The room's position in contact_listview is the room index, and the click starts the
		// room's tourist picker.
		Intent roomIntent = shadowOf(order).getNextStartedActivity();
		CruiseOrderSelectContactsActivity select = Robolectric.buildActivity(CruiseOrderSelectContactsActivity.class, roomIntent).setup().get();
		Screens.usable(select);
		select.findViewById(R.id.iv_add).performClick();
		Intent contacts = shadowOf(select).getNextStartedActivity();
		ArrayList<CommonContactInfo> chosen = new ArrayList<>(java.util.Arrays.asList(people));
		shadowOf(select).receiveResult(contacts, Activity.RESULT_OK,
				new Intent().putExtra("position", 0).putExtra("commonContactInfos", chosen));
		Screens.usable(select);
		// tv_comp completes the picker, and its result intent is passed back to the order screen
		// under the intent that opened it.
		select.findViewById(R.id.tv_comp).performClick();
		shadowOf(order).receiveResult(roomIntent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
	}

	@Test
	public void twoCabinsOnTheSecondDateWithAnAddOnAreOrderedAndTheOrderOpensItsPayScreen() {
		// Only this test needs to be logged in, so it sets the login itself rather than in setUp.
		CitsApplication.getInstance().setLogin(true);
		CitsApplication.getInstance().setLoginID("M10001");
		CruiseRouteDetailActivity detail = detailOfCheapest();
		detail.findViewById(R.id.btn_reserve).performClick();
		CruiseRouteDetailChooseStartDateActivityNew choose = Robolectric.buildActivity(
				CruiseRouteDetailChooseStartDateActivityNew.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		Screens.usable(choose);
		// The second departure, the sea-view cabin (third cabin), two rooms.
		choose.findViewById(R.id.tv_start_date).performClick();
		AlertDialog dates = ShadowAlertDialog.getLatestAlertDialog();
		Screens.usable(dates);
		// Item 1 of the date dialog is the second departure, and the assert below checks that the
		// date field shows it.
		shadowOf(dates).clickOnItem(1);
		assertEquals("2027-01-29", ((TextView) choose.findViewById(R.id.tv_start_date)).getText().toString());
		ListView cabins = choose.findViewById(R.id.listview_center);
		android.view.View cabinRow = cabins.getAdapter().getView(0, null, cabins);
		TextView seaView = null;
		// The four text slots of the first cabin row are scanned for the sea-view label. If none
		// matches, seaView stays null and the click below throws.
		for (int id : new int[] { R.id.tv_01, R.id.tv_02, R.id.tv_03, R.id.tv_04 }) {
			TextView t = cabinRow.findViewById(id);
			if ("海景房".contentEquals(t.getText())) {
				seaView = t;
			}
		}
		seaView.performClick();
		assertEquals("标准海景房", ((TextView) choose.findViewById(R.id.tv_cangwei)).getText().toString());
		com.dallalix.cits.freewalker.widget.NumSetDevice rooms = choose.findViewById(R.id.num_set_devices);
		// The last child of the room counter raises the count, which the assert then expects to be
		// 2.
		rooms.getChildAt(rooms.getChildCount() - 1).performClick();
		assertEquals(2, rooms.getCurrentShowNum());
		choose.findViewById(R.id.txt_pay).performClick();
		Intent orderIntent = shadowOf(choose).getNextStartedActivity();
		CruiseOrderActivity order = Robolectric.buildActivity(CruiseOrderActivity.class, orderIntent).setup().get();
		ListView products = order.findViewById(R.id.cruise_order_product).findViewById(R.id.listview);
		// The order's add-on list fills later, so the test waits for its three products.
		Waits.until(() -> products.getAdapter() != null && products.getAdapter().getCount() == 3);
		Screens.usable(order);

		// No tourist yet: the form refuses to send the order.
		((android.widget.CheckBox) order.findViewById(R.id.chkbox_accept_clause)).setChecked(true);
		order.findViewById(R.id.txt_pay).performClick();
		assertEquals("每个房间必选选择一个游客", ShadowToast.getTextOfLatestToast());

		// Room 0 gets two tourists and room 1 gets one, three in all, which matches the three
		// tourists stored below.
		fillRoom(order, 0, tourist("张三", "110101199001011234"), tourist("李四", "110101199002021234"));
		fillRoom(order, 1, tourist("王五", "110101199003031234"));

		// The add-on rows are drawn (a required one counts once per tourist as it shows).
		products.measure(0, 0);
		products.layout(0, 0, 480, 2000);
		// The shore excursion (an elective add-on), once.
		int excursion = 0;
		while (!"岸上观光套餐".equals(((com.dallalix.cits.youlun.bean.CruiseProductBean) products.getAdapter().getItem(excursion)).addition_name)) {
			excursion++;
		}
		products.performItemClick(null, excursion, excursion);
		Intent productIntent = shadowOf(order).getNextStartedActivity();
		CruiseOrderProductActivity product = Robolectric.buildActivity(CruiseOrderProductActivity.class, productIntent).setup().get();
		Screens.usable(product);
		((android.widget.CheckBox) product.findViewById(R.id.cb_isSelect)).setChecked(true);
		((EditText) product.findViewById(R.id.product_num)).setText("1");
		product.findViewById(R.id.top_complete).performClick();
		shadowOf(order).receiveResult(productIntent, Activity.RESULT_OK, shadowOf(product).getResultIntent());
		// Sea view on that route: 1999 + 800 = 2799 for each of three; insurance 50 each; excursion 600.
		String total = ((TextView) order.findViewById(R.id.txt_totalprice)).getText().toString();
		// The total is 3 × 2799 = 8397, plus 3 × 50 = 150 of insurance, giving 8547, plus 600 for
		// the excursion, giving 9147. Only the end of the text is checked, since the price text
		// may carry a prefix.
		assertTrue(total, total.endsWith("￥9147.0"));
		Screens.usable(order);

		order.findViewById(R.id.txt_pay).performClick();
		Screens.usable(ShadowAlertDialog.getLatestAlertDialog());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The order is sent in the background, so the test waits with peekNextStartedActivity,
		// which does not consume the intent, before taking it.
		Waits.until(() -> shadowOf(order).peekNextStartedActivity() != null);
		Intent pay = shadowOf(order).getNextStartedActivity();
		assertEquals(CruiseOrderPayActivity.class.getName(), pay.getComponent().getClassName());
		// The newest stored order is the one this test just created.
		JsonObject stored = Cruises.orders.get(Cruises.orders.size() - 1);
		assertEquals(stored.get("orderId").getAsString(), pay.getStringExtra("order_id"));
		assertEquals(9147.0, stored.get("total").getAsDouble(), 0.001);
		// Each tourist carries the cabin's cost, not its sale price.
		assertEquals("2239", stored.getAsJsonArray("tourists").get(0).getAsJsonObject().get("costPrice").getAsString());
		assertEquals(3, stored.getAsJsonArray("tourists").size());
		assertEquals(9147.0, pay.getDoubleExtra("totalprice", 0), 0.001);
		assertEquals("OC", pay.getStringExtra("orderType"));
	}
}
