/*
 * Hosts the SDK's login, registration, phone, account-recovery and identity-verification screens
 * in one modal dialog by swapping its content view. Each screen view is built with this dialog so
 * it can call back into it. showLogin picks the first screen: auto-login when a token is stored,
 * otherwise the login choice screen. After a successful login, checkToBind closes the dialog,
 * stores the user through saveData, and then either opens phone binding or reports success to the
 * SDK's user callback. Several screen methods reset the window width to a fraction of the screen
 * width, chosen by the stored orientation.
 */
package com.obteria.sdk.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.WindowManager;

import com.obteria.sdk.Wan3456;
import com.obteria.sdk.bean.InitBean;
import com.obteria.sdk.bean.PhoneSMSBean;
import com.obteria.sdk.bean.UserBean;
import com.obteria.sdk.dialog.BaseDialog;
import com.obteria.sdk.dialog.BindPhoneDialog;
import com.obteria.sdk.dialog.NoticeDialog;
import com.obteria.sdk.login.AutoLoginView;
import com.obteria.sdk.login.CertificationView;
import com.obteria.sdk.login.FindAccountView;
import com.obteria.sdk.login.LoginCertificationView;
import com.obteria.sdk.login.LoginView;
import com.obteria.sdk.login.PhoneLoginView;
import com.obteria.sdk.login.PhoneRegisterSmsView;
import com.obteria.sdk.login.PhoneRegisterSureView;
import com.obteria.sdk.login.PhoneRegisterView;
import com.obteria.sdk.login.RegisterView;
import com.obteria.sdk.login.SendMessageView;
import com.obteria.sdk.present.FloatPresent;
import com.obteria.sdk.tools.GsonUtil;
import com.obteria.sdk.tools.ScreenUtils;
import com.obteria.sdk.tools.SharedPreferencesManage;

import java.util.HashMap;
import java.util.List;

public class LoginDialog extends BaseDialog {

    private Context mContext;
    /**
     * Filled in initUI from the "name" and "password" keys of the "yssdk_info" preferences, or the
     * empty string when a key is unset.
     */
    public String user_name,user_pwd;
    public List<HashMap<String,String>> list;
    private SharedPreferences sharedPreferences;

