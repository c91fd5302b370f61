/*
 * Supplies vertical pager pages as fragments, batching adds, attaches and detaches into one
 * transaction that finishUpdate commits. instantiateItem reuses a fragment found by a tag built
 * from the container id and item id, and otherwise asks getItem for a new one. destroyItem
 * detaches rather than removes, so the fragment stays with the manager and is attached again
 * later. setPrimaryItem keeps menu visibility and the user-visible hint on for just the current
 * fragment.
 */
package com.privira.pts.view;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

public abstract class VerticalFragmentPagerAdapter extends VerticalPagerAdapter {
    private final FragmentManager fragmentManager;
    /**
     * Opened lazily by instantiateItem or destroyItem and cleared by finishUpdate, so several page
     * changes share one commit.
     */
    private FragmentTransaction currentTransaction = null;
    private Fragment currentPrimaryItem = null;

    public VerticalFragmentPagerAdapter(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);
    
    @Override
    public void startUpdate(ViewGroup container) {
	}
	
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (this.currentTransaction == null) {
            this.currentTransaction = this.fragmentManager.beginTransaction();
        }
        long itemId = this.getItemId(position);
        String name = VerticalFragmentPagerAdapter.makeFragmentTag(container.getId(), itemId);
        // The tag lookup finds fragments detached earlier, so a returning page keeps its fragment
        // instead of calling getItem again.
        Fragment fragment = this.fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            this.currentTransaction.attach(fragment);
        } else {
            fragment = this.getItem(position);
            this.currentTransaction.add(container.getId(), fragment, VerticalFragmentPagerAdapter.makeFragmentTag(container.getId(), itemId));
        }
        // New and reattached pages start hidden; setPrimaryItem switches on only the current page.
        if (fragment != this.currentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (this.currentTransaction == null) {
            this.currentTransaction = this.fragmentManager.beginTransaction();
        }
        this.currentTransaction.detach((Fragment) object);
    }
    
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != this.currentPrimaryItem) {
            if (this.currentPrimaryItem != null) {
                this.currentPrimaryItem.setMenuVisibility(false);
                this.currentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            this.currentPrimaryItem = fragment;
        }
    }
    
    @Override
    public void finishUpdate(ViewGroup container) {
        if (this.currentTransaction != null) {
            // Commits even after state has been saved, then runs the pending transactions at once
            // instead of waiting for them to be scheduled.
            this.currentTransaction.commitAllowingStateLoss();
            this.currentTransaction = null;
            this.fragmentManager.executePendingTransactions();
        }
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page's view belongs to the fragment that created it, so the match is by identity.
        return ((Fragment) object).getView() == view ? true : false;
    }

    @Override
    public Parcelable saveState() {
        // No adapter state is saved, and restoreState ignores what it receives, so the primary
        // fragment is only tracked again by setPrimaryItem.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * <p>Default implementation returns the position as the item id,
     * which is used to build the fragment tag.</p>
     */
    public long getItemId(int position) {
        // By default the id equals the position, giving a tag like
        // android:switcher:<containerId>:3 for position 3; because the id decides which fragment
        // instantiateItem reuses, items that move need stable ids.
        return (long) position;
    }

    private static String makeFragmentTag(int containerId, long itemId) {
        return "android:switcher:" + containerId + ":" + itemId;
    }
}
