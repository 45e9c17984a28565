/*
 * Lets pages scroll normally with the pager, adding nothing beyond the base defaults.
 */
package app.ui.transform;

import android.view.View;

public class SlidePageTransformer extends PageTransformer {
  @Override public void transformItem(View view, float position) { }

  @Override public boolean isOverlay() {
    return true;
  }
}
