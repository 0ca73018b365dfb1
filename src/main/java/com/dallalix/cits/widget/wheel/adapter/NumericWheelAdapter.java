/*
 * Supplies a wheel view with one row per integer from minValue to maxValue inclusive, so index i
 * stands for minValue + i. getItemText builds each row's text from an optional String.format
 * pattern plus an optional trailing label. getItem puts that text into either a bare TextView or a
 * layout chosen through the two resource setters. Observers are only kept in a list through
 * register and unregister.
 */
package com.dallalix.cits.widget.wheel.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 数值滚轮适配器：显示minValue到maxValue的整数<br>
 * 可用setItemResource/setItemTextResource指定每项的布局及其中的TextView，未指定时用一个TextView
 */
public class NumericWheelAdapter implements WheelViewAdapter {

	protected Context context;
	private LayoutInflater inflater;
	private int minValue;
	private int maxValue;
	private int itemResourceId;
	private int itemTextResourceId;
	private String format;
	private String label;
	private ArrayList<DataSetObserver> observers = new ArrayList<DataSetObserver>();

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	/** format如"%02d"，为null时直接显示数字 */
	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	/** 跟在数字后的单位，如"年" */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Zero, the default, makes getItem create a bare TextView instead of inflating a layout; a
	 * recycled convertView is reused as it is, so this matters only for newly built rows.
	 */
	public void setItemResource(int itemResourceId) {
		this.itemResourceId = itemResourceId;
	}

	/**
	 * When non-zero, getItem looks up this id inside the row view; zero means the row view itself
	 * is cast to TextView, so a custom layout whose root is not a TextView needs this set.
	 */
	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	/**
	 * 第index项的文字(含单位)，超出范围返回null
	 */
	public CharSequence getItemText(int index) {
		if (index >= 0 && index < getItemsCount()) {
			// Example: minValue 1, index 4, format "%02d" gives value 5 and text "05", and a label
			// is appended right after it.
			int value = minValue + index;
			String text = format != null ? String.format(format, value) : Integer.toString(value);
			return label != null ? text + label : text;
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		// Inclusive count, e.g. 1..12 gives 12; if maxValue is below minValue the count is zero or
		// negative, and then getItemText and getItem return null for every index.
		return maxValue - minValue + 1;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		if (convertView == null) {
			if (itemResourceId != 0) {
				convertView = inflater.inflate(itemResourceId, parent, false);
			} else {
				convertView = new TextView(context);
			}
		}
		TextView textView;
		if (itemTextResourceId != 0) {
			textView = (TextView) convertView.findViewById(itemTextResourceId);
		} else {
			textView = (TextView) convertView;
		}
		textView.setText(getItemText(index));
		return convertView;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		// No placeholder view is supplied for empty slots.
		return null;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observers.remove(observer);
	}
}
