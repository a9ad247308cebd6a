/*
 * Extends the Hry notification bean with switches for apps the Hry watch lacks, and with show
 * flags for the message reminder screen. The extra switches, zalo through outlook, are plain ints
 * stored and read as given. Twelve show flags, tel through viber, are stored and set by callers.
 * The show getters for the twelve extra apps are fixed at 0 and have no setters, so they read 0
 * whatever their switches hold.
 */
package com.brirolor.smartberry.ble.bean;

/**
 * The per-app notification switches as the message reminder screen shows them: the watch's own
 * switches (the Hry bean it reports) and the apps of the other watches, each with a show flag
 * (1: the watch has a switch for that app).
 */
public class NotifyBean extends com.brirolor.smartberry.ble.hry.bean.NotifyBean {

    /**
     * Of these twelve switches, only messengerNotify goes into the frame built by
     * SettingIssuedUtils.settingNotify; the rest are held here only.
     */
    private int zaloNotify;
    private int dingdingNotify;
    private int weiboNotify;
    private int zfbNotify;
    private int teamsNotify;
    private int snapchatNotify;
    /**
     * Written to the watch by SettingIssuedUtils.settingNotify as the frame's eighth byte, where
     * only the value 1 counts as on; e.g. 2 goes as 0.
     */
    private int messengerNotify;
    private int linkedInNotify;
    private int telegramNotify;
    private int vkNotify;
    private int otherNotify;
    private int outlookNotify;
    /**
     * Stored flags with setters, unlike the fixed getters at the end; each reads 0, meaning no
     * switch, until a caller sets 1.
     */
    private int showTelNotify;
    private int showSmsNotify;
    private int showWechatNotify;
    private int showQqNotify;
    private int showFacebookNotify;
    private int showTwitterNotify;
    private int showSkypeNotify;
    private int showLineNotify;
    private int showWhatsappNotify;
    private int showKakaoTalkNotify;
    private int showInstagramNotify;
    private int showViberNotify;

    public int getZaloNotify() {
        return zaloNotify;
    }

    public void setZaloNotify(int zaloNotify) {
        this.zaloNotify = zaloNotify;
    }

    public int getDingdingNotify() {
        return dingdingNotify;
    }

    public void setDingdingNotify(int dingdingNotify) {
        this.dingdingNotify = dingdingNotify;
    }

    public int getWeiboNotify() {
        return weiboNotify;
    }

    public void setWeiboNotify(int weiboNotify) {
        this.weiboNotify = weiboNotify;
    }

    public int getZfbNotify() {
        return zfbNotify;
    }

    public void setZfbNotify(int zfbNotify) {
        this.zfbNotify = zfbNotify;
    }

    public int getTeamsNotify() {
        return teamsNotify;
    }

    public void setTeamsNotify(int teamsNotify) {
        this.teamsNotify = teamsNotify;
    }

    public int getSnapchatNotify() {
        return snapchatNotify;
    }

    public void setSnapchatNotify(int snapchatNotify) {
        this.snapchatNotify = snapchatNotify;
    }

    public int getMessengerNotify() {
        return messengerNotify;
    }

    public void setMessengerNotify(int messengerNotify) {
        this.messengerNotify = messengerNotify;
    }

    public int getLinkedInNotify() {
        return linkedInNotify;
    }

    public void setLinkedInNotify(int linkedInNotify) {
        this.linkedInNotify = linkedInNotify;
    }

    public int getTelegramNotify() {
        return telegramNotify;
    }

    public void setTelegramNotify(int telegramNotify) {
        this.telegramNotify = telegramNotify;
    }

    public int getVkNotify() {
        return vkNotify;
    }

    public void setVkNotify(int vkNotify) {
        this.vkNotify = vkNotify;
    }

    public int getOtherNotify() {
        return otherNotify;
    }

    public void setOtherNotify(int otherNotify) {
        this.otherNotify = otherNotify;
    }

    public int getOutlookNotify() {
        return outlookNotify;
    }

    public void setOutlookNotify(int outlookNotify) {
        this.outlookNotify = outlookNotify;
    }

    public int getShowTelNotify() {
        return showTelNotify;
    }

    public void setShowTelNotify(int show) {
        this.showTelNotify = show;
    }

    public int getShowSmsNotify() {
        return showSmsNotify;
    }

    public void setShowSmsNotify(int show) {
        this.showSmsNotify = show;
    }

    public int getShowWechatNotify() {
        return showWechatNotify;
    }

    public void setShowWechatNotify(int show) {
        this.showWechatNotify = show;
    }

    public int getShowQqNotify() {
        return showQqNotify;
    }

    public void setShowQqNotify(int show) {
        this.showQqNotify = show;
    }

    public int getShowFacebookNotify() {
        return showFacebookNotify;
    }

    public void setShowFacebookNotify(int show) {
        this.showFacebookNotify = show;
    }

    public int getShowTwitterNotify() {
        return showTwitterNotify;
    }

    public void setShowTwitterNotify(int show) {
        this.showTwitterNotify = show;
    }

    public int getShowSkypeNotify() {
        return showSkypeNotify;
    }

    public void setShowSkypeNotify(int show) {
        this.showSkypeNotify = show;
    }

    public int getShowLineNotify() {
        return showLineNotify;
    }

    public void setShowLineNotify(int show) {
        this.showLineNotify = show;
    }

    public int getShowWhatsappNotify() {
        return showWhatsappNotify;
    }

    public void setShowWhatsappNotify(int show) {
        this.showWhatsappNotify = show;
    }

    public int getShowKakaoTalkNotify() {
        return showKakaoTalkNotify;
    }

    public void setShowKakaoTalkNotify(int show) {
        this.showKakaoTalkNotify = show;
    }

    public int getShowInstagramNotify() {
        return showInstagramNotify;
    }

    public void setShowInstagramNotify(int show) {
        this.showInstagramNotify = show;
    }

    public int getShowViberNotify() {
        return showViberNotify;
    }

    public void setShowViberNotify(int show) {
        this.showViberNotify = show;
    }

    /** The apps of the other watches: the Hry watch has no switch for them. */
    public int getShowZaloNotify() {
        // Fixed at 0 whatever setZaloNotify stored; this flag has no setter.
        return 0;
    }

    public int getShowDingdingNotify() {
        return 0;
    }

    public int getShowWeiboNotify() {
        return 0;
    }

    public int getShowZfbNotify() {
        return 0;
    }

    public int getShowTeamsNotify() {
        return 0;
    }

    public int getShowSnapchatNotify() {
        return 0;
    }

    /**
     * Reads 0 while messengerNotify keeps its value and still goes to the watch through
     * SettingIssuedUtils.settingNotify.
     */
    public int getShowMessengerNotify() {
        return 0;
    }

    public int getShowLinkedInNotify() {
        return 0;
    }

    public int getShowTelegramNotify() {
        return 0;
    }

    public int getShowVkNotify() {
        return 0;
    }

    public int getShowOtherNotify() {
        return 0;
    }

    /**
     * The last fixed flag: each of the twelve extra apps, zalo through outlook, reads 0.
     */
    public int getShowOutlookNotify() {
        return 0;
    }
}
