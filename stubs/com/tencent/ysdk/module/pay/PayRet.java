// Stand-in for the channel's sign-in and billing SDK (YSDK): a recharge's result; ret 0 is a call
// that went through, and payState tells whether it was paid.
package com.tencent.ysdk.module.pay;

public class PayRet {
    public static final int PAYSTATE_PAYSUCC = 0;
    public static final int PAYSTATE_PAYCANCEL = 1;
    public int ret;
    public int payState;
    public String msg;
}
