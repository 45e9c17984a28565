/*
 * Drives a home-page row that rotates short lines: two text rows stacked in one container take
 * turns sliding up, each showing the next item from the bound list with its picture, title and
 * subtitle. bindData must run first, because startScroll needs a non-empty list. After that,
 * scrollRunnable reposts itself every second on handler and calls bindLoudItem, slideIn and
 * slideOut, while currentIndex records which row is showing. Attaching and detaching the item
 * view, and EventBus lifecycle and grid-scroll events, call startScroll and stopScroll, and
 * isStarted keeps a second chain of posts from starting. A click on the container navigates with
 * the action stored as tags on whichever text view the counter marks as showing.
 */
package com.dorviria.shop.activitys.homepageV2.mainpage.viewholder;

import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorviria.mobile.domain.data.model.homepage.LoudItemResult;
import com.dorviria.mobile.domain.data.model.homepagev2.MainInfo;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.app.App;
import com.dorviria.shop.activitys.main.MainActivity;
import com.zenrolor.sdk.TrackHelper;

import navigation.NavigationRequest;
import navigation.Navigator;

import app.event.GridScrollState;
import app.event.LifecycleEvent;
import app.homepage.HomePageFragment;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SpeakerViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.loud_pic)
    public ImageView loud_view;
    @BindView(R.id.divider)
    public View divider;
    @BindView(R.id.container)
    public FrameLayout container;

    /**
     * List from the latest non-empty bindData; bindLoudItem cycles through it using loudIndex.
     */
    public List<LoudItemResult> loudItems;
    public TextView firstLoudView;
    public TextView secondLoudView;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that builds the
     * holder; every rotation step runs there.
     */
    public Handler handler = new Handler();
    public LinearLayout firstLayout;
    public LinearLayout secondLayout;
    /**
     * Tick counter of scrollRunnable. Once rotation has begun it stays in 1..6 between runs: 1 to
     * 3 means the first row is showing, 4 to 6 the second.
     */
    public int currentIndex = 0;
    public boolean isStarted = false;
    /**
     * True only while a slideOut animation runs; stopScroll uses it to hide the outgoing row at
     * once.
     */
    public boolean isAnimating = false;
    /**
     * Position in loudItems of the next item to bind; bindLoudItem wraps it to 0 when it runs past
     * the end.
     */
    public int loudIndex = 0;

    // Ticks once a second; the two lines swap places at tick 3 and back at tick 6.
    public Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {

            // Only the very first run sees 0, because the reset at tick 6 is followed by the
            // increment. stopScroll does not reset the counter, so a restart resumes mid-cycle.
            if (currentIndex == 0){
                bindLoudItem(firstLoudView, null);
                slideIn(firstLayout);
            }

            if (currentIndex == 3){
                slideOut(firstLayout);
                bindLoudItem(secondLoudView, null);
                slideIn(secondLayout);
            }else if (currentIndex == 6){
                slideOut(secondLayout);
                bindLoudItem(firstLoudView, null);
                slideIn(firstLayout);
                currentIndex = 0;
            }

            currentIndex++;

            // Reposting keeps the chain alive until stopScroll removes the pending callback; after
            // the start, each row stays for three ticks.
            handler.postDelayed(this, 1000);
        }
    };

    public SpeakerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // initViews needs the container field that ButterKnife.bind has just filled.
        initViews();
        // Lifecycle and grid-scroll events start and stop the rotation while the row is attached.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The view can be attached again after a detach, and EventBus throws when an
                // already registered subscriber registers again.
                if (!EventBus.getDefault().isRegistered(SpeakerViewHolder.this)) {
                    EventBus.getDefault().register(SpeakerViewHolder.this);
                }
                startScroll();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Unregistering on detach keeps an off-screen holder from reacting to events and
                // drops EventBus's reference to it.
                EventBus.getDefault().unregister(SpeakerViewHolder.this);
                stopScroll();
            }
        });
    }

    /**
     * Builds the two rows in code: each is a horizontal LinearLayout holding one styled TextView.
     * Both are stacked in the same FrameLayout and hidden until slideIn shows one.
     */
    public final void initViews() {
        firstLoudView = new TextView(itemView.getContext());
        styleTextView(firstLoudView);
        secondLoudView = new TextView(itemView.getContext());
        styleTextView(secondLoudView);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.weight = 1f;

        firstLayout = new LinearLayout(itemView.getContext());
        firstLayout.setOrientation(LinearLayout.HORIZONTAL);
        firstLayout.addView(firstLoudView, params);
        secondLayout = new LinearLayout(itemView.getContext());
        secondLayout.setOrientation(LinearLayout.HORIZONTAL);
        secondLayout.addView(secondLoudView, params);

        container.addView(firstLayout);
        container.addView(secondLayout);
        firstLayout.setVisibility(View.GONE);
        secondLayout.setVisibility(View.GONE);
    }

    public void bindData(int index, MainInfo data) {

        List<LoudItemResult> loudItems = data.getLoud();

        // With no items the tag becomes -1, which makes the grid-scroll handler's overTop test
        // fail for any first visible position of 0 or more.
        if (loudItems == null || loudItems.size() == 0) {
            container.setTag(-1);
            return;
        }
        this.loudItems = loudItems;

        // onEvent(GridScrollState) compares this adapter position with the visible range to decide
        // whether the row is on screen.
        container.setTag(index);

        // An underSpace value of "1" shows the divider; any other value hides it.
        if (data.getUnderSpace().equals("1")) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }

        // Emptying the text makes bindLoudItem's repeat check compare against an empty string, not
        // against a title left from an earlier binding of this recycled holder.
        if (firstLoudView.getVisibility() == View.VISIBLE){
            firstLoudView.setText("");
        }else if (secondLoudView.getVisibility() == View.VISIBLE){
            secondLoudView.setText("");
        }else {
            firstLoudView.setText("");
            secondLoudView.setText("");
        }
    }

    public final void bindLoudItem(TextView textView, TextView otherTextView) {

        // Wraps the position first: with 3 items and loudIndex 3 it goes back to 0.
        if (loudIndex >= loudItems.size()){
            loudIndex = 0;
        }

        LoudItemResult item = loudItems.get(loudIndex);

        // If the view's text already equals this item's title, the next item (wrapping) is used
        // instead, so the same entry is not rebound to the same view.
        if (textView.getText().toString().equals(item.getLoudTitle())){
            loudIndex = loudIndex + 1;
            if (loudIndex >= loudItems.size()){
                loudIndex = 0;
            }
            item = loudItems.get(loudIndex);
        }

        // An IllegalArgumentException from Glide is printed and skipped, so the text and tags
        // below are still set.
        try {
            BaseRequestOptions<RequestOptions> options = new RequestOptions();
            options.placeholder(R.drawable.preload_img);
            options.error(R.drawable.preload_img);
            Glide.with(itemView)
                    .load(item.getLoudPic())
                    .apply(options)
                    .into(loud_view);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }

        textView.setText(item.getLoudTitle());

        // The title is drawn black and the subtitle in #e21580, joined with no separator; both
        // values go into the markup as they are, unescaped.
        String htmlStingText = "<font color=\"#000\">" + item.getLoudTitle() + "</font>"
                + "<font color=\"#e21580\">" + item.getSubTitle() + "</font>";

        // The flags overload of Html.fromHtml exists from API 24 (N); older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(htmlStingText, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(htmlStingText));
        }

        // These tags carry the action for onSpeakerClick. tag_loud_index is the position of the
        // item now shown, stored before the increment below.
        textView.setTag(R.id.tag_loud_value, item.getAction().getActionValue());
        textView.setTag(R.id.tag_loud_type, item.getAction().getActionType());
        textView.setTag(R.id.tag_loud_mdiv, item.getAction().getMdiv());
        textView.setTag(R.id.tag_loud_index, loudIndex);

        // Advancing here makes the next call, for either view, pick the following item.
        loudIndex++;

    }

    public final void styleTextView(TextView textView) {
        textView.setTextSize(16);
        textView.setLines(2);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(Color.BLACK);
        textView.setFocusable(true);
    }

    /**
     * Moves the view from one parent height below into place over 800 ms. It is made visible at
     * once, so it appears as the animation starts.
     */
    public final void slideIn(final View view) {
        TranslateAnimation slide = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);

        slide.setDuration(800);
        view.startAnimation(slide);

        view.setVisibility(View.VISIBLE);
    }

    public void startScroll() {
        if (loudItems == null || loudItems.size() == 0) {
            return;
        }
        // The first tick comes after 200 ms; removing callbacks beforehand clears any post still
        // pending from an earlier chain.
        if (!isStarted) {
            isStarted = true;
            handler.removeCallbacks(scrollRunnable);
            handler.postDelayed(scrollRunnable, 200);
        }
    }

    public void stopScroll() {
        isStarted = false;
        handler.removeCallbacks(scrollRunnable);

        // By now the counter has moved past the swap. A value up to 3 means the tick-6 swap just
        // ran, so the second row is sliding out; above 3, the first row is. Hiding that row and
        // clearing its animation leaves only the incoming row visible.
        if (isAnimating){
            if (currentIndex <= 3){
                secondLayout.setVisibility(View.GONE);
                secondLayout.clearAnimation();
            }else {
                firstLayout.setVisibility(View.GONE);
                firstLayout.clearAnimation();
            }
        }
    }

    @OnClick(R.id.container)
    public void onSpeakerClick(View v) {

        String value;
        String type;
        Integer index;
        // Counter ≤ 3 means the first line is showing. Before bindLoudItem has set the tags, the
        // null type below ends in the NumberFormatException branch.
        if (currentIndex <= 3){
            value = (String) firstLoudView.getTag(R.id.tag_loud_value);
            type = (String) firstLoudView.getTag(R.id.tag_loud_type);
            index = (Integer) firstLoudView.getTag(R.id.tag_loud_index);
        }else {
            value = (String) secondLoudView.getTag(R.id.tag_loud_value);
            type = (String) secondLoudView.getTag(R.id.tag_loud_type);
            index = (Integer) secondLoudView.getTag(R.id.tag_loud_index);
        }
        try {
            // type is parsed as the integer navigation type. A non-numeric type lands in the
            // catch, so neither navigation nor the tracking calls happen.
            Navigator.navigate(new NavigationRequest(Integer.valueOf(type), value), MainActivity.class);
            // Both trackers get the same category and a label formatted with the item's index;
            // only the action string resource differs between them.
            App.getInstance().trackCustomEvent(itemView.getContext().getString(R.string.ga_event_category_homepage),
                    itemView.getContext().getString(R.string.ga_event_action_click),
                    itemView.getContext().getString(R.string.ga_event_label_speaker, index));
            TrackHelper.track().event(itemView.getContext().getString(R.string.ga_event_category_homepage),
                    itemView.getContext().getString(R.string.ma_event_action_click))
                    .name(itemView.getContext().getString(R.string.ga_event_label_speaker, index))
                    .with(App.getInstance().getTracker());
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
    }

    /**
     * Moves the view from its place up by one parent height over 800 ms; unlike slideIn, it
     * changes visibility only when the animation ends.
     */
    public final void slideOut(final View view) {
        TranslateAnimation slide = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f);

        slide.setDuration(800);
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the view and clearing its animation at the end leaves the row gone once
                // it has left the container.
                isAnimating = false;
                view.setVisibility(View.GONE);
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        view.startAnimation(slide);
    }

    @Subscribe
    public void onEvent(LifecycleEvent event) {
        // isAssignableFrom accepts events whose type is HomePageFragment or one of its supertypes;
        // events from other screens are ignored.
        if (event.getType().isAssignableFrom(HomePageFragment.class)) {
            if (event.getTag().equals(LifecycleEvent.PAUSE_EVENT)) {
                stopScroll();
            } else if (event.getTag().equals(LifecycleEvent.RESUME_EVENT)) {
                startScroll();
            }
        }

    }

    @Subscribe
    public void onEvent(GridScrollState event) {
        if (event.getType().isAssignableFrom(HomePageFragment.class)) {
            // Example: tag 5, first visible 3 and item count 4 give overTop true (5 ≥ 3) and
            // overBottom false (5 > 7 fails), so rotation starts. Tag 2 with the same numbers
            // fails overTop and stops it.
            final boolean overTop = (int) container.getTag() >= event.getFirstVisiblePosition();
            final boolean overBottom = (int) container.getTag() > (event.getFirstVisiblePosition() + event.getItemCount());
            if (overTop & !overBottom) {
                startScroll();
            } else {
                stopScroll();
            }
        }
    }

}
