/*
 * Fills a three-column picture grid with square thumbnails, one per path string held by the base
 * adapter. Each cell is sized from the screen width and loaded with Picasso. The image comes from
 * the remote files host when the path contains "tripnote" and from a local file otherwise.
 */
package com.dallalix.cits.travemark.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dallalix.cits.R;
import com.dallalix.cits.travemark.view.PicGridView;
import com.dallalix.cits.util.DensityUtil;
import com.squareup.picasso.Picasso;

import java.io.File;

public class TCgvAdapter extends MyBaseAdapter<String> {
	private Context act;
	private int mWidth;
	private int wight1 = 0;
	private int wight2 = 0;
	private int wight3 = 0;	
	private PicGridView gridView;


	public TCgvAdapter(Context context,PicGridView  gridView) {
		super(context);
		this.act = context; 
		this.gridView = gridView;
	}
 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView = View.inflate(act, R.layout.item_gv_header, null);
			// Screen width is read only when a cell is first inflated; recycled cells reuse the
			// stored value.
			mWidth = context.getResources().getDisplayMetrics().widthPixels;
			
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.item_image_header);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		ViewGroup.LayoutParams params = holder.img.getLayoutParams();
		// The square side is a third of the screen width less dip2px of 30. On a 1080 px screen
		// where dip2px returns 90, each side is (1080-90)/3 = 330 px.
		params.width = (mWidth - DensityUtil.dip2px(context, 30))/3;
		params.height = params.width;
		holder.img.setLayoutParams(params);
		holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		
		if(getItem(position).contains("tripnote")){
		
			Picasso.with(act)
					.load("http://files.travel.example/" + getItem(position))
					.into(holder.img);
		}else{
			Picasso.with(act)
					.load(new File(getItem(position)))
					.into(holder.img);
			
		}
		// The column count is reapplied on every bound cell.
		gridView.setNumColumns(3);
		
		
		 
		return convertView;
	}

	
	class ViewHolder{
		ImageView img;
	}
}
