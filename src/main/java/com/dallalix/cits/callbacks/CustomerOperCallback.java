/*
 * Callbacks reporting a customer deleted or retyped at a list position, or a customer added.
 */
package com.dallalix.cits.callbacks;

/**
 * 删除顾客回掉. 要改变顾客的类型也在这里回掉
 * 
 */
public interface CustomerOperCallback {
	public void onCustomerDeleted(int postion);
	public void onCustomerAdded();
	public void onCustomerTypeChanged(int postion);
}
