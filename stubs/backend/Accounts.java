// Part of the backend stand-in (see Backend): SMS codes, login, token login, profile completion and
// the user's location.
package backend;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

class Accounts {

    static void register(Backend backend, Store store) {
        backend.onOpen("sms-send", (form, caller, reply) -> {
            String mobile = required(form, "mobile", "请输入手机号");
            String code = store.newSmsCode(mobile);
            // The code is only written to the backend's console; no text message is sent to the
            // phone, as a real SMS service would do.
            backend.log("SMS to " + mobile + ": your code is " + code);
            reply.message = "验证码已发送";
            return new LinkedHashMap<>();
        });
        backend.onOpen("member/login", (form, caller, reply) -> {
            String mobile = required(form, "mobile", "请输入手机号");
            if (!store.useSmsCode(mobile, form.get("code"))) {
                throw new Backend.ApiError("0", "验证码错误");
            }
            Store.User user = store.userByMobile(mobile);
            if (user == null) {
                user = store.addUser(mobile);
                Invites.of(store).bind(user, form.get("uId"));
            }
            store.newToken(user);
            return loginInfo(user);
        });
        backend.onOpen("member/token-login", (form, caller, reply) -> {
            Store.User user = store.userById(form.get("MID"));
            if (user == null || user.token == null || !user.token.equals(form.get("token"))) {
                throw new Backend.ApiError("-1", "登录已失效，请重新登录");
            }
            return loginInfo(user);
        });
        backend.on("member/register-personal", (form, caller, reply) -> {
            caller.nickname = required(form, "nickname", "请输入昵称");
            caller.birthday = required(form, "birthday", "请选择生日");
            caller.sex = required(form, "sex", "请选择性别");
            caller.hobbies = form.getOrDefault("hobbies", "");
            caller.type = "1";
            return loginInfo(caller);
        });
        backend.on("member/update-location", (form, caller, reply) -> {
            String latitude = required(form, "latitude", "定位失败");
            String longitude = required(form, "longitude", "定位失败");
            try {
                if (Math.abs(Double.parseDouble(latitude)) > 90 || Math.abs(Double.parseDouble(longitude)) > 180) {
                    throw new Backend.ApiError("0", "定位失败");
                }
            } catch (NumberFormatException e) {
                throw new Backend.ApiError("0", "定位失败");
            }
            caller.latitude = latitude;
            caller.longitude = longitude;
            caller.province = form.getOrDefault("province", "");
            caller.city = form.getOrDefault("city", "");
            return new LinkedHashMap<>();
        });
    }

    static String required(Map<String, String> form, String name, String message) throws Backend.ApiError {
        String value = form.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Backend.ApiError("0", message);
        }
        return value.trim();
    }

    /** The login answer, LoginInfoBean's fields. */
    static Map<String, Object> loginInfo(Store.User user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", user.id);
        info.put("type", user.type);
        info.put("token", user.token);
        info.put("sig", user.sig);
        info.put("nickname", user.nickname);
        if ("0".equals(user.type) && user.nickname.isEmpty()) {
            // A new user's suggested nicknames, one a sex, that the profile form offers.
            info.put("nickname", "帅哥" + user.id);
            info.put("nicknameWomen", "美女" + user.id);
        }
        info.put("sex", user.sex);
        info.put("birthday", user.birthday);
        info.put("photo", user.photo);
        info.put("mobile", user.mobile);
        info.put("isVip", "0");
        info.put("authenticate", 0);
        info.put("todayRegister", user.registered.equals(LocalDate.now()) ? 1 : 0);
        return info;
    }
}
