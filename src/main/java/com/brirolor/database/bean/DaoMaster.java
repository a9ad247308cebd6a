/*
 * Ties a greenDAO schema together from one list of ten DAO classes, used for table creation, table
 * dropping and registration in the constructor, so the three lists must stay in step. OpenHelper
 * builds the tables when the database file is first created, and DevOpenHelper answers a version
 * change by dropping and recreating them. A DaoMaster wraps an open database and hands its shared
 * config map to every DaoSession it creates.
 */
package com.brirolor.database.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.brirolor.database.bean.health.AllHistoryStepBeanDao;
import com.brirolor.database.bean.health.BloodOxygenDataBeanDao;
import com.brirolor.database.bean.health.BloodPressureDataBeanDao;
import com.brirolor.database.bean.health.HeartRateDataBeanDao;
import com.brirolor.database.bean.health.SleepDataBeanDao;
import com.brirolor.database.bean.health.SleepResultDataBeanDao;
import com.brirolor.database.bean.health.SportModeDataBeanDao;
import com.brirolor.database.bean.health.StepDataBeanDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Given both to the DaoMaster base and to every OpenHelper; raising it makes existing installs
     * run onUpgrade, which in DevOpenHelper erases all stored rows.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true a repeat call on an existing database does nothing harmful; a new
        // DAO must be added here, in dropAllTables and in the constructor.
        SportDataBeanDao.createTable(db, ifNotExists);
        SportStatisticsBeanDao.createTable(db, ifNotExists);
        AllHistoryStepBeanDao.createTable(db, ifNotExists);
        BloodOxygenDataBeanDao.createTable(db, ifNotExists);
        BloodPressureDataBeanDao.createTable(db, ifNotExists);
        HeartRateDataBeanDao.createTable(db, ifNotExists);
        SleepDataBeanDao.createTable(db, ifNotExists);
        SleepResultDataBeanDao.createTable(db, ifNotExists);
        SportModeDataBeanDao.createTable(db, ifNotExists);
        StepDataBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        SportDataBeanDao.dropTable(db, ifExists);
        SportStatisticsBeanDao.dropTable(db, ifExists);
        AllHistoryStepBeanDao.dropTable(db, ifExists);
        BloodOxygenDataBeanDao.dropTable(db, ifExists);
        BloodPressureDataBeanDao.dropTable(db, ifExists);
        HeartRateDataBeanDao.dropTable(db, ifExists);
        SleepDataBeanDao.dropTable(db, ifExists);
        SleepResultDataBeanDao.dropTable(db, ifExists);
        SportModeDataBeanDao.dropTable(db, ifExists);
        StepDataBeanDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opening the writable database here is what fires onCreate or onUpgrade on first use; the
        // helper itself is not kept.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's StandardDatabase adapter so both constructors
        // share one path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each registerDaoClass call builds a config into daoConfigMap; sessions only get configs
        // for the classes registered here.
        super(db, SCHEMA_VERSION);
        registerDaoClass(SportDataBeanDao.class);
        registerDaoClass(SportStatisticsBeanDao.class);
        registerDaoClass(AllHistoryStepBeanDao.class);
        registerDaoClass(BloodOxygenDataBeanDao.class);
        registerDaoClass(BloodPressureDataBeanDao.class);
        registerDaoClass(HeartRateDataBeanDao.class);
        registerDaoClass(SleepDataBeanDao.class);
        registerDaoClass(SleepResultDataBeanDao.class);
        registerDaoClass(SportModeDataBeanDao.class);
        registerDaoClass(StepDataBeanDao.class);
    }
    
    public DaoSession newSession() {
        // Session scope caches loaded entities per session, so loading the same key twice in one
        // session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /**
     * Lets callers pick another scope, such as IdentityScopeType.None to turn off that caching.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link OpenHelper#onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because the file has just been created, so no table should exist yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true tolerates tables missing from the old schema; calling onCreate
            // afterwards rebuilds empty tables at the new version.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
