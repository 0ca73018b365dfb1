/*
 * Lists bookable departure dates; each row shows the date, price and seats left, with editable
 * adult and child counts and a booking button. getView hands both the date item and the row's
 * holder to the button through tags, so onClick can read the counts the user typed. onClick checks
 * them against the item's minimum trip size and remaining seats, then opens order submission or
 * sends the user to login. Each bind writes the row's occupy mode into the shared
 * CitsConstants.OCCUPY_MODE, so it holds the last bound row's value.
 */
package com.dallalix.cits.freewalker.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.adapter.ArrayListAdapter;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.freewalker.activity.ActivityFreeWalkerChooseStartDate;
import com.dallalix.cits.freewalker.entity.FreeWalkerDetailInfo;
import com.dallalix.cits.freewalker.entity.FreeWalkerDetailStartDateInfo;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.MyUtil;
import com.dallalix.cits.util.StringUtil;

/**
 * 自由行详情中出发日期列表的adapter
 */

public class FreeWalkerDetailStartDateListAdapter extends ArrayListAdapter<FreeWalkerDetailStartDateInfo> implements View.OnClickListener {

	private LayoutInflater mInflater;
	private FreeWalkerDetailInfo mFreeWalkerDetailInfo;

	public FreeWalkerDetailStartDateListAdapter(Activity context) {
		super(context);
		mInflater = mContext.getLayoutInflater();
	}

	/**
	 * Call this before a booking click, because its value is what onClick passes to the order
	 * page, null if never set.
	 */
	public void setFreeWalkerDetailInfo(FreeWalkerDetailInfo mFreeWalkerDetail) {
		this.mFreeWalkerDetailInfo = mFreeWalkerDetail;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FreeWalkerDetailStartDateInfo info = getItem(position);

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.cits_freewalker_detail_startdate_listitem, null);
			holder.txt_start_date = (TextView) convertView.findViewById(R.id.txt_start_date);
			holder.txt_price = (TextView) convertView.findViewById(R.id.txt_price);
			holder.txt_seats_left = (TextView) convertView.findViewById(R.id.txt_seats_left);
			holder.edittext_adult_num = (EditText) convertView.findViewById(R.id.edittext_adult_num);
			holder.edittext_children_num = (EditText) convertView.findViewById(R.id.edittext_children_num);
			holder.btn_book_rightnow = (Button) convertView.findViewById(R.id.btn_book_rightnow);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String start_date = "出发日期:  " + info.getStart_date() + "  " + info.getStart_date_week();
		// Index 6 lies in the spaces after the "出发日期:" prefix, so the span styled black runs over
		// the date and weekday to the end.
		StringUtil.setTextColorAndSize(mContext, holder.txt_start_date, start_date, 6, start_date.length(), mContext.getResources().getColor(R.color.black), false, 13);

		String price = "价　　格:  " + info.getAdult_base_price() + "元";
		StringUtil.setTextColorAndSize(mContext, holder.txt_price, price, 5, price.length(), mContext.getResources().getColor(R.color.red_ff2800), false, 13);

		String seats_left = "余        位:  " + info.getSurflow();
		// Mode 0 colours the seat count black and 1 green; a non-numeric mode makes parseInt
		// throw.
		CitsConstants.OCCUPY_MODE = Integer.parseInt(info.getOccupy_mode());
		switch (CitsConstants.OCCUPY_MODE) {
		case 0:
			StringUtil.setTextColorAndSize(mContext, holder.txt_seats_left, seats_left, 12, seats_left.length(), mContext.getResources().getColor(R.color.black), false, 13);
			break;
		case 1:
			StringUtil.setTextColorAndSize(mContext, holder.txt_seats_left, seats_left, 12, seats_left.length(), mContext.getResources().getColor(R.color.green_23c522), false, 13);
			break;
		}

		// A minimum trip size of 0 still pre-fills one adult; otherwise the minimum becomes the
		// default adult count.
		if (Integer.valueOf(info.getMin_trip_num()) == 0){
			holder.edittext_adult_num.setText("1");
		}else {
			holder.edittext_adult_num.setText(info.getMin_trip_num() + "");
		}

		int surflow = 0;
		String str_surflow = info.getSurflow();
		if (!StringUtil.isNull(str_surflow)) {
			surflow = Integer.parseInt(str_surflow);
		}
		// A missing or empty seat count parses as 0, which disables the button and labels it full.
		if (surflow > 0) {
			holder.btn_book_rightnow.setEnabled(true);
			holder.btn_book_rightnow.setText("立即预订");
		} else {
			holder.btn_book_rightnow.setEnabled(false);
			holder.btn_book_rightnow.setText("已满");
		}

		holder.btn_book_rightnow.setTag(info);
		// The holder is stored under a resource-id key beside the item tag, because onClick
		// receives only the button but needs the row's EditTexts.
		holder.btn_book_rightnow.setTag(R.id.edittext_adult_num, holder);
		holder.btn_book_rightnow.setOnClickListener(this);

		return convertView;
	}

	static class ViewHolder {
		TextView txt_start_date, txt_price, txt_seats_left;
		EditText edittext_adult_num, edittext_children_num;
		Button btn_book_rightnow;
	}

	@Override
	public void onClick(View v) {
		FreeWalkerDetailStartDateInfo freeWalkerDetailStartDateInfo = (FreeWalkerDetailStartDateInfo) v.getTag();

		ViewHolder holder = (ViewHolder) v.getTag(R.id.edittext_adult_num);

		EditText edit = holder.edittext_adult_num;

		String editString = edit.getText().toString(); // 成人人数
		if (MyUtil.isNull(editString)) {
			MyUtil.showDialog(mContext, "成人人数不能为空，请输入成人人数！");
			return;
		}

		int num = MyUtil.String2int(editString); // 成人人数
		int child_num = MyUtil.String2int(holder.edittext_children_num.getText().toString());
		int max_num = MyUtil.String2int(freeWalkerDetailStartDateInfo.getSurflow());
		int min_num = MyUtil.String2int(freeWalkerDetailStartDateInfo.getMin_trip_num());

		// With a minimum of 2, entering 1 adult is refused; 0 adults is refused even when the
		// minimum is 0.
		if (num == 0 || num < min_num) {
			MyUtil.showDialog(mContext, "成人人数不能少于最少成行人数" + min_num + "人");
			return;
		}

		// 验证预定的人数与余位的对比
		if (num + child_num > max_num) {
			// Adults and children together must fit the remaining seats: with 5 left, 3 adults
			// plus 3 children (6) are refused, while 3 plus 2 pass.
			MyUtil.showDialog(mContext, "产品数量不足，暂时无法预订；请预订其他日期的产品，或联系客服人员！");
			return;
		}

		// 跳转到订单提交页面
		if (CitsApplication.getInstance().isLogin()) {
			ActivitySkipUtil.skipToFreeWalkerOrder(mContext, mFreeWalkerDetailInfo, freeWalkerDetailStartDateInfo, num, child_num);
			// The date chooser closes itself after starting the order, so going back skips it;
			// other host activities stay open.
			if (mContext instanceof ActivityFreeWalkerChooseStartDate) {
				mContext.finish();// 返回上一级
			}
		} else {
			// 跳转至登陆
			ActivitySkipUtil.skipToLoginForResult(mContext, 0);
		}

    }
}
