/*
 * Holds the user record decoded from a JSON response, with Gson filling the fields by reflection.
 * UserBean wraps a single UserData under the key "data", and callers reach it through getData.
 * Most values are plain ints or strings read straight from their fields. A few setters let the
 * caller change the decoded record in place afterwards.
 */
package com.obteria.sdk.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Extends BaseBean, so any shared response fields come from there and only the "data" payload is
 * declared here.
 */
public class UserBean extends BaseBean {
    /**
     * Stays null when the JSON has no "data" key, so callers should check getData before using it.
     */
    private UserData data;

    /**
     * Returns the stored instance itself, so changes made through UserData setters show up for
     * every holder of this bean.
     */
    public UserData getData() {
        return data;
    }

    /**
     * A non-static inner class, so every instance belongs to an enclosing UserBean.
     */
    public class UserData {

        private int userid;
        private long tstamp;
        private String sign;
        private String userName;
        private String phone;
        private String token;
        private String qq;
        /**
         * Annotated fields map snake_case JSON keys to camelCase names, so renaming a field keeps
         * the mapping but changing the annotation string breaks it.
         */
        @SerializedName("identify_ask")
        private int identifyAsk;
        @SerializedName("identify_msg")
        private String identifyMsg;
        @SerializedName("identify_status")
        private int identifyStatus;
        @SerializedName("cp_identify_switch")
        private int cpIdentifySwitch; //    实名状态信息
        @SerializedName("is_pay_user")
        private int isPayUser; //    是否是付费用户  1 是 0 不是
        @SerializedName("is_p_user")
        private int isPUser; //    是否是充值用户  1 是 0 不是
        @SerializedName("last_message")
        private int lastMessage; //   最新消息中心更新
        @SerializedName("last_service_message")
        private int lastServiceMessage; //   最新客服消息 1 有 0 没有
        @SerializedName("bind_phone_tip")
        private String bindPhoneTip; //   提交手机后返回信息,如果有推荐返回其他信息

        @SerializedName("cp_bind_phone_switch")
        private int cpBindPhoneSwitch;//   是否绑定手机开关  1 绑定 0 未绑定
        @SerializedName("is_register")
        private int isRegister;
        /**  以下是微信参数  */

        @SerializedName("wechat_guide_status")
        //    微信引导服注页面显示状态 0 代表 不显示 1 代表 显示
                private int wechatGuideStatus;
        @SerializedName("wechat_guide_page_url")
        //    微信引导服注页面链接，不为空显示连接内容，为空则显示默认
                private String wechatGuidePageUrl;
        @SerializedName("show_msg_modal")
        private int showMsgModal;  //    登录公告弹窗是否显示   1 显示 0 不显示

        @SerializedName("user_sdk_message_id")
        private int userSdkMessageId; //    用户消息id
        @SerializedName("notice_type")
        private int noticeType; //    修改后的消息类型
        @SerializedName("msg_url")
        private String msgUrl; //    跳转链接
        @SerializedName("online_push_status")
        private int onLinePushStatus;
        @SerializedName("online_push_cycle")
        private long onLinePushCycle;


        /**
         * Returns the raw int unchanged, so callers compare it to a number themselves.
         */
        public int getIsRegister() {
            return isRegister;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getUserid() {
            return userid;
        }

        public long getTstamp() {
            return tstamp;
        }

        public String getSign() {
            return sign;
        }

        public String getToken() {
            return token;
        }

        /**
         * This and the other three setters change only this in-memory copy, not the data from
         * which it was decoded.
         */
        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setIdentifyStatus(int identifyStatus) {
            this.identifyStatus = identifyStatus;
        }

        public String getPhone() {
            return phone;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getQq() {
            return qq;
        }

        /**
         * The flag is an int, so test it with == 1, as in the field comment, not as a boolean.
         */
        public int getIsPayUser() {
            return isPayUser;

        }

        public int getIsPUser() {
            return isPUser;
        }

        public int getLastMessage() {
            return lastMessage;
        }

        public int getLastServiceMessage() {
            return lastServiceMessage;
        }

        public int getIdentifyAsk() {
            return identifyAsk;
        }

        public String getIdentifyMsg() {
            return identifyMsg;
        }

        public int getIdentifyStatus() {
            return identifyStatus;
        }

        public String getBindPhoneTip() {
            return bindPhoneTip;
        }

        public int getCpBindPhoneSwitch() {
            return cpBindPhoneSwitch;
        }

        public int getCpIdentifySwitch() {
            return cpIdentifySwitch;
        }

        public String getWechatGuidePageUrl() {
            return wechatGuidePageUrl;
        }

        public int getShowMsgModal() {
            return showMsgModal;
        }

        public int getUserSdkMessageId() {
            return userSdkMessageId;
        }

        public int getNoticeType() {
            return noticeType;
        }

        public String getMsgUrl() {
            return msgUrl;
        }

        public int getOnLinePushStatus() {
            return onLinePushStatus;
        }

        /**
         * Returned as a long, unlike the int-typed status fields, so it must be kept in a long to
         * avoid narrowing.
         */
        public long getOnLinePushCycle() {
            return onLinePushCycle;
        }

        public int getWechatGuideStatus() {
            return wechatGuideStatus;
        }
    }
}
