/*
 * Screen that lists the contracts carried in an OrderPayInfo extra and opens the picked contract's
 * link in ActivityCheckht. The chosen row is kept in index, which onItemClick sets and the detail
 * button's click handler reads. The adapter is given the same position so it can mark that row.
 */
package com.dallalix.cits.sgin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallalix.cits.R;
import com.dallalix.cits.membercenter.activity.ActivityCheckht;
import com.dallalix.cits.membercenter.entity.Contract;
import com.dallalix.cits.membercenter.entity.OrderPayInfo;
import com.dallalix.cits.net.activity.BaseActivity;
import com.dallalix.cits.sgin.adapter.HeTongAdapter;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.widget.CommonTitleBar;

import java.util.ArrayList;

/**
 * 	合同列表
 *
 */
public class ActivityHeTongList extends BaseActivity implements AdapterView.OnItemClickListener{

	@ViewInject(R.id.common_top_bar) private CommonTitleBar common_top_bar;
	@ViewInject(R.id.ll_detail_button) private LinearLayout ll_detail_button;
	@ViewInject(R.id.listview) private ListView listview;
	private HeTongAdapter mAdapter;
	/**
	 * -1 means no row has been picked yet; in that case the detail button only shows a toast.
	 */
	private int index = -1;
	
	private ArrayList<Contract> contracts;
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.hetong_list);
		ViewUtils.inject(this);
	}
	
	@Override
	public void dealLogicBeforeInitView() {
		// 1.添加监听
		ll_detail_button.setOnClickListener(this);
		// Needs the views injected in setContentLayout, because these fields stay null until then.
		listview.setOnItemClickListener(this);
		// 2.接收数据
		Bundle bundle = getIntent().getExtras();
		// With no extras or no OrderPayInfo, contracts stays null, the list gets no adapter and
		// both handlers do nothing.
		if (bundle != null) {
			OrderPayInfo info = (OrderPayInfo) bundle.getSerializable("OrderPayInfo");
			if (info != null)
				contracts = info.getContracts();
		}
	}

	@Override
	public void initView() {
		common_top_bar.setTitle("查看合同");
		
		mAdapter = new HeTongAdapter(this);
		if (contracts != null) {
			mAdapter.setItemList(contracts);
			listview.setAdapter(mAdapter);
		}
		
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		// 查看详情
		case R.id.ll_detail_button:
			if (!CommonUtil.isListEmpty(contracts)) {
				if (index == -1) {
					LogUtil.showShortToast(this, "请选择合同");
				} else {
					Contract contract = contracts.get(index);
					Bundle bundle = new Bundle();
					// Only the contract link is passed on, under the key url.
					bundle.putString("url", contract.getContractLink());
					Intent it = new Intent(this, ActivityCheckht.class);
					it.putExtras(bundle);
					startActivity(it);
				}
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!CommonUtil.isListEmpty(contracts)) {
			index = position;
			mAdapter.setIndex(position);
			mAdapter.notifyDataSetChanged();
		}
	}
	
}
