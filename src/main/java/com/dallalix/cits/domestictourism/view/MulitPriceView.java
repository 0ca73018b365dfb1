/*
 * A horizontal row of tappable price-type cells built from a list of PriceType values. setData
 * adds one centred, outlined TextView per type and tags it with its PriceType. onClick reads that
 * tag back and forwards it to the registered listener. Cell sizes come from init, which splits the
 * screen width into four equal columns.
 */
package com.dallalix.cits.domestictourism.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.domestictourism.entity.PriceType;
import com.dallalix.cits.util.DensityUtil;

import java.util.List;

public class MulitPriceView extends LinearLayout implements View.OnClickListener {

	public interface OnClickPriceTypeListener {
		void onClickPriceType(PriceType type);
	}

	private LayoutParams containerParams;
	private LayoutParams tvParams;

	private Activity mContext;

	private int dis;

	public OnClickPriceTypeListener onClickPriceTypeListener;

	public MulitPriceView(Context context) {
		super(context);
		// The context must be an Activity, or this cast throws ClassCastException.
		mContext = (Activity) context;
		init();
	}

	private void init() {
		setOrientation(HORIZONTAL);
		dis = DensityUtil.dip2px(mContext, 10.0F);
		// Four cells and five gaps of dis share the width. With dis of 30 px and a width of 1080
		// px, each cell is (1080 - 150) / 4 = 232 px.
		int width = (DensityUtil.getWidth(mContext) - 5 * dis) / 4;

		containerParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// All cells share this one params object: four times dis tall, with dis of right margin.
		tvParams = new LayoutParams(width, dis * 4);
		tvParams.setMargins(0, 0, dis, 0);
		containerParams.setMargins(0, dis, 0, 0);
		setLayoutParams(containerParams);
		setWeightSum(4);
	}

	/**
	 * Appends cells after any existing children, so calling it again adds a second set rather than
	 * replacing the first.
	 */
	public void setData(List<PriceType> types) {
		for (PriceType type : types) {
			TextView tv = new TextView(mContext);
			tv.setLayoutParams(tvParams);
			tv.setPadding(0, dis, 0, dis);
			tv.setText(type.price_type_name);
			tv.setTag(type);
			tv.setBackgroundResource(R.drawable.cruise_bg_rect_stroke);
			tv.setGravity(Gravity.CENTER);
			tv.setOnClickListener(this);
			addView(tv);
		}
	}

	@Override
	public void onClick(View v) {
		PriceType type = (PriceType) v.getTag();
		// Taps with no listener set are ignored.
		if (onClickPriceTypeListener != null) {
			onClickPriceTypeListener.onClickPriceType(type);
		}
	}

	public void setOnClickPriceTypeListener(
			OnClickPriceTypeListener onClickPriceTypeListener) {
		this.onClickPriceTypeListener = onClickPriceTypeListener;
	}
}
