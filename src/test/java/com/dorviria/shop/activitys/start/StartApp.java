package com.dorviria.shop.activitys.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorviria.shop.stub.StandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start command (README "Start"): mvn -B -o test -Dtest=StartApp
 * Starts the stand-in server (tvshop.server), launches the manifest's launcher activity under
 * Robolectric, lets it settle, prints the visible texts and saves target/start-screen.png where
 * Robolectric's native graphics run (Linux x86_64). Not a test: the name keeps it out of the test run.
 */
@RunWith(StartApp.Runner.class)
@Config(qualifiers = "w960dp-h540dp")
public class StartApp {
    /**
     * True only on Linux with an amd64 or x86_64 arch; a missing os.name becomes "" and gives
     * false.
     */
    static final boolean NATIVE_GRAPHICS = System.getProperty("os.name", "").startsWith("Linux")
            && ("amd64".equals(System.getProperty("os.arch")) || "x86_64".equals(System.getProperty("os.arch")));

    public static class Runner extends RobolectricTestRunner {
        static {
            // Set in the runner's static initializer so the property exists before the runner
            // builds the sandbox that runs start(); setting it inside the test method would come
            // after that sandbox is configured.
            if (NATIVE_GRAPHICS) System.setProperty("robolectric.graphicsMode", "NATIVE");
        }

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

    @Test
    public void start() throws Exception {
        System.out.println("[start] stand-in server at " + StandIn.server().baseUrl());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Looks for MAIN/LAUNCHER activities restricted to the app's own package.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // With several matches the first is taken; with none, MainActivity is assumed.
        String launcher = found.isEmpty() ? "com.dorviria.shop.activitys.main.MainActivity" : found.get(0).activityInfo.name;
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Class<? extends Activity> type = Class.forName(launcher).asSubclass(Activity.class);
        System.out.println("[start] launching " + launcher);
        // The launch intent now also names the component, so the activity receives the
        // MAIN/LAUNCHER action; setup() drives it through create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(type, launch.setClassName(RuntimeEnvironment.getApplication(), launcher)).setup().get();
        // 6000 ms at 50 ms per round is 120 rounds of looper idling and real sleeping.
        settle(6000);
        View root = activity.getWindow().getDecorView();
        System.out.println("[start] visible texts:");
        print(root);
        File png = new File("target/start-screen.png");
        if (NATIVE_GRAPHICS) {
            // Math.max keeps the bitmap at least 1×1, because createBitmap rejects a zero width or
            // height; a root that was never laid out (0×0) gives a 1×1 image.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[start] screen saved to " + png.getAbsolutePath());
        } else {
            System.out.println("[start] no PNG: Robolectric's native graphics run on Linux x86_64 only, this is "
                    + System.getProperty("os.name") + " " + System.getProperty("os.arch"));
        }
    }

    /** Idles the main looper with real time passing, so network answers (on other threads) arrive. */
    private static void settle(long millis) throws InterruptedException {
        // Each round advances the looper clock 50 ms and lets 50 ms of wall time pass; a length
        // that is not a multiple of 50 rounds up, e.g. 120 runs rounds at 0, 50 and 100, for 150
        // ms.
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /**
     * Depth-first, parent before children; an INVISIBLE or GONE view ends the walk for its whole
     * subtree, and TextViews with empty text print nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
