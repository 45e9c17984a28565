/*
 * greenDAO entry point for the schema: it registers the single DAO config, opens sessions over the
 * database, and its DatabaseHelper creates or rebuilds the tables. Adding an entity means adding
 * it to createAllTables, dropAllTables and the constructor's registration together.
 */
package dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import com.dorviria.shop.activitys.greendao.DeviceCommonDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs (table nmmcomn).
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        DeviceCommonDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        DeviceCommonDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration fills daoConfigMap, from which each session clones its DAO config.
        registerDaoClass(DeviceCommonDao.class);
    }

    public DaoSession newSession() {
        // The default scope caches loaded entities by key, so repeated loads of one row return the
        // same object until the session is cleared.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates the tables on first open; an upgrade drops and recreates them. */
    public static class DatabaseHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public DatabaseHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false means a plain CREATE TABLE, which fails if the table already exists.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Every row is lost on upgrade; dropping with ifExists tolerates a table that is
            // missing.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
