/*
 * Notifies a listener when a tourist is added, or when the tourist at a given position is deleted
 * or changes type.
 */
package com.dallalix.cits.domestictourism.callbacks;

/**
 * 游客增加、删除及游客类型改变的回调
 */
public interface TouristOperCallback {
	public void onTouristAdded();
	public void onTouristDeleted(int position);
	public void onTouristTypeChanged(int position);
}
