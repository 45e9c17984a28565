/*
 * Shows a list of pre-order and live products as a RecyclerView, with one extra trailing row that
 * is a footer or, for an empty list, an empty-state row. Rows whose type is "2" get a large card
 * with a countdown to the end of the offer; all other items get a general card with favourite and
 * notify buttons. Taps post URL events on EventBus, open the fullscreen video or login screens,
 * send tracking through the presenter, or set and cancel alarms. The set of items with an alarm is
 * kept as "startTime_goodsCode" strings in shared preferences under "pref_preorder_notify", loaded
 * once in the constructor and rewritten on each notify toggle.
 */
package app.preorder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorviria.mobile.domain.data.model.livepreorder.PreOrderList;
import com.dorviria.mobile.domain.data.model.video.VideoActParameter;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.app.App;
import com.dorviria.shop.activitys.common.tv.AlarmReceiver;
import com.dorviria.shop.activitys.login.LogInActivity;
import com.dorviria.shop.activitys.main.MomoVideoFullscreenActivity;
import com.dorviria.shop.activitys.main.appcompat.BaseActivity;
import com.dorviria.shop.activitys.preorder.LivePreOrderFragmentActivity;
import com.dorviria.shop.activitys.ui.SquareImageView;

import app.event.ClassOnlyRef;
import app.event.UrlHolder;
import app.helpers.AppSession;
import app.helpers.NetworkUtils;
import contract.VideoActionContract;
import com.bumptech.glide.request.RequestOptions;
import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Adapter and presenter callback in one; it passes itself to presenter.trackVideo, so onSuccess
 * and onFailure below receive the tracking result.
 */
public class PreOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements VideoActionContract.PreOrderCallback {

    /**
     * Used as the Context for inflating, Glide, alarms, resources and for starting activities for
     * a result.
     */
    public BaseActivity activity;
    /**
     * Backing list, read and changed in place by the view holders (notify and track flags), so
     * changes survive rebinding.
     */
    public ArrayList<PreOrderList> preOrders;
    /**
     * Receives tracking requests built in sendTrack.
     */
    public VideoActionContract presenter;
    /**
     * Raw list of "startTime_goodsCode" strings; bindView matches against it to decide whether a
     * general row shows the cancel state.
     */
    public ArrayList notifyKeys = new ArrayList<String>();
    /**
     * Holds the most recently shown snackbar; each showSnackbar call replaces it.
     */
    public Snackbar snackbar;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter; the
     * countdown uses it to post a delayed event.
     */
    public Handler handler = new Handler();


    /**
     * Loads the saved notify keys right away so the first bind already shows which alarms are on.
     */
    public PreOrderAdapter(BaseActivity activity, ArrayList<PreOrderList> preOrders,
                           VideoActionContract presenter) {
        this.activity = activity;
        this.preOrders = preOrders;
        this.presenter = presenter;

        loadNotifyKeys();
    }

    /**
     * Leaves notifyKeys as the empty list when the preference was never written; otherwise
     * replaces it with the decoded string list.
     */
    public final void loadNotifyKeys() {
        Gson gson = new Gson();
        String json = App.getInstance().getPreferences().getString("pref_preorder_notify", null);
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        if (json != null)
            notifyKeys = gson.fromJson(json, type);
    }

    /**
     * 設定鬧鐘通知功能
     *
     * @param preorder
     */
    public final void scheduleAlarm(PreOrderList preorder) {

        // Toggles the stored key before the alarm itself is handled, so the saved list and the
        // alarm change together.
        saveNotifyKey(preorder.getStartTime(), preorder.getGoodsCode());

        // Start time is epoch seconds; a non-numeric value throws NumberFormatException here.
        long time = Long.valueOf(preorder.getStartTime());
        Intent intent = new Intent();
        intent.setClass(activity, AlarmReceiver.class);
        // Integer arithmetic: a discount of "85" gives (100 - 85) / 10 = 1, the remainder being
        // dropped; "70" gives "3".
        String discount = String.valueOf((100 - Integer.valueOf(preorder.getDiscount())) / 10);
        // The format string takes the computed discount and the item's time range as its two
        // arguments.
        intent.putExtra("intent_notification_message", String.format(activity.getString(R.string.live_preorder_notify_message), discount, preorder.getTimeRange()));
        intent.putExtra("intent_notification_title", preorder.getGoodsName());
        // Passes the start time as the notification id extra.
        intent.putExtra("intent_notification_id", preorder.getStartTime());
        // The goods code as action makes the PendingIntent distinct per goods code, since extras
        // do not count when Android matches PendingIntents.
        intent.setAction(preorder.getGoodsCode());


        // Request code 0 is shared by all items, so the same goods code always maps to the same
        // PendingIntent, which is what lets cancel find an alarm set earlier.
        PendingIntent sender = PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);

