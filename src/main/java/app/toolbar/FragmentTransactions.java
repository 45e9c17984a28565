/*
 * Static helpers that change which fragments are shown: fragments tagged "side_bar" go into
 * menuMainContent and all others into frame_fragment_container. replaceFragment and showFragment
 * hide the currently visible fragments before adding or showing the target, but only
 * replaceFragment records a back-stack entry; addFragment just adds. Commits use
 * commitAllowingStateLoss, so a change made after state is saved can be lost on restore.
 */
package app.toolbar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;


import com.dorviria.shop.activitys.R;

public final class FragmentTransactions {
    public static final FragmentTransactions INSTANCE = new FragmentTransactions();

    public static final void replaceFragment(FragmentManager fragmentManager, Fragment fragment, String fragmentTag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Every visible fragment except the side bar is hidden. The transaction goes on the back
        // stack only if at least one was hidden, so back re-shows them and removes the new
        // fragment. The target must not already be added.
        for (Fragment tmpFragment : fragmentManager.getFragments()) {
            if (!tmpFragment.isHidden() && !"side_bar".equals(tmpFragment.getTag())) {
                transaction.hide(tmpFragment);
                transaction.addToBackStack(null);
            }
        }
        if ("side_bar".equals(fragmentTag)) {
            transaction.add(R.id.menuMainContent, fragment, fragmentTag);
        } else {
            transaction.add(R.id.frame_fragment_container, fragment, fragmentTag);
        }
        transaction.commitAllowingStateLoss();
    }

    public static final void addFragment(FragmentManager fragmentManager, Fragment fragment, String fragmentTag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // An already added fragment leaves the transaction empty; nothing is hidden and no
        // back-stack entry is made.
        if (!fragment.isAdded()) {
            if ("side_bar".equals(fragmentTag)) {
                transaction.add(R.id.menuMainContent, fragment, fragmentTag);
            } else {
                transaction.add(R.id.frame_fragment_container, fragment, fragmentTag);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    public static final void showFragment(FragmentManager fragmentManager, Fragment fragment, String fragmentTag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment tmpFragment : fragmentManager.getFragments()) {
            // Fragments tagged "push_fragment" also stay visible. If the target itself is visible,
            // it is hidden here and shown again below in the same transaction, so it ends visible.
            if (!tmpFragment.isHidden() && !"push_fragment".equals(tmpFragment.getTag()) && !"side_bar".equals(tmpFragment.getTag())) {
                transaction.hide(tmpFragment);
            }
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else if ("side_bar".equals(fragmentTag)) {
            transaction.add(R.id.menuMainContent, fragment, fragmentTag);
        } else {
            transaction.add(R.id.frame_fragment_container, fragment, fragmentTag);
        }
        // A failed commit is dropped silently, leaving the previous fragments shown.
        try {
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
        }
    }

    public static final Fragment getCurrentFragment(FragmentManager supportFragmentManager) {
        for (Fragment fragment : supportFragmentManager.getFragments()) {
            // Returns the first visible fragment in the manager's list that is not the side menu;
            // with none visible it falls back to whatever sits in the main container, which may be
            // null or hidden.
            if (fragment.isVisible() && !com.dorviria.shop.activitys.sidebar.MainMenuFragment.class.isInstance(fragment)) {
                return fragment;
            }
        }
        return supportFragmentManager.findFragmentById(R.id.frame_fragment_container);
    }

    public static final void popBackStack(FragmentManager fragmentManager, boolean immediate) {
        if (fragmentManager.getBackStackEntryCount() > 0) {
            if (immediate) {
                // A null name with flag 1 (POP_BACK_STACK_INCLUSIVE) clears the whole back stack
                // rather than one entry.
                fragmentManager.popBackStackImmediate(null, 1);
            } else {
                fragmentManager.popBackStack(null, 1);
            }
        }
    }

    /**
     * Unlike popBackStack above, this pops only the top entry; an IllegalStateException from the
     * immediate form, such as after state is saved, is ignored.
     */
    public static final void popBackStackImmediate(FragmentManager fragmentManager, boolean immediate) {
        if (fragmentManager.getBackStackEntryCount() > 0) {
            if (immediate) {
                try {
                    fragmentManager.popBackStackImmediate();
                } catch (IllegalStateException e) {
                }
            } else {
                fragmentManager.popBackStack();
            }
        }
    }
}
