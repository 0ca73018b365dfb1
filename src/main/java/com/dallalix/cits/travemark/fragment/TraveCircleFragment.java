/*
 * Shows the travel-circle entries saved on the device for the logged-in user, newest first, and
 * opens an entry in ReleaseSituationActivity when it is tapped. Each onResume rereads the stored
 * list into lxqLocalList and builds a new adapter over it. The item click indexes that same list,
 * so a tapped position always matches the row shown.
 */
package com.dallalix.cits.travemark.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dallalix.cits.R;
import com.dallalix.cits.travemark.activity.ReleaseSituationActivity;
import com.dallalix.cits.travemark.activity.TraveCircleDetailActivity;
import com.dallalix.cits.travemark.adapter.ViewCircleAdapter;
import com.dallalix.cits.travemark.bean.LXQListBean;
import com.dallalix.cits.travemark.bean.TempBean;
import com.dallalix.cits.util.ObjectUtils;
import com.dallalix.cits.util.SettingUtil;

import java.util.ArrayList;
import java.util.List;

public class TraveCircleFragment extends Fragment implements View.OnClickListener {
	private ListView trave_lv;
	List<TempBean> tbList;
	View view=null;
	private ViewCircleAdapter lvAdapter;
	private int type=1;
	private LXQListBean lxqBean;
	private int showPage=5;
	private LinearLayout emptyView;
	/**
	 * Reversed copy of the stored list, shared by the adapter and the click handler.
	 */
	private ArrayList<LXQListBean> lxqLocalList = new ArrayList<LXQListBean>();
	public static TraveCircleFragment getInstance(){
		TraveCircleFragment traveCircleFragment = new TraveCircleFragment();
		return traveCircleFragment;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.fragment_trave_circle, null);
		trave_lv = (ListView) view.findViewById(R.id.trave_lv);
		emptyView = (LinearLayout) view.findViewById(R.id.ll_empty_loc_lxq);//设置空界面,来表示数据为空
		// The empty layout is shown while the list has no rows, including before any adapter is
		// set.
		trave_lv.setEmptyView(emptyView);//设置数据为空时的界面
		tbList = new ArrayList<TempBean>();
		setClick();
		return view;
	}
	/**
	 * 设置监听;
	 */
	private void setClick() {
		trave_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),ReleaseSituationActivity.class);
				LXQListBean lxq = lxqLocalList.get(position);
				intent.putExtra("VIEW_LXQ",lxq);
				intent.putExtra("FROM_TYPE", 1001);
				startActivity(intent);
			}
		});
	}
	/**
	 * 读取本地保存的旅行圈数据,按倒序显示;
	 */
	private void getMemData() {
		// The storage key is the saved loginId followed by a fixed suffix, so each login id reads
		// its own list.
		String SAVE_NAME = SettingUtil.getInstance(getActivity()).
				getString("loginId")+"lxq_loc_data";
		ArrayList<LXQListBean> lxqList =  (ArrayList<LXQListBean>) ObjectUtils.
				readObject(getActivity(), SAVE_NAME);
		// A null read leaves the previous list and adapter in place. A stored list [A, B, C] is
		// shown as [C, B, A].
		if (lxqList!=null) {
			lxqLocalList.clear();
			for (int i = lxqList.size()-1; i >= 0; i--) {
				lxqLocalList.add(lxqList.get(i));
			}
			lvAdapter = new ViewCircleAdapter(getActivity(), lxqLocalList);
			trave_lv.setAdapter(lvAdapter);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		getMemData();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	/**
	 * 查看更多;
	 * @param position
	 */
	public void showMore(int position) {
		// position is ignored; the detail screen opens with no extras.
		Intent intent = new Intent(getActivity(), TraveCircleDetailActivity.class);
		startActivity(intent);
	}
}
