/*
 * On the first getInstance call, opens the writable "smartberry.db" through the application
 * context and wraps its session's SportDataBean DAO in one SportDataManager. Later calls return
 * the same factory and manager, and synchronized keeps two threads from building it twice.
 */
package com.brirolor.sportmodule.database.manager;

import android.content.Context;

import com.brirolor.database.bean.DaoMaster;
import com.brirolor.smartberry.MyApp;

/**
 * Opens the sport tables of the app's database and hands out their managers.
 */
public class SportDataManagerFactory {
    private static SportDataManagerFactory instance;
    private final SportDataManager sportDataManager;

    private SportDataManagerFactory(Context context) {
        // The database opens on whichever thread makes the first getInstance call.
        sportDataManager = new SportDataManager(new DaoMaster(new DaoMaster.DevOpenHelper(context, "smartberry.db")
                .getWritableDb()).newSession().getSportDataBeanDao());
    }

    public static synchronized SportDataManagerFactory getInstance() {
        if (instance == null) {
            instance = new SportDataManagerFactory(MyApp.getApplication());
        }
        return instance;
    }

    public SportDataManager getSportDataManager() {
        return sportDataManager;
    }
}
