package com.dallalix.cits;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dallalix.cits.login.activity.ActivityLogin;
import com.dallalix.cits.membercenter.fragment.MemberCenterFragment;
import com.dallalix.cits.messagecenter.activity.MessageCenterFragment;
import com.dallalix.cits.more.MoreFragment;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.LogUtil;

/**
 * 主界面，底部标签切换各个fragment
 */
public class HomeActivity extends FragmentActivity implements
		View.OnClickListener {
	private TextView tv_unread_msg_count;
	private RadioGroup rg_menu;
	private RadioButton rb_tab0, rb_tab1, rb_tab2, rb_tab3;
	private long exitTime;
	/**
	 * MainFragment
	 */
	public MainFragment mainFragment;
	/**
	 * MemberCenterFragment
	 */
	public MemberCenterFragment memberCenterFragment;
	/**
	 * MoreFragment
	 */
	public MoreFragment moreFragment;
	public MessageCenterFragment messageCenterFragment;
	private FragmentManager fragmentManager;
	
	private boolean isPush = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		this.setContentView(R.layout.actitity_home);
		Intent intent = getIntent();
		if(intent != null){
			String extra = intent.getStringExtra("push");
			if("push".equals(extra)){
				isPush = true;
			}
		}
		initView();
		handleReceiver();
	}

	private void initView() {
		tv_unread_msg_count = (TextView) findViewById(R.id.tv_unread_msg_count);
		rg_menu = (RadioGroup) findViewById(R.id.rg_menu);
		rb_tab0 = (RadioButton) findViewById(R.id.rb_tab0);
		rb_tab0.setOnClickListener(this);
		rb_tab1 = (RadioButton) findViewById(R.id.rb_tab1);
		rb_tab1.setOnClickListener(this);
		rb_tab2 = (RadioButton) findViewById(R.id.rb_tab2);
		rb_tab2.setOnTouchListener(new MyOnTouchListener());
		rb_tab3 = (RadioButton) findViewById(R.id.rb_tab3);
		rb_tab3.setOnClickListener(this);
		
		fragmentManager = getSupportFragmentManager();
		turnToMainFragment();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rb_tab0:
			turnToMainFragment();
			break;

		case R.id.rb_tab1:
			turnToMemberCenterFragment();
			break;
		case R.id.rb_tab3:
			turnToMoreFragment();
			break;
		
		default:
			break;
		}
	}

	private void turnToMainFragment() {
		rg_menu.check(R.id.rb_tab0);
		FragmentTransaction ft = fragmentManager.beginTransaction();
		hideFragments(ft);
		if (mainFragment == null) {
			mainFragment = new MainFragment();
			ft.add(R.id.fl_content, mainFragment);
		} else {
			ft.show(mainFragment);
		}
		ft.commit();
	}

	private void turnToMemberCenterFragment() {
		rg_menu.check(R.id.rb_tab1);
		FragmentTransaction ft = fragmentManager.beginTransaction();
		hideFragments(ft);
		if (memberCenterFragment == null) {
			memberCenterFragment = new MemberCenterFragment();
			ft.add(R.id.fl_content, memberCenterFragment);
		} else {
			ft.show(memberCenterFragment);
		}
		ft.commit();
	}

	private void turnToMessageFragment() {
		rg_menu.check(R.id.rb_tab2);
		tv_unread_msg_count.setVisibility(View.INVISIBLE);
		FragmentTransaction ft = fragmentManager.beginTransaction();
		hideFragments(ft);
		if (messageCenterFragment == null) {
			messageCenterFragment = new MessageCenterFragment();
			ft.add(R.id.fl_content, messageCenterFragment);
		} else {
			ft.show(messageCenterFragment);
		}
		ft.commit();
	}

	private void turnToMoreFragment() {
		rg_menu.check(R.id.rb_tab3);
		FragmentTransaction ft = fragmentManager.beginTransaction();
		hideFragments(ft);
		if (null == moreFragment) {
			moreFragment = new MoreFragment();
			ft.add(R.id.fl_content, moreFragment);
		} else {
			ft.show(moreFragment);
		}
		ft.commit();
	}

	private void hideFragments(FragmentTransaction ft) {
		if (mainFragment != null) {
			ft.hide(mainFragment);
		}
		if (memberCenterFragment != null) {
			ft.hide(memberCenterFragment);
		}
		if (messageCenterFragment != null) {
			ft.hide(messageCenterFragment);
		}
		if (moreFragment != null) {
			ft.hide(moreFragment);
		}
	}

	/**
	 * 监听返回键，实现2秒内连续按返回键关闭程序（从推送进入时不拦截）
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (!isPush && keyCode == KeyEvent.KEYCODE_BACK) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				LogUtil.showShortToast(this, "再按一次退出程序");
				exitTime = System.currentTimeMillis();
			} else {
				CommonUtil.exitCits(this);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	private MyShowBroadcastReciver myShowBroadcastReciver;
	private MyDissmissBroadcastReciver myDissmissBroadcastReciver;
	
	private void handleReceiver() {
		myShowBroadcastReciver = new MyShowBroadcastReciver();
		IntentFilter showFilter = new IntentFilter();
		showFilter.addAction("cn.show.action.broadcast");
		registerReceiver(myShowBroadcastReciver, showFilter);
		
		myDissmissBroadcastReciver = new MyDissmissBroadcastReciver();
		IntentFilter dissmissFilter = new IntentFilter();
		dissmissFilter.addAction("cn.dissmiss.action.broadcast");
		registerReceiver(myDissmissBroadcastReciver, dissmissFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(myShowBroadcastReciver != null){
			unregisterReceiver(myShowBroadcastReciver);
		}
		if(myDissmissBroadcastReciver != null){
			unregisterReceiver(myDissmissBroadcastReciver);
		}
	}
	
	class MyOnTouchListener implements View.OnTouchListener{

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				if (CitsApplication.getInstance().isLogin()) {
					turnToMessageFragment();
				} else {
					Intent intent = new Intent(HomeActivity.this,ActivityLogin.class);
					startActivity(intent);
					return true;
				}

				break;

			default:
				break;
			}
			return false;
		}
		
	}
	
	@Override
	protected void onPostResume() {
		super.onPostResume();
		String jumpTag = CitsApplication.jumpTag;
		if ("0".equals(jumpTag)) {
			rb_tab0.performClick();
		} else if ("1".equals(jumpTag)) {
			rb_tab1.performClick();
		} else if ("2".equals(jumpTag)) {
			turnToMessageFragment();
		} else if ("3".equals(jumpTag)) {
			rb_tab3.performClick();
		}
		CitsApplication.jumpTag = "";
	}
	
	private class MyShowBroadcastReciver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("cn.show.action.broadcast")){
				tv_unread_msg_count.setVisibility(View.VISIBLE);
			}
		}
		
	}
	
	private class MyDissmissBroadcastReciver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("cn.dissmiss.action.broadcast")){
				tv_unread_msg_count.setVisibility(View.INVISIBLE);
			}
			
		}
		
	}

}
