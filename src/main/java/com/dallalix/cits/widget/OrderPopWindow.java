/*
 * Shows a full-screen popup listing order categories. Tapping a row marks it with its indicator
 * icon, sends a code string to the registered listener, and closes the popup. order_type holds the
 * labels that are shown and orders holds the codes that are sent, and the two arrays share
 * indices. Row 0 sends the comma-joined list of every code after index 0, which the constructor
 * builds once through getAll.
 */
package com.dallalix.cits.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dallalix.cits.R;

public class OrderPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

	private Activity mContext;
	private View view;
	private ListView lv;
	private MyAdapter mAdapter;
	/**
	 * Both arrays have eleven entries and must stay index-aligned, because onItemClick reads
	 * orders at the position of the tapped order_type row.
	 */
	private static String[] orders = new String[] { "全部", "CJ", "DM", "GN", "PW",
			"SP" ,"FD","ST","OC","QZ","GJ"};
	private static String[] order_type = new String[] { "全部", "出境游订单",
			"国内游订单", "国内机票订单", "旅游票务订单", "旅游用品订单" ,"酒店","自由行","游轮","签证","国际机票"};
	/**
	 * Position of the last tapped row. The starting value -1 matches no row, so no indicator icon
	 * shows before the first tap.
	 */
	private int index = -1;
	private String type_all="";
	public OrderPopWindow(Activity context) {
		super(context);
		this.mContext = context;

		view = LayoutInflater.from(mContext).inflate(R.layout.order_pop, null);
		lv = (ListView) view.findViewById(R.id.lv);

		lv.setOnItemClickListener(this);

		mAdapter = new MyAdapter();
		lv.setAdapter(mAdapter);
		// Built once here, so for a tap on row 0 onItemClick only reads this stored string.
		type_all=getAll();
		setContentView(view);

		// Match-parent width and height with a translucent background make the popup cover the
		// whole screen.
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		setBackgroundDrawable(mContext.getResources().getDrawable(
				R.color.black_tra));

		setFocusable(true);

	}

	private OnSelectListener listener;

	public OnSelectListener getListener() {
		return listener;
	}

	public void setListener(OnSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is stored before notifyDataSetChanged so the redrawn rows move the
		// indicator icon to the tapped row.
		index = position;
		mAdapter.notifyDataSetChanged();
		if (listener != null) {
			// Row 0 sends type_all, for example "CJ,DM,GN,PW,SP,FD,ST,OC,QZ,GJ". Any other row
			// sends one code; position 5 sends "SP".
			if (position == 0) {
				listener.onSelect(type_all);
			} else {
				listener.onSelect(orders[position]);
			}

		}
		// The popup closes on every tap, even when no listener is set.
		dismiss();
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return order_type.length;
		}

		@Override
		public Object getItem(int position) {
			return order_type[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new row is inflated on every call and convertView is ignored, so each row is
			// rebuilt from the current index.
			View view = View.inflate(mContext,R.layout.order_pop_item, null);
			TextView tv = (TextView) view.findViewById(R.id.tv_order_type);
			ImageView iv = (ImageView) view.findViewById(R.id.iv_order_type);
			tv.setText(order_type[position]);

			// Both branches set black text, so only the icon's visibility marks the selected row.
			if(index==position){
				tv.setTextColor(mContext.getResources().getColor(
						R.color.black));
				iv.setVisibility(View.VISIBLE);
			}else{
				tv.setTextColor(mContext.getResources().getColor(R.color.black));
				iv.setVisibility(View.GONE);
			}
			return view;
		}
	}

	/**
	 * Starts at 1 to skip the all-rows entry and appends a comma after each code, then
	 * deleteCharAt drops the final comma. orders must hold more than one entry, because an empty
	 * buffer would make deleteCharAt(-1) throw.
	 */
	private String getAll() {
		StringBuffer sb = new StringBuffer();
		for (int x = 1; x < orders.length; x++) {
			sb.append(orders[x]+",");
		}
		return sb.deleteCharAt(sb.length()-1).toString();
	}

	public interface OnSelectListener {
		public void onSelect(String state);
	}

}
