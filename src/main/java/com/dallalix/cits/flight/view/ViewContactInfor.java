/*
 * A form view for the order contact. It pre-fills the name and phone from the logged-in user,
 * checks them and returns them as a ContactInfo. The constructor inflates the layout, sets
 * delivery defaults from CitsConstants.JUMP_LOGO, and posts a member self-info request whose
 * onResult later stores sex and email. setData can overwrite the fields from a chosen common
 * contact. collectData copies everything gathered so far into one reused ContactInfo and reports
 * failure through its error field rather than by throwing.
 */
package com.dallalix.cits.flight.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.entity.AreaCityInfo;
import com.dallalix.cits.entity.AreaCountryInfo;
import com.dallalix.cits.entity.AreaProvinceInfo;
import com.dallalix.cits.entity.CommonContactInfo;
import com.dallalix.cits.entity.CurrentAreaInfo;
import com.dallalix.cits.flight.entity.ContactInfo;
import com.dallalix.cits.membercenter.entity.MemberInfo;
import com.dallalix.cits.membercenter.operationhandler.MemeberSelfInforResponseHandler;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ViewContactInfor extends LinearLayout implements View.OnClickListener, OperationListener {
	/**
	 * Codes written to ContactInfo.error by collectData; NO_ERROR (8) is set only when every check
	 * has passed.
	 */
	public static final int ERROR_CONTACT_NAME = 1;
	public static final int ERROR_CONTACT_PHONE_NUM = 2;
	public static final int ERROR_CONTACT_ADDR = 5;
	public static final int ERROR_CONTACT_CURRENT_AREA = 9;
	public static final int ERROR_CONTACT_PHONE_NUM_FORMAT = 10;
	public static final int NO_ERROR = 8;
    /**
     * Set by setWorldMode; collectData then requires an English contact name and a well-formed
     * email.
     */
    public boolean isWorld;
	private RelativeLayout rl_chose;
	private Activity mContext;
	private ContactInfo mContactInfo;
	/**
	 * Id of the common contact last passed to setData; collectData copies it only when it is
	 * non-null.
	 */
	String seq_id;
	/**
	 * Filled by onResult from the member reply; in world mode collectData substitutes a fixed
	 * address when it is empty.
	 */
	private String email;
	private EditText edittext_contact_name;
	private EditText edittext_phone_num;
	private RelativeLayout contact_phone_num_container;
	private CurrentAreaInfo mCurrentAreaInfo;
	/**
	 * Written by both setData and onResult, so whichever of them runs last decides the value.
	 */
	private String sex;
	/**
	 * Parallel to requestUrlList: index 0 holds the self-info request, which initRequestData adds
	 * and requestSelfInfor reads.
	 */
	public ArrayList<String> requestTitleList=new ArrayList<String>();
	public ArrayList<String> requestUrlList=new ArrayList<String>();

	public ViewContactInfor(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The cast requires the host context to be an Activity, or construction fails with
		// ClassCastException.
		mContext = (Activity) context;
		mContactInfo = new ContactInfo();
		if(CitsConstants.JUMP_LOGO==1){
			mContactInfo.deliveryTypeId = 1;
			mContactInfo.deliveryType = "无需配送";
		}else{
			mContactInfo.deliveryTypeId = 0;
			mContactInfo.deliveryType = "市内自取";
		}
		

		mContext.getLayoutInflater().inflate(R.layout.cits_contact_infor, this, true);
		contact_phone_num_container = (RelativeLayout) findViewById(R.id.contact_phone_num_container);
		rl_chose = (RelativeLayout) findViewById(R.id.rl_chose);
		rl_chose.setOnClickListener(this);
		edittext_contact_name = (EditText) findViewById(R.id.edittext_contact_name);
		CommonUtil.editTextForName(edittext_contact_name);
		// Uses the stored true name when one exists, and otherwise falls back to the login ID.
		if(!TextUtils.isEmpty(CitsApplication.getInstance().getTrueName())){
			edittext_contact_name.setText(CitsApplication.getInstance().getTrueName());
		}else{
			edittext_contact_name.setText(CitsApplication.getInstance().getLoginID());
		}
		edittext_phone_num = (EditText) findViewById(R.id.edittext_phone_num);
		edittext_phone_num.setText(CitsApplication.getInstance().getMobile());
		// The default id is remapped here: with JUMP_LOGO 1 the id 1 becomes deliveryTypeId 0 with
		// send_mode "", and otherwise 0 stays 0 with send_mode "0".
		setDeliveryTypeId(mContactInfo.deliveryTypeId);
		setDeliveryTypeName(mContactInfo.deliveryType);
		// Must run before requestSelfInfor, which reads requestUrlList.get(0).
		initRequestData();
		String loginId=CitsApplication.getInstance().getLoginID();
		String oldPsw=CitsApplication.getInstance().getUserPsw();
		requestSelfInfor(loginId, oldPsw);	
	}

	public void setWorldMode(){
		isWorld = true;
	}
	/**
	 * A null contact only shows a failure toast and leaves all fields unchanged.
	 */
	public void setData(CommonContactInfo commonContactInfo) {
		if (commonContactInfo != null) {
			// A Chinese traveler name is cleared rather than copied, so the user must type one in.
			if(CommonUtil.isChineseChar(commonContactInfo.traveler_name)){
				edittext_contact_name.setText("");
			}else{
				edittext_contact_name.setText(commonContactInfo.traveler_name);
			}
			
			edittext_phone_num.setText(commonContactInfo.mobile);
			seq_id=commonContactInfo.seq_id;
			// Sex 1 maps to "Mr"; any other value maps to "Ms".
			if(1==commonContactInfo.getSex()){
				sex="Mr";
			}else{
				sex="Ms";
			}
		} 
		else {
			LogUtil.showShortToast(mContext, "常用联系人请求失败");
		}
	}

	public CurrentAreaInfo getCurrentAreaInfo() {
		return mCurrentAreaInfo;
	}

	/**
	 * Checks run in a fixed order and stop at the first failure: name, English name and email in
	 * world mode, then phone presence and format, then area. The same ContactInfo instance is
	 * returned every time, so fields set by an earlier call remain.
	 */
	public ContactInfo collectData() {
		// These three are copied only when non-null, so an older value is not cleared by a later
		// null.
		if(!StringUtil.isNull(seq_id)){
			mContactInfo.seq_id = seq_id;
		}
		if(!StringUtil.isNull(sex)){
			mContactInfo.sex = sex;
		}
		if(!StringUtil.isNull(email)){
			mContactInfo.contactEmail = email;
		}
		String contact_name = edittext_contact_name.getText().toString();
		if (StringUtil.isNull(contact_name)) {
			mContactInfo.error = ERROR_CONTACT_NAME;
			LogUtil.showShortToast(mContext, "请输入联系人名字");
			return mContactInfo;
		} else {
			if(isWorld){
				if(!CommonUtil.isEng(contact_name)){
					mContactInfo.error = ERROR_CONTACT_NAME;
					LogUtil.showShortToast(mContext, "联系人名字必须为英文");
					return mContactInfo;
				}
			}
			mContactInfo.contactName = contact_name;
		}
		// An empty email is replaced by the fixed service address before the format check; a bad
		// email reuses ERROR_CONTACT_NAME.
		if(isWorld){
			if(StringUtil.isNull(email)){
				email="service@mail.example";
			}
			if(!StringUtil.isEmail(email)){
				mContactInfo.error = ERROR_CONTACT_NAME;
				LogUtil.showShortToast(mContext, "联系人邮箱格式不正确");
				return mContactInfo;
			}
		}
		// Outside world mode the email is stored unchecked and may be null.
		mContactInfo.contactEmail = email;
		String phone_num = edittext_phone_num.getText().toString();
		if (StringUtil.isNull(phone_num)) {
			mContactInfo.error = ERROR_CONTACT_PHONE_NUM;
			LogUtil.showShortToast(mContext, "请输入联系人电话号码");
			return mContactInfo;
		} else {
			if(!StringUtil.isPhoneNum(phone_num)){
				mContactInfo.error = ERROR_CONTACT_PHONE_NUM_FORMAT;
				LogUtil.showShortToast(mContext, "联系人电话号码格式不正确");
				return mContactInfo;
			}
			mContactInfo.phoneNum = phone_num;
		}
		// With no area chosen, a placeholder with empty province, city and country ids is built
		// and kept, so later calls reuse it.
		if (mCurrentAreaInfo == null) {
			mCurrentAreaInfo = new CurrentAreaInfo();
			AreaProvinceInfo provinceInfo = new AreaProvinceInfo();
			provinceInfo.id = "";
			mCurrentAreaInfo.provinceInfo = provinceInfo;
			AreaCityInfo cityInfo = new AreaCityInfo();
			cityInfo.id = "";
			mCurrentAreaInfo.cityInfo = cityInfo;
			AreaCountryInfo countryInfo = new AreaCountryInfo();
			countryInfo.id = "";
			mCurrentAreaInfo.countryInfo = countryInfo;
		}
		mContactInfo.currentAreaInfo = mCurrentAreaInfo;

		mContactInfo.error = NO_ERROR;
		return mContactInfo;
	}

	/**
	 * Maps a selection index to id and send mode: 0 gives 0 and "0", 1 gives 0 and "", and 2 gives
	 * 1 and "5". Any other value leaves both fields unchanged.
	 */
	public void setDeliveryTypeId(int deliveryTypeId) {
		switch (deliveryTypeId) {
		case 0:
			mContactInfo.deliveryTypeId = 0;
			mContactInfo.send_mode = "0";
			break;
		case 1:
			mContactInfo.deliveryTypeId = 0;
			mContactInfo.send_mode = "";
			break;
		case 2:
			mContactInfo.deliveryTypeId = 1;
			mContactInfo.send_mode = "5";
			break;
		}
	}

	public void setDeliveryTypeName(String deliveryTypeName) {
		mContactInfo.deliveryType = deliveryTypeName;
	}
	/**
	 * Appends the self-info title and URL; later calls would add duplicates, but index 0 stays the
	 * same.
	 */
	public void initRequestData(){
		requestTitleList.add("请求个人信息");
		String request_memeber_self_infor_url = getResources().getString(
				R.string.request_memeber_self_infor_url);
		requestUrlList.add(request_memeber_self_infor_url);
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.rl_chose:
			// Opens the editable common-contacts screen for a result, tagged with
			// REQUEST_CODE_COMMON_CONTACTS_CONTACT.
			ActivitySkipUtil.skipToCommonContactsForResultEditable(mContext, 0, CitsConstants.REQUEST_CODE_COMMON_CONTACTS_CONTACT);
			break;
		}

	}
	  /**
	   * Only false has an effect, giving the phone row the bottom background and 20px top and
	   * bottom padding; true does nothing.
	   */
	  public void setisShow(boolean b){
		  if(!b){
			  contact_phone_num_container.setBackgroundResource(R.drawable.base_bottom);
				contact_phone_num_container.setPadding(0, 20, 0, 20);
		  } 
	  }
    /**
     * Failed self-info requests are ignored, so sex and email keep whatever values they already
     * had.
     */
    @Override
    public void onError(long id, Bundle extras, Exception e) {
    	
    }

    @Override
    public void onError(long id, Bundle extras, IOException e) {
    	
    }

    @Override
    public void onNotOkay(long id, Bundle extras, int error_code, String error_msg) {
    	
    }

    @Override
    
	public void onResult(long id, Bundle extras, HandledResult result) {
			MemberInfo mInfo = (MemberInfo) result.obj;
			if (mInfo != null) {
				if(mInfo.isLogin_success()){
						int sex=mInfo.getSex();
						if(sex==1){
							this.sex="Mr";
						}else if(sex==2){
							this.sex="Ms";
						}
						email=mInfo.getEmail();
				} 
			} 
		}
	   
	   //请求用户个人信息的接口
	private void requestSelfInfor(String loginID,String oldPsw) {
		String json = JsonStringWriter.getMemberSelfInfor(loginID, oldPsw);
		String json_cits_self_infor = CommonUtil.getDesJson(json);
		String token_self_infor = CommonUtil.getDesToken(json);
		request(0, requestUrlList.get(0), token_self_infor,
				json_cits_self_infor, MemeberSelfInforResponseHandler.class);
	}
	
	/**
	 * The operation reports back through this view's OperationListener callbacks, carrying the
	 * same id; the token and cits strings are posted as form fields.
	 */
	public void request(final int id, final String url, final String token,
			final String json_cits,
			Class<? extends Handleable> resultHandlerClass) {
		LogUtil.V("请求id:" + id);
		LogUtil.V("请求URL:" + url);
		PostOperation operation = new PostOperation(id, url,
				resultHandlerClass, this, OperationDispatcher
						.getInstance(CitsApplication.getInstance()));
		operation.addBasicNameValuePairs("token", token);
		operation.addBasicNameValuePairs("cits", json_cits);  
		OperationDispatcher.getInstance(CitsApplication.getInstance()).request(
				operation);
	}
	
	 public void editTextForName(){
			edittext_contact_name.addTextChangedListener(new TextWatcher() {
				private int cou = 0;
				private boolean updating = false;

				@Override
				public void onTextChanged(CharSequence s, int start, int before,int count) {
					// setText inside this callback fires onTextChanged again, and this flag breaks
					// that recursion.
					if (updating) {
						return;
					}
					cou = before + count;
					LogUtil.V("onTextChanged:before" + before);
					LogUtil.V("onTextChanged:count" + count);
					String editable = ViewContactInfor.this.edittext_contact_name.getText().toString();
					// Text containing Chinese is left in place with only a toast; any other text
					// is written back unchanged.
					if(CommonUtil.isChineseChar(editable)){
						LogUtil.showShortToast(mContext,"联系人不能包含中文");
					}else{
						updating = true;
						ViewContactInfor.this.edittext_contact_name.setText(editable);
						updating = false;
					}
					cou=edittext_contact_name.length();
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
		}
	    
	    /** 
	     * 过滤掉字符串中的一些符号 
	     *  
	     * @throws PatternSyntaxException 
	     */  
	    public String stringFilter(String str) throws PatternSyntaxException {  
	        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%…… *（）——+|{}【】‘；：”“’。，、？]";  
	        // The pattern is compiled again on every call.
	        Pattern p = Pattern.compile(regEx);
	        
	        Matcher m = p.matcher(str);
	        return m.replaceAll("");  
	    } 
	
}
