/*
 * Shows a fixed number of comment rows, each holding a nested ListView of reply strings. Only the
 * row whose position was passed to setNewData gets the reply list; every other row gets an empty
 * inner adapter. After binding, getView grows the inner ListView to the total height of its rows
 * so the nested list shows in full inside the outer row. Tapping a row's reply area passes its
 * position to the hosting TraveCircleDetailActivity, so the Activity given to the constructor must
 * be of that type.
 */
package com.dallalix.cits.travemark.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dallalix.cits.R;
import com.dallalix.cits.travemark.activity.TraveCircleDetailActivity;
import com.dallalix.cits.util.DensityUtil;

import java.util.List;

/**
 * 评论adapter
 */
public class CommentListAdapter extends BaseAdapter {
	private Activity act;
	private int count;
	int wight;
	
	public CommentListAdapter(Activity act, int count){
		this.act=act;
		this.count=count;
		// The avatar is a square whose side is a ninth of the width from DensityUtil.getWidth; for
		// example, 1080 gives 120.
		wight = DensityUtil.getWidth(act) / 9;
	}


	@Override
	public int getCount() {
		// Rows are not backed by data objects, so the row count is the number given at
		// construction, and getItem and getItemId return fixed placeholders.
		return count;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int curPos, View convertView, ViewGroup arg2) {
		View view;
		ViewHolder holder;
		// Views are inflated and looked up only when no recycled row is passed in; a recycled row
		// brings its holder back from its tag.
		if (convertView == null) {
			view = View.inflate(act, R.layout.item_lv_commentable, null);
			holder = new ViewHolder();
			holder.item_head = (ImageView) view.findViewById(R.id.item_lv_head_);
			holder.item_name = (TextView) view.findViewById(R.id.item_lv_name_);
			holder.item_duc = (TextView) view.findViewById(R.id.item_lv_duc_);
			holder.talk_back_ll = (LinearLayout) view.findViewById(R.id.talk_back_ll);
			holder.detele_ll = (LinearLayout) view.findViewById(R.id.talk_back_ll);//逻辑没有会写
			holder.comment_item_lv = (ListView) view.findViewById(R.id.comment_item_lv);
			holder.reply_context = (LinearLayout) view.findViewById(R.id.reply_context);
			holder.show_more = (TextView) view.findViewById(R.id.show_more);//逻辑没有会写   
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		
		// The listener is set again on every bind so that a recycled row reports its current
		// position, not the position it was first built for.
		reple(holder.talk_back_ll,curPos);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wight, wight);
		holder.item_head.setLayoutParams(params);
		Log.i("Tag", " " + iPos + " " +curPos);
		holder.comment_item_lv.removeAllViewsInLayout();
		ItemAdapter ad;
		// iPos is -1 until setNewData is called, so no row matches before then; a non-matching row
		// gets a null list, which the inner getCount treats as 0 rows.
		if (iPos == curPos) {
			ad = new ItemAdapter(commentStr,curPos);
		} else {
			ad = new ItemAdapter(null, curPos);
		}
		holder.comment_item_lv.setAdapter(ad);
		ad.notifyDataSetChanged();
		// This must run after setAdapter, because setListViewHeight measures rows through the
		// list's current adapter.
		setListViewHeight(holder.comment_item_lv);
		return view;
	}
	
	/**
	 * Sums each row's natural height plus the dividers between rows. For example, 3 rows of 40
	 * with a divider of 2 give 120 + 2*2 = 124. With no rows the result is 0.
	 */
	public void setListViewHeight(ListView lv) {
		ListAdapter adapter = lv.getAdapter();
		// When no adapter is set, the layout params are left as they are.
		if(adapter != null){
			//sum 总的高度
			int c = 0;
			for (int i = 0; i < adapter.getCount(); i++) {
				View view = adapter.getView(i, null, lv);
				// Passing 0 for both specs means UNSPECIFIED, so each row reports its natural
				// height with no parent limit.
				view.measure(0, 0);
				c += view.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = lv.getLayoutParams();
			params.height = c + lv.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
			lv.setLayoutParams(params);
		}
	}
	
	/**
	 * The cast in onClick fails with a ClassCastException if act is not a
	 * TraveCircleDetailActivity.
	 */
	private void reple(LinearLayout talk_back_ll, final int curPos) {
		talk_back_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Toast.makeText(act, curPos + "", Toast.LENGTH_SHORT).show();
				((TraveCircleDetailActivity)act).backtalk(curPos);
			}
		});
	}
	
	private int iPos = -1;
	private List<String> commentStr;
	/**
	 * This only stores the list and the row index; rows show the new replies only after the caller
	 * refreshes the outer list.
	 */
	public void setNewData(List<String> str, int pos) {
		commentStr = str;
		iPos = pos;
	}
	
	class ItemAdapter extends BaseAdapter{
		private List<String> comment;

		/**
		 * pos is not used here; a null list leaves comment null, which getCount reports as an
		 * empty list.
		 */
		public ItemAdapter (List<String> str, int pos){
			if(str!=null){
				this.comment = str;
			}
		}

		@Override
		public int getCount() {
			return comment == null ? 0 : comment.size();
		}
		
		public void setData (List<String> comment){
			this.comment = comment;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int arg0, View convertView, ViewGroup arg2) {
			View view;
			ViewHolder2 holder;
			if(convertView ==null){
				view = View.inflate(act, R.layout.item_item_comment, null);
				holder = new ViewHolder2();
				holder.item_comment_text = (TextView) view.findViewById(R.id.item_comment_text);
				view.setTag(holder);
			}else{
				view =convertView;
				holder = (ViewHolder2) view.getTag();
			}
			// The list only asks for positions below getCount, so comment is non-null whenever
			// this runs.
			holder.item_comment_text.setText(comment.get(arg0));
			return view;
		}
		
	}
	
	class ViewHolder{
		ImageView item_head;
		TextView item_name;
		TextView item_duc;
		LinearLayout talk_back_ll,detele_ll;
		ListView comment_item_lv;
		LinearLayout reply_context;
		TextView show_more;
	}
	
	class ViewHolder2{
		TextView item_comment_text;
	}

}
