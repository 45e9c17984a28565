/*
 * Supplies a ViewPager with one ImageView per drawable id in pages, stretched to fill the page
 * with FIT_XY. The page view itself is the key object, so isViewFromObject compares by identity
 * and destroyItem removes that same view.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

/**
 * The pages of the first-use tutorial: one full-size image per drawable id.
 */
public class DescriptionPagerAdapter extends PagerAdapter {
    private final Context context;
    private final int[] pages;

    public DescriptionPagerAdapter(Context context, int[] pages) {
        this.context = context;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(context);
        page.setScaleType(ImageView.ScaleType.FIT_XY);
        // position runs from 0 to pages.length - 1, because getCount reports the array length; an
        // empty array gives no pages at all.
        page.setImageResource(pages[position]);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
