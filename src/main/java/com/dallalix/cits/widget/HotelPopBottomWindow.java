/*
 * Full-screen filter popup for hotels with one grid of price ranges and one of star ratings;
 * setShowState chooses which grid and its heading are visible. Both grids share onItemClick and
 * are told apart by the view tag, PRICE_TYPE or XINGJI_TYPE. That handler stores the picked value
 * in priceId or filterId and moves the adapter's highlight. Tapping bt_ok passes both values to
 * OnSelectListener and closes the popup, and the selections stay in place if the same instance is
 * shown again.
 */
package com.dallalix.cits.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dallalix.cits.R;

public class HotelPopBottomWindow extends PopupWindow implements
		View.OnClickListener, android.widget.AdapterView.OnItemClickListener {
	private View view;
	private Activity mContext;
	private Button bt_ok;
	public static int SHOWPRICE = 12003;
	public static int SHOWSTAR = 12004;
	private GridView gridView_price;
	private GridView gridView_star;
	public static int PRICE_TYPE = 1223;
	public static int XINGJI_TYPE = 1228;
	/**
	 * Star filter value: "x" means no limit; otherwise it is the star grid position as text.
	 */
	private String filterId = "x";
	/**
	 * Empty means no price limit; otherwise onItemClick derives the value from the tapped price
	 * label.
	 */
	private String priceId = "";
	private MyAdapter madapter_price;
	private MyAdapter madapter_star;
	private TextView tv_price, tv_star;
	private OnSelectListener listener;

	/**
	 * Label resources in grid order. The position passed to onItemClick indexes these arrays
	 * directly, so their order must match the grids.
	 */
	private static int[] prices = { R.string.hotel_price_no,
			R.string.hotel_price_0_400, R.string.hotel_price_400_600,
			R.string.hotel_price_600_1000, R.string.hotel_price_1000_1500,
			R.string.hotel_price_1500_up };

	private static int[] stars = { R.string.hotel_price_no,
			R.string.hotel_fliter_one, R.string.hotel_fliter_two,
			R.string.hotel_fliter_three, R.string.hotel_fliter_four,
			R.string.hotel_fliter_five };

	@SuppressWarnings("deprecation")
	public HotelPopBottomWindow(Activity context) {
		super(context);
		this.mContext = context;
		view = LayoutInflater.from(mContext).inflate(
				R.layout.hotel_bottom_pop, null);
		bt_ok = (Button) view.findViewById(R.id.bt_ok);
		bt_ok.setOnClickListener(this);
		gridView_price = (GridView) view.findViewById(R.id.gridView_price);
		gridView_star = (GridView) view.findViewById(R.id.gridView_star);
		tv_price = (TextView) view.findViewById(R.id.tv_price);
		tv_star = (TextView) view.findViewById(R.id.tv_star);
		gridView_price.setOnItemClickListener(this);
		gridView_star.setOnItemClickListener(this);

		madapter_price = new MyAdapter();
		madapter_price.type = PRICE_TYPE;
		gridView_price.setAdapter(madapter_price);
		// The tag identifies the grid in onItemClick, because both grids share the same item
		// listener.
		gridView_price.setTag(PRICE_TYPE);

		madapter_star = new MyAdapter();
		madapter_star.type = XINGJI_TYPE;
		gridView_star.setAdapter(madapter_star);
		gridView_star.setTag(XINGJI_TYPE);

		// Match-parent size, a translucent background and focus make the popup cover the screen
		// and receive key events such as back.
		this.setContentView(view);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setBackgroundDrawable(mContext.getResources().getDrawable(
				R.color.black_tra));
		this.setFocusable(true);
	}

	/**
	 * SHOWPRICE显示价格，其他显示星级
	 */
	public void setShowState(int showtype) {
		// Any value other than SHOWPRICE, including SHOWSTAR, shows the star grid.
		if (showtype == SHOWPRICE) {
			gridView_price.setVisibility(View.VISIBLE);
			tv_price.setVisibility(View.VISIBLE);
			gridView_star.setVisibility(View.GONE);
			tv_star.setVisibility(View.GONE);
		} else {
			gridView_star.setVisibility(View.VISIBLE);
			tv_star.setVisibility(View.VISIBLE);
			gridView_price.setVisibility(View.GONE);
			tv_price.setVisibility(View.GONE);
		}
	}

	public OnSelectListener getListener() {
		return listener;
	}

	public interface OnSelectListener {
		public void onSelect(String priceId, String filterId);
	}

	public void setListener(OnSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_ok:
			// Without a listener, a tap on bt_ok neither reports the values nor dismisses the
			// popup.
			if (listener != null) {
				listener.onSelect(priceId, filterId);
				dismiss();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// This is the tag set in the constructor; any value other than PRICE_TYPE is treated as
		// the star grid.
		int tag = (Integer) parent.getTag();
		if (tag == PRICE_TYPE) {
			// priceId is the label text, unless the label equals "不限", which gives "", or contains
			// "以上", which gives "1500".
			String price = mContext.getString(prices[position]);
			priceId = price;
			if (price.equals("不限")) {
				priceId = "";
			}
			if (price.contains("以上")) {
				priceId = "1500";
			}
			madapter_price.setIndex(position);
			madapter_price.notifyDataSetChanged();
		} else {
			// Example: tapping position 3 gives filterId "3", and position 0 resets it to "x".
			if (position == 0) {
				filterId = "x";
			}else{
				filterId = position+"";
			}
			
			madapter_star.setIndex(position);
			madapter_star.notifyDataSetChanged();
		}

	}

	/**
	 * Serves either the prices or the stars array, depending on type, and highlights the row whose
	 * position equals index. index starts at 0, so the first item appears selected at first.
	 */
	class MyAdapter extends BaseAdapter {
		private int type;
		private int index;

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		@Override
		public int getCount() {
			return type == PRICE_TYPE ? prices.length : stars.length;
		}

		@Override
		public Object getItem(int position) {
			return type == PRICE_TYPE ? prices[position] : stars[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(mContext,
					R.layout.hotel_bottom_pop_item, null);
			TextView tv = (TextView) view.findViewById(R.id.tv_content);
			if (type == PRICE_TYPE) {
				tv.setText(mContext.getString(prices[position]));
			} else {
				tv.setText(mContext.getString(stars[position]));
			}
			// The selected row gets a blue background with white text; every other row is white
			// with gray text.
			if (index == position) {
				tv.setBackgroundColor(mContext.getResources().getColor(
						R.color.blue_hotel));
				tv.setTextColor(mContext.getResources().getColor(
						R.color.white));
			} else {
				tv.setBackgroundColor(mContext.getResources().getColor(
						R.color.white));
				tv.setTextColor(mContext.getResources().getColor(
						R.color.text_gray));
			}
			return view;
		}
	}

}
