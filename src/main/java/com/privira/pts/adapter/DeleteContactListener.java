/*
 * Confirms the deletion of a post. It reads the row position and post ID from tags on the clicked
 * view and removes that post from the PostListAdapter's list. It then asks the server client to
 * delete the post using the stored user ID and token, refreshes the list and closes the dialog.
 */
package com.privira.pts.adapter;

import android.content.DialogInterface;
import android.view.View;

import com.privira.pts.activity.R;
import com.privira.pts.rongcloud.RongCloudManager;

class DeleteContactListener implements DialogInterface.OnClickListener {
    private final View view;
    final PostListAdapter.DeleteClickListener holder;

    DeleteContactListener(PostListAdapter.DeleteClickListener listener, View view) {
        this.holder = listener;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The view must carry an Integer under tag_pos that lies within the range of posts, or the
        // removal below throws.
        int position = ((Integer) this.view.getTag(R.integer.tag_pos)).intValue();
        if ((this.holder.adapter.posts != null) && (this.holder.adapter.posts.size() > 0)) {
            String id = (String) this.view.getTag(R.string.tag_id);
            this.holder.adapter.posts.remove(position);
            // The local removal happens even when no manager instance exists; only the server call
            // is skipped then.
            if (RongCloudManager.getInstance() != null) {
                RongCloudManager.getInstance().getClient().delete(this.holder.adapter.userPrefs.getString("user_id"), this.holder.adapter.userPrefs.getString("token"), id, null);
            }
            this.holder.adapter.notifyDataSetChanged();
        }
        dialog.cancel();
    }
}
