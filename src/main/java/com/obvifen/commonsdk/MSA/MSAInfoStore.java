/*
 * Shared single store of device identifiers; getInfo builds a map keyed OAID, VAID and AAID on
 * first call and returns that same cached map afterwards.
 */
package com.obvifen.commonsdk.MSA;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MSAInfoStore {
    private Map<String, String> info;
    private static class MSAInfoStoreHolder {
        /**
         * Created once, when getInstance first touches the holder class.
         */
        private static MSAInfoStore instance = new MSAInfoStore();
    }
    public static MSAInfoStore getInstance(){
        return MSAInfoStore.MSAInfoStoreHolder.instance;
    }
    public void init(Context context){
        //待实现：获取MSA数据
    }
    public Map<String, String> getInfo(){
        if(info != null){
            return info;
        }
        info = new HashMap<String, String>();
        info.put("OAID", "");
        info.put("VAID", "");
        info.put("AAID", "");
        return info;
    }
}
