/*
 * A seven-column GridView with one-pixel gaps over a grey background and a transparent selector.
 * onMeasure asks for an AT_MOST height far beyond any screen, so every row of the month is laid
 * out.
 */
package com.dallalix.cits.widget.canlendar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.GridView;

/**
 * 月历的格子：7列(周一到周日)，高度随内容展开，可放在ScrollView中
 */
public class CalendarGridView extends GridView {

	public CalendarGridView(Context context) {
		super(context);
		setNumColumns(7);
		setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		setGravity(Gravity.CENTER);
		// The one-pixel spacing lets the grey background show between the white cells, and this
		// draws the grid lines.
		setVerticalSpacing(1);
		setHorizontalSpacing(1);
		setBackgroundColor(Color.parseColor("#E0E0E0"));
		setSelector(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
		setLayoutParams(new android.widget.LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 以最大高度测量，使整月都显示出来
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
