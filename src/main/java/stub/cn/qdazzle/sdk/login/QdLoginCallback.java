/*
 * Defines status codes and descriptions for login outcomes, reported with a QdLoginResult through
 * the single callback method.
 */
package stub.cn.qdazzle.sdk.login;

public interface QdLoginCallback {
    int SUCCEEDED = 0;
    String SUCCEEDED_DES = "success";
    // 游戏还无法选服
    int CAN_NOT_SELECT = 12;
    // 游戏可以进行选服
    int CAN_SELECT = 11;
    //游戏获取防沉迷认证信息
    int GET_ANTI_SIGN_SUCCESS = 13;
    int USER_QUIT = -2;
    String USER_QUIT_DES = "quit";

    void callback(int statusCode, String desc, QdLoginResult result);
}
