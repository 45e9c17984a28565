package app.helpers;

import android.app.Activity;

import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

/**
 * Google Pay for a web page: asks once whether the device can pay, takes the page's order JSON and
 * starts the payment sheet, whose answer comes back to the activity under request code 991.
 */
public class GooglePayHelper {

    public interface GooglePayListener {
        void onReadyToPayResult(boolean isReadyToPay);

        void onPaymentRequest(String orderJson);
    }

    public static final String READY_TO_PAY_REQUEST = "{\"apiVersion\":2,\"apiVersionMinor\":0,\"allowedPaymentMethods\":[{\"type\":\"CARD\",\"parameters\":"
            + "{\"allowedAuthMethods\":[\"PAN_ONLY\",\"CRYPTOGRAM_3DS\"],\"allowedCardNetworks\":[\"JCB\",\"MASTERCARD\",\"VISA\"]}}]}";

    public final Activity activity;
    public final PaymentsClient paymentsClient;
    public String orderJson = "{}";
    public String tokenCallbackName = "";

    public GooglePayHelper(Activity activity, GooglePayListener listener) {
        this.activity = activity;
        paymentsClient = Wallet.getPaymentsClient(activity,
                new Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION).build());
        paymentsClient.isReadyToPay(IsReadyToPayRequest.fromJson(READY_TO_PAY_REQUEST))
                .addOnCompleteListener(task -> listener.onReadyToPayResult(task.isSuccessful() && Boolean.TRUE.equals(task.getResult())));
    }

    /** The order is the payment request itself; its callBackFunc names the page's token callback. */
    public void parseOrderJson(String orderJson) {
        this.orderJson = orderJson;
        try {
            tokenCallbackName = new JSONObject(orderJson).optString("callBackFunc");
        } catch (JSONException e) {
            Logger.tag("GooglePay").error("order json: %s", e.getMessage());
        }
    }

    public void requestPayment() {
        AutoResolveHelper.resolveTask(paymentsClient.loadPaymentData(PaymentDataRequest.fromJson(orderJson)), activity, 991);
    }

    public String getTokenCallbackName() {
        return tokenCallbackName;
    }
}
