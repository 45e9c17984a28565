// Stand-in for the youth banner 1.4 API (com.youth.banner:banner 1.4.x), which no registry serves:
// a ViewPager of images from an ImageLoader, with the number indicator ("1/3", view id numIndicator of
// the app's R) for the number styles, page clicks, page change listener and optional auto play.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    /** Styles 2 and 3 of BannerConfig show the number indicator. */
    private static final int NUM_INDICATOR = 2, NUM_INDICATOR_TITLE = 3;

    private final ViewPager viewPager;
    private final TextView numIndicator;
    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener bannerListener;
    private ViewPager.OnPageChangeListener pageListener;
    /**
     * Style 1, like every style besides 2 and 3, shows no indicator here, whereas the library
     * draws dots for its circle styles.
     */
    private int bannerStyle = 1;
    private boolean autoPlay = true;
    private int delayTime = 2000;
    /**
     * Keeps running while the user drags a page, unlike the library's banner, which stops auto
     * play on touch down and restarts it on release.
     */
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                // The modulo wraps the last page to the first: with 3 images, page 2 goes to (2 +
                // 1) % 3 = 0, a jump back across every page, where the library's looping pager
                // keeps sliding forward.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size());
                postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        numIndicator = new TextView(context);
        numIndicator.setId(getResources().getIdentifier("numIndicator", "id", context.getPackageName()));
        numIndicator.setVisibility(GONE);
        addView(numIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                numIndicator.setText((position + 1) + "/" + images.size());
            }
        });
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        images.addAll(imageUrls);
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            viewPager.setPageTransformer(true, transformer.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /** The number indicator keeps its bottom-end place; the gravity is for the dot indicator. */
    public Banner setIndicatorGravity(int type) {
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.bannerListener = listener;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (pageListener != null) viewPager.removeOnPageChangeListener(pageListener);
        pageListener = listener;
        viewPager.addOnPageChangeListener(listener);
    }

    public void startAutoPlay() {
        removeCallbacks(nextPage);
        if (autoPlay) postDelayed(nextPage, delayTime);
    }

    public void stopAutoPlay() {
        removeCallbacks(nextPage);
    }

    public Banner start() {
        removeCallbacks(nextPage);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView view = imageLoader.createImageView(getContext());
                imageLoader.displayImage(getContext(), images.get(position), view);
                view.setOnClickListener(v -> {
                    if (bannerListener != null) bannerListener.OnBannerClick(position);
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        boolean number = bannerStyle == NUM_INDICATOR || bannerStyle == NUM_INDICATOR_TITLE;
        numIndicator.setVisibility(number && images.size() > 1 ? VISIBLE : GONE);
        numIndicator.setText("1/" + images.size());
        if (autoPlay) postDelayed(nextPage, delayTime);
        return this;
    }
}
