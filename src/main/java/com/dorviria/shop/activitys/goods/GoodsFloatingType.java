/*
 * Describes the kinds of floating dialog on a goods page. Each constant stores a string code, a
 * layout resource, a title string resource and a numeric type id, and the getters return them
 * unchanged. Seven constants carry type id -1, and Sale, Promote, Gift and ReturnFour carry 1 to
 * 4.
 */
package com.dorviria.shop.activitys.goods;

import com.dorviria.shop.activitys.R;

public enum GoodsFloatingType {
    Sale("goods_floating_sale", R.layout.goods_floating_dialog_normal, R.string.goods_floating_sale_title, 1),
    Gift("goods_floating_gift", R.layout.goods_floating_dialog_normal, R.string.goods_floating_gift_title, 3),
    PayType("goods_floating_pay_type", R.layout.goods_floating_dialog_paytype, R.string.goods_floating_pay_type_title, -1),
    CardInfo("goods_floating_card_info", R.layout.goods_floating_dialog_cardinfo, R.string.goods_floating_card_info_title, -1),
    CardInfoWeb("goods_floating_card_info_web", R.layout.goods_floating_dialog_full_web, R.string.goods_floating_pay_type_title, -1),
    Coupon("goods_floating_coupon", R.layout.goods_floating_dialog_coupon, R.string.goods_floating_coupon_title, -1),
    Promote("goods_floating_promote", R.layout.goods_floating_dialog_normal, R.string.goods_floating_promote_title, 2),
    /**
     * PromoteStore and PromoteSpec share the same code and layout and differ only in their title
     * resource, so the code alone cannot tell them apart.
     */
    PromoteStore("goods_floating_full_promote", R.layout.goods_floating_dialog_full_promote, R.string.goods_store_feature_title, -1),
    PromoteSpec("goods_floating_full_promote", R.layout.goods_floating_dialog_full_promote, R.string.goods_spec_feature_title, -1),
    PhotoZoomIn("goods_floating_full_photo", R.layout.goods_floating_dialog_full_photo, R.string.goods_floating_promote_photo, -1),
    ReturnFour("goods_floating_recycling", R.layout.goods_floating_dialog_normal, R.string.goods_floating_pay_return_four_title,4);

    private final String code;
    private final int resId;
    private final int title;
    /**
     * Either -1 or one of 1 to 4, as set by the constants above.
     */
    private final int typeId;

    GoodsFloatingType(String code, int resId, int title, int typeId) {
        this.code = code;
        this.resId = resId;
        this.title = title;
        this.typeId = typeId;
    }

    public final String getCode() {
        return code;
    }

    public final int getResId() {
        return resId;
    }
    public final int getTitle() {
        return title;
    }

    public final int getTypeId() {
        return typeId;
    }

}
