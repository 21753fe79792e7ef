/*
 * Constants and one callback method that report a registration's status code with its description
 * string.
 */
package stub.cn.qdazzle.sdk;

public interface QdRegisterCallback {
    String BY_PHONE = "mobile";
    int SUCCEEDED = 0;
    String SUCCEEDED_DES = "success";
    int USER_QUIT = -2;
    String USER_QUIT_DES = "quit";

    void callback(int statusCode, String desc);
}
