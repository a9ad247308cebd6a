package com.brirolor.sportmodule.database.manager;

import com.brirolor.database.bean.SportDataBeanDao;
import com.brirolor.sportmodule.database.bean.SportDataBean;

import java.util.List;

/**
 * The stored workouts: saved on a workout's end, read by day and by mode, newest first.
 */
public class SportDataManager {
    private final SportDataBeanDao dao;

    SportDataManager(SportDataBeanDao dao) {
        this.dao = dao;
    }

    public long insert(SportDataBean bean) {
        return dao.insert(bean);
    }

    public List<SportDataBean> queryByDate(String date) {
        return dao.queryBuilder().where(SportDataBeanDao.Properties.Date.eq(date))
                .orderDesc(SportDataBeanDao.Properties.StartTime).list();
    }

    public List<SportDataBean> queryByMode(int sportMode) {
        return dao.queryBuilder().where(SportDataBeanDao.Properties.SportMode.eq(sportMode))
                .orderDesc(SportDataBeanDao.Properties.StartTime).list();
    }

    public List<SportDataBean> queryAll() {
        return dao.queryBuilder().orderDesc(SportDataBeanDao.Properties.StartTime).list();
    }
}
