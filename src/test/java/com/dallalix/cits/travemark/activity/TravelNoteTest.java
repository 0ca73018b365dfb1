/*
 * Drives the travel-note (YJ) editor under Robolectric against the Backend, logged in as M10002,
 * and saves and restores TravelNotes.essays around each test with TravelCircleTest's helpers.
 * Small helpers stand for user steps: confirm clicks a dialog's last button, takeCover feeds in a
 * camera shot, menu picks a title-bar item, and openOnline opens a published note through the page
 * plugin. The tests save a draft and reopen it, edit and delete note E9004, publish a quoted
 * title, and publish a note linked to a two-day order. Each test checks the essays that
 * TravelNotes then holds.
 */
package com.dallalix.cits.travemark.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.Screens;
import com.dallalix.cits.Waits;
import com.dallalix.cits.activity.MainActivity;
import com.dallalix.cits.util.SettingUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

import standin.Backend;
import standin.TravelNotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Travel notes ("YJ"): written in YjPublishActivity, opened from ChoosePublishActivity. */
@RunWith(RobolectricTestRunner.class)
public class TravelNoteTest {
	@Rule
	public final Waits.Replies replies = new Waits.Replies();

	/**
	 * Copy of TravelNotes.essays taken in setUp and put back in tearDown.
	 */
	private Map<String, JsonObject> essays;

	@Before
	public void setUp() {
		Backend.start();
		Waits.freshSettings();
		Context app = RuntimeEnvironment.getApplication();
		Waits.online();
		SettingUtil.getInstance(app).putString("loginId", "M10002");
		essays = TravelCircleTest.keepEssays();
	}

	@After
	public void tearDown() {
		TravelCircleTest.putBack(essays);
	}

	/** Clicks the last button of the latest CustomDialog ("确定"). */
	static void confirm() {
		Screens.usable(ShadowDialog.getLatestDialog());
		// The dialog content holds one container: its last child is the button row, and that row's
		// last child is the confirm button, so every caller depends on this layout.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		ViewGroup row = (ViewGroup) buttons.getChildAt(buttons.getChildCount() - 1);
		row.getChildAt(row.getChildCount() - 1).performClick();
	}

	/** Takes the cover with the camera. */
	static void takeCover(YjPublishActivity yj) throws Exception {
		// Tapping the cover area opens the photo source popup, and its camera item starts an image
		// capture for result.
		yj.findViewById(R.id.rl_bg_yj_pub).performClick();
		Screens.usable(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_popupwindows_camera).performClick();
		Intent camera = shadowOf(yj).getNextStartedActivityForResult().intent;
		File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// The output folder may not exist yet, so it is created before the 40x30 PNG is written
		// there.
		shot.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(shot)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Null data, because the photo is only in the EXTRA_OUTPUT file.
		shadowOf(yj).receiveResult(camera, Activity.RESULT_OK, null);
	}

	/** Opens the title bar's menu and clicks one of its items. */
	static void menu(YjPublishActivity yj, int item) {
		yj.findViewById(R.id.ll_right).performClick();
		Screens.usable(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		// item is a view id inside the popup, such as complete, save-and-publish or delete.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
	}

	/** Opens a published note as the page's edit link does. */
	static YjPublishActivity openOnline(MainActivity main, String essayId) {
		// Drains queued starts, so follow reads the editor this call opens and not an earlier one.
		while (shadowOf(main).getNextStartedActivity() != null) {
		}
		main.getPluginManager().exec("CustomMainPlugin", "pageTableSelectIndex",
				"[{\"skipPathType\":\"travelNotesEdit\",\"essayId\":\"" + essayId + "\",\"essayType\":\"YJ\"}]", "cb");
		Waits.until(() -> shadowOf(main).peekNextStartedActivity() != null);
		YjPublishActivity yj = TravelCircleTest.follow(main, YjPublishActivity.class);
		Screens.usable(yj);
		return yj;
	}

	@Test
	public void aSavedNoteDraftIsListedAndReopensInTheEditor() throws Exception {
		ChoosePublishActivity choose = Robolectric.buildActivity(ChoosePublishActivity.class).setup().get();
		Screens.usable(choose);
		choose.findViewById(R.id.ll_yj_publish).performClick();
		YjPublishActivity yj = TravelCircleTest.follow(choose, YjPublishActivity.class);
		Screens.usable(yj);
		// The first place's paragraphs show with their "+ 添加" footer, which adds a second one.
		yj.findViewById(R.id.add_add_rl).performClick();
		Screens.usable(yj);
		ListView paragraphs = (ListView) yj.findViewById(R.id.lv_picAndtext_yjPub);
		// Three child views after the add, and each must have a nonzero height, so none collapsed
		// when the list grew.
		assertEquals(3, paragraphs.getChildCount());
		for (int i = 0; i < paragraphs.getChildCount(); i++) {
			assertTrue(paragraphs.getChildAt(i).getHeight() > 0);
		}
		// The day picker opens a popup, and cancel closes it without choosing days.
		yj.findViewById(R.id.rl_day_num).performClick();
		Screens.usable(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_cancel_date_pop).performClick();
		takeCover(yj);
		((EditText) yj.findViewById(R.id.et_yj_name_pub)).setText("洱海骑行");
		menu(yj, R.id.tv_compelete_pop_yj);
		// Advances the main looper by three seconds, so delayed work posted by the complete step
		// runs before the toast is awaited.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Waits.until(() -> ShadowToast.getLatestToast() != null);

		// travelNotes selects the note draft list, which must show the one draft just saved.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), YjLocActivity.class).putExtra("travelNotesListType", "travelNotes");
		YjLocActivity list = Robolectric.buildActivity(YjLocActivity.class, open).setup().get();
		ListView drafts = (ListView) list.findViewById(R.id.lv_travel_note);
		Waits.until(() -> drafts.getAdapter() != null && drafts.getAdapter().getCount() == 1);
		Screens.usable(list);
		drafts.performItemClick(null, 0, 0);
		YjPublishActivity again = TravelCircleTest.follow(list, YjPublishActivity.class);
		Screens.usable(again);
		assertEquals("洱海骑行", ((EditText) again.findViewById(R.id.et_yj_name_pub)).getText().toString());
		// The cover hint reads differently once a cover is set, so this shows the photo was kept
		// with the draft.
		assertEquals("点击更换封面", ((TextView) again.findViewById(R.id.tv_add_yjbg)).getText().toString());
	}

	@Test
	public void aPublishedNoteIsEditedThenDeleted() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		YjPublishActivity edit = openOnline(main, "E9004");
		assertEquals("桂林山水", ((EditText) edit.findViewById(R.id.et_yj_name_pub)).getText().toString());
		((EditText) edit.findViewById(R.id.et_yj_name_pub)).setText("桂林阳朔");
		// Save-and-publish sends the edit and finishes the editor.
		menu(edit, R.id.tv_saveAndpub_pop_yj);
		Waits.until(() -> edit.isFinishing());
		JsonObject note = TravelNotes.essays.get("E9004");
		assertEquals("桂林阳朔", note.getAsJsonObject("essayInfo").get("title").getAsString());
		// Only the title changed, so the first paragraph must keep its text.
		assertEquals("漓江泛舟", note.getAsJsonArray("paragraphInfo").get(0).getAsJsonObject().get("text").getAsString());

		YjPublishActivity delete = openOnline(main, "E9004");
		// Delete asks first, and confirm accepts.
		menu(delete, R.id.tv_del_pop_yj);
		confirm();
		Waits.until(() -> delete.isFinishing());
		assertFalse(TravelNotes.essays.containsKey("E9004"));
	}

