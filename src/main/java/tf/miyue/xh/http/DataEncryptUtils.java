package tf.miyue.xh.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.youth.banner.util.LogUtils;

import java.io.UnsupportedEncodingException;

public final class DataEncryptUtils {

	public static String dataEncrypt(Object object) {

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
			throw new RuntimeException(e);
		}
	}

	public static String dataDecrypt(String encodeStr) {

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
			jsonStr = jsonStr.replaceAll("\\\\", "");
			jsonStr = jsonStr.replace("\"{", "{");
			jsonStr = jsonStr.replace("}\"", "}");
			LogUtils.i("" + jsonStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonStr;
    }
}
