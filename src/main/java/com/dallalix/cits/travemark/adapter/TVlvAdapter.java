/*
 * Binds circle-post rows, each with an avatar, name, description, detail text, picture grid, like
 * count, comment list and "more" link. Only the detail text comes from the TempBean at each
 * position; the name, description and like count are set to fixed literals. Every bind creates a
 * new TCgvAdapter and ItemCommentAdapter for the row. A tap on the "more" link is passed to the
 * hosting YjLocActivity together with the row position.
 */
package com.dallalix.cits.travemark.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.travemark.activity.YjLocActivity;
import com.dallalix.cits.travemark.bean.ImageBean;
import com.dallalix.cits.travemark.bean.TempBean;
import com.dallalix.cits.travemark.view.CommentListView;
import com.dallalix.cits.travemark.view.PicGridView;
import com.dallalix.cits.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class TVlvAdapter extends BaseAdapter {
	private List<TempBean> tbList;
	private ItemCommentAdapter itemAdapter;
	private TCgvAdapter gvAdapter;
	private Context ctx;
	private TextView more;
	private int wight;
	private int mWidth;
	/**
	 * showPage is set by the constructor and count by setNewData.
	 */
	private int showPage,count;
	private int type;

	public TVlvAdapter(FragmentActivity context, List<TempBean> tbList, int showPage, int type) {
		this.ctx = context;
		this.tbList = tbList;
		// The avatar side is a ninth of the screen width, e.g. 120 px on a 1080 px screen.
		wight = DensityUtil.getWidth(ctx)/9;
		this.type = type;
		this.showPage = showPage;
	}
 
	@Override
	public int getCount() {
		return tbList.size();
	}
 
	@Override
	public Object getItem(int position) {
		return null;
	}
 
	@Override
	public long getItemId(int position) {
		return 0;
	}
 
	@Override
	public View getView( final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView = View.inflate(ctx, R.layout.header_trave_circle_, null);
			mWidth = ctx.getResources().getDisplayMetrics().widthPixels;
			
			holder = new ViewHolder();
			holder.trave_circle_head = (ImageView) convertView.findViewById(R.id.trave_circle_head);
			holder.circle_name = (TextView) convertView.findViewById(R.id.circle_name);
			holder.circle_duc = (TextView) convertView.findViewById(R.id.circle_duc);
			holder.circle_detail = (TextView) convertView.findViewById(R.id.circle_detail);
			holder.trave_head_gv = (PicGridView) convertView.findViewById(R.id.trave_head_gv);
			holder.header_item_txt_fav_count = (TextView) convertView.findViewById(R.id.header_item_txt_fav_count);
			holder.item_lv_comment = (CommentListView) convertView.findViewById(R.id.item_lv_comment);
			holder.item_show_more = (TextView) convertView.findViewById(R.id.item_show_more);
			
			convertView.setTag(holder);
			
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wight, wight);
		holder.trave_circle_head.setLayoutParams(params);
		
		holder.circle_name.setText("张三");
		holder.circle_duc.setText("北京");
		holder.circle_detail.setText(tbList.get(position).context);
		
		// A fresh grid adapter is built on each bind and is given no item list here. The field
		// keeps only the last one built.
		gvAdapter = new TCgvAdapter(ctx,holder.trave_head_gv) ;
		holder.trave_head_gv.setAdapter(gvAdapter);
		
		holder.header_item_txt_fav_count.setText("12");
		
		// A fresh comment adapter, built with ctx and 5, replaces the row's previous one on each
		// bind.
		itemAdapter = new ItemCommentAdapter(ctx, 5);
		holder.item_lv_comment.setAdapter(itemAdapter);
		
		showMore(holder.item_show_more,position);
		
		
		
	 
		return convertView;
	}



	class ViewHolder{
		ImageView trave_circle_head;
		TextView circle_name;
		TextView circle_duc;//描述行
		TextView circle_detail;
		PicGridView trave_head_gv;
		TextView header_item_txt_fav_count;//点赞数
		CommentListView item_lv_comment;
		TextView item_show_more;//更多
	}
	/**
	 * Builds a list of nine default ImageBean objects.
	 */
	private ArrayList<ImageBean> getList(){
		ArrayList<ImageBean> list = new ArrayList<ImageBean>();
		for(int i =0;i<9;i++){
			list.add(new ImageBean());
		}
		
		return list;
		
	}
	
	/**
	 * A new listener is set on every bind, so a recycled row reports its current position. ctx
	 * must be a YjLocActivity, or the cast throws ClassCastException when the link is tapped.
	 */
	private void showMore(TextView item_show_more,final int position){
		
		item_show_more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				((YjLocActivity)ctx).CircleFragmentShowMore(position);
				
			}
		});
		
		
	}
	
	/**
	 * Records the count and type in fields; it does not ask the list to redraw.
	 */
	public void setNewData(int countold,int type ){
		count = countold;
		this.type = type;
		
	}
	
}
