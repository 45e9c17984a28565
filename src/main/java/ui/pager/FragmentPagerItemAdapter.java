package ui.pager;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.j_2;
import androidx.fragment.app.m_2;

import java.lang.ref.WeakReference;

import p.h_2;

public class FragmentPagerItemAdapter extends m_2 {

    public final FragmentPagerItems items;

    /**
     * Fragments are held weakly per position, so this cache never keeps a fragment alive.
     */
    public final h_2<WeakReference<Fragment>> fragmentCache;

    public FragmentPagerItemAdapter(j_2 fm, FragmentPagerItems items) {
        super(fm);
        this.items = items;
        this.fragmentCache = new h_2<>(items.size());
    }

    @Override
    public void b(ViewGroup container, int position, Object object) {
        // Drops the cached entry for this position before delegating.
        fragmentCache.l(position);

        super.b(container, position, object);
    }

    @Override
    public int e() {
        return items.size();
    }

    @Override
    public CharSequence g(int position) {
        return getItemAt(position).getTitle();
    }

    @Override
    public float h(int position) {
        return super.h(position);
    }

    @Override
    public Object j(ViewGroup container, int position) {
        Object fragment = super.j(container, position);
        // Caches only results that are Fragments.
        if (fragment instanceof Fragment) fragmentCache.k(position, new WeakReference<>((Fragment) fragment));

        return fragment;
    }

    @Override
    public Fragment v(int position) {
        // Builds a new fragment on every call; the position also lands in that item's args.
        return getItemAt(position).createFragment(items.getContext(), position);
    }

    /**
     * Returns null when the position was never cached, was removed, or its fragment has been
     * collected.
     */
    public Fragment getCachedFragment(int position) {
        WeakReference<Fragment> weakRefItem = fragmentCache.e(position);
        return weakRefItem != null ? weakRefItem.get() : null;
    }

    public FragmentPagerItem getItemAt(int position) {
        return items.get(position);
    }
}
