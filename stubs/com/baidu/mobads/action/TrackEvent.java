/*
 * Stand-in for the Baidu OCPC action SDK's tracked event (com.baidu.mobads.action.TrackEvent):
 * the event's payload and its extra data.
 */
package com.baidu.mobads.action;

public class TrackEvent {
    private final Object payload;
    private final Object extra;

    public TrackEvent(Object payload, Object extra) {
        this.payload = payload;
        this.extra = extra;
    }

    public Object getPayload() {
        return payload;
    }

    public Object getExtra() {
        return extra;
    }
}
