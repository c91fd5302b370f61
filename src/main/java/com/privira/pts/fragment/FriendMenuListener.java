/*
 * Handles the item picked in a friend's long-press menu, with `which` as the item index. Item 0
 * starts CaiYouFriendToGroupActivity with three extras: the fragment's whole category list under
 * "data", the friend's user id under "id" and the current category's id under "groupid". Item 1
 * hands the friend and its row to CaiYouFragment.moveFriendToGroup. Any other index does nothing.
 */
package com.privira.pts.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.privira.pts.activity.CaiYouFriendToGroupActivity;
import com.privira.pts.data.newest.CaiYouFriendItemBean;
import com.privira.pts.data.newest.CaiYouInfoItemBean;

/**
 * The menu of a friend: 0 moves the friend to another category (CaiYouFriendToGroupActivity, given the
 * categories, the friend and the friend's category), 1 deletes the friend.
 */
class FriendMenuListener implements DialogInterface.OnClickListener {

    final CaiYouFragment fragment;
    private final CaiYouInfoItemBean friend;
    private final CaiYouFriendItemBean group;
    /**
     * The positions locate the friend's row in the fragment's expandable list. They are held from
     * the moment the menu opens, so they only stay right while the list is unchanged.
     */
    private final Integer groupPosition;
    private final Integer childPosition;

    FriendMenuListener(CaiYouFragment caiYouFragment, CaiYouInfoItemBean friend, CaiYouFriendItemBean group,
                       Integer groupPosition, Integer childPosition) {
        this.fragment = caiYouFragment;
        this.friend = friend;
        this.group = group;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:// 移入分组
                Intent intent = new Intent(fragment.getActivity(), CaiYouFriendToGroupActivity.class);
                intent.putParcelableArrayListExtra("data", fragment.friendList.getList());
                intent.putExtra("id", friend.getUserid());
                intent.putExtra("groupid", group.getGroupId());
                fragment.startActivity(intent);
                break;
            case 1:// 删除
                // Both row positions travel with the request, because MoveFriendCallback's
                // removeChild needs exactly these to drop the row once the server answers.
                fragment.moveFriendToGroup(groupPosition, childPosition, group.getGroupId(), friend.getUserid());
                break;
        }
    }

}
