/*
 * Stand-in for the card gateway's pay screen (com.paymob.acceptsdk.PayActivity, not served here):
 * a billing service's screen, so it takes no card and pays nothing. It returns at once with
 * RESULT_CANCELED (not paid), unless a test's own call set setPaid(true): then RESULT_OK with the
 * payment key it was given ("payment_key") and "success" = true.
 */
package com.paymob.acceptsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
    private static volatile boolean paid;

    /** For a test's own call only. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (paid) {
            Intent result = new Intent();
            result.putExtra("payment_key", getIntent().getStringExtra("payment_key"));
            result.putExtra("success", true);
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
