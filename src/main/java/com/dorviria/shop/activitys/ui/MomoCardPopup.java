/*
 * Shows an inflated layout in a popup next to an anchor view, placed by small gravity codes and
 * offsets, with an optional circular reveal and an optional timed dismissal. inflateContent must
 * run first, because setImage, setText and the show methods all read the content view it installs.
 * The show methods share one handler and one dismiss task: show cancels any pending dismissal, and
 * showAutoDismiss replaces it with a new one.
 */
package com.dorviria.shop.activitys.ui;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.PopupWindowCompat;

import butterknife.ButterKnife;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import logging.Logger;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;

public class MomoCardPopup extends PopupWindow {

  /**
   * Set only by the one-argument constructor. The other constructors leave it null, which
   * showAligned accepts.
   */
  public Context context;

  /**
   * Exceptions from dismiss are caught and logged, so a failure in the delayed dismissal only
   * produces a debug log line.
   */
  public Runnable dismissRunnable = new Runnable() {
    @Override
    public void run() {
      try {
        dismiss();
      } catch (Exception e) {
        Logger.tag("Exception").debug("MomoCardPopup-Exception!!");
      }
    }
  };

  /**
   * A Handler built with no arguments binds to the constructing thread's looper, so the popup must
   * be created on a thread that has one, such as the main thread.
   */
  public Handler handler = new Handler();

  @TargetApi(21)
  public final void showRevealAnimation(final View anchor) {
    final View contentView = getContentView();
    // The reveal starts one second after this is called. The attachment check below skips it if
    // the popup has gone away in that time.
    contentView.postDelayed(new Runnable() {
      @Override
      public void run() {
        int[] location = new int[2];
        int[] anchorLocation = new int[2];
        contentView.getLocationOnScreen(location);
        anchor.getLocationOnScreen(anchorLocation);
        final int centerX = anchorLocation[0] - location[0] + anchor.getWidth() / 2;
        final int centerY = anchorLocation[1] - location[1] + anchor.getHeight() / 2;

        contentView.measure(0, 0);

        // The radius reaches the corner farthest from the anchor's center. For a 400 x 200 content
        // view and a center at (100, 50), it is hypot(300, 150), about 335 px.
        float radius = (float) Math.hypot(
            Math.max(centerX, contentView.getWidth() - centerX),
            Math.max(centerY, contentView.getHeight() - centerY));

        View view = contentView;
        if (view != null && view.isAttachedToWindow()) {
          Animator anim =
              ViewAnimationUtils
                  .createCircularReveal(contentView, centerX, centerY, 0, radius);
          anim.setDuration(500);
          anim.start();
        }
      }
    }, 1000);

  }

  public MomoCardPopup() {
  }

  public MomoCardPopup(Context context) {
    super(context);
    this.context = context;
  }

  public MomoCardPopup(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MomoCardPopup(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public MomoCardPopup inflateContent(Context context, int layoutId) {
    if (isShowing()) {
      dismiss();
    }

    View contentView =
        LayoutInflater.from(context).inflate(layoutId, null);
    setContentView(contentView);
    ButterKnife.bind(this, getContentView());
    setWidth(WindowManager.LayoutParams.MATCH_PARENT);
    setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    setFocusable(false);
    setOutsideTouchable(false);
    // Uses a transparent background. On API 21 and later, animation style 0 makes the window
    // itself appear with no animation.
    setBackgroundDrawable(new ColorDrawable(0));
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      setAnimationStyle(0);
    }
    getContentView().setVisibility(View.VISIBLE);
    return this;
  }

  public MomoCardPopup setSize(int width, int height) {
    setWidth(width);
    setHeight(height);
    return this;
  }

  public ImageView setImage(int viewId, String url, int a, int b) {
    // The view must be a Fresco SimpleDraweeView. The URL is parsed and loaded through a new
    // controller that plays animated images automatically.
    SimpleDraweeView frescoImageView = getContentView().findViewById(viewId);
    Uri uri = Uri.parse(url);

    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
    DraweeController controller = ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
        .setAutoPlayAnimations(true))
        .setImageRequest(request)
        .build();
    frescoImageView.setController(controller);
    return frescoImageView;
  }

  public TextView setText(int viewId, String string) {
    TextView textView = getContentView().findViewById(viewId);
    textView.setText(string);
    return textView;
  }

  public void showAligned(View referenceView,
                          int verticalGravity,
                          int horizontalGravity,
                          int horizontalOffset,
                          int verticalOffset,
                          boolean reveal) {
    int realXoffset = horizontalOffset;
    int realYoffset = verticalOffset;

    View measureView = getContentView();
    // Measuring with zero specs, meaning unspecified, gives the content's natural size before the
    // window is shown.
    measureView.measure(0, 0);

    int popupWidth = measureView.getMeasuredWidth();
    int popupHeight = measureView.getMeasuredHeight();

    // 0: centered on the anchor, 1: above the anchor, 3: top edges aligned, 4: bottom edges aligned
    switch (verticalGravity) {
      case 0:
        // Offsets count from the anchor's bottom-left corner, where showAsDropDown places the
        // popup. With a 100 px anchor and a 40 px popup, centering moves up 50 + 20 = 70 px, so
        // the popup spans 30 to 70 px below the anchor's top.
        realYoffset -= referenceView.getHeight() / 2 + popupHeight / 2;
        break;
      case 1:
        realYoffset -= popupHeight + referenceView.getHeight();
        break;
      case 3:
        realYoffset -= referenceView.getHeight();
        break;
      case 4:
        realYoffset -= popupHeight;
        break;
      default:
    }


    // 0: centered on the anchor, 1: left of the anchor, 2: right of the anchor, 4: right edges aligned
    switch (horizontalGravity) {
      case 0:
        realXoffset += referenceView.getWidth() / 2 - popupWidth / 2;
        break;
      case 1:
        realXoffset -= popupWidth;
        break;
      case 2:
        realXoffset += referenceView.getWidth();
        break;
      case 4:
        // With a 120 px anchor and a 200 px popup, the offset drops by 80 px, which lines up the
        // right edges.
        realXoffset -= popupWidth - referenceView.getWidth();
        break;
      default:
    }


    // The content view's context is cast to Activity, so the layout must be inflated with an
    // activity context. Nothing is shown while that activity, or the stored one, is finishing.
    if (!((Activity) getContentView().getContext()).isFinishing()) {
      if (this.context == null || !((Activity) this.context).isFinishing()) {
        if (referenceView != null) {
          PopupWindowCompat.showAsDropDown(this, referenceView, realXoffset, realYoffset, 0);
        }
      }
    }

    // If showing was skipped above, the reveal's own attachment check stops it from running.
    if (referenceView != null && reveal && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      showRevealAnimation(referenceView);
    }
  }

  public void show(View referenceView,
                   int verticalGravity,
                   int horizontalGravity,
                   boolean reveal) {
    showAligned(referenceView, verticalGravity, horizontalGravity, 0, 0, reveal);
    // Cancels any pending timed dismissal, so a popup shown this way stays until something else
    // dismisses it.
    handler.removeCallbacks(dismissRunnable);
  }

  public void showAutoDismiss(View referenceView,
                              int verticalGravity,
                              int horizontalGravity,
                              boolean reveal,
                              int durationMills) {
    showAligned(referenceView, verticalGravity, horizontalGravity, 0, 0, reveal);
    // Removing the pending task first means repeated calls restart the countdown instead of
    // stacking several dismissals.
    handler.removeCallbacks(dismissRunnable);
    handler.postDelayed(dismissRunnable, durationMills);
  }
}
