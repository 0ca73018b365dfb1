/*
 * Tests the order pay screen reached from an order's detail screen. payScreenFor builds the detail
 * screen around an OrderPayInfo, presses its pay button and builds the pay screen from the intent
 * the detail screen started. Each test then presses one pay button and reads the outcome from the
 * latest toast or alert dialog. WXAPIFactory.payErrCode is static and shared across tests, so
 * tearDown resets it. passesThePayCheck is public so that WorldFlightTest can run it on the world
 * pay screen.
 */
package com.dallalix.cits.flight.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.Screens;
import com.dallalix.cits.Waits;
import com.dallalix.cits.membercenter.entity.OrderPayInfo;
import com.dallalix.cits.visa.activity.ActivityVisaOrderDetail;
import com.dallalix.cits.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying an order: the member's order pay check opens the pay screen; each pay method runs to its stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayTest {
	@Rule
	public final Waits.Replies replies = new Waits.Replies();

	@Before
	public void setUp() {
		Backend.start();
		Waits.freshSettings();
		Waits.online();
	}

	@After
	public void tearDown() {
		// Without this reset, a test that sets 0 would carry a paid answer into every test that
		// runs after it.
		WXAPIFactory.payErrCode = -2;
	}

	/** The order's detail screen runs the pay check and opens the pay screen that the check names. */
	private static ActivityFlightTicketOrderPayNew payScreenFor(String orderId, String channel) {
		// Only the order id and channel are set, and each call here gives a channel equal to the
		// id's prefix (PW, DM).
		OrderPayInfo info = new OrderPayInfo();
		info.setOrder_id(orderId);
		info.setChannel(channel);
		// The detail screen reads the info from the "orderinfo" extra. putExtra accepts it only if
		// OrderPayInfo is Serializable or Parcelable.
		Intent open = new Intent().putExtra("orderinfo", info);
		ActivityVisaOrderDetail detail = Robolectric.buildActivity(ActivityVisaOrderDetail.class, open).setup().get();
		detail.findViewById(R.id.btn_order_pay).performClick();
		// The wait uses peek so the started intent stays queued for getNextStartedActivity on the
		// next line.
		Waits.until(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent pay = shadowOf(detail).getNextStartedActivity();
		return Robolectric.buildActivity(ActivityFlightTicketOrderPayNew.class, pay).setup().get();
	}

	/**
	 * Throws ClassCastException if id is not a TextView, and NullPointerException if the view is
	 * absent.
	 */
	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * getLatestAlertDialog keeps the last dialog shown, so a dialog left from earlier in the same
	 * test would end this wait at once. This is why the wechat test resets it between its two
	 * presses.
	 */
	private static String waitDialog() {
		Waits.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return shadowOf(d).getMessage().toString();
	}

	/**
	 * The pay screen opened by a booking offers its pay methods, and the server's check before
	 * paying accepts the amount it charges: the pay method runs (Alipay's, to its failed signing).
	 */
	public static void passesThePayCheck(ActivityFlightTicketOrderPayNew pay) {
		Screens.usable(pay);
		assertTrue(pay.findViewById(R.id.btn_pay_alipay).isEnabled());
		// The failure text is read from resources, so the comparison follows whatever string the
		// app resolves.
		String failed = pay.getString(R.string.remote_call_failed);
		pay.findViewById(R.id.btn_pay_alipay).performClick();
		// The wait also stops on the refusal toast, so a refused check reaches the assertion and
		// fails there instead of waiting for a toast that never comes.
		Waits.until(() -> failed.equals(ShadowToast.getTextOfLatestToast()) || "订单不能支付".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(failed, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unpaidOrderReachesPayScreenWithItsPrice() {
		ActivityFlightTicketOrderPayNew pay = payScreenFor("PW20150002", "PW");
		// The price is shown as a double, so an amount of 120 reads 120.0.
		assertEquals("订单编号：PW20150002", text(pay, R.id.txt_order_pay_number));
		assertEquals("应付金额：￥120.0", text(pay, R.id.txt_order_pay_price));
		Screens.usable(pay);
		assertTrue(pay.findViewById(R.id.btn_pay_alipay).isEnabled());
	}

	@Test
	public void payCheckRefusesPaidOrder() {
		ActivityFlightTicketOrderPayNew pay = payScreenFor("DM60000001", "DM");
		assertEquals("该订单暂不能支付", text(pay, R.id.txt_order_pay_tip));
		assertFalse(pay.findViewById(R.id.btn_pay_alipay).isEnabled());
		// The server's check before paying refuses it too.
		pay = Robolectric.buildActivity(ActivityFlightTicketOrderPayNew.class, new Intent()
				.putExtra("order_id", "DM60000001").putExtra("orderType", "DM").putExtra("totalprice", 2680d)).setup().get();
		// This screen is built straight from the order_id, orderType and totalprice extras, not
		// through the detail screen. The click therefore reaches the server's pre-pay check
		// instead of stopping at the tip.
		pay.findViewById(R.id.btn_pay_alipay).performClick();
		Waits.until(() -> "订单不能支付".equals(ShadowToast.getTextOfLatestToast()));
		// A null dialog shows the refusal stopped at the toast and that no pay method went on.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}

	/** The code signs with its placeholder key, which no RSA key reads: the pay call fails before the client. */
	@Test
	public void alipayEndsAtTheFailedSigning() {
		ActivityFlightTicketOrderPayNew pay = payScreenFor("PW20150002", "PW");
		pay.findViewById(R.id.btn_pay_alipay).performClick();
		Waits.until(() -> pay.getString(R.string.remote_call_failed).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void unionPayAnswersUnpaid() {
		ActivityFlightTicketOrderPayNew pay = payScreenFor("PW20150002", "PW");
		// getOrDefault covers a path not yet served. After the click the entry must exist, because
		// get would return null and unboxing it would throw.
		int before = Backend.served.getOrDefault("/qzjy/MerOrderAction/deal.action", 0);
		pay.findViewById(R.id.btn_pay_unionpay).performClick();
		// The dialog message carries the transaction status code that came back from the pay call.
		assertEquals("支付未完成。交易状态码：9999", waitDialog());
		assertEquals(before + 1, (int) Backend.served.get("/qzjy/MerOrderAction/deal.action"));
	}

	@Test
	public void weChatPayAnswersUnpaidUntilTheTestSetsPaid() {
		ActivityFlightTicketOrderPayNew pay = payScreenFor("PW20150002", "PW");
		pay.findViewById(R.id.btn_pay_wechat).performClick();
		// peek keeps the WXPayEntryActivity intent queued so the next line can take it.
		Waits.until(() -> shadowOf(pay).peekNextStartedActivity() != null);
		Intent answer = shadowOf(pay).getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
		// The entry activity is only set up and not kept. The dialog read next is the one its
		// answer produces.
		Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
		assertEquals("支付未完成，已取消支付", waitDialog());
		// The reset clears the first dialog, so waitDialog waits for the second answer instead of
		// returning the cancelled message again.
		ShadowAlertDialog.reset();
		// With payErrCode set to 0, the next press is answered as paid.
		WXAPIFactory.payErrCode = 0;
		pay.findViewById(R.id.btn_pay_wechat).performClick();
		Waits.until(() -> shadowOf(pay).peekNextStartedActivity() != null);
		Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(pay).getNextStartedActivity()).setup();
		assertEquals("支付成功", waitDialog());
	}
}
