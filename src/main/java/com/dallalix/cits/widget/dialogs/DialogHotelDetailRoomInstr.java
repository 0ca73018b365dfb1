/*
 * Builds a dialog without a title, entirely in code. It holds a white padded column with a
 * scrolling text area that takes the leftover height, and a right-aligned 关闭 label that dismisses
 * the dialog. setContent renders its string as HTML into that text area.
 */
package com.dallalix.cits.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 说明对话框：显示一段说明文字(html)，点击"关闭"关闭
 */
public class DialogHotelDetailRoomInstr extends Dialog {

	private TextView txt_content;

	public DialogHotelDetailRoomInstr(Context context) {
		super(context);
		// requestWindowFeature has to be called before content is set, which is why it comes
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Converts 12dp to pixels by hand: at a density of 2.0 the padding is 24 px.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		layout.setPadding(padding, padding, padding, padding);

		ScrollView scrollView = new ScrollView(context);
		txt_content = new TextView(context);
		txt_content.setTextColor(Color.BLACK);
		txt_content.setTextSize(14);
		scrollView.addView(txt_content);
		LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
		layout.addView(scrollView, scrollParams);

		TextView txt_close = new TextView(context);
		txt_close.setText("关闭");
		txt_close.setTextSize(16);
		txt_close.setPadding(padding, padding, padding, 0);
		txt_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		closeParams.gravity = android.view.Gravity.RIGHT;
		layout.addView(txt_close, closeParams);

		setContentView(layout);
	}

	/**
	 * 设置说明内容(可为html)
	 */
	public void setContent(String content) {
		// A null content becomes empty text and is not handed to Html.fromHtml.
		txt_content.setText(content == null ? "" : Html.fromHtml(content));
	}
}
