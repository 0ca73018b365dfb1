/*
 * Walks the tourism-products flow under Robolectric. The first test waits for the list to load,
 * opens the type chooser, picks a type, hands the chooser's result back by hand, and checks the
 * narrowed list and the detail it opens. The second test logs in, raises a product's count to two
 * on its detail screen and orders it. It then checks the pay screen's extras against the last
 * order recorded in Tickets.orders. names() reduces an adapter to product names, so rows of other
 * kinds never count.
 */
package com.dallalix.cits.tourismproducts.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.Screens;
import com.dallalix.cits.Waits;
import com.dallalix.cits.flight.activity.ActivityFlightTicketOrderPayNew;
import com.dallalix.cits.tourismproducts.entity.TourismProductInfo;
import com.dallalix.cits.util.CommonUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Backend;
import standin.Tickets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TourismProductJobsTest {
	@Rule
	public final Waits.Replies replies = new Waits.Replies();

	@Before
	public void setUp() {
		Backend.start();
		Waits.freshSettings();
	}

	/** The names of the products the list shows. */
	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			// Items that are not TourismProductInfo are skipped, so the result can be shorter than
			// getCount().
			if (item instanceof TourismProductInfo) {
				names.add(((TourismProductInfo) item).getName());
			}
		}
		return names;
	}

	@Test
	public void productsAreListedFilteredByTypeAndOneOpens() {
		ActivityTourismProducts products = Robolectric.buildActivity(ActivityTourismProducts.class).setup().get();
		ListView list = (ListView) products.findViewById(R.id.listview_tickets);
		// Nothing is tapped until the first load shows all three products.
		Waits.until(() -> names(list).size() == 3);
		Screens.usable(products);
		products.findViewById(R.id.product_search).performClick();
		Intent typesIntent = shadowOf(products).getNextStartedActivity();
		ActivityTourismProductTypes types = Robolectric.buildActivity(ActivityTourismProductTypes.class, typesIntent)
				.setup().get();
		ListView kinds = (ListView) types.findViewById(R.id.listview_places);
		// "全部" first, then 旅行箱包 and 户外装备.
		Waits.until(() -> kinds.getAdapter() != null && kinds.getAdapter().getCount() == 3);
		Screens.usable(types);
		shadowOf(kinds).performItemClick(2);
		types.findViewById(R.id.btn_complete).performClick();
		// Robolectric does not pass results between activities built separately, so the chooser's
		// result intent is delivered to the products screen by hand; without this the filter never
		// applies.
		shadowOf(products).receiveResult(typesIntent, Activity.RESULT_OK, shadowOf(types).getResultIntent());
		Waits.until(() -> names(list).equals(Arrays.asList("双人帐篷", "登山杖")));
		// List position 1 is expected to map to the second filtered product, whose id is G303.
		shadowOf(list).performItemClick(1);
		Intent detail = shadowOf(products).getNextStartedActivity();
		assertEquals(ActivityTourismProductDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals("G303", detail.getStringExtra("ticketId"));
	}

	@Test
	public void twoOfAProductAreOrderedWhichOpensThePayScreen() {
		CitsApplication.getInstance().setLogin(true);
		CitsApplication.getInstance().setLoginID("M10001");
		// As the list opens it.
		Intent open = new Intent().putExtra("ticketId", "G301").putExtra("time", CommonUtil.getCurrentDate())
				.putExtra("fromCollect", false);
		ActivityTourismProductDetail detail = Robolectric.buildActivity(ActivityTourismProductDetail.class, open).setup().get();
		// Waiting for the container to become visible keeps the taps below from running before the
		// product's data has arrived.
		Waits.until(() -> detail.findViewById(R.id.route_detail_container).getVisibility() == android.view.View.VISIBLE);
		Screens.usable(detail);
		ViewGroup count = (ViewGroup) detail.findViewById(R.id.num_device);
		// One tap on the last child of num_device is expected to leave the quantity at two, as the
		// order screen's field confirms.
		count.getChildAt(count.getChildCount() - 1).performClick();
		detail.findViewById(R.id.btn_order).performClick();
		ActivityTourismProductOder order = Robolectric.buildActivity(ActivityTourismProductOder.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		assertEquals("2", ((EditText) order.findViewById(R.id.edittext_ticket_num)).getText().toString());
		Screens.usable(order);
		((EditText) order.findViewById(R.id.edittext_contact_name)).setText("张三");
		((EditText) order.findViewById(R.id.edittext_phone_num)).setText("13800138000");
		order.findViewById(R.id.agree).performClick();
		order.findViewById(R.id.txt_pay).performClick();
		Screens.usable(ShadowAlertDialog.getLatestAlertDialog());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The order is submitted asynchronously after the dialog is confirmed, so the test polls
		// until the pay screen has been started; peek leaves that start queued for the get that
		// follows.
		Waits.until(() -> shadowOf(order).peekNextStartedActivity() != null);
		Intent pay = shadowOf(order).getNextStartedActivity();
		assertEquals(ActivityFlightTicketOrderPayNew.class.getName(), pay.getComponent().getClassName());
		// The last entry of Tickets.orders is the order just placed, and its commonOrderId must be
		// the id the pay screen was given.
		JsonObject stored = Tickets.orders.get(Tickets.orders.size() - 1);
		assertEquals(stored.get("commonOrderId").getAsString(), pay.getStringExtra("order_id"));
		assertEquals("SP", pay.getStringExtra("orderType"));
		// The 0.001 tolerance absorbs floating-point error in the double extra.
		assertEquals(798.0, pay.getDoubleExtra("totalprice", 0), 0.001);
		assertEquals("G301", stored.get("ticketId").getAsString());
		assertEquals(2, stored.getAsJsonArray("ticketProductOrderDetailVO").get(0).getAsJsonObject().get("ticketNum").getAsInt());
	}
}
