/*
 * Flips a visible flag after enough scrolling in one direction, but only if the subclass's canHide
 * or canShow agrees. Distance builds up only in the direction that would flip the flag. One static
 * interval, shared by all instances, throttles both toggling and accumulation.
 */
package scroll;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ScrollDirectionListener extends RecyclerView.OnScrollListener {
    public int scrollDistance = 0;
    public long lastToggleTime = 0L;
    public static int minIntervalMs = 500;
    public boolean visible = true;

    public abstract boolean canShow();

    public abstract boolean canHide();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // This check runs before the current dy is added. For example, dy 30 twice gives 60, so
        // the third callback hides. If canHide refuses, the distance keeps growing.
        if (scrollDistance > 50 && visible && isIntervalElapsed()) {
            if (canHide()) {
                visible = false;
                scrollDistance = 0;
                lastToggleTime = System.currentTimeMillis();
            }
        } else if (scrollDistance < -50 && !visible && isIntervalElapsed()) {
            if (canShow()) {
                visible = true;
                scrollDistance = 0;
                lastToggleTime = System.currentTimeMillis();
            }
        }

        if ((visible && dy > 0) || (!visible && dy < 0)) {
            if (isIntervalElapsed()) {
                scrollDistance += dy;
            }
        }
    }

    public final boolean isIntervalElapsed() {
        return (System.currentTimeMillis() - lastToggleTime) >= minIntervalMs;
    }
}
