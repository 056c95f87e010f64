// Stand-in for the channel's sign-in and billing SDK (YSDK): the sign-in platforms.
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    QQ, WX
}
