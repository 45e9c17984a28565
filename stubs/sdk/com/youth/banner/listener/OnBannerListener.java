// Stand-in for the youth banner 1.4 API (com.youth.banner:banner 1.4.x), which no registry serves:
// the page click listener.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
