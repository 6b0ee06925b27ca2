package com.lanlenex.cnamecard.utils;

import android.util.Base64;

import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signature for the cloud OCR service's authorization header: the plain text
 * a=appid&b=bucket&k=secretId&e=expiry&t=now&r=random&f= is signed with HMAC-SHA1 under the
 * secret key, and the signature followed by the plain text is Base64 encoded.
 */
public class SignUtils {

    /**
     * @param expired seconds the signature stays valid from now
     */
    public static String appSign(long appId, String secretId, String secretKey, String bucketName, int expired) throws Exception {
        long now = System.currentTimeMillis() / 1000;
        int rdm = Math.abs(new Random().nextInt());
        String plainText = "a=" + appId + "&b=" + bucketName + "&k=" + secretId + "&e=" + (now + expired)
                + "&t=" + now + "&r=" + rdm + "&f=";
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secretKey.getBytes("UTF-8"), "HmacSHA1"));
        byte[] hmac = mac.doFinal(plainText.getBytes("UTF-8"));
        byte[] text = plainText.getBytes("UTF-8");
        byte[] all = new byte[hmac.length + text.length];
        System.arraycopy(hmac, 0, all, 0, hmac.length);
        System.arraycopy(text, 0, all, hmac.length, text.length);
        return Base64.encodeToString(all, Base64.NO_WRAP);
    }
}
