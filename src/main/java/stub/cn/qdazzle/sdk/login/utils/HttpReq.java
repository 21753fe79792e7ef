/*
 * Holds only a public base host address constant for user requests.
 */
package stub.cn.qdazzle.sdk.login.utils;

public class HttpReq {
    public static final String iphost = "http://sdk.user.example/";

    public HttpReq() {
    }
}