        // Notify is read before onNotifyClick flips it: "false" means the user is turning the
        // alarm on, "true" that it is being turned off; any other value does nothing to the alarm.
        if ("false".equals(preorder.getNotify())) {
            // Converts seconds to milliseconds; RTC_WAKEUP uses wall-clock time and wakes the
            // device.
            am.set(AlarmManager.RTC_WAKEUP, time * 1000, sender);
        } else if ("true".equals(preorder.getNotify())) {
            // Cancels by matching the PendingIntent built above with the same class and action.
            am.cancel(sender);
        }
    }

    /**
     * 資訊管理追蹤日誌
     *
     * @param goodsCode
     * @param track
     * @param itemName
     */
    public final void sendTrack(String goodsCode, String track, String itemName) {
        // Builds a "postGoodsTrack" request; track carries the new "true"/"false" favourite state
        // after the toggle.
        VideoActParameter videoActParameter = new VideoActParameter();
        videoActParameter.setAction("postGoodsTrack");
        videoActParameter.setGoodsCode(goodsCode);
        videoActParameter.setTrack(String.valueOf(track));
        videoActParameter.setItemName(itemName);
        // The adapter is the callback; its empty onSuccess and onFailure mean the icon already
        // changed by the caller is never rolled back.
        presenter.trackVideo(videoActParameter, this);
    }

    /**
     * 鬧鐘物件，依時間、goodsCode儲存
     *
     * @param time
     * @param goodsCode
     */
    public final void saveNotifyKey(String time, String goodsCode) {
        // Works on a copy and swaps it in afterwards; the method toggles the key, removing the
        // first match or appending it when absent.
        ArrayList temp = (ArrayList) notifyKeys.clone();
        Gson gson = new Gson();
        int length = notifyKeys.size();
        Boolean hasDo = false;
        if (length != 0) {
            for (int i = 0; i < length; i++) {
                // Example: with ["100_A"], a call with ("100","A") leaves []; a call with
                // ("200","B") gives ["100_A","200_B"].
                if (temp.get(i).equals(time + "_" + goodsCode)) {
                    temp.remove(i);
                    hasDo = true;
                    break;
                }
            }
            if (!hasDo) {
                temp.add(time + "_" + goodsCode);
            }
        } else {
            temp.add(time + "_" + goodsCode);
        }
        // Replaces notifyKeys with a fresh copy of the toggled list, which is then serialised.
        notifyKeys = (ArrayList) temp.clone();
        String json = gson.toJson(notifyKeys);
        // commit() writes synchronously, so the key list is on disk before the method returns.
        App.getInstance().getPreferences().edit().putString("pref_preorder_notify", json).commit();
    }

    /**
     * 判斷現在時間是否在開始時間前五分鐘（sec内）
     *
     * @param startTime 開始時間point (sec)
     */
    public final boolean isStartingSoon(String startTime) {
        // An empty start counts as starting soon; null would throw, but the general row checks
        // null and empty before calling.
        if (startTime.isEmpty()) {
            return true;
        } else {
            // Both values are in seconds; a start already passed gives a negative difference and
            // also returns true.
            Long now = System.currentTimeMillis() / 1000;
            Long timePass = Long.valueOf(startTime) - now;
            // Example: start = now + 200 gives 200 <= 300, true; now + 301 gives false.
            return timePass <= 300;
        }
    }

    /**
     * @param view
     * @param text 顯示訊息
     */
    public final void showSnackbar(View view, String text) {
        // Long duration; the action has no click listener.
        snackbar = Snackbar.make(view, text, Snackbar.LENGTH_LONG)
                .setAction("Action", null);
        View snackView = snackbar.getView();
        TextView textView = snackView.findViewById(R.id.snackbar_text);
        // Recolours the snackbar background and its text using the activity's theme colours.
        snackView.setBackgroundColor(ContextCompat.getColor(activity, R.color.momo_color));
        textView.setTextColor(ContextCompat.getColor(activity, R.color.white));
        snackbar.show();
    }

    @Override
    public long getItemId(int i) {
        // Ids equal adapter positions, so an item's id changes if it moves.
        return i;
    }

    @Override
    public int getItemCount() {
        // One more than the data for the trailing footer, or for the empty-state row when the list
        // is empty.
        return preOrders.size() + 1;
    }

    @Override
    public int getItemViewType(int i) {
        // With no data the single row is position 0 and gets the empty type 4.
        if (preOrders.size() == 0) {
            return 4;
        } else if (preOrders.size() > i) {
            // Type "2" selects the large countdown card; any other type text gives the general
            // card. A null type throws here.
            if (preOrders.get(i).getType().equals("2")) {
                return 2;
            } else {
                return 1;
            }
        } else {
            // Position equal to preOrders.size() is the trailing footer.
            return 3;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater =
                (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Covers the four values getItemViewType returns; any other value would leave the holder
        // null.
        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.preorder_item_general, viewGroup, false);
                viewHolder = new GeneralViewHolder(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.preorder_item_huge, viewGroup, false);
                viewHolder = new HugeViewHolder(view);
                break;
            case 4:
                view = inflater.inflate(R.layout.preorder_item_empty, viewGroup, false);
                viewHolder = new EmptyViewHolder(view);
                break;
            case 3:
                view = inflater.inflate(R.layout.preorder_item_footer, viewGroup, false);
                viewHolder = new FooterViewHolder(view);
                break;

        }
        // Footer and empty holders need no binding; their layouts are static.
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Only data rows are bound; footer and empty rows fall through.
        if (viewHolder instanceof GeneralViewHolder) {
            ((GeneralViewHolder) viewHolder).bindView(i);
        } else if (viewHolder instanceof HugeViewHolder) {
            ((HugeViewHolder) viewHolder).bindView(i);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        super.onViewRecycled(viewHolder);
        // Stops the countdown of a large card being recycled so it does not keep writing to a view
        // that will show another item.
        if (viewHolder instanceof HugeViewHolder
                && ((HugeViewHolder) viewHolder).countDownTimer != null) {
            ((HugeViewHolder) viewHolder).countDownTimer.cancel();
        }
    }

    /**
     * Tracking result callbacks; the UI was already updated before the request, so nothing happens
     * here.
     */
    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess() {

    }

    /**
     * Card for ordinary items: image, price, live indicator, favourite toggle and an alarm toggle
     * shown for rows with a future start time.
     */
    public class GeneralViewHolder extends RecyclerView.ViewHolder {
        public View cardView;
        public View productImageLayout;
        public View liveLayout;
        public View notifyLayout;

        public TextView blackTitle;
        public TextView goodName;
        public TextView goodPrice;
        public TextView oldPriceText;
        public TextView preorderText;
        public TextView notifyText;

        public ImageView favoriteImage;
        public ImageView liveRed;
        public ImageView productImage;
        public ImageView bell;
        public ImageView playImage;
        public ImageView circleRed;

        public GeneralViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_view);
            productImageLayout = itemView.findViewById(R.id.product_image_layout);
            liveLayout = itemView.findViewById(R.id.live_layout);
            notifyLayout = itemView.findViewById(R.id.notify_layout);

            blackTitle = itemView.findViewById(R.id.black_title);
            goodName = itemView.findViewById(R.id.good_name);
            goodPrice = itemView.findViewById(R.id.good_price);
            oldPriceText = itemView.findViewById(R.id.text_old_price);
            preorderText = itemView.findViewById(R.id.text_preorder);
            notifyText = itemView.findViewById(R.id.notify_text);

            favoriteImage = itemView.findViewById(R.id.favorite_image);
            liveRed = itemView.findViewById(R.id.live_red);
            productImage = itemView.findViewById(R.id.product_image);
            bell = itemView.findViewById(R.id.bell);
            playImage = itemView.findViewById(R.id.play_image);
            circleRed = itemView.findViewById(R.id.circle_red);
        }

        /**
         * Sets every view on each bind, including resets, because a recycled holder keeps the
         * previous item's state.
         */
        public void bindView(final int position) {

            // Re-setting the background gives a fresh animation drawable for the cast further
            // down.
            liveRed.setBackgroundResource(R.drawable.live_red_icon);
            goodName.setText(preOrders.get(position).getGoodsName());

            // Here IsTrack must be non-null, since equals is called on it.
            if (preOrders.get(position).getIsTrack().equals("true")) {
                favoriteImage.setImageResource(R.drawable.ic_favorite);
            } else {
                favoriteImage.setImageResource(R.drawable.ic_favorite_border);
            }

            // Null or empty image URLs skip loading, leaving whatever image the view had.
            if (preOrders.get(position).getGoodsImage() != null
                    && (!"".equals(preOrders.get(position).getGoodsImage()))) {
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.preload_img);
                options.error(R.drawable.preload_img);
                Glide.with(activity).load(preOrders.get(position).getGoodsImage())
                        .apply(options).into(productImage);
            }

            // Notify defaults to "false" each bind and is set to "true" only if a stored key
            // matches, so the item flag follows the saved list.
            preOrders.get(position).setNotify("false");
            if (preOrders.get(position).getIsLive() != null &&
                    preOrders.get(position).getIsLive().equals("true")) {
                circleRed.setVisibility(View.VISIBLE);

            } else {
                circleRed.setVisibility(View.GONE);
            }
            // Default "notify" look, used when notifyKeys is empty and the loop below does not
            // run.
            notifyLayout.setBackgroundResource(R.drawable.press_bg_notify_yellow_radius);
            bell.setImageResource(R.drawable.ic_bell_y);
            notifyText.setText(R.string.live_preorder_notify);
            notifyText.setTextColor(activity.getResources().getColor(R.color.notify_yellow));
            // Keys are "startTime_goodsCode"; a match switches to the cancel look and stops,
            // non-matches re-apply the default look.
            for (int i = 0; i < notifyKeys.size(); i++) {
                if (notifyKeys.get(i).equals(preOrders.get(position).getStartTime()
                        + "_" + preOrders.get(position).getGoodsCode())) {
                    preOrders.get(position).setNotify("true");
                    notifyLayout.setBackgroundResource(R.drawable.press_bg_notify_yellow_white_radius);
                    bell.setImageResource(R.drawable.ic_bell);
                    notifyText.setText(R.string.text_cancel);
                    notifyText.setTextColor(activity.getResources().getColor(R.color.white));
                    break;
                } else {
                    preOrders.get(position).setNotify("false");
                    notifyLayout.setBackgroundResource(R.drawable.press_bg_notify_yellow_radius);
                    bell.setImageResource(R.drawable.ic_bell_y);
                    notifyText.setText(R.string.live_preorder_notify);
                    notifyText.setTextColor(activity.getResources().getColor(R.color.notify_yellow));
                }
            }

            // Without a start time the row shows favourite and the live icon and hides notify, old
            // price and the pre-order label; with one it shows the struck-through old price and
            // the label instead.
            if (preOrders.get(position).getStartTime() == null ||
                    preOrders.get(position).getStartTime().isEmpty()) {
                notifyLayout.setVisibility(View.GONE);
                oldPriceText.setVisibility(View.GONE);
                preorderText.setVisibility(View.GONE);
                favoriteImage.setVisibility(View.VISIBLE);
                liveRed.setVisibility(View.VISIBLE);
            } else {
                // Within five minutes of the start, or after it, the notify button is hidden.
                if (isStartingSoon(preOrders.get(position).getStartTime())) {
                    notifyLayout.setVisibility(View.GONE);
                } else {
                    notifyLayout.setVisibility(View.VISIBLE);
                }
                favoriteImage.setVisibility(View.GONE);
                oldPriceText.setVisibility(View.VISIBLE);
                oldPriceText.setText(preOrders.get(position).getOldPrice());
                oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                liveRed.setVisibility(View.GONE);
                preorderText.setVisibility(View.VISIBLE);
            }

            blackTitle.setText(preOrders.get(position).getLiveTitle());
            goodPrice.setText(preOrders.get(position).getGoodsPrice());

            // Relies on live_red_icon being an animation drawable; setOneShot(false) makes it
            // loop.
            final AnimationDrawable pic = ((AnimationDrawable) liveRed.getBackground());
            pic.setOneShot(false);
            pic.start();

            // Live items show liveLayout; otherwise it is hidden. The play icon rule is the same
            // in both branches.
            if (preOrders.get(position).getIsLive() != null &&
                    "true".equals(preOrders.get(position).getIsLive())) {
                liveLayout.setVisibility(View.VISIBLE);
                // Play icon becomes INVISIBLE, keeping its space, when the video URL is non-null
                // and either it or the player is empty; a null video URL keeps it visible.
                if (preOrders.get(position).getVideoUrl() != null &&
                        ("".equals(preOrders.get(position).getVideoUrl()) ||
                                "".equals(preOrders.get(position).getPlayer()))) {
                    playImage.setVisibility(View.INVISIBLE);
                } else {
                    playImage.setVisibility(View.VISIBLE);
                }

            } else {
                liveLayout.setVisibility(View.GONE);
                if (preOrders.get(position).getVideoUrl() != null &&
                        ("".equals(preOrders.get(position).getVideoUrl()) ||
                                "".equals(preOrders.get(position).getPlayer()))) {
                    playImage.setVisibility(View.INVISIBLE);
                } else {
                    playImage.setVisibility(View.VISIBLE);
                }
            }

            //click event
            cardView.setOnClickListener(view -> {
                // Each listener captures the position given at bind time.
                onProductClick(position, view);
            });

            productImage.setOnClickListener(view -> {
                onItemClick(position, view);
            });

            favoriteImage.setOnClickListener(view -> {
                onFavoriteClick(position, view);
            });

            notifyLayout.setOnClickListener(view -> {
                onNotifyClick(position, view);
            });
        }

        private void onProductClick(int position, View view) {
            // Posts the goods URL with code 106 for an EventBus subscriber to handle.
            EventBus.getDefault().post(new UrlHolder(preOrders.get(position).getGoodsUrl(),
                    106));
        }

        private void onItemClick(int position, View view) {
            // Only the empty string is excluded, so a null video URL also opens the fullscreen
            // player.
            if (!"".equals(preOrders.get(position).getVideoUrl())) {
                // Fullscreen video with request code 101; the extras give video, player, product
                // URL and a buyable flag of "1".
                Intent _intent = new Intent(activity, MomoVideoFullscreenActivity.class);
                _intent.putExtra("urlcode_bundle", preOrders.get(position).getVideoUrl());
                _intent.putExtra("player_bundle", preOrders.get(position).getPlayer());
                _intent.putExtra("producturl_bundle", preOrders.get(position).getGoodsUrl());
                _intent.putExtra("buyable_bundle", "1");
                activity.startActivityForResult(_intent, 101);
            } else {
                String url = preOrders.get(position).getGoodsUrl();
                // Goods URLs containing "goods.momo" go through EventBus; anything else, including
                // null, opens the pre-order page with request code 106.
                if (url != null && url.contains("goods.momo")) {
                    EventBus.getDefault().post(new UrlHolder(url, 106));
                } else {
                    Intent intent = new Intent(activity, LivePreOrderFragmentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("intent_live_preorder_url", url);
                    intent.putExtras(bundle);
                    NetworkUtils.startActivityForResult(activity, intent, 106);
                }
            }
        }

        private void onFavoriteClick(int position, View view) {
            //未登入，導向登入頁
            if (!AppSession.isLoggedIn()) {
                // Not logged in: opens login with request code 102 and leaves the favourite state
                // and tracking untouched.
                Intent _intent = LogInActivity.createLoginIntent(activity);
                activity
                        .startActivityForResult(_intent, 102);
                //追蹤狀態:true=>false
            } else {
                // Flips IsTrack between "true" and "false"; any other value is left as it is.
                if ("true".equals(preOrders.get(position).getIsTrack())) {
                    favoriteImage.setImageResource(R.drawable.ic_favorite_border);
                    preOrders.get(position).setIsTrack("false");
                    showSnackbar(favoriteImage,
                            activity.getString(R.string.live_preorder_delete_favorite));

                    //追蹤狀態:false=>true
                } else if ("false".equals(preOrders.get(position).getIsTrack())) {
                    favoriteImage.setImageResource(R.drawable.ic_favorite);
                    preOrders.get(position).setIsTrack("true");
                    showSnackbar(favoriteImage,
                            activity.getString(R.string.live_preorder_add_favorite));
                }
                // Sends the state after the flip, so the server receives the new value.
                sendTrack(preOrders.get(position).getGoodsCode(), preOrders.get(position).getIsTrack(), preOrders.get(position).getGoodsName());
            }
        }

        private void onNotifyClick(int position, View view) {
            // Must run before the flip below, because scheduleAlarm reads the current notify flag
            // to choose between setting and cancelling.
            scheduleAlarm(preOrders.get(position));
            //取消預售鬧鐘
            if ("true".equals(preOrders.get(position).getNotify())) {
                // Was on: now off, with the yellow notify look restored.
                preOrders.get(position).setNotify("false");
                notifyLayout.setBackgroundResource(R.drawable.press_bg_notify_yellow_radius);
                bell.setImageResource(R.drawable.ic_bell_y);
                notifyText.setText(R.string.live_preorder_notify);
                notifyText.setTextColor(activity.getResources().getColor(R.color.notify_yellow));
                showSnackbar(favoriteImage,
                        activity.getString(R.string.live_preorder_notify_off));
                //開啟預售鬧鐘
            } else {
                // Was off: now on, with the white cancel look; both snackbars are anchored on
                // favoriteImage.
                preOrders.get(position).setNotify("true");
                notifyLayout.setBackgroundResource(R.drawable.press_bg_notify_yellow_white_radius);
                bell.setImageResource(R.drawable.ic_bell);
                notifyText.setText(R.string.text_cancel);
                notifyText.setTextColor(activity.getResources().getColor(R.color.white));
                showSnackbar(favoriteImage,
                        activity.getString(R.string.live_preorder_notify_on));
            }
        }
    }

    /**
     * Large card for type "2" items, with a per-second countdown to the item's end time.
     */
    public class HugeViewHolder extends RecyclerView.ViewHolder {
        public View cardView;
        public TextView timeText;
        public ImageView liveRed;
        public SquareImageView productImage;
        public TextView goodName;
        public ImageView favoriteImage;
        public TextView goodPrice;
        public TextView channel;
        public TextView oldPrice;
        public View liveLayout;
        public ImageView playImage;

        /**
         * Live timer of this holder; cancelled on rebind and on recycle so only one runs at a
         * time.
         */
        public CountDownTimer countDownTimer;

        public HugeViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_view);
            timeText = itemView.findViewById(R.id.time_text);
            liveRed = itemView.findViewById(R.id.live_red);
            productImage = itemView.findViewById(R.id.product_image);
            goodName = itemView.findViewById(R.id.good_name);
            favoriteImage = itemView.findViewById(R.id.favorite_image);
            goodPrice = itemView.findViewById(R.id.good_price);
            channel = itemView.findViewById(R.id.channel);
            oldPrice = itemView.findViewById(R.id.old_price);
            liveLayout = itemView.findViewById(R.id.live_layout);
            playImage = itemView.findViewById(R.id.play_image);
        }

        public void bindView(final int position) {

            // Fresh animation background on every bind, then started looping.
            liveRed.setBackgroundResource(R.drawable.live_red_icon);
            final AnimationDrawable pic = ((AnimationDrawable) liveRed.getBackground());
            pic.setOneShot(false);
            pic.start();

            goodName.setText(preOrders.get(position).getGoodsName());
            if ("true".equals(preOrders.get(position).getIsTrack())) {
                favoriteImage.setImageResource(R.drawable.ic_favorite);
            } else {
                favoriteImage.setImageResource(R.drawable.ic_favorite_border);
            }

            if (preOrders.get(position).getGoodsImage() != null
                    && (!"".equals(preOrders.get(position).getGoodsImage()))) {
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.preload_img);
                options.error(R.drawable.preload_img);
                Glide.with(activity).load(preOrders.get(position).getGoodsImage())
                        .apply(options).into(productImage);
            }

            // IsRecommend "false" shows the play icon and hides the live layout; any other value
            // does the reverse.
            if ("false".equals(preOrders.get(position).getIsRecommend())) {
                liveLayout.setVisibility(View.GONE);
                playImage.setVisibility(View.VISIBLE);
            } else {
                liveLayout.setVisibility(View.VISIBLE);
                playImage.setVisibility(View.GONE);
            }

            // An empty video URL hides both, overriding the choice just made.
            if ("".equals(preOrders.get(position).getVideoUrl())) {
                liveLayout.setVisibility(View.GONE);
                playImage.setVisibility(View.GONE);
            }

            channel.setText(preOrders.get(position).getChannel());
            goodPrice.setText(preOrders.get(position).getGoodsPrice());
            oldPrice.setText(preOrders.get(position).getOldPrice());
            // Draws the old price with a strike-through.
            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            //click event
            favoriteImage.setOnClickListener(view -> {
                // Same favourite toggle as the general card, bound to this holder's icon.
                onFavoriteClick(position, view);
            });

            cardView.setOnClickListener(view -> {
                onProductClick(position, view);
            });

            productImage.setOnClickListener(view -> {
                onVideoClick(position, view);
            });

            //倒數計時
            int remainTime = Integer.parseInt(preOrders.get(position).getEndTime()) - (int) (System.currentTimeMillis() / 1000);
            // remainTime is end time minus now, both in seconds; a non-numeric end time throws
            // NumberFormatException. The old timer is cancelled first because the holder is
            // reused.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Seconds to milliseconds with a long multiply; ticks come every 1000 ms.
            countDownTimer = new CountDownTimer(remainTime * 1000L, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Example: 3725 seconds gives 1 hour, (3725 % 3600) / 60 = 2 minutes and 3725
                    // % 60 = 5 seconds, shown as "01:02:05" before the suffix.
                    long sec = millisUntilFinished / 1000;
                    int hours = (int) (sec / 3600);
                    int min = (int) (sec % 3600) / 60;
                    int second = (int) (sec % 60);
                    timeText.setText(String.format("%02d:%02d:%02d", hours, min, second) + "後結束優惠");
                    // At one second left, schedules an event two seconds later, after the
                    // countdown reaches zero.
                    if (hours == 0 && min == 0 && second == 1) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Inside run, getClass() is this anonymous Runnable's class, which
                                // is what the posted ClassOnlyRef carries.
                                EventBus.getDefault().post(new ClassOnlyRef(getClass()));
                            }
                        }, 2000L);
                    }
                    //每秒顯示時間
                }

                // Nothing on finish; the last tick sets the final text.
                public void onFinish() {
                }
            }.start();
        }

        private void onVideoClick(int position, View view) {
            // Non-empty video URL opens the fullscreen player with code 101; an empty one posts
            // the goods URL with code 106.
            if (!"".equals(preOrders.get(position).getVideoUrl())) {
                Intent _intent = new Intent(activity, MomoVideoFullscreenActivity.class);
                _intent.putExtra("urlcode_bundle", preOrders.get(position).getVideoUrl());
                _intent.putExtra("player_bundle", preOrders.get(position).getPlayer());
                _intent.putExtra("producturl_bundle", preOrders.get(position).getGoodsUrl());
                _intent.putExtra("buyable_bundle", "1");
                activity.startActivityForResult(_intent, 101);
            } else {
                EventBus.getDefault().post(new UrlHolder(preOrders.get(position).getGoodsUrl(),
                        106));
            }
        }

        /**
         * Card tap posts the goods URL with code 106 on EventBus.
         */
        private void onProductClick(int position, View view) {
            EventBus.getDefault().post(new UrlHolder(preOrders.get(position).getGoodsUrl(),
                    106));
        }

        /**
         * Not logged in: opens login with request code 102 and changes nothing else.
         */
        private void onFavoriteClick(int position, View view) {
            //未登入，導向登入頁
            if (!AppSession.isLoggedIn()) {
                Intent _intent = LogInActivity.createLoginIntent(activity);
                activity
                        .startActivityForResult(_intent, 102);
                //追蹤狀態:true=>false
            } else {
                // Flips IsTrack between "true" and "false", updating icon and snackbar; other
                // values are left as they are.
                if ("true".equals(preOrders.get(position).getIsTrack())) {
                    favoriteImage.setImageResource(R.drawable.ic_favorite_border);
                    preOrders.get(position).setIsTrack("false");
                    showSnackbar(favoriteImage,
                            activity.getString(R.string.live_preorder_delete_favorite));
                    //追蹤狀態:false=>true
                } else if ("false".equals(preOrders.get(position).getIsTrack())) {
                    favoriteImage.setImageResource(R.drawable.ic_favorite);
                    preOrders.get(position).setIsTrack("true");
                    showSnackbar(favoriteImage,
                            activity.getString(R.string.live_preorder_add_favorite));
                }
                // Tracking gets the state after the flip.
                sendTrack(preOrders.get(position).getGoodsCode(), preOrders.get(position).getIsTrack(), preOrders.get(position).getGoodsName());
            }
        }
    }

    /**
     * Holder for the single row shown when preOrders is empty; it binds no data.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Holder for the trailing row after the last item; it binds no data.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
