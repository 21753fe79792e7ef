package com.obteria.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.view.ChangePassIndexFragment;
import com.obteria.sdk.view.ChangePassPhoneFragment;
import com.obteria.sdk.view.InfoMenuDialog;

/**
 * 用户中心：按页码显示对应页面，返回时回到上一页
 */
public class InfoActivity extends FragmentActivity {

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
        if (savedInstanceState == null) {
            setCurFragment(getIntent().getIntExtra("index", 0));
        }
    }

    public void setCurFragment(int index) {
        Fragment fragment = index == 14 ? new ChangePassPhoneFragment() : new ChangePassIndexFragment();
        int container = Helper.getResId(this, "wan3456_info_content");
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction().replace(container, fragment);
        if (manager.findFragmentById(container) != null) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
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
