/*
 * Bridges a native Android host and an Egret H5 game runtime. While the SDK init data is fetched,
 * a Handler moves a loading bar through stages, one point per second per stage. Once init data
 * arrives, the game is started in one of two ways: from a zip package located by an online JSON
 * config and fetched through PreloadUtil, or directly from the init URL. Native interfaces
 * registered on EgretNativeAndroid turn JSON messages from JS into JConnectNCallback calls.
 * Replies and native events go back through N2J. mProgress is shared between the timer stages and
 * JS events, and each J2N message overwrites mConnectionBean.
 */
package com.lorriria.driverlibrary;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huang.pyy.mododriverlibrary.R;
import com.lorriria.driverlibrary.activity.ModoGameWebviewActivity;
import com.lorriria.driverlibrary.bean.AccountBean;
import com.lorriria.driverlibrary.bean.AdBean;
import com.lorriria.driverlibrary.bean.AuthBean;
import com.lorriria.driverlibrary.bean.ConnectionBean;
import com.lorriria.driverlibrary.bean.ConsoleBean;
import com.lorriria.driverlibrary.bean.CopyContent;
import com.lorriria.driverlibrary.bean.CostPayBean;
import com.lorriria.driverlibrary.bean.InitBean;
import com.lorriria.driverlibrary.bean.LoadingBean;
import com.lorriria.driverlibrary.bean.LogBean;
import com.lorriria.driverlibrary.bean.ModoShareBean;
import com.lorriria.driverlibrary.bean.NativeConfigBean;
import com.lorriria.driverlibrary.bean.PayBean;
import com.lorriria.driverlibrary.bean.PayConnectionBean;
import com.lorriria.driverlibrary.bean.RoleLevelUpBean;
import com.lorriria.driverlibrary.bean.TagCustEventBean;
import com.lorriria.driverlibrary.bean.TagLayerBean;
import com.lorriria.driverlibrary.bean.TagModuleBean;
import com.lorriria.driverlibrary.bean.Userinfo;
import com.lorriria.driverlibrary.preload.PreloadUtil;
import com.lorriria.driverlibrary.util.ConsoleLogUtil;
import com.lorriria.driverlibrary.util.LogUtil;
import com.lorriria.driverlibrary.util.ParseJsonUtil;
import com.lorriria.driverlibrary.util.SPUtil;
import com.lorriria.driverlibrary.util.ToastUtil;
import com.lorriria.driverlibrary.view.MainView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expected order of use: construct on a thread with a Looper, then call setJCNCallback and
 * setLoadingView. Next, report the SDK result through getSdkDataSuc or getSdkDataFail, and call
 * setExternalInterface once the engine exists. Until that last call, N2J drops every reply.
 */
public class JConnectN {
    private final String TAG = "JConnectN";
    /**
     * Every outward notification goes through this field behind a null check, so events raised
     * before setJCNCallback are silently lost, including the timer-driven SDK re-request.
     */
    private JConnectNCallback mCallback;

    /**
     * One instance serves both directions: it parses incoming J2N/LOG messages and serializes
     * every ConnectionBean sent back by N2J.
     */
    private Gson mGson;
    /**
     * Set in getSdkDataSuc and read later by the zip/html start paths and by the J2N "init"
     * branch. That branch dereferences its url, so a non-null bean must be stored before the game
     * sends "init".
     */
    private InitBean mInitBean;


    /**
     * Stays null until setExternalInterface gets a non-null engine, and N2J checks it, so replies
     * before that point go nowhere.
     */
    private EgretNativeAndroid mNativeAndroid;
    /**
     * Replaced on every J2N message. Most replies reuse this object, so the event name and other
     * fields sent by JS come back unchanged with only data or err rewritten.
     */
    private ConnectionBean mConnectionBean;

    private MainView mMainView;
    private Activity mActivity;
    private View mLoadingView;

    /**
     * A new instance is created on each downloadZip attempt, retries included, always with the
     * application context.
     */
    private PreloadUtil mPreloadUtil;

    private TagModuleBean mTagModuleBean;
    private TagLayerBean mTagLayerBean;

    /********************************************** 缓存加载进度 ************************************************************/
    private int mProgress;
    /**
     * 连接SDK的阶段走完
     */
    private final int MAX_CONNECT_PROGRESS = 25;
    /**
     * JS准备就绪阶段走完
     */
    private final int MAX_JS_READY = 50;
    /**
     * html资源下载加载完成
     */
    private final int MAX_LOAD_RESOURCE_PROGRESS = 100;
    /**
     * Each ticker case re-posts itself after this many milliseconds, so a running stage advances
     * the bar by one point per second.
     */
    private final int DELAY_TIME_STEP = 1000;
    /**
     * 首次加载进度定时器，走到SDK进度25%
     */
    private final int LOAIDNG_CONNECT_NETWORK = 3;
    /**
     * 资源下载进度定时器，走到进度100%
     */
    private final int LOAIDNG_DOWNLOADING_RESOURCE = 7;
    /**
     * 加载完成，隐藏加载界面
     */
    private final int LOAIDNG_FINISH = 8;
    /**
     * 登录进度定时器，走到进度99%
     */
    private final int LOAIDNG_LOGIN = 9;

