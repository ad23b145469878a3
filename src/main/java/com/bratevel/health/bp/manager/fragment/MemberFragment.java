/*
 * Shows the member list through MemberAdapter, with an add icon and an empty-list message. The
 * list can arrive before or after the views exist. setMembers stores it and passes it on only once
 * the adapter exists, and onCreateView hands the stored list to the new adapter. The empty message
 * is updated in setMembers and again in onResume. getSelectedIndex and setSelectedMember use the
 * adapter directly, so they need onCreateView to have run.
 */
package com.bratevel.health.bp.manager.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.adapter.MemberAdapter;
import com.bratevel.health.bp.manager.adapter.SelectionListener;
import com.bratevel.health.bp.manager.util.AppHelper;
import com.bratevel.health.bp.manager.view.MyNormalTextView;

import java.util.ArrayList;

/**
 * 用户列表显示
 */
public class MemberFragment extends Fragment implements View.OnClickListener {

    private ImageView addIv;
    private ListView listView;
    private MemberAdapter adapter;
    private ArrayList members;
    /**
     * Read only when the adapter is built in onCreateView, so it must be set before then to reach
     * the adapter.
     */
    private SelectionListener listener;
    private MyNormalTextView emptyTv;

    public final int getSelectedIndex() {
        return this.adapter.getSelectedIndex();
    }

    public final void setSelectedMember(final int position) {
        // The stored list is handed over again before selecting, so position indexes the current
        // list.
        this.adapter.setMembers(this.members);
        this.adapter.selectMember(position);
    }

    public final void setMemberListener(final SelectionListener listener) {
        this.listener = listener;
    }

    public final void setMembers(final ArrayList members) {
        this.members = members;
        if (this.adapter != null) {
            this.adapter.setMembers(this.members);
        }

        // emptyTv is null before onCreateView; in that case onResume sets its visibility later.
        if (this.emptyTv != null) {
            if (this.members != null && !this.members.isEmpty()) {
                this.emptyTv.setVisibility(View.GONE);
            } else {
                this.emptyTv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(final View v) {
        // Only the add icon is registered with this listener, so any click starts adding a member,
        // passing null and 0.
        AppHelper.startAddMember(getActivity(), null, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_member, null);

        this.addIv = (ImageView) rootView.findViewById(R.id.ft_member_add_iv); //添加用户入口
        this.listView = (ListView) rootView.findViewById(R.id.ft_member_listdata_lv); //渲染成员列表

        //初始化adapter
        this.adapter = new MemberAdapter(getActivity(), this.listener);

        this.listView.setAdapter(this.adapter);

        this.addIv.setOnClickListener(this);

        this.adapter.setMembers(this.members);

        // Bound after the list is handed to the adapter; its first visibility is set in onResume,
        // and a null or empty list shows it.
        this.emptyTv = (MyNormalTextView) rootView.findViewById(R.id.ft_member_empty_tv); //空列表文字
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (this.members != null && !this.members.isEmpty()) {
            this.emptyTv.setVisibility(View.GONE);
        } else {
            this.emptyTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
