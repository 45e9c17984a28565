// Stand-in for the youth banner 1.4 API (com.youth.banner:banner 1.4.x), which no registry serves:
// the page animation a Banner is given (only the plain slide is kept).
package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class Transformer {
    public static final Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
