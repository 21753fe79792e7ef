/*
 * Stand-in for the SwiftPass pay SDK's request bean (a payment SDK that can't be had here).
 */
package com.switfpass.pay.bean;

public class RequestMsg {
    private String tokenId;
    private String tradeType;
    private int money;
    private String outTradeNo;

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }
}
