/*
 * Hosts two fragments in a ViewPager, a my-orders page and a search page, and uses two title texts
 * as tabs that both switch the page and show which one is active. Tab taps and swipes both end in
 * switchTitle, which restyles the pair, and arriving on page 0 also asks the orders fragment to
 * call getMyOrders. The activity also keeps an order list that other code sets and reads through
 * setOneFragmentData and getOneFragmentData, and it forwards click positions to either fragment.
 */
package com.dallalix.cits.travemark.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.travemark.adapter.RelevanceOrderAdapter;
import com.dallalix.cits.travemark.bean.MyOrderBean;
import com.dallalix.cits.travemark.fragment.MyOrderFragment;
import com.dallalix.cits.travemark.fragment.SearchTravelFragment;

import java.util.ArrayList;
import java.util.List;

public class RelevanceOrderActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * Order in this list is the page index: 0 is the orders fragment, 1 the search fragment, and
	 * the adapter is built from it.
	 */
	private List<Fragment> fList = new ArrayList<Fragment>();
	private ViewPager rel_vp;
	private RelevanceOrderAdapter adapter;
	private ImageView rel_back;
	private TextView my_order_txt;
	private TextView search_action_txt;
	private MyOrderFragment myOrderFragment;
	/**
	 * Starts empty and is replaced as a whole by setOneFragmentData.
	 */
	private ArrayList<MyOrderBean> orders = new ArrayList<MyOrderBean>();
	private SearchTravelFragment searchTravelFragment;
	private RelativeLayout relevance_backe;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_relevance_order);
		// Both fragments must be in fList before initView, because the adapter is created from the
		// list there.
		myOrderFragment = MyOrderFragment.getInstance();
		searchTravelFragment = SearchTravelFragment.getInstance();
		fList.add(myOrderFragment);
		fList.add(searchTravelFragment);
		initTitle();
		initView();
	}

	private void initTitle() {
		this.relevance_backe = (RelativeLayout) findViewById(R.id.relevance_backe);
		//返回按钮
		relevance_backe.setOnClickListener(this);
		rel_back = (ImageView) findViewById(R.id.rel_back);
		my_order_txt = (TextView) findViewById(R.id.my_order_txt);
		search_action_txt = (TextView) findViewById(R.id.search_action_txt);

		rel_back.setOnClickListener(this);
		my_order_txt.setOnClickListener(this);
		search_action_txt.setOnClickListener(this);

	}

	private void initView() {
		rel_vp = (ViewPager) findViewById(R.id.rel_vp);
		adapter = new RelevanceOrderAdapter(getSupportFragmentManager(), fList);
		rel_vp.setAdapter(adapter);
		// Only onPageSelected acts: page 0 restyles and calls getMyOrders, page 1 only restyles.
		rel_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				if (position == 0) {
					// 更改字体颜色
					switchTitle(0);
					myOrderFragment.getMyOrders();
				} else if (position == 1) {
					switchTitle(1);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	/**
	 * Position 0 gives my_order_txt white text on left_2 and search_action_txt blue text on
	 * right_1; any other value swaps the two styles.
	 */
	public void switchTitle(int position) {
		if (position == 0) {
			search_action_txt.setTextColor(getResources().getColor(R.color.title_txt_blue));
			search_action_txt.setBackgroundResource(R.drawable.right_1);
			my_order_txt.setTextColor(getResources().getColor(R.color.white));
			my_order_txt.setBackgroundResource(R.drawable.left_2);
		} else {
			my_order_txt.setTextColor(getResources().getColor(R.color.title_txt_blue));
			my_order_txt.setBackgroundResource(R.drawable.left_1);
			search_action_txt.setTextColor(getResources().getColor(R.color.white));
			search_action_txt.setBackgroundResource(R.drawable.right_2);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relevance_backe:
		case R.id.rel_back:
			this.finish();
			break;
		case R.id.my_order_txt:
			// Moving the pager to another page also fires onPageSelected, so switchTitle then runs
			// twice with the same value, and here getMyOrders is called as well.
			rel_vp.setCurrentItem(0);
			switchTitle(0);
			break;
		case R.id.search_action_txt:
			rel_vp.setCurrentItem(1);
			switchTitle(1);
			break;
		}
	}

	/**
	 * Keeps the caller's list itself, not a copy, so later changes to it show through
	 * getOneFragmentData.
	 */
	public void setOneFragmentData(ArrayList<MyOrderBean> list) {
		orders = list;
	}

	public ArrayList<MyOrderBean> getOneFragmentData() {
		return orders;

	}

	public void setClick(int position) {
		myOrderFragment.setClickPosition(position);
	}
	public void setSearchClick(int position){
		searchTravelFragment.setPosition(position);
	}

}
