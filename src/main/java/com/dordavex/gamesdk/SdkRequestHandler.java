/*
 * Contract for the SDK's request layer. init declares no checked exceptions, while fetchNotice,
 * login and pay declare the encoding and crypto exceptions that BaseSdkRequestHandler lets escape
 * while building and signing their requests. The TYPE constants number request kinds 1 to 6;
 * BaseSdkRequestHandler passes TYPE_LOGIN and TYPE_PAY to RequestBuilder.build.
 */
package com.dordavex.gamesdk;

import android.content.Context;

import com.dordavex.rh.entity.RHUserInfo;
import com.galneza.pay.SjyxPaymentInfo;
import com.galneza.user.LoginInfo;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

interface SdkRequestHandler {
	public static final int TYPE_LOGIN = 1;
	public static final int TYPE_PAY = 2;
	public static final int TYPE_INIT = 3;
	public static final int TYPE_NOTICE = 4;
	public static final int TYPE_LOGOUT = 5;
    public static final int TYPE_EXIT = 6;


	void fetchNotice(Context context, int requestCode, String token, String appKey, String gameId, String channelId)
			throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException;

	/**
	 * Because no checked exceptions are declared, an implementation must handle build failures
	 * itself, as BaseSdkRequestHandler does by deferring the work to InitRequestTask.
	 */
	void init(Context context, int requestCode, String token, String appKey);

	void login(Context context, int requestCode, RHUserInfo userInfo, LoginInfo loginInfo)
			throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException;

	void pay(Context context, int requestCode, SjyxPaymentInfo paymentInfo) throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

}
