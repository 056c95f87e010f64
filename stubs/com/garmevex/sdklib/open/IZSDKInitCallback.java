// Stand-in for the maker's base library (sdklib): the game's init callback.
package com.garmevex.sdklib.open;

public interface IZSDKInitCallback {
    void onInitResponse(int rspCode, String description);
}
