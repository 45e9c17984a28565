/*
 * Builds one inflated row per store inside a container, showing the store's name, address, opening
 * time and phone. bindStores folds each store's typed info entries into a StoreInfo, then shows
 * only the non-empty fields. Tapping the address opens its URL, and tapping the phone posts the
 * number on the default EventBus. When the store list has no entries, a single row shows the brief
 * description instead.
 */
package app.goods.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorviria.mobile.domain.data.model.goodsv2.GoodsStores;
import com.dorviria.mobile.domain.data.model.goodsv2.GoodsStores.Info;
import com.dorviria.mobile.domain.data.model.goodsv2.GoodsStores.Items;
import com.dorviria.mobile.domain.data.model.goodsv2.GoodsStores.StoreInfo;
import com.dorviria.shop.activitys.R;

import app.event.DefaultStringHolder;
import app.helpers.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

public final class StoreInfoHolder extends RecyclerView.ViewHolder {

	public final LinearLayout storeContainer;

	public StoreInfoHolder(View view) {
		super(view);
		storeContainer = view.findViewById(R.id.ll_goods_content);
	}

	/**
	 * Moves focus to this row, then rebuilds the whole store list; a null stores value leaves the
	 * previous rows in place.
	 */
	public final void bindStores(GoodsStores stores) {
		itemView.requestFocus();
		if(stores != null) {
			// Clearing first stops rows from piling up when the holder is bound again.
			storeContainer.removeAllViews();
			// Stays true when the store list has no entries
			boolean isText = true;
			for(Items items : stores.getItems()) {
				// Info type 1 carries the address and its URL, type 2 the phone, and type 3 the
				// opening time. Other types are ignored, and a repeated type overwrites the
				// earlier value.
				final StoreInfo storeInfo = new StoreInfo();
				for(Info info : items.getInfo()) {
					switch(info.getType()) {
						case 1:
							storeInfo.setAddress(info.getData());
							storeInfo.setAddressUrl(info.getUrl());
							break;
						case 2:
							storeInfo.setPhone(info.getData());
							break;
						case 3:
							storeInfo.setTime(info.getData());
							break;
					}
				}
				// Each row is inflated without a parent and is attached only at the end of the
				// loop.
				View v = LayoutInflater.from(itemView.getContext()).inflate(R.layout.goods_store_info_item, null, false);
				((TextView) v.findViewById(R.id.tv_goods_store_item_title)).setText(items.getName());
				// Each field's icon and text are made visible only when that field is non-empty.
				if(storeInfo.getAddress().length() > 0) {
					TextView tv = v.findViewById(R.id.tv_goods_store_item_address);
					v.findViewById(R.id.iv_goods_store_item_address).setVisibility(View.VISIBLE);
					tv.setVisibility(View.VISIBLE);
					tv.setText(storeInfo.getAddress());

					tv.setOnClickListener(view -> {
						// The address opens in a browser only when a non-empty URL was supplied,
						// so an address without a URL does nothing on tap.
						if(itemView.getContext() != null && storeInfo.getAddressUrl().length() > 0) {
							NetworkUtils.openUrl(itemView.getContext(), storeInfo.getAddressUrl());
						}
					});
				}
				if(storeInfo.getTime().length() > 0) {
					TextView tv = v.findViewById(R.id.tv_goods_store_item_time);
					v.findViewById(R.id.iv_goods_store_item_time).setVisibility(View.VISIBLE);
					tv.setVisibility(View.VISIBLE);
					tv.setText(storeInfo.getTime());
				}
				if(storeInfo.getPhone().length() > 0) {
					TextView tv = v.findViewById(R.id.tv_goods_store_item_phone);
					v.findViewById(R.id.iv_goods_store_item_phone).setVisibility(View.VISIBLE);
					tv.setVisibility(View.VISIBLE);
					tv.setText(storeInfo.getPhone());

					// The phone number is posted as a DefaultStringHolder event, so any subscriber
					// on the default EventBus decides what to do with it.
					tv.setOnClickListener(view -> {
						if(storeInfo.getPhone().length() > 0) {
							EventBus.getDefault().post(new DefaultStringHolder(storeInfo.getPhone()));
						}
					});
				}
				storeContainer.addView(v);
				isText = false;
			}
			// The fallback row reuses the store item layout and puts the brief description, with a
			// trailing newline, into its address text.
			if(isText) {
				View v = LayoutInflater.from(itemView.getContext()).inflate(R.layout.goods_store_info_item, null, false);
				((TextView) v.findViewById(R.id.tv_goods_store_item_address)).setText(stores.getBriefDescription() + "\n");
				storeContainer.addView(v);
			}
		}
	}
}
