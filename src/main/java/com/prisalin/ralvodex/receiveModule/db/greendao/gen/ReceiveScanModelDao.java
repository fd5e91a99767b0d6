/*
 * Maps ReceiveScanModel objects to rows of the SQLite table RECEIVE_SCAN_MODEL for greenDAO's
 * AbstractDao, using a Long primary key stored in _id. Properties assigns each of the 68 columns
 * an ordinal, and that ordinal sets four things that must stay in step: the column order in
 * createTable, the 1-based bind index (ordinal + 1) in both bindValues overloads, and the cursor
 * column (offset + ordinal) in readKey and both readEntity methods. On write, AbstractDao fills an
 * insert or update statement through bindValues. A null id is left unbound so SQLite picks the
 * key, and updateKeyAfterInsert copies that row id back into the entity. On read, readEntity
 * either builds a new object or overwrites an existing one from the current cursor row, while the
 * static createTable and dropTable run DDL directly and share no state with DAO instances.
 */
package com.prisalin.ralvodex.receiveModule.db.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prisalin.ralvodex.receiveModule.order.db.ReceiveScanModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * RECEIVE_SCAN_MODEL表的Dao操作类
 */
public class ReceiveScanModelDao extends AbstractDao<ReceiveScanModel, Long> {

    /**
     * Table name handed to the base class for queries. createTable and dropTable spell the same
     * name as a literal instead of reading this constant, so a rename has to change all three
     * places.
     */
    public static final String TABLENAME = "RECEIVE_SCAN_MODEL";

