/*
 * Binds a home-page block of up to eight tappable items over an optional background image. bind
 * fills the item views in order from the MainInfo's AdInfo list and gives each a two-digit slot
 * label. bindItem uses that label both as the image cache key under "eight" and as the argument of
 * the tracking labels. The second row, grouped as line2, is shown only when there are more than
 * four items, and each item's click listener logs two events and navigates by its AdInfo action.
 */
package home.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dorviria.mobile.domain.data.model.common.Action;
import com.dorviria.mobile.domain.data.model.homepagev2.AdInfo;
import com.dorviria.mobile.domain.data.model.homepagev2.MainInfo;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.app.App;
import com.dorviria.shop.activitys.main.MainActivity;
import com.zenrolor.sdk.TrackHelper;

import app.helpers.DrawableSaveListener;
import app.helpers.StringUtil;
import app.util2.BitmapLoader;
import navigation.NavigationRequest;
import navigation.Navigator;
import util.CommonUtils;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class EightItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Background image behind all items, loaded from the column background image under the "bg"
     * key.
     */
    public final ImageView bgImage;
    /**
     * Slot views 1 to 8 in display order; bind fills slot n from list index n-1.
     */
    public final View item_1;
    public final View item_2;
    public final View item_3;
    public final View item_4;
    public final View item_5;
    public final View item_6;
    public final View item_7;
    public final View item_8;
    public final View divider;
    /**
     * Group holding slots 5 to 8, shown or hidden as one row.
     */
    public final Group line2;

    public EightItemViewHolder(View itemView) {
        super(itemView);
        // Every lookup is checked, so a layout missing any of these ids fails in the constructor
        // with a NullPointerException.
        View findViewById = itemView.findViewById(R.id.iview_block_main);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.iview_block_main)");
        this.bgImage = (ImageView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.item_1);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.item_1)");
        this.item_1 = findViewById2;
        View findViewById3 = itemView.findViewById(R.id.item_2);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.item_2)");
        this.item_2 = findViewById3;
        View findViewById4 = itemView.findViewById(R.id.item_3);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.item_3)");
        this.item_3 = findViewById4;
        View findViewById5 = itemView.findViewById(R.id.item_4);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.item_4)");
        this.item_4 = findViewById5;
        View findViewById6 = itemView.findViewById(R.id.item_5);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "itemView.findViewById(R.id.item_5)");
        this.item_5 = findViewById6;
        View findViewById7 = itemView.findViewById(R.id.item_6);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "itemView.findViewById(R.id.item_6)");
        this.item_6 = findViewById7;
        View findViewById8 = itemView.findViewById(R.id.item_7);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "itemView.findViewById(R.id.item_7)");
        this.item_7 = findViewById8;
        View findViewById9 = itemView.findViewById(R.id.item_8);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "itemView.findViewById(R.id.item_8)");
        this.item_8 = findViewById9;
        View findViewById10 = itemView.findViewById(R.id.divider);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "itemView.findViewById(R.id.divider)");
        this.divider = findViewById10;
        View findViewById11 = itemView.findViewById(R.id.line2);
        Intrinsics.checkNotNullExpressionValue(findViewById11, "itemView.findViewById(R.id.line2)");
        this.line2 = (Group) findViewById11;
    }

    /**
     * Fills one slot view with its image, title and click handling. title and img are looked up
     * inside that slot view, so all eight slots use the same child ids.
     */
    public final void bindItem(final AdInfo adInfo, View itemView, final String ga) {
        TextView title = (TextView) itemView.findViewById(butterknife.R.id.title);
        ImageView img = (ImageView) itemView.findViewById(R.id.img);
        // With no image URL the load is skipped, and img keeps whatever it showed before.
        if (StringUtil.isNotEmpty(adInfo.getAdImage())) {
            RequestBuilder<Drawable> request = Glide.with(this.itemView.getContext()).load(adInfo.getAdImage());
            BitmapLoader loader = BitmapLoader.INSTANCE;
            Context context = this.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
            Intrinsics.checkNotNullExpressionValue(img, "img");
            // loadPhoto and getPhotoPath both get "eight" and the slot label, e.g. "03" for the
            // third item, so each slot has its own saved path.
            RequestBuilder<Drawable> withOptions = request.apply(loader.loadPhoto(context, "eight", ga, img, R.drawable.preload_img));
            Context context2 = this.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "itemView.context");
            withOptions.listener(new DrawableSaveListener(loader.getPhotoPath(context2, "eight", ga))).into(img);
        }
        // An empty title hides the TextView entirely instead of showing blank text.
        if (StringUtil.isNotEmpty(adInfo.getAdTitle())) {
            title.setText(adInfo.getAdTitle());
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }
        if (StringUtil.isNotEmpty(adInfo.getAdTitleColor())) {
            // Color.parseColor throws IllegalArgumentException for an unknown colour string. The
            // exception is caught, so the title keeps its current colour.
            try {
                title.setTextColor(Color.parseColor(adInfo.getAdTitleColor()));
            } catch (IllegalArgumentException e) {
            }
        }
        // The listener holds this slot's adInfo and label, and it replaces any listener set by an
        // earlier bind of the view.
        itemView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                Action action = adInfo.getAction();
                // Taps do nothing unless both the action type and the action value pass
                // StringUtil.isNotEmpty.
                if (StringUtil.isNotEmpty(action == null ? null : action.getActionType())) {
                    Action action1 = adInfo.getAction();
                    if (StringUtil.isNotEmpty(action1 == null ? null : action1.getActionValue())) {
                        TrackHelper.EventBuilder with2 = TrackHelper.track().event(EightItemViewHolder.this.itemView.getContext().getString(R.string.ga_event_category_homepage), EightItemViewHolder.this.itemView.getContext().getString(R.string.ma_event_action_click));
                        Context context = EightItemViewHolder.this.itemView.getContext();
                        int i = R.string.ga_event_label_menu8;
                        // Both tracking calls format the slot label into their label strings, e.g.
                        // "05" for the fifth slot.
                        with2.name(context.getString(i, ga)).with(App.getInstance().getTracker());
                        App.getInstance().trackEvent(EightItemViewHolder.this.itemView.getContext().getString(R.string.ga_event_category_homepage), EightItemViewHolder.this.itemView.getContext().getString(R.string.ga4f_event_label_menu8, ga));
                        Action action2 = adInfo.getAction();
                        String actionValue = action2 == null ? null : action2.getActionValue();
                        Action action3 = adInfo.getAction();
                        // For action type "6" the navigation value is the action's channel, not
                        // its action value. The emptiness check above still tests the action
                        // value.
                        if (Intrinsics.areEqual(action3 == null ? null : action3.getActionType(), "6")) {
                            Action action4 = adInfo.getAction();
                            actionValue = action4 == null ? null : action4.getChannel();
                        }
                        Action action5 = adInfo.getAction();
                        String actionType = action5 == null ? null : action5.getActionType();
                        // A null type is parsed as "-1". The resulting number and the chosen value
                        // make the request passed to Navigator with MainActivity.class.
                        int parseIntOrDefault = CommonUtils.parseIntOrDefault(actionType == null ? "-1" : actionType);
                        NavigationRequest navigationRequest = new NavigationRequest(parseIntOrDefault, actionValue);
                        Class<MainActivity> cls = MainActivity.class;
                        Navigator.navigate(navigationRequest, cls);
                    }
                }
            }
        });
    }

    public final void bind(MainInfo mainInfo) {
        Intrinsics.checkNotNullParameter(mainInfo, "mainInfo");
        // Only the exact string "1" shows the divider; null or anything else hides it.
        this.divider.setVisibility(Intrinsics.areEqual(mainInfo.getUnderSpace(), "1") ? View.VISIBLE : View.GONE);
        List<AdInfo> adInfo = mainInfo.getAdInfo();
        // With an empty list no slot is rebound, and line2 keeps its earlier visibility.
        if (!adInfo.isEmpty()) {
            // Slots are filled only up to the list size. With 3 items, slots 1 to 3 are bound and
            // line2 is hidden. With 6 items, slots 1 to 6 are bound, slots 7 and 8 are left
            // untouched, and line2 is shown. Items past the eighth are ignored.
            bindItem(adInfo.get(0), this.item_1, "01");
            if (adInfo.size() > 1) {
                bindItem(adInfo.get(1), this.item_2, "02");
            }
            if (adInfo.size() > 2) {
                bindItem(adInfo.get(2), this.item_3, "03");
            }
            if (adInfo.size() > 3) {
                bindItem(adInfo.get(3), this.item_4, "04");
            }
            // More than four items means the second row is needed, so slots 5 to 8 are bound only
            // inside this branch, and line2 is shown here.
            if (adInfo.size() > 4) {
                bindItem(adInfo.get(4), this.item_5, "05");
                if (adInfo.size() > 5) {
                    bindItem(adInfo.get(5), this.item_6, "06");
                }
                if (adInfo.size() > 6) {
                    bindItem(adInfo.get(6), this.item_7, "07");
                }
                if (adInfo.size() > 7) {
                    bindItem(adInfo.get(7), this.item_8, "08");
                }
                this.line2.setVisibility(View.VISIBLE);
            } else {
                this.line2.setVisibility(View.GONE);
            }
        }
        // A null background URL skips the load. Otherwise R.color.white goes to loadPhoto where
        // item images pass the preload drawable, and the result is saved under the "eight"/"bg"
        // path.
        if (mainInfo.getColumnBgImage() != null) {
            RequestBuilder<Drawable> request = Glide.with(this.itemView.getContext()).load(mainInfo.getColumnBgImage());
            BitmapLoader loader = BitmapLoader.INSTANCE;
            Context context = this.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
            RequestBuilder<Drawable> withOptions = request.apply(loader.loadPhoto(context, "eight", "bg", this.bgImage, R.color.white));
            Context context2 = this.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "itemView.context");
            withOptions.listener(new DrawableSaveListener(loader.getPhotoPath(context2, "eight", "bg"))).into(this.bgImage);
        }
    }
}
