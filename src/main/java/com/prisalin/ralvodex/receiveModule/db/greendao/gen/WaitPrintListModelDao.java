package com.prisalin.ralvodex.receiveModule.db.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prisalin.ralvodex.receiveModule.order.db.WaitPrintListModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WAIT_PRINT_LIST_MODEL": maps WaitPrintListModel to its columns, in the form greenDAO generates.
 */
public class WaitPrintListModelDao extends AbstractDao<WaitPrintListModel, Long> {

    public static final String TABLENAME = "WAIT_PRINT_LIST_MODEL";

    public static class Properties {
        public final static Property RemarkId = new Property(0, String.class, "remarkId", false, "REMARK_ID");
        public final static Property ReceiveMobile = new Property(1, String.class, "receiveMobile", false, "RECEIVE_MOBILE");
        public final static Property ReceiveNumber = new Property(2, int.class, "receiveNumber", false, "RECEIVE_NUMBER");
        public final static Property AgingThingNumber = new Property(3, int.class, "agingThingNumber", false, "AGING_THING_NUMBER");
        public final static Property IsRealName = new Property(4, String.class, "isRealName", false, "IS_REAL_NAME");
        public final static Property RealName = new Property(5, String.class, "realName", false, "REAL_NAME");
        public final static Property ReceiveName = new Property(6, String.class, "receiveName", false, "RECEIVE_NAME");
        public final static Property ProTelTime = new Property(7, String.class, "proTelTime", false, "PRO_TEL_TIME");
        public final static Property TelCountdownTime = new Property(8, String.class, "telCountdownTime", false, "TEL_COUNTDOWN_TIME");
        public final static Property ProReceiTime = new Property(9, String.class, "proReceiTime", false, "PRO_RECEI_TIME");
        public final static Property ReceiveAddress = new Property(10, String.class, "receiveAddress", false, "RECEIVE_ADDRESS");
        public final static Property ReceiveCity = new Property(11, String.class, "receiveCity", false, "RECEIVE_CITY");
        public final static Property OrderFrom = new Property(12, String.class, "orderFrom", false, "ORDER_FROM");
        public final static Property TelStatus = new Property(13, String.class, "telStatus", false, "TEL_STATUS");
        public final static Property EmpCode = new Property(14, String.class, "empCode", false, "EMP_CODE");
        public final static Property EmpCompanyCode = new Property(15, String.class, "empCompanyCode", false, "EMP_COMPANY_CODE");
        public final static Property GotDeadlineTime = new Property(16, String.class, "gotDeadlineTime", false, "GOT_DEADLINE_TIME");
        public final static Property Id = new Property(17, Long.class, "id", true, "_id");
        public final static Property Status = new Property(18, String.class, "status", false, "STATUS");
    }

    public WaitPrintListModelDao(DaoConfig config) {
        super(config);
    }

    public WaitPrintListModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WAIT_PRINT_LIST_MODEL\" (" +
                "\"REMARK_ID\" TEXT," +
                "\"RECEIVE_MOBILE\" TEXT," +
                "\"RECEIVE_NUMBER\" INTEGER NOT NULL ," +
                "\"AGING_THING_NUMBER\" INTEGER NOT NULL ," +
                "\"IS_REAL_NAME\" TEXT," +
                "\"REAL_NAME\" TEXT," +
                "\"RECEIVE_NAME\" TEXT," +
                "\"PRO_TEL_TIME\" TEXT," +
                "\"TEL_COUNTDOWN_TIME\" TEXT," +
                "\"PRO_RECEI_TIME\" TEXT," +
                "\"RECEIVE_ADDRESS\" TEXT," +
                "\"RECEIVE_CITY\" TEXT," +
                "\"ORDER_FROM\" TEXT," +
                "\"TEL_STATUS\" TEXT," +
                "\"EMP_CODE\" TEXT," +
                "\"EMP_COMPANY_CODE\" TEXT," +
                "\"GOT_DEADLINE_TIME\" TEXT," +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"STATUS\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WAIT_PRINT_LIST_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WaitPrintListModel entity) {
        stmt.clearBindings();
        String remarkId = entity.getRemarkId();
        if (remarkId != null) {
            stmt.bindString(1, remarkId);
        }
        String receiveMobile = entity.getReceiveMobile();
        if (receiveMobile != null) {
            stmt.bindString(2, receiveMobile);
        }
        stmt.bindLong(3, entity.getReceiveNumber());
        stmt.bindLong(4, entity.getAgingThingNumber());
        String isRealName = entity.getIsRealName();
        if (isRealName != null) {
            stmt.bindString(5, isRealName);
        }
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(6, realName);
        }
        String receiveName = entity.getReceiveName();
        if (receiveName != null) {
            stmt.bindString(7, receiveName);
        }
        String proTelTime = entity.getProTelTime();
        if (proTelTime != null) {
            stmt.bindString(8, proTelTime);
        }
        String telCountdownTime = entity.getTelCountdownTime();
        if (telCountdownTime != null) {
            stmt.bindString(9, telCountdownTime);
        }
        String proReceiTime = entity.getProReceiTime();
        if (proReceiTime != null) {
            stmt.bindString(10, proReceiTime);
        }
        String receiveAddress = entity.getReceiveAddress();
        if (receiveAddress != null) {
            stmt.bindString(11, receiveAddress);
        }
        String receiveCity = entity.getReceiveCity();
        if (receiveCity != null) {
            stmt.bindString(12, receiveCity);
        }
        String orderFrom = entity.getOrderFrom();
        if (orderFrom != null) {
            stmt.bindString(13, orderFrom);
        }
        String telStatus = entity.getTelStatus();
        if (telStatus != null) {
            stmt.bindString(14, telStatus);
        }
        String empCode = entity.getEmpCode();
        if (empCode != null) {
            stmt.bindString(15, empCode);
        }
        String empCompanyCode = entity.getEmpCompanyCode();
        if (empCompanyCode != null) {
            stmt.bindString(16, empCompanyCode);
        }
        String gotDeadlineTime = entity.getGotDeadlineTime();
        if (gotDeadlineTime != null) {
            stmt.bindString(17, gotDeadlineTime);
        }
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(18, id);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(19, status);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WaitPrintListModel entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17);
    }

    @Override
    public WaitPrintListModel readEntity(Cursor cursor, int offset) {
        WaitPrintListModel entity = new WaitPrintListModel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WaitPrintListModel entity, int offset) {
        entity.setRemarkId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setReceiveMobile(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setReceiveNumber(cursor.getInt(offset + 2));
        entity.setAgingThingNumber(cursor.getInt(offset + 3));
        entity.setIsRealName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRealName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReceiveName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProTelTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTelCountdownTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setProReceiTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setReceiveAddress(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setReceiveCity(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOrderFrom(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTelStatus(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setEmpCode(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setEmpCompanyCode(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setGotDeadlineTime(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setId(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setStatus(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
    }

    @Override
    protected final Long updateKeyAfterInsert(WaitPrintListModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WaitPrintListModel entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WaitPrintListModel entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
