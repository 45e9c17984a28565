/*
 * Web tab whose onCreate sets its default URL from UrlUtils.GoodTop10Urls. Its view creation sets
 * up the login pop-up and reloads the web view before the base class builds the view.
 */
package sale;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.helpers.UrlUtils;

import com.dorviria.shop.activitys.web.MomoWebBaseFragment;

/**
 * Sale tab: a web fragment on the hot-sale ranking page.
 */
public class SaleFragment extends MomoWebBaseFragment {

    public static SaleFragment newInstance() {
        return new SaleFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set in onCreate, so the default URL is in place before onCreateView runs
        // initLoginPop and reloadWebView.
        loadDefaultUrl(UrlUtils.GoodTop10Urls.getGoodTop10Url());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initLoginPop();
        reloadWebView();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Fragment createContentFragment() {
        // The tab is its own content fragment, so no second fragment is created.
        return this;
    }
}
