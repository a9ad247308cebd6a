/*
 * Reads the logged-in user's stored heart-rate rows for one day and flattens each row's readings
 * into entities. It also builds the day's max, average and min from those entities. Each entity
 * carries "rowId/index" as its dataId. delete later splits that dataId to find the row, remove
 * that one reading and save the row back.
 */
package com.brirolor.smartberry.databaseMoudle.hr;

import com.brirolor.database.bean.health.HeartRateData;
import com.brirolor.database.bean.health.HeartRateDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.smartberry.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The day's heart rates as the sync stored them (HryDataUtils, DataManagerFactory), all watches of the user. */
public class HrServiceImpl {

    private static HrServiceImpl instance;

    public static synchronized HrServiceImpl getInstance() {
        if (instance == null) {
            instance = new HrServiceImpl();
        }
        return instance;
    }

    private List<HeartRateDataBean> rows(String day) {
        return DataManagerFactory.getInstance().getHeartRateManager()
                .queryByDate(AppConfig.getInstance().getLoginInfo().getUid(), day);
    }

    /** Null when the day has no reading. */
    public MaxAvgMinBean getMaxAvgMin(String day) {
        // min starts at MAX_VALUE so the first reading always replaces it; max starts at 0.
        int max = 0, min = Integer.MAX_VALUE, sum = 0, n = 0;
        for (DayHrEntity e : listHrListByDesc(day)) {
            max = Math.max(max, e.getCount());
            min = Math.min(min, e.getCount());
            sum += e.getCount();
            n++;
        }
        // The average is rounded; for example, readings 70 and 71 give 70.5, which becomes 71.
        return n == 0 ? null : new MaxAvgMinBean(max, Math.round((float) sum / n), min);
    }

    /** Newest first; a reading's time is its seconds from the day's start. */
    public List<DayHrEntity> listHrListByDesc(String day) {
        List<DayHrEntity> list = new ArrayList<>();
        for (HeartRateDataBean row : rows(day)) {
            List<HeartRateData> data = row.getHrDataList();
            for (int i = 0; data != null && i < data.size(); i++) {
                long s = data.get(i).getTimeSeconds();
                // Seconds are split into hours, minutes and seconds; for example, 3725 gives "day
                // 01:02:05". The zero padding keeps these strings in time order when sorted as
                // text.
                String time = String.format(Locale.US, "%s %02d:%02d:%02d", day, s / 3600, s / 60 % 60, s % 60);
                list.add(new DayHrEntity(day, data.get(i).getHeartRate(), time, row.getId() + "/" + i));
            }
        }
        // Comparing strings gives time order here because every entry shares the same day prefix
        // and fixed-width fields.
        list.sort((a, b) -> b.getTime().compareTo(a.getTime()));
        return list;
    }

    public void delete(String dataId) {
        String[] p = dataId.split("/");
        HeartRateDataBean row = DataManagerFactory.getInstance().getDaoSession().getHeartRateDataBeanDao()
                .load(Long.parseLong(p[0]));
        // A dataId whose row is gone, or whose index is past the end of the list, changes nothing.
        if (row != null && row.getHrDataList() != null && Integer.parseInt(p[1]) < row.getHrDataList().size()) {
            // The list is copied and then a new list is set on the row. remove takes an int here,
            // so it removes by position, and later readings of this row shift down one index.
            List<HeartRateData> data = new ArrayList<>(row.getHrDataList());
            data.remove(Integer.parseInt(p[1]));
            row.setHrDataList(data);
            DataManagerFactory.getInstance().getHeartRateManager().saveOrUpdate(row);
        }
    }
}
