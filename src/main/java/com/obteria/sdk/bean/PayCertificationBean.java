package com.obteria.sdk.bean;

import com.google.gson.annotations.SerializedName;

public class PayCertificationBean extends BaseBean {
    private PayCertificationData data;

    public PayCertificationData getData() {
        return data;
    }

    public class PayCertificationData {
        @SerializedName("identify_ask")
        private int identifyAsk;

        public int getIdentifyAsk() {
            return identifyAsk;
        }
    }
}
