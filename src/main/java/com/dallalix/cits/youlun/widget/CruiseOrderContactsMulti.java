/*
 * Form widget listing the travelers chosen for a cabin, up to a capacity num. setContactsNum must
 * come first: it sets num and builds one extra row per traveler beyond two under ll_container,
 * next to the two fixed rows. setAnotherContacts must be given a list before setData, which merges
 * new selections into commonContacts, skips duplicates, caps the list at num, and shows toasts.
 * setView redraws every row from commonContacts. Each delete icon is tagged with its list index,
 * so onClick removes that entry, redraws and tells the registered callback.
 */
package com.dallalix.cits.youlun.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dallalix.cits.R;
import com.dallalix.cits.entity.CommonContactInfo;

import java.util.ArrayList;

public class CruiseOrderContactsMulti extends LinearLayout implements View.OnClickListener {

	private Context context;
	/** 已选游客列表 */
	private ArrayList<CommonContactInfo> commonContacts = new ArrayList<CommonContactInfo>();
	/** 另外的游客 */
	private ArrayList<CommonContactInfo> anotherContacts;
	
	private TextView tv_name1;
	private TextView tv_certi1;
	private ImageView iv_delte1;
	
	private TextView tv_name2;
	private TextView tv_certi2;
	private ImageView iv_delte2;
	
	private TextView tv_title2;
	private LinearLayout ll_02;
	
	private LinearLayout ll_container;
	
	private LayoutInflater mInflater;
	
	public CruiseOrderContactsMulti(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		mInflater = LayoutInflater.from(context);
		mInflater.inflate(R.layout.l_widget_cruise_order_contacts, this, true);
		
		initView();
	}
	
	private void initView() {
		tv_name1 = (TextView) findViewById(R.id.tv_name1);
		tv_certi1 = (TextView) findViewById(R.id.tv_certi1);
		iv_delte1 = (ImageView) findViewById(R.id.iv_delet1);
		iv_delte1.setOnClickListener(this);
		
		iv_delte2 = (ImageView) findViewById(R.id.iv_delet2);
		tv_certi2 = (TextView) findViewById(R.id.tv_certi2);
		tv_name2 = (TextView) findViewById(R.id.tv_name2);
		ll_02 = (LinearLayout) findViewById(R.id.ll_02);
		tv_title2 = (TextView) findViewById(R.id.tv_title2);
		iv_delte2.setOnClickListener(this);
		
		ll_container = (LinearLayout) findViewById(R.id.ll_more_container);
	}
	
	/** 传进来的都是已选中的人 */
	public void setData(ArrayList<CommonContactInfo> selectedContacts) {
		if (selectedContacts != null) {
			// temp starts as the free slot count and grows by one for each duplicate. Example: num
			// 3, one already chosen, so temp is 2. With three new picks, i=0 and i=1 fill the
			// list, and the toast fires only at i=2, the first pick that finds no room.
			int temp = num - commonContacts.size();
			for (int i = 0; i < selectedContacts.size(); i++) {
				CommonContactInfo commonContactInfo = selectedContacts.get(i);
				// Membership uses CommonContactInfo's equals. anotherContacts is read without a
				// null check, so it must already be set here.
				if (!commonContacts.contains(commonContactInfo) &&
						!anotherContacts.contains(commonContactInfo) &&
						commonContacts.size() < num) {
					commonContacts.add(commonContactInfo);
				}else if(commonContacts.contains(commonContactInfo) || anotherContacts.contains(commonContactInfo)){
					temp++;
					Toast.makeText(this.context, "同一个游客不能重复参团", Toast.LENGTH_LONG).show();
				}
				
				if (commonContacts.size() == num && i >= temp) {
					Toast.makeText(this.context, "选择游客不能超过舱位人数", Toast.LENGTH_LONG).show();
				}
				
			}
			
				
			setView();
		}
	}
	
	public void setAnotherContacts(ArrayList<CommonContactInfo> contacts){
		anotherContacts = contacts;
	}
	
