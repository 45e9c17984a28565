package com.dorviria.shop.activitys.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Switch;

import androidx.core.view.GravityCompat;

import com.dorviria.shop.activitys.app.App;
import com.dorviria.shop.activitys.sidebar.MainMenuFragment;
import com.dorviria.shop.stub.StandIn;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import home.HomeTestBase;

/** Job 6: the drawer's side menu (getCategoriesTVAPP) and its notification switch (receiveSwitch), in MainActivity's drawer. */
@Config(qualifiers = "w400dp-h2400dp")
public class SideMenuTest extends HomeTestBase {
    private MainMenuFragment menu;

    /** MainActivity started as the launcher does; its side menu ("side_bar") shown by opening the drawer. */
    @Before
    public void openMenu() {
        MainActivity main = (MainActivity) startHome().requireActivity();
        menu = (MainMenuFragment) main.getSupportFragmentManager().findFragmentByTag("side_bar");
        main.mDrawerLayout.openDrawer(GravityCompat.START, false);
        Await.until(() -> menu.adapter != null && Await.strings(menu.recycylerView).contains("版本 3.18"));
    }

    /** Function grid, category grid and the setting rows come from the server's menu. */
    @Test
    public void showsTheServerMenu() {
        List<String> texts = Await.strings(menu.recycylerView);
        assertTrue(texts.toString(), texts.contains("會員中心"));
        assertTrue(texts.contains("美妝"));
        assertTrue(texts.contains("推播通知設定"));
        assertEquals(7, menu.adapter.getItemCount());
    }

    /** The function of type 201, named for the sale tab, shows that tab. */
    @Test
    public void saleFunctionShowsTheSaleTab() {
        View item = Await.texts(menu.recycylerView).stream().filter(t -> "特賣".contentEquals(t.getText())).findFirst().get();
        while (item.getId() != com.dorviria.shop.activitys.R.id.frame) item = (View) item.getParent();
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, main.get().mBottomBar.getCurrentPosition());
    }

    /** Turning the notification switch off sends allowReceive=false and keeps the choice. */
    @Test
    public void notificationSwitchOffIsSentAndKept() {
        Switch notify = ((android.view.View) Await.texts(menu.recycylerView).stream()
                .filter(t -> "推播通知設定".contentEquals(t.getText())).findFirst().get().getParent())
                .findViewById(com.dorviria.shop.activitys.R.id.side_setting_switch);
        Await.until(() -> !App.getInstance().getPreferences().getBoolean("pref_first_login", true)); // launch's own call answered
        int before = StandIn.server().recorded("receiveSwitch").size();
        notify.performClick();
        Await.until(() -> StandIn.server().recorded("receiveSwitch").size() > before);
        assertTrue(StandIn.server().recorded("receiveSwitch").get(before).contains("\"allowReceive\":false"));
        Await.until(() -> !App.getInstance().getPreferences().getBoolean("isReceiveNotification", true));
        assertFalse(notify.isChecked());
    }
}
