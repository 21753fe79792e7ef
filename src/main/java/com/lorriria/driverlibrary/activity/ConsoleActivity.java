package com.lorriria.driverlibrary.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorriria.driverlibrary.util.ConsoleLogUtil;

/**
 * 调试控制台：列出 ConsoleLogUtil 的日志
 */
public class ConsoleActivity extends Activity {

    public static void open(Activity activity, int type) {
        activity.startActivity(new Intent(activity, ConsoleActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, ConsoleLogUtil.getLogs()));
        setContentView(listView);
    }
}
