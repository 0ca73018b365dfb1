/*
 * Exercises the travel-service hub's tools under Robolectric, with a member logged in before each
 * test. fromHub() builds the hub and taps a tile, and follow() takes the activity the last screen
 * started, checks its class and builds it, so each screen is reached as a user would reach it.
 * rows() forces a tall layout so that list rows exist as views, and text(), shown() and rowOf()
 * read those rows. The views belong to that layout pass, so tests call rows() again after anything
 * that changes a list. Results pass between screens by receiveResult or by pausing and resuming
 * the earlier screen.
 */
package com.dallalix.cits.travelservices.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.Screens;
import com.dallalix.cits.Waits;
import com.dallalix.cits.activity.PacketSwipeMenuTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The travel-service hub's tools: exchange rates, packing list, pre-trip meetings, survey. */
@RunWith(RobolectricTestRunner.class)
public class TravelServicesTest {
	@Rule
	public final Waits.Replies replies = new Waits.Replies();

	/**
	 * Each test starts as a logged-in member with an ID and user name; the guest test turns login
	 * off itself.
	 */
	@Before
	public void setUp() {
		Backend.start();
		Waits.freshSettings();
		CitsApplication app = CitsApplication.getInstance();
		app.setLogin(true);
		app.setLoginID("M10001");
		app.setUserName("zhangsan");
	}

	/** Opens the hub, taps a tile and follows the screen it starts. */
	static <T extends Activity> ActivityController<T> fromHub(int tile, Class<T> cls) {
		TravelServicesActivity hub = Robolectric.buildActivity(TravelServicesActivity.class).setup().get();
		Screens.usable(hub);
		hub.findViewById(tile).performClick();
		return follow(hub, cls);
	}

