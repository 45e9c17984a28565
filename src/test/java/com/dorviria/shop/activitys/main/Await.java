/*
 * until polls a condition by idling the Robolectric main looper, where Rx delivers results, then
 * sleeping 10 ms, for at most 500 rounds. A last idle and check follows, and an AssertionError is
 * thrown if it is still false. texts walks a view tree depth first, skips any view that is not
 * VISIBLE along with its children, and collects TextViews with non-empty text. strings returns
 * those texts as Strings.
 */
package com.dorviria.shop.activitys.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs the main looper until a network answer has arrived (Rx delivers on it); lists the texts a user sees. */
final class Await {
    private Await() {
    }

    static void until(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The final idle runs anything delivered during the last sleep, so an answer arriving then
        // still counts.
        shadowOf(Looper.getMainLooper()).idle();
        if (!done.getAsBoolean()) throw new AssertionError("no answer from the stand-in server");
    }

    static List<TextView> texts(View root) {
        List<TextView> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) return out;
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) out.add((TextView) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    static List<String> strings(View root) {
        List<String> out = new ArrayList<>();
        for (TextView t : texts(root)) out.add(t.getText().toString());
        return out;
    }
}
