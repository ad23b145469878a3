/*
 * Carries a MemberBean, with the flag and index read from a member-sync broadcast, until
 * MainSyncReceiver's delayed post runs it against the receiver's MainActivity.
 */
package com.bratevel.health.bp.manager;

import com.bratevel.health.bp.manager.bean.MemberBean;

/**
 * Runs the delayed member update: onMemberChanged is called first, then uploadMember.
 */
final class MainMemberSyncRunnable implements Runnable {

    private final MemberBean member;

    final MainSyncReceiver receiver;

    /**
     * -1 when the broadcast had no flag extra.
     */
    private final int flag;

    /**
     * -1 when the broadcast had no index extra.
     */
    private final int index;

    MainMemberSyncRunnable(MainSyncReceiver receiver, MemberBean member, int flag, int index) {
        this.receiver = receiver;
        this.member = member;
        this.flag = flag;
        this.index = index;
    }

    @Override
    public final void run() {
        receiver.activity.onMemberChanged(member, flag, index);
        receiver.activity.uploadMember(member);
    }

}
