/*
 * Builds the real-name certification screen shown inside the login dialog after login, and handles
 * its two buttons. initView inflates the layout, keeps the user data and labels the second button
 * by whether certification may be skipped. Submitting passes the entered name and number to
 * CertificationPresent with this object as listener; certificationSuccess then hands control back
 * to the dialog's checkToBind. When certification is mandatory, the second button instead closes
 * the dialog and reports a failed login to the game's user callback.
 */
package com.obteria.sdk.login;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obteria.sdk.Wan3456;
import com.obteria.sdk.bean.UserBean;
import com.obteria.sdk.inter.CertificationListener;
import com.obteria.sdk.present.CertificationPresent;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.tools.StaticString;
import com.obteria.sdk.tools.ToastTool;
import com.obteria.sdk.view.LoginDialog;

/**
 * 登录后的实名制认证
 */

public class CertificationView implements View.OnClickListener, CertificationListener {
    private Context mContext;
    private EditText nameEt, numEt;
    private Button sumbitBtn, ignoreBtn;
    private LoginDialog mLoginDialog;
    private UserBean.UserData mUserData;
    /**
     * Taken from the user data in initView; 2 lets the user skip certification, and any other
     * value makes it mandatory.
     */
    private int identify_ask;

    public CertificationView(Context mContext, LoginDialog mLoginDialog) {
        this.mContext = mContext;
        this.mLoginDialog = mLoginDialog;
    }

    /**
     * Must run before any click or success callback, because it assigns the input fields and user
     * data those handlers read.
     */
    public View initView(UserBean.UserData userData) {
        mUserData = userData;
        View view = LayoutInflater.from(mContext).inflate(Helper.getLayoutId(mContext,
                "wan3456_view_certification"), null, false);


        ImageView logoimage = (ImageView) view.findViewById(Helper.getResId(mContext,
                "wan3456_certification_logo"));
        TextView logoWord = (TextView) view.findViewById(Helper.getResId(mContext,
                "wan3456_certification_title"));
        // When getIsHide is true, the logo image is replaced by the text title.
        if (Wan3456.getInstance().getIsHide()) {
            logoimage.setVisibility(View.GONE);
            logoWord.setVisibility(View.VISIBLE);
        }

        nameEt = (EditText) view.findViewById(Helper.getResId(mContext, "wan3456_login_name"));
        numEt = (EditText) view.findViewById(Helper.getResId(mContext, "wan3456_login_num"));
        sumbitBtn = (Button) view.findViewById(Helper.getResId(mContext, "wan3456_certificat_sumbit"));
        ignoreBtn = (Button) view.findViewById(Helper.getResId(mContext, "wan3456_certificat_ignore"));

        sumbitBtn.setOnClickListener(this);
        ignoreBtn.setOnClickListener(this);
        identify_ask = userData.getIdentifyAsk();
        if (identify_ask == 2) {//可以忽略
            ignoreBtn.setText("忽略");
        } else {
            ignoreBtn.setText("返回");
        }
        return view;
    }


    @Override
    public void onClick(View v) {
        // Resource ids are looked up by name on each click and compared with the clicked view's
        // id.
        if (v.getId() == Helper.getResId(mContext, "wan3456_certificat_sumbit")) {//提交
            //验证输入信息
            String name = nameEt.getText().toString();
            String num = numEt.getText().toString();
            // Only emptiness is checked here; no format check is made on the number.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(num)) {
                // A new presenter is made per submission, with this object passed as its
                // CertificationListener.
                new CertificationPresent(mContext)
                        .setCertificationInfo(mUserData, name, num, CertificationPresent.LOGIN_TYPE, this);
            } else {
                ToastTool.showToast(mContext, StaticString.CERTIFICATION_INFO_ERROR, 2000);
            }
        } else if (v.getId() == Helper.getResId(mContext, "wan3456_certificat_ignore")) {//返回
            if (identify_ask == 2) {//可以忽略,检查是否要绑定
                mLoginDialog.checkToBind(mUserData);
            } else {
                // In the mandatory case, closing the dialog and calling onLoginFailed ends the
                // login attempt, so the game receives a failure.
                mLoginDialog.cancel();
                ToastTool.showToast(mContext, "必须实名认证才能进入游戏", 2000);
                Wan3456.getInstance().getUserCallBackListener().onLoginFailed("没有实名认证");
            }
        }
    }

    @Override
    public void certificationSuccess() {
        // Continues just as a permitted skip does, so the dialog decides next whether binding is
        // needed.
        mLoginDialog.checkToBind(mUserData);
    }
}
