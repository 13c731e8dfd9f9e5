// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the user's offline push settings (on or off, and
// the sounds of one-to-one and group reminders).
package com.tencent.imsdk;

import android.net.Uri;

public class TIMOfflinePushSettings {

    private boolean enabled = true;
    private Uri c2cMsgRemindSound;
    private Uri groupMsgRemindSound;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Uri getC2cMsgRemindSound() {
        return c2cMsgRemindSound;
    }

    public void setC2cMsgRemindSound(Uri sound) {
        this.c2cMsgRemindSound = sound;
    }

    public Uri getGroupMsgRemindSound() {
        return groupMsgRemindSound;
    }

    public void setGroupMsgRemindSound(Uri sound) {
        this.groupMsgRemindSound = sound;
    }

    TIMOfflinePushSettings copy() {
        TIMOfflinePushSettings copy = new TIMOfflinePushSettings();
        copy.enabled = enabled;
        copy.c2cMsgRemindSound = c2cMsgRemindSound;
        copy.groupMsgRemindSound = groupMsgRemindSound;
        return copy;
    }
}
