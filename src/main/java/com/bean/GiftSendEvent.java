/*
 * Pairs integer sender and receiver values with an image path and an effects string, the same two
 * strings GiftBean holds.
 */
package com.bean;

public class GiftSendEvent {

    private int sender;
    /**
     * Both ints read 0 when unset, and nothing stops sender and receiver from being equal.
     */
    private int receiver;
    private String imagePath;
    private String effects;

    public int getSender() {
        return sender;
    }

    public void setSender(int sender) {
        this.sender = sender;
    }

    public int getReceiver() {
        return receiver;
    }

    public void setReceiver(int receiver) {
        this.receiver = receiver;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getEffects() {
        return effects;
    }

    public void setEffects(String effects) {
        this.effects = effects;
    }
}
