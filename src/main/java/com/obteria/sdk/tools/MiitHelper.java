/*
 * Obtains the device OAID through the mobile security alliance (MSA) mdid SDK and passes it to the
 * AppIdsUpdater given at construction. getDeviceIds starts the SDK with this object as listener
 * and logs the status code the start call returns. The SDK then calls OnSupport, which reads the
 * OAID, shuts the supplier down and forwards the value.
 */
package com.obteria.sdk.tools;

import android.content.Context;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

/**
 * 获取移动安全联盟的oaid
 */
public class MiitHelper implements IIdentifierListener {

    private static MiitHelper sMiitHelper;

    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }
    private AppIdsUpdater _listener;
    public MiitHelper(AppIdsUpdater mlistener) {
        _listener = mlistener;
    }

    public static MiitHelper getInstance(AppIdsUpdater listener) {
        // A static instance that is already set is returned as is, keeping the listener it was
        // built with and ignoring the one passed here.
        if (sMiitHelper != null) {
            return sMiitHelper;
        }
        return new MiitHelper(listener);
    }


    /**
     * 初始化并启动sdk
     */
    public void getDeviceIds(Context cxt) {
        long timeStart = System.currentTimeMillis();

        int l = CallFromReflect(cxt);
        long timeEnd = System.currentTimeMillis();

        LogUtils.d("oaid状态："+l);
    }

    /**
     * 通过MdidSdkHelper初始化sdk
     *
     * @param cxt
     * @return
     */
    private int CallFromReflect(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    /**
     * 直接通过MdidSdk初始化sdk
     *
     * @param cxt
     * @return
     */
    private int DirectCall(Context cxt) {
        MdidSdk sdk = new MdidSdk();
        return sdk.InitSdk(cxt, this);
    }


    /**
     * @param supported
     * @param idSupplier
     */
    @Override
    public void OnSupport(boolean supported, IdSupplier idSupplier) {
        // A null supplier ends the callback silently, so the listener is not called in that case.
        if (idSupplier == null) {
            return;
        }
        String oaid = idSupplier.getOAID();

        idSupplier.shutDown();

        if (null != _listener) {
            _listener.OnIdsAvalid(oaid);
        }
    }
}
