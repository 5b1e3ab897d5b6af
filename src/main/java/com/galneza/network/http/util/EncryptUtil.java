/*
 * Encrypts and decrypts text with a key-derived DES cipher and builds request signs with it.
 * cipher() derives key and IV from one MD5 digest and prepares a new Cipher on each call. encrypt
 * and decrypt wrap that cipher with UTF-8 and Base64, and sign turns a map plus an extra value
 * into JSON and encrypts it. Calls share no state.
 */
package com.galneza.network.http.util;

import com.galneza.utils.Logger;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Base64;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * The one cipher of the SDK and fusion protocols: DES/CBC/PKCS5Padding, where MD5 of the key
 * gives the DES key (bytes 0..7) and the IV (bytes 8..15); text is UTF-8, output Base64.
 */
public class EncryptUtil {

    /**
     * A new Cipher per call means concurrent callers never share one, since Cipher objects are not
     * thread-safe.
     */
    private static Cipher cipher(int mode, String key) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, NoSuchPaddingException {
        // MD5 always yields 16 bytes, exactly enough for the 8-byte DES key and the 8-byte IV.
        byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // DESKeySpec reads only the first 8 digest bytes, so a key string of any length gives a
        // usable key.
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(md5)),
                new IvParameterSpec(md5, 8, 8));
        return cipher;
    }

    public static String encrypt(String key, String text) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8"));
        // Standard Base64 alphabet with padding and no line breaks.
        return Base64.getEncoder().encodeToString(out);
    }

    public static String decrypt(String key, String base64) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // Input that is not valid Base64 throws IllegalArgumentException, outside the declared
        // exceptions; a wrong key usually shows up as BadPaddingException.
        byte[] out = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(base64));
        return new String(out, "UTF-8");
    }

    /**
     * The params' JSON, with "extra" added, encrypted with the appKey. Any failure is logged and
     * gives "".
     */
    public static String sign(Map<String, ?> params, String appKey, String extra) {
        try {
            JSONObject json = new JSONObject(params);
            // JSONObject.put with a null extra removes the key instead of adding it, and key order
            // follows the map's iteration, not insertion.
            json.put("extra", extra);
            return encrypt(appKey, json.toString());
        } catch (Exception e) {
            Logger.error(e);
            // Callers get no exception, so an empty sign is the only sign of failure.
            return "";
        }
    }
}
