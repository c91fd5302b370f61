/*
 * Opens the profile screen for the user whose ID is in the tapped view's tag, using the
 * PostListAdapter's weak context; a null tag is sent as the string "null".
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.privira.pts.activity.CaiYouInfoActivity;

/**
 * 打开采友的信息界面
 */
class InfoClickListener implements View.OnClickListener {
    final PostListAdapter adapter;

    InfoClickListener(PostListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent((Context) this.adapter.contextRef.get(), CaiYouInfoActivity.class);
        intent.putExtra("id", String.valueOf(v.getTag()));
        ((Context) this.adapter.contextRef.get()).startActivity(intent);
    }
}
