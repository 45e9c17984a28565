package com.dorviria.shop.activitys.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.dorviria.shop.activitys.app.App;
import com.dorviria.shop.activitys.sidebar.MainMenuFragment;
import com.dorviria.shop.stub.StandIn;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Job 6: the drawer's side menu (getCategoriesTVAPP) and its notification switch (receiveSwitch). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class SideMenuTest {
    private MainMenuFragment menu;
    private ActivityController<AppCompatActivity> controller;

    @Before
    public void openMenu() {
        StandIn.server();
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = controller.get();
        menu = MainMenuFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, menu, "side_bar").commitNow();
        Await.until(() -> menu.adapter != null && Await.strings(menu.recycylerView).contains("版本 3.18"));
    }

    @After
    public void closeMenu() {
        controller.pause().stop().destroy(); // the menu leaves the event bus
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

    /** Turning the notification switch off sends allowReceive=false and keeps the choice. */
    @Test
    public void notificationSwitchOffIsSentAndKept() {
        Switch notify = ((android.view.View) Await.texts(menu.recycylerView).stream()
                .filter(t -> "推播通知設定".contentEquals(t.getText())).findFirst().get().getParent())
                .findViewById(com.dorviria.shop.activitys.R.id.side_setting_switch);
        int before = StandIn.server().recorded("receiveSwitch").size();
        notify.performClick();
        Await.until(() -> StandIn.server().recorded("receiveSwitch").size() > before);
        assertTrue(StandIn.server().recorded("receiveSwitch").get(before).contains("\"allowReceive\":false"));
        Await.until(() -> !App.getInstance().getPreferences().getBoolean("isReceiveNotification", true));
        assertFalse(notify.isChecked());
    }
}
