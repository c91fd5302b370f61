/*
 * Runnable that GroupAlterNameCallback posts to pgHandler after a successful rename; it writes the
 * new group name into the settings activity's mTv_name label.
 */
package com.privira.pts.activity;

    class GroupNameUpdateRunnable implements Runnable
    {
        final GroupAlterNameCallback alterNameCallback;
        private final String groupName;

        GroupNameUpdateRunnable(GroupAlterNameCallback alterNameCallback, String groupName)
        {
            this.alterNameCallback = alterNameCallback;
            this.groupName = groupName;
        }

        @Override
        public void run() {

            alterNameCallback.groupChatSettingActivity.mTv_name.setText(this.groupName);
        }
    }
