/*
 * Shows a list of add-on services for an order, collapsed to two rows at first with a tap target
 * that expands to the full list, and sums the price of what was ordered. setData removes duplicate
 * products and gives every item the first date of the supplied date list as its use date. It then
 * picks the collapsed or non-expandable state and can tell the price listener to recompute. The
 * flags more and is_expaned together decide whether a tap toggles and in which direction.
 * calculatePrice reads the list passed to setData, so setData must have run with a non-null list
 * first.
 */
package com.dallalix.cits.freewalker.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.freewalker.adapter.FreeWalkerOrderAttachInforAdapter;
import com.dallalix.cits.freewalker.entity.FreeWalkerOrderRequestDetailAttachInfo;
import com.dallalix.cits.hotel.callback.HotelPriceChangeCallBack;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.MyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ViewFreeWalkerOrderAttachInforChoose extends LinearLayout
		implements View.OnClickListener {

	private ListView listview_services;
	private Activity mContext;
	private LayoutInflater mInflater;
	private ArrayList<FreeWalkerOrderRequestDetailAttachInfo> mAttchInfor;
	private FreeWalkerOrderAttachInforAdapter attachInforAdapter;
	private TextView expand_status;
	private boolean is_expaned = false;
	private LinearLayout onclik;
	private HotelPriceChangeCallBack mHotelHotelPriceChangeCallBack;
	private ArrayList<FreeWalkerOrderRequestDetailAttachInfo> topTwoAttchInfor;
	private boolean more = true;

	public ViewFreeWalkerOrderAttachInforChoose(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		this.mContext = (Activity) context;
		mInflater = mContext.getLayoutInflater();
		mInflater.inflate(R.layout.cits_freewalker_order_services, this, true);
		listview_services = (ListView) findViewById(R.id.listview_services);
		attachInforAdapter = new FreeWalkerOrderAttachInforAdapter(mContext);
		listview_services.setAdapter(attachInforAdapter);
		expand_status = (TextView) findViewById(R.id.expand_status);
		onclik = (LinearLayout) findViewById(R.id.onclik);
		onclik.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.onclik:
			// Taps do nothing once disableExpand has cleared more; otherwise they flip between the
			// full list and the two-row list.
			if (more) {
				showMore(!is_expaned);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 按附加产品id去重，结果写回传入的列表
	 */
	private void setList(
			ArrayList<FreeWalkerOrderRequestDetailAttachInfo> incrementServices) {
		// Keeps the first item seen for each attach_product_id and rebuilds the caller's own list
		// in place, so the caller's list changes too. The rebuilt order is HashMap iteration
		// order, not input order.
		HashMap<String, FreeWalkerOrderRequestDetailAttachInfo> datasMap = new HashMap<String, FreeWalkerOrderRequestDetailAttachInfo>();
		for (FreeWalkerOrderRequestDetailAttachInfo item : incrementServices) {
			if (!datasMap.containsKey(item.getAttach_product_id())) {
				datasMap.put(item.getAttach_product_id(), item);
			}
		}
		incrementServices.clear();
		Set<String> keys = datasMap.keySet();
		Iterator<String> iterator = keys.iterator();
		String key = null;
		while (iterator.hasNext()) {
			key = iterator.next();
			incrementServices.add(datasMap.get(key));
		}
	}

	public void setHotelHotelPriceChangeCallBack(
			HotelPriceChangeCallBack hotelHotelPriceChangeCallBack,
			int maxNum) {
		mHotelHotelPriceChangeCallBack = hotelHotelPriceChangeCallBack;
		attachInforAdapter.setHotelHotelPriceChangeCallBack(mHotelHotelPriceChangeCallBack,maxNum);
	}


	/*
	 * setData ：设置数据的
	 */
	public void setData(ArrayList<FreeWalkerOrderRequestDetailAttachInfo> attchInfor,
			ArrayList<String> dateList, int adultNum, int childNum,
			final boolean notifyParent,final boolean is_self_support) {
		this.mAttchInfor = attchInfor;
		if (mAttchInfor != null) {
			setList(mAttchInfor);
		}
		attachInforAdapter.setOther(is_self_support);
		// Only products that are not self-supported hand the date list to the adapter.
		if (!is_self_support) {
			attachInforAdapter.setDateList(dateList);
		}
		if (mAttchInfor != null) {
			attachInforAdapter.setMaxNum(adultNum, childNum);
			for (FreeWalkerOrderRequestDetailAttachInfo freeWalkerOrderRequestDetailAttachInfo : mAttchInfor) {
				// dateList must hold at least one date whenever attchInfor is non-null, since
				// every item gets dateList.get(0) as its use date.
				freeWalkerOrderRequestDetailAttachInfo
						.setUse_date(dateList.get(0));
			}
			topTwoAttchInfor = new ArrayList<FreeWalkerOrderRequestDetailAttachInfo>();
			// With two or fewer items, all are shown and expansion is switched off. With more, the
			// first two are kept as the collapsed view and shown, and the full list waits for a
			// tap.
			if (mAttchInfor.size() <= 2) {
				for (FreeWalkerOrderRequestDetailAttachInfo freeWalkerOrderRequestDetailAttachInfo : mAttchInfor) {
					topTwoAttchInfor.add(freeWalkerOrderRequestDetailAttachInfo);
				}
				attachInforAdapter.setList(topTwoAttchInfor);
				disableExpand();
			} else {
				for (int i = 0; i < 2; i++) {
					FreeWalkerOrderRequestDetailAttachInfo freeWalkerOrderRequestDetailAttachInfo = mAttchInfor
							.get(i);
					topTwoAttchInfor.add(freeWalkerOrderRequestDetailAttachInfo);
				}
				showMore(false);

			}
			// notifyParent requires the price callback to have been set first, since it is called
			// directly.
			if (notifyParent) {
				mHotelHotelPriceChangeCallBack.onNumChanged();
			}
		} else {
			disableExpand();
		}
	}

	
	public void setDateList(ArrayList<String> dateList){
		attachInforAdapter.setDateList(dateList);
	}

	public ArrayList<FreeWalkerOrderRequestDetailAttachInfo> getData() {
		return mAttchInfor;
	}

	/**
	 * Marks the section as fully loaded: the status text turns grey and is disabled, and
	 * more=false makes later taps be ignored.
	 */
	private void disableExpand() {
		more = false;
		expand_status.setTextColor(getResources().getColor(
				R.color.gray_cccccc));
		expand_status.setText(R.string.already_loaded_all_real);
		expand_status.setEnabled(false);
	}

	/**
	 * Swaps the adapter's rows between the full list and the two-item list, updates the status
	 * text to match, and re-enables toggling.
	 */
	private void showMore(boolean show) {
		if (show) {
			attachInforAdapter.setList(mAttchInfor);
			expand_status.setTextColor(getResources().getColor(
					R.color.blue_00a2e3));
			expand_status.setText(R.string.already_loaded_all);
		} else {
			attachInforAdapter.setList(topTwoAttchInfor);
			expand_status.setTextColor(getResources().getColor(
					R.color.blue_00a2e3));
			expand_status.setText(R.string.click_tosee_more);
		}
		is_expaned = show;
		more = true;
	}

	/**
	 * 计算所有已预订附加服务的总价
	 */
	public double calculatePrice() {
		double totalPrice = 0;
		for (FreeWalkerOrderRequestDetailAttachInfo freeWalkerOrderRequestDetailAttachInfo : mAttchInfor) {
			int orderNum = MyUtil
					.String2int(freeWalkerOrderRequestDetailAttachInfo
							.getOrderNum());
			// Items with an order count of 0 are skipped, so their price string is never parsed;
			// for orderNum "2" and price "50.5" an item adds 101.0.
			if (orderNum != 0) {
				double price = Double
						.parseDouble(freeWalkerOrderRequestDetailAttachInfo
								.getPrice());
				totalPrice += orderNum * price;
			}
		}

		LogUtil.V("计算价格-附加浏览服务费用或者其他服务费用:" + totalPrice);
		return totalPrice;
	}
}
