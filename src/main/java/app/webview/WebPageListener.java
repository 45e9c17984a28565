/*
 * Callbacks through which WebClient hands page start and finish to its owner, and whose
 * shouldOverrideUrl result becomes WebClient's answer for URLs it does not route itself.
 */
package app.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface WebPageListener {
    boolean shouldOverrideUrl(WebView webView, String url);
    void onPageStarted(WebView webView, String url, Bitmap bitmap);
    void onPageFinished(WebView webView, String url);
}
