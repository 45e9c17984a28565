package home;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

/** A plain activity that shows one home-area fragment (MainActivity hosts them in the app). */
public class HostActivity extends AppCompatActivity {
    public static final int CONTAINER = 0x0f0f0001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(CONTAINER);
        Toolbar toolbar = new Toolbar(this);
        frame.addView(toolbar);
        setContentView(frame);
        setSupportActionBar(toolbar);
    }

    public void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(CONTAINER, fragment, "shown").commitNow();
    }
}
