// Stand-in for the maker's base library (sdklib): the game's callback for login, logout and pay.
package com.garmevex.sdklib.open;

import com.garmevex.sdklib.auth.AuthAccessToken;

public interface IZSDKCallback {
    void onLoginSuccess(AuthAccessToken token);
    void onLoginFailed(String msg);
    void onLogout();
    void onPaySuccess(String orderId);
    void onPayFailed(String orderId, String msg);
}
