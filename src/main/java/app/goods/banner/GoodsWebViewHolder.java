/*
 * Renders a product's return-policy HTML in a row's web view with JavaScript enabled and keeps the
 * list's row height in step with the page. When a page finishes loading, its content height goes
 * to the SizeListener together with the position fixed at construction. Link taps open
 * GoodsSingleWebActivity instead of navigating inside the row.
 */
package app.goods.banner;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.dorviria.mobile.domain.data.model.goodsv2.GoodsReturnDescription;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.web.GoodsSingleWebActivity;
import com.dorviria.shop.activitys.web.MomoWebView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.goods.detail.SizeListener;
import app.util2.ShopUrl;
import java.nio.charset.StandardCharsets;

public final class GoodsWebViewHolder extends RecyclerView.ViewHolder {
    public final MomoWebView webView;
    public final SizeListener refreshCallback;
    /**
     * Position reported to the size callback. It is set at construction and not changed by later
     * binds.
     */
    public final int position;

    public GoodsWebViewHolder(@NotNull View itemView, @NotNull SizeListener refreshCallback, int position) {
        super(itemView);
        this.refreshCallback = refreshCallback;
        this.position = position;
        webView = itemView.findViewById(R.id.wv_goods_browser);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void bindDescription(@Nullable GoodsReturnDescription returnDescription) {
        itemView.requestFocus();
        // A missing web view or description skips the whole bind, leaving the previous page in
        // place.
        if (null != webView && null != returnDescription) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebChromeClient(new WebChromeClient());
            // New clients are installed on every bind, replacing those from any earlier binding of
            // this holder.
            webView.setWebViewClient(new WebViewClient() {
                @SuppressLint("CheckResult")
                public void onPageFinished(WebView v, String s) {
                    if (null != v) {
                        GoodsWebViewHolder.this.refreshCallback.onSizeChanged(GoodsWebViewHolder.this.position, v.getContentHeight());
                    }
                }

                public void onPageStarted(@NotNull WebView view, String url, @NotNull Bitmap favicon) {
                }

                @SuppressLint("CheckResult")
                public boolean shouldOverrideUrlLoading(@NotNull WebView webView, String url) {
                    // Returning false for a null URL lets the web view handle the load itself.
                    if (null == url)
                        return false;

                    Intent intent = new Intent(
                            GoodsWebViewHolder.this.itemView.getContext(),
                            GoodsSingleWebActivity.class);
                    // Order-list URLs get a title from resources. Any other URL gets an empty
                    // title extra, so the key is always present.
                    if (ShopUrl.helper.isOrderListUrl(url)) {
                        intent.putExtra("intent_web_title", GoodsWebViewHolder.this.itemView.getResources().getString(R.string.goods_store_order_list_title));
                    } else {
                        intent.putExtra("intent_web_title", "");
                    }

                    intent.putExtra("intent_web_url", url);
                    GoodsWebViewHolder.this.itemView.getContext().startActivity(intent);
                    // True tells the web view not to load the URL in place, since the new activity
                    // shows it.
                    return true;
                }
            });
            // The HTML is Base64-encoded and loaded with the base64 encoding, so characters such
            // as '#' or '%' are not read as URL syntax by loadData.
            byte[] bytes = returnDescription.getHtmlText().getBytes(StandardCharsets.UTF_8);
            this.webView.loadData(Base64.encodeToString(bytes, 1), "text/html; charset=utf-8", "base64");
        }

    }
}
