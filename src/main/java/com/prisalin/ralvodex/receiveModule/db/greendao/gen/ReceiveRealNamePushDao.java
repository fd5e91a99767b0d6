package com.prisalin.ralvodex.receiveModule.db.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prisalin.ralvodex.receiveModule.order.db.ReceiveRealNamePush;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RECEIVE_REAL_NAME_PUSH": maps ReceiveRealNamePush to its columns, in the form greenDAO generates.
 */
public class ReceiveRealNamePushDao extends AbstractDao<ReceiveRealNamePush, Long> {

    public static final String TABLENAME = "RECEIVE_REAL_NAME_PUSH";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mobile = new Property(1, String.class, "mobile", false, "MOBILE");
        public final static Property ReceiveOrderId = new Property(2, String.class, "receiveOrderId", false, "RECEIVE_ORDER_ID");
        public final static Property MailNo = new Property(3, String.class, "mailNo", false, "MAIL_NO");
        public final static Property PushTime = new Property(4, String.class, "pushTime", false, "PUSH_TIME");
        public final static Property IsUpload = new Property(5, String.class, "isUpload", false, "IS_UPLOAD");
        public final static Property ErrorReason = new Property(6, String.class, "errorReason", false, "ERROR_REASON");
    }

    public ReceiveRealNamePushDao(DaoConfig config) {
        super(config);
    }

    public ReceiveRealNamePushDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"RECEIVE_REAL_NAME_PUSH\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"MOBILE\" TEXT," +
                "\"RECEIVE_ORDER_ID\" TEXT," +
                "\"MAIL_NO\" TEXT," +
                "\"PUSH_TIME\" TEXT," +
                "\"IS_UPLOAD\" TEXT," +
                "\"ERROR_REASON\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECEIVE_REAL_NAME_PUSH\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReceiveRealNamePush entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(2, mobile);
        }
        String receiveOrderId = entity.getReceiveOrderId();
        if (receiveOrderId != null) {
            stmt.bindString(3, receiveOrderId);
        }
        String mailNo = entity.getMailNo();
        if (mailNo != null) {
            stmt.bindString(4, mailNo);
        }
        String pushTime = entity.getPushTime();
        if (pushTime != null) {
            stmt.bindString(5, pushTime);
        }
        String isUpload = entity.getIsUpload();
        if (isUpload != null) {
            stmt.bindString(6, isUpload);
        }
        String errorReason = entity.getErrorReason();
        if (errorReason != null) {
            stmt.bindString(7, errorReason);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReceiveRealNamePush entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ReceiveRealNamePush readEntity(Cursor cursor, int offset) {
        ReceiveRealNamePush entity = new ReceiveRealNamePush();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReceiveRealNamePush entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMobile(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setReceiveOrderId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMailNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPushTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsUpload(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setErrorReason(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(ReceiveRealNamePush entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ReceiveRealNamePush entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReceiveRealNamePush entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
