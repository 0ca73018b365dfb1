/*
 * Shows a contact's certificates (officer card, Hong Kong/Macau/Taiwan pass, ID card, passport) as
 * editable rows, and lets the user add or delete rows, with at most four. setData builds one row
 * per non-empty field of the contact and then appends an end view that holds a hidden add form. A
 * single onClick routes every tap, either by the tag on the tapped view or by its id. The items
 * map, keyed by certificate type, is the shared state. Adding and deleting rows update both the
 * map and the contact. getCommonContactInfo rebuilds the four fields from the rows' text.
 */
package com.dallalix.cits.membercenter.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dallalix.cits.R;
import com.dallalix.cits.activity.ActivityAttributeChoose;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.entity.AttributeEntity;
import com.dallalix.cits.entity.CommonContactInfo;
import com.dallalix.cits.util.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AddCertificate extends LinearLayout implements View.OnClickListener {
	
	/**
	 * Only used to launch the type chooser, so setActivity must be called before select_card can
	 * be tapped.
	 */
	private Activity activity;
	private CommonContactInfo mCommonContactInfo;
	private TextView tv_select;
	private EditText et_num;
	private View ll_add;
	
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * The certificate type last passed to setAttrentity; the confirm button turns it into a new
	 * row.
	 */
	private AttributeEntity attrentity;
	/**
	 * Reused holder for each view inflated in setData; after setData it refers to the end view.
	 */
	private View view = null;
	
	/**
	 * Maps a certificate-type constant to its row view. Its size is the count that
	 * handleAddCentification compares with four, and its rows are what getCommonContactInfo reads
	 * back.
	 */
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, View> items = new HashMap<Integer, View>();
	
	public AddCertificate(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		initView();
	}

	private void initView() {
		
	}
	
	/**
	 * A null contact builds nothing, and every field set here stays null, including ll_add, et_num
	 * and tv_select that later handlers use. Rows are only ever appended, so each call adds
	 * another set of rows and another end view.
	 */
	public void setData(CommonContactInfo contactinfo){
		
		if(contactinfo !=null){
			
			this.mCommonContactInfo = contactinfo;
			
			if(!StringUtil.isNull(contactinfo.armyCard)){
				
				view = mInflater.inflate(R.layout.add_certification_item, null);
				
				View iv_delet = view.findViewById(R.id.iv_delet);
				((TextView)view.findViewById(R.id.tv_centification_name)).setText("军官证:");
				((EditText)view.findViewById(R.id.tv_centification_value)).setText(contactinfo.armyCard);
				
				// The certificate type is the delete button's tag; onClick uses a non-null tag to
				// find which row to remove and which contact field to clear.
				iv_delet.setTag(CitsConstants.CERTIFICATE_TYPE_OFFICER_CARD);
				iv_delet.setOnClickListener(this);
				
				addView(view);
				
				items.put(CitsConstants.CERTIFICATE_TYPE_OFFICER_CARD, view);
				
			}
			if(!StringUtil.isNull(contactinfo.HMTCard)){
				
				view = mInflater.inflate(R.layout.add_certification_item, null);
				View iv_delet = view.findViewById(R.id.iv_delet);
				((TextView)view.findViewById(R.id.tv_centification_name)).setText("港澳台通行证:");
				((EditText)view.findViewById(R.id.tv_centification_value)).setText(contactinfo.HMTCard);
				
				iv_delet.setTag(CitsConstants.CERTIFICATE_TYPE_HONGKONG_PASS_CARD);
				iv_delet.setOnClickListener(this);
				
				addView(view);
				
				items.put(CitsConstants.CERTIFICATE_TYPE_HONGKONG_PASS_CARD, view);
			}
			if(!StringUtil.isNull(contactinfo.iDCard)){
				
				view = mInflater.inflate(R.layout.add_certification_item, null);
				View iv_delet = view.findViewById(R.id.iv_delet);
				((TextView)view.findViewById(R.id.tv_centification_name)).setText("身份证:");
				((EditText)view.findViewById(R.id.tv_centification_value)).setText(contactinfo.iDCard);
				
				iv_delet.setTag(CitsConstants.CERTIFICATE_TYPE_IDENTIFIY_CARD);
				iv_delet.setOnClickListener(this);
				
				addView(view);
				
				items.put(CitsConstants.CERTIFICATE_TYPE_IDENTIFIY_CARD, view);
				
			}
			
			if(!StringUtil.isNull(contactinfo.pass_no)){
				
				view = mInflater.inflate(R.layout.add_certification_item, null);
				View iv_delet = view.findViewById(R.id.iv_delet);
				((TextView)view.findViewById(R.id.tv_centification_name)).setText("护照:");
				((EditText)view.findViewById(R.id.tv_centification_value)).setText(contactinfo.pass_no);
				
				iv_delet.setTag(CitsConstants.CERTIFICATE_TYPE_PASSPORT_CARD);
				iv_delet.setOnClickListener(this);
				
				addView(view);
				
				items.put(CitsConstants.CERTIFICATE_TYPE_PASSPORT_CARD, view);
				
			}
			
			// The end view is added last, and addViewItem depends on that by inserting new rows at
			// getChildCount()-1, just above it.
			view = mInflater.inflate(R.layout.add_certification_item_end, null);
			// onClick matches this tag value to call handleAddCentification.
			view.findViewById(R.id.ll_add).setTag(4369);
			view.findViewById(R.id.ll_add).setOnClickListener(this);
			tv_select = (TextView) view.findViewById(R.id.select_card);
			tv_select.setOnClickListener(this);
			
			et_num = (EditText) view.findViewById(R.id.et_num);
			
			view.findViewById(R.id.tv_left).setOnClickListener(this);
			view.findViewById(R.id.tv_right).setOnClickListener(this);
			
			ll_add = view.findViewById(R.id.add_centification);
			
			addView(view);
		}
		
	}

	@Override
	public void onClick(View v) {
		
		// Buttons in the end view other than ll_add get no tag in this class, so their taps reach
		// the id switch below.
		Integer key = (Integer) v.getTag();
		
		if(key == null){
			switch (v.getId()) {
			case R.id.select_card://选择证件
				
				// Passes request code 0 and position 0; activity is null unless setActivity was
				// called first.
				skipToCentificationForResult(activity,0,ActivityAttributeChoose.ATTR_TYPE_CERTIFICATE_TYPE,0,mCommonContactInfo);
				
				break;
			// Cancel: hides the add form and clears its type and number.
			case R.id.tv_left:
				
				ll_add.setVisibility(View.GONE);
				tv_select.setText("");
				et_num.setText("");
				
				break;
			// Confirm: both the chosen type label and the typed number must be non-empty before a
			// row is added.
			case R.id.tv_right:
				
				String card_name = tv_select.getText().toString();
				if(StringUtil.isNull(card_name)){
					Toast.makeText(mContext, "请选择证件类型",Toast.LENGTH_LONG).show();
					return;
				}
				
				String card_num = et_num.getText().toString();
				if(StringUtil.isNull(card_num)){
					Toast.makeText(mContext, "请输入证件信息",Toast.LENGTH_LONG).show();
					return;
				}
				
				// addViewItem dereferences attrentity, so a type must have been set through
				// setAttrentity.
				addViewItem(attrentity);
				
				break;
			default:
				break;
			}
			
		}else{
			
			switch (key) {
			case 4369:
				handleAddCentification();
				break;
			case CitsConstants.CERTIFICATE_TYPE_IDENTIFIY_CARD:
				// Deleting a row nulls its field and drops both the view and the map entry, which
				// frees a slot under the four-row limit.
				mCommonContactInfo.iDCard = null;
				
				removeView(items.get(CitsConstants.CERTIFICATE_TYPE_IDENTIFIY_CARD));
				items.remove(CitsConstants.CERTIFICATE_TYPE_IDENTIFIY_CARD);
				
				break;
			case CitsConstants.CERTIFICATE_TYPE_OFFICER_CARD:
				mCommonContactInfo.armyCard = null;
				removeView(items.get(CitsConstants.CERTIFICATE_TYPE_OFFICER_CARD));
				items.remove(CitsConstants.CERTIFICATE_TYPE_OFFICER_CARD);
				break;
			case CitsConstants.CERTIFICATE_TYPE_PASSPORT_CARD:
				mCommonContactInfo.pass_no = null;
				removeView(items.get(CitsConstants.CERTIFICATE_TYPE_PASSPORT_CARD));
				items.remove(CitsConstants.CERTIFICATE_TYPE_PASSPORT_CARD);
				break;
			case CitsConstants.CERTIFICATE_TYPE_HONGKONG_PASS_CARD:
				mCommonContactInfo.HMTCard = null;
				removeView(items.get(CitsConstants.CERTIFICATE_TYPE_HONGKONG_PASS_CARD));
				items.remove(CitsConstants.CERTIFICATE_TYPE_HONGKONG_PASS_CARD);
				break;

			default:
				break;
			}
			
		}
	}
	
	/**
	 * With four rows only a toast is shown. Otherwise the form is toggled: isShown is true only
	 * when the form and all its ancestors are visible, so a shown form is hidden and a hidden one
	 * is made visible.
	 */
	private void handleAddCentification() {
		
		if(items.size() >= 4){
			
			Toast.makeText(mContext, "只能添加四个证件",Toast.LENGTH_LONG).show();
			
		}else if(ll_add.isShown()){
			ll_add.setVisibility(View.GONE);
		}else{
			ll_add.setVisibility(View.VISIBLE);
		}
		
	}

	/**
	 * tv_select exists only after setData, so call this after it. A null entity is stored but
	 * leaves the label unchanged.
	 */
	public void setAttrentity(AttributeEntity attrentity) {
		this.attrentity = attrentity;
		if(attrentity != null){
			
			tv_select.setText(attrentity.attrname);
			
		}
	}
	
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * Builds a row from the chosen type and the number in et_num, inserts it above the end view,
	 * and writes the number into the matching contact field. It then hides and clears the add
	 * form.
	 */
	private void addViewItem(AttributeEntity entity) {
		
		View view = mInflater.inflate(R.layout.add_certification_item, null);
		View iv_delet = view.findViewById(R.id.iv_delet);
		((TextView)view.findViewById(R.id.tv_centification_name)).setText(entity.attrname+":");
		iv_delet.setTag(entity.attrid);
		iv_delet.setOnClickListener(this);
		((EditText)view.findViewById(R.id.tv_centification_value)).setText(et_num.getText().toString());
		// Example: two certificate rows plus the end view give a child count of 3, so the new row
		// goes in at index 2, directly above the end view.
		addView(view, getChildCount()-1);
		
		// A repeated attrid replaces the map entry for that type.
		items.put(entity.attrid, view);
		
		//处理mCommonContactInfo
		switch (entity.attrid) {
		case CitsConstants.CERTIFICATE_TYPE_IDENTIFIY_CARD:
			mCommonContactInfo.iDCard = et_num.getText().toString();
			break;
		case CitsConstants.CERTIFICATE_TYPE_OFFICER_CARD:
			mCommonContactInfo.armyCard = et_num.getText().toString();
			break;
		case CitsConstants.CERTIFICATE_TYPE_PASSPORT_CARD:
			mCommonContactInfo.pass_no = et_num.getText().toString();
			break;
		case CitsConstants.CERTIFICATE_TYPE_HONGKONG_PASS_CARD:
			mCommonContactInfo.HMTCard = et_num.getText().toString();
			break;

		default:
			break;
		}
		
		ll_add.setVisibility(View.GONE);
		tv_select.setText("");
		et_num.setText("");
		
	}

	/**
	 * All four fields are nulled first, so a type with no row comes back null. The rest are read
	 * from the rows' EditTexts, which picks up any edits typed into them. Example: ID and passport
	 * rows give iDCard and pass_no, while armyCard and HMTCard stay null.
	 */
	public CommonContactInfo getCommonContactInfo() {
		
		mCommonContactInfo.armyCard = null;
		mCommonContactInfo.iDCard = null;
		mCommonContactInfo.HMTCard = null;
		mCommonContactInfo.pass_no = null;
		
		Set<Map.Entry<Integer, View>> sets = items.entrySet();
		
		for(Map.Entry<Integer, View> entry: sets){
			View view = entry.getValue();
			switch (entry.getKey()) {
			case CitsConstants.CERTIFICATE_TYPE_IDENTIFIY_CARD:
				mCommonContactInfo.iDCard = ((EditText)view.findViewById(R.id.tv_centification_value)).getText().toString();
				break;
			case CitsConstants.CERTIFICATE_TYPE_OFFICER_CARD: 
				mCommonContactInfo.armyCard = ((EditText)view.findViewById(R.id.tv_centification_value)).getText().toString();
				break;
			case CitsConstants.CERTIFICATE_TYPE_PASSPORT_CARD:
				mCommonContactInfo.pass_no = ((EditText)view.findViewById(R.id.tv_centification_value)).getText().toString();
				break;
			case CitsConstants.CERTIFICATE_TYPE_HONGKONG_PASS_CARD:
				mCommonContactInfo.HMTCard = ((EditText)view.findViewById(R.id.tv_centification_value)).getText().toString();
				break;
			default:
				break;
			}
			
		}
		return mCommonContactInfo;
	}
	
	/**
	 * 选择证件类型
	 */
	private void skipToCentificationForResult(final Activity context,
			final int requestCode,final int attrtype, final int position, final CommonContactInfo mCommonContactInfo) {
		// The extras carry the attribute type, position and the contact. setAttrentity is how a
		// chosen type reaches this view.
		Intent intent_attr_choose = new Intent(context, ActivityAttributeChoose.class);
		intent_attr_choose.putExtra("attrtype", attrtype);
		intent_attr_choose.putExtra("position", position);
		intent_attr_choose.putExtra("CommonContactInfo", mCommonContactInfo);
		context.startActivityForResult(intent_attr_choose, requestCode);
	}

}
