/*
 * Runs a search from the keyboard action key. It hides both category panels when either is showing
 * and reloads the first page of results. It returns true for any action id, so every editor action
 * counts as handled.
 */
package com.privira.pts.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener
{
	final SearchActivity activity;
	
	SearchEditorActionListener(SearchActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
	{
		if(activity.categoryLayout1.getVisibility() == View.VISIBLE || activity.categoryLayout2.getVisibility() == View.VISIBLE){
			activity.categoryLayout1.setVisibility(View.INVISIBLE);
			activity.categoryLayout2.setVisibility(View.INVISIBLE);
		}
		activity.reloadFirstPage();
		return true;
	}
	
}
