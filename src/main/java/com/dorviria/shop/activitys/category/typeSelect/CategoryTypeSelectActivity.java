/*
 * Shows a list of category levels passed in through the launching intent and lets the user pick
 * one or close. The list arrives serialized under one extra key and goes straight to
 * CateTypeSelectAdapter, whose row clicks set the result and finish. The close button finishes
 * without setting a result, so the caller receives the default cancelled result.
 */
package com.dorviria.shop.activitys.category.typeSelect;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorviria.mobile.domain.data.model.goods.GoodCateLevelInfo;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.main.appcompat.BaseActivity;

import java.util.ArrayList;

public class CategoryTypeSelectActivity extends BaseActivity {

    public CateTypeSelectAdapter adapter;
    @BindView(R.id.category_type_recyclerview)
    public RecyclerView recyclerView;
    @BindView(R.id.category_type_close)
    public TextView close;

    @OnClick({R.id.category_type_close})
    public void onClick(View v) {
        if (v.getId() == R.id.category_type_close) {
            finish();
        }
    }

    private void setupExtras() {

        // With no extras at all, no adapter is attached and the list stays empty. With extras but
        // no list under this key, the adapter gets null and shows no rows.
        if (getIntent().getExtras() != null) {
            ArrayList<GoodCateLevelInfo> cateList = (ArrayList<GoodCateLevelInfo>) getIntent().getSerializableExtra("categorytype_bundle");
            adapter = new CateTypeSelectAdapter(CategoryTypeSelectActivity.this, cateList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(CategoryTypeSelectActivity.this,LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated and bound before setupExtras touches recyclerView.
        setContentView(R.layout.activity_category_type_select);
        ButterKnife.bind(this);
        setupExtras();
        afterCreate();
    }

    public final void afterCreate() {
    }

}
