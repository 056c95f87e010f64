// Stand-in for the maker's base library (sdklib): the public API that a game calls.
package com.garmevex.sdklib.open;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.garmevex.sdklib.auth.AuthAccessToken;
import com.garmevex.sdklib.open.reqinfo.OrderReq;
import com.garmevex.sdklib.open.reqinfo.RoleInfoReq;

import java.util.HashMap;

public interface IZSDKApi {
    void setZSDKCallback(IZSDKCallback izsdkCallback);
    IZSDKApi initSDK(Activity activity, IZSDKInitCallback izsdkInitCallback);
    void setDebugMode(boolean debug);
    String getSDKVersion();
    int getApkVersionCode(Context context);
    String getApkVersionName(Context context);
    void login(Activity activity);
    void setRoleData(RoleInfoReq roleData);
    void logout(Activity activity);
    void pay(Activity activity, OrderReq orderReq);
    void onStart(Activity activity);
    void onResume(Activity activity);
    void onPause(Activity activity);
    void onStop(Activity activity);
    void onRestart(Activity activity);
    void onDestroy(Activity activity);
    void onExit(Activity activity, IZSDKExitCallback izsdkExitCallback);
    void onNewIntent(Intent intent);
    void onConfigurationChanged(Configuration newConfig);
    void onKeyBack();
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    void setExtendedData(HashMap<String, String> paramsMap);
    void appOnCreate(Application application);
    void appAttachBaseContext(Application application);
    AuthAccessToken getAuth();
}
