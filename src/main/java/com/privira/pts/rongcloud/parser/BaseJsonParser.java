/*
 * Adapts the network library's parser interface to streaming JSON. Each HTTP entity body, plain or
 * gzip-compressed, is read as UTF-8 through a Gson JsonReader and handed to the subclass's
 * parseJson. Parse errors are rewrapped as ParseException, and once the reader is built the
 * entity's content is consumed in a finally block, whether parsing succeeds or fails.
 */
package com.privira.pts.rongcloud.parser;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.sea_monster.exception.InternalException;
import com.sea_monster.exception.ParseException;
import com.sea_monster.network.o;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.json.JSONException;

public abstract class BaseJsonParser<T> implements
		com.sea_monster.network.c.a<T> {

	/**
	 * IllegalStateException is mapped too, because JsonReader throws it when a token of an
	 * unexpected type is read.
	 */
	public final T parseEntity(HttpEntity entity) throws IOException,
			ParseException, InternalException {
		JsonReader reader = new JsonReader(new InputStreamReader(
				entity.getContent(), "UTF-8"));
		try {
			return parseJson(reader);
		} catch (MalformedJsonException e) {
			throw new ParseException(e);
		} catch (JSONException e) {
			throw new ParseException(e);
		} catch (IllegalStateException e) {
			throw new ParseException(e);
		} finally {
			entity.consumeContent();
		}
	}

	@Override
	public final T parse(HttpEntity entity, o<?> req)
			throws IOException, ParseException, InternalException {
		return parseEntity(entity);
	}

	/**
	 * This path wraps only JSONException. Other exceptions from parseJson pass through unchanged.
	 */
	public final T parseGzipEntity(HttpEntity entity)
			throws IOException, ParseException, InternalException {
		GZIPInputStream inputStream = new GZIPInputStream(
				entity.getContent());
		JsonReader reader = new JsonReader(new InputStreamReader(
				inputStream, "UTF-8"));
		try {
			return parseJson(reader);
		} catch (JSONException e) {
			throw new ParseException(e);
		} finally {
			entity.consumeContent();
		}
	}

	@Override
	public final T parseGzip(HttpEntity entity, o<?> req)
			throws IOException, ParseException, InternalException {
		return parseGzipEntity(entity);
	}

	/**
	 * Implementations read the response from reader and build the result. Whatever they throw, the
	 * calling method still consumes the entity.
	 */
	public abstract T parseJson(JsonReader reader)
			throws MalformedJsonException, JSONException, IOException,
			ParseException, InternalException;
}
