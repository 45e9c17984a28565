package json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Builds the app-wide Gson (App.getGson()).
 */
public class GsonFactory {
    public Gson create() {
        return new GsonBuilder().create();
    }
}
