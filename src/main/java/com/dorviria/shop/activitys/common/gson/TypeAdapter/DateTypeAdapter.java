/*
 * Converts Date values to and from JSON for Gson, writing them as strings of epoch milliseconds.
 */
package com.dorviria.shop.activitys.common.gson.TypeAdapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

import time.EpochTime;

public class DateTypeAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // getAsString accepts both a quoted string and a bare number. Text that is not a whole
        // decimal number makes parseLong throw NumberFormatException.
        String date = json.getAsString();
        return new EpochTime(Long.parseLong(date)).toDate();
    }

    @Override
    public JsonElement serialize(Date date, Type type, JsonSerializationContext context) {
        if (date == null) {
            return null;
        } else {
            // Example: a Date one second after the epoch gives the JSON string "1000", not a JSON
            // number.
            return new JsonPrimitive(date.getTime() + "");
        }

    }
}
