/*
 * Message-center screen with four tabs in a RadioGroup, each backed by a child fragment placed in
 * the same container. initView clears the new-message flag, registers the tab listener and picks a
 * start tab from the activity's "section" extra. onCheckedChanged then hides every created tab
 * fragment, adds the chosen one on first use or shows it afterwards, and recolors the buttons so
 * that only the chosen one is white. Child fragments are created lazily and kept in fields, so
 * returning to a tab reuses the same instance. The hosting activity must be a HomeActivity.
 */
package com.dallalix.cits.messagecenter.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dallalix.cits.BaseRequestFragment;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.HomeActivity;
import com.dallalix.cits.R;
import com.dallalix.cits.messagecenter.fragment.AllMessageFragment;
import com.dallalix.cits.messagecenter.fragment.AppMessageFragment;
import com.dallalix.cits.messagecenter.fragment.MimeDiscountFragment;
import com.dallalix.cits.messagecenter.fragment.OutTravelFragment;
import com.dallalix.cits.operation.HandledResult;

/**
 * 信息中心接口
 * 
 */
public class MessageCenterFragment extends BaseRequestFragment implements
		RadioGroup.OnCheckedChangeListener {
	private HomeActivity parentActivity;

	private RadioGroup mRadioGroup;

	private AllMessageFragment allMessageFragment;
	private MimeDiscountFragment mimeDiscountFragment;
	private OutTravelFragment outTravelFragment;
	private AppMessageFragment appMessageFragment;

	private RadioButton rb_1, rb_2, rb_3, rb_4;
	// 软件序号extra
	private String extra;

	@Override
	protected View onLayoutView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cast throws ClassCastException under any other activity. The reference is used later
		// for preferences, the intent and the fragment manager.
		parentActivity = (HomeActivity) this.getActivity();
		View contentView = inflater.inflate(
				R.layout.l_activity_message_center, null);
		return contentView;

	}

	@Override
	protected void initView(View container) {
		// The flag is kept in a preferences file named after the login ID, or "-1" when logged
		// out, so each account has its own HasNewMsg. Opening this screen clears the flag for the
		// current account.
		if (CitsApplication.getInstance().isLogin()) {
			parentActivity
					.getSharedPreferences(
							CitsApplication.getInstance().getLoginID(),
							Context.MODE_PRIVATE).edit()
					.putBoolean("HasNewMsg", false).commit();
		} else {
			parentActivity
					.getSharedPreferences("-1", Context.MODE_PRIVATE).edit()
					.putBoolean("HasNewMsg", false).commit();
		}
		mRadioGroup = (RadioGroup) container.findViewById(R.id.radio_group);
		rb_1 = (RadioButton) container.findViewById(R.id.rb_1);
		rb_2 = (RadioButton) container.findViewById(R.id.rb_2);
		rb_3 = (RadioButton) container.findViewById(R.id.rb_3);
		rb_4 = (RadioButton) container.findViewById(R.id.rb_4);
		mRadioGroup.setOnCheckedChangeListener(this);
		// 根据信息中心的软件序号，加载对应的信息列表
		extra = parentActivity.getIntent().getStringExtra("section");
		// The extra maps to a child index: "1" gives child 3, "2" gives child 1 and "3" gives
		// child 2, while anything else or a missing extra gives child 0. performClick checks that
		// button, and the check reaches onCheckedChanged, which is why the listener is registered
		// first.
		if (!TextUtils.isEmpty(extra)) {
			if ("1".equals(extra)) {
				mRadioGroup.getChildAt(3).performClick();
			} else if ("2".equals(extra)) {
				mRadioGroup.getChildAt(1).performClick();
			} else if ("3".equals(extra)) {
				mRadioGroup.getChildAt(2).performClick();
			} else {
				mRadioGroup.getChildAt(0).performClick();
			}
		} else {
			mRadioGroup.getChildAt(0).performClick();
		}
	}

	/**
	 * This class sends no request of its own, so the result callback and initRequestData have
	 * nothing to do.
	 */
	@Override
	public void onResult(long id, Bundle extras, HandledResult requestResult) {

	}

	@Override
	public void initRequestData() {

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each tab change uses one transaction: hide all tabs, then add or show the chosen one,
		// and commit both together.
		FragmentTransaction beginTransaction = parentActivity
				.getSupportFragmentManager().beginTransaction();
		switch (checkedId) {
		case R.id.rb_1:
			hideOther(beginTransaction);
			// On the first visit the fragment is added to fl_container. Later visits only show the
			// kept instance that hideOther has just hidden.
			if (allMessageFragment == null) {
				allMessageFragment = new AllMessageFragment();
				beginTransaction.add(R.id.fl_container, allMessageFragment);
			} else {
				beginTransaction.show(allMessageFragment);
			}
			beginTransaction.commit();
			// The selected tab's text turns white and the other three use tourism_not_focus; each
			// case repeats this for its own button.
			rb_1.setTextColor(Color.WHITE);
			rb_2.setTextColor(getResources().getColor(R.color.tourism_not_focus));
			rb_3.setTextColor(getResources().getColor(R.color.tourism_not_focus));
			rb_4.setTextColor(getResources().getColor(R.color.tourism_not_focus));
			break;
		case R.id.rb_2:
			hideOther(beginTransaction);
			if (mimeDiscountFragment == null) {
				mimeDiscountFragment = new MimeDiscountFragment();
				beginTransaction.add(R.id.fl_container, mimeDiscountFragment);
			} else {
				beginTransaction.show(mimeDiscountFragment);
			}
			beginTransaction.commit();
			rb_2.setTextColor(Color.WHITE);
			rb_1.setTextColor(getResources().getColor(R.color.tourism_not_focus));
			rb_3.setTextColor(getResources().getColor(R.color.tourism_not_focus));
			rb_4.setTextColor(getResources().getColor(R.color.tourism_not_focus));
			break;
		case R.id.rb_3:
			hideOther(beginTransaction);
			if (outTravelFragment == null) {
				outTravelFragment = new OutTravelFragment();
				beginTransaction.add(R.id.fl_container, outTravelFragment);
			} else {
				beginTransaction.show(outTravelFragment);
			}
			beginTransaction.commit();
			rb_3.setTextColor(Color.WHITE);
			rb_1.setTextColor(getResources().getColor(R.color.tourism_not_focus));
			rb_2.setTextColor(getResources().getColor(R.color.tourism_not_focus));
			rb_4.setTextColor(getResources().getColor(R.color.tourism_not_focus));
			break;
		case R.id.rb_4:
			hideOther(beginTransaction);
			if (appMessageFragment == null) {
				appMessageFragment = new AppMessageFragment();
				beginTransaction.add(R.id.fl_container, appMessageFragment);
			} else {
				beginTransaction.show(appMessageFragment);
			}
			beginTransaction.commit();
			rb_4.setTextColor(Color.WHITE);
			rb_1.setTextColor(getResources().getColor(R.color.tourism_not_focus));
			rb_2.setTextColor(getResources().getColor(R.color.tourism_not_focus));
			rb_3.setTextColor(getResources().getColor(R.color.tourism_not_focus));
			break;
		// Any id other than the four buttons changes nothing, and the opened transaction is left
		// uncommitted.
		default:
			break;
		}
	}

	// 隐藏FRAGMENT,除自己以外的所有与fragments.
	private void hideOther(FragmentTransaction beginTransaction) {
		// Hides every created child, including the one about to be shown; show in the same
		// transaction makes that one visible again. The null checks skip tabs not yet visited.
		if (mimeDiscountFragment != null)
			beginTransaction.hide(mimeDiscountFragment);
		if (outTravelFragment != null)
			beginTransaction.hide(outTravelFragment);
		if (appMessageFragment != null)
			beginTransaction.hide(appMessageFragment);
		if (allMessageFragment != null)
			beginTransaction.hide(allMessageFragment);
	}
}
