/*
 * Reads and writes the private preferences file usercenter. Booleans are stored as booleans and
 * everything else as its String.valueOf text, so an Integer 5 becomes the string 5 and null the
 * string null. Objects go through Java serialization and Base64. Writes use apply, so they reach
 * memory at once and disk later.
 */
package com.ralvavel.usercenter.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** The user center's stored values; an object is kept serialized, as Base64 text. */
public class SharedPreferencesUtil {

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("usercenter", Context.MODE_PRIVATE);
	}

	public static boolean getValue(Context context, String key, boolean defValue) {
		return preferences(context).getBoolean(key, defValue);
	}

	public static void putValue(Context context, String key, Object value) {
		SharedPreferences.Editor editor = preferences(context).edit();
		if (value instanceof Boolean)
			editor.putBoolean(key, (Boolean) value);
		else
			editor.putString(key, String.valueOf(value));
		editor.apply();
	}

	public static void saveObject(Context context, String key, Serializable object) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(object);
			// close flushes the object stream into the byte buffer before it is read. On any
			// failure the error is printed and nothing is stored.
			out.close();
			preferences(context).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The object saved under key, or null. */
	public static Object getObject(Context context, String key) {
		String text = preferences(context).getString(key, null);
		if (text == null)
			return null;
		try {
			// Text that is not Base64 or not a serialized object is printed and gives null, as
			// does a stored object whose class no longer matches.
			return new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP))).readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
