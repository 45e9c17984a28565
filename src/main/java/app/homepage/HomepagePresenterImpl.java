/*
 * Fills the homepage in two stages. It first shows a JSON copy cached in shared preferences, then
 * always asks the API for fresh data. A successful reply replaces the shown rows and rewrites the
 * cache. Each request is held in one CompositeDisposable, so clearSubscriptions cancels what is
 * still in flight.
 */
package app.homepage;

import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.dorviria.mobile.domain.data.model.MomoBasicApiRequest;
import com.dorviria.mobile.domain.data.model.homepagev2.HomepageResult;
import com.dorviria.shop.activitys.app.App;
import com.dorviria.shop.activitys.main.MainActivity;

import app.api.ApiFacade;

import observer.ApiObserver;
import io.reactivex.disposables.CompositeDisposable;

import kotlin.text.StringsKt;

import app.helpers.StringUtil;

public final class HomepagePresenterImpl implements HomepagePresenter {
    public final CompositeDisposable disposables;
    public final HomepageView view;

    public HomepagePresenterImpl(HomepageView homepageView) {
        this.view = homepageView;
        this.disposables = new CompositeDisposable();
        // The presenter registers itself with its view as part of construction.
        homepageView.attachView(this);
    }

    @Override
    public void clearSubscriptions() {
        // clear() disposes pending calls but leaves the container usable, so loadHomepage can run
        // again afterwards.
        this.disposables.clear();
    }

    @Override
    public void loadHomepage() {
        String saveHomepage = App.getInstance().getPreferences().getString("pref_home_page", "");
        // With a cache, rows appear at once with no loading state, and the network refresh runs
        // behind them.
        if (StringUtil.isNotEmpty(saveHomepage)) {
            try {
                HomepageView homepageView = this.view;
                HomepageMapper.MapperCompanion mapperCompanion = HomepageMapper.companion;
                Object fromJson = new Gson().fromJson(saveHomepage, HomepageResult.class);
                homepageView.showItems(mapperCompanion.toItems((HomepageResult) fromJson));
                this.view.hideProgress();
                loadFromNetwork();
            } catch (JsonSyntaxException e) {
                this.view.showLoading();
                loadFromNetwork();
            }
        } else {
            this.view.showLoading();
            loadFromNetwork();
        }
    }

    public final void loadFromNetwork() {
        this.disposables.add(ApiFacade.Companion.getHomeList2(new MomoBasicApiRequest()).subscribeWith(new ApiObserver<HomepageResult>() {

            @Override // observer.ApiObserver
            public void onNext(HomepageResult homepageResult) {
                // Rows are shown before the progress and pull-to-refresh indicators are ended.
                HomepagePresenterImpl.this.view.showItems(HomepageMapper.companion.toItems(homepageResult));
                HomepagePresenterImpl.this.view.hideProgress();
                HomepagePresenterImpl.this.view.finishRefresh();
                try {
                    String saveData = new Gson().toJson(homepageResult);
                    // The result is cached only when StringsKt.equals does not match the serialized
                    // text against "".
                    if (!StringsKt.equals(saveData, "", true)) {
                        // commit() writes to storage on the calling thread before it returns.
                        App.getInstance().getPreferences().edit().putString("pref_home_page", saveData).commit();
                    }
                } catch (JsonIOException e) {
                }
                // After each successful reply, MainActivity.setAppReady(false) is called five
                // seconds later on this thread's looper.
                new Handler().postDelayed(() -> MainActivity.setAppReady(false), 5000L);
            }

            @Override // observer.ApiObserver
            public void onError(Throwable throwable) {
                // Items are not replaced here, so rows shown from the cache stay visible beneath
                // the error.
                super.onError(throwable);
                HomepagePresenterImpl.this.view.hideProgress();
                HomepagePresenterImpl.this.view.showError();
            }
        }));
    }
}
