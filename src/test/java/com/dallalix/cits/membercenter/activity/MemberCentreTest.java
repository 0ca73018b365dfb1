/*
 * Logs a member in by setting the CitsApplication fields directly, opens the home screen on the
 * member tab, and drives each member-centre screen against Backend. These cover the profile,
 * common contacts, orders of every kind, collections, coupons, questions, group notices, and the
 * password change with logout. Screens are reached through open, which clicks an entry and builds
 * whatever activity the click started, or through tapRow, which waits for a matching list item,
 * asking for further pages when needed, before clicking it. Several tests rebuild a screen in a
 * fresh activity after a change, so the values come from Backend again. listOrdersAndOpenEachKind
 * adds orders into static lists of other standin classes through the reflective store helper.
 */
package com.dallalix.cits.membercenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.cits.CitsApplication;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dallalix.cits.HomeActivity;
import com.dallalix.cits.R;
import com.dallalix.cits.Screens;
import com.dallalix.cits.Waits;
import com.dallalix.cits.entity.CityInfo;
import com.dallalix.cits.domestictourism.activity.ActivityTourismRouteDetail;
import com.dallalix.cits.membercenter.entity.MyCollectionInfo;
import com.dallalix.cits.membercenter.entity.OrderPayInfo;
import com.dallalix.cits.visa.activity.ActivityVisaOrderDetail;
import com.dallalix.cits.widget.AlphabetListView;
import com.dallalix.cits.widget.WidgetRouteDetailOperBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import standin.Cruises;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The member centre tab and the screens it opens, for member M10001 logged in through the v1 login. */
@RunWith(RobolectricTestRunner.class)
public class MemberCentreTest {
	@Rule
	public final Waits.Replies replies = new Waits.Replies();

	private HomeActivity home;

