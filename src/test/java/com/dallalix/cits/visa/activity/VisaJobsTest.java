/*
 * Robolectric tests that walk the visa screens: country search from the home and region screens, a
 * country's visa list, a visa's detail and description, booking a visa, and viewing a stored
 * order. Each test builds an activity and uses Waits.until to wait until the screen shows its
 * content. It then checks the screen with Screens.usable and acts on it. The Intent that the
 * screen starts becomes the input for building the next activity, so one screen's output feeds the
 * next. Before every test, setUp starts Backend, resets settings and marks the application as
 * logged in.
 */
package com.dallalix.cits.visa.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.Screens;
import com.dallalix.cits.Waits;
import com.dallalix.cits.entity.CommonContactInfo;
import com.dallalix.cits.membercenter.entity.OrderPayInfo;
import com.dallalix.cits.visa.domain.CountryInfoByContinet;
import com.dallalix.cits.visa.domain.Element;
import com.dallalix.cits.visa.adpter.TreeViewAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VisaJobsTest {
	/**
	 * JUnit applies this rule around every test method in the class.
	 */
	@Rule
	public final Waits.Replies replies = new Waits.Replies();

	@Before
	public void setUp() {
		Backend.start();
		Waits.freshSettings();
		// Every test runs logged in under this member ID, which the booking and order tests depend
		// on.
		CitsApplication.getInstance().setLogin(true);
		CitsApplication.getInstance().setLoginID("M10001");
	}

	/**
	 * Polls until the activity has started another activity, then returns that Intent.
	 * getNextStartedActivity removes the intent from Robolectric's queue, so a second call returns
	 * the following one or null. The one-slot array carries the value out of the lambda, because a
	 * lambda may only capture effectively final locals.
	 */
	private static Intent next(Activity a) {
		Intent[] got = new Intent[1];
		Waits.until(() -> (got[0] = shadowOf(a).getNextStartedActivity()) != null);
		return got[0];
	}

	/**
	 * The cast throws ClassCastException if the id names a view that is not a TextView.
	 */
	private static TextView text(Activity a, int id) {
		return (TextView) a.findViewById(id);
	}

	@Test
	public void visaHomeFindsACountryByPinyin() {
		ActivityVisa home = Robolectric.buildActivity(ActivityVisa.class).setup().get();
		ListView results = (ListView) home.findViewById(R.id.my_lv_search);
		Waits.until(() -> home.findViewById(R.id.scroll_view).getVisibility() == View.VISIBLE);
		Screens.usable(home);
		// The text is set again on every poll, so a search typed before anything could match is
		// repeated until the results list becomes visible.
		Waits.until(() -> {
			text(home, R.id.edittext_visa_homepage_search).setText("Riben");
			return results.getVisibility() == View.VISIBLE;
		});
		// The pinyin "Riben" must match exactly one country, so position 0 below is that country.
		assertEquals(1, results.getAdapter().getCount());
		Screens.usable(home);
		shadowOf(results).performItemClick(0);
		Intent intent = next(home);
		// The home search passes the whole country object as a serializable extra under
		// "country_id", not just its id.
		CountryInfoByContinet country = (CountryInfoByContinet) intent.getSerializableExtra("country_id");
		assertEquals("JP", country.country_id);

		ActivityCountryVisaList list = Robolectric.buildActivity(ActivityCountryVisaList.class, intent).setup().get();
		ListView visas = (ListView) list.findViewById(R.id.listview);
		Waits.until(() -> visas.getVisibility() == View.VISIBLE);
		Screens.usable(list);
		assertEquals(2 + 2, visas.getAdapter().getCount()); // two Japanese visas between header and footer
	}

	@Test
	public void regionScreenFindsACountryByContinent() {
		ActivityVisaRegion region = Robolectric.buildActivity(ActivityVisaRegion.class).setup().get();
		// Clicking the radio group shows the continent tree, whose adapter is set later, so the
		// next step waits for it.
		region.findViewById(R.id.continent_radio_group_visa_region).performClick();
		ListView tree = (ListView) region.findViewById(R.id.visa_andazou_ListView);
		Waits.until(() -> tree.getAdapter() != null);
		Screens.usable(region);
		TreeViewAdapter adapter = (TreeViewAdapter) tree.getAdapter();
		// The collapsed tree holds four continent rows. Expanding Europe at position 1 brings the
		// count to 6 (4 + 2), which puts its first country at position 2.
		assertEquals(4, adapter.getCount());
		Element europe = adapter.getElements().get(1);
		assertEquals("欧洲", europe.getContentText());
		// getView with a null convertView builds a fresh row, and clicking its header reaches the
		// listener the adapter wires to that row.
		adapter.getView(1, null, tree).findViewById(R.id.rl_header).performClick();
		Waits.until(() -> adapter.getCount() == 6);
		Screens.usable(region);
		View france = adapter.getView(2, null, tree);
		assertEquals("法国", text(france.findViewById(R.id.country_name)));
		france.findViewById(R.id.ll_country_area).performClick();
		Intent intent = next(region);
		// The region tree passes the country as two plain strings. Its pinyin search, in the next
		// test, passes the same serializable object as the home screen.
		assertEquals("FR", intent.getStringExtra("country_ids"));
		assertEquals("法国", intent.getStringExtra("cnames"));
	}

	@Test
	public void regionScreenFindsACountryByPinyin() {
		ActivityVisaRegion region = Robolectric.buildActivity(ActivityVisaRegion.class).setup().get();
		ListView results = (ListView) region.findViewById(R.id.my_lv_search);
		Waits.until(() -> {
			text(region, R.id.edittext_visa_region_search).setText("Riben");
			return results.getVisibility() == View.VISIBLE;
		});
		Screens.usable(region);
		shadowOf(results).performItemClick(0);
		assertEquals("JP", ((CountryInfoByContinet) next(region).getSerializableExtra("country_id")).country_id);
	}

	/**
	 * This overload reads a view's text directly, while the one above looks a TextView up by id.
	 */
	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	@Test
	public void countryListOpensAVisaAndItsDescription() {
		CountryInfoByContinet japan = new CountryInfoByContinet();
		japan.country_id = "JP";
		japan.cname = "日本";
		ActivityCountryVisaList list = Robolectric.buildActivity(ActivityCountryVisaList.class,
				new Intent().putExtra("country_id", japan)).setup().get();
		ListView visas = (ListView) list.findViewById(R.id.listview);
		Waits.until(() -> visas.getVisibility() == View.VISIBLE);
		Screens.usable(list);
		// the header and footer rows hold no visa
		shadowOf(visas).performItemClick(0);
		shadowOf(visas).performItemClick(visas.getAdapter().getCount() - 1);
		assertNull(shadowOf(list).getNextStartedActivity());
		// With the header at position 0, position 2 is the second visa row, and this test expects
		// its id to be "1002".
		shadowOf(visas).performItemClick(2);
		Intent intent = next(list);
		assertEquals("1002", intent.getStringExtra("visaId"));

		ActivityVisaDetail detail = Robolectric.buildActivity(ActivityVisaDetail.class, intent).setup().get();
		Waits.until(() -> detail.findViewById(R.id.rl_container).getVisibility() == View.VISIBLE);
		// The price and name appear only after rl_container turns visible, which is why the wait
		// comes first.
		assertEquals("￥799", text(detail, R.id.tv_visa_price).getText().toString());
		assertEquals("日本三年多次签证", text(detail, R.id.tv_visa_type_name).getText().toString());
		Screens.usable(detail);
		// cost_hint0 starts the description screen, and its intent is then used to build
		// ActivityVisaDescription.
		detail.findViewById(R.id.cost_hint0).performClick();
		ActivityVisaDescription desc = Robolectric.buildActivity(ActivityVisaDescription.class, next(detail)).setup().get();
		assertEquals("护照原件、照片、资产证明。", text(desc, R.id.tv_visa_desc).getText().toString());
		Screens.usable(desc);
	}

	/**
	 * Opens a visa's detail directly from an id, with fromCollect false, and waits until its
	 * container is visible.
	 */
	private static ActivityVisaDetail detail(String visaId) {
		ActivityVisaDetail detail = Robolectric.buildActivity(ActivityVisaDetail.class,
				new Intent().putExtra("visaId", visaId).putExtra("fromCollect", false)).setup().get();
		Waits.until(() -> detail.findViewById(R.id.rl_container).getVisibility() == View.VISIBLE);
		return detail;
	}

	/**
	 * The traveller entry starts the common-contacts screen. This helper feeds its result back as
	 * if one contact had been chosen at position 0. passDeadline lets a test supply an empty
	 * passport expiry. The started intent is read without waiting, so the click must start it
	 * right away.
	 */
	private static void chooseTraveller(ActivitySetVisaOrder order, String passDeadline) {
		order.findViewById(R.id.txt_tourist_infor).performClick();
		Intent contacts = shadowOf(order).getNextStartedActivity();
		CommonContactInfo c = new CommonContactInfo();
		c.id = "C1";
		c.traveler_name = "李雷";
		c.mobile = "13900000001";
		c.pass_no = "E7654321";
		c.birth_date = "1990-02-03";
		c.pass_deadline = passDeadline;
		c.pass_nation_id = "北京";
		ArrayList<CommonContactInfo> chosen = new ArrayList<CommonContactInfo>();
		chosen.add(c);
		shadowOf(order).receiveResult(contacts, Activity.RESULT_OK,
				new Intent().putExtra("position", 0).putExtra("commonContactInfos", chosen));
	}

	@Test
	public void bookingAVisaForATravellerCreatesTheOrderAndOpensItsPayScreen() {
		ActivityVisaDetail detail = detail("1001");
		detail.findViewById(R.id.btn_yuding).performClick();
		ActivitySetVisaOrder order = Robolectric.buildActivity(ActivitySetVisaOrder.class, next(detail)).setup().get();
		Screens.usable(order);
		chooseTraveller(order, "2032-01-01");
		Screens.usable(order);
		// The clause box must be ticked before pay, then the confirmation dialog's positive button
		// sends the order.
		order.findViewById(R.id.rl_chkbox_accept_clause).performClick();
		order.findViewById(R.id.txt_pay).performClick();
		Screens.usable(ShadowAlertDialog.getLatestDialog());
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent pay = next(order);
		assertEquals("QZ", pay.getStringExtra("orderType"));
		// For visa 1001 with one traveller, the pay screen receives a total of 399.
		assertEquals(399.0, pay.getDoubleExtra("totalprice", 0), 0.001);
		// The order id carries the same QZ prefix as the orderType extra.
		assertTrue(pay.getStringExtra("order_id").startsWith("QZ"));
	}

	@Test
	public void orderIsRefusedBeforeTheClauseIsAcceptedOrWithoutPassportValidity() {
		ActivityVisaDetail detail = detail("1003");
		detail.findViewById(R.id.btn_yuding).performClick();
		ActivitySetVisaOrder order = Robolectric.buildActivity(ActivitySetVisaOrder.class, next(detail)).setup().get();
		order.findViewById(R.id.txt_pay).performClick();
		assertEquals("请阅读须知", ShadowToast.getTextOfLatestToast());
		order.findViewById(R.id.rl_chkbox_accept_clause).performClick();
		order.findViewById(R.id.txt_pay).performClick();
		assertEquals("请选择办签人", ShadowToast.getTextOfLatestToast());
		chooseTraveller(order, "");
		order.findViewById(R.id.txt_pay).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The passport error appears only after the dialog is confirmed and not at once, so it is
		// polled for.
		Waits.until(() -> "护照有效期信息错误，请完善！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void memberOpensAStoredVisaOrdersDetail() {
		// Only the order id and channel are set; the screen loads the rest, such as country and
		// name, by itself.
		OrderPayInfo info = new OrderPayInfo();
		info.setOrder_id("QZ900001");
		info.setChannel("QZ");
		ActivityVisaOrderDetail shown = Robolectric.buildActivity(ActivityVisaOrderDetail.class,
				new Intent().putExtra("orderinfo", info)).setup().get();
		// The order number shows once loading has finished, and the other fields are read only
		// after that.
		Waits.until(() -> "QZ900001".equals(text(shown, R.id.tv_oeder_num).getText().toString()));
		assertEquals("韩国", text(shown, R.id.tv_visa_country_name).getText().toString());
		assertEquals("张三", text(shown, R.id.tv_name).getText().toString());
		Screens.usable(shown);
	}
}
