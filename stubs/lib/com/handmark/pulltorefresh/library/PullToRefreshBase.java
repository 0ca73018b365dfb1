// Stand-in for Android-PullToRefresh's PullToRefreshBase (not on Maven Central): a plain wrapper around the real view, no pull gestures; only the members this app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    final FrameLayout refreshableViewWrapper;
    private final Labels headerLabels = new Labels();
    private final Labels footerLabels = new Labels();
    private Mode mode = Mode.PULL_FROM_START;
    private boolean refreshing;
    private OnRefreshListener2<T> onRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.addView(refreshableViewWrapper, -1, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Children declared inside this view in XML go into the refreshable view, as in the library. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup && !(refreshableView instanceof AdapterView)) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    /**
     * Only stored here; in the library the mode decides which ends of the view can be pulled.
     */
    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * Stored but never called, as this stub has no pull gesture; the library calls
     * onPullDownToRefresh or onPullUpToRefresh when a pull is released past its header or footer.
     */
    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Only clears a flag that nothing here sets to true; the library also hides the loading header
     * or footer again.
     */
    public final void onRefreshComplete() {
        refreshing = false;
    }

    /** Labels of the header (start) and/or footer (end) loading layouts. */
    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        List<Labels> targets = new ArrayList<Labels>();
        if (includeStart) {
            targets.add(headerLabels);
        }
        if (includeEnd) {
            targets.add(footerLabels);
        }
        return new Proxy(targets);
    }

    /** Stored label settings of one loading layout (nothing is drawn). */
    private static final class Labels {
        Drawable loadingDrawable;
        CharSequence pullLabel;
        CharSequence releaseLabel;
        Typeface typeface;
    }

    private static final class Proxy implements ILoadingLayout {
        private final List<Labels> targets;

        Proxy(List<Labels> targets) {
            this.targets = targets;
        }

        @Override
        public void setLoadingDrawable(Drawable drawable) {
            for (Labels l : targets) {
                l.loadingDrawable = drawable;
            }
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            for (Labels l : targets) {
                l.pullLabel = pullLabel;
            }
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            for (Labels l : targets) {
                l.releaseLabel = releaseLabel;
            }
        }

        @Override
        public void setTextTypeface(Typeface tf) {
            for (Labels l : targets) {
                l.typeface = tf;
            }
        }
    }
}
