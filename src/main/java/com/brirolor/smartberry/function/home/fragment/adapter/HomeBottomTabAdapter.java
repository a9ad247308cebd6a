/*
 * Binds the home screen's summary tabs. Each item is an integer code from 0 to 9 that picks one
 * measurement: heart rate, sleep, sport distance, blood pressure, temperature, blood oxygen, rope
 * skipping, sit-ups, running or cycling. refreshData has queryData load the latest saved record of
 * each kind from shared preferences into fields, then asks for a rebind, and convert reads those
 * fields to fill each tab's date and value text. The skin type given to the constructor picks
 * icons, backgrounds and text color, and a stored unit key chooses kilometres or miles for
 * distances.
 */
package com.brirolor.smartberry.function.home.fragment.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.skin.SkinType;
import com.brirolor.smartberry.Constans;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.ble.bean.DevBloodBean;
import com.brirolor.smartberry.databaseMoudle.bo.DayBoEntity;
import com.brirolor.smartberry.databaseMoudle.hr.DayHrEntity;
import com.brirolor.smartberry.databaseMoudle.sleep.DaySleepEntity;
import com.brirolor.smartberry.databaseMoudle.sportmode.SportModeEntity;
import com.brirolor.smartberry.databaseMoudle.temp.DayTempEntity;
import com.brirolor.smartberry.sharedpreferences.SpUtils;
import com.brirolor.smartberry.utils.Utils;
import com.brirolor.sportmodule.database.bean.SportDataBean;
import com.brirolor.sportmodule.utils.SportSpUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * @描述 首页tab adapter
 */
