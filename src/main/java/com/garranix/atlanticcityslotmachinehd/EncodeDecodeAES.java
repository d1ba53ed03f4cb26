/*
 * Encrypts and decrypts text with AES. Both methods derive the key the same way from the seed, so
 * decrypt reverses encrypt only under the same seed. The cipher bytes travel as Base64 without
 * line breaks.
 */
package com.garranix.atlanticcityslotmachinehd;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a 128-bit key derived from a seed; the cipher text travels as Base64 text.
 */
public class EncodeDecodeAES {

	/**
	 * Keeps the first 16 of the 32 SHA-256 bytes of the seed's UTF-8 form, which gives a 128-bit
	 * key from a seed of any length.
	 */
	private static SecretKeySpec key(String seed) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8"));
		return new SecretKeySpec(digest, 0, 16, "AES");
	}

	public static String encrypt(String seed, String cleartext) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key(seed));
		return Base64.encodeToString(cipher.doFinal(cleartext.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	public static String decrypt(String seed, String encrypted) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key(seed));
		return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), "UTF-8");
	}
}
