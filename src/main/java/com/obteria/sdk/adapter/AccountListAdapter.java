package com.obteria.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obteria.sdk.tools.Helper;

import java.util.List;

/**
 * 登录页下拉的历史账号
 */
public class AccountListAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList;

    public AccountListAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(Helper.getLayoutId(mContext, "wan3456_item_account"), parent, false);
        }
        ((TextView) convertView.findViewById(Helper.getResId(mContext, "wan3456_account_item_name"))).setText(mList.get(position));
        return convertView;
    }
}
