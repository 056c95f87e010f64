/*
 * Singleton facade for the game-facing SDK API. initSDK creates an AuthManager, and the login,
 * role data, payment, lifecycle, intent, exit and activity-result calls are forwarded to it. Crash
 * handling, version lookup, the result callback and Application hooks go straight to the SDKBridge
 * singleton. Every forwarding method checks mAuth, so calls before initSDK, after onDestroy or
 * after a finished exit do nothing. Destroy and exit clear both mAuth and the static instance, and
 * the next getInstance then builds a fresh object that needs initSDK again.
 */
package com.garmevex.openapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.garmevex.sdklib.auth.AuthAccessToken;
import com.garmevex.sdklib.open.IZSDKApi;
import com.garmevex.sdklib.open.IZSDKCallback;
import com.garmevex.sdklib.open.IZSDKExitCallback;
import com.garmevex.sdklib.open.IZSDKExitListener;
import com.garmevex.sdklib.open.IZSDKInitCallback;
import com.garmevex.sdklib.open.SDKBridge;
import com.garmevex.sdklib.open.ZSDKService;
import com.garmevex.sdklib.open.reqinfo.OrderReq;
import com.garmevex.sdklib.open.reqinfo.RoleInfoReq;
import com.garmevex.sdklib.utils.ZLog;

import java.util.HashMap;

public class ZSDK implements IZSDKApi {
    private final static String TAG = "ZSDK";
    /**
     * Set back to null by onDestroy and by the exit-after callback.
     */
    private static ZSDK sZSDK = null;
    private AuthManager mAuth;
    private IZSDKInitCallback izsdkInitCallback;

    private ZSDK() {
    }

    /**
     * Synchronized on the class, so concurrent first calls cannot create two instances.
     */
    public synchronized static IZSDKApi getInstance() {
        ZLog.e(TAG, "call-getInstance()");
        if (sZSDK == null) {
            sZSDK = new ZSDK();
        }
        return sZSDK;
    }

    @Override
    public void setZSDKCallback(IZSDKCallback izsdkCallback) {
        SDKBridge.get().setZsdkCallback(izsdkCallback);
    }

    @Override
    public IZSDKApi initSDK(Activity activity, IZSDKInitCallback izsdkInitCallback) {
        ZLog.e(TAG, "call-initSDK");
        // The callback must be stored before init runs, because init passes this field to
        // AuthManager.init.
        this.izsdkInitCallback = izsdkInitCallback;
        this.mAuth = new AuthManager(activity);
        init(activity);
        return sZSDK;
    }

    @Override
    public void setDebugMode(boolean debug) {
        ZLog.e(TAG, "call-setDebugMode()");
        ZLog.DEBUG_LOG = debug;
    }

    /**
     * Steps in order: install the crash handler, start ZSDKService, then initialize AuthManager
     * with the stored init callback.
     */
    private void init(Activity activity) {
        SDKBridge.get().initCrashHandler(activity);
        activity.startService(new Intent(activity, ZSDKService.class));
        mAuth.init(activity, izsdkInitCallback);
    }

    @Override
    public String getSDKVersion() {
        ZLog.e(TAG, "call-getSDKVersion()");
        // Empty string until initSDK has created the AuthManager.
        return mAuth != null ? mAuth.getSDKVersion() : "";
    }

    @Override
    public int getApkVersionCode(Context context) {
        return SDKBridge.get().getVerCode(context);
    }

    @Override
    public String getApkVersionName(Context context) {
        return SDKBridge.get().getVerName(context);
    }

    @Override
    public void login(Activity activity) {
        ZLog.e(TAG, "call-login");
        // Silently ignored before initSDK; the same guard applies to every forwarding method
        // below.
        if (mAuth != null) {
            mAuth.login(activity);
        }
    }

    @Override
    public void setRoleData(RoleInfoReq roleData) {
        ZLog.e(TAG, "call-setRoleData");
        if (mAuth != null) {
            mAuth.setRoleData(roleData);
        }
    }

    @Override
    public void logout(Activity activity) {
        ZLog.e(TAG, "call-logout()");
        if (mAuth != null) {
            mAuth.logout(activity);
        }
    }

    @Override
    public void pay(Activity activity, OrderReq orderReq) {
        ZLog.e(TAG, "call-pay");
        if (mAuth != null) {
            mAuth.pay(activity, orderReq);
        }
    }

    @Override
    public void onStart(Activity activity) {
        ZLog.e(TAG, "call-onStart()");
        if (mAuth != null) {
            mAuth.onStart(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        ZLog.e(TAG, "call-onResume()");
        if (mAuth != null) {
            mAuth.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        ZLog.e(TAG, "call-onPause()");
        if (mAuth != null) {
            mAuth.onPause(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        ZLog.e(TAG, "call-onStop()");
        if (mAuth != null) {
            mAuth.onStop(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        ZLog.e(TAG, "call-onRestart()");
        if (mAuth != null) {
            mAuth.onRestart(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        ZLog.e(TAG, "call-onDestroy()");
        if (mAuth != null) {
            mAuth.onDestroy(activity);
        }
        // Cleared even when mAuth was already null, so destroy always resets the singleton.
        mAuth = null;
        sZSDK = null;
    }

    @Override
    public void onExit(Activity activity, IZSDKExitCallback izsdkExitCallback) {
        ZLog.e(TAG, "call-onExit()");
        if (mAuth != null) {
            // The reset waits for AuthManager to call onExitAfter. onExitBefore does nothing, and
            // when mAuth is null no exit callback is invoked at all.
            mAuth.onExit(activity, new IZSDKExitListener() {

                @Override
                public void onExitBefore() {

                }

                @Override
                public void onExitAfter() {
                    // Resets the same two fields as onDestroy, so getInstance afterwards returns a
                    // new, uninitialized ZSDK.
                    mAuth = null;
                    sZSDK = null;
                }
            }, izsdkExitCallback);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        ZLog.e(TAG, "call-onNewIntent(Intent)");
        if (mAuth != null)
            mAuth.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        ZLog.e(TAG, "call-onConfigurationChanged(Configuration)");
        if (mAuth != null)
            mAuth.onConfigurationChanged(newConfig);
    }

    @Override
    public void onKeyBack() {
        if (mAuth != null)
            mAuth.onKeyBack();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode,
            Intent data) {
        ZLog.e(TAG, "call-onActivityResult(int, int, Intent)" + " requestCode:"
                + requestCode +" resultCode:"+resultCode);
        if (mAuth != null)
            mAuth.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void setExtendedData(HashMap<String, String> paramsMap) {
        ZLog.e(TAG, "call-setExtendedData(HashMap<String, String>)");
        if (mAuth != null)
            mAuth.setExtendedData(paramsMap);
    }

    @Override
    public void appOnCreate(Application application) {
        // Application hooks go to SDKBridge directly, so they work before any initSDK call.
        SDKBridge.get().appOnCreate(application);
    }

    @Override
    public void appAttachBaseContext(Application application) {
        SDKBridge.get().appAttachBaseContext(application);
    }

    @Override
    public AuthAccessToken getAuth() {
        ZLog.e(TAG, "call-getAuth()");
        // null when the SDK is not initialized, so callers must handle a missing token.
        return mAuth != null ? mAuth.getAuth() : null;
    }

}