	@Before
	public void setUp() {
		Backend.start();
		Waits.freshSettings();
		CitsApplication app = CitsApplication.getInstance();
		app.setLogin(true);
		app.setLoginID("M10001");
		app.setUserName("zhangsan");
		app.setUserPsw("abc123");
		app.setMobile("13800138000");
		app.setTrueName("张三");
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.rb_tab1).performClick();
		// Idling the main looper runs whatever the tab click queued, so the member centre views
		// exist before the home screen is checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Screens.usable(home);
	}

	/** Taps an entry of the member centre and opens the screen it starts. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Activity from, int entry) {
		from.findViewById(entry).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		try {
			// The class named in the recorded intent is loaded by name and built with that intent;
			// T is unchecked here, so a wrong target type surfaces as a ClassCastException at the
			// caller's assignment.
			return (T) Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
		} catch (ClassNotFoundException e) {
			// A component naming a class that cannot be loaded becomes a test failure instead of a
			// checked exception.
			throw new AssertionError(e);
		}
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void editTheProfile() {
		ActivityModifySeflInfor profile = open(home, R.id.ll_top);
		// The profile loads asynchronously; the birthday value marks that the load is done before
		// the other fields are read.
		Waits.until(() -> "1985-06-12".equals(text(profile, R.id.edittext_modify_self_birthday)));
		Screens.usable(profile);
		assertEquals("男", text(profile, R.id.edittext_modify_self_gender));
		((EditText) profile.findViewById(R.id.edittext_modify_self_name)).setText("张三丰");
		((EditText) profile.findViewById(R.id.edittext_modify_self_address)).setText("上海市黄浦区");
		profile.findViewById(R.id.btn_query_rightnow).performClick();
		Waits.until(() -> "信息修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// A successful save also updates the true name kept in CitsApplication.
		assertEquals("张三丰", CitsApplication.getInstance().getTrueName());

		// A fresh activity loads the profile again, so the new address shows the backend stored
		// it.
		ActivityModifySeflInfor again = Robolectric.buildActivity(ActivityModifySeflInfor.class).setup().get();
		Waits.until(() -> "上海市黄浦区".equals(text(again, R.id.edittext_modify_self_address)));
	}

	@Test
	public void addAContactRefusingAWrongIdNumber() {
		ActivityCommonContactsEditable list = open(home, R.id.ll_common_contact);
		// mListView is the inner ListView of AlphabetListView; its adapter can be null before the
		// contacts arrive, hence the null check before counting.
		ListView rows = ((AlphabetListView) list.findViewById(R.id.tsc_aListView)).mListView;
		Waits.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		Screens.usable(list);
		ActivityAddCommonContact add = open(list, R.id.add_contact);
		Screens.usable(add);
		assertEquals("添加常用联系人", text(add, R.id.txt_header_title));
		((TextView) add.findViewById(R.id.edittext_contact_name)).setText("王小明");
		((TextView) add.findViewById(R.id.edittext_contact_surname)).setText("WANG");
		add.findViewById(R.id.btn_ok).performClick();
		assertEquals("请输入联系人的名", ShadowToast.getTextOfLatestToast()); // the given name is what is missing
		((TextView) add.findViewById(R.id.edittext_contact_givename)).setText("XIAOMING");
		((TextView) add.findViewById(R.id.edittext_phone_num)).setText("13600136001");
		add.findViewById(R.id.ll_add).performClick();
		Screens.usable(ShadowDialog.getLatestDialog());
		ListView kinds = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
		// Item 0 of the dialog's list is picked; after that the card number is checked as an
		// ID-card number, as the next toast shows.
		kinds.performItemClick(null, 0, 0);
		((TextView) add.findViewById(R.id.et_card_num)).setText("110105194912310021");
		add.findViewById(R.id.btn_ok).performClick();
		assertEquals("联系人的身份证号格式有问题", ShadowToast.getTextOfLatestToast());
		((TextView) add.findViewById(R.id.et_card_num)).setText("11010519491231002X");
		add.findViewById(R.id.btn_ok).performClick();
		Waits.until(() -> "添加常用联系人成功".equals(ShadowToast.getTextOfLatestToast()));

		ActivityCommonContactsEditable again = Robolectric.buildActivity(ActivityCommonContactsEditable.class).setup().get();
		ListView rows2 = ((AlphabetListView) again.findViewById(R.id.tsc_aListView)).mListView;
		// The list showed 2 contacts before and must show 3 after a fresh load, which includes the
		// one just added.
		Waits.until(() -> rows2.getAdapter() != null && rows2.getAdapter().getCount() == 3);
	}

	/** Opens the edit screen of a contact by tapping its row in the contact list. */
	static ActivityUpdateCommonContact edit(ActivityCommonContactsEditable list, String name) {
		// Waits until the contacts are listed. Every row whose name matches is clicked, not only
		// the first, and the started intent is then used to build the editor.
		ListView rows = ((AlphabetListView) list.findViewById(R.id.tsc_aListView)).mListView;
		Waits.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			// Rows are CityInfo items, and the contact's name is held in their name field.
			if (name.equals(((CityInfo) rows.getAdapter().getItem(i)).name)) {
				rows.performItemClick(null, i, i);
			}
		}
		Intent next = shadowOf(list).getNextStartedActivity();
		return Robolectric.buildActivity(ActivityUpdateCommonContact.class, next).setup().get();
	}

	@Test
	public void editAContact() {
		ActivityCommonContactsEditable list = open(home, R.id.ll_common_contact);
		ActivityUpdateCommonContact edit = edit(list, "张小三");
		Screens.usable(edit);
		assertEquals("更新常用联系人", text(edit, R.id.txt_header_title));
		assertEquals("E12345678", text(edit, R.id.et_card_num1));
		((TextView) edit.findViewById(R.id.edittext_phone_num)).setText("13900139002");
		// the birth date is picked in the date dialog
		edit.findViewById(R.id.edittext_birth_date).performClick();
		android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2012, 2, 4); // the date the contact has, so a child stays a child
		picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the dialog's date callback so the field is filled before it is read;
		// DatePickerDialog months count from zero, so month 2 gives 2012-03-04.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("2012-03-04", text(edit, R.id.edittext_birth_date));
		edit.findViewById(R.id.btn_ok).performClick();
		Waits.until(() -> "更新常用联系人成功".equals(ShadowToast.getTextOfLatestToast()));

		// Rebuilding the list and editor reloads the contact, so the checks below confirm the
		// phone and birth date were saved and the card number kept.
		ActivityCommonContactsEditable again = Robolectric.buildActivity(ActivityCommonContactsEditable.class).setup().get();
		ActivityUpdateCommonContact reopened = edit(again, "张小三");
		assertEquals("13900139002", text(reopened, R.id.edittext_phone_num));
		assertEquals("2012-03-04", text(reopened, R.id.edittext_birth_date));
		assertEquals("E12345678", text(reopened, R.id.et_card_num1));
	}

	/** Taps the row of a list whose item the test picks, and opens the screen it starts. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T tapRow(Activity from, ListView rows, java.util.function.Predicate<Object> which) {
		// Holds the row count at which a next page was last asked for, with -1 for none yet; it is
		// an array so the lambda can change it.
		int[] asked = { -1 };
		Waits.until(() -> {
			for (int i = 0; i < rows.getCount(); i++) {
				if (rows.getItemAtPosition(i) != null && which.test(rows.getItemAtPosition(i))) {
					return true;
				}
			}
			// Other tests' orders can push the row to a later page: scroll to the end for the next.
			if (from instanceof com.dallalix.cits.activity.BasePageRequestActivity && rows.getCount() > 1
					&& rows.getCount() != asked[0]) {
				asked[0] = rows.getCount();
				rows.measure(0, 0);
				// Laying the list out in a 480 by 40000 area places all loaded rows before the
				// idle scroll state is passed to the activity's scroll handler.
				rows.layout(0, 0, 480, 40000);
				((com.dallalix.cits.activity.BasePageRequestActivity) from).onScrollStateChanged(rows,
						android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			}
			return false;
		});
		// After the wait the rows are searched again and only the first match is clicked.
		for (int i = 0; i < rows.getCount(); i++) {
			if (rows.getItemAtPosition(i) != null && which.test(rows.getItemAtPosition(i))) {
				rows.performItemClick(null, i, i);
				break;
			}
		}
		Intent next = shadowOf(from).getNextStartedActivity();
		try {
			return (T) Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static java.util.function.Predicate<Object> order(String id) {
		// Only OrderPayInfo items with exactly this order id match; any other row type never
		// matches.
		return o -> o instanceof OrderPayInfo && id.equals(((OrderPayInfo) o).getOrder_id());
	}

	/** A store of orders kept by another module's stand-in handlers. */
	@SuppressWarnings("unchecked")
	static java.util.List<JsonObject> store(String module, String field) throws Exception {
		// The module name must name a class in the standin package with a static field of that
		// name; the cast assumes it holds a List of JsonObject.
		java.lang.reflect.Field f = Class.forName("standin." + module).getDeclaredField(field);
		f.setAccessible(true);
		return (java.util.List<JsonObject>) f.get(null);
	}

	@Test
	public void listOrdersAndOpenEachKind() throws Exception {
		Gson gson = new Gson();
		// Orders are added before the order list opens so its first load includes them; each names
		// the member under its own key: loginId, loginid, Member.memberNo or userId.
		store("Hotels", "orders").add(gson.fromJson("{loginId:M10001,commonOrderId:FD29990001,hotel_id:H1001,room_type_id:R1,"
				+ "room_num:'1',start_date:'2027-03-01',end_date:'2027-03-03',link_name:张三,link_phone:'13800138000'}", JsonObject.class));
		store("FreeWalker", "orders").add(gson.fromJson("{loginid:M10001,orderId:'36990001',productId:'36000000004',price:2400}", JsonObject.class));
		store("Flights", "worldOrders").add(gson.fromJson("{Member:{memberNo:M10001},commonOrderId:GJ29990001,price:5200,PassengerInfo:[]}", JsonObject.class));
		Cruises.orders.add(gson.fromJson("{userId:M10001,orderId:OC29990001,routeId:'38000001',teamId:T0011,total:7998,contactPerson:张三,"
				+ "tourists:[{touristName:张三,credId:'E12345678',credType:2,pasgType:1,sex:1}]}", JsonObject.class));
		ActivityMyOrder orders = open(home, R.id.ll_my_order);
		ListView rows = orders.findViewById(R.id.listview_orders);
		// PW20150002 and QZ900001 are not added above, so they must already be in Backend's data.
		ActivityOrderManageUnderOrderDetail ticket = tapRow(orders, rows, order("PW20150002"));
		Screens.usable(orders);
		Waits.until(() -> "PW20150002".equals(text(ticket, R.id.tv_order_number)));
		Screens.usable(ticket);
		ActivityVisaOrderDetail visa = tapRow(orders, rows, order("QZ900001"));
		Waits.until(() -> "QZ900001".equals(text(visa, R.id.tv_oeder_num)));
		// The hotel and free-walker orders open the same detail class, so one loop covers both.
		for (String id : new String[] { "FD29990001", "36990001" }) {
			ActivityOrderManageUnderOrderDetail d = tapRow(orders, rows, order(id));
			Waits.until(() -> id.equals(text(d, R.id.tv_order_number)));
			Screens.usable(d);
		}
		ActivityFlightWorldOrderManageDetail world = tapRow(orders, rows, order("GJ29990001"));
		Waits.until(() -> "GJ29990001".equals(text(world, R.id.tv_order_number)));
		Screens.usable(world);
		ActivityOrderYouLunDetail cruise = tapRow(orders, rows, order("OC29990001"));
		// The cruise detail fills asynchronously; its product name marks the end of the load
		// before the order number is compared.
		Waits.until(() -> "歌诗达赛琳娜号 上海-福冈-长崎-上海".equals(text(cruise, R.id.tv_order_manage_product_name)));
		assertEquals("OC29990001", text(cruise, R.id.tv_order_number));
		Screens.usable(cruise);

		// Switching to the paid tab changes the list, and tapRow then searches it, paging if
		// needed, for DM60000001.
		orders.findViewById(R.id.linear_already_pay).performClick();
		ActivityOrderManageUnderOrderDetail paid = tapRow(orders, rows, order("DM60000001"));
		Waits.until(() -> "DM60000001".equals(text(paid, R.id.tv_order_number)));
		Screens.usable(paid);
	}

	@Test
	public void collectARouteThenDeleteIt() {
		Intent open = new Intent(home, ActivityTourismRouteDetail.class);
		open.putExtra("route_id", "10000000001");
		open.putExtra("product_type", 1);
		ActivityTourismRouteDetail route = Robolectric.buildActivity(ActivityTourismRouteDetail.class, open).setup().get();
		// Collecting is tried only once the route screen's infoDetail and teamDetail fields are
		// both set.
		Waits.until(() -> Waits.field(route, "infoDetail") != null && Waits.field(route, "teamDetail") != null);
		route.findViewById(R.id.btn_collections).performClick();
		WidgetRouteDetailOperBar bar = route.findViewById(R.id.widget_route_detail_operbar);
		Waits.until(bar::isCollected);

		ActivityMyCollections collections = open(home, R.id.ll_my_collections);
		ListView rows = collections.findViewById(R.id.listview_my_collections);
		// Two collections are expected: the route just collected and one already held by Backend.
		Waits.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		Screens.usable(collections);
		// The list order is not assumed, so the row whose product id is 10000000001 is taken as 0
		// or else 1.
		int at = "10000000001".equals(((MyCollectionInfo) rows.getAdapter().getItem(0)).getProduct_id()) ? 0 : 1;
		// A row view is built from the adapter for that position, and its delete control is
		// clicked on that view.
		rows.getAdapter().getView(at, null, rows).findViewById(R.id.delete).performClick();
		Waits.until(() -> "删除收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, rows.getAdapter().getCount());

		ActivityMyCollections again = Robolectric.buildActivity(ActivityMyCollections.class).setup().get();
		// The loading bar going away marks the end of the reload, so the list is read only
		// afterwards.
		Waits.until(() -> again.findViewById(R.id.probar_loading).getVisibility() == android.view.View.GONE);
		ListView left = again.findViewById(R.id.listview_my_collections);
		assertEquals(1, left.getAdapter().getCount());
		assertEquals("10000000002", ((MyCollectionInfo) left.getAdapter().getItem(0)).getProduct_id());
	}

	@Test
	public void listCouponsAndAddOne() {
		ActivityMyElectronicCoupons coupons = open(home, R.id.my_electronic_coupons);
		assertEquals("我的电子优惠券", text(coupons, R.id.txt_header_title));
		// The coupon lists are static fields of the activity; the null check comes first because
		// they may not be set when the screen opens.
		Waits.until(() -> ActivityMyElectronicCoupons.enabletouse != null && ActivityMyElectronicCoupons.enabletouse.size() == 1);
		assertEquals(1, ActivityMyElectronicCoupons.usered.size());
		assertEquals(1, ActivityMyElectronicCoupons.outofdate.size());
		ListView usable = coupons.findViewById(R.id.listview_coupons);
		Waits.until(() -> usable.getCount() == 2); // the add entry and one coupon
		Screens.usable(coupons);

		usable.findViewById(R.id.top_chose).performClick();
		Intent next = shadowOf(coupons).getNextStartedActivity();
		AddCoupon add = Robolectric.buildActivity(AddCoupon.class, next).setup().get();
		Screens.usable(add);
		((EditText) add.findViewById(R.id.input_code)).setText("LQ0000");
		// The first code is refused with an error toast and the add screen stays open for the
		// second try.
		add.findViewById(R.id.btn_active).performClick();
		Waits.until(() -> "输入错误的领取码".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) add.findViewById(R.id.input_code)).setText("LQ5000");
		add.findViewById(R.id.btn_active).performClick();
		Waits.until(add::isFinishing);
		assertEquals("激活成功!", ShadowToast.getTextOfLatestToast());
		// Result code 200 is handed back by hand, and the coupons screen reloads to three rows in
		// reply.
		shadowOf(coupons).receiveResult(next, 200, null);
		Waits.until(() -> usable.getCount() == 3);
		// the coupon that the code activated is the one listed
		org.junit.Assert.assertTrue(ActivityMyElectronicCoupons.enabletouse.stream().anyMatch(c -> "TQ5000".equals(c.code_no)));
	}

	@Test
	public void askAQuestion() {
		ActivityMyQuestions questions = open(home, R.id.ll_my_questions);
		ListView rows = questions.findViewById(R.id.listview_question);
		Waits.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() >= 1);
		Screens.usable(questions);
		// The count is taken first so the check after submitting holds whatever questions Backend
		// already had.
		int before = rows.getAdapter().getCount();
		questions.findViewById(R.id.bt_tiwen).performClick();
		Intent asking = shadowOf(questions).getNextStartedActivity();
		ActivityGiveQuestion ask = Robolectric.buildActivity(ActivityGiveQuestion.class, asking).setup().get();
		Screens.usable(ask);
		((EditText) ask.findViewById(R.id.edittext_question)).setText("签证太短");
		ask.findViewById(R.id.btn_submit).performClick();
		// The first text is under ten characters, so submit is refused without a request.
		assertEquals("问题内容不得少于10个字", ShadowToast.getTextOfLatestToast());
		((EditText) ask.findViewById(R.id.edittext_question)).setText("去日本旅游需要准备哪些签证材料呢？");
		ask.findViewById(R.id.btn_submit).performClick();
		Waits.until(() -> "问题添加成功".equals(ShadowToast.getTextOfLatestToast()));
		// The result is passed back by hand so the questions screen reloads and shows one more
		// row.
		shadowOf(questions).receiveResult(asking, Activity.RESULT_OK, new Intent());
		Waits.until(() -> rows.getAdapter().getCount() == before + 1);
	}

	@Test
	public void readAGroupNotice() {
		Activity services = open(home, R.id.ll_service);
		ActivityGroupNotify notices = open(services, R.id.l_notice);
		ActivityGroupNofityDetail detail = tapRow(notices, notices.findViewById(R.id.listview_group_notify),
				o -> o != null);
		Screens.usable(notices);
		Waits.until(() -> "云南昆明大理丽江6日游".equals(text(detail, R.id.txt_group_notify_teamname)));
		Screens.usable(detail);
		assertEquals("集合地点:  首都机场T3航站楼4号门", text(detail, R.id.txt_notify_detail_collectplace));
	}

	@Test
	public void changePasswordThenLogOut() {
		ActivityChangePassword change = open(home, R.id.ll_change_password);
		Screens.usable(change);
		((EditText) change.findViewById(R.id.edittext_current_password)).setText("wrong1");
		((EditText) change.findViewById(R.id.edittext_new_password)).setText("xyz789");
		((EditText) change.findViewById(R.id.edittext_confirm_new_password)).setText("xyz789");
		change.findViewById(R.id.btn_ok).performClick();
		// A wrong current password is refused only after the request returns, hence the wait
		// instead of an immediate check.
		Waits.until(() -> "当前密码输入错误".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) change.findViewById(R.id.edittext_current_password)).setText("abc123");
		((EditText) change.findViewById(R.id.edittext_new_password)).setText("xyz789");
		((EditText) change.findViewById(R.id.edittext_confirm_new_password)).setText("xyz789");
		change.findViewById(R.id.btn_ok).performClick();
		Waits.until(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()));
		// A successful change also updates the password kept in CitsApplication.
		assertEquals("xyz789", CitsApplication.getInstance().getUserPsw());
		// and back, for the other tests of this member
		((EditText) change.findViewById(R.id.edittext_current_password)).setText("xyz789");
		((EditText) change.findViewById(R.id.edittext_new_password)).setText("abc123");
		((EditText) change.findViewById(R.id.edittext_confirm_new_password)).setText("abc123");
		change.findViewById(R.id.btn_ok).performClick();
		Waits.until(() -> "abc123".equals(CitsApplication.getInstance().getUserPsw()));

		// The alias is set before logout so the check below can see logout clear it to an empty
		// string.
		cn.jpush.android.api.JPushInterface.alias = "M10001";
		home.findViewById(R.id.btn_login_logout).performClick();
		assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
		assertFalse(CitsApplication.getInstance().isLogin());
		assertEquals("", cn.jpush.android.api.JPushInterface.alias);
		// Logout leaves the home screen usable rather than closing it.
		Screens.usable(home);
	}
}
