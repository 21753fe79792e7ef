package com.obteria.sdk.bean;

import java.util.List;

public class AccountsBean extends BaseBean {
    private AccountsData data;

    public AccountsData getData() {
        return data;
    }

    public class AccountsData {
        private List<String> accounts_list;

        public List<String> getAccounts_list() {
            return accounts_list;
        }
    }
}
