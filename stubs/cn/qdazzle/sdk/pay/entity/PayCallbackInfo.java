/*
 * Stand-in for the vendor user SDK cn.qdazzle.sdk (loaded natively on a device, not to be had here):
 * the outcome of a pay.
 */
package cn.qdazzle.sdk.pay.entity;

public class PayCallbackInfo {
    public int statusCode;
    public String desc;
    public int money;

    public PayCallbackInfo(int statusCode, String desc, int money) {
        this.statusCode = statusCode;
        this.desc = desc;
        this.money = money;
    }
}
