/*
 * Holds three arrays of attribute resource ids: nine numbered attributes, a single portrait
 * attribute and a single dot color attribute.
 */
package com.bratevel.health.bp.manager;

public final class AttrIds {

   public static final int[] attrSet = new int[] {R.attr.attr_1, R.attr.attr_2, R.attr.attr_3, R.attr.attr_4, R.attr.attr_5, R.attr.attr_6, R.attr.attr_7, R.attr.attr_8, R.attr.attr_9};
   public static final int[] attrSetB = new int[] {R.attr.portrait};
   public static final int[] attrSetC = new int[] {R.attr.dotColor};
}
