/*
 * Shows one tourist's details as a list row and reads them back. setData writes the visible fields
 * plus hidden numeric text for type, certificate type and sex. collectData parses that text back
 * into the TouristInfo given to the constructor and returns it. A tap on the delete icon passes
 * this row's rank to the TouristOperCallback, so setRanknum should run before the row can be
 * tapped. isEmpty lets the caller tell rows left blank from rows that were filled in.
 */
package com.dallalix.cits.freewalker.view;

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
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;

/** 
* @ClassName: ViewFreeWalkerPeopleInfo
* @Description: 旅游者信息填写界面
*/
public class ViewFreeWalkerPeopleInfo extends LinearLayout implements
		View.OnClickListener {
	/** 每项的序号 */
	private int mRanknum = -1;
	private Activity mContext;
	/**
	 * This is the object passed to the constructor. collectData, setRanknum and the private
	 * setCertificateType write into it, and isEmpty reads its touristType, even when setData was
	 * given a different object.
	 */
	private TouristInfo mTouristInfo;
	private TouristOperCallback mCallback;
	/** 姓名 */
	private TextView tv_fullName;
	/** 姓名（第二处显示） */
	private TextView tv_fullName2;
	private TextView tv_certificateType;
	private TextView tv_certificateNum;
	/** 旅游者性别 */
	private TextView tv_sex;
	private TextView tv_phone_Numer;
	/** 证件类型值 1.身份证 ，2.军人证 ，4.护照 ，5.港澳证 */
	private TextView tv_certificateType_Id;
	/** 旅游者类型 0 成人 1儿童 */
	private TextView tv_touristType;
	private ImageView iv_del;
	/** 旅游者类型-显示图片 成人或者儿童 */
	private ImageView iv_traveller_type;

	/**
	 * These are error codes for TouristInfo.errorCode; within this class only NO_ERROR is ever
	 * assigned, by collectData.
	 */
	public static final int ERROR_FULL_NAME = 1;

	public static final int ERROR_PHONE_NUM_FORMAT = 8;

	public static final int ERROR_CERTIFICATE_NUM_FORMAT = 9;
	public static final int NO_ERROR = 6;

	public ViewFreeWalkerPeopleInfo(Context context, TouristInfo touristInfo,
			TouristOperCallback callback) {
		super(context);
		mContext = (Activity) context;
		mTouristInfo = touristInfo;
		mCallback = callback;
		mContext.getLayoutInflater().inflate(
				R.layout.cits_freewalker_order_people_listitem, this, true);
		tv_fullName = (TextView) findViewById(R.id.tv_fullName);
		tv_fullName2 = (TextView) findViewById(R.id.tv_fullName2);
		tv_certificateType = (TextView) findViewById(R.id.tv_certificateType);
		tv_certificateNum = (TextView) findViewById(R.id.tv_certificateNum);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_phone_Numer = (TextView) findViewById(R.id.tv_phone_Numer);
		tv_certificateType_Id = (TextView) findViewById(R.id.tv_certificateType_Id);
		tv_touristType = (TextView) findViewById(R.id.tv_touristType);
		iv_del = (ImageView) findViewById(R.id.iv_del);
		// The delete icon is the only view given this listener, so onClick only handles iv_del.
		iv_del.setOnClickListener(this);
		iv_traveller_type = (ImageView) findViewById(R.id.iv_traveller_type);
	}

	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.iv_del:
			// Until setRanknum is called this reports -1.
			mCallback.onTouristDeleted(mRanknum);
			break;

		default:
			break;
		}
	}

	/** 旅游者信息不填写检查 */
	public boolean isEmpty() {
		// An adult counts as empty only when name, phone and certificate number are blank, and a
		// child only when the name is blank. Any other type reports empty.
		boolean isEmpty = true;

		/** 旅游者信息不填写检查--旅游者类型 0 成人 1儿童 */
		int touristType = mTouristInfo.touristType;

		// The type is read from mTouristInfo, not from the tv_touristType text, so it reflects the
		// last collectData or the constructor's object.
		switch (touristType) {
		case CitsConstants.PASSENGER_TYPE_ADULT:

			if (StringUtil.isNull(tv_fullName.getText().toString())
					&& StringUtil.isNull(tv_phone_Numer.getText().toString())
					&& StringUtil.isNull(tv_certificateNum.getText().toString())) {
				isEmpty = true;
			} else {
				isEmpty = false;
			}
			break;
       case CitsConstants.PASSENGER_TYPE_CHILDREN:
    	   if (StringUtil.isNull(tv_fullName.getText().toString())) {
   				isEmpty = true;
   			} else {
   				isEmpty = false;
   			}
			break;

		default:
			break;
		}

		return isEmpty;
	}

	public String getCertificateNum() {
		return tv_certificateNum.getText().toString();
	}

	/**
	 * The text fields are copied as they are. The three numeric fields are parsed only when their
	 * text is non-empty, so a blank keeps the old value, while non-numeric text throws
	 * NumberFormatException. errorCode is reset to NO_ERROR on every call, and the same
	 * mTouristInfo instance is returned rather than a new one.
	 */
	public TouristInfo collectData() {
		String fullName = tv_fullName.getText().toString();
		String touristType = tv_touristType.getText().toString();
		String phoneNum = tv_phone_Numer.getText().toString();
		String certificateNum = tv_certificateNum.getText().toString();
		String certificateType_Id = tv_certificateType_Id.getText().toString();
		String sex = tv_sex.getText().toString();

		mTouristInfo.fullName = fullName;
		mTouristInfo.phoneNum = phoneNum;
		mTouristInfo.certificateNum = certificateNum;
		if(!TextUtils.isEmpty(certificateType_Id)){
			// For example, hidden text "4" sets certificateType to 4.
			mTouristInfo.certificateType = Integer.parseInt(certificateType_Id);
		}
		if(!TextUtils.isEmpty(sex)){
			mTouristInfo.setSex(Integer.parseInt(sex));
		}
		if(!TextUtils.isEmpty(touristType)){
			mTouristInfo.touristType = Integer.parseInt(touristType);
		}
		mTouristInfo.errorCode = NO_ERROR;

		return mTouristInfo;
	}

	public void setCertificateType(String certificateType) {
		tv_certificateType.setText(certificateType);
	}

	public void setRanknum(int ranknum) {
		// The rank is also stored on the info object, so it travels with the data that collectData
		// returns.
		mRanknum = ranknum;
		mTouristInfo.rankNum = ranknum;
		LogUtil.V("ViewTourismTouristInfo mRanknum:" + mRanknum);
	}

	/** 填充旅游者信息 */
	public void setData(TouristInfo touristInfo) {
		// The name goes into both name views. Type, certificate type and sex are written as
		// decimal text, for example touristType 1 becomes "1", so that collectData can parse them
		// back.
		tv_fullName.setText(touristInfo.fullName);
		tv_fullName2.setText(touristInfo.fullName);
		tv_phone_Numer.setText(touristInfo.phoneNum);
		tv_touristType.setText(touristInfo.touristType + "");
		// Any type other than adult, not just child, gets the second icon.
		if (touristInfo.touristType != CitsConstants.PASSENGER_TYPE_ADULT) {
			iv_traveller_type.setImageDrawable(getResources().getDrawable(
					R.drawable.ertong2));
		} else {
			iv_traveller_type.setImageDrawable(getResources().getDrawable(
					R.drawable.chengren2));
		}
		tv_certificateNum.setText(touristInfo.certificateNum);
		tv_certificateType_Id.setText(touristInfo.certificateType + "");
		// This calls the private int overload, which also copies the certificate type into
		// mTouristInfo rather than into the argument.
		setCertificateType(touristInfo.certificateType);
		tv_sex.setText(touristInfo.getSex() + "");
	}

	/** 证件类型值 1.身份证 ，2.军人证 ，4.护照 ，5.港澳证 */
	private void setCertificateType(int certificateType) {
		mTouristInfo.certificateType = certificateType;
		// A code that matches no case leaves the label text unchanged, though the code is still
		// stored above.
		switch (certificateType) {
		case CitsConstants.CERTIFICATE_TYPE_IDENTIFIY_CARD:
			tv_certificateType.setText("身份证 : ");
			break;

		case CitsConstants.CERTIFICATE_TYPE_OFFICER_CARD:
			tv_certificateType.setText("军官证 : ");
			break;
		case CitsConstants.CERTIFICATE_TYPE_PASSPORT_CARD:
			tv_certificateType.setText("护照 : ");
			break;
		case CitsConstants.CERTIFICATE_TYPE_HONGKONG_PASS_CARD:
			tv_certificateType.setText("港澳台通行证 : ");
			break;
		}
	}
}
