/*
 * Row holder for the sidebar logo: bind loads the logo image through Glide or hides it, and a tap
 * posts a ClassParamOnly event naming MainActivity on the default EventBus. The click is wired to
 * onClick by the separate binding class, not in the constructor.
 */
package com.dorviria.shop.activitys.sidebar.Holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorviria.mobile.domain.data.model.mainMenu.LogoInfo;
import com.dorviria.shop.activitys.R;

import app.event.ClassParamOnly;

import org.greenrobot.eventbus.EventBus;

public class LogoHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.side_logo)
    public ImageView logo;
    public Context context;

    public LogoHolder(View itemView, Context context) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        this.context = context;
    }

    public void bind(LogoInfo logoInfo, int index) {
        // A null or empty URL hides the logo. A valid URL makes it visible again.
        if (logoInfo.getLogoImg() == null || logoInfo.getLogoImg().equals(""))
            logo.setVisibility(View.GONE);
        else {
            logo.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(logoInfo.getLogoImg())
                    .into(logo);
        }
    }

    @OnClick(R.id.side_logo)
    public void onClick(View view) {
        // The holder only posts the event; whichever subscriber is registered for ClassParamOnly
        // decides what to do with the class.
        EventBus.getDefault().post(new ClassParamOnly(com.dorviria.shop.activitys.main.MainActivity.class));
    }

}
