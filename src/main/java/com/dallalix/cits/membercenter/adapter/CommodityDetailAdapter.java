/*
 * Supplies a ListView with one read-only row per product in an order detail, and the layout
 * changes with the order type passed to the constructor. For order type "PW", getView hides the
 * product-name row, shows the ticket block (city, address, date, electronic-ticket flag), and
 * fills it in. Product type, name, price and quantity are filled for every order type. The first
 * row gets its own background and a padding of 15 on every side. Other rows get back the
 * background and padding recorded when the row was inflated. Empty values, as judged by
 * StringUtil.isNull, show as "无".
 */
package com.dallalix.cits.membercenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.membercenter.entity.OrderDetailInfoVo;
import com.dallalix.cits.membercenter.entity.ProductInfoVo;
import com.dallalix.cits.util.StringUtil;

import java.util.ArrayList;

public class CommodityDetailAdapter extends BaseAdapter{
	private ArrayList<ProductInfoVo> productInfoVos;
	private Activity context;
	/**
	 * Compared with "PW" in getView by calling equals on this field, so it must not be null or
	 * every bind throws NullPointerException.
	 */
	String mOrder_type;
	
	public CommodityDetailAdapter(Context context, OrderDetailInfoVo orderDetailInfoVo, String order_type) {
		this.context = (Activity) context;
		// Kept by reference from the order detail; getCount calls size() on it, so it must not be
		// null.
		this.productInfoVos = orderDetailInfoVo.getProductInfoVo();
		mOrder_type = order_type;
	}
	
	@Override
	public int getCount() {
		return productInfoVos.size();
	}

	@Override
	public Object getItem(int position) {
		return productInfoVos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// All rows are display-only: none can be clicked or selected.
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();  
			convertView = LayoutInflater.from(context).inflate(R.layout.commodity_product_type_item, null);
			holder.productType = (TextView)convertView.findViewById(R.id.tv_commodity_product_type);
			holder.backgroud = (LinearLayout)convertView.findViewById(R.id.ll_backgroud);
			holder.defaultBackground = holder.backgroud.getBackground();
			holder.defaultPadding = new int[]{holder.backgroud.getPaddingLeft(), holder.backgroud.getPaddingTop(),
					holder.backgroud.getPaddingRight(), holder.backgroud.getPaddingBottom()};
			
			
			holder.is_show_productName = (LinearLayout)convertView.findViewById(R.id.ll_commodity_product_name);
			holder.productName = (TextView)convertView.findViewById(R.id.tv_commodity_product_name);
			
			holder.ll_is_ticket = (LinearLayout)convertView.findViewById(R.id.ll_is_ticket);
			holder.city = (TextView)convertView.findViewById(R.id.tv_ticket_where_city);
			holder.address = (TextView)convertView.findViewById(R.id.tv_ticket_attractions_address);
			holder.data = (TextView)convertView.findViewById(R.id.tv_ticket_data);
			holder.tv_isticket = (TextView)convertView.findViewById(R.id.tv_isticket);
			
			holder.price = (TextView)convertView.findViewById(R.id.tv_commodoty_price);
			holder.number = (TextView)convertView.findViewById(R.id.tv_commodoty_number);
			holder.isElectric = (TextView)convertView.findViewById(R.id.tv_ticket_isElectric);
			holder.ll_ticket_isElectric = (LinearLayout)convertView.findViewById(R.id.ll_ticket_isElectric);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// This runs on every bind; for example, a view first bound at position 0 and reused at
		// position 2 is set back to its defaults here.
		if(position == 0){
			holder.backgroud.setBackgroundResource(R.drawable.list_item_middle_normal);
			holder.backgroud.setPadding(15,15,15, 15);
		}else{
			holder.backgroud.setBackgroundDrawable(holder.defaultBackground);
			holder.backgroud.setPadding(holder.defaultPadding[0], holder.defaultPadding[1],
					holder.defaultPadding[2], holder.defaultPadding[3]);
		}
		ProductInfoVo productInfoVo = productInfoVos.get(position);
		if(productInfoVo != null){
			
			// Only the "PW" branch changes visibility or fills city, address, date and the
			// electronic-ticket flag. For other order types those views keep the state set by the
			// layout or by an earlier bind of the recycled view.
			if(mOrder_type.equals("PW")){
				holder.is_show_productName.setVisibility(View.GONE);
				holder.ll_is_ticket.setVisibility(View.VISIBLE);
				holder.ll_ticket_isElectric.setVisibility(View.VISIBLE);
				// The ticket layout reuses this label view with a fixed label string whose
				// internal spaces line it up with the other labels.
				holder.tv_isticket.setText("人        数:  ");
				if(StringUtil.isNull(productInfoVo.getCity())){//城市
					holder.city.setText("无");
				}else{
					holder.city.setText(productInfoVo.getCity());
				}
				if(StringUtil.isNull(productInfoVo.getAddress())){//景点地址
					holder.address.setText("无");
				}else{
					holder.address.setText(productInfoVo.getAddress());
				}
				if(StringUtil.isNull(productInfoVo.getDate())){
					holder.data.setText("无");
				}else{
					holder.data.setText(productInfoVo.getDate());//日期
				}
				if(StringUtil.isNull(productInfoVo.getIsElectric())){
					holder.isElectric.setText("无");
				}else{
					holder.isElectric.setText(productInfoVo.getIsElectric());//是否有电子票
				}
			}
			
			// The fields from here on are filled for every order type, including "PW", even when
			// the product-name row is hidden.
			if(StringUtil.isNull(productInfoVo.getProductType())){
				holder.productType.setText("无");
			}else{
				holder.productType.setText(productInfoVo.getProductType());//产品类型
			}
			
			if(StringUtil.isNull(productInfoVo.getProductName())){
				holder.productName.setText("无");
			}else{
				holder.productName.setText(productInfoVo.getProductName());//产品名称
			}
			
			if(StringUtil.isNull(productInfoVo.getPrice())){
				holder.price.setText("无");
			}else{
				// The price gets "元" appended, so a price of "120" displays as "120元"; an empty
				// price shows "无" with no unit.
				holder.price.setText(productInfoVo.getPrice()+"元");//价格
			}
			if(StringUtil.isNull(productInfoVo.getNum())){
				holder.number.setText("无");
			}else{
				holder.number.setText(productInfoVo.getNum());//数量
			}
		}
		return convertView;
	}
	
	/**
	 * Cached as the row's tag so the many findViewById lookups run only when a row is first
	 * inflated.
	 */
	class ViewHolder{
		LinearLayout backgroud;
		Drawable defaultBackground;
		int[] defaultPadding;
		LinearLayout is_show_productName;//产品名称框
		
		LinearLayout ll_is_ticket;
		LinearLayout ll_ticket_isElectric;//是否有电子票
		TextView tv_isticket;
		TextView city;//城市
		TextView address;//地址
		TextView data;//日期

		TextView productType;//产品类型
		TextView productName;//产品名称
		TextView price;//价格
		TextView number;//数量
		TextView isElectric;//是否有电子票
	}

}
