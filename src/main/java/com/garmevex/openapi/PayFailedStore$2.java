/*
 * Login and registration listener. When SDKBridge.isAd() is true, it reports each successful login
 * or registration for the held activity to the SDKADAdapter singleton. Otherwise both events are
 * ignored.
 */
package com.garmevex.openapi;

import android.app.Activity;

import com.garmevex.ad.openapi.SDKADAdapter;
import com.garmevex.sdklib.open.IHandlerCallback;
import com.garmevex.sdklib.open.SDKBridge;

class PayFailedStore$2 implements IHandlerCallback{
	final PayFailedStore store;
	final Activity activity;
	PayFailedStore$2(PayFailedStore store, Activity activity) {
		this.store = store;
		this.activity = activity;
	}
	
	@Override
	public void onLogin(boolean first) {
		if (SDKBridge.get().isAd()) {
			SDKADAdapter.get().loginSucc(activity);
		}
	}
	
	@Override
	public void onRegister(boolean first) {
		if (SDKBridge.get().isAd()) {
			SDKADAdapter.get().regSucc(activity);
		}
	}
}
