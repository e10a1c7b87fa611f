package com.elbelia.utils;

import android.util.Base64;

import com.elbelia.app.CjolApplication;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts what the protocol sends encrypted (phone numbers, the SMS request): AES/CBC with
 * PKCS5 padding under CjolApplication.aesKey and aesIv, as Base64.
 */
public class CryptoHelper {
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	/** The Base64 cipher text, or "" when the cipher can't be made. */
	public String encrypt(byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(CjolApplication.aesKey.getBytes(UTF_8), "AES"),
					new IvParameterSpec(CjolApplication.aesIv.getBytes(UTF_8)));
			return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}

	public String encode(byte[] data) {
		return encrypt(data);
	}
}
