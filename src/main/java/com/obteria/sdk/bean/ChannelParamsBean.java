/*
 * Holds a parsed response whose data object carries per-channel settings, filled by Gson field
 * mapping, with @SerializedName tying snake_case JSON keys to the Java fields. The outer bean
 * exposes one ChannelData, and ChannelData exposes one holder per channel. Any key absent from the
 * JSON leaves its holder null, so a chain such as getData().getGdtParam().getStatus() needs a null
 * check at each step. The nested types are non-static inner classes, so code that builds them by
 * hand needs an enclosing ChannelParamsBean instance.
 */
package com.obteria.sdk.bean;

import com.google.gson.annotations.SerializedName;

public class ChannelParamsBean extends BaseBean {

    /**
     * Filled from the JSON key data under Gson's default field naming; stays null when the
     * response has no such key.
     */
    private ChannelData data;

    public ChannelData getData() {
        return data;
    }

    public class ChannelData {
        @SerializedName("gdt_params")
        private GDTParam gdtParam;

        @SerializedName("kuaishou_params")
        private KuaishouParam ksParam;

        @SerializedName("uc_params")
        private UCParam ucParam;

        @SerializedName("qx_collect_sdk_params")
        private QuxuanParam quxuanParam;

        private ToutiaoParam toutiaoParam;


        public ToutiaoParam getToutiaoParam() {
            return toutiaoParam;
        }

        public QuxuanParam getQuxuanParam() {
            return quxuanParam;
        }

        public GDTParam getGdtParam() {
            return gdtParam;
        }

        public KuaishouParam getKsParam() {
            return ksParam;
        }

        public UCParam getUcParam() {
            return ucParam;
        }
    }

    public class UCParam {
        /**
         * Primitive, so a missing status key reads as 0, the same as an explicit 0.
         */
        private int status;
        @SerializedName("app_id")
        private String appid;
        @SerializedName("app_name")
        private String appName;
        @SerializedName("app_channel")
        private String appChannel;


        public int getStatus() {
            return status;
        }

        public String getAppid() {
            return appid;
        }

        public String getAppName() {
            return appName;
        }

        public String getAppChannel() {
            return appChannel;
        }
    }

    public class KuaishouParam {
        @SerializedName("app_id")
        private String appId;
        @SerializedName("app_name")
        private String appName;
        @SerializedName("app_channel")
        private String appChannel;

        public String getAppId() {
            return appId;
        }

        public String getAppName() {
            return appName;
        }

        public String getAppChannel() {
            return appChannel;
        }
    }


    /**
     * A separate type from InitBean.GDTParam even though the fields match, so a value of one
     * cannot be assigned to the other without copying each field.
     */
    public class GDTParam {
        private int status;
        @SerializedName("gdt_action_id")
        private String gdtActionId;
        @SerializedName("gdt_secret_key")
        private String gdtSecretKey;

        public int getStatus() {
            return status;
        }

        /**
         * Gson writes fields directly rather than through setters, so these only let Java code
         * change values after parsing.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public String getGdtActionId() {
            return gdtActionId;
        }

        public void setGdtActionId(String gdtActionId) {
            this.gdtActionId = gdtActionId;
        }

        public String getGdtSecretKey() {
            return gdtSecretKey;
        }

        public void setGdtSecretKey(String gdtSecretKey) {
            this.gdtSecretKey = gdtSecretKey;
        }


    }

    public class QuxuanParam {
        private int status;
        @SerializedName("game_id")
        private String gameId;
        @SerializedName("ditch_id")
        private String ditchId;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getGameId() {
            return gameId;
        }

        public void setGameId(String gameId) {
            this.gameId = gameId;
        }

        public String getDitchId() {
            return ditchId;
        }

        public void setDitchId(String ditchId) {
            this.ditchId = ditchId;
        }
    }

    public class ToutiaoParam {
        private String appName;
        private String channel;
        private String aid;
        /**
         * Gson maps by field name, so the JSON key is isShow, not show; the isShow()/setShow()
         * pair matters only to Java callers. An absent key leaves it false.
         */
        private boolean isShow;

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }
    }
}
