/*
 * Lists category levels, one row per level showing its name. Tapping a row hands that level's code
 * and name back to the calling activity as an OK result and closes it. bindItem stores the
 * displayed level on the holder, so the click handler reports whatever the row currently shows,
 * even after recycling.
 */
package com.dorviria.shop.activitys.category.typeSelect;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorviria.mobile.domain.data.model.goods.GoodCateLevelInfo;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.category.CategoryMainActivity;

import java.util.ArrayList;

public class CateTypeSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null, in which case getItemCount reports zero and no row is ever bound.
     */
    public ArrayList<GoodCateLevelInfo> cateLevelList;
    public Activity activity;

    public CateTypeSelectAdapter(Activity activity, ArrayList<GoodCateLevelInfo> cateLevelInfos) {
        this.cateLevelList = cateLevelInfos;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return cateLevelList != null ? cateLevelList.size() : 0;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_type, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The cast holds because onCreateViewHolder creates only this holder type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bindItem(cateLevelList.get(position), position);
    }


    /**
     * Inner rather than static so the click handler can reach the adapter's activity.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cate_item_frame)
        public ConstraintLayout frame;

        @BindView(R.id.cate_text)
        public TextView cateText;

        public GoodCateLevelInfo levelInfo;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.cate_item_frame)
        public void onClickItem(View view) {

            Intent intent = new Intent(activity, CategoryMainActivity.class);
            // The same extra key that carried the incoming list now carries the chosen code.
            intent.putExtra("categorytype_bundle", levelInfo.getCateCode());
            intent.putExtra("categoryname_bundle", levelInfo.getCateLevelName());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();

        }

        /**
         * Overwrites levelInfo on every bind, so a recycled holder never reports its previous
         * item; a click depends on this having run first.
         */
        public void bindItem(GoodCateLevelInfo levelinfo, int position) {

            cateText.setText(levelinfo.getCateLevelName());
            this.levelInfo = levelinfo;
        }
    }


}
