package com.privira.pts.data.newest;

/**
 * The group of CaiYouGroupBean, under the name its list adapters use.
 */
public class CaiYouGroupItemBean extends CaiYouGroupBean {
}
