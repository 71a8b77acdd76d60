/*
 * Turns server data back into text: the bytes are Base64 decoded, then decrypted with QingCrypto
 * using the bytes of PlatmInfo.platKey, and any failure is thrown to the caller.
 */
package com.ralvavel.netframework.utils;

import android.util.Base64;

import com.ralvavel.usercenter.PlatmInfo;
import com.zhrt.qing.crypto.QingCrypto;

public class CryptDataUtils {

	/** Reverses the Base64 and then QingCrypto with the platform key. */
	public static String DecCodeData(byte[] data) throws Exception {
		byte[] encoded = Base64.decode(data, Base64.NO_WRAP);
		return new String(new QingCrypto().fileDecode(encoded, PlatmInfo.platKey.getBytes()));
	}
}
