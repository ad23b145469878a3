/*
 * Holds display settings for one chart, chiefly a start index and a scale from which the drawing
 * width is derived.
 */
package com.bratevel.health.bp.manager.bean;

public final class ChartConfig {
	
	private int index = -1;
	private float scale = 1.0f;
	private float width = 0;
	private String title = "";
	private String unit = "";
	private float minValue = 0;
	private float maxValue = 0;

	public final float getWidth() {
		return width;
	}

	public final void setScale(float scale) {
		this.scale = scale;
		// Width follows scale on a base of 300, so scale 1.5 gives width 450. Until this setter
		// runs, getWidth returns 0 even though scale starts at 1.0.
		this.width = 300.0f * scale;
	}

	public final void setIndex(int startIndex) {
		this.index = startIndex;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final int getIndex() {
		return index;
	}

}
