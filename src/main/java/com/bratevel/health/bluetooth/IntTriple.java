/*
 * Plain mutable holder for three ints, each zero until assigned.
 */
package com.bratevel.health.bluetooth;

public final class IntTriple {

	public int first;
	public int second;
	public int third;
}
