/*
 * Connects the game-facing ZSDK calls to YSDK and to the game's own order check. YSDK's login
 * notice builds the token, tells SDKBridge and then the game, and starts a background recheck of
 * stored orders for that open id. Pay converts the amount by the exchange rate and recharges
 * through YSDK. On a paid answer it asks checkBalanceUrl on a worker thread, then tells the game
 * on the main thread. init must come before login, and setRoleData, setExtendedData and a login
 * must come before pay, which reads mRole, mOrderExt and mToken.
 */
package com.garmevex.openapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.garmevex.ad.openapi.SDKADAdapter;
import com.garmevex.sdklib.auth.AuthAccessToken;
import com.garmevex.sdklib.open.IZSDKCallback;
import com.garmevex.sdklib.open.IZSDKExitCallback;
import com.garmevex.sdklib.open.IZSDKExitListener;
import com.garmevex.sdklib.open.IZSDKInitCallback;
import com.garmevex.sdklib.open.SDKBridge;
import com.garmevex.sdklib.open.reqinfo.OrderReq;
import com.garmevex.sdklib.open.reqinfo.RoleInfoReq;
import com.garmevex.sdklib.utils.ZLog;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

/**
 * The YSDK channel behind ZSDK: sign-in and billing through YSDK, a paid order confirmed by the
 * game's checkBalanceUrl, and unconfirmed orders kept through PayFailedHelper and checked again
 * after the next login of their open id.
 */
public class AuthManager {
    private final static String TAG = "AuthManager";
    private final static String SDK_VERSION = "1.0.0";
    private final Activity mActivity;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Filled by setExtendedData; read by pay and, on worker threads, by checkBalance.
     */
    private final YSDKOrderExt mOrderExt = new YSDKOrderExt();
    /**
     * Set by a successful login notice and cleared by logout, so getAuth returns null before login
     * and after logout.
     */
    private AuthAccessToken mToken;
    private RoleInfoReq mRole;

