/*
 * Shows pop-up pickers at the bottom of the window that let the user choose an order quantity or a
 * date from a scrolling wheel. On the OK button the choice goes into a TextView and, in all but
 * one variant, into an order detail entity. Each public getPopupWindow overload works as a toggle:
 * if the shared popup is showing it is dismissed; otherwise the matching initPopuptWindow overload
 * inflates a fresh layout and builds a new PopupWindow, which the overload then shows. The popup,
 * wheel, OK button and custom adapter sit in static fields, so they always refer to the most
 * recently built picker. Numeric pickers use either a min-to-max NumericWheelAdapter or
 * SpeedNewAdapter counting from 1, while date pickers feed a string list to a WheelViewLongStr.
 */
package com.dallalix.cits.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.freewalker.adapter.StringsWheelAdapter;
import com.dallalix.cits.freewalker.entity.FreeWalkerOrderRequestDetailAttachInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerOrderRequestDetailHotelAttachInfo;
import com.dallalix.cits.hotel.callback.HotelPriceChangeCallBack;
import com.dallalix.cits.widget.pickerview.WheelViewLongStr;
import com.dallalix.cits.widget.wheel.WheelView;
import com.dallalix.cits.widget.wheel.adapter.NumericWheelAdapter;

import java.util.ArrayList;

public class WheeNewlUtil {
	/**
	 * Null until the first init call, then always the latest popup; every getPopupWindow overload
	 * checks it to decide between closing and rebuilding.
	 */
	static private PopupWindow popupWindow;
	static int num=1;
	static private Button btn_ok;

	/**
	 * Set only by the 1-to-max overloads, each of which replaces it with a new step-1 adapter.
	 */
	private static SpeedNewAdapter speedAdapter;
	
	

