// Stand-in for the maker's base library (sdklib): its background service, which does nothing here.
package com.garmevex.sdklib.open;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ZSDKService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
