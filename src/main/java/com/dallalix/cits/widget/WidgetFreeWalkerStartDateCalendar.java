/*
 * Builds six month calendars, starting with the current month, and shows one at a time, with left
 * and right buttons to move between them. Call setInstance with one owner view before setData,
 * because addCalendar writes the expand flag to the free-walker owner if it is set and otherwise
 * to the cruise owner. setData collects the start dates and chooses the selected date, then
 * addCalendar fills each month page. Pages whose month number matches a start date are tagged "1"
 * and attached to main_layout; the others are tagged "0" and never attached. showMore, showNext
 * and showLast change visibility only among the "1" pages and record the visible index in
 * currentShow.
 */
package com.dallalix.cits.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dallalix.cits.R;
import com.dallalix.cits.freewalker.entity.FreeWalkerDetailInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerDetailStartDateInfo;
import com.dallalix.cits.freewalker.view.FreeWalkerStartDate;
import com.dallalix.cits.util.MyUtil;
import com.dallalix.cits.widget.canlendar.WidgetGarfieldFreeWalkerDetailStartDateCalendar;
import com.dallalix.cits.youlun.widget.CruiseRouteStartDate;

import java.util.ArrayList;
import java.util.Calendar;

public class WidgetFreeWalkerStartDateCalendar extends LinearLayout implements View.OnClickListener{
	private Activity mContext;
	private LayoutInflater mInflater;

	private LinearLayout main_layout;

	private ArrayList<String> mDateList = new ArrayList<String>();// 有发团的日期
	private int mMonthViewCurrentYear = 0;
	private int mMonthViewCurrentMonth = 0;
	private String current_selected_date;
	private FreeWalkerStartDate freeWalkerStartDate;
	private CruiseRouteStartDate cruiseRouteStartDate;
	private Calendar calStartDate = Calendar.getInstance();
	/**
	 * Holds the six month pages, with index 0 as the current month. It stays null until
	 * addCalendar runs, so showMore does nothing before then, while showNext and showLast read it
	 * without a null check.
	 */
	View[] view;
	
	/**
	 * Month count that MyUtil.getMonth derives from mDateList; when it is above 1, the owner's
	 * is_expand_clickable_calendar is set to true.
	 */
	private int MonthNum =0;
	/**
	 * Index in view of the page now visible; it starts at 0 and is moved by showMore(false),
	 * showNext and showLast.
	 */
	private int currentShow = 0;
	public WidgetFreeWalkerStartDateCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The cast means this widget must be inflated with an Activity context.
		mContext = (Activity) context;
		mInflater = mContext.getLayoutInflater();
		mInflater.inflate(R.layout.cits_route_groupinfor_calendar_main, this,
				true);
		
