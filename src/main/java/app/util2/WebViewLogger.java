/*
 * Reports WebView load errors and finished page loads to an event logging helper, with the
 * milliseconds elapsed since startTime.
 */
package app.util2;

import android.webkit.WebView;

import com.galsaro.molog.MoLogEventHelper;
import com.galsaro.molog.type.WebViewUrlStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class WebViewLogger {
    /**
     * The URL and user agent are read from webView after block has run.
     */
    public static final void logWebViewError(WebView webView, long startTime, String errorCode, String description, Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(webView, "<this>");
        Intrinsics.checkNotNullParameter(block, "block");
        // block runs before the clock is read, so its own run time is counted in the reported
        // duration, and the millisecond difference is cast to int.
        block.invoke();
        long now = System.currentTimeMillis();
        String url = webView.getUrl();
        String userAgentString = webView.getSettings().getUserAgentString();
        MoLogEventHelper.webViewErr(errorCode, description, url, "-", userAgentString, (int) (now - startTime));
    }

    public static final void logWebViewFinished(WebView webView, boolean isErrorPage, long startTime, Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(webView, "<this>");
        Intrinsics.checkNotNullParameter(block, "block");
        // Error pages and about:blank are neither logged nor passed to block.
        if (isErrorPage || Intrinsics.areEqual(webView.getUrl(), "about:blank")) {
            return;
        }
        block.invoke();
        long now = System.currentTimeMillis();
        String url = webView.getUrl();
        String userAgentString = webView.getSettings().getUserAgentString();
        MoLogEventHelper.webView(url, WebViewUrlStatus.FINISH, userAgentString, (int) (now - startTime));
    }
}
