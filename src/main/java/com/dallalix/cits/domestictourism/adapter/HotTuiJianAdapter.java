/*
 * Shows recommended routes from MyBaseAdapter's item list, each with an image, a start place, a
 * product type label, a name and a price. A network image is loaded only when a picture path
 * exists and either the device is on Wi-Fi or the "gprs_wifi_picture" setting is off; otherwise a
 * shared local bitmap is shown. Every field is set on each bind, so recycled rows keep nothing
 * from earlier items.
 */
package com.dallalix.cits.domestictourism.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.domestictourism.entity.HotTuiJian;
import com.dallalix.cits.flight.adapter.MyBaseAdapter;
import com.dallalix.cits.util.BitmapUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.NetWorkImageView;

public class HotTuiJianAdapter extends MyBaseAdapter<HotTuiJian> {
	/**
	 * Kept for inflating rows, reading the string resource and checking the network and settings
	 * in getView.
	 */
	private Context mContext;

	public HotTuiJianAdapter(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view = convertView;
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.hot_tuijian_listitem, null);
			holder.img_srv_class = (TextView) view.findViewById(R.id.img_srv_class);
			holder.route_name = (TextView) view.findViewById(R.id.txt_route_name);
			holder.route_price = (TextView) view.findViewById(R.id.txt_route_price);
			holder.start_place = (TextView) view.findViewById(R.id.start_place);

			holder.iv_list_item = (NetWorkImageView) view.findViewById(R.id.iv_list_item);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		HotTuiJian hotTuiJian = getItemList().get(position);
		// A null path, or mobile data with the "gprs_wifi_picture" setting on, falls through to
		// the local bitmap.
		if (hotTuiJian.getPicPath() != null
				&& (CommonUtil.isWifi(mContext) || !SettingUtil.getInstance(mContext).getBoolean("gprs_wifi_picture"))) {

			// 采用网络图片服务器
			String imgUrl = hotTuiJian.getPicPath();
			// Everything from the first "@" onward is dropped: "a/b.jpg@200w" becomes "a/b.jpg".
			// The remaining path is then prefixed with the base held in cits_url_file2.
			if (imgUrl.contains("@")) {
				imgUrl = imgUrl.substring(0, imgUrl.indexOf("@"));
			} else {
				imgUrl = imgUrl.substring(0);
			}
			imgUrl = mContext.getString(R.string.cits_url_file2) + imgUrl;
			holder.iv_list_item.loadBitmap(imgUrl, BitmapUtil.getDetailPicRandom(), true);
		} else {
			// 采用统一的图片
			Bitmap bitmap = BitmapUtil.getLiuImg();
			holder.iv_list_item.setImageBitmap(bitmap);
		}

		// When the start place is empty, the text is cleared.
		if (!TextUtils.isEmpty(hotTuiJian.getStartPlace())) {
			holder.start_place.setText(hotTuiJian.getStartPlace()+"出发");
		} else {
			holder.start_place.setText("");
		}

		// 按产品类型显示标注
		String product_type = hotTuiJian.getRouteType();
		// Unknown codes hide the label.
		if ("0".equals(product_type) || "1".equals(product_type)) {
			holder.img_srv_class.setVisibility(View.VISIBLE);
			holder.img_srv_class.setText("跟团游");
		} else if ("package".equals(product_type)) {
			holder.img_srv_class.setVisibility(View.VISIBLE);
			holder.img_srv_class.setText("打包邮轮");
		} else if ("ticket".equals(product_type)) {
			holder.img_srv_class.setVisibility(View.VISIBLE);
			holder.img_srv_class.setText("船票邮轮");
		} else if ("team".equals(product_type)) {
			holder.img_srv_class.setVisibility(View.VISIBLE);
			holder.img_srv_class.setText("两游假邮轮");
		} else {
			holder.img_srv_class.setVisibility(View.GONE);
		}

		String route_name = hotTuiJian.getRouteName();
		// Uses a placeholder name when StringUtil.isNull reports the route name as missing.
		if (StringUtil.isNull(route_name)) {
			holder.route_name.setText("暂无名称");
		} else {
			holder.route_name.setText(route_name);
		}

		// The price is joined to the yen sign as returned by getPrice.
		String route_price = "￥"+hotTuiJian.getPrice();
		holder.route_price.setText(route_price);

		return view;
	}

	/**
	 * Holds the five row views so recycled rows skip findViewById.
	 */
	class ViewHolder {

		TextView img_srv_class; // 上部文字标注

		TextView route_name; // 行程描述--顶部左侧名称显示  邮轮描述名称

		NetWorkImageView iv_list_item; // 图片

		TextView route_price; // 单价

		TextView start_place; // 出发地
	}
}
