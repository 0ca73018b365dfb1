/*
 * Binds the member's question rows, numbering questions from 1 by list position and showing the
 * answer section only for answered questions.
 */
package com.dallalix.cits.membercenter.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.cits.R;
import com.dallalix.cits.adapter.ArrayListAdapter;
import com.dallalix.cits.membercenter.entity.QuestionInfo;

/**
 * 个人中心的我的问题列表的适配器
 */
public class QuestionListAdapter extends ArrayListAdapter<QuestionInfo> {
	private LayoutInflater mInflater;

	public QuestionListAdapter(Activity context) {
		super(context);
		mInflater = mContext.getLayoutInflater();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QuestionInfo questionInfo = getItem(position);
		View view = convertView;
		final ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.cits_my_question_listitem, null);
			holder.txt_question_time = (TextView) view.findViewById(R.id.txt_question_time);
			holder.txt_question_content = (TextView) view.findViewById(R.id.txt_question_content);
			holder.txt_answer_time = (TextView) view.findViewById(R.id.txt_answer_time);
			holder.txt_answer_content = (TextView) view.findViewById(R.id.txt_answer_content);
			holder.line = view.findViewById(R.id.line);
			holder.text1 = (TextView) view.findViewById(R.id.text1);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.txt_question_time.setText("提问时间:  " + questionInfo.getFaq_qdate());
		// Numbering comes from position, not from the data; position 0 shows as 问1, so the numbers
		// shift whenever the list order changes.
		holder.txt_question_content.setText("问" + (position + 1) + ":" + questionInfo.getFaq_topic());
		// F hides the answer time, answer text, divider and text1 together, and T shows them and
		// fills in the answer. Any other value sets neither, so the row keeps whatever visibility
		// and text its recycled view had.
		if ("F".equals(questionInfo.getFaq_isAnswer())) { //未回答
			holder.txt_answer_time.setVisibility(View.GONE);
			holder.txt_answer_content.setVisibility(View.GONE);
			holder.line.setVisibility(View.GONE);
			holder.text1.setVisibility(View.GONE);
		} else if ("T".equals(questionInfo.getFaq_isAnswer())) {//已回答
			holder.txt_answer_time.setVisibility(View.VISIBLE);
			holder.txt_answer_content.setVisibility(View.VISIBLE);
			holder.line.setVisibility(View.VISIBLE);
			holder.text1.setVisibility(View.VISIBLE);
			holder.txt_answer_time.setText("回答时间:  " + questionInfo.getFaq_adate());
			holder.txt_answer_content.setText("答：" + questionInfo.getFaq_answer());
		}

		return view;
	}
	
	/**
	 * Found once at inflate time and reused through the row's tag; line and text1 always change
	 * visibility together with the answer views.
	 */
	static class ViewHolder {
		TextView txt_question_time;
		TextView txt_question_content;
		TextView txt_answer_time;
		TextView txt_answer_content;
		View line;
		TextView text1;
	}
}
