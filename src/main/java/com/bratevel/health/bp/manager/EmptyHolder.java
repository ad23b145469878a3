/*
 * Public final class with only a no-argument constructor, no fields and no methods.
 */
package com.bratevel.health.bp.manager;

public final class EmptyHolder {
	public EmptyHolder() {
		super();
	}
}
