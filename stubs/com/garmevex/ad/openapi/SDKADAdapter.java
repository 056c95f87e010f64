// Stand-in for the maker's ad library: init answers code 1 with an extend string; events are logged.
package com.garmevex.ad.openapi;

import android.app.Activity;

import com.garmevex.sdklib.utils.ZLog;

public class SDKADAdapter {
    private static final String TAG = "SDKADAdapter";
    private static final SDKADAdapter sAdapter = new SDKADAdapter();

    public static SDKADAdapter get() {
        return sAdapter;
    }

    public void init(Activity activity, IZSDKADInitCallback callback) {
        callback.onInitResponse(1, "ad init success", "{\"app\":\"" + activity.getPackageName() + "\"}");
    }

    public void loginSucc(Activity activity) {
        ZLog.e(TAG, "ad event: login");
    }

    public void regSucc(Activity activity) {
        ZLog.e(TAG, "ad event: register");
    }
}
