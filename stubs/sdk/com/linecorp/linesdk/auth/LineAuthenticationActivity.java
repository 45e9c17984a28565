// Stand-in for the LINE SDK's sign-in screen (com.linecorp.linesdk, not served): always refuses,
// answering RESULT_CANCELED at once.
package com.linecorp.linesdk.auth;

import android.app.Activity;
import android.os.Bundle;

public class LineAuthenticationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
