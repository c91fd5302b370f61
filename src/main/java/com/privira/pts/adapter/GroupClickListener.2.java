package com.privira.pts.adapter;

import android.view.View;

import com.privira.pts.activity.ShowCaiYouGroupActivity;
import com.privira.pts.data.newest.CaiYouGroupBean;

class GroupClickListener2 implements View.OnClickListener {

    final GroupListAdapter adapter;
    private final CaiYouGroupBean group;

    GroupClickListener2(GroupListAdapter adapter, CaiYouGroupBean group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        // The row's context must be a ShowCaiYouGroupActivity. Any other host makes this cast
        // throw ClassCastException.
        ShowCaiYouGroupActivity activity = (ShowCaiYouGroupActivity) v.getContext();
        activity.showSendDialog(group);
    }
}
