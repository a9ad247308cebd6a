/*
 * Screen for creating or editing one alarm and sending the whole alarm list to the watch. init
 * takes the list index and alarm from the intent, or fills a new alarm with the current time, then
 * wires the confirm button and registers for EventBus and connection callbacks. The time picker
 * answers through the Handler and the repeat screen through onActivityResult; both update
 * alarmClockBean and refresh the text. Confirm rejects an hour and minute clash, writes the alarm
 * into HryDeviceInfo's shared list, shows a non-cancelable dialog and sends the list. A -17
 * settings event or a disconnect closes that dialog.
 */
package com.brirolor.smartberry.function.device;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.activity.BaseActivity;
import com.brirolor.smartberry.base.title.TitleBar;
import com.brirolor.smartberry.ble.MBleManager;
import com.brirolor.smartberry.ble.hry.HryDeviceInfo;
import com.brirolor.smartberry.ble.hry.HryWriteCommandToBle;
import com.brirolor.smartberry.ble.hry.bean.AlarmClockBean;
import com.brirolor.smartberry.ble.listener.BleStateListener;
import com.brirolor.smartberry.ble.utils.DateShowUtils;
import com.brirolor.smartberry.ble.utils.RepeatUtils;
import com.brirolor.smartberry.event.DeviceSettingEvent;
import com.brirolor.smartberry.utils.ChooserUtils;
import com.brirolor.smartberry.utils.TimeSelectBean;
import com.ys.module.toast.ToastTool;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <h1>闹钟提醒设置</h1>
 */
