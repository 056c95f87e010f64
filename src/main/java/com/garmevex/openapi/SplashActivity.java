package com.garmevex.openapi;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.tencent.ysdk.api.YSDKApi;
import com.garmevex.sdklib.utils.ZLog;

/**
 * 解决点击图标启动Activity多次的问题
 */
public class SplashActivity extends com.garmevex.sdklib.auth.SplashActivity {
	private final String tag = getClass().getSimpleName();
	/**
	 * Holds the live instance that ran setup, until it is destroyed; a later, different instance
	 * only passes its intent to YSDK and finishes.
	 */
	private static Activity launchedActivity = null;
	@Override
	protected void splashBefore() {
		// 发现多个入口activity
		if(launchedActivity != null && !launchedActivity.equals(SplashActivity.this)) {
			ZLog.d(tag, "Warning!Reduplicate game activity was detected."
					+ "Activity will finish immediately.");
			YSDKApi.handleIntent(getIntent());
			finish();
			return;
		}
		Log.e(tag, "ysdk init s");
		// YSDK is set up here only for the first instance, before the base splash flow runs.
		YSDKApi.onCreate(SplashActivity.this);// 初始化ysdk
		YSDKApi.handleIntent(getIntent());
		launchedActivity = SplashActivity.this;
		super.splashBefore();
	}
	
	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YSDKApi.handleIntent(intent);
    }

	@Override
	protected void onDestroy() {
		if(launchedActivity == SplashActivity.this) {
			launchedActivity = null;
		}
		super.onDestroy();
	}
}
