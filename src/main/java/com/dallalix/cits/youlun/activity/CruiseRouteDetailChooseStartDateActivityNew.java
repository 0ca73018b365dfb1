/*
 * Lets the user pick a cruise start date, a cabin, a bunk within that cabin and a room count, then
 * either opens the order screen or returns the choice to the caller. The price entries for one
 * start date are grouped by cabininfo into cabinMap, and currentSelect points at one of those
 * entries. handleCabinList or handleCabinListFir rebuild both, and addCangweiInfo then redraws the
 * bunk rows and price labels from them. The cabin adapter, the bunk rows and the start-date
 * chooser all change currentSelect, so a date change must rebuild cabinMap before addCangweiInfo
 * runs.
 */
package com.dallalix.cits.youlun.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.freewalker.widget.NumSetDevice;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.DensityUtil;
import com.dallalix.cits.widget.CommonTitleBar;
import com.dallalix.cits.youlun.adapter.CruiseRouteCabinAdapter;
import com.dallalix.cits.youlun.adapter.PopuDateSelectAdapter;
import com.dallalix.cits.youlun.bean.CruiseDetialPriceInfoVO;
import com.dallalix.cits.youlun.bean.CruiseRouteDetailOrderInfo;
import com.dallalix.cits.youlun.bean.RouteDetailResultBean;

import java.util.ArrayList;
import java.util.HashMap;

