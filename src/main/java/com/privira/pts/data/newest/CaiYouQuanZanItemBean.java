package com.privira.pts.data.newest;

/**
 * The praising user of CaiYouQuanGoodBean, under the name ParseJson uses.
 */
public class CaiYouQuanZanItemBean extends CaiYouQuanGoodBean {
}
