/*
 * Holds per-member aggregate statistics: counts and amounts as ints, an answer rate and an invite
 * amount as doubles, and times and durations as strings. It implements Serializable and offers
 * plain getters and setters, plus a toString that lists every field.
 */
package com.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization id is computed from the class shape.
 * Adding, removing or retyping a field stops instances serialized earlier from being read.
 */
public class InvitedInfoBean implements Serializable{

    private int amountTotal;
    private int answerCountTotal;
    /**
     * answerRate is a double with no range enforced, so the class stores whatever scale it is
     * given.
     */
    private double answerRate;
    private String authTime;
    private int callOutCountTotal;
    private int giftAmountTotal;
    private int giftCountTotal;
    /**
     * inviteAmountTotal is a double while the other amount totals are ints, so only this one keeps
     * fractions. Adding it to them produces double arithmetic.
     */
    private double inviteAmountTotal;
    private int inviteCountTotal;
    /**
     * memberId reads 0 when unset, which cannot be told apart from a real id of 0.
     */
    private int memberId;
    /**
     * Durations and times are text, so any arithmetic or sorting needs parsing first. Unset ones
     * are null.
     */
    private String onlineDurationTotal;
    private String realAuthTime;
    private int receivedCountTotal;
    private int sendCountTotal;
    private int videoAmountTotal;
    private String videoDurationTotal;

    public int getAmountTotal() {
        return amountTotal;
    }

    public void setAmountTotal(int amountTotal) {
        this.amountTotal = amountTotal;
    }

    public int getAnswerCountTotal() {
        return answerCountTotal;
    }

    public void setAnswerCountTotal(int answerCountTotal) {
        this.answerCountTotal = answerCountTotal;
    }

    public double getAnswerRate() {
        return answerRate;
    }

    public void setAnswerRate(double answerRate) {
        this.answerRate = answerRate;
    }

    public String getAuthTime() {
        return authTime;
    }

    public void setAuthTime(String authTime) {
        this.authTime = authTime;
    }

    public int getCallOutCountTotal() {
        return callOutCountTotal;
    }

    public void setCallOutCountTotal(int callOutCountTotal) {
        this.callOutCountTotal = callOutCountTotal;
    }

    public int getGiftAmountTotal() {
        return giftAmountTotal;
    }

    public void setGiftAmountTotal(int giftAmountTotal) {
        this.giftAmountTotal = giftAmountTotal;
    }

    public int getGiftCountTotal() {
        return giftCountTotal;
    }

    public void setGiftCountTotal(int giftCountTotal) {
        this.giftCountTotal = giftCountTotal;
    }

    public double getInviteAmountTotal() {
        return inviteAmountTotal;
    }

    public void setInviteAmountTotal(double inviteAmountTotal) {
        this.inviteAmountTotal = inviteAmountTotal;
    }

    public int getInviteCountTotal() {
        return inviteCountTotal;
    }

    public void setInviteCountTotal(int inviteCountTotal) {
        this.inviteCountTotal = inviteCountTotal;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getOnlineDurationTotal() {
        return onlineDurationTotal;
    }

    public void setOnlineDurationTotal(String onlineDurationTotal) {
        this.onlineDurationTotal = onlineDurationTotal;
    }

    public String getRealAuthTime() {
        return realAuthTime;
    }

    public void setRealAuthTime(String realAuthTime) {
        this.realAuthTime = realAuthTime;
    }

    public int getReceivedCountTotal() {
        return receivedCountTotal;
    }

    public void setReceivedCountTotal(int receivedCountTotal) {
        this.receivedCountTotal = receivedCountTotal;
    }

    public int getSendCountTotal() {
        return sendCountTotal;
    }

    public void setSendCountTotal(int sendCountTotal) {
        this.sendCountTotal = sendCountTotal;
    }

    public int getVideoAmountTotal() {
        return videoAmountTotal;
    }

    public void setVideoAmountTotal(int videoAmountTotal) {
        this.videoAmountTotal = videoAmountTotal;
    }

    public String getVideoDurationTotal() {
        return videoDurationTotal;
    }

    public void setVideoDurationTotal(String videoDurationTotal) {
        this.videoDurationTotal = videoDurationTotal;
    }

    @Override
    public String toString() {
        // Builds a one-line dump in field declaration order, with strings in single quotes and
        // numbers bare. A null authTime prints authTime='null', and an answerRate of 0.5 prints
        // answerRate=0.5 while 0 prints 0.0. A new field appears here only if it is added by hand.
        return "InvitedInfoBean{" +
                "amountTotal=" + amountTotal +
                ", answerCountTotal=" + answerCountTotal +
                ", answerRate=" + answerRate +
                ", authTime='" + authTime + '\'' +
                ", callOutCountTotal=" + callOutCountTotal +
                ", giftAmountTotal=" + giftAmountTotal +
                ", giftCountTotal=" + giftCountTotal +
                ", inviteAmountTotal=" + inviteAmountTotal +
                ", inviteCountTotal=" + inviteCountTotal +
                ", memberId=" + memberId +
                ", onlineDurationTotal='" + onlineDurationTotal + '\'' +
                ", realAuthTime='" + realAuthTime + '\'' +
                ", receivedCountTotal=" + receivedCountTotal +
                ", sendCountTotal=" + sendCountTotal +
                ", videoAmountTotal=" + videoAmountTotal +
                ", videoDurationTotal='" + videoDurationTotal + '\'' +
                '}';
    }
}
