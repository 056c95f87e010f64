/*
 * Static entry points over the PayFailedStore singleton. Recording a failure adds one to the count
 * of an existing row for that order id, or inserts a new row. Reading returns every stored record,
 * or null when none.
 */
package com.garmevex.openapi;

import android.content.Context;

import java.util.List;

public class PayFailedHelper {
    /**
     * 记录支付失败信息：数据库里已有该订单则count+1，否则插入新记录
     */
    public static void recordPayFailed(Context context, PayFailedInfo payFailedInfo) {
        if (payFailedInfo == null) {
            return;
        }
        // hasOrder is false for an empty order id, so such a record falls through to insert as a
        // new row.
        if (PayFailedStore.getInstance(context).hasOrder(payFailedInfo.getOrderId())) {
            PayFailedStore.getInstance(context).incrementCount(payFailedInfo.getOrderId());
        } else {
            PayFailedStore.getInstance(context).insert(payFailedInfo);
        }
    }

    /**
     * 返回数据库里缓存的支付失败记录
     *
     * @return 支付失败记录列表，没有记录时为null
     */
    public static List<PayFailedInfo> getPayFailedList(Context context){
        return PayFailedStore.getInstance(context).getAll();
    }
}
