package com.obteria.sdk.bean;

import com.google.gson.annotations.SerializedName;

public class PayFcmMoneyBean extends BaseBean {
    private PayFcmMoneyData data;

    public PayFcmMoneyData getData() {
        return data;
    }

    public class PayFcmMoneyData {
        @SerializedName("money_ask")
        private int moneyAsk;
        @SerializedName("money_msg")
        private String moneyMsg;

        public int getMoneyAsk() {
            return moneyAsk;
        }

        public String getMoneyMsg() {
            return moneyMsg;
        }
    }
}
