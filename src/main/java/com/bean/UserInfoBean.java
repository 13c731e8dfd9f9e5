/*
 * Serializable profile record. It holds identity strings, body and age numbers, place and
 * signature text, int counters such as money, integral, fans, favorite and freeCall, and six lists
 * of TagBean. Every field is stored and returned as given through plain accessors, and no value is
 * computed from another. TagBean is itself Serializable, so the lists can be written with the
 * profile when their list class is serializable too.
 */
package com.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and adding a
 * field changes it.
 */
public class UserInfoBean implements Serializable {

    private String id;
    /**
     * memberId is a String here, while UserBean, UserListBean and RecommendBean hold it as an int,
     * so comparing across them needs conversion.
     */
    private String memberId;
    private String nickname;
    private String nicknameUpdateTime;
    private String photo;
    private String sex;
    /**
     * age and birthday are stored separately, and nothing here derives one from the other, so they
     * can disagree.
     */
    private int age;
    private String birthday;
    /**
     * Stored as given and not computed from birthday.
     */
    private String constellation;
    private int height;
    private int weight;
    private String city;
    private String nativeProvince;
    private String nativeCity;
    private String signature;
    /**
     * The voice signature string and its int duration are set independently, so clearing one
     * leaves the other unchanged.
     */
    private String voiceSignature;
    private int voiceSignatureDuration;
    private int status;
    /**
     * authenticate is an int and realAuth is a String; they are independent fields with no link
     * kept between them.
     */
    private int authenticate;
    private String realAuth;
    /**
     * These counters are primitive ints, so any that were never set read 0.
     */
    private int money;
    private int integral;
    private int fans;
    private int favorite;
    private int freeCall;
    /**
     * Each element is a TagBean, which carries its own checked flag, so a selection state can
     * travel with every entry.
     */
    private List<TagBean> hobbiesList;
    /**
     * Like hobbiesList, each of these six lists is null until set.
     */
    private List<TagBean> onlineMoodV;
    private List<TagBean> incomeV;
    private List<TagBean> maritalStatusV;
    private List<TagBean> educationV;
    private List<TagBean> occupationV;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNicknameUpdateTime() {
        return nicknameUpdateTime;
    }

    public void setNicknameUpdateTime(String nicknameUpdateTime) {
        this.nicknameUpdateTime = nicknameUpdateTime;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getNativeProvince() {
        return nativeProvince;
    }

    public void setNativeProvince(String nativeProvince) {
        this.nativeProvince = nativeProvince;
    }

    public String getNativeCity() {
        return nativeCity;
    }

    public void setNativeCity(String nativeCity) {
        this.nativeCity = nativeCity;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getVoiceSignature() {
        return voiceSignature;
    }

    public void setVoiceSignature(String voiceSignature) {
        this.voiceSignature = voiceSignature;
    }

    public int getVoiceSignatureDuration() {
        return voiceSignatureDuration;
    }

    public void setVoiceSignatureDuration(int voiceSignatureDuration) {
        this.voiceSignatureDuration = voiceSignatureDuration;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAuthenticate() {
        return authenticate;
    }

    public void setAuthenticate(int authenticate) {
        this.authenticate = authenticate;
    }

    public String getRealAuth() {
        return realAuth;
    }

    public void setRealAuth(String realAuth) {
        this.realAuth = realAuth;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public int getFreeCall() {
        return freeCall;
    }

    public void setFreeCall(int freeCall) {
        this.freeCall = freeCall;
    }

    /**
     * Returns the stored list itself, so edits through the result change this profile.
     */
    public List<TagBean> getHobbiesList() {
        return hobbiesList;
    }

    public void setHobbiesList(List<TagBean> hobbiesList) {
        this.hobbiesList = hobbiesList;
    }

    public List<TagBean> getOnlineMoodV() {
        return onlineMoodV;
    }

    public void setOnlineMoodV(List<TagBean> onlineMoodV) {
        this.onlineMoodV = onlineMoodV;
    }

    public List<TagBean> getIncomeV() {
        return incomeV;
    }

    public void setIncomeV(List<TagBean> incomeV) {
        this.incomeV = incomeV;
    }

    public List<TagBean> getMaritalStatusV() {
        return maritalStatusV;
    }

    public void setMaritalStatusV(List<TagBean> maritalStatusV) {
        this.maritalStatusV = maritalStatusV;
    }

    public List<TagBean> getEducationV() {
        return educationV;
    }

    public void setEducationV(List<TagBean> educationV) {
        this.educationV = educationV;
    }

    public List<TagBean> getOccupationV() {
        return occupationV;
    }

    public void setOccupationV(List<TagBean> occupationV) {
        this.occupationV = occupationV;
    }
}
