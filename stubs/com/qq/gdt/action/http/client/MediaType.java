/*
 * Stand-in for the GDT Action SDK's media type (com.qq.gdt.action.http.client.MediaType).
 */
package com.qq.gdt.action.http.client;

public final class MediaType {
    private final String value;

    private MediaType(String value) {
        this.value = value;
    }

    public static MediaType parse(String value) {
        return new MediaType(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
