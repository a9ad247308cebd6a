/*
 * Gives every per-day health table the same query, save and delete calls. It works only through
 * the three Property columns it is given, so one class serves any bean with userId, date and mac
 * getters. Saving a new bean keeps one row per user, day and watch.
 */
package com.brirolor.database.manager;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import java.util.List;

/** The rows of one health table, one row per user, day and watch. */
public class DayDataManager<T> {

    private final AbstractDao<T, Long> dao;
    private final Property userId;
    private final Property date;
    private final Property mac;

    DayDataManager(AbstractDao<T, Long> dao, Property userId, Property date, Property mac) {
        this.dao = dao;
        this.userId = userId;
        this.date = date;
        this.mac = mac;
    }

    public T queryByDate(String uid, String day, String deviceMac) {
        List<T> list = dao.queryBuilder()
                .where(userId.eq(uid), date.eq(day), mac.eq(deviceMac))
                .list();
        // Returns null when nothing matches, or the first row if several do.
        return list.isEmpty() ? null : list.get(0);
    }

    public List<T> queryByDate(String uid, String day) {
        return dao.queryBuilder().where(userId.eq(uid), date.eq(day)).list();
    }

    /** A bean read from the table is updated in place; a new one replaces the day's row. */
    public void saveOrUpdate(T bean) {
        // A null id means the bean was not read from the table. For example, a new step bean for a
        // stored day first deletes the old row for that user, date and watch.
        if (read(bean, "id") == null) {
            dao.queryBuilder()
                    .where(userId.eq((String) read(bean, userId.name)),
                            date.eq((String) read(bean, date.name)), mac.eq((String) read(bean, mac.name)))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            // The bulk delete leaves cached entities attached; clearing the identity scope stops
            // later queries from returning deleted rows.
            dao.detachAll();
        }
        dao.insertOrReplace(bean);
    }

    public void deleteByDate(String uid, String day) {
        dao.queryBuilder().where(userId.eq(uid), date.eq(day))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        dao.detachAll();
    }

    private Object read(T bean, String name) {
        try {
            // The getter name comes from the property name, so userId becomes getUserId. A missing
            // getter surfaces as an IllegalStateException.
            return bean.getClass()
                    .getMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1))
                    .invoke(bean);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
