// Stand-in for the channel's sign-in and billing SDK (YSDK): a login's result; flag 0 is success.
package com.tencent.ysdk.module.user;

public class UserLoginRet {
    public int flag;
    public String msg;
    public String open_id;
    public String access_token;
}
