package com.prisalin.ralvodex.receiveModule.db.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prisalin.ralvodex.receiveModule.order.db.RealNamemodel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "REAL_NAMEMODEL": maps RealNamemodel to its columns, in the form greenDAO generates.
 */
public class RealNamemodelDao extends AbstractDao<RealNamemodel, Long> {

    public static final String TABLENAME = "REAL_NAMEMODEL";

    public static class Properties {
        public final static Property UserPhone = new Property(0, String.class, "userPhone", false, "USER_PHONE");
        public final static Property IsRealName = new Property(1, String.class, "isRealName", false, "IS_REAL_NAME");
        public final static Property Mobile = new Property(2, String.class, "mobile", false, "MOBILE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Id = new Property(4, Long.class, "id", true, "_id");
    }

    public RealNamemodelDao(DaoConfig config) {
        super(config);
    }

    public RealNamemodelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"REAL_NAMEMODEL\" (" +
                "\"USER_PHONE\" TEXT," +
                "\"IS_REAL_NAME\" TEXT," +
                "\"MOBILE\" TEXT," +
                "\"NAME\" TEXT," +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REAL_NAMEMODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RealNamemodel entity) {
        stmt.clearBindings();
        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.bindString(1, userPhone);
        }
        String isRealName = entity.getIsRealName();
        if (isRealName != null) {
            stmt.bindString(2, isRealName);
        }
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(3, mobile);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(5, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RealNamemodel entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4);
    }

    @Override
    public RealNamemodel readEntity(Cursor cursor, int offset) {
        RealNamemodel entity = new RealNamemodel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RealNamemodel entity, int offset) {
        entity.setUserPhone(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIsRealName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMobile(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(RealNamemodel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RealNamemodel entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RealNamemodel entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
