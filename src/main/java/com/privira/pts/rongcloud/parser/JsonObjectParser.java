/*
 * Turns an HTTP reply body into a T by reading it as JSON. parse reads the body as it comes, and
 * parseGzip unzips it first. Both hand the stream to read, which wraps it in a UTF-8 JsonReader
 * and passes that to the subclass's jsonParse.
 */
package com.privira.pts.rongcloud.parser;

import com.google.gson.stream.JsonReader;
import com.sea_monster.exception.InternalException;
import com.sea_monster.exception.ParseException;
import com.sea_monster.network.o;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.json.JSONException;

/**
 * Base for parsers that read the whole reply body as JSON; subclasses read it in jsonParse.
 */
public abstract class JsonObjectParser<T> implements
		com.sea_monster.network.c.a<T> {

	@Override
	public T parse(HttpEntity entity, o<?> req) throws IOException,
			ParseException, InternalException {
		return read(entity.getContent());
	}

	@Override
	public T parseGzip(HttpEntity entity, o<?> req) throws IOException,
			ParseException, InternalException {
		// The body must be gzip data, or the GZIPInputStream constructor throws an IOException
		// while it reads the header.
		return read(new GZIPInputStream(entity.getContent()));
	}

	private T read(InputStream in) throws IOException, ParseException,
			InternalException {
		JsonReader reader = new JsonReader(new InputStreamReader(in, "UTF-8"));
		try {
			return jsonParse(reader);
		} catch (JSONException e) {
			// A JSONException from the subclass is rethrown as ParseException, one of the failures
			// this method declares.
			throw new ParseException(e);
		} finally {
			// Closing the reader also closes the body stream under it, both on success and on
			// failure.
			reader.close();
		}
	}

	/**
	 * Subclasses read their value from reader but need not close it, because read closes it.
	 */
	public abstract T jsonParse(JsonReader reader) throws JSONException,
			IOException, ParseException, InternalException;
}
