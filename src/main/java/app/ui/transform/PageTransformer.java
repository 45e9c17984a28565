/*
 * Base ViewPager transformer that resets every transform property of a page on each frame and then
 * lets subclasses apply their own effects. transformPage runs applyDefaults, then transformItem,
 * then transformOverlay, so subclass changes override the reset.
 */
package app.ui.transform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class PageTransformer implements ViewPager.PageTransformer {
  @Override public void transformPage(View view, float position) {
    applyDefaults(view, position);

    transformItem(view, position);
    transformOverlay(view, position);
  }

  public void applyDefaults(View view, float position) {
    float width = view.getWidth();

    view.setRotationX(0f);
    view.setRotationY(0f);
    view.setRotation(0f);
    view.setScaleX(1f);
    view.setScaleY(1f);
    view.setPivotX(0f);
    view.setPivotY(0f);
    view.setTranslationY(0f);
    // For non-overlay pages this cancels the pager's own shift. For example, with width 1080 at
    // position 0.5 the translation is -540, which holds the page in place.
    view.setTranslationX(isOverlay() ? 0f : -width * position);

    if (shouldFadeAlpha()) {
      // Pages at or beyond one full page away are hidden, and all others are fully opaque.
      view.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
    } else {
      view.setAlpha(1f);
    }
  }

  public boolean shouldFadeAlpha() {
    return true;
  }

  public void transformOverlay(View view, float position) { }

  public abstract void transformItem(View view, float position);

  public abstract boolean isOverlay();
}
