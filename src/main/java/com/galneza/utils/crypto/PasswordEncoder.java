package com.galneza.utils.crypto;

import com.galneza.network.http.util.EncryptUtil;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

/**
 * Reversible: EncryptUtil.decrypt(userName, encrypted) gives the password back, so quick login
 * can send a saved password again.
 */
public class PasswordEncoder {

    public static String encrypt(String password, String userName)
            throws GeneralSecurityException, UnsupportedEncodingException {
        return EncryptUtil.encrypt(userName, password);
    }
}
