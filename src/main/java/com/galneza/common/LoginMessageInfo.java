/*
 * Mutable bean that carries one login outcome to the game's listener. Every field starts unset and
 * is filled field by field through its setter. toString prints every field for logging.
 */
package com.galneza.common;

/**
 * Login outcome handed to the game's ApiListenerInfo. result is "success" or "fail"; on failure
 * only message is set.
 */
public class LoginMessageInfo {
    private String result;
    private String message;
    private String uid;
    private String sign;
    private String userName;
    private String token;
    /**
     * This is a primitive, so it reads 0 until set, even on a failed login where only message is
     * filled.
     */
    private int userType;
    /**
     * The timestamp is kept as a String, exactly as given to the setter.
     */
    private String timestamp;
    private String verifySign;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getVerifySign() {
        return verifySign;
    }

    public void setVerifySign(String verifySign) {
        this.verifySign = verifySign;
    }

    @Override
    public String toString() {
        // Concatenation prints unset fields as the text "null". For example, a failed login prints
        // uid=null, token=null and the rest next to its message. userType prints as 0.
        return "LoginMessageInfo{result=" + result + ", message=" + message + ", uid=" + uid
                + ", sign=" + sign + ", userName=" + userName + ", token=" + token
                + ", userType=" + userType + ", timestamp=" + timestamp
                + ", verifySign=" + verifySign + "}";
    }
}
