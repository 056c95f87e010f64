// Stand-in for the maker's base library (sdklib): the base splash, whose onCreate runs splashBefore().
package com.garmevex.sdklib.auth;

import android.app.Activity;
import android.os.Bundle;

import com.garmevex.sdklib.utils.ZLog;

public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashBefore();
    }

    protected void splashBefore() {
        ZLog.d("SplashActivity", "splash shown");
    }
}
