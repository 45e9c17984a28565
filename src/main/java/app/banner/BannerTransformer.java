/*
 * Holds the PageTransformer class the banners use; the private constructor means it is never
 * instantiated.
 */
package app.banner;

import androidx.viewpager.widget.ViewPager;

import app.ui.transform.SlidePageTransformer;

/**
 * Page animation of the ad banners.
 */
public final class BannerTransformer {
    public static final Class<? extends ViewPager.PageTransformer> ANIMATION = SlidePageTransformer.class;

    private BannerTransformer() {
    }
}
