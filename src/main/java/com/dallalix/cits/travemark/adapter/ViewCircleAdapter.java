/*
 * Binds rows of circle posts, one per LXQListBean. Each row's avatar and name come from stored
 * settings, so they are the same on every row. The location, date, detail text and pictures come
 * from the bean. The detail text uses only the first TempBean and opens ReleaseSituationActivity
 * when its link is tapped. The picture grid gathers every non-empty pic across all TempBeans and
 * opens ShowImageByVpActvitity at the tapped picture.
 */
package com.dallalix.cits.travemark.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.travemark.activity.ReleaseSituationActivity;
import com.dallalix.cits.travemark.activity.ShowImageByVpActvitity;
import com.dallalix.cits.travemark.bean.ImageBean;
import com.dallalix.cits.travemark.bean.LXQListBean;
import com.dallalix.cits.travemark.view.CommentListView;
import com.dallalix.cits.travemark.view.PicGridView;
import com.dallalix.cits.util.DensityUtil;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.util.StringUtill;
import com.dallalix.cits.util.UniwersalHelper;
import com.dallalix.cits.widget.NetWorkImageView;
import com.dallalix.cits.widget.OverTextView;

import java.util.ArrayList;

public class ViewCircleAdapter extends BaseAdapter {
	private ArrayList<LXQListBean> lxqLocalList;
	private ItemCommentAdapter itemAdapter;
	private Context ctx;
	private TextView more;
	private int wight;
	private int mWidth;
	private int showPage, count;
	private int type;

	public ViewCircleAdapter(FragmentActivity context, ArrayList<LXQListBean> lxqLocalList) {
		this.ctx = context;
		this.lxqLocalList = lxqLocalList;
		// The avatar side is a ninth of the screen width.
		wight = DensityUtil.getWidth(ctx) / 9;
	}

