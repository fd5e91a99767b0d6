package com.prisalin.ralvodex.receiveModule.db.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prisalin.ralvodex.receiveModule.order.db.PhotographModelNew;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PHOTOGRAPH_MODEL_NEW": maps PhotographModelNew to its columns, in the form greenDAO generates.
 */
public class PhotographModelNewDao extends AbstractDao<PhotographModelNew, Long> {

    public static final String TABLENAME = "PHOTOGRAPH_MODEL_NEW";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property InspectInterior = new Property(1, String.class, "inspectInterior", false, "INSPECT_INTERIOR");
        public final static Property MailNo = new Property(2, String.class, "mailNo", false, "MAIL_NO");
        public final static Property IsUpload = new Property(3, String.class, "isUpload", false, "IS_UPLOAD");
        public final static Property ReceiveOrderId = new Property(4, String.class, "receiveOrderId", false, "RECEIVE_ORDER_ID");
        public final static Property CurrentTime = new Property(5, String.class, "currentTime", false, "CURRENT_TIME");
        public final static Property IsUploadInner = new Property(6, String.class, "isUploadInner", false, "IS_UPLOAD_INNER");
    }

    public PhotographModelNewDao(DaoConfig config) {
        super(config);
    }

    public PhotographModelNewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PHOTOGRAPH_MODEL_NEW\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"INSPECT_INTERIOR\" TEXT," +
                "\"MAIL_NO\" TEXT," +
                "\"IS_UPLOAD\" TEXT," +
                "\"RECEIVE_ORDER_ID\" TEXT," +
                "\"CURRENT_TIME\" TEXT," +
                "\"IS_UPLOAD_INNER\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PHOTOGRAPH_MODEL_NEW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PhotographModelNew entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String inspectInterior = entity.getInspectInterior();
        if (inspectInterior != null) {
            stmt.bindString(2, inspectInterior);
        }
        String mailNo = entity.getMailNo();
        if (mailNo != null) {
            stmt.bindString(3, mailNo);
        }
        String isUpload = entity.getIsUpload();
        if (isUpload != null) {
            stmt.bindString(4, isUpload);
        }
        String receiveOrderId = entity.getReceiveOrderId();
        if (receiveOrderId != null) {
            stmt.bindString(5, receiveOrderId);
        }
        String currentTime = entity.getCurrentTime();
        if (currentTime != null) {
            stmt.bindString(6, currentTime);
        }
        String isUploadInner = entity.getIsUploadInner();
        if (isUploadInner != null) {
            stmt.bindString(7, isUploadInner);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PhotographModelNew entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PhotographModelNew readEntity(Cursor cursor, int offset) {
        PhotographModelNew entity = new PhotographModelNew();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PhotographModelNew entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInspectInterior(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMailNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsUpload(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setReceiveOrderId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCurrentTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsUploadInner(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(PhotographModelNew entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PhotographModelNew entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PhotographModelNew entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
