package com.obteria.sdk.bean;

import com.google.gson.annotations.SerializedName;

public class BindPhoneBean extends BaseBean {
    private BindPhoneData data;

    public BindPhoneData getData() {
        return data;
    }

    public class BindPhoneData {
        @SerializedName("identify_status")
        private int identifyStatus;

        public int getIdentifyStatus() {
            return identifyStatus;
        }
    }
}
