// Stand-in for the maker's base library (sdklib): runs around the game's exit callback.
package com.garmevex.sdklib.open;

public interface IZSDKExitListener {
    void onExitBefore();
    void onExitAfter();
}
