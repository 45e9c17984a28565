/*
 * An ordered list of FragmentPagerItem bound to a Context. Its Builder adds items in call order
 * and returns the same list from create. The Builder's add methods return the Builder for
 * chaining, and the title, class and Bundle form wraps its arguments with FragmentPagerItem.of at
 * width 1.
 */
package ui.pager;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ogaclejapan.smarttablayout.utils.PagerItems;

public class FragmentPagerItems extends PagerItems<FragmentPagerItem> {

    public FragmentPagerItems(Context context) {
        super(context);
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        public final FragmentPagerItems items;

        public Builder(Context context) {
            this.items = new FragmentPagerItems(context);
        }

        public Builder add(FragmentPagerItem pageItem) {
            items.add(pageItem);
            return this;
        }

        public Builder add(CharSequence title, Class<? extends Fragment> clazz, Bundle bundle) {
            return add(FragmentPagerItem.of(title, clazz, bundle));
        }

        /**
         * Returns the list the Builder keeps, not a copy, so later add calls still change it.
         */
        public FragmentPagerItems create() {
            return items;
        }
    }
}
