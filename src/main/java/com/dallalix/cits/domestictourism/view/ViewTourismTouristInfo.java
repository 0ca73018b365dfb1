/*
 * Shows one tourist's row in an order form and moves data between that row and a TouristInfo
 * object. setData fills the text views from an info object. collectData reads the views back into
 * the object passed to the constructor, and isEmpty checks the same views to decide whether the
 * row was left blank. The numeric codes for tourist type, certificate type and sex are kept as
 * text in their own views so collectData can parse them back. Tapping the delete icon sends the
 * rank set by setRanknum to the callback.
 */
package com.dallalix.cits.domestictourism.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.domestictourism.callbacks.TouristOperCallback;
import com.dallalix.cits.domestictourism.entity.TouristInfo;
import com.dallalix.cits.util.StringUtil;

public class ViewTourismTouristInfo extends LinearLayout implements
		View.OnClickListener {
	/**
	 * collectData stores this value in errorCode each time it runs.
	 */
	public static final int NO_ERROR = 6;
	/**
	 * The constructor casts its context to Activity to get its layout inflater, so a context that
	 * is not an Activity throws ClassCastException.
	 */
	private Activity mContext;
	private TextView tv_fullName;// 游客姓名
	private TextView tv_fullName2;// 游客姓名

	private TextView tv_phone_Numer;// 手机号
	private TextView tv_touristType;// 分类
	private TextView tv_certificateNum;// 证件号码
	private TextView tv_certificateType;// 证件
	private TextView tv_certificateType_Id;// 证件类型编号
	private TextView tv_sex;// 性别

	private ImageView iv_traveller_type;
	/**
	 * This is the object passed to the constructor. collectData writes into it and returns it, and
	 * isEmpty reads its touristType instead of a view.
	 */
	private TouristInfo mTouristInfo;
	/**
	 * Stays -1 until setRanknum is called, and onClick passes this value to the callback.
	 */
	private int mRanknum = -1;
	private TouristOperCallback mCallback;
	private  ImageView iv_del;

	public ViewTourismTouristInfo(final Context context, TouristInfo info,
			TouristOperCallback callback) {
		super(context);
		mContext = (Activity) context;
		mTouristInfo = info;
		mCallback = callback;
		// Inflating with attachToRoot true makes the row layout a child of this LinearLayout, so
		// the findViewById calls below search that layout.
		mContext.getLayoutInflater().inflate(
				R.layout.cits_tourism_order_tourist_listitem, this, true);
		iv_traveller_type = (ImageView) findViewById(R.id.iv_traveller_type);
		tv_fullName = (TextView) findViewById(R.id.tv_fullName);
		tv_fullName2 = (TextView) findViewById(R.id.tv_fullName2);
		tv_certificateType = (TextView) findViewById(R.id.tv_certificateType);
		tv_certificateNum = (TextView) findViewById(R.id.tv_certificateNum);
		tv_sex = (TextView) findViewById(R.id.tv_sex);

		tv_phone_Numer = (TextView) findViewById(R.id.tv_phone_Numer);
		tv_certificateType_Id = (TextView) findViewById(R.id.tv_certificateType_Id);
		tv_touristType = (TextView) findViewById(R.id.tv_touristType);
		iv_del = (ImageView)findViewById(R.id.iv_del);
		iv_del.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the delete icon is given this listener.
		switch (v.getId()) {
		case R.id.iv_del:
			mCallback.onTouristDeleted(mRanknum);
			break;
		}
	}

	/**
	 * 判断该游客信息是否为空
	 * 儿童：名字为空则认为为空
	 * 成人：姓名、手机号、证件号都为空则认为为空
	 * 
	 * @return 是否为空
	 */
	public boolean isEmpty() {
		// The type comes from mTouristInfo, so it reflects the constructor's info or the last
		// collectData call, not a later setData call.
		switch (this.mTouristInfo.touristType) {
		// 儿童
		case CitsConstants.PASSENGER_TYPE_CHILDREN:
			if (!StringUtil.isNull(tv_fullName.getText().toString())) {
				// 儿童不为空，值只要儿童的名字不为空
				return false;
			}
			else
			{

				return true;
			}
			// 成人
		case CitsConstants.PASSENGER_TYPE_ADULT:
			if (StringUtil.isNull(tv_fullName.getText().toString())
					&& StringUtil.isNull(tv_phone_Numer.getText().toString())
					&&
					StringUtil.isNull(tv_certificateNum.getText().toString())) {
				return true;
			}
			else
				{
				// 成人只要姓名、手机号、证件号有一项不为空即不为空
				return false;
				}
		}

		// Any tourist type other than child or adult counts as empty.
		return true;
	}

	public String getCertificateNum() {
		return tv_certificateNum.getText().toString();
	}

	/**
	 * 
	 * 收集游客信息
	 * 
	 * @return 游客信息
	 */

	public TouristInfo collectData() {
		// Name, phone and certificate number are copied as shown, even when empty.
		String fullName = tv_fullName.getText().toString();
		String touristType = tv_touristType.getText().toString();
		String phoneNum = tv_phone_Numer.getText().toString();
		String certificateNum = tv_certificateNum.getText().toString();
		String certificateType = tv_certificateType_Id.getText().toString();
		String sex = tv_sex.getText().toString();
		mTouristInfo.fullName = fullName;
		mTouristInfo.phoneNum = phoneNum;
		mTouristInfo.certificateNum = certificateNum;
		// Each numeric field is parsed only when its text is non-empty, so an empty view leaves
		// the previous value. Otherwise the text must be a decimal integer like those setData
		// writes: for example, type 2 is shown as "2" and parsed back to 2.
		if (!TextUtils.isEmpty(certificateType))
		{
			mTouristInfo.certificateType =
					Integer.parseInt(certificateType);
		}
		if (!TextUtils.isEmpty(sex))
		{
			mTouristInfo
					.setSex(Integer.parseInt(sex));
		}
		if (!TextUtils.isEmpty(touristType))
		{
			mTouristInfo.touristType =
					Integer.parseInt(touristType);
		}
		mTouristInfo.errorCode = NO_ERROR;
		return mTouristInfo;
	}

	/**
	 * This public String overload only changes the label. setData calls the private int overload,
	 * which also records the type.
	 */
	public void setCertificateType(String certificateType) {
		tv_certificateType.setText(certificateType);

	}

	/**
	 * The rank is kept both for the delete callback and in the tourist info.
	 */
	public void setRanknum(int ranknum) {
		this.mRanknum = ranknum;
		mTouristInfo.rankNum = ranknum;
	}

	/**
	 * 设置游客信息
	 * 
	 * @param info
	 */
	public void setData(final TouristInfo info) {
		tv_fullName.setText(info.fullName);
		// Both name views show the same name.
		tv_fullName2.setText(info.fullName);

		tv_phone_Numer.setText(info.phoneNum);
		// Children get one icon, and every other type gets the adult icon.
		if (info.touristType == CitsConstants.PASSENGER_TYPE_CHILDREN)
			iv_traveller_type.setImageDrawable(getResources().getDrawable(
					R.drawable.ertong2));
		else
			iv_traveller_type.setImageDrawable(getResources().getDrawable(
					R.drawable.chengren2));

		// Appending "" turns the int into its decimal text, which collectData parses back.
		tv_touristType.setText(info.touristType + "");
		tv_certificateNum.setText(info.certificateNum);
		tv_certificateType_Id.setText(info.certificateType + "");
		// certificateType is numeric here, so this call goes to the private overload. That
		// overload writes the type into mTouristInfo, not into info.
		setCertificateType(info.certificateType);

		tv_sex.setText(info.getSex() + "");
	}


	/**
	 * 设置当前的证件类型
	 * 
	 * @param certificateType
	 */
	private void setCertificateType(int certificateType) {
		// 记录当前的类型
		this.mTouristInfo.certificateType = certificateType;

		// A code with no matching case leaves the label text as it was.
		switch (certificateType) {
		case CitsConstants.CERTIFICATE_TYPE_IDENTIFIY_CARD:
			tv_certificateType.setText("身份证 : "); // 身份证
			break;
		case CitsConstants.CERTIFICATE_TYPE_OFFICER_CARD:
			tv_certificateType.setText("军官证 : "); // 军官证
			break;
		case CitsConstants.CERTIFICATE_TYPE_PASSPORT_CARD:
			tv_certificateType.setText("护照 : "); // 护照
			break;
		case CitsConstants.CERTIFICATE_TYPE_HONGKONG_PASS_CARD:
			tv_certificateType.setText("港澳台通行证 : "); // 港澳台通行证
			break;
		}
	}
}
