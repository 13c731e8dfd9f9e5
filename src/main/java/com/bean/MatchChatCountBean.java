/*
 * Holds an int total count and a descriptive text string, with plain accessors, and implements
 * Serializable.
 */
package com.bean;

import java.io.Serializable;

public class MatchChatCountBean implements Serializable{

    /**
     * totalCount : 10
     * describe : 每天只能聊天100次,您已用了50次, 次数耗尽请每10分钟充1分钟后使用, 24小时后可恢复使用
     */

    private int totalCount;
    /**
     * describe is free text. Nothing here ties its wording to totalCount, which reads 0 when
     * unset.
     */
    private String describe;

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
