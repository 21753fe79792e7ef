package com.obteria.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.obteria.sdk.present.OnLinePresent;

/**
 * 登录后按周期上报在线时长
 */
public class OnLineService extends Service {
    private final Handler handler = new Handler();
    private String token;
    private long cycle;

    private final Runnable sendTask = new Runnable() {
        @Override
        public void run() {
            new OnLinePresent().sendOnLineTime(OnLineService.this, token);
            handler.postDelayed(this, cycle * 1000);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            token = intent.getStringExtra("token");
            cycle = Math.max(intent.getLongExtra("onlinePlusCycle", 0), 1);
            handler.removeCallbacks(sendTask);
            handler.postDelayed(sendTask, cycle * 1000);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(sendTask);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
