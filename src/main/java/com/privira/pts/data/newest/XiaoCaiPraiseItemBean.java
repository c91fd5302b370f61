package com.privira.pts.data.newest;

/**
 * The praised item of ExtraInfoBean, under the name ParseJson uses.
 */
public class XiaoCaiPraiseItemBean extends ExtraInfoBean {
}
