package membercenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.event.TextHolder;
import app.helpers.UrlUtils;

import com.dorviria.shop.activitys.web.MomoWebBaseFragment;

import org.greenrobot.eventbus.Subscribe;

/**
 * Member-centre tab: a web fragment on the member-centre page.
 */
public class MemberCenterFragment extends MomoWebBaseFragment {

    public static MemberCenterFragment newInstance() {
        return new MemberCenterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadDefaultUrl(UrlUtils.MemberCenterUrls.getMemberCenterUrl());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initLoginPop();
        reloadWebView();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /** The page MainActivity hands on after switching to this tab: a pushed link, or the page a login was for. */
    @Subscribe
    public void onEventMainThread(TextHolder holder) {
        loadUrl(holder.getText());
    }

    @Override
    public Fragment createContentFragment() {
        return this;
    }
}
