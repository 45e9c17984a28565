package app.listener;

import com.youth.banner.listener.OnBannerListener;

/**
 * Click on the ad at a banner position; handed to Banner.setOnBannerListener.
 */
public interface OnAdClickListener extends OnBannerListener {
    void onAdClick(int position);

    @Override
    default void OnBannerClick(int position) {
        onAdClick(position);
    }
}
