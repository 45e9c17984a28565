/*
 * Builds Android Uris by adding path segments and query parameters to an existing or parsed URL.
 * buildPathBuilder starts each chain and appendQueryParams finishes it, while mapOf supplies
 * ordered parameter maps.
 */
package app.util;

import android.net.Uri;
import android.net.Uri.Builder;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.Map;

public final class UriUtil {

    /**
     * Parameters are appended in map iteration order after any already present. Existing
     * parameters with the same key are kept, not replaced.
     */
    public static Builder appendQueryParams(Builder builder, @NonNull Map<String, String> queryParams) {
        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder;
    }

    public static Uri addQueryParams(@NonNull Uri uri, Map<String, String> queryParams) {
        return appendQueryParams(buildPathBuilder(uri), queryParams).build();
    }

    @NonNull
    public static Uri buildUrl(@NonNull String baseUrl, @NonNull Map<String,String> queryParams) {
        Uri uri = Uri.parse(baseUrl);
        return addQueryParams(uri, queryParams);
    }

    @NonNull
    public static Map<String,String> mapOf(@NonNull String... keysAndVales) {
        // Arguments alternate key and value: mapOf("a","1","b","2") gives {a=1, b=2}. A repeated
        // key keeps its last value but stays at its first position.
        if (keysAndVales.length % 2 != 0) {
            throw new IllegalArgumentException("Odd number of key and Value");
        }
        Map<String,String> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndVales.length; i=i+2) {
            map.put(keysAndVales[i], keysAndVales[i+1]);
        }
        return map;
    }

    public static Uri appendPaths(Uri uri, @NonNull String... paths) {
        return buildPathBuilder(uri, paths).build();
    }

    /**
     * Segments go through appendEncodedPath, so they must already be percent-encoded. With no
     * segments the builder only carries over uri.
     */
    public static Builder buildPathBuilder(Uri uri, @NonNull String... paths) {
        Builder builder = uri.buildUpon();
        for (String path : paths) {
            builder.appendEncodedPath(path);
        }
        return builder;
    }
}
