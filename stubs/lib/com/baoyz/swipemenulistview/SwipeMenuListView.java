// Stand-in for SwipeMenuListView (not on Maven Central): a ListView whose rows slide left under a
// finger to show the menu that the creator builds for them; a tap on a menu item calls the item
// listener with the row's position, the menu and the item's index. Only the members this app calls.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /** @return false to close the menu, true to keep it open */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int downScroll;
    private boolean swiping;
    private MenuRow touched;
    private MenuRow opened;

    public SwipeMenuListView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        opened = null;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /** A sideways move past the touch slop slides the row; on lifting, it opens past half the menu. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            touched = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof MenuRow && downY >= child.getTop() && downY < child.getBottom()) {
                    touched = (MenuRow) child;
                }
            }
            if (opened != null && opened != touched) {
                opened.slideTo(0);
                opened = null;
            }
            downScroll = touched == null ? 0 : touched.getScrollX();
            break;
        case MotionEvent.ACTION_MOVE:
            float dx = downX - ev.getX();
            if (!swiping && touched != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                swiping = true;
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
            if (swiping) {
                touched.slideTo(downScroll + (int) dx);
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (swiping) {
                swiping = false;
                // Here distance alone decides whether the row opens, at more than half the menu
                // width; the library's row also opens on a quick fling.
                boolean open = touched.getScrollX() > touched.menuWidth() / 2;
                touched.slideTo(open ? touched.menuWidth() : 0);
                opened = open ? touched : null;
                return true;
            }
            break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** A row: the adapter's view over the full width, the menu's buttons to its right. */
    private class MenuRow extends ViewGroup implements OnClickListener {
        private final SwipeMenu menu;
        private final LinearLayout buttons;
        private View content;
        private int position;

        MenuRow(View content, SwipeMenu menu) {
            super(SwipeMenuListView.this.getContext());
            this.content = content;
            this.menu = menu;
            buttons = new LinearLayout(getContext());
            for (int i = 0; i < menu.items.size(); i++) {
                SwipeMenuItem item = menu.items.get(i);
                TextView button = new TextView(getContext());
                button.setLayoutParams(new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
                button.setGravity(Gravity.CENTER);
                button.setBackgroundDrawable(item.background);
                button.setCompoundDrawablesWithIntrinsicBounds(null, item.icon, null, null);
                if (item.title != null) {
                    button.setText(item.title);
                    button.setTextColor(item.titleColor);
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
                }
                button.setTag(i);
                button.setOnClickListener(this);
                buttons.addView(button);
            }
            addView(content);
            addView(buttons);
        }

        @Override
        public void onClick(View button) {
            if (onMenuItemClickListener == null
                    || !onMenuItemClickListener.onMenuItemClick(position, menu, (Integer) button.getTag())) {
                slideTo(0);
                if (opened == this) {
                    opened = null;
                }
            }
        }

        int menuWidth() {
            return buttons.getMeasuredWidth();
        }

        /**
         * Jumps at once to the clamped offset, whereas the library animates opening and closing
         * with a scroller.
         */
        void slideTo(int x) {
            scrollTo(Math.max(0, Math.min(x, menuWidth())), 0);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            LayoutParams lp = content.getLayoutParams();
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
            buttons.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(content.getMeasuredHeight(), MeasureSpec.EXACTLY));
            setMeasuredDimension(width, content.getMeasuredHeight());
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            content.layout(0, 0, r - l, b - t);
            buttons.layout(r - l, 0, r - l + buttons.getMeasuredWidth(), b - t);
        }
    }

    /** Wraps each of the adapter's views in a row with its menu. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter rows;

        MenuAdapter(ListAdapter rows) {
            this.rows = rows;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row;
            if (convertView instanceof MenuRow) {
                row = (MenuRow) convertView;
                row.slideTo(0);
                if (opened == row) {
                    opened = null;
                }
                View content = rows.getView(position, row.content, parent);
                if (content != row.content) {
                    row.removeView(row.content);
                    row.content = content;
                    row.addView(content, 0);
                }
            } else {
                // The menu gets no view type here; the library sets the row's item view type on it
                // before calling the creator, so a creator there can build different menus per
                // type.
                SwipeMenu menu = new SwipeMenu(getContext());
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new MenuRow(rows.getView(position, null, parent), menu);
            }
            row.position = position;
            return row;
        }

        @Override public ListAdapter getWrappedAdapter() { return rows; }
        @Override public int getCount() { return rows.getCount(); }
        @Override public Object getItem(int position) { return rows.getItem(position); }
        @Override public long getItemId(int position) { return rows.getItemId(position); }
        @Override public boolean hasStableIds() { return rows.hasStableIds(); }
        @Override public int getItemViewType(int position) { return rows.getItemViewType(position); }
        @Override public int getViewTypeCount() { return rows.getViewTypeCount(); }
        @Override public boolean isEmpty() { return rows.isEmpty(); }
        @Override public boolean areAllItemsEnabled() { return rows.areAllItemsEnabled(); }
        @Override public boolean isEnabled(int position) { return rows.isEnabled(position); }
        @Override public void registerDataSetObserver(DataSetObserver observer) { rows.registerDataSetObserver(observer); }
        @Override public void unregisterDataSetObserver(DataSetObserver observer) { rows.unregisterDataSetObserver(observer); }
    }
}
