package com.obteria.sdk.bean;

import com.google.gson.annotations.SerializedName;

public class PhoneSMSBean extends BaseBean {
    private PhoneSMSData data;

    public PhoneSMSData getData() {
        return data;
    }

    public static class PhoneSMSData {
        private String phone;
        private String password;
        private String code;
        @SerializedName("to_number")
        private String toNumber;

        public String getPhone() {
            return phone;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getCode() {
            return code;
        }

        public String getToNumber() {
            return toNumber;
        }
    }
}
