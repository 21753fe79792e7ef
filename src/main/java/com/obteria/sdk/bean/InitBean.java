/*
 * Models the init response, whose data object bundles app update prompts, service URLs and contact
 * strings, an account list, several int flags, a nested SDK update block and per-channel holders
 * shaped like those in ChannelParamsBean. Gson fills fields by name, using @SerializedName where
 * the JSON key differs; the underscore-named fields map to keys of the same spelling. Values are
 * read through getters, and only three of the channel holders also have setters. Anything missing
 * from the JSON stays null, 0 or false.
 */
package com.obteria.sdk.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InitBean extends BaseBean {
    /**
     * Key data; null if absent, so getData() callers need a null check before reading any nested
     * value.
     */
    private InitData data;

    public InitData getData() {
        return data;
    }

    public class InitData{
        /**
         * update and update_version are ints, so a missing key and an explicit 0 read the same.
         */
        private int update;
        /**
         * Maps sdk_update to the SdkUpdate inner class, kept apart from the app-level update
         * fields that follow.
         */
        @SerializedName("sdk_update")
        private SdkUpdate sdkUpdate;
        private String update_notice;
        private String update_url;
        private int update_version;
        /**
         * Spelled recommand_time while the next field uses recommend; each must match its JSON key
         * exactly, so renaming either field stops it from being filled.
         */
        private int recommand_time;
        private String recommend_game_url;
        private int last_news;
        private int last_gift;
        private String tel;
        private String qq;
        private String platform_service_qq;
        private String gift_url;
        private String activity_url;
        private String bbs_url;
        private String service_center_url;
        private String last_message_url;
        private String message_center_url;
        /**
         * Filled from a JSON array: null when the key is absent, an empty list for an empty array.
         * getAccounts returns this same list, so a caller that modifies it changes the bean's
         * state.
         */
        private List<String> accounts;
        /**
         * show_win, hide_ltd, register_type and ui_type are ints keyed by their own field names;
         * an absent key reads as 0.
         */
        private int show_win;
        private int hide_ltd;
        private String agreement_url;
        private String parent_trace_url;
        private int register_type;
        /**
         * These holders are InitBean's own nested classes, distinct from ChannelParamsBean's
         * same-named ones, so values from the two responses cannot be mixed without copying. No
         * uc_params key is mapped here.
         */
        @SerializedName("gdt_params")
        private GDTParam gdtParam;

        @SerializedName("kuaishou_params")
        private KuaishouParam ksParam;

        @SerializedName("qx_collect_sdk_params")
        private QuxuanParam quxuanParam;

        /**
         * No annotation, so the JSON key must be toutiaoParam as written, unlike the snake_case
         * keys of the other holders.
         */
        private ToutiaoParam toutiaoParam;
        private int ui_type;

        public KuaishouParam getKsParam() {
            return ksParam;
        }

        public GDTParam getGdtParam() {
            return gdtParam;
        }

        public QuxuanParam getQuxuanParam() {
            return quxuanParam;
        }

        public ToutiaoParam getToutiaoParam() {
            return toutiaoParam;
        }

        public SdkUpdate getSdkUpdate() {
            return sdkUpdate;
        }

        public int getUpdate() {
            return update;
        }

        public int getUpdate_version() {
            return update_version;
        }

        public String getUpdate_notice() {
            return update_notice;
        }


        public String getUpdate_url() {
            return update_url;
        }

        public int getRecommand_time() {
            return recommand_time;
        }

        public String getRecommend_game_url() {
            return recommend_game_url;
        }

        public int getLast_news() {
            return last_news;
        }

        public int getLast_gift() {
            return last_gift;
        }

        public String getTel() {
            return tel;
        }

        public String getQq() {
            return qq;
        }

        public String getPlatform_service_qq() {
            return platform_service_qq;
        }

        public String getGift_url() {
            return gift_url;
        }

        public String getActivity_url() {
            return activity_url;
        }

        public String getBbs_url() {
            return bbs_url;
        }

        public String getService_center_url() {
            return service_center_url;
        }

        public String getLast_message_url() {
            return last_message_url;
        }

        public String getMessage_center_url() {
            return message_center_url;
        }

        public List<String> getAccounts() {
            return accounts;
        }

        public int getShow_win() {
            return show_win;
        }

        public int getHide_ltd() {
            return hide_ltd;
        }

        public String getAgreement_url() {
            return agreement_url;
        }

        public String getParent_trace_url() {
            return parent_trace_url;
        }

        public int getRegister_type() {
            return register_type;
        }

        public int getUi_type() {
            return ui_type;
        }
    }


    /**
     * Has getters only; its three strings are set solely by parsing.
     */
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
         * Gson fills fields directly, so these setters serve only callers that change status or
         * keys after parsing.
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
         * The JSON key is isShow because Gson uses the field name, not the accessor names; absent
         * means false.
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

    /**
     * Read-only block from sdk_update. sdk_version arrives as a JSON array of strings, so
     * sdkVersion can hold several entries, be empty, or be null when the key is absent.
     */
    public class SdkUpdate {
        @SerializedName("sdk_type")
        private int sdkType;

        @SerializedName("sdk_version")
        private List<String> sdkVersion;
        @SerializedName("sdk_notice")
        private String sdkNotice;
        /**
         * The field name sdkUpdataUrl differs from the key sdk_update_url; only the annotation
         * binds them, so removing it would leave the field null.
         */
        @SerializedName("sdk_update_url")
        private String sdkUpdataUrl;

        public int getSdkType() {
            return sdkType;
        }

        public List<String> getSdkVersion() {
            return sdkVersion;
        }

        public String getSdkNotice() {
            return sdkNotice;
        }

        public String getSdkUpdataUrl() {
            return sdkUpdataUrl;
        }
    }
}
