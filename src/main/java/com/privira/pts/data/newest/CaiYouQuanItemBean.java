package com.privira.pts.data.newest;

/**
 * The circle post of CaiYouQuanItem, under the name the older feed adapters use.
 */
public class CaiYouQuanItemBean extends CaiYouQuanItem {
}