	@Override
	public int getCount() {
		return lxqLocalList.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final LXQListBean lxqListBean = lxqLocalList.get(position);// 获得圈子单条内容

		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(ctx, R.layout.view_circile_trave_circle_, null);
			mWidth = ctx.getResources().getDisplayMetrics().widthPixels;

			holder = new ViewHolder();
			holder.trave_circle_head = (NetWorkImageView) convertView.findViewById(R.id.trave_circle_head_);
			holder.circle_name = (TextView) convertView.findViewById(R.id.circle_name_);
			holder.circle_duc = (TextView) convertView.findViewById(R.id.circle_duc_);
			holder.circle_detail = (OverTextView) convertView.findViewById(R.id.circle_detail_);
			holder.trave_head_gv = (PicGridView) convertView.findViewById(R.id.trave_head_gv_);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time_trave_circle);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wight, wight);
		holder.trave_circle_head.setLayoutParams(params);

		// The avatar path comes from the "header_pic" setting, not from the bean, so every row
		// shows the same head image.
		String imgHead = SettingUtil.getInstance(ctx.getApplicationContext()).getString("header_pic");

		UniwersalHelper.loadImage(imgHead, R.drawable.img_head_default, R.drawable.img_head_default,
				holder.trave_circle_head);

		// The name falls back from "user_name" to "mobile" to the literal "暂无昵称", moving on
		// whenever a value is empty.
		String userName = SettingUtil.getInstance(ctx.getApplicationContext()).getString("user_name");
		if (StringUtill.isEmpty(userName)) {
			String tel = SettingUtil.getInstance(ctx.getApplicationContext()).getString("mobile");
			if (!StringUtill.isEmpty(tel)) {
				holder.circle_name.setText(tel);
			} else {
				holder.circle_name.setText("暂无昵称");
			}
		} else {
			holder.circle_name.setText(userName);
		}

		// The time view is always hidden; the date is shown in the description line instead.
		holder.tv_time.setVisibility(View.GONE);

		String locname = "";
		// locName may be null. In that case, or when its b field is empty, the line shows the date
		// only.
		if (lxqListBean.locName != null && !StringUtill.isEmpty(lxqListBean.locName.b)) {
			locname = lxqListBean.locName.b;
		}

		if (StringUtill.isEmpty(locname)) {
			holder.circle_duc.setText(lxqListBean.date);
		} else if (locname.length() > 10) {
			locname = locname.substring(0, 9) + "...";
			holder.circle_duc.setText(locname + "  " + lxqListBean.date);
		} else {
			holder.circle_duc.setText(locname + "  " + lxqListBean.date);
		}
		// Only the first TempBean's context feeds the detail text.
		if (lxqListBean.tempBean != null && lxqListBean.tempBean.size() > 0) {
			if (TextUtils.isEmpty(lxqListBean.tempBean.get(0).context)) {
				holder.circle_detail.setText("");
			} else if (lxqListBean.tempBean.get(0).context.length() > 45) {

				// Text over 45 characters is cut to its first 44 with no ellipsis added here, so a
				// 60-character text shows 44.
				String text = lxqListBean.tempBean.get(0).context.substring(0, 44);
				holder.circle_detail.setText(text);
			} else {
				holder.circle_detail.setText(lxqListBean.tempBean.get(0).context);
			}
			holder.circle_detail.replaceTips();
			holder.circle_detail.setOnCustomLinkClickListener(new OverTextView.OnCustomLinkClickListener() {

				@Override
				public void onCustomLinkClick() {
					Intent intent = new Intent(ctx, ReleaseSituationActivity.class);
					// The bean is fetched again when the link is tapped, so it reflects the list
					// at that moment rather than at bind time.
					LXQListBean lxqListBean = lxqLocalList.get(position);
					intent.putExtra("VIEW_LXQ", lxqListBean);
					intent.putExtra("FROM_TYPE", 1001);
					ctx.startActivity(intent);

				}
			});
		} else {
			holder.circle_detail.setText("");
			// Clearing the listener stops a recycled row from keeping the previous post's link
			// action.
			holder.circle_detail.setOnCustomLinkClickListener(null);
		}

		ArrayList<String> pics = new ArrayList<String>();
		// The null check sits in the loop condition, so a null tempBean list yields an empty pics
		// list and an empty grid.
		for (int i = 0; lxqListBean.tempBean != null && i < lxqListBean.tempBean.size(); i++) {
			if(!StringUtill.isEmpty(lxqListBean.tempBean.get(i).pic)){
				pics.add(lxqListBean.tempBean.get(i).pic);
			}
		}
		// A new grid adapter is built on every bind with this row's pictures.
		TCgvAdapter gvAdapter = new TCgvAdapter(ctx, holder.trave_head_gv);
		gvAdapter.setItemList(pics);
		holder.trave_head_gv.setAdapter(gvAdapter);

		holder.trave_head_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int selPostion, long id) {

				Intent intent = new Intent(ctx, ShowImageByVpActvitity.class);
				LXQListBean lxqListBean = lxqLocalList.get(position);
				// The whole bean goes to the viewer, with the tapped grid index as the starting
				// picture. That index counts only pics with non-empty paths, because empty ones
				// were skipped above.
				intent.putExtra("PIC_LIST", lxqListBean);
				intent.putExtra("SEL_PIC_LIST", selPostion);
				
				ctx.startActivity(intent);
			}
		});

		return convertView;
	}

	class ViewHolder {
		NetWorkImageView trave_circle_head;
		TextView circle_name;
		TextView circle_duc;// 描述行
		OverTextView circle_detail;
		PicGridView trave_head_gv;
		TextView header_item_txt_fav_count;// 点赞数
		CommentListView item_lv_comment;
		TextView item_show_more;// 更多
		TextView tv_time;
	}

	/**
	 * Builds a list of nine default ImageBean objects.
	 */
	private ArrayList<ImageBean> getList() {
		ArrayList<ImageBean> list = new ArrayList<ImageBean>();
		for (int i = 0; i < 9; i++) {
			list.add(new ImageBean());
		}

		return list;

	}

}
