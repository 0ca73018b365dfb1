/*
 * Footer of the order page that hosts an invoice-info widget and passes the invoice remark and
 * delivery type through to it. It also hands back a contact result marked NO_ERROR.
 */
package com.dallalix.cits.freewalker.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dallalix.cits.R;
import com.dallalix.cits.flight.entity.ContactInfo;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.widget.ViewFaPiaoInfor;

/**
 * 自由人的原单补充的 --订单页尾部
 * 
 * @filename: ViewFreeWalkerOrderFooter
 */
public class ViewFreeWalkerOrderFooter extends LinearLayout implements
		View.OnClickListener {

	/**
	 * collectData stamps this value into ContactInfo.error.
	 */
	public static final int NO_ERROR = 2;
	private Activity mContext;
	private ContactInfo mContactInfo;
	private ViewFaPiaoInfor fp_info;
	boolean ischeck = true;

	public ViewFreeWalkerOrderFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = (Activity) context;

		LayoutInflater inflater = mContext.getLayoutInflater();
		inflater.inflate(R.layout.cits_freewalker_order_footer, this, true);
		fp_info = (ViewFaPiaoInfor) findViewById(R.id.fp_info);
	}

	/**
	 * Builds a new ContactInfo on each call, with only error set (to NO_ERROR), and replaces the
	 * stored one.
	 */
	public ContactInfo collectData() {
		this.mContactInfo = new ContactInfo();
		mContactInfo.error = NO_ERROR;
		return mContactInfo;
	}

	/**
	 * The remark returned is the invoice text held by the fp_info widget.
	 */
	public String getRemark() {
		return fp_info.getFaPiaoInfo();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Opens the booking information page through ActivitySkipUtil.
		case R.id.txt_booking_infor:
			ActivitySkipUtil.skipToBookingInfor(mContext);
			break;
		default:
			break;
		}

	}

	public void setPersonNum(int adultNum, int childNum) {

	}

	public void setPeisonType(String attrname) {
		fp_info.setPeiSonType(attrname);
	}

}
