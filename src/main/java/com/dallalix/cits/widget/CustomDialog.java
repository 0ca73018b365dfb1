/*
 * Dialog that either shows a given layout resource in a given style, or, through the nested
 * Builder, is assembled in code as a centered title above a row of up to two buttons. The Builder
 * only records the title, button texts and listeners through chained setters. Nothing is built
 * until create() is called, and each create() call produces a new dialog.
 */
package com.dallalix.cits.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 自定义对话框：用指定布局和样式；或用Builder生成"标题+取消/确定"对话框
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int style) {
		super(context, style);
	}

	/**
	 * Sets the content at once, so the layout's views exist as soon as the constructor returns.
	 */
	public CustomDialog(Context context, int layout, int style) {
		super(context, style);
		setContentView(layout);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * A null text leaves the button out entirely; a null listener keeps the button but makes
		 * it just dismiss the dialog.
		 */
		public Builder setPositiveButton(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Negative is added before positive, so it sits on the left. Each present button gets zero
		 * width and weight 1, so two buttons split the row equally and a single one fills it. With
		 * no texts set, the button row is empty.
		 */
		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context, android.R.style.Theme_Dialog);
			// Must come before setContentView, since window features can't be requested once
			// content has been set.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			TextView tv_title = new TextView(context);
			tv_title.setText(title);
			tv_title.setGravity(Gravity.CENTER);
			tv_title.setPadding(30, 40, 30, 40);
			layout.addView(tv_title);
			LinearLayout buttons = new LinearLayout(context);
			buttons.setOrientation(LinearLayout.HORIZONTAL);
			if (negativeButtonText != null) {
				Button btn_negative = new Button(context);
				btn_negative.setText(negativeButtonText);
				btn_negative.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The listener is read from the Builder at click time, not at create(), so
						// changing it later affects dialogs already created. A supplied listener
						// replaces the default dismiss, so it must close the dialog itself if that
						// is wanted.
						if (negativeButtonClickListener != null) {
							negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
						} else {
							dialog.dismiss();
						}
					}
				});
				buttons.addView(btn_negative, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			}
			if (positiveButtonText != null) {
				Button btn_positive = new Button(context);
				btn_positive.setText(positiveButtonText);
				btn_positive.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (positiveButtonClickListener != null) {
							positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
						} else {
							dialog.dismiss();
						}
					}
				});
				buttons.addView(btn_positive, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			}
			layout.addView(buttons);
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
