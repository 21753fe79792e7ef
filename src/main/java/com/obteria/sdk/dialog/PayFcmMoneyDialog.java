/*
 * Shows a message about the payment amount and lets the player go on to the payment list or stop.
 * The moneyAsk value from PayFcmMoneyData sets up the buttons: 2 shows continue and back, and any
 * other value hides the continue button and leaves one acknowledge button. The dialog cannot be
 * cancelled, so the player must tap a button, and both buttons dismiss the dialog before doing
 * anything else.
 */
package com.obteria.sdk.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obteria.sdk.Wan3456;
import com.obteria.sdk.bean.PayFcmMoneyBean;
import com.obteria.sdk.bean.PaymentInfo;
import com.obteria.sdk.present.PayPresent;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.tools.ScreenUtils;
import com.obteria.sdk.tools.ToastTool;

public class PayFcmMoneyDialog extends BaseDialog{

    private PaymentInfo mPaymentInfo;
    private PayFcmMoneyBean.PayFcmMoneyData mPayFcmMoneyData;

    /**
     * Leaves mPaymentInfo and mPayFcmMoneyData null, but initUI reads that data, so the
     * three-argument form is the one that prepares showDialog.
     */
    public PayFcmMoneyDialog(Context context) {
        super(context);
    }

    public PayFcmMoneyDialog(Context context, PaymentInfo mPaymentInfo, PayFcmMoneyBean.PayFcmMoneyData mPayFcmMoneyData) {
        super(context);
        this.mPaymentInfo = mPaymentInfo;
        this.mPayFcmMoneyData = mPayFcmMoneyData;
    }

    public void showDialog() {
        initUI(mContext);
    }

    @Override
    public void initUI(Context context) {
        super.initUI(context);
        // Only portrait sets the width, to 5/6 of the screen with wrapped height, so a 1080-wide
        // screen gives 900.
        if (ScreenUtils.isPortrait()){
            getWindow().setLayout(ScreenUtils.getScreenWidth() * 5/6,WindowManager.LayoutParams.WRAP_CONTENT);
        }
        setCancelable(false);
        setContentView(Helper.getLayoutId(context, "wan3456_view_paytips"));
        ImageView logo = (ImageView) findViewById(Helper.getResId(context, "wan3456_paytip_logo"));
        TextView text = (TextView) findViewById(Helper.getResId(context, "wan3456_paytip_title"));
        if(Wan3456.getInstance().getIsHide()){
            logo.setVisibility(View.GONE);
            text.setVisibility(View.VISIBLE);
        }
        Button ok = (Button)findViewById( Helper.getResId(context, "wan3456_loading_osure"));
        // This label is the default; the else branch below relabels the button and hides it.
        ok.setText("继续充值");
        Button cancle = (Button)findViewById( Helper.getResId(context, "wan3456_loading_odimiss"));
        TextView message = (TextView) findViewById(Helper.getResId(context , "wan3456_loading_omes"));
        message.setText(mPayFcmMoneyData.getMoneyMsg());

        //设置文字
        if (mPayFcmMoneyData.getMoneyAsk() == 2) {
            //设置返回文字
            cancle.setText("返回");
        } else {
            //设置忽略文字并且隐藏掉确定按钮
            cancle.setText("我知道了");
            // The button is relabelled and then hidden, so with any moneyAsk other than 2 the
            // player sees only the acknowledge button.
            ok.setText("实名认证");
            ok.setVisibility(View.GONE);
        }

        //设置默认监听事件
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before acting. Because the button is visible only for moneyAsk 2, a
                // tap normally goes on to PayPresent.payList with the original payment info.
                dismiss();
                //执行对应的方法
                int style = mPayFcmMoneyData.getMoneyAsk();
                switch (style) {
                    case 2:
                        //继续充值
                        new PayPresent().payList(mContext, mPaymentInfo);
                        break;
                    case 3:
                        ToastTool.showToast(mContext, "充值金额达到上限，不允许充值", 2000);
                        break;
                }
            }
        });
        // Closes without starting any payment, whatever its label.
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
