/*
 * Describes one trend series: an integer type, a label, a raw ArrayList of values and a raw
 * HashMap of extras. The collections are stored by reference, so changes a caller makes after
 * setValues or setExtras show through getValues and getExtras.
 */
package com.bratevel.health.bp.manager.bean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 趋势数据
 * 
 * 
 */
final public class ChartDataBean {
	private int type;
	private String label;
	private ArrayList values;
	private HashMap extras;

	public final int getType() {
		return type;
	}

	public final void setValues(ArrayList values) {
		this.values = values;
	}

	public final void setExtras(HashMap extras) {
		this.extras = extras;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final ArrayList getValues() {
		return values;
	}

	public final HashMap getExtras() {
		return extras;
	}

}