	/**
	 * A second call while the popup is showing only closes it; otherwise a new picker spanning
	 * minValue to maxValue is built and shown at the bottom of the window that v belongs to.
	 */
	public static void getPopupWindow(Context context, View v,int minValue,int maxValue,final TextView view,final HotelPriceChangeCallBack numChangeCallBack){
		if (popupWindow != null) {
			if(popupWindow.isShowing()){
				popupWindow.dismiss();
			}else{
				initPopuptWindow(context,minValue,maxValue,view,numChangeCallBack);
				popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			}
		} else {
			initPopuptWindow(context,minValue,maxValue,view,numChangeCallBack);
			popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		}
	}
	
	
	/**
	 * Wheel of the latest numeric picker; the OK listeners read this static field at click time,
	 * so they see whichever wheel the most recent init call assigned.
	 */
	static private WheelView speed;
	
	
	/**
	 * The context must be an Activity, since it is cast to reach its inflater. minValue
	 * and maxValue are handed to the wheel adapter as its lower and upper bounds.
	 */
	public static void initPopuptWindow(Context context,int minValue,int maxValue,final TextView view,final HotelPriceChangeCallBack numChangeCallBack) {
		LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
		// Inflated with a null root, so the layout root's own size params are not applied and the
		// popup's size comes from the PopupWindow constructor below.
		View popupWindow_view = layoutInflater.inflate(R.layout.speed1_layout, 
				null, false);
		speed = (WheelView) popupWindow_view.findViewById(R.id.speed);
		btn_ok = (Button) popupWindow_view.findViewById(R.id.btn_ok);
		
		final NumericWheelAdapter speedAdapter1 = new NumericWheelAdapter(context, minValue, maxValue);
		speed.setViewAdapter(speedAdapter1);
		
		// Full width, content height; the trailing true makes the popup focusable from
		// construction.
		popupWindow = new PopupWindow(popupWindow_view,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		btn_ok.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//speedAdapter1是speed中的adapter，需要经过getItemText转换成CharSequence才能显示
				view.setText(speedAdapter1.getItemText(speed.getCurrentItem()));
				// Called after the TextView already shows the new number and before the popup
				// closes.
				numChangeCallBack.onNumChanged();
				popupWindow.dismiss();
			};
		});
		
	}
	
	/**
	 * Same toggle as the first overload, but the confirmed number is also stored in the hotel
	 * attach entity.
	 */
	public static void getPopupWindow(Context context, View v,int minValue,int maxValue,final TextView view,final HotelPriceChangeCallBack numChangeCallBack,final FreeWalkerOrderRequestDetailHotelAttachInfo hotelAttachInfo){
		if (popupWindow != null) {
			if(popupWindow.isShowing()){
				popupWindow.dismiss();
			}else{
				initPopuptWindow(context,minValue,maxValue,view,numChangeCallBack,hotelAttachInfo);
				popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			}
		} else {
			initPopuptWindow(context,minValue,maxValue,view,numChangeCallBack,hotelAttachInfo);
			popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		}
	}
	public static void initPopuptWindow(Context context,int minValue,int maxValue,final TextView view,final HotelPriceChangeCallBack numChangeCallBack,final FreeWalkerOrderRequestDetailHotelAttachInfo hotelAttachInfo) {
		LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
		View popupWindow_view = layoutInflater.inflate(R.layout.speed1_layout, 
				null, false);
		speed = (WheelView) popupWindow_view.findViewById(R.id.speed);
		btn_ok = (Button) popupWindow_view.findViewById(R.id.btn_ok);
		
		final NumericWheelAdapter speedAdapter1 = new NumericWheelAdapter(context, minValue, maxValue);
		speed.setViewAdapter(speedAdapter1);
		popupWindow = new PopupWindow(popupWindow_view,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		btn_ok.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				view.setText(speedAdapter1.getItemText(speed.getCurrentItem()));
				// Converts the adapter's CharSequence to a String, so the entity and the TextView
				// hold the same digits.
				hotelAttachInfo.setOrderNum(speedAdapter1.getItemText(speed.getCurrentItem()).toString());
				numChangeCallBack.onNumChanged();
				popupWindow.dismiss();
			};
		});
	}
	
	/**
	 * Variant for the non-hotel attach entity; otherwise identical to the hotel overload above.
	 */
	public static void getPopupWindow(Context context, View v,int minValue,int maxValue,final TextView view,final HotelPriceChangeCallBack numChangeCallBack,final FreeWalkerOrderRequestDetailAttachInfo detailAttachInfo){
		if (popupWindow != null) {
			if(popupWindow.isShowing()){
				popupWindow.dismiss();
			}else{
				initPopuptWindow(context,minValue,maxValue,view,numChangeCallBack,detailAttachInfo);
				popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			}
		} else {
			initPopuptWindow(context,minValue,maxValue,view,numChangeCallBack,detailAttachInfo);
			popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		}
	}
	public static void initPopuptWindow(Context context,int minValue,int maxValue,final TextView view,final HotelPriceChangeCallBack numChangeCallBack,final FreeWalkerOrderRequestDetailAttachInfo detailAttachInfo) {
		LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
		View popupWindow_view = layoutInflater.inflate(R.layout.speed1_layout, 
				null, false);
		speed = (WheelView) popupWindow_view.findViewById(R.id.speed);
		btn_ok = (Button) popupWindow_view.findViewById(R.id.btn_ok);
		
		final NumericWheelAdapter speedAdapter1 = new NumericWheelAdapter(context, minValue, maxValue);
		speed.setViewAdapter(speedAdapter1);
		
		popupWindow = new PopupWindow(popupWindow_view,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		btn_ok.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				view.setText(speedAdapter1.getItemText(speed.getCurrentItem()));
				detailAttachInfo.setOrderNum(speedAdapter1.getItemText(speed.getCurrentItem()).toString());
				numChangeCallBack.onNumChanged();
				popupWindow.dismiss();
			};
		});
	}
	
	/**
	 * Quantity picker that counts up from 1 to max instead of taking a lower bound, writing the
	 * choice into the hotel attach entity.
	 */
	public static void getPopupWindow(Context context,View v,int max,final TextView view,final HotelPriceChangeCallBack numChangeCallBack,FreeWalkerOrderRequestDetailHotelAttachInfo hotelAttachInfo){
		if (popupWindow != null) {
			if(popupWindow.isShowing()){
				popupWindow.dismiss();
			}else{
				initPopuptWindow(context, max, view,numChangeCallBack,hotelAttachInfo);
				popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			}
		} else {
			initPopuptWindow(context, max, view,numChangeCallBack,hotelAttachInfo);
			popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		}
	}
	
	
	public static void initPopuptWindow(Context context,int max,final TextView view,final HotelPriceChangeCallBack numChangeCallBack,final FreeWalkerOrderRequestDetailHotelAttachInfo hotelAttachInfo) {
		LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
		View popupWindow_view = layoutInflater.inflate(R.layout.speed1_layout, 
				null, false);
		speed = (WheelView) popupWindow_view.findViewById(R.id.speed);
		btn_ok = (Button) popupWindow_view.findViewById(R.id.btn_ok);
		
		// With step 1 the rows are 1 to max, e.g. max 4 shows 1, 2, 3, 4; the result replaces the
		// static adapter.
		speedAdapter = new SpeedNewAdapter(context, max, 1);
		speed.setViewAdapter(speedAdapter);
		
		popupWindow = new PopupWindow(popupWindow_view,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		btn_ok.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Derives the number from the wheel index, not from the adapter: index 0 becomes
				// 1, index 3 becomes 4. This equals SpeedNewAdapter's text only while the step is
				// 1, since getItemText multiplies by the step.
				int item = (speed.getCurrentItem() + 1);
				String itemText = String.valueOf(item);
				view.setText(itemText);
				hotelAttachInfo.setOrderNum(itemText);
				numChangeCallBack.onNumChanged();
				popupWindow.dismiss();
			};
		});
		
	}
	
	/**
	 * Same 1-to-max picker, writing into the non-hotel attach entity.
	 */
	public static void getPopupWindow(Context context,View v,int max,final TextView view,final HotelPriceChangeCallBack numChangeCallBack,final FreeWalkerOrderRequestDetailAttachInfo info){
		if (popupWindow != null) {
			if(popupWindow.isShowing()){
				popupWindow.dismiss();
			}else{
				initPopuptWindow(context, max, view,numChangeCallBack,info);
				popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			}
		} else {
			initPopuptWindow(context, max, view,numChangeCallBack,info);
			popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		}
	}
	
	
	public static void initPopuptWindow(Context context,int max,final TextView view,final HotelPriceChangeCallBack numChangeCallBack,final FreeWalkerOrderRequestDetailAttachInfo info) {
		LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
		View popupWindow_view = layoutInflater.inflate(R.layout.speed1_layout, 
				null, false);
		speed = (WheelView) popupWindow_view.findViewById(R.id.speed);
		btn_ok = (Button) popupWindow_view.findViewById(R.id.btn_ok);
		
		speedAdapter = new SpeedNewAdapter(context, max, 1);
		speed.setViewAdapter(speedAdapter);
		
		popupWindow = new PopupWindow(popupWindow_view,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		btn_ok.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Same index-plus-one mapping as the hotel variant; it holds because the adapter
				// step here is also 1.
				int item = (speed.getCurrentItem() + 1);
				String itemText = String.valueOf(item);
				view.setText(itemText);
				info.setOrderNum(itemText);
				numChangeCallBack.onNumChanged();
				popupWindow.dismiss();
			};
		});
		
	}
	
	
	/**
	 * Date picker toggle for the non-hotel entity; dateList supplies the wheel rows in order.
	 */
	public static void getPopupWindow(Context context,View v,final TextView view,ArrayList<String> dateList,final FreeWalkerOrderRequestDetailAttachInfo info){
		if (popupWindow != null) {
			if(popupWindow.isShowing()){
				popupWindow.dismiss();
			}else{
				initPopuptWindow(context, view, dateList,info);
				popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			}
		} else {
			initPopuptWindow(context, view, dateList,info);
			popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		}
	}
	
	/**
	 * Same date picker toggle for the hotel entity; Java picks the initPopuptWindow overload from
	 * the entity's static type.
	 */
	public static void getPopupWindow(Context context,View v,final TextView view,ArrayList<String> dateList,final FreeWalkerOrderRequestDetailHotelAttachInfo info){
		if (popupWindow != null) {
			if(popupWindow.isShowing()){
				popupWindow.dismiss();
			}else{
				initPopuptWindow(context, view, dateList,info);
				popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			}
		} else {
			initPopuptWindow(context, view, dateList,info);
			popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		}
	}
	
	/**
	 * WheelViewLongStr的实例化方法
	 */
	public static void initPopuptWindow(Context context,final TextView view,final ArrayList<String> dateList,final FreeWalkerOrderRequestDetailHotelAttachInfo info) {
		LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
		// Uses a second layout whose speed id holds a WheelViewLongStr rather than a WheelView.
		View popupWindow_view = layoutInflater.inflate(R.layout.speed2_layout, 
				null, false);
		final WheelViewLongStr datesWheelView = (WheelViewLongStr) popupWindow_view.findViewById(R.id.speed);
		
		btn_ok = (Button) popupWindow_view.findViewById(R.id.btn_ok);
		
		// The list must be non-empty when OK is pressed, since any index into an empty list makes
		// dateList.get throw IndexOutOfBoundsException.
		StringsWheelAdapter dateListAdapter = new StringsWheelAdapter(dateList);
		datesWheelView.setAdapter(dateListAdapter);
		
		popupWindow = new PopupWindow(popupWindow_view,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		btn_ok.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//因为WheelViewLongStr的adpter就是ArrayList，而该类里用就getItem的ArrayList的方法，所以这里直接可以用datesWheelView取dateList的值
				String date = dateList.get(datesWheelView.getCurrentItem());
				view.setText(date);
				info.setUse_date(date);//选择了日期会刷新界面实体类的日期
				// Date pickers take no change callback, so closing the popup is the last step.
				popupWindow.dismiss();
			};
		});
		
	}
	
	/**
	 * Same as the hotel date init above, differing only in the entity type that receives
	 * setUse_date.
	 */
	public static void initPopuptWindow(Context context,final TextView view,final ArrayList<String> dateList,final FreeWalkerOrderRequestDetailAttachInfo info) {
		LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
		View popupWindow_view = layoutInflater.inflate(R.layout.speed2_layout, 
				null, false);
		final WheelViewLongStr datesWheelView = (WheelViewLongStr) popupWindow_view.findViewById(R.id.speed);
		
		btn_ok = (Button) popupWindow_view.findViewById(R.id.btn_ok);
		
		StringsWheelAdapter dateListAdapter = new StringsWheelAdapter(dateList);
		datesWheelView.setAdapter(dateListAdapter);
		
		popupWindow = new PopupWindow(popupWindow_view,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		btn_ok.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String date = dateList.get(datesWheelView.getCurrentItem());
				view.setText(date);
				info.setUse_date(date);//选择了日期会刷新界面实体类的日期
				popupWindow.dismiss();
			};
		});
		
	}
	
	/**
	 * Numeric adapter whose base range is 1 to maxValue/step with integer division, scaled by step
	 * in getItemText; e.g. maxValue 9 and step 2 give the range 1 to 4, shown as 2, 4, 6, 8.
	 */
	private static class SpeedNewAdapter extends NumericWheelAdapter {
		/**
		 * Multiplier applied to each row's 1-based position; every caller in this class passes 1.
		 */
		private int step;

		public SpeedNewAdapter(Context context, int maxValue, int step) {
			super(context, 1, maxValue / step);
			this.step = step;
			// Uses the project's own row layout and its text view id to render each item.
			setItemResource(R.layout.wheel_text_item);
			setItemTextResource(R.id.text);
		}

		@Override
		public CharSequence getItemText(int index) {
			// Turns the 0-based wheel index into a 1-based position before the range check.
			int value = index + 1;
			// Positions outside 1 to getItemsCount() yield null instead of a label; inside the
			// range, index 2 with step 1 gives value 3 and the text "3".
			if (value >= 1 && value < getItemsCount() + 1) {
				value = value * step;
				return Integer.toString(value);
			}
			return null;
		}
	};
}
