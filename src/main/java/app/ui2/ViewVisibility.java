/*
 * Static helpers that change a view's visibility only when it differs from the current state, so
 * repeated calls with the same target make no setVisibility call.
 */
package app.ui2;

import android.view.View;

import androidx.annotation.NonNull;

public final class ViewVisibility {

    public static void setGone(@NonNull View view) {
        if (view.getVisibility() != View.GONE)
            view.setVisibility(View.GONE);
    }

    public static void setInvisible(@NonNull View view) {
        if (view.getVisibility() != View.INVISIBLE)
            view.setVisibility(View.INVISIBLE);
    }

    public static void setVisible(@NonNull View view) {
        if (view.getVisibility() != View.VISIBLE)
            view.setVisibility(View.VISIBLE);
    }

}
