// Stand-in for the LINE SDK (com.linecorp.linesdk, not served): the login intent opens the
// stand-in sign-in screen, which refuses.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

public final class LineLoginApi {
    public static Intent getLoginIntent(Context context, String channelId) {
        return new Intent(context, LineAuthenticationActivity.class).putExtra("channelId", channelId);
    }
}
