/*
 * Shows five TextViews centred on the current item and rebuilds them from the WheelAdapter
 * whenever that item changes. Touches pass through a GestureDetector. Vertical drags add up in
 * scrollDistance and move the item one step for each fifth of the view height. A tap picks the row
 * under the finger. setCurrentItem clamps the index to the adapter's range.
 */
package com.dallalix.cits.widget.pickerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 长文字(如日期)的滚轮选择器：竖直显示当前项及其上下各两项，上下拖动切换当前项，点击某项选中它
 */
public class WheelViewLongStr extends LinearLayout {

	private static final int VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;
	private int currentItem = 0;
	private float scrollDistance = 0;// 未换项的累计拖动距离
	private GestureDetector gestureDetector;

	public WheelViewLongStr(Context context) {
		super(context);
		init(context);
	}

	public WheelViewLongStr(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				scrollDistance += distanceY;
				int itemHeight = getItemHeight();
				// 每拖过一项的高度换一项
				while (Math.abs(scrollDistance) >= itemHeight) {
					// For example, with a row height of 40 and a drag total of 95, the wheel moves
					// forward two items and keeps 15 for the next scroll event.
					int step = scrollDistance > 0 ? 1 : -1;
					scrollDistance -= step * itemHeight;
					setCurrentItem(currentItem + step);
				}
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// The top row maps to currentItem - 2. With current item 10 and rows 40 high, a
				// tap at y 130 is row 3 and picks item 11.
				int index = currentItem - VISIBLE_ITEMS / 2 + (int) (e.getY() / getItemHeight());
				setCurrentItem(index);
				return true;
			}
		});
	}

	private int getItemHeight() {
		int height = getHeight() / VISIBLE_ITEMS;
		// Before layout getHeight is 0, so this falls back to 1. That keeps the onScroll loop from
		// running forever.
		return height > 0 ? height : 1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return super.onTouchEvent(event);
		}
		boolean handled = gestureDetector.onTouchEvent(event);
		int action = event.getAction();
		// Leftover drag distance is dropped when a gesture ends, so each new drag starts from
		// zero.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			scrollDistance = 0;
		}
		return handled || super.onTouchEvent(event);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// A new adapter always starts at its first item, which is set directly without the range
		// check.
		currentItem = 0;
		rebuildItems();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 设置当前项，超出范围的index被限制到首项/末项
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0) {
			index = 0;
		} else if (index >= count) {
			index = count - 1;
		}
		if (index != currentItem) {
			currentItem = index;
			rebuildItems();
		}
	}

	/**
	 * 重新生成可见的各项，当前项不透明、字大，其余半透明
	 */
	private void rebuildItems() {
		removeAllViews();
		if (adapter == null) {
			return;
		}
		int first = currentItem - VISIBLE_ITEMS / 2;
		for (int i = first; i < first + VISIBLE_ITEMS; i++) {
			TextView item = new TextView(getContext());
			item.setGravity(Gravity.CENTER);
			item.setSingleLine(true);
			String text = null;
			// Rows before the first item or past the last show a single space, so the current item
			// stays in the middle row.
			if (i >= 0 && i < adapter.getItemsCount()) {
				text = adapter.getItem(i);
			}
			item.setText(text == null ? " " : text);
			item.setTextSize(TypedValue.COMPLEX_UNIT_SP, i == currentItem ? 20 : 16);
			item.setAlpha(i == currentItem ? 1.0f : 0.4f);
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
					getResources().getDisplayMetrics());
			item.setPadding(0, padding, 0, padding);
			addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}
}
