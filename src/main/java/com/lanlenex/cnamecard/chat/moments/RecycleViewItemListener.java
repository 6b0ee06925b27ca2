/*
 * Callback for a tap or long press on a list item, identified by its position.
 */
package com.lanlenex.cnamecard.chat.moments;

public interface RecycleViewItemListener {

	/**
	 * 点击事件
	 */
	void onItemClick(int position);

	/**
	 * 长按事件
	 */
	boolean onItemLongClick(int position);
}
