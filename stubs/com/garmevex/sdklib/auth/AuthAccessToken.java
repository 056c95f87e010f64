// Stand-in for the maker's base library (sdklib): the token of a signed-in player.
package com.garmevex.sdklib.auth;

public class AuthAccessToken {
    private final String openId;
    private final String accessToken;

    public AuthAccessToken(String openId, String accessToken) {
        this.openId = openId;
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
