/*
 * Binds TuiJian recommendation items into list rows with a picture, start place, product tag, name
 * and price. getView reuses rows through a ViewHolder and sets every one of these views on each
 * call, so nothing carries over from a recycled row.
 */
package com.dallalix.cits.domestictourism.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.entity.TuiJian;
import com.dallalix.cits.flight.adapter.MyBaseAdapter;
import com.dallalix.cits.util.BitmapUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.NetWorkImageView;

/**********************************************************************
 *     推荐列表
 **********************************************************************/
public class TuiJianAdapter extends MyBaseAdapter<TuiJian> {

	private Context mContext;

	public TuiJianAdapter(Context context) {
		super(context);
		mContext = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext , R.layout.cist_tuijian_listitem, null);
			holder.img_srv_class = (TextView) convertView.findViewById(R.id.img_srv_class);
			holder.route_name = (TextView)convertView.findViewById(R.id.txt_route_name);
			holder.route_price = (TextView)convertView.findViewById(R.id.txt_route_price);
			holder.start_place = (TextView)convertView.findViewById(R.id.start_place);
			holder.iv_list_item = (NetWorkImageView)convertView.findViewById(R.id.iv_list_item);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		TuiJian info = getItemList().get(position);

		//设置目的地图片
		if (info.pic_path != null
				&& (CommonUtil.isWifi(mContext) || !SettingUtil.getInstance(mContext)
				.getBoolean("gprs_wifi_picture"))) {
			// As in the route list, the picture is fetched only over Wi-Fi or when the
			// gprs_wifi_picture setting is off. The path loses its first character and everything
			// from the first @ on, so "/pic/a.jpg@300w" becomes "pic/a.jpg", which is then
			// appended to a fixed image host.
			String img_url = info.pic_path;
			if (img_url.contains("@")) {
				img_url = img_url.substring(1, img_url.indexOf("@"));
			} else {
				img_url = img_url.substring(1);
			}
			img_url = "http://img.travel.example/" + img_url;

			holder.iv_list_item.loadBitmap(img_url, BitmapUtil.getDetailPicRandom(),true);
		} else {
			Bitmap mBitmap = BitmapUtil.getLiuImg();
			holder.iv_list_item.setImageBitmap(mBitmap);
		}
		// An empty start place clears the text.
		if (!TextUtils.isEmpty(info.start_place)){
			// The place is followed by 出发, so 北京 is shown as 北京出发.
			holder.start_place.setText(info.start_place + "出发");
		} else {
			holder.start_place.setText("");
		}

		// A null code falls through to the hidden tag, because each test calls equals on the
		// constant.
		String product_type = info.product_type;
		// Codes are matched exactly. Unknown codes hide the tag.
		if ("0".equals(product_type)|| "1".equals(product_type)){//跟团
			holder.img_srv_class.setVisibility(View.VISIBLE);
			holder.img_srv_class.setText("跟团游");
		}else if("CJ".equals(product_type)|| "DM".equals(product_type)) {//自由行
			holder.img_srv_class.setVisibility(View.VISIBLE);
			holder.img_srv_class.setText("自由行");
		}else if("package".equals(product_type)){//打包邮轮
			holder.img_srv_class.setVisibility(View.VISIBLE);
			holder.img_srv_class.setText("打包邮轮");
		}else if("ticket".equals(product_type)){//船票
			holder.img_srv_class.setVisibility(View.VISIBLE);
			holder.img_srv_class.setText("船票邮轮");
		}else if("team".equals(product_type)){//两游
			holder.img_srv_class.setVisibility(View.VISIBLE);
			holder.img_srv_class.setText("两游假邮轮");
		}else {
			holder.img_srv_class.setVisibility(View.GONE);
		}


		String route_name = info.route_name;
		// A name that StringUtil.isNull rejects is shown as 暂无名称.
		if (StringUtil.isNull(route_name)) {
			holder.route_name.setText("暂无名称");
		} else {
			holder.route_name.setText(route_name);
		}

		// The price is shown after a ￥ sign exactly as the item holds it.
		String route_price = "￥"
				+ info.price;
		holder.route_price.setText(route_price);

		return convertView;
	}

	class ViewHolder {
		TextView img_srv_class;
		TextView route_name;
		TextView route_price;
		NetWorkImageView iv_list_item;
		TextView  start_place;
	}
}
