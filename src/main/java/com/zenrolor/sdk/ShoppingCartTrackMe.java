/*
 * Builds a trackShoppingCart JSON event from the copied TrackMe parameters. Session and visitor
 * IDs go at the top level. Order, customer, device and app data, plus the goods list, go under
 * dataInfo. On a JSONException it falls back to the parent's null result.
 */
package com.zenrolor.sdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShoppingCartTrackMe extends CustomTrackMe {

    public ShoppingCartTrackMe(final TrackMe trackMe) {
        super(trackMe);
    }

    @Override
    public JSONObject getQueryEvent() {
        try {
            // Each comma-separated entry becomes one JSON string, for example A1,B2 gives
            // ["A1","B2"]; an empty value gives [""].
            final String[] goods = get(QueryParams.GOODS_CODE_LIST).split(",");
            final JSONArray orderArray = new JSONArray();
            for (final String good : goods) {
                orderArray.put(good);
            }

            final JSONObject dataInfo = new JSONObject();
            dataInfo.put(QueryParams.ORDER_NO.toString(), get(QueryParams.ORDER_NO));
            dataInfo.put(QueryParams.CUST_NO.toString(), get(QueryParams.CUST_NO));
            // device and device_model are fixed literals, not read from the parameters.
            dataInfo.put("device", "mbe");
            dataInfo.put(QueryParams.DEVICE_ID.toString(), get(QueryParams.DEVICE_ID));
            dataInfo.put("device_model", "Android");
            dataInfo.put("app_version", get(QueryParams.APP_VERSION));
            dataInfo.put("orderDetail", orderArray);

            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("trackType", "trackShoppingCart");
            jsonObject.put(QueryParams.SESSION_ID.toString(), get(QueryParams.SESSION_ID));
            jsonObject.put(QueryParams.VISITOR_ID.toString(), get(QueryParams.VISITOR_ID));
            jsonObject.put("dataInfo", dataInfo);
            return jsonObject;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException; the parent returns null.
        return super.getQueryEvent();
    }

}
