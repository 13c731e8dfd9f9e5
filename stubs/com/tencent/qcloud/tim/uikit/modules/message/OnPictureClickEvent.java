// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): posted on the EventBus when a picture or video
// message is tapped, with its URL and its row in the message list (type 1 is a video, with its cover).
package com.tencent.qcloud.tim.uikit.modules.message;

public class OnPictureClickEvent {

    public static final int TYPE_PICTURE = 0;
    public static final int TYPE_VIDEO = 1;

    private final String url;
    private final int position;
    private int type = TYPE_PICTURE;
    private String coverUrl;

    public OnPictureClickEvent(String url, int position) {
        this.url = url;
        this.position = position;
    }

    public String getUrl() {
        return url;
    }

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
