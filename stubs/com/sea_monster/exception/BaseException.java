// Stand-in for the RongCloud network library class com.sea_monster.exception.BaseException (not served by any registry): only the members this app calls.
package com.sea_monster.exception;

/**
 * A request that got no usable reply: the listener's onFailure receives it.
 */
public class BaseException extends Exception {

	public BaseException(String message) {
		super(message);
	}

	public BaseException(Throwable cause) {
		super(cause);
	}
}
