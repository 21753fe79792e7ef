/*
 * Stand-in for the Baidu OCPC action SDK's device id (com.baidu.mobads.action.DeviceIdProvider):
 * a random id made once per run instead of the device's identifiers.
 */
package com.baidu.mobads.action;

import java.util.UUID;

public class DeviceIdProvider {
    private static final DeviceIdProvider instance = new DeviceIdProvider();
    private final String id = UUID.randomUUID().toString();

    public static DeviceIdProvider getInstance() {
        return instance;
    }

    public String getId() {
        return id;
    }
}
