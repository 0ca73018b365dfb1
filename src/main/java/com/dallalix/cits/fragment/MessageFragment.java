/*
 * Shows a four-tab message screen in which each page is a MessageBranchFragment filtered by its
 * "msgStatus" argument. onCreate calls initArgs to build the pages and their adapter, and
 * onCreateView inflates the layout and calls initView to attach that adapter to the ViewPager and
 * tie the tab strip to it. chooseMsgFragment lets outside code switch pages, but only after
 * initView has stored the ViewPager.
 */
package com.dallalix.cits.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallalix.cits.R;
import com.dallalix.cits.adapter.MyFragAdapter;
import com.dallalix.cits.base.BaseFragment;
import com.dallalix.cits.view.SlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment{

    /**
     * Tab titles, in the same order as the fragments that initArgs adds, so index 0 pairs with
     * "all" and index 3 with "xitong".
     */
    private final String[] texts = {"全部", "我的特惠", "出行服务","系统消息"};
    private MyFragAdapter myFragAdapter;
    private ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built here because onCreate runs before onCreateView, so myFragAdapter
        // already exists when initView hands it to the ViewPager.
        initArgs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_msg, container, false);
        initView(view);
        return view;
    }

    @Override
    public void initArgs() {
        super.initArgs();
        // The four pages share one class and differ only in the "msgStatus" string in their
        // arguments bundle.
        List<Fragment> fragments = new ArrayList<>();
        Fragment allFragment = new MessageBranchFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("msgStatus", "all");
        allFragment.setArguments(bundle1);

        Fragment offersFragment = new MessageBranchFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("msgStatus", "tehui");
        offersFragment.setArguments(bundle2);

        Fragment serviceFragment = new MessageBranchFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("msgStatus", "service");
        serviceFragment.setArguments(bundle3);

        Fragment systemFragment = new MessageBranchFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putString("msgStatus", "xitong");
        systemFragment.setArguments(bundle4);

        // The order of these adds sets the page indices that chooseMsgFragment relies on: 0 all, 1
        // tehui, 2 service, 3 xitong.
        fragments.add(allFragment);
        fragments.add(offersFragment);
        fragments.add(serviceFragment);
        fragments.add(systemFragment);

        // The fragment list and the titles go in together, one title per page by index.
        myFragAdapter = new MyFragAdapter(getFragmentManager(), fragments, texts);
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        SlidingTabStrip slidingTabStrip = (SlidingTabStrip) v.findViewById(R.id.frag_msg_tab_trip);
        viewPager = (ViewPager) v.findViewById(R.id.frag_msg_vp);
        // Setting the adapter before setViewPager lets the tab strip find the pages when it is
        // bound.
        viewPager.setAdapter(myFragAdapter);

        // 预加载"左右"页面
        viewPager.setOffscreenPageLimit(1);

        slidingTabStrip.setViewPager(viewPager);
    }

    /**
     * Maps an outside position to a page index that is not the same number: 0 goes to 0, 1 to 3
     * (xitong), 2 to 1 (tehui) and 3 to 2 (service). Any other value leaves the page unchanged,
     * and viewPager stays null until initView has run.
     */
    public void chooseMsgFragment(int position){
        if (position == 0){
            viewPager.setCurrentItem(0);
        }else if (position == 1){
            viewPager.setCurrentItem(3);
        }else if (position == 2){
            viewPager.setCurrentItem(1);
        }else if (position == 3){
            viewPager.setCurrentItem(2);
        }
    }
}
