/*
 * ListView that adds a header label and a footer label and turns two gestures into listener
 * callbacks. A downward drag of more than 60dp that ends while position 0 is the first visible
 * calls onRefresh. Scrolling to rest with the footer visible, or tapping the footer, calls
 * onLoadMore. The mPullRefreshing and mPullLoading flags block repeat callbacks until the caller
 * clears them with stopRefresh or stopLoadMore. The view registers itself as its own scroll
 * listener and forwards scroll events to any listener the app sets.
 */
package com.dallalix.cits.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可下拉刷新、上拉加载更多的列表
 * 
 * 在列表顶部向下拖动超过一定距离后松手回调onRefresh；滚动到最后一项(或点击底部"加载更多")回调onLoadMore；
 * 加载结束后由调用方调用stopRefresh/stopLoadMore
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/** 下拉触发刷新的距离(dp) */
	private static final int PULL_DISTANCE_DP = 60;

	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	private IXListViewListener mListViewListener;
	private OnScrollListener mScrollListener;

	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad = true;
	private boolean mPullRefreshing = false;
	private boolean mPullLoading = false;

	private TextView mHeaderText;
	private LinearLayout mFooterView;
	private TextView mFooterText;

	/**
	 * Raw Y of the last ACTION_DOWN; -1 means no drag is tracked, so an UP without a preceding
	 * DOWN cannot start a refresh.
	 */
	private float mDownY = -1;
	/**
	 * Refresh threshold in pixels, set once in initWithContext from the dp constant.
	 */
	private int mPullDistance;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		// Calls the superclass directly because this class's setOnScrollListener override only
		// stores the app's listener; without this line the scroll callbacks here would not run.
		super.setOnScrollListener(this);
		// Example: at density 3.0 the threshold is 60 × 3 = 180 px.
		mPullDistance = (int) (PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density);
		// Touch slop in pixels is reused as vertical padding for both labels.
		int padding = ViewConfiguration.get(context).getScaledTouchSlop();

		LinearLayout header = new LinearLayout(context);
		mHeaderText = new TextView(context);
		mHeaderText.setGravity(Gravity.CENTER);
		mHeaderText.setPadding(0, padding, 0, padding);
		mHeaderText.setText("正在刷新...");
		mHeaderText.setVisibility(View.GONE);
		header.addView(mHeaderText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// Header and footer are added with no data and as non-selectable rows.
		addHeaderView(header, null, false);

		mFooterView = new LinearLayout(context);
		mFooterText = new TextView(context);
		mFooterText.setGravity(Gravity.CENTER);
		mFooterText.setPadding(0, padding, 0, padding);
		mFooterText.setText("查看更多");
		mFooterText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		mFooterView.addView(mFooterText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		addFooterView(mFooterView, null, false);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	/** 是否可下拉刷新 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	/** 是否可上拉加载更多；不可时隐藏底部 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Only the footer's text is hidden; the footer container stays in the list and still
		// counts in getCount.
		mFooterText.setVisibility(enable ? View.VISIBLE : View.GONE);
		if (enable) {
			mFooterText.setText("查看更多");
		}
	}

	/** 刷新结束 */
	public void stopRefresh() {
		mPullRefreshing = false;
		mHeaderText.setVisibility(View.GONE);
	}

	/** 加载更多结束 */
	public void stopLoadMore() {
		mPullLoading = false;
		mFooterText.setText("查看更多");
	}

	private void startRefresh() {
		// Ignored while a refresh is running or pulling is disabled; the header label stays shown
		// until stopRefresh.
		if (mPullRefreshing || !mEnablePullRefresh) {
			return;
		}
		mPullRefreshing = true;
		mHeaderText.setVisibility(View.VISIBLE);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// A load is refused while a refresh runs or a load is already running; the footer keeps
		// its loading text until stopLoadMore.
		if (mPullLoading || mPullRefreshing || !mEnablePullLoad) {
			return;
		}
		mPullLoading = true;
		mFooterText.setText("正在加载...");
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen coordinates keep the reference point fixed while the list itself scrolls
			// under the finger.
			mDownY = ev.getRawY();
			break;
		// UP and CANCEL share the check, so a gesture that ends in a cancel still counts. Example:
		// down at 400, release at 600 with a 180 px threshold gives 200 > 180, so a refresh starts
		// if position 0 is showing.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 在顶部向下拖动足够距离
			if (mDownY >= 0 && getFirstVisiblePosition() == 0
					&& ev.getRawY() - mDownY > mPullDistance) {
				startRefresh();
			}
			// Reset so the next gesture needs a fresh DOWN.
			mDownY = -1;
			break;
		default:
			break;
		}
		// The event always goes on to ListView so normal scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}

	/**
	 * getCount includes header and footer, so a last visible position of getCount() - 1 means the
	 * footer is on screen; the check runs only when scrolling comes to rest.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 用户滚动停在底部(底部"查看更多"可见)时加载更多
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
