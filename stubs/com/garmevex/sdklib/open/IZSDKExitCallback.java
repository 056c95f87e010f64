// Stand-in for the maker's base library (sdklib): the game's exit callback.
package com.garmevex.sdklib.open;

public interface IZSDKExitCallback {
    void onExit();
}
