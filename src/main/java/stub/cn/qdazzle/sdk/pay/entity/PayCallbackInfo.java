package stub.cn.qdazzle.sdk.pay.entity;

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
