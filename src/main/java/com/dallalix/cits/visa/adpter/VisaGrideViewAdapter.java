/*
 * Fills a grid of country cards from a list of CountryInfoByContinet. Each card shows a picture
 * loaded from the network, the country name and the lowest price. Set the list with
 * setVisaGridVIewItemInfos before the grid asks for cells, because getCount reads it directly.
 * Views are looked up once per inflated cell and kept in a ViewHolder tag.
 */
package com.dallalix.cits.visa.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.util.BitmapUtil;
import com.dallalix.cits.visa.domain.CountryInfoByContinet;
import com.dallalix.cits.widget.NetWorkImageView;

import java.util.List;

public class VisaGrideViewAdapter  extends BaseAdapter {
	
	private Context context;
	private List<CountryInfoByContinet> visaGridVIewItemInfos;
	
	
	public VisaGrideViewAdapter(Context context) {
		this.context = context;
	}

	public List<CountryInfoByContinet> getVisaGridVIewItemInfos() {
		return visaGridVIewItemInfos;
	}

	public void setVisaGridVIewItemInfos(
			List<CountryInfoByContinet> visaGridVIewItemInfos) {
		this.visaGridVIewItemInfos = visaGridVIewItemInfos;
	}

	@Override
	public int getCount() {
		// The list must be set first, or this dereferences null.
		return visaGridVIewItemInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return visaGridVIewItemInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final CountryInfoByContinet countryInfoByContinet = (CountryInfoByContinet) getItem(position);
		ViewHolder holder;
		
		if (convertView == null) {
			
			holder = new ViewHolder();
			
			// Cells are inflated only when the grid has none to reuse.
			convertView = View.inflate(context, R.layout.visa_grid_item, null);
			
			holder.iv_visa_grid_item_icon = (NetWorkImageView) convertView
					.findViewById(R.id.iv_visa_grid_item_icon);
			holder.tv_visa_grid_item_cname = (TextView) convertView
					.findViewById(R.id.tv_visa_grid_item_cname);
			holder.tv_visa_grid_item_money = (TextView) convertView
					.findViewById(R.id.tv_visa_grid_item_money);
			
			convertView.setTag(holder);
			
		} else {
			
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The image URL is the cits_url string resource followed by picPath, so picPath is taken
		// as relative to that base.
		holder.iv_visa_grid_item_icon.loadBitmap(context.getString(R.string.cits_url)+countryInfoByContinet.picPath, BitmapUtil.getDetailPicRandom());
		holder.tv_visa_grid_item_cname.setText(countryInfoByContinet.cname); 
		// The price text is shown as received after the yuan sign; a null price prints as "￥null".
		holder.tv_visa_grid_item_money.setText("￥"+countryInfoByContinet.min_sell_price);
		
		return convertView;
	}
	class ViewHolder {
		
		NetWorkImageView iv_visa_grid_item_icon;
		TextView tv_visa_grid_item_cname;
		TextView tv_visa_grid_item_money;
	}
	

}
