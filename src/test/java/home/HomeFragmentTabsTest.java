/*
 * Checks MainActivity's home tab. The test registers on the default EventBus before startHome, so
 * the badge event posted while the home tab loads is caught. It then waits in one await for four
 * tabs, at least one badge and the stored default search keyword, because each comes from a
 * separate answer in no fixed order. After that it checks the tab title and the cart badge, opens
 * the drop-down grid to jump to tab 3, and selects tab 1 directly.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.app.App;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.event.BadgeRootHolder;
import app.sytenor.TopDiscountFragment;
import app.web.HomeWebFragment;

/** MainActivity's home tab: tabs from getTabs, the drop-down tab grid, the default keyword and the cart badge. */
public class HomeFragmentTabsTest extends HomeTestBase {
    /**
     * Every BadgeRootHolder posted while registered, in arrival order; only the first is checked.
     */
    public final List<BadgeRootHolder> badges = new ArrayList<>();

    @Subscribe
    public void onBadge(BadgeRootHolder holder) {
        badges.add(holder);
    }

    @Test
    public void tabsMenuKeywordAndBadge() {
        EventBus.getDefault().register(this);
        HomeFragment home = startHome();
        View root = home.requireView();
        ViewPager pager = root.findViewById(R.id.viewpager);
        TabLayout tabs = root.findViewById(R.id.main_viewpager_tab);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4 && !badges.isEmpty()
                && "冬季家電節".equals(App.getInstance().getPreferences().getString("pref_default_search_keyword", "")));
        assertEquals("熱銷TOP10", tabs.getTabAt(1).getText().toString());
        assertEquals("0", badges.get(0).getResult().getBadgeItemResult().getCart());

        root.findViewById(R.id.menu).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.tag_select).getVisibility());
        RecyclerView grid = root.findViewById(R.id.menu_recycler);
        // Lays the grid out so findViewHolderForAdapterPosition(3) has a holder to return; without
        // a layout it gives null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 600);
        assertEquals(4, grid.getAdapter().getItemCount());
        // Tapping the fourth cell both moves the pager to 3 and hides the drop-down, as the next
        // two checks show.
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        await(() -> pager.getCurrentItem() == 3);
        assertEquals(View.GONE, root.findViewById(R.id.tag_select).getVisibility());
        // instantiateItem gives the page fragment at that position, so its type can be checked:
        // tab 3 is a web page, tab 1 a TopDiscountFragment.
        assertTrue(pager.getAdapter().instantiateItem(pager, 3) instanceof HomeWebFragment);

        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof TopDiscountFragment);
        EventBus.getDefault().unregister(this);
    }
}
