/*
 * Binds FlightTicketInfo cabin options to rows showing cabin name, seats left and price, plus a
 * refund-and-change label that can open to show the item's rules as HTML. The adapter only reports
 * taps on that label through OnClickTuiJianListener. It never changes index or an item's expand
 * flag itself, so whatever handles the tap has to update both before the next bind for a row to
 * open or close.
 */
package com.dallalix.cits.flight.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.adapter.ArrayListAdapter;
import com.dallalix.cits.flight.entity.FlightTicketInfo;

public class MiddleAdapter extends ArrayListAdapter<FlightTicketInfo> {
	private LayoutInflater mInflater = null;
	private String tuigai;
	/**
	 * Position of the one row allowed to show its rules. The start value -1 matches no position,
	 * so every row starts closed.
	 */
	private int index = -1;
	private OnClickTuiJianListener listener;

	public MiddleAdapter(Activity context) {
		super(context);
		mInflater = mContext.getLayoutInflater();
	}

	public String getTuigai() {
		return tuigai;
	}

	public void setTuigai(String tuigai) {
		this.tuigai = tuigai;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		FlightTicketInfo item = this.getItem(position);

		if (convertView == null) {

			convertView = mInflater.inflate(
					R.layout.cits_flight_ticket_listitem_middle, null);

			holder = new ViewHolder();

			holder.txt_bank_type = (TextView) convertView
					.findViewById(R.id.txt_bank_type);

			holder.txt_ticket_count = (TextView) convertView
					.findViewById(R.id.txt_ticket_count);
			holder.txt_ticket_tuigai = (TextView) convertView
					.findViewById(R.id.txt_ticket_tuigai);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.txt_retirement_infor = (TextView) convertView
					.findViewById(R.id.txt_retirement_infor);

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();

		}

		// The row at index shows its rules while its isExpand flag is set. The tap flips the flag,
		// so drawing the row again keeps it as it is.
		if (index == position) {
			if (!item.isExpand()) {
				// 没有展开，关闭退改签信息
				holder.txt_retirement_infor.setVisibility(View.GONE);
				holder.txt_ticket_tuigai.setCompoundDrawablesWithIntrinsicBounds(
						0, 0, R.drawable.more_arrow, 0);
			} else {
				// 已经展开
				holder.txt_retirement_infor.setVisibility(View.VISIBLE);
				holder.txt_ticket_tuigai
						.setCompoundDrawablesWithIntrinsicBounds(0, 0,
								R.drawable.more_arrow_back, 0);
				// The rules text is parsed as HTML and is only set while the row is open.
				holder.txt_retirement_infor.setText(Html.fromHtml(item
						.getTuigai()));
			}
		} else {
			// Any row other than index is forced closed, so at most one row shows its rules at a
			// time.
			holder.txt_retirement_infor.setVisibility(View.GONE);
			holder.txt_ticket_tuigai.setCompoundDrawablesWithIntrinsicBounds(0,
					0, R.drawable.more_arrow, 0);
		}

		// 舱位
		holder.txt_bank_type.setText(item.getBunk_name());

		holder.txt_ticket_count.setText(item.getBunk_num() + "张");
		holder.tv_price.setText("￥" + item.getBunk_price());
		// A new listener is attached on each bind, so a recycled row reports its current position
		// and not the one it was created for. With no listener set, the tap does nothing.
		holder.txt_ticket_tuigai.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClickTuiJian(position);
				}

			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView txt_bank_type; // 舱位类型
		TextView txt_ticket_count; // 余票
		TextView txt_ticket_tuigai; // 退改签
		TextView tv_price;
		TextView txt_retirement_infor;

	}

	public OnClickTuiJianListener getListener() {
		return listener;
	}

	public void setListener(OnClickTuiJianListener listener) {
		this.listener = listener;
	}

	/**
	 * Receives the adapter position of the row whose refund-and-change label was tapped.
	 */
	public interface OnClickTuiJianListener {
		public void onClickTuiJian(int position);
	}

}
