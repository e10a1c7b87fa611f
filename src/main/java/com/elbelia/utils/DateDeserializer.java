/*
 * Turns a JSON number of epoch milliseconds into a Date. A value that isn't a JSON primitive, or a
 * string that won't parse as a long, makes Gson throw instead.
 */
package com.elbelia.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

class DateDeserializer implements JsonDeserializer {
	@Override
	public Object deserialize(JsonElement json, Type typeOfT,
							  JsonDeserializationContext context) throws JsonParseException {
		return new Date(json.getAsJsonPrimitive().getAsLong());
	}
}
