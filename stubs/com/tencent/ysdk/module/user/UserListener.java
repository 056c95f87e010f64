// Stand-in for the channel's sign-in and billing SDK (YSDK): told of each login's result.
package com.tencent.ysdk.module.user;

public interface UserListener {
    void OnLoginNotify(UserLoginRet ret);
}
