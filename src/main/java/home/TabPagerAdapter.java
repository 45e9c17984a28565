/*
 * FragmentStatePagerAdapter over a private copy of the home tabs, building one fragment per page
 * from the tab's category and URL.
 */
package home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dorviria.mobile.domain.data.model.homepagev2.Tab;

import java.util.ArrayList;
import java.util.List;

import app.helpers.StringUtil;
import app.homepage.HomePageFragment;
import app.sytenor.TopDiscountFragment;
import app.web.HomeWebFragment;

/**
 * One home page per tab: the top10 and coupon rank lists, a web page for a tab with a URL, else the
 * native home page.
 */
public final class TabPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Tab> tabs = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fragmentManager) {
        // Only the page on screen is resumed; the others stop at STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setTabs(List<Tab> tabs) {
        // Copying into its own list means later changes to the caller's list don't reach the
        // pager; a null list clears it.
        this.tabs.clear();
        if (tabs != null) {
            this.tabs.addAll(tabs);
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        Tab tab = tabs.get(position);
        // The category test runs first and ignores case, so a tab with category TOP10 and a URL
        // still gets the rank page. Calling equalsIgnoreCase on the literal tolerates a null
        // category.
        if ("top10".equalsIgnoreCase(tab.getTabCategory()) || "coupon".equalsIgnoreCase(tab.getTabCategory())) {
            return TopDiscountFragment.Companion.newInstance(tab.getTabCategory());
        }
        if (StringUtil.isNotEmpty(tab.getTabUrl())) {
            return HomeWebFragment.Companion.newInstance(tab.getTabUrl());
        }
        return new HomePageFragment();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged rebuild all pages, so new tabs replace
        // the old fragments.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTabName();
    }
}
