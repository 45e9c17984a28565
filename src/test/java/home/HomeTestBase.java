package home;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.app.App;
import com.dorviria.shop.activitys.main.MainActivity;
import com.dorviria.shop.stub.ShopServer;
import com.dorviria.shop.stub.StandIn;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.helpers.AppSession;

/** Home area against the stand-in server (StandIn, at tvshop.server). */
@RunWith(RobolectricTestRunner.class)
public abstract class HomeTestBase {
    protected ShopServer server;
    protected ActivityController<MainActivity> main;

    @Before
    public void startStandIn() {
        server = StandIn.server();
    }

    @After
    public void closeMain() {
        if (main != null) main.pause().stop().destroy(); // off the event bus
    }

    /** Starts MainActivity as the launcher does, tutorial seen and ad inside its window (as MainTabsTest), until its home tab shows. */
    protected HomeFragment startHome() {
        App.getInstance().getPreferences().edit().putString("sharepref_home", "20180531_sharepref_home")
                .putString("popup_ad_id", "ad-2026-12").putLong("popup_ad_last_time", System.currentTimeMillis()).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        await(() -> main.get().homeFragment != null && main.get().homeFragment.isVisible());
        return main.get().homeFragment;
    }

    /** The page of the home tab at position, reached as a user does: MainActivity started, that tab tapped. */
    protected Fragment homeTab(int position) {
        View root = startHome().requireView();
        ViewPager pager = root.findViewById(R.id.viewpager);
        TabLayout tabs = root.findViewById(R.id.main_viewpager_tab);
        await(() -> tabs.getTabCount() > position);
        tabs.getTabAt(position).select();
        await(() -> pager.getCurrentItem() == position);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        await(() -> page.getView() != null);
        return page;
    }

    protected static void signIn(String custNo) {
        AppSession.setToken(custNo);
        AppSession.setLoggedIn(true);
    }

    /** Idles the main looper until done holds (answers come from the network thread). */
    protected static void await(BooleanSupplier done) {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }
}
