/*
 * Checks a 48-character key by splitting it into a 32-character hash and a 16-character salt, then
 * comparing the hash with the lowercase MD5 hex of the input plus salt.
 */
package cn.nornero.init;

import java.security.MessageDigest;

public class SignatureVerifier {

	public static boolean verify(String key, String signature) {
		char[] sign = new char[32];
		char[] salt = new char[16];
		// 每3个字符中，第1、3个属于签名，第2个属于盐
		for (int i = 0; i < 48; i += 3) {
			// For i = 3, characters 3 and 5 go to sign[2] and sign[3], and character 4 to salt[1].
			sign[i / 3 * 2] = signature.charAt(i);
			sign[i / 3 * 2 + 1] = signature.charAt(i + 2);
			salt[i / 3] = signature.charAt(i + 1);
		}
		String saltStr = new String(salt);
		String keystr = md5Hex(key + saltStr);
		String signstr = new String(sign);
		if (keystr.equals(signstr)) {
			return true;
		} else {
			return false;
		}
	}

	private static String md5Hex(String src) {
		String result = null;
		try {
			MessageDigest md5 = MessageDigest.getInstance( "MD5");
			byte[] bs = md5.digest( src.getBytes());
			result = bytesToHex(bs);
		} catch (Exception e) {
		}
		return result;
	}
	private static String bytesToHex(byte[] bytes) {
		StringBuilder md5str = new StringBuilder(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			String tmp = Integer.toHexString(bytes[i]);
			int l = tmp.length();
			if (l == 1) {
				tmp = "0" + tmp;
			}
			if (l > 2) {
				// Negative bytes widen to eight hex digits, so -1 gives ffffffff and is cut to ff.
				tmp = tmp.substring(l - 2, l);
			}
			md5str.append(tmp);
		}

		return md5str.toString();
	}

}