    /**
     * Properties of entity ReceiveScanModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, entity field name, a primary-key flag and a
         * column name. Only Id sets the flag, and it maps to the column _id, which is declared
         * INTEGER PRIMARY KEY AUTOINCREMENT. Ordinal 0 means readKey and readEntity find it at
         * cursor column offset + 0, and bindValues binds it at index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * SHIP_ID is the only TEXT column declared NOT NULL UNIQUE. It is bound without a null
         * check and read back without isNull, so every stored entity must carry a shipID, and no
         * two rows may share one.
         */
        public final static Property ShipID = new Property(1, String.class, "shipID", false, "SHIP_ID");
        public final static Property LoginAccount = new Property(2, String.class, "loginAccount", false, "LOGIN_ACCOUNT");
        /**
         * The int.class properties (scanType, isUploaded, isPicUploaded, receiveScanIsUploaded)
         * map to INTEGER NOT NULL columns. They are always bound with bindLong and read with
         * getInt, with no null branch.
         */
        public final static Property ScanType = new Property(3, int.class, "scanType", false, "SCAN_TYPE");
        public final static Property IsUploaded = new Property(4, int.class, "isUploaded", false, "IS_UPLOADED");
        public final static Property ScanPic = new Property(5, String.class, "scanPic", false, "SCAN_PIC");
        public final static Property IsPicUploaded = new Property(6, int.class, "isPicUploaded", false, "IS_PIC_UPLOADED");
        public final static Property OrderID = new Property(7, String.class, "orderID", false, "ORDER_ID");
        public final static Property BtchID = new Property(8, String.class, "btchID", false, "BTCH_ID");
        /**
         * The column name joins the leading capital run into one word, giving GRPSHIP_ID rather
         * than GRP_SHIP_ID. SMSNtfyTyp and SMSNtfyMbl follow the same rule, so queries must use
         * the exact strings shown here.
         */
        public final static Property GRPShipID = new Property(9, String.class, "GRPShipID", false, "GRPSHIP_ID");
        public final static Property SubShipID = new Property(10, String.class, "subShipID", false, "SUB_SHIP_ID");
        public final static Property TransShipID = new Property(11, String.class, "transShipID", false, "TRANS_SHIP_ID");
        public final static Property FrgtTyp = new Property(12, String.class, "frgtTyp", false, "FRGT_TYP");
        public final static Property FrgtWgtRngCD = new Property(13, String.class, "frgtWgtRngCD", false, "FRGT_WGT_RNG_CD");
        /**
         * The size and weight fields are declared String and stored as TEXT columns. Any ordering
         * or comparison on them in a query is therefore text-based, not numeric.
         */
        public final static Property FrgtWgt = new Property(14, String.class, "frgtWgt", false, "FRGT_WGT");
        public final static Property FrgtLen = new Property(15, String.class, "frgtLen", false, "FRGT_LEN");
        public final static Property FrgtWid = new Property(16, String.class, "frgtWid", false, "FRGT_WID");
        public final static Property FrgtHei = new Property(17, String.class, "frgtHei", false, "FRGT_HEI");
        public final static Property FrgtVolRngCD = new Property(18, String.class, "frgtVolRngCD", false, "FRGT_VOL_RNG_CD");
        public final static Property FrgtVol = new Property(19, String.class, "frgtVol", false, "FRGT_VOL");
        public final static Property TransTyp = new Property(20, String.class, "transTyp", false, "TRANS_TYP");
        public final static Property SealID = new Property(21, String.class, "sealID", false, "SEAL_ID");
        public final static Property CarLicID = new Property(22, String.class, "carLicID", false, "CAR_LIC_ID");
        public final static Property CarLnCD = new Property(23, String.class, "carLnCD", false, "CAR_LN_CD");
        public final static Property SMSNtfyTyp = new Property(24, String.class, "SMSNtfyTyp", false, "SMSNTFY_TYP");
        public final static Property SMSNtfyMbl = new Property(25, String.class, "SMSNtfyMbl", false, "SMSNTFY_MBL");
        public final static Property ExpProdType = new Property(26, String.class, "expProdType", false, "EXP_PROD_TYPE");
        public final static Property RmkID = new Property(27, String.class, "rmkID", false, "RMK_ID");
        public final static Property RmkInf = new Property(28, String.class, "rmkInf", false, "RMK_INF");
        public final static Property ScanSite = new Property(29, String.class, "scanSite", false, "SCAN_SITE");
        public final static Property FstScanSit = new Property(30, String.class, "fstScanSit", false, "FST_SCAN_SIT");
        public final static Property PreScanSite = new Property(31, String.class, "preScanSite", false, "PRE_SCAN_SITE");
        public final static Property NxtScanSite = new Property(32, String.class, "nxtScanSite", false, "NXT_SCAN_SITE");
        public final static Property NxtScanProv = new Property(33, String.class, "nxtScanProv", false, "NXT_SCAN_PROV");
        public final static Property DestSite = new Property(34, String.class, "destSite", false, "DEST_SITE");
        public final static Property DestSiteAdmnDist = new Property(35, String.class, "destSiteAdmnDist", false, "DEST_SITE_ADMN_DIST");
        public final static Property CustName = new Property(36, String.class, "custName", false, "CUST_NAME");
        public final static Property DelvEmp = new Property(37, String.class, "delvEmp", false, "DELV_EMP");
        public final static Property WorkEmp = new Property(38, String.class, "workEmp", false, "WORK_EMP");
        public final static Property ScanEmp = new Property(39, String.class, "scanEmp", false, "SCAN_EMP");
        public final static Property WorkGrpCD = new Property(40, String.class, "workGrpCD", false, "WORK_GRP_CD");
        /**
         * The four time fields are TEXT columns as well, so range queries compare strings
         * character by character.
         */
        public final static Property ScanTime = new Property(41, String.class, "scanTime", false, "SCAN_TIME");
        public final static Property UploadTime = new Property(42, String.class, "uploadTime", false, "UPLOAD_TIME");
        public final static Property CreateTime = new Property(43, String.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(44, String.class, "updateTime", false, "UPDATE_TIME");
        /**
         * UDF1 to UDF20 take consecutive ordinals 45 to 64 and are all nullable TEXT. For example,
         * UDF10 has ordinal 54, so it binds at index 55 and reads from cursor column offset + 54.
         */
        public final static Property UDF1 = new Property(45, String.class, "UDF1", false, "UDF1");
        public final static Property UDF2 = new Property(46, String.class, "UDF2", false, "UDF2");
        public final static Property UDF3 = new Property(47, String.class, "UDF3", false, "UDF3");
        public final static Property UDF4 = new Property(48, String.class, "UDF4", false, "UDF4");
        public final static Property UDF5 = new Property(49, String.class, "UDF5", false, "UDF5");
        public final static Property UDF6 = new Property(50, String.class, "UDF6", false, "UDF6");
        public final static Property UDF7 = new Property(51, String.class, "UDF7", false, "UDF7");
        public final static Property UDF8 = new Property(52, String.class, "UDF8", false, "UDF8");
        public final static Property UDF9 = new Property(53, String.class, "UDF9", false, "UDF9");
        public final static Property UDF10 = new Property(54, String.class, "UDF10", false, "UDF10");
        public final static Property UDF11 = new Property(55, String.class, "UDF11", false, "UDF11");
        public final static Property UDF12 = new Property(56, String.class, "UDF12", false, "UDF12");
        public final static Property UDF13 = new Property(57, String.class, "UDF13", false, "UDF13");
        public final static Property UDF14 = new Property(58, String.class, "UDF14", false, "UDF14");
        public final static Property UDF15 = new Property(59, String.class, "UDF15", false, "UDF15");
        public final static Property UDF16 = new Property(60, String.class, "UDF16", false, "UDF16");
        public final static Property UDF17 = new Property(61, String.class, "UDF17", false, "UDF17");
        public final static Property UDF18 = new Property(62, String.class, "UDF18", false, "UDF18");
        public final static Property UDF19 = new Property(63, String.class, "UDF19", false, "UDF19");
        public final static Property UDF20 = new Property(64, String.class, "UDF20", false, "UDF20");
        /**
         * The last three properties have ordinals 65 to 67, so the table has 68 columns. A new
         * property must take ordinal 68 and must be added at the matching spot in createTable,
         * both bindValues methods and both readEntity methods.
         */
        public final static Property ReceiveOrderId = new Property(65, String.class, "receiveOrderId", false, "RECEIVE_ORDER_ID");
        public final static Property ReceiveScanIsUploaded = new Property(66, int.class, "receiveScanIsUploaded", false, "RECEIVE_SCAN_IS_UPLOADED");
        public final static Property ReceiveType = new Property(67, String.class, "receiveType", false, "RECEIVE_TYPE");
    }


    /**
     * Builds a DAO from a DaoConfig alone. With no DaoSession, the DAO is not linked to a session.
     */
    public ReceiveScanModelDao(DaoConfig config) {
        super(config);
    }

