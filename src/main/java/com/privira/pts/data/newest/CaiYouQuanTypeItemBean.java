package com.privira.pts.data.newest;

/**
 * The circle type of CaiYouQuanType, under the name its list adapter uses.
 */
public class CaiYouQuanTypeItemBean extends CaiYouQuanType {
}
