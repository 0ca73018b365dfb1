/*
 * Contract for lazy loading: report whether loading has finished or data has run out, and load
 * more.
 */
package com.dallalix.cits.callbacks;

/**
 * 下拉刷新回调接口
 * 
 */
public interface LazyloadListener {
	public abstract boolean isLoadOver();

	public abstract boolean isEnd();

	public abstract void lazyload();
}
