/*
 * Collapsible text block: tv1 shows the text limited to two lines, tv2 holds the full text, and
 * tv3 is a " ...查看更多" toggle. setContext fills both texts and, after the next layout, shows tv3
 * only when the text needs more lines. Clicks on tv3 swap tv1 and tv2 and switch tv3 between the
 * expand and collapse labels.
 */
package com.dallalix.cits.travemark.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.cits.R;

public class MyTextView extends LinearLayout implements View.OnClickListener{
	
    private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private Context context;
	private final int TOTAL_LINE_COUNT = 2;    //总共限制显示多少行
	public MyTextView(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.context=context;
		initView(context);
	};
	private void initView(Context context) {
		View view_my_tv = inflate(context, R.layout.view_my_textview, null);
		tv1 = (TextView) view_my_tv.findViewById(R.id.txt_view_1);
		tv2 = (TextView) view_my_tv.findViewById(R.id.txt_view_2);
		tv3 = (TextView) view_my_tv.findViewById(R.id.txt_view_3);
		// Starts with the expand label, whose exact text onClick compares against.
		setTv3Color("查看更多");
		tv3.setOnClickListener(this);
		addView(view_my_tv);
	}
	/**
	 * 为展示更多文字单独设置自定义颜色
	 */
	private void setTv3Color(String xxx) {
		ForegroundColorSpan SymSpan = new ForegroundColorSpan(getResources().getColor(R.color.yj_text_show_more));
		SpannableString spanSym = new SpannableString(xxx);
		spanSym.setSpan(SymSpan, 0, xxx.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The text becomes " ..." followed by the colored span, so once trimmed it reads
		// "...查看更多", the string onClick checks for.
		tv3.setText(" ...");
		tv3.append(spanSym);
		tv3.setMovementMethod(LinkMovementMethod.getInstance());
	}

	public void setContext(String content){
		tv1.setMaxLines(TOTAL_LINE_COUNT);
		tv1.setText(content+"\t");    //需要再加上/t？？？
		tv2.setText(content+"\t");
		ViewTreeObserver vto = tv1.getViewTreeObserver();
		// The line count is known only after layout, so the check runs in a global layout listener
		// that fires once for each setContext call.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				//得到监听上面，就一定要Remove
				tv1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				int tv1Height = tv1.getHeight();  
				int tv1Width = tv1.getWidth();  
				// If the text lays out in no more than two lines, it fits and "more" is hidden.
				// Only text that needs a third line shows it.
				if(tv1.getLineCount() <= TOTAL_LINE_COUNT) {
					//隐藏TextView
					tv3.setVisibility(View.GONE);
				}else {
					//显示TextView
					tv3.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.txt_view_3:
			// If the expand label is showing, tv2 with the full text replaces tv1 and tv3 becomes
			// a red collapse label. Any other text means collapse, which restores the colored
			// expand label through setTv3Color.
			if (tv3.getText().toString().trim().equals("...查看更多")) {
				tv1.setVisibility(View.GONE);
				tv2.setVisibility(View.VISIBLE);
				tv3.setText("    收回");
				tv3.setTextColor(context.getResources().getColor(R.color.red));
			}else {
				setTv3Color("查看更多");
				tv2.setVisibility(View.GONE);
				tv1.setVisibility(View.VISIBLE);
			}
			break;
		}
	}
}
