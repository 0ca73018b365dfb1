/*
 * Lists the travel notes saved on the device for the logged-in user, newest first, and opens a
 * tapped note in YjPublishActivity flagged as local. The list and empty views are injected by
 * xUtils annotations, and every onResume reloads the stored notes into dataList and gives that
 * list to the adapter.
 */
package com.dallalix.cits.travemark.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallalix.cits.R;
import com.dallalix.cits.base.BaseFragment;
import com.dallalix.cits.travemark.activity.YjPublishActivity;
import com.dallalix.cits.travemark.adapter.TNlvAdapter;
import com.dallalix.cits.travemark.bean.YjNoteBean;
import com.dallalix.cits.util.ObjectUtils;
import com.dallalix.cits.util.SettingUtil;

import java.util.ArrayList;

public class TraveNoteFragment extends BaseFragment {

	@ViewInject(R.id.lv_travel_note)
	private ListView listView;

	@ViewInject(R.id.ll_empty_loc_yj)
	private LinearLayout emptyView;

	private TNlvAdapter adapter;
	private ArrayList<YjNoteBean> dataList = new ArrayList<YjNoteBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.fragment_trave_notes,
				null);
		// Injection fills listView and emptyView from this view, so it must run before initView
		// uses them.
		ViewUtils.inject(this, view);
		initView();
		return view;
	}

	private void initView() {
		listView.setEmptyView(emptyView);
		adapter = new TNlvAdapter(getActivity());
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intentView = new Intent(getActivity(),
						YjPublishActivity.class);
				// dataList is the list the adapter received in onResume, so position indexes the
				// row that was tapped.
				intentView.putExtra("YJVIEW",
						dataList.get(position));
				intentView.putExtra("isLoc", true);
				startActivity(intentView);
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		getData();
		// This runs after getData, so the adapter gets the reloaded list; invalidating redraws
		// every row.
		adapter.setItemList(dataList);
		adapter.notifyDataSetInvalidated();
	}

	// 读取本地保存的游记,按倒序放入列表
	private void getData() {
		// The key is the saved loginId plus a fixed suffix, so each login id sees only its own
		// notes.
		String SAVE_NAME = SettingUtil.getInstance(getActivity()).getString(
				"loginId")
				+ "yj_cits";
		ArrayList<YjNoteBean> yjList = (ArrayList<YjNoteBean>) ObjectUtils
				.readObject(getActivity(), SAVE_NAME);
		// A null read keeps the previous entries. A stored list [A, B, C] becomes [C, B, A].
		if (yjList != null) {
			dataList.clear();
			for (int i = yjList.size() - 1; i >= 0; i--) {
				dataList.add(yjList.get(i));
			}
		}
	}
}
