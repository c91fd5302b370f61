package com.privira.pts.view;

/**
 * VerticalPagerAdapter under the name CaiBaDetailActivity uses for its pager's adapter.
 */
public abstract class PagerAdapter extends VerticalPagerAdapter {
}
