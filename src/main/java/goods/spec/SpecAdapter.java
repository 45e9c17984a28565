/*
 * Shows a goods specification sheet as a RecyclerView list in which each row is one section type
 * number taken from the list given to bindData. bindData stores the goods, promotion and cart
 * data, copies the type list and builds typePositions, a map from type to row index, then redraws
 * every row. setAlert later flips one alert flag on the shared goodsInfo and uses typePositions to
 * redraw just that row. onCreateViewHolder picks a layout and holder per type, and
 * onBindViewHolder feeds them the stored data. Rows exist only after bindData, since typeList
 * starts empty.
 */
package goods.spec;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorviria.mobile.domain.data.model.goodsv2.GoodsInfo;
import com.dorviria.mobile.domain.data.model.goodsv2.PromoteData;
import com.dorviria.mobile.domain.data.model.goodsv2.ShoppingCartInfo;
import com.dorviria.shop.activitys.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import app.goods.banner.EmptyHolder;
import app.goods.banner.GoodsSpecViewHolder;
import app.goods.banner.PromoteViewHolder;
import app.goods.banner.SetViewHolder;
import app.goods.detail.CardListener;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SpecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final SpecCountListener countListener;
    public final CardListener callback;
    /**
     * Starts as an empty GoodsInfo and is replaced by the object passed to bindData, so the alert
     * flags set by setAlert are written into the caller's object from then on.
     */
    public GoodsInfo goodsInfo;
    /**
     * Null until bindData; promote rows receive it as is.
     */
    public PromoteData promoteData;
    public ShoppingCartInfo cartInfo;
    /**
     * Row order: element n is the view type of row n. The adapter owns this list and bindData
     * refills it in place.
     */
    public ArrayList<Integer> typeList;
    /**
     * Maps each type to its row index; stays null until the first bindData call.
     */
    public Map<Integer, Integer> typePositions;

    /**
     * callback is not null-checked and is handed to the spec and promote holders; promoteData and
     * typePositions stay null until bindData runs.
     */
    public SpecAdapter(SpecCountListener spcGoodsCountCB, CardListener callback) {
        Intrinsics.checkNotNullParameter(spcGoodsCountCB,"spcGoodsCountCB");
        this.countListener = spcGoodsCountCB;
        this.callback = callback;
        this.goodsInfo = new GoodsInfo();
        this.cartInfo = new ShoppingCartInfo();
        this.typeList = new ArrayList<>();
    }

    /**
     * Sets the alert flag that matches the type on goodsInfo, then redraws that type's row. Types
     * 0, 1, 3, 4 and 5 are handled, and any other value does nothing. If the type is absent from
     * typePositions, or bindData has not run, -1 is passed as the position. Example: with rows [0,
     * 4, 5, 6], setAlert(4, true) sets the set alert and redraws row 1.
     */
    public final void setAlert(int type, boolean isVisible) {
        switch (type) {
            case 0: {
                goodsInfo.setAlertSpec(isVisible);
                Integer position = typePositions != null ? typePositions.get(0) : null;
                notifyItemChanged(position != null ? position : -1);
                break;
            }
            case 1: {
                goodsInfo.setAlertDelivery(isVisible);
                Integer position = typePositions != null ? typePositions.get(1) : null;
                notifyItemChanged(position != null ? position : -1);
                break;
            }
            case 3: {
                goodsInfo.setAlertRecycling(isVisible);
                Integer position = typePositions != null ? typePositions.get(3) : null;
                notifyItemChanged(position != null ? position : -1);
                break;
            }
            case 4: {
                goodsInfo.setAlertSet(isVisible);
                Integer position = typePositions != null ? typePositions.get(4) : null;
                notifyItemChanged(position != null ? position : -1);
                break;
            }
            case 5: {
                goodsInfo.setAlertPromote(isVisible);
                Integer position = typePositions != null ? typePositions.get(5) : null;
                notifyItemChanged(position != null ? position : -1);
                break;
            }
        }
    }

    public final void bindData(List<Integer> typeList, GoodsInfo data, PromoteData promoteData, ShoppingCartInfo cartInfo) {
        Intrinsics.checkNotNullParameter(typeList, "typeList");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(cartInfo, "cartInfo");
        this.goodsInfo = data;
        this.promoteData = promoteData;
        this.cartInfo = cartInfo;
        /*這邊紀錄目前需要顯示的TYPE有哪些，以及他們之間的順位是，並建立對應表*/
        this.typeList.clear();
        this.typeList.addAll(typeList);
        Iterable<Integer> types = this.typeList;
        // Sized to the type count because the list is a Collection; the default of 10 applies only
        // to non-collections.
        Collection<Pair<Integer, Integer>> positions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(types, 10));
        int index = 0;

        for (Object item : types) {
            int current = index++;
            // Guard from Kotlin's indexed iteration; the counter turns negative only after more
            // than Integer.MAX_VALUE items.
            if (current < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            int type = ((Number) item).intValue();
            Pair<Integer, Integer> pair = TuplesKt.to(type, current);
            positions.add(pair);
        }

        // Example: types [0, 2, 4, 6] give {0=0, 2=1, 4=2, 6=3}. A repeated type keeps the row of
        // its last occurrence.
        this.typePositions = MapsKt.toMap(positions);
        notifyDataSetChanged();
    }

    /**
     * Swaps the cart without notifying, so visible rows pick it up only when they are next bound.
     */
    public final void setCartInfo(ShoppingCartInfo cartInfo) {
      Intrinsics.checkNotNullParameter(cartInfo, "cartInfo");
      this.cartInfo = cartInfo;
    }

    @Override
    public int getItemCount() {
        return this.typeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A row's view type is the stored number itself. Past the end it is -1, which falls to the
        // goods_none layout in onCreateViewHolder.
        return position < this.typeList.size() ? this.typeList.get(position) : -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Rows of types 0 to 3 are given their spec index. EmptyHolder rows, used for type 6 and
        // unknown types, get no data.
        if (holder instanceof GoodsSpecViewHolder) {
            ((GoodsSpecViewHolder)holder).bindSpecType(goodsInfo, getSpecIndex(typeList.get(position)), cartInfo);
        } else if (holder instanceof SetViewHolder) {
            ((SetViewHolder)holder).bindSetGoods(Boolean.TRUE, goodsInfo.getSetGoods(), goodsInfo.getAlertSet(), cartInfo);
        } else if (holder instanceof PromoteViewHolder) {
            ((PromoteViewHolder)holder).bindPromote(promoteData, goodsInfo.getAlertPromote(), null, cartInfo);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Types 0 to 3 share one spec layout and are told apart only at bind time, through
        // getSpecIndex.
        switch (viewType) {
            case 0:
            case 1:
            case 2:
            case 3: {
                View specItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_spec_type, parent, false);
                return new GoodsSpecViewHolder(specItem, countListener,callback);
            }
            case 4: {
                View setLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_set_general_holder, parent, false);
                return new SetViewHolder(setLayout, 1, countListener);
            }
            case 5: {
                View promoteLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_promote_general_holder, parent, false);
                return new PromoteViewHolder(promoteLayout, 1, countListener,callback);
            }
            case 6: {
                View bottomView = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_spec_bottom, parent, false);
                return new EmptyHolder(bottomView);
            }
            default: {
                View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_none, parent, false);
                return new EmptyHolder(emptyView);
            }
        }
    }

    /**
     * Maps types 0 to 3 to the same number and any other value to -1.
     */
    public final int getSpecIndex(int viewType) {
        return viewType != 0 ? (viewType != 1 ? (viewType != 2 ? (viewType != 3 ? -1 : 3) : 2) : 1) : 0;
    }
}
