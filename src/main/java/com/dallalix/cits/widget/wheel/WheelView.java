/*
 * Lays out visibleItems item views from a WheelViewAdapter, centred on the current item. It
 * rebuilds them when the item, the adapter, its data, the visible count or the cyclic flag
 * changes. A GestureDetector turns vertical drags into one-item steps per row height, and a tap
 * picks the row under the finger. Scroll listeners get onScrollingStarted on the first scroll of a
 * gesture and onScrollingFinished when the gesture ends with up or cancel. In cyclic mode, indexes
 * wrap modulo the item count instead of clamping.
 */
package com.dallalix.cits.widget.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.widget.wheel.adapter.WheelViewAdapter;

import java.util.ArrayList;

/**
 * 滚轮选择器：竖直显示当前项及其上下各visibleItems/2项，上下拖动切换当前项，点击某项选中它<br>
 * setCyclic(true)时首尾相接：越过末项回到首项
 */
public class WheelView extends LinearLayout {

	private static final int DEFAULT_VISIBLE_ITEMS = 5;

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	private int visibleItems = DEFAULT_VISIBLE_ITEMS;
	private float scrollDistance = 0;// 未换项的累计拖动距离
	private boolean scrolling = false;
	private boolean isCyclic = false;
	private GestureDetector gestureDetector;

	private ArrayList<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	/**
	 * This observer is registered on the current adapter so that data changes redraw the rows.
	 * setViewAdapter moves it from the old adapter to the new one.
	 */
	private DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			rebuildItems();
		}

		@Override
		public void onInvalidated() {
			rebuildItems();
		}
	};

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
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
				// The scrolling flag makes the start event fire once per gesture, not on every
				// scroll event.
				if (!scrolling) {
					scrolling = true;
					for (OnWheelScrollListener listener : scrollingListeners) {
						listener.onScrollingStarted(WheelView.this);
					}
				}
				scrollDistance += distanceY;
				int itemHeight = getItemHeight();
				// 每拖过一项的高度换一项
				while (Math.abs(scrollDistance) >= itemHeight) {
					// In cyclic mode with 12 items, a step past item 11 lands on 0 through the
					// wrap in setCurrentItem.
					int step = scrollDistance > 0 ? 1 : -1;
					scrollDistance -= step * itemHeight;
					setCurrentItem(currentItem + step);
				}
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				int itemHeight = getItemHeight();
				// Wrapping happens before the check. In cyclic mode a tap above item 0 picks one
				// of the last items, but without cycling that tap is ignored rather than clamped.
				int index = wrap(currentItem - visibleItems / 2 + (int) (e.getY() / itemHeight));
				if (isValidItemIndex(index)) {
					setCurrentItem(index);
				}
				return true;
			}
		});
	}

	public boolean isCyclic() {
		return isCyclic;
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		rebuildItems();
	}

	private int getItemHeight() {
		int height = getHeight() / visibleItems;
		return height > 0 ? height : 1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (viewAdapter == null) {
			return super.onTouchEvent(event);
		}
		boolean handled = gestureDetector.onTouchEvent(event);
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			scrollDistance = 0;
			// Only a gesture that actually scrolled reports finished, so finished events pair with
			// started ones.
			if (scrolling) {
				scrolling = false;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(this);
				}
			}
		}
		return handled || super.onTouchEvent(event);
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		// Unregistering first keeps the old adapter's changes from rebuilding this wheel.
		if (this.viewAdapter != null) {
			this.viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		this.viewAdapter = viewAdapter;
		if (this.viewAdapter != null) {
			this.viewAdapter.registerDataSetObserver(dataObserver);
		}
		currentItem = 0;
		rebuildItems();
	}

	public void setVisibleItems(int count) {
		// The count also sets the row height used by gestures: a 300 px wheel with 3 visible items
		// has 100 px rows.
		visibleItems = count;
		rebuildItems();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 设置当前项，超出范围的index被限制到首项/末项(循环时绕回)
	 */
	public void setCurrentItem(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		int count = viewAdapter.getItemsCount();
		if (isCyclic) {
			// The double modulo keeps negative indexes in range. With 12 items, -1 gives ((-1 %
			// 12) + 12) % 12 = 11, and 13 gives 1.
			index = ((index % count) + count) % count;
		} else if (index < 0) {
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
	 * Behaves exactly like setCurrentItem(index); the flag changes nothing.
	 */
	public void setCurrentItem(int index, boolean animated) {
		setCurrentItem(index);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	/** 循环时把index绕回到0..count-1 */
	private int wrap(int index) {
		if (isCyclic && viewAdapter != null && viewAdapter.getItemsCount() > 0) {
			int count = viewAdapter.getItemsCount();
			return ((index % count) + count) % count;
		}
		return index;
	}

	private boolean isValidItemIndex(int index) {
		return viewAdapter != null && index >= 0 && index < viewAdapter.getItemsCount();
	}

	/**
	 * 重新生成可见的各项，当前项不透明，其余半透明
	 */
	private void rebuildItems() {
		removeAllViews();
		if (viewAdapter == null) {
			return;
		}
		int first = currentItem - visibleItems / 2;
		for (int i = first; i < first + visibleItems; i++) {
			View item = null;
			// When the wheel is cyclic and has at least one item, each row wraps to a real item.
			// Otherwise, rows beyond either end ask the adapter for its empty item.
			if (isValidItemIndex(wrap(i))) {
				item = viewAdapter.getItem(wrap(i), null, this);
			} else {
				item = viewAdapter.getEmptyItem(null, this);
			}
			if (item == null) {
				// 空白占位，保持各项位置不变
				TextView blank = new TextView(getContext());
				blank.setText(" ");
				item = blank;
			}
			// Alpha is based on the unwrapped i, so only the middle row is at full strength, even
			// when a wrapped row shows the same item.
			item.setAlpha(i == currentItem ? 1.0f : 0.4f);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			addView(item, params);
		}
	}
}
