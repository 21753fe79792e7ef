package com.ixtalix.hzw;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import java.util.Arrays;

/**
 * 运行时权限申请的基类：申请的每个权限（已获得的也算）都回调一次 PremissionsCallback
 */
public class CheckPermissionsActivity extends Activity {

    private static final int PERMISSION_REQUEST_CODE = 0;
    private PremissionsCallback mPremissionsCallback;
    private String[] mPermissions = new String[0];

    public interface PremissionsCallback {
        void premissionSuccess(String permission);

        void premissionFailed(String permission);
    }

    public void setPremissionsCallback(PremissionsCallback callback) {
        mPremissionsCallback = callback;
    }

    /*是否已获得全部权限*/
    public boolean checkPermission(String[] permissions) {
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /*申请权限，rationale 为向用户说明的理由*/
    public void requestPermissions(String rationale, String[] permissions) {
        mPermissions = permissions;
        for (String permission : permissions) {
            if (shouldShowRequestPermissionRationale(permission)) {
                Toast.makeText(this, rationale, Toast.LENGTH_LONG).show();
                break;
            }
        }
        requestPermissions(permissions, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE || mPremissionsCallback == null) {
            return;
        }
        //申请被中断时结果为空，按当前的授权状态回调
        for (String permission : mPermissions) {
            int index = Arrays.asList(permissions).indexOf(permission);
            int result = index >= 0 ? grantResults[index] : checkSelfPermission(permission);
            if (result == PackageManager.PERMISSION_GRANTED) {
                mPremissionsCallback.premissionSuccess(permission);
            } else {
                mPremissionsCallback.premissionFailed(permission);
            }
        }
    }
}