    /**
     * JS准备进度定时器，走到进度50%
     */
    private final int LOAIDNG_JS_FINISH = 16;

    /**
     * Watchdog message id posted 20 seconds after construction. It only logs, and it is removed
     * when getSdkDataSuc runs or when getSdkDataFail gives up.
     */
    private final int DELAY_TIME = 6;

    /**
     * Counts SDK init results, both failures and successes. The check is "< MAX" after
     * incrementing, so the first request plus three retries makes four requests at most before the
     * error dialog.
     */
    private int mReloadInitTimes = 0;
    /**
     * Also used as the limit for the JSON and zip retries. Those checks use "<=" after
     * incrementing, so each allows four retries, which makes five attempts in total.
     */
    private final int MAX_RELOAD_INIT_TIMES = 4;
    /**
     * Never reset, so a later startZipModel run in the same instance continues counting from
     * earlier failures.
     */
    private int mReloadJsonTimes = 0;
    private int mReloadZipTimes = 0;

    /**
     * Built with only a Callback, so it binds to the Looper of the thread that constructs
     * JConnectN. Each stage case cancels the previous stage's pending tick, so normally only one
     * ticker runs at a time. Returning false also lets Handler's default handleMessage run, which
     * does nothing.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Connect stage. The constructor sets mProgress to 1 and ticks at once, so the bar
                // shows 2, 3, … up to 25. On the tick that reaches 26 (about 24 seconds in), the
                // stage stops by returning before re-posting. If init has not been flagged and
                // retries remain, it first asks the host to request the SDK again.
                case LOAIDNG_CONNECT_NETWORK:
                    mProgress++;
                    if (mProgress > MAX_CONNECT_PROGRESS) {
                        ConsoleLogUtil.logE("连接SDK错误，连接不上", "login", 0);
                        if (mReloadInitTimes < MAX_RELOAD_INIT_TIMES && !isInit) {
                            ConsoleLogUtil.logI("重新请求SDK了");
                            if (mCallback != null) {
                                mCallback.requestSdk();
                            }
                            mHandler.removeMessages(LOAIDNG_CONNECT_NETWORK);
                        }
                        // No re-post happens here whether or not a retry was requested, so the
                        // connect ticker ends either way.
                        return false;
                    }
                    if (mMainView != null) {
                        mMainView.setLoadingProgress(mProgress, R.string.loaidng_connect_network);
                    }
                    mHandler.sendEmptyMessageDelayed(LOAIDNG_CONNECT_NETWORK, DELAY_TIME_STEP);
                    break;
                // JS stage, started by getSdkDataSuc after it sets mProgress to 25. It shows 26 to
                // 50, and the tick that would reach 51 ends it.
                case LOAIDNG_JS_FINISH:
                    mHandler.removeMessages(LOAIDNG_CONNECT_NETWORK);
                    mProgress++;
                    if (mProgress > MAX_JS_READY) {
                        return false;
                    }
                    if (mMainView != null) {
                        mMainView.setLoadingProgress(mProgress, R.string.loaidng_js_finish);
                    }
                    mHandler.sendEmptyMessageDelayed(LOAIDNG_JS_FINISH, DELAY_TIME_STEP);
                    break;
                // Resource stage. It cancels the JS ticker and creeps on from the current value,
                // ending when the next step would pass 100.
                case LOAIDNG_DOWNLOADING_RESOURCE:
                    mHandler.removeMessages(LOAIDNG_JS_FINISH);
                    mProgress++;
                    if (mProgress > MAX_LOAD_RESOURCE_PROGRESS) {
                        return false;
                    }
                    if (mMainView != null) {
                        mMainView.setLoadingProgress(mProgress, R.string.loaidng_downloading_resource);
                    }
                    mHandler.sendEmptyMessageDelayed(LOAIDNG_DOWNLOADING_RESOURCE, DELAY_TIME_STEP);
                    break;
                // Login stage. Its cap is 99 rather than 100, so this timer alone never shows a
                // complete bar.
                case LOAIDNG_LOGIN:
                    mHandler.removeMessages(LOAIDNG_DOWNLOADING_RESOURCE);
                    mProgress++;
                    if (mProgress > MAX_LOAD_RESOURCE_PROGRESS - 1) {
                        return false;
                    }
                    if (mMainView != null) {
                        mMainView.setLoadingProgress(mProgress, R.string.loaidng_login);
                    }
                    mHandler.sendEmptyMessageDelayed(LOAIDNG_LOGIN, DELAY_TIME_STEP);
                    break;
                // Ends the login ticker and hides the loading view. This has no visible effect if
                // setLoadingView was never called.
                case LOAIDNG_FINISH:
                    mHandler.removeMessages(LOAIDNG_LOGIN);
                    if (mLoadingView != null) {
                        mLoadingView.setVisibility(View.GONE);
                    }
                    break;
                case DELAY_TIME:
                    ConsoleLogUtil.logE("请求SDK20秒了，还没有返回", "login", 0);
                    break;
            }
            return false;
        }
    });

    /**
     * Starts the connect ticker right away and arms the 20-second watchdog. Progress starts at 1
     * so that the first tick displays 2.
     */
    public JConnectN(Activity activity, MainView mainView) {
        mGson = new Gson();

        mActivity = activity;
        mMainView = mainView;
        //设置加载进度为1
        mProgress = 1;
        mHandler.sendEmptyMessage(LOAIDNG_CONNECT_NETWORK);
        mHandler.sendEmptyMessageDelayed(DELAY_TIME, 20 * 1000);
        LogUtil.i(TAG, "版本号：1.0.3");
    }

