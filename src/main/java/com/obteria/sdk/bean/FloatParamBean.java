package com.obteria.sdk.bean;

import com.google.gson.annotations.SerializedName;

public class FloatParamBean extends BaseBean {
    private FloatParamData data;

    public FloatParamData getData() {
        return data;
    }

    public static class FloatParamData {
        @SerializedName("recommand_time")
        private int recommandTime;
        @SerializedName("last_news")
        private int lastNews;
        @SerializedName("last_gift")
        private int lastGift;
        @SerializedName("last_message")
        private int lastMessage;
        @SerializedName("last_service_message")
        private int lastServiceMessage;

        public int getRecommandTime() {
            return recommandTime;
        }

        public int getLastNews() {
            return lastNews;
        }

        public int getLastGift() {
            return lastGift;
        }

        public int getLastMessage() {
            return lastMessage;
        }

        public int getLastServiceMessage() {
            return lastServiceMessage;
        }
    }
}
