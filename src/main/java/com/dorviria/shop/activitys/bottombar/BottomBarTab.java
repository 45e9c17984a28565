/*
 * Lists the five bottom-bar tabs, each carrying its index from 0 to 4 in declaration order.
 */
package com.dorviria.shop.activitys.bottombar;

public enum BottomBarTab {
    HomePage(0),
    HotVideo(1),
    Sale(2),
    TrackList(3),
    MemberCenter(4),
    ;

    private final int position;

    private BottomBarTab(int position) {
        this.position = position;
    }

    public final int getPosition() {
        return position;
    }

}
