package tf.miyue.xh.util;

import android.text.TextUtils;

import com.bean.LoginInfoBean;

/**
 * Keeps the signed-in user in the "user" preferences under the keys that the screens read:
 * userId, token, user_sig (IM signature), user_type ("2" anchor), userSex, nickName, userAvatar,
 * isRegister (a fresh registration), authenticate (real-person check) and loginMode.
 */
public class UserInfoUtils {

    /**
     * Stores what login, registration and profile completion return. The session keys (token,
     * userId, user_sig, loginMode) are only replaced by a non-empty value, so an answer that
     * leaves them out keeps the session; the profile keys are always replaced, a null one by "".
     * Logout clears all of it (UserPreferenceUtil.clear).
     */
    public static void saveUserInfo(LoginInfoBean loginInfoBean) {
        if (loginInfoBean == null) {
            return;
        }
        putIfPresent(Constants.TOKEN, loginInfoBean.getToken());
        putIfPresent("userId", loginInfoBean.getId());
        putIfPresent("user_sig", loginInfoBean.getSig());
        putIfPresent(Constants.LOGIN_MODE, loginInfoBean.getLoginMode());
        UserPreferenceUtil.putString("user_type", nonNull(loginInfoBean.getType()));
        UserPreferenceUtil.putString("userSex", nonNull(loginInfoBean.getSex()));
        UserPreferenceUtil.putString(Constants.NICK_NAME, nonNull(loginInfoBean.getNickname()));
        UserPreferenceUtil.putString(Constants.USER_AVATAR, nonNull(loginInfoBean.getPhoto()));
        UserPreferenceUtil.putBoolean(Constants.IS_REGISTER, loginInfoBean.getTodayRegister() == LoginInfoBean.REGISTER);
        UserPreferenceUtil.putInt(Constants.AUTHENTICATE, loginInfoBean.getAuthenticate());
    }

    /**
     * Signed in means a token and a user id are stored.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(UserPreferenceUtil.getString(Constants.TOKEN, ""))
                && !TextUtils.isEmpty(UserPreferenceUtil.getString("userId", ""));
    }

    private static void putIfPresent(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            UserPreferenceUtil.putString(key, value);
        }
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
