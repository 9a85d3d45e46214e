/*
 * Encrypts text with 3DES in ECB mode with PKCS5 padding, using a fixed built-in key, and returns
 * the result as lowercase hex. Decryption reverses these steps, and the class also produces
 * lowercase hex MD5 digests. Each public method logs and returns null on any failure.
 */
package com.seldevex.ihaoxue.util;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import android.util.Log;

/**
 * 3DES加解密：请求参数加密、服务器返回数据解密，密文以十六进制文本传输
 */
public class TripleDES {

	private static final String KEY = "ihaoxue2014seldevexmobil";
	private static final String ALGORITHM = "DESede/ECB/PKCS5Padding";

	private static Cipher getCipher(int mode) throws Exception {
		SecretKeyFactory factory = SecretKeyFactory.getInstance("DESede");
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		// DESedeKeySpec takes the first 24 key bytes as the three DES keys; a new cipher is built
		// on every call.
		cipher.init(mode, factory.generateSecret(new DESedeKeySpec(KEY.getBytes("UTF-8"))));
		return cipher;
	}

	public static String keyEncrypt(String text) {
		try {
			return toHex(getCipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8")));
		} catch (Exception e) {
			Log.e("TripleDES", "encrypt: " + e);
			return null;
		}
	}

	public static String keyDecrypt(String hex) {
		try {
			// Each pair of hex digits gives one byte, for example "0a" gives 10; an odd trailing
			// digit is dropped by the integer division.
			byte[] data = new byte[hex.length() / 2];
			for (int i = 0; i < data.length; i++) {
				data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			}
			return new String(getCipher(Cipher.DECRYPT_MODE).doFinal(data), "UTF-8");
		} catch (Exception e) {
			Log.e("TripleDES", "decrypt: " + e);
			return null;
		}
	}

	public static String keyMd5(String text) {
		try {
			return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
		} catch (Exception e) {
			Log.e("TripleDES", "md5: " + e);
			return null;
		}
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// Masking with 0xff turns each byte into 0 to 255, so -1 prints as "ff".
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
