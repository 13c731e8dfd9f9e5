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

			// fixed sample profile ==> json ==> bytes
			Gson gson = new Gson();
			String jsonStr2 = "{\"age\":20,\"answerRate\":100,\"authenticate\":1,\"backgroundWall\":[],\"badEvaluateTotal\":0,\"birthday\":880905600000,\"city\":\"深圳市\",\"constellation\":\"射手座\",\"dueTime\":1584276040000,\"educationV\":[{\"color\":\"\",\"id\":2850,\"name\":\"专科\",\"orderId\":\"\",\"remark\":\"\",\"type\":\"education\"}],\"fans\":1,\"favorite\":2,\"freeCall\":0,\"giftAmount\":0,\"goodEvaluateTotal\":0,\"grade\":7,\"guildId\":10031,\"height\":185,\"hobbiesList\":[{\"color\":\"8B572A\",\"id\":26,\"name\":\"茶道\",\"orderId\":\"9\",\"remark\":\"\",\"type\":\"hobbies\"},{\"color\":\"6DCEE7\",\"id\":2792,\"name\":\"上网\",\"orderId\":\"27\",\"remark\":\"\",\"type\":\"hobbies\"},{\"color\":\"FA4BB1\",\"id\":2793,\"name\":\"演戏\",\"orderId\":\"28\",\"remark\":\"\",\"type\":\"hobbies\"},{\"color\":\"FBA314\",\"id\":22,\"name\":\"收藏\",\"orderId\":\"13\",\"remark\":\"\",\"type\":\"hobbies\"},{\"color\":\"6DCEE7\",\"id\":2797,\"name\":\"飞行\",\"orderId\":\"32\",\"remark\":\"\",\"type\":\"hobbies\"}],\"housingV\":[],\"id\":10008,\"incomeV\":[{\"color\":\"\",\"id\":3035,\"name\":\"3-5万\",\"orderId\":\"\",\"remark\":\"\",\"type\":\"income\"}],\"integral\":0,\"isFavorite\":0,\"isVip\":0,\"lastOnLineTimeDesc\":\"6 个月前\",\"maritalStatusV\":[{\"color\":\"\",\"id\":2920,\"name\":\"已婚\",\"orderId\":\"\",\"remark\":\"\",\"type\":\"maritalStatus\"}],\"memberId\":10008,\"mobile\":\"138****0000\",\"money\":953951,\"nativeCity\":\"深圳市\",\"nativeProvince\":\"广东省\",\"nickname\":\"测试用户\",\"occupationV\":[{\"color\":\"\",\"id\":2863,\"name\":\"金融\",\"orderId\":\"\",\"remark\":\"\",\"type\":\"occupation\"}],\"onlineMoodV\":[{\"color\":\"\",\"id\":2847,\"name\":\"等待呼叫\",\"orderId\":\"\",\"remark\":\"\",\"type\":\"onlineMood\"}],\"openTime\":1579783240000,\"photo\":\"https://media.example/app/10008/1617894372670.jpeg\",\"photoVOList\":[],\"price\":0,\"promotionBalance\":\"邀请获得：0.0 元\",\"promotionShareVO\":{\"photo\":\"https://media.example/share.png\",\"subTitle\":\"喜欢Ta的样子还是声音？随时可以匿名聊天，想聊就聊，想见就见。\",\"title\":\"No1:好玩的视频聊天APP\",\"url\":\"http://www.invite.example/invite/index3.html?uId=104066\"},\"promotionUrl\":\"http://www.invite.example/invite/index3.html?uId=?token=TOKEN_PLACEHOLDER&mid=104066\",\"province\":\"广东省\",\"remark\":\"0\",\"sex\":\"1\",\"signature\":\"狙击手计算机三级去啊具体\",\"star\":0,\"status\":0,\"verifyCount\":0,\"videoDetailVOList\":[],\"visualizeLabels\":[],\"voiceFavoriteTotal\":20,\"voiceSignature\":\"https://media.example/app/10008/1618655759964.amr\",\"voiceSignatureDuration\":0,\"wealth\":50056,\"weight\":71}";
			String jsonStr = gson.toJson(jsonStr2);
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
