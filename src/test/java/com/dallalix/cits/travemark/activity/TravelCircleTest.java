/*
 * Drives the travel-circle screens under Robolectric against the Backend, logged in as M10002 with
 * fresh settings. The static helpers chain screens the way Android would: follow builds the
 * activity an intent started, and returnResult hands a result back. writePlaceAndText uses both to
 * fill a post's place and its first row. The tests save drafts, preview, delete rows, publish with
 * a camera photo, and republish and delete post E9002, checking TravelNotes.essays each time. That
 * map is shared static state, so setUp copies it and tearDown restores it, and TravelNoteTest
 * reuses these helpers.
 */
package com.dallalix.cits.travemark.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.Screens;
import com.dallalix.cits.Waits;
import com.dallalix.cits.activity.MainActivity;
import com.dallalix.cits.activity.PacketSwipeMenuTest;
import com.dallalix.cits.travemark.service.UpdateService;
import com.dallalix.cits.util.SettingUtil;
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
import java.util.LinkedHashMap;
import java.util.Map;

import standin.Backend;
import standin.TravelNotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Travel-circle posts: written in ReleaseSituationActivity, opened from ChoosePublishActivity. */
@RunWith(RobolectricTestRunner.class)
public class TravelCircleTest {
	@Rule
	public final Waits.Replies replies = new Waits.Replies();

	private Context app;
	/**
	 * Copies taken before each test and put back after it, so posts made, edited or deleted here
	 * do not carry into later tests.
	 */
	private Map<String, JsonObject> essays;

	@Before
	public void setUp() {
		Backend.start();
		Waits.freshSettings();
		app = RuntimeEnvironment.getApplication();
		Waits.online();
		// The login id that new posts are published under; the publish test finds its post by this
		// add_user value.
		SettingUtil.getInstance(app).putString("loginId", "M10002");
		essays = keepEssays();
	}

	@After
	public void tearDown() {
		putBack(essays);
	}

	/** The stand-in's essays as they stand, to put back when a test that posts, edits or deletes them ends. */
	static Map<String, JsonObject> keepEssays() {
		Map<String, JsonObject> kept = new LinkedHashMap<>();
		// Each essay is deep-copied, so later changes to the live JsonObjects cannot reach the
		// saved copy; the LinkedHashMap keeps the map's iteration order.
		TravelNotes.essays.forEach((id, essay) -> kept.put(id, essay.deepCopy()));
		return kept;
	}

	static void putBack(Map<String, JsonObject> kept) {
		// Clearing first also drops essays a test added, such as a newly published post.
		TravelNotes.essays.clear();
		TravelNotes.essays.putAll(kept);
	}

