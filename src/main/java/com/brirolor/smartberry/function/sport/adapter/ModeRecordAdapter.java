/*
 * Shows a list of exercise records, each with its start time, distance, duration, pace and speed.
 * The first row of each month also shows a header with that month's count and total distance.
 * updateData replaces both the record list and the per-month totals map, and then refreshes the
 * list. getView builds every row from these two collections. It uses the isMetric flag, read from
 * preferences at construction and changeable through setMetric, to choose between kilometre and
 * mile values and labels.
 */
package com.brirolor.smartberry.function.sport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirolor.smartberry.Constans;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.ble.infoutils.BleDataUtils;
import com.brirolor.smartberry.ble.utils.DateShowUtils;
import com.brirolor.smartberry.function.sport.bean.SportMonthDataBean;
import com.brirolor.smartberry.sharedpreferences.SpUtils;
import com.brirolor.smartberry.utils.StringUtils;
import com.brirolor.smartberry.utils.TypefaceUtils;
import com.brirolor.sportmodule.database.bean.SportDataBean;
import com.brirolor.sportmodule.utils.SportUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Records are expected in month-grouped order, because a month's header is drawn only on the first
 * row whose date matches that month.
 */
public class ModeRecordAdapter extends BaseAdapter {
    private Context mContext = null;
    private LayoutInflater inflater = null;
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private List<SportDataBean> dataList = new ArrayList<>();
    /**
     * Per-month totals, keyed by the same month string that getView cuts from each record's date.
     */
    private Map<String, SportMonthDataBean> monthMap = new HashMap<>();
    /**
     * True when the stored unit preference equals 1, which is also the default when nothing is
     * stored.
     */
    private boolean isMetric = true;

    public ModeRecordAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        isMetric = (int) SpUtils.getData("key_device_unit", 1) == 1;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_mode_record, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SportDataBean dataBean = dataList.get(position);
        String date = dataBean.getDate();
        // Drops the last three characters of the record's date. The rest is the month key, used
        // both as the header title and to look up monthMap.
        String monthTitle = date.substring(0, dataBean.getDate().length() - 3);

        // Header rows are found by position: only the first index holding this month shows the
        // header, and later rows of the same month hide it. A recycled view can still have the
        // header visible, so the else branch must reset it.
        int section = getPositionForSection(monthTitle);
        if (position == section) {
            holder.monthHeaderRl.setVisibility(View.VISIBLE);
            holder.monthTitleTv.setText(monthTitle);
            holder.monthTimesTv.setText(monthMap.get(monthTitle).getTimes() + " " + mContext.getString(R.string.text_exercise_times));
            // Stored distance is divided by 1000, and for imperial it is also scaled by the mile
            // factor. For example, 5230 becomes 5.23 after the two-decimal format.
            double distance = isMetric ? monthMap.get(monthTitle).getDistance() / 1000.0 : monthMap.get(monthTitle).getDistance() / 1000.0 * Constans.KM_TO_MILE;
            String distanceUnit = mContext.getString(isMetric ? R.string.step_distance_unit : R.string.step_distance_unit_mile);
            holder.monthDistanceTv.setText(decimalFormat.format(distance) + " " + distanceUnit);
        } else {
            holder.monthHeaderRl.setVisibility(View.GONE);
        }
        String startTime = StringUtils.yyyy_MM_ddHHmm.format(dataBean.getStartTime());

        // The formatted start time splits on the space into a date part and a time part, and the
        // time part splits on the colon into hour and minute.
        String[] arrHour = startTime.split(" ");
        String[] times = arrHour[1].split(":");
        String dateStr = arrHour[0];
        if (!BleDataUtils.isHour24) {
            int hour = Integer.parseInt(times[0]);
            // Any hour above 12 sets the afternoon flag: hour 14 gives 1, while hour 12 gives 0.
            // The hour itself is passed on unchanged.
            int pmFlag = (hour > 12) ? 1 : 0;
            dateStr = dateStr + " " + DateShowUtils.show12Time(mContext, hour, Integer.parseInt(times[1]), pmFlag);
        } else {
            dateStr = startTime;
        }
        holder.dateTv.setText(dateStr);
        holder.recordDistanceTv.setText(decimalFormat.format(isMetric ? dataBean.getDistance() / 1000.0 : dataBean.getDistance() / 1000.0 * Constans.KM_TO_MILE));
        holder.recordDistanceUnitTv.setText(isMetric ? R.string.step_distance_unit : R.string.step_distance_unit_mile);
        holder.durationTv.setText(SportUtils.formatDuration(dataBean.getDuration()));
        holder.paceTv.setText(SportUtils.formatMinuteSecond(dataBean.getPace()));
        // Speed gets no division by 1000. It is only scaled by the mile factor when the unit is
        // imperial.
        holder.speedTv.setText(decimalFormat.format(isMetric ? dataBean.getSpeed() : dataBean.getSpeed() * Constans.KM_TO_MILE) + mContext.getString(isMetric ? R.string.speed_unit_km_hr : R.string.speed_unit_mile_hr));
        return convertView;
    }

    /**
     * Caches the row's views so a recycled row skips the repeated findViewById lookups. It also
     * applies the numeric typeface to the distance text once, at creation.
     */
    static class ViewHolder {
        RelativeLayout monthHeaderRl;
        TextView monthTitleTv;
        TextView monthTimesTv;
        TextView monthDistanceTv;
        TextView dateTv;
        TextView recordDistanceTv;
        TextView recordDistanceUnitTv;
        TextView durationTv;
        TextView paceTv;
        TextView speedTv;

        public ViewHolder(View view) {
            monthHeaderRl = view.findViewById(R.id.item_mode_record_month_header_rl);
            monthTitleTv = view.findViewById(R.id.item_mode_record_month_title_tv);
            monthDistanceTv = view.findViewById(R.id.item_mode_record_month_distance_tv);
            monthTimesTv = view.findViewById(R.id.item_mode_record_month_times_tv);
            dateTv = view.findViewById(R.id.item_mode_record_date_tv);
            recordDistanceTv = view.findViewById(R.id.item_mode_record_distance_tv);
            recordDistanceUnitTv = view.findViewById(R.id.item_mode_record_distance_unit_tv);
            durationTv = view.findViewById(R.id.item_mode_record_duration_tv);
            paceTv = view.findViewById(R.id.item_mode_record_pace_tv);
            speedTv = view.findViewById(R.id.item_mode_record_speed_tv);

            TypefaceUtils.setNumTypeface(recordDistanceTv);
        }
    }

    /**
     * Copies the given list and map into the adapter's own collections rather than keeping the
     * caller's references, then redraws the list.
     */
    public void updateData(List<SportDataBean> list, Map<String, SportMonthDataBean> data) {
        dataList.clear();
        dataList.addAll(list);
        monthMap.clear();
        monthMap.putAll(data);
        notifyDataSetChanged();
    }

    /**
     * Linear scan that returns the first index whose date contains the title, or -1 when no record
     * matches. Each visible row runs this scan.
     */
    private int getPositionForSection(String title) {
        for (int i = 0; i < getCount(); i++) {
            SportDataBean data = dataList.get(i);
            if (data.getDate().contains(title)) {
                return i;
            }
        }
        return -1;
    }


    public boolean isMetric() {
        return isMetric;
    }

    /**
     * Redraws the list so every distance and speed is shown again in the new unit.
     */
    public void setMetric(boolean metric) {
        isMetric = metric;
        notifyDataSetChanged();
    }
}
