/*
 * Fragment base that splits view setup into two steps and routes clicks. onCreateView asks the
 * subclass for the layout, passes that view to initView, and only then returns it. onClick
 * forwards every click to onclickEvent.
 */
package com.dallalix.cits.flight.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类：子类给出布局、初始化控件并处理点击
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = onLayoutView(inflater, container, savedInstanceState);
		initView(view);
		return view;
	}

	@Override
	public void onClick(View v) {
		onclickEvent(v);
	}

	/**
	 * 布局
	 */
	protected abstract View onLayoutView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState);

	/**
	 * 初始化控件
	 */
	protected abstract void initView(View view);

	/**
	 * 点击事件
	 */
	protected abstract void onclickEvent(View v);
}
