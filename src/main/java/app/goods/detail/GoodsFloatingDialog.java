/*
 * Builds a floating dialog for a goods detail page. The constructor sets the shell layout and then
 * inflates the layout picked by the GoodsFloatingType into the content frame. bindFloating then
 * fills that view from a type code and a payload object, and returns the dialog so show() can be
 * chained. In the pay-type table each bank cell is tagged with its credit card; a click on it
 * opens either a new card-info dialog that lists the banks or a full dialog with the card's URL.
 * For the recycling type, an HTML payload is loaded into a web view whose finish and error
 * callbacks report through WebViewLogger and pass actions that set the shared loaded flag.
 */
package app.goods.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorviria.mobile.domain.data.model.goodsv2.GoodsCoupon;
import com.dorviria.mobile.domain.data.model.goodsv2.GoodsPayment;
import com.dorviria.mobile.domain.data.model.goodsv2.RtnDataGoodsCouponResult;
import com.dorviria.mobile.domain.data.model.goodsv2.RtnDataGoodsPaymentNoteResult;
import com.dorviria.shop.activitys.R;
import com.dorviria.shop.activitys.goods.GoodsFloatingType;
import com.dorviria.shop.activitys.web.MomoWebView;

import app.device.ViewIds;
import logging.Logger;
import app.util2.TextFormatter;
import app.util2.WebViewLogger;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.internal.ProgressionUtilKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Collection;
import java.util.List;

/**
 * One instance shows one floating type, fixed at construction, and uses the R.style.GoodsFloating
 * theme. bindFloating should be called with the code that matches that type, because each case
 * looks up views that only the matching layout holds.
 */
public final class GoodsFloatingDialog extends Dialog {
    /**
     * Used as the inflater context and the source of strings, drawables and colors. It is also
     * handed to the dialogs opened from a bank cell click.
     */
    public final Activity activity;
    public final GoodsFloatingType floatingType;
    /**
     * Holds contentView. initView clears it before adding, so a second initView call replaces the
     * old content instead of stacking it.
     */
    public FrameLayout contentContainer;
    /**
     * The whole frame acts as the close control: initView sets a click listener on it that
     * dismisses the dialog.
     */
    public FrameLayout bottomContainer;
    /**
     * Root of the per-type layout; it is null until initView runs. Cases in bindFloating that fill
     * tables or the web view skip that work when it is null.
     */
    public View contentView;
    /**
     * Only read here and passed to WebViewLogger with each finish or error log. Nothing in this
     * class assigns it, so it keeps the long default 0 unless another class writes the public
     * field.
     */
    public long requestId;
    /**
     * Starts false. It becomes true when WebViewLogger invokes an OnPageFinishedAction or an
     * OnReceivedErrorAction built for this dialog, and its current value is passed along with each
     * finish log.
     */
    public boolean loaded;

    public GoodsFloatingDialog(Activity context, GoodsFloatingType floatingType) {
        super(context, R.style.GoodsFloating);
        this.activity = context;
        this.floatingType = floatingType;
        // setContentView has to run before the two lookups below, or they find nothing and the
        // containers stay null, which would break initView.
        setContentView(R.layout.goods_floating_dialog_main);

        View contentFrame = findViewById(R.id.fl_floating_dialog_content);
        this.contentContainer = (FrameLayout) contentFrame;

        View bottomFrame = findViewById(R.id.fl_floating_dialog_bottom);
        this.bottomContainer = (FrameLayout) bottomFrame;

        // initView needs both containers assigned above, so it must stay the last step.
        initView();
    }

    /**
     * These static accessors let the anonymous WebViewClient and the two action classes read and
     * write the dialog's fields through the dialog reference they hold.
     */
    public static final long getRequestId(GoodsFloatingDialog dialog) {
        return dialog.requestId;
    }

    public static final boolean isLoaded(GoodsFloatingDialog dialog) {
        return dialog.loaded;
    }

    public static final void setLoaded(GoodsFloatingDialog dialog, boolean loaded) {
        dialog.loaded = loaded;
    }

