// Stand-in for the RongCloud network library class com.sea_monster.network.o (obfuscated name kept; not served by any registry): only the members this app calls.
package com.sea_monster.network;

/**
 * The request as a parser sees it; the request itself is {@link a_2}.
 */
public abstract class o<T> extends AbstractHttpRequest<T> {
}
