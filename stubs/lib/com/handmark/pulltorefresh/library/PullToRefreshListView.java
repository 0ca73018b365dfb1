// Stand-in for Android-PullToRefresh's PullToRefreshListView (not on Maven Central): wraps a real ListView; only the members this app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The attrs argument is ignored and a plain ListView is built, so XML attributes meant for
        // the list never reach it, unlike the library, which builds its own ListView subclass from
        // them.
        return new ListView(context);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    /** Shows the view over the list while the adapter is empty. */
    public final void setEmptyView(View newEmptyView) {
        if (newEmptyView != null) {
            ViewParent parent = newEmptyView.getParent();
            if (parent != refreshableViewWrapper) {
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(newEmptyView);
                }
                refreshableViewWrapper.addView(newEmptyView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        getRefreshableView().setEmptyView(newEmptyView);
    }
}
