/*
 * Converts Java arrays, collections and maps into org.json trees, recursing through any nesting of
 * the three. toCollection turns int, long, double and float arrays into lists of boxed values and
 * wraps object arrays, and returns null for any other input. toJsonArray and toJsonObject call it
 * for array elements and call each other for nested collections and maps. A null or empty
 * container converts to null rather than to an empty JSON value, so an empty nested container is
 * dropped from its parent. An element whose conversion throws is skipped silently.
 */
package api.request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonConverter {
    /**
     * Example: new int[]{1, 2} gives a list of Integer 1 and Integer 2. Byte, char, short and
     * boolean arrays match no branch and give null, as does null itself.
     */
    public static final Collection toCollection(Object obj) {
        if (obj instanceof int[]) {
            int[] ints = (int[]) obj;
            List list = new ArrayList();
            int length = ints.length;
            for (int i = 0; i < length; i++) {
                list.add(Integer.valueOf(ints[i]));
            }
            return list;
        } else if (obj instanceof long[]) {
            long[] longs = (long[]) obj;
            List list = new ArrayList();
            int length = longs.length;
            for (int i = 0; i < length; i++) {
                list.add(Long.valueOf(longs[i]));
            }
            return list;
        } else if (obj instanceof double[]) {
            double[] doubles = (double[]) obj;
            List list = new ArrayList();
            int length = doubles.length;
            for (int i = 0; i < length; i++) {
                list.add(Double.valueOf(doubles[i]));
            }
            return list;
        } else if (obj instanceof float[]) {
            float[] floats = (float[]) obj;
            List list = new ArrayList();
            int length = floats.length;
            for (int i = 0; i < length; i++) {
                list.add(Float.valueOf(floats[i]));
            }
            return list;
        } else if (obj instanceof Object[]) {
            // Arrays.asList returns a fixed-size list backed by the given array, not a copy.
            return Arrays.asList((Object[]) obj);
        } else {
            return null;
        }
    }

    public static JSONArray toJsonArray(Collection collection) {
        // Returning null rather than an empty array lets the recursive callers below skip empty
        // nested containers.
        if (collection == null || collection.size() <= 0) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (Object next : collection) {
            // The try is per element, so a failure drops only that element and the rest of the
            // array is still built.
            try {
                // Arrays of unsupported primitive types come back null from toCollection and are
                // skipped, like empty arrays.
                if (next != null && next.getClass().isArray()) {
                    Collection converted = toCollection(next);
                    next = converted != null ? toJsonArray(converted) : null;
                    if (next == null) {
                        continue;
                    }
                } else if (next instanceof Collection) {
                    next = toJsonArray((Collection) next);
                    if (next == null) {
                        continue;
                    }
                } else if (next instanceof Map) {
                    next = toJsonObject((Map) next);
                    if (next == null) {
                        continue;
                    }
                }
                // Values that are not containers, null elements included, reach put unchanged.
                array.put(next);
            } catch (Throwable th) {
            }
        }
        return array;
    }

    public static final JSONObject toJsonObject(Map map) {
        if (map == null || map.size() <= 0) {
            return null;
        }
        JSONObject object = new JSONObject();
        // Keys become strings through toString, so two keys with the same string form collapse
        // into one entry, and the one iterated last wins.
        for (Object key : map.keySet()) {
            Object value = map.get(key);
            try {
                if (value != null && value.getClass().isArray()) {
                    Collection collection = toCollection(value);
                    value = collection != null ? toJsonArray(collection) : null;
                    if (value == null) {
                        continue;
                    }
                } else if (value instanceof Collection) {
                    value = toJsonArray((Collection) value);
                    if (value == null) {
                        continue;
                    }
                } else if (value instanceof Map) {
                    value = toJsonObject((Map) value);
                    if (value == null) {
                        continue;
                    }
                }
                // putOpt stores nothing when the value is null. A null key makes toString throw,
                // and the catch below then skips that entry.
                object.putOpt(key.toString(), value);
            } catch (Throwable th) {
            }
        }
        return object;
    }
}
