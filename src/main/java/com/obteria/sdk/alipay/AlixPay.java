/*
 * Runs an Alipay payment from a pre-built order string plus its signature and reports the outcome
 * on screen. The constructor stores both strings. pay() appends the sign and sign_type fields,
 * then runs PayTask.pay on a new thread, because that call blocks until the Alipay flow ends. The
 * raw result string is posted back to mHandler, which parses it with PayResult and shows
 * PayExitDialog as success or failure. On success the handler also reports the amount to four
 * tracking helpers. mOrderInfo is written by pay() and read by the handler, so a second pay()
 * before the first result arrives replaces it.
 */
package com.obteria.sdk.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.obteria.sdk.bean.OrderInfo;
import com.obteria.sdk.dialog.PayExitDialog;
import com.obteria.sdk.tools.GDTActionUtil;
import com.obteria.sdk.tools.KuaishouUtil;
import com.obteria.sdk.tools.ToastTool;
import com.obteria.sdk.tools.ToutiaoUtil;
import com.obteria.sdk.tools.UCUtil;

public class AlixPay {

    /**
     * Message.what codes that mHandler switches on.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    private String sign;
    
    private String info;
    
    private Activity context;
    
    private OrderInfo mOrderInfo;
    
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs AlixPay. That
     * thread must therefore have a Looper, normally the main thread, for the dialog and toasts to
     * run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case SDK_PAY_FLAG: {
                PayExitDialog dialog=new PayExitDialog(context);
                PayResult payResult = new PayResult((String) msg.obj);
                // 9000 and 8000 are treated as success; every other status, including a user
                // cancel, goes to the failure dialog.
                String resultStatus = payResult.getResultStatus();
                // resultStatus 为9000或8000时按支付成功处理
                if (TextUtils.equals(resultStatus, "9000")||TextUtils.equals(resultStatus, "8000")) {
                  
                	dialog.showDialog(mOrderInfo,true);
                	
                	// The amount must be a whole-number string, or Integer.valueOf throws
                	// NumberFormatException inside the handler. For "6", the first helper gets
                	// 600, the second gets 60 plus the raw 6 as its last argument, and the last
                	// two get 6.0.
                	GDTActionUtil.getInstance().reportAppPurchase(Integer.valueOf(mOrderInfo.getOrderAmount()).intValue()*100);
                    ToutiaoUtil.getInstance().setPurchase("元宝","元宝",mOrderInfo.getOrderId(),Integer.valueOf(mOrderInfo.getOrderAmount()).intValue()*10,mOrderInfo.getPayWayName(),"RMB",true,Integer.valueOf(mOrderInfo.orderAmount));

                    KuaishouUtil.getInstance().ksPay(Double.valueOf(mOrderInfo.getOrderAmount()));
                    
                    UCUtil.getInstance().ucPay(Float.valueOf(mOrderInfo.getOrderAmount()));
                	
                } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                		dialog.showDialog(mOrderInfo,false);
                }
                break;
            }
            case SDK_CHECK_FLAG: {
                ToastTool.showToast(context, "检查结果为：" + msg.obj,1000);
                break;
            }
            default:
                break;
            }
        };
    };
    
    /**
     * partner becomes the order parameter string sent to Alipay, and signInfo the signature
     * appended to it.
     */
    public AlixPay(Activity context,String partner,String signInfo){
    	this.context = context;
    	sign = signInfo;
    	info = partner;
    }
    
    /**
     * 支付宝支付
     * 
     */
    public void pay(OrderInfo info){
    	
    	mOrderInfo=info;

        // For example, info "a=1" with sign "xyz" gives a=1&sign="xyz"&sign_type="RSA".
        final String orderInfo = this.info + "&" + "sign=\"" + sign + "\"&" + getSignType();

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(context);
                // Blocks until the payment flow returns, which is why it runs on payThread rather
                // than the UI thread.
                String result = alipay.pay(orderInfo,true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the result string to the handler's thread, where the dialog can be shown.
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void getSDKVersion(){
        // Creates a PayTask just to read and toast the SDK version.
        PayTask payTask = new PayTask(context);
        String version = payTask.getVersion();
        ToastTool.showToast(context, version,1000);
    }
    
    /**
     * get the sign type we use. 获取签名方式
     * 
     */
	public String getSignType() {
		// Uses the same quoted key="value" form as the sign field built in pay().
		return "sign_type=" + "\"" + "RSA" + "\"";
	}
}
