package com.obteria.sdk.bean;

import java.io.Serializable;

/**
 * 支付结果回调给游戏的订单信息
 */
public class OrderInfo implements Serializable {
    private String orderId;
    public String orderAmount;
    private String payWayName;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getPayWayName() {
        return payWayName;
    }

    public void setPayWayName(String payWayName) {
        this.payWayName = payWayName;
    }
}
