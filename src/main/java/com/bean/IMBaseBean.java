/*
 * Wraps a message as a string type code and a body of generic type T. It also lists the known type
 * codes as string constants from "1" to "31". No constant here has the value "26".
 */
package com.bean;

public class IMBaseBean<T> {
    //礼物赠送消息
    public static final String TYPE_GIFT = "1";
    //账号删除
    public static final String DELETE_ACCOUNT = "2";
    //账号冻结
    public static final String FROZEN_ACCOUNT = "3";
    //视频通话申请
    public static final String CALL_REQUEST = "4";
    //视频通话同意
    public static final String CALL_REQUEST_AGREE = "5";
    //视频通话取消
    public static final String CALL_REQUEST_CANCEL = "6";
    //视频通话-主播拒绝
    public static final String CALL_REQUEST_CANCEL_BY_ANCHOR = "7";
    //视频通话余额少于1分钟
    public static final String COIN_LESS_THAN_ONE_MINUTE = "8";
    //视频进行中-视频通话房间关闭
    public static final String VIDEO_CHAT_ROOM_CLOSED = "9";
    //视频进行中-金币余额变更通知
    public static final String COIN_AMOUNT_UPDATE = "10";
    //视频进行中-视频通话警告
    public static final String VIDEO_CHAT_WARN = "11";
    //视频进行中-支付成功后通知
    public static final String VIDEO_CHAT_CHARGE_SUCCESS = "12";
    //视频进行中-赠送礼物的弹幕
    public static final String GIFT_SEND_DANMU = "13";
    //视频进行中-充值的弹幕
    public static final String CHARGE_DANMU = "14";
    //视频进行中-聊天区弹幕
    public static final String VIDEO_CHAT_DANMU = "15";
    //主播端IM通知
    //视频进行中-主播收到点赞通知
    public static final String STAR_NOTIFY = "16";
    //视频进行中-主播收到评论通知
    public static final String COMMENT_NOTIFY = "17";
    //通话时长小于1分钟
    public static final String CALL_DURATION_LESS_THAN_ONE_MINUTE = "18";
    //开通VIP会员成功
    public static final String OPEN_VIP_SUCCESS = "19";
    //在线主播推荐
    public static final String ONLINE_ANCHOR_RECOMMEND = "20";
    //聊天用户数据更新
    public static final String CHAT_USER_AMOUNT_UPDATED = "21";
    //用户进入聊天室
    public static final String USER_JOIN_REQUEST_CHAT = "22";
    //用户退出聊天室
    public static final String USER_EXIT_REQUEST_CHAT = "23";
    // 任务完成
    public static final String TYPE_TASK_COMPLETE = "24";
    // 匹配
    public static final String TYPE_MATCH = "25";
    // 刷新视频列表
    public static final String TYPE_REFRESH_VIDEO_LIST = "27";
    // 模拟视频通话申请
    public static final String TYPE_SIMULATE_CALL_REQUEST = "28";
    // 视频通话中的礼物弹框
    public static final String TYPE_GIFT_POPUP = "29";
    //主播正在匹配
    public static final String TYPE_MATCH_FOR_ANCHOR = "30";

    // 聊天室未进入
    public static final String TYPE_ROOM_NOT_JOINED = "31";


    /**
     * type : 1
     * body : {}
     */

    private String type;
    /**
     * T fixes the body's type only at compile time. At runtime the type is erased, so the actual
     * object depends on how the instance was built.
     */
    private T body;


    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }

    /**
     * Returns null if the type was never set. In that case TYPE_GIFT.equals(getType()) yields
     * false, whereas getType().equals(TYPE_GIFT) throws NullPointerException.
     */
    public String getType() {
        return type;
    }

    /**
     * Accepts any string; nothing checks it against the constants above.
     */
    public void setType(String type) {
        this.type = type;
    }
}
