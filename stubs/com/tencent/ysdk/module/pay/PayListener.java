// Stand-in for the channel's sign-in and billing SDK (YSDK): told of each recharge's result.
package com.tencent.ysdk.module.pay;

public interface PayListener {
    void OnPayNotify(PayRet ret);
}
