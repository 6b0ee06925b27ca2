/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, taking the key as a
 * 16-character string and exchanging ciphertext as single-line Base64 text. Encryption and
 * decryption must use the same key, IV and Base64 alphabet, so encrypt pairs with decrypt,
 * encryptWithUrlBase64 with decryptWithUrlBase64, and the three-argument forms with each other.
 * The two-argument forms share the class-wide IV field. getAesKey builds a key from two numeric
 * constants, encodeBytes turns bytes into letters, and testMain prints round trips through each
 * pair.
 */
package com.lanlenex.cnamecard.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES tools
 */
public class AesTools {
    /**
     * Summed by getAesKey; the total is a 16-digit number, so its decimal string passes the
     * 16-character key check.
     */
    public static final Long TIMES_TAMP = 1000000000000000L;
    public static final Long RNA = 123L;

    // JavaAES加密
    private static final int FLAGS = 16;
    /**
     * 需要是16位
     */
    private static String ivParameter = "0392039203920300";
    /**
     * 加密
     *
     * @param content 需要加密的内容
     * @param key     加密key，必须为16位
     */
    public static String encrypt(String content, String key) throws Exception {
        // The check counts characters; for an ASCII key that is also 16 bytes, which selects
        // AES-128. A null key fails here with a NullPointerException.
        if (key.length() != 16) {
            throw new IllegalArgumentException("密码长度必须为16位，当前为" + key.length() + "位");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");//"算法/模式/补码方式"
        byte[] raw = key.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        // Every two-argument method builds its IV from the same field, which is what lets decrypt
        // reverse encrypt.
        IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        // PKCS5 pads to whole 16-byte blocks: a 6-byte input such as "123456" becomes 16 bytes,
        // which Base64 writes as 24 characters ending in "==".
        byte[] encrypted = cipher.doFinal(content.getBytes("utf-8"));

        return new String(Base64.encode(encrypted, Base64.NO_WRAP), Charset.forName("UTF-8"));
    }

    /**
     * 加密转Base64 "AES/CBC/PKCS5Padding"
     *
     * @param content 需要加密的内容
     * @param key     加密key，必须为16位
     */
    public static String encryptWithUrlBase64(String content, String key) throws Exception {
        if (key.length() != 16) {
            throw new IllegalArgumentException("密码长度必须为16位，当前为" + key.length() + "位");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");//"算法/模式/补码方式"
        byte[] raw = key.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        byte[] encrypted = cipher.doFinal(content.getBytes("utf-8"));

        // URL_SAFE swaps '+' and '/' for '-' and '_' while keeping '=' padding;
        // decryptWithUrlBase64 decodes with the same flags.
        return new String(Base64.encode(encrypted, Base64.URL_SAFE | Base64.NO_WRAP), Charset.forName("UTF-8"));
    }

    /**
     * 加密
     *
     * @param content  需要加密的内容
     * @param key      加密key，必须为16位
     * @param initVect 自偏移量
     */
    public static String encrypt(String content, String key, String initVect) throws Exception {
        // A null key is rejected with IllegalArgumentException here, unlike the two-argument form;
        // initVect has no such check, and its bytes must number 16 for cipher.init to accept it.
        if (key == null) {
            throw new IllegalArgumentException("SecretKey 密钥不能为空！");
        }

        if (key.length() != 16) {
            throw new IllegalArgumentException("SecretKey 密钥长度必须为16位，请检查！");
        }

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");//"算法/模式/补码方式"
        byte[] raw = key.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        IvParameterSpec iv = new IvParameterSpec(initVect.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        byte[] encrypted = cipher.doFinal(content.getBytes("utf-8"));

        return new String(Base64.encode(encrypted, Base64.NO_WRAP), Charset.forName("UTF-8"));
    }
    /**
     * 解密
     *
     * @param content 待解密内容
     * @param key     解密key，必须为16位
     */
    public static String decrypt(String content, String key) throws Exception {
        if (key.length() != 16) {
            throw new IllegalArgumentException("密码长度必须为16位，当前为" + key.length() + "位");
        }
        // For an ASCII key these bytes match the default-charset bytes that encrypt uses for the
        // same key.
        byte[] raw = key.getBytes("ASCII");
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
        byte[] encrypted1 = Base64.decode(content, FLAGS);// Base64 解码
        // doFinal throws if the input length is not a multiple of 16 or the last block's padding
        // is invalid; the exception propagates to the caller.
        byte[] compressStr = cipher.doFinal(encrypted1);

        return new String(compressStr, "utf-8");
    }

    /**
     * 解密
     *
     * @param content 待解密内容
     * @param key     解密key，必须为16位
     */
    public static String decryptWithUrlBase64(String content, String key) throws Exception {
        if (key.length() != 16) {
            throw new IllegalArgumentException("密码长度必须为16位，当前为" + key.length() + "位");
        }
        byte[] raw = key.getBytes("ASCII");
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
        // These flags must match encryptWithUrlBase64; standard-alphabet text containing '+' or
        // '/' fails to decode here.
        byte[] encrypted1 = Base64.decode(content, Base64.URL_SAFE | Base64.NO_WRAP);// Base64 解码
        byte[] compressStr = cipher.doFinal(encrypted1);


        return new String(compressStr, "utf-8");
    }




    /**
     * Reverses the three-argument encrypt: initVect must be the same IV used there, and the key
     * follows the same null and length rules.
     */
    public static String decrypt(String content, String key, String initVect) throws Exception {
        if (key == null) {
            throw new IllegalArgumentException("SecretKey 密钥不能为空！");
        }

        if (key.length() != 16) {
            throw new IllegalArgumentException("SecretKey 密钥长度必须为16位，请检查！");
        }
        byte[] raw = key.getBytes("ASCII");
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec iv = new IvParameterSpec(initVect.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
        byte[] encrypted1 = Base64.decode(content, FLAGS);// Base64 解码
        byte[] compressStr = cipher.doFinal(encrypted1);


        return new String(compressStr, "utf-8");
    }

    /***
     *
     * byte 转字符串，每个半字节映射为 'a'..'p'
     *
     * @param ba
     */

    public static String encodeBytes(byte[] ba) {


        // Each byte yields two letters, so the result is twice the array length; an empty array
        // gives an empty string.
        StringBuffer sb = new StringBuffer();



        for (int i = 0; i < ba.length; i++) {



            byte b = ba[i];

            // The mask drops the sign bits that >> copies in for negative bytes: byte 0xF0 (-16)
            // shifts to -1, masks to 15 and becomes 'p', and its low nibble 0 becomes 'a'.
            sb.append((char) (((b >> 4) & 0xf) + 'a'));


            sb.append((char) ((b & 0xf) + 'a'));

        }



        return sb.toString();

    }

    /**
     * 获取 AESKey = TIMES_TAMP + RNA
     */
    public static String getAesKey() {
        // The two Long values are unboxed and added, then concatenation with "" gives the decimal
        // digits.
        return (TIMES_TAMP + RNA) + "";
    }


    /**
     * 测试
     */
    public static void testMain() {
        // The first exception from any round trip is printed, and the tests after it do not run.
        try {
            // 一、base64加密方式测试
            String str = "Hello，中国人！";
            String secretKey = "1234561234567890";
            String encrypt_1 = AesTools.encrypt(str, secretKey);
            System.out.println("Base64加密后:" + encrypt_1);

            String decrypt_1 = AesTools.decrypt(encrypt_1, secretKey);
            System.out.println("Base64解密后：" + decrypt_1);

            // 二、encryptWithUrlBase64 加密方式测试
            String encrypt_2 = AesTools.encryptWithUrlBase64(str, secretKey);
            System.out.println("UrlBase64加密后:" + encrypt_2);

            String decrypt_2 = AesTools.decryptWithUrlBase64(encrypt_2, secretKey);
            System.out.println("UrlBase64解密后：" + decrypt_2);

            System.out.println("------------------------------------------------------------------------------------------------------------------------------------------------------");

            // 三、base64加密方式测试
            String key = AesTools.getAesKey();
            System.out.println("Key:" + key);
            String password = "123456";
            String encrypt_3 = AesTools.encrypt(password, AesTools.getAesKey());
            System.out.println("Base64加密后:" + encrypt_3);

            String decrypt_3 = AesTools.decrypt(encrypt_3, AesTools.getAesKey());
            System.out.println("Base64解密后：" + decrypt_3);

            // 四、encryptWithUrlBase64 加密方式测试
            String encrypt_4 = AesTools.encryptWithUrlBase64(password, AesTools.getAesKey());
            System.out.println("UrlBase64加密后:" + encrypt_4);

            String decrypt_4 = AesTools.decryptWithUrlBase64(encrypt_4, AesTools.getAesKey());
            System.out.println("UrlBase64解密后：" + decrypt_4);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
