// Stand-in for the Tencent IM SDK (com.tencent.imsdk): how one message is shown by offline pushes; the
// app only builds its Android part.
package com.tencent.imsdk;

import android.net.Uri;

public class TIMMessageOfflinePushSettings {

    public enum NotifyMode {
        Normal,
        Custom
    }

    public static class AndroidSettings {

        private NotifyMode notifyMode = NotifyMode.Normal;
        private Uri sound;

        public NotifyMode getNotifyMode() {
            return notifyMode;
        }

        public void setNotifyMode(NotifyMode notifyMode) {
            this.notifyMode = notifyMode;
        }

        public Uri getSound() {
            return sound;
        }

        public void setSound(Uri sound) {
            this.sound = sound;
        }
    }
}
