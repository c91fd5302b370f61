// Stand-in for the RongCloud network library class com.sea_monster.network.AbstractHttpRequest (not served by any registry): only the members this app calls.
package com.sea_monster.network;

/**
 * The request type under its plain name; the request itself is {@link a_2}, the name the app mostly uses.
 */
public abstract class AbstractHttpRequest<T> {
}
