/*
 * Drives the packing-list screens under Robolectric with real touch events dispatched through the
 * ListView. A traveller is added through the add screen, whose result is handed back by hand. Rows
 * are then swiped left to expose their menu buttons, and those buttons are tapped at their
 * on-screen position, so the row's own touch handling decides what opens and what is hit. Every
 * helper that touches or reads the list idles the main looper first or last, so posted work has
 * run before any assertion. openItems chains the summary, overview and item screens, building each
 * one from the intent the previous screen started.
 */
package com.dallalix.cits.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.Screens;
import com.dallalix.cits.Waits;
import com.dallalix.cits.util.DensityUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The packing list's swipe menus (opened by the page's 行李打包): a traveller's 编辑 and 删除, an item's 删除. */
@RunWith(RobolectricTestRunner.class)
public class PacketSwipeMenuTest {
	@Rule
	public final Waits.Replies replies = new Waits.Replies();

	@Before
	public void setUp() {
		Waits.freshSettings();
	}

	/**
	 * Uses the same time as both down time and event time, with meta state 0, and recycles the
	 * event after dispatch because obtain draws from a shared pool.
	 */
	static void send(ListView list, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		list.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Slides the row left with a finger, from near the list's right edge. */
	public static void swipeLeft(ListView list, View row) {
		// The finger starts 10 px inside the list's right edge at the row's vertical middle. The
		// ten moves of 40 px each carry it 400 px left, so ACTION_UP lands where the last move
		// ended.
		float x = list.getWidth() - 10, y = row.getTop() + row.getHeight() / 2f;
		send(list, MotionEvent.ACTION_DOWN, x, y);
		for (int step = 1; step <= 10; step++) {
			send(list, MotionEvent.ACTION_MOVE, x - 40 * step, y);
		}
		send(list, MotionEvent.ACTION_UP, x - 400, y);
		// Runs whatever the release posted on the main looper before the caller inspects the row's
		// scroll or its buttons.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the middle of a view inside the list, where it stands on screen; it must be in sight. */
	public static void tap(ListView list, View view) {
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		// Walks up from the view to the list, adding each view's offset inside its parent and
		// subtracting that parent's scroll. A row scrolled left to show its menu therefore shifts
		// its buttons left. For example, a 120 px wide button at left 600 in a row scrolled by 242
		// gives x = 60 + 600 - 242 = 418. The view must sit under the list, or the walk runs past
		// it.
		for (View v = view; v != list; v = (View) v.getParent()) {
			x += v.getLeft() - ((View) v.getParent()).getScrollX();
			y += v.getTop() - ((View) v.getParent()).getScrollY();
		}
		// Only x is checked against the list's width; y is not checked.
		assertTrue("out of sight", x >= 0 && x < list.getWidth());
		send(list, MotionEvent.ACTION_DOWN, x, y);
		send(list, MotionEvent.ACTION_UP, x, y);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The view under root that shows this text, or null. */
	public static TextView shown(View root, String text) {
		// Depth-first search that compares the whole text exactly and returns the first match in
		// child order.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			TextView found = shown(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The list as the window lays it out, once what is pending on the main looper has run. */
	static ListView settled(ListView list) {
		shadowOf(Looper.getMainLooper()).idle();
		return list;
	}

	/**
	 * Reads toptitle from each laid-out child, so it sees only the rows that are currently on
	 * screen, not the whole adapter.
	 */
	static List<String> travellers(ListView list) {
		settled(list);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			names.add(((TextView) list.getChildAt(i).findViewById(R.id.toptitle)).getText().toString());
		}
		return names;
	}

	/**
	 * Opens the add screen from the intent that the click started, fills in name and target,
	 * saves, and waits until that screen finishes. Because the two activities are built
	 * separately, result code 100 is then delivered to the collect screen by hand.
	 */
	static void addTraveller(PacketCollect collect, String name, String target) {
		collect.findViewById(R.id.rl_add_packcollect).performClick();
		Intent request = shadowOf(collect).getNextStartedActivity();
		Addtourist add = Robolectric.buildActivity(Addtourist.class, request).setup().get();
		Screens.usable(add);
		((EditText) add.findViewById(R.id.add_tourist)).setText(name);
		((EditText) add.findViewById(R.id.add_target)).setText(target);
		add.findViewById(R.id.btn_add_packcollect).performClick();
		Waits.until(add::isFinishing);
		shadowOf(collect).receiveResult(request, 100, null);
	}

	@Test
	public void aTravellersMenuShowsEditAndDeleteAndEditRenamesThem() {
		// A traveller's row shows edit and delete when swiped, and editing the name on the update
		// screen renames the row in the list.
		PacketCollect collect = Robolectric.buildActivity(PacketCollect.class).setup().get();
		addTraveller(collect, "张三", "东京");
		ListView list = collect.show_packet;
		assertEquals(List.of("张三"), travellers(list));
		Screens.usable(collect);
		assertEquals(1, Screens.showing(collect, "返回"));
		View row = list.getChildAt(0);
		assertEquals(0, row.getScrollX());

		swipeLeft(list, row);
		TextView edit = shown(row, "编辑");
		assertEquals(DensityUtil.dip2px(collect, 60), edit.getWidth());
		// The swipe scrolls the row by its whole menu: twice dip2px of 60 for the two buttons plus
		// dip2px of 1.
		assertEquals(2 * DensityUtil.dip2px(collect, 60) + DensityUtil.dip2px(collect, 1), row.getScrollX());
		assertEquals(collect.getResources().getColor(R.color.lateral_spreads_del), ((ColorDrawable) edit.getBackground()).getColor());
		assertEquals(Color.WHITE, edit.getCurrentTextColor());
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, collect.getResources().getDisplayMetrics()), edit.getTextSize(), 0.01);
		tap(list, edit);
		// Tapping edit closes the menu again before the update screen opens.
		assertEquals(0, row.getScrollX());

		Intent request = shadowOf(collect).getNextStartedActivity();
		assertEquals(UpdateTourist.class.getName(), request.getComponent().getClassName());
		UpdateTourist update = Robolectric.buildActivity(UpdateTourist.class, request).setup().get();
		Screens.usable(update);
		assertEquals(1, Screens.showing(update, "姓名"));
		assertEquals("张三", ((EditText) update.findViewById(R.id.add_tourist_updatepack)).getText().toString());
		((EditText) update.findViewById(R.id.add_tourist_updatepack)).setText("张小三");
		update.findViewById(R.id.btn_add_updatepack).performClick();
		// The update screen's result is delivered with the same code 100 that adding uses.
		shadowOf(collect).receiveResult(request, 100, null);
		assertEquals(List.of("张小三"), travellers(list));
	}

	@Test
	public void deleteRemovesTheSwipedTravellerOnly() {
		PacketCollect collect = Robolectric.buildActivity(PacketCollect.class).setup().get();
		addTraveller(collect, "张三", "东京");
		addTraveller(collect, "李四", "大阪");
		ListView list = collect.show_packet;
		assertEquals(List.of("张三", "李四"), travellers(list));
		// The second row is swiped so the test can show that the first traveller survives the
		// delete.
		View row = list.getChildAt(1);
		swipeLeft(list, row);
		tap(list, shown(row, "删除"));
		assertEquals(List.of("张三"), travellers(list));
		// A newly built collect screen lists only the remaining traveller, so the delete outlived
		// the adapter.
		assertEquals(List.of("张三"), travellers(Robolectric.buildActivity(PacketCollect.class).setup().get().show_packet));
	}

	/** A new traveller's packing list, opened from its summary. */
	static PacketShowList openItems() {
		PacketCollect collect = Robolectric.buildActivity(PacketCollect.class).setup().get();
		addTraveller(collect, "张三", "东京");
		collect.show_packet.performItemClick(collect.show_packet.getChildAt(0), 0, 0);
		Allpacket all = Robolectric.buildActivity(Allpacket.class, shadowOf(collect).getNextStartedActivity()).setup().get();
		Screens.usable(all);
		assertEquals(1, Screens.showing(all, "返回"));
		all.findViewById(R.id.rl_list_library).performClick();
		PacketShowList items = Robolectric.buildActivity(PacketShowList.class, shadowOf(all).getNextStartedActivity()).setup().get();
		Screens.usable(items);
		assertEquals(1, Screens.showing(items, "返回"));
		return items;
	}

	@Test
	public void theAddItemRowStaysWhenItsDeleteIsTapped() {
		// setSelection(count - 1) brings the last adapter row, the add-item row, into view, so it
		// is the list's last child.
		ListView list = settled(openItems().right_listview);
		int count = list.getAdapter().getCount();
		list.setSelection(count - 1);
		View add = settled(list).getChildAt(list.getChildCount() - 1);
		assertEquals(View.VISIBLE, add.findViewById(R.id.ll_add_item_right).getVisibility());
		swipeLeft(list, add);
		tap(list, shown(add, "删除"));
		// Selects the last row again after the tap so it is laid out before the count and
		// visibility are checked.
		list.setSelection(count - 1);
		assertEquals(count, settled(list).getAdapter().getCount());
		assertEquals(View.VISIBLE, list.getChildAt(list.getChildCount() - 1).findViewById(R.id.ll_add_item_right).getVisibility());
	}

	@Test
	public void anItemsDeleteTakesItOffTheList() {
		PacketShowList items = openItems();
		ListView list = settled(items.right_listview);
		// Skips the header views so that the first item row is swiped.
		View first = list.getChildAt(list.getHeaderViewsCount());
		String name = ((TextView) first.findViewById(R.id.tv_packetname_right)).getText().toString();
		int count = list.getAdapter().getCount();

		swipeLeft(list, first);
		tap(list, shown(first, "删除"));
		settled(list);
		assertEquals(count - 1, list.getAdapter().getCount());
		// Checks every visible non-header row, so the deleted name appears in none of them.
		for (int i = list.getHeaderViewsCount(); i < list.getChildCount(); i++) {
			assertNull(shown(list.getChildAt(i).findViewById(R.id.tv_packetname_right), name));
		}
	}
}
