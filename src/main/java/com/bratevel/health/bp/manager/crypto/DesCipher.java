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
		String encryData = null;
		try {
			IvParameterSpec iv = new IvParameterSpec(IV);
			SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "DES");

			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

			byte[] encrypted = cipher.doFinal(data.getBytes());
			encryData = Base642.encode(encrypted);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return encryData;
	}

	public static String decrypt(String encrypedBase64) {
		if (encrypedBase64 == null)
			return null;

		String deCryedData = null;
		encrypedBase64 = encrypedBase64.replace("-", "/");
		deCryedData = DesCipher.decryptWithKey(encrypedBase64, "CHANGEME");

		return deCryedData;
	}

	private static String decryptWithKey(String encrypedBase64, String key) {
		String deCryedData = null;
		try {
			byte[] encrypted = Base642.decode(encrypedBase64);
			IvParameterSpec iv = new IvParameterSpec(IV);
			SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "DES");

			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
			deCryedData = new String(cipher.doFinal(encrypted));
		}catch (Exception e) {
			e.printStackTrace();
		}
		return deCryedData;
	}

}
