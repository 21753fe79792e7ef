/*
 * Starts the identifier SDK and passes the device identifiers it reports to a caller-supplied
 * listener. getDeviceIds initializes the SDK with this object as callback, logs the returned code
 * and hands it back. When the SDK invokes OnSupport, the UDID, OAID, VAID and AAID values go into
 * a map, the supplier is shut down and the listener, if not null, receives the map.
 */
package com.obvifen.commonsdk.MSA;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

import java.util.HashMap;
import java.util.Map;

public class MiitHelper implements IIdentifierListener
{
    private AppIdsUpdater _listener = null;
    public MiitHelper(AppIdsUpdater lister)
    {
        _listener = lister;
    }

    public int getDeviceIds(Context cxt)
    {
        long timeCost = System.currentTimeMillis();
        // The code returned here is only an init status; the ids themselves arrive separately
        // through OnSupport.
        int errCode = CallFromReflect(cxt);
        timeCost = System.currentTimeMillis() -timeCost;
        // 其他错误码（1008611、1008612、1008613）不输出日志
        if (errCode == 1008614)
        {
            Log.e("wutest" , "延迟返回");
        }
        else if (errCode == 1008615)
        {
            Log.e("wutest" , "反射失败");
        }

        Log.d(getClass().getSimpleName(), "return value: " + String.valueOf(errCode));
        return errCode;
    }

    private int CallFromReflect(Context cxt)
    {
        //cxt是Application的context,或者获取Application的context
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    private int DirectCall(Context cxt)
    {
        //cxt是Application的context,或者获取Application的context
        MdidSdk sdk = new MdidSdk();
        return sdk.InitSdk(cxt, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier)
    {
        // A null supplier ends the callback early, so the listener gets no map for that attempt.
        if (_supplier == null)
        {
            return;
        }
        String oaid = _supplier.getOAID();
        String vaid = _supplier.getVAID();
        String aaid = _supplier.getAAID();
        String udid =  _supplier.getUDID();// amc 和广告无关，尽量不要用

        String idstext = "support: " + (isSupport?"true":"false")  + "\n";
        idstext += "UDID: " + udid  + "\n";
        idstext += "OAID: " + oaid + "\n";
        idstext += "VAID: " + vaid  + "\n";
        idstext += "AAID: " + aaid + "\n";

        Map<String, String> idsMap = new HashMap<String, String>();
        idsMap.put("UDID", udid);
        idsMap.put("OAID", oaid);
        idsMap.put("VAID", vaid);
        idsMap.put("AAID", aaid);

        // Shut down only after all four values have been read into locals, so the map is
        // unaffected.
        _supplier.shutDown();

        if (_listener != null)
        {
            _listener.OnIdsAvalid(idsMap);
        }
    }

    /**
     * Implemented by callers to receive the map keyed UDID, OAID, VAID and AAID from OnSupport.
     */
    public interface AppIdsUpdater
    {
        void OnIdsAvalid(Map<String, String > ids);
    }
}
