/*
 * Binds TempBean entries to rows that each show an optional picture above optional text, hiding
 * whichever part is empty. Pictures whose path contains "tripnote" load from the server through
 * Picasso, and others load from a local file. Both kinds are stretched to one shared width, with a
 * height that keeps the image's aspect ratio when its size is known.
 */
package com.dallalix.cits.travemark.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.travemark.bean.TempBean;
import com.dallalix.cits.util.DensityUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtill;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class ViewDAdapter  extends BaseAdapter{
	private List<TempBean> tbList;
	private Activity act;
	private int w=0,h=0;
	public ViewDAdapter(Activity act,List<TempBean> tbList){

		this.act=act;
		this.tbList=tbList;
		// Target image width shared by every row: the full screen width minus 20dp.
		w=DensityUtil.getWidth(act)-DensityUtil.dip2px(act, 20);
		h=(int) (DensityUtil.getHeight(act)/2.9 + 0.5);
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

	/**
	 * Rows are recycled through the ViewHolder tag, so every branch sets visibility and layout
	 * explicitly to undo whatever a previous item left on the view.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
				
		 LogUtil.show("position  "+position);
		ViewHolder holder=null;
		if (convertView == null) {
			convertView = View.inflate(act, R.layout.item_view_alx, null);
			holder = new ViewHolder();
			holder.iv = (ImageView) convertView.findViewById(R.id.alx_iv);
			holder.tv = (TextView) convertView.findViewById(R.id.alx_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TempBean itemBean=tbList.get(position);
		if(!TextUtils.isEmpty(tbList.get(position).pic)){
			holder.iv.setVisibility(View.VISIBLE);
			if(tbList.get(position).pic.contains("tripnote")){//网络
								
				// Reset to wrap-content first, so a recycled view does not keep another image's
				// height when this bean has no stored size.
				holder.iv.setLayoutParams(new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT));
				if (!StringUtill.isEmpty(itemBean.width)&& !StringUtill.isEmpty(itemBean.height)) {
					int height=Integer.parseInt(itemBean.height);
					int width=Integer.parseInt(itemBean.width);
					
					// Scales the height to width w at the same ratio, e.g. w 1040 with an 800x600
					// image gives 1040*600/800 = 780.
					int mHeight=w*height/width;
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, mHeight);
					holder.iv.setLayoutParams(params);
				}				
				Picasso.with(act).load("http://files.example/"+itemBean.pic)
					.error(R.drawable.img_default_rect).into(holder.iv);
			}else{//本地		

				BitmapFactory.Options options= new BitmapFactory.Options();
		        // A bounds-only decode fills outWidth and outHeight without loading pixels;
		        // outWidth stays 0 when the file can't be decoded, so the sizing step is skipped.
		        options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(itemBean.pic,options);
				
				if (options.outWidth!=0) {
					
					int mHeight=w*options.outHeight/options.outWidth;
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, mHeight);
					holder.iv.setLayoutParams(params);
				}
				Picasso.with(act).load(new File(itemBean.pic)).into(holder.iv);				
			}
		}else{
			holder.iv.setVisibility(View.GONE);			
		}
		if(!TextUtils.isEmpty(tbList.get(position).context)){
			holder.tv.setVisibility(View.VISIBLE);
			holder.tv.setText(tbList.get(position).context);
		}else{
			holder.tv.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		ImageView iv;
		TextView tv;
	}
}
