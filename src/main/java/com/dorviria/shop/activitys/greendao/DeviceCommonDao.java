/*
 * Maps ContentCard objects to rows of the SQLite table nmmcomn through greenDAO's AbstractDao,
 * keyed by a Long rowid. createTable and dropTable manage the schema. The two bindValues methods
 * write an entity's twelve fields into a prepared statement, and the two readEntity methods read a
 * cursor row back into a new or an existing entity. Columns, bind indexes and cursor offsets all
 * follow the ordinals in Properties, so a change to one must be repeated in the schema, in both
 * bind methods and in both read methods. Entity accessors are paired with columns by position, not
 * by name: for example getTitle feeds DEVICEID and getDetail feeds SESSION_ID.
 */
package com.dorviria.shop.activitys.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.model.ContentCard;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import dao.DaoSession;

/** DAO for table "nmmcomn".
*/
public class DeviceCommonDao extends AbstractDao<ContentCard, Long> {

    /**
     * The DDL below repeats this name as a literal, so both must change together.
     */
    public static final String TABLENAME = "nmmcomn";

    /**
     * Properties of entity ContentCard.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property marked as primary key; its column _id is declared INTEGER
         * PRIMARY KEY in createTable and so aliases the SQLite rowid.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property Deviceid = new Property(1, String.class, "deviceid", false, "DEVICEID");
        public final static Property Reg_id = new Property(2, String.class, "reg_id", false, "REG_ID");
        public final static Property Reg_id_version = new Property(3, Long.class, "reg_id_version", false, "REG_ID_VERSION");
        /**
         * Stored as INTEGER NOT NULL holding 1 or 0; User_login at ordinal 6 is stored the same
         * way.
         */
        public final static Property Reg_id_saved_server = new Property(4, boolean.class, "reg_id_saved_server", false, "REG_ID_SAVED_SERVER");
        public final static Property User_name = new Property(5, String.class, "user_name", false, "USER_NAME");
        public final static Property User_login = new Property(6, boolean.class, "user_login", false, "USER_LOGIN");
        public final static Property User_token = new Property(7, String.class, "user_token", false, "USER_TOKEN");
        public final static Property User_id = new Property(8, String.class, "user_id", false, "USER_ID");
        public final static Property Cust_no = new Property(9, String.class, "cust_no", false, "CUST_NO");
        public final static Property Gcm_last_message = new Property(10, String.class, "gcm_last_message", false, "GCM_LAST_MESSAGE");
        public final static Property Session_id = new Property(11, String.class, "session_id", false, "SESSION_ID");
    }

    /**
     * Session from the constructor, kept so attachEntity can pass it to each entity it attaches.
     */
    public DaoSession daoSession;

    public DeviceCommonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "nmmcomn" (...), so
        // running it on an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"nmmcomn\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: Id
                "\"DEVICEID\" TEXT," + // 1: deviceid
                "\"REG_ID\" TEXT," + // 2: reg_id
                "\"REG_ID_VERSION\" INTEGER," + // 3: reg_id_version
                "\"REG_ID_SAVED_SERVER\" INTEGER NOT NULL ," + // 4: reg_id_saved_server
                "\"USER_NAME\" TEXT," + // 5: user_name
                "\"USER_LOGIN\" INTEGER NOT NULL ," + // 6: user_login
                "\"USER_TOKEN\" TEXT," + // 7: user_token
                "\"USER_ID\" TEXT," + // 8: user_id
                "\"CUST_NO\" TEXT," + // 9: cust_no
                "\"GCM_LAST_MESSAGE\" TEXT," + // 10: gcm_last_message
                "\"SESSION_ID\" TEXT);"); // 11: session_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For ifExists true this gives DROP TABLE IF EXISTS "nmmcomn"; with false, dropping a
        // table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"nmmcomn\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ContentCard entity) {
        // Clearing first matters because null fields below are skipped: a skipped index must read
        // as NULL rather than keep a value from the previous entity bound to this reused
        // statement.
        stmt.clearBindings();
 
        Long Id = entity.getSequenceNumber();
        if (Id != null) {
            // Bind positions are 1-based, one above each column's ordinal. Leaving the id unbound
            // on insert lets SQLite assign the rowid, which updateKeyAfterInsert then copies back.
            stmt.bindLong(1, Id);
        }
 
        String deviceid = entity.getTitle();
        if (deviceid != null) {
            stmt.bindString(2, deviceid);
        }
 
        String reg_id = entity.getImageUrl();
        if (reg_id != null) {
            stmt.bindString(3, reg_id);
        }
 
        Long reg_id_version = entity.getCount();
        if (reg_id_version != null) {
            stmt.bindLong(4, reg_id_version);
        }
        // Primitive booleans are always bound, true as 1 and false as 0, to satisfy the NOT NULL
        // columns; readEntity turns any non-zero value back into true.
        stmt.bindLong(5, entity.isEnabled() ? 1L: 0L);
 
        String user_name = entity.getLabel();
        if (user_name != null) {
            stmt.bindString(6, user_name);
        }
        stmt.bindLong(7, entity.isVisible() ? 1L: 0L);
 
        String user_token = entity.getCaption();
        if (user_token != null) {
            stmt.bindString(8, user_token);
        }
 
        String user_id = entity.getSubtitle();
        if (user_id != null) {
            stmt.bindString(9, user_id);
        }
 
        String cust_no = entity.getSummary();
        if (cust_no != null) {
            stmt.bindString(10, cust_no);
        }
 
        String gcm_last_message = entity.getFooter();
        if (gcm_last_message != null) {
            stmt.bindString(11, gcm_last_message);
        }
 
        String session_id = entity.getDetail();
        if (session_id != null) {
            stmt.bindString(12, session_id);
        }
    }

    /**
     * Same binding as the DatabaseStatement variant, for a raw Android SQLiteStatement; the two
     * must stay identical in order and null handling.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ContentCard entity) {
        stmt.clearBindings();
 
        Long Id = entity.getSequenceNumber();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String deviceid = entity.getTitle();
        if (deviceid != null) {
            stmt.bindString(2, deviceid);
        }
 
        String reg_id = entity.getImageUrl();
        if (reg_id != null) {
            stmt.bindString(3, reg_id);
        }
 
        Long reg_id_version = entity.getCount();
        if (reg_id_version != null) {
            stmt.bindLong(4, reg_id_version);
        }
        stmt.bindLong(5, entity.isEnabled() ? 1L: 0L);
 
        String user_name = entity.getLabel();
        if (user_name != null) {
            stmt.bindString(6, user_name);
        }
        stmt.bindLong(7, entity.isVisible() ? 1L: 0L);
 
        String user_token = entity.getCaption();
        if (user_token != null) {
            stmt.bindString(8, user_token);
        }
 
        String user_id = entity.getSubtitle();
        if (user_id != null) {
            stmt.bindString(9, user_id);
        }
 
        String cust_no = entity.getSummary();
        if (cust_no != null) {
            stmt.bindString(10, cust_no);
        }
 
        String gcm_last_message = entity.getFooter();
        if (gcm_last_message != null) {
            stmt.bindString(11, gcm_last_message);
        }
 
        String session_id = entity.getDetail();
        if (session_id != null) {
            stmt.bindString(12, session_id);
        }
    }

    @Override
    public final void attachEntity(ContentCard entity) {
        // The base class attaches the entity first; then the entity's runCallback is called with
        // the session kept in daoSession.
        super.attachEntity(entity);
        entity.runCallback(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is where this entity's columns start in the cursor, so the key is the first of
        // them; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ContentCard readEntity(Cursor cursor, int offset) {
        // Builds a new entity from twelve consecutive columns starting at offset, passed to the
        // constructor in ordinal order. Nullable numeric columns go through isNull so that an SQL
        // NULL becomes Java null rather than the 0 that getLong would return.
        ContentCard entity = new ContentCard( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // reg_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // reg_id_version
            cursor.getShort(offset + 4) != 0, // reg_id_saved_server
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // user_name
            cursor.getShort(offset + 6) != 0, // user_login
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // user_token
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // user_id
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // cust_no
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // gcm_last_message
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // session_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ContentCard entity, int offset) {
        // Overwrites every field of an existing entity from the row, with the same offsets and
        // null handling as the constructing readEntity.
        entity.setSequenceNumber(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImageUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCount(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setEnabled(cursor.getShort(offset + 4) != 0);
        entity.setLabel(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVisible(cursor.getShort(offset + 6) != 0);
        entity.setCaption(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSubtitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSummary(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFooter(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDetail(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    @Override
    public final Long updateKeyAfterInsert(ContentCard entity, long rowId) {
        // rowId is the SQLite row id of the new row; because _id aliases the rowid, storing it
        // gives the entity its primary key.
        entity.setSequenceNumber(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ContentCard entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getSequenceNumber();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ContentCard entity) {
        // An entity counts as keyed whenever its sequence number is set, including one copied in
        // by updateKeyAfterInsert.
        return entity.getSequenceNumber() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true allows update calls on this DAO's entities.
        return true;
    }
    
}
