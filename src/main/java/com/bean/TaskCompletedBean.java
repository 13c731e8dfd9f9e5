/*
 * Holds a task name and an award, both as strings, so the award keeps its text form rather than a
 * number.
 */
package com.bean;

public class TaskCompletedBean {

    private String taskName;
    private String award;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getAward() {
        return award;
    }

    public void setAward(String award) {
        this.award = award;
    }
}
