/*
 * Builds a MAC-style authorization string from a stored token. A nonce of the current milliseconds
 * plus eight random characters, the upper-cased method, the path and the host are joined one per
 * line. That text is signed with an HMAC keyed by the token's mac key. The Base64 signature is
 * returned with the access token and nonce as one "MAC id=...,nonce=...,mac=..." string.
 */
package com.pelrebex.sanguo.common.http;

import android.util.Base64;
import android.util.Log;

import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Authorization {
	private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

	public static String getRandomString(int length) {
		StringBuffer buffer = new StringBuffer();
		Random random = new Random();
		for (int i = 0; i < length; i++) {
			buffer.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return buffer.toString();
	}

	public static String createAuthorization(TokenInfo tokenInfo, String url, String method) {
		if (tokenInfo == null) {
			return null;
		}
		String kid = tokenInfo.getAccessToken();
		String nonce = System.currentTimeMillis() + ":" + getRandomString(8);
		String[] hostAndPath = url.replaceAll("^(http|https)://", "").split("/", 2);

		String requestString = String.format("%s\n%s\n%s\n%s\n",
				new Object[] { nonce, method.toUpperCase(), "/" + hostAndPath[1], hostAndPath[0] });

		String macStr = createMac(tokenInfo.getMacKey(), toCamelCase(tokenInfo.getMacAlgorithm()), requestString);

		Log.e("dev", "  mac string == " + macStr);

		String str = "MAC id=\"" + kid + "\",nonce=\"" + nonce + "\",mac=\"" + macStr + "\"";

		return str;
	}

	public static String createMac(String key, String algorithm, String data) {
		Log.e("dev", "   algorithm == " + algorithm + " data == " + data);
		try {
			Mac mac = Mac.getInstance(algorithm);
			byte[] keyBytes = key.getBytes("UTF-8");
			byte[] dataBytes = data.getBytes("UTF-8");
			SecretKeySpec signingKey = new SecretKeySpec(keyBytes, algorithm.toUpperCase());
			mac.init(signingKey);
			byte[] sign = mac.doFinal(dataBytes);
			// NO_WRAP keeps the Base64 output on one line so it fits inside the header string; any
			// failure is logged and null is returned.
			return Base64.encodeToString(sign, Base64.NO_WRAP);
		} catch (Exception e) {
			Log.e(e.getMessage(), e.toString());
		}
		return null;
	}

	/**
	 * Capitalizes the first letter of each dash-separated part and joins them, so "hmac-sha256"
	 * becomes "HmacSha256", while "HmacSHA256" has no dash and comes back unchanged.
	 */
	public static String toCamelCase(String str) {
		StringBuffer buffer = new StringBuffer();
		for (String s : str.split("-")) {
			buffer.append(s.substring(0, 1).toUpperCase() + s.substring(1));
		}
		return buffer.toString();
	}
}
