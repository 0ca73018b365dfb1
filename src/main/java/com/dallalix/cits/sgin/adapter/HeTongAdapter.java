/*
 * Renders a list of Contract items, one row per item, and reuses row views through a ViewHolder
 * kept in each row's tag. fillData turns the contract's status code into a coloured state label
 * and fills the number and tourist name. Only the row whose position equals index shows the check
 * mark. setIndex only stores the value, so rows pick it up the next time getView runs for them.
 */
package com.dallalix.cits.sgin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.flight.adapter.MyBaseAdapter;
import com.dallalix.cits.membercenter.entity.Contract;

/**
 * 合同列表
 * */
public class HeTongAdapter extends MyBaseAdapter<Contract> {

	private Context mContext;
	
	/**
	 * -1 matches no position, so no row shows the check mark until setIndex is called with a valid
	 * position.
	 */
	private int index = -1;
	
	public HeTongAdapter(Context context) {
		super(context);
		this.mContext = context;
	}
	
	public void setIndex(int i){
		index = i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row is inflated once and its child views are cached in a ViewHolder on the tag, so
		// recycled rows skip the findViewById lookups.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(this.mContext, R.layout.hetong_item,
					null);
			viewHolder.txt_number = (TextView) convertView
					.findViewById(R.id.txt_number);

			viewHolder.txt_state = (TextView) convertView
					.findViewById(R.id.txt_state);

			viewHolder.txt_name = (TextView) convertView
					.findViewById(R.id.txt_name);

			viewHolder.image_select = (ImageView) convertView
					.findViewById(R.id.image_select);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final Contract bean = this.getItemList().get(position);
		fillData(bean, viewHolder);
		
		//设置右侧对钩的显示
        if(index == position ){
        	viewHolder.image_select.setVisibility(convertView.VISIBLE);
        }else{
        	viewHolder.image_select.setVisibility(convertView.GONE);
        }

		return convertView;
	}
	
	private void fillData(Contract bean, ViewHolder viewHolder){
		viewHolder.txt_number.setText(bean.getContract_no());
		// "YY" gives 生效 in orange and "KR_DQS" gives 待签 in blue; any other status, null included,
		// falls through to an empty label.
		if("YY".equals(bean.getStatus())){
			viewHolder.txt_state.setText("生效");
			viewHolder.txt_state.setTextColor(Color.parseColor("#FFA10B"));
		}else if("KR_DQS".equals(bean.getStatus())){
			viewHolder.txt_state.setText("待签");
			viewHolder.txt_state.setTextColor(Color.parseColor("#18ADEC"));
		}else{
			viewHolder.txt_state.setText("");
		}
		viewHolder.txt_name.setText("参团人："+bean.getTourist_name());
		
	}
	
	class ViewHolder{
		TextView txt_number, txt_state, txt_name;  //合同编号  合同状态   参团人
		ImageView image_select ;  //右侧对钩
	}

}
