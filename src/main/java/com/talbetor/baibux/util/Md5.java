/*
 * Hashes text with MD5 over its UTF-8 bytes and returns the digest as lowercase hex.
 */
package com.talbetor.baibux.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码上传前的 MD5 加密
 */
public class Md5 {

	/**
	 * 返回 32 位小写十六进制的 MD5 值
	 */
	public static String getMd5(String plain) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					plain.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff maps the signed byte to 0..255 and %02x pads it to two digits, e.g. -1
				// becomes "ff" and 10 becomes "0a"; 16 bytes give 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

}
