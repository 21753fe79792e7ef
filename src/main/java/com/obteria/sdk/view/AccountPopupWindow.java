/*
 * Shows a dropdown list of account name strings at a width the caller supplies, and reports the
 * chosen name back through the PopupWindowView callback. The constructor only stores the context,
 * list and callback. initView must run before the window is shown, because it builds the content
 * view, sizes the window and wires the listeners. Picking a row calls onClickItem and then
 * dismisses the window, and every dismissal, whether by a pick or by a tap outside, ends in
 * setMoreBtn.
 */
package com.obteria.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obteria.sdk.adapter.AccountListAdapter;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.tools.ScreenUtils;

import java.util.List;

public class AccountPopupWindow extends PopupWindow {

    private Context mContext;
    private List<String> mList;
    private PopupWindowView mPopupWindowView;

    public AccountPopupWindow(Context context,List<String> list,PopupWindowView popupWindowView) {
        this.mContext=context;
        this.mList=list;
        this.mPopupWindowView=popupWindowView;
    }


    public void initView(int popupWidth) {
        View view = LayoutInflater.from(mContext).inflate(Helper.getLayoutId(mContext,"wan3456_pop_login_more"), null,false);
        view.setBackgroundColor(Helper.getResCol(mContext,"wan3456_white"));
        int popupHeight = ScreenUtils.getScreenHeight();    /*屏幕高度*/
        this.setWidth(popupWidth);
        // The transparent background together with outside-touchable lets a tap outside the list
        // close the window instead of being ignored.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        final ListView  listView = (ListView) view.findViewById(Helper.getResId(mContext,"wan3456_account_listview"));
        listView.setAdapter(new AccountListAdapter(mContext, mList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast requires the adapter to return a String for each row; dismiss comes
                // after onClickItem, so setMoreBtn always runs after the selection is delivered.
                String name = (String)listView.getItemAtPosition(position);
                mPopupWindowView.onClickItem(name);
                dismiss();
            }
        });
        int height;
        // Four or more names cap the height at three eighths of the screen, and the list scrolls;
        // for example, a 1920 px screen gives 1920*3/8 = 720. Fewer rows wrap their content.
        if (mList.size()>=4) {
            height = popupHeight * 3 / 8;
        }else{
            height=ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        this.setHeight(height);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopupWindowView.setMoreBtn();
            }
        });
        this.setContentView(view);
    }

    public interface PopupWindowView{
        void onClickItem(String content);
        void setMoreBtn();
    }
}
