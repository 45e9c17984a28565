/*
 * A WebView that plays a YouTube video by loading an embed iframe as inline HTML. Both
 * constructors install the nested client and then apply the settings, and loadVideo builds the
 * markup with buildIframeHtml. The client records when each page starts and whether a retry
 * callback fired, and passes both to WebViewLogger when a page finishes or fails.
 */
package com.dorviria.shop.activitys.components.ytplayer;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorviria.shop.activitys.app.App;

import app.config.AppProperty;
import app.util2.SdkSwitch;
import app.util2.WebViewLogger;

import kotlin.Unit;

public class YoutubeHtmlPlayerView extends WebView {
    public YoutubeHtmlPlayerView(Context context) {
        super(context);
        setWebViewClient(new YoutubeWebViewClient());
        configureSettings();
    }

    public YoutubeHtmlPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new YoutubeWebViewClient());
        configureSettings();
    }

    public final String buildIframeHtml(boolean showPlayControl, String videoId) {
        int controls = showPlayControl ? 1 : 0;
        String htmlString = "<iframe class=\"youtube-player\" style=\"border: 0; width: 100%; height: 100%; padding:0px; margin:0px\" id=\"ytplayer\" type=\"text/html\" src=\"http://www.youtube.com/embed/"
                        + videoId
                        + "?fs=0&controls="
                        + controls
                        + "&showinfo=0\" frameborder=\"0\">\n"
                        + "</iframe>\n";
        return htmlString;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void configureSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setPluginState(WebSettings.PluginState.ON);
        // This second call replaces the first, so ON_DEMAND is the plugin state in effect.
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);

        setLayerType(View.LAYER_TYPE_NONE, null);

        measure(0, 0);
        setLongClickable(true);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes every long press, so the WebView's default long-press
                // handling does not run.
                return true;
            }
        });
        setWebChromeClient(new WebChromeClient());
    }

    public void release() {
        // Runs the detach callback directly, then clears the cache, including disk files, and the
        // back/forward history.
        super.onDetachedFromWindow();
        clearCache(true);
        clearHistory();
    }

    public void loadVideo(boolean showPlayControl, String videoId, float ratioHeightTimeWidth) {
        // Loads with an empty base URL and no history URL, passing the markup as UTF-8 text/html.
        loadDataWithBaseURL("", buildIframeHtml(showPlayControl, videoId), "text/html", "utf-8", null);
    }

    public void setAutoPlayerHeight(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The context must be an Activity, or the cast throws ClassCastException, and the view
        // must already have layout params; the height is the width times 9/16, so a 1080 px width
        // gives 607 px after truncation.
        getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.5625);
    }

    public void setWhiteBackgroundColor() {
    }

    public class YoutubeWebViewClient extends WebViewClient {
        /**
         * Reset on each page start and set by either retry callback; onPageFinished hands it to
         * the logger.
         */
        public boolean errorHandled = false;
        /**
         * Wall-clock milliseconds at the last onPageStarted, which both logger calls use as their
         * start time.
         */
        public long pageStartTime;

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            WebViewLogger.logWebViewFinished(
                    view,
                    errorHandled,
                    pageStartTime,
                    YoutubeWebViewClient.this::onPageRetry
            );
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            errorHandled = false;
            pageStartTime = System.currentTimeMillis();
        }

        /**
         * Returns Unit.INSTANCE so the method reference fits the Kotlin function type the logger
         * takes; onErrorRetry does the same.
         */
        private Unit onPageRetry() {
            errorHandled = true;
            return Unit.INSTANCE;
        }

        @Override
        @TargetApi(android.os.Build.VERSION_CODES.M)
        public void onReceivedError(final WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Logs only when logging is on and the API level is M or higher, where
            // WebResourceError exposes the error code and description.
            if (AppProperty.logEnabled && Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                WebViewLogger.logWebViewError(
                        view,
                        pageStartTime,
                        String.valueOf(error.getErrorCode()),
                        error.getDescription().toString(),
                        YoutubeWebViewClient.this::onErrorRetry
                );
            }
        }

        private Unit onErrorRetry() {
            errorHandled = true;
            return Unit.INSTANCE;
        }

        /**
         * Cancels loads whose SSL certificate fails verification.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            try {
                // When the base URL contains the host name and the switch is on, the default
                // handling runs; otherwise the load is cancelled here, and any exception from the
                // check is printed.
                if (AppProperty.baseUrl.contains(AppProperty.hostName) && SdkSwitch.getEnabled()) {
                    super.onReceivedSslError(view, handler, error);
                } else {
                    handler.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
