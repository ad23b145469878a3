/*
 * Notified by MemberClickListener after a row click; it takes no arguments.
 */
package com.bratevel.health.bp.manager.adapter;

/**
 * 选择之后的回调，没有返回任何参数
 *
 */
public interface SelectionListener {
	
	public abstract void onSelected();
}
