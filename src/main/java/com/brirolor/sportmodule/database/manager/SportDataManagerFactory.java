package com.brirolor.sportmodule.database.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brirolor.database.bean.SportDataBeanDao;
import com.brirolor.database.bean.SportStatisticsBeanDao;
import com.brirolor.smartberry.MyApp;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Opens the sport tables of the app's database and hands out their managers.
 */
public class SportDataManagerFactory {
    public static final String DB_NAME = "sport.db";
    private static SportDataManagerFactory instance;
    private final SportDataManager sportDataManager;

    private SportDataManagerFactory(Context context) {
        Database db = new StandardDatabase(new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase sqLiteDatabase) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase());
        SportDataBeanDao.createTable(db, true);
        SportStatisticsBeanDao.createTable(db, true);
        DaoConfig config = new DaoConfig(db, SportDataBeanDao.class);
        config.initIdentityScope(IdentityScopeType.None);
        sportDataManager = new SportDataManager(new SportDataBeanDao(config));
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