public class HomeBottomTabAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    /**
     * Two-decimal format used only by the sport tab (code 2); the running and cycling tabs build
     * their own "0.00" format through Utils instead.
     */
    private DecimalFormat fnum = new DecimalFormat("0.00");
    /**
     * convert overwrites this from the stored unit key on every bind, so the field holds whatever
     * unit the last bound item read.
     */
    private boolean isMetric = true;
    /**
     * Latest saved records, one per tab. They are filled only by queryData, and every one stays
     * null until refreshData has run at least once, so before that every tab shows its placeholder
     * text.
     */
    private SportDataBean sportDataBean;
    private DevBloodBean lastBpBean;
    private DayBoEntity lastBoBean;
    private DayTempEntity lastTemperatureBean;
    private DaySleepEntity sleepLastBean;
    private DayHrEntity heartRateBean;
    private SportModeEntity runEntity;
    private SportModeEntity ropeSkippingEntity;
    private SportModeEntity situpEntity;
    private SportModeEntity cyclingEntity;
    /**
     * Fixed at construction. convert compares it against the light and dark list skins to choose
     * which views and resources to use.
     */
    private SkinType type;

    /**
     * Does not load any records; call refreshData to fill the tabs with saved values.
     */
    public HomeBottomTabAdapter(int layoutResId, List<Integer> data, SkinType type) {
        super(layoutResId, data);
        this.type = type;
    }

    /**
     * Fills one tab. The skin decides the resources, the item code chooses the case, and the
     * matching cached record decides between real values and "--" placeholders. The holder may
     * have shown a different tab before, so each case resets the text, icon and text color it
     * uses.
     */
    @Override
    protected void convert(BaseViewHolder helper, Integer item) {

        // Stays null unless the skin is dark, and every use is guarded, so layouts for the light
        // skin need not have these views.
        ImageView imgView = null;

        TextView suggestView = null;

        // These five views are looked up for every skin, so every item layout must provide them.
        LinearLayout bgView = helper.getView(R.id.item_home_tab_rl);
        ImageView iconView = helper.getView(R.id.item_home_tab_icon_img);
        TextView descriptionView = helper.getView(R.id.item_home_tab_description_tv);
        TextView dateView = helper.getView(R.id.item_home_tab_last_date_tv);
        TextView valueView = helper.getView(R.id.item_home_tab_value_tv);

        // 1 = metric
        int unit = (int) SpUtils.getData("key_device_unit", 1);
        // Stored value 1 means metric and any other value means imperial. It decides both the
        // distance scaling and the km or mile unit string.
        isMetric = unit == 1;


        // Stays 0 for skins other than light and dark. As an ARGB color, 0 is fully transparent,
        // and that is what setTextColor then receives.
        int mainColor = 0;

        // A resource id of 0 marks "not used by this skin". The background setters below are
        // skipped for 0. setImageResource(0) on the icon leaves it with no image.
        int bgRes = 0;
        int hrIconRes = 0;
        int hrValueBgRes = 0;
        int sleepIconRes = 0;
        int sleepValueBgRes = 0;
        int sportIconRes = 0;
        int sportValueBgRes = 0;
        int bpIconRes = 0;
        int bpValueBgRes = 0;
        int temperatureIconRes = 0;
        int temperatureValueBgRes = 0;
        int boIconRes = 0;
        int boValueBgRes = 0;
        int ropeSkippingIconRes = 0;
        int ropeSkippingValueBgRes = 0;
        int situpIconRes = 0;
        int situpValueBgRes = 0;
        int runIconRes = 0;
        int runValueBgRes = 0;
        int cyclingIconRes = 0;
        int cyclingValueBgRes = 0;
        // The skin type decides which optional views and resources exist. Light leaves imgView and
        // suggestView null and only sets icons, the item background and black text. Dark looks up
        // the picture and suggestion views and sets value backgrounds and white text instead. Any
        // other skin type leaves every resource id and mainColor at 0.
        if (type == SkinType.SKIN_LIST_LIGHT) {
            ContextCompat.getColor(getContext(), com.brirolor.skin.R.color.color_home_tab_hr_value_text);
            ContextCompat.getColor(getContext(), com.brirolor.skin.R.color.color_home_tab_sleep_value_text);
            ContextCompat.getColor(getContext(), com.brirolor.skin.R.color.color_home_tab_sport_value_text);
            ContextCompat.getColor(getContext(), com.brirolor.skin.R.color.color_home_tab_bp_value_text);
            ContextCompat.getColor(getContext(), com.brirolor.skin.R.color.color_home_tab_temperature_value_text);
            ContextCompat.getColor(getContext(), com.brirolor.skin.R.color.color_home_tab_bo_value_text);
            ContextCompat.getColor(getContext(), com.brirolor.skin.R.color.color_home_tab_rope_skipping_value_text);
            ContextCompat.getColor(getContext(), com.brirolor.skin.R.color.color_home_tab_situp_value_text);
            ContextCompat.getColor(getContext(), com.brirolor.skin.R.color.color_home_tab_run_value_text);
            ContextCompat.getColor(getContext(), com.brirolor.skin.R.color.color_home_tab_cycling_value_text);


            // Black text for the light skin, taken from a library module's color resources rather
            // than this app's own.
            mainColor = ContextCompat.getColor(getContext(), com.ys.module.R.color.black);

            // Item background that only the running, sit-up, rope-skipping and cycling tabs apply.
            bgRes = R.mipmap.icon_bg_home_tab_be_current;
            runIconRes = R.mipmap.icon_home_tab_run;
            cyclingIconRes = R.mipmap.icon_home_tab_cycling;
            ropeSkippingIconRes = R.mipmap.icon_home_tab_rope_skipping;
            situpIconRes = R.mipmap.icon_home_tab_situp;
            temperatureIconRes = R.mipmap.icon_home_tab_temperature;

            // In the light skin the five health tabs use the "bottom" icon set, while the four
            // exercise tabs and temperature use the plain tab icons.
            sportIconRes = R.mipmap.icon_home_bottom_sport_light;
            hrIconRes = R.mipmap.icon_home_bottom_hr_light;
            sleepIconRes = R.mipmap.icon_home_bottom_sleep_light;
            boIconRes = R.mipmap.icon_home_bottom_bo_light;
            bpIconRes = R.mipmap.icon_home_bottom_bp_light;
        } else if (type == SkinType.SKIN_LIST_DARK) {
            // The dark skin sets a value background for all ten tabs, so a recycled value view's
            // background is always replaced when the skin is dark.
            mainColor = ContextCompat.getColor(getContext(), R.color.white);
            imgView = helper.getView(R.id.item_home_tab_img);
            suggestView = helper.getView(R.id.item_home_tab_suggestion_tv);
            sportIconRes = R.mipmap.icon_home_tab_sport_dark;
            hrValueBgRes = R.mipmap.bg_home_tab_hr_value;
            cyclingValueBgRes = R.mipmap.bg_home_tab_cycling_value;
            cyclingIconRes = R.mipmap.icon_home_tab_cycling_dark;
            sportValueBgRes = R.mipmap.bg_home_tab_sport_value;
            bpIconRes = R.mipmap.icon_home_tab_bp_dark;
            bpValueBgRes = R.mipmap.bg_home_tab_bp_value;
            hrIconRes = R.mipmap.icon_home_tab_hr_dark;
            sleepValueBgRes = R.mipmap.bg_home_tab_sleep_value;
            sleepIconRes = R.mipmap.icon_home_tab_sleep_dark;
            temperatureIconRes = R.mipmap.icon_home_tab_temperature_dark;
            temperatureValueBgRes = R.mipmap.bg_home_tab_temperature_value;
            boIconRes = R.mipmap.icon_home_tab_bo_dark;
            boValueBgRes = R.mipmap.bg_home_tab_bo_value;
            ropeSkippingValueBgRes = R.mipmap.bg_home_tab_rope_skipping_value;
            ropeSkippingIconRes = R.mipmap.icon_home_tab_rope_skipping_dark;
            situpValueBgRes = R.mipmap.bg_home_tab_situp_value;
            situpIconRes = R.mipmap.icon_home_tab_situp_dark;
            runValueBgRes = R.mipmap.bg_home_tab_run_value;
            runIconRes = R.mipmap.icon_home_tab_run_dark;
        }

        // Only the light skin gives tabs 6 to 9 an item background. It is cleared first, so a
        // recycled holder does not carry it over to another tab.
        if (bgRes != 0) {
            bgView.setBackgroundResource(0);
        }

        // Codes are not in display order of the cases (0 heart rate, 1 sleep, 2 sport, 3 blood
        // pressure, 4 temperature, 5 blood oxygen, 6 rope skipping, 7 sit-ups, 8 running, 9
        // cycling). Any other code matches no case, so the views keep what they showed before.
        switch (item) {
            case 2://步数
                if (imgView != null) {
                    imgView.setImageResource(R.mipmap.img_home_tab_sport);
                }
                if (suggestView != null) {
                    suggestView.setText(R.string.home_tab_sport_suggestion);
                }
                iconView.setImageResource(sportIconRes);
                if (sportValueBgRes != 0) {
                    //设置valueTextView 背景 dark
                    valueView.setBackgroundResource(sportValueBgRes);
                }
                descriptionView.setText(R.string.sport_title);
                valueView.setTextColor(mainColor);

                if (sportDataBean != null) {
                    // Keeps the text after the first '-'. If the string has no '-', indexOf
                    // returns -1 and the whole string is kept. Every tab trims its date string the
                    // same way.
                    dateView.setText(sportDataBean.getDate().substring(sportDataBean.getDate().indexOf("-") + 1));
                    // The distance is divided by 1000 to give kilometres, for example 5230 becomes
                    // 5.23, and then converted to miles when the stored unit is not metric.
                    double distance = isMetric ? sportDataBean.getDistance() / 1000.0 : sportDataBean.getDistance() / 1000.0 * Constans.KM_TO_MILE;
                    valueView.setText(fnum.format(distance) + getContext().getString(isMetric ? R.string.step_distance_unit_km : R.string.step_distance_unit_mile));
                } else {
                    // With no record, both the date and the number show "--", but the unit string
                    // still follows the metric setting.
                    dateView.setText("--");
                    valueView.setText("--" + getContext().getString(isMetric ? R.string.step_distance_unit_km : R.string.step_distance_unit_mile));
                }
                break;
            case 0://心率
                if (imgView != null) {
                    imgView.setImageResource(R.mipmap.img_home_tab_hr);
                }
                if (suggestView != null) {
                    suggestView.setText(R.string.home_tab_hr_suggestion);
                }
                iconView.setImageResource(hrIconRes);
                if (hrValueBgRes != 0) {
                    //设置valueTextView 背景 dark
                    valueView.setBackgroundResource(hrValueBgRes);
                }
                descriptionView.setText(R.string.home_tab_hr);
                valueView.setTextColor(mainColor);

                if (heartRateBean != null) {
                    dateView.setText(heartRateBean.getDateStr().substring(heartRateBean.getDateStr().indexOf("-") + 1));
                    // The heart-rate count is shown as it is, followed by the unit string.
                    valueView.setText(heartRateBean.getCount() + getContext().getString(R.string.unit_hr));
                } else {
                    dateView.setText("--");
                    valueView.setText("--" + getContext().getString(R.string.unit_hr));
                }

                break;
            case 1://睡眠
                if (imgView != null) {
                    imgView.setImageResource(R.mipmap.img_home_tab_sleep);
                }
                if (suggestView != null) {
                    suggestView.setText(R.string.home_tab_sleep_suggestion);
                }
                iconView.setImageResource(sleepIconRes);
                if (sleepValueBgRes != 0) {
                    //设置valueTextView 背景 dark
                    valueView.setBackgroundResource(sleepValueBgRes);
                }
                descriptionView.setText(R.string.home_tab_sleep);
                valueView.setTextColor(mainColor);

                // A stored record with zero sleep time is treated the same as having no record at
                // all.
                if (sleepLastBean != null && sleepLastBean.getSleepTime() != 0) {
                    dateView.setText(sleepLastBean.getDateStr().substring(sleepLastBean.getDateStr().indexOf("-") + 1));
                    // Splits the minute count into hours and minutes, so 450 shows as "7h30m".
                    // Minutes are not zero-padded.
                    valueView.setText(sleepLastBean.getSleepTime() / 60 + "h" + sleepLastBean.getSleepTime() % 60 + "m");
                } else {
                    dateView.setText("--");
                    // Unlike the other tabs, the sleep placeholder is the zero value "0h0m" rather
                    // than "--".
                    valueView.setText("0h0m");
                }
                break;
            case 5://血氧
                if (imgView != null) {
                    imgView.setImageResource(R.mipmap.img_home_tab_bo);
                }
                if (suggestView != null) {
                    suggestView.setText(R.string.home_tab_bo_suggestion);
                }
                iconView.setImageResource(boIconRes);
                if (boValueBgRes != 0) {
                    //设置valueTextView 背景 dark
                    valueView.setBackgroundResource(boValueBgRes);
                }
                descriptionView.setText(R.string.ox_text);
                valueView.setTextColor(mainColor);

                if (lastBoBean != null) {
                    dateView.setText(lastBoBean.getDateStr().substring(lastBoBean.getDateStr().indexOf("-") + 1));
                    // The oxygen reading is shown as a plain percentage, such as "98%".
                    valueView.setText(lastBoBean.getBo() + "%");
                } else {
                    dateView.setText("--");
                    valueView.setText("--%");
                }
                break;
            case 3://血压
                if (imgView != null) {
                    imgView.setImageResource(R.mipmap.img_home_tab_bp);
                }
                if (suggestView != null) {
                    suggestView.setText(R.string.home_tab_bp_suggestion);
                }
                iconView.setImageResource(bpIconRes);
                if (bpValueBgRes != 0) {
                    //设置valueTextView 背景 dark
                    valueView.setBackgroundResource(bpValueBgRes);
                }
                descriptionView.setText(R.string.home_tab_blood);
                valueView.setTextColor(mainColor);

                if (lastBpBean != null) {
                    dateView.setText(lastBpBean.getDateStr().substring(lastBpBean.getDateStr().indexOf("-") + 1));
                    // Shows the high and low readings as "high/low", followed by the mmHg unit
                    // string.
                    valueView.setText(lastBpBean.getBpH() + "/" + lastBpBean.getBpL() + getContext().getString(R.string.unit_mmhg));
                } else {
                    dateView.setText("--");
                    valueView.setText("--/--" + getContext().getString(R.string.unit_mmhg));
                }
                break;
            case 4://体温
                if (imgView != null) {
                    imgView.setImageResource(R.mipmap.img_home_tab_temperature);
                }
                if (suggestView != null) {
                    suggestView.setText(R.string.home_tab_temperature_suggestion);
                }
                iconView.setImageResource(temperatureIconRes);
                if (temperatureValueBgRes != 0) {
                    //设置valueTextView 背景 dark
                    valueView.setBackgroundResource(temperatureValueBgRes);
                }
                descriptionView.setText(R.string.text_temperature);
                valueView.setTextColor(mainColor);

                if (lastTemperatureBean != null) {
                    dateView.setText(lastTemperatureBean.getDateStr().substring(lastTemperatureBean.getDateStr().indexOf("-") + 1));
                    // Always shown in ℃; the metric setting does not affect temperature.
                    valueView.setText(lastTemperatureBean.getCount() + "℃");
                } else {
                    dateView.setText("--");
                    valueView.setText("--℃");
                }
                break;
            case 8://跑步
                // Only the light skin has a non-zero bgRes, so only there do the four exercise
                // tabs get the item background back after it was cleared above.
                if (bgRes != 0) {
                    bgView.setBackgroundResource(bgRes);
                }
                if (imgView != null) {
                    imgView.setImageResource(R.mipmap.img_home_tab_run);
                }
                iconView.setImageResource(runIconRes);
                if (runValueBgRes != 0) {
                    //设置valueTextView 背景 dark
                    valueView.setBackgroundResource(runValueBgRes);
                }
                descriptionView.setText(R.string.text_run);
                valueView.setTextColor(mainColor);

                if (runEntity != null) {
                    dateView.setText(runEntity.getDateStr().substring(runEntity.getDateStr().indexOf("-") + 1));
                    // modeData2 is divided by 1000 and shown with two decimals, so 2500 shows as
                    // 2.50, or 1.55 in miles (scaled by 0.621 like the sport tab).
                    valueView.setText(Utils.getDecimalFormat("0.00").format(isMetric ? runEntity.getModeData2() / 1000f : runEntity.getModeData2() / 1000f * Constans.KM_TO_MILE) + getContext().getString(isMetric ? R.string.step_distance_unit_km : R.string.step_distance_unit_mile));
                    if (suggestView != null) {
                        // Only the dark skin has suggestView. Start and end times are split as
                        // seconds into hours and minutes, so with whole numbers 27000 gives 7:30.
                        // The char '—' joins as text because the left side is already a String.
                        suggestView.setText(getContext().getString(com.brirolor.sportmodule.R.string.summary_duration) + ": " + runEntity.getStartTime() / 3600 + ":" + runEntity.getStartTime() / 60 % 60 + '—' + runEntity.getEndTime() / 3600 + ":" + runEntity.getEndTime() / 60 % 60);
                    }
                } else {
                    dateView.setText("--");
                    valueView.setText("--" + getContext().getString(isMetric ? R.string.step_distance_unit_km : R.string.step_distance_unit_mile));
                    if (suggestView != null) {
                        // With no saved run, the duration label keeps its caption but shows "--".
                        suggestView.setText(getContext().getString(com.brirolor.sportmodule.R.string.summary_duration) + ": --");
                    }
                }
                break;
            case 7://仰卧起坐
                if (bgRes != 0) {
                    bgView.setBackgroundResource(bgRes);
                }
                if (imgView != null) {
                    imgView.setImageResource(R.mipmap.img_home_tab_situp);
                }
                iconView.setImageResource(situpIconRes);
                if (situpValueBgRes != 0) {
                    //设置valueTextView 背景 dark
                    valueView.setBackgroundResource(situpValueBgRes);
                }
                descriptionView.setText(R.string.text_situp);
                valueView.setTextColor(mainColor);

                if (situpEntity != null) {
                    dateView.setText(situpEntity.getDateStr().substring(situpEntity.getDateStr().indexOf("-") + 1));
                    // Sit-ups show modeData1 as a count with the "times" unit. Rope skipping (code
                    // 6) uses the same field the same way, while running and cycling use modeData2
                    // as a distance.
                    valueView.setText(situpEntity.getModeData1() + getContext().getString(R.string.unit_times));
                    if (suggestView != null) {
                        suggestView.setText(getContext().getString(com.brirolor.sportmodule.R.string.summary_duration) + ": " + situpEntity.getStartTime() / 3600 + ":" + situpEntity.getStartTime() / 60 % 60 + '—' + situpEntity.getEndTime() / 3600 + ":" + situpEntity.getEndTime() / 60 % 60);
                    }
                } else {
                    dateView.setText("--");
                    valueView.setText("--" + getContext().getString(R.string.unit_times));
                    if (suggestView != null) {
                        suggestView.setText(getContext().getString(com.brirolor.sportmodule.R.string.summary_duration) + ": --");
                    }
                }

                break;
            case 6://跳绳
                if (bgRes != 0) {
                    bgView.setBackgroundResource(bgRes);
                }
                if (imgView != null) {
                    imgView.setImageResource(R.mipmap.img_home_tab_rope_skipping);
                }
                iconView.setImageResource(ropeSkippingIconRes);
                if (ropeSkippingValueBgRes != 0) {
                    //设置valueTextView 背景 dark
                    valueView.setBackgroundResource(ropeSkippingValueBgRes);
                }
                descriptionView.setText(R.string.text_rope_skipping);
                valueView.setTextColor(mainColor);

                if (ropeSkippingEntity != null) {
                    dateView.setText(ropeSkippingEntity.getDateStr().substring(ropeSkippingEntity.getDateStr().indexOf("-") + 1));
                    valueView.setText(ropeSkippingEntity.getModeData1() + getContext().getString(R.string.unit_times));
                    if (suggestView != null) {
                        suggestView.setText(getContext().getString(com.brirolor.sportmodule.R.string.summary_duration) + ": " + ropeSkippingEntity.getStartTime() / 3600 + ":" + ropeSkippingEntity.getStartTime() / 60 % 60 + '—' + ropeSkippingEntity.getEndTime() / 3600 + ":" + ropeSkippingEntity.getEndTime() / 60 % 60);
                    }
                } else {
                    dateView.setText("--");
                    valueView.setText("--" + getContext().getString(R.string.unit_times));
                    if (suggestView != null) {
                        suggestView.setText(getContext().getString(com.brirolor.sportmodule.R.string.summary_duration) + ": --");
                    }
                }
                break;
            case 9://骑行
                if (bgRes != 0) {
                    bgView.setBackgroundResource(bgRes);
                }
                if (imgView != null) {
                    imgView.setImageResource(R.mipmap.img_home_tab_cycling);
                }
                iconView.setImageResource(cyclingIconRes);
                if (cyclingValueBgRes != 0) {
                    //设置valueTextView 背景 dark
                    valueView.setBackgroundResource(cyclingValueBgRes);
                }
                descriptionView.setText(R.string.sport_text_cycling);
                valueView.setTextColor(mainColor);

                if (cyclingEntity != null) {
                    dateView.setText(cyclingEntity.getDateStr().substring(cyclingEntity.getDateStr().indexOf("-") + 1));
                    // Same scaling as running: modeData2 divided by 1000 with two decimals, so
                    // 12340 shows as 12.34 km, or that figure converted to miles when not metric.
                    valueView.setText(Utils.getDecimalFormat("0.00").format(isMetric ? cyclingEntity.getModeData2() / 1000f : cyclingEntity.getModeData2() / 1000f * Constans.KM_TO_MILE) + getContext().getString(isMetric ? R.string.step_distance_unit_km : R.string.step_distance_unit_mile));
                    if (suggestView != null) {
                        // The same hour and minute split of start and end times as the running
                        // tab. It is shown only when the dark skin's suggestion view exists.
                        suggestView.setText(getContext().getString(com.brirolor.sportmodule.R.string.summary_duration) + ": " + cyclingEntity.getStartTime() / 3600 + ":" + cyclingEntity.getStartTime() / 60 % 60 + '—' + cyclingEntity.getEndTime() / 3600 + ":" + cyclingEntity.getEndTime() / 60 % 60);
                    }
                } else {
                    dateView.setText("--");
                    valueView.setText("--" + getContext().getString(isMetric ? R.string.step_distance_unit_km : R.string.step_distance_unit_mile));
                    if (suggestView != null) {
                        suggestView.setText(getContext().getString(com.brirolor.sportmodule.R.string.summary_duration) + ": --");
                    }
                }
                break;

        }
    }

    /**
     * Lets callers check which skin this adapter was built with, for example to decide whether a
     * new adapter is needed.
     */
    public SkinType getType() {
        return type;
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Records are loaded before the rebind request, so convert reads the new values. Calling
        // notifyDataSetChanged alone would redraw the old cache.
        queryData();
        notifyDataSetChanged();
    }

    public boolean isMetric() {
        return isMetric;
    }

    /**
     * 设置公英制
     */
    public void setMetric(boolean isMetric) {
        // Triggers a full rebind, but convert then reads the stored unit key again and overwrites
        // this field, so what is displayed follows that key.
        this.isMetric = isMetric;
        notifyDataSetChanged();
    }

    /**
     * Replaces all ten cached records with the values saved under fixed keys. Each read is
     * independent, so one missing record affects only its own tab.
     */
    private void queryData() {
        heartRateBean = SpUtils.getShareData("key_last_heart_rate", DayHrEntity.class);
        sleepLastBean = SpUtils.getShareData("key_last_sleep_data", DaySleepEntity.class);
        // The sport distance record comes from the sport module's own preference store, not from
        // SpUtils like the others.
        sportDataBean = SportSpUtils.getShareData("share_name_last_sport_data", SportDataBean.class);
        lastBpBean = SpUtils.getShareData("key_last_blood_pressure", DevBloodBean.class);
        // Blood oxygen is read from its "today" key, while the other health records use "last"
        // keys.
        lastBoBean = SpUtils.getShareData("key_blood_oxygen_today", DayBoEntity.class);
        lastTemperatureBean = SpUtils.getShareData("key_last_temperature_data", DayTempEntity.class);
        runEntity = SpUtils.getShareData("key_last_run_data", SportModeEntity.class);
        ropeSkippingEntity = SpUtils.getShareData("key_last_rope_skipping_data", SportModeEntity.class);
        situpEntity = SpUtils.getShareData("key_last_situp_data", SportModeEntity.class);
        cyclingEntity = SpUtils.getShareData("key_last_cycling_data", SportModeEntity.class);
    }
}
