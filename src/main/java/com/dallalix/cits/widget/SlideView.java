/*
 * List row built in code as a horizontal LinearLayout: a FrameLayout holding the caller's content
 * view, followed by a fixed-width delete button revealed by scrolling the row left. Touch handling
 * tells a horizontal drag from a tap. A drag is taken over by this view and ends by snapping open
 * or closed with a Scroller advanced in computeScroll. A tap is passed to the enclosing
 * AbsListView as an item click. Opening, closing and drag starts are reported through
 * OnSlideListener.
 */
package com.dallalix.cits.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.util.DensityUtil;

/**
 * 可左滑显示删除按钮的列表项
 * 
 * 内容视图占满整行，右侧屏幕外是id为R.id.delete的删除按钮，左滑超过一半时展开，否则收回
 */
public class SlideView extends LinearLayout {

	/** 删除按钮宽度(dp) */
	private static final int HOLDER_WIDTH_DP = 80;

	private FrameLayout mViewContent;
	private int mHolderWidth;
	private Scroller mScroller;
	private OnSlideListener mOnSlideListener;
	private int mTouchSlop;

	private float mDownX, mDownY, mLastX;
	private boolean mIsBeingDragged = false;

	public SlideView(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// mHolderWidth is the pixel width obtained from DensityUtil.dip2px for HOLDER_WIDTH_DP. It
		// sizes the button and is the largest scroll offset, so fully open means scrollX equals
		// it.
		mHolderWidth = DensityUtil.dip2px(context, HOLDER_WIDTH_DP);

		mViewContent = new FrameLayout(context);
		addView(mViewContent, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		TextView delete = new TextView(context);
		delete.setId(R.id.delete);
		delete.setText("删除");
		delete.setTextColor(Color.WHITE);
		delete.setGravity(Gravity.CENTER);
		delete.setBackgroundColor(Color.rgb(0xff, 0x3b, 0x30));
		addView(delete, new LinearLayout.LayoutParams(mHolderWidth,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * 设置列表项的内容视图
	 */
	public void setContentView(View view) {
		// Any earlier content is removed first, so calling this again replaces rather than stacks
		// views.
		mViewContent.removeAllViews();
		mViewContent.addView(view, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setOnSlideListener(OnSlideListener onSlideListener) {
		mOnSlideListener = onSlideListener;
	}

	/**
	 * 收回删除按钮
	 */
	public void shrink() {
		// Does nothing when already closed, so a closed row reports no extra OFF status.
		if (getScrollX() != 0) {
			smoothScrollTo(0);
			notifySlide(OnSlideListener.SLIDE_STATUS_OFF);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = event.getX();
			mDownY = event.getY();
			mIsBeingDragged = false;
			// A new touch stops a running snap, so the row stays where the finger caught it.
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(event.getX() - mDownX);
			float dy = Math.abs(event.getY() - mDownY);
			// 横向滑动超过阈值且大于纵向滑动时由本视图处理
			if (dx > mTouchSlop && dx > dy) {
				startDrag(event);
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = event.getX();
			mDownY = event.getY();
			// Returning true on down keeps the rest of the gesture coming here when no child took
			// it.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!mIsBeingDragged) {
				float dx = Math.abs(event.getX() - mDownX);
				if (dx > mTouchSlop && dx > Math.abs(event.getY() - mDownY)) {
					startDrag(event);
				}
			} else {
				int deltaX = (int) (mLastX - event.getX());
				mLastX = event.getX();
				int newScrollX = getScrollX() + deltaX;
				// Clamped so the row never scrolls right of its rest position or further left than
				// the button width.
				newScrollX = Math.max(0, Math.min(newScrollX, mHolderWidth));
				scrollTo(newScrollX, 0);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mIsBeingDragged) {
				mIsBeingDragged = false;
				// Lets the list intercept again now the drag is over. The row then snaps open only
				// past half the button width: with a 160 px button, a release at 81 opens and at
				// 80 closes.
				getParent().requestDisallowInterceptTouchEvent(false);
				// 超过一半展开，否则收回
				if (getScrollX() > mHolderWidth / 2) {
					smoothScrollTo(mHolderWidth);
					notifySlide(OnSlideListener.SLIDE_STATUS_ON);
				} else {
					smoothScrollTo(0);
					notifySlide(OnSlideListener.SLIDE_STATUS_OFF);
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				if (getScrollX() != 0) {
					// 展开时点击收回
					shrink();
				} else if (getParent() instanceof AbsListView) {
					// 按下事件由本视图处理了，点击要交给列表的条目点击
					AbsListView listView = (AbsListView) getParent();
					// getPositionForView gives INVALID_POSITION when the row isn't found among the
					// list's children, and no click is sent then.
					int position = listView.getPositionForView(this);
					if (position != AdapterView.INVALID_POSITION) {
						listView.performItemClick(this, position,
								listView.getItemIdAtPosition(position));
					}
				}
			}
			return true;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	private void startDrag(MotionEvent event) {
		mIsBeingDragged = true;
		mLastX = event.getX();
		// 滑动期间不让列表拦截事件
		getParent().requestDisallowInterceptTouchEvent(true);
		notifySlide(OnSlideListener.SLIDE_STATUS_START_SCROLL);
	}

	private void notifySlide(int status) {
		if (mOnSlideListener != null) {
			mOnSlideListener.onSlide(this, status);
		}
	}

	private void smoothScrollTo(int destX) {
		int scrollX = getScrollX();
		int delta = destX - scrollX;
		// Duration is 3 ms per pixel, e.g. 480 ms to close a 160 px opening.
		mScroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	/**
	 * 滑动状态回调，status为下面的常量之一
	 */
	public interface OnSlideListener {
		/**
		 * Status values: OFF after snapping closed, START_SCROLL when a drag begins, ON after
		 * snapping open.
		 */
		public static final int SLIDE_STATUS_OFF = 0;
		public static final int SLIDE_STATUS_START_SCROLL = 1;
		public static final int SLIDE_STATUS_ON = 2;

		public void onSlide(View view, int status);
	}

}
