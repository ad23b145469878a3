/*
 * Holds a raw list of members together with one MemberBean marked as current. The two are set
 * independently, so nothing checks that the current member appears in the list.
 */
package com.bratevel.health.bp.manager.bean;

import java.util.ArrayList;

/**
 * 成员列表
 * 
 * 
 */
final public class MemberGroupBean {
	private MemberBean currentMember;
	private ArrayList members;

	public final ArrayList getMembers() {
		return members;
	}

	public final void setCurrentMember(MemberBean currentMember) {
		this.currentMember = currentMember;
	}

	public final void setMembers(ArrayList memberBeans) {
		this.members = memberBeans;
	}

	public final MemberBean getCurrentMember() {
		return currentMember;
	}
}
