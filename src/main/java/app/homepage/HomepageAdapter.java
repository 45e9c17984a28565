/*
 * Shows a mixed list of homepage rows in a RecyclerView, where each row is a model object whose
 * runtime class picks how it is drawn. getItemViewType turns each row into an int code: a MainInfo
 * row uses its parsed column type, and the other row classes get fixed codes from 100 to 105.
 * onCreateViewHolder inflates one layout per code, and onBindViewHolder picks the bind call by
 * holder class, casting the row to the model that code implies. updateDataSet swaps in a new list
 * and appends a divider row and a footer row. setActivity must run before any type 4 row is
 * created, because that holder receives the activity only when it is built.
 */
package app.homepage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorviria.mobile.domain.data.model.homepagev2.ContentInfo;
import com.dorviria.mobile.domain.data.model.homepagev2.DividerInfo;
import com.dorviria.mobile.domain.data.model.homepagev2.FloorInfo;
import com.dorviria.mobile.domain.data.model.homepagev2.FooterInfo;
import com.dorviria.mobile.domain.data.model.homepagev2.HeaderInfo;
import com.dorviria.mobile.domain.data.model.homepagev2.MainInfo;
import com.dorviria.mobile.domain.data.model.homepagev2.MoreInfo;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.homepageV2.mainpage.viewholder.SpeakerViewHolder;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import home.viewholder.BannerViewHolder;
import home.viewholder.BannerViewHolder2;
import home.viewholder.EightItemViewHolder;
import home.viewholder.TelleVexHolder;
import home.viewholder.FloorHolder;
import home.viewholder.GoodViewHolder;
import home.viewholder.HeaderHolder;
import home.viewholder.HeaderViewHolder;
import home.viewholder.LiveChannelHolder;
import home.viewholder.MenuViewHolder;
import home.viewholder.MoreHolder;
import home.viewholder.PlaceholderViewHolder;
import home.viewholder.PrivacyViewHolder;
import home.viewholder.AdBannerHolder;
import home.viewholder.TripleBannerHolder;
import home.viewholder.TripleBannerViewHolder;

import util.CommonUtils;

