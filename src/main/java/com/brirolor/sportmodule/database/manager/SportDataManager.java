/*
 * Maps the module's SportDataBean to and from the database entity of the same simple name, and
 * runs queries on the DAO it is given. insert copies every field except the id into a new row,
 * then writes the id returned by the DAO back onto the caller's bean. The three queries filter by
 * date string, by sport mode, or not at all; each sorts by startTime, newest first, and converts
 * the rows into fresh module beans through toBeans. The constructor is package-private, so
 * SportDataManagerFactory supplies the DAO.
 */
package com.brirolor.sportmodule.database.manager;

import com.brirolor.database.bean.SportDataBeanDao;
import com.brirolor.sportmodule.database.bean.SportDataBean;

import java.util.ArrayList;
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
        // A null id leaves the key for the DAO to assign on insert.
        com.brirolor.database.bean.SportDataBean row = new com.brirolor.database.bean.SportDataBean(null,
                bean.getUserId(), bean.getDate(), bean.getSportMode(), bean.getDistance(), bean.getStartTime(),
                bean.getDuration(), bean.getPace(), bean.getSpeed());
        long id = dao.insert(row);
        bean.setId(id);
        return id;
    }

    public List<SportDataBean> queryByDate(String date) {
        // The date must equal the stored string exactly, in the yyyy-MM-dd form that SportActivity
        // writes; any other form matches nothing.
        return toBeans(dao.queryBuilder().where(SportDataBeanDao.Properties.Date.eq(date))
                .orderDesc(SportDataBeanDao.Properties.StartTime).list());
    }

    public List<SportDataBean> queryByMode(int sportMode) {
        return toBeans(dao.queryBuilder().where(SportDataBeanDao.Properties.SportMode.eq(sportMode))
                .orderDesc(SportDataBeanDao.Properties.StartTime).list());
    }

    public List<SportDataBean> queryAll() {
        return toBeans(dao.queryBuilder().orderDesc(SportDataBeanDao.Properties.StartTime).list());
    }

    /**
     * Returns a new list, empty when there are no rows, with one new bean per row in the query's
     * order.
     */
    private static List<SportDataBean> toBeans(List<com.brirolor.database.bean.SportDataBean> rows) {
        List<SportDataBean> list = new ArrayList<>();
        for (com.brirolor.database.bean.SportDataBean row : rows) {
            SportDataBean bean = new SportDataBean();
            bean.setId(row.getId());
            bean.setUserId(row.getUserId());
            bean.setDate(row.getDate());
            bean.setSportMode(row.getSportMode());
            bean.setDistance(row.getDistance());
            bean.setStartTime(row.getStartTime());
            bean.setDuration(row.getDuration());
            bean.setPace(row.getPace());
            bean.setSpeed(row.getSpeed());
            list.add(bean);
        }
        return list;
    }
}
