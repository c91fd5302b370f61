/*
 * Turns a JSON response body into an instance of a given Serializable class through Gson
 * reflection. The class handed to the constructor becomes the Type Gson targets, and parseJson
 * simply forwards to readValue.
 */
package com.privira.pts.rongcloud.parser;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.sea_monster.exception.InternalException;
import com.sea_monster.exception.ParseException;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;

import org.apache.http.Header;
import org.json.JSONException;

public class ObjectParser<T extends Serializable> extends
		BaseJsonParser<T> {
	Gson gson = new Gson();
	Type type;

	@Override
	public T parseJson(JsonReader reader)
			throws MalformedJsonException, JSONException, IOException,
			ParseException, InternalException {
		return readValue(reader);
	}

	public ObjectParser(Class<T> mType) {
		type = mType;
	}

	public T readValue(JsonReader reader) throws JSONException,
			IOException, ParseException, InternalException,
			JsonSyntaxException {
		// Gson throws JsonSyntaxException when the JSON does not fit the type. It is neither
		// wrapped here nor caught by the base parser.
		return gson.fromJson(reader, type);
	}

	@Override
	public void onHeaderParsed(Header[] allHeaders) {

	}
}
