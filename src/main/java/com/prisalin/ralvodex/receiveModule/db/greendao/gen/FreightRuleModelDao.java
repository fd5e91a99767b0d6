package com.prisalin.ralvodex.receiveModule.db.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prisalin.ralvodex.receiveModule.order.db.FreightRuleModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FREIGHT_RULE_MODEL": maps FreightRuleModel to its columns, in the form greenDAO generates.
 */
public class FreightRuleModelDao extends AbstractDao<FreightRuleModel, Long> {

    public static final String TABLENAME = "FREIGHT_RULE_MODEL";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChannelCode = new Property(1, String.class, "channelCode", false, "CHANNEL_CODE");
        public final static Property FromProvince = new Property(2, String.class, "fromProvince", false, "FROM_PROVINCE");
        public final static Property ToProvince = new Property(3, String.class, "toProvince", false, "TO_PROVINCE");
        public final static Property BasePrice = new Property(4, int.class, "basePrice", false, "BASE_PRICE");
        public final static Property NextPrice = new Property(5, int.class, "nextPrice", false, "NEXT_PRICE");
    }

    public FreightRuleModelDao(DaoConfig config) {
        super(config);
    }

    public FreightRuleModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FREIGHT_RULE_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"CHANNEL_CODE\" TEXT," +
                "\"FROM_PROVINCE\" TEXT," +
                "\"TO_PROVINCE\" TEXT," +
                "\"BASE_PRICE\" INTEGER NOT NULL ," +
                "\"NEXT_PRICE\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FREIGHT_RULE_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FreightRuleModel entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String channelCode = entity.getChannelCode();
        if (channelCode != null) {
            stmt.bindString(2, channelCode);
        }
        String fromProvince = entity.getFromProvince();
        if (fromProvince != null) {
            stmt.bindString(3, fromProvince);
        }
        String toProvince = entity.getToProvince();
        if (toProvince != null) {
            stmt.bindString(4, toProvince);
        }
        stmt.bindLong(5, entity.getBasePrice());
        stmt.bindLong(6, entity.getNextPrice());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FreightRuleModel entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FreightRuleModel readEntity(Cursor cursor, int offset) {
        FreightRuleModel entity = new FreightRuleModel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FreightRuleModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChannelCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFromProvince(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToProvince(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBasePrice(cursor.getInt(offset + 4));
        entity.setNextPrice(cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(FreightRuleModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FreightRuleModel entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FreightRuleModel entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
