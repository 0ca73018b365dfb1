/*
 * Shows four message tabs, each a MessageBranchFragment given a msgStatus argument ("all",
 * "tehui", "service", "xitong"), paged by a ViewPager under a SlidingTabStrip. Intent extras
 * choose the first tab through chooseMsgFragment and decide whether the back button reopens
 * MainActivity.
 */
package com.dallalix.cits.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dallalix.cits.R;
import com.dallalix.cits.adapter.MyFragAdapter;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.base.BasessActivity;
import com.dallalix.cits.fragment.MessageBranchFragment;
import com.dallalix.cits.util.StatisticsUtil;
import com.dallalix.cits.view.CommonTopBar;
import com.dallalix.cits.view.SlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description :消息界面
 */
public class MessageActivity extends BasessActivity {

	private MyFragAdapter myFragAdapter;
	private ViewPager viewPager;
	/**
	 * Tab titles, in the same order as the fragments added in initView.
	 */
	private final String[] texts = { "全部", "我的特惠", "出行服务", "系统消息" };

	private CommonTopBar common_top_bar;
	private String isToMain;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.frag_msg);
	}

	@Override
	public void onResume() {
		super.onResume();
		//调用统计工具类发送信息
		StatisticsUtil.sendStatisticsInfo((CitsApplication)getApplication(), "XX", "消息", "XX", "");
	}

	/**
	 * @Description 初始化View
	 */
	@Override
	public void initView() {
		common_top_bar=(CommonTopBar)findViewById(R.id.commontopbar_msg);
		common_top_bar.setTitle("消息");
		common_top_bar.setRightToGone(View.GONE, View.GONE);
		common_top_bar.setOnClickLeftImageListener(new CommonTopBar.OnClickLeftImageListener() {
			@Override
			public void onClickLeftImage() {
				// The extra must be exactly "yes" for MainActivity to start before this screen
				// finishes; any other value just finishes.
				if("yes".equals(isToMain)){
					Intent intent = new Intent(MessageActivity.this,MainActivity.class);
					startActivity(intent);
				}
				finish();
			}
		});
		int page=0;
		if(getIntent().hasExtra("msg_tag")){
			page=getIntent().getIntExtra("msg_tag",0);
		}
		if(getIntent().hasExtra("is_mainact_start")){
			isToMain=getIntent().getStringExtra("is_mainact_start");
		}
		List<Fragment> fragments = new ArrayList<Fragment>();
		Fragment fragment1 = new MessageBranchFragment();
		Bundle args1 = new Bundle();
		args1.putString("msgStatus", "all");
		fragment1.setArguments(args1);

		Fragment fragment2 = new MessageBranchFragment();
		Bundle args2 = new Bundle();
		args2.putString("msgStatus", "tehui");
		fragment2.setArguments(args2);

		Fragment fragment3 = new MessageBranchFragment();
		Bundle args3 = new Bundle();
		args3.putString("msgStatus", "service");
		fragment3.setArguments(args3);

		Fragment fragment4= new MessageBranchFragment();
		Bundle args4= new Bundle();
		args4.putString("msgStatus", "xitong");
		fragment4.setArguments(args4);

		fragments.add(fragment1);
		fragments.add(fragment2);
		fragments.add(fragment3);
		fragments.add(fragment4);

		myFragAdapter = new MyFragAdapter(getSupportFragmentManager(), fragments, texts);
		SlidingTabStrip tabs = (SlidingTabStrip)findViewById(R.id.frag_msg_tab_trip);
		viewPager = (ViewPager) findViewById(R.id.frag_msg_vp);
		viewPager.setAdapter(myFragAdapter);
		// Keeps one page on each side of the current one alive.
		viewPager.setOffscreenPageLimit(1);
		tabs.setViewPager(viewPager);
		/**
		 * 选择对应的主页面
		 */
		chooseMsgFragment(page);
	}

	
	/**
	 * 选择主页面中的Fragment
	 */
	public void chooseMsgFragment(int page){
		// Maps the msg_tag code to a tab, not by index: 0 goes to all, 1 to system messages (tab
		// 3), 2 to tehui (tab 1) and 3 to service (tab 2). For example, the msg_tag 1 that
		// MessageDetailsActivity sends for "PushmessageSystem" opens tab 3. Any other value leaves
		// the pager on its current item.
		if(page==0){
			viewPager.setCurrentItem(0);
		}else if(page==1){
			viewPager.setCurrentItem(3);
		}else if(page==2){
			viewPager.setCurrentItem(1);
		}else if(page==3){
			viewPager.setCurrentItem(2);
		}
	}



}
