/*
 * Shows a small popup menu whose entries each close the menu and then open an InfoActivity page,
 * start a subscribe dialog, or turn the floating button off. Three badge images are shown or
 * hidden from flags kept in SharedPreferencesManage, and these are read again each time the menu
 * is rebuilt. Opening the gift, area or message page writes 0 to the matching flag, so that badge
 * is hidden the next time the menu is built. A static field keeps one dialog per Context, and
 * showFloat rebuilds the content just before showing so the badges match the current flags.
 */
package com.obteria.sdk.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obteria.sdk.Wan3456;
import com.obteria.sdk.activity.InfoActivity;
import com.obteria.sdk.dialog.BaseDialog;
import com.obteria.sdk.dialog.WXSubscribeDialog;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.tools.SharedPreferencesManage;
import com.obteria.sdk.tools.ToastTool;

public class FloatDialog extends BaseDialog implements View.OnClickListener{
    private static FloatDialog floatDialog;
    /**
     * Reuses the cached dialog only when it was built with this exact Context object, compared by
     * reference. Otherwise, including on the first call, it builds a new dialog and replaces the
     * cached one.
     */
    public static FloatDialog getInstance(Context context){
        if (floatDialog == null || floatDialog.mContext != context){
            floatDialog = new FloatDialog(context);
        }
        return floatDialog;
    }
    private Context mContext;
    /**
     * Sizes the window to wrap its content, applies the animation style found by name, and lets a
     * touch outside cancel the dialog. The content is built here once and built again by showFloat
     * before each showing.
     */
    public FloatDialog(Context context) {
        super(context);
        mContext = context;
        getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setWindowAnimations(Helper.getResStyle(context,"dialog_animation"));
        setCanceledOnTouchOutside(true);
        initUI(context);

    }
    /**
     * The three badge images; each initUI call replaces them with the ones in the newly inflated
     * layout.
     */
    private ImageView area_point,gift_point,message_point;//游戏资讯 礼包中心 消息中心
    @Override
    public void initUI(Context context) {
        super.initUI(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(Helper.getLayoutId(context,"wan3456_menu_layout"),null);
        v.findViewById(Helper.getResId(context,"menulayout_follow")).setOnClickListener(this);
        v.findViewById(Helper.getResId(context,"menulayout_account")).setOnClickListener(this);
        v.findViewById(Helper.getResId(context,"menulayout_gone")).setOnClickListener(this);
        v.findViewById(Helper.getResId(context,"menulayout_area")).setOnClickListener(this);
        v.findViewById(Helper.getResId(context,"menulayout_newgame")).setOnClickListener(this);
        v.findViewById(Helper.getResId(context,"menulayout_service")).setOnClickListener(this);
        v.findViewById(Helper.getResId(context,"menulayout_message")).setOnClickListener(this);
        v.findViewById(Helper.getResId(context,"menulayout_gift")).setOnClickListener(this);
        gift_point = (ImageView) v.findViewById(Helper.getResId(context,"menulayout_gift_point"));
        area_point = (ImageView) v.findViewById(Helper.getResId(context,"menulayout_area_point"));
        message_point = (ImageView) v.findViewById(Helper.getResId(context,"menulayout_message_point"));

        if(SharedPreferencesManage.getInstance().getLastGifs() == 1){
            gift_point.setVisibility(View.VISIBLE);
        }else{
            gift_point.setVisibility(View.GONE);
        }
        if(SharedPreferencesManage.getInstance().getLastNews() == 1){
            area_point.setVisibility(View.VISIBLE);
        }else{
            area_point.setVisibility(View.GONE);
        }
        if(SharedPreferencesManage.getInstance().getLastMessage() == 1){
            message_point.setVisibility(View.VISIBLE);
        } else{
            message_point.setVisibility(View.GONE);
        }
        // setContentView replaces any earlier content, so repeated initUI calls swap in a fresh
        // view rather than adding to the old one.
        setContentView(v);
    }

    /**
     * A call while the dialog is already visible does nothing, so the flags are read again only
     * when the dialog is about to appear.
     */
    public void showFloat() {
     if (!isShowing()){
         initUI(mContext);
         show();
     }

    }


    @Override
    public void onClick(View view) {
        // Cancelling first closes the menu on every tap, including when the init-data check below
        // stops the action.
        cancel();
        // Without init data none of the menu actions run, and the user only sees a long toast.
        if(Wan3456.getInstance().getInitData() == null){
            ToastTool.showToast(mContext,"数据异常，请重新登录",Toast.LENGTH_LONG);
            return;
        }
        // Ids are looked up by name on each click and compared in turn. A view whose id matches
        // none of them only closes the menu.
        if(view.getId()==Helper.getResId(mContext,"menulayout_follow")){
            openCustody();
        }else if(view.getId()==Helper.getResId(mContext,"menulayout_account")){
            openAccount();
        }else if(view.getId()==Helper.getResId(mContext,"menulayout_gone")){
            doCloseFloat();
        }else if(view.getId()==Helper.getResId(mContext,"menulayout_area")){
            openArea();
        }else if(view.getId()==Helper.getResId(mContext,"menulayout_newgame")){
            openNewGame();
        }else if(view.getId()==Helper.getResId(mContext,"menulayout_service")){
            openServiceCenter();
        }else if(view.getId()==Helper.getResId(mContext,"menulayout_message")){
            openMessageCenter();
        }else if(view.getId()==Helper.getResId(mContext,"menulayout_gift")){
            openGiftCenter();
        }
    }
    private void openAccount(){
        InfoActivity.show(mContext, InfoActivity.ACCOUNT);
    }
    private void openServiceCenter(){
        InfoActivity.show(mContext, 11);
    }
    /**
     * Opens page 4 and then stores 0 in the news flag. This hides the area badge when initUI next
     * runs and can let FloatView drop its dot.
     */
    private void openArea(){
        InfoActivity.show(mContext, 4);
        SharedPreferencesManage.getInstance().setLastNews(0);
    }
    /**
     * Opens page 3 and then stores 0 in the gift flag, so the gift badge is hidden when the menu
     * is next rebuilt.
     */
    private void openGiftCenter(){
        InfoActivity.show(mContext, 3);
        SharedPreferencesManage.getInstance().setLastGifs(0);
    }
    private void openNewGame(){
        InfoActivity.show(mContext, 6);
    }
    /**
     * Opens page 10 and then stores 0 in the message flag, so the message badge is hidden when the
     * menu is next rebuilt.
     */
    protected void openMessageCenter(){
        InfoActivity.show(mContext, 10);
        SharedPreferencesManage.getInstance().setLastMessage(0);
    }
    /**
     * Sets the shake flag on the SDK instance and shows a long, centered toast built from a custom
     * layout. It then hides this dialog and asks the SDK instance to close the floating view. The
     * toast is built from mContext before the dialog is hidden.
     */
    protected void doCloseFloat() {
        Wan3456.getInstance().setShake(true);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View toastView = inflater.inflate(Helper.getLayoutId(mContext,"wan3456_toast_view"),null);
        Toast toast = new Toast(mContext);
        toast.setView(toastView);
        toast.setGravity(Gravity.CENTER,0,0);
        ((TextView)toastView.findViewById(Helper.getResId(mContext,"wan3456_toast_mes"))).setText("摇一摇手机，开启悬浮窗！");
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
        hide();
        Wan3456.getInstance().closeFloatView();
    }
    /**
     * 跳转微信
     */
    private void openCustody() {
        // When Helper.isweixinavilible returns false, a toast is shown with a duration of 2000 and
        // nothing else happens.
        if(!Helper.isweixinavilible(mContext)){
            ToastTool.showToast(getContext(),"手机未安装微信，请先下载安装",2000);
            return;
        }
        // No reference is kept and no show call is made here, so anything further is left to the
        // constructor.
        new WXSubscribeDialog(mContext);
    }

}
