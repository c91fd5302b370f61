// Stand-in for the RongCloud network library class com.sea_monster.exception.InternalException (not served by any registry): only the members this app calls.
package com.sea_monster.exception;

/**
 * Declared by the parsers' signatures for faults inside the library.
 */
public class InternalException extends BaseException {

	public InternalException(Throwable cause) {
		super(cause);
	}
}
