/*
 * Binds one homepage content item to a goods card showing an image with rounded corners, a title,
 * a rating, a comment count, a price and a play icon. Tapping the card records two tracking events
 * and navigates through Navigator with MainActivity, but only when the item's action has both a
 * type and a value. Tapping the play icon posts the item on the default EventBus when it has a
 * video URL. Views are looked up once in the constructor, and bind sets or clears each text so a
 * recycled card shows nothing from its previous item.
 */
package home.viewholder;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.event.ContentInfoHolder;
import app.helpers.ScaleTypeListener;
import app.helpers.StringUtil;
import navigation.NavigationRequest;
import navigation.Navigator;
import util.CommonUtils;
import app.util2.TextFormatter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dorviria.mobile.domain.data.model.common.Action;
import com.dorviria.mobile.domain.data.model.homepagev2.ContentInfo;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.app.App;
import com.dorviria.shop.activitys.main.MainActivity;
import com.zenrolor.sdk.TrackHelper;

import org.greenrobot.eventbus.EventBus;

public final class GoodViewHolder extends RecyclerView.ViewHolder {
    public final ImageView goodImage;
    public final TextView goodName;
    public final RatingBar ratingBar;
    public final TextView commentCount;
    public final TextView priceDiscount;
    public final ImageView playIcon;

    public GoodViewHolder(View itemView) {
        super(itemView);
        goodImage = itemView.findViewById(R.id.good_img);
        goodName = itemView.findViewById(R.id.good_name);
        ratingBar = itemView.findViewById(R.id.rating_bar);
        commentCount = itemView.findViewById(R.id.comment_num);
        priceDiscount = itemView.findViewById(R.id.good_price_discount);
        playIcon = itemView.findViewById(R.id.good_play);
    }

    public final void bind(ContentInfo contentInfo) {

        // The corner radius is 5 dp converted with the system density; at density 3.0 that is
        // (int)(5 * 3.0) = 15 pixels.
        Glide.with(itemView.getContext()).load(contentInfo.getContentImage())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners((int) (5 * Resources.getSystem().getDisplayMetrics().density))))
                .listener(new ScaleTypeListener(goodImage))
                .into(goodImage);

        // INVISIBLE rather than GONE keeps the icon's space, so the card layout does not shift
        // between items with and without a video.
        playIcon.setVisibility(StringUtil.isNotEmpty(contentInfo.getVodUrl())?View.VISIBLE:View.INVISIBLE);
        // An empty title clears the current text.
        if (StringUtil.isNotEmpty(contentInfo.getTitle())) {
            goodName.setText(contentInfo.getTitle());
        } else {
            goodName.setText("");
        } //商品
        // An empty rating hides both the rating bar and the comment count, but the comment check
        // below sets the count's visibility again, so the count shows whenever a comment exists.
        if (StringUtil.isNotEmpty(contentInfo.getRating())) {
            // The rating text is parsed into whole stars, e.g. "4" gives 4.
            ratingBar.setRating(CommonUtils.parseIntOrDefault(contentInfo.getRating()));
            ratingBar.setVisibility(View.VISIBLE);
        }  else {
            ratingBar.setVisibility(View.INVISIBLE);
            commentCount.setVisibility(View.INVISIBLE);
        }
        if (StringUtil.isNotEmpty(contentInfo.getComment())) {
            // A comment value of 12 shows as (12).
            commentCount.setText("(" + contentInfo.getComment() + ")");
            commentCount.setVisibility(View.VISIBLE);
        } else {
            commentCount.setVisibility(View.INVISIBLE);
        }
        if (StringUtil.isNotEmpty(contentInfo.getSalePrice())) {
            priceDiscount.setText(TextFormatter.INSTANCE.prefixDollar(contentInfo.getSalePrice()));
        } else {
            priceDiscount.setText("");
        }

        itemView.setOnClickListener(v->{
            Action action = contentInfo.getAction();
            // Both the action type and the action value must be non-empty; otherwise a tap does
            // nothing.
            if(StringUtil.isNotEmpty(action ==null?null:action.getActionType()) && StringUtil.isNotEmpty(action==null?null:action.getActionValue())) {
                // Each tap makes two tracking calls, one through TrackHelper and one through
                // App.trackEvent, and both are labelled with the item's index and goods code.
                TrackHelper.track().event(itemView.getContext().getString(R.string.ga_event_category_homepage),
                        itemView.getContext().getString(R.string.ma_event_action_click))
                        .name(itemView.getContext().getString(R.string.ga_event_label_hotproduct_item2,contentInfo.getIndex(),contentInfo.getGoodsCode()))
                        .with(App.getInstance().getTracker());
                App.getInstance().trackEvent(itemView.getContext().getString(R.string.ga_event_category_homepage), itemView.getContext().getString(R.string.ga4f_event_label_hotproduct_item2,contentInfo.getIndex(),contentInfo.getGoodsCode()));
                // The action type text is parsed into the int that NavigationRequest takes, e.g.
                // "1" gives 1.
                int type = CommonUtils.parseIntOrDefault(action==null?"-1":action.getActionType());
                String actionValue = action==null?null:action.getActionValue();
                Navigator.navigate(new NavigationRequest(type, actionValue), MainActivity.class);
            }
        });
        playIcon.setOnClickListener(v-> {
            if (StringUtil.isNotEmpty(contentInfo.getVodUrl())){
                // Subscribers receive the whole ContentInfo wrapped in a ContentInfoHolder.
                EventBus.getDefault().post(new ContentInfoHolder(contentInfo));
            }
        });
    }

}
