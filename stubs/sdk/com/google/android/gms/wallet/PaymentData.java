// Stand-in for Google Pay (play-services-wallet, not served): the stand-in never pays, so no
// result intent carries payment data.
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData {
    public static PaymentData getFromIntent(Intent data) {
        return null;
    }

    public PaymentMethodToken getPaymentMethodToken() {
        return null;
    }
}