	/** Opens the screen the activity started, hands its result back as Android would. */
	static <T extends Activity> T follow(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// getNextStartedActivity removes the intent from the queue, so a later follow sees the
		// next start; an activity must have been started, or intent is null here.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/**
	 * Takes and removes the oldest for-result request of from, then delivers to's result code and
	 * intent to it, so to must already have set its result; writePlaceAndText peeks that request,
	 * which leaves it queued for this call.
	 */
	static void returnResult(Activity from, Activity to) {
		Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
		shadowOf(from).receiveResult(request, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
	}

	/** Picks the place in StoryHappenedActivity and writes the first row's text in OtherAddStuffActivity. */
	static void writePlaceAndText(ReleaseSituationActivity release, String place, String words) {
		release.findViewById(R.id.release_location).performClick();
		// peek, not get: the request stays queued so returnResult can consume it once the place is
		// chosen.
		StoryHappenedActivity story = Robolectric.buildActivity(StoryHappenedActivity.class,
				shadowOf(release).peekNextStartedActivityForResult().intent).setup().get();
		ListView places = (ListView) story.findViewById(R.id.location_lv);
		// The place list fills asynchronously, so wait until the adapter has rows before searching
		// it.
		Waits.until(() -> places.getAdapter() != null && places.getAdapter().getCount() > 0);
		Screens.usable(story);
		// Linear search for the row whose LocName.b equals place; the place must be among the
		// rows, since the loop stops only on a match.
		int row = 0;
		while (!place.equals(((com.dallalix.cits.travemark.bean.LocName) places.getAdapter().getItem(row)).b)) {
			row++;
		}
		// Marks that row as chosen; the title bar's right button then confirms it.
		story.setClick(row, true);
		story.findViewById(R.id.title_right_rl).performClick();
		returnResult(release, story);

		ListView rows = (ListView) release.findViewById(R.id.situation_lv);
		// Position 0 is the first text row, and clicking it opens OtherAddStuffActivity for
		// result.
		rows.performItemClick(null, 0, 0);
		OtherAddStuffActivity text = Robolectric.buildActivity(OtherAddStuffActivity.class,
				shadowOf(release).peekNextStartedActivityForResult().intent).setup().get();
		Screens.usable(text);
		((EditText) text.findViewById(R.id.input_txt)).setText(words);
		text.findViewById(R.id.title_right_rl).performClick();
		returnResult(release, text);
		Screens.usable(release);
	}

	@Test
	public void aSavedDraftIsListedAndReopensInTheEditor() {
		ReleaseSituationActivity release = Robolectric.buildActivity(ReleaseSituationActivity.class).setup().get();
		Screens.usable(release);
		writePlaceAndText(release, "丽江", "古城的雨");
		// saved twice: the second save keeps the rows and the draft whole
		for (int i = 0; i < 2; i++) {
			// Clears earlier toasts so that the wait matches only this save's confirmation.
			ShadowToast.reset();
			release.findViewById(R.id.title_right_button).performClick();
			Screens.usable(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
			// The title bar's right button opens a popup, and its temp-save item stores the draft.
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
					.findViewById(R.id.pop_temp_stroge_).performClick();
			// The toast uses a custom layout, so its text is read from custom_toast_text.
			Waits.until(() -> ShadowToast.getLatestToast() != null && "保存成功".equals(((TextView) ShadowToast.getLatestToast()
					.getView().findViewById(R.id.custom_toast_text)).getText().toString()));
		}

		// travelAround selects the circle draft list; after two saves the list must still show
		// exactly one draft.
		Intent open = new Intent(app, YjLocActivity.class).putExtra("travelNotesListType", "travelAround");
		YjLocActivity list = Robolectric.buildActivity(YjLocActivity.class, open).setup().get();
		ListView drafts = (ListView) list.findViewById(R.id.trave_lv);
		Waits.until(() -> drafts.getAdapter() != null && drafts.getAdapter().getCount() == 1);
		Screens.usable(list);
		drafts.performItemClick(null, 0, 0);
		ReleaseSituationActivity again = follow(list, ReleaseSituationActivity.class);
		Screens.usable(again);
		assertEquals("编辑旅行圈", ((TextView) again.findViewById(R.id.title_txt)).getText().toString());
		assertEquals("丽江", ((TextView) again.findViewById(R.id.story_txt)).getText().toString());
		ListView rows = (ListView) again.findViewById(R.id.situation_lv);
		assertEquals("古城的雨", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.release_txt)).getText().toString());
	}

	@Test
	public void aPreviewedPostOpensInTheEditorWithItsPlaceAndText() {
		ReleaseSituationActivity release = Robolectric.buildActivity(ReleaseSituationActivity.class).setup().get();
		writePlaceAndText(release, "丽江", "古城的雨");
		// The same popup's view item opens a preview, and the preview's own menu reuses pop_view_
		// to go back into the editor.
		release.findViewById(R.id.title_right_button).performClick();
		Screens.usable(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.pop_view_).performClick();
		ViewALXActivity preview = follow(release, ViewALXActivity.class);
		Screens.usable(preview);
		preview.findViewById(R.id.lxq_view_more_sel).performClick();
		Screens.usable(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.pop_view_).performClick();
		ReleaseSituationActivity edit = follow(preview, ReleaseSituationActivity.class);
		Screens.usable(edit);
		assertEquals("编辑旅行圈", ((TextView) edit.findViewById(R.id.title_txt)).getText().toString());
		assertEquals("丽江", ((TextView) edit.findViewById(R.id.story_txt)).getText().toString());
		ListView rows = (ListView) edit.findViewById(R.id.situation_lv);
		assertEquals("古城的雨", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.release_txt)).getText().toString());
	}

	@Test
	public void aRowsSwipeMenuDeletesItAfterAsking() throws Exception {
		ReleaseSituationActivity release = Robolectric.buildActivity(ReleaseSituationActivity.class).setup().get();
		writePlaceAndText(release, "丽江", "古城的雨");
		ListView rows = (ListView) release.findViewById(R.id.situation_lv);
		android.view.View row = rows.getChildAt(0);
		assertNotNull(PacketSwipeMenuTest.shown(row, "古城的雨"));
		// After the swipe the row's menu offers 删除, and the dialog must ask before the row goes.
		PacketSwipeMenuTest.swipeLeft(rows, row);
		PacketSwipeMenuTest.tap(rows, PacketSwipeMenuTest.shown(row, "删除"));
		android.view.View ask = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		assertNotNull(PacketSwipeMenuTest.shown(ask, "确定要删除这条内容吗?"));
		Screens.usable(ShadowDialog.getLatestDialog());
		PacketSwipeMenuTest.shown(ask, "确定").performClick();
		Screens.usable(release);
		// The adapter also counts footer views, so they are subtracted to get the content rows,
		// which must now be zero.
		assertEquals(0, rows.getAdapter().getCount() - rows.getFooterViewsCount());
		assertNull(PacketSwipeMenuTest.shown(rows, "古城的雨"));

		// The footer is no row to open, and back asks before the change is left.
		Thread.sleep(500); // past the double-tap guard
		// With no content rows left, position 0 is the footer.
		rows.performItemClick(null, 0, 0);
		release.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		release.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(release.isFinishing());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aCirclePostWithTextPlaceAndPhotoIsPublishedAndItsPhotoUploaded() throws Exception {
		// Starts from the publish chooser, so the editor is opened by the intent the app itself
		// builds.
		ChoosePublishActivity choose = Robolectric.buildActivity(ChoosePublishActivity.class).setup().get();
		Screens.usable(choose);
		choose.findViewById(R.id.ll_lxq_publish).performClick();
		ReleaseSituationActivity release = follow(choose, ReleaseSituationActivity.class);
		Screens.usable(release);

		writePlaceAndText(release, "苏州", "平江路的夜");

		// Slot 0 opens the photo source popup, and its camera item starts an image capture for
		// result.
		release.addPicClick(0);
		PopupWindow pick = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		Screens.usable(pick);
		pick.getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
		Intent camera = shadowOf(release).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// A camera writes to the file named in EXTRA_OUTPUT, so the test writes a real 40x30 PNG
		// there itself before it reports success.
		File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream out = new FileOutputStream(shot)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Null data, as with a real EXTRA_OUTPUT capture, because the photo is only in the file.
		shadowOf(release).receiveResult(camera, Activity.RESULT_OK, null);
		Screens.usable(release);

		release.findViewById(R.id.title_right_button).performClick();
		Screens.usable(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_push_).performClick();
		// Publishing finishes the editor, so isFinishing marks that the post was sent.
		Waits.until(() -> release.isFinishing());
		// The new post's id is not known to the test, so it is found by author M10002 and type
		// LXQ; findFirst().get() fails the test if no post matches.
		JsonObject post = TravelNotes.essays.values().stream()
				.filter(e -> "M10002".equals(e.getAsJsonObject("essayInfo").get("add_user").getAsString())
						&& "LXQ".equals(e.getAsJsonObject("essayInfo").get("essaytype").getAsString()))
				.findFirst().get();
		assertEquals("苏州", post.getAsJsonObject("essayInfo").get("urlkeywords").getAsString());
		assertEquals("平江路的夜", post.getAsJsonArray("paragraphInfo").get(0).getAsJsonObject().get("text").getAsString());

		// Other services may have been started first, so queued starts are skipped until
		// UpdateService's start is reached.
		Intent upload = shadowOf(release).getNextStartedService();
		while (!UpdateService.class.getName().equals(upload.getComponent().getClassName())) {
			upload = shadowOf(release).getNextStartedService();
		}
		// Robolectric only records started services, so the upload is run by building the service
		// and calling onStartCommand with start id 1.
		Robolectric.buildService(UpdateService.class, upload).create().startCommand(0, 1);
		// The upload runs asynchronously and must end with exactly one photo on the post, with a
		// positive byte count.
		Waits.until(() -> post.getAsJsonArray("photos").size() == 1);
		assertTrue(post.getAsJsonArray("photos").get(0).getAsJsonObject().get("bytes").getAsInt() > 0);
	}

	/** Opens the page's published post E9002 in the editor, rewrites its first row and publishes it. */
	static void republishWithText(MainActivity main, String words) {
		// Calls the page plugin as the web page would: the JSON argument asks to edit essay E9002
		// of type LXQ, and cb is the callback id.
		main.getPluginManager().exec("CustomMainPlugin", "pageTableSelectIndex",
				"[{\"skipPathType\":\"travelNotesEdit\",\"essayId\":\"E9002\",\"essayType\":\"LXQ\"}]", "cb");
		// The editor start may come after exec returns, so the test waits for a queued start
		// before follow consumes it.
		Waits.until(() -> shadowOf(main).peekNextStartedActivity() != null);
		ReleaseSituationActivity edit = follow(main, ReleaseSituationActivity.class);
		Screens.usable(edit);
		ListView rows = (ListView) edit.findViewById(R.id.situation_lv);
		rows.performItemClick(null, 0, 0);
		OtherAddStuffActivity text = Robolectric.buildActivity(OtherAddStuffActivity.class,
				shadowOf(edit).peekNextStartedActivityForResult().intent).setup().get();
		Screens.usable(text);
		((EditText) text.findViewById(R.id.input_txt)).setText(words);
		text.findViewById(R.id.title_right_rl).performClick();
		returnResult(edit, text);
		// Publishes from the title bar popup, then waits until the editor finishes.
		edit.findViewById(R.id.title_right_button).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.pop_push_).performClick();
		Waits.until(() -> edit.isFinishing());
	}

	@Test
	public void aPostsTextWithQuotesIsPublishedAsTyped() {
		republishWithText(Robolectric.buildActivity(MainActivity.class).setup().get(), "他说\"好\"");
		// The quotes must arrive in the stored text unchanged.
		assertEquals("他说\"好\"", TravelNotes.essays.get("E9002").getAsJsonArray("paragraphInfo").get(0)
				.getAsJsonObject().get("text").getAsString());
	}

	@Test
	public void aPublishedPostOpenedFromThePageIsEditedThenDeleted() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		republishWithText(main, "拙政园的冬天");
		JsonObject post = TravelNotes.essays.get("E9002");
		assertEquals("拙政园的冬天", post.getAsJsonArray("paragraphInfo").get(0).getAsJsonObject().get("text").getAsString());
		// Republishing keeps the post public and keeps its author M10001, although the login is
		// M10002.
		assertEquals("1", post.getAsJsonObject("essayInfo").get("ispublic").getAsString());
		assertEquals("M10001", post.getAsJsonObject("essayInfo").get("add_user").getAsString());

		// Drains every queued start, so the follow after this reads the editor opened by the
		// second plugin call.
		while (shadowOf(main).getNextStartedActivity() != null) {
		}
		main.getPluginManager().exec("CustomMainPlugin", "pageTableSelectIndex",
				"[{\"skipPathType\":\"travelNotesEdit\",\"essayId\":\"E9002\",\"essayType\":\"LXQ\"}]", "cb");
		Waits.until(() -> shadowOf(main).peekNextStartedActivity() != null);
		ReleaseSituationActivity delete = follow(main, ReleaseSituationActivity.class);
		Screens.usable(delete);
		// The same popup offers delete, which asks in a dialog before E9002 is removed.
		delete.findViewById(R.id.title_right_button).performClick();
		Screens.usable(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.pop_delete_).performClick();
		Screens.usable(ShadowDialog.getLatestDialog());
		// Same dialog layout that TravelNoteTest.confirm relies on: the last view of the last
		// button row is the button that confirms.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		ViewGroup row = (ViewGroup) buttons.getChildAt(buttons.getChildCount() - 1);
		row.getChildAt(row.getChildCount() - 1).performClick();
		Waits.until(() -> delete.isFinishing());
		assertFalse(TravelNotes.essays.containsKey("E9002"));
	}
}