    /**
     * Only read by the connect ticker. When true, the ticker stops at 25 without asking the host
     * to re-request the SDK.
     */
    private boolean isInit = false;

    public void setInit(boolean init) {
        isInit = init;
    }

    /**
     * Gate for zip mode. While false, the init URL is used even when the config mode is "zip".
     */
    private boolean isHaveWriteExtPermisson = false;


    public void setHaveWriteExtPermisson(boolean haveWriteExtPermisson) {
        isHaveWriteExtPermisson = haveWriteExtPermisson;
    }

    public void setJCNCallback(JConnectNCallback callback) {
        this.mCallback = callback;
    }

    public void setLoadingView(View loadingView) {
        this.mLoadingView = loadingView;
    }

    /**
     * Moves progress to 25 and starts the JS ticker before checking the bean, so the bar moves
     * even when the server returned nothing. It counts this result toward mReloadInitTimes, then
     * either retries, shows error 101, or picks a start mode. Apart from mInitBean itself, data
     * and configUrl are assumed to be present.
     */
    public void getSdkDataSuc(InitBean initBean) {
        this.mInitBean = initBean;

        ConsoleLogUtil.logI("请求到SDK的init数据", "login", 1);

        mProgress = MAX_CONNECT_PROGRESS;
        mHandler.sendEmptyMessage(LOAIDNG_JS_FINISH);
        // Successes count too. For example, after three failures a null bean arrives with the
        // count at 4, and the dialog is shown instead of a fourth retry.
        mReloadInitTimes++;
        mHandler.removeMessages(DELAY_TIME);

        if (mInitBean == null) {
            ConsoleLogUtil.logE("服务器发生错误,initBean返回为空", "login", 0);

            if (mReloadInitTimes < MAX_RELOAD_INIT_TIMES) {
                LogUtil.e("TAG", "重新加載的次數;" + mReloadInitTimes);
                if (mCallback != null) {
                    mCallback.requestSdk();
                }
            } else {
                if (mMainView != null) {
                    mMainView.showNetFailDialog("游戏SDK初始化失败，请重启或者联系客服！错误码101");
                }
            }
            return;
        }
        // Written as constant-first equals, so a null mode falls through to html mode instead of
        // throwing.
        if ("zip".equals(mInitBean.data.configUrl.mode) && isHaveWriteExtPermisson) {
            startZipModel();
        } else {
            ConsoleLogUtil.logI("启动model html model");
            if (mCallback != null) {
                mCallback.initEngine(mInitBean.data.nativeConfig, mInitBean.url);
            }
        }
    }

    /**
     * Worked count: the first failure makes mReloadInitTimes 1, which is below 4, so the host
     * requests again. The fourth failure reaches 4, stops the watchdog, logs errMsg and shows
     * error 101. The connect ticker is not touched here.
     */
    public void getSdkDataFail(String errMsg) {
        mReloadInitTimes++;
        if (mReloadInitTimes < MAX_RELOAD_INIT_TIMES) {
            LogUtil.e("TAG", "重新加載的次數;" + mReloadInitTimes);
            if (mCallback != null) {
                mCallback.requestSdk();
            }
        } else {
            mHandler.removeMessages(DELAY_TIME);
            ConsoleLogUtil.logE("服务器发生错误：" + errMsg, "login", 0);
            if (mMainView != null) {
                mMainView.showNetFailDialog("游戏SDK初始化失败，请重启或者联系客服！错误码101");
            }
        }
    }

