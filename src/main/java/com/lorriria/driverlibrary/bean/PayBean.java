package com.lorriria.driverlibrary.bean;

public class PayBean {
    private int price;
    private int amount;
    private String roleId;
    private String userId;
    private String serverId;
    private String userName;
    private String roleName;
    private String serverName;
    private String moneyName;
    private float exchage;
    private String desc;
    private String order;
    private String extra;

    public int getPrice() {
        return price;
    }

    public int getAmount() {
        return amount;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getUserId() {
        return userId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getUserName() {
        return userName;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerName() {
        return serverName;
    }

    public String getMoneyName() {
        return moneyName;
    }

    public float getExchage() {
        return exchage;
    }

    public String getDesc() {
        return desc;
    }

    public String getOrder() {
        return order;
    }

    public String getExtra() {
        return extra;
    }
}
