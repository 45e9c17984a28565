/*
 * Binds one home-page banner row: the first AdInfo of a MainInfo is shown as an image and, when
 * tapped, logs two tracking events and navigates. bind first shows or hides the divider, then
 * loads the image along one of two Glide paths chosen by cardVisibleCount, then installs a click
 * listener that rereads the captured list on each tap. An empty ad list stops bind right after the
 * divider step.
 */
package home.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.dorviria.mobile.domain.data.model.common.Action;
import com.dorviria.mobile.domain.data.model.homepagev2.AdInfo;
import com.dorviria.mobile.domain.data.model.homepagev2.MainInfo;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.app.App;
import com.dorviria.shop.activitys.main.MainActivity;
import com.zenrolor.sdk.TrackHelper;

import app.config.UrlParamFilter;
import app.helpers.DrawableSaveListener;
import app.helpers.ScaleTypeListener;
import app.helpers.StringUtil;
import app.util2.BitmapLoader;
import navigation.NavigationRequest;
import navigation.Navigator;
import util.CommonUtils;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

public final class BannerViewHolder2 extends RecyclerView.ViewHolder  {
    public final ImageView bannerImage;
    public final View divider;

    public BannerViewHolder2(View itemView) {
        super(itemView);
        // Each lookup is checked, so a layout without single_banner or divider fails here with a
        // NullPointerException naming the call, not later in bind.
        View findViewById = itemView.findViewById(R.id.single_banner);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.single_banner)");
        this.bannerImage = (ImageView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.divider);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.divider)");
        this.divider = findViewById2;
    }

    public final void bind(MainInfo mainInfo, int cardVisibleCount) {
        Intrinsics.checkNotNullParameter(mainInfo, "mainInfo");
        // Only the exact string "1" shows the divider; null or any other value hides it.
        if (Intrinsics.areEqual(mainInfo.getUnderSpace(), "1")) {
            this.divider.setVisibility(View.VISIBLE);
        } else {
            this.divider.setVisibility(View.GONE);
        }
        final List<AdInfo> adInfo = mainInfo.getAdInfo();
        // Nothing below runs for an empty list: there is no image load and no click listener.
        if (adInfo.isEmpty()) {
            return;
        }
        if (!adInfo.isEmpty()) {
            String adImage = "";
            // Rows with cardVisibleCount below 3 use BitmapLoader options and save the loaded
            // drawable under a path built from "banner" and the count, e.g. count 1 gives "1".
            // Later rows use only a placeholder and error image.
            if (cardVisibleCount < 3) {
                RequestManager requestManager = Glide.with(this.itemView.getContext());
                // getOrNull returns null instead of throwing. A missing image leaves adImage as
                // the empty string handed to Glide.
                AdInfo first = (AdInfo) CollectionsKt.getOrNull(adInfo, 0);
                if (first != null) {
                    String image = first.getAdImage();
                    if (image != null) {
                        adImage = image;
                    }
                }
                RequestBuilder<Drawable> request = requestManager.load(adImage);
                BitmapLoader loader = BitmapLoader.INSTANCE;
                Context context = this.itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
                RequestBuilder<Drawable> withOptions = request.apply(loader.loadPhoto(context, "banner", String.valueOf(cardVisibleCount), this.bannerImage, R.drawable.preload_img));
                Context context2 = this.itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "itemView.context");
                // The save listener gets the path BitmapLoader derives from the same "banner" and
                // count arguments that loadPhoto received.
                withOptions.listener(new DrawableSaveListener(loader.getPhotoPath(context2, "banner", String.valueOf(cardVisibleCount)))).into(this.bannerImage);
            } else {
                RequestManager requestManager = Glide.with(this.itemView.getContext());
                AdInfo first = (AdInfo) CollectionsKt.getOrNull(adInfo, 0);
                if (first != null) {
                    String image = first.getAdImage();
                    if (image != null) {
                        adImage = image;
                    }
                }
                // The same preload image serves as both placeholder and error image, so a failed
                // load still shows it.
                RequestBuilder<Drawable> request = requestManager.load(adImage).apply(new RequestOptions().placeholder(R.drawable.preload_img).error(R.drawable.preload_img));
                ImageView imageView = this.bannerImage;
                request.listener(new ScaleTypeListener(imageView)).into(imageView);
            }
        }
        // The listener captures adInfo and reads it at tap time, so it acts on the list from the
        // latest bind that reached this line.
        this.bannerImage.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                AdInfo info = (AdInfo) CollectionsKt.getOrNull(adInfo, 0);
                Action action = info == null ? null : info.getAction();
                String actionType = action == null ? null : action.getActionType();
                // A tap does anything only when both the action type and the action value pass
                // StringUtil.isNotEmpty.
                if (StringUtil.isNotEmpty(actionType)) {
                    AdInfo info2 = (AdInfo) CollectionsKt.getOrNull(adInfo, 0);
                    Action action1 = info2 == null ? null : info2.getAction();
                    String actionValue = action1 == null ? null : action1.getActionValue();
                    if (StringUtil.isNotEmpty(actionValue)) {
                        // First event: the category and action come from string resources, and the
                        // label is formatted from the action's mdiv and action value; it is sent
                        // through the app tracker.
                        TrackHelper.EventBuilder with = TrackHelper.track().event(BannerViewHolder2.this.itemView.getContext().getString(R.string.ga_event_category_homepage), BannerViewHolder2.this.itemView.getContext().getString(R.string.ma_event_action_click));
                        Context context = BannerViewHolder2.this.itemView.getContext();
                        Object[] objArr = new Object[2];
                        AdInfo info3 = (AdInfo) CollectionsKt.getOrNull(adInfo, 0);
                        Action action2 = info3 == null ? null : info3.getAction();
                        objArr[0] = action2 == null ? null : action2.getMdiv();
                        AdInfo info4 = (AdInfo) CollectionsKt.getOrNull(adInfo, 0);
                        Action action3 = info4 == null ? null : info4.getAction();
                        objArr[1] = action3 == null ? null : action3.getActionValue();
                        with.name(context.getString(R.string.ga_event_label_long_banner, objArr)).with(App.getInstance().getTracker());
                        App app = App.getInstance();
                        String string = BannerViewHolder2.this.itemView.getContext().getString(R.string.ga_event_category_homepage);
                        Context context2 = BannerViewHolder2.this.itemView.getContext();
                        Object[] objArr2 = new Object[1];
                        AdInfo info5 = (AdInfo) CollectionsKt.getOrNull(adInfo, 0);
                        Action action4 = info5 == null ? null : info5.getAction();
                        String labelValue = action4 == null ? null : action4.getActionValue();
                        // Second event: the label uses the action value after
                        // UrlParamFilter.filterNpnCode, with a null value filtered as the empty
                        // string.
                        objArr2[0] = UrlParamFilter.INSTANCE.filterNpnCode(labelValue == null ? "" : labelValue);
                        app.trackEvent(string, context2.getString(R.string.ga4f_event_label_long_banner, objArr2));
                        // adInfo.get(0) is reached only after the checks above found a first item,
                        // so it does not throw here.
                        Action action5 = ((AdInfo) adInfo.get(0)).getAction();
                        String type = action5 == null ? null : action5.getActionType();
                        // A null type is parsed as "-1". The parsed number and the raw action
                        // value form the request passed to Navigator with MainActivity.class.
                        int parseIntOrDefault = CommonUtils.parseIntOrDefault(type == null ? "-1" : type);
                        Action action6 = ((AdInfo) adInfo.get(0)).getAction();
                        String value = action6 == null ? null : action6.getActionValue();
                        NavigationRequest navigationRequest = new NavigationRequest(parseIntOrDefault, value);
                        Class<MainActivity> cls = MainActivity.class;
                        Navigator.navigate(navigationRequest, cls);
                    }
                }
            }
        });

    }
}
