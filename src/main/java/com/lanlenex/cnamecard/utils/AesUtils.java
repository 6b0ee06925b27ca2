/*
 * Wraps AES/CBC/PKCS5Padding around raw byte arrays and derives a 16-character key string from the
 * lowercase hex MD5 of a constant. Callers supply the key and IV bytes; decryption returns the
 * plaintext as UTF-8 text.
 */
package com.lanlenex.cnamecard.utils;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    private static final String ALGORITHM = "AES/CBC/PKCS5Padding";
    public static final String VECTOR = "0392039203920311";


    //加密
    public static byte[] aes_cbc_encrypt(byte[] text,byte[] key,byte[] iv) throws Exception{
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");//解析密钥
        Cipher c = Cipher.getInstance(ALGORITHM);
        c.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));//设置加密信息
        // Returns raw ciphertext bytes with no Base64 step; a caller that needs text must encode
        // them.
        return c.doFinal(text);
    }

    //解密
    public static String aes_cbc_decrypt(byte[] cipherText, byte[] keyBytes,byte[] iv) throws Exception{

        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
        Cipher c = Cipher.getInstance(ALGORITHM);
        //初始化密码器，第一个参数为加密或者解密操作，第二个参数为使用的KEY
        c.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] decryptedData = c.doFinal(cipherText);
        return new String(decryptedData,Charset.forName("UTF8"));

    }


    public static String md5(String password) {
        // Null or empty input returns an empty string without hashing.
        if (TextUtils.isEmpty(password)) {
            return "";
        }
        try {
            //获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            //使用指定的字节更新摘要
            mdInst.update(password.getBytes());
            //获得密文
            byte[] md = mdInst.digest();
            //把密文转换成十六进制的字符串形式
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < md.length; i++) {
                int tmp = md[i] & 0xFF;
                // Single-digit hex values get a leading zero so each byte becomes two characters:
                // 0x0A gives "0a", and the 16-byte digest gives 32 characters.
                if(Integer.toHexString(tmp).length()==1){
                    stringBuilder.append("0").append(Integer.toHexString(tmp));
                }else{
                    stringBuilder.append(Integer.toHexString(tmp));
                }
            }
            return stringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
    private static final String AESKEY = "AES_KEY_PLACEHOLDER";

    public static String getAESKey() {
        // Takes the first 16 of md5's 32 hex characters; if md5 returns an empty string, substring
        // throws StringIndexOutOfBoundsException.
        String key = md5(AESKEY);
        return key.substring(0,16);
    }

}
