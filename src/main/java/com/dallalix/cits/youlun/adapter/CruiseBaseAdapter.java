/*
 * Abstract BaseAdapter that creates a LayoutInflater from the given context once, in its
 * constructor, and exposes it to subclasses as mInflater for inflating row views.
 */
package com.dallalix.cits.youlun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

/**
 * 
 * 类　　名：CruiseBaseAdapter<br/>
 * 功能描述：邮轮Adapter基类，提供LayoutInflater<br/>
 * 
 */

public abstract class  CruiseBaseAdapter extends BaseAdapter {

	protected LayoutInflater mInflater;
	
	public CruiseBaseAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}
	
	
}
