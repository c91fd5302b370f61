package com.privira.pts.data.newest;

/**
 * An item of MyZanListBean; nothing reads its values.
 */
public class MyZanItemBean {
}
