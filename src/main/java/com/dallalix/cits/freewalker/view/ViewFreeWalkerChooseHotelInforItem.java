/*
 * Shows one city's candidate hotels in a ListView and tracks the user's pick through each hotel
 * info's checked flag, then prices the stay from the picked hotel. A caller sets guest counts with
 * setAdultAndChildrenNum and a listener with setcallback before setData. setData derives default
 * room counts from the stored guest counts, and every row click ends in a call to that listener.
 * setData marks hotels already chosen by matching their ids against an id list, with room and
 * extra-bed counts taken from parallel lists at the same positions. The calculate methods read the
 * checked hotel and return 0 when none is checked.
 */
package com.dallalix.cits.freewalker.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.freewalker.adapter.FreeWalkerOrderHotelInforChooseAdapter;
import com.dallalix.cits.freewalker.entity.FreeWalkerRecoHotelInfo;
import com.dallalix.cits.hotel.callback.HotelPriceChangeCallBack;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.MyUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class ViewFreeWalkerChooseHotelInforItem extends LinearLayout
		implements AdapterView.OnItemClickListener, HotelPriceChangeCallBack {
	private ArrayList<FreeWalkerRecoHotelInfo> mHotelInfos;
	private ListView listview_hotels;
	private Activity mContext;
	private LayoutInflater mInflater;
	private boolean isSelected = true;
	private FreeWalkerOrderHotelInforChooseAdapter freeWalkerOrderHotelInforChooseAdapter;
	private TextView txt_city;
	private TextView txt_check_in_date;
	private TextView txt_check_out_date;
	private int mAdult_num;
	private int mChild_num;
	private HotelPriceChangeCallBack mCallback;
	private ArrayList<String> mHotelIds;
	private ArrayList<Integer> mHotelRoomNums;
	private ArrayList<Integer> mHotelAddBeds;
	private FreeWalkerRecoHotelInfo hotelInfoLowest;

	public ViewFreeWalkerChooseHotelInforItem(Context context) {
		super(context);
		// The cast requires an Activity context; any other Context throws ClassCastException.
		this.mContext = (Activity) context;
		mInflater = mContext.getLayoutInflater();
		mInflater.inflate(R.layout.cits_freewalker_choose_hotel_infor_item,
				this, true);
		listview_hotels = (ListView) findViewById(R.id.listview_hotels);
		listview_hotels.setOnItemClickListener(this);
		freeWalkerOrderHotelInforChooseAdapter = new FreeWalkerOrderHotelInforChooseAdapter(
				mContext);
		listview_hotels.setAdapter(freeWalkerOrderHotelInforChooseAdapter);
		txt_city = (TextView) findViewById(R.id.txt_city);
		txt_check_in_date = (TextView) findViewById(R.id.txt_check_in_date);
		txt_check_out_date = (TextView) findViewById(R.id.txt_check_out_date);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Checks exactly the tapped row and unchecks all others, so single choice is kept in the
		// data rather than by the ListView. The adapter is then refreshed so rows redraw from the
		// flags, and the listener is told to reprice.
		for (int i = 0; i < mHotelInfos.size(); i++) {
			FreeWalkerRecoHotelInfo freeWalkerRecoHotelInfo = mHotelInfos
					.get(i);
			if (i == position) {
				freeWalkerRecoHotelInfo.setChecked(true);
			} else {
				freeWalkerRecoHotelInfo.setChecked(false);
			}
		}
		isSelected = true;
		freeWalkerOrderHotelInforChooseAdapter.notifyDataSetChanged();
		onNumChanged();
	}

	@Override
	public boolean isSelected() {
		return isSelected;
	}

	public void setData(FreeWalkerRecoHotelInfo low_price_info,
			ArrayList<FreeWalkerRecoHotelInfo> hotelInfos,
			ArrayList<String> hotelIds, ArrayList<Integer> hotelRoomNums,
			String city, String check_in_date, String check_out_date,
			ArrayList<Integer> hotelAddBeds) {
		this.hotelInfoLowest = low_price_info;
		mHotelIds = hotelIds;
		mHotelInfos = hotelInfos;
		mHotelRoomNums = hotelRoomNums;
		mHotelAddBeds = hotelAddBeds;
		// 初始化房间数
		for (FreeWalkerRecoHotelInfo freeWalkerRecoHotelInfo : hotelInfos) {
			if (freeWalkerRecoHotelInfo != null) {
				freeWalkerRecoHotelInfo.setRoomNum(MyUtil.getMinRoomNum(
						mAdult_num, mChild_num, freeWalkerRecoHotelInfo));
			}
		}
		txt_city.setText(city);
		txt_check_in_date.setText(check_in_date);
		txt_check_out_date.setText(check_out_date);
		freeWalkerOrderHotelInforChooseAdapter.setStartDate(check_in_date,
				check_out_date);
		for (int i = 0; i < mHotelInfos.size(); i++) {
			FreeWalkerRecoHotelInfo freeWalkerRecoHotelInfo = mHotelInfos
					.get(i);
			// A hotel whose id appears in mHotelIds takes its room and extra-bed counts from
			// mHotelRoomNums and mHotelAddBeds at that id's position, so all three lists must stay
			// aligned; for ids ["h1","h2"] and room counts [1,2], hotel h2 gets 2 rooms.
			if (CommonUtil.isStrInStrList(freeWalkerRecoHotelInfo.getHotel_id(),
					mHotelIds)) {
				freeWalkerRecoHotelInfo.setChecked(true);
				freeWalkerRecoHotelInfo.setRoomNum(mHotelRoomNums
						.get(CommonUtil.getStrPositionFromStrList(
								freeWalkerRecoHotelInfo.getHotel_id(), mHotelIds)));
				freeWalkerRecoHotelInfo
						.setAddBedNum(mHotelAddBeds
								.get(CommonUtil.getStrPositionFromStrList(
										freeWalkerRecoHotelInfo.getHotel_id(),
										mHotelIds)));
			} else {
				freeWalkerRecoHotelInfo.setChecked(false);
			}

		}
		// A null list leaves the adapter's previous rows in place.
		if (hotelInfos != null) {
			freeWalkerOrderHotelInforChooseAdapter.setList(hotelInfos);
		}
	}

	// 返回被选中的酒店信息
	public FreeWalkerRecoHotelInfo getSelectedHotelInfo() {
		FreeWalkerRecoHotelInfo freeWalkerRecoHotelInfo = null;
		// Returns the first checked hotel in list order, or null when nothing is checked, and logs
		// the room and extra-bed counts of each hotel visited on the way.
		for (int i = 0; i < mHotelInfos.size(); i++) {
			freeWalkerRecoHotelInfo = mHotelInfos.get(i);
			LogUtil.V("房间数量" + freeWalkerRecoHotelInfo.getRoomNum() + "  加床数量：="
					+ freeWalkerRecoHotelInfo.getAddBedNum());
			if (freeWalkerRecoHotelInfo.isChecked()) {
				return freeWalkerRecoHotelInfo;
			}
		}
		return null;
	}

	/**
	 * These counts feed the default room numbers in setData and the price methods, so they must be
	 * set before setData to take effect there.
	 */
	public void setAdultAndChildrenNum(int adult_num, int child_num) {
		this.mAdult_num = adult_num;
		this.mChild_num = child_num;
		freeWalkerOrderHotelInforChooseAdapter.setNum(adult_num, child_num);
	}

	public void setcallback(HotelPriceChangeCallBack callback) {
		mCallback = callback;
		freeWalkerOrderHotelInforChooseAdapter.setcallback(callback);
	}

	@Override
	public void onNumChanged() {
		mCallback.onNumChanged();
	}

	/**
	 * 计算所选酒店的入住价格
	 */
	public double calculatePrice() {
		FreeWalkerRecoHotelInfo selectedHotelInfo = getSelectedHotelInfo();
		if (selectedHotelInfo == null) {
			return 0;
		}
		Double adult_price = Double.parseDouble(selectedHotelInfo
				.getAdult_price());
		int max_num = MyUtil.String2int(selectedHotelInfo.getMax_num());
		// 房间数=0 说明下面没有用户手动更改过
		int mHotelRoomNum = selectedHotelInfo.getRoomNum();
		// A room count of 0 falls back to the minimum room count for the current guests.
		if (mHotelRoomNum == 0) {
			mHotelRoomNum = MyUtil.getMinRoomNum(mAdult_num, mChild_num,
					selectedHotelInfo);
		}
		Double child_price = Double.parseDouble(selectedHotelInfo
				.getChild_price());
		// Adults are charged price times max_num times rooms and children per child; for
		// adult_price "300", max_num "2", 2 rooms, child_price "100" and 1 child the result is
		// 300*2*2 + 100*1 = 1300.
		return adult_price * max_num * mHotelRoomNum
				+ child_price * mChild_num;
	}

	/**
	 * 计算儿童入住的价格
	 */
	public double calculatePriceChild() {
		FreeWalkerRecoHotelInfo selectedHotelInfo = getSelectedHotelInfo();
		if (selectedHotelInfo == null) {
			return 0;
		}
		Double child_price = Double.parseDouble(selectedHotelInfo
				.getChild_price());
		return child_price * mChild_num;
	}

	/**
	 * 计算加床入住的价格
	 */
	public double calculatePriceAddBed() {
		FreeWalkerRecoHotelInfo selectedHotelInfo = getSelectedHotelInfo();
		if (selectedHotelInfo == null) {
			return 0;
		}
		Double extra_bed_price = Double.parseDouble(selectedHotelInfo
				.getExtra_bed_price());
		int mAddedBedNum = selectedHotelInfo.getAddBedNum();
		// For 1 extra bed at extra_bed_price "80" this returns 80.0; a non-numeric price string
		// makes parseDouble throw NumberFormatException.
		return mAddedBedNum * extra_bed_price;
	}

	/*
	 * calculatePriceLowest ：计算推荐最低价的费用
	 */
	public double calculatePriceLowest() {
		if (hotelInfoLowest == null) {
			return 0;
		}
		FreeWalkerRecoHotelInfo selectedHotelInfo = getSelectedHotelInfo();
		if (selectedHotelInfo == null) {
			return 0;
		}
		// Prices come from the recommended lowest-price hotel but the room count comes from the
		// checked hotel, so both totals use the same number of rooms.
		Double adult_price = Double.parseDouble(hotelInfoLowest
				.getAdult_price());
		int max_num = MyUtil.String2int(hotelInfoLowest.getMax_num());
		// 房间数=0 说明下面没有用户手动更改过
		int mHotelRoomNum = selectedHotelInfo.getRoomNum();
		if (mHotelRoomNum == 0) {
			mHotelRoomNum = MyUtil.getMinRoomNum(mAdult_num, mChild_num,
					selectedHotelInfo);
		}
		Double child_price = Double.parseDouble(hotelInfoLowest
				.getChild_price());
		// The room count used here is also written back into the lowest-price hotel info.
		hotelInfoLowest.setRoomNum(mHotelRoomNum);
		return adult_price * max_num * mHotelRoomNum + child_price * mChild_num;
	}

}
