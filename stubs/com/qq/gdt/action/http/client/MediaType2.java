/*
 * Stand-in for the GDT Action SDK's media type (com.qq.gdt.action.http.client.MediaType2).
 */
package com.qq.gdt.action.http.client;

public final class MediaType2 {
    private final String value;

    private MediaType2(String value) {
        this.value = value;
    }

    public static MediaType2 parse(String value) {
        return new MediaType2(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
