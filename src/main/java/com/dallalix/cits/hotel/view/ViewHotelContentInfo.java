/*
 * Collects the contact name and phone, and the clause acceptance, for a hotel booking. The
 * constructor inflates the layout, fills the fields with the app's stored user name and mobile,
 * and wires the clicks. Tapping the contact row opens the common-contacts picker for a result, and
 * the host activity passes the chosen contact back through setData. Before submitting, the caller
 * reads collectData, whose error field is NO_ERROR only when every check passed, and isClauseRead.
 */
package com.dallalix.cits.hotel.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.entity.CommonContactInfo;
import com.dallalix.cits.flight.entity.ContactInfo;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;

/**
 * 订房预订（酒店详情）
 *
 */
public class ViewHotelContentInfo extends LinearLayout implements View.OnClickListener {
	
	/**
	 * Error codes that collectData writes to ContactInfo.error; only NO_ERROR means both
	 * contactName and phoneNum were set.
	 */
	public static final int ERROR_CODE_FULLNAME = 0;
	public static final int ERROR_CODE_PHONENUM = 1;
	public static final int NO_ERROR = 2;
	public static final int ERROR_PHONE_NUM_FORMAT = 8;
	
	private Activity mContext;
	private CheckBox chkbox_accept_clause;
	private EditText edittext_contact_name;//联系人姓名
	private EditText edittext_phone_num;//联系电话
	private RelativeLayout rl_contract;
	/**
	 * The value the next click on the checkbox row writes into the box; it starts true, so the
	 * first click checks the box.
	 */
	boolean ischeck = true;
	
	private ContactInfo mContactInfo;
	
	
	public ViewHotelContentInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be an Activity: its inflater is used here, and it is passed to the
		// contact picker and to toasts, so any other context fails this cast.
		mContext = (Activity) context;
		mContext.getLayoutInflater().inflate(R.layout.cits_hotel_content_info, this, true);
		rl_contract = (RelativeLayout) findViewById(R.id.rl_contract);
		rl_contract.setOnClickListener(this);
		
		edittext_contact_name = (EditText) findViewById(R.id.txt_contact_name);
		//联系人输入框输入限制
		CommonUtil.editTextForName(edittext_contact_name);
		
		edittext_contact_name.setText(CitsApplication.getInstance().getTrueName());
		edittext_phone_num = (EditText) findViewById(R.id.txt_phone_num);
		edittext_phone_num.setText(CitsApplication.getInstance().getMobile());
		
		RelativeLayout rl_chkbox_accept_clause = (RelativeLayout) findViewById(R.id.rl_chkbox_accept_clause);
		rl_chkbox_accept_clause.setOnClickListener(this);
		
		chkbox_accept_clause = (CheckBox) findViewById(R.id.chkbox_accept_clause);
	}
	
	// 填充常用联系人到联系信息输入框
	public void setData(CommonContactInfo commonContactInfo) {
		if (commonContactInfo != null) {
			edittext_contact_name.setText(commonContactInfo.traveler_name);
			edittext_phone_num.setText(commonContactInfo.mobile);
		} else {
			// A null contact only shows a toast, and the current field contents are kept.
			LogUtil.showShortToast(mContext, "常用联系人请求失败");
		}
	}
	// 收集联系人信息
	public ContactInfo collectData() {
		mContactInfo = new ContactInfo();
		
		// 判断联系人姓名是否为空
		String fullname = edittext_contact_name.getText().toString();
		// Checks stop at the first failure with a toast. The returned object then carries one
		// error code and only the fields set before that point. The name is checked as typed,
		// while the phone is trimmed first.
		if (StringUtil.isNull(fullname)) {
			mContactInfo.error = ERROR_CODE_FULLNAME;
			LogUtil.showShortToast(mContext,"请输入联系人姓名");
			return mContactInfo;
		}
		
		mContactInfo.contactName = fullname;
		
		String phoneNum = edittext_phone_num.getText().toString().trim();
		// 判断电话是否为空
		if (StringUtil.isNull(phoneNum)){
			mContactInfo.error = ERROR_CODE_PHONENUM;
			LogUtil.showShortToast(mContext, "请输入联系电话");
			return mContactInfo;
		}
		
		if (!StringUtil.isPhoneNum(phoneNum)) {
			mContactInfo.error = ERROR_PHONE_NUM_FORMAT;
			LogUtil.showShortToast(mContext, "联系电话格式不正确");
			return mContactInfo;
		}
		
		mContactInfo.phoneNum = phoneNum;
		
		mContactInfo.error = NO_ERROR;
		return mContactInfo;
	}
	
	public boolean isClauseRead() {
		return chkbox_accept_clause.isChecked();
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.rl_contract:
			ActivitySkipUtil.skipToCommonContactsForResultEditable(mContext, 0, CitsConstants.REQUEST_CODE_COMMON_CONTACTS_CONTACT);
			break;
			
		case R.id.rl_chkbox_accept_clause:
			// Alternates the box on each row click: the first click sets it checked and flips
			// ischeck to false, and the second sets it unchecked and flips ischeck back to true.
			if (ischeck) {
				chkbox_accept_clause.setChecked(ischeck);
				ischeck = false;
			}else {
				chkbox_accept_clause.setChecked(ischeck);
				ischeck = true;
			}
			break;
			
		case R.id.txt_booking_infor:
			ActivitySkipUtil.skipToBookingInfor(mContext);
			break;
			
		default:
			break;
		}
		
	}

}
