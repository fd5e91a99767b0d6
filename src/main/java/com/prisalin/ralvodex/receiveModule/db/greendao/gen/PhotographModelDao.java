package com.prisalin.ralvodex.receiveModule.db.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prisalin.ralvodex.receiveModule.order.db.PhotographModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PHOTOGRAPH_MODEL": maps PhotographModel to its columns, in the form greenDAO generates.
 */
public class PhotographModelDao extends AbstractDao<PhotographModel, Long> {

    public static final String TABLENAME = "PHOTOGRAPH_MODEL";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property InspectInterior = new Property(1, String.class, "inspectInterior", false, "INSPECT_INTERIOR");
        public final static Property MailNo = new Property(2, String.class, "mailNo", false, "MAIL_NO");
        public final static Property IsUpload = new Property(3, String.class, "isUpload", false, "IS_UPLOAD");
        public final static Property ReceiveOrderId = new Property(4, String.class, "receiveOrderId", false, "RECEIVE_ORDER_ID");
    }

    public PhotographModelDao(DaoConfig config) {
        super(config);
    }

    public PhotographModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PHOTOGRAPH_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"INSPECT_INTERIOR\" TEXT," +
                "\"MAIL_NO\" TEXT," +
                "\"IS_UPLOAD\" TEXT," +
                "\"RECEIVE_ORDER_ID\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PHOTOGRAPH_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PhotographModel entity) {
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
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PhotographModel entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PhotographModel readEntity(Cursor cursor, int offset) {
        PhotographModel entity = new PhotographModel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PhotographModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInspectInterior(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMailNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsUpload(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setReceiveOrderId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(PhotographModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PhotographModel entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PhotographModel entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
