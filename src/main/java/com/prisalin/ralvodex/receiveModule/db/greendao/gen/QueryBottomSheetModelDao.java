package com.prisalin.ralvodex.receiveModule.db.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prisalin.ralvodex.function.mytools.db.QueryBottomSheetModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "QUERY_BOTTOM_SHEET_MODEL": maps QueryBottomSheetModel to its columns, in the form greenDAO generates.
 */
public class QueryBottomSheetModelDao extends AbstractDao<QueryBottomSheetModel, Long> {

    public static final String TABLENAME = "QUERY_BOTTOM_SHEET_MODEL";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mobile = new Property(1, String.class, "mobile", false, "MOBILE");
        public final static Property Mailno = new Property(2, String.class, "mailno", false, "MAILNO");
        public final static Property CreateTime = new Property(3, String.class, "createTime", false, "CREATE_TIME");
        public final static Property BottomSheet = new Property(4, String.class, "bottomSheet", false, "BOTTOM_SHEET");
    }

    public QueryBottomSheetModelDao(DaoConfig config) {
        super(config);
    }

    public QueryBottomSheetModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"QUERY_BOTTOM_SHEET_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"MOBILE\" TEXT," +
                "\"MAILNO\" TEXT," +
                "\"CREATE_TIME\" TEXT," +
                "\"BOTTOM_SHEET\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUERY_BOTTOM_SHEET_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QueryBottomSheetModel entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(2, mobile);
        }
        String mailno = entity.getMailno();
        if (mailno != null) {
            stmt.bindString(3, mailno);
        }
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(4, createTime);
        }
        String bottomSheet = entity.getBottomSheet();
        if (bottomSheet != null) {
            stmt.bindString(5, bottomSheet);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QueryBottomSheetModel entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public QueryBottomSheetModel readEntity(Cursor cursor, int offset) {
        QueryBottomSheetModel entity = new QueryBottomSheetModel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QueryBottomSheetModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMobile(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMailno(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBottomSheet(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(QueryBottomSheetModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(QueryBottomSheetModel entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QueryBottomSheetModel entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
