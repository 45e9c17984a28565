/*
 * Sidebar row types, each with a numeric code and a type name; only GoodsAutoPlay and PushNotify
 * have names, and MainMenuFragment puts these, with their codes as strings, into its local rows.
 */
package com.dorviria.shop.activitys.sidebar;

public enum SidebarBlockType {
    None(-1, ""),
    LogoBlock(1, ""),
    BaseFunBlock(2, ""),
    CategoryTitleBlock(3, ""),
    CategoryBlock(4, ""),
    EventTitleBlock(5, ""),
    EventBlock(6, ""),
    GoodsAutoPlay(7, "goodsautoplay"),
    PushNotify(8,"notisetting");

    private int code;
    private String name;

    SidebarBlockType(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

}
