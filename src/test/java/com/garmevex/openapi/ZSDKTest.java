/*
 * Checks ZSDK end to end under Robolectric, with the stubs and a local HTTP server that serves as
 * the game's check endpoint: the server records each query string and answers with the status the
 * test has set. setUp gives each test a fresh server on a free port, a created YSDK that answers
 * unpaid, a callback that appends each answer to events, and a finished init. pay's check posts
 * back to the main looper from a worker, so tests wait through await.
 */
package com.garmevex.openapi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.garmevex.sdklib.auth.AuthAccessToken;
import com.garmevex.sdklib.open.IZSDKApi;
import com.garmevex.sdklib.open.IZSDKCallback;
import com.garmevex.sdklib.open.ZSDKService;
import com.garmevex.sdklib.open.reqinfo.OrderReq;
import com.garmevex.sdklib.open.reqinfo.RoleInfoReq;
import com.sun.net.httpserver.HttpServer;
import com.tencent.ysdk.api.YSDKApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ZSDKTest {
    /**
     * Appended by the game callbacks. Like queries, which the server's handler thread fills while
     * the test reads it, the list is synchronized.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private final List<String> queries = Collections.synchronizedList(new ArrayList<>());
    /**
     * Read on the server's thread and changed by tests between calls, hence volatile.
     */
    private volatile int status = 200;
    private HttpServer server;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; pay builds checkBalanceUrl from the real one.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/check", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            // Length -1 sends no body: the status is all checkBalance reads.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // As SplashActivity does when the game starts.
        YSDKApi.onCreate(game);
        // Each test starts unpaid; only the tests that expect a confirmed order call
        // setPaid(true).
        YSDKApi.setPaid(false);
        ZSDK.getInstance().setZSDKCallback(new IZSDKCallback() {
            public void onLoginSuccess(AuthAccessToken token) { events.add("login " + token.getOpenId()); }
            public void onLoginFailed(String msg) { events.add("login failed"); }
            public void onLogout() { events.add("logout"); }
            public void onPaySuccess(String orderId) { events.add("paid " + orderId); }
            public void onPayFailed(String orderId, String msg) { events.add("pay failed " + orderId); }
        });
        ZSDK.getInstance().initSDK(game, (code, msg) -> events.add("init " + code));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds of 10 ms, about 4 seconds; idling the main looper lets the posted pay
        // results reach the callback.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A condition still false after the last round fails the test.
        assertTrue(done.getAsBoolean());
    }

    private String login() throws InterruptedException {
        ZSDK.getInstance().login(game);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 is QQ; the stub answers inside the click, so getAuth is already set on the next
        // line.
        shadowOf(dialog).clickOnItem(0);
        String openId = ZSDK.getInstance().getAuth().getOpenId();
        // The retry of stored failed payments runs in the background: let it finish.
        Thread.sleep(200);
        return openId;
    }

    /**
     * Sets server 7, rate 10 and amount 6, so YSDK gets "60" while the server's query carries
     * amount=6, then waits for one new event.
     */
    private void pay(String orderId) throws InterruptedException {
        RoleInfoReq role = new RoleInfoReq();
        role.setServerId("7");
        ZSDK.getInstance().setRoleData(role);
        HashMap<String, String> ext = new HashMap<>();
        ext.put("checkBalanceUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/check");
        ext.put("exchangeRate", "10");
        ZSDK.getInstance().setExtendedData(ext);
        OrderReq order = new OrderReq();
        order.setOrderId(orderId);
        order.setAmount(6);
        // Counted before pay so that await waits for this order's answer rather than an older
        // event.
        int before = events.size();
        ZSDK.getInstance().pay(game, order);
        await(() -> events.size() > before);
    }

    @Test
    public void appStartReachesSDKBridge() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ZSDKApplication);
        List<String> bridge = new ArrayList<>();
        ShadowLog.getLogsForTag("SDKBridge").forEach(log -> bridge.add(log.msg));
        // ZSDKApplication reaches SDKBridge's attach and create calls in that order.
        assertEquals(List.of("appAttachBaseContext", "appOnCreate"), bridge);
    }

    @Test
    public void secondSplashFinishesFirstStays() {
        Intent launch = game.getPackageManager().getLaunchIntentForPackage(game.getPackageName());
        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        Activity second = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // A second SplashActivity over a live first one finishes itself while the first one stays.
        assertFalse(first.get().isFinishing());
        assertTrue(second.isFinishing());
        // Once the first is destroyed, with the process still alive, the launcher starts the game again.
        first.pause().stop().destroy();
        assertFalse(Robolectric.buildActivity(SplashActivity.class, launch).setup().get().isFinishing());
    }

    @Test
    public void initAnswersGameAndStartsService() {
        assertEquals(List.of("init 1"), events);
        assertEquals(ZSDKService.class.getName(), shadowOf(game).getNextStartedService().getComponent().getClassName());
        assertEquals("1.0.0", ZSDK.getInstance().getSDKVersion());
        assertEquals(1, ZSDK.getInstance().getApkVersionCode(game));
        assertEquals("1.0.0", ZSDK.getInstance().getApkVersionName(game));
    }

    @Test
    public void loginGivesTokenAndReportsAdEvents() throws Exception {
        String openId = login();
        assertEquals("login " + openId, events.get(events.size() - 1));
        List<String> ad = new ArrayList<>();
        ShadowLog.getLogsForTag("SDKADAdapter").forEach(log -> ad.add(log.msg));
        // A new open id's first login logs register and then login; the second login below adds
        // only a login entry, making 3.
        assertEquals(List.of("ad event: register", "ad event: login"), ad);
        // The same platform keeps its open id, and a second login is no register.
        assertEquals(openId, login());
        assertEquals(3, ShadowLog.getLogsForTag("SDKADAdapter").size());
    }

    @Test
    public void loginAfterDestroyFailsAndNeedsInitAgain() throws Exception {
        IZSDKApi before = ZSDK.getInstance();
        // onDestroy replaces the singleton, and the new one reports an empty SDK version.
        before.onDestroy(game);
        assertNotSame(before, ZSDK.getInstance());
        assertEquals("", ZSDK.getInstance().getSDKVersion());
        ZSDK.getInstance().initSDK(game, (code, msg) -> { });
        ZSDK.getInstance().login(game);
        // Item 1 (WeChat) fails because YSDK's onCreate has not run again since the destroy, which
        // cleared its context.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("login failed", events.get(events.size() - 1));
        assertNull(ZSDK.getInstance().getAuth());
    }

    @Test
    public void logoutDropsToken() throws Exception {
        login();
        ZSDK.getInstance().logout(game);
        assertNull(ZSDK.getInstance().getAuth());
        assertEquals("logout", events.get(events.size() - 1));
    }

    @Test
    public void exitCallsGameAndClearsSingleton() {
        IZSDKApi before = ZSDK.getInstance();
        before.onExit(game, () -> events.add("exit"));
        assertEquals("exit", events.get(events.size() - 1));
        assertNotSame(before, ZSDK.getInstance());
    }

    @Test
    public void unpaidFailsAndStoresNothing() throws Exception {
        login();
        pay("o-unpaid");
        assertEquals("pay failed o-unpaid", events.get(events.size() - 1));
        // An unpaid recharge never reaches the server and stores nothing; an empty store reads
        // back as null.
        assertTrue(queries.isEmpty());
        assertNull(PayFailedHelper.getPayFailedList(game));
    }

    @Test
    public void paidAndConfirmedSucceeds() throws Exception {
        String openId = login();
        YSDKApi.setPaid(true);
        pay("o-ok");
        assertEquals("paid o-ok", events.get(events.size() - 1));
        // The query carries the game's amount 6, not the 60 sent to YSDK, with its parameters in
        // openid, orderid, amount order.
        assertEquals(List.of("openid=" + openId + "&orderid=o-ok&amount=6"), queries);
        assertNull(PayFailedHelper.getPayFailedList(game));
    }

    @Test
    public void unconfirmedIsStoredCountedAndRetriedOnLogin() throws Exception {
        String openId = login();
        YSDKApi.setPaid(true);
        // A 500 makes checkBalance store the order with count 0.
        status = 500;
        pay("o-500");
        assertEquals("pay failed o-500", events.get(events.size() - 1));
        PayFailedInfo stored = PayFailedHelper.getPayFailedList(game).get(0);
        assertEquals(openId + " o-500 6 0", stored.getOpenId() + " " + stored.getOrderId() + " " + stored.getAmount() + " " + stored.getCount());
        // Paying the same order id again bumps that row to count 1 instead of adding a second row.
        pay("o-500");
        assertEquals(1, PayFailedHelper.getPayFailedList(game).get(0).getCount());
        assertEquals(1, PayFailedHelper.getPayFailedList(game).size());
        // With the server answering 200 again, the retry after the next login confirms the order
        // and deletes it, until the store reads null.
        status = 200;
        login();
        await(() -> PayFailedHelper.getPayFailedList(game) == null);
    }
}
