package com.api;

/**
 * The server's answer envelope: status "1" is success, "-1" an invalid login, "-2" too few coins;
 * message is the server's text and datas the payload.
 */
public class BaseBean<T> {

    private String status;
    private String message;
    private T datas;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getDatas() {
        return datas;
    }

    public void setDatas(T datas) {
        this.datas = datas;
    }
}
