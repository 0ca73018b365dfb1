/*
 * Popup window holding a ListView of strings, backed by an inner adapter that reads the shared
 * mList. setList swaps the list and refreshes. A tap records positionClicked, redraws so that row
 * takes the highlight color, hands the position and current list to the listener, then dismisses.
 * The highlight persists across shows because positionClicked is kept on the window.
 */
package com.dallalix.cits.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dallalix.cits.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择弹出窗口：显示一列文字，点击某一项后回调并关闭
 */
public class PullWindow extends PopupWindow implements AdapterView.OnItemClickListener {

	private Activity mContext;
	private ListView lv;
	private PullAdapter mAdapter;
	private List<String> mList = new ArrayList<String>();
	private OnMyItemClickListener listener;

	/**
	 * 当前选中的位置，该项高亮显示；设为列表够不到的值即无选中项
	 */
	public int positionClicked = -1;

	public PullWindow(Activity context) {
		super(context);
		this.mContext = context;

		View view = LayoutInflater.from(mContext).inflate(R.layout.pull_window, null);
		lv = (ListView) view.findViewById(R.id.lv_pull_window);
		lv.setOnItemClickListener(this);
		mAdapter = new PullAdapter();
		lv.setAdapter(mAdapter);
		setContentView(view);

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置背景后点击窗口外部和返回键才能关闭窗口
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
		setFocusable(true);
	}

	public void setListener(OnMyItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * The passed list is kept by reference, not copied, so later changes to it appear after the
	 * next refresh. Null becomes an empty list so the adapter never reads null.
	 */
	public void setList(List<String> list) {
		if (list == null) {
			mList = new ArrayList<String>();
		} else {
			mList = list;
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		positionClicked = position;
		mAdapter.notifyDataSetChanged();
		// The listener runs before dismiss(), so it sees positionClicked already updated while the
		// window is still showing.
		if (listener != null) {
			listener.onItemClick(position, mList);
		}
		dismiss();
	}

	class PullAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.pull_window_item, null);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.tv_pull_window_item);
			tv.setText(mList.get(position));
			// Both branches set a color because rows are recycled through convertView and would
			// otherwise keep the previous row's color.
			if (positionClicked == position) {
				tv.setTextColor(mContext.getResources().getColor(R.color.msg_tab_color));
			} else {
				tv.setTextColor(mContext.getResources().getColor(R.color.black));
			}
			return convertView;
		}
	}

	/**
	 * 点击列表项的回调，list为当前显示的列表
	 */
	public interface OnMyItemClickListener {
		public void onItemClick(int position, List<String> list);
	}

}
