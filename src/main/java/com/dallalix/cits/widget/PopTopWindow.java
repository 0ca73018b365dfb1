/*
 * Shows a wrap-content popup with three buttons. Each button passes a fixed number to the callback
 * given to the constructor: btn_time sends 1, btn_monery sends 2 and btn_days sends 3. The window
 * does not dismiss itself after a click.
 */
package com.dallalix.cits.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.dallalix.cits.R;
import com.dallalix.cits.hotel.callback.TourismScreenChangeCallBack;

/**
 * 按时间、价格、天数筛选的弹窗
 */

public class PopTopWindow extends PopupWindow implements View.OnClickListener {

	private Activity mContext;
	private View view;
	private Button  btn_time,
			btn_monery,btn_days;
	/**
	 * onClick calls this without a null check, so the constructor must receive a non-null
	 * callback.
	 */
	private TourismScreenChangeCallBack mCallBack;

	public PopTopWindow(Activity context,TourismScreenChangeCallBack callBack) {
		super(context);
		this.mContext = context;
		this.mCallBack=callBack;
		view = LayoutInflater.from(mContext).inflate(R.layout.cits_pop_screen,
				null);
		btn_time = (Button) view.findViewById(R.id.btn_time);
		btn_time.setOnClickListener(this);

		btn_monery = (Button) view.findViewById(R.id.btn_monery);
		btn_monery.setOnClickListener(this);

		btn_days = (Button) view.findViewById(R.id.btn_days);
		btn_days.setOnClickListener(this);

		setContentView(view);

		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// A transparent background leaves only the buttons visible.
		setBackgroundDrawable(mContext.getResources().getDrawable(
				R.color.transparent));

		setFocusable(true);

	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		// Clicks from any other view fall to default and are ignored.
		switch (vId) {
		case R.id.btn_time:
			mCallBack.onCurrentStates(1);
			break;

		case R.id.btn_monery:
			mCallBack.onCurrentStates(2);
			break;

		case R.id.btn_days:
			mCallBack.onCurrentStates(3);
			break;

		default:
			break;
		}

	}

}
