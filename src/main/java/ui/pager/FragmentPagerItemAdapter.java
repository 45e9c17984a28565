/*
 * A FragmentPagerAdapter backed by FragmentPagerItems, from which it takes count, titles and
 * widths. getItem builds a new fragment from the item at that position. instantiateItem records
 * each live fragment in a position-keyed cache of weak references that destroyItem clears.
 * getCachedFragment then returns the page's fragment or null.
 */
package ui.pager;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.lang.ref.WeakReference;

import androidx.collection.SparseArrayCompat;

public class FragmentPagerItemAdapter extends FragmentPagerAdapter {

    public final FragmentPagerItems items;

    /**
     * Weak references keep the cache from holding fragments alive on its own, so an entry can read
     * null after collection.
     */
    public final SparseArrayCompat<WeakReference<Fragment>> fragmentCache;

    public FragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems items) {
        super(fm);
        this.items = items;
        this.fragmentCache = new SparseArrayCompat<>(items.size());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Dropping the entry makes getCachedFragment return null for a destroyed page.
        fragmentCache.remove(position);

        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getItemAt(position).getTitle();
    }

    @Override
    public float getPageWidth(int position) {
        return getItemAt(position).getWidth();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may reuse a fragment already in the FragmentManager instead of calling getItem.
        // Caching here covers both the reused and the new case.
        Object fragment = super.instantiateItem(container, position);
        if (fragment instanceof Fragment) fragmentCache.put(position, new WeakReference<>((Fragment) fragment));

        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return getItemAt(position).createFragment(items.getContext(), position);
    }

    public Fragment getCachedFragment(int position) {
        WeakReference<Fragment> weakRefItem = fragmentCache.get(position);
        // Returns null for a position that was never instantiated, was destroyed, or whose
        // fragment has been collected.
        return weakRefItem != null ? weakRefItem.get() : null;
    }

    public FragmentPagerItem getItemAt(int position) {
        return items.get(position);
    }
}