    /**
     * Chooses a case by the string code. A null code throws NullPointerException, as any Java
     * switch on a String does, and an unknown code changes nothing and returns the dialog. Each
     * case checks obj with instanceof, so a payload of the wrong class leaves only the title
     * (where the case sets one) filled. Every path returns this.
     */
    public final GoodsFloatingDialog bindFloating(String type, Object obj) {
        switch (type) {
            case "goods_floating_recycling": {
                ((TextView) findViewById(ViewIds.tv_floating_normal_title)).setText(activity.getString(floatingType.getTitle()));
                ((TextView) findViewById(ViewIds.tv_floating_normal_content)).setVisibility(View.GONE);
                // With no content view there is no web view to load into, so the method returns
                // after setting only the title and hiding the plain text.
                View view = this.contentView;
                if (view == null) {
                    return this;
                }
                // A non-String payload leaves the web view untouched.
                if (obj instanceof String) {
                    final MomoWebView momoWebView = (MomoWebView) view.findViewById(R.id.wv_recycling);
                    momoWebView.setVisibility(View.VISIBLE);
                    momoWebView.getSettings().setJavaScriptEnabled(true);
                    momoWebView.setWebChromeClient(new WebChromeClient());
                    momoWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView webView, String str) {
                            super.onPageFinished(webView, str);
                            if (webView == null) {
                                return;
                            }
                            // Logs the finished page with the current loaded flag and requestId,
                            // and passes an action that sets loaded to true when it is invoked.
                            WebViewLogger.logWebViewFinished(webView, GoodsFloatingDialog.isLoaded(GoodsFloatingDialog.this), GoodsFloatingDialog.getRequestId(GoodsFloatingDialog.this), new OnPageFinishedAction(GoodsFloatingDialog.this));
                        }

                        @Override
                        public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                            super.onPageStarted(webView, str, bitmap);
                        }

                        @Override
                        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                            super.onReceivedError(webView, webResourceRequest, webResourceError);
                            if (webView == null) {
                                return;
                            }
                            long requestId = GoodsFloatingDialog.getRequestId(GoodsFloatingDialog.this);
                            String str = null;
                            // The error code is boxed and then turned into text. With a null
                            // error, both the code and the description stay null, and the
                            // description is passed as an empty string.
                            Integer valueOf = webResourceError == null ? null : Integer.valueOf(webResourceError.getErrorCode());
                            String num = valueOf != null ? valueOf.toString() : null;
                            if (webResourceError != null) {
                                CharSequence description = webResourceError.getDescription();
                                if (description != null) {
                                    str = description.toString();
                                }
                            }
                            WebViewLogger.logWebViewError(webView, requestId, num, str == null ? "" : str, new OnReceivedErrorAction(GoodsFloatingDialog.this));
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                            boolean shouldOverrideUrlLoading;
                            // Any URL whose text starts with "tel:", case-sensitive, goes to
                            // the dialer through ACTION_DIAL and is not loaded in the page. A null
                            // request becomes "null", which does not match, so it goes to the
                            // default handling.
                            if (StringsKt.startsWith(String.valueOf(webResourceRequest == null ? null : webResourceRequest.getUrl()), "tel:", false)) {
                                Logger.tag("recycling").d(Intrinsics.stringPlus("url = ", webResourceRequest == null ? null : webResourceRequest.getUrl()));
                                try {
                                    // ACTION_DIAL opens the dialer with the number filled in; it
                                    // does not place the call. The same URL text is parsed back
                                    // into the Uri.
                                    momoWebView.getContext().startActivity(new Intent("android.intent.action.DIAL", Uri.parse(String.valueOf(webResourceRequest == null ? null : webResourceRequest.getUrl()))));
                                } catch (ActivityNotFoundException ignored) {
                                    // no app on this device can handle the call
                                }
                                // The tel: URL is reported as handled even when no dialer was
                                // found, so the web view never tries to load it.
                                shouldOverrideUrlLoading = true;
                            } else {
                                // Any other URL gets the default WebViewClient decision, which
                                // lets the web view load it.
                                shouldOverrideUrlLoading = super.shouldOverrideUrlLoading(webView, webResourceRequest);
                            }
                            return shouldOverrideUrlLoading;
                        }
                    });
                    Unit unit = Unit.INSTANCE;
                    // The HTML string is loaded with a null base URL and no history URL, as
                    // text/html in utf-8. This happens after the clients are set, so the first
                    // page load goes through the callbacks above.
                    momoWebView.loadDataWithBaseURL(null, (String) obj, "text/html", "utf-8", null);
                }
                Unit unit = Unit.INSTANCE;
                return this;
            }
            // The gift, sale and promote cases behave the same way: the title comes from the
            // floating type, and the plain text is set only when the payload is a String.
            case "goods_floating_gift": {
                ((TextView) findViewById(ViewIds.tv_floating_normal_title)).setText(activity.getString(floatingType.getTitle()));
                if (obj instanceof String) {
                    ((TextView) findViewById(ViewIds.tv_floating_normal_content)).setText((String) obj);
                }
                Unit unit = Unit.INSTANCE;
                return this;
            }
            case "goods_floating_pay_type": {
                ((TextView) findViewById(ViewIds.tv_floating_normal_title)).setText(activity.getString(floatingType.getTitle()));
                if (obj instanceof RtnDataGoodsPaymentNoteResult) {
                    ((TextView) findViewById(ViewIds.tv_floating_normal_content)).setText(((RtnDataGoodsPaymentNoteResult) obj).getRtnData().getDescription());
                    View contentRoot = this.contentView;
                    if (contentRoot != null) {
                        // The header row reuses the data row layout. The title backgrounds, the
                        // bank column color and the column titles make it the header, and it is
                        // added before any data row.
                        final TableLayout tableLayout = (TableLayout) contentRoot.findViewById(R.id.tl_floating_pay_bank);
                        final View header = LayoutInflater.from(activity).inflate(R.layout.goods_floating_dialog_paytype_bank, null);
                        ((FrameLayout) header.findViewById(ViewIds.fl_floating_paytype_bank_1)).setBackground(activity.getDrawable(R.drawable.goods_floating_table_bank_title_right));
                        ((FrameLayout) header.findViewById(ViewIds.fl_floating_paytype_bank_2)).setBackground(activity.getDrawable(R.drawable.goods_floating_table_bank_title_right));
                        ((FrameLayout) header.findViewById(ViewIds.fl_floating_paytype_bank_3)).setBackground(activity.getDrawable(R.drawable.goods_floating_table_bank_title));
                        final TextView bankColumn = (TextView) header.findViewById(ViewIds.tv_floating_paytype_bank_3);
                        bankColumn.setTextColor(ContextCompat.getColor(activity, R.color.goods_floating_table_row1));
                        final TextView methodTitle = (TextView) header.findViewById(ViewIds.tv_floating_paytype_bank_1);
                        methodTitle.setText(activity.getString(R.string.goods_floating_pay_type_payment_method));
                        final TextView monthTitle = (TextView) header.findViewById(ViewIds.tv_floating_paytype_bank_2);
                        monthTitle.setText(activity.getString(R.string.goods_floating_pay_type_payment_month));
                        final TextView bankTitle = (TextView) header.findViewById(ViewIds.tv_floating_paytype_bank_3);
                        bankTitle.setText(activity.getString(R.string.goods_floating_pay_type_payment_bank));
                        tableLayout.addView(header);
                        GoodsPayment.Detail detail = ((RtnDataGoodsPaymentNoteResult) obj).getRtnData().getDetail();
                        int otherIndex = 0;
                        int lastCardIndex;
                        List<GoodsPayment.ByCreditCard> byCreditCard;
                        // lastCardIndex is the list size minus one, so an empty list gives -1 and
                        // no rows. A null detail or list gives 0, so exactly one row is added. For
                        // example, 3 cards give 2, and rows are built for indexes 0, 1 and 2.
                        if (detail != null && (byCreditCard = detail.getByCreditCard()) != null) {
                            lastCardIndex = byCreditCard.size() - 1;
                        } else {
                            lastCardIndex = 0;
                        }
                        if (lastCardIndex >= 0) {
                            int cardIndex = 0;
                            // The loop runs inclusively from 0 to lastCardIndex and breaks right
                            // after adding the row whose index equals lastCardIndex.
                            while (true) {
                                int nextCardIndex = cardIndex + 1;
                                final View row = LayoutInflater.from(activity).inflate(R.layout.goods_floating_dialog_paytype_bank, null);
                                // With a null detail or card list the row is added without text or
                                // tag, and clicking it does nothing because onBankCardClick finds
                                // no card tag.
                                GoodsPayment.Detail rowDetail = ((RtnDataGoodsPaymentNoteResult) obj).getRtnData().getDetail();
                                if (rowDetail != null && rowDetail.getByCreditCard() != null) {
                                    String str = "--";
                                    // From API 24 the flag-taking Html.fromHtml is used with 0,
                                    // the legacy mode; older versions use the one-argument form.
                                    // Both render the formatted payment method and interest rate.
                                    if (Build.VERSION.SDK_INT >= 24) {
                                        ((TextView) row.findViewById(ViewIds.tv_floating_paytype_bank_1)).setText(Html.fromHtml(activity.getString(R.string.goods_floating_pay_method, rowDetail.getByCreditCard().get(cardIndex).getPaymentMethod(), rowDetail.getByCreditCard().get(cardIndex).getInterestRate()), 0));
                                    } else {
                                        final TextView methodText = (TextView) row.findViewById(ViewIds.tv_floating_paytype_bank_1);
                                        final String string = activity.getString(R.string.goods_floating_pay_method, rowDetail.getByCreditCard().get(cardIndex).getPaymentMethod(), rowDetail.getByCreditCard().get(cardIndex).getInterestRate());
                                        methodText.setText(Html.fromHtml(string));
                                    }

                                    boolean hasEachMonth = false;
                                    if (rowDetail.getByCreditCard().get(cardIndex).getPaymentEachMonth().length() > 0) {
                                        hasEachMonth = true;
                                    }
                                    // The each-month column is filled only when the text is
                                    // non-empty and contains "/". For example, "12/3" splits into
                                    // ["12", "3"] and is formatted with "12" and "/3". Parts after
                                    // the second are ignored, and "12/" gives an empty second
                                    // part, so it is formatted as "/". Any other text shows "--".
                                    if (hasEachMonth && StringsKt.contains((CharSequence) rowDetail.getByCreditCard().get(cardIndex).getPaymentEachMonth(), (CharSequence) "/", false)) {
                                        List parts = StringsKt.split((CharSequence) rowDetail.getByCreditCard().get(cardIndex).getPaymentEachMonth(), new String[]{"/"}, false, 0);
                                        if (Build.VERSION.SDK_INT >= 24) {
                                            ((TextView) row.findViewById(ViewIds.tv_floating_paytype_bank_2)).setText(Html.fromHtml(activity.getString(R.string.goods_floating_pay_each_method, parts == null ? null : (String) CollectionsKt.getOrNull(parts, 0), Intrinsics.stringPlus("/", parts == null ? null : (String) CollectionsKt.getOrNull(parts, 1))), 0));
                                        } else {
                                            final TextView eachMonthText = (TextView) row.findViewById(ViewIds.tv_floating_paytype_bank_2);
                                            final String string2 = activity.getString(R.string.goods_floating_pay_each_method, parts == null ? null : (String) CollectionsKt.getOrNull(parts, 0), Intrinsics.stringPlus("/", parts == null ? null : (String) CollectionsKt.getOrNull(parts, 1)));
                                            eachMonthText.setText(Html.fromHtml(string2));
                                        }
                                    } else {
                                        ((TextView) row.findViewById(ViewIds.tv_floating_paytype_bank_2)).setText(str);
                                    }
                                    GoodsPayment.BankInfo bankInfo = rowDetail.getByCreditCard().get(cardIndex).getBankInfo();
                                    boolean hasDescription = false;
                                    if (bankInfo != null) {
                                        CharSequence description = bankInfo.getDescription();
                                        if (description != null) {
                                            if (description.length() > 0) {
                                                hasDescription = true;
                                            }
                                        }
                                    }
                                    // The bank column shows the bank description only when it is
                                    // non-empty; otherwise it shows "--".
                                    if (hasDescription) {
                                        final TextView bankText = (TextView) row.findViewById(ViewIds.tv_floating_paytype_bank_3);
                                        GoodsPayment.BankInfo rowBankInfo = rowDetail.getByCreditCard().get(cardIndex).getBankInfo();
                                        final String bankDescription = rowBankInfo == null ? null : rowBankInfo.getDescription();
                                        bankText.setText(bankDescription);
                                    } else {
                                        ((TextView) row.findViewById(ViewIds.tv_floating_paytype_bank_3)).setText("--");
                                    }
                                    // The card is stored on the bank cell so the click handler can open its details
                                    ((TextView) row.findViewById(ViewIds.tv_floating_paytype_bank_3)).setTag(((TextView) row.findViewById(ViewIds.tv_floating_paytype_bank_3)).getId(), rowDetail.getByCreditCard().get(cardIndex));
                                    Unit unit = Unit.INSTANCE;
                                }
                                // A click listener is attached to every row, including a row added
                                // without a tag; onBankCardClick ignores rows with no card tag.
                                tableLayout.addView(row);
                                ((TextView) row.findViewById(ViewIds.tv_floating_paytype_bank_3)).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public final void onClick(View clicked) {
                                        // Passes the row so the handler can take the bank cell's
                                        // id, which is the tag key used when the card was stored.
                                        GoodsFloatingDialog.onBankCardClick(row, GoodsFloatingDialog.this, clicked);
                                    }
                                });
                                if (cardIndex == lastCardIndex) {
                                    break;
                                } else {
                                    cardIndex = nextCardIndex;
                                }
                            }
                        }
                        final LinearLayout linearLayout = (LinearLayout) contentRoot.findViewById(R.id.ll_floating_pay_other);
                        GoodsPayment.Detail otherDetail = ((RtnDataGoodsPaymentNoteResult) obj).getRtnData().getDetail();
                        int lastOtherIndex;
                        List<String> otherMethods;
                        // Same sizing rule as the card list: a null detail or list gives 0 and one
                        // row, with a null first cell and an empty second cell, and an empty list
                        // gives -1.
                        if (otherDetail != null && (otherMethods = otherDetail.getOtherMethods()) != null) {
                            lastOtherIndex = otherMethods.size() - 1;
                        } else {
                            lastOtherIndex = 0;
                        }
                        // Other payment methods are shown two per row
                        int lastElement = ProgressionUtilKt.getProgressionLastElement(0, lastOtherIndex, 2);
                        // getProgressionLastElement(0, last, 2) returns the last start index
                        // reachable in steps of 2 without passing last. With 5 methods, last is 4,
                        // so rows start at 0, 2 and 4, and the row at 4 gets "" in its second
                        // cell. With 6 methods, last is 5, which gives 4 again, and the three rows
                        // cover 0 to 5. For an empty list it returns -1, so no row is built.
                        if (lastElement >= 0) {
                            while (true) {
                                int nextOtherIndex = otherIndex + 2;
                                final View otherRow = LayoutInflater.from(activity).inflate(R.layout.goods_floating_dialog_paytype_other, null);
                                TextView firstText = (TextView) otherRow.findViewById(ViewIds.tv_floating_paytype_other_1);
                                GoodsPayment.Detail firstDetail = ((RtnDataGoodsPaymentNoteResult) obj).getRtnData().getDetail();
                                String first;
                                List<String> firstMethods;
                                if (firstDetail != null && (firstMethods = firstDetail.getOtherMethods()) != null) {
                                    // A missing first method is set as null text, while a missing
                                    // second method falls back to the empty string.
                                    first = CollectionsKt.getOrNull(firstMethods, otherIndex);
                                } else {
                                    first = null;
                                }
                                firstText.setText(first);
                                TextView secondText = (TextView) otherRow.findViewById(ViewIds.tv_floating_paytype_other_2);
                                GoodsPayment.Detail secondDetail = ((RtnDataGoodsPaymentNoteResult) obj).getRtnData().getDetail();
                                String second = "";
                                if (secondDetail != null) {
                                    List<String> secondMethods = secondDetail.getOtherMethods();
                                    if (secondMethods != null) {
                                        String method = CollectionsKt.getOrNull(secondMethods, otherIndex + 1);
                                        if (method != null) {
                                            second = method;
                                        }
                                    }
                                }
                                secondText.setText(second);
                                linearLayout.addView(otherRow);
                                // Stops after the row that starts at lastElement, so the step of 2
                                // never runs past the last row.
                                if (otherIndex == lastElement) {
                                    break;
                                } else {
                                    otherIndex = nextOtherIndex;
                                }
                            }
                        }
                        Unit unit = Unit.INSTANCE;
                    }
                }
                Unit unit = Unit.INSTANCE;
                return this;
            }
            case "goods_floating_coupon": {
                ((TextView) findViewById(ViewIds.tv_floating_normal_title)).setText(activity.getString(floatingType.getTitle()));
                if (obj instanceof RtnDataGoodsCouponResult) {
                    GoodsCoupon rtnData = ((RtnDataGoodsCouponResult) obj).getRtnData();
                    // The plain text line shows the goods price formatted by TextFormatter inside
                    // the coupon price string, rendered as HTML in the same way as the payment
                    // rows.
                    if (Build.VERSION.SDK_INT >= 24) {
                        ((TextView) findViewById(ViewIds.tv_floating_normal_content)).setText(Html.fromHtml(activity.getString(R.string.goods_floating_coupon_price, TextFormatter.INSTANCE.formatPrice(rtnData.getGoodsPrice())), 0));
                    } else {
                        final TextView contentText = (TextView) findViewById(ViewIds.tv_floating_normal_content);
                        final String string3 = activity.getString(R.string.goods_floating_coupon_price, TextFormatter.INSTANCE.formatPrice(rtnData.getGoodsPrice()));
                        contentText.setText(Html.fromHtml(string3));
                    }
                    View couponRoot = this.contentView;
                    if (couponRoot != null) {
                        TableLayout couponTable = (TableLayout) couponRoot.findViewById(R.id.tl_floating_coupon_price);
                        // As in the pay-type table, the first row uses the data row layout and is
                        // turned into a header with title backgrounds and column titles.
                        View couponHeader = LayoutInflater.from(activity).inflate(R.layout.goods_floating_dialog_coupon_price, null);
                        ((FrameLayout) couponHeader.findViewById(ViewIds.fl_floating_coupon_price)).setBackground(activity.getDrawable(R.drawable.goods_floating_table_bank_title_right));
                        ((FrameLayout) couponHeader.findViewById(ViewIds.fl_floating_coupon_price_off)).setBackground(activity.getDrawable(R.drawable.goods_floating_table_bank_title_right));
                        ((TextView) couponHeader.findViewById(ViewIds.tv_floating_coupon_price)).setText(activity.getString(R.string.goods_spec_coupon_price));
                        TextView priceOffTitle = (TextView) couponHeader.findViewById(ViewIds.tv_floating_coupon_price_off);
                        priceOffTitle.setText(activity.getString(R.string.goods_spec_coupon_price_off));
                        priceOffTitle.setTextColor(ContextCompat.getColor(activity, R.color.goods_floating_table_row1));
                        couponTable.addView(couponHeader);
                        // Adds one row per coupon, showing the discount amount and the discounted
                        // price; an empty coupon list leaves only the header.
                        for (GoodsCoupon.Coupon coupon : rtnData.getCoupons()) {
                            final View couponRow = LayoutInflater.from(activity).inflate(R.layout.goods_floating_dialog_coupon_price, null);
                            final TextView discountText = (TextView) couponRow.findViewById(ViewIds.tv_floating_coupon_price);
                            discountText.setText(coupon.getDiscountAmt());
                            final TextView discountedPriceText = (TextView) couponRow.findViewById(ViewIds.tv_floating_coupon_price_off);
                            discountedPriceText.setText(coupon.getDiscountedPrice());
                            couponTable.addView(couponRow);
                        }
                        ((TextView) couponRoot.findViewById(ViewIds.tv_floating_coupon_note)).setText(rtnData.getNote());
                        Unit unit = Unit.INSTANCE;
                    }
                }
                Unit unit = Unit.INSTANCE;
                return this;
            }
            case "goods_floating_card_info": {
                // This case has no plain title. The type's title string is formatted with the
                // payment method, the interest rate and the bank count, and the count is null when
                // the card has no bank list.
                if (obj instanceof GoodsPayment.ByCreditCard) {
                    if (Build.VERSION.SDK_INT >= 24) {
                        GoodsPayment.BankInfo titleBankInfo = ((GoodsPayment.ByCreditCard) obj).getBankInfo();
                        Integer bankCount;
                        List<String> titleBanks;
                        if (titleBankInfo != null && (titleBanks = titleBankInfo.getBanks()) != null) {
                            bankCount = titleBanks.size();
                        } else {
                            bankCount = null;
                        }
                        ((TextView) findViewById(ViewIds.tv_floating_normal_title)).setText(Html.fromHtml(activity.getString(floatingType.getTitle(), ((GoodsPayment.ByCreditCard) obj).getPaymentMethod(), ((GoodsPayment.ByCreditCard) obj).getInterestRate(), bankCount), 0));
                    } else {
                        final TextView titleText = (TextView) findViewById(ViewIds.tv_floating_normal_title);
                        GoodsPayment.BankInfo titleBankInfo = ((GoodsPayment.ByCreditCard) obj).getBankInfo();
                        Integer bankCount;
                        List<String> titleBanks;
                        if (titleBankInfo != null && (titleBanks = titleBankInfo.getBanks()) != null) {
                            bankCount = titleBanks.size();
                        } else {
                            bankCount = null;
                        }
                        final String string4 = activity.getString(floatingType.getTitle(), ((GoodsPayment.ByCreditCard) obj).getPaymentMethod(), ((GoodsPayment.ByCreditCard) obj).getInterestRate(), bankCount);
                        titleText.setText(Html.fromHtml(string4));
                    }
                    GoodsPayment.BankInfo noteBankInfo = ((GoodsPayment.ByCreditCard) obj).getBankInfo();
                    ((TextView) findViewById(ViewIds.tv_floating_normal_content)).setText(noteBankInfo == null ? null : noteBankInfo.getNote());
                    View cardRoot = this.contentView;
                    if (cardRoot != null) {
                        TableLayout cardTable = (TableLayout) cardRoot.findViewById(R.id.tl_floating_card_info);
                        GoodsPayment.BankInfo bankInfo = ((GoodsPayment.ByCreditCard) obj).getBankInfo();
                        int lastBankIndex;
                        List<String> banks;
                        // Same sizing rule as the other lists: a null bank list gives 0 and one
                        // row of filler, and an empty list gives -1 and no rows.
                        if (bankInfo != null && (banks = bankInfo.getBanks()) != null) {
                            lastBankIndex = banks.size() - 1;
                        } else {
                            lastBankIndex = 0;
                        }
                        // Banks are shown four per row
                        int lastElement = ProgressionUtilKt.getProgressionLastElement(0, lastBankIndex, 4);
                        // With 6 banks, last is 5 and lastElement is 4, so there are rows at 0 and
                        // 4, and the second row shows banks 4 and 5 followed by two fillers. With
                        // 9 banks, the rows start at 0, 4 and 8.
                        if (lastElement >= 0) {
                            int i = 0;
                            while (true) {
                                int next = i + 4;
                                final View bankRow = LayoutInflater.from(activity).inflate(R.layout.goods_floating_dialog_cardinfo_bank, null);
                                TextView bankText1 = (TextView) bankRow.findViewById(ViewIds.tv_floating_cardinfo_bank_1);
                                GoodsPayment.BankInfo bankInfo1 = ((GoodsPayment.ByCreditCard) obj).getBankInfo();
                                // Every cell falls back to this same filler string when the bank
                                // info, the list or the indexed bank is missing. This variable is
                                // the fourth cell's default.
                                String str2 = "\u3000\u3000\u3000\u3000";
                                String bank1;
                                List<String> banks1;
                                if (bankInfo1 == null || (banks1 = bankInfo1.getBanks()) == null || (bank1 = CollectionsKt.getOrNull(banks1, i)) == null) {
                                    bank1 = "\u3000\u3000\u3000\u3000";
                                }
                                bankText1.setText(bank1);
                                TextView bankText2 = (TextView) bankRow.findViewById(ViewIds.tv_floating_cardinfo_bank_2);
                                GoodsPayment.BankInfo bankInfo2 = ((GoodsPayment.ByCreditCard) obj).getBankInfo();
                                String bank2;
                                List<String> banks2;
                                bankText2.setText((bankInfo2 == null || (banks2 = bankInfo2.getBanks()) == null || (bank2 = CollectionsKt.getOrNull(banks2, i + 1)) == null) ? "\u3000\u3000\u3000\u3000" : bank2);
                                TextView bankText3 = (TextView) bankRow.findViewById(ViewIds.tv_floating_cardinfo_bank_3);
                                GoodsPayment.BankInfo bankInfo3 = ((GoodsPayment.ByCreditCard) obj).getBankInfo();
                                String bank3;
                                List<String> banks3;
                                bankText3.setText((bankInfo3 == null || (banks3 = bankInfo3.getBanks()) == null || (bank3 = CollectionsKt.getOrNull(banks3, i + 2)) == null) ? "\u3000\u3000\u3000\u3000" : bank3);
                                TextView bankText4 = (TextView) bankRow.findViewById(ViewIds.tv_floating_cardinfo_bank_4);
                                GoodsPayment.BankInfo bankInfo4 = ((GoodsPayment.ByCreditCard) obj).getBankInfo();
                                if (bankInfo4 != null) {
                                    List<String> banks4 = bankInfo4.getBanks();
                                    if (banks4 != null) {
                                        String bank4 = CollectionsKt.getOrNull(banks4, i + 3);
                                        if (bank4 != null) {
                                            str2 = bank4;
                                        }
                                    }
                                }
                                bankText4.setText(str2);
                                cardTable.addView(bankRow);
                                // Stops after the row that starts at lastElement.
                                if (i == lastElement) {
                                    break;
                                } else {
                                    i = next;
                                }
                            }
                        }
                        Unit unit = Unit.INSTANCE;
                    }
                }
                Unit unit = Unit.INSTANCE;
                return this;
            }
            case "goods_floating_sale": {
                ((TextView) findViewById(ViewIds.tv_floating_normal_title)).setText(activity.getString(floatingType.getTitle()));
                if (obj instanceof String) {
                    ((TextView) findViewById(ViewIds.tv_floating_normal_content)).setText((String) obj);
                }
                Unit unit = Unit.INSTANCE;
                return this;
            }
            case "goods_floating_promote": {
                ((TextView) findViewById(ViewIds.tv_floating_normal_title)).setText(activity.getString(floatingType.getTitle()));
                if (obj instanceof String) {
                    ((TextView) findViewById(ViewIds.tv_floating_normal_content)).setText((String) obj);
                }
                Unit unit = Unit.INSTANCE;
                return this;
            }
            default: {
                Unit unit = Unit.INSTANCE;
                return this;
            }
        }
    }

    /**
     * Inflates the layout resource of the floating type with no parent and puts it as the only
     * child of the content frame. The bindFloating cases that need contentView rely on this having
     * run.
     */
    public final void initView() {
        this.contentView = LayoutInflater.from(this.activity).inflate(this.floatingType.getResId(), null);
        this.contentContainer.removeAllViews();
        this.contentContainer.addView(this.contentView);
        this.bottomContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GoodsFloatingDialog.onCloseClick(GoodsFloatingDialog.this, view);
            }
        });
    }

    /**
     * view is the row and view2 is the clicked bank cell. The tag is read with the bank cell's id
     * as the key, which is the same key used when the row stored its card. A tag that is not a
     * card, as on a row added without a card list, does nothing.
     */
    public static final void onBankCardClick(View view, GoodsFloatingDialog goodsFloatingDialog, View view2) {
        Object tag = view2.getTag(((TextView) view.findViewById(ViewIds.tv_floating_paytype_bank_3)).getId());
        if (tag instanceof GoodsPayment.ByCreditCard) {
            GoodsPayment.ByCreditCard byCreditCard = (GoodsPayment.ByCreditCard) tag;
            GoodsPayment.BankInfo bankInfo = byCreditCard.getBankInfo();
            boolean hasBanks;
            Collection<String> banks;
            if (bankInfo != null && (banks = bankInfo.getBanks()) != null && !banks.isEmpty()) {
                hasBanks = true;
            } else {
                hasBanks = false;
            }
            // A card with a non-empty bank list opens a new CardInfo floating dialog bound to that
            // same card, read from the tag again.
            if (hasBanks) {
                GoodsFloatingType goodsFloatingType = GoodsFloatingType.CardInfo;
                new GoodsFloatingDialog(goodsFloatingDialog.activity, goodsFloatingType).bindFloating(goodsFloatingType.getCode(), view2.getTag(((TextView) view.findViewById(ViewIds.tv_floating_paytype_bank_3)).getId())).show();
            } else {
                GoodsPayment.BankInfo urlBankInfo = byCreditCard.getBankInfo();
                boolean hasUrl;
                CharSequence url;
                if (urlBankInfo != null && (url = urlBankInfo.getUrl()) != null && url.length() > 0) {
                    hasUrl = true;
                } else {
                    hasUrl = false;
                }
                // Otherwise, a non-empty bank URL opens a FullDialog titled with the payment
                // method and bound to the URL under the CardInfoWeb code. A card with neither
                // banks nor a URL opens nothing.
                if (hasUrl) {
                    GoodsFloatingType goodsFloatingType = GoodsFloatingType.CardInfoWeb;
                    FullDialog fullDialog = new FullDialog(goodsFloatingDialog.activity, goodsFloatingType).setTitle(byCreditCard.getPaymentMethod());
                    String code = goodsFloatingType.getCode();
                    GoodsPayment.BankInfo webBankInfo = byCreditCard.getBankInfo();
                    fullDialog.bindExtra(code, webBankInfo == null ? null : webBankInfo.getUrl()).show();
                }
            }
        }
    }

    /**
     * Called from the bottom container's click listener; it only dismisses the dialog.
     */
    public static final void onCloseClick(GoodsFloatingDialog goodsFloatingDialog, View view) {
        goodsFloatingDialog.dismiss();
    }
}
