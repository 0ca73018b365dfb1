/*
 * Lets the user pick check-in and check-out dates on two DatePickers built in code and returns
 * both as string extras. onCreate sets the check-in picker from selected_date, or from today when
 * it is empty, and sets the check-out picker dayNum days later. onClick rebuilds both dates with
 * the time cleared, rejects a check-out that is not after the check-in, and returns year, month
 * counted from 1 and day for each date. It also sends back the position extra unchanged.
 */
package com.dallalix.cits.hotel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;

import java.util.Calendar;

/**
 * 酒店入住/离店日期选择：extra "selected_date"(入住日期yyyy-MM-dd，可为空则为今天)、
 * "dayNum"(入住天数，离店日期默认为入住日期加dayNum天)、"position"(原样带回)；
 * 确定后带YEAR/MONTH/DAY(入住)、YEAR1/MONTH1/DAY1(离店，月份从1起，均为字符串)返回
 */
public class ActivityHotelCalendar extends Activity implements View.OnClickListener {
	private int position;
	private DatePicker dp_stay_in;
	private DatePicker dp_stay_out;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("选择入住离店日期");
		// The default is -1 when the caller sends no position; the value is returned unchanged.
		position = getIntent().getIntExtra("position", -1);
		String selected_date = getIntent().getStringExtra("selected_date");
		// A missing dayNum means one night.
		int dayNum = getIntent().getIntExtra("dayNum", 1);

		Calendar calIn = Calendar.getInstance();
		if (!StringUtil.isNull(selected_date)) {
			// Reads fixed character positions 0-4, 5-7 and 8-10 as year, month and day, and makes
			// the month zero-based for Calendar; a shorter or non-numeric string throws here.
			calIn.set(Integer.parseInt(selected_date.substring(0, 4)),
					Integer.parseInt(selected_date.substring(5, 7)) - 1,
					Integer.parseInt(selected_date.substring(8, 10)));
		}
		// The clone keeps calIn intact; adding days to calIn itself would move the check-in date
		// too.
		Calendar calOut = (Calendar) calIn.clone();
		// Calendar carries over month and year ends: day 30 of a 30-day month plus 1 becomes day 1
		// of the next month.
		calOut.add(Calendar.DAY_OF_MONTH, dayNum);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView txt_stay_in = new TextView(this);
		txt_stay_in.setText("入住日期");
		layout.addView(txt_stay_in);
		dp_stay_in = new DatePicker(this);
		dp_stay_in.init(calIn.get(Calendar.YEAR), calIn.get(Calendar.MONTH),
				calIn.get(Calendar.DAY_OF_MONTH), null);
		layout.addView(dp_stay_in);
		TextView txt_stay_out = new TextView(this);
		txt_stay_out.setText("离店日期");
		layout.addView(txt_stay_out);
		dp_stay_out = new DatePicker(this);
		dp_stay_out.init(calOut.get(Calendar.YEAR), calOut.get(Calendar.MONTH),
				calOut.get(Calendar.DAY_OF_MONTH), null);
		layout.addView(dp_stay_out);
		Button btn_ok = new Button(this);
		btn_ok.setText("确定");
		btn_ok.setOnClickListener(this);
		layout.addView(btn_ok);
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(layout);
		setContentView(scrollView);
	}

	@Override
	public void onClick(View v) {
		Calendar calIn = Calendar.getInstance();
		// clear zeroes the time fields so the comparison below looks at dates only; otherwise the
		// two instances could differ by the milliseconds between the getInstance calls.
		calIn.clear();
		calIn.set(dp_stay_in.getYear(), dp_stay_in.getMonth(), dp_stay_in.getDayOfMonth());
		Calendar calOut = Calendar.getInstance();
		calOut.clear();
		calOut.set(dp_stay_out.getYear(), dp_stay_out.getMonth(), dp_stay_out.getDayOfMonth());
		// 离店须晚于入住
		if (!calOut.after(calIn)) {
			LogUtil.showShortToast(this, "离店日期须晚于入住日期");
			return;
		}
		Intent intent = new Intent();
		// 月份从1起，与WidgetGarfieldCalendar返回格式一致
		intent.putExtra("YEAR", dp_stay_in.getYear() + "");
		// DatePicker months start at 0, so a month value of 2 is sent as "3".
		intent.putExtra("MONTH", (dp_stay_in.getMonth() + 1) + "");
		intent.putExtra("DAY", dp_stay_in.getDayOfMonth() + "");
		intent.putExtra("YEAR1", dp_stay_out.getYear() + "");
		intent.putExtra("MONTH1", (dp_stay_out.getMonth() + 1) + "");
		intent.putExtra("DAY1", dp_stay_out.getDayOfMonth() + "");
		intent.putExtra("position", position);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
