/*
 * Encrypts bytes with a fixed RSA public key and returns Base64 text; the key is parsed from its
 * Base64 X.509 form on every call.
 */
package com.cysano.framework.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA加密工具类
 */
public class RSAUtils {
	/**
	 * 加密方式，服务端用对应私钥解密
	 */
	private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
	/**
	 * 公钥(X.509, base64)
	 */
	private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC8tpLG9mmnXxF3gTM89vraBaTvnzPvwxMhd7O3B/9xOyEg39DxQQ3Yg15swc4O8MA1wPUKzhZr0eeRnNKOcUECCL5K0EqkpzqfPbhu2kDXL2IlSNcQV89czmLhWiuioKnZLSOWnzDnULnfVS/HuxSOaL5lGitaQbQva3Hr0ttx8QIDAQAB";

	/**
	 * 用公钥加密，返回密文的base64字符串；失败时返回null
	 */
	public static String encryptByPublicKey(byte[] data) {
		try {
			byte[] keyBytes = Base64.decode(PUBLIC_KEY, Base64.NO_WRAP);
			PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			// PKCS#1 padding is random, so the same input gives different ciphertext on each call.
			// NO_WRAP keeps line breaks out of the result.
			return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any failure, such as input too long for one RSA block, is caught and ends here.
		return null;
	}
}
