package com.brirolor.smartberry.network.bean;

/**
 * The user's profile: name, sex (1 male, 2 female), height in cm, weight in kg, units
 * (institution 1 metric) and the account's ids.
 */
public class UserInfoBean {

    private String uid;
    private String account;
    private String email;
    private String nickname;
    private int sex;
    private String birthday;
    private int stature;
    private int weight;
    private int institution;

    public String getUid() {
        return uid;
    }

    public String getAccount() {
        return account;
    }

    public String getEmail() {
        return email;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getStature() {
        return stature;
    }

    public void setStature(int stature) {
        this.stature = stature;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getInstitution() {
        return institution;
    }
}
