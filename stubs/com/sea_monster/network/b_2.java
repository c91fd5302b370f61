// Stand-in for the RongCloud network library interface com.sea_monster.network.b_2 (obfuscated name kept; not served by any registry): only the members this app calls.
package com.sea_monster.network;

import com.sea_monster.exception.BaseException;

/**
 * Listener of a request: told on the main thread how the request ended.
 */
public interface b_2<T> {

	void onComplete(a_2<T> request, T result);

	void onFailure(a_2<T> request, BaseException e);
}
