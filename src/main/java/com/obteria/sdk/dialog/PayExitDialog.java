/*
 * Shows the last dialog of the payment activity. It reports success with the order amount, or it
 * reports failure. On OK it closes itself, finishes the hosting activity and tells the game
 * through the pay callback. The context must be a PayActivity, because the OK handler casts it to
 * that type.
 */
package com.obteria.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.obteria.sdk.Wan3456;
import com.obteria.sdk.activity.PayActivity;
import com.obteria.sdk.bean.OrderInfo;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.tools.ScreenUtils;

/**
 * Description: 退出时的最后弹窗，支付成功或者失败的提醒
 */

public class PayExitDialog extends Dialog {
    private Context mContext;

    public PayExitDialog(Context context) {
        super(context);
        mContext = context;

    }

    public void showDialog(final OrderInfo orderInfo, final boolean isPaySuccess) {
        // The transparent background and the no-title feature are set before show(), since a
        // window feature has to be requested before any content is added.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        show();  //先调用show()方法之后在设置参数
        // Only portrait narrows the window, to 3/4 of the width with wrapped height; landscape
        // keeps the default size.
        if (ScreenUtils.isPortrait()) {
            getWindow().setLayout(ScreenUtils.getScreenWidth() * 3 / 4,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
        setContentView(Helper.getLayoutId(mContext, "wan3456_pay_static_view"));
        Button ok = (Button) findViewById(Helper.getResId(mContext, "wan3456_paystatic_ok"));
        TextView message = (TextView) findViewById(Helper.getResId(mContext, "wan3456_paystatic_mes"));
        if (isPaySuccess) {
            message.setText("本次订单已支付成功,金额: " + orderInfo.getOrderAmount() + " 元");
        } else {
            message.setText("支付失败，请返回游戏重新支付！");
        }

        // On success the callback gets code 14 with the order, and on failure it gets code 15 with
        // null. The activity is finished before the game is notified.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
                ((PayActivity) mContext).finish();
                //通知到游戏层
                if (isPaySuccess) {
                    Wan3456.getInstance().getPayCallBackListener().callback(14, orderInfo);
                } else {
                    Wan3456.getInstance().getPayCallBackListener().callback(15, null);
                }
            }
        });
    }
}
