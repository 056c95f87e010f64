// Stand-in for the maker's base library (sdklib): told of each login and of an open id's first one.
package com.garmevex.sdklib.open;

public interface IHandlerCallback {
    void onLogin(boolean first);
    void onRegister(boolean first);
}
