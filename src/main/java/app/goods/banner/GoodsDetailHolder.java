/*
 * Binds a goods detail card from a list of typed info items and drives its hours, minutes and
 * seconds countdown. bindInformation routes each item by its info type into the activity,
 * detail-text or price views. createCountDownCallback returns a listener whose ticks rewrite the
 * same countdown text fields that bindInformation shows or hides through timeLayout. Both paths
 * read the view fields found once in the constructor.
 */
package app.goods.banner;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.dorviria.mobile.domain.data.model.goodsv2.InfoItem;
import com.dorviria.mobile.domain.data.model.goodsv2.Information;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.goods.GoodsFloatingType;

import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import app.event.TypedValue2;

import app.goods.detail.CardListener;
import app.goods.detail.CountdownListener;

import logging.Logger;

public final class GoodsDetailHolder extends RecyclerView.ViewHolder {

	public final CardListener listener;
	public final FrameLayout typeFrame;
	public final LinearLayout timeLayout;
	public final ConstraintLayout activityLayout;
	public final ConstraintLayout activityContent;
	public final TextView typeText;
	public final TextView activityText;
	public final TextView hourText;
	public final TextView minuteText;
	public final TextView secondText;
	public final TextView detailText;
	public final TextView priceText;
	public final TextView priceTypeText;
	public final ImageView discountImage;

	public GoodsDetailHolder(View view, CardListener listener) {
		super(view);
		this.listener = listener;
		activityContent = view.findViewById(R.id.cl_goods_detail_activity_content);
		typeFrame = view.findViewById(R.id.fl_goods_detail_type);
		activityLayout = view.findViewById(R.id.cl_goods_detail_activity);
		typeText = view.findViewById(R.id.tv_goods_detail_type);
		activityText = view.findViewById(R.id.tv_goods_detail_activity_content);
		timeLayout = view.findViewById(R.id.tv_goods_detail_time);
		hourText = view.findViewById(R.id.tv_goods_detail_hour);
		minuteText = view.findViewById(R.id.tv_goods_detail_min);
		secondText = view.findViewById(R.id.tv_goods_detail_sec);
		detailText = view.findViewById(R.id.tv_goods_detail_text);
		priceTypeText = view.findViewById(R.id.tv_goods_detail_price_type);
		priceText = view.findViewById(R.id.tv_goods_detail_price);
		discountImage = view.findViewById(R.id.iv_goods_detail_discount);
	}

	public final void bindInformation(Information information, long time) {
		// The activity block is hidden only when items exist but none has type 1 or 2. A null
		// information or null item list leaves its visibility as it was.
		if(information != null && information.getItems() != null &&
				information.getItems().stream().filter(it -> it.getInfoType() == 1 || it.getInfoType() == 2).collect(Collectors.toList()).isEmpty()) {
			activityContent.setVisibility(View.GONE);
		}
		if(information != null && information.getItems() != null) {
			for(InfoItem item : information.getItems()) {
				// Types 1 and 2 fill the activity block, type 3 fills the detail text, and types 4
				// and 5 fill the price row. Other types are ignored, and a later item of the same
				// group overwrites an earlier one.
				switch(item.getInfoType()) {
					case 1:
					case 2:
						typeText.setText(item.getInfoTitle());
						activityText.setText(item.getDescription());
						// The countdown row is shown only when the item carries a non-empty
						// showTime value.
						if(item.getExtraValue() != null && item.getExtraValue().getShowTime() != null
								&& item.getExtraValue().getShowTime().length() > 0) {
							timeLayout.setVisibility(View.VISIBLE);
						} else {
							timeLayout.setVisibility(View.GONE);
						}
						typeFrame.setVisibility(View.VISIBLE);
						activityLayout.setVisibility(View.VISIBLE);
						activityContent.setVisibility(View.VISIBLE);
						// Tapping the activity block reports the Sale floating type to the card
						// listener, if one was given.
						activityContent.setOnClickListener(v -> {
							if(listener != null) {
								listener.onCardBind(new TypedValue2(GoodsFloatingType.Sale, null));
							}
						});
						break;
					case 3:
						detailText.setText(item.getDescription());
						break;
					case 4:
					case 5:
						priceTypeText.setText(item.getInfoTitle());
						priceText.setText(item.getDescription());
						// Comparing through Integer.valueOf(...).equals tolerates a null imgType.
						// Type 1 picks ic_discount, type 2 picks ic_discount_100, and anything
						// else hides the image while keeping its layout space.
						if(item.getExtraValue() != null && Integer.valueOf(1).equals(item.getExtraValue().getImgType())) {
							discountImage.setImageResource(R.drawable.ic_discount);
							discountImage.setVisibility(View.VISIBLE);
						} else if(item.getExtraValue() != null && Integer.valueOf(2).equals(item.getExtraValue().getImgType())) {
							discountImage.setImageResource(R.drawable.ic_discount_100);
							discountImage.setVisibility(View.VISIBLE);
						} else {
							discountImage.setVisibility(View.INVISIBLE);
						}
						break;
				}
			}
		}
	}

	/**
	 * Each tick splits the remaining milliseconds into whole days, hours, minutes and seconds,
	 * subtracting each unit before taking the next. Days are never displayed, so 90061000 ms (1
	 * day, 1 h, 1 min, 1 s) shows as 01:01:01.
	 */
	public final CountdownListener createCountDownCallback() {
		return new CountdownListener() {
			@Override
			public void onTick(long vTime) {
				try {
					long days = TimeUnit.MILLISECONDS.toDays(vTime);
					vTime = vTime - TimeUnit.DAYS.toMillis(days);
					long hours = TimeUnit.MILLISECONDS.toHours(vTime);
					vTime = vTime - TimeUnit.HOURS.toMillis(hours);
					long minutes = TimeUnit.MILLISECONDS.toMinutes(vTime);
					vTime = vTime - TimeUnit.MINUTES.toMillis(minutes);
					long seconds = TimeUnit.MILLISECONDS.toSeconds(vTime);

					// The text updates are posted through ThreadUtils.runOnUiThread, so the views
					// are only touched on the UI thread whatever thread delivers the tick.
					ThreadUtils.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// %02d zero-pads to two digits, so 5 becomes "05"; values of 100 or
							// more show all their digits.
							hourText.setText(String.format("%02d", (int) hours));
							minuteText.setText(String.format("%02d", (int) minutes));
							secondText.setText(String.format("%02d", (int) seconds));
						}
					});
					Logger.tag("TVApp").d("GoodsDetailHolder-days: " + days
							+ " -> " + hours + ":" + minutes + ":" + seconds);
				} catch(AbstractMethodError ignored) {
				}
			}

			// When the countdown ends, all three fields are reset to "00".
			@Override
			public void onFinish() {
				ThreadUtils.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hourText.setText("00");
						minuteText.setText("00");
						secondText.setText("00");
					}
				});
			}
		};
	}
}
