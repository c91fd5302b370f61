// Stand-in for the RongCloud network library class com.sea_monster.exception.ParseException (not served by any registry): only the members this app calls.
package com.sea_monster.exception;

/**
 * The reply came, but its body could not be read into the parser's type.
 */
public class ParseException extends BaseException {

	public ParseException(Throwable cause) {
		super(cause);
	}
}
