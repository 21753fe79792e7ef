package com.obteria.sdk.tools;

import android.content.Context;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 密码加解密：AES/ECB/PKCS5Padding，密钥为 md5(clientKey) 的16字节，密文 Base64
 */
public class AESHelper {

    public static String encrypt(String plain, Context context) throws Exception {
        return Base64.encodeToString(cipher(context, Cipher.ENCRYPT_MODE).doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public static String decrypt(Context context, String encrypted) throws Exception {
        return new String(cipher(context, Cipher.DECRYPT_MODE).doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), "UTF-8");
    }

    private static Cipher cipher(Context context, int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(SignTool.md5(SignTool.getKey(context).getBytes("UTF-8")), "AES"));
        return cipher;
    }
}
