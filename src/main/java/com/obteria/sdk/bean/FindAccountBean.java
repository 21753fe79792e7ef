package com.obteria.sdk.bean;

public class FindAccountBean extends BaseBean {
    private FindAccountData data;

    public FindAccountData getData() {
        return data;
    }

    public class FindAccountData {
        private String username;

        public String getUsername() {
            return username;
        }
    }
}
