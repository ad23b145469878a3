/*
 * Serializable value for one chart item: a label, a measured value with its min and max bounds, a
 * ResultStatus and a unit.
 */
package com.bratevel.health.bp.manager.bean;

import com.bratevel.health.bp.manager.manager.ResultStatus;

import java.io.Serializable;

public class ItemChartBean implements Serializable {
	
	private String label;
	/**
	 * The bounds are stored separately from value; nothing checks that min <= value <= max.
	 */
	private int minValue; // 最小值
	private int maxValue; // 最大值
	private int value;
	/**
	 * ResultStatus must itself be serializable for this bean to serialize, since the field is not
	 * transient.
	 */
	private ResultStatus status; // 状态
	private String unit; // 单位
	
	public final String getLabel() {
		return label;
	}
	
	public final void setMinValue(int minValue) {
		this.minValue = minValue;
	}
	
	public final void setStatus(ResultStatus resultStatus) {
		this.status = resultStatus;
	}
	
	public final void setLabel(String label) {
		this.label = label;
	}
	
	public final int getMinValue() {
		return minValue;
	}
	
	public final void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}
	
	public final void setUnit(String unit) {
		this.unit = unit;
	}
	
	public final int getMaxValue() {
		return maxValue;
	}
	
	public final void setValue(int value) {
		this.value = value;
	}
	
	public final int getValue() {
		return value;
	}
	
	public final ResultStatus getStatus() {
		return status;
	}
	
	public final String getUnit() {
		return unit;
	}
}
