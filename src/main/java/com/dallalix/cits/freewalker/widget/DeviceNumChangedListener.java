package com.dallalix.cits.freewalker.widget;

/**
 * 选人数控件数量改变前的回调
 */
public interface DeviceNumChangedListener {

	/**
	 * @param isAdd true为增加
	 * @return 是否允许改变数量
	 */
	public boolean deviceNumChanged(boolean isAdd);

}
