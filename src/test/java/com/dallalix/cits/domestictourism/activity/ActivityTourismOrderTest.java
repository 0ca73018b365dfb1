/*
 * Drives the tour order screen end to end for member M10001, who is logged in. openDetail waits
 * for the route detail's private infoDetail and teamDetail fields. openOrderForTwo then goes
 * through the group screen, picks the second team by broadcast and sets two adults. The tests add
 * tourists from contacts, apply a recommender code and coupons, and confirm payment. The order
 * screen then finishes, and the intent for the pay screen must carry the expected total.
 */
package com.dallalix.cits.domestictourism.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.Screens;
import com.dallalix.cits.Waits;
import com.dallalix.cits.activity.ActivityCommonContactsMulti;
import com.dallalix.cits.domestictourism.entity.TeamDetail;
import com.dallalix.cits.entity.CommonContactInfo;
import com.dallalix.cits.flight.activity.ActivityFlightTicketOrderPayNew;
import com.dallalix.cits.flight.activity.DomesticFlightTest;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityTourismOrderTest {
	@Rule
	public final Waits.Replies replies = new Waits.Replies();

	@Before
	public void setUp() {
		Backend.start();
		Waits.freshSettings();
		// getInstance is called only to create the settings instance with the application; its
		// return value is dropped.
		com.dallalix.cits.util.SettingUtil.getInstance(RuntimeEnvironment.getApplication());
		CitsApplication.getInstance().setLogin(true);
		CitsApplication.getInstance().setLoginID("M10001");
	}

	/** The route detail of the Yunnan tour, once its teams have arrived. */
	private static ActivityTourismRouteDetail openDetail() {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityTourismRouteDetail.class);
		open.putExtra("route_id", "10000000001");
		open.putExtra("product_type", 1);
		ActivityTourismRouteDetail detail = Robolectric.buildActivity(ActivityTourismRouteDetail.class, open).setup().get();
		// Info and teams arrive by separate loads, so both fields are polled. Waits.field takes
		// the field names as strings, so renaming either field in the activity breaks this wait.
		Waits.until(() -> Waits.field(detail, "infoDetail") != null && Waits.field(detail, "teamDetail") != null);
		return detail;
	}

	/** Route detail → team T1002 with two adults → the order form. */
	private static ActivityTourismOrder openOrderForTwo() {
		ActivityTourismRouteDetail detail = openDetail();
		detail.findViewById(R.id.ll_time).performClick();
		Intent times = shadowOf(detail).getNextStartedActivity();
		ActivityTourismGroupInfor group = Robolectric.buildActivity(ActivityTourismGroupInfor.class, times).setup().get();
		Intent pick = new Intent("action_change_date");
		// teams.get(1) is the second team, which is T1002 for this route. The broadcast stands in
		// for a calendar tap.
		pick.putExtra("TeamDetailInfo", ((TeamDetail) times.getSerializableExtra("teamDetail")).teams.get(1));
		group.sendBroadcast(pick);
		Waits.until(() -> true);
		Screens.usable(group);
		((com.dallalix.cits.freewalker.widget.NumSetDevice) group.findViewById(R.id.nsd_left)).initNum(2);
		group.findViewById(R.id.btn_order).performClick();
		// Robolectric only records the start requested by btn_order, so the order activity is
		// built from that recorded intent.
		ActivityTourismOrder order = Robolectric.buildActivity(ActivityTourismOrder.class, shadowOf(group).getNextStartedActivity()).setup().get();
		Screens.usable(order);
		return order;
	}

	/**
	 * Builds a contact with just a name, an ID card number and a fixed mobile number. That is
	 * enough to add a tourist to the order form.
	 */
	private static CommonContactInfo contact(String name, String idCard) {
		CommonContactInfo c = new CommonContactInfo();
		c.traveler_name = name;
		c.iDCard = idCard;
		c.mobile = "13800138000";
		return c;
	}

	@Test
	public void aTouristTakenOffTheListIsNotPaidFor() {
		// 立即预订 on the route detail books one adult on the first team
		ActivityTourismRouteDetail detail = openDetail();
		detail.findViewById(R.id.btn_reserve).performClick();
		ActivityTourismOrder order = Robolectric.buildActivity(ActivityTourismOrder.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		Screens.usable(order);

		order.findViewById(R.id.txt_tourist_infor).performClick();
		// The contacts screen is started for result, so its intent comes from
		// getNextStartedActivityForResult and is matched again in receiveResult below.
		Intent open = shadowOf(order).getNextStartedActivityForResult().intent;
		ActivityCommonContactsMulti contacts = Robolectric.buildActivity(ActivityCommonContactsMulti.class, open).setup().get();
		ListView people = contacts.findViewById(R.id.tal_list_view);
		// The contacts load after setup. The child contact appearing is taken as the sign that the
		// list is filled.
		Waits.until(() -> people.getAdapter() != null && DomesticFlightTest.position(people, "张小三") >= 0);
		for (String name : new String[] {"张三", "张小三"}) {
			int p = DomesticFlightTest.position(people, name);
			people.performItemClick(people.getChildAt(p), p, p);
		}
		contacts.findViewById(R.id.btn_header_right).performClick();
		// Results are not delivered between activities on their own here, so the contacts screen's
		// code and intent are fed into the order by hand.
		shadowOf(order).receiveResult(open, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
		LinearLayout tourists = order.findViewById(R.id.tourists_container);
		assertEquals(2, tourists.getChildCount());
		tourists.getChildAt(1).findViewById(R.id.iv_del).performClick(); // the child 张小三

		((EditText) order.findViewById(R.id.txt_contact_name)).setText("张三");
		((EditText) order.findViewById(R.id.txt_phone_num)).setText("13800138000");
		order.findViewById(R.id.rl_chkbox_accept_clause).performClick();
		order.findViewById(R.id.txt_pay).performClick();
		// The pay tap only raises a confirmation dialog. The order is placed when its positive
		// button is clicked, after which the order screen finishes.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Waits.until(order::isFinishing);
		// One adult remains after the child is deleted, so the total is a single fare of 3280.
		assertEquals(3280, shadowOf(order).getNextStartedActivity().getDoubleExtra("totalprice", 0), 0.01);
	}

	@Test
	public void bookingForTwoWithACouponAndARecommenderCodeOpensThePayScreen() {
		ActivityTourismOrder order = openOrderForTwo();

		// tourists: two adults picked on the common-contacts screen
		order.findViewById(R.id.txt_tourist_infor).performClick();
		Intent contacts = shadowOf(order).getNextStartedActivity();
		ArrayList<CommonContactInfo> picked = new ArrayList<>();
		picked.add(contact("张三", "110101199001011234"));
		picked.add(contact("李四", "110101199202022345"));
		// The contact picker's result is built directly here: position 0, plus the two contacts as
		// the serializable list commonContactInfos.
		Intent chosen = new Intent().putExtra("position", 0).putExtra("commonContactInfos", picked);
		shadowOf(order).receiveResult(contacts, Activity.RESULT_OK, chosen);
		Screens.usable(order);

		// recommender code: an unknown one is refused, TJ8888 is taken
		EditText code = order.findViewById(R.id.et_tuijian_number);
		code.setText("TJ0000");
		order.findViewById(R.id.bt_save_tuijan).performClick();
		// A refused code only shows the failure toast, and the code field stays visible so another
		// code can be tried.
		Waits.until(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, code.getVisibility());
		code.setText("TJ8888");
		order.findViewById(R.id.bt_save_tuijan).performClick();
		// An accepted code hides the input field. Polling is needed because the check answers
		// after a request.
		Waits.until(() -> code.getVisibility() == View.GONE);

		// coupons: the promotion (100 off) and the member's coupon TQ2000 (200 off)
		order.findViewById(R.id.youhuijuan).performClick();
		Intent couponIntent = shadowOf(order).getNextStartedActivity();
		ActivityUserCoupon coupons = Robolectric.buildActivity(ActivityUserCoupon.class, couponIntent).setup().get();
		ListView promos = coupons.findViewById(R.id.cxhd);
		ListView tickets = coupons.findViewById(R.id.dzyhj);
		Waits.until(() -> promos.getAdapter() != null && tickets.getAdapter() != null);
		Screens.usable(coupons);
		// Each row view is fetched with getView, and its radio button is clicked. This picks the
		// first promotion (100 off) and the first coupon (200 off).
		promos.getAdapter().getView(0, null, promos).findViewById(R.id.radiobutton).performClick();
		tickets.getAdapter().getView(0, null, tickets).findViewById(R.id.radiobutton).performClick();
		coupons.findViewById(R.id.ok).performClick();
		// The coupon screen's result intent is handed back with RESULT_OK, so the order applies
		// both discounts.
		shadowOf(order).receiveResult(couponIntent, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());

		((EditText) order.findViewById(R.id.txt_contact_name)).setText("张三");
		((EditText) order.findViewById(R.id.txt_phone_num)).setText("13800138000");
		order.findViewById(R.id.rl_chkbox_accept_clause).performClick();
		order.findViewById(R.id.txt_pay).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// quick taps before confirming ask no second time
		order.findViewById(R.id.txt_pay).performClick();
		order.findViewById(R.id.txt_pay).performClick();
		// The same dialog object must still be the latest one, which shows that the two extra taps
		// opened no second confirmation.
		org.junit.Assert.assertSame(confirm, ShadowAlertDialog.getLatestAlertDialog());
		Screens.usable(ShadowAlertDialog.getLatestAlertDialog());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Waits.until(order::isFinishing);

		Intent pay = shadowOf(order).getNextStartedActivity();
		assertEquals(ActivityFlightTicketOrderPayNew.class.getName(), pay.getComponent().getClassName());
		// Worked: two adults at 3280 come to 6560, less 100 and 200, which gives 6260.
		assertEquals(2 * 3280 - 100 - 200, pay.getDoubleExtra("totalprice", 0), 0.01);
		assertEquals("DM", pay.getStringExtra("orderType"));
		assertEquals("1", pay.getStringExtra("isChangeAgentSucess")); // the recommender's agent took the order
		// A non-empty order_id shows that the backend created the order before the pay screen was
		// started.
		assertFalse(pay.getStringExtra("order_id").isEmpty());
		// The pay screen is only set up, which checks that it opens from this intent without
		// throwing.
		Robolectric.buildActivity(ActivityFlightTicketOrderPayNew.class, pay).setup();
	}
}
