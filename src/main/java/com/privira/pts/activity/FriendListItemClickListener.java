/*
 * Opens the send dialog for the tapped friend, reading the item through the AdapterView itself so
 * the position is resolved by whatever adapter the list currently holds.
 */
package com.privira.pts.activity;

import android.view.View;
import android.widget.AdapterView;

import com.privira.pts.view.sortlistview.CityAreaItem;

class FriendListItemClickListener implements AdapterView.OnItemClickListener
{
    final FriendListActivity activity;

    FriendListItemClickListener(FriendListActivity friendlistactivity)
    {
        activity = friendlistactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        final CityAreaItem item = (CityAreaItem) parent.getItemAtPosition(position);
        activity.showSendDialog(item);
    }
}
