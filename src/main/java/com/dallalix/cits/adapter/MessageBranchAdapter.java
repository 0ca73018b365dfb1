/*
 * Adapter for the message list. setData and setFlag change what is shown without refreshing; the
 * caller calls notifyDataSetChanged. Each bind fills the type, title, time and content of one
 * ComMsg. It also reattaches the click and long-click listeners, so they report the message now in
 * that recycled row.
 */
package com.dallalix.cits.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.bean.MessageBranchBean;
import com.dallalix.cits.listener.MyOnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表：标题、时间、内容；点击条目回调tag 1(查看)，长按回调tag 2(删除)。
 * flag为true(全部消息)时在标题旁显示消息分类
 */
public class MessageBranchAdapter extends BaseAdapter {
	private Context context;
	private MyOnItemClickListener listener;
	private List<MessageBranchBean.ComMsg> data = new ArrayList<MessageBranchBean.ComMsg>();
	private boolean flag;

	public MessageBranchAdapter(Context context, MyOnItemClickListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Changing the flag takes effect only on the next redraw of the rows.
	 */
	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public void setData(List<MessageBranchBean.ComMsg> data) {
		// No notify is sent here. null is allowed for getCount, which then reports 0, but getItem
		// and getView would then throw.
		this.data = data;
	}

	/** 清空列表 **/
	public void clear() {
		// A fresh list is assigned, so the list passed earlier to setData is left untouched.
		data = new ArrayList<MessageBranchBean.ComMsg>();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_msg_branch, null);
			holder.type = (TextView) convertView.findViewById(R.id.item_msg_type);
			holder.title = (TextView) convertView.findViewById(R.id.item_msg_title);
			holder.time = (TextView) convertView.findViewById(R.id.item_msg_time);
			holder.content = (TextView) convertView.findViewById(R.id.item_msg_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MessageBranchBean.ComMsg comMsg = data.get(position);
		// Both branches set the visibility, because a recycled row may still show the type from a
		// message bound earlier.
		if (flag) {
			holder.type.setVisibility(View.VISIBLE);
			holder.type.setText(getTypeName(comMsg.getMsgtype()));
		} else {
			holder.type.setVisibility(View.GONE);
		}
		holder.title.setText(comMsg.getDetailedTitle());
		holder.time.setText(comMsg.getPushTime());
		holder.content.setText(comMsg.getDetailedText());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onItemClick(1, comMsg);
			}
		});
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				listener.onItemClick(2, comMsg);
				// Returning true consumes the long press, so a normal click is not also reported
				// for the same touch.
				return true;
			}
		});
		return convertView;
	}

	/** 消息类型：1、A 系统消息；2 我的特惠；3、B-E 出行服务 **/
	private static String getTypeName(String msgtype) {
		// "1" and "A" both give the system-message label, "2" gives the special-offers label, and
		// null gives an empty string. Any other value, such as "B" or "7", falls through to the
		// travel-services label.
		if ("1".equals(msgtype) || "A".equals(msgtype)) {
			return "系统消息";
		} else if ("2".equals(msgtype)) {
			return "我的特惠";
		} else if (msgtype == null) {
			return "";
		}
		return "出行服务";
	}

	class ViewHolder {
		TextView type, title, time, content;
	}
}
