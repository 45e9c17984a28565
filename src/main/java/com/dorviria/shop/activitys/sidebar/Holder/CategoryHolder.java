/*
 * Row holder for the sidebar's category block: a colored background, a title bar with its own
 * color and an optional image, and a nested three-column grid of category items fed by a
 * CategoryAdapter. The constructor binds the views and wires the grid to its adapter and to the
 * caller's shared view pool. bind takes one CategoryBlockInfo and fills, in order, the title image
 * through Glide, both background colors and then the grid items.
 */
package com.dorviria.shop.activitys.sidebar.Holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dorviria.mobile.domain.data.model.mainMenu.CategoryBlockInfo;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.sidebar.adapter.CategoryAdapter;

import app.helpers.ColorParser;

public class CategoryHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.category_bg)
    public LinearLayout categoryBg;
    @BindView(R.id.category_title_bg)
    public RelativeLayout categoryTitleBg;
    @BindView(R.id.categort_sticky_bg)
    public ImageView stickyView;
    @BindView(R.id.side_category_recycler_view)
    public RecyclerView recyclerView;


    /**
     * Kept for the Glide image loads in bind.
     */
    public Context context;
    public CategoryAdapter categoryAdapter;

    public CategoryHolder(View itemView, Context context, RecyclerView.RecycledViewPool sharedPool) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        this.context = context;
        categoryAdapter = new CategoryAdapter(context);
        // Three columns, so seven categories take three grid rows with one item in the last.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(categoryAdapter);
        recyclerView.setRecycledViewPool(sharedPool);
    }

    public void bind(CategoryBlockInfo categoryBlockInfo) {
        // A null info or an empty block list returns before any view is touched, so a recycled row
        // keeps the colors, image and items it showed for its previous info.
        if (categoryBlockInfo == null || categoryBlockInfo.getBlockInfo().size() == 0) {
            return;
        }

        // A null or empty URL hides the image. A valid URL makes it visible again.
        if (categoryBlockInfo.getTitleBgImg() == null || categoryBlockInfo.getTitleBgImg().equals("")) {
            stickyView.setVisibility(View.GONE);
        } else {
            stickyView.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(categoryBlockInfo.getTitleBgImg())
                    .into(stickyView);
        }

        categoryBg.setBackgroundColor(ColorParser.parseColor(categoryBlockInfo.getBlockBgColor()));
        categoryTitleBg.setBackgroundColor(ColorParser.parseColor(categoryBlockInfo.getTitleBgColor()));
        categoryAdapter.setBlocks(categoryBlockInfo.getBlockInfo());
    }
}
