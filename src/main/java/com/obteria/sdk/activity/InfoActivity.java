package com.obteria.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obteria.sdk.Wan3456;
import com.obteria.sdk.bean.InitBean;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.view.ChangePassAccountFragment;
import com.obteria.sdk.view.ChangePassIndexFragment;
import com.obteria.sdk.view.ChangePassPhoneFragment;
import com.obteria.sdk.view.InfoAccountFragment;
import com.obteria.sdk.view.InfoMenuDialog;
import com.obteria.sdk.view.InfoWebFragment;

/**
 * 用户中心：按页码显示对应页面，返回时回到上一页
 */
public class InfoActivity extends FragmentActivity {
    //账号、修改密码（选择方式）、原密码修改、手机修改；其余页码为网页：3礼包 4资讯 6新游 10消息 11客服
    public static final int ACCOUNT = 0;
    public static final int CHANGE_PASS = 12;
    public static final int CHANGE_PASS_ACCOUNT = 13;
    public static final int CHANGE_PASS_PHONE = 14;

    public static void show(Context context, int index) {
        Intent intent = new Intent(context, InfoActivity.class);
        intent.putExtra("index", index);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Helper.getLayoutId(this, "wan3456_activity_info"));
        findViewById(Helper.getResId(this, "wan3456_info_menu")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InfoMenuDialog menu = InfoMenuDialog.instance(InfoActivity.this);
                menu.setInfoActivity(InfoActivity.this);
                menu.showDialog();
            }
        });
        if (savedInstanceState == null) {
            setCurFragment(getIntent().getIntExtra("index", ACCOUNT));
        }
    }

    public void setCurFragment(int index) {
        Fragment fragment;
        if (index == ACCOUNT) {
            fragment = new InfoAccountFragment();
        } else if (index == CHANGE_PASS) {
            fragment = new ChangePassIndexFragment();
        } else if (index == CHANGE_PASS_ACCOUNT) {
            fragment = new ChangePassAccountFragment();
        } else if (index == CHANGE_PASS_PHONE) {
            fragment = new ChangePassPhoneFragment();
        } else {
            fragment = InfoWebFragment.newInstance(Helper.getWebUrl(this, webUrl(index)));
        }
        int container = Helper.getResId(this, "wan3456_info_content");
        FragmentManager manager = getSupportFragmentManager();
        Fragment current = manager.findFragmentById(container);
        FragmentTransaction transaction = manager.beginTransaction().replace(container, fragment, String.valueOf(index));
        //同一页面刷新时不入返回栈
        if (current != null && !String.valueOf(index).equals(current.getTag())) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    private String webUrl(int index) {
        InitBean.InitData data = Wan3456.getInstance().getInitData();
        switch (index) {
            case 3:
                return data.getGift_url();
            case 4:
                return data.getActivity_url();
            case 6:
                return data.getRecommend_game_url();
            case 10:
                return data.getMessage_center_url();
            default:
                return data.getService_center_url();
        }
    }

    public void backFragment() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        InfoMenuDialog.clearInfoMenu();
    }
}
