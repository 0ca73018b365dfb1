/*
 * Horizontal pager that lays children side by side, one page width apart, and moves between them
 * by scrolling itself. Touch input drags the scroll position directly. On release, snapToView
 * picks a page from fling speed or nearest position and starts a Scroller animation that
 * computeScroll advances each frame. snapToView also records mCurrentView, which onLayout uses to
 * restore the scroll after relayout.
 */
package com.dallalix.cits.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 横向分页滚动容器：每个子View占一页，可手指左右滑动翻页，也可调用scrollRight自动翻到下一页（末页后回到第一页）
 */
public class ScrollableViewGroup extends ViewGroup {

	/**
	 * 当前页变化的回调
	 */
	public interface OnCurrentViewChangedListener {
		public void onCurrentViewChanged(View view, int currentview);
	}

	/**
	 * Fling speed in pixels per second above which a release turns the page in the fling
	 * direction.
	 */
	private static final int SNAP_VELOCITY = 600;

	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private int mTouchSlop;
	private float mLastMotionX;
	private boolean mIsBeingDragged = false;
	/** 当前页 */
	private int mCurrentView = 0;
	/** 是否允许手指滑动 */
	private boolean mScrollable = true;
	/** 是否为图片展示容器：是则子View在页内居中 */
	private boolean mIsImagesContainer = false;
	private OnCurrentViewChangedListener mOnCurrentViewChangedListener;

	public ScrollableViewGroup(Context context) {
		super(context);
		init(context);
	}

	public ScrollableViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ScrollableViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnCurrentViewChangedListener(OnCurrentViewChangedListener listener) {
		this.mOnCurrentViewChangedListener = listener;
	}

	public void setIsImagesContainer(boolean isImagesContainer) {
		this.mIsImagesContainer = isImagesContainer;
		requestLayout();
	}

	public void setScrollable(boolean scrollable) {
		this.mScrollable = scrollable;
	}

	/**
	 * 翻到下一页，最后一页之后回到第一页
	 */
	public void scrollRight() {
		int count = getChildCount();
		if (count <= 1) {
			return;
		}
		// Past the last page next wraps to 0, so the animation scrolls back across all pages to
		// the first.
		int next = mCurrentView + 1;
		if (next >= count) {
			next = 0;
		}
		snapToView(next);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int maxChildHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
		}
		int height;
		// Exact heights are taken as given. Otherwise the height is the tallest child plus
		// vertical padding, capped by an AT_MOST limit: children 200 and 300 high with 10+10
		// padding under AT_MOST 250 give 250.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		} else {
			height = maxChildHeight + getPaddingTop() + getPaddingBottom();
			if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
				height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int pageWidth = r - l;
		int pageHeight = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			// Page i starts at i times the page width, so scrolling by one page width shows the
			// next child.
			int left = i * pageWidth;
			int top = 0;
			if (mIsImagesContainer) {
				// 图片在页内居中，四周留白一致
				left += (pageWidth - childWidth) / 2;
				top = (pageHeight - childHeight) / 2;
			}
			child.layout(left, top, left + childWidth, top + childHeight);
		}
		// Reapplies the current page's offset, so a relayout such as a size change keeps the same
		// page in view.
		scrollTo(mCurrentView * pageWidth, 0);
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!mScrollable) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = ev.getX();
			// A down during a running snap animation is intercepted at once, so the finger can
			// catch the moving page.
			mIsBeingDragged = !mScroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			// Only horizontal travel beyond the touch slop starts a drag; smaller moves such as
			// taps stay with the children.
			if (Math.abs(ev.getX() - mLastMotionX) > mTouchSlop) {
				mIsBeingDragged = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsBeingDragged = false;
			break;
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mScrollable) {
			return false;
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaX = (int) (mLastMotionX - x);
			mLastMotionX = x;
			// The scroll is clamped between the first and last page, e.g. 3 pages 720 wide allow 0
			// to 1440.
			int maxScroll = Math.max(0, (getChildCount() - 1) * getWidth());
			int newScroll = Math.max(0, Math.min(maxScroll, getScrollX() + deltaX));
			scrollTo(newScroll, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mVelocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) mVelocityTracker.getXVelocity();
			// Positive velocity means the finger moved right, toward the previous page. The bounds
			// checks stop a fling past either end.
			if (velocityX > SNAP_VELOCITY && mCurrentView > 0) {
				snapToView(mCurrentView - 1);
			} else if (velocityX < -SNAP_VELOCITY && mCurrentView < getChildCount() - 1) {
				snapToView(mCurrentView + 1);
			} else {
				int width = getWidth();
				// Otherwise the page nearest the current scroll wins: width 720 and scrollX 400
				// give (400 + 360) / 720 = page 1. A zero width keeps the current page.
				snapToView(width > 0 ? (getScrollX() + width / 2) / width : mCurrentView);
			}
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			mIsBeingDragged = false;
			break;
		}
		return true;
	}

	private void snapToView(int whichView) {
		int count = getChildCount();
		if (count == 0) {
			return;
		}
		// Clamped to a valid page index.
		whichView = Math.max(0, Math.min(whichView, count - 1));
		int newX = whichView * getWidth();
		int delta = newX - getScrollX();
		// Duration is 2 ms per pixel of travel, e.g. 1440 ms for a 720 px page.
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		invalidate();
		// The listener fires when the animation starts, not when it ends, and only for an actual
		// page change.
		if (whichView != mCurrentView) {
			mCurrentView = whichView;
			if (mOnCurrentViewChangedListener != null) {
				mOnCurrentViewChangedListener.onCurrentViewChanged(getChildAt(whichView), whichView);
			}
		}
	}
}
