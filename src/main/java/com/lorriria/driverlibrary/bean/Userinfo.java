/*
 * Plain mutable holder for three strings, each stored and returned unchanged by its own setter and
 * getter, with no checks or conversion.
 */
package com.lorriria.driverlibrary.bean;

public class Userinfo {
    /**
     * Each field stays null until its setter runs, so its getter can return null.
     */
    private String comsdk_time;
    private String comsdk_token;
    private String uid;

    public String getComsdk_time() {
        return this.comsdk_time;
    }

    public void setComsdk_time(String comsdk_time) {
        this.comsdk_time = comsdk_time;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getComsdk_token() {
        return this.comsdk_token;
    }

    public void setComsdk_token(String comsdk_token) {
        this.comsdk_token = comsdk_token;
    }
}
