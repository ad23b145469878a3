/*
 * Encrypts a string with DES in CBC mode with PKCS5 padding, using a fixed key and the IV array,
 * and turns the ciphertext into text with Base64Coder. decrypt reverses the steps. encrypt swaps
 * every '/' for '-' after encoding. The Base64 alphabet has no '-', so decrypt's reverse swap
 * restores exactly the original characters. Any exception is printed, and the method returns null.
 */
package com.bratevel.health.bp.manager.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class DesCipher {

	private static byte[] IV = {1, 2, 3, 4, 5, 6, 7, 8};

	public static String encrypt(String data) {
		String result = DesCipher.encryptWithKey(data, "CHANGEME");
		// replace "/" as "-"
		if (result != null) {
			result = result.replace("/", "-");
		}
		return result;
	}

	private static String encryptWithKey(String data, String key) {
		String encryptedData = null;
		try {
			IvParameterSpec iv = new IvParameterSpec(IV);
			// key.getBytes() and data.getBytes() use the platform default charset. Encryption and
			// decryption therefore need the same charset to match.
			SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "DES");

			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

			byte[] encrypted = cipher.doFinal(data.getBytes());
			encryptedData = Base64Coder.encode(encrypted);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return encryptedData;
	}

	public static String decrypt(String encryptedBase64) {
		if (encryptedBase64 == null)
			return null;

		String decryptedData = null;
		encryptedBase64 = encryptedBase64.replace("-", "/");
		decryptedData = DesCipher.decryptWithKey(encryptedBase64, "CHANGEME");

		return decryptedData;
	}

	private static String decryptWithKey(String encryptedBase64, String key) {
		String decryptedData = null;
		try {
			byte[] encrypted = Base64Coder.decode(encryptedBase64);
			IvParameterSpec iv = new IvParameterSpec(IV);
			SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "DES");

			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
			// new String uses the default charset, which mirrors data.getBytes() in
			// encryptWithKey.
			decryptedData = new String(cipher.doFinal(encrypted));
		}catch (Exception e) {
			e.printStackTrace();
		}
		return decryptedData;
	}

}
