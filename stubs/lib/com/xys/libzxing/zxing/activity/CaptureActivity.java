// Stand-in for libzxing's CaptureActivity: there is no camera here, so it returns no scan (RESULT_CANCELED).
package com.xys.libzxing.zxing.activity;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
