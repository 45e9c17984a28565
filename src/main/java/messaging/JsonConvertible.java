/*
 * Contract for objects that render themselves as an org.json JSONObject.
 */
package messaging;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonConvertible {
    JSONObject toJsonObject() throws JSONException;
}
