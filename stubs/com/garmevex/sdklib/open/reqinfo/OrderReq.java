// Stand-in for the maker's base library (sdklib): a game's order.
package com.garmevex.sdklib.open.reqinfo;

public class OrderReq {
    private String orderId;
    private int amount;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