		main_layout = (LinearLayout) findViewById(R.id.main_layout);
	}
	public void setInstance(FreeWalkerStartDate freeWalkerStartDate) {
		this.freeWalkerStartDate = freeWalkerStartDate;
	}
	public void setInstance(CruiseRouteStartDate cruiseRouteStartDate) {
		this.cruiseRouteStartDate = cruiseRouteStartDate;
	}
	/**
	 * Expanding makes all six pages visible, but "0" pages are not in main_layout, so this changes
	 * nothing on screen for them. Collapsing hides every page and then shows the first "1" page
	 * and moves currentShow to it; if no page is tagged "1", nothing stays visible and currentShow
	 * keeps its old value.
	 */
	public void showMore(boolean isExpand) {
		if(view!=null){
			if(isExpand){
				for(int i=0;i<view.length;i++){
					view[i].setVisibility(View.VISIBLE);
				}
			}else{
				boolean alreadyHaveOne = false;
				for(int i=0;i<view.length;i++){
					view[i].setVisibility(View.GONE);
					String num = (String) view[i].getTag();
					if ("1".equals(num)&&!alreadyHaveOne) {
						alreadyHaveOne = true;
						view[i].setVisibility(View.VISIBLE);
						currentShow = i;
					}
				}
			}
		}
	}
	/**
	 * A null or empty list does nothing. Dates are appended to mDateList without clearing it
	 * first.
	 */
	public void setData(FreeWalkerDetailInfo freeWalkerDetailInfo,
			ArrayList<FreeWalkerDetailStartDateInfo> detailStartDateInfoArr) {
		
		if (detailStartDateInfoArr != null && !detailStartDateInfoArr.isEmpty()) {
			for (FreeWalkerDetailStartDateInfo freeWalkerDetailStartDateInfo : detailStartDateInfoArr) {
				mDateList.add(freeWalkerDetailStartDateInfo.getStart_date());
			}
			MonthNum = MyUtil.getMonth(mDateList);
			// 日历初始化
			mMonthViewCurrentYear = calStartDate.get(Calendar.YEAR);
			mMonthViewCurrentMonth = calStartDate.get(Calendar.MONTH);// 月 从0-11对应1-12
			
			// The selection comes from the detail info's start date when that info is given;
			// otherwise it is the first entry of the list.
			if (freeWalkerDetailInfo != null) {
				current_selected_date = freeWalkerDetailInfo.getStart_date();
			} else {
				current_selected_date = detailStartDateInfoArr.get(0)
						.getStart_date();
			}
			addCalendar(detailStartDateInfoArr,null);
		}
	}
	private void addCalendar(
			ArrayList<FreeWalkerDetailStartDateInfo> detailStartDateInfoArr,FreeWalkerDetailInfo freeWalkerDetailInfo) {
		
		if(MonthNum>1){
			if(freeWalkerStartDate!=null){
				freeWalkerStartDate.is_expand_clickable_calendar = true;
			}else{
				cruiseRouteStartDate.is_expand_clickable_calendar = true;
			}
		}else{
			if(freeWalkerStartDate!=null){
				freeWalkerStartDate.is_expand_clickable_calendar = false;
			}else{
				cruiseRouteStartDate.is_expand_clickable_calendar = false;
			}
		}
		// Six pages are built, covering the current month and the five months after it.
		view = new View[6];
		for(int i =0;i<view.length;i++){
			view[i] = View.inflate(mContext, R.layout.cits_freewalker_startdate_calendar_item, null);
			view[i].findViewById(R.id.left).setOnClickListener(this);
			view[i].findViewById(R.id.right).setOnClickListener(this);
			final TextView calendar_title0 = (TextView) view[i].findViewById(R.id.calendar_title0);
			final WidgetGarfieldFreeWalkerDetailStartDateCalendar widget_calendar0 = (WidgetGarfieldFreeWalkerDetailStartDateCalendar) view[i].findViewById(R.id.widget_calendar0);
			
			// For later pages, the widget's addMonth(i) shifts its grid i months ahead. The match
			// check stops at the first date whose month number equals the page's month, comparing
			// month numbers only. Integer.parseInt requires MyUtil.getMonth to return a numeric
			// string.
			if (i!=0) {
				int current_month = mMonthViewCurrentMonth + 1;//月份从1-12
				boolean have_data = false;
				for(int k=0;k<mDateList.size();k++){
					int startDateMonth = Integer.parseInt(MyUtil.getMonth(mDateList.get(k)));
					if(current_month==startDateMonth&&!have_data){
						have_data = true;
						break;
						
					}
				}
				setCalendarTitle(calendar_title0, mMonthViewCurrentYear,
						mMonthViewCurrentMonth);
				widget_calendar0.addMonth(i);
				widget_calendar0.updateStartDate();
				widget_calendar0.setData(mDateList, detailStartDateInfoArr);
				widget_calendar0.CreateGirdView();
				widget_calendar0.setSelectedDate(current_selected_date);
				// The title is set before the shared year and month advance, so page i shows the
				// start month plus i. For example, starting from month index 10, the titles run
				// 11, 12, and then 01 of the next year.
				addMonth();
				if(have_data){
					view[i].setTag("1");
					main_layout.addView(view[i]);
				}else{
					view[i].setTag("0");
				}
			}else{
				int current_month = mMonthViewCurrentMonth + 1;//月份从1-12
				boolean have_data = false;
				// The first page is compared only with the first date in mDateList; setData
				// guarantees that list is not empty.
				int startDateMonth = Integer.parseInt(MyUtil.getMonth(mDateList.get(0)));
				if(current_month==startDateMonth){
					have_data = true;
				}
				setCalendarTitle(calendar_title0, mMonthViewCurrentYear,
						mMonthViewCurrentMonth);
				widget_calendar0.setData(mDateList, detailStartDateInfoArr);
				widget_calendar0.CreateGirdView();
				widget_calendar0.setSelectedDate(current_selected_date);
				addMonth();
				if(have_data){
					view[i].setTag("1");
					main_layout.addView(view[i]);
				}else{
					view[i].setTag("0");
				}
			}
		}
		// Begins collapsed, so only the first month that has dates is shown.
		showMore(false);
	}
	private void setCalendarTitle(TextView calendar_title0,
			int mMonthViewCurrentYear, int mMonthViewCurrentMonth) {
		String str_month = null;
		// The month index is 0-based and zero-padded to two digits: index 8 becomes "09" and index
		// 9 becomes "10".
		if (mMonthViewCurrentMonth < 9) {
			str_month = "0" + (mMonthViewCurrentMonth + 1);
		} else {
			str_month = (mMonthViewCurrentMonth + 1) + "";
		}
		calendar_title0.setText(mMonthViewCurrentYear + "年" + str_month + "月");
	}
	private void addMonth(){
		mMonthViewCurrentMonth++;
		
		// Index 12 wraps to 0 and the year goes up by one.
		if(mMonthViewCurrentMonth==12){
			mMonthViewCurrentMonth=0;//月 从0-11对应1-12
			mMonthViewCurrentYear++;
		}
	}
	/**
	 * Searches forward from currentShow for the next page tagged "1", then swaps visibility and
	 * updates currentShow; if there is none, a toast is shown instead.
	 */
	public void showNext(){
		for(int i=currentShow+1;i<view.length;i++){
			View sview = view[i];
			String tag = (String) sview.getTag();
			if("1".equals(tag)){
				view[currentShow].setVisibility(View.GONE);
				view[i].setVisibility(View.VISIBLE);
				currentShow = i;
				
				return;
			}
		}
		Toast.makeText(mContext, R.string.no_more_date_select, Toast.LENGTH_LONG).show();
	}
	/**
	 * Works the same way as showNext, but searches backward down to index 0.
	 */
	public void showLast(){
		for(int i=currentShow-1;i>=0;i--){
			View sview = view[i];
			String tag = (String) sview.getTag();
			if("1".equals(tag)){
				view[currentShow].setVisibility(View.GONE);
				view[i].setVisibility(View.VISIBLE);
				currentShow = i;
				return;
			}
		}
		Toast.makeText(mContext, R.string.no_more_date_select, Toast.LENGTH_LONG).show();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			showLast();
			break;
		case R.id.right:
			showNext();
			break;

		default:
			break;
		}
		
	}
}
