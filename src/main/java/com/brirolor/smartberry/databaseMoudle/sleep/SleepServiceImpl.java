/*
 * Builds a DaySleepEntity for the logged-in user and one day. The totals come from the sleep
 * result rows, and the detail string comes from the first matching sleep data row.
 */
package com.brirolor.smartberry.databaseMoudle.sleep;

import com.brirolor.database.bean.health.SleepDataBean;
import com.brirolor.database.bean.health.SleepDataBeanDao;
import com.brirolor.database.bean.health.SleepResultDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.smartberry.AppConfig;

import java.util.List;

/** The night's sleep summary as the sync stored it. */
public class SleepServiceImpl {

    private static SleepServiceImpl instance;

    public static synchronized SleepServiceImpl getInstance() {
        if (instance == null) {
            instance = new SleepServiceImpl();
        }
        return instance;
    }

    /** Null when nothing is stored for the day; the details are the day's stored sleep records, if any. */
    public DaySleepEntity getDaySleepData(String day) {
        String uid = AppConfig.getInstance().getLoginInfo().getUid();
        List<SleepResultDataBean> rows = DataManagerFactory.getInstance().getSleepResultManager().queryByDate(uid, day);
        if (rows.isEmpty()) {
            return null;
        }
        // When several result rows match the day, the last one returned is used.
        SleepResultDataBean r = rows.get(rows.size() - 1);
        // Queried directly through the DAO by user id and date, separately from the result rows,
        // so a day can have totals without details.
        List<SleepDataBean> details = DataManagerFactory.getInstance().getDaoSession().getSleepDataBeanDao().queryBuilder()
                .where(SleepDataBeanDao.Properties.UserId.eq(uid), SleepDataBeanDao.Properties.Date.eq(day)).list();
        // Missing details give a null jsonDetails rather than a null entity.
        return new DaySleepEntity(day, r.getSleepTime(), r.getDeepTime(), r.getLightTime(), r.getAwakeTime(),
                details.isEmpty() ? null : details.get(0).getSleepData());
    }
}
