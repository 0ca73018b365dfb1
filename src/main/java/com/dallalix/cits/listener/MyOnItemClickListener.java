package com.dallalix.cits.listener;

/**
 * 父条目与子条目点击事件
 */
public interface MyOnItemClickListener {
    /**
     * Receives the action tag the caller passes (not a position) and the object tied to it, for
     * parent or child rows.
     */
    void onItemClick(int tag, Object object);
}
