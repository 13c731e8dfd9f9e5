/*
 * Turns request objects into an encoded string and response strings back into JSON text.
 * dataEncrypt serializes with Gson, then runs the UTF-8 bytes through DES.encrypt and
 * Base64.encode. dataDecrypt reverses this with Base64.decode2 and DES.decrypt, then rewrites the
 * parsed JSON tree through unwrapObjects, so string values that hold a JSON object become nested
 * objects.
 */
package tf.miyue.xh.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.youth.banner.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public final class DataEncryptUtils {

	public static String dataEncrypt(Object object) {

		// A null object yields null rather than the encoded text "null".
		if (object == null){
			return null;
		}
		try {

			// object ==> json ==> bytes
			Gson gson = new Gson();
			String jsonStr = gson.toJson(object);
			//bytes==>DES encrypt(bytes)==>Base64 encode
			byte[] encodeByte = DES.encrypt(jsonStr.getBytes("utf-8"), "");
			byte[] encode = Base64.encode(encodeByte);
			String ss = new String(encode);
			LogUtils.i(ss);
			return ss;
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not expected to run.
			throw new RuntimeException(e);
		}
	}

	public static String dataDecrypt(String encodeStr) {

		// Null and empty input both return null. Base64.decode2 sits outside the try, so its
		// exceptions reach the caller. Later failures are only printed: the method returns the raw
		// decrypted text if only the JSON step throws, or the empty string if decryption throws.
		if (TextUtils.isEmpty(encodeStr)) {
			return null;
		}
		//encodeStr==>base64Decode(encodeStr)==>DES decrypt==>json
		byte[] decodeByte = Base64.decode2(encodeStr);
		String jsonStr = "";
		byte[] decrypt = {};
		try {
			decrypt = DES.decrypt(decodeByte, "");
			jsonStr = new String(decrypt);
			LogUtils.i(jsonStr + "");
			// a value that holds a JSON object as text is put in as that object; other escapes stay
			jsonStr = unwrapObjects(JsonParser.parseString(jsonStr)).toString();
			LogUtils.i("" + jsonStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonStr;
    }

	/**
	 * Recurses depth-first and replaces object and array members in place, returning the same
	 * element unless a string is swapped for its parsed form. Example: the string "{\"a\":1}"
	 * becomes the object {"a":1}. The string "[1]" stays a string because only text starting with
	 * { and ending with } is tried, and brace text that fails to parse also stays a string.
	 */
	private static JsonElement unwrapObjects(JsonElement element) {
		if (element.isJsonObject()) {
			for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
				entry.setValue(unwrapObjects(entry.getValue()));
			}
		} else if (element.isJsonArray()) {
			JsonArray array = element.getAsJsonArray();
			for (int i = 0; i < array.size(); i++) {
				array.set(i, unwrapObjects(array.get(i)));
			}
		} else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
			String text = element.getAsString();
			if (text.startsWith("{") && text.endsWith("}")) {
				try {
					return unwrapObjects(JsonParser.parseString(text));
				} catch (JsonParseException e) {
					// plain text between braces stays text
				}
			}
		}
		return element;
	}
}
