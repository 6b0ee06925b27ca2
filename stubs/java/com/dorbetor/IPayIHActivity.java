// Stand-in for the iPay88 SDK's checkout screen (a payment SDK, not served here): closes at once
// with RESULT_CANCELED, as no payment is made.
package com.dorbetor;

import android.app.Activity;
import android.os.Bundle;

public class IPayIHActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
