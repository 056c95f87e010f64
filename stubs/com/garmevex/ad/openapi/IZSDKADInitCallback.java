// Stand-in for the maker's ad library: the answer to the ad SDK's init.
package com.garmevex.ad.openapi;

public interface IZSDKADInitCallback {
    void onInitResponse(int rspCode, String description, String extendString);
}
