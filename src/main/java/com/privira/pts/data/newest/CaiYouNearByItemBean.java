package com.privira.pts.data.newest;

/**
 * The nearby user of CaiYouNearbyItemBean, under the name its list adapter uses.
 */
public class CaiYouNearByItemBean extends CaiYouNearbyItemBean {
}
