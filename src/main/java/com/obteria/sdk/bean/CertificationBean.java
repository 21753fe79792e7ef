package com.obteria.sdk.bean;

import com.google.gson.annotations.SerializedName;

public class CertificationBean extends BaseBean {
    private CertificationData data;

    public CertificationData getData() {
        return data;
    }

    public class CertificationData {
        @SerializedName("identify_status")
        private int identifyStatus;

        public int getIdentifyStatus() {
            return identifyStatus;
        }
    }
}