public class CruiseRouteDetailChooseStartDateActivityNew extends Activity
		implements AdapterView.OnItemClickListener, View.OnClickListener {
	private RouteDetailResultBean mRouteDetailResultBean;
	private ImageView iv_arrow; // 下拉控件
	private TextView tv_deaddate;
	private TextView tv_return_date;
	private TextView tv_cangwei; // 舱位信息
	private TextView tv_info01;
	private TextView tv_info02;
	private TextView tv_info03;
	private TextView tv_info04;
	private TextView tv_start_date;
	private NumSetDevice mNumSetDevices; // 选人数控件
	private ListView mListView; // 舱位信息列表
	private ListView pListView;
	private CruiseRouteCabinAdapter cruiseRouteCabinAdapter; // 舱位信息对应的适配器
	private PopuDateSelectAdapter popuSearchAdapter;
	private LinearLayout ll_bunk_container;
	private HashMap<String, ArrayList<CruiseDetialPriceInfoVO>> cabinMap; // 舱位信息
																			// key
																			// 为舱位名称
																			// value
																			// 为对应的信息
	private PopupWindow popu;
	private CruiseDetialPriceInfoVO currentSelect; // 当前选择中的价格信息

	/**
	 * Kept in a field so the choice listener can dismiss it, and so showDialog can close an open
	 * dialog when there are no dates.
	 */
	private AlertDialog mStartDateDialog;

	/**
	 * Non-null when an earlier choice is passed in. In that case the pay button hands the new
	 * choice back through setResult instead of opening the order screen.
	 */
	private CruiseRouteDetailOrderInfo mCruiseRouteDetailOrderInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// priceinfoList is looked up by a start-date string to get that date's price entries, and
		// start_dates holds those date strings.
		mRouteDetailResultBean = (RouteDetailResultBean) getIntent()
				.getSerializableExtra("RouteDetailResultBean");
		mCruiseRouteDetailOrderInfo = (CruiseRouteDetailOrderInfo) getIntent()
				.getSerializableExtra("mCruiseRouteDetailOrderInfo");
		setContentView(R.layout.l_activity_cruise_order_choose_startdate);
		((CommonTitleBar) findViewById(R.id.common_top_bar)).setTitle("日期选择");
		iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
		tv_return_date = (TextView) findViewById(R.id.tv_return_date);
		tv_deaddate = (TextView) findViewById(R.id.tv_deaddate);
		tv_start_date = (TextView) findViewById(R.id.tv_start_date);
		tv_cangwei = (TextView) findViewById(R.id.tv_cangwei);
		ll_bunk_container = (LinearLayout) findViewById(R.id.ll_bunk_container);
		tv_start_date.setOnClickListener(this);
		tv_info01 = (TextView) findViewById(R.id.tv_info01);
		tv_info02 = (TextView) findViewById(R.id.tv_info02);
		tv_info03 = (TextView) findViewById(R.id.tv_info03);
		tv_info04 = (TextView) findViewById(R.id.tv_info04);
		mNumSetDevices = (NumSetDevice) findViewById(R.id.num_set_devices);
		mNumSetDevices.setTypeGone(); // 不显示儿童
		mNumSetDevices.setShowStr("");
		mNumSetDevices.setLeastNum(1);
		findViewById(R.id.txt_pay).setOnClickListener(this);
		findViewById(R.id.ll_container).setOnClickListener(this);

		// Two entry modes. With a saved order, the cabins for the saved start date are loaded, the
		// saved price stays selected, and the saved room count is shown as the starting count.
		// Without one, start_dates must be non-empty and its first date is used.
		if (mCruiseRouteDetailOrderInfo != null) {
			cabinMap = handleCabinListFir(mRouteDetailResultBean.priceinfoList
					.get(mCruiseRouteDetailOrderInfo.cruisePrice.startdate));
		} else {
			cabinMap = handleCabinList(mRouteDetailResultBean.priceinfoList
					.get(mRouteDetailResultBean.start_dates.get(0)));
		}
		addCangweiInfo();
		// This must come after addCangweiInfo, which resets the count to 1 and would otherwise
		// overwrite the saved room count.
		if (mCruiseRouteDetailOrderInfo != null) {
			mNumSetDevices.initNum(mCruiseRouteDetailOrderInfo.roomNum);
		}
		mListView = (ListView) findViewById(R.id.listview_center);
		cruiseRouteCabinAdapter = new CruiseRouteCabinAdapter(
				getApplicationContext());
		cruiseRouteCabinAdapter.setDataList(cabinMap, currentSelect);
		mListView.setAdapter(cruiseRouteCabinAdapter);
		cruiseRouteCabinAdapter
				.setOnItemSelectListener(new CruiseRouteCabinAdapter.onItemSelectListener() {

					@Override
					public void onItemSelected(int selected) {
						cruiseRouteCabinAdapter
								.setCurrentSelectedItem(selected);
						currentSelect = (CruiseDetialPriceInfoVO) cruiseRouteCabinAdapter
								.getItem(selected);
						addCangweiInfo();

					}
				});
	}

	/**
	 * Shows the dates as a single-choice dialog with the displayed date checked. indexOf returns
	 * -1 when that date is not in the list, so nothing is checked. It is only called with
	 * start_dates, so which in the listener indexes that same list.
	 */
	private void showDialog(ArrayList<String> dataList) {
		if ((dataList != null) && (dataList.size() != 0)) {
			String start_date = tv_start_date.getText().toString();
			int index = dataList.indexOf(start_date);
			String[] items = dataList.toArray(new String[dataList.size()]);
			mStartDateDialog = new AlertDialog.Builder(this)
					.setTitle("选择出发日期")
					.setSingleChoiceItems(items, index,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									mStartDateDialog.dismiss();
									// Picking the date already shown does nothing. Otherwise
									// handleCabinList resets currentSelect to the new date's first
									// entry before the adapter and bunk rows are refreshed.
									if (!mRouteDetailResultBean.start_dates
											.get(which)
											.equals(tv_start_date.getText()
													.toString())) {
										cabinMap = handleCabinList(mRouteDetailResultBean.priceinfoList
												.get(mRouteDetailResultBean.start_dates
														.get(which)));
										cruiseRouteCabinAdapter.setDataList(
												cabinMap, currentSelect);
										cruiseRouteCabinAdapter
												.notifyDataSetChanged();
										addCangweiInfo();
									}
								}
							}).create();
			mStartDateDialog.show();
		} else {
			// With no dates, no dialog is built and any open one is closed.
			if ((mStartDateDialog != null) && mStartDateDialog.isShowing()) {
				mStartDateDialog.dismiss();
			}
		}
	}

	// 处理舱位信息 key 为舱位名称 value 为对应的信息
	private HashMap<String, ArrayList<CruiseDetialPriceInfoVO>> handleCabinList(
			ArrayList<CruiseDetialPriceInfoVO> cruiseDetialPriceInfoVOList) {
		// Groups entries by cabininfo and keeps input order inside each list. For example, entries
		// A (cabin X), B (cabin Y) and C (cabin X) give {X:[A,C], Y:[B]}. The first entry becomes
		// currentSelect and fills the start, return, deadline and bunk labels. An empty list
		// returns an empty map and leaves currentSelect and the labels as they were.
		HashMap<String, ArrayList<CruiseDetialPriceInfoVO>> cruiseMap = new HashMap<String, ArrayList<CruiseDetialPriceInfoVO>>();
		for (int i = 0; i < cruiseDetialPriceInfoVOList.size(); i++) {
			CruiseDetialPriceInfoVO cruiseDetialPriceInfoVO = cruiseDetialPriceInfoVOList
					.get(i);
			if (i == 0) {
				currentSelect = cruiseDetialPriceInfoVO;
				tv_deaddate.setText(currentSelect.deadlinedate);
				tv_return_date.setText(currentSelect.returndate);
				tv_start_date.setText(currentSelect.startdate);
				tv_cangwei.setText(currentSelect.bunkinfo);
			}
			ArrayList<CruiseDetialPriceInfoVO> tempList = cruiseMap
					.get(cruiseDetialPriceInfoVO.cabininfo);
			if (tempList == null) {
				tempList = new ArrayList<CruiseDetialPriceInfoVO>();
				tempList.add(cruiseDetialPriceInfoVO);
				cruiseMap.put(cruiseDetialPriceInfoVO.cabininfo, tempList);
			} else {
				tempList.add(cruiseDetialPriceInfoVO);
			}
		}
		return cruiseMap;
	}

	private HashMap<String, ArrayList<CruiseDetialPriceInfoVO>> handleCabinListFir(
			ArrayList<CruiseDetialPriceInfoVO> cruiseDetialPriceInfoVOList) {
		HashMap<String, ArrayList<CruiseDetialPriceInfoVO>> cruiseMap = new HashMap<String, ArrayList<CruiseDetialPriceInfoVO>>();
		for (int i = 0; i < cruiseDetialPriceInfoVOList.size(); i++) {
			CruiseDetialPriceInfoVO cruiseDetialPriceInfoVO = cruiseDetialPriceInfoVOList
					.get(i);
			// Groups entries the same way as handleCabinList. The difference is that when a saved
			// price is present, the saved price becomes currentSelect and fills the labels instead
			// of the first entry.
			if ((i == 0)
					&& ((mCruiseRouteDetailOrderInfo == null) || (mCruiseRouteDetailOrderInfo.cruisePrice == null))) {
				tv_deaddate.setText(cruiseDetialPriceInfoVO.deadlinedate);
				tv_return_date.setText(cruiseDetialPriceInfoVO.returndate);
				tv_start_date.setText(cruiseDetialPriceInfoVO.startdate);
				tv_cangwei.setText(cruiseDetialPriceInfoVO.bunkinfo);
				currentSelect = cruiseDetialPriceInfoVO;
			} else if (i == 0) {
				currentSelect = mCruiseRouteDetailOrderInfo.cruisePrice;
				tv_deaddate.setText(currentSelect.deadlinedate);
				tv_return_date.setText(currentSelect.returndate);
				tv_start_date.setText(currentSelect.startdate);
				tv_cangwei.setText(currentSelect.bunkinfo);
			}
			ArrayList<CruiseDetialPriceInfoVO> tempList = cruiseMap
					.get(cruiseDetialPriceInfoVO.cabininfo);
			if (tempList == null) {
				ArrayList<CruiseDetialPriceInfoVO> tempList1 = new ArrayList<CruiseDetialPriceInfoVO>();
				tempList1.add(cruiseDetialPriceInfoVO);
				cruiseMap.put(cruiseDetialPriceInfoVO.cabininfo, tempList1);
			} else {
				tempList.add(cruiseDetialPriceInfoVO);
			}
		}
		return cruiseMap;
	}

	// 处理出发日期弹出列表的点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only clicks from the start-date popup list are handled; clicks from any other list are
		// ignored. As in the dialog, the data is rebuilt only when the picked date differs from
		// the one shown.
		if (parent == pListView) {
			if ((popu != null) && popu.isShowing()) {
				popu.dismiss();
			}
			if (!popuSearchAdapter
					.getItem(position)
					.toString()
					.equals(tv_start_date.getText().toString())) {
				cabinMap = handleCabinList(mRouteDetailResultBean.priceinfoList
						.get(popuSearchAdapter.getItem(position).toString()));
				cruiseRouteCabinAdapter.setDataList(cabinMap, currentSelect);
				cruiseRouteCabinAdapter.notifyDataSetChanged();
				addCangweiInfo();
			}
		}
	}

	// 添加舱位信息
	private void addCangweiInfo() {
		// Rebuilds the bunk rows from scratch for currentSelect's cabin, so
		// currentSelect.cabininfo must be a key of cabinMap. The bunk and price labels show the
		// cabin's first entry, not necessarily currentSelect, and the room count goes back to 1.
		ll_bunk_container.removeAllViews();
		ArrayList<CruiseDetialPriceInfoVO> arrayList = cabinMap
				.get(currentSelect.cabininfo);
		for (int i = 0; i < arrayList.size(); i++) {
			CruiseDetialPriceInfoVO cruiseDetialPriceInfoVO = arrayList.get(i);
			if (i == 0) {
				tv_cangwei.setText(cruiseDetialPriceInfoVO.bunkinfo);
				// remainNum is parsed as an integer, so non-numeric text throws
				// NumberFormatException. Values above 9 show ">9": "12" gives ">9" while "5" stays
				// "5".
				if (Integer.parseInt(cruiseDetialPriceInfoVO.remainNum) > 9) {
					tv_info01.setText(">9");
				} else {
					tv_info01.setText(cruiseDetialPriceInfoVO.remainNum + "");
				}
				tv_info02.setText("\uffe5" + cruiseDetialPriceInfoVO.firstprice);
				tv_info03
						.setText("\uffe5" + cruiseDetialPriceInfoVO.thirdprice);
				tv_info04.setText("\uffe5" + cruiseDetialPriceInfoVO.fourprice);
				mNumSetDevices.initNum(1);
			}
			TextView textView = new TextView(getApplicationContext());
			// Each row spans the width at a height of 40dp.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					DensityUtil.dip2px(getApplicationContext(), 40.0F));
			int dip_10 = DensityUtil.dip2px(getApplicationContext(), 10.0F);
			textView.setPadding(dip_10, dip_10, dip_10, dip_10);
			textView.setGravity(Gravity.CENTER);
			textView.setBackgroundResource(R.drawable.cruise_bg_rect_stroke);
			textView.setLayoutParams(params);
			textView.setText(cruiseDetialPriceInfoVO.bunkinfo);
			// The tag is the row's index in this cabin's list. onClick uses it both to tell bunk
			// rows apart from the other clickable views and to find the chosen entry.
			textView.setTag(i);
			textView.setOnClickListener(this);
			ll_bunk_container.addView(textView);
		}
	}

	@Override
	public void onClick(View v) {
		// Only bunk rows carry an Integer tag. The other clickable views have none, so getTag
		// returns null and this block is skipped for them. The index is read against the current
		// cabin's list, which is the list the rows were built from, since every bunk in it shares
		// that cabininfo.
		Integer index = (Integer) v.getTag();
		if (index != null) {
			ArrayList<CruiseDetialPriceInfoVO> arrayList = cabinMap
					.get(currentSelect.cabininfo);
			currentSelect = arrayList.get(index);
			tv_cangwei.setText(currentSelect.bunkinfo);
			// Choosing a bunk closes the list and restores the collapsed arrow, the same as the
			// ll_container toggle does.
			ll_bunk_container.setVisibility(View.GONE);
			iv_arrow.setImageResource(R.drawable.more_arrow);
			if (Integer.parseInt(currentSelect.remainNum) > 9) {
				tv_info01.setText(">9");
			} else {
				tv_info01.setText(currentSelect.remainNum + "");
			}
			tv_info02.setText("\uffe5" + currentSelect.firstprice);
			tv_info03.setText("\uffe5" + currentSelect.thirdprice);
			tv_info04.setText("\uffe5" + currentSelect.fourprice);
		}
		// Bunk rows are given no id, so after the block above they reach the default case.
		switch (v.getId()) {
		case R.id.ll_container:
			// Toggles the bunk list and swaps the arrow icon to match its state.
			if (ll_bunk_container.isShown()) {
				iv_arrow.setImageResource(R.drawable.more_arrow);
				ll_bunk_container.setVisibility(View.GONE);
			} else {
				ll_bunk_container.setVisibility(View.VISIBLE);
				iv_arrow.setImageResource(R.drawable.more_arrow_back);
			}
			break;
		case R.id.txt_pay:
			if (CitsApplication.getInstance().isLogin()) {
				CruiseRouteDetailOrderInfo cruiseRouteDetailOrderInfo = new CruiseRouteDetailOrderInfo();
				cruiseRouteDetailOrderInfo.cruisePrice = currentSelect;
				// Adults are rooms times beds per room; for example, 2 rooms with bednum "3" give
				// 6. bednum must be integer text for parseInt.
				cruiseRouteDetailOrderInfo.adultNum = mNumSetDevices
						.getCurrentShowNum() * Integer.parseInt(currentSelect.bednum);
				cruiseRouteDetailOrderInfo.roomNum = mNumSetDevices
						.getCurrentShowNum();
				if (mCruiseRouteDetailOrderInfo != null) {
					// Reuses the launching intent to return the new choice to the caller, then
					// closes this screen.
					Intent intent = getIntent();
					intent.putExtra("cruiseRouteDetailOrderInfo",cruiseRouteDetailOrderInfo);
					setResult(Activity.RESULT_OK,intent);   
					finish();
				} else {
					ActivitySkipUtil.skipToCruiseOrder(this,
							cruiseRouteDetailOrderInfo, mRouteDetailResultBean,
							true); // 跳转到订单界面
				}
			} else {
				// When not logged in, the login screen is opened with request code 0 and no order
				// data is built.
				ActivitySkipUtil.skipToLoginForResult(this, 0);
			}
			break;
		case R.id.tv_start_date:
			showDialog(mRouteDetailResultBean.start_dates);
			break;
		default:
			break;
		}
	}

}
