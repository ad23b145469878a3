package com.bratevel.health.bp.manager;

/**
 * Attribute id arrays kept in the order in which the resource ids are listed.
 */
public final class AttrIds {

   public static final int[] attrSet = new int[] {2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977};
   public static final int[] attrSetB = new int[] {2130771979};
   public static final int[] attrSetC = new int[] {2130771978};
}
