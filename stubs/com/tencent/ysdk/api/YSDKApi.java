// Stand-in for the channel's sign-in and billing SDK (YSDK). Login needs onCreate first and gives
// an open id that stays the same for a platform on the device; recharge needs a login and answers
// unpaid unless a test's own call to setPaid(true) says otherwise.
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.UUID;

public class YSDKApi {
    private static final String TAG = "YSDKApi";
    private static Context sContext;
    private static UserListener sUserListener;
    private static UserLoginRet sLogin;
    private static boolean sPaid;

    public static void onCreate(Activity activity) {
        sContext = activity.getApplicationContext();
    }

    public static void handleIntent(Intent intent) {
        Log.d(TAG, "handleIntent " + intent);
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public static void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public static void onRestart(Activity activity) {
        Log.d(TAG, "onRestart");
    }

    public static void onDestroy(Activity activity) {
        sContext = null;
        sLogin = null;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public static void setUserListener(UserListener listener) {
        sUserListener = listener;
    }

    /**
     * Answers the listener inside this call, with a random open id kept per platform; the real
     * YSDK login goes through the QQ or WeChat app and notifies later.
     */
    public static void login(ePlatform platform) {
        UserLoginRet ret = new UserLoginRet();
        if (sContext == null) {
            ret.flag = 1;
            ret.msg = "YSDK is not created";
        } else {
            SharedPreferences ids = sContext.getSharedPreferences("ysdk_open_ids", Context.MODE_PRIVATE);
            if (!ids.contains(platform.name())) {
                ids.edit().putString(platform.name(), UUID.randomUUID().toString()).apply();
            }
            ret.open_id = ids.getString(platform.name(), null);
            ret.access_token = UUID.randomUUID().toString();
            sLogin = ret;
        }
        sUserListener.OnLoginNotify(ret);
    }

    public static void logout() {
        sLogin = null;
    }

    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    /**
     * The outcome comes from setPaid alone and is answered at once; the real recharge shows YSDK's
     * payment screen.
     */
    public static void recharge(String zoneId, String saveValue, String ysdkExt, PayListener listener) {
        PayRet ret = new PayRet();
        if (sLogin == null) {
            ret.ret = 1;
            ret.msg = "not logged in";
        } else {
            ret.payState = sPaid ? PayRet.PAYSTATE_PAYSUCC : PayRet.PAYSTATE_PAYCANCEL;
            ret.msg = (sPaid ? "paid " : "unpaid ") + saveValue + " in zone " + zoneId;
        }
        listener.OnPayNotify(ret);
    }
}
