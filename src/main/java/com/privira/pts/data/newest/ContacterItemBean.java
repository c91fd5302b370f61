package com.privira.pts.data.newest;

/**
 * The phone contact of ContactItem, under the name its list adapter uses.
 */
public class ContacterItemBean extends ContactItem {
}
