/*
 * Shows a full-screen real-name verification form that collects a name and an ID number and hands
 * them, with the current user data, to CertificationPresent. On creation it sizes the form's
 * container from the screen width and orientation. Both buttons share one click handler that tells
 * them apart by resource id. The activity passes itself as the listener, and certificationSuccess
 * reports the user's identify status to the SDK's user callback before closing the screen.
 */
package com.obteria.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obteria.sdk.Wan3456;
import com.obteria.sdk.inter.CertificationListener;
import com.obteria.sdk.present.CertificationPresent;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.tools.ScreenUtils;
import com.obteria.sdk.tools.ToastTool;

public class CertificationActivity extends Activity implements View.OnClickListener, CertificationListener {
    private Button sumbitBtn, ignoreBtn;
    private EditText nameEt, numEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Layouts and views are found by resource name at runtime through Helper, not through
        // generated id constants.
        setContentView(Helper.getLayoutId(this, "wan3456_view_certification"));
        LinearLayout fm= (LinearLayout) findViewById(Helper.getResId(this, "wan3456_login_manual_line"));
        ViewGroup.LayoutParams params=fm.getLayoutParams();
        // Portrait uses 90% of the screen width and landscape 55%; for example, a 1080-pixel
        // portrait width gives 972, and the int cast drops any fraction.
        if (ScreenUtils.isPortrait()) {
            params.width= (int) (ScreenUtils.getScreenWidth()*0.9);
        } else {
            params.width= (int) (ScreenUtils.getScreenWidth()*0.55);
        }
        fm.setLayoutParams(params);
        initView();
    }

    private void initView() {
        nameEt = (EditText) findViewById(Helper.getResId(this, "wan3456_login_name"));
        numEt = (EditText) findViewById(Helper.getResId(this, "wan3456_login_num"));
        sumbitBtn = (Button) findViewById(Helper.getResId(this, "wan3456_certificat_sumbit"));
        ignoreBtn = (Button) findViewById(Helper.getResId(this, "wan3456_certificat_ignore"));
        // Replaces the layout's label for this button; pressing it only closes the form.
        ignoreBtn.setText("返回");
        sumbitBtn.setOnClickListener(this);
        ignoreBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved by name on each click; a view matching neither id does nothing.
        if (v.getId() == Helper.getResId(this, "wan3456_certificat_sumbit")) {
            //提交
            String name = nameEt.getText().toString();
            String num = numEt.getText().toString();
            // Only emptiness is checked, so whitespace-only or malformed values still reach the
            // presenter unchanged.
            if (TextUtils.isEmpty(name)) {
                ToastTool.showToast(this, "姓名不能为空", Toast.LENGTH_SHORT);
                return;
            }
            if (TextUtils.isEmpty(num)) {
                ToastTool.showToast(this, "身份证号码不能为空", Toast.LENGTH_SHORT);
                return;
            }
            // A new presenter is made per submit and gets this activity both in its constructor
            // and as the listener for certificationSuccess.
            new CertificationPresent(this).setCertificationInfo(Wan3456.getInstance().getUserData(), name, num, CertificationPresent.LOGIN_TYPE,this);
        } else if (v.getId() == Helper.getResId(this, "wan3456_certificat_ignore")) {
            //取消
            this.finish();
        }
    }

    @Override
    public void certificationSuccess() {
        // Reports the status held on the shared user data at the moment the success callback runs,
        // then closes the form.
        Wan3456.getInstance().getUserCallBackListener().onCertification(Wan3456.getInstance().getUserData().getIdentifyStatus());
        finish();
    }
}