	/**
	 * The next started intent is taken rather than peeked, so two calls never see the same start,
	 * and getComponent throws if nothing was started. setup() runs the activity through create,
	 * start and resume, and the controller is returned so a caller can later pause and resume it.
	 */
	static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> cls) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup();
	}

	/**
	 * All the list's rows (header and footer included), laid out as on a tall screen to reach them;
	 * the window lays the list out at its own size again afterwards.
	 */
	public static List<View> rows(ListView list) {
		// At 1080 by 20000 pixels the list lays out a child view for every row these tests use.
		// Only rows that fit within the 20000 pixels come back, because getChildCount counts just
		// the laid-out children.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 20000);
		List<View> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(list.getChildAt(i));
		}
		list.requestLayout();
		return rows;
	}

	/**
	 * id must name a TextView inside v; a missing id or a view of another type throws.
	 */
	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The converted amount shown for a currency, or null when it is not listed. */
	public static String shown(ListView list, String descript) {
		for (View row : rows(list)) {
			// Rows without a show_num view are skipped, and the first row whose top_descript
			// matches wins.
			if (row.findViewById(R.id.show_num) != null && descript.equals(text(row, R.id.top_descript))) {
				return text(row, R.id.show_num);
			}
		}
		return null;
	}

	/** The screen shows its own title bar only: one 返回, its title, none of the other copy's bar. */
	public static void assertOneTitleBar(Activity screen, String title) {
		assertEquals(1, Screens.showing(screen, "返回"));
		assertEquals(1, Screens.showing(screen, title));
		assertEquals(0, Screens.showing(screen, "景区门票"));
	}

	@Test
	public void convertsAnAmountIntoEveryListedCurrencyAndTheListCanBeChanged() {
		ActivityController<ExchangeRateAccount> c = fromHub(R.id.l_hljs, ExchangeRateAccount.class);
		ExchangeRateAccount rates = c.get();
		// The first load is complete once the CNY row reads 7.1000 against the USD base.
		Waits.until(() -> "7.1000".equals(shown(rates.finance_list, "CNY-人民币")));
		assertEquals("USD-美元", rates.top_descript.getText().toString());
		Screens.usable(rates);
		assertOneTitleBar(rates, "汇率计算工具");

		EditText amount = rates.finance_list.findViewById(R.id.input_num);
		amount.setText("100");
		rates.finance_list.findViewById(R.id.count).performClick();
		// After the amount 100, each row shows 100 times its USD rate to four decimals: 100 × 7.1
		// = 710.0000 CNY, 100 × 0.92 = 92.0000 EUR, and 100 × 150 = 15000.0000 JPY.
		Waits.until(() -> "710.0000".equals(shown(rates.finance_list, "CNY-人民币")));
		assertEquals("92.0000", shown(rates.finance_list, "EUR-欧元"));
		assertEquals("15000.0000", shown(rates.finance_list, "JPY-日元"));

		// add a currency: edit list -> add currency -> pick GBP; the app comes back to the rates screen
		rates.findViewById(R.id.edit_curr).performClick();
		EditRateList edit = follow(rates, EditRateList.class).get();
		Screens.usable(edit);
		assertOneTitleBar(edit, "编辑货币列表");
		edit.findViewById(R.id.edit_curr).performClick();
		Addcur add = follow(edit, Addcur.class).get();
		Screens.usable(add);
		assertOneTitleBar(add, "添加货币");
		assertEquals(0, Screens.showing(add, "搜索货币"));
		ListView currencies = add.findViewById(R.id.list);
		// the search filters the whole list each time, and the search row itself opens nothing
		int every = currencies.getAdapter().getCount();
		TextView search = add.findViewById(R.id.editText1);
		search.setText("元");
		// The count is the search row plus its matches: 1 + 8 for "元" and 1 + 1 for "港元". Going
		// back to "元" gives 9 again only if each filter starts from the full list.
		assertEquals(1 + 8, currencies.getAdapter().getCount());
		search.setText("港元");
		assertEquals(1 + 1, currencies.getAdapter().getCount());
		search.setText("元");
		assertEquals(1 + 8, currencies.getAdapter().getCount());
		currencies.performItemClick(null, 0, 0);
		assertEquals(null, shadowOf(add).getNextStartedActivity());
		search.setText("");
		assertEquals(every, currencies.getAdapter().getCount());
		int gbp = -1;
		for (int i = 0; i < currencies.getAdapter().getCount(); i++) {
			Object item = currencies.getAdapter().getItem(i);
			// Null items are skipped and the loop keeps the last GBP position; gbp stays -1 if GBP
			// is not listed.
			if (item != null && "GBP".equals(((com.dallalix.cits.bean.Currencybean) item).currencyflag)) {
				gbp = i;
			}
		}
		currencies.performItemClick(null, gbp, gbp);
		assertEquals(ExchangeRateAccount.class.getName(),
				shadowOf(add).getNextStartedActivity().getComponent().getClassName());
		// The tap starts a new ExchangeRateAccount, but the test keeps the existing screen and
		// cycles it through pause and resume, so the added currency must appear on resume. GBP
		// then reads 79.0000, that is 100 × 0.79.
		c.pause().resume();
		Waits.until(() -> "79.0000".equals(shown(rates.finance_list, "GBP-英镑")));

		// make CNY the base: the amount becomes 710 CNY, converted at the four-decimal CNY rates
		for (View row : rows(rates.finance_list)) {
			if (row.findViewById(R.id.upicon) != null && "CNY-人民币".equals(text(row, R.id.top_descript))) {
				row.findViewById(R.id.upicon).performClick();
				break;
			}
		}
		// The expected values follow from CNY rates taken as the USD rates over 7.1, rounded to
		// four places, then multiplied by 710. USD is 1/7.1 = 0.140845, which rounds to 0.1408,
		// and 0.1408 × 710 = 99.9680. GBP is 0.79/7.1 = 0.111268, which rounds to 0.1113, and
		// 0.1113 × 710 = 79.0230. Unrounded rates would give 100.0000 and 79.0000.
		Waits.until(() -> "99.9680".equals(shown(rates.finance_list, "USD-美元")));
		assertEquals("CNY-人民币", rates.top_descript.getText().toString());
		assertEquals("79.0230", shown(rates.finance_list, "GBP-英镑"));
		assertEquals("710.0000", amount.getText().toString());

		// remove GBP again from the edit list (USD, now listed, is editable too)
		rates.findViewById(R.id.edit_curr).performClick();
		EditRateList edit2 = follow(rates, EditRateList.class).get();
		// The edit list is expected to hold exactly the editable currencies, which are USD and GBP
		// at this point.
		List<View> editable = rows(edit2.listView);
		assertEquals(2, editable.size());
		Screens.usable(edit2);
		for (View row : editable) {
			if ("GBP-英镑".equals(text(row, R.id.simple_desc))) {
				row.findViewById(R.id.delete).performClick();
			}
		}
		// Finishing the edit screen and cycling the rates screen through pause and resume takes
		// the place of returning to it, so the removal must show on resume.
		edit2.finish();
		c.pause().resume();
		// The EUR check stops an empty or unloaded list, where every lookup is null, from passing
		// the GBP check.
		Waits.until(() -> shown(rates.finance_list, "GBP-英镑") == null && shown(rates.finance_list, "EUR-欧元") != null);
	}

	/** Adds a traveller from the packing-list screen and hands the result back as the app does. */
	static void addTraveller(PacketCollect collect, String name, String target) {
		collect.findViewById(R.id.add).performClick();
		Intent request = shadowOf(collect).getNextStartedActivity();
		Addtourist add = Robolectric.buildActivity(Addtourist.class, request).setup().get();
		Screens.usable(add);
		assertEquals(1, Screens.showing(add, "姓名"));
		((EditText) add.findViewById(R.id.add_tourist)).setText(name);
		((EditText) add.findViewById(R.id.add_target)).setText(target);
		add.findViewById(R.id.add).performClick();
		// The add screen finishes itself after handling the tap, and the result is delivered only
		// once it has.
		Waits.until(add::isFinishing);
		// Result code 100, with no data, is what this helper hands back, and the packing-list
		// screen is expected to reload its travellers on it.
		shadowOf(collect).receiveResult(request, 100, null);
	}

	/**
	 * Boxes are gathered depth-first in child order, so they follow the order of the view tree,
	 * which later assertions compare against the answers given. Views that are neither a CheckBox
	 * nor a ViewGroup are ignored.
	 */
	static List<CheckBox> boxes(ViewGroup group) {
		List<CheckBox> out = new ArrayList<>();
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			if (v instanceof CheckBox) {
				out.add((CheckBox) v);
			} else if (v instanceof ViewGroup) {
				out.addAll(boxes((ViewGroup) v));
			}
		}
		return out;
	}

	@Test
	public void packingListForTwoTravellersTicksItemsAndShowsProgress() {
		PacketCollect collect = fromHub(R.id.l_xldb, PacketCollect.class).get();
		addTraveller(collect, "张三", "东京");
		addTraveller(collect, "李四", "大阪");
		// There is one row per traveller, with the one added last in second place.
		List<View> travellers = rows(collect.show_packet);
		assertEquals(2, travellers.size());
		assertEquals("李四", text(travellers.get(1), R.id.toptitle));
		Screens.usable(collect);
		assertEquals(1, Screens.showing(collect, "返回"));

		// the second traveller's swipe menu: its first button edits the name, in one name input
		View second = collect.show_packet.getChildAt(1);
		PacketSwipeMenuTest.swipeLeft(collect.show_packet, second);
		PacketSwipeMenuTest.tap(collect.show_packet, ((ViewGroup) ((ViewGroup) second).getChildAt(1)).getChildAt(0));
		Intent request = shadowOf(collect).getNextStartedActivity();
		UpdateTourist update = Robolectric.buildActivity(UpdateTourist.class, request).setup().get();
		Screens.usable(update);
		assertEquals(1, Screens.showing(update, "姓名"));
		assertEquals(1, Screens.showing(update, "李四"));
		((EditText) update.findViewById(R.id.add_tourist)).setText("李小四");
		update.findViewById(R.id.add).performClick();
		// Result code 100 again makes the packing list reload, and the rows are read afresh
		// because the earlier views may show the old name.
		shadowOf(collect).receiveResult(request, 100, null);
		assertEquals("李小四", text(rows(collect.show_packet).get(1), R.id.toptitle));

		// the second traveller: all items -> the list of things to take, category "文件/备份"
		collect.show_packet.performItemClick(travellers.get(1), 1, 1);
		Allpacket all = follow(collect, Allpacket.class).get();
		assertEquals(0, all.container.getChildCount());
		Screens.usable(all);
		assertOneTitleBar(all, "全部项目");
		all.findViewById(R.id.relative).performClick();
		PacketShowList list = follow(all, PacketShowList.class).get();
		Screens.usable(list);
		assertEquals(1, Screens.showing(list, "返回"));
		// Position 2 of the category list is the category named above; only rows with a packetname
		// are checked, and just the two named items are ticked.
		list.left_listview.performItemClick(null, 2, 2);
		for (View row : rows(list.right_listview)) {
			TextView name = row.findViewById(R.id.packetname);
			if (name != null && ("护照签证及复印件".equals(name.getText().toString()) || "行程单".equals(name.getText().toString()))) {
				row.findViewById(R.id.checkbox).performClick();
			}
		}
		list.findViewById(R.id.add).performClick();
		// Adding finishes asynchronously, so the test waits until the list screen has started the
		// summary.
		Waits.until(() -> shadowOf(list).peekNextStartedActivity() != null);

		// the summary shows the two chosen items; ticking one of them is half way
		Allpacket summary = follow(list, Allpacket.class).get();
		List<CheckBox> chosen = boxes(summary.container);
		assertEquals(2, chosen.size());
		Screens.usable(summary);
		assertEquals("0%", text(summary.getWindow().getDecorView(), R.id.text_show));
		chosen.get(0).performClick();
		// Progress is ticked items over chosen items: 1 of 2 gives 50%, shown both as text and as
		// the bar's value.
		assertEquals("50%", text(summary.getWindow().getDecorView(), R.id.text_show));
		assertEquals(50, summary.bar.getProgress());

		// the tick is kept; the first traveller's list is untouched
		Intent again = new Intent(collect, Allpacket.class).putExtra("packetid", summary.getIntent().getIntExtra("packetid", 0));
		assertEquals("50%", text(Robolectric.buildActivity(Allpacket.class, again).setup().get().getWindow().getDecorView(), R.id.text_show));
		collect.show_packet.performItemClick(travellers.get(0), 0, 0);
		Allpacket first = follow(collect, Allpacket.class).get();
		assertEquals(0, first.container.getChildCount());
	}

	@Test
	public void listsTheMembersPreTripMeetings() {
		TravelBeforeActivity meetings = fromHub(R.id.l_query, TravelBeforeActivity.class).get();
		ListView list = meetings.findViewById(R.id.listview_tickets);
		// Footer views count in getCount(), so subtracting them leaves the two meetings.
		Waits.until(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 2);
		View first = rows(list).get(0);
		assertEquals("日本东京大阪六日游", text(first, R.id.item_name));
		assertEquals("2026-10-15 14:00", text(first, R.id.item_desc_time));
		assertEquals("东城区东长安街1号 三层会议室", text(first, R.id.item_desc_addr));
		Screens.usable(meetings);
	}

	/** The survey list's row for an order. */
	static int rowOf(ListView list, String orderId) {
		// The index counts from the top of rows(), which begins at list position 0, so callers use
		// it as the ListView position; -1 means the order is not shown.
		List<View> rows = rows(list);
		for (int i = 0; i < rows.size(); i++) {
			TextView order = rows.get(i).findViewById(R.id.item_order_num);
			if (order != null && orderId.equals(order.getText().toString())) {
				return i;
			}
		}
		return -1;
	}

	/** Taps an answer row of a question item. */
	static void answer(ViewGroup item, String keyname) {
		ViewGroup answers = item.findViewById(R.id.ll_answer_container);
		// Every answer whose tv_content matches is tapped; with no match nothing is tapped and the
		// question stays unanswered.
		for (int i = 0; i < answers.getChildCount(); i++) {
			if (keyname.equals(text(answers.getChildAt(i), R.id.tv_content))) {
				answers.getChildAt(i).performClick();
			}
		}
	}

	@Test
	public void answersASurveyAndThenSeesItAnswered() {
		MimeSatisActivity surveys = fromHub(R.id.l_satis, MimeSatisActivity.class).get();
		ListView list = surveys.findViewById(R.id.listview_tickets);
		Waits.until(() -> rowOf(list, "T2610200001") >= 0);
		int row = rowOf(list, "T2610200001");
		assertEquals("填写满意度", text(rows(list).get(row), R.id.item_statues));
		Screens.usable(surveys);
		list.performItemClick(rows(list).get(row), row, row);
		Intent request = shadowOf(surveys).getNextStartedActivity();
		MimeSatisDetailActivity detail = Robolectric.buildActivity(MimeSatisDetailActivity.class, request).setup().get();
		ViewGroup questions = detail.findViewById(R.id.ll_question_container);
		Waits.until(() -> questions.getChildCount() == 2);
		Screens.usable(detail);
		detail.findViewById(R.id.ll_select_tourist).performClick();
		// The tourist chooser only has to open and be usable; nothing is picked there.
		Screens.usable(follow(detail, MimeSatisDetailSelectTourists.class).get());

		answer((ViewGroup) questions.getChildAt(0), "满意");
		// The second question holds its sub-questions inside its answer container, and each
		// sub-question is answered like a question.
		ViewGroup subs = questions.getChildAt(1).findViewById(R.id.ll_answer_container);
		answer((ViewGroup) subs.getChildAt(0), "满意");
		answer((ViewGroup) subs.getChildAt(1), "不满意");
		detail.findViewById(R.id.ll_commit).performClick();
		Waits.until(detail::isFinishing);
		// The finished detail's result is delivered by hand, and the survey list is expected to
		// update the row's status from it.
		shadowOf(surveys).receiveResult(request, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
		assertEquals("查看满意度", text(rows(list).get(row), R.id.item_statues));

		list.performItemClick(rows(list).get(row), row, row);
		MimeSatisShowActivity show = follow(surveys, MimeSatisShowActivity.class).get();
		ViewGroup shown = show.findViewById(R.id.ll_question_container);
		Waits.until(() -> shown.getChildCount() > 0);
		Screens.usable(show);
		List<String> ticked = new ArrayList<>();
		// boxes() keeps tree order, so the ticked labels come out as answered: the first question,
		// then its two sub-questions.
		for (CheckBox box : boxes(shown)) {
			if (box.isChecked()) {
				ticked.add(text((View) box.getParent(), R.id.tv_content));
			}
		}
		assertEquals(java.util.Arrays.asList("满意", "满意", "不满意"), ticked);
	}

	@Test
	public void everyTileAsksAGuestToLogInFirst() {
		CitsApplication.getInstance().setLogin(false);
		TravelServicesActivity hub = Robolectric.buildActivity(TravelServicesActivity.class).setup().get();
		Screens.usable(hub);
		// getNextStartedActivity takes each start, so every pass checks only the tile just tapped.
		for (int tile : new int[] { R.id.l_query, R.id.l_notice, R.id.l_hljs, R.id.l_xldb, R.id.l_satis }) {
			hub.findViewById(tile).performClick();
			assertEquals(com.dallalix.cits.login.activity.ActivityLogin.class.getName(),
					shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void aSurveyIsOnlyTakenAfterTheTripAndWithEveryQuestionAnswered() {
		MimeSatisActivity surveys = fromHub(R.id.l_satis, MimeSatisActivity.class).get();
		ListView list = surveys.findViewById(R.id.listview_tickets);
		Waits.until(() -> rowOf(list, "T2701100002") >= 0);
		int future = rowOf(list, "T2701100002");
		assertEquals("请返程后填写问卷", text(rows(list).get(future), R.id.item_statues));
		Screens.usable(surveys);
		list.performItemClick(rows(list).get(future), future, future);
		assertEquals(null, shadowOf(surveys).getNextStartedActivity());

		int row = rowOf(list, "T2611010003");
		list.performItemClick(rows(list).get(row), row, row);
		MimeSatisDetailActivity detail = follow(surveys, MimeSatisDetailActivity.class).get();
		ViewGroup questions = detail.findViewById(R.id.ll_question_container);
		Waits.until(() -> questions.getChildCount() == 2);
		Screens.usable(detail);
		// Only the first of the two questions is answered, so commit must refuse with a toast,
		// keep the screen open and leave the list row unchanged.
		answer((ViewGroup) questions.getChildAt(0), "一般");
		detail.findViewById(R.id.ll_commit).performClick();
		assertEquals("请完成所有问题再提交~", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertFalse(detail.isFinishing());
		assertEquals("填写满意度", text(rows(list).get(row), R.id.item_statues));
	}
}
