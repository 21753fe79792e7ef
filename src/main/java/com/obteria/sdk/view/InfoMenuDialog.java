/*
 * Shows a full-width menu at the bottom of the screen with five text entries. Each tap closes the
 * menu and tells the InfoActivity given through setInfoActivity which fragment code to show. One
 * static instance is created lazily and shared, and clearInfoMenu drops it so the next instance
 * call builds a new one from the Context passed then. setMenuEnabled disables the entry for the
 * page currently shown.
 */
package com.obteria.sdk.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obteria.sdk.activity.InfoActivity;
import com.obteria.sdk.dialog.BaseDialog;
import com.obteria.sdk.tools.Helper;

public class InfoMenuDialog extends BaseDialog implements View.OnClickListener{
    private static InfoMenuDialog mInstance;

    /**
     * Double-checked creation under the class lock. The Context is used only when the instance is
     * created, and later calls return the existing instance whatever Context they pass.
     */
    public static InfoMenuDialog instance(Context context){
        if (mInstance == null) {
            synchronized (InfoMenuDialog.class){
                if(mInstance == null){
                    mInstance = new InfoMenuDialog(context);
                }
            }
        }
        return mInstance;
    }
    private InfoMenuDialog(Context context) {
        super(context);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(Helper.getResStyle(context,"infomenu_dialog_animation"));
        setCanceledOnTouchOutside(true);
        initUI(context);
    }
    /**
     * Does nothing while the menu is already visible.
     */
    public void showDialog() {
        if (!isShowing()){
            show();
        }
    }

    private TextView serviceTV,giftTV,gameTV,accountTV,areaTV;

    @Override
    public void initUI(Context context) {
        super.initUI(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(Helper.getLayoutId(context, "wan3456_infomenu_dialog"), null);
        serviceTV = v.findViewById(Helper.getResId(context, "wan3456_info_service"));
        giftTV = v.findViewById(Helper.getResId(context, "wan3456_info_gift"));
        gameTV = v.findViewById(Helper.getResId(context, "wan3456_info_game"));
        accountTV = v.findViewById(Helper.getResId(context, "wan3456_info_account"));
        areaTV = v.findViewById(Helper.getResId(context, "wan3456_info_area"));
        serviceTV.setOnClickListener(this);
        giftTV.setOnClickListener(this);
        gameTV.setOnClickListener(this);
        accountTV.setOnClickListener(this);
        areaTV.setOnClickListener(this);
        setContentView(v);
    }
  /**
   * Must be set before any entry is tapped, because onClick calls it without a null check.
   */
  private InfoActivity mInfoActivity ;
    public void setInfoActivity(InfoActivity mInfoActivity) {
      this.mInfoActivity = mInfoActivity;
    }
    @Override
    public void onClick(View v) {
        // The menu closes first. The clicked id is then matched by resource name, and a match
        // picks the same page codes FloatDialog uses.
        cancel();
        if(v.getId() == Helper.getResId(mContext, "wan3456_info_service")){
            mInfoActivity.setCurFragment(11);
        }else if(v.getId() == Helper.getResId(mContext, "wan3456_info_gift")){
            mInfoActivity.setCurFragment(3);
        }else if(v.getId() == Helper.getResId(mContext, "wan3456_info_game")){
            mInfoActivity.setCurFragment(6);
        }else if(v.getId() == Helper.getResId(mContext, "wan3456_info_account")){
            mInfoActivity.setCurFragment(InfoActivity.ACCOUNT);
        }else if(v.getId() == Helper.getResId(mContext, "wan3456_info_area")){
            mInfoActivity.setCurFragment(4);
        }

    }
    /**
     * Enables all five entries and then disables the view passed in. When that view is one of the
     * five, it is the only disabled entry.
     */
    public void setMenuEnabled(View disableView){
      serviceTV.setEnabled(true);
      giftTV.setEnabled(true);
      gameTV.setEnabled(true);
      accountTV.setEnabled(true);
      areaTV.setEnabled(true);
      disableView.setEnabled(false);
    }
    /**
     * The next instance call then builds a fresh dialog, and the old one's InfoActivity reference
     * is no longer reachable through the static field.
     */
    public static void clearInfoMenu(){
        mInstance = null;
    }
}
