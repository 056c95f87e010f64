// Stand-in for the maker's base library (sdklib): the bridge to its server and to the game. Crash
// handler and version look-ups are real; the server's init and login are plain stand-ins (init
// answers code 1; login fires the handler callbacks, onRegister on an open id's first login).
package com.garmevex.sdklib.open;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.garmevex.sdklib.auth.AuthAccessToken;
import com.garmevex.sdklib.utils.StringUtils;
import com.garmevex.sdklib.utils.ZLog;

public class SDKBridge {
    private static final String TAG = "SDKBridge";
    private static final SDKBridge sBridge = new SDKBridge();
    private IZSDKCallback zsdkCallback;
    private IHandlerCallback handlerCallback;
    private String initReqExtends;

    public static SDKBridge get() {
        return sBridge;
    }

    public void appAttachBaseContext(Application application) {
        ZLog.e(TAG, "appAttachBaseContext");
    }

    public void appOnCreate(Application application) {
        ZLog.e(TAG, "appOnCreate");
    }

    public void initCrashHandler(Context context) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            ZLog.e(TAG, "crash in " + thread.getName() + ": " + Log.getStackTraceString(e));
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }

    private PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public int getVerCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public String getVerName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public void setZsdkCallback(IZSDKCallback zsdkCallback) {
        this.zsdkCallback = zsdkCallback;
    }

    public IZSDKCallback getZsdkCallback() {
        return zsdkCallback;
    }

    public void setHandlerCallback(IHandlerCallback handlerCallback) {
        this.handlerCallback = handlerCallback;
    }

    public void setInitReqExtends(String initReqExtends) {
        this.initReqExtends = initReqExtends;
    }

    public boolean isAd() {
        return !StringUtils.isEmpty(initReqExtends);
    }

    public void sdkInitCall(Activity activity, IZSDKInitCallback callback) {
        callback.onInitResponse(1, "init success");
    }

    public void sdkLoginCall(Context context, AuthAccessToken token) {
        SharedPreferences known = context.getSharedPreferences("zsdk_open_ids", Context.MODE_PRIVATE);
        boolean first = !known.contains(token.getOpenId());
        if (first) {
            known.edit().putBoolean(token.getOpenId(), true).apply();
            handlerCallback.onRegister(true);
        }
        handlerCallback.onLogin(first);
    }
}
