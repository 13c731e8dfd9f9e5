/*
 * Holds one error record (an id, type, content, API name and time) plus a nested Operation class
 * of details, all stored as strings. ErrorBean has no field of type Operation, so the two are
 * filled and passed separately. Neither class implements Serializable, so neither can go through
 * Java serialization as it stands.
 */
package com.bean;

public class ErrorBean {
    /**
     * id is a long and reads 0 when unset. errTime is kept as a string, so ordering records by
     * time depends on the text format used.
     */
    private long id;
    private String type;
    private String errorContent;
    private String apiName;
    private String errTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getErrorContent() {
        return errorContent;
    }

    public void setErrorContent(String errorContent) {
        this.errorContent = errorContent;
    }


    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public String getErrTime() {
        return errTime;
    }

    public void setErrTime(String errTime) {
        this.errTime = errTime;
    }

    /**
     * A static nested class, so it can be created without an ErrorBean instance.
     */
    public static class Operation {
        private String errorType;
        /**
         * Flag-like values such as isBackground and isOpenCamera, and memory too, are strings.
         * Callers test them by string value and must allow for null.
         */
        private String isBackground;
        private String netExplain;
        private String netState;
        private String memory;
        private String isOpenCamera;
        private String reason;
        /**
         * roomId is text here, unlike the int roomId in JoinRoomBean, so matching the two needs a
         * conversion.
         */
        private String roomId;

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getErrorType() {
            return errorType;
        }

        public void setErrorType(String errorType) {
            this.errorType = errorType;
        }

        public String getIsBackground() {
            return isBackground;
        }

        public void setIsBackground(String isBackground) {
            this.isBackground = isBackground;
        }

        public String getNetExplain() {
            return netExplain;
        }

        public void setNetExplain(String netExplain) {
            this.netExplain = netExplain;
        }

        public String getNetState() {
            return netState;
        }

        public void setNetState(String netState) {
            this.netState = netState;
        }

        public String getMemory() {
            return memory;
        }

        public void setMemory(String memory) {
            this.memory = memory;
        }

        public String getIsOpenCamera() {
            return isOpenCamera;
        }

        public void setIsOpenCamera(String isOpenCamera) {
            this.isOpenCamera = isOpenCamera;
        }
    }
}
