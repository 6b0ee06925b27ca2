package com.lanlenex.cnamecard.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA of the chat channel: keys are Base64 DER (public X.509, private PKCS#8), texts UTF-8,
 * ciphertexts Base64. Text longer than one RSA block goes in consecutive PKCS#1 blocks.
 */
public class RSAUtils {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * Encrypts with the receiver's public key; "" if the key or the text can't be used.
     */
    public static String encryptText(String publicKey, String text) {
        try {
            Key key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            int block = ((RSAKey) key).getModulus().bitLength() / 8 - 11;
            byte[] out = doBlocks(Cipher.ENCRYPT_MODE, key, text.getBytes("UTF-8"), block);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Decrypts with the own private key; "" if the key or the ciphertext can't be used.
     */
    public static String decryptText(String privateKey, String cipherText) {
        try {
            Key key = KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            int block = ((RSAKey) key).getModulus().bitLength() / 8;
            byte[] out = doBlocks(Cipher.DECRYPT_MODE, key, Base64.decode(cipherText, Base64.DEFAULT), block);
            return new String(out, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static byte[] doBlocks(int mode, Key key, byte[] data, int block) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return out.toByteArray();
    }
}
