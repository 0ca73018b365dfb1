/*
 * Supplies one ViewPriceInfo row per PriceInfo, handing each row its price entry and the
 * TourismTicketDetailInfo set through setTourismTicketDetailInfo. The price type and iselectric
 * value reach a row only through the ViewPriceInfo constructor, so setPriceInfoType and
 * setIsElectric must be called before rows are first created; rows reused through convertView keep
 * the values they were built with.
 */
package com.dallalix.cits.tourismticket.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dallalix.cits.adapter.ArrayListAdapter;
import com.dallalix.cits.tourismticket.domain.PriceInfo;
import com.dallalix.cits.tourismticket.domain.TourismTicketDetailInfo;
import com.dallalix.cits.tourismticket.view.ViewPriceInfo;

/**
 * 选择票量--不同价格的列表
 */
public class TourismTicketPriceListAdapter extends ArrayListAdapter<PriceInfo> {
	private TourismTicketDetailInfo mTicketDetailInfo;
	private int mPriceInfoType;
	private int iselectric;
	public void setTourismTicketDetailInfo(TourismTicketDetailInfo ticketDetailInfo) {
		this.mTicketDetailInfo = ticketDetailInfo;
	}

	public void setIsElectric(int status) {
		this.iselectric = status;
	}

	/**
	 * 设置当前价类型的类型
	 */
	public void setPriceInfoType(int priceInfoType) {
		this.mPriceInfoType = priceInfoType;
	}

	/**
	 * 初始化adapter
	 * 
	 * @param context
	 */
	public TourismTicketPriceListAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewPriceInfo viewPriceinfo = (ViewPriceInfo) convertView;
		if (null == viewPriceinfo) {
			viewPriceinfo = new ViewPriceInfo(mContext,mPriceInfoType,iselectric);
		}
		PriceInfo priceInfo = getItem(position);
		// Data and detail info are pushed on every call, so recycled rows pick up the current item
		// and the latest detail object.
		viewPriceinfo.setData(priceInfo);
		viewPriceinfo.setTourismTicketDetailInfo(mTicketDetailInfo);
		return viewPriceinfo;
	}
}
