/*
 * Lists group notices; each row shows a team name and start date. The first row can also show the
 * assembly details of one GroupNotifyDetailInfo. That detail object is handed in separately
 * through setFirstDate and read on every getView, so it must be set before the list is drawn or
 * refreshed for the first row to show it. Rows are recycled through a cached ViewHolder.
 */
package com.dallalix.cits.membercenter.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.adapter.ArrayListAdapter;
import com.dallalix.cits.membercenter.entity.GroupNotifyDetailInfo;
import com.dallalix.cits.membercenter.entity.GroupNotifyInfo;

public class GroupNotifyListAdapter extends ArrayListAdapter<GroupNotifyInfo> {
	private LayoutInflater mInflater;
	/**
	 * Set by setFirstDate. While it is null, no row shows the detail block.
	 */
	private GroupNotifyDetailInfo groupNotifyDetailInfo;

	public GroupNotifyListAdapter(Activity context) {
		super(context);
		mInflater = mContext.getLayoutInflater();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupNotifyInfo info = getItem(position);
		View v = convertView;
		ViewHolder holder = null;
		if (v == null) {
			holder = new ViewHolder();
			v = mInflater.inflate(R.layout.cits_group_notify_listitem, null);
			holder.group_notify_teamname = (TextView) v.findViewById(R.id.txt_group_notify_teamname);
			holder.group_notify_team_startdate = (TextView) v.findViewById(R.id.txt_group_notify_team_startdate);
			holder.txt_notify_detail_collectplace = (TextView) v.findViewById(R.id.txt_notify_detail_collectplace);
			holder.txt_notify_detail_collecttime = (TextView) v.findViewById(R.id.txt_notify_detail_collecttime);
			holder.txt_notify_detail_acceptsign = (TextView) v.findViewById(R.id.txt_notify_detail_acceptsign);
			holder.txt_notify_detail_takedcard = (TextView) v.findViewById(R.id.txt_notify_detail_takedcard);
			holder.ll__notify_detail_collectplace = (LinearLayout) v.findViewById(R.id.ll__notify_detail_collectplace);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		holder.group_notify_teamname.setText(info.getTeamName());
		holder.group_notify_team_startdate.setText(info.getStartDate());
		// The detail block appears only when both conditions hold. Every other row has the four
		// detail views hidden again, including row 0 while no detail is set. This matters because
		// a recycled row may still have them visible.
		if (position == 0 && groupNotifyDetailInfo != null) {
			holder.ll__notify_detail_collectplace.setVisibility(View.VISIBLE);
			holder.txt_notify_detail_collecttime.setVisibility(View.VISIBLE);
			holder.txt_notify_detail_acceptsign.setVisibility(View.VISIBLE);
			holder.txt_notify_detail_takedcard.setVisibility(View.VISIBLE);
			// Each line is a fixed label joined to the detail value by string concatenation, so a
			// null value shows as the text "null".
			String collect_place = "集合地点:  " + groupNotifyDetailInfo.getCollectPlace();
			String collect_time = "集合时间:  " + groupNotifyDetailInfo.getCollectTime();
			String accept_sign = "接机/站标识:  " + groupNotifyDetailInfo.getAcceptSign();
			String taked_card = "携带证件:  " + groupNotifyDetailInfo.getTakedCard();
			holder.txt_notify_detail_collectplace.setText(collect_place);
			holder.txt_notify_detail_collecttime.setText(collect_time);
			holder.txt_notify_detail_acceptsign.setText(accept_sign);
			holder.txt_notify_detail_takedcard.setText(taked_card);
		} else {
			// The collect-place line is hidden through its container layout, while the other three
			// lines are hidden directly.
			holder.ll__notify_detail_collectplace.setVisibility(View.GONE);
			holder.txt_notify_detail_collecttime.setVisibility(View.GONE);
			holder.txt_notify_detail_acceptsign.setVisibility(View.GONE);
			holder.txt_notify_detail_takedcard.setVisibility(View.GONE);
		}
		return v;
	}

	static class ViewHolder {
		private TextView group_notify_teamname;
		private TextView group_notify_team_startdate;
		private TextView txt_notify_detail_collectplace;
		private TextView txt_notify_detail_collecttime;
		private TextView txt_notify_detail_acceptsign;
		private TextView txt_notify_detail_takedcard;
		private LinearLayout ll__notify_detail_collectplace;
	}

	/**
	 * Only stores the reference. Rows already drawn change only after the adapter is refreshed,
	 * for example with notifyDataSetChanged.
	 */
	public void setFirstDate(GroupNotifyDetailInfo groupNotifyDetailInfo) {
		this.groupNotifyDetailInfo = groupNotifyDetailInfo;
	}

}
