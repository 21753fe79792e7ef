/*
 * Hosts a game in a native engine view and bridges it to a platform SDK. onCreate sets up a
 * full-screen window, then builds the loading and debug views and the JConnectN bridge. It then
 * asks for storage and phone-state permissions, and init starts the SDK and fetches init data only
 * once every permission has answered or none were needed. The game reaches native code through the
 * JConnectN callback for login, pay, events and engine start, and the SDK answers through the
 * numeric modes of the ICommonCallback field. Login state is shared by both callbacks and the
 * Handler, which delays repeat logins.
 */
package com.ixtalix.hzw;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import stub.cn.qdazzle.sdk.QdSdkManager;

import com.ixtalix.hzw.http.BaseHttp;
import com.ixtalix.hzw.http.InitHttp;
import com.ixtalix.hzw.reyun.ReyunNewUtil;
import stub.cn.qdazzle.sdk.common.utils.ResUtil;
import com.google.gson.Gson;
import com.lorriria.driverlibrary.JConnectN;
import com.lorriria.driverlibrary.bean.ConnectionBean;
import com.lorriria.driverlibrary.bean.InitBean;
import com.lorriria.driverlibrary.bean.NativeConfigBean;
import com.lorriria.driverlibrary.bean.Userinfo;
import com.lorriria.driverlibrary.preload.PreloadUtil;
import com.lorriria.driverlibrary.util.CommonUtil;
import com.lorriria.driverlibrary.util.ConsoleLogUtil;
import com.lorriria.driverlibrary.util.LogUtil;
import com.lorriria.driverlibrary.util.SPUtil;
import com.lorriria.driverlibrary.util.ToastUtil;
import com.lorriria.driverlibrary.view.MainView;
import com.obvifen.commonsdk.GAME_ACTION;
import com.obvifen.commonsdk.ICommonCallback;
import com.obvifen.commonsdk.PayData;
import com.obvifen.commonsdk.QCentroSDK;
import com.obvifen.commonsdk.QdPlatInfo;
import com.obvifen.commonsdk.UserData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends CheckPermissionsActivity {

    private final String TAG = "MainActivity";
    private EgretNativeAndroid nativeAndroid;
    private boolean isExit = false;
    /**
     * Handler message code; handling it only clears isExit.
     */
    private final int FINISH_APP = 4;
    private final int DELAY_TIME = 6;
    /**
     * Delay in milliseconds applied to every login request after the first successful one.
     */
    private final long DELAY_LOGIN_TIME = 200;
    /**
     * Handler message code that carries a ConnectionBean and runs modoLogin once the delay has
     * passed.
     */
    private final int MODO_LOGIN = 7;
    private RelativeLayout rl_content;
    private MainView mMainView;
    private JConnectN mJConnectN;
    /**
     * Counts permission results, granted or denied, so init runs once the count reaches the number
     * of requested permissions.
     */
    int requestPermissionCount;
    private RelativeLayout loading_pb;
    private Context mContext;
    private Long startTime;
    private Map<String, Boolean> antiMap;
    int locale = 1;
    /**
     * Starts true and is overwritten by each storage-permission result, so with both storage
     * permissions asked for, the last of the two results decides the value passed to JConnectN.
     */
    private boolean isHaveWriteExtPermisson = true;
    /**
     * Set by SDK login success (mode 115) and cleared by login failure (111, 113); modoLogin does
     * nothing while it is true.
     */
    private boolean mIsLogin = false;
    private final String LOCAL_USER = "local_user";
    /**
     * Request from the game that is waiting for an SDK login result; it is passed to loginSuccess
     * and then dropped.
     */
    private ConnectionBean mLoginConnectionBean;
    private ConnectionBean mPayConnectBean;
    /**
     * True until the first SDK login success, so only the very first game login request goes to
     * the SDK without the Handler delay.
     */
    private boolean isFirstLogin = true;//是否第一次登录
    /**
     * Game url from the parsed init data, returned to the game when it sends its init request.
     */
    private String mUrl;
    private InitBean mInitBean;
    private Userinfo mUserinfo;
    /**
     * Becomes true when the first permission result arrives or when no request is needed;
     * requestSdk refetches init data only after that.
     */
    private boolean isCheckPermission = false;
    private final int ANTI_ADDICTION = 8;
    private final int ANTI_ADDICTION_TIME = 10000;
    private ReyunNewUtil mReYunUtil;
    private String mSignature;
    private String anti_addiction_string = "anti_addiction_string";
    public static String SUPPORT_HOST = "https://support.example";//客服页面的服务器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isFirstLogin = true;
        // Window flags are set before setContentView so the layout is first measured full screen
        // and the screen stays on while the game runs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(ResUtil.getLayoutId(this, "activity_main"));
        // Views and the JConnectN bridge must exist before permissionCheck, because init may run
        // right away and uses mJConnectN.
        this.findView();
        mContext = this;
        // Starts the chain that ends in init, either at once or after the last permission result.
        permissionCheck();
    }

    private void findView() {
        // Notch detection is passed to the logo view so it can account for the cutout.
        boolean isHaveNotchScreen = CommonUtil.hasNotchScreen(this);

        rl_content = this.findViewById(ResUtil.getId(this, "content"));
        RelativeLayout loading_view = this.findViewById(ResUtil.getId(this, "loading_view"));
        ProgressBar progress_pb = this.findViewById(ResUtil.getId(this, "progress_pb"));
        TextView progress_tv = this.findViewById(ResUtil.getId(this, "progress_tv"));
        TextView tips_tv = this.findViewById(ResUtil.getId(this, "tips_tv"));
        loading_pb = this.findViewById(ResUtil.getId(this, "loading_pb"));

        TextView tv_memory = findViewById(ResUtil.getId(this, "tv_memory"));
        final Button console_btn = findViewById(ResUtil.getId(this, "console_btn"));
        mMainView = new MainView(this);
        mMainView.setLoadingView(progress_pb, progress_tv, tips_tv);
        // The version string matches the one reported to the game in doJsReady.
        mMainView.setDebugView(tv_memory, console_btn, "1.1.7");
        mMainView.setLogoView(loading_pb, null, isHaveNotchScreen);
        mJConnectN = new JConnectN(this, mMainView);
        // The callback is registered before the loading view is attached, so the bridge has a
        // handler before the game can call it.
        setJCNCallback();
        mJConnectN.setLoadingView(loading_view);
    }

    private void init() {
        // Marks the bridge as initialised before init data is requested, so the request result
        // finds it in that state.
        mJConnectN.setInit(true);
        requestData();
        //SDK初始化
        String appId = QdPlatInfo.getCommAppid(mContext);
        String appKey = QdPlatInfo.getCommAppkey(mContext);
        // The SDK gets the activity, the app id and key read from QdPlatInfo, and the shared
        // callback field that handles every result mode.
        QCentroSDK.getInstance().initSDK(this, appId, appKey, callback);

    }

    /**
     * 重启app
     *
     * @param context
     */
    public static void restartApp(Context context) {
        // Restarts through the package's launcher intent; if there is no package manager or no
        // launch intent, nothing happens.
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return;
        }
        Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // NEW_TASK with CLEAR_TASK starts the launcher activity in a fresh task and drops the
            // old activities of that task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    /*  请求初始化数据*/
    private void requestData() {
        String language = SPUtil.getInstance(this).getString("LANGUAGE_CACHE");
        // A cached value such as "en" becomes "/userLanguage/en"; an empty cache sends an empty
        // path part.
        if (!language.equals("")) language = "/userLanguage/" + language;
        InitHttp.queryInitUrl(CommonUtil.getSysLanguage(mContext), getStoredDeviceId(), language, new BaseHttp.RequestCallback() {
            @Override
            public void success(final String msg) {
                // The response is parsed and handed to the bridge on the UI thread, because the
                // bridge drives views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        mInitBean = gson.fromJson(msg, InitBean.class);
                        // If Gson yields null, for example from an empty body, mUrl and mInitBean
                        // keep their old values and the bridge is not told.
                        if (mInitBean != null) {
                            mUrl = mInitBean.url;
                            mJConnectN.setHaveWriteExtPermisson(isHaveWriteExtPermisson);
                            mJConnectN.getSdkDataSuc(mInitBean);
                        }
                    }
                });
            }

            @Override
            public void fail(String msg) {
                // Failure is passed to the bridge directly, without switching threads.
                mJConnectN.getSdkDataFail(msg);

            }
        });
    }

    /*获设备id*/
    private String getStoredDeviceId() {
        // Reads the cached id first, then falls back to the system device id, and finally to a
        // generated UUID.
        String deviceId = SPUtil.getInstance(this).getString("deviceId");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = CommonUtil.getDeviceId(this);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = CommonUtil.getMyUUID();
            }
        }
        // Always written back, so later launches reuse the same id even when it was generated.
        SPUtil.getInstance(this).putString("deviceId", deviceId);
        return deviceId;
    }

    /**
     * ================设置回调===============
     **/
    ICommonCallback callback = new ICommonCallback() {
        @Override
        public void commonCallFunc(int mode, int code, String message, Bundle bundle) {
            // Dispatches SDK results by mode; modes not listed, and 100 and 101, are ignored.
            switch (mode) {
                case 4000:
                    if (bundle == null) {
                        return;
                    }
                    // Only a bundle with a pay message is looked at; type "2" opens the real-name
                    // view, and type "1" does nothing.
                    if (bundle.containsKey("pay_msg")) {
                        String payType = bundle.getString("type");
                        String msg = bundle.getString("pay_msg");
                        if (payType != null && payType.equals("1")) {

                        } else if (payType != null && payType.equals("2")) {
                            QCentroSDK.getInstance().openRealView();
                        }
                    }

                    break;
                case 120: //重启游戏
                    // Finishes this activity before relaunching, and the relaunch clears the task.
                    MainActivity.this.finish();
                    restartApp(MainActivity.this);
                    break;

                case 100:
                case 101:
                    break;
                case 111: //登录失败
                    mIsLogin = false;
                    Log.e("loginFail", message);
                    ToastUtil.showMsg(mContext, message);
                    break;
                case 115://登录成功
                    // Clearing isFirstLogin here makes later game login requests go through the
                    // Handler delay.
                    isFirstLogin = false;
                    mIsLogin = true;
                    mUserinfo = new Userinfo();
                    // Without a bundle there is no uid or token, so the game is not told of the
                    // login and only the SDK message is shown.
                    if (bundle != null) {
                        mUserinfo.setUid(bundle.getString("uid"));
                        mUserinfo.setComsdk_time(bundle.getString("comsdk_time"));
                        mUserinfo.setComsdk_token(bundle.getString("comsdk_token"));
                        mJConnectN.loginSuccess(mLoginConnectionBean, mUserinfo);
                    } else {
                        ToastUtil.showMsg(mContext, message);
                    }
                    // Cleared in both branches, so a later success never replies to an old
                    // request.
                    mLoginConnectionBean = null;

                    //获取防沉迷状态
                    QCentroSDK.getInstance().checkAntiStatus();
                    break;
                case 113://登录失败
                    mIsLogin = false;
                    Log.e("loginFail", message);
                    ToastUtil.showMsg(mContext, message);
                    break;

                case 121:
                    ToastUtil.showMsg(mContext, message);
                    break;
                case 5001://实名认证信息
                    // The "datatocp" value is parsed as JSON; a user_type of "0" opens the
                    // real-name view, and bad JSON is only printed.
                    if (bundle.containsKey("datatocp")) {
                        try {
                            //获取实名数据
                            String datatocp = (String) bundle.get("datatocp");
                            JSONObject jsonData = new JSONObject(datatocp);
                            String user_type = jsonData.get("user_type").toString().trim();
                            String gift_qualification = (String) bundle.get("gift_qualification");
                            if (user_type.equals("0")) {
                                //user_type=0 未实名认证，打开实名认证界面
                                QCentroSDK.getInstance().openRealView();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 144: //关闭游戏
                    QCentroSDK.getInstance().exitGame();
                    break;
                case 142:
                    QCentroSDK.getInstance().exitGame();
                    break;
            }
        }
    };

    private void initEgret(NativeConfigBean nativeConfigBean, String gameUrl) {
        nativeAndroid = new EgretNativeAndroid(this);

        // The engine is linked to the bridge before the GL check, so the bridge has it even if
        // start-up stops there.
        mJConnectN.setExternalInterface(nativeAndroid);

        // Without a supported OpenGL ES version the engine is not configured or started, and only
        // a toast is shown.
        if (!nativeAndroid.checkGlEsVersion()) {
            String message = "This device does not support OpenGL ES 2.0.";
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            return;
        }
        // Engine settings are copied from the config only when one is given; otherwise the engine
        // keeps its defaults.
        if (nativeConfigBean != null) {
            nativeAndroid.config.useCutout = true;
            nativeAndroid.config.immersiveMode = true;
            nativeAndroid.config.showFPS = nativeConfigBean.showFPS;
            nativeAndroid.config.fpsLogTime = nativeConfigBean.fpsLogTime;
            nativeAndroid.config.disableNativeRender = nativeConfigBean.disableNativeRender;
            nativeAndroid.config.clearCache = nativeConfigBean.clearCache;
            nativeAndroid.config.loadingTimeout = nativeConfigBean.loadingTimeout;
            // Reads mode from mInitBean, which the init-data response set; "zip" points the engine
            // at the preload folder.
            if ("zip".equals(mInitBean.data.configUrl.mode)) {
                nativeAndroid.config.preloadPath = PreloadUtil.preloadPath;
            }
        }

        ConsoleLogUtil.logI("加载的地址：" + gameUrl, "login", 2);
        // If start-up fails, the failure is logged and no engine view is added.
        if (!nativeAndroid.initialize(gameUrl)) {
            ConsoleLogUtil.logE("原生引擎加载失败：" + gameUrl, "login", 2);
            return;
        }

        // Index 0 puts the engine view first among the content children, so views added later are
        // drawn above it.
        rl_content.addView(nativeAndroid.getRootFrameLayout(), 0);

    }


    private void modoLogin(ConnectionBean connectionBean) {
        // Skips the SDK login while a login success is still in force; the result arrives later in
        // the SDK callback.
        if (mIsLogin) {
            return;
        }
        QCentroSDK.getInstance().loginSDK();
    }


    /**
     * Copies the game's pay fields one-for-one into PayData, and the SDK reports the outcome
     * through its callback.
     */
    private void vivoPay(int price, int amount, String roleId, String userId, String serverId, String userName, String roleName, String serverName, String moneyName, float exchange, String desc, String order, String extra) {
        PayData data = new PayData();
        data.price = price;
        data.amount = amount;
        data.roleId = roleId;
        data.userId = userId;//用户的id
        data.userName = userName;//用户的名称
        data.serverId = serverId;
        data.serverName = serverName;
        data.moneyName = moneyName;//虚拟货币的名称
        data.roleName = roleName;
        data.exchange = exchange;//充值比例
        data.desc = desc;//商品描述
        data.order = order;//游戏订单号
        data.extra = extra;//回调参数

        QCentroSDK.getInstance().pay(data);
    }

    private String getVersionNum(String str) {
        // Left-pads to three digits: "7" gives "007", "12" gives "012", and a string of three or
        // more characters, or an empty one, is returned unchanged.
        int strLength = str.length();
        if (strLength == 1) {
            return "00" + str;
        } else if (strLength == 2) {
            return "0" + str;
        }
        return str;
    }

    private void setJCNCallback() {
        mJConnectN.setJCNCallback(new JConnectN.JConnectNCallback() {

            @Override
            public void reloadGame() {
                // Hides the floating view and logs out of the SDK; any restart that follows comes
                // from the SDK callback.
                QdSdkManager.getInstance().hideFloat(mContext);  //隐藏悬浮窗
                QCentroSDK.getInstance().logoutSDK();
            }

            @Override
            public void playVideo(ConnectionBean connectionBean, Integer type, String uri) {

            }

            @Override
            public void playVideoErr(ConnectionBean connectionBean, Integer errType, String errMessage) {
            }

            @Override
            public void share(ConnectionBean connectionBean, final Integer channelId, final String channelName) {
            }

            @Override
            public void tagCustEvent(ConnectionBean connectionBean, String type, int roleId, String roleName, String userId, String userName, int serverId, String serverName, String roleCTime, int roleLevel) {
                UserData data = new UserData();
                data.type = GAME_ACTION.valueOf(type);
                data.roleId = String.valueOf(roleId);
                data.roleName = roleName;
                data.userId = userId;
                data.userName = userName;
                data.serverId = String.valueOf(serverId);
                data.serverName = serverName;
                data.roleCTime = roleCTime;
                data.roleLevel = String.valueOf(roleLevel);
                QCentroSDK.getInstance().uploadUserData(data);
            }

            @Override
            public void certification(ConnectionBean connectionBean) {
            }

            @Override
            public void init(ConnectionBean connectionBean) {
                // Answers the game's init request with the url from the latest init data, which is
                // null if none has been parsed yet.
                mJConnectN.initCallback(connectionBean, mUrl);
            }

            @Override
            public void login(ConnectionBean connectionBean) {
                // Kept so the SDK success callback can answer this same request.
                mLoginConnectionBean = connectionBean;
                if (isFirstLogin) {
                    modoLogin(mLoginConnectionBean);
                } else {
                    // Later logins wait DELAY_LOGIN_TIME on the Handler; onDestroy drops the
                    // message if the activity dies first.
                    Message message = Message.obtain();
                    message.what = MODO_LOGIN;
                    message.obj = connectionBean;
                    mHandler.sendMessageDelayed(message, DELAY_LOGIN_TIME);
                }
                // Sent on every game login request, whether or not the SDK login runs.
                QCentroSDK.getInstance().sendStatistics(GAME_ACTION.LOGIN_GAME);
            }

            @Override
            public void loginSuc() {
                LogUtil.i(TAG, "调用loginSuc");
            }

            @Override
            public void loginFail(String msg) {
                LogUtil.i(TAG, "mainactivity 登录失败:" + msg);

            }

            @Override
            public void accountLogin() {

            }

            @Override
            public void accountCreate(String account) {
                LogUtil.i(TAG, "调用accountCreate");
            }

            @Override
            public void pay(ConnectionBean connectionBean, int price, int amount, String roleId, String userId, String serverId, String userName, String roleName, String serverName, String moneyName, float exchange, String desc, String order, String extra) {
                LogUtil.i(TAG, "遊戲調用支付");
                vivoPay(price, amount, roleId, userId, serverId, userName, roleName, serverName, moneyName, exchange, desc, order, extra);
            }

            @Override
            public void costPay(ConnectionBean connectionBean, int costType) {

            }

            @Override
            public void roleCreate(Long roleId, String roleName, String roleServer, Long roleLevel) {
                LogUtil.i(TAG, "调用roleCreate");
            }

            @Override
            public void roleLevelUp(String roleName, String roleServer, Long roleLevel) {
                LogUtil.i(TAG, "调用roleLevelUp");
            }

            @Override
            public void roleLogin(Long roleId, String roleName, String roleServer, Long roleLevel, String createTime) {
            }

            @Override
            public void doJsReady(ConnectionBean connectionBean) {
                LogUtil.i(TAG, "调用doJsReady");
                String versionName = "1.1.7";
                // "1.1.7" splits into 1, 1 and 7, giving "1" + "001" + "007" = "1001007"; the
                // parse then yields 1001007.
                String[] versionSplit = versionName.split("\\.");

                int versionLevel = versionSplit.length;
                String buildVersion = versionSplit[0] + getVersionNum(versionSplit[1]) + getVersionNum(versionSplit[2]);
                // Fallback used only if the built string fails to parse as an int.
                int version = 1001001;
                try {
                    version = Integer.parseInt(buildVersion);
                } catch (Exception e) {
                }
                String sysLanguage = CommonUtil.getSysLanguage(MainActivity.this);
                String language = SPUtil.getInstance(MainActivity.this).getString("LANGUAGE_CACHE");
                mJConnectN.doJsReadyCallback(connectionBean, versionName, 12, version, sysLanguage, language, "0.1.14");
            }

            @Override
            public void onError(String errorMessage) {
            }

            @Override
            public void onJSError(String errorMessage) {
            }

            @Override
            public void initEngine(NativeConfigBean nativeConfigBean, String gameUrl) {
                // Starts the engine from the game's config, then reports the resource-loading step
                // to the SDK.
                initEgret(nativeConfigBean, gameUrl);
                QCentroSDK.getInstance().sendStatistics(GAME_ACTION.LOAD_RESOURCE);
            }

            @Override
            public void runProgress(int total, int cur, String proText, String tipText) {
                LogUtil.i(TAG, "调用runProgress");

            }

            @Override
            public void closeLoading() {
                LogUtil.i(TAG, "调用closeLoading");
                // Closing the loading screen reports the server-select step and opens the SDK pay
                // limit.
                QCentroSDK.getInstance().sendStatistics(GAME_ACTION.SELECT_SERVER);
                QCentroSDK.getInstance().openPayLimit();
            }

            @Override
            public void exitGame() {
                LogUtil.i(TAG, "调用exitGame");
            }

            @Override
            public void requestSdk() {
                //只有在权限认证后的请求才执行下面流程
                if (isCheckPermission) {
                    requestData();
                }
            }

            @Override
            public void sdk2Adjust(String msg) {

            }

            @Override
            public void showConversation(String description) {
                String gameData = "";
                try {
                    // Gson turns the description into a quoted JSON string, which is then
                    // URL-encoded as the data query value; if encoding fails, the value stays
                    // empty.
                    gameData = URLEncoder.encode(new Gson().toJson(description), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String index = SUPPORT_HOST + "/customer/to/page?data=" + gameData;
                // Opens the built support page in WebviewActivity.
                WebviewActivity.open(MainActivity.this, index);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The engine exists only after initEngine, so every lifecycle hook checks for null first.
        if (nativeAndroid != null) {
            nativeAndroid.pause();
        }
        QCentroSDK.getInstance().onPause();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The engine is resumed on both start and resume, but paused only in onPause.
        if (nativeAndroid != null) {
            nativeAndroid.resume();
        }
        QCentroSDK.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        QCentroSDK.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        QCentroSDK.getInstance().onRestart();
    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Returning false lets the Handler's own handleMessage run after this callback.
            switch (msg.what) {
                case FINISH_APP: {
                    isExit = false;
                    break;
                }
                case MODO_LOGIN:
                    // The bean was stored by the login callback, but modoLogin does not use it and
                    // still skips while mIsLogin is true.
                    ConnectionBean connectionBean = (ConnectionBean) msg.obj;
                    modoLogin(connectionBean);
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onResume() {
        super.onResume();
        if (nativeAndroid != null) {
            nativeAndroid.resume();
        }
        QCentroSDK.getInstance().onResume();
    }

    private void permissionCheck() {
        // Runtime permission requests are only needed from API 23 onward; older devices go
        // straight to init.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //适配6.0以上需要主动申请权限
            final String[] needPermissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                    , Manifest.permission.READ_EXTERNAL_STORAGE
                    , Manifest.permission.READ_PHONE_STATE
            };
            if (!checkPermission(needPermissions)) {
                ConsoleLogUtil.logI("验证授权：checkPermission");
                setPremissionsCallback(new PremissionsCallback() {
                    @Override
                    public void premissionSuccess(String permission) {
                        isCheckPermission = true;
                        requestPermissionCount++;
                        ConsoleLogUtil.logI("授权成功：" + permission + ",requestPermissionCount:" + requestPermissionCount + ",needPermissionsLength:" + needPermissions.length);
                        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                                || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                            isHaveWriteExtPermisson = true;
                        }
                        // With three permissions, init runs on the third result, whether it is a
                        // grant or a denial.
                        if (requestPermissionCount >= needPermissions.length) {
                            init();
                        }
                    }

                    @Override
                    public void premissionFailed(String permission) {
                        isCheckPermission = true;
                        requestPermissionCount++;
                        ConsoleLogUtil.logI("授权失败：" + permission + ",requestPermissionCount:" + requestPermissionCount + ",needPermissionsLength:" + needPermissions.length);
                        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                                || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                            isHaveWriteExtPermisson = false;
                        }
                        if (requestPermissionCount >= needPermissions.length) {
                            init();
                        }
                    }
                });
                // The callback must be set before the request so that no result is missed.
                requestPermissions("读取手机存储权限", needPermissions);
            } else {
                isCheckPermission = true;
                init();
            }
        } else {
            isCheckPermission = true;
            init();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // Activity results are passed to the SDK, which may have started the activity that
        // returned.
        QCentroSDK.getInstance().onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press is consumed and the SDK exit flow runs; repeat events from a held key
        // fall through to default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            //返回键退出游戏，并返回回调信息
            QCentroSDK.getInstance().exitSDK();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        QCentroSDK.getInstance().onDestroy();
        if (mHandler != null) {
            // Drops pending delayed logins so none run against a destroyed activity.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

}
