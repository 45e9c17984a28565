/*
 * Static helpers that move values between org.json objects and Java values. Single values and
 * lists are written under a key, and a JSON array is read back as a list of strings.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

import messaging.JsonConvertible;
import messaging.Stringable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {

    /**
     * A null value writes nothing, so the key stays absent rather than holding JSON null.
     * JsonConvertible values nest as JSON objects, and Stringable values are stored as their
     * lower-cased name.
     */
    public static <T> void putValue(JSONObject jsonObject, String name, T value) throws JSONException {
        if (value == null) {
            return;
        }

        if (value instanceof JsonConvertible) {
            jsonObject.put(name, ((JsonConvertible) value).toJsonObject());
        } else if (value instanceof Stringable) {
            jsonObject.put(name, ((Stringable) value).name().toLowerCase());
        } else {
            jsonObject.put(name, value);
        }
    }

    public static <T> void putList(JSONObject jsonObject, String name, List<T> value) throws JSONException {
        if (value == null) {
            return;
        }

        JSONArray array = new JSONArray();
        for (T t : value) {
            // Only JsonConvertible elements are converted. Other elements, Stringable ones
            // included, go into the array unchanged.
            if (t instanceof JsonConvertible) {
                array.put(((JsonConvertible) t).toJsonObject());
            } else {
                array.put(t);
            }
        }
        jsonObject.put(name, array);
    }


    /**
     * Keeps the array's order. A null array gives null, not an empty list.
     */
    public static List<String> toStringList(JSONArray array) throws JSONException {
        if (array == null) {
            return null;
        }

        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }

}
