/*
 * Writes strings and JSON objects into a growable big-endian byte buffer, each as a 4-byte length
 * followed by its charset bytes, and reads them back in the same order. Null and empty strings are
 * both written as length 0 and read back as null. Writers finish with toByteArray, while readers
 * wrap the received bytes and read fields in the order they were written.
 */
package com.qq.gdt.action.report;

import android.text.TextUtils;

import com.qq.gdt.action.Constants;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用( int )字符串长度 + 字符串来组成数据包，读写都走这个
 *
 *
 */
public class PayloadBuffer {

    private ByteBuffer buffer;

    public PayloadBuffer() {
        // Starts at 4096 bytes; ensureCapacity swaps in a larger buffer whenever a write would not
        // fit.
        buffer = ByteBuffer.allocate(4096);
        buffer.order(ByteOrder.BIG_ENDIAN);
    }

    public PayloadBuffer(byte[] bytes) {
        buffer = ByteBuffer.wrap(bytes);
        buffer.order(ByteOrder.BIG_ENDIAN);
    }

    private boolean hasRemaining(int byteCount) {
        return byteCount <= buffer.remaining();
    }

    /**
     * 写入一个字符串到buffer中
     */
    public PayloadBuffer writeString(String s) {
        if (!TextUtils.isEmpty(s)) {
            byte[] bytes = s.getBytes(Constants.CHARSET);
            // Reserves room for the prefix plus the encoded byte count, which can exceed
            // s.length() for multibyte characters.
            ensureCapacity(bytes.length + 4);
            buffer.putInt(bytes.length);
            buffer.put(bytes);
        } else {
            ensureCapacity(4);
            buffer.putInt(0);
        }
        return this;
    }


    /**
     * 写入JSONObject对象到buffer中
     */
    public PayloadBuffer writeJson(JSONObject j) {
        String jsonAsString = null;
        if (j != null) {
            jsonAsString = j.toString();
        }
        return writeString(jsonAsString);
    }

    /**
     * 从buffer中读取一个字符串
     */
    public String readString() {
        // Returns null when fewer than 4 bytes remain or the declared length runs past the end, so
        // a truncated payload stops reading.
        if (!hasRemaining(4)) {
            return null;
        }
        int length = buffer.getInt();
        String ret = null;
        if (length > 0) {
            if (!hasRemaining(length)) {
                return null;
            }
            byte[] bytes = new byte[length];
            buffer.get(bytes);
            ret = new String(bytes, Constants.CHARSET);
        }
        return ret;
    }

    public void ensureCapacity(int increment) {
        if (increment <= buffer.remaining()) {
            return;
        }
        // 容量至少为1，避免空buffer翻倍时死循环
        int capacity = Math.max(buffer.capacity(), 1);
        int position = buffer.position();
        // Doubles the capacity until more than increment bytes are free after position; for
        // example, capacity 4096, position 4090 and increment 10 give 8192.
        while (capacity - position <= increment) {
            capacity *= 2;
        }
        ByteBuffer temp = ByteBuffer.allocate(capacity);
        // flip limits the copy to the bytes already written, and the put leaves temp positioned
        // right after them for the next write.
        buffer.flip();

        byte[] savedBytes = new byte[buffer.limit()];
        buffer.get(savedBytes);
        temp.put(savedBytes);
        buffer = temp;
        buffer.order(ByteOrder.BIG_ENDIAN);
    }

    /**
     * 从buffer中读取一个JSON对象
     */
    public JSONObject readJson() {
        String jsonString = readString();
        JSONObject result = null;
        // An empty or absent field also yields null here; malformed JSON is printed and also gives
        // null.
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                result = new JSONObject(jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 输出buffer的内容为一个字节数组
     */
    public byte[] toByteArray() {
        int offset = buffer.position();
        // clear rewinds to 0 and get(data) advances back to offset, so the position is unchanged
        // and later writes still append.
        buffer.clear();
        byte[] data = new byte[offset];
        buffer.get(data);
        return data;
    }


    public interface AppActionListener {

        void onStartApp();

        void onActivateApp();
    }

    public interface ReportCallback {

        void onError(int resultCode, String errorMsg, int httpStatus, String actionId, String actionName);

        void onSuccess(String actionId, String actionName);

    }


}
