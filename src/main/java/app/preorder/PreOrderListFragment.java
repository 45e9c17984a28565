/*
 * Shows a list of pre-order items in a RecyclerView and handles the like action that its rows
 * report back through VideoActionContract. newInstance stores the list in the fragment arguments,
 * and onCreateView reads it back and builds a PreOrderAdapter that calls this fragment.
 * onViewCreated then scrolls to the first item of type "2". trackVideo sends the like request,
 * reports the result to the row's callback, and may also record a wishlist event. Request
 * subscriptions are kept in one CompositeDisposable that is cleared in onStop.
 */
package app.preorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppProperty;

import com.dorviria.mobile.domain.data.model.common.CommonBasicResult;
import com.dorviria.mobile.domain.data.model.livepreorder.PreOrderList;
import com.dorviria.mobile.domain.data.model.video.VideoActParameter;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.app.App;
import com.dorviria.shop.activitys.main.appcompat.BaseActivity;
import com.dorviria.shop.activitys.preorder.LivePreOrderMainActivity;

import java.util.ArrayList;

import app.api.ApiFacade;
import contract.VideoActionContract;
import observer.ApiObserver;
import io.reactivex.disposables.CompositeDisposable;

public class PreOrderListFragment extends Fragment implements VideoActionContract {
    public RecyclerView recyclerView;
    public ArrayList<PreOrderList> preOrderItems;
    public View footerView;
    public PreOrderAdapter adapter;
    /**
     * Collects the likeVideo subscriptions. clear() in onStop disposes them but keeps the
     * container usable, so trackVideo can add new ones after the fragment starts again.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public static PreOrderListFragment newInstance(int type, ArrayList<PreOrderList> preOrderItems) {
        PreOrderListFragment preOrderListFragment = new PreOrderListFragment();
        Bundle args = new Bundle();
        // The list travels under this key, and onCreateView reads it back with the same key.
        args.putParcelableArrayList("intent_live_preorder_item", preOrderItems);
        preOrderListFragment.setArguments(args);
        return preOrderListFragment;
    }

    @Override
    public void trackVideo(VideoActParameter parameter, final VideoActionContract.PreOrderCallback callback) {
        // The shared reload flag is set before the request is sent, so it is raised whether the
        // like succeeds or fails.
        AppProperty.trackListNeedsReload = true;
        disposables.add(ApiFacade.likeVideo(parameter).subscribeWith(new ApiObserver<CommonBasicResult>() {
            @Override
            public void onNext(CommonBasicResult tRoot) {
                callback.onSuccess();
            }
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                callback.onFailure();
            }
        }));
        // Only the exact string "false" skips wishlist tracking. A null or any other value falls
        // through to it, and by this point the like request has already been sent.
        if ("false".equals(parameter.isTrack())) {
            return;
        }
        int count = 1;
        App.getInstanceChecked().trackAddToWishlist(count, parameter.getGoodsCode(), parameter.getItemName(), parameter.getItemCategory());
    }
    @Override
    public void onStop() {
        super.onStop();
        disposables.clear();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Recycles the rows, which cancels their countdown timers.
        recyclerView.setAdapter(null);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_prorder_recyclerview, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        // The cast needs the host to be a LivePreOrderMainActivity. Any other host throws
        // ClassCastException here.
        footerView = ((LivePreOrderMainActivity) getActivity()).getEmptyView();
        // Without arguments an empty list is used, so the adapter shows nothing and the scroll
        // loop in onViewCreated does nothing.
        preOrderItems = getArguments() != null ? getArguments().getParcelableArrayList("intent_live_preorder_item") : new ArrayList<PreOrderList>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        // Passing this as the contract routes every row's like action back to trackVideo.
        adapter = new PreOrderAdapter((BaseActivity) getActivity(), preOrderItems, this);
        recyclerView.setAdapter(adapter);
        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scroll to the first item of type "2"
        for (int i = 0; i < preOrderItems.size(); i++) {
            // For example, with the types ["1","1","2","2"] the loop stops at index 2 and puts
            // that row at the top with no offset.
            if ("2".equals(preOrderItems.get(i).getType())) {
                LinearLayoutManager layoutManager;
                if ((layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager()) != null) {
                    layoutManager.scrollToPositionWithOffset(i, 0);
                }
                break;
            }
        }
    }
}
