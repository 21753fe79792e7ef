package com.lorriria.driverlibrary.bean;

public class TagCustEventBean {
    private String type;
    private int roleId;
    private String roleName;
    private String userId;
    private String userName;
    private int serverId;
    private String serverName;
    private String roleCTime;
    private int roleLevel;

    public String getType() {
        return type;
    }

    public int getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleCTime() {
        return roleCTime;
    }

    public int getRoleLevel() {
        return roleLevel;
    }
}
