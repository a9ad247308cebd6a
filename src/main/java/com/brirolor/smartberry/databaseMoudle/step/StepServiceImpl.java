/*
 * Flattens the logged-in user's stored step rows for one day into per-hour slot entities sorted by
 * time. It also sums those slots into the day's totals. The descending list and the totals both
 * start from the ascending query, so each call reads the store again.
 */
package com.brirolor.smartberry.databaseMoudle.step;

import com.brirolor.database.bean.health.StepDataBean;
import com.brirolor.database.bean.health.StepHourData;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.smartberry.AppConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The day's steps as the sync stored them (hourly, per watch of the user). */
public class StepServiceImpl {

    private static StepServiceImpl instance;

    public static synchronized StepServiceImpl getInstance() {
        if (instance == null) {
            instance = new StepServiceImpl();
        }
        return instance;
    }

    /** The stored hours with steps, each at its hour's first quarter, earliest first. */
    public List<DayMinuteStepEntity> queryDayMinuteDataListAsc(String day) {
        List<DayMinuteStepEntity> list = new ArrayList<>();
        // Several rows can match one day and all their hours are added, so one hour can appear
        // more than once.
        for (StepDataBean row : DataManagerFactory.getInstance().getStepManager()
                .queryByDate(AppConfig.getInstance().getLoginInfo().getUid(), day)) {
            if (row.getHourData() != null) {
                for (StepHourData h : row.getHourData()) {
                    // Hours with zero steps are left out, so an empty list means no steps at all
                    // were stored that day.
                    if (h.getStep() > 0) {
                        // Hour h becomes quarter offset h × 4; for example, hour 13 gives 52.
                        list.add(new DayMinuteStepEntity(h.getTime() * 4, h.getStep(), h.getDistance(), h.getCalorie()));
                    }
                }
            }
        }
        // List.sort is stable, so slots with the same offset keep the order their rows came in.
        list.sort((a, b) -> a.getTimeOffset() - b.getTimeOffset());
        return list;
    }

    public List<DayMinuteStepEntity> queryDayMinuteDataListDesc(String day) {
        List<DayMinuteStepEntity> list = queryDayMinuteDataListAsc(day);
        // Reverses a freshly built list in place, so no other caller's list is touched.
        Collections.reverse(list);
        return list;
    }

    /** Null when nothing is stored for the day. */
    public DayStepEntity totalDataByMinuteData(String day) {
        List<DayMinuteStepEntity> list = queryDayMinuteDataListAsc(day);
        if (list.isEmpty()) {
            return null;
        }
        // The sums are longs, so adding many int slots cannot overflow them.
        long steps = 0, distance = 0, calorie = 0;
        for (DayMinuteStepEntity e : list) {
            steps += e.getSteps();
            distance += e.getDistance();
            calorie += e.getCalorie();
        }
        // The totals go out as decimal strings, and calories stay in the stored unit.
        return new DayStepEntity(String.valueOf(steps), String.valueOf(distance), String.valueOf(calorie));
    }
}
