/*
 * Wraps a list of user ids and serializes it as a JSON object with a single "userIds" array.
 */
package messaging;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserIdsRequest {
    public List<String> userIds;

    public UserIdsRequest(List<String> userIds) {
        this.userIds = userIds;
    }

    public final JSONObject toJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        // Ids are copied in list order; a null list throws NullPointerException here.
        for (String userId : userIds) {
            jsonArray.put(userId);
        }
        return new JSONObject().put("userIds", jsonArray);
    }

    public String toJsonString() throws JSONException {
        return toJsonObject().toString();
    }
}
