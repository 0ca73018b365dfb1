/*
 * TextView whose text can get a trailing tappable TIPS link. replaceTips() builds a spannable copy
 * of the current text, places a ClickableSpan over the appended part and switches on link movement
 * so the span receives taps. Each tap is forwarded to whatever listener is set at that moment.
 */
package com.dallalix.cits.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 摘要文字：replaceTips()在文字末尾加上"全文"链接，点击它回调OnCustomLinkClickListener
 */
public class OverTextView extends TextView {

	/** 末尾链接的文字 */
	public static final String TIPS = "...全文";

	private OnCustomLinkClickListener listener;

	public interface OnCustomLinkClickListener {
		void onCustomLinkClick();
	}

	public OverTextView(Context context) {
		super(context);
	}

	public OverTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCustomLinkClickListener(OnCustomLinkClickListener listener) {
		this.listener = listener;
	}

	/**
	 * 在当前文字后加上可点击的"全文"
	 */
	public void replaceTips() {
		CharSequence text = getText();
		if (text == null || text.length() == 0) {
			return;
		}
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		// The span starts where the original text ended, so only the appended TIPS characters are
		// clickable. Each call appends another TIPS to whatever text is current.
		int start = builder.length();
		builder.append(TIPS);
		builder.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				if (listener != null) {
					listener.onCustomLinkClick();
				}
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setColor(ds.linkColor);
				ds.setUnderlineText(false);
			}
		}, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		setText(builder);
		// Without LinkMovementMethod a ClickableSpan never receives clicks.
		setMovementMethod(LinkMovementMethod.getInstance());
	}
}