	@Test
	public void aTitleWithQuotesIsPublishedAsTyped() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		YjPublishActivity edit = openOnline(main, "E9004");
		((EditText) edit.findViewById(R.id.et_yj_name_pub)).setText("桂林\"阳朔\"");
		menu(edit, R.id.tv_saveAndpub_pop_yj);
		Waits.until(() -> edit.isFinishing());
		// The quotes must come back as typed, the same check TravelCircleTest makes for post text.
		assertEquals("桂林\"阳朔\"", TravelNotes.essays.get("E9004").getAsJsonObject("essayInfo").get("title").getAsString());
	}

	@Test
	public void aNoteLinkedToATwoDayOrderIsPublishedWithItsDays() throws Exception {
		ChoosePublishActivity choose = Robolectric.buildActivity(ChoosePublishActivity.class).setup().get();
		Screens.usable(choose);
		choose.findViewById(R.id.ll_yj_publish).performClick();
		YjPublishActivity yj = TravelCircleTest.follow(choose, YjPublishActivity.class);

		Screens.usable(yj);
		// Tapping the link icon comes first; the order row then opens RelevanceOrderActivity for
		// result, and the request is peeked so returnResult can take it later.
		yj.findViewById(R.id.img_relevance_order_yj_pub).performClick();
		Screens.usable(yj);
		yj.findViewById(R.id.ll_order_yj).performClick();
		RelevanceOrderActivity relevance = Robolectric.buildActivity(RelevanceOrderActivity.class,
				shadowOf(yj).peekNextStartedActivityForResult().intent).setup().get();
		ListView orders = (ListView) relevance.findViewById(R.id.myorder_lv);
		Waits.until(() -> orders.getAdapter() != null && orders.getAdapter().getCount() == 1);
		Screens.usable(relevance);
		// Builds the first row from the adapter and clicks its item view to select that order; OK
		// then asks for confirmation.
		View row = orders.getAdapter().getView(0, null, orders);
		row.findViewById(R.id.item_order_view).performClick();
		relevance.findViewById(R.id.myorder_ok).performClick();
		confirm();
		Waits.until(() -> relevance.isFinishing());
		// Hands the chosen order back, and the editor then shows the order's name.
		TravelCircleTest.returnResult(yj, relevance);
		assertEquals("云南昆明大理丽江6日游", ((TextView) yj.findViewById(R.id.tv_order_yj)).getText().toString());
		Screens.usable(yj);

		takeCover(yj);
		((EditText) yj.findViewById(R.id.et_yj_name_pub)).setText("彩云之南");
		menu(yj, R.id.tv_saveAndpub_pop_yj);
		Waits.until(() -> yj.isFinishing());
		// The new note's id is not known to the test, so it is found by its title.
		JsonObject note = TravelNotes.essays.values().stream()
				.filter(e -> "彩云之南".equals(e.getAsJsonObject("essayInfo").get("title").getAsString())).findFirst().get();
		JsonObject info = note.getAsJsonObject("essayInfo");
		assertEquals("M10002", info.get("add_user").getAsString());
		// The expected values come from the backend's one order, route 10000000001 over two days.
		// So sumday is 2, the first paragraph is 第一天 and the last is 第二天, and the first trip date
		// is the order's.
		assertEquals("10000000001", info.get("connect_routeid").getAsString());
		assertEquals("2", info.get("sumday").getAsString());
		JsonArray paragraphs = note.getAsJsonArray("paragraphInfo");
		assertEquals("第一天", paragraphs.get(0).getAsJsonObject().get("dayinfo").getAsString());
		assertEquals("第二天", paragraphs.get(paragraphs.size() - 1).getAsJsonObject().get("dayinfo").getAsString());
		assertEquals("2026-11-01", paragraphs.get(0).getAsJsonObject().get("tripdate").getAsString());
	}
}
