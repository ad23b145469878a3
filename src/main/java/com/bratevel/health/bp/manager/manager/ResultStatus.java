package com.bratevel.health.bp.manager.manager;

import java.io.Serializable;

/**
 * 历史测量结果
 *
 */
public class ResultStatus implements Serializable {
	// 测量结果描述
	public String text;
	// 结果的颜色
	public int color;
	// 结果的比重
	public float percent;
	// 结果的唯一标识
	public int level;
}
