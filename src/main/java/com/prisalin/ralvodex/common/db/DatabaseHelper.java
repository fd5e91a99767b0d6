/*
 * Keeps the app's single SQLite database through OrmLite. It creates every entity table, moves
 * older schemas forward step by step, and hands out cached DAOs. Callers reach it only through
 * getHelper, which builds one instance lazily. Android's open-helper then calls onCreate for a
 * fresh file, or onUpgrade when the stored version is below VERSION. onUpgrade reruns onCreate
 * first, then applies version-gated ALTER, DROP, DELETE and UPDATE statements in ascending order,
 * using the typed getters mainly as handles for raw SQL. All DAOs come from the synchronized
 * getDao override, which memoizes them by simple class name; the typed getters add a per-field
 * cache on top.
 */
package com.prisalin.ralvodex.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bonree.agent.android.engine.external.SQLiteInstrumentation;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.prisalin.ralvodex.common.bean.info.InterceptNewInfo;
import com.prisalin.ralvodex.common.bean.model.CustomCollectPointModel;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.bean.model.DotBarcodeRuleModel;
import com.prisalin.ralvodex.common.bean.model.GroupModel;
import com.prisalin.ralvodex.common.bean.model.ImgStreamModel;
import com.prisalin.ralvodex.common.bean.model.PostHouseModel;
import com.prisalin.ralvodex.common.bean.model.QesTypeDesModel;
import com.prisalin.ralvodex.common.bean.model.QesTypeModel;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.bean.model.SignPrintModel;
import com.prisalin.ralvodex.common.bean.model.SignTypeListModel;
import com.prisalin.ralvodex.common.bean.model.SiteModel;
import com.prisalin.ralvodex.common.bean.model.SmsAutoSendForceStateBean;
import com.prisalin.ralvodex.common.bean.model.SmsAutoSendNormalBean;
import com.prisalin.ralvodex.common.bean.model.SmsAutoSendSiteBean;
import com.prisalin.ralvodex.common.bean.model.ThirdBrandModel;
import com.prisalin.ralvodex.common.bean.model.ThirdSignModel;
import com.prisalin.ralvodex.common.bean.model.TransferPrintModel;
import com.prisalin.ralvodex.common.bean.model.UserProfileModel;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.download.db.Advertiseinfo;
import com.prisalin.ralvodex.function.getui.db.PushModel;
import com.prisalin.ralvodex.function.myClient.db.model.CustomerAddressModel;
import com.prisalin.ralvodex.function.myClient.db.model.TagModel;
import com.prisalin.ralvodex.function.myClient.db.model.UserAndTagRelationModel;
import com.prisalin.ralvodex.function.mytools.db.PicLookModel;
import com.prisalin.ralvodex.function.mytools.db.SearchHistoryModel;
import com.prisalin.ralvodex.function.newsign.rebuild.db.SignSearchHistoryModel;
import com.prisalin.ralvodex.function.realname.db.model.RealNameOrderDataModel;
import com.prisalin.ralvodex.function.realname.db.model.RealNameSaveModel;
import com.prisalin.ralvodex.function.receive.db.RealNameReceiveInfoModel;
import com.prisalin.ralvodex.function.receive.db.ReceiveModel;
import com.prisalin.ralvodex.function.sign.db.AllCollectionInfoModel;
import com.prisalin.ralvodex.function.sign.db.HandoverSheetModel;
import com.prisalin.ralvodex.function.sign.db.HandoverSheetUser;
import com.prisalin.ralvodex.function.sign.db.ReceiveSensitiveWordsModel;
import com.prisalin.ralvodex.function.sign.db.SensitiveWordsModel;
import com.prisalin.ralvodex.function.upload.db.model.ScanGPSInfoModel;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据库帮助类
 *
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String TAG = "DatabaseHelper";

    /**
     * File name handed to SQLiteOpenHelper. The database is stored under this name, so changing it
     * would make the helper find no file and run onCreate on a new, empty database instead of
     * upgrading the existing one.
     */
    private static final String DATABASE_NAME = "ydbmapp.db";

    /**
     * Schema version compared by SQLiteOpenHelper with the number stored in the file. A stored
     * value below this triggers onUpgrade(old, 97). Raising it needs a matching oldVersion < N
     * block at the end of onUpgrade. Otherwise devices record the new number without any schema
     * change, and a block added later with that gate would never run for them.
     */
    private static final int VERSION = 97;

    /**
     * Typed DAO caches, each filled by its getter below on first use. Every field stays null until
     * then and afterwards holds the same object that getDao keeps in daos for that class.
     */
    private Dao<ReceiveModel, Integer> receiveInfos = null;

    private Dao<ThirdBrandModel, Integer> thirdBrandModels = null;

    private Dao<DistributeModel, Integer> distributeInfos = null;

    private Dao<InterceptNewInfo, Integer> interceptInfos = null;

    private Dao<ScanModel, Integer> scanModels = null;

    private Dao<CustomerAddressModel, Integer> customerAddressModel = null;

    private Dao<AllCollectionInfoModel, Integer> allCollectionInfoModel = null;

    /**
     * Shares its name with the getter that fills it; inside that getter the bare name refers to
     * this field.
     */
    private Dao<DotBarcodeRuleModel, Integer> getDotBarcodeRuleModel = null;

    private Dao<SensitiveWordsModel, Integer> sensitiveWordsModel = null;

    private Dao<ReceiveSensitiveWordsModel, Integer> receiveSensitiveWordsModel = null;

    private Dao<UserProfileModel, Integer> userProfileModelIntegerDao = null;

    private Dao<PushModel, Integer> mPushModel = null;

    /**
     * Set once by getHelper and never reassigned in this class, so every caller shares one helper
     * and one open connection source.
     */
    private static DatabaseHelper instense;

    /**
     * DAO memo keyed by clazz.getSimpleName(). It is read and written only inside the synchronized
     * getDao, and close sets it to null.
     */
    private Map<String, Dao> daos = new HashMap<>();

    /**
     * Private, so getHelper is the only way to build a helper. The null factory selects
     * SQLiteOpenHelper's default cursor factory. DATABASE_NAME and VERSION decide which file is
     * opened and whether onCreate or onUpgrade runs when it is first opened.
     */
    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    /**
     * 单例获取该Helper
     */
    public static synchronized DatabaseHelper getHelper() {
        // The method is static synchronized, so it already holds the DatabaseHelper.class monitor.
        // The inner synchronized block takes that same monitor again, which Java allows because
        // monitors are reentrant. Together with the two null checks, at most one helper is ever
        // constructed.
        if (instense == null) {
            synchronized (DatabaseHelper.class) {//多线程处理
                if (instense == null) {
                    // Constructing the helper does not open the file. Creation or upgrade happens
                    // on the first database access that OrmLite makes through its connection
                    // source.
                    instense = new DatabaseHelper(UIUtils.getContext());
                }
            }
        }

        return instense;
    }

    /**
     * Returns one DAO per entity class for the helper's lifetime. The first request builds it
     * through OrmLite's super.getDao and stores it under the class's simple name; later requests
     * get the stored object. Because the key is the simple name only, two entity classes with the
     * same simple name in different packages would get the same DAO. The synchronized modifier
     * keeps two threads from both missing the map and each building a DAO.
     */
    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao;
        String className = clazz.getSimpleName();

        if (daos.containsKey(className)) {
            dao = daos.get(className);
        } else {
            dao = super.getDao(clazz);
            daos.put(className, dao);
        }
        return dao;
    }

    /**
     * Called by the framework for a brand-new file, and also explicitly at the start of onUpgrade.
     * Every step uses createTableIfNotExists, which only creates absent tables and never alters an
     * existing one. That is why new columns need ALTER statements in onUpgrade. A new entity class
     * added to this list reaches existing installs once VERSION is raised, because onUpgrade
     * reruns this method.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // One try covers every table. If one creation throws, the classes after it in the list are
        // skipped for this call. The exception is only printed and not rethrown, so the
        // open-helper still treats creation as successful and records VERSION.
        try {
            // 网店列表
            TableUtils.createTableIfNotExists(connectionSource, SiteModel.class);
            // 个人信息
            TableUtils.createTableIfNotExists(connectionSource, UserProfileModel.class);
            // 快递员分单列表
            TableUtils.createTableIfNotExists(connectionSource, DistributeModel.class);
            // 快递员揽件列表
            TableUtils.createTableIfNotExists(connectionSource, ReceiveModel.class);
            // 快递员扫描单列表
            TableUtils.createTableIfNotExists(connectionSource, ScanModel.class);
            // 客户常用地址
            TableUtils.createTableIfNotExists(connectionSource, CustomerAddressModel.class);
            // 拦截列表
            TableUtils.createTableIfNotExists(connectionSource, InterceptNewInfo.class);
            // 广告
            TableUtils.createTableIfNotExists(connectionSource, Advertiseinfo.class);
            // GPS信息列表
            TableUtils.createTableIfNotExists(connectionSource, ScanGPSInfoModel.class);
            // 运单打印的model
            TableUtils.createTableIfNotExists(connectionSource, TransferPrintModel.class);
            // 运单搜索记录
            TableUtils.createTableIfNotExists(connectionSource, SearchHistoryModel.class);
            // 消息推送列表
            TableUtils.createTableIfNotExists(connectionSource, PushModel.class);
            // 签收类型列表
            TableUtils.createTableIfNotExists(connectionSource, SignTypeListModel.class);
            // 全量签收缓存列表
            TableUtils.createTableIfNotExists(connectionSource, AllCollectionInfoModel.class);
            // 实名制缓存列表
            TableUtils.createTableIfNotExists(connectionSource, RealNameReceiveInfoModel.class);
            // 实名制保存列表
            TableUtils.createTableIfNotExists(connectionSource, RealNameSaveModel.class);
            // 客户标签
            TableUtils.createTableIfNotExists(connectionSource, TagModel.class);
            // 客户标签关系表
            TableUtils.createTableIfNotExists(connectionSource, UserAndTagRelationModel.class);
            // 实名制派件订单
            TableUtils.createTableIfNotExists(connectionSource, RealNameOrderDataModel.class);
            // 点码接口获取规则
            TableUtils.createTableIfNotExists(connectionSource, DotBarcodeRuleModel.class);
            // 组织机构
            TableUtils.createTableIfNotExists(connectionSource, GroupModel.class);
            // 拦截规则
            TableUtils.createTableIfNotExists(connectionSource, SensitiveWordsModel.class);
            // 拦截原因
            TableUtils.createTableIfNotExists(connectionSource, QesTypeModel.class);
            // 拦截详情
            TableUtils.createTableIfNotExists(connectionSource, QesTypeDesModel.class);
            // 驿站列表
            TableUtils.createTableIfNotExists(connectionSource, PostHouseModel.class);
            //第三方品牌
            TableUtils.createTableIfNotExists(connectionSource, ThirdBrandModel.class);
            //第三方签收
            TableUtils.createTableIfNotExists(connectionSource, ThirdSignModel.class);
            //供单列表绘图All
            TableUtils.createTableIfNotExists(connectionSource, SignPrintModel.class);
            //自定义清单列表
            TableUtils.createTableIfNotExists(connectionSource, CustomCollectPointModel.class);
            //签收人搜索历史
            TableUtils.createTableIfNotExists(connectionSource, SignSearchHistoryModel.class);
            //揽件交接
            TableUtils.createTableIfNotExists(connectionSource, HandoverSheetUser.class);
            //揽件交接  运单存储
            TableUtils.createTableIfNotExists(connectionSource, HandoverSheetModel.class);
            //单号图片二进制表
            TableUtils.createTableIfNotExists(connectionSource, ImgStreamModel.class);
            //派件 拍照缓存存储
            TableUtils.createTableIfNotExists(connectionSource, PicLookModel.class);
            //揽件--敏感词
            TableUtils.createTableIfNotExists(connectionSource, ReceiveSensitiveWordsModel.class);
            //普通短信定时
            TableUtils.createTableIfNotExists(connectionSource, SmsAutoSendNormalBean.class);
            //网点短信定时
            TableUtils.createTableIfNotExists(connectionSource, SmsAutoSendSiteBean.class);
            //强制短信定时
            TableUtils.createTableIfNotExists(connectionSource, SmsAutoSendForceStateBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据库更新
     */
    @Override
    public void onUpgrade(final SQLiteDatabase database, ConnectionSource source, int oldVersion, int newVersion) {
        // Each block is gated only by oldVersion < N, never by newVersion, so one call replays
        // every step the device has missed, in ascending order. For example, upgrading from 95
        // runs just the < 96 and < 97 blocks, while upgrading from 9 runs all of them. Any
        // exception that escapes an inner try reaches the outer catch, which prints it and skips
        // every later step.
        try {
            // Runs table creation first so that every entity table exists before the ALTERs. A
            // table created by this call already has all of its current columns, so ALTER ... ADD
            // statements aimed at it fail with a duplicate-column error, and that block's catch
            // handles the error.
            onCreate(database, source);
            LogUtils.e("DatabaseHelper...", "DatabaseHelper onUpgrade() oldVersion:" + oldVersion + ",newVersion:" + newVersion);
            // Statements inside a block run in order, and the first failure ends that block.
            // Statements after a failing ALTER in the same try are skipped, while later version
            // blocks still run.
            if (oldVersion < 10) {
                try {
                    LogUtils.e("DatabaseHelper...", "11");
                    // executeRaw sends the SQL text unchanged; the DAO only supplies the
                    // connection. SQLite gives existing rows NULL in each added column because no
                    // DEFAULT is given, and it does not enforce the varchar length, which only
                    // sets TEXT affinity.
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD orderFrom varchar(30)");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD isRecorded integer");
                } catch (SQLException e) {
                    e.printStackTrace();
                }

            }
            LogUtils.e("DatabaseHelper...", "22");
            if (oldVersion < 13) {
                try {
                    LogUtils.e("DatabaseHelper...", "11");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD sendFrequency integer");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD isPhone integer");

                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 15) {
                try {
                    LogUtils.e("DatabaseHelper...", "11");
                    // The table is named in the SQL, so these columns go to tmsReceiveList even
                    // though the statements are issued through the DistributeModel DAO.
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD objectType integer");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD abnoramlCode varchar(50)");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD abnoramlDesc varchar(80)");

                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 16) {
                try {
                    LogUtils.e("DatabaseHelper...", "11");
                    // Adds isread to tmsPushInformations through the DistributeModel DAO; the < 82
                    // block reaches the same table through getPushModelIntegerDao.
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsPushInformations ADD isread integer");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            // Version numbers without a block, such as 11, 12 or 14, had no schema change here.
            // Gates use a strict less-than, so a device already at 17 skips this block, and one at
            // 16 runs it.
            if (oldVersion < 17) {
                try {
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD longitude varchar(25)");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD latitude varchar(25)");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD cancel integer");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD grabbillTime varchar(35)");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD headUrl varchar(35)");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD settleMentmodes varchar(15)");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD extraRequirement varchar(35)");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 18) {
                try {
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD isPrinted integer");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD embrace_people varchar(25)");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD UDF1 varchar(50)");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD UDF2 varchar(50)");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD UDF3 varchar(50)");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD UDF4 varchar(50)");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD UDF5 varchar(50)");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 20) {
                try {
                    getInterceptInfo().executeRaw("ALTER TABLE tmsInterceptList ADD interceptType varchar(10)");
                    getInterceptInfo().executeRaw("ALTER TABLE tmsInterceptList ADD remarkInfo varchar(25)");

                    // Shares the try with the two tmsInterceptList columns above, so a failure
                    // adding either of those leaves these tmsDistributeList coordinates unadded.
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD longitude varchar(25)");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD latitude varchar(25)");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 23) {
                try {
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD isProtectPrivacy varchar(10)");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD sender_company varchar(25)");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD receiver_company varchar(25)");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD sender_country varchar(25)");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD receiver_country varchar(25)");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD isProtectPrivacy varchar(10)");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD isInterParts varchar(10)");

                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD product_type varchar(10)");

                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD isDispersedBill varchar(10)");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 24) {
                try {
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD withdrawtype varchar(25)");
                } catch (SQLException e) {
                    e.printStackTrace();
                }

            }

            if (oldVersion < 26) {
                try {
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD pick_scan_time varchar(100)");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD pick_upload_time varchar(100)");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD tagCode varchar(100)");
                } catch (SQLException e) {
                    e.printStackTrace();
                }

            }

            // Only place tmsUserAddress is altered. All five columns depend on the first one
            // succeeding, because they share a single try.
            if (oldVersion < 29) {
                try {
                    getClientstream().executeRaw("ALTER TABLE tmsUserAddress ADD companyName varchar(100)");
                    getClientstream().executeRaw("ALTER TABLE tmsUserAddress ADD sex varchar(25)");
                    getClientstream().executeRaw("ALTER TABLE tmsUserAddress ADD tag varchar(100)");
                    getClientstream().executeRaw("ALTER TABLE tmsUserAddress ADD tagId varchar(100)");
                    getClientstream().executeRaw("ALTER TABLE tmsUserAddress ADD headColor varchar(100)");
                } catch (SQLException e) {
                    e.printStackTrace();
                }

            }
            if (oldVersion < 32) {
                try {
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD start_site varchar(100)");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD selectpack varchar(100)");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD position varchar(100)");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD bigpen_code varchar(100)");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD lattice_mouth_no varchar(100)");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD is_subscribe varchar(100)");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD bands varchar(100)");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD is_feedback varchar(100)");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 33) {
                try {
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD real_name_time varchar(100)");
                    // The table name is written tmsRealNaemInfo. This runs only if the
                    // tmsReceiveList ALTER just before it succeeded.
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsRealNaemInfo ADD real_name_time varchar(100)");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 34) {
                try {
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD cndTag varchar(100)");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD cndTime varchar(100)");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 35) {
                try {
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD bondtype varchar(100)");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 36) {
                try {
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD smileOrderType varchar(100)");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD idcard varchar(100)");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 37) {
                try {
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD ischeck varchar(100)");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

            // Adds to two different tables in one try, so a failure on tmsReceiveList leaves
            // tmsAllCollectionInfo without creatTime for this upgrade.
            if (oldVersion < 38) {
                try {
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD isjdorder varchar(20)");
                    getAllCollectionInfoStream().executeRaw("ALTER TABLE tmsAllCollectionInfo ADD creatTime varchar(50)");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 40) {
                try {
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD isPay varchar(20)");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD isPlayPhone varchar(20)");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD tmallTag TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD yddWYTag TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD yddBSTag TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD voiceTag TEXT");

                    // The database parameter is declared as SQLiteDatabase, so for any non-null
                    // value this instanceof test is true and the statement goes through
                    // SQLiteInstrumentation.execSQL. The direct database.execSQL branch runs only
                    // when the test is false. The same pattern repeats for each of the six drops
                    // below.
                    if (!(database instanceof SQLiteDatabase)) {
                        // Each drop is a plain DROP TABLE without IF EXISTS, issued one table at a
                        // time in this order. The sequence stops at the first statement that
                        // throws.
                        database.execSQL("drop table tmsGroup");
                    } else {
                        SQLiteInstrumentation.execSQL(database, "drop table tmsGroup");
                    }
                    if (!(database instanceof SQLiteDatabase)) {
                        database.execSQL("drop table tmsMonthlyClient");
                    } else {
                        SQLiteInstrumentation.execSQL(database, "drop table tmsMonthlyClient");

                    }
                    if (!(database instanceof SQLiteDatabase)) {
                        database.execSQL("drop table tmsExpressReceive");
                    } else {
                        SQLiteInstrumentation.execSQL(database, "drop table tmsExpressReceive");
                    }
                    if (!(database instanceof SQLiteDatabase)) {
                        database.execSQL("drop table tmsExpressScan");
                    } else {
                        SQLiteInstrumentation.execSQL(database, "drop table tmsExpressScan");

                    }
                    if (!(database instanceof SQLiteDatabase)) {
                        database.execSQL("drop table tmsExpressDelivery");
                    } else {
                        SQLiteInstrumentation.execSQL(database, "drop table tmsExpressDelivery");

                    }
                    if (!(database instanceof SQLiteDatabase)) {
                        database.execSQL("drop table tmsSubShip");
                    } else {
                        SQLiteInstrumentation.execSQL(database, "drop table tmsSubShip");

                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

            if (oldVersion < 42) {
                try {
                    // Two receive columns and two distribute columns added together. The
                    // tmsDistributeList additions are attempted only after both tmsReceiveList
                    // ones succeed.
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD isMonthClear varchar(5)");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD monthClearId varchar(20)");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD tagPQDL varchar(20)");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD tagSHSM varchar(20)");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 44) {
                try {
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD pickUpCode varchar(10)");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD tsjTag TEXT");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 47) {
                try {
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD cardInfo varchar(50)");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 48) {
                try {
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD pointTime varchar(50)");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD overTime varchar(50)");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD warningTime varchar(50)");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD printTime varchar(50)");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD premium varchar(50)");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD otherCharges varchar(50)");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD stopReason varchar(10)");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD prefreight varchar(50)");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 49) {
                try {
                    // Targets tmsInterceptNewList, while the < 20 block altered tmsInterceptList;
                    // both are named explicitly and go through the same InterceptNewInfo DAO.
                    getInterceptInfo().executeRaw("ALTER TABLE tmsInterceptNewList ADD UDF1 TEXT");
                    getInterceptInfo().executeRaw("ALTER TABLE tmsInterceptNewList ADD UDF2 TEXT");
                    getInterceptInfo().executeRaw("ALTER TABLE tmsInterceptNewList ADD UDF3 TEXT");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 50) {
                try {
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD safeSenderPhone varchar(20)");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD safeReceiverPhone varchar(20)");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD grabbillReward varchar(50)");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 51) {
                try {
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD split varchar(10)");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD partnerId varchar(50)");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD showReprint integer");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD isSon integer");
                    getReceiveInfoDao().executeRaw("ALTER TABLE tmsReceiveList ADD idCardType varchar(50)");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

            if (oldVersion < 52) {
                try {
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD workGrpCD TEXT");
                    // Four address columns for tmsAllCollectionInfo, stored as TEXT. They share
                    // this try with the workGrpCD column on tmsDistributeList above.
                    getAllCollectionInfoStream().executeRaw("ALTER TABLE tmsAllCollectionInfo ADD street_detail TEXT");
                    getAllCollectionInfoStream().executeRaw("ALTER TABLE tmsAllCollectionInfo ADD province TEXT");
                    getAllCollectionInfoStream().executeRaw("ALTER TABLE tmsAllCollectionInfo ADD city TEXT");
                    getAllCollectionInfoStream().executeRaw("ALTER TABLE tmsAllCollectionInfo ADD county TEXT");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

            if (oldVersion < 53) {
                try {
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD tkjTag TEXT");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            // 供单列表新增字段
            if (oldVersion < 54) {
                try {
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD frequency TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD aoiType TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD commonAddress TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD wphYpdjTag TEXT");
                    // DOUBLE gives these two columns REAL affinity under SQLite's type rules, so
                    // stored coordinates keep their fractional part. The TEXT columns above keep
                    // values exactly as written.
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD geoLongitude DOUBLE");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD geoLatitude DOUBLE");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            // 供单列表新增字段
            if (oldVersion < 55) {
                try {
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD tagDSD TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD tagKDG TEXT");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 56) {
                try {
                    getAllCollectionInfoStream().executeRaw("ALTER TABLE tmsAllCollectionInfo ADD mineorcompany integer");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD virtualNo TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD smallNo TEXT");

                    // onCreate already ran createTableIfNotExists for these two classes at the
                    // start of this upgrade, so these calls normally find the tables present and
                    // do nothing. They only take effect when that earlier pass stopped before
                    // reaching them. The same holds for the table creations in the later blocks.
                    TableUtils.createTableIfNotExists(source, QesTypeModel.class);
                    TableUtils.createTableIfNotExists(source, QesTypeDesModel.class);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 58) {
                try {
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD amount TEXT");
                    TableUtils.createTableIfNotExists(source, PostHouseModel.class);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 61) {
                LogUtils.e("DatabaseHelper...", "61");
                try {
                    // Drops tmsHasCallMailList before the new tables and columns. If the drop
                    // throws, nothing else in this block is attempted.
                    if (!(database instanceof SQLiteDatabase)) {
                        database.execSQL("drop table tmsHasCallMailList");
                    } else {
                        SQLiteInstrumentation.execSQL(database, "drop table tmsHasCallMailList");
                    }
                    TableUtils.createTableIfNotExists(source, ThirdBrandModel.class);
                    TableUtils.createTableIfNotExists(source, ThirdSignModel.class);
                    // These five columns are added again in the < 63 block, for devices below 63.
                    // When this block added them, the repeats there hit duplicate columns and are
                    // discarded.
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD pickupCode TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD offline integer");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD doubt TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD insuredFlag TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD intention TEXT");
                    if (!(database instanceof SQLiteDatabase)) {
                        database.execSQL("drop table tmsSmartCallStatus");
                    } else {
                        SQLiteInstrumentation.execSQL(database, "drop table tmsSmartCallStatus");
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 62) {
                LogUtils.e("DatabaseHelper...", "62");
                // From here on the blocks catch Exception rather than java.sql.SQLException.
                // Runtime exceptions from execSQL or executeRaw therefore stay inside their own
                // block instead of ending the upgrade in the outer catch.
                try {
                    if (!(database instanceof SQLiteDatabase)) {
                        database.execSQL("drop table tmsHasCallMailListNew");
                    } else {
                        SQLiteInstrumentation.execSQL(database, "drop table tmsHasCallMailListNew");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 63) {
                LogUtils.e("DatabaseHelper...", "63");
                try {
                    // Kept in its own try so a failure creating this table does not prevent the
                    // column additions below.
                    TableUtils.createTableIfNotExists(source, SignPrintModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Repeats the five additions of the < 61 block. Where they already exist, the
                    // first statement fails with a duplicate column and the empty catch discards
                    // it silently, so the remaining four are not attempted. Where the < 61 block
                    // stopped early, the statements here add what is still absent, up to the first
                    // column that already exists.
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD pickupCode TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD offline integer");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD doubt TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD insuredFlag TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD intention TEXT");
                } catch (Exception e) {

                }
            }
            if (oldVersion < 64) {
                LogUtils.e("DatabaseHelper...", "64");
                try {
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD userId TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD yzdTag TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD qdfhTag TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD zykhTag TEXT");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 65) {
                try {
                    getAllCollectionInfoStream().executeRaw("ALTER TABLE tmsAllCollectionInfo ADD latitude TEXT");
                    getAllCollectionInfoStream().executeRaw("ALTER TABLE tmsAllCollectionInfo ADD longitude TEXT");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 66) {
                try {
                    // Adds a type column to tmsSensitiveWordsList; the < 87 block gives
                    // receiveSensitiveWordsList a column of the same name.
                    getSensitiveDao().executeRaw("ALTER TABLE tmsSensitiveWordsList ADD type TEXT");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 67) {
                try {
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD ksjTag TEXT");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 68) {
                try {
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD bmtcjTag TEXT");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 69) {
                try {
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD jljpjTag TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD gwjTag TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD tagCNJZPS TEXT");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 70) {
                // Unlike its neighbours this call has no local try. An SQLException here goes to
                // the outer catch and stops every remaining upgrade step.
                TableUtils.createTableIfNotExists(source, CustomCollectPointModel.class);
            }
            if (oldVersion < 71) {
                try {
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD llTag TEXT");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 72) {
                try {
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD yxdTag TEXT");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Separate try from the ALTER above, so a failure adding yxdTag does not stop
                    // contr_id from being added to tmsScanList.
                    getScanModels().executeRaw("ALTER TABLE tmsScanList ADD contr_id TEXT");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (oldVersion < 73) {
                try {
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD predictSenderTime TEXT");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 74) {
                try {
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD jspTag TEXT");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 75) {
                try {
                    // yxdTag is also added by the < 72 block, and devices below 72 run both. Each
                    // addition has its own try, so a duplicate-column failure here does not skip
                    // ljjTag below.
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD yxdTag TEXT");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD ljjTag TEXT");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 77) {
                try {
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD fastExpIntentionTag TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD bapTag TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD noBapTag TEXT");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 78) {
                try {
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD hasExpressNoOrder TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD interceptNoBack TEXT");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 79) {
                try {
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD transferYZ TEXT");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 80) {
                try {
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD signCode TEXT");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (oldVersion < 81) {
                try {
                    // The deliveryCode column is added first, so if it fails, the
                    // SignSearchHistoryModel table creation in this block is skipped.
                    getUserProfileModelIntegerDao().executeRaw("ALTER TABLE tmsUserProfile ADD deliveryCode TEXT");
                    TableUtils.createTableIfNotExists(source, SignSearchHistoryModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion < 82) {
                try {
                    getPushModelIntegerDao().executeRaw("ALTER TABLE tmsPushInformations ADD primaryCategory TEXT");
                    getPushModelIntegerDao().executeRaw("ALTER TABLE tmsPushInformations ADD secondCategory TEXT");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Second block with the same < 82 gate. Both run for any device below 82: this one
            // after the push-table columns, in its own try, so a failure there does not stop these
            // statements.
            if (oldVersion < 82) {
                try {
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD townShip TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD tkjTodayTag TEXT");
                    //揽件交接  运单存储
                    TableUtils.createTableIfNotExists(source, HandoverSheetUser.class);
                    TableUtils.createTableIfNotExists(source, HandoverSheetModel.class);
                    // 图片二进制
                    TableUtils.createTableIfNotExists(source, ImgStreamModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 供单新增字段
            if(oldVersion < 83){
                try {
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD mustArrTag TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD priorityChangeTag TEXT");
                }  catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if(oldVersion<84){
                try {
                    //派件 拍照缓存存储
                    TableUtils.createTableIfNotExists(source, PicLookModel.class);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if(oldVersion<85){
                try {
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD cancelDeliveryHomeTag TEXT");
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if(oldVersion<86){
                try {
                    // INTEGER declares integer affinity for businessType, unlike the TEXT tag
                    // columns most other blocks add.
                    getScanModels().executeRaw("ALTER TABLE tmsScanList ADD businessType INTEGER");
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(oldVersion<87){
                try {
                    // Fourteen distribute columns and a receiveSensitiveWordsList column share one
                    // try. A failure on any of them skips all the statements after it, including
                    // the last one.
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD primaryGroupName TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD secondaryGroupName TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD nextMorningTag TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD nestDayTag TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD twoDayTag TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD threeDayTag TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD signSendBackTag TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD photoSignTag TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD faceToFacePayTag TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD onlyListMobileTag TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD onlyListMessageTag TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD privacyBillTag TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD codTag TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD mobileComplianceStatus TEXT");

                    // Issued through the ReceiveModel DAO; as with every executeRaw here, the
                    // table named in the SQL, receiveSensitiveWordsList, is the one changed.
                    getReceiveInfoDao().executeRaw("ALTER TABLE receiveSensitiveWordsList ADD type TEXT");
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(oldVersion<88){
                try {
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD freezerCode TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD freezerFetchCode TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD collectionPointAddress TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD mobileNotDisturbTag TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD returnDistributionCenterTag TEXT");
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if(oldVersion<89){
                try {
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD tiktokNeedArriveTag TEXT");
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if(oldVersion<90){
                try {
                    // BOOLEAN and LONG are not SQLite storage classes. Under SQLite's affinity
                    // rules both columns get NUMERIC affinity, so integer values stored there stay
                    // integers.
                    getThirdBrandModelDao().executeRaw("ALTER TABLE tmsThirdBrandList ADD common BOOLEAN");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD primaryGroupCode TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD secondaryGroupCode TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD mailIndexId LONG");
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Not wrapped in a local try, so an exception here ends the upgrade through the outer
            // catch. The UPDATE has no WHERE clause and sets isPicUploaded to 3 on every row of
            // tmsScanList, whatever its earlier value.
            if (oldVersion < 91){
                //统计 所有图片都在本地未上传
                getScanModels().executeRaw("UPDATE tmsScanList SET isPicUploaded = 3");
            }

            // The catch is empty, so a failure is neither printed nor reported. The three tables
            // are then absent unless the onCreate pass at the top created them.
            if(oldVersion < 92){
                //普通短信定时
                try{
                    TableUtils.createTableIfNotExists(source, SmsAutoSendNormalBean.class);
                    //网点短信定时
                    TableUtils.createTableIfNotExists(source, SmsAutoSendSiteBean.class);
                    //强制短信定时
                    TableUtils.createTableIfNotExists(source, SmsAutoSendForceStateBean.class);
                } catch (Exception e) {
                }
            }

            // DELETE removes every row of ImgStreamModel but keeps the table and its columns. It
            // runs before the column additions, and since the catch is empty, a failure silently
            // skips all of them.
            if (oldVersion < 93) {
                try {
                    if (!(database instanceof SQLiteDatabase)) {
                        database.execSQL("delete from ImgStreamModel");
                    } else {
                        SQLiteInstrumentation.execSQL(database, "delete from ImgStreamModel");
                    }
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD recommendCollectionPoint TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD signBackPhotoTag TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD photoBackTag TEXT");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD forbidExpressCabinetTag TEXT");
                } catch (Exception e) {
                }
            }
            if (oldVersion < 94) {
                try {
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD priorityDeliveryTag TEXT");
                } catch (Exception e) {
                }
            }

            if (oldVersion < 95) {
                try {
                    // BOOLEAN gives NUMERIC affinity; as in the blocks around it, the empty catch
                    // hides any failure.
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD batchSignFlag BOOLEAN");
                } catch (Exception e) {
                }
            }

            if(oldVersion < 96){
                try {
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD freshTag TEXT");
                } catch (Exception e) {
                }
            }

            // Last step; its number equals VERSION. The next schema change needs VERSION raised to
            // 98 and a block gated by oldVersion < 98 after this one.
            if(oldVersion < 97){
                try {
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD deliveryHomeCheckFlag BOOLEAN");
                    getDistributeInfoDao().executeRaw("ALTER TABLE tmsDistributeList ADD latitudeLongitude TEXT");
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            // Nothing is rethrown, so the open-helper still records the new version. Steps skipped
            // because of this exception do not run on later upgrades, since oldVersion will then
            // be at or above their gates. Only the onCreate pass can still add missing tables.
            e.printStackTrace();
        }
    }

    /**
     * get ReceiveModel Dao
     *
     * @throws SQLException
     */
    public Dao<ReceiveModel, Integer> getReceiveInfoDao() throws SQLException {
        // Lazy accessor: the first call fills receiveInfos through the synchronized getDao, and
        // later calls return the field without locking. It throws SQLException only when the DAO
        // cannot be built. onUpgrade uses it mostly as a handle for executeRaw on tmsReceiveList.
        if (receiveInfos == null) {
            receiveInfos = getDao(ReceiveModel.class);
        }
        return receiveInfos;
    }

    /**
     * get DistributeModel Dao
     *
     * @throws SQLException
     */
    public Dao<DistributeModel, Integer> getDistributeInfoDao() throws SQLException {
        // Most ALTERs in onUpgrade go through this accessor, including some aimed at
        // tmsReceiveList and tmsPushInformations, because executeRaw ignores which DAO issues it.
        if (distributeInfos == null) {
            distributeInfos = getDao(DistributeModel.class);
        }
        return distributeInfos;
    }


    /**
     * get ThirdBrandModel Dao
     *
     * @throws SQLException
     */
    public Dao<ThirdBrandModel, Integer> getThirdBrandModelDao() throws SQLException {
        // Used by onUpgrade only in the < 90 block, to add the common column to tmsThirdBrandList.
        if (thirdBrandModels == null) {
            thirdBrandModels = getDao(ThirdBrandModel.class);
        }
        return thirdBrandModels;
    }

    /**
     * get ScanModel Dao
     *
     * @throws SQLException
     */
    public Dao<ScanModel, Integer> getScanModels() throws SQLException {
        // Used by onUpgrade for the tmsScanList changes in the < 72, < 86 and < 91 blocks, the
        // last being an UPDATE outside any local try.
        if (scanModels == null) {
            scanModels = getDao(ScanModel.class);
        }

        return scanModels;
    }

    /**
     * Same lazy pattern; onUpgrade reaches both tmsInterceptList and tmsInterceptNewList through
     * this DAO.
     */
    public Dao<InterceptNewInfo, Integer> getInterceptInfo() throws SQLException {
        if (interceptInfos == null) {
            interceptInfos = getDao(InterceptNewInfo.class);
        }

        return interceptInfos;
    }

    /**
     * Returns the CustomerAddressModel DAO; onUpgrade uses it only in the < 29 block to add
     * columns to tmsUserAddress.
     */
    public Dao<CustomerAddressModel, Integer> getClientstream() throws SQLException {
        if (customerAddressModel == null) {
            customerAddressModel = getDao(CustomerAddressModel.class);
        }
        return customerAddressModel;
    }


    /**
     * Returns the AllCollectionInfoModel DAO; onUpgrade uses it for tmsAllCollectionInfo in the <
     * 38, < 52, < 56 and < 65 blocks.
     */
    public Dao<AllCollectionInfoModel, Integer> getAllCollectionInfoStream() throws SQLException {
        if (allCollectionInfoModel == null) {
            allCollectionInfoModel = getDao(AllCollectionInfoModel.class);
        }
        return allCollectionInfoModel;
    }

    /**
     * Inside this method, getDotBarcodeRuleModel without parentheses is the field, not a recursive
     * call. The first call stores the DAO there and later calls return it.
     */
    public Dao<DotBarcodeRuleModel, Integer> getDotBarcodeRuleModel() throws SQLException {
        if (getDotBarcodeRuleModel == null) {
            getDotBarcodeRuleModel = getDao(DotBarcodeRuleModel.class);
        }
        return getDotBarcodeRuleModel;
    }

    /**
     * Returns the SensitiveWordsModel DAO; onUpgrade uses it only in the < 66 block to add type to
     * tmsSensitiveWordsList.
     */
    public Dao<SensitiveWordsModel, Integer> getSensitiveDao() throws SQLException {
        if (sensitiveWordsModel == null) {
            sensitiveWordsModel = getDao(SensitiveWordsModel.class);
        }
        return sensitiveWordsModel;
    }

    /**
     * Not used by onUpgrade; the < 87 change to receiveSensitiveWordsList is issued through
     * getReceiveInfoDao instead.
     */
    public Dao<ReceiveSensitiveWordsModel, Integer> getReceiveSensitiveDao() throws SQLException {
        if (receiveSensitiveWordsModel == null) {
            receiveSensitiveWordsModel = getDao(ReceiveSensitiveWordsModel.class);
        }
        return receiveSensitiveWordsModel;
    }

    /**
     * Returns the UserProfileModel DAO; onUpgrade uses it in the < 81 block to add deliveryCode to
     * tmsUserProfile.
     */
    public Dao<UserProfileModel, Integer> getUserProfileModelIntegerDao() throws SQLException {
        if (userProfileModelIntegerDao == null) {
            userProfileModelIntegerDao = getDao(UserProfileModel.class);
        }
        return userProfileModelIntegerDao;
    }

    /**
     * Returns the PushModel DAO; onUpgrade uses it for the category columns in the first < 82
     * block.
     */
    public Dao<PushModel, Integer> getPushModelIntegerDao() throws SQLException {
        if (mPushModel == null) {
            mPushModel = getDao(PushModel.class);
        }
        return mPushModel;
    }

    /**
     * Closes the connection through OrmLiteSqliteOpenHelper and drops the DAO map. The typed DAO
     * fields and the singleton are not cleared here, so getHelper keeps returning this same object
     * after close.
     */
    @Override
    public void close() {
        super.close();
        daos = null;
    }
}
