/*
 * Hosts the home tab's list and wires it to its presenter and the event bus. The presenter field
 * is set only through attachView. onCreateView sets up the list and asks the presenter to load;
 * results come back through showItems and the loading and refresh callbacks. Row clicks navigate
 * by URL. Play events open the fullscreen player only while the fragment is resumed.
 */
package app.homepage;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorviria.mobile.domain.data.model.common.Action;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.main.MainActivity;
import com.dorviria.shop.activitys.main.MomoVideoFullscreenActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import app.event.ChannelPlayEvent;
import app.event.ContentInfoHolder;
import app.event.DefaultStringHolder;
import app.event.GoodHolder;
import app.event.GridScrollState;
import app.event.LifecycleEvent;
import app.helpers.NetworkUtils;
import kotlin.Unit;
import navigation.NavigationRequest;
import navigation.Navigator;

/**
 * The native home tab: the rows of getMainPage (cached first), pull to refresh, and the play/call
 * events its rows post.
 */
public final class HomePageFragment extends Fragment implements HomepageView {
    private HomepagePresenter presenter;
    private HomepageAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar progressBar;
    private LinearLayoutManager layoutManager;

    @Override
    public void attachView(HomepagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is not stored here. The field is filled only if attachView is called with
        // it, which must happen before onCreateView uses presenter.
        new HomepagePresenterImpl(this);
        // Registered from onCreate until onDestroy, so events also arrive while the fragment is
        // paused or its view is gone; playVideo's isResumed check filters them.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_homepage, container, false);
        progressBar = view.findViewById(R.id.progress_bar);
        swipeRefreshLayout = view.findViewById(R.id.home_swipe);
        swipeRefreshLayout.setColorSchemeResources(R.color.momo_color);
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.loadHomepage());
        RecyclerView recyclerView = view.findViewById(R.id.home_recycler);
        // Assumes the layout gives the RecyclerView a LinearLayoutManager; the cast fails
        // otherwise.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The list starts empty, and rows arrive through showItems. A row click becomes a
        // NavigationRequest for the row's url, titled with its title, opened in MainActivity.
        adapter = new HomepageAdapter(new ArrayList<>(), (url, title) -> {
            NavigationRequest request = new NavigationRequest(1, url);
            request.setTitle(title);
            Navigator.navigate(request, MainActivity.class);
            return Unit.INSTANCE;
        });
        adapter.setActivity(requireActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                int first = layoutManager.findFirstVisibleItemPosition();
                // Posts the visible window as first position and count: rows 3 to 7 visible give
                // (3, 5). With no visible row both positions are -1, giving (-1, 1). Posted on
                // every scroll step.
                EventBus.getDefault().post(new GridScrollState(HomePageFragment.class, first,
                        layoutManager.findLastVisibleItemPosition() - first + 1));
            }
        });
        presenter.loadHomepage();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets bus subscribers follow this tab's resume and pause, keyed by this class.
        EventBus.getDefault().post(new LifecycleEvent(HomePageFragment.class, LifecycleEvent.RESUME_EVENT));
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().post(new LifecycleEvent(HomePageFragment.class, LifecycleEvent.PAUSE_EVENT));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tied to the view's lifetime, because showItems and the progress callbacks touch views
        // that are gone after this.
        presenter.clearSubscriptions();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showItems(ArrayList<Object> items) {
        adapter.updateDataSet(items);
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void finishRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * An error only stops the refresh spinner and leaves the progress bar and current rows as they
     * are.
     */
    @Override
    public void showError() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Subscribe
    public void onChannelPlay(ChannelPlayEvent event) {
        playVideo(event.getLiveInfo().getLiveLink(), event.getLiveInfo().getPlayer(), event.getLiveInfo().getProductLink());
    }

    @Subscribe
    public void onGoodPlay(GoodHolder event) {
        Action action = event.getGood().getAction();
        // Goods rows carry no player, so an empty one is passed; a goods item without an action
        // gives a null product URL.
        playVideo(event.getGood().getVodUrl(), "", action == null ? null : action.getActionValue());
    }

    @Subscribe
    public void onContentPlay(ContentInfoHolder event) {
        Action action = event.getContentInfo().getAction();
        playVideo(event.getContentInfo().getVodUrl(), "", action == null ? null : action.getActionValue());
    }

    @Subscribe
    public void onCall(DefaultStringHolder event) {
        try {
            startActivity(NetworkUtils.createCallIntent(event.getValue()));
        } catch (ActivityNotFoundException ignored) {
            // no app on this device can handle the call
        }
    }

    /**
     * Does nothing unless resumed, so a play event received while paused opens no player.
     */
    private void playVideo(String url, String player, String productUrl) {
        if (!isResumed()) {
            return;
        }
        Intent intent = new Intent(requireContext(), MomoVideoFullscreenActivity.class);
        intent.putExtra("urlcode_bundle", url);
        intent.putExtra("player_bundle", player);
        intent.putExtra("producturl_bundle", productUrl);
        // Every video opened from home is marked buyable with "1". The player's result returns
        // under request code 101, and a missing player activity is only logged.
        intent.putExtra("buyable_bundle", "1");
        NetworkUtils.startActivityForResult(requireActivity(), intent, 101);
    }
}
