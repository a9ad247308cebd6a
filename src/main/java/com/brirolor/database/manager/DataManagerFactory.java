/*
 * Opens the app's health database once and shares it. The lazily created singleton builds one
 * DaoSession over a writable database. It wraps each per-day table's DAO in a DayDataManager keyed
 * on that table's user, date and watch columns, and adds one manager for the lifetime-step table.
 * Every caller reaches the managers through getInstance, so all of them share one session and its
 * entity caches.
 */
package com.brirolor.database.manager;

import com.brirolor.database.bean.DaoMaster;
import com.brirolor.database.bean.DaoSession;
import com.brirolor.database.bean.health.BloodOxygenDataBean;
import com.brirolor.database.bean.health.BloodOxygenDataBeanDao;
import com.brirolor.database.bean.health.BloodPressureDataBean;
import com.brirolor.database.bean.health.BloodPressureDataBeanDao;
import com.brirolor.database.bean.health.HeartRateDataBean;
import com.brirolor.database.bean.health.HeartRateDataBeanDao;
import com.brirolor.database.bean.health.SleepResultDataBean;
import com.brirolor.database.bean.health.SleepResultDataBeanDao;
import com.brirolor.database.bean.health.StepDataBean;
import com.brirolor.database.bean.health.StepDataBeanDao;
import com.brirolor.smartberry.MyApp;

/** The app's health store: one greenDAO database, a manager per table. */
public class DataManagerFactory {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static DataManagerFactory instance;
    private final DaoSession session;
    private final DayDataManager<StepDataBean> stepManager;
    private final DayDataManager<HeartRateDataBean> heartRateManager;
    private final DayDataManager<BloodPressureDataBean> bloodPressureManager;
    private final DayDataManager<BloodOxygenDataBean> bloodOxygenManager;
    private final DayDataManager<SleepResultDataBean> sleepResultManager;
    private final AllHistoryStepManager allHistoryStepManager;

    /**
     * Synchronized so that two threads arriving first at the same moment cannot build two
     * factories and open the database twice.
     */
    public static synchronized DataManagerFactory getInstance() {
        if (instance == null) {
            instance = new DataManagerFactory();
        }
        return instance;
    }

    private DataManagerFactory() {
        // MyApp.getApplication() must already return the application when the first getInstance
        // call runs, because it supplies the context that opens the database file.
        session = new DaoMaster(new DaoMaster.DevOpenHelper(MyApp.getApplication(), "smartberry.db")
                .getWritableDb()).newSession();
        // Each day manager receives its own table's UserId, Date and Mac properties. It filters on
        // them and also reads the same-named getters from beans during a save.
        stepManager = new DayDataManager<>(session.getStepDataBeanDao(), StepDataBeanDao.Properties.UserId,
                StepDataBeanDao.Properties.Date, StepDataBeanDao.Properties.Mac);
        heartRateManager = new DayDataManager<>(session.getHeartRateDataBeanDao(), HeartRateDataBeanDao.Properties.UserId,
                HeartRateDataBeanDao.Properties.Date, HeartRateDataBeanDao.Properties.Mac);
        bloodPressureManager = new DayDataManager<>(session.getBloodPressureDataBeanDao(), BloodPressureDataBeanDao.Properties.UserId,
                BloodPressureDataBeanDao.Properties.Date, BloodPressureDataBeanDao.Properties.Mac);
        bloodOxygenManager = new DayDataManager<>(session.getBloodOxygenDataBeanDao(), BloodOxygenDataBeanDao.Properties.UserId,
                BloodOxygenDataBeanDao.Properties.Date, BloodOxygenDataBeanDao.Properties.Mac);
        sleepResultManager = new DayDataManager<>(session.getSleepResultDataBeanDao(), SleepResultDataBeanDao.Properties.UserId,
                SleepResultDataBeanDao.Properties.Date, SleepResultDataBeanDao.Properties.Mac);
        // The lifetime-step table has no date or watch columns, so it gets its own manager instead
        // of a DayDataManager.
        allHistoryStepManager = new AllHistoryStepManager(session.getAllHistoryStepBeanDao());
    }

    public DaoSession getDaoSession() {
        return session;
    }

    public DayDataManager<StepDataBean> getStepManager() {
        return stepManager;
    }

    public DayDataManager<HeartRateDataBean> getHeartRateManager() {
        return heartRateManager;
    }

    public DayDataManager<BloodPressureDataBean> getBloodPressureManager() {
        return bloodPressureManager;
    }

    public DayDataManager<BloodOxygenDataBean> getBloodOxygenManager() {
        return bloodOxygenManager;
    }

    public DayDataManager<SleepResultDataBean> getSleepResultManager() {
        return sleepResultManager;
    }

    public AllHistoryStepManager getAllHistoryStepManager() {
        return allHistoryStepManager;
    }

    /** Drops the day's rows of the watch data, as on a first bind. */
    public void clearTodayDeviceData(String uid, String date) {
        // Each delete matches only user and date, so that day's rows from every watch go. The
        // lifetime-step row is left untouched.
        stepManager.deleteByDate(uid, date);
        heartRateManager.deleteByDate(uid, date);
        bloodPressureManager.deleteByDate(uid, date);
        bloodOxygenManager.deleteByDate(uid, date);
        sleepResultManager.deleteByDate(uid, date);
    }
}
