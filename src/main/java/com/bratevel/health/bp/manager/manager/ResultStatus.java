package com.bratevel.health.bp.manager.manager;

import java.io.Serializable;

/**
 * 历史测量结果
 *
 */
public class ResultStatus implements Serializable {
	// 测量结果描述
	public String name;
	// 处于该结果的次数
	public int count;
	// 结果的比重
	public float value;
	// 结果的唯一标识
	public int code;
}
