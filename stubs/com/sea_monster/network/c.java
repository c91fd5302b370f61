// Stand-in for the RongCloud network library type com.sea_monster.network.c (obfuscated name kept; not served by any registry): only the members this app calls.
package com.sea_monster.network;

import com.sea_monster.exception.InternalException;
import com.sea_monster.exception.ParseException;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public interface c {

	/**
	 * Parser of a reply body into a T.
	 */
	interface a<T> {

		T parse(HttpEntity entity, o<?> request) throws IOException, ParseException, InternalException;

		T parseGzip(HttpEntity entity, o<?> request) throws IOException, ParseException, InternalException;

		void onHeaderParsed(Header[] headers);
	}
}