    public LoginDialog(Context context) {
        super(context);
        this.mContext = context;
        // Back presses and outside touches cannot close the dialog, so it stays open until code
        // cancels it, as checkToBind does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Width is 55% of the screen in landscape and 85% otherwise; for example, a 1080px-wide
        // portrait screen gives (int)(1080 * 0.85) = 918px. Several screen methods later replace
        // this size.
        if (SharedPreferencesManage.getInstance().getScreenOrientation() == Wan3456.LANDSCAPE) {
            getWindow().setLayout((int) (ScreenUtils.getScreenWidth() * 0.55), WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            getWindow().setLayout((int) (ScreenUtils.getScreenWidth() * 0.85), WindowManager.LayoutParams.WRAP_CONTENT);
        }

        // Must be assigned before initUI runs, because initUI reads the saved name and password
        // from it.
        sharedPreferences = context.getSharedPreferences("yssdk_info", Context.MODE_PRIVATE);
        initUI(context);

    }
    public  void  initUI(Context context){
        super.initUI(context);
        user_name = sharedPreferences.getString("name","");
        user_pwd = sharedPreferences.getString("password","");
    }

    public void showLogin() {
        // TextUtils.isEmpty is true for both null and "", so a missing token also leads to the
        // login choice screen. The token is written by saveData after a login.
        if (!TextUtils.isEmpty(SharedPreferencesManage.getInstance().getToken())) {
            initAutoLoginView();
        } else {
            initLoginView();
        }

    }



    /**
     * 初始化登录/注册选择界面
     */
    public void initLoginView() {

        if (SharedPreferencesManage.getInstance().getScreenOrientation() == Wan3456.LANDSCAPE) {
            getWindow().setLayout((int) (ScreenUtils.getScreenWidth() * 0.55), WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            getWindow().setLayout((int) (ScreenUtils.getScreenWidth() * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
        }

        setContentView(new LoginView(mContext, this).initView());
        // Shows the dialog only if it is not open yet, so switching screens inside an open dialog
        // does not show it again.
        if (!(isShowing())) {
            show();
        }

    }

    /**
     * 初始化手机登录界面
     */
    public void initPhoneLoginView() {
        if (SharedPreferencesManage.getInstance().getScreenOrientation() == Wan3456.LANDSCAPE) {
            getWindow().setLayout((int) (ScreenUtils.getScreenWidth() * 0.55), WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            getWindow().setLayout((int) (ScreenUtils.getScreenWidth() * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
        }
        setContentView(new PhoneLoginView(mContext, this).initView());

        if (!(isShowing())) {
            show();
        }


    }


    /**
     * 初始化自动登录过度界面
     */

    public void initAutoLoginView() {
        // The auto-login screen uses 65% of the width in landscape, wider than the 55% of the
        // other landscape screens.
        if (SharedPreferencesManage.getInstance().getScreenOrientation() == Wan3456.LANDSCAPE) {
            getWindow().setLayout((int) (ScreenUtils.getScreenWidth() * 0.65), WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            getWindow().setLayout((int) (ScreenUtils.getScreenWidth() * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
        }


        setContentView(new AutoLoginView(mContext, this).initView());

    }

    /**
     * 初始化快速注册和手机注册页面
     */

    public void initRegistView() {
        InitBean.InitData initData = Wan3456.getInstance().getInitData();

        // Any register_type other than 1, 2 or 3 leaves the current content in place. The window
        // size is not changed here, so the previous screen's width carries over.
        if (initData.getRegister_type() == 1) {        //1 用户名密码注册，2手机快速注册 3手机号注册
            setContentView(new RegisterView(mContext, this).initView());
        } else if (initData.getRegister_type() == 2) {
            setContentView(new PhoneRegisterView(mContext, this).initView());
        } else if (initData.getRegister_type() == 3) {
            setContentView(new PhoneRegisterSmsView(mContext, this).initView());
        }
    }


    /**
     * 初始化手机注册界面
     */

    public void initSendMessageView(PhoneSMSBean.PhoneSMSData data) {
        // The SMS data from the phone registration step is passed straight to the new view.
        setContentView(new SendMessageView(mContext, this).initView(data));

    }

    /**
     * 初始化手机快速注册确认界面
     */
    public void initPhoneRegistSureView(PhoneSMSBean.PhoneSMSData data) {
        setContentView(new PhoneRegisterSureView(mContext, this).initView(data));

    }


    /**
     * 初始化找回账号界面
     */
    public void initFindAccountView() {
        setContentView(new FindAccountView(mContext, this).initView());
    }


    /**
     * 初始化实名祩证界面
     */
    public void initCerView(UserBean.UserData data) {
        if (SharedPreferencesManage.getInstance().getScreenOrientation() == Wan3456.LANDSCAPE) {
            getWindow().setLayout((int) (ScreenUtils.getScreenWidth() * 0.55), WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            getWindow().setLayout((int) (ScreenUtils.getScreenWidth() * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
        }
        setContentView(new CertificationView(mContext, this).initView(data));
        if (!(isShowing())) {
            show();
        }

    }

    /**
     * 初始化弹出登陆实名认证弹窗
     */
    public void initLoginCerView() {
        setContentView(new LoginCertificationView(mContext,this).initView());
    }

    public void saveData(UserBean.UserData data){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Reads the user that was cached at the previous login as JSON. The stored string is ""
        // when nothing has been saved yet.
        UserBean.UserData userData = GsonUtil.GsonToBean(sharedPreferences.getString("userdata",""), UserBean.UserData.class);
        // When no earlier user can be read or the user id differs, red-dot flags and update times
        // are reset to zero. This keeps a newly signed-in account from showing the previous
        // account's markers.
        if(userData == null||userData.getUserid()!=data.getUserid()){
            // 切换用户需要缓存机器人的蓝点和公告更新时间清零
            editor.putInt("isred_mes", 0);
            editor.putInt("isred_kf", 0);
            editor.putInt("isred_ac", 0);
            editor.putInt("isred", 0);
            editor.putInt("isred_peck", 0);
            editor.putString("recommend_update_time", "0");
            editor.putString("ac_update_time", "0");
            editor.putString("peck_update_time", "0");
            editor.putInt("message_update_time", 0);
            editor.putInt("service_update_time", 0);
        }
        // commit writes synchronously, and it runs even when no keys changed.
        editor.commit();

        // Updates the in-memory user, the JSON copy and the token. The token decides at the next
        // showLogin whether the auto-login screen opens.
        Wan3456.getInstance().setUserData(data);
        SharedPreferencesManage.getInstance().setUserData(GsonUtil.GsonString(data));
        SharedPreferencesManage.getInstance().setToken(data.getToken());
    }


    public void checkToBind(UserBean.UserData data) {
        // The dialog is closed before the user is saved, so each path below runs with the login UI
        // already dismissed.
        cancel();
        saveData(data);
        // Only a paying user (isPayUser == 1) with an empty phone goes to phone binding. This path
        // returns early, so onLoginSuccess, the notice and the float setup are not run here.
        if (data.getIsPayUser() == 1&&data.getPhone().equals("")) {
            new BindPhoneDialog(mContext, null).setType(BindPhoneDialog.LOGIN_CALLBACK_TYPE);
            return;
        }

        // The timestamp is narrowed to int by the cast before it is passed to the callback.
        Wan3456.getInstance().getUserCallBackListener().onLoginSuccess(data.getUserid(), (int) data.getTstamp(), data.getSign(), data.getIdentifyStatus());
        if (data.getShowMsgModal() == 1) {
            showNoticeDialog();
        }

        // Requests the float parameters only on the non-binding path, after the success callback
        // and the optional notice.
        new FloatPresent().getFloatParams(mContext);
    }

    public void showNoticeDialog() {
        // Builds a new NoticeDialog on every call.
        new NoticeDialog(mContext).showDialog();

    }




}
