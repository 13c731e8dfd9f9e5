/*
 * Holds two lists of the same nested TaskBean type, one from taskNewbieList and one from
 * taskDailyList. Each TaskBean record carries an id, code, name, description, an int award with a
 * string awardV, a status string, completed and receiveReward flags, and a long update time.
 * Values pass through plain accessors, and nothing here checks them or keeps related fields in
 * step.
 */
package com.bean;

import java.util.List;

public class TaskListBean {

    /**
     * Null until set; both lists share the TaskBean element type, so one entry can be moved
     * between them unchanged.
     */
    private List<TaskBean> taskNewbieList;
    private List<TaskBean> taskDailyList;

    /**
     * Returns the stored list itself, not a copy, so changes made through the result show up in
     * this bean.
     */
    public List<TaskBean> getTaskNewbieList() {
        return taskNewbieList;
    }

    public void setTaskNewbieList(List<TaskBean> taskNewbieList) {
        this.taskNewbieList = taskNewbieList;
    }

    public List<TaskBean> getTaskDailyList() {
        return taskDailyList;
    }

    public void setTaskDailyList(List<TaskBean> taskDailyList) {
        this.taskDailyList = taskDailyList;
    }

    /**
     * Static nested class, so a TaskBean can exist without an outer TaskListBean.
     */
    public static class TaskBean {

        private int id;
        private String taskCode;
        private String taskName;
        private String taskDesc;
        /**
         * The int award and the String awardV are set separately, and nothing here keeps one in
         * step with the other.
         */
        private int award;
        private String awardV;
        /**
         * The status string and the completed and receiveReward booleans are independent fields,
         * so each must be updated on its own.
         */
        private String status;
        private boolean completed;
        private boolean receiveReward;
        /**
         * A long that reads 0 when never set.
         */
        private long updateTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTaskCode() {
            return taskCode;
        }

        public void setTaskCode(String taskCode) {
            this.taskCode = taskCode;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public String getTaskDesc() {
            return taskDesc;
        }

        public void setTaskDesc(String taskDesc) {
            this.taskDesc = taskDesc;
        }

        public int getAward() {
            return award;
        }

        public void setAward(int award) {
            this.award = award;
        }

        public String getAwardV() {
            return awardV;
        }

        public void setAwardV(String awardV) {
            this.awardV = awardV;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public boolean isCompleted() {
            return completed;
        }

        public void setCompleted(boolean completed) {
            this.completed = completed;
        }

        public boolean isReceiveReward() {
            return receiveReward;
        }

        public void setReceiveReward(boolean receiveReward) {
            this.receiveReward = receiveReward;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }
    }
}
