/*
 * Builds in code a comment list with a reply bar below it. backtalk marks which comment is being
 * answered. The send button then appends the trimmed text to that comment's replies and passes the
 * list and position to CommentListAdapter.
 */
package com.dallalix.cits.travemark.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dallalix.cits.travemark.adapter.CommentListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 旅行圈详情：评论列表，点某条评论的"回复"后在底部输入框回复该条
 */
public class TraveCircleDetailActivity extends Activity {
	private CommentListAdapter adapter;
	private EditText replyEdit;
	// 正在回复的评论位置，-1 表示未选
	private int replyPos = -1;
	/**
	 * Holds replies for the comment at replyPos only, and is replaced with a new list when a
	 * different comment is chosen.
	 */
	private List<String> replies = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		ListView listView = new ListView(this);
		// A height of 0 with weight 1 lets the list fill all the space left above the reply bar.
		root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout bottom = new LinearLayout(this);
		bottom.setOrientation(LinearLayout.HORIZONTAL);
		replyEdit = new EditText(this);
		bottom.addView(replyEdit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		Button send = new Button(this);
		send.setText("发送");
		bottom.addView(send);
		root.addView(bottom);
		setContentView(root);

		adapter = new CommentListAdapter(this, 0);
		listView.setAdapter(adapter);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = replyEdit.getText().toString().trim();
				// Nothing is sent before a comment is chosen, or when the text is blank after
				// trimming.
				if (replyPos == -1 || TextUtils.isEmpty(text)) {
					return;
				}
				replies.add(text);
				adapter.setNewData(replies, replyPos);
				adapter.notifyDataSetChanged();
				replyEdit.setText("");
			}
		});
	}

	/**
	 * 回复第curPos条评论
	 */
	public void backtalk(int curPos) {
		// Picking the same comment again keeps appending to its existing replies.
		if (curPos != replyPos) {
			replies = new ArrayList<String>();
		}
		replyPos = curPos;
		// The hint is one-based, so position 0 reads as comment 1.
		replyEdit.setHint("回复第" + (curPos + 1) + "条");
		replyEdit.requestFocus();
	}
}