	public void setView() {
		
		// The list can exceed num if setContactsNum lowers the capacity later, because that method
		// does not clear commonContacts.
		if (commonContacts.size() > num) {
			Toast.makeText(this.context, "参团人数超过预订人数", Toast.LENGTH_LONG).show();
		}
		
		
		// 恢复所有控件状态
		iv_delte1.setTag(0);
		// Every row is blanked first, so rows left over after a removal do not keep showing the
		// earlier traveler.
		iv_delte1.setVisibility(View.INVISIBLE);
		tv_name1.setText("");
		tv_certi1.setText("");
		
		iv_delte2.setTag(1);
		iv_delte2.setVisibility(View.INVISIBLE);
		tv_name2.setText("");
		tv_certi2.setText("");
		
		for (int i = 0; i < ll_container.getChildCount(); i++) {
			View view = ll_container.getChildAt(i);
			((TextView)view.findViewById(R.id.tv_name)).setText("");
			((TextView)view.findViewById(R.id.tv_certi)).setText("");
			
			ImageView iv_delte = (ImageView) view.findViewById(R.id.iv_delet);
			iv_delte.setVisibility(View.INVISIBLE);
		}
		
		//为选人数量
		int length = num;
		//已选择人数小于预定人数，
		if(commonContacts.size() < num){
			// length is min(num, size), so rows beyond the capacity are never drawn even when the
			// list is longer.
			length = commonContacts.size();
		}
		for (int i = 0; i < length; i++) {
			CommonContactInfo commonContactInfo = commonContacts.get(i);
			if (i == 0) {
				iv_delte1.setTag(0);
				iv_delte1.setVisibility(View.VISIBLE);
				tv_name1.setText(commonContactInfo.traveler_name);
				tv_certi1.setText("身份证：" + commonContactInfo.iDCard);
			} else if (i == 1){
				iv_delte2.setTag(1);
				iv_delte2.setVisibility(View.VISIBLE);
				tv_name2.setText(commonContactInfo.traveler_name);
				tv_certi2.setText("身份证：" + commonContactInfo.iDCard);
			} else {
				// Travelers from the third onward go into container child i-2, which exists only
				// because setContactsNum built num-2 children and i stays below num.
				View view = ll_container.getChildAt(i - 2);
				((TextView)view.findViewById(R.id.tv_name)).setText(commonContactInfo.traveler_name);
				((TextView)view.findViewById(R.id.tv_certi)).setText("身份证：" + commonContactInfo.iDCard);
				
				
				ImageView iv_delet = (ImageView) view.findViewById(R.id.iv_delet);
				// The tag is the index in commonContacts that onClick removes, so it must be reset
				// on every redraw as indexes shift.
				iv_delet.setTag(i);
				iv_delet.setVisibility(View.VISIBLE);
				iv_delet.setOnClickListener(this);
			}
		}
	}
	
	/**
	 * Capacity in travelers; it stays 0 until setContactsNum is called, and with 0 setData adds
	 * nobody.
	 */
	private int num;
	public void setContactsNum(int num) {
		// Old extra rows are dropped before rebuilding, so repeated calls do not stack rows. With
		// num 1, the second fixed row and its title are hidden.
		ll_container.removeAllViews();
		this.num = num;
		tv_title2.setVisibility(View.VISIBLE);
		ll_02.setVisibility(View.VISIBLE);
		if(num == 1){
			tv_name1.setText("");
			tv_certi1.setText("");
			iv_delte1.setVisibility(View.INVISIBLE);
			tv_title2.setVisibility(View.GONE);
			ll_02.setVisibility(View.GONE);
			
		}else if(num == 2){
			tv_name1.setText("");
			tv_certi1.setText("");
			iv_delte1.setVisibility(View.INVISIBLE);
			
			tv_name2.setText("");
			tv_certi2.setText("");
			iv_delte2.setVisibility(View.INVISIBLE);
			
		}else if(num > 2){
			tv_name1.setText("");
			tv_certi1.setText("");
			iv_delte1.setVisibility(View.INVISIBLE);
			
			tv_name2.setText("");
			tv_certi2.setText("");
			iv_delte2.setVisibility(View.INVISIBLE);
			
			
			for (int i = 0; i < num - 2; i++) {
				View view = mInflater.inflate(R.layout.l_widget_cruise_order_contacts_sub, null);
				((TextView) view.findViewById(R.id.tv_title)).setText("第" + (i + 3) + "人");
				ll_container.addView(view);
			}
		}
	}
	
	public int getCount() {
		return commonContacts.size();
	}
	
	public ArrayList<CommonContactInfo> getAllContacts() {
		return commonContacts;
	}
	
	@Override
	public void onClick(View v) {
		// The fixed icons have no tag until setView runs, so a click on them before then does
		// nothing.
		Integer i = (Integer) v.getTag();
		if (i != null) {
			// Unboxing to int selects remove(int index); passing the Integer would call
			// remove(Object) and remove nothing.
			commonContacts.remove((int)i);
			setView();
			
			// 回调接口
			if (callBack != null) {
				// The callback gets the removed position and the count left after removal.
				callBack.touristRemoved((int)i,commonContacts.size());
			}
		}
	}
	
	/**
	 * Returns true only while there is room for one more traveler. Example: num 2 with 2 chosen
	 * gives false and a toast.
	 */
	public boolean isCanGo() {
		boolean flag = true;
		
		if (commonContacts.size() < num) {
		} else {
			Toast.makeText(this.context, "最多只能选择" + num + "人", Toast.LENGTH_LONG).show();
			flag = false;
		}
		
		return flag;
	}
	
	private RemoveTouristCallBack callBack;
	public void registRemoveTouristCallBack(RemoveTouristCallBack callBack) {
		this.callBack = callBack;
	}
	/** 供外部界面实现的接口 */
	public interface RemoveTouristCallBack {
		public void touristRemoved(int position, int remainNum);
	}
}
