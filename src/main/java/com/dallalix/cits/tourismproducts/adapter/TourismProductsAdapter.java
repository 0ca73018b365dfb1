/*
 * Binds products to list rows showing name, agent price, sell price and a picture. The picture is
 * loaded from the server when the product has a picture path, and otherwise comes from one of six
 * bundled placeholder logos. A placeholder is picked at random once per product and then stored on
 * the product itself, so a row keeps its logo across recycling and redraws.
 */
package com.dallalix.cits.tourismproducts.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.adapter.ArrayListAdapter;
import com.dallalix.cits.tourismproducts.entity.TourismProductInfo;
import com.dallalix.cits.util.BitmapUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.NetWorkImageView;

import java.util.Random;

public class TourismProductsAdapter extends ArrayListAdapter<TourismProductInfo> {

	private LayoutInflater mInflater = null;
	private ViewHolder holder;
	
    /**
     * Six placeholder drawables; getRandom picks an index from 0 to 5.
     */
    private int [] imgs ;
	
	public TourismProductsAdapter(Activity context) {
		super(context);
		mInflater = mContext.getLayoutInflater();
		imgs = new int[] { 
				R.drawable.default_logo1,
				R.drawable.default_logo2,
				R.drawable.default_logo3,
				R.drawable.default_logo4,
				R.drawable.default_logo5,
				R.drawable.default_logo6 };
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TourismProductInfo info = getItem(position);
		// The holder is kept in a field but reset for each row, so it only carries the current
		// row's views.
		holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.tourism_product_listitem,null);
			holder.txt_ticket_name = (TextView) convertView.findViewById(R.id.txt_ticket_name);
			holder.agent_price = (TextView) convertView.findViewById(R.id.tourism_agent_price);
			holder.sell_price = (TextView) convertView.findViewById(R.id.tourism_sell_price);
			holder.iv_left = (NetWorkImageView) convertView.findViewById(R.id.iv_left);    //商品图片
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.txt_ticket_name.setText(info.getName());
		holder.agent_price.setText(info.getAgent_Price() + "元");
		
		// -1 means no logo has been picked yet; storing the pick on the item keeps it fixed every
		// time this row is drawn again.
		if (info.defaultLogo == -1) {
			info.defaultLogo = getRandom();
		}
		if(!StringUtil.isNull(info.getLink_pic1())){
			// The first two characters of the stored path are dropped and the remainder is
			// appended to the cits_url base; for example, a path "ab/p.jpg" becomes the base URL
			// followed by "/p.jpg".
			String img = mContext.getString(R.string.cits_url) + info.getLink_pic1().substring(2);
			holder.iv_left.loadBitmap(img,BitmapUtil.getDetailPicRandom(), true);
		} else {
			holder.iv_left.setImageResource(info.defaultLogo);
		}
		holder.sell_price.setText(info.getSell_price() + "元");
		
		return convertView;
	}

	/**
	 * Uses a fresh Random on each call, and returns a drawable id rather than an index.
	 */
	private int getRandom() {
		Random random = new Random();
		int index = random.nextInt(6);
		return imgs[index];
	}

	private class ViewHolder {
		TextView txt_ticket_name; // 商品名称
		TextView agent_price;     //代理价格
		NetWorkImageView iv_left;  //商品图片
		TextView sell_price;      //销售价格     
	}
}
