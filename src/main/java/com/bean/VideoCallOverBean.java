/*
 * Video-call-over message holding a sender id, a receiver id and text content; @SerializedName
 * pins each Gson JSON key, so a field can be renamed without changing the wire format.
 */
package com.bean;

import com.google.gson.annotations.SerializedName;

public class VideoCallOverBean {

    /**
     * Boxed Integer, so when fromId is absent from the JSON this field stays null rather than 0.
     */
    @SerializedName("fromId")
    private Integer fromId;

    @SerializedName("msgContent")
    private String msgContent;

    @SerializedName("toId")
    private Integer toId;

    public Integer getFromId() {
        return fromId;
    }

    public void setFromId(Integer fromId) {
        this.fromId = fromId;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public Integer getToId() {
        return toId;
    }

    public void setToId(Integer toId) {
        this.toId = toId;
    }
}
