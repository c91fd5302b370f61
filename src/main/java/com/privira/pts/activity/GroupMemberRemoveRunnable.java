/*
 * Runnable that GroupMemberRemoveCallback posts to pgHandler; it removes one member id from the
 * settings activity's member grid adapter, or does nothing if the adapter is null.
 */
package com.privira.pts.activity;

    class GroupMemberRemoveRunnable implements Runnable{
        final GroupMemberRemoveCallback memberRemoveCallback;
        private final String memberId;

        GroupMemberRemoveRunnable(GroupMemberRemoveCallback memberRemoveCallback, String memberId) {
            this.memberRemoveCallback = memberRemoveCallback;
            this.memberId = memberId;
        }

        @Override
        public void run() {

            if (memberRemoveCallback.groupChatSettingActivity.mMemberGridAdapter != null) {
                memberRemoveCallback.groupChatSettingActivity.mMemberGridAdapter.removeMember(this.memberId);
            }

        }
    }
