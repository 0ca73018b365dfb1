/*
 * Builds a fixed number of placeholder rows from one layout without binding any data; on each
 * bind, each row's avatar is resized to a square. Rows are recycled through a ViewHolder kept in
 * the view's tag.
 */
package com.dallalix.cits.travemark.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.util.DensityUtil;

public class ItemCommentAdapter extends BaseAdapter{
	private Context ctx;
	private int count;
	
	public ItemCommentAdapter(Context ctx,int count){
		this.ctx=ctx;
		this.count=count;
	}

	@Override
	public int getCount() {
		// The count comes from the constructor; there are no data items, so getItem returns null
		// and getItemId returns 0.
		return count;
	}

	@Override
	public Object getItem(int arg0) {
		
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int arg0, View view, ViewGroup arg2) {
		View convertView;
		ViewHolder holder;
		if(view ==null){
			convertView = View.inflate(ctx, R.layout.item_lv_view, null);
			holder = new ViewHolder();
			holder.item_head = (ImageView) convertView.findViewById(R.id.item_lv_head);
			holder.item_name = (TextView) convertView.findViewById(R.id.item_lv_name);
			holder.item_duc = (TextView) convertView.findViewById(R.id.item_lv_duc);
			convertView.setTag(holder);
		}else{
			convertView =view;
			holder = (ViewHolder) convertView.getTag();
		}
		// The side is worked out again on every bind as a ninth of the width from
		// DensityUtil.getWidth; for example, 720 gives 80.
		int wight = DensityUtil.getWidth(ctx) / 9;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wight, wight);
		holder.item_head.setLayoutParams(params);
		return convertView;
	}
	
	class ViewHolder{
		ImageView item_head;
		TextView item_name;
		TextView item_duc;
	}

}
