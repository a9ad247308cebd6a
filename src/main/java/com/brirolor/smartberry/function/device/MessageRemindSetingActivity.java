/*
 * Lets the user switch notification reminders for a paired band on or off, per app, and sends the
 * choice to the device over BLE. On the new protocol the activity asks the device for its current
 * settings and fills the screen when a NotifyBean arrives over EventBus. On the old protocol it
 * fills the screen at once from a copy of the settings cached in BleDataUtils. The field bean
 * holds those settings while they are edited: confirm copies the checkbox states into it and
 * writes it to the device, and callSettingSuccess stores it and closes the screen once the device
 * acknowledges it. The "all" checkbox and the per-app checkboxes keep each other in step through
 * setCb and setAllCb.
 */
package com.brirolor.smartberry.function.device;

import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.activity.BaseActivity;
import com.brirolor.smartberry.base.title.TitleBar;
import com.brirolor.smartberry.ble.GeneralUtils;
import com.brirolor.smartberry.ble.MBleManager;
import com.brirolor.smartberry.ble.SettingIssuedUtils;
import com.brirolor.smartberry.ble.bean.AlarmClockBean;
import com.brirolor.smartberry.ble.bean.NotifyBean;
import com.brirolor.smartberry.ble.callback.BleInfoCallback;
import com.brirolor.smartberry.ble.enums.DeviceContro;
import com.brirolor.smartberry.ble.enums.SettingSuccess;
import com.brirolor.smartberry.ble.infoutils.BleDataUtils;
import com.brirolor.smartberry.ble.listener.BleStateListener;
import com.brirolor.smartberry.ble.utils.HexUtil;
import com.brirolor.smartberry.ble.utils.NotifyWriteUtils;
import com.brirolor.smartberry.sharedpreferences.SharePreferenceNotify;
import com.brirolor.smartberry.sharedpreferences.SpUtils;
import com.brirolor.smartberry.utils.JsonUtils;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.ys.module.toast.ToastTool;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息提醒开关设置
 */
public class MessageRemindSetingActivity extends BaseActivity implements BleInfoCallback, BleStateListener {

    /**
     * Title bar whose right button runs confirm.
     */
    TitleBar tb_title;

    /**
     * One checkbox per app, plus allCb, which stands for every app whose row the device reports as
     * shown.
     */
    CheckBox cb_call, cb_sms, cb_wechat, cb_qq, cb_facebook, cb_twitter, cb_whatsapp, cb_viber, cb_skype, cb_line,
            zaloCb,weiboCb,dingdingCb,zfbCb,teamsCb,snapchatCb,messengerCb,linkedinCb,telegramCb,vkCb,otherCb,outlookCb,
            cb_kakao_talk, cb_instagram,allCb;

    /**
     * The row holding each app's checkbox; hiding a row removes that app from the screen but
     * leaves its checkbox in the code paths that read it.
     */
    RelativeLayout callRl, smsRl, wechatRl, qqRl, lineRl, kakaoRl, viberRl, zaloRl, instagramRl,weiboRl,zfbRl,teamsRl,
            facebookRl, twitterRl, skypeRl, whatsappRl,dingdingRl,snapchatRl,messengerRl,linkedinRl,telegramRl,vkRl,otherRl,
            outlookRl,allRl;

    /**
     * Loading placeholder, shown while the new-protocol settings request is waiting for its reply.
     */
    QMUIEmptyView emptyView;
    /**
     * Settings being edited, with 1 meaning on and any other value off. It stays null until
     * initShow or receiveNotify sets it, and confirm and setAllCb return early while it is null.
     */
    private NotifyBean bean;

