/*
 * Caches the views of one inflated member row so MemberAdapter.getView can rebind a recycled row
 * without another findViewById lookup.
 */
package com.bratevel.health.bp.manager.adapter;

import android.widget.ImageView;

import com.bratevel.health.bp.manager.view.CircleImageView;
import com.bratevel.health.bp.manager.view.MyNormalTextView;

final class MemberViewHolder
{

    final MemberAdapter adapter;
    CircleImageView portraitView;
    ImageView nextIcon;
    MyNormalTextView measureTotalView;
    MyNormalTextView nameView;
    ImageView selectIcon;

    MemberViewHolder(MemberAdapter adapter)
    {
        this.adapter = adapter;
    }
}
