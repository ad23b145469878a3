/*
 * Caches the title text view of one knowledge row.
 */
package com.bratevel.health.bp.manager.adapter;

import com.bratevel.health.bp.manager.view.MyNormalTextView;

final class KnowledgeViewHolder {
	MyNormalTextView titleView;
	final KnowledgeAdapter adapter;
	KnowledgeViewHolder(KnowledgeAdapter adapter) {
		this.adapter = adapter;
	}
}
