/*
 * Plain data holder for the user's name, head image path, gender, height and weight, with one
 * getter and one setter per field. The ints read 0 and the strings read null until they are set;
 * this class fixes no units or codes for them.
 */
package com.brirolor.sportmodule.bean;

/**
 * The user the sport module records for.
 */
public class UserInfoBean {
    private String userName;
    private String headImgPath;
    private int gender;
    private int height;
    private int weight;

    public void setUserName(String userName) { this.userName = userName; }
    public String getUserName() { return userName; }
    public void setHeadImgPath(String headImgPath) { this.headImgPath = headImgPath; }
    public String getHeadImgPath() { return headImgPath; }
    public void setGender(int gender) { this.gender = gender; }
    public int getGender() { return gender; }
    public void setHeight(int height) { this.height = height; }
    public int getHeight() { return height; }
    public void setWeight(int weight) { this.weight = weight; }
    public int getWeight() { return weight; }
}
