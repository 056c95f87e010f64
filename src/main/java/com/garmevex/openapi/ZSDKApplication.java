/*
 * Application subclass that forwards onCreate and attachBaseContext to SDKBridge, each only after
 * the framework's own handling has run.
 */
package com.garmevex.openapi;

import android.app.Application;
import android.content.Context;

import com.garmevex.sdklib.open.SDKBridge;

public class ZSDKApplication extends Application{
	@Override
	public void onCreate() {
		super.onCreate();
		SDKBridge.get().appOnCreate(this);
	}
	
	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		SDKBridge.get().appAttachBaseContext(this);
	}
}
