/*
 * Reads and writes a user's lifetime step row through greenDAO. query filters by user id and
 * returns the first match.
 */
package com.brirolor.database.manager;

import com.brirolor.database.bean.health.AllHistoryStepBean;
import com.brirolor.database.bean.health.AllHistoryStepBeanDao;

import java.util.List;

/** A user's total steps and level. */
public class AllHistoryStepManager {

    private final AllHistoryStepBeanDao dao;

    AllHistoryStepManager(AllHistoryStepBeanDao dao) {
        this.dao = dao;
    }

    public AllHistoryStepBean query(String uid) {
        List<AllHistoryStepBean> list = dao.queryBuilder()
                .where(AllHistoryStepBeanDao.Properties.UserId.eq(uid)).list();
        // With no row for the user, the result is null; if several match, only the first is
        // returned.
        return list.isEmpty() ? null : list.get(0);
    }

    public void saveOrUpdate(AllHistoryStepBean bean) {
        // Replacement is keyed on the bean's id, not its user id.
        dao.insertOrReplace(bean);
    }
}