    public AuthManager(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * The ad SDK's init answers PayFailedStore$1, which goes on to SDKBridge's init and so to the
     * game's callback.
     */
    public void init(Activity activity, IZSDKInitCallback izsdkInitCallback) {
        PayFailedStore store = PayFailedStore.getInstance(activity);
        // PayFailedStore$2 takes SDKBridge's login and register signals for this store and
        // activity.
        SDKBridge.get().setHandlerCallback(new PayFailedStore$2(store, activity));
        // YSDK login notices reach onLoginNotify only once this is set, so init must run before
        // login.
        YSDKApi.setUserListener(this::onLoginNotify);
        SDKADAdapter.get().init(activity, new PayFailedStore$1(store, activity, izsdkInitCallback));
    }

    public String getSDKVersion() {
        return SDK_VERSION;
    }

    public void login(Activity activity) {
        // The indexes match the dialog's items: item 0 is QQ and item 1 (WeChat) is ePlatform.WX,
        // so keep both lists in step.
        final ePlatform[] platforms = {ePlatform.QQ, ePlatform.WX};
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"QQ", "WeChat"}, (dialog, which) -> YSDKApi.login(platforms[which]))
                .show();
    }

    private void onLoginNotify(UserLoginRet ret) {
        ZLog.e(TAG, "login flag:" + ret.flag + " msg:" + ret.msg);
        IZSDKCallback callback = SDKBridge.get().getZsdkCallback();
        // Any flag other than 0 is a failure: the game gets YSDK's message and mToken keeps its
        // old value.
        if (ret.flag != 0) {
            callback.onLoginFailed(ret.msg);
            return;
        }
        // Stored before the calls below, so getAuth already returns the new token inside
        // onLoginSuccess.
        mToken = new AuthAccessToken(ret.open_id, ret.access_token);
        SDKBridge.get().sdkLoginCall(mActivity, mToken);
        callback.onLoginSuccess(mToken);
        // Runs last, so the game hears of the login before the recheck thread starts.
        retryPayFailed(mToken.getOpenId());
    }

    public void setRoleData(RoleInfoReq roleData) {
        mRole = roleData;
    }

    public void logout(Activity activity) {
        YSDKApi.logout();
        mToken = null;
        SDKBridge.get().getZsdkCallback().onLogout();
    }

    public void setExtendedData(HashMap<String, String> paramsMap) {
        mOrderExt.setCheckBalanceUrl(paramsMap.get("checkBalanceUrl"));
        // Both keys are required: a missing or non-numeric exchangeRate makes parseInt throw
        // NumberFormatException.
        mOrderExt.setExchangeRate(Integer.parseInt(paramsMap.get("exchangeRate")));
    }

    /**
     * A paid recharge is confirmed with the game's server off the main thread; the game hears the
     * result on the main thread.
     */
    public void pay(Activity activity, OrderReq orderReq) {
        final String orderId = orderReq.getOrderId();
        final String amount = String.valueOf(orderReq.getAmount());
        // YSDK gets the amount times the rate, while the check URL gets the plain amount: amount 6
        // at rate 10 sends "60" to recharge and "6" as amount.
        String saveValue = String.valueOf(orderReq.getAmount() * mOrderExt.getExchangeRate());
        YSDKApi.recharge(mRole.getServerId(), saveValue, orderId, ret -> {
            ZLog.e(TAG, "pay ret:" + ret.ret + " state:" + ret.payState + " msg:" + ret.msg);
            final IZSDKCallback callback = SDKBridge.get().getZsdkCallback();
            // Both ret 0 and PAYSTATE_PAYSUCC are needed; a cancel or an error fails at once, with
            // no check request and nothing stored.
            if (ret.ret != 0 || ret.payState != PayRet.PAYSTATE_PAYSUCC) {
                callback.onPayFailed(orderId, ret.msg);
                return;
            }
            // Built inside the recharge answer, so the worker uses the open id that was current
            // then, even if logout runs meanwhile.
            final PayFailedInfo info = new PayFailedInfo(mToken.getOpenId(), orderId, amount);
            // checkBalance does network I/O, which Android forbids on the main thread; the result
            // is posted back through mMainHandler.
            new Thread(() -> {
                final boolean paid = checkBalance(info);
                mMainHandler.post(() -> {
                    if (paid) {
                        callback.onPaySuccess(orderId);
                    } else {
                        callback.onPayFailed(orderId, "balance check failed");
                    }
                });
            }).start();
        });
    }

    private void retryPayFailed(final String openId) {
        new Thread(() -> {
            List<PayFailedInfo> list = PayFailedHelper.getPayFailedList(mActivity);
            if (list == null) {
                return;
            }
            for (PayFailedInfo info : list) {
                // The open id test comes first, so other players' orders cause no request; a
                // failed check here records the order again rather than deleting it.
                if (openId.equals(info.getOpenId()) && checkBalance(info)) {
                    PayFailedStore.getInstance(mActivity).deleteByOrderId(info.getOrderId());
                }
            }
        }).start();
    }

    /**
     * Asks checkBalanceUrl about the order; anything but HTTP 200 is recorded through
     * PayFailedHelper (a new row, or count+1). Not for the main thread.
     */
    private boolean checkBalance(PayFailedInfo info) {
        // Stays -1 when the connection throws, so an I/O error counts as unconfirmed and is
        // recorded.
        int code = -1;
        try {
            // Uri.Builder encodes each value; open id abc, order o-ok and amount 6 give the query
            // openid=abc&orderid=o-ok&amount=6.
            String url = Uri.parse(mOrderExt.getCheckBalanceUrl()).buildUpon()
                    .appendQueryParameter("openid", info.getOpenId())
                    .appendQueryParameter("orderid", info.getOrderId())
                    .appendQueryParameter("amount", info.getAmount())
                    .build().toString();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // getResponseCode sends the request (a GET, as no method is set) and reads only the
            // status, never the body.
            code = connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            ZLog.e(TAG, "check balance: " + e);
        }
        ZLog.e(TAG, "check balance " + info + " code:" + code);
        // Only exactly 200 confirms; other 2xx codes such as 204 count as failure.
        if (code == HttpURLConnection.HTTP_OK) {
            return true;
        }
        PayFailedHelper.recordPayFailed(mActivity, info);
        return false;
    }

    /**
     * Only logs; YSDK gets no start call, unlike most lifecycle methods here, which pass through.
     */
    public void onStart(Activity activity) {
        ZLog.d(TAG, "onStart");
    }

    public void onResume(Activity activity) {
        YSDKApi.onResume(activity);
    }

    public void onPause(Activity activity) {
        YSDKApi.onPause(activity);
    }

    public void onStop(Activity activity) {
        YSDKApi.onStop(activity);
    }

    public void onRestart(Activity activity) {
        YSDKApi.onRestart(activity);
    }

    public void onDestroy(Activity activity) {
        YSDKApi.onDestroy(activity);
    }

    public void onNewIntent(Intent intent) {
        YSDKApi.handleIntent(intent);
    }

    /**
     * The activity is not passed on; YSDK gets only the codes and the intent.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        YSDKApi.onActivityResult(requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        ZLog.d(TAG, "onConfigurationChanged");
    }

    public void onKeyBack() {
        ZLog.d(TAG, "onKeyBack");
    }

    /**
     * The game's exit callback runs between the listener's before and after calls.
     */
    public void onExit(Activity activity, IZSDKExitListener listener, IZSDKExitCallback izsdkExitCallback) {
        listener.onExitBefore();
        izsdkExitCallback.onExit();
        listener.onExitAfter();
    }

    public AuthAccessToken getAuth() {
        return mToken;
    }
}
