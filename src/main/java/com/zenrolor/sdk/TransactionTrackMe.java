package com.zenrolor.sdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 트래킹미가 제공하는 이벤트 중 구매(거래)와 관련한 이벤트를 생성하는 기능을 담고 있는 클래스
 */
class TransactionTrackMe extends CustomTrackMe {

    public static class OrderDetail {
        public String orderGSeq = "";
        public String orderDSeq = "";
        public String orderWSeq = "";
        public String goodsGB = "";
        public String goodsCode = "";           // 제품코드
        public String goodsDTCode = "";
        public String setGoodsCode = "";
        public String enptCode = "";            // 엔터프라이즈코드
        public int rSaleAmt = 0;
        public int orderQty = 0;                // 상품 수량
        public int buyPrice = 0;
        public int salePrice = 0;

        /**
         * Private, so entries are created only inside TransactionTrackMe, from setOrderDetailList.
         */
        private OrderDetail() {}
    }

    private List<OrderDetail> orderDetailList = new ArrayList<>();      // 주문상품정보 (이름의 "OrderDetail"은 JSON key인 "orderDetail"와 같은 명칭임)

    /**
     * 생성자
     * @param trackMe 이 이벤트의 기반이 되는 TrackMe 객체
     */
    public TransactionTrackMe(TrackMe trackMe) {
        super(trackMe);
    }

    /**
     * 구매 이벤트를 담은 JSONObject를 생성하여 반환한다.
     * JSON 생성에 실패하면 super.getQueryEvent()의 결과를 반환한다.
     *
     * @return 구매 이벤트를 담은 JSONObject
     */
    @Override
    public JSONObject getQueryEvent() {
        try {
            // 미리 저장해 둔 주문상품정보를 JSON 형태로 변환한다.
            JSONArray orderDetailJson = new JSONArray();

            // Each entry becomes a positional array rather than a keyed object, so the put order
            // below must stay the same as the index order read in setOrderDetailList (0 to 11).
            for (OrderDetail orderDetail : orderDetailList) {
                JSONArray orderDetailElementJson = new JSONArray();

                orderDetailElementJson
                        .put(orderDetail.orderGSeq)
                        .put(orderDetail.orderDSeq)
                        .put(orderDetail.orderWSeq)
                        .put(orderDetail.goodsGB)
                        .put(orderDetail.goodsCode) // 제품코드
                        .put(orderDetail.goodsDTCode)
                        .put(orderDetail.setGoodsCode)
                        .put(orderDetail.enptCode) // 엔터프라이즈코드
                        .put(orderDetail.rSaleAmt)
                        .put(orderDetail.orderQty) // 상품 수량
                        .put(orderDetail.buyPrice)
                        .put(orderDetail.salePrice);

                orderDetailJson.put(orderDetailElementJson);
            }

            JSONObject dataInfoJson = new JSONObject();
            dataInfoJson.put(QueryParams.ORDER_NO.toString(), get(QueryParams.ORDER_NO));   // 주문번호
            dataInfoJson.put(QueryParams.CUST_NO.toString(), get(QueryParams.CUST_NO));     // 사용자 ID
            dataInfoJson.put(QueryParams.ORDER_TIME.toString(), get(QueryParams.ORDER_TIME));   // 주문시간
            // Constant value: this event is always labelled with device "mbe" and device_model
            // "Android", whatever get() holds.
            dataInfoJson.put("device", "mbe");
            dataInfoJson.put(QueryParams.DEVICE_ID.toString(), get(QueryParams.DEVICE_ID));

            dataInfoJson.put("device_model", "Android");
            dataInfoJson.put("app_version", get(QueryParams.APP_VERSION));

            // "orderDetail"는 주문상품정보이다.
            dataInfoJson.put("orderDetail", orderDetailJson);

            JSONObject eventJson = new JSONObject();
            eventJson.put("trackType", "trackTransaction");
            eventJson.put(QueryParams.SESSION_ID.toString(), get(QueryParams.SESSION_ID));  // 세션 ID
            eventJson.put(QueryParams.VISITOR_ID.toString(), get(QueryParams.VISITOR_ID));  // 방문자 ID
            eventJson.put("dataInfo", dataInfoJson);

            return eventJson;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached only when JSON building fails, so the caller gets the base class's event
        // instead.
        return super.getQueryEvent();
    }

    /**
     * 주문상품정보를 전달한다.
     * 기존 주문상품정보를 비우고, 전달받은 각 항목을 파싱하여 OrderDetail로 저장한다.
     * 파싱에 실패한 항목은 건너뛴다.
     * @param orderDetailArrayList parsing할 주문상품정보가 저장된 리스트.
     */
    public void setOrderDetailList(List<List<String>> orderDetailArrayList) {
        // Clearing first makes each call replace the previous details instead of appending to
        // them.
        this.orderDetailList.clear();

        for (List<String> orderDetailArray : orderDetailArrayList) {
            // Each inner list needs at least 12 elements, and indices 8 to 11 must be plain
            // integers. An inner list that is null, too short, or has a value such as "12.5" at
            // index 8 throws here, and that entry alone is skipped.
            try {
                OrderDetail orderDetail = new OrderDetail();
                orderDetail.orderGSeq = orderDetailArray.get(0);
                orderDetail.orderDSeq = orderDetailArray.get(1);
                orderDetail.orderWSeq = orderDetailArray.get(2);
                orderDetail.goodsGB = orderDetailArray.get(3);
                orderDetail.goodsCode = orderDetailArray.get(4); // 제품코드
                orderDetail.goodsDTCode = orderDetailArray.get(5);
                orderDetail.setGoodsCode = orderDetailArray.get(6);
                orderDetail.enptCode = orderDetailArray.get(7); // 엔터프라이즈코드
                orderDetail.rSaleAmt = Integer.parseInt(orderDetailArray.get(8));
                orderDetail.orderQty = Integer.parseInt(orderDetailArray.get(9)); // 상품 수량
                orderDetail.buyPrice = Integer.parseInt(orderDetailArray.get(10));
                orderDetail.salePrice = Integer.parseInt(orderDetailArray.get(11));

                // Added only after every field parsed, so a half-filled entry is never stored.
                this.orderDetailList.add(orderDetail);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
