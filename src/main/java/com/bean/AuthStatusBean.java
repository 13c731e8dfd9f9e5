/*
 * Carries a verification record: step counters and a status code, media and ID-image paths each
 * paired with a boolean result, an audit remark, and a list of photo entries. AuthStatusBean and
 * its nested AuthPhotoBean both implement Serializable, so a whole record, list included, can go
 * through Java serialization. The accessors only read and write fields. No method validates values
 * or links a result flag to its path.
 */
package com.bean;

import java.io.Serializable;
import java.util.List;

public class AuthStatusBean implements Serializable {
    /**
     * The int fields start at 0 and the booleans at false, so an unset record reads as step 0,
     * status 0 and every result false.
     */
    private int submitStep;
    private int status;
    /**
     * verifyStep is text while submitStep is an int. The class does not relate the two, so a
     * caller must convert one before comparing them.
     */
    private String verifyStep;
    private String coverUrl;
    private String videoUrl;
    /**
     * Each path field has its own result flag beside it. Setting a path leaves its flag unchanged,
     * so both must be set together to stay consistent.
     */
    private boolean coverUrlResult;
    private boolean videoUrlResult;
    private String realName;
    private String idType;
    private String idcardNo;
    private String idcardFront;
    private boolean idcardFrontResult;
    private String idcardBack;
    private boolean idcardBackResult;
    private String idcardHandle;
    private boolean idcardHandleResult;
    private String auditRemark;
    /**
     * Null until set. Serializing a record writes each list element, which is why AuthPhotoBean
     * must also implement Serializable.
     */
    private List<AuthPhotoBean> backgroundWall;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSubmitStep() {
        return submitStep;
    }

    public void setSubmitStep(int submitStep) {
        this.submitStep = submitStep;
    }

    public String getVerifyStep() {
        return verifyStep;
    }

    public void setVerifyStep(String verifyStep) {
        this.verifyStep = verifyStep;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public boolean isCoverUrlResult() {
        return coverUrlResult;
    }

    public void setCoverUrlResult(boolean coverUrlResult) {
        this.coverUrlResult = coverUrlResult;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isVideoUrlResult() {
        return videoUrlResult;
    }

    public void setVideoUrlResult(boolean videoUrlResult) {
        this.videoUrlResult = videoUrlResult;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getIdcardNo() {
        return idcardNo;
    }

    public void setIdcardNo(String idcardNo) {
        this.idcardNo = idcardNo;
    }

    public String getIdcardFront() {
        return idcardFront;
    }

    public void setIdcardFront(String idcardFront) {
        this.idcardFront = idcardFront;
    }

    public boolean isIdcardFrontResult() {
        return idcardFrontResult;
    }

    public void setIdcardFrontResult(boolean idcardFrontResult) {
        this.idcardFrontResult = idcardFrontResult;
    }

    public String getIdcardBack() {
        return idcardBack;
    }

    public void setIdcardBack(String idcardBack) {
        this.idcardBack = idcardBack;
    }

    public boolean isIdcardBackResult() {
        return idcardBackResult;
    }

    public void setIdcardBackResult(boolean idcardBackResult) {
        this.idcardBackResult = idcardBackResult;
    }

    public String getIdcardHandle() {
        return idcardHandle;
    }

    public void setIdcardHandle(String idcardHandle) {
        this.idcardHandle = idcardHandle;
    }

    public boolean isIdcardHandleResult() {
        return idcardHandleResult;
    }

    public void setIdcardHandleResult(boolean idcardHandleResult) {
        this.idcardHandleResult = idcardHandleResult;
    }

    public String getAuditRemark() {
        return auditRemark;
    }

    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show in this bean.
     */
    public List<AuthPhotoBean> getBackgroundWall() {
        return backgroundWall;
    }

    /**
     * Stores the given reference without copying, so later changes to the caller's list show here
     * too.
     */
    public void setBackgroundWall(List<AuthPhotoBean> backgroundWall) {
        this.backgroundWall = backgroundWall;
    }

    /**
     * A per-photo entry: a path plus two independent flags, both false by default.
     */
    public static class AuthPhotoBean implements Serializable {
        private String photoPath;
        private boolean verifyResult;
        private boolean hideAuthStatus;

        public String getPhotoPath() {
            return photoPath;
        }

        public void setPhotoPath(String photoPath) {
            this.photoPath = photoPath;
        }

        public boolean isVerifyResult() {
            return verifyResult;
        }

        public void setVerifyResult(boolean verifyResult) {
            this.verifyResult = verifyResult;
        }

        public boolean isHideAuthStatus() {
            return hideAuthStatus;
        }

        public void setHideAuthStatus(boolean hideAuthStatus) {
            this.hideAuthStatus = hideAuthStatus;
        }
    }
}
