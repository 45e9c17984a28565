package app.common.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dorviria.shop.activitys.main.appcompat.MomoBaseActivity;

/** A MomoBaseActivity with one container, as MainActivity hosts the track list. */
public class TrackHostActivity extends MomoBaseActivity {
    public static final int CONTAINER = 0x0f0f0002;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(CONTAINER);
        setContentView(frame);
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public DrawerLayout getDrawerLayout() {
        return null;
    }

    @Override
    public Toolbar getToolbarView() {
        return null;
    }

    @Override
    public void showDrawerMenu() {
    }

    @Override
    public void showBackArrow() {
    }

    @Override
    public void onNotify(String type, String value) {
    }

    @Override
    public void onAction(int type, String value) {
    }
}
