/*
 * Builds the side menu as a single-column RecyclerView fed by a presenter, with a pinned header
 * image (the suspension bar) that follows the section being scrolled through. onCreate creates the
 * presenter and layout manager, and onCreateView inflates the layout once and calls loadMainMenu.
 * The presenter answers through showMainMenu or showDefaultMenu, which fill the shared items list
 * and attach the adapter. The scroll listener tracks the first visible row in currentBlock and
 * shifts and restyles the bar from the section data that showMainMenu saved. Notification switch
 * toggles flow from the adapter back to the presenter.
 */
package com.dorviria.shop.activitys.sidebar;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.MainMenuAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.core.util.Preconditions;

import com.bumptech.glide.Glide;
import com.dorviria.mobile.domain.data.model.GoodsCategory;
import com.dorviria.mobile.domain.data.model.NotificationSwitchParams;
import com.dorviria.mobile.domain.data.model.mainMenu.MainMenuResult;
import com.dorviria.shop.activitys.R;

import app.helpers.ColorParser;

import java.util.ArrayList;

import app.event.MenuSideEvent;

import mainmenu.MainMenuPresenter;
import mainmenu.MainMenuPresenterImpl;
import mainmenu.MainMenuView;

import notification.NotificationSwitchListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainMenuFragment extends Fragment implements MainMenuView, NotificationSwitchListener {
    public MainMenuPresenter presenter;

    public View rootView;

    public GridLayoutManager layoutManager;
    public MainMenuAdapter adapter;

    @BindView(R.id.side_recycle_view)
    public RecyclerView recycylerView;
    @BindView(R.id.suspension_bar)
    public ImageView mSuspensionBar;

    /**
     * Bar height in pixels, re-measured on each scroll-state change and used as the point at which
     * the next row starts pushing the bar up.
     */
    public int barHeight;
    /**
     * Handed to the adapter as the row data; its index order is what currentBlock and the case
     * numbers in refreshSuspensionBar refer to.
     */
    public ArrayList<Object> items = new ArrayList<>();
    public int currentBlock = 0;

    /**
     * Header image and color for the category and activity sections, captured in showMainMenu and
     * applied by refreshSuspensionBar.
     */
    public String categoryTitleImg;
    public String categoryTitleColor;
    public String activityTitleImg;
    public String activityTitleColor;

    public MainMenuFragment() {


    }

    public static MainMenuFragment newInstance() {
        MainMenuFragment fragment = new MainMenuFragment();
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so MenuSideEvent posts reach this fragment for its
        // whole created lifetime.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }

        // Presenter
        presenter = new MainMenuPresenterImpl(this, getActivity());

        // Layout Manager
        layoutManager = new GridLayoutManager(getContext(), 1);
        // One span in a vertical grid gives a plain list; it is built here, before onCreateView,
        // because the scroll listener and both show methods use it.
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        layoutManager.setSpanCount(1);
    }

    @Override
    public void onResume() {
        super.onResume();


        presenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // The view is built once per fragment instance and reused when the view is recreated, so
        // loadMainMenu and the scroll listener are set up only the first time.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.frag_new_siderbar, container, false);
            ButterKnife.bind(this, rootView);

            // First Time Load
            presenter.loadMainMenu();

            recycylerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    barHeight = mSuspensionBar.getHeight();
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Looks at the row after the current section, and once its top reaches the
                    // bar's bottom edge the bar moves up by the overlap: barHeight 120 and top 80
                    // give setY(-40), while top 150, or no such row on screen, keeps it at 0.
                    View v = layoutManager.findViewByPosition(currentBlock + 1);

                    if (v != null) {
                        if (v.getTop() <= barHeight) {
                            mSuspensionBar.setY(-(barHeight - v.getTop()));
                        } else {
                            mSuspensionBar.setY(0);
                        }
                    } else {
                        mSuspensionBar.setY(0);
                    }

                    // Runs before currentBlock is updated below, so it styles the bar for the
                    // block recorded by the previous callback.
                    refreshSuspensionBar();

                    if (currentBlock != layoutManager.findFirstVisibleItemPosition()) {
                        currentBlock = layoutManager.findFirstVisibleItemPosition();
                    }
                }
            });
        }
        // Reuse the cached rootView, detached from its previous parent
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A view can have only one parent, and the container's addView would throw if the cached
        // view were still attached.
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEventMainThread(MenuSideEvent ev) {
        // Before the menu loads there is no adapter and the event is ignored; after that, every
        // row is rebound from the same items list.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void refreshSuspensionBar() {

        // Cases 2 and 3 are the positions where showMainMenu puts the category and activity
        // blocks; any other position clears the image and sets a fully transparent background.
        switch (currentBlock) {
            case 2:
                Glide.with(getActivity()).load(categoryTitleImg).into(mSuspensionBar);
                mSuspensionBar.setBackgroundColor(ColorParser.parseColor(categoryTitleColor));
                break;
            case 3:
                Glide.with(getActivity()).load(activityTitleImg).into(mSuspensionBar);
                mSuspensionBar.setBackgroundColor(ColorParser.parseColor(activityTitleColor));
                break;
            default:
                Glide.with(getActivity()).clear(mSuspensionBar);
                mSuspensionBar.setBackgroundColor(Color.parseColor("#00ffffff"));
                break;
        }
    }

    @Override
    public void setPresenter(final MainMenuPresenter presenter) {
        // checkNotNull throws NullPointerException on a null presenter.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showMainMenu(final MainMenuResult mainMenuResult) {
        if (mainMenuResult != null) {
            if (mainMenuResult.getMenuInfo() != null) {
                categoryTitleImg = mainMenuResult.getMenuInfo().getCategoryBlockInfo().getTitleBgImg();
                categoryTitleColor = mainMenuResult.getMenuInfo().getCategoryBlockInfo().getTitleBgColor();

                activityTitleImg = mainMenuResult.getMenuInfo().getActivityInfo().getTitleBgImg();
                activityTitleColor = mainMenuResult.getMenuInfo().getActivityInfo().getTitleBgColor();

                // On an empty list these land at positions 0 through 6, with the server blocks at
                // 0 to 3 and three local rows after them; these positions must stay in line with
                // refreshSuspensionBar.
                this.items.add(0, mainMenuResult.getMenuInfo().getLogoInfo());
                this.items.add(1, mainMenuResult.getMenuInfo().getFunctionInfoList());
                this.items.add(2, mainMenuResult.getMenuInfo().getCategoryBlockInfo());
                this.items.add(3, mainMenuResult.getMenuInfo().getActivityInfo());
                // The local rows for auto-play, notification settings and version label are typed
                // by SidebarBlockType name and code strings, except that the version row uses the
                // literal appversion.
                this.items.add(4, new GoodsCategory("", getString(R.string.sidebar_title_goods_auto_play), SidebarBlockType.GoodsAutoPlay.getName(), String.valueOf(SidebarBlockType.GoodsAutoPlay.getCode()), "", null));
                this.items.add(5, new GoodsCategory("", getString(R.string.sidebar_title_notification_setting), SidebarBlockType.PushNotify.getName(), String.valueOf(SidebarBlockType.PushNotify.getCode()), "", null));
                this.items.add(6, new GoodsCategory("", getString(R.string.sidebar_title_version_name, "3.18"), "appversion", String.valueOf(SidebarBlockType.PushNotify.getCode()), "", null));

                // Recycler adapter
                RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
                // The same pool is set on the RecyclerView below, and row switch changes come back
                // through onNotificationSwitchChanged.
                adapter = new MainMenuAdapter(getActivity(), items, viewPool, this::onNotificationSwitchChanged);

                recycylerView.setLayoutManager(layoutManager);
                recycylerView.setRecycledViewPool(viewPool);
                recycylerView.setAdapter(adapter);

            } else {
                // Show default menu items
                showDefaultMenu();
            }
        } else {
            // Show default menu items
            showDefaultMenu();
        }
    }

    @Override
    public void showDefaultMenu() {
        // Fallback used when the result or its menu info is null, holding only the three local
        // rows; here the notification row uses the literal notisetting, which equals PushNotify's
        // name.
        this.items.add(0, new GoodsCategory("", getString(R.string.sidebar_title_goods_auto_play), SidebarBlockType.GoodsAutoPlay.getName(), String.valueOf(SidebarBlockType.GoodsAutoPlay.getCode()), "", null));
        this.items.add(1, new GoodsCategory("", getString(R.string.sidebar_title_notification_setting), "notisetting", String.valueOf(SidebarBlockType.PushNotify.getCode()), "", null));
        this.items.add(2, new GoodsCategory("", getString(R.string.sidebar_title_version_name, "3.18"), "appversion", String.valueOf(SidebarBlockType.PushNotify.getCode()), "", null));

        // Recycler adapter
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        adapter = new MainMenuAdapter(getActivity(), items, viewPool, this::onNotificationSwitchChanged);

        recycylerView.setLayoutManager(layoutManager);
        recycylerView.setRecycledViewPool(viewPool);
        recycylerView.setAdapter(adapter);
    }

    @Override
    public void onNotificationSwitchChanged(NotificationSwitchParams params, Switch itemView, NotificationSwitchListener.Callback callback) {
        // Sends the switch's current checked state, and the presenter reports the outcome through
        // callback.
        presenter.updateNotificationSwitch(params, itemView.isChecked(), callback);
    }
}
