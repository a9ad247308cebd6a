/*
 * Holds one int switch per app for twelve apps, from calls and SMS to Viber, each with a plain
 * getter and setter. Fields start at 0, and the setters store any int unchecked.
 */
package com.brirolor.smartberry.ble.hry.bean;

/** The watch's per-app notification switches. */
public class NotifyBean {

    /**
     * This type has no show flags and no Messenger, DingTalk or Outlook switch. It is not the
     * com.brirolor.smartberry.ble.bean.NotifyBean that BleDataUtils.notifyBean,
     * NotificationMsgUtil.isMsgOpen and SettingIssuedUtils.settingNotify read.
     */
    private int telNotify;
    private int smsNotify;
    private int wechatNotify;
    private int qqNotify;
    private int facebookNotify;
    private int twitterNotify;
    private int skypeNotify;
    private int lineNotify;
    private int whatsappNotify;
    private int kakaoTalkNotify;
    private int instagramNotify;
    /**
     * viberNotify is kept whether or not the watch supports Viber, because this class consults no
     * support flag such as BleDataUtils.isSupportViber.
     */
    private int viberNotify;

    /**
     * A switch that was never set reads back as 0 from its getter, and any other stored int comes
     * back unchanged.
     */
    public int getTelNotify() {
        return telNotify;
    }

    public void setTelNotify(int telNotify) {
        this.telNotify = telNotify;
    }

    public int getSmsNotify() {
        return smsNotify;
    }

    public void setSmsNotify(int smsNotify) {
        this.smsNotify = smsNotify;
    }

    public int getWechatNotify() {
        return wechatNotify;
    }

    public void setWechatNotify(int wechatNotify) {
        this.wechatNotify = wechatNotify;
    }

    public int getQqNotify() {
        return qqNotify;
    }

    public void setQqNotify(int qqNotify) {
        this.qqNotify = qqNotify;
    }

    public int getFacebookNotify() {
        return facebookNotify;
    }

    public void setFacebookNotify(int facebookNotify) {
        this.facebookNotify = facebookNotify;
    }

    public int getTwitterNotify() {
        return twitterNotify;
    }

    public void setTwitterNotify(int twitterNotify) {
        this.twitterNotify = twitterNotify;
    }

    public int getSkypeNotify() {
        return skypeNotify;
    }

    public void setSkypeNotify(int skypeNotify) {
        this.skypeNotify = skypeNotify;
    }

    public int getLineNotify() {
        return lineNotify;
    }

    public void setLineNotify(int lineNotify) {
        this.lineNotify = lineNotify;
    }

    public int getWhatsappNotify() {
        return whatsappNotify;
    }

    public void setWhatsappNotify(int whatsappNotify) {
        this.whatsappNotify = whatsappNotify;
    }

    public int getKakaoTalkNotify() {
        return kakaoTalkNotify;
    }

    public void setKakaoTalkNotify(int kakaoTalkNotify) {
        this.kakaoTalkNotify = kakaoTalkNotify;
    }

    public int getInstagramNotify() {
        return instagramNotify;
    }

    public void setInstagramNotify(int instagramNotify) {
        this.instagramNotify = instagramNotify;
    }

    public int getViberNotify() {
        return viberNotify;
    }

    public void setViberNotify(int viberNotify) {
        this.viberNotify = viberNotify;
    }

}