    /**
     * Picks the light or dark translucent-status-bar theme from the current skin; setTheme takes
     * effect only if it is called before the content view is inflated.
     */
    @Override
    protected void beforeContent() {
        super.beforeContent();
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(R.style.transparent_statusbar_light);
        } else {
            setTheme(R.style.transparent_statusbar_dark);
        }
    }

    /**
     * Binds every view field. cb_call is bound to R.id.cb_contact and cb_whatsapp to
     * R.id.cb_whatspp, the same ids setClicks uses.
     */
    private void initViewIds() {
        tb_title = findViewById(R.id.tb_title);
        cb_call = findViewById(R.id.cb_contact);
        cb_sms = findViewById(R.id.cb_sms);
        cb_wechat = findViewById(R.id.cb_wechat);
        cb_qq = findViewById(R.id.cb_qq);
        cb_facebook = findViewById(R.id.cb_facebook);
        cb_twitter = findViewById(R.id.cb_twitter);
        cb_skype = findViewById(R.id.cb_skype);
        cb_whatsapp = findViewById(R.id.cb_whatspp);
        cb_viber = findViewById(R.id.cb_viber);
        cb_line = findViewById(R.id.cb_line);
        cb_kakao_talk = findViewById(R.id.cb_kakao_talk);
        cb_instagram = findViewById(R.id.cb_instagram);
        zaloCb = findViewById(R.id.cb_zalo);
        dingdingCb = findViewById(R.id.cb_dingding);
        weiboCb = findViewById(R.id.cb_weibo);
        zfbCb = findViewById(R.id.cb_zfb);
        teamsCb = findViewById(R.id.cb_teams);
        snapchatCb = findViewById(R.id.cb_snapchat);
        messengerCb = findViewById(R.id.cb_messenger);
        linkedinCb = findViewById(R.id.cb_linkedin);
        telegramCb = findViewById(R.id.cb_telegram);
        vkCb = findViewById(R.id.cb_vk);
        otherCb = findViewById(R.id.cb_other);
        outlookCb = findViewById(R.id.cb_outlook);
        allCb = findViewById(R.id.cb_all);


        emptyView = findViewById(R.id.message_remind_empty_view);

        callRl = findViewById(R.id.rl_contact_remind);
        smsRl = findViewById(R.id.rl_sms_remind);
        wechatRl = findViewById(R.id.rl_wechat_remind_set);
        qqRl = findViewById(R.id.rl_qq_remind_set);
        lineRl = findViewById(R.id.rl_line_remind_set);
        kakaoRl = findViewById(R.id.rl_kakaotalk_remind_set);
        viberRl = findViewById(R.id.rl_viber_remind_set);
        zaloRl = findViewById(R.id.rl_zalo_remind_set);
        facebookRl = findViewById(R.id.rl_facebook_remind_set);
        twitterRl = findViewById(R.id.rl_twitter_remind_set);
        skypeRl = findViewById(R.id.rl_skype_remind_set);
        whatsappRl = findViewById(R.id.rl_whatsapp_remind_set);
        instagramRl = findViewById(R.id.rl_instagram_remind_set);
        dingdingRl = findViewById(R.id.rl_dingding_remind_set);
        weiboRl = findViewById(R.id.rl_weibo_remind_set);
        zfbRl = findViewById(R.id.rl_zfb_remind_set);
        teamsRl = findViewById(R.id.rl_teams_remind_set);
        snapchatRl = findViewById(R.id.rl_snapchat_remind_set);
        messengerRl = findViewById(R.id.rl_messenger_remind_set);
        linkedinRl = findViewById(R.id.rl_linkedin_remind_set);
        telegramRl = findViewById(R.id.rl_telegram_remind_set);
        vkRl = findViewById(R.id.rl_vk_remind_set);
        otherRl = findViewById(R.id.rl_other_remind_set);
        outlookRl = findViewById(R.id.rl_outlook_remind_set);
        allRl = findViewById(R.id.rl_all_remind);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_message_remind_seting;
    }

    /**
     * Order matters here: views are bound before they are styled, and the EventBus and BLE
     * listeners are registered before the settings request is written, so the reply has a receiver
     * when it comes back.
     */
    @Override
    protected void init() {
        // With the light skin, asks for dark status bar icons; the flag exists only from API 23,
        // so older versions keep the default icons.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            View decorView = getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
        initViewIds();
        EventBus.getDefault().register(this);
        MBleManager.getInstance().addConnectStateListener(this);
        // Title text, back arrow, background and confirm text all follow the skin: dark text on
        // the light skin, white text otherwise.
        tb_title.setTitle(R.string.tv_message_remind,
                (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) ?
                        ContextCompat.getColor(this, R.color.color_text_87)
                        : ContextCompat.getColor(this, R.color.color_text_white));
        tb_title.setLeftImage((SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) ?
                R.mipmap.icon_left_arrow_grey : R.mipmap.icon_back);
        tb_title.setTitleBg((SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) ?
                com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);
        tb_title.setRightBtnText(R.string.text_confirm,
                (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) ?
                        ContextCompat.getColor(this, R.color.color_text_87)
                        : ContextCompat.getColor(this, R.color.color_text_white));
        // Sends the settings, then shows the progress dialog, unless the settings have not been
        // loaded yet. The dialog is closed in callSettingSuccess once an acknowledgement arrives.
        tb_title.setRightCallback(view -> {
            confirm();
            if (bean != null) {
                dialog.show("");
            }
        });
        // Registers for BLE data callbacks such as callSettingSuccess and callUserUpdate;
        // onDestroy removes the registration.
        BleDataUtils.addCallBack(this);
        // The flag selects the protocol. The new one waits for the device's reply, delivered to
        // receiveNotify, before anything is shown. The old one fills the screen straight from the
        // cache.
        if (BleDataUtils.isNewMsgPushSetting) {
            emptyView.show(true);
            // The empty view stays up until receiveNotify or onDisConnected hides it.
            NotifyWriteUtils.getInstance().write(GeneralUtils.requestNewMessageRemindSetting());
        } else {
            emptyView.hide();
            initShow();
        }
        // Wires the click handlers last, after every checkbox has been bound.
        setClicks();
    }

    /**
     * Receives the device's reply to the settings request on the main thread. It replaces bean
     * with the received object, then sets every checkbox and row from it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveNotify(NotifyBean bean) {
        emptyView.hide();
        this.bean = bean;
        initShowNew();
    }

    /**
     * Unregisters from EventBus and the BLE callback and listener lists, so no reply or state
     * change reaches this activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        BleDataUtils.removeCallBack(this);
        MBleManager.getInstance().removeConnectStateListener(this);
    }

    /**
     * Writes the screen state into bean and sends it, unless the settings have not been loaded
     * yet.
     */
    private void confirm() {
        if (bean == null) {
            return;
        }
        // Each app is stored as 1 when checked and 0 when not. Checkboxes in rows that are hidden
        // still have their current state copied in.
        bean.setTelNotify(cb_call.isChecked() ? 1 : 0);
        bean.setSmsNotify(cb_sms.isChecked() ? 1 : 0);
        bean.setWechatNotify(cb_wechat.isChecked() ? 1 : 0);
        bean.setQqNotify(cb_qq.isChecked() ? 1 : 0);
        bean.setFacebookNotify(cb_facebook.isChecked() ? 1 : 0);
        bean.setTwitterNotify(cb_twitter.isChecked() ? 1 : 0);
        bean.setWhatsappNotify(cb_whatsapp.isChecked() ? 1 : 0);
        bean.setViberNotify(cb_viber.isChecked() ? 1 : 0);
        bean.setSkypeNotify(cb_skype.isChecked() ? 1 : 0);
        bean.setLineNotify(cb_line.isChecked() ? 1 : 0);
        bean.setKakaoTalkNotify(cb_kakao_talk.isChecked() ? 1 : 0);
        bean.setInstagramNotify(cb_instagram.isChecked() ? 1 : 0);
        bean.setZaloNotify(zaloCb.isChecked() ? 1 : 0);
        bean.setDingdingNotify(dingdingCb.isChecked() ? 1 : 0);
        bean.setWeiboNotify(weiboCb.isChecked() ? 1 : 0);
        bean.setZfbNotify(zfbCb.isChecked() ? 1 : 0);
        bean.setTeamsNotify(teamsCb.isChecked() ? 1 : 0);
        bean.setSnapchatNotify(snapchatCb.isChecked() ? 1 : 0);
        bean.setMessengerNotify(messengerCb.isChecked() ? 1 : 0);
        bean.setLinkedInNotify(linkedinCb.isChecked() ? 1 : 0);
        bean.setTelegramNotify(telegramCb.isChecked() ? 1 : 0);
        bean.setVkNotify(vkCb.isChecked() ? 1 : 0);
        bean.setOtherNotify(otherCb.isChecked() ? 1 : 0);
        bean.setOutlookNotify(outlookCb.isChecked() ? 1 : 0);
        // When isConnect() is false, bean keeps the edited values but nothing is written or saved.
        // The command builder matches the protocol chosen in init.
        if (isConnect()) {
            if(BleDataUtils.isNewMsgPushSetting){
                NotifyWriteUtils.getInstance().write(SettingIssuedUtils.settingNewNotify(bean));
            }else{
                NotifyWriteUtils.getInstance().write(SettingIssuedUtils.settingNotify(bean));
            }
            // Saved locally as soon as the command is written, before the device acknowledges it.
            SharePreferenceNotify.saveShareNotify(this, bean);

        }
    }

    /**
     * Fills the screen for the old protocol from a fresh copy of BleDataUtils.notifyBean. It does
     * not update allCb; that happens on the first checkbox click.
     */
    private void initShow() {
        if (!BleDataUtils.isSupportViber) {//根据协议判断，是否支持Viber
            viberRl.setVisibility(View.GONE);
        }
        if (!BleDataUtils.isSupportZalo) {//根据协议判断，是否支持Zalo
            zaloRl.setVisibility(View.GONE);
        }
        // These eleven apps always get their rows hidden on the old protocol, whatever the cached
        // settings hold.
        dingdingRl.setVisibility(View.GONE);
        weiboRl.setVisibility(View.GONE);
        zfbRl.setVisibility(View.GONE);
        teamsRl.setVisibility(View.GONE);
        snapchatRl.setVisibility(View.GONE);
        messengerRl.setVisibility(View.GONE);
        linkedinRl.setVisibility(View.GONE);
        telegramRl.setVisibility(View.GONE);
        vkRl.setVisibility(View.GONE);
        otherRl.setVisibility(View.GONE);
        outlookRl.setVisibility(View.GONE);
        // A copy, so that confirm does not change the cached settings before the device
        // acknowledges them; callSettingSuccess caches the copy on success.
        bean = JsonUtils.fromJson(JsonUtils.toJson(BleDataUtils.notifyBean), NotifyBean.class);
        // Only the thirteen apps the old protocol shows get their checkboxes set here. The others
        // keep whatever state the layout gave them.
        cb_call.setChecked(bean.getTelNotify() == 1);
        cb_sms.setChecked(bean.getSmsNotify() == 1);
        cb_wechat.setChecked(bean.getWechatNotify() == 1);
        cb_qq.setChecked(bean.getQqNotify() == 1);
        cb_facebook.setChecked(bean.getFacebookNotify() == 1);
        cb_twitter.setChecked(bean.getTwitterNotify() == 1);
        cb_whatsapp.setChecked(bean.getWhatsappNotify() == 1);
        cb_viber.setChecked(bean.getViberNotify() == 1);
        cb_skype.setChecked(bean.getSkypeNotify() == 1);
        cb_line.setChecked(bean.getLineNotify() == 1);
        cb_kakao_talk.setChecked(bean.getKakaoTalkNotify() == 1);
        cb_instagram.setChecked(bean.getInstagramNotify() == 1);
        zaloCb.setChecked(bean.getZaloNotify() == 1);
    }

    /**
     * Fills the screen for the new protocol from the current bean without copying it. It sets
     * every checkbox first and then hides rows, so hidden apps still carry their stored on or off
     * state into confirm.
     */
    private void initShowNew() {
        cb_call.setChecked(bean.getTelNotify() == 1);
        cb_sms.setChecked(bean.getSmsNotify() == 1);
        cb_wechat.setChecked(bean.getWechatNotify() == 1);
        cb_qq.setChecked(bean.getQqNotify() == 1);
        cb_facebook.setChecked(bean.getFacebookNotify() == 1);
        cb_twitter.setChecked(bean.getTwitterNotify() == 1);
        cb_whatsapp.setChecked(bean.getWhatsappNotify() == 1);
        cb_viber.setChecked(bean.getViberNotify() == 1);
        cb_skype.setChecked(bean.getSkypeNotify() == 1);
        cb_line.setChecked(bean.getLineNotify() == 1);
        cb_kakao_talk.setChecked(bean.getKakaoTalkNotify() == 1);
        cb_instagram.setChecked(bean.getInstagramNotify() == 1);
        zaloCb.setChecked(bean.getZaloNotify() == 1);
        dingdingCb.setChecked(bean.getDingdingNotify() == 1);
        weiboCb.setChecked(bean.getWeiboNotify() == 1);
        zfbCb.setChecked(bean.getZfbNotify() == 1);
        teamsCb.setChecked(bean.getTeamsNotify() == 1);
        snapchatCb.setChecked(bean.getSnapchatNotify() == 1);
        messengerCb.setChecked(bean.getMessengerNotify() == 1);
        linkedinCb.setChecked(bean.getLinkedInNotify() == 1);
        telegramCb.setChecked(bean.getTelegramNotify() == 1);
        vkCb.setChecked(bean.getVkNotify() == 1);
        otherCb.setChecked(bean.getOtherNotify() == 1);
        outlookCb.setChecked(bean.getOutlookNotify() == 1);
        // A row is hidden when its show flag is anything other than 1. Rows are only ever hidden
        // here, never made visible again, so a row hidden by an earlier call stays hidden.
        if (bean.getShowTelNotify() != 1) {
            callRl.setVisibility(View.GONE);
        }
        if (bean.getShowSmsNotify() != 1) {
            smsRl.setVisibility(View.GONE);
        }
        if (bean.getShowWechatNotify() != 1) {
            wechatRl.setVisibility(View.GONE);
        }
        if (bean.getShowQqNotify() != 1) {
            qqRl.setVisibility(View.GONE);
        }
        if (bean.getShowFacebookNotify() != 1) {
            facebookRl.setVisibility(View.GONE);
        }
        if (bean.getShowTwitterNotify() != 1) {
            twitterRl.setVisibility(View.GONE);
        }
        if (bean.getShowSkypeNotify() != 1) {
            skypeRl.setVisibility(View.GONE);
        }
        if (bean.getShowLineNotify() != 1) {
            lineRl.setVisibility(View.GONE);
        }
        if (bean.getShowWhatsappNotify() != 1) {
            whatsappRl.setVisibility(View.GONE);
        }
        if (bean.getShowKakaoTalkNotify() != 1) {
            kakaoRl.setVisibility(View.GONE);
        }
        if (bean.getShowInstagramNotify() != 1) {
            instagramRl.setVisibility(View.GONE);
        }
        if (bean.getShowViberNotify() != 1) {
            viberRl.setVisibility(View.GONE);
        }
        if (bean.getShowZaloNotify() != 1) {
            zaloRl.setVisibility(View.GONE);
        }
        if (bean.getShowDingdingNotify() != 1) {
            dingdingRl.setVisibility(View.GONE);
        }
        if (bean.getShowWeiboNotify() != 1) {
            weiboRl.setVisibility(View.GONE);
        }
        if (bean.getShowZfbNotify() != 1) {
            zfbRl.setVisibility(View.GONE);
        }
        if (bean.getShowTeamsNotify() != 1) {
            teamsRl.setVisibility(View.GONE);
        }
        if (bean.getShowSnapchatNotify() != 1) {
            snapchatRl.setVisibility(View.GONE);
        }
        if (bean.getShowMessengerNotify() != 1) {
            messengerRl.setVisibility(View.GONE);
        }
        if (bean.getShowLinkedInNotify() != 1) {
            linkedinRl.setVisibility(View.GONE);
        }
        if (bean.getShowTelegramNotify() != 1) {
            telegramRl.setVisibility(View.GONE);
        }
        if (bean.getShowVkNotify() != 1) {
            vkRl.setVisibility(View.GONE);
        }
        if (bean.getShowOtherNotify() != 1) {
            otherRl.setVisibility(View.GONE);
        }
        if (bean.getShowOutlookNotify() != 1) {
            outlookRl.setVisibility(View.GONE);
        }
        // Recomputes allCb only after every checkbox holds its final value, so the result reflects
        // the loaded settings.
        setAllCb();
    }

    /**
     * Alarm clock data, device control events and setting updates do not concern this screen, so
     * these callbacks do nothing.
     */
    @Override
    public void callAlarmclock(List<AlarmClockBean> list) {

    }

    @Override
    public void callDeviceContro(DeviceContro deviceContro) {

    }

    @Override
    public void callSettingUpdate() {

    }

    /**
     * Called by BleDataUtils, possibly off the main thread, so the redraw is posted to the UI
     * thread. Checkbox edits not yet confirmed are overwritten: the old path re-copies the cache,
     * and the new path resets from bean.
     */
    @Override
    public void callUserUpdate() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (BleDataUtils.isNewMsgPushSetting) {
                    initShowNew();
                } else {
                    initShow();
                }
            }
        });
    }

    /**
     * Handles the device's acknowledgement. It reacts only to the two notification-reminder keys,
     * so acknowledgements for other settings sent while this screen is open are ignored.
     */
    @Override
    public void callSettingSuccess(SettingSuccess settingSuccess, boolean isSuccess) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (settingSuccess == SettingSuccess.SUCCESS_KEY_SETTING_NOTIFY_REMIND || settingSuccess == SettingSuccess.SUCCESS_KEY_SETTING_NEW_NOTIFY_REMIND) {
                    if (isSuccess) {
                        dialog.cancel();
                        if(BleDataUtils.isNewMsgPushSetting){
                            // Stores the hex text of the same command bytes that confirm wrote,
                            // rebuilt from bean with the builder for the current protocol.
                            SpUtils.saveData("key_notify_remind", HexUtil.encodeHexStr(SettingIssuedUtils.settingNewNotify(bean)));
                        }else{
                            SpUtils.saveData("key_notify_remind", HexUtil.encodeHexStr(SettingIssuedUtils.settingNotify(bean)));
                        }
                        // Only now does the edited copy replace the cached settings, so other
                        // screens see the new values after the device has accepted them.
                        BleDataUtils.notifyBean = bean;
                        ToastTool.showNormalShort(MessageRemindSetingActivity.this, R.string.setting_success_text);
                        finish();
                    } else {
                        // On failure the screen stays open with the user's choices intact, so
                        // confirm can be pressed again.
                        dialog.cancel();
                        ToastTool.showNormalShort(MessageRemindSetingActivity.this, R.string.setting_fail_text);
                    }
                }
            }
        });
    }

    /**
     * Start, failure and success of a connection need no action here; only a disconnect does.
     */
    @Override
    public void onStartConnect() {

    }

    @Override
    public void onConnectFail() {

    }

    @Override
    public void onConnectSuccess() {

    }

    /**
     * A disconnect ends the screen: the loading view is hidden if a request was still pending, a
     * toast tells the user, and the activity finishes, whether or not a setting was in flight.
     */
    @Override
    public void onDisConnected() {
        if (emptyView.isShowing()) {
            emptyView.hide();
        }
        ToastTool.showNormalShort(MessageRemindSetingActivity.this, getString(R.string.device_disconnect_text));
        finish();

    }

    @Override
    public void onNotifySuccess(String mac) {

    }

    @Override
    public void onNotifyFail(String mac) {

    }

    /**
     * Returns the white colour resource to the base activity.
     */
    @Override
    public int initColor() {
        return R.color.white;
    }

    /**
     * Attaches onClick to the 24 app checkboxes and the "all" checkbox, 25 ids in total. A view
     * missing from the layout would make findViewById return null here.
     */
    private void setClicks() {
        int[] ids = {R.id.cb_contact, R.id.cb_sms, R.id.cb_wechat, R.id.cb_qq, R.id.cb_facebook, R.id.cb_twitter,
                R.id.cb_skype, R.id.cb_whatspp, R.id.cb_viber, R.id.cb_line, R.id.cb_kakao_talk,
                R.id.cb_instagram, R.id.cb_zalo, R.id.cb_dingding, R.id.cb_weibo, R.id.cb_zfb,
                R.id.cb_teams, R.id.cb_snapchat, R.id.cb_messenger, R.id.cb_linkedin,
                R.id.cb_telegram, R.id.cb_vk, R.id.cb_other, R.id.cb_outlook, R.id.cb_all};
        for (int i = 0; i < ids.length; i++) {
            // A CheckBox toggles its own state before its click listener runs, so onClick always
            // sees the new checked state.
            findViewById(ids[i]).setOnClickListener(view -> onClick(view));
        }
    }

    /**
     * A click on "all" pushes its new state down to every shown app. A click on any app box
     * recalculates "all" from the apps.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.cb_all) {
            setCb();
        } else {
            setAllCb();
        }
    }

    /**
     * Sets every app whose show flag is 1 to allCb's new state, leaving apps the device does not
     * show unchanged. It relies on bean being set, as it reads the show flags without a null
     * check. For example, unchecking "all" with only call and SMS shown turns off just those two.
     */
    private void setCb() {
        if (bean.getShowTelNotify() == 1) {
            cb_call.setChecked(allCb.isChecked());
        }
        if (bean.getShowSmsNotify() == 1) {
            cb_sms.setChecked(allCb.isChecked());
        }
        if (bean.getShowWechatNotify() == 1) {
            cb_wechat.setChecked(allCb.isChecked());
        }
        if (bean.getShowQqNotify() == 1) {
            cb_qq.setChecked(allCb.isChecked());
        }
        if (bean.getShowDingdingNotify() == 1) {
            dingdingCb.setChecked(allCb.isChecked());
        }
        if (bean.getShowWeiboNotify() == 1) {
            weiboCb.setChecked(allCb.isChecked());
        }
        if (bean.getShowZfbNotify() == 1) {
            zfbCb.setChecked(allCb.isChecked());
        }
        if (bean.getShowTeamsNotify() == 1) {
            teamsCb.setChecked(allCb.isChecked());
        }
        if (bean.getShowFacebookNotify() == 1) {
            cb_facebook.setChecked(allCb.isChecked());
        }
        if (bean.getShowTwitterNotify() == 1) {
            cb_twitter.setChecked(allCb.isChecked());
        }
        if (bean.getShowWhatsappNotify() == 1) {
            cb_whatsapp.setChecked(allCb.isChecked());
        }
        if (bean.getShowSnapchatNotify() == 1) {
            snapchatCb.setChecked(allCb.isChecked());
        }
        if (bean.getShowInstagramNotify() == 1) {
            cb_instagram.setChecked(allCb.isChecked());
        }
        if (bean.getShowMessengerNotify() == 1) {
            messengerCb.setChecked(allCb.isChecked());
        }
        if (bean.getShowLinkedInNotify() == 1) {
            linkedinCb.setChecked(allCb.isChecked());
        }
        if (bean.getShowSkypeNotify() == 1) {
            cb_skype.setChecked(allCb.isChecked());
        }
        if (bean.getShowKakaoTalkNotify() == 1) {
            cb_kakao_talk.setChecked(allCb.isChecked());
        }
        if (bean.getShowTelegramNotify() == 1) {
            telegramCb.setChecked(allCb.isChecked());
        }
        if (bean.getShowVkNotify() == 1) {
            vkCb.setChecked(allCb.isChecked());
        }
        if (bean.getShowZaloNotify() == 1) {
            zaloCb.setChecked(allCb.isChecked());
        }
        if (bean.getShowViberNotify() == 1) {
            cb_viber.setChecked(allCb.isChecked());
        }
        if (bean.getShowLineNotify() == 1) {
            cb_line.setChecked(allCb.isChecked());
        }
        if (bean.getShowOtherNotify() == 1) {
            otherCb.setChecked(allCb.isChecked());
        }
        if (bean.getShowOutlookNotify() == 1) {
            outlookCb.setChecked(allCb.isChecked());
        }
    }

    /**
     * Checks allCb only when every app whose show flag is 1 has its checkbox checked; apps with
     * any other flag are ignored.
     */
    private void setAllCb() {

        // Before the settings are loaded there are no show flags to test, so allCb is left as it
        // is.
        if (bean == null) {
            return;
        }
        // Starts as true and is only ever cleared. For example, if only call and SMS are shown and
        // both are checked, the result is true even with WeChat unchecked. If no app is shown at
        // all, it stays true and "all" ends up checked.
        boolean isAllChecked = true;

        if (bean.getShowTelNotify() == 1 && !cb_call.isChecked()) {
            isAllChecked = false;
        }
        if (bean.getShowSmsNotify() == 1 && !cb_sms.isChecked()) {
            isAllChecked = false;
        }
        if (bean.getShowWechatNotify() == 1 && !cb_wechat.isChecked()) {
            isAllChecked = false;
        }
        if (bean.getShowQqNotify() == 1 && !cb_qq.isChecked()) {
            isAllChecked = false;
        }
        if (bean.getShowDingdingNotify() == 1 && !dingdingCb.isChecked()) {
            isAllChecked = false;
        }
        if (bean.getShowWeiboNotify() == 1 && !weiboCb.isChecked()) {
            isAllChecked = false;
        }
        if (bean.getShowZfbNotify() == 1 && !zfbCb.isChecked()) {
            isAllChecked = false;
        }
        if (bean.getShowTeamsNotify() == 1 && !teamsCb.isChecked()) {
            isAllChecked = false;
        }
        if (bean.getShowFacebookNotify() == 1 && !cb_facebook.isChecked()) {
            isAllChecked = false;
        }
        if (bean.getShowTwitterNotify() == 1 && !cb_twitter.isChecked()) {
            isAllChecked = false;
        }
        if (bean.getShowWhatsappNotify() == 1 && !cb_whatsapp.isChecked()) {
            isAllChecked = false;
        }
        if (bean.getShowSnapchatNotify() == 1 && !snapchatCb.isChecked()) {
            isAllChecked = false;
        }
        if (bean.getShowInstagramNotify() == 1 && !cb_instagram.isChecked()) {
            isAllChecked = false;
        }
        if (bean.getShowMessengerNotify() == 1 && !messengerCb.isChecked()) {
            isAllChecked = false;
        }
        if (bean.getShowLinkedInNotify() == 1 && !linkedinCb.isChecked()) {
            isAllChecked = false;
        }
        if (bean.getShowSkypeNotify() == 1 && !cb_skype.isChecked()) {
            isAllChecked = false;
        }
        if (bean.getShowKakaoTalkNotify() == 1 && !cb_kakao_talk.isChecked()) {
            isAllChecked = false;
        }
        if (bean.getShowTelegramNotify() == 1 && !telegramCb.isChecked()) {
            isAllChecked = false;
        }
        if (bean.getShowVkNotify() == 1 && !vkCb.isChecked()) {
            isAllChecked = false;
        }
        if (bean.getShowZaloNotify() == 1 && !zaloCb.isChecked()) {
            isAllChecked = false;
        }
        if (bean.getShowViberNotify() == 1 && !cb_viber.isChecked()) {
            isAllChecked = false;
        }
        if (bean.getShowLineNotify() == 1 && !cb_line.isChecked()) {
            isAllChecked = false;
        }
        if (bean.getShowOtherNotify() == 1 && !otherCb.isChecked()) {
            isAllChecked = false;
        }
        if (bean.getShowOutlookNotify() == 1 && !outlookCb.isChecked()) {
            isAllChecked = false;
        }
        allCb.setChecked(isAllChecked);

    }


}
