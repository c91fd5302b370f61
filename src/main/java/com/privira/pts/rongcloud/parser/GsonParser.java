/*
 * Turns a JSON stream into an instance of the class passed to the constructor using Gson, acting
 * as a JsonObjectParser whose response headers are ignored.
 */
package com.privira.pts.rongcloud.parser;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.sea_monster.exception.InternalException;
import com.sea_monster.exception.ParseException;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;

import org.apache.http.Header;
import org.json.JSONException;

public class GsonParser<T extends Serializable> extends JsonObjectParser<T> {

    /**
     * Target type for Gson, set once from the constructor's class argument.
     */
    Type type;
    Gson gson = new Gson();

    public GsonParser(Class<T> entityClass) {
        this.type = entityClass;
    }

    @Override
    public void onHeaderParsed(Header[] headers) {
    }

    @Override
    public T jsonParse(JsonReader reader) throws JSONException, IOException, ParseException, InternalException, JsonSyntaxException {
        // Gson reads one JSON value from the reader and maps its fields by name onto the target
        // type.
        return gson.fromJson(reader, type);
    }
}
