package com.brirolor.sportmodule.bean;

/**
 * The user the sport module records for.
 */
public class UserInfoBean {
    private String userName;
    private String headImgPath;
    private String gender;
    private String height;
    private String weight;

    public void setUserName(String userName) { this.userName = userName; }
    public String getUserName() { return userName; }
    public void setHeadImgPath(String headImgPath) { this.headImgPath = headImgPath; }
    public String getHeadImgPath() { return headImgPath; }
    public void setGender(String gender) { this.gender = gender; }
    public String getGender() { return gender; }
    public void setHeight(String height) { this.height = height; }
    public String getHeight() { return height; }
    public void setWeight(String weight) { this.weight = weight; }
    public String getWeight() { return weight; }
}
