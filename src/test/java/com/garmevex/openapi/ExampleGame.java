/*
 * Runs a game's whole ZSDK session once and prints each answer. The test builds the manifest's
 * launcher activity, then GameActivity, whose onCreate sets the callback, inits, logs in through
 * QQ, sets the role and extended data, pays, logs out and exits. The launcher goes first because
 * the stub login succeeds only after YSDK's onCreate has run. Nothing calls setPaid(true), so the
 * stub recharge answers unpaid and pay prints a failure without reaching checkBalanceUrl.
 */
package com.garmevex.openapi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmevex.sdklib.auth.AuthAccessToken;
import com.garmevex.sdklib.open.IZSDKApi;
import com.garmevex.sdklib.open.IZSDKCallback;
import com.garmevex.sdklib.open.reqinfo.OrderReq;
import com.garmevex.sdklib.open.reqinfo.RoleInfoReq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;

/**
 * The README's start: Robolectric creates ZSDKApplication and launches SplashActivity from the
 * manifest, then a game activity calls ZSDK as a game does. Run: mvn -q test -Dtest=ExampleGame
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {
    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            IZSDKApi sdk = ZSDK.getInstance();
            // Set before init and login, since AuthManager reads this callback from SDKBridge when
            // a login or pay answers.
            sdk.setZSDKCallback(new IZSDKCallback() {
                public void onLoginSuccess(AuthAccessToken token) { System.out.println("login: success, open id " + token.getOpenId()); }
                public void onLoginFailed(String msg) { System.out.println("login: failed, " + msg); }
                public void onLogout() { System.out.println("logout: done, auth " + ZSDK.getInstance().getAuth()); }
                public void onPaySuccess(String orderId) { System.out.println("pay: success " + orderId); }
                public void onPayFailed(String orderId, String msg) { System.out.println("pay: failed " + orderId + ", " + msg); }
            });
            // init registers the YSDK login listener, so it must come before login.
            sdk.initSDK(this, (code, msg) -> System.out.println("init: code " + code + ", " + msg));
            sdk.login(this);
            // Item 0 picks QQ; the stub answers inside this click, so the login is done when it
            // returns.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            RoleInfoReq role = new RoleInfoReq();
            role.setServerId("1");
            sdk.setRoleData(role);
            System.out.println("role: server 1 set");
            HashMap<String, String> ext = new HashMap<>();
            // The game's own server confirms paid orders; nothing listens here.
            ext.put("checkBalanceUrl", "http://localhost:8080/check");
            // With amount 6 below, YSDK is asked for 6 × 10 = "60".
            ext.put("exchangeRate", "10");
            sdk.setExtendedData(ext);
            OrderReq order = new OrderReq();
            order.setOrderId("example-1");
            order.setAmount(6);
            sdk.pay(this, order);
            sdk.logout(this);
            sdk.onExit(this, () -> System.out.println("exit: done"));
        }
    }

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher intent names the activity class, which is loaded by name here.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("launched: " + Robolectric.buildActivity(launcher, launch).setup().get());
        Robolectric.buildActivity(GameActivity.class).setup();
    }
}
