package com.lorriria.driverlibrary.bean;

public class RoleLevelUpBean {
    public Long roleId;
    public String roleName;
    public String roleServer;
    public Long roleLevel;
    public String createTime;
}
