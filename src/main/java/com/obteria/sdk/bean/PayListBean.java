package com.obteria.sdk.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PayListBean extends BaseBean {
    private PayListData data;

    public PayListData getData() {
        return data;
    }

    public static class PayListData implements Serializable {
        @SerializedName("pay_list")
        private List<PayItem> payList;

        public List<PayItem> getPayList() {
            return payList;
        }
    }

    public static class PayItem implements Serializable {
        @SerializedName("pay_type")
        private String payType;
        @SerializedName("pay_name")
        private String payName;
        private String desc;
        private int status;
        private int isSelect;

        public String getPayType() {
            return payType;
        }

        public String getPayName() {
            return payName;
        }

        public String getDesc() {
            return desc;
        }

        public int getStatus() {
            return status;
        }

        public int getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(int isSelect) {
            this.isSelect = isSelect;
        }
    }
}
