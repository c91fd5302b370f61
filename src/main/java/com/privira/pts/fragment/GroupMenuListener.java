package com.privira.pts.fragment;

import android.content.DialogInterface;

import com.privira.pts.data.newest.CaiYouFriendItemBean;

/**
 * The menu of a friend category: 0 renames it (the rename dialog), 1 deletes it (after a
 * confirmation).
 */
class GroupMenuListener implements DialogInterface.OnClickListener {

    final CaiYouFragment fragment;
    private final Integer groupPosition;
    private final CaiYouFriendItemBean group;

    GroupMenuListener(CaiYouFragment caiYouFragment, Integer groupPosition, CaiYouFriendItemBean group) {
        this.fragment = caiYouFragment;
        this.groupPosition = groupPosition;
        this.group = group;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:// 修改分组名
                fragment.menuDialog.show();
                break;
            case 1:// 删除分组
                fragment.confirmDeleteGroup(group);
                break;
        }
    }

}
