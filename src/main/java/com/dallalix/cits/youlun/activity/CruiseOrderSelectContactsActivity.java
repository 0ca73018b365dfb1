/*
 * Lets the user choose the passengers for one cruise cabin booking. The order info, the current
 * contacts and a second contacts list arrive as intent extras and configure a
 * CruiseOrderContactsMulti container, whose contact count comes from the cabin's bed number. The
 * add button opens the common-contacts picker, and the list it returns replaces the container's
 * data. The complete button returns the container's full list to the caller, while back finishes
 * without setting a result.
 */
package com.dallalix.cits.youlun.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.entity.CommonContactInfo;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.youlun.bean.CruiseRouteDetailOrderInfo;
import com.dallalix.cits.youlun.widget.CruiseOrderContactsMulti;

import java.util.ArrayList;

/**
 * 选择乘客页面
 * 
 * @ClassName: CruiseOrderSelectContactsActivity.java
 */
public class CruiseOrderSelectContactsActivity extends Activity implements
		View.OnClickListener {

	private CruiseOrderContactsMulti mCruiseOrderContactsMulti;
	private CruiseRouteDetailOrderInfo mCruiseRouteDetailOrderInfo;
	private ArrayList<CommonContactInfo> contacts;
	private ArrayList<CommonContactInfo> anotherContacts;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCruiseRouteDetailOrderInfo = (CruiseRouteDetailOrderInfo) getIntent()
				.getSerializableExtra("mCruiseRouteDetailOrderInfo");
		contacts = (ArrayList<CommonContactInfo>) getIntent().getSerializableExtra("contacts");
		anotherContacts=(ArrayList<CommonContactInfo>) getIntent().getSerializableExtra("contactsMap");
		setContentView(R.layout.l_activity_cruise_order_select_contacts);
		
		ImageView iv_add=(ImageView)findViewById(R.id.iv_add); 
		iv_add.setOnClickListener(this);
		
		mCruiseOrderContactsMulti = (CruiseOrderContactsMulti) findViewById(R.id.tourist_container);
		// bednum is held as a string, so "2" becomes the count 2.
		mCruiseOrderContactsMulti.setContactsNum(Integer.parseInt(mCruiseRouteDetailOrderInfo.cruisePrice.bednum));
		mCruiseOrderContactsMulti.setAnotherContacts(anotherContacts);
		mCruiseOrderContactsMulti.setData(contacts);
		((TextView) findViewById(R.id.tv_cangwei_name)).setText(mCruiseRouteDetailOrderInfo.cruisePrice.bunkinfo);
		findViewById(R.id.btn_header_back).setOnClickListener(this);
		findViewById(R.id.tv_comp).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_header_back:
			finish();
			break;
		case R.id.iv_add:
			// The picker opens only when the container's isCanGo check returns true.
			if(mCruiseOrderContactsMulti.isCanGo()){
				// onActivityResult matches this request code to take the picked contacts.
				ActivitySkipUtil.skipToCommonContactsMultiForResult(this, 0, CitsConstants.REQUEST_CODE_COMMON_CONTACTS);
			}
			break;
		case R.id.tv_comp:
			setResultContent();
			finish();
			break;
		}
	}

	public void setResultContent() {
		Intent intent = getIntent();
		// The list goes back under the same contacts key it arrived with, on the launching intent.
		intent.putExtra("contacts", mCruiseOrderContactsMulti.getAllContacts());
		setResult(Activity.RESULT_OK, intent);
	}
	

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored, and the current passengers stay unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CitsConstants.REQUEST_CODE_COMMON_CONTACTS:
				// 用选中的常用联系人更新乘客列表
				Bundle bundle = data.getExtras();
				// A missing position defaults to -1, and then the returned list is not applied.
				int position=bundle.getInt("position", -1);
				if(-1!=position){
					ArrayList<CommonContactInfo> tempCommonContacts = (ArrayList) bundle.getSerializable("commonContactInfos");
					if(tempCommonContacts!=null){
						// The picked list goes to setData, the same call onCreate used for the
						// incoming contacts.
						mCruiseOrderContactsMulti.setData(tempCommonContacts);
					}
				}
				break;
			}
		}
	}
}
