/*
 * Receives incoming links, turns each into a shop URL and hands it to MainActivity, then finishes
 * in every case. With the momotvapp scheme, a goodsUrl parameter is joined to AppProperty.baseUrl
 * and tagged with the share source. Failing that, a goods.momo host takes its target from the
 * al_applink_data extra. http and https links are passed through whole. Any other link, or any
 * exception while reading one, opens MainActivity with no URL.
 */
package com.dorviria.shop.activitys.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.app.App;

import app.config.AppProperty;
import app.helpers.UrlUtils;
import logging.Logger;
import app.util2.ShopUrl;

public class DeepLinkActivity extends FragmentActivity {
    public final String buildUrl(Intent intent, String baseUrl) {
        String url;
        // The suffix begins with &, so it extends an existing query: a base of
        // .../goods.momo?i_code=1 becomes .../goods.momo?i_code=1&from=OTHERShare unless the
        // sender matches the package id checked in isFromLineShare.
        if (isFromLineShare(intent)) {
            url = baseUrl + "&from=LINEShare";
        } else {
            url = baseUrl + "&from=OTHERShare";
        }
        return url;
    }

    public final void openTargetUrl(String url) {
        if ("".equals(url)) {
            startActivity(new Intent(this, com.dorviria.shop.activitys.main.MainActivity.class));
            return;
        }
        // An oid in the URL is stored under pref_goods_oid, in the preferences file of the same
        // name, before MainActivity starts; apply writes it asynchronously.
        if (url.contains("&oid=")) {
            String oid = ShopUrl.getOid(url);
            SharedPreferences sharedPreferences = App.getInstanceChecked().getSharedPreferences("pref_goods_oid", 0);
            sharedPreferences.edit().putString("pref_goods_oid", oid).apply();
        }
        Intent intent = new Intent(this, com.dorviria.shop.activitys.main.MainActivity.class);
        intent.putExtra("bundle_url", url);
        startActivity(intent);
    }

    public final boolean isFromLineShare(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return false;
        }
        // True only when the browser application id extra equals the package id given here; an
        // intent with no extras gives false.
        return extras.getString("com.android.browser.application_id") != null
                && "jp.naver.line.android".equals(extras.getString("com.android.browser.application_id"));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.lay_launch);
        AppProperty.firstLaunch = false;
        AppProperty.sandbox = false;
        String logTag = "appLinks";
        try {
            Intent intent = getIntent();
            Uri data = intent.getData();
            if ("momotvapp".equals(data.getScheme())) {
                Logger.tag(logTag).debug("in Deep Linking");
                if (data.getQueryParameter("goodsUrl") != null) {
                    // The raw URI text is split rather than decoded so a goodsUrl with its own &
                    // parameters keeps them: for ?goodsUrl=goods.momo?i_code=1&oid=2,
                    // getQueryParameter gives goods.momo?i_code=1, while the split keeps &oid=2.
                    // If goodsUrl= occurs more than once, the decoded parameter is used instead.
                    String[] split = data.toString().split("goodsUrl=");
                    String goodsUrl = (split.length == 2 ? split[1] : data.getQueryParameter("goodsUrl")).trim();
                    if ("".equals(goodsUrl)) {
                        openTargetUrl("");
                    } else if (goodsUrl.contains("linepay")) {
                        openTargetUrl(goodsUrl);
                    } else {
                        openTargetUrl(buildUrl(intent, UrlUtils.stripTokenParams(AppProperty.baseUrl + "/" + goodsUrl)));
                    }
                } else if ("goods.momo".equals(data.getHost())) {
                    // Missing extras or a missing al_applink_data bundle throw here and reach the
                    // catch, which opens MainActivity without a URL.
                    openTargetUrl(intent.getExtras().getBundle("al_applink_data").getString("target_url"));
                } else {
                    openTargetUrl("");
                }
            } else if (!data.getScheme().startsWith("https") && !data.getScheme().startsWith("http")) {
                openTargetUrl("");
            } else {
                Logger.tag(logTag).debug("in App Linking");
                openTargetUrl(data.toString());
            }
            Logger.tag(logTag).debug("AppLinks-Scheme: " + data.getScheme());
            Logger.tag(logTag).debug("AppLinks-host: " + data.getHost());
            Logger.tag(logTag).debug("AppLinks-uri: " + data.toString());
        } catch (Exception e) {
            e.printStackTrace();
            openTargetUrl("");
        } finally {
            // finish runs after both success and failure, so this activity never stays behind the
            // screen it opened.
            finish();
        }
    }
}
