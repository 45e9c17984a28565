/*
 * Renders a mixed list of side-menu items in a RecyclerView. getItemViewType maps each item's
 * class, or for GoodsCategory rows its product code, to a SidebarBlockType code, and
 * onCreateViewHolder inflates the matching holder. onBindViewHolder then casts the item to the
 * type that holder expects. The block holders are all handed one RecycledViewPool. Setting rows
 * read and write the app's shared preferences directly, except the notification switch, which
 * reports to the NotificationSwitchListener and shows the stored state again if that call fails.
 */
package adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorviria.mobile.domain.data.model.GoodsCategory;
import com.dorviria.mobile.domain.data.model.NotificationSwitchParams;
import com.dorviria.mobile.domain.data.model.mainMenu.ActivityInfo;
import com.dorviria.mobile.domain.data.model.mainMenu.CategoryBlockInfo;
import com.dorviria.mobile.domain.data.model.mainMenu.FunctionInfo;
import com.dorviria.mobile.domain.data.model.mainMenu.LogoInfo;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.app.App;
import com.dorviria.shop.activitys.sidebar.Holder.BaseFunctionHolder;
import com.dorviria.shop.activitys.sidebar.Holder.CategoryHolder;
import com.dorviria.shop.activitys.sidebar.Holder.EventHolder;
import com.dorviria.shop.activitys.sidebar.Holder.LogoHolder;
import com.dorviria.shop.activitys.sidebar.SidebarBlockType;

import java.util.ArrayList;

import app.helpers.AppSession;
import notification.NotificationSwitchListener;

/**
 * Side menu rows: one view type per item class (logo, function, category and activity blocks), then
 * the setting rows told apart by productCode: goods auto-play and notification switches, app version.
 */
public class MainMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    /**
     * Any element that is not one of the four block classes must be a GoodsCategory, because
     * getItemViewType casts it to one without checking.
     */
    public final ArrayList<Object> items;
    /**
     * Passed to the function, category and event holders; the logo and setting rows do not take
     * it.
     */
    public final RecyclerView.RecycledViewPool sharedPool;
    public final NotificationSwitchListener switchListener;

    public MainMenuAdapter(Activity activity, ArrayList<Object> items, RecyclerView.RecycledViewPool sharedPool,
                           NotificationSwitchListener switchListener) {
        this.activity = activity;
        this.items = items;
        this.sharedPool = sharedPool;
        this.switchListener = switchListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The instanceof checks run in order. An item matching none of them is read as a
        // GoodsCategory, and its product code picks GoodsAutoPlay or PushNotify, with None for any
        // other code.
        Object item = items.get(position);
        if (item instanceof LogoInfo) return SidebarBlockType.LogoBlock.getCode();
        if (item instanceof FunctionInfo) return SidebarBlockType.BaseFunBlock.getCode();
        if (item instanceof CategoryBlockInfo) return SidebarBlockType.CategoryBlock.getCode();
        if (item instanceof ActivityInfo) return SidebarBlockType.EventBlock.getCode();
        String code = ((GoodsCategory) item).getProductCode();
        if (SidebarBlockType.GoodsAutoPlay.getName().equals(code)) return SidebarBlockType.GoodsAutoPlay.getCode();
        if (SidebarBlockType.PushNotify.getName().equals(code)) return SidebarBlockType.PushNotify.getCode();
        return SidebarBlockType.None.getCode();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any view type not matched here gets a SettingHolder, so GoodsAutoPlay, PushNotify and
        // None share one layout, and bind decides from the type whether the switch shows.
        if (viewType == SidebarBlockType.LogoBlock.getCode()) {
            return new LogoHolder(inflater.inflate(R.layout.side_logo_item, parent, false), activity);
        } else if (viewType == SidebarBlockType.BaseFunBlock.getCode()) {
            return new BaseFunctionHolder(inflater.inflate(R.layout.side_function_block, parent, false), activity, sharedPool);
        } else if (viewType == SidebarBlockType.CategoryBlock.getCode()) {
            return new CategoryHolder(inflater.inflate(R.layout.side_category_block, parent, false), activity, sharedPool);
        } else if (viewType == SidebarBlockType.EventBlock.getCode()) {
            return new EventHolder(inflater.inflate(R.layout.side_event_block, parent, false), activity, sharedPool);
        }
        return new SettingHolder(inflater.inflate(R.layout.side_setting_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        // Dispatch is by holder class rather than view type; each cast holds only because
        // getItemViewType and onCreateViewHolder pair that item class with that holder. The
        // setting row is given the view type again so its bind can pick a switch.
        if (holder instanceof LogoHolder) {
            ((LogoHolder) holder).bind((LogoInfo) item, position);
        } else if (holder instanceof BaseFunctionHolder) {
            ((BaseFunctionHolder) holder).bind((FunctionInfo) item);
        } else if (holder instanceof CategoryHolder) {
            ((CategoryHolder) holder).bind((CategoryBlockInfo) item);
        } else if (holder instanceof EventHolder) {
            ((EventHolder) holder).bind((ActivityInfo) item);
        } else {
            ((SettingHolder) holder).bind((GoodsCategory) item, getItemViewType(position));
        }
    }

    /**
     * A non-static inner class, so the notification switch's lambda can reach the adapter's
     * switchListener.
     */
    public class SettingHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final Switch itemSwitch;

        public SettingHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.side_setting_title);
            itemSwitch = itemView.findViewById(R.id.side_setting_switch);
        }

        public void bind(GoodsCategory item, int viewType) {
            final SharedPreferences pref = App.getInstance().getPreferences();
            title.setText(item.getName());
            // A recycled holder still carries the previous row's listener, and setChecked below
            // would otherwise fire it and write that row's setting.
            itemSwitch.setOnCheckedChangeListener(null);
            if (viewType == SidebarBlockType.GoodsAutoPlay.getCode()) {
                itemSwitch.setVisibility(View.VISIBLE);
                // Defaults to off when the key was never written; each toggle writes the new state
                // back at once with apply.
                itemSwitch.setChecked(pref.getBoolean("pref_goods_auto_play_flag", false));
                itemSwitch.setOnCheckedChangeListener((button, checked) ->
                        pref.edit().putBoolean("pref_goods_auto_play_flag", checked).apply());
            } else if (viewType == SidebarBlockType.PushNotify.getCode()) {
                itemSwitch.setVisibility(View.VISIBLE);
                // Defaults to on when the key was never written. This row does not store the
                // choice itself: the listener gets the params and the switch view.
                itemSwitch.setChecked(pref.getBoolean("isReceiveNotification", true));
                itemSwitch.setOnCheckedChangeListener((button, checked) -> switchListener.onNotificationSwitchChanged(
                        new NotificationSwitchParams(AppSession.getDeviceId(), 2, 3, 1, checked), itemSwitch,
                        new NotificationSwitchListener.Callback() {
                            @Override
                            public void onSuccess() {
                            }

                            // Re-binding reads the preference again and attaches the listener only
                            // after setChecked, so restoring the switch sends no new request.
                            @Override
                            public void onFailure() {
                                // the choice was not stored: show the stored one again
                                bind(item, viewType);
                            }
                        }));
            } else {
                // Rows with any other product code show only the title.
                itemSwitch.setVisibility(View.GONE);
            }
        }
    }
}
