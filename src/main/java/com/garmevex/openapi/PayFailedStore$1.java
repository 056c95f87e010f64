/*
 * Ad module init callback that continues SDK setup only on success. On response code 1 it stores
 * the extension string on SDKBridge, then starts SDK init with the held activity and init
 * callback. Any other code is only logged, with the tag of the store, so the init callback gets no
 * result from this path.
 */
package com.garmevex.openapi;

import android.app.Activity;

import com.garmevex.ad.openapi.IZSDKADInitCallback;
import com.garmevex.sdklib.open.IZSDKInitCallback;
import com.garmevex.sdklib.open.SDKBridge;
import com.garmevex.sdklib.utils.ZLog;

class PayFailedStore$1 implements IZSDKADInitCallback{
	final IZSDKInitCallback callback;
	final Activity activity;
	final PayFailedStore store;
	PayFailedStore$1(PayFailedStore store, Activity activity, IZSDKInitCallback izsdkInitCallback) {
		this.store = store;
		this.activity = activity;
		this.callback = izsdkInitCallback;
	}
	@Override
	public void onInitResponse(int rspCode, String description, String extendString) {
		ZLog.e(PayFailedStore.getTag(store), "ad init code:" + rspCode + " msg:" + description);
		if (rspCode == 1) {
			SDKBridge.get().setInitReqExtends(extendString);
			SDKBridge.get().sdkInitCall(activity, callback);
		}
	}
}
