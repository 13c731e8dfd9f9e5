/*
 * Defines the JSON shape of a custom chat message: an outer envelope with a type tag and a data
 * payload. The payload carries the sender, the receiver, one section for each media kind, a
 * timestamp and some flags. The constants give the msgType values, placeholder texts for messages
 * without readable text, two reserved member ids and the two forms a selfSend value can take. All
 * fields are public and mutable with no validation, and nothing here ties msgType to which media
 * section is filled.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

import com.google.gson.annotations.SerializedName;

public class CustomMessageBean {

    /**
     * type : privateMsg
     * data : {"content":"","fromUser":{...},"toUser":{...},"audio":{...},"picture":{...},"video":{...},"time":1625468504,"msgType":"video","msgSource":"app","readType":"normal"}
     */

    public static final String ID_SYSTEM_MESSAGE ="10000";
    public static final String ID_CUSTOM_SERVICE_MSG = "10001";
    /**
     * 礼物
     */
    public static final String TYPE_GIFT = "gift";
    /**
     * 系统消息
     */
    public static final String TYPE_SYSTEM = "system";
    /**
     * 普通文本
     */
    public static final String TYPE_TEXT = "word";
    /**
     * 音频
     */
    public static final String TYPE_AUDIO = "audio";
    /**
     * 视频
     */
    public static final String TYPE_VIDEO = "video";
    /**
     * 图片
     */
    public static final String TYPE_PICTURE = "picture";

    /**
     * Bracketed placeholder texts that stand in for picture, audio and gift messages wherever a
     * plain text is needed.
     */
    public static final String CONTENT_PICTURE = "[图片]";
    public static final String CONTENT_AUDIO = "[语音]";
    public static final String CONTENT_GIFT = "[礼物]";
    /**
     * UserBean.selfSend is a String, so a flag can arrive as "1" or as "true"; a check that
     * accepts only one of these constants misses the other.
     */
    public static final String SEND_SELF = "1";
    public static final String SEND_SELF_TRUE = "true";

    /**
     * Envelope tag; data starts out null and has to be assigned before any code reads its fields.
     */
    public String type;
    public DataBean data;

    /**
     * Presets the tag so that a bean built in code carries "privateMsg" unless a caller overwrites
     * it.
     */
    public CustomMessageBean() {
        this.type = "privateMsg";
    }

    public static class DataBean {
        /**
         * content :
         * fromUser : {"memberId":"user01","nickname":"user01","photo":"https://img.example/avatar.jpg","selfSend":"1"}
         * toUser : {"memberId":"user01","nickname":"user01","photo":"https://img.example/avatar.jpg","selfSend":"1"}
         * audio : {"duration":1,"url":"https://img.example/audio.mp3"}
         * picture : {"url":"https://img.example/picture.jpg","width":160,"height":160}
         * video : {"duration":30,"coverUrl":"https://img.example/cover.jpg","videoUrl":"https://video.example/video.mp4"}
         * time : 1625468504
         * msgType : video
         * msgSource : app
         * readType : normal
         */

        public String content;
        public UserBean fromUser;
        public UserBean toUser;
        public AudioBean audio;
        public PictureBean picture;
        public VideoBean video;
        public GiftBean gift;
        public long time;
        public String msgType;
        public String msgSource;
        /**
         * Holds "normal" whenever a DataBean is built through its no-argument constructor and
         * nothing assigns another value.
         */
        public String readType="normal";

        public static class UserBean {
            /**
             * memberId : user01
             * nickname : user01
             * photo : https://img.example/avatar.jpg
             * selfSend : 1
             */

            public String memberId;
            public String nickname;
            public String photo;
            public String selfSend;
        }

        public static class AudioBean {
            /**
             * duration : 1
             * url : https://img.example/audio.mp3
             */

            public int duration;
            public String url;
        }

        public static class PictureBean {
            /**
             * url : https://img.example/picture.jpg
             * width : 160
             * height : 160
             */

            public String url;
            public int width;
            public int height;
        }

        public static class VideoBean {
            /**
             * duration : 30
             * coverUrl : https://img.example/cover.jpg
             * videoUrl : https://video.example/video.mp4
             */

            public long duration;
            public String coverUrl;
            public String videoUrl;
        }

        /**
         * With Gson, each field is written under its value name and read from either that name or
         * its alternate. For example, {"giftId":"1","giftName":"x","giftCount":"2"} reads into id
         * "1", name "x" and number "2", and writing it back produces
         * {"id":"1","name":"x","number":"2"}.
         */
        public static class GiftBean {
            /**
             * giftId : 1
             * gift : {"giftId":"1","giftName":"礼物了","giftIcon":"123","giftEffects":"123","giftCount":"2"}
             */
            @SerializedName(value = "id", alternate = {"giftId"})
            public String id;
            @SerializedName(value = "name", alternate = {"giftName"})
            public String name;
            @SerializedName(value = "imagePath", alternate = {"giftIcon"})
            public String imagePath;
            @SerializedName(value = "number", alternate = {"giftCount"})
            public String number;
            @SerializedName(value = "effects", alternate = {
                    "giftEffects"
            })
            public String effects;
        }
    }
}