public final class HomepageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until setActivity is called; read only when a BannerViewHolder is created.
     */
    public FragmentActivity activity;
    /**
     * Rows of mixed model types; the list is held by reference, so changes by the caller or by
     * updateDataSet show through here.
     */
    public ArrayList<Object> dataSet;
    /**
     * Passed to the footer's PrivacyViewHolder so clicks there can report two strings.
     */
    public final Function2<String, String, Unit> onClickUrl;

    static {
        new AdapterCompanion();
    }

    /**
     * Keeps the given list as it is, with no divider or footer appended; only updateDataSet adds
     * those.
     */
    public HomepageAdapter(ArrayList<Object> mDataSet, Function2<? super String, ? super String, Unit> onClickUrl) {
        super();
        this.dataSet = mDataSet;
        // The cast only narrows the wildcard generic types.
        this.onClickUrl = (Function2<String, String, Unit>) onClickUrl;
    }

    /**
     * Appends to the caller's own list, so passing the same list twice adds a second divider and
     * footer pair. Example: a mapped list of 5 rows becomes 7, with the divider at index 5 and the
     * footer at index 6.
     */
    public final void updateDataSet(ArrayList<Object> dataSet) {
        this.dataSet = dataSet;
        dataSet.add(new DividerInfo());
        this.dataSet.add(new FooterInfo());
        // Rebinds every row with no diffing, since the whole list may have changed.
        notifyDataSetChanged();
    }

    public final void setActivity(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // After updateDataSet this count includes the divider and footer rows.
        return this.dataSet.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        if (this.dataSet.get(position) instanceof MainInfo) {
            // A column type of "4" gives 4, which onCreateViewHolder maps to BannerViewHolder;
            // only 1 through 11 have their own layout there.
            return CommonUtils.parseIntOrDefault(((MainInfo) this.dataSet.get(position)).getColumnType());
        }
        if (this.dataSet.get(position) instanceof HeaderInfo) {
            return 100;
        }
        if (this.dataSet.get(position) instanceof FloorInfo) {
            return 102;
        }
        if (this.dataSet.get(position) instanceof ContentInfo) {
            return 101;
        }
        if (this.dataSet.get(position) instanceof MoreInfo) {
            return 103;
        }
        if (this.dataSet.get(position) instanceof DividerInfo) {
            return 104;
        }
        if (this.dataSet.get(position) instanceof FooterInfo) {
            return 105;
        }
        // No case in onCreateViewHolder handles 0, so such rows get an empty View placeholder.
        return 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Out-of-range positions and null rows are not bound; their holders keep whatever they
        // already show.
        if (position < this.dataSet.size() && this.dataSet.get(position) != null) {
            // Picks by holder class, not by view type, so each cast here relies on
            // onCreateViewHolder having built the holder that matches the row's model.
            // LiveChannelHolder receives only the live info, BannerViewHolder2 and
            // SpeakerViewHolder also get the position, and PlaceholderViewHolder matches no
            // branch, so divider and placeholder rows are never bound.
            if (holder instanceof TelleVexHolder) {
                ((TelleVexHolder) holder).bind((MainInfo) this.dataSet.get(position));
            } else if (holder instanceof LiveChannelHolder) {
                ((LiveChannelHolder) holder).bindChannels(((MainInfo) this.dataSet.get(position)).getLiveInfo());
            } else if (holder instanceof BannerViewHolder) {
                ((BannerViewHolder) holder).bind((MainInfo) this.dataSet.get(position));
            } else if (holder instanceof BannerViewHolder2) {
                ((BannerViewHolder2) holder).bind((MainInfo) this.dataSet.get(position), position);
            } else if (holder instanceof TripleBannerHolder) {
                ((TripleBannerHolder) holder).bind((MainInfo) this.dataSet.get(position));
            } else if (holder instanceof TripleBannerViewHolder) {
                ((TripleBannerViewHolder) holder).bind((MainInfo) this.dataSet.get(position));
            } else if (holder instanceof AdBannerHolder) {
                ((AdBannerHolder) holder).bind((MainInfo) this.dataSet.get(position));
            } else if (holder instanceof MenuViewHolder) {
                ((MenuViewHolder) holder).bind((MainInfo) this.dataSet.get(position));
            } else if (holder instanceof EightItemViewHolder) {
                ((EightItemViewHolder) holder).bind((MainInfo) this.dataSet.get(position));
            } else if (holder instanceof SpeakerViewHolder) {
                ((SpeakerViewHolder) holder).bindData(position, (MainInfo) this.dataSet.get(position));
            } else if (holder instanceof HeaderHolder) {
                ((HeaderHolder) holder).bind((HeaderInfo) this.dataSet.get(position));
            } else if (holder instanceof MoreHolder) {
                ((MoreHolder) holder).bind((MoreInfo) this.dataSet.get(position));
            } else if (holder instanceof FloorHolder) {
                ((FloorHolder) holder).bind((FloorInfo) this.dataSet.get(position));
            } else if (holder instanceof HeaderViewHolder) {
                ((HeaderViewHolder) holder).bind((MainInfo) this.dataSet.get(position));
            } else if (holder instanceof GoodViewHolder) {
                ((GoodViewHolder) holder).bind((ContentInfo) this.dataSet.get(position));
            } else if (holder instanceof PrivacyViewHolder) {
                ((PrivacyViewHolder) holder).bindClicks();
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every case below assigns a holder, so the null start value is never returned.
        RecyclerView.ViewHolder holder = null;
        // Codes 1 to 11 are MainInfo column types; the nested switch under default handles the
        // fixed row codes 100 to 105 and every other value.
        switch (viewType) {
            case 1:
                holder = new LiveChannelHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_v2_momo_live_block, parent, false));
                break;
            case 2:
                holder = new TelleVexHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_v2_facebook_live_block, parent, false));
                break;
            case 3:
                holder = new SpeakerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_speakerblock, parent, false));
                break;
            case 4:
                BannerViewHolder baseHolder = new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_v2_banner_multi, parent, false));
                // The activity is copied at creation, so a later setActivity call does not reach
                // banner holders that already exist.
                baseHolder.setActivity(this.activity);
                holder = baseHolder;
                break;
            case 5:
                holder = new BannerViewHolder2(LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_v2_single_banner, parent, false));
                break;
            case 6:
                holder = new AdBannerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_v2_double_banner, parent, false));
                break;
            case 7:
                holder = new TripleBannerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_v2_triple_vertical_banner, parent, false));
                break;
            case 8:
                holder = new TripleBannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_v2_triple_combine_banner, parent, false));
                break;
            case 9:
                holder = new MenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_v2_menu_item_10_block, parent, false));
                break;
            case 10:
                holder = new EightItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_v2_menu_item_8_block, parent, false));
                break;
            case 11:
                holder = new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_v2_hotvideo_block, parent, false));
                break;
            default:
                switch (viewType) {
                    case 100:
                        holder = new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_v2_header_block, parent, false));
                        break;
                    case 101:
                        holder = new GoodViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_v2_good_item, parent, false));
                        break;
                    case 102:
                        holder = new FloorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_v2_floor_block, parent, false));
                        break;
                    case 103:
                        holder = new MoreHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_v2_more_block, parent, false));
                        break;
                    case 104:
                        // The divider is inflated from a layout but reuses the placeholder holder,
                        // which has no bind branch.
                        holder = new PlaceholderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_v2_divider, parent, false));
                        break;
                    case 105:
                        holder = new PrivacyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_view, parent, false), this.onClickUrl);
                        break;
                    default:
                        // Reached for 0 and for any column type outside 1 to 11, giving a blank
                        // View with no layout.
                        holder = new PlaceholderViewHolder(new View(parent.getContext()));
                        break;
                }
        }
        return holder;
    }

    public static final class AdapterCompanion {
        public AdapterCompanion() {
        }
    }
}
