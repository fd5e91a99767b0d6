package com.prisalin.ralvodex.receiveModule.db.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prisalin.ralvodex.receiveModule.order.db.WeightSetModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WEIGHT_SET_MODEL": maps WeightSetModel to its columns, in the form greenDAO generates.
 */
public class WeightSetModelDao extends AbstractDao<WeightSetModel, Long> {

    public static final String TABLENAME = "WEIGHT_SET_MODEL";

    public static class Properties {
        public final static Property Weight = new Property(0, String.class, "weight", false, "WEIGHT");
        public final static Property MailNo = new Property(1, String.class, "mailNo", false, "MAIL_NO");
        public final static Property Id = new Property(2, Long.class, "id", true, "_id");
    }

    public WeightSetModelDao(DaoConfig config) {
        super(config);
    }

    public WeightSetModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WEIGHT_SET_MODEL\" (" +
                "\"WEIGHT\" TEXT," +
                "\"MAIL_NO\" TEXT," +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEIGHT_SET_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeightSetModel entity) {
        stmt.clearBindings();
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(1, weight);
        }
        String mailNo = entity.getMailNo();
        if (mailNo != null) {
            stmt.bindString(2, mailNo);
        }
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(3, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WeightSetModel entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
    }

    @Override
    public WeightSetModel readEntity(Cursor cursor, int offset) {
        WeightSetModel entity = new WeightSetModel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WeightSetModel entity, int offset) {
        entity.setWeight(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMailNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(WeightSetModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WeightSetModel entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WeightSetModel entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
