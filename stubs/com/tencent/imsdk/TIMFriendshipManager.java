// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the user's own IM profile (nickname and avatar,
// under the Tag_Profile_IM_* keys), kept by the SDK for the logged-in user.
package com.tencent.imsdk;

import java.util.HashMap;

public class TIMFriendshipManager {

    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    public void modifySelfProfile(HashMap<String, Object> profile, TIMCallBack callback) {
        TIMManager.getInstance().modifySelfProfile(profile, callback);
    }
}
