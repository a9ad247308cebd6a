/*
 * Mutable holder for a watch's configuration: integer settings with their own defaults, three
 * nested setting beans, a language name list, and a fixed five-byte language support array.
 * Getters and setters only store and return values, and nothing is validated, so any int is
 * accepted for the coded settings. The language byte array is the one field with logic: its setter
 * rewrites the existing array in place.
 */
package com.brirolor.smartberry.ble.bean;

import java.util.List;

/**
 * 设备配置数据类
 */
@SuppressWarnings("unused")
public class DeviceSettingInfoBean {

    /**
     * Fields without an initializer start at 0.
     */
    private int handBright;                 //亮度
    private int language;                   //手表语言
    private int realtimeSport;              //实时显示当前运动数据
    private int realtimeHealth;             //实时测量当前健康数据
    private int wearing = 1;                //佩戴偏好：0为右手，1为左手
    private int setting24Hour = 0;          //0：12小时， 1:24小时
    private int carousel = 0;               //旋转设备


    /**
     * The three nested beans and languageList start as null and stay so until their setters are
     * called.
     */
    private SleepSettingBean sleepSettingBean;  //睡眠监测开关
    private HrAutoTestBean hrAutoTestBean;      //心率自动测量
    private SedentaryRemindBean sedentaryRemindBean;//久坐提醒

    /**
     * The length stays five for the object's life, since the setter writes into this array instead
     * of replacing it.
     */
    private byte[] deviceSupportLanguageBytes  = {(byte) 0xC0, 0x00, 0x00,0x00, 0x00} ;//手表设备编码语言列表 默认设备支持中文、英文
    private List<String> languageList;    //手表语言集合

    /**
     * 设备配置-亮度
     */
    public int getHandBright()
    {
        return handBright;
    }

    public void setHandBright(int handBright) {
        this.handBright = handBright;
    }

    /**
     * 设备配置-语言
     */
    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    /**
     * 设备配置-实时显示当前运动数据
     */
    public int getRealtimeSport()
    {
        return realtimeSport;
    }

    public void setRealtimeSport(int realtimeSport) {
        this.realtimeSport = realtimeSport;
    }

    /**
     * 设备配置-实时测量当前健康数据
     */
    public int getRealtimeHealth() {
        return realtimeHealth;
    }

    public void setRealtimeHealth(int realtimeHealth) {
        this.realtimeHealth = realtimeHealth;
    }

    /**
     * 设备配置-手表语言集合
     */
    public List<String> getLanguageList() {
        return languageList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through the getter.
     */
    public void setLanguageList(List<String> languageList) {
        this.languageList = languageList;
    }

    /**
     * 设备配置-睡眠监测设置(开始时间，结束时间，开关)
     */
    public SleepSettingBean getSleepSettingBean() {
        return sleepSettingBean;
    }

    public void setSleepSettingBean(SleepSettingBean sleepSettingBean) {
        this.sleepSettingBean = sleepSettingBean;
    }


    /**
     * 设备配置-佩戴偏好
     */
    public int getWearing() {
        return wearing;
    }

    public void setWearing(int wearing) {
        this.wearing = wearing;
    }

    /**
     * 设备配置-心率自动测量设置
     */
    public HrAutoTestBean getHrAutoTestBean() {
        return hrAutoTestBean;
    }

    public void setHrAutoTestBean(HrAutoTestBean hrAutoTestBean) {
        this.hrAutoTestBean = hrAutoTestBean;
    }

    /**
     * 设备配置-久坐提醒设置
     */
    public SedentaryRemindBean getSedentaryRemindBean() {
        return sedentaryRemindBean;
    }

    public void setSedentaryRemindBean(SedentaryRemindBean sedentaryRemindBean) {
        this.sedentaryRemindBean = sedentaryRemindBean;
    }

    /**
     * 设备配置-0：12小时，1：24小时
     * @return value
     */
    public int getSetting24Hour() {
        return setting24Hour;
    }

    public void setSetting24Hour(int value) {
        this.setting24Hour = value;
    }

    /**
     * 设备配置-旋转设备
     * @return value
     */
    public int getCarousel() {
        return carousel;
    }

    public void setCarousel(int value){
        this.carousel = value;
    }

    /** 手表设备支持语言列表 所有可勾选的语言列表 */
    public byte[] getDeviceSupportLanguageBytes() {
        // Returns the live array; writes to it change this object's state.
        return deviceSupportLanguageBytes;
    }

    /**
     * Copies the first five arguments position by position and zeroes any position the arguments
     * do not reach; extra arguments are ignored. Example: two bytes a, b give {a, b, 0, 0, 0}, and
     * no arguments give all zeros. A null array throws on bytes.length.
     */
    public void setDeviceSupportLanguageBytes(byte ...bytes) {
        for (int i = 0;i < deviceSupportLanguageBytes.length;i++){
            if (bytes.length > i){
                deviceSupportLanguageBytes[i] = bytes[i];
            }else {
                deviceSupportLanguageBytes[i] = 0;
            }

        }
    }
}
