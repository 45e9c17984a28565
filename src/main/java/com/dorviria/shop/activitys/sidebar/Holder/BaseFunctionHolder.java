/*
 * Row holder for the sidebar's function block: a LinearLayout background around a nested
 * four-column grid whose items come from a BaseFunAdapter. The constructor binds the two views,
 * then wires the grid to its adapter and to a view pool supplied by the caller, so these steps
 * must run once before any bind call. Each bind either clears the row or sets the parsed
 * background color and hands the block list to the adapter.
 */
package com.dorviria.shop.activitys.sidebar.Holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorviria.mobile.domain.data.model.mainMenu.FunctionInfo;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.sidebar.adapter.BaseFunAdapter;

import app.helpers.ColorParser;

import java.util.ArrayList;

public class BaseFunctionHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.base_bg)
    public LinearLayout baseBg;
    @BindView(R.id.base_function_recycler_view)
    public RecyclerView recyclerView;

    /**
     * Created once per holder and reused for every FunctionInfo bound to this row.
     */
    public BaseFunAdapter funAdapter;

    public BaseFunctionHolder(View itemView, Context context, RecyclerView.RecycledViewPool sharedPool) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        funAdapter = new BaseFunAdapter(context);
        // Four columns, so eight blocks fill two grid rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(funAdapter);
        recyclerView.setRecycledViewPool(sharedPool);
    }

    public void bind(FunctionInfo functionInfo) {
        // A null or empty block list clears the background and the items that this recycled row
        // showed before, then returns early.
        if (functionInfo.getBlockInfo() == null || functionInfo.getBlockInfo().size() == 0) {
            baseBg.setBackgroundColor(Color.TRANSPARENT);
            funAdapter.setBlocks(new ArrayList<>());
            return;
        }

        baseBg.setBackgroundColor(ColorParser.parseColor(functionInfo.getBlockBgColor()));
        funAdapter.setBlocks(functionInfo.getBlockInfo());
    }
}
