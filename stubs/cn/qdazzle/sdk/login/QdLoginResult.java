/*
 * Stand-in for the vendor user SDK cn.qdazzle.sdk (loaded natively on a device, not to be had here):
 * the signed-in user that a login answers.
 */
package cn.qdazzle.sdk.login;

public class QdLoginResult {
    public String userId;
    public String userName;
    public String token;
    public String time;
    public String isbind;
    public String ormustbind;
}
