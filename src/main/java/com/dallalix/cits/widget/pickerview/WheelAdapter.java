package com.dallalix.cits.widget.pickerview;

/**
 * 滚轮选择器的数据适配器
 */
public interface WheelAdapter {

	/**
	 * 条目个数
	 */
	public int getItemsCount();

	/**
	 * 第index个条目的文字，没有时为null
	 */
	public String getItem(int index);

	/**
	 * 条目最大长度，用来确定滚轮宽度；-1为默认宽度
	 */
	public int getMaximumLength();
}
