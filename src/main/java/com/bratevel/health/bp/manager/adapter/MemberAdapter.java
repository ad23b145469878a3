/*
 * Backs the member list by holding a raw list of MemberBean rows, tracking the selected row and
 * binding each row view. setMembers picks the first selection from the id kept in UserStore, and
 * selectMember saves the chosen member back there. getView highlights the selected row and
 * attaches a MemberClickListener to the row and its edit icon. The selectedIndex, context and
 * listener fields are package-visible so that listener can read them.
 */
package com.bratevel.health.bp.manager.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.bean.MemberBean;
import com.bratevel.health.bp.manager.util.AppHelper;
import com.bratevel.health.bp.manager.util.UserStore;
import com.bratevel.health.bp.manager.view.CircleImageView;
import com.bratevel.health.bp.manager.view.MyNormalTextView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 用户列表的的数据适配器
 * 
 */
public final class MemberAdapter extends BaseAdapter {
	
	private int normalNameColor;
	private int selectedNameColor;
	/**
	 * Stays null until setMembers is called; getCount then reports 0, but getMember would throw
	 * NullPointerException.
	 */
	private ArrayList members;
	/**
	 * Starts at 0, so the first row is highlighted until setMembers or selectMember changes it.
	 */
	int selectedIndex;
	Context context;
	SelectionListener listener;
	
	public MemberAdapter(Context context, SelectionListener listener) {
		selectedIndex = 0;
		this.context = context;
		this.listener = listener;
		normalNameColor = context.getResources().getColor(R.color.darkgray_bg_color); //深灰色
		selectedNameColor = context.getResources().getColor(R.color.reader_title);
	}
	
	public final int getSelectedIndex() {
		return selectedIndex;
	}
	
	/**
	 * Needs members to be set, and selection must be a valid index when the list is non-empty, or
	 * get throws; an empty list only updates the index.
	 */
	public final void selectMember(int selection) {
		selectedIndex = selection;
		if (!members.isEmpty()) {
			MemberBean member = (MemberBean) members.get(selection);
			UserStore.saveMember(context, member);
		}
	}
	
	public final void setMembers(ArrayList members) {
		// Defaults to 0, so the first row stays selected when no id is stored or no name matches
		// it.
		int index = 0;
		this.members = members;
		if (members != null) {
			final String memberId = UserStore.getMemberId(context);
			if (memberId != null) {
				Iterator iterator = members.iterator();
				do {
					if (!iterator.hasNext()) {
						break;
					}
					final MemberBean current = (MemberBean) iterator.next();
					// The stored id is matched against each member's name and the first match
					// wins; for example, an id equal to the third member's name gives index 2.
					if (current.getName().equals(memberId)) {
						index = members.indexOf(current);
						break;
					}
				} while (true);
			}
			// Only a non-null list resets the selection; a null list keeps the previous index.
			selectedIndex = index;
		}
		notifyDataSetChanged();
	}
	
	public final MemberBean getMember(int position) {
		return (MemberBean) members.get(position);
	}
	
	public final int getCount() {
		return members == null ? 0 : members.size();
	}

	public final Object getItem(int position) {
		return getMember(position);
	}
	
	public final long getItemId(int position) {
		return 0L;
	}

	/**
	 * 多个用户时到用户列表页面中设置
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		MemberViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new MemberViewHolder(this); //返回一个名字和血压视图
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_member_main, null);
			convertView.setTag(viewHolder);
			viewHolder.portraitView = (CircleImageView) convertView.findViewById(R.id.item_list_member_portrait_iv); //图像
			viewHolder.nameView = (MyNormalTextView) convertView.findViewById(R.id.item_list_member_name_tv); //昵称
			viewHolder.measureTotalView = (MyNormalTextView) convertView.findViewById(R.id.item_list_member_mesure_total_tv); //测量展示
			viewHolder.selectIcon = (ImageView) convertView.findViewById(R.id.item_list_member_selete_iv); //选中图标
			viewHolder.nextIcon = (ImageView) convertView.findViewById(R.id.item_list_member_next_iv); //下一步图标
		} else {
			viewHolder = (MemberViewHolder) convertView.getTag(); //多次会走这条获取标签
		}
		MemberBean member = getMember(position);
		// A recycled row may still carry another position's selected look, so the normal
		// background and colour are set first and then overridden for the selected row.
		convertView.setBackgroundResource(R.drawable.bg_color_member_item_normal);
		viewHolder.nameView.setTextColor(normalNameColor); //字体颜色深灰色
		
		if (selectedIndex == position) { //默认应该是第一个
			viewHolder.nameView.setTextColor(selectedNameColor);
			viewHolder.selectIcon.setVisibility(View.VISIBLE);
			convertView.setBackgroundResource(R.drawable.bg_color_member_item_select);
		} else {
			viewHolder.selectIcon.setVisibility(View.GONE);
		}
		
		//图片。性别
		viewHolder.portraitView.resetPortrait();
		viewHolder.nameView.setText(member.getGender());
		// Because the portrait was reset above, a recycled row does not keep the previous member's
		// image when decodeBitmap returns null.
		Bitmap portrait = AppHelper.decodeBitmap(member.getPortraitPath());
		if (portrait != null) {
			viewHolder.portraitView.setPortrait(portrait);
		}
		
		//按钮监听器
		MemberClickListener listener = new MemberClickListener(this, position, member, viewHolder.selectIcon);
		// A new listener is made for each bind and holds this position; it tells a row click from
		// an edit-icon click by view id.
		convertView.setOnClickListener(listener); //点击列表
		viewHolder.nextIcon.setOnClickListener(listener); //点击修改
		return convertView;
	}
}