public class AlarmClockTimeSettingActivity extends BaseActivity implements BleStateListener {

    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.tv_alarmset_warn_time)
    TextView tv_alarmset_warn_time;
    @BindView(R.id.tv_report_value)
    TextView tv_report_value;

    /**
     * Default alarm for the new case; init replaces it with the intent's value when editing, and
     * setTime fills it otherwise.
     */
    private AlarmClockBean alarmClockBean = new AlarmClockBean();
    /**
     * -1 means a new alarm; any other value is the index in the shared alarm list that this screen
     * overwrites.
     */
    private int position = -1;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_alarmclocktime_seting;
    }

    @Override
    protected void init() {
        View decorView = getWindow().getDecorView();
        // The light status bar flag needs API 23, so older versions keep the default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        tb_title.setTitle(R.string.tv_alarm_remind, ContextCompat.getColor(this, R.color.title_textColor_light));
        tb_title.setLeftImage(R.mipmap.icon_left_arrow_grey);
        tb_title.setTitleBg(R.color.trans);
        position = getIntent().getIntExtra("position", -1);
        // Edit mode passes the existing alarm in value; without it the screen starts from the
        // current time.
        if (getIntent().hasExtra("value")) {
            alarmClockBean = (AlarmClockBean) getIntent().getSerializableExtra("value");
        } else {
            setTime();
        }
        tb_title.setRightBtnText(R.string.text_confirm, ContextCompat.getColor(this, R.color.title_textColor_light));
        tb_title.setRightCallback(new TitleBar.RightCallback() {
            @Override
            public void rightClick(View view) {
                if (isConnect()) {
                    // New alarm: any existing alarm with the same hour and minute blocks the save,
                    // whatever its date or repeat days.
                    if (position == -1) {
                        for (AlarmClockBean alarmClockBean1 : HryDeviceInfo.getInstance().getAlarmClockBeanList()) {
                            if (alarmClockBean1.getHour() == alarmClockBean.getHour() && alarmClockBean1.getMinute() == alarmClockBean.getMinute()) {
                                //与原有数据重复时
                                ToastTool.showNormalShort(AlarmClockTimeSettingActivity.this, R.string.repeat_alarm_clock_text);
                                return;
                            }
                        }
                        HryDeviceInfo.getInstance().addAlarmClockBean(alarmClockBean);
                    } else {
                        // Edit: the slot being edited is skipped, so keeping the same time passes.
                        // Example: list [07:00, 08:30], editing index 1 to 07:00 matches index 0
                        // and stops; leaving it at 08:30 skips index 1 and saves.
                        for (int i = 0; i < HryDeviceInfo.getInstance().getAlarmClockBeanList().size(); i++) {
                            AlarmClockBean alarmClockBean1 = HryDeviceInfo.getInstance().getAlarmClockBeanList().get(i);
                            if (i != position) {
                                if (alarmClockBean1.getHour() == alarmClockBean.getHour() && alarmClockBean1.getMinute() == alarmClockBean.getMinute()) {
                                    //与原有数据重复时
                                    ToastTool.showNormalShort(AlarmClockTimeSettingActivity.this, R.string.repeat_alarm_clock_text);
                                    return;
                                }
                            }
                        }
                        // position must be a valid index in the shared list; the list changes
                        // before the watch confirms anything.
                        HryDeviceInfo.getInstance().getAlarmClockBeanList().set(position, alarmClockBean);
                    }

                    // The dialog is made non-cancelable below, so it stays up until settingResult
                    // or onDisConnected closes it.
                    dialog.show("");
                    //设置闹钟
                    HryWriteCommandToBle.setAlarmClock(HryDeviceInfo.getInstance().getAlarmClockBeanList());
                }
            }
        });
        dialog.setCancelable(false);
        initShow();
        // Registered at the end of init and undone in onDestroy; settingResult and onDisConnected
        // depend on these two registrations.
        EventBus.getDefault().register(this);
        MBleManager.getInstance().addConnectStateListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MBleManager.getInstance().removeConnectStateListener(this);
    }

    /**
     * <h1>初始化显示</h1>
     */
    private void initShow() {
        tv_alarmset_warn_time.setText(DateShowUtils.show24Time(alarmClockBean.getHour(), alarmClockBean.getMinute()));
        initReport();
    }

    /**
     * <h1>初始化重复内容显示</h1>
     */
    private void initReport() {
        tv_report_value.setText(RepeatUtils.getHryRepeat(this, alarmClockBean.getRepeat()));
    }


    /**
     * <h1>点击事件</h1>
     */
    @OnClick({R.id.rl_alarmset_repeat_time, R.id.rl_alarmset_warn_time})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.rl_alarmset_repeat_time:
                // Passes the current repeat value as a byte; the chosen value returns through
                // onActivityResult with result code 2000.
                showActivityForResult(BasicRepetitionPeriodActivity.class, 1000, (byte) alarmClockBean.getRepeat());
                break;
            case R.id.rl_alarmset_warn_time:
                // The picker starts at the alarm's current time and replies to handler with what
                // set to the code below.
                ChooserUtils.showDialog(this, getString(R.string.date_select_text), SELECT_SEDENTARY_START_TIME_CODE, handler, new TimeSelectBean(0, alarmClockBean.getHour(), alarmClockBean.getMinute()), false, 1);
                break;
        }
    }

    private static final int SELECT_SEDENTARY_START_TIME_CODE = 1003;

    /**
     * Bound to the main looper so the time update and the text refresh happen on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SELECT_SEDENTARY_START_TIME_CODE:
                    TimeSelectBean timeSelectBean = ((TimeSelectBean) msg.obj);
                    alarmClockBean.setHour(timeSelectBean.getHour());
                    alarmClockBean.setMinute(timeSelectBean.getMinutes());
                    initShow();
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not request code 1000; a missing repeat extra falls
        // back to 127, the same value setTime gives new alarms.
        if (resultCode == 2000) {
            byte b = data.getByteExtra("repeat", (byte) 127);
            alarmClockBean.setRepeat(b);
            initReport();
        }
    }

    /**
     * 如果是新增的闹钟，则把闹钟时间设置成当前时间
     */
    private void setTime() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January becomes 1 here.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        alarmClockBean.setYear(year);
        alarmClockBean.setMonth(month);
        alarmClockBean.setDay(day);
        alarmClockBean.setMinute(minute);
        alarmClockBean.setHour(hour);
        alarmClockBean.setRepeat(127);
    }

    @Override
    public void onStartConnect() {

    }

    @Override
    public void onConnectSuccess() {

    }

    @Override
    public void onConnectFail() {

    }

    @Override
    public void onDisConnected() {
        // Closes the waiting dialog so it is not left open while the link is down. A new alarm
        // that the watch has not acknowledged leaves the local list again.
        if (position == -1) {
            HryDeviceInfo.getInstance().getAlarmClockBeanList().remove(alarmClockBean);
        }
        dialog.cancel();
    }

    @Override
    public void onNotifySuccess(String uuid) {

    }

    @Override
    public void onNotifyFail(String exception) {

    }

    /**
     * <h1>接收设置结果</h1>
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settingResult(DeviceSettingEvent deviceSettingEvent) {
        // Only key -17 ends this screen; other settings events pass through unhandled.
        if (deviceSettingEvent.getKey() == -17) {
            dialog.cancel();
            ToastTool.showNormalShort(this, R.string.setting_success_text);
            // Asks the watch for its alarm list again when isConnectForNull returns true, before
            // the screen closes.
            if (isConnectForNull())
                HryWriteCommandToBle.requestAlarmClock();
            finish();
        }
    }
}
