/*
 * Runs a real-name verification step before a payment. It collects a name and ID number and sends
 * them through CertificationPresent with PAY_TYPE. On certificationSuccess it cancels itself and
 * continues to PayPresent.payFcmMoney with the stored payment info. The identifyAsk value from the
 * certification data sets up the second button: 2 labels it as ignore and lets payment go on
 * without verification, and 3 labels it as back and blocks payment with a toast.
 */
package com.obteria.sdk.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obteria.sdk.Wan3456;
import com.obteria.sdk.bean.PayCertificationBean;
import com.obteria.sdk.bean.PaymentInfo;
import com.obteria.sdk.inter.CertificationListener;
import com.obteria.sdk.present.CertificationPresent;
import com.obteria.sdk.present.PayPresent;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.tools.ScreenUtils;
import com.obteria.sdk.tools.SharedPreferencesManage;
import com.obteria.sdk.tools.ToastTool;
import com.obteria.sdk.tools.Utils;

public class PayCerticationDialog extends BaseDialog implements View.OnClickListener,CertificationListener {

    private Context mContext;
    private PayCertificationBean.PayCertificationData mPayCertificationData;
    private PaymentInfo mPaymentInfo;
    private EditText realCardEt;
    private EditText realNameET;

    /**
     * Leaves the payment info, the certification data and this class's own context null, but
     * initUI reads the certification data, so only the three-argument constructor prepares the
     * dialog for showDialog.
     */
    public PayCerticationDialog(Context context) {
        super(context);
    }

    public PayCerticationDialog(Context mContext, PaymentInfo mPaymentInfo, PayCertificationBean.PayCertificationData mPayCertificationData) {
        super(mContext);
        this.mContext = mContext;
        this.mPaymentInfo = mPaymentInfo;
        this.mPayCertificationData = mPayCertificationData;
    }

    public void showDialog() {
        initUI(mContext);
    }

    @Override
    public void initUI(Context context) {
        super.initUI(context);
        // Width is 55% of the screen in landscape and 85% in portrait, and the height wraps the
        // content. The cast truncates, so a 1080-wide portrait screen gives 918.
        if (SharedPreferencesManage.getInstance().getScreenOrientation() == Wan3456.LANDSCAPE) {
            getWindow().setLayout((int) (ScreenUtils.getScreenWidth() * 0.55),
                    WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            getWindow().setLayout((int) (ScreenUtils.getScreenWidth() * 0.85),
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Not cancellable, so the player must use submit or the ignore/back button.
        setCancelable(false);

        setContentView(Helper.getLayoutId(Utils.getApp(), "wan3456_view_certification"));
        realNameET = (EditText) findViewById(Helper.getResId(Utils.getApp(), "wan3456_login_name"));
        realCardEt = (EditText) findViewById(Helper.getResId(Utils.getApp(), "wan3456_login_num"));

        ImageView logo = (ImageView) findViewById(Helper.getResId(Utils.getApp(), "wan3456_certification_logo"));
        TextView text = (TextView) findViewById(Helper.getResId(Utils.getApp(), "wan3456_certification_title"));
        if (Wan3456.getInstance().getIsHide()) {
            logo.setVisibility(View.GONE);
            text.setVisibility(View.VISIBLE);
        }

        Button sumbit = (Button) findViewById(Helper.getResId(Utils.getApp(), "wan3456_certificat_sumbit"));
        Button ignore = (Button) findViewById(Helper.getResId(Utils.getApp(), "wan3456_certificat_ignore"));
        sumbit.setOnClickListener(this);
        ignore.setOnClickListener(this);

        setCancelText(ignore);
    }

    /**
     * 设置取消的文字显示(跳过或者返回)
     */
    private void setCancelText(Button ignore) {
        // Only 2 and 3 change the label; any other value keeps the layout's text.
        int style = mPayCertificationData.getIdentifyAsk();
        switch (style) {
            case 2:
                ignore.setText("忽略");
                break;
            case 3:
                ignore.setText("返回");
                break;
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == Helper.getResId(Utils.getApp(), "wan3456_certificat_sumbit")) {
            String name = realNameET.getText().toString();
            String num = realCardEt.getText().toString();

            // Both fields must be non-empty, and TextUtils.isEmpty also treats null as empty. No
            // format check happens here; the presenter gets the raw strings.
            if (TextUtils.isEmpty(name)) {
                ToastTool.showToast(Utils.getApp(), "姓名不能为空", 2000);
                return;
            }

            if (TextUtils.isEmpty(num)) {
                ToastTool.showToast(Utils.getApp(), "身份证号码不能为空", 2000);
                return;
            }
            // This dialog is passed as the listener, so a successful verification arrives in
            // certificationSuccess below; the dialog stays open while the request runs.
            new CertificationPresent(mContext).setCertificationInfo(Wan3456.getInstance().getUserData(), name, num, CertificationPresent.PAY_TYPE, this);
        } else if (v.getId() == Helper.getResId(Utils.getApp(), "wan3456_certificat_ignore")) {
            // Dismissed before branching. With 2, payment continues through payFcmMoney; with 3,
            // the payment is dropped after a toast; with any other value, the tap just closes the
            // dialog.
            dismiss();
            int style = mPayCertificationData.getIdentifyAsk();
            switch (style) {
                case 2:
                    new PayPresent().payFcmMoney(mContext, mPaymentInfo);
                    break;
                case 3:
                    ToastTool.showToast(Utils.getApp(), "根据国家规定，必须实名认证才能充值", 2000);
                    break;
            }
        }
    }

    @Override
    public void certificationSuccess() {//认证成功 执行充值方法
        // Closes first, then starts payFcmMoney with the same PaymentInfo that opened this dialog.
        cancel();
        new PayPresent().payFcmMoney(mContext, mPaymentInfo);
    }
}
