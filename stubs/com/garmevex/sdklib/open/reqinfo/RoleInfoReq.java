// Stand-in for the maker's base library (sdklib): the player's role.
package com.garmevex.sdklib.open.reqinfo;

public class RoleInfoReq {
    private String serverId;

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}
