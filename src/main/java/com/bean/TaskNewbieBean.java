/*
 * Holds a task name and status as strings, an int award and a cny string, with plain accessors and
 * no checks.
 */
package com.bean;

public class TaskNewbieBean {

    private String taskName;
    private String status;
    /**
     * award is an int while cny is a String, so the two are stored independently and never
     * converted into each other.
     */
    private int award;
    private String cny;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getAward() {
        return award;
    }

    public void setAward(int award) {
        this.award = award;
    }

    public String getCny() {
        return cny;
    }

    public void setCny(String cny) {
        this.cny = cny;
    }
}
