/*
 * Describes one tab page with a fragment class name and argument Bundle, next to the title and
 * width kept by PagerItem. createFragment writes the page position into that Bundle under
 * "FragmentPagerItem:Position" and instantiates the fragment by class name. of uses width 1.
 */
package ui.pager;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ogaclejapan.smarttablayout.utils.PagerItem;

public class FragmentPagerItem extends PagerItem {

    public final String className;
    public final Bundle args;

    public FragmentPagerItem(CharSequence title, float width, String className, Bundle args) {
        super(title, width);
        this.className = className;
        this.args = args;
    }

    public static FragmentPagerItem create(CharSequence title, float width, Class<? extends Fragment> clazz, Bundle args) {
        return new FragmentPagerItem(title, width, clazz.getName(), args);
    }

    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> clazz, Bundle args) {
        return create(title, 1.f, clazz, args);
    }

    public static void putPosition(Bundle args, int position) {
        args.putInt("FragmentPagerItem:Position", position);
    }

    public Fragment createFragment(Context context, int position) {
        // Writes into the item's own Bundle, so args must be non-null, and the position written
        // last stays in it.
        putPosition(args, position);
        return Fragment.instantiate(context, className, args);
    }

}