    /**
     * Builds a DAO that belongs to the given DaoSession, passing both arguments to AbstractDao.
     */
    public ReceiveScanModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * 创建表
     *
     * @param db        数据库操作
     * @param ifNotExists 如果不存在则创建
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // again on a database that already has the table does nothing. With false, a second call
        // fails because the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order below must follow the Property ordinals. AUTOINCREMENT on _id makes
        // SQLite pick keys larger than any used before, so a deleted row's id is not reused. The
        // four INTEGER NOT NULL columns and SHIP_ID reject NULL at insert time.
        db.execSQL("CREATE TABLE " + constraint + "\"RECEIVE_SCAN_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SHIP_ID\" TEXT NOT NULL UNIQUE ," + // 1: shipID
                "\"LOGIN_ACCOUNT\" TEXT," + // 2: loginAccount
                "\"SCAN_TYPE\" INTEGER NOT NULL ," + // 3: scanType
                "\"IS_UPLOADED\" INTEGER NOT NULL ," + // 4: isUploaded
                "\"SCAN_PIC\" TEXT," + // 5: scanPic
                "\"IS_PIC_UPLOADED\" INTEGER NOT NULL ," + // 6: isPicUploaded
                "\"ORDER_ID\" TEXT," + // 7: orderID
                "\"BTCH_ID\" TEXT," + // 8: btchID
                "\"GRPSHIP_ID\" TEXT," + // 9: GRPShipID
                "\"SUB_SHIP_ID\" TEXT," + // 10: subShipID
                "\"TRANS_SHIP_ID\" TEXT," + // 11: transShipID
                "\"FRGT_TYP\" TEXT," + // 12: frgtTyp
                "\"FRGT_WGT_RNG_CD\" TEXT," + // 13: frgtWgtRngCD
                "\"FRGT_WGT\" TEXT," + // 14: frgtWgt
                "\"FRGT_LEN\" TEXT," + // 15: frgtLen
                "\"FRGT_WID\" TEXT," + // 16: frgtWid
                "\"FRGT_HEI\" TEXT," + // 17: frgtHei
                "\"FRGT_VOL_RNG_CD\" TEXT," + // 18: frgtVolRngCD
                "\"FRGT_VOL\" TEXT," + // 19: frgtVol
                "\"TRANS_TYP\" TEXT," + // 20: transTyp
                "\"SEAL_ID\" TEXT," + // 21: sealID
                "\"CAR_LIC_ID\" TEXT," + // 22: carLicID
                "\"CAR_LN_CD\" TEXT," + // 23: carLnCD
                "\"SMSNTFY_TYP\" TEXT," + // 24: SMSNtfyTyp
                "\"SMSNTFY_MBL\" TEXT," + // 25: SMSNtfyMbl
                "\"EXP_PROD_TYPE\" TEXT," + // 26: expProdType
                "\"RMK_ID\" TEXT," + // 27: rmkID
                "\"RMK_INF\" TEXT," + // 28: rmkInf
                "\"SCAN_SITE\" TEXT," + // 29: scanSite
                "\"FST_SCAN_SIT\" TEXT," + // 30: fstScanSit
                "\"PRE_SCAN_SITE\" TEXT," + // 31: preScanSite
                "\"NXT_SCAN_SITE\" TEXT," + // 32: nxtScanSite
                "\"NXT_SCAN_PROV\" TEXT," + // 33: nxtScanProv
                "\"DEST_SITE\" TEXT," + // 34: destSite
                "\"DEST_SITE_ADMN_DIST\" TEXT," + // 35: destSiteAdmnDist
                "\"CUST_NAME\" TEXT," + // 36: custName
                "\"DELV_EMP\" TEXT," + // 37: delvEmp
                "\"WORK_EMP\" TEXT," + // 38: workEmp
                "\"SCAN_EMP\" TEXT," + // 39: scanEmp
                "\"WORK_GRP_CD\" TEXT," + // 40: workGrpCD
                "\"SCAN_TIME\" TEXT," + // 41: scanTime
                "\"UPLOAD_TIME\" TEXT," + // 42: uploadTime
                "\"CREATE_TIME\" TEXT," + // 43: createTime
                "\"UPDATE_TIME\" TEXT," + // 44: updateTime
                "\"UDF1\" TEXT," + // 45: UDF1
                "\"UDF2\" TEXT," + // 46: UDF2
                "\"UDF3\" TEXT," + // 47: UDF3
                "\"UDF4\" TEXT," + // 48: UDF4
                "\"UDF5\" TEXT," + // 49: UDF5
                "\"UDF6\" TEXT," + // 50: UDF6
                "\"UDF7\" TEXT," + // 51: UDF7
                "\"UDF8\" TEXT," + // 52: UDF8
                "\"UDF9\" TEXT," + // 53: UDF9
                "\"UDF10\" TEXT," + // 54: UDF10
                "\"UDF11\" TEXT," + // 55: UDF11
                "\"UDF12\" TEXT," + // 56: UDF12
                "\"UDF13\" TEXT," + // 57: UDF13
                "\"UDF14\" TEXT," + // 58: UDF14
                "\"UDF15\" TEXT," + // 59: UDF15
                "\"UDF16\" TEXT," + // 60: UDF16
                "\"UDF17\" TEXT," + // 61: UDF17
                "\"UDF18\" TEXT," + // 62: UDF18
                "\"UDF19\" TEXT," + // 63: UDF19
                "\"UDF20\" TEXT," + // 64: UDF20
                "\"RECEIVE_ORDER_ID\" TEXT," + // 65: receiveOrderId
                "\"RECEIVE_SCAN_IS_UPLOADED\" INTEGER NOT NULL ," + // 66: receiveScanIsUploaded
                "\"RECEIVE_TYPE\" TEXT);"); // 67: receiveType
    }

    /**
     * 删除表
     *
     * @param db     数据库操作
     * @param ifExists 如果存在则删除
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an error from execSQL.
        // With true, it is a no-op. The whole table and its rows are removed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECEIVE_SCAN_MODEL\"";
        // Runs immediately on the given Database with no transaction of its own. A caller that
        // pairs dropTable with createTable for a schema change must supply any atomicity it needs.
        db.execSQL(sql);
    }

    /**
     * Fills a statement for greenDAO's Database wrapper, so parameter n receives the property
     * whose ordinal is n - 1. It must bind exactly what the SQLiteStatement overload below binds,
     * or rows written through the two paths would differ.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ReceiveScanModel entity) {
        // The DAO can reuse one statement for many entities, and a null field is skipped rather
        // than bound. Without this clear, a null field would inherit the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();

        // A null id is left unbound so the parameter stays NULL, which makes SQLite assign the
        // next AUTOINCREMENT key on insert. A non-null id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound unconditionally because SHIP_ID is NOT NULL. A null shipID is rejected here or by
        // the constraint, and a shipID that already exists in another row fails the UNIQUE check.
        stmt.bindString(2, entity.getShipID());

        String loginAccount = entity.getLoginAccount();
        if (loginAccount != null) {
            stmt.bindString(3, loginAccount);
        }
        // Int values are widened to long for bindLong. They are never null, and that matches their
        // NOT NULL columns.
        stmt.bindLong(4, entity.getScanType());
        stmt.bindLong(5, entity.getIsUploaded());

        // Nullable TEXT fields use a read-then-check pattern: when the getter returns null,
        // nothing is bound and the cleared parameter stays NULL. Every optional String below from
        // index 6 onward works the same way.
        String scanPic = entity.getScanPic();
        if (scanPic != null) {
            stmt.bindString(6, scanPic);
        }
        // isPicUploaded is bound at index 7, between two nullable text fields, which follows the
        // order of its ordinal 6.
        stmt.bindLong(7, entity.getIsPicUploaded());

        String orderID = entity.getOrderID();
        if (orderID != null) {
            stmt.bindString(8, orderID);
        }

        String btchID = entity.getBtchID();
        if (btchID != null) {
            stmt.bindString(9, btchID);
        }

        // GRPShipID keeps its capitalised local name from the getter and binds at index 10,
        // matching ordinal 9.
        String GRPShipID = entity.getGRPShipID();
        if (GRPShipID != null) {
            stmt.bindString(10, GRPShipID);
        }

        String subShipID = entity.getSubShipID();
        if (subShipID != null) {
            stmt.bindString(11, subShipID);
        }

        String transShipID = entity.getTransShipID();
        if (transShipID != null) {
            stmt.bindString(12, transShipID);
        }

        String frgtTyp = entity.getFrgtTyp();
        if (frgtTyp != null) {
            stmt.bindString(13, frgtTyp);
        }

        String frgtWgtRngCD = entity.getFrgtWgtRngCD();
        if (frgtWgtRngCD != null) {
            stmt.bindString(14, frgtWgtRngCD);
        }

        String frgtWgt = entity.getFrgtWgt();
        if (frgtWgt != null) {
            stmt.bindString(15, frgtWgt);
        }

        String frgtLen = entity.getFrgtLen();
        if (frgtLen != null) {
            stmt.bindString(16, frgtLen);
        }

        String frgtWid = entity.getFrgtWid();
        if (frgtWid != null) {
            stmt.bindString(17, frgtWid);
        }

        String frgtHei = entity.getFrgtHei();
        if (frgtHei != null) {
            stmt.bindString(18, frgtHei);
        }

        String frgtVolRngCD = entity.getFrgtVolRngCD();
        if (frgtVolRngCD != null) {
            stmt.bindString(19, frgtVolRngCD);
        }

        String frgtVol = entity.getFrgtVol();
        if (frgtVol != null) {
            stmt.bindString(20, frgtVol);
        }

        String transTyp = entity.getTransTyp();
        if (transTyp != null) {
            stmt.bindString(21, transTyp);
        }

        String sealID = entity.getSealID();
        if (sealID != null) {
            stmt.bindString(22, sealID);
        }

        String carLicID = entity.getCarLicID();
        if (carLicID != null) {
            stmt.bindString(23, carLicID);
        }

        String carLnCD = entity.getCarLnCD();
        if (carLnCD != null) {
            stmt.bindString(24, carLnCD);
        }

        // Index 25 follows ordinal 24. A shifted index here would put SMSNtfyTyp into the
        // CAR_LN_CD or SMSNTFY_MBL column without any error being raised.
        String SMSNtfyTyp = entity.getSMSNtfyTyp();
        if (SMSNtfyTyp != null) {
            stmt.bindString(25, SMSNtfyTyp);
        }

        String SMSNtfyMbl = entity.getSMSNtfyMbl();
        if (SMSNtfyMbl != null) {
            stmt.bindString(26, SMSNtfyMbl);
        }

        String expProdType = entity.getExpProdType();
        if (expProdType != null) {
            stmt.bindString(27, expProdType);
        }

        String rmkID = entity.getRmkID();
        if (rmkID != null) {
            stmt.bindString(28, rmkID);
        }

        String rmkInf = entity.getRmkInf();
        if (rmkInf != null) {
            stmt.bindString(29, rmkInf);
        }

        String scanSite = entity.getScanSite();
        if (scanSite != null) {
            stmt.bindString(30, scanSite);
        }

        String fstScanSit = entity.getFstScanSit();
        if (fstScanSit != null) {
            stmt.bindString(31, fstScanSit);
        }

        String preScanSite = entity.getPreScanSite();
        if (preScanSite != null) {
            stmt.bindString(32, preScanSite);
        }

        String nxtScanSite = entity.getNxtScanSite();
        if (nxtScanSite != null) {
            stmt.bindString(33, nxtScanSite);
        }

        String nxtScanProv = entity.getNxtScanProv();
        if (nxtScanProv != null) {
            stmt.bindString(34, nxtScanProv);
        }

        String destSite = entity.getDestSite();
        if (destSite != null) {
            stmt.bindString(35, destSite);
        }

        String destSiteAdmnDist = entity.getDestSiteAdmnDist();
        if (destSiteAdmnDist != null) {
            stmt.bindString(36, destSiteAdmnDist);
        }

        String custName = entity.getCustName();
        if (custName != null) {
            stmt.bindString(37, custName);
        }

        String delvEmp = entity.getDelvEmp();
        if (delvEmp != null) {
            stmt.bindString(38, delvEmp);
        }

        String workEmp = entity.getWorkEmp();
        if (workEmp != null) {
            stmt.bindString(39, workEmp);
        }

        String scanEmp = entity.getScanEmp();
        if (scanEmp != null) {
            stmt.bindString(40, scanEmp);
        }

        String workGrpCD = entity.getWorkGrpCD();
        if (workGrpCD != null) {
            stmt.bindString(41, workGrpCD);
        }

        // The four time strings bind at indexes 42 to 45 exactly as supplied. No formatting or
        // default time is added, so a null stays NULL in the row.
        String scanTime = entity.getScanTime();
        if (scanTime != null) {
            stmt.bindString(42, scanTime);
        }

        String uploadTime = entity.getUploadTime();
        if (uploadTime != null) {
            stmt.bindString(43, uploadTime);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(44, createTime);
        }

        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(45, updateTime);
        }

        // The UDF block binds at indexes 46 to 65, one above each ordinal. Each value is stored
        // only when non-null.
        String UDF1 = entity.getUDF1();
        if (UDF1 != null) {
            stmt.bindString(46, UDF1);
        }

        String UDF2 = entity.getUDF2();
        if (UDF2 != null) {
            stmt.bindString(47, UDF2);
        }

        String UDF3 = entity.getUDF3();
        if (UDF3 != null) {
            stmt.bindString(48, UDF3);
        }

        String UDF4 = entity.getUDF4();
        if (UDF4 != null) {
            stmt.bindString(49, UDF4);
        }

        String UDF5 = entity.getUDF5();
        if (UDF5 != null) {
            stmt.bindString(50, UDF5);
        }

        String UDF6 = entity.getUDF6();
        if (UDF6 != null) {
            stmt.bindString(51, UDF6);
        }

        String UDF7 = entity.getUDF7();
        if (UDF7 != null) {
            stmt.bindString(52, UDF7);
        }

        String UDF8 = entity.getUDF8();
        if (UDF8 != null) {
            stmt.bindString(53, UDF8);
        }

        String UDF9 = entity.getUDF9();
        if (UDF9 != null) {
            stmt.bindString(54, UDF9);
        }

        String UDF10 = entity.getUDF10();
        if (UDF10 != null) {
            stmt.bindString(55, UDF10);
        }

        String UDF11 = entity.getUDF11();
        if (UDF11 != null) {
            stmt.bindString(56, UDF11);
        }

        String UDF12 = entity.getUDF12();
        if (UDF12 != null) {
            stmt.bindString(57, UDF12);
        }

        String UDF13 = entity.getUDF13();
        if (UDF13 != null) {
            stmt.bindString(58, UDF13);
        }

        String UDF14 = entity.getUDF14();
        if (UDF14 != null) {
            stmt.bindString(59, UDF14);
        }

        String UDF15 = entity.getUDF15();
        if (UDF15 != null) {
            stmt.bindString(60, UDF15);
        }

        String UDF16 = entity.getUDF16();
        if (UDF16 != null) {
            stmt.bindString(61, UDF16);
        }

        String UDF17 = entity.getUDF17();
        if (UDF17 != null) {
            stmt.bindString(62, UDF17);
        }

        String UDF18 = entity.getUDF18();
        if (UDF18 != null) {
            stmt.bindString(63, UDF18);
        }

        String UDF19 = entity.getUDF19();
        if (UDF19 != null) {
            stmt.bindString(64, UDF19);
        }

        String UDF20 = entity.getUDF20();
        if (UDF20 != null) {
            stmt.bindString(65, UDF20);
        }

        // receiveOrderId binds at index 66 and is optional, while the next field is required.
        String receiveOrderId = entity.getReceiveOrderId();
        if (receiveOrderId != null) {
            stmt.bindString(66, receiveOrderId);
        }
        // receiveScanIsUploaded is the only int column placed after the UDF block, so it binds at
        // index 67 with no null check.
        stmt.bindLong(67, entity.getReceiveScanIsUploaded());

        // receiveType is the last parameter, 68, which also equals the column count. A statement
        // with fewer placeholders would fail on this bind.
        String receiveType = entity.getReceiveType();
        if (receiveType != null) {
            stmt.bindString(68, receiveType);
        }
    }

    /**
     * Same mapping as the overload above, but for the Android SQLiteStatement that AbstractDao
     * uses on the plain platform path. Any change to column indexes or null handling has to be
     * copied here line for line.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ReceiveScanModel entity) {
        // Clearing bindings protects against values left over from the previous entity when the
        // statement is reused, just as in the other overload.
        stmt.clearBindings();

        // Leaving the id unbound leads to an AUTOINCREMENT key and later a call to
        // updateKeyAfterInsert. Binding a value instead inserts or updates that exact row key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The Android bindString rejects a null argument with an IllegalArgumentException, so a
        // missing shipID fails here, before SQLite sees it.
        stmt.bindString(2, entity.getShipID());

        String loginAccount = entity.getLoginAccount();
        if (loginAccount != null) {
            stmt.bindString(3, loginAccount);
        }
        // scanType and isUploaded bind at indexes 4 and 5 for ordinals 3 and 4, widened from int
        // to long.
        stmt.bindLong(4, entity.getScanType());
        stmt.bindLong(5, entity.getIsUploaded());

        String scanPic = entity.getScanPic();
        if (scanPic != null) {
            stmt.bindString(6, scanPic);
        }
        // The int flag is bound directly. Its NOT NULL column always gets a value.
        stmt.bindLong(7, entity.getIsPicUploaded());

        String orderID = entity.getOrderID();
        if (orderID != null) {
            stmt.bindString(8, orderID);
        }

        String btchID = entity.getBtchID();
        if (btchID != null) {
            stmt.bindString(9, btchID);
        }

        String GRPShipID = entity.getGRPShipID();
        if (GRPShipID != null) {
            stmt.bindString(10, GRPShipID);
        }

        String subShipID = entity.getSubShipID();
        if (subShipID != null) {
            stmt.bindString(11, subShipID);
        }

        String transShipID = entity.getTransShipID();
        if (transShipID != null) {
            stmt.bindString(12, transShipID);
        }

        String frgtTyp = entity.getFrgtTyp();
        if (frgtTyp != null) {
            stmt.bindString(13, frgtTyp);
        }

        String frgtWgtRngCD = entity.getFrgtWgtRngCD();
        if (frgtWgtRngCD != null) {
            stmt.bindString(14, frgtWgtRngCD);
        }

        String frgtWgt = entity.getFrgtWgt();
        if (frgtWgt != null) {
            stmt.bindString(15, frgtWgt);
        }

        String frgtLen = entity.getFrgtLen();
        if (frgtLen != null) {
            stmt.bindString(16, frgtLen);
        }

        String frgtWid = entity.getFrgtWid();
        if (frgtWid != null) {
            stmt.bindString(17, frgtWid);
        }

        String frgtHei = entity.getFrgtHei();
        if (frgtHei != null) {
            stmt.bindString(18, frgtHei);
        }

        String frgtVolRngCD = entity.getFrgtVolRngCD();
        if (frgtVolRngCD != null) {
            stmt.bindString(19, frgtVolRngCD);
        }

        String frgtVol = entity.getFrgtVol();
        if (frgtVol != null) {
            stmt.bindString(20, frgtVol);
        }

        String transTyp = entity.getTransTyp();
        if (transTyp != null) {
            stmt.bindString(21, transTyp);
        }

        String sealID = entity.getSealID();
        if (sealID != null) {
            stmt.bindString(22, sealID);
        }

        String carLicID = entity.getCarLicID();
        if (carLicID != null) {
            stmt.bindString(23, carLicID);
        }

        String carLnCD = entity.getCarLnCD();
        if (carLnCD != null) {
            stmt.bindString(24, carLnCD);
        }

        String SMSNtfyTyp = entity.getSMSNtfyTyp();
        if (SMSNtfyTyp != null) {
            stmt.bindString(25, SMSNtfyTyp);
        }

        // SMSNtfyMbl binds at index 26 for ordinal 25 and is left NULL when absent.
        String SMSNtfyMbl = entity.getSMSNtfyMbl();
        if (SMSNtfyMbl != null) {
            stmt.bindString(26, SMSNtfyMbl);
        }

        String expProdType = entity.getExpProdType();
        if (expProdType != null) {
            stmt.bindString(27, expProdType);
        }

        String rmkID = entity.getRmkID();
        if (rmkID != null) {
            stmt.bindString(28, rmkID);
        }

        String rmkInf = entity.getRmkInf();
        if (rmkInf != null) {
            stmt.bindString(29, rmkInf);
        }

        String scanSite = entity.getScanSite();
        if (scanSite != null) {
            stmt.bindString(30, scanSite);
        }

        String fstScanSit = entity.getFstScanSit();
        if (fstScanSit != null) {
            stmt.bindString(31, fstScanSit);
        }

        String preScanSite = entity.getPreScanSite();
        if (preScanSite != null) {
            stmt.bindString(32, preScanSite);
        }

        String nxtScanSite = entity.getNxtScanSite();
        if (nxtScanSite != null) {
            stmt.bindString(33, nxtScanSite);
        }

        String nxtScanProv = entity.getNxtScanProv();
        if (nxtScanProv != null) {
            stmt.bindString(34, nxtScanProv);
        }

        String destSite = entity.getDestSite();
        if (destSite != null) {
            stmt.bindString(35, destSite);
        }

        String destSiteAdmnDist = entity.getDestSiteAdmnDist();
        if (destSiteAdmnDist != null) {
            stmt.bindString(36, destSiteAdmnDist);
        }

        String custName = entity.getCustName();
        if (custName != null) {
            stmt.bindString(37, custName);
        }

        String delvEmp = entity.getDelvEmp();
        if (delvEmp != null) {
            stmt.bindString(38, delvEmp);
        }

        String workEmp = entity.getWorkEmp();
        if (workEmp != null) {
            stmt.bindString(39, workEmp);
        }

        String scanEmp = entity.getScanEmp();
        if (scanEmp != null) {
            stmt.bindString(40, scanEmp);
        }

        String workGrpCD = entity.getWorkGrpCD();
        if (workGrpCD != null) {
            stmt.bindString(41, workGrpCD);
        }

        String scanTime = entity.getScanTime();
        if (scanTime != null) {
            stmt.bindString(42, scanTime);
        }

        String uploadTime = entity.getUploadTime();
        if (uploadTime != null) {
            stmt.bindString(43, uploadTime);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(44, createTime);
        }

        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(45, updateTime);
        }

        // The UDF fields again bind at ordinal + 1. For example, UDF1 has ordinal 45 and binds at
        // index 46.
        String UDF1 = entity.getUDF1();
        if (UDF1 != null) {
            stmt.bindString(46, UDF1);
        }

        String UDF2 = entity.getUDF2();
        if (UDF2 != null) {
            stmt.bindString(47, UDF2);
        }

        String UDF3 = entity.getUDF3();
        if (UDF3 != null) {
            stmt.bindString(48, UDF3);
        }

        String UDF4 = entity.getUDF4();
        if (UDF4 != null) {
            stmt.bindString(49, UDF4);
        }

        String UDF5 = entity.getUDF5();
        if (UDF5 != null) {
            stmt.bindString(50, UDF5);
        }

        String UDF6 = entity.getUDF6();
        if (UDF6 != null) {
            stmt.bindString(51, UDF6);
        }

        String UDF7 = entity.getUDF7();
        if (UDF7 != null) {
            stmt.bindString(52, UDF7);
        }

        String UDF8 = entity.getUDF8();
        if (UDF8 != null) {
            stmt.bindString(53, UDF8);
        }

        String UDF9 = entity.getUDF9();
        if (UDF9 != null) {
            stmt.bindString(54, UDF9);
        }

        String UDF10 = entity.getUDF10();
        if (UDF10 != null) {
            stmt.bindString(55, UDF10);
        }

        String UDF11 = entity.getUDF11();
        if (UDF11 != null) {
            stmt.bindString(56, UDF11);
        }

        String UDF12 = entity.getUDF12();
        if (UDF12 != null) {
            stmt.bindString(57, UDF12);
        }

        String UDF13 = entity.getUDF13();
        if (UDF13 != null) {
            stmt.bindString(58, UDF13);
        }

        String UDF14 = entity.getUDF14();
        if (UDF14 != null) {
            stmt.bindString(59, UDF14);
        }

        String UDF15 = entity.getUDF15();
        if (UDF15 != null) {
            stmt.bindString(60, UDF15);
        }

        String UDF16 = entity.getUDF16();
        if (UDF16 != null) {
            stmt.bindString(61, UDF16);
        }

        String UDF17 = entity.getUDF17();
        if (UDF17 != null) {
            stmt.bindString(62, UDF17);
        }

        String UDF18 = entity.getUDF18();
        if (UDF18 != null) {
            stmt.bindString(63, UDF18);
        }

        String UDF19 = entity.getUDF19();
        if (UDF19 != null) {
            stmt.bindString(64, UDF19);
        }

        String UDF20 = entity.getUDF20();
        if (UDF20 != null) {
            stmt.bindString(65, UDF20);
        }

        String receiveOrderId = entity.getReceiveOrderId();
        if (receiveOrderId != null) {
            stmt.bindString(66, receiveOrderId);
        }
        // Index 67 must match the INTEGER NOT NULL column RECEIVE_SCAN_IS_UPLOADED, which comes
        // after RECEIVE_ORDER_ID.
        stmt.bindLong(67, entity.getReceiveScanIsUploaded());

        // The final optional field binds at index 68, the last column in createTable.
        String receiveType = entity.getReceiveType();
        if (receiveType != null) {
            stmt.bindString(68, receiveType);
        }
    }

    /**
     * Reads only the primary key from the row without building an entity. offset is where this
     * table's columns start in the cursor. It is 0 for a plain select and larger when the columns
     * follow other columns in a joined query.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key rather than 0, so callers can tell a row with no key apart
        // from a row whose key is 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ReceiveScanModel readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row at the cursor's current position. The arguments go
        // positionally into the ReceiveScanModel constructor, so their order must match its
        // parameters as well as the column ordinals. For example, with offset 3, shipID is read
        // from cursor column 4.
        ReceiveScanModel entity = new ReceiveScanModel(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // shipID
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // loginAccount
                cursor.getInt(offset + 3), // scanType
                cursor.getInt(offset + 4), // isUploaded
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // scanPic
                cursor.getInt(offset + 6), // isPicUploaded
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // orderID
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // btchID
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // GRPShipID
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // subShipID
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // transShipID
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // frgtTyp
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // frgtWgtRngCD
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // frgtWgt
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // frgtLen
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // frgtWid
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // frgtHei
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // frgtVolRngCD
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // frgtVol
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // transTyp
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // sealID
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // carLicID
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // carLnCD
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // SMSNtfyTyp
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // SMSNtfyMbl
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // expProdType
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // rmkID
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // rmkInf
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // scanSite
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // fstScanSit
                cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // preScanSite
                cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // nxtScanSite
                cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // nxtScanProv
                cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // destSite
                cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // destSiteAdmnDist
                cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // custName
                cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // delvEmp
                cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // workEmp
                cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // scanEmp
                cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // workGrpCD
                cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // scanTime
                cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // uploadTime
                cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // createTime
                cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // updateTime
                cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // UDF1
                cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // UDF2
                cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // UDF3
                cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // UDF4
                cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // UDF5
                cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // UDF6
                cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // UDF7
                cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // UDF8
                cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // UDF9
                cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // UDF10
                cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // UDF11
                cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // UDF12
                cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57), // UDF13
                cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58), // UDF14
                cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59), // UDF15
                cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60), // UDF16
                cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61), // UDF17
                cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62), // UDF18
                cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63), // UDF19
                cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64), // UDF20
                cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65), // receiveOrderId
                cursor.getInt(offset + 66), // receiveScanIsUploaded
                cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67) // receiveType
        );
        // Returns a new object each time. The caller decides whether it is cached or attached to a
        // session.
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ReceiveScanModel entity, int offset) {
        // Overwrites every field of an existing entity from the current row, including the id. No
        // field keeps its old value, so fields that are NULL in the row become null or are set
        // from getInt.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Read without isNull, which relies on the NOT NULL constraint on SHIP_ID, as in the
        // constructor path.
        entity.setShipID(cursor.getString(offset + 1));
        entity.setLoginAccount(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // The int setters take getInt directly, matching the NOT NULL INTEGER columns at ordinals
        // 3, 4, 6 and 66.
        entity.setScanType(cursor.getInt(offset + 3));
        entity.setIsUploaded(cursor.getInt(offset + 4));
        entity.setScanPic(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsPicUploaded(cursor.getInt(offset + 6));
        entity.setOrderID(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBtchID(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGRPShipID(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSubShipID(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTransShipID(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFrgtTyp(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFrgtWgtRngCD(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFrgtWgt(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setFrgtLen(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setFrgtWid(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFrgtHei(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFrgtVolRngCD(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFrgtVol(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setTransTyp(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSealID(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setCarLicID(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setCarLnCD(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSMSNtfyTyp(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setSMSNtfyMbl(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setExpProdType(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setRmkID(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setRmkInf(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setScanSite(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setFstScanSit(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setPreScanSite(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setNxtScanSite(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setNxtScanProv(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setDestSite(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setDestSiteAdmnDist(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setCustName(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setDelvEmp(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setWorkEmp(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setScanEmp(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setWorkGrpCD(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setScanTime(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setUploadTime(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setCreateTime(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setUpdateTime(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        // The UDF setters read cursor columns offset + 45 through offset + 64, the same columns
        // the constructor path uses.
        entity.setUDF1(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setUDF2(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setUDF3(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setUDF4(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setUDF5(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setUDF6(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setUDF7(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setUDF8(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setUDF9(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setUDF10(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setUDF11(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setUDF12(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setUDF13(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setUDF14(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setUDF15(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
        entity.setUDF16(cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60));
        entity.setUDF17(cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61));
        entity.setUDF18(cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62));
        entity.setUDF19(cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63));
        entity.setUDF20(cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64));
        entity.setReceiveOrderId(cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65));
        // Ordinal 66 is the last int column. The null-checked text column receiveType follows at
        // ordinal 67.
        entity.setReceiveScanIsUploaded(cursor.getInt(offset + 66));
        entity.setReceiveType(cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ReceiveScanModel entity, long rowId) {
        // Called after an insert with the row id SQLite returned. Storing it in the entity means
        // later updates and deletes of the same object target the new row. For example, if the
        // insert returns 42, getId() then returns 42.
        entity.setId(rowId);
        // The same row id is returned as the Long key that the base class can use to look up or
        // attach the entity.
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ReceiveScanModel entity) {
        // A null entity gives a null key instead of throwing. Otherwise the result is the stored
        // id, which is null for an entity that has not been inserted yet.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ReceiveScanModel entity) {
        // True only once the entity has an id, either set by hand or written back by
        // updateKeyAfterInsert. Unlike getKey, this calls getId directly, so the entity passed in
        // must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that ReceiveScanModel objects may be modified, which is
        // what allows the new id to be written into the entity after insert.
        return true;
    }

}
