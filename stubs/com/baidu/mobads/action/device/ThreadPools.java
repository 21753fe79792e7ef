/*
 * Stand-in for the Baidu OCPC action SDK's thread pools (com.baidu.mobads.action.device.ThreadPools):
 * one cached pool that the HTTP sends run on.
 */
package com.baidu.mobads.action.device;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ThreadPools {
    public static Executor executor = Executors.newCachedThreadPool();
}