    /**
     * An empty host parsed from jsonUrl falls straight back to the init URL. Otherwise the JSON
     * config is fetched. On success, downloadZip uses the base host returned by the parser, not
     * the host checked here. On failure, the method retries itself.
     */
    private void startZipModel() {

        ConsoleLogUtil.logI("启动model zip model");

        String jsonUrl = mInitBean.data.configUrl.jsonUrl;
        ParseJsonUtil parseJsonUtil = new ParseJsonUtil();
        String host = parseJsonUtil.parseHost(jsonUrl);
        if (TextUtils.isEmpty(host)) {
            ConsoleLogUtil.logI("json地址无效，进入备用HTML模式");
            if (mCallback != null) {
                mCallback.initEngine(mInitBean.data.nativeConfig, mInitBean.url);
            }
            return;
        }
        // parseSuccess calls downloadZip without switching threads. parseFail moves to the UI
        // thread first, so its counter update and any callback run there.
        parseJsonUtil.parseFileJsonOnLine(jsonUrl, new ParseJsonUtil.ParseCallback() {
            @Override
            public void parseSuccess(String downloadPath, String baseHost) {
                LogUtil.e(TAG, "JSON解析成功：");
                downloadZip(baseHost, downloadPath);
            }

            @Override
            public void parseFail(String msg) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mReloadJsonTimes++;
                        ConsoleLogUtil.logE("JSON解析失败：" + msg + "次数：" + mReloadJsonTimes, "login", 10003);
                        // With a limit of 4, failures 1 to 4 re-run startZipModel and the fifth
                        // failure starts the engine with the init URL.
                        if (mReloadJsonTimes <= MAX_RELOAD_INIT_TIMES) {
                            startZipModel();
                        } else {
                            //json解析失败了，改用备用HTML模式启动引擎
                            ConsoleLogUtil.logI("json解析失败了，进入备用HTML模式");
                            if (mCallback != null) {
                                mCallback.initEngine(mInitBean.data.nativeConfig, mInitBean.url);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Downloads and prepares the game package. On success the game URL is built by plain
     * concatenation: host "H/", indexHtml "index.html" and params "p=1" give "H/index.html?p=1".
     * No separator is added between host and indexHtml, so host must already end with one.
     */
    private void downloadZip(String host, final String zipPath) {
        mPreloadUtil = new PreloadUtil(mActivity.getApplicationContext());
        mPreloadUtil.preloadGame(zipPath, host, new PreloadUtil.PreloadCallback() {
            @Override
            public void downloadFinish(final boolean isSuccess, final String msg, String indexHtml) {
                // Moves onto the UI thread before touching mReloadZipTimes or calling the host,
                // whichever thread the download reports on.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isSuccess) {
                            if (TextUtils.isEmpty(msg)) {
                                ConsoleLogUtil.logI("zip下载完成");
                            } else {
                                ConsoleLogUtil.logI(msg);
                            }
                            String gameUrl = host + indexHtml + "?" + mInitBean.data.params;
                            if (mCallback != null) {
                                mCallback.initEngine(mInitBean.data.nativeConfig, gameUrl);
                            }
                        } else {
                            mReloadZipTimes++;
                            ConsoleLogUtil.logE("zip下载失败，重载次数：" + mReloadZipTimes, "login", 10004);
                            if (TextUtils.isEmpty(msg)) {
                                ConsoleLogUtil.logI("ZIP下载失败");
                            } else {
                                ConsoleLogUtil.logI(msg);
                            }
                            // Retries with the same host and path. As with JSON, the fifth failure
                            // falls back to the init URL rather than retrying.
                            if (mReloadZipTimes <= MAX_RELOAD_INIT_TIMES) {
                                downloadZip(host, zipPath);
                            } else {
                                //zip解析失败了，改用备用HTML模式启动引擎
                                ConsoleLogUtil.logI("zip解析失败了，进入备用HTML模式");
                                if (mCallback != null) {
                                    mCallback.initEngine(mInitBean.data.nativeConfig, mInitBean.url);
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 注册供H5调用的原生接口
     */
    public void setExternalInterface(EgretNativeAndroid nativeAndroid) {
        // A null engine is ignored and the previous registration, if any, is kept.
        if (nativeAndroid == null) {
            return;
        }
        // Storing the engine here is what makes N2J start delivering replies.
        mNativeAndroid = nativeAndroid;
        mNativeAndroid.setExternalInterface("@onState", new INativePlayer.INativeInterface() {
            public void callback(String message) {
                String msg = "Native:@onState,message:" + message;
                ConsoleLogUtil.logI(msg, "login", 10010);
                LogUtil.i(TAG, msg);
            }
        });

        // An engine-level error shows error 102 to the player and is also forwarded to the host.
        mNativeAndroid.setExternalInterface("@onError", new INativePlayer.INativeInterface() {
            public void callback(String message) {
                ConsoleLogUtil.logE("Native:@onError,message: " + message, "error", 10020);
                if (mMainView != null) {
                    mMainView.showNetFailDialog("游戏引擎初始化失败，请重启或者联系客服！错误码102");
                }

                if (mCallback != null) {
                    mCallback.onError(message);
                }
            }
        });

        // Echoes the error back to JS as an "onJSError" event, then logs it with the last tag
        // context. With only a layer set, the log reads "tagLayerList:{…}onJsError:<message>".
        mNativeAndroid.setExternalInterface("@onJSError", new INativePlayer.INativeInterface() {
            public void callback(String message) {
                ConsoleLogUtil.logE("Native:@onJSError,message: " + message, "jsError", 10030);
                ConnectionBean<Map> bean = new ConnectionBean<>();
                bean.event = "onJSError";
                Map<String, String> map = new HashMap<>();
                map.put("msg", message);
                bean.data = map;
                N2J(bean);
                String content = "";
                if (mTagModuleBean != null) {
                    content += "tagModule:" + mGson.toJson(mTagModuleBean);
                }
                if (mTagLayerBean != null) {
                    content += "tagLayerList:" + mGson.toJson(mTagLayerBean);
                }
                content += "onJsError:" + message;
                ConsoleLogUtil.logE(content, "tag", 10050);
                if (mCallback != null) {
                    mCallback.onJSError(message);
                }
            }
        });
        // Main dispatcher for messages from JS. The first parse uses the raw ConnectionBean class,
        // so data holds Gson's generic form. Branches that need a typed payload parse the whole
        // message again with a TypeToken. Unknown event names reach the final else branch.
        mNativeAndroid.setExternalInterface("J2N", new INativePlayer.INativeInterface() {
            public void callback(String message) {
                mConnectionBean = mGson.fromJson(message, ConnectionBean.class);
                if ("modoLogin".equals(mConnectionBean.event)) {
                    if (mCallback != null) {
                        mCallback.login(mConnectionBean);
                    }
                } else if ("modoPay".equals(mConnectionBean.event)) {
                    // Payment data is read through a separate PayConnectionBean parse, and its
                    // fields are passed to the host in the order the pay signature declares.
                    PayConnectionBean payBean = mGson.fromJson(message, PayConnectionBean.class);
                    PayBean bean = payBean.data;
                    if (mCallback != null) {
                        mCallback.pay(mConnectionBean, bean.getPrice(), bean.getAmount(), bean.getRoleId(), bean.getUserId(), bean.getServerId(), bean.getUserName(), bean.getRoleName(), bean.getServerName(), bean.getMoneyName(), bean.getExchage(), bean.getDesc(), bean.getOrder(), bean.getExtra());
                    }
                } else if ("init".equals(mConnectionBean.event)) {
                    if (mCallback != null) {
                        mCallback.init(mConnectionBean);
                    }
                    // The reply carries the URL from the init data, not a zip-built game URL.
                    // initCallback lets the host answer with a different URL instead.
                    Map<String, String> data = new HashMap<String, String>();
                    data.put("url", mInitBean.url);
                    data.put("status", "success");
                    mConnectionBean.data = data;
                    N2J(mConnectionBean);
                    ConsoleLogUtil.logI("调用init", "login", 3);
                } else if ("doJsReady".equals(mConnectionBean.event)) {
                    // Jumps straight to 50 without cancelling the JS ticker. That ticker's next
                    // tick would reach 51, so it simply stops.
                    mProgress = MAX_JS_READY;
                    if (mMainView != null) {
                        mMainView.setLoadingProgress(mProgress, R.string.loaidng_js_finish);
                    }
                    if (mCallback != null) {
                        mCallback.doJsReady(mConnectionBean);
                    }
                } else if ("runProgress".equals(mConnectionBean.event)) {
                    /*开始收到项目进行加载的回调*/
                    Type type = new TypeToken<ConnectionBean<LoadingBean>>() {
                    }.getType();
                    // The host always gets the raw counts. The bar jumps to 100 only when cur
                    // reaches or passes total, and total 0 with cur 0 already counts as done.
                    ConnectionBean<LoadingBean> bean = mGson.fromJson(message, type);
                    LoadingBean loadingBean = bean.data;
                    if (mCallback != null) {
                        mCallback.runProgress(loadingBean.total, loadingBean.cur, loadingBean.proText, loadingBean.tipText);
                    }

                    //如果资源全部加载完毕，进度设为100
                    if (loadingBean.total <= loadingBean.cur) {
                        ConsoleLogUtil.logI("調用到runProgress(" + loadingBean.cur + "/" + loadingBean.total + ")", "login", 5);

                        mProgress = MAX_LOAD_RESOURCE_PROGRESS;
                        if (mMainView != null) {
                            mMainView.setLoadingProgress(mProgress, R.string.loaidng_downloading_resource);
                        }
                    }
                } else if ("closeLoading".equals(mConnectionBean.event)) {
                    /*收到关闭加载窗口的请求*/
                    if (mCallback != null) {
                        mCallback.closeLoading();
                    }
                    ConsoleLogUtil.logI("調用到closeLoading()", "login", 7);
                    if (mMainView != null) {
                        // Shows 99 with the finish text first, then posts the finish message,
                        // which ends the login ticker and hides the loading view.
                        mMainView.setLoadingProgress(MAX_LOAD_RESOURCE_PROGRESS - 1, R.string.loaidng_finish);
                    }
                    mHandler.sendEmptyMessage(LOAIDNG_FINISH);
                } else if ("reloadGame".equals(mConnectionBean.event)) {
                    /*收到重新进入游戏的请求*/
                    if (mCallback != null) {
                        mCallback.reloadGame();
                    }
                } else if ("exitGame".equals(mConnectionBean.event)) {
                    /*收到退出游戏的请求*/
                    if (mCallback != null) {
                        mCallback.exitGame();
                    }
                } else if ("openUrl".equals(mConnectionBean.event)) {
                    /*收到打开网页的请求*/
                    try {
                        Object data = mConnectionBean.data;
                        // data may be an object with a "url" key or a plain value. A missing key
                        // throws on toString, and that exception is caught below and logged as a
                        // format error.
                        String url = data instanceof Map ? ((Map) data).get("url").toString() : data.toString();

                        ModoGameWebviewActivity.open(mActivity, url);
                    } catch (Exception e) {
                        ConsoleLogUtil.logE(mConnectionBean.event + "数据格式异常", "normal", 3);
                    }
                } else if ("openDebug".equals(mConnectionBean.event)) {
                    // A debug request with no data is ignored. Otherwise the "enabled" flag is
                    // passed to the main view.
                    if (mConnectionBean.data == null) {
                        return;
                    }
                    //设置debug模式
                    Type type = new TypeToken<ConnectionBean<ConsoleBean>>() {
                    }.getType();
                    ConsoleBean bean = ((ConnectionBean<ConsoleBean>) mGson.fromJson(message, type)).data;
                    /*设置客户端控制台打印以及调试模式*/
                    if (mMainView != null) {
                        mMainView.showDebug(bean.enabled);
                    }

                } else if ("loginSuccess".equals(mConnectionBean.event)) {
                    ConsoleLogUtil.logI("loginSuccess:");
                    if (mCallback != null) {
                        mCallback.loginSuc();
                    }

                } else if ("loginFail".equals(mConnectionBean.event)) {
                    ConsoleLogUtil.logE("loginFailed:" + mConnectionBean.data, "login", 10000);
                    // Only the connect-stage ticker is cancelled here, before the host is told and
                    // error 104 is shown. Any other running stage keeps ticking.
                    mHandler.removeMessages(LOAIDNG_CONNECT_NETWORK);
                    if (mCallback != null) {
                        String data = mConnectionBean.data != null ? mConnectionBean.data.toString() : "";
                        mCallback.loginFail(data);
                    }
                    if (mMainView != null) {
                        mMainView.showNetFailDialog("账号登录失败，请重启或者联系客服！错误码104");
                    }
                } else if ("showConversation".equals(mConnectionBean.event)) {
                    try {
                        // getJSONObject throws JSONException when "data" is missing or is not an
                        // object. That exception is printed and the host is not called.
                        JSONObject json = new JSONObject(message).getJSONObject("data");
                        if (mCallback != null && null != json) {
                            mCallback.showConversation(json.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if ("modoAccountCreate".equals(mConnectionBean.event)) {
                    // Creating an account requires both a callback and a non-null data field. A
                    // payload that parses to null is dropped without notice.
                    if (mCallback != null && mConnectionBean.data != null) {
                        Type type = new TypeToken<ConnectionBean<AccountBean>>() {
                        }.getType();
                        AccountBean accountBean = ((ConnectionBean<AccountBean>) mGson.fromJson(message, type)).data;
                        if (accountBean == null) {
                            return;
                        }
                        mCallback.accountCreate(accountBean.accountId);
                    }
                } else if ("modoAccountLogin".equals(mConnectionBean.event)) {
                    if (mCallback != null) {
                        mCallback.accountLogin();
                    }
                } else if ("modoRoleCreate".equals(mConnectionBean.event)) {
                    if (mCallback != null) {
                        // Role creation, role login and level-up all read the same RoleLevelUpBean
                        // shape and differ only in which fields reach the host.
                        Type type = new TypeToken<ConnectionBean<RoleLevelUpBean>>() {
                        }.getType();
                        RoleLevelUpBean roleBean = ((ConnectionBean<RoleLevelUpBean>) mGson.fromJson(message, type)).data;
                        if (roleBean == null) {
                            return;
                        }
                        mCallback.roleCreate(roleBean.roleId, roleBean.roleName, roleBean.roleServer, roleBean.roleLevel);
                    }
                } else if ("modoRoleLogin".equals(mConnectionBean.event)) {
                    if (mCallback != null) {
                        Type type = new TypeToken<ConnectionBean<RoleLevelUpBean>>() {
                        }.getType();
                        RoleLevelUpBean roleBean = ((ConnectionBean<RoleLevelUpBean>) mGson.fromJson(message, type)).data;
                        if (roleBean == null) {
                            return;
                        }
                        mCallback.roleLogin(roleBean.roleId, roleBean.roleName, roleBean.roleServer, roleBean.roleLevel, roleBean.createTime);
                    }
                } else if ("sdk2Adjust".equals(mConnectionBean.event)) {
                    if (mCallback != null) {
                        ConsoleLogUtil.logI("测试调用Adjust的方法：" + mConnectionBean.data.toString());
                        // data is forwarded as whatever its toString yields, so the host receives
                        // text rather than a typed object.
                        mCallback.sdk2Adjust(mConnectionBean.data.toString());
                    }
                } else if ("tagModule".equals(mConnectionBean.event)) {
                    if (mConnectionBean.data == null) {
                        return;
                    }
                    // Each tag event replaces the stored bean, so only the latest module and layer
                    // appear in JS error logs.
                    mTagModuleBean = mGson.fromJson(mConnectionBean.data.toString(), TagModuleBean.class);

                } else if ("tagLayerList".equals(mConnectionBean.event)) {
                    if (mConnectionBean.data == null) {
                        return;
                    }
                    mTagLayerBean = mGson.fromJson(mConnectionBean.data.toString(), TagLayerBean.class);

                } else if ("modoSetRoleLevel".equals(mConnectionBean.event)) {
                    Type type = new TypeToken<ConnectionBean<RoleLevelUpBean>>() {
                    }.getType();
                    RoleLevelUpBean roleBean = ((ConnectionBean<RoleLevelUpBean>) mGson.fromJson(message, type)).data;
                    if (roleBean == null) {
                        return;
                    }
                    if (mCallback != null) {
                        mCallback.roleLevelUp(roleBean.roleName, roleBean.roleServer, roleBean.roleLevel);
                    }

                } else if ("modoCertification".equals(mConnectionBean.event)) {
                    if (mCallback != null) {
                        mCallback.certification(mConnectionBean);
                    }

                } else if ("modoSetLang".equals(mConnectionBean.event)) {
                    // A null or empty language clears the cached value and sends no reply. A
                    // non-empty one is stored and acknowledged with the string status "1".
                    if (mConnectionBean.data == null || TextUtils.isEmpty(mConnectionBean.data.toString())) {
                        SPUtil.getInstance(mActivity).putString("LANGUAGE_CACHE", "");
                    } else {
                        SPUtil.getInstance(mActivity).putString("LANGUAGE_CACHE", mConnectionBean.data.toString());
                        Map<String, String> data = new HashMap<String, String>();
                        data.put("status", "1");
                        mConnectionBean.data = data;
                        N2J(mConnectionBean);
                    }
                } else if ("modoPlayVideo".equals(mConnectionBean.event)) {
                    Type type = new TypeToken<ConnectionBean<AdBean>>() {
                    }.getType();
                    AdBean adBean = ((ConnectionBean<AdBean>) mGson.fromJson(message, type)).data;

                    if (mCallback != null && adBean == null) {
                        LogUtil.e(TAG, "广告参数错误");
                        return;
                    }
                } else if ("modoShare".equals(mConnectionBean.event)) {
                    //分享
                    Type type = new TypeToken<ConnectionBean<ModoShareBean>>() {
                    }.getType();
                    // Nothing is sent to JS here; the host is expected to answer later through
                    // shareCallback.
                    ModoShareBean modoShareBean = ((ConnectionBean<ModoShareBean>) mGson.fromJson(message, type)).data;
                    if (mCallback != null && modoShareBean != null) {
                        mCallback.share(mConnectionBean, modoShareBean.id, modoShareBean.name);
                    }
                } else if ("modoTagCustEvent".equals(mConnectionBean.event)) {
                    //上报标签数据
                    Type type = new TypeToken<ConnectionBean<TagCustEventBean>>() {
                    }.getType();
                    TagCustEventBean eventBean = ((ConnectionBean<TagCustEventBean>) mGson.fromJson(message, type)).data;
                    if (mCallback != null && eventBean != null) {
                        mCallback.tagCustEvent(mConnectionBean, eventBean.getType(), eventBean.getRoleId(), eventBean.getRoleName(), eventBean.getUserId(), eventBean.getUserName(), eventBean.getServerId(), eventBean.getServerName(), eventBean.getRoleCTime(), eventBean.getRoleLevel());
                    }

                } else if ("setClipboardData".equals(mConnectionBean.event)) {
                    Type type = new TypeToken<ConnectionBean<CopyContent>>() {
                    }.getType();
                    CopyContent copyContent = ((ConnectionBean<CopyContent>) mGson.fromJson(message, type)).data;
                    // Copies the text only when content is present, then replies with the integer
                    // status 1. A missing payload gets no reply.
                    if (copyContent != null && copyContent.content != null) {
                        ClipboardManager cm = (ClipboardManager) mActivity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setText(copyContent.content);
                        Map<String, Object> data = new HashMap<String, Object>();
                        data.put("status", 1);
                        mConnectionBean.data = data;
                        N2J(mConnectionBean);
                    }
                } else if ("costPay".equals(mConnectionBean.event)) {
                    Type type = new TypeToken<ConnectionBean<CostPayBean>>() {
                    }.getType();
                    CostPayBean payBean = ((ConnectionBean<CostPayBean>) mGson.fromJson(message, type)).data;
                    if (mCallback != null && payBean != null) {
                        mCallback.costPay(mConnectionBean, payBean.status);
                    }

                } else {
                    // Sends the same bean back with err set, so JS learns that the event name is
                    // unsupported.
                    mConnectionBean.err = "调用方法不存在，方法名：" + mConnectionBean.event;
                    N2J(mConnectionBean);
                    ConsoleLogUtil.logE("调用方法不存在，方法名：" + mConnectionBean.event, "normal", 10000);
                }
            }
        });

        // Messages that fail to parse are caught and logged as an error instead of reaching the
        // engine.
        mNativeAndroid.setExternalInterface("LOG", new INativePlayer.INativeInterface() {
            public void callback(String message) {
                try {
                    LogBean logBean = mGson.fromJson(message, LogBean.class);
                    String content = logBean.logLvl + "：" + message;
                    ConsoleLogUtil.logI("H5日志输出：" + logBean.logLvl + ":" + logBean.text, "normal", 10001);
                } catch (Exception e) {
                    ConsoleLogUtil.logE("服务器打印log发生错误", "normal", 10000);
                }
            }
        });
    }

    /******************************************js通信回调结构体**************************************************************/

    public void initCallback(ConnectionBean connectionBean, String gameUrl) {
        // Lets the host answer a pending "init" bean with a URL of its choice, in the same shape
        // the automatic init reply uses.
        Map<String, String> data = new HashMap<String, String>();
        data.put("url", gameUrl);
        data.put("status", "success");
        connectionBean.data = data;
        N2J(connectionBean);
    }

    public void loginSuccess(ConnectionBean connectionBean, Userinfo userinfo) {
        // A missing bean or user info only shows a toast; nothing is sent to JS.
        if (connectionBean == null || userinfo == null) {
            ToastUtil.showMsg(mActivity.getApplicationContext(), "connectionBean or userinfo is null");
            return;
        }
        connectionBean.data = userinfo;
        N2J(connectionBean);
    }


    public void loginFail() {
        Map<String, String> data = new HashMap<String, String>();
        data.put("status", "error");
        mConnectionBean.err = "登录异常";
    }

    /**
     * Answers an ad request with the status and the ad type, using keys "status" and "extra".
     */
    public void adVideoCallback(ConnectionBean connectionBean, String status, String adVideoType) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("status", status);
        data.put("extra", adVideoType);
        connectionBean.data = data;
        N2J(connectionBean);
    }

    public void shareCallback(ConnectionBean connectionBean, String status) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("status", status);
        connectionBean.data = data;
        N2J(connectionBean);
    }

    /**
     * 回传js准备就绪所需的应用版本与语言信息
     */
    public void doJsReadyCallback(ConnectionBean connectionBean, String versionName, Integer versionCode, Integer versionNum, String language, String userLanguage, String extra) {
        // Fills the reply with the keys appVersion, appVersionCode, appVersionNum, sysLang and
        // userLang.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("appVersion", versionName);
        data.put("appVersionCode", versionCode);
        data.put("appVersionNum", versionNum);
        data.put("sysLang", language);
        data.put("userLang", userLanguage);
        connectionBean.data = data;
        N2J(connectionBean);
    }

    public void certificationResult(ConnectionBean connectionBean, boolean isAuth) {
        AuthBean authBean = new AuthBean();
        authBean.isAuth = isAuth;
        connectionBean.data = authBean;
        N2J(connectionBean);
    }

    /**
     * Network state change event;
     */
    public void onNetEventCallback(boolean isConnected, String networkType) {
        // Events started on the native side use a fresh bean with event "modoOnEvent", so JS tells
        // them apart by the data.event value, here "netChanged".
        ConnectionBean connectionBean = new ConnectionBean();
        connectionBean.event = "modoOnEvent";
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("event", "netChanged");
        data.put("isConnected", isConnected);
        data.put("networkType", networkType);
        connectionBean.data = data;
        N2J(connectionBean);
    }

    /**
     * Back event,
     */
    public void onBackEventCallback() {
        // Like the network event, this uses "modoOnEvent" with data.event set to "btnBack" and no
        // other fields.
        ConnectionBean connectionBean = new ConnectionBean();
        connectionBean.event = "modoOnEvent";
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("event", "btnBack");
        connectionBean.data = data;
        N2J(connectionBean);
    }

    /**
     * Reply keys follow the parameter names, and all three values are sent as strings.
     */
    public void queryOrderCallback(ConnectionBean connectionBean, String cpOrderNumber, String orderNumber, String orderAmount) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("cpOrderNumber", cpOrderNumber);
        data.put("orderNumber", orderNumber);
        data.put("orderAmount", orderAmount);
        connectionBean.data = data;
        N2J(connectionBean);
    }

    /*****************************************************通信结束****************************************************************************/

    /**
     * 对外Native专用
     *
     * @param retObj
     */
    private void N2J(ConnectionBean retObj) {
        // The whole bean is serialized, so any event, err and other fields it holds go to JS.
        // Under Gson's defaults, null fields are left out. The message is dropped if no engine is
        // registered yet.
        if (mNativeAndroid != null) {
            mNativeAndroid.callExternalInterface("N2J", mGson.toJson(retObj));
        }
    }

    /**
     * Implemented by the host. Each J2N event maps to at most one method here, and requestSdk and
     * initEngine drive the startup flow.
     */
    public interface JConnectNCallback {
        void requestSdk();
        void initEngine(final NativeConfigBean nativeConfigBean, final String gameUrl);
        void onJSError(final String msg);
        void onError(final String msg);
        void init(ConnectionBean connectionBean);
        void login(ConnectionBean connectionBean);
        /**
         * Arguments follow the PayBean getters one for one, so changing the order here means
         * changing the call in the "modoPay" branch too.
         */
        void pay(ConnectionBean connectionBean, int price, int amount, String roleId, String userId, String serverId, String userName, String roleName, String serverName, String moneyName, float exchage, String desc, String order, String extra);
        void playVideo(ConnectionBean connectionBean, Integer status, String adType);
        void playVideoErr(ConnectionBean connectionBean, Integer status, String adType);
        void doJsReady(ConnectionBean connectionBean);
        void runProgress(int total, int cur, String proText, String tipText);
        void closeLoading();
        void reloadGame();
        void exitGame();
        void loginSuc();
        void loginFail(String data);
        void showConversation(String data);
        void accountCreate(String accountId);
        void accountLogin();
        void roleCreate(Long roleId, String roleName, String roleServer, Long roleLevel);
        /**
         * Same RoleLevelUpBean fields as roleCreate, plus the role's createTime string.
         */
        void roleLogin(Long roleId, String roleName, String roleServer, Long roleLevel, String createTime);
        void roleLevelUp(String roleName, String roleServer, Long roleLevel);
        void sdk2Adjust(String data);
        void certification(ConnectionBean connectionBean);
        void share(ConnectionBean connectionBean, Integer channelId, String channelName);
        /**
         * The order here matches the TagCustEventBean getters passed in the "modoTagCustEvent"
         * branch.
         */
        void tagCustEvent(ConnectionBean connectionBean, String type, int roleId, String roleName, String userId, String userName, int serverId, String serverName, String roleCTime, int roleLevel);
        void costPay(ConnectionBean connectionBean, int status);
    }
}
