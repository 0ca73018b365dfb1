/*
 * One price-tier row with minus and plus buttons. setData shows the tier's name and price and
 * parses a unit price; each tap changes a head count, recomputes count times unit price, writes
 * the count back into the MultiPrice and notifies the listener. setData must run before any tap,
 * since onClick writes to the stored MultiPrice, and the context must be an Activity because the
 * constructor casts it.
 */
package com.dallalix.cits.domestictourism.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.domestictourism.entity.MultiPrice;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;

public class SubMulitPriceView extends LinearLayout implements View.OnClickListener {
	private TextView txt_name;
	private TextView txt_price;
	private TextView tv_center;
	private ImageView left_btn;
	private ImageView right_btn;

	private MultiPrice multiPrice;

	private Activity mContext;

	public SubMulitPriceView(Context context) {
		super(context);
		mContext = (Activity) context;
		mContext.getLayoutInflater().inflate(R.layout.sub_multi_price, this);
		init();
	}

	private void init() {
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_price = (TextView) findViewById(R.id.txt_price);
		tv_center = (TextView) findViewById(R.id.tv_center);
		left_btn = (ImageView) findViewById(R.id.left_btn);
		right_btn = (ImageView) findViewById(R.id.right_btn);

		left_btn.setOnClickListener(this);
		right_btn.setOnClickListener(this);

	}

	/**
	 * The unit price keeps its earlier value (0 at first) when sales_price is empty or not a whole
	 * number. For example, "1299.00" throws and is only printed, so the total for any count stays
	 * 0.
	 */
	public void setData(MultiPrice multiPrice) {
		this.multiPrice = multiPrice;
		txt_name.setText(multiPrice.price_name);
		txt_price.setText("￥" + multiPrice.sales_price);
		if (!StringUtil.isNull(multiPrice.sales_price)) {
			try {
				singerPrice = Integer.parseInt(multiPrice.sales_price);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public MultiPrice getData() {
		return multiPrice;
	}

	private int count;
	private int allPrice;
	public interface OnChangeCountListener {
		public void onChangeCount();
	}

	public int getCount() {
		return count;
	}

	private int singerPrice;
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.left_btn:
			// At 0 the count is not lowered; a toast warns and the total is set to 0.
			if (count == 0) {
				LogUtil.showShortToast(mContext, "人数不能小于0");
				allPrice = 0;
			}else{
				tv_center.setText(String.valueOf(--count));
				allPrice = count*singerPrice;
			}
			break;
		case R.id.right_btn:
			// With a unit price of 1299 and count 2, one tap gives count 3 and a total of 3897.
			tv_center.setText(String.valueOf(++count));
			allPrice = count*singerPrice;
			break;
		}
		
		// Runs for both buttons, including a refused decrement, so the listener is called on every
		// tap.
		multiPrice.count =count;

		if (onChangeCountListener != null) {
			onChangeCountListener.onChangeCount();
		}
	}
	
	public int getPrice() {
		return allPrice;
	}

	public OnChangeCountListener onChangeCountListener;

	public void setOnChangeCountListener(
			OnChangeCountListener onChangeCountListener) {
		this.onChangeCountListener = onChangeCountListener;
	}

}
