/*
 * Stores and looks up per-waybill flag records (InterceptNewInfo rows) through an ORMLite Dao, and
 * turns their integer interceptType into prompt text, short labels and spoken alerts. Writes come
 * in three shapes: a single-record upsert or delete keyed on mailno, a full replacement of one
 * type group inside callBatchTasks, and raw SQL purges. Reads filter on mailno plus a fixed set of
 * type codes and return either the first match or all matches. Several methods share instance
 * state: list finders write into the list field, prompt builders write into showText, and
 * initInterceptInfo fills and returns one reused InterceptNewInfo object, so interleaved calls on
 * one instance see each other's values.
 */
package com.prisalin.ralvodex.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.bonree.agent.android.engine.external.SQLiteInstrumentation;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.prisalin.ralvodex.common.bean.info.InterceptNewInfo;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.DateUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.tts.VoiceUtilsNew;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 拦截件数据库操作类
 */
public class InterceptInfoDao extends BaseDao<InterceptNewInfo> {
    /**
     * Last prompt text built by findInterceptInfoReturnType, dealInterceptDes or
     * dealInterceptsType; each of them resets it to empty before filling it, then returns it.
     */
    private String showText;
    /**
     * ORMLite Dao for InterceptNewInfo with an Integer id; every query, insert and delete builder
     * here starts from it, and it stays null if the constructor's getDao call throws, so later
     * calls would then fail with NullPointerException.
     */
    private Dao<InterceptNewInfo, Integer> interceptInfoDaoOpe;
    /**
     * Scratch record reused by initInterceptInfo for every build, so every insert that goes
     * through that method passes this same object instance.
     */
    private InterceptNewInfo interceptNewInfo;
    /**
     * Holds the latest result of the list-returning finders; each one assigns its query result
     * here and returns the field.
     */
    private List<InterceptNewInfo> list;
    /**
     * Current user read once at construction; findCityExpress filters on its company, so a user
     * change after this DAO was built is not seen by this instance.
     */
    private UserInfo mUserInfo;

    /**
     * Gets the shared DatabaseHelper and the Dao; the user is read before the try, so a getDao
     * SQLException only leaves the Dao, scratch record and list unset while the exception is
     * printed.
     */
    public InterceptInfoDao() {
        DatabaseHelper helper = DatabaseHelper.getHelper();
        mUserInfo = CommonUtil.getCurrentUser();

        try {
            interceptInfoDaoOpe = helper.getDao(InterceptNewInfo.class);
            interceptNewInfo = new InterceptNewInfo();
            list = new ArrayList<InterceptNewInfo>();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入或更新一个拦截件信息(没有的添加，flage为1的删除，其他的更新)
     *
     * @param typeStr ：件的类型
     * @param timeStr ：时间段代码
     */
    public void addOneInterceptInfo(String mailNo, String typeStr, String timeStr, String breakStr, String context, String updateTime, String flage) {
        // Upsert keyed on mailNo: with no stored row it inserts, with rows and flage "1" it
        // deletes them, otherwise it updates the first stored row. Example: no rows for a mailNo,
        // typeStr "2" and timeStr "3" create a row of type 2 whose remark is "13:00-15:00" and
        // whose updateTime is the current device time.
        try {
            // 系统时间
            String currentTime = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);

            // A null formatted time is stored as an empty string rather than null.
            if (currentTime == null) {
                currentTime = "";
            }

            // An empty type means nothing is written; a non-numeric type makes parseInt throw
            // NumberFormatException, which the SQLException catch below does not catch, so it
            // reaches the caller.
            if (TextUtils.isEmpty(typeStr)) {
                return;
            }

            int type = Integer.parseInt(typeStr);

            // Reads all rows for mailNo, of any type, through the shared list field to choose
            // between insert and update.
            List<InterceptNewInfo> all = findInterceptInfoByMailno(mailNo);
            if (ListUtils.isEmpty(all)) {// 插入
                String timeStr2 = "";
                // Only an exactly empty timeStr skips conversion; null is not equal to "", so it
                // reaches parseTypeForTime and makes parseInt throw NumberFormatException.
                if (!TextUtils.equals(timeStr, "")) {
                    timeStr2 = parseTypeForTime(timeStr);
                }
                // Positional mapping into initInterceptInfo: the converted time slot becomes
                // remarkInfo, breakStr UDF1, context UDF2 and the caller's updateTime UDF3, while
                // the updateTime column gets the device time.
                interceptInfoDaoOpe.create(initInterceptInfo(mailNo, currentTime, type, timeStr2, breakStr, context, updateTime));
            } else {
                // flage "1" deletes every row with this mailNo, of any type, not only rows of the
                // type passed in.
                if ("1".equals(flage)) {// 将拦截件删除
                    deleteInterceptInfoByNum(mailNo);
                } else {// 更新
                    String timeStr2 = "";
                    if (!TextUtils.equals(timeStr, "")) {
                        timeStr2 = parseTypeForTime(timeStr);
                    }
                    // updateInterceptDB copies only remark, updateTime and type onto the first
                    // stored row, so the UDF values built here are not written on this path.
                    updateInterceptDB(initInterceptInfo(mailNo, currentTime, type, timeStr2, breakStr, context, updateTime));
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 拦截件根据运单号删除
     *
     * @param mailNo :
     */
    public void deleteInterceptInfoByNum(String mailNo) {
        // Removes every row whose mailno column equals mailNo regardless of type; the removed
        // count is logged, and a SQLException is printed and logged but not rethrown, so callers
        // cannot tell a failure from zero rows.
        DeleteBuilder<InterceptNewInfo, Integer> deleteBuilder = interceptInfoDaoOpe.deleteBuilder();

        try {
            deleteBuilder.where().eq("mailno", mailNo);

            int delete = deleteBuilder.delete();
            LogUtils.i("SQL", "拦截件-deleteBYmailNo-" + delete + ",mailNo:" + mailNo);
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtils.i("SQL", "拦截件-deleteBYmailNo-SQLException");
        }
    }

    /**
     * 在批处理中删除指定类型的所有拦截件
     *
     * @param list ：拦截件信息数据源（仅用于日志）
     */
    public void addAllInterceptInfo(final List<String> list, final int type) {
        // The list is only checked for emptiness and its size logged; nothing from it is inserted,
        // and an empty or null list skips the delete entirely.
        if (!ListUtils.isEmpty(list)) {
            LogUtils.i("SQL", "拦截件-addAllInterceptInfo-" + list.size() + "//--type-" + type);

            try {
                // 系统时间
                DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);

                // Runs the type-wide delete inside callBatchTasks; any exception escaping it is
                // caught below and printed.
                interceptInfoDaoOpe.callBatchTasks(new Callable<Void>() {

                    @Override
                    public Void call() throws Exception {
                        deleteAllInterecptsInfo(type);
                        return null;
                    }
                });

                LogUtils.i("SQL", "拦截件-addAllInterceptInfo-finshed");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将所有预约件一次性插入数据库
     *
     * @param additoryInfo ：预约件信息数据源
     */
    public void addAllDeliveryInfo(final List<String> additoryInfo) {
        // Full refresh of reservation rows (type 5): deletes all type-5 rows, then inserts one row
        // per entry, all inside one callBatchTasks call; an empty or null list leaves the stored
        // rows untouched.
        if (!ListUtils.isEmpty(additoryInfo)) {
            LogUtils.i("SQL", "预约派件-全量更新-" + additoryInfo.size());

            try {
                // 当前系统时间
                String currentTime = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);

                if (currentTime == null) {
                    currentTime = "";
                }
                // Final copy so the anonymous Callable can capture the timestamp; every row in one
                // refresh gets the same updateTime.
                final String currentTime2 = currentTime;

                interceptInfoDaoOpe.callBatchTasks(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        // Only type 5 is cleared, while the type inserted below comes from each
                        // entry, so entries of another type add rows without clearing older rows
                        // of that type.
                        deleteAllAppointDeliveryInfo();

                        for (String str : additoryInfo) {
                            // Each entry must read "mailNo,type,timeCode", e.g. "123,5,2" gives
                            // mailno "123", type 5 and remark "11:00-13:00". Fewer than three
                            // parts throws ArrayIndexOutOfBoundsException and a non-numeric part
                            // throws NumberFormatException; either stops the loop and is printed
                            // by the catch below.
                            String[] strs = str.split(",");
                            String mailNo = strs[0];
                            int type = Integer.parseInt(strs[1]);
                            String timeStr = parseTypeForTime(strs[2]);

                            // 插入
                            interceptInfoDaoOpe.create(initInterceptInfo(mailNo, currentTime2, type, timeStr, "", "", ""));
                        }
                        return null;
                    }
                });

                LogUtils.i("SQL", "预约派件-增量更新-addAllDeliveryInfo-finshed");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 增加所有拦截件(无网点)
     *
     * @param list ：拦截件信息数据源
     */
    public void addAllNoNetInterceptInfo(final List<String> list) {
        // Full refresh of types 6 and 7: clears both, then inserts each two-part entry inside
        // callBatchTasks with an empty remark and empty UDF fields.
        if (!ListUtils.isEmpty(list)) {
            LogUtils.i("SQL", "无网点拦截件-addAllInterceptInfo-" + list.size());

            try {
                // This delete runs before and outside the batch, so when the batch later fails the
                // old type 6 and 7 rows are already gone.
                deleteAllNoNetDotInterecptsInfo();

                interceptInfoDaoOpe.callBatchTasks(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        // 当前系统时间
                        String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

                        for (String str : list) {
                            String[] strs = str.split(",");

                            // Entries whose split does not give exactly two parts are skipped
                            // silently, e.g. "123,6" is inserted but "123" or "123,6,x" is not; a
                            // non-numeric type still throws NumberFormatException and ends the
                            // batch.
                            if (2 == strs.length) {
                                String mailNo = strs[0];
                                int type = Integer.parseInt(strs[1]);

                                // 插入
                                interceptInfoDaoOpe.create(initInterceptInfo(mailNo, currentTime, type, "", "", "", ""));
                            }
                        }

                        return null;
                    }
                });

                LogUtils.i("SQL", "无网点拦截件--addAllInterceptInfo-finshed");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化拦截件信息
     *
     */
    private InterceptNewInfo initInterceptInfo(String mailNo, String currentTime, int type, String remark, String mPhoneNo, String address, String updateTime) {
        // Fills the shared interceptNewInfo field rather than a new object, so the returned
        // reference is the same on every call and its values are overwritten by the next call; it
        // is created here only when the constructor left it null.
        if (interceptNewInfo == null) {
            interceptNewInfo = new InterceptNewInfo();
        }

        interceptNewInfo.setMailno(mailNo);

        if (currentTime == null) {
            currentTime = "";
        }
        interceptNewInfo.setUpdateTime(currentTime);
        interceptNewInfo.setInterceptType(type);
        interceptNewInfo.setRemarkInfo(remark);
        // Positional mapping: the fifth and sixth arguments land in UDF1 and UDF2 and the last one
        // in UDF3, while currentTime fills the updateTime column.
        interceptNewInfo.setUDF1(mPhoneNo);
        interceptNewInfo.setUDF2(address);
        interceptNewInfo.setUDF3(updateTime);
        return interceptNewInfo;
    }

    /**
     * 根据运单号查询是否存在拦截件(所有类型)
     *
     * @param mailno:运单号
     * @return boolean : 是否存在
     */
    public boolean findInterceptInfoByMailnoNew(String mailno) {
        // Matches any type; true only when a row for mailno is found, false for a null mailno or a
        // failed query.
        InterceptNewInfo interceptNewInfo = null;
        QueryBuilder<InterceptNewInfo, Integer> qb;

        if (null != mailno) {
            try {
                qb = interceptInfoDaoOpe.queryBuilder();
                qb.where().eq("mailno", mailno);
                interceptNewInfo = qb.queryForFirst();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return interceptNewInfo != null;

    }

    /**
     * 根据运单号查询拦截件(只过滤1,2,6,7)-拦截件
     *
     * @param mailno:运单号
     * @return InterceptNewInfo : 拦截件信息
     */
    public InterceptNewInfo findInterceptInfoForReceive(String mailno) {
        // Returns the first row for mailno whose type is 1, 2, 6 or 7, or null when mailno is
        // null, nothing matches or the query fails.
        InterceptNewInfo interceptNewInfo = null;
        QueryBuilder<InterceptNewInfo, Integer> qb;
        Where<InterceptNewInfo, Integer> where;

        if (null != mailno) {
            try {
                qb = interceptInfoDaoOpe.queryBuilder();
                where = qb.where();
                where.in("interceptType", "1", "2", "6", "7");
                where.and().eq("mailno", mailno);
                // queryForFirst takes whichever matching row the database returns first; no
                // ordering is set, so with several matching types which row comes back is not
                // fixed here.
                interceptNewInfo = qb.queryForFirst();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return interceptNewInfo;

    }

    /**
     * 根据运单号查询拦截件-改地址件(只过滤2)
     *
     * @param mailno:运单号
     * @return InterceptNewInfo : 拦截件信息
     */
    public List<InterceptNewInfo> findInterceptInfoTwo(String mailno) {
        // When CommonUtil.notNull(list) holds, the shared field is replaced by a new empty list,
        // and that value is what a null mailno or a failed query returns; the other list finders
        // start the same way.
        if (CommonUtil.notNull(list)) {
            list = new ArrayList<InterceptNewInfo>();
        }
        QueryBuilder<InterceptNewInfo, Integer> qb;
        Where<InterceptNewInfo, Integer> where;

        if (null != mailno) {
            try {
                qb = interceptInfoDaoOpe.queryBuilder();
                where = qb.where();
                where.eq("mailno", mailno);
                where.and().eq("interceptType", 2);
                // Returns every type 2 row for mailno, not only the first.
                list = qb.query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return list;

    }

    /**
     * 根据运单号查询拦截件(只过滤6)-无网点件
     *
     * @param mailno:运单号
     * @return InterceptNewInfo : 拦截件信息
     */
    public InterceptNewInfo findNetworksWithoutInterceptInfo(String mailno) {
        // Type 6 only; the first match, or null when mailno is null, nothing matches or the query
        // fails.
        InterceptNewInfo interceptNewInfo = null;
        QueryBuilder<InterceptNewInfo, Integer> qb;
        Where<InterceptNewInfo, Integer> where;

        if (null != mailno) {
            try {
                qb = interceptInfoDaoOpe.queryBuilder();
                where = qb.where();
                where.eq("mailno", mailno);
                where.and().eq("interceptType", 6);
                interceptNewInfo = qb.queryForFirst();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return interceptNewInfo;

    }

    /**
     * 根据运单号查询拦截件(只过滤7)-网点暂停件
     *
     * @param mailno:运单号
     * @return InterceptNewInfo : 拦截件信息
     */
    public InterceptNewInfo findNetStopInterceptInfo(String mailno) {
        // Type 7 only; the first match, or null when mailno is null, nothing matches or the query
        // fails.
        InterceptNewInfo interceptNewInfo = null;
        QueryBuilder<InterceptNewInfo, Integer> qb;
        Where<InterceptNewInfo, Integer> where;

        if (null != mailno) {
            try {
                qb = interceptInfoDaoOpe.queryBuilder();
                where = qb.where();
                where.eq("mailno", mailno);
                where.and().eq("interceptType", 7);
                interceptNewInfo = qb.queryForFirst();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return interceptNewInfo;

    }

    /**
     * 根据运单号查询预约件(只过滤5)
     *
     * @param mailno:运单号
     * @return InterceptNewInfo : 预约件info
     */
    public List<InterceptNewInfo> findReserveInfo(String mailno) {
        // All type 5 rows for mailno, after the same shared-list reset as the other list finders.
        if (CommonUtil.notNull(list)) {
            list = new ArrayList<InterceptNewInfo>();
        }
        QueryBuilder<InterceptNewInfo, Integer> qb;
        Where<InterceptNewInfo, Integer> where;

        if (null != mailno) {
            try {
                qb = interceptInfoDaoOpe.queryBuilder();
                where = qb.where();
                where.eq("mailno", mailno);
                where.and().eq("interceptType", 5);
                list = qb.query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return list;

    }

    /**
     * 更新预约件更新备注信息
     *
     * @param mailNo
     * @param remark
     * @return
     */
    public boolean upReserveInfo(String mailNo, String remark) {
        // Only the first type 5 row gets the new remark; false when none exist, otherwise the
        // result of BaseDao's createOrUpdate.
        List<InterceptNewInfo> interceptNewInfolist = findReserveInfo(mailNo);
        if (!ListUtils.isEmpty(interceptNewInfolist)) {
            InterceptNewInfo interceptNewInfo = interceptNewInfolist.get(0);
            interceptNewInfo.setRemarkInfo(remark);
            return createOrUpdate(interceptNewInfo);
        }
        return false;

    }

    /**
     * 获取所有预约件信息interceptType:5 为预约件
     *
     * @return
     */
    public List<InterceptNewInfo> findAllAppointmentInfo() {
        // All type 5 rows regardless of mailno; catches any Exception, not only SQLException, and
        // then returns the list as it stands after the reset.
        if (CommonUtil.notNull(list)) {
            list = new ArrayList<InterceptNewInfo>();
        }
        try {
            Where<InterceptNewInfo, Integer> where = interceptInfoDaoOpe.queryBuilder().where();
            //5为预约件标识
            list = where.eq("interceptType", 5).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 根据mailNo获取所有预约件信息interceptType:5 为预约件
     *
     * @param mailNo
     * @return
     */
    public List<InterceptNewInfo> findAllAppointmentInfoByMail(String mailNo) {
        // Same filter as findReserveInfo, but mailNo is not null-checked here, so a null goes
        // straight into the eq condition.
        if (CommonUtil.notNull(list)) {
            list = new ArrayList<InterceptNewInfo>();
        }
        try {
            Where<InterceptNewInfo, Integer> where = interceptInfoDaoOpe.queryBuilder().where();
            //5为预约件标识
            list = where.eq("mailno", mailNo).and().eq("interceptType", 5).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 更新拦截件数据库(按运单号更新第一条)
     *
     * @return
     */
    public boolean updateInterceptDB(InterceptNewInfo interceptNewInfo) {
        // Copies remark, updateTime and type from the argument onto the first stored row for its
        // mailno and saves that row, so the stored id and UDF fields are kept and the argument
        // itself is never saved; false when no row exists for that mailno.
        List<InterceptNewInfo> list = findInterceptInfoByMailno(interceptNewInfo.getMailno());// 拿到符合条件的拦截件数据
        if (!ListUtils.isEmpty(list)) {
            InterceptNewInfo interceptNewInfo2 = list.get(0);
            interceptNewInfo2.setRemarkInfo(interceptNewInfo.getRemarkInfo());
            interceptNewInfo2.setUpdateTime(interceptNewInfo.getUpdateTime());
            interceptNewInfo2.setInterceptType(interceptNewInfo.getInterceptType());

            return createOrUpdate(interceptNewInfo2, false);
        }
        return false;
    }

    /**
     * 将当前拦截状态的数据全部删除
     *
     * @return boolean : 是否删除成功
     */
    public boolean deleteAllInterecptsInfo(int type) {

        // Removes all rows of the given type; true after any completed delete, including one that
        // removes zero rows, false only on SQLException.
        DeleteBuilder<InterceptNewInfo, Integer> deleteBuilder = interceptInfoDaoOpe.deleteBuilder();
        try {
            deleteBuilder.where().eq("interceptType", type);
            int delete = deleteBuilder.delete();
            LogUtils.i("SQL", "拦截件-delete-" + delete + "//--type--" + type);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtils.i("SQL", "拦截件-delete-SQLException_type-" + type);
            return false;
        }

    }

    /**
     * 将当前预约件状态的数据全部删除
     *
     * @return boolean : 是否删除成功
     */
    public boolean deleteAllAppointDeliveryInfo() {

        // Same as deleteAllInterecptsInfo with the type fixed at 5.
        DeleteBuilder<InterceptNewInfo, Integer> deleteBuilder = interceptInfoDaoOpe.deleteBuilder();
        try {
            deleteBuilder.where().eq("interceptType", 5);
            int delete = deleteBuilder.delete();
            LogUtils.i("SQL", "预约件-delete-" + delete);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();

            LogUtils.i("SQL", "预约件-delete-SQLException");
            return false;
        }

    }

    /**
     * 将当前无网点拦截件&网点暂停件等状态的数据全部删除
     *
     * @return boolean : 是否删除成功
     */
    public boolean deleteAllNoNetDotInterecptsInfo() {

        DeleteBuilder<InterceptNewInfo, Integer> deleteBuilder = interceptInfoDaoOpe.deleteBuilder();
        try {
            // The condition is type 6 OR type 7 with nothing else, so both groups are cleared
            // together in one statement.
            deleteBuilder.where().eq("interceptType", 6).or().eq("interceptType", 7);
            int delete = deleteBuilder.delete();
            LogUtils.i("SQL", "无网点拦截件-delete-" + delete);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();

            LogUtils.i("SQL", "无网点拦截件-delete-SQLException");
            return false;
        }

    }

    /**
     * 将时间段代码解析为时间段
     *
     * @param type :时间段代码
     * @return String : 时间段
     */
    public String parseTypeForTime(String type) {
        // Maps a numeric slot code to a time window: 1 to 6 give windows from 9:00, with 6 being
        // "19:00-22:00", and any other number, e.g. 0 or 9, gives the overnight "22:00-9:00"; a
        // non-numeric or null code throws NumberFormatException from parseInt.
        String timeInterval;

        switch (Integer.parseInt(type)) {
            case 1:
                timeInterval = "9:00-11:00";
                break;
            case 2:
                timeInterval = "11:00-13:00";
                break;
            case 3:
                timeInterval = "13:00-15:00";
                break;
            case 4:
                timeInterval = "15:00-17:00";
                break;
            case 5:
                timeInterval = "17:00-19:00";
                break;
            case 6:
                timeInterval = "19:00-22:00";
                break;
            default:
                timeInterval = "22:00-9:00";
                break;
        }

        return timeInterval;
    }

    /**
     * 更新一个拦截件信息(flage为1时删除)
     */
    public void addOneInterceptInfoNew(InterceptNewInfo interceptNewInfo, String mailNo, String typeStr, String breakStr,
                                       String context, String updateTime, String udf4, String flage, String updateDate) {

        // Unlike addOneInterceptInfo this never looks up stored rows first: it deletes every row
        // of mailNo when flage is "1", otherwise fills the passed record, or a new one, and saves
        // it through updateInterceptDBNew. Every Exception, including a parse failure of typeStr,
        // is caught and printed.
        try {
            if (updateDate == null) {
                updateDate = "";
            }
            if (null == interceptNewInfo) {
                interceptNewInfo = new InterceptNewInfo();
            }

            // Nothing happens when mailNo or typeStr is empty, even when flage asks for deletion.
            if (TextUtils.isEmpty(mailNo) || TextUtils.isEmpty(typeStr)) {
                return;
            }

            int type = Integer.parseInt(typeStr);

            if ("1".equals(flage)) {// 将拦截件删除
                deleteInterceptInfoByNum(mailNo);
            } else {// 更新
                // Argument shift: updateDate fills the updateTime column, breakStr the remark,
                // context UDF1, updateTime UDF2 and udf4 UDF3.
                interceptNewInfo = initInterceptInfoHasInit(interceptNewInfo, mailNo, updateDate, type, breakStr, context, updateTime, udf4);
                updateInterceptDBNew(interceptNewInfo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据运单号查询拦截件（所有类型）
     *
     * @param mailno:运单号
     * @return List : 拦截件信息
     */
    public List<InterceptNewInfo> findInterceptInfoByMailno(String mailno) {
        // All rows for mailno of any type; addOneInterceptInfo and updateInterceptDB use this
        // result to choose between insert and update.
        if (CommonUtil.notNull(list)) {
            list = new ArrayList<InterceptNewInfo>();
        }
        QueryBuilder<InterceptNewInfo, Integer> qb;
        Where<InterceptNewInfo, Integer> where;

        if (null != mailno) {
            try {
                qb = interceptInfoDaoOpe.queryBuilder();
                where = qb.where();
                where.eq("mailno", mailno);
                list = qb.query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 根据运单号查询拦截件（所有类型），签收前判断是否为拦截件
     */
    public List<InterceptNewInfo> findInterceptInfo(String mailno) {
        return findInterceptInfoByMailno(mailno);
    }

    /**
     * 保存最新的数据
     *
     * @return boolean : 是否更新成功
     */
    public boolean updateInterceptDBNew(InterceptNewInfo interceptNewInfo) {
        // Logs the record and saves it as given; null returns false without touching the database.
        if (interceptNewInfo != null) {
            LogUtils.i("createOrUpdate", "info" + interceptNewInfo.toString());
            return createOrUpdate(interceptNewInfo, false);
        } else {
            return false;
        }
    }

    /**
     * 根据运单号查询【单个的，非集合的】拦截件信息（只过滤 拦截【输单】）
     *
     * @param mailno:运单号
     * @return InterceptNewInfo : 拦截件信息
     */
    public InterceptNewInfo findSingleInterceptInfoByMailno(String mailno) {
        // First row of type 1, 2, 7, 12, 17 or 20; unlike findInterceptInfoForReceive it leaves
        // out 6 and includes 12, 17 and 20.
        InterceptNewInfo interceptNewInfo = null;
        QueryBuilder<InterceptNewInfo, Integer> qb;
        Where<InterceptNewInfo, Integer> where;

        if (null != mailno) {
            try {
                qb = interceptInfoDaoOpe.queryBuilder();
                where = qb.where();
                where.in("interceptType", "1", "2", "7", "12", "17", "20");
                where.and().eq("mailno", mailno);
                interceptNewInfo = qb.queryForFirst();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return interceptNewInfo;
    }

    /**
     * 根据运单号查询【单个的，非集合的】拦截件信息（只过滤 拦截【输单】）
     *
     * @param mailno:运单号
     * @return InterceptNewInfo : 拦截件信息
     */
    public InterceptNewInfo findInterceptInfoByMailnoWithCodTopay(String mailno) {
        // Same type set as findSingleInterceptInfoByMailno plus 24, the code findToPayInfo
        // queries.
        InterceptNewInfo interceptNewInfo = null;
        QueryBuilder<InterceptNewInfo, Integer> qb;
        Where<InterceptNewInfo, Integer> where;

        if (null != mailno) {
            try {
                qb = interceptInfoDaoOpe.queryBuilder();
                where = qb.where();
                where.in("interceptType", "1", "2", "7", "12", "17", "20", "24");
                where.and().eq("mailno", mailno);
                interceptNewInfo = qb.queryForFirst();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return interceptNewInfo;
    }

    /**
     * 初始化拦截件信息
     *
     * @param interceptNewInfo
     * @param mailNo
     * @param updateDate
     * @param type
     * @param remark
     * @param mPhoneNo
     * @param address
     * @param updateTime
     * @return
     */
    private InterceptNewInfo initInterceptInfoHasInit(InterceptNewInfo interceptNewInfo, String mailNo, String updateDate,
                                                      int type, String remark, String mPhoneNo, String address, String updateTime) {
        // Same field mapping as initInterceptInfo, but it fills the record passed in, creating one
        // only for null, instead of the shared field.
        if (null == interceptNewInfo) {
            interceptNewInfo = new InterceptNewInfo();
        }

        interceptNewInfo.setMailno(mailNo);

        if (updateDate == null) {
            updateDate = "";
        }
        interceptNewInfo.setUpdateTime(updateDate);
        interceptNewInfo.setInterceptType(type);
        interceptNewInfo.setRemarkInfo(remark);
        interceptNewInfo.setUDF1(mPhoneNo);
        interceptNewInfo.setUDF2(address);
        interceptNewInfo.setUDF3(updateTime);
        return interceptNewInfo;

    }

    /**
     * 根据运单号查询拦截件（只过滤1,2,7,12,20）
     *
     * @param mailno:运单号
     * @return InterceptNewInfo : 拦截件信息
     */
    public List<InterceptNewInfo> findIntercepForNotSignList(String mailno) {
        // All rows of type 1, 2, 7, 12 or 20 for mailno; the set matches the one
        // findInterceptInfoReturnType uses.
        if (CommonUtil.notNull(list)) {
            list = new ArrayList<InterceptNewInfo>();
        }

        QueryBuilder<InterceptNewInfo, Integer> qb;
        Where<InterceptNewInfo, Integer> where;

        if (null != mailno) {
            try {
                qb = interceptInfoDaoOpe.queryBuilder();
                where = qb.where();
                where.in("interceptType", "1", "2", "7", "12", "20");
                where.and().eq("mailno", mailno);
                list = qb.query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    /**
     * 根据运单号查询拦截标签属性（只过滤拦截件）
     *
     * @param mailno:运单号
     * @return InterceptNewInfo : 拦截件信息
     */
    public InterceptNewInfo findInterceptLabel(String mailno) {
        // First row of type 1, 2, 5, 7, 17 or 20; type 5 is included here but left out of the
        // other first-match finders except findInterceptAllType.
        InterceptNewInfo interceptNewInfo = null;
        QueryBuilder<InterceptNewInfo, Integer> qb;
        Where<InterceptNewInfo, Integer> where;

        if (null != mailno) {
            try {
                qb = interceptInfoDaoOpe.queryBuilder();
                where = qb.where();
                where.in("interceptType", "1", "2", "5", "7", "17", "20");
                where.and().eq("mailno", mailno);
                interceptNewInfo = qb.queryForFirst();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return interceptNewInfo;
    }

    /**
     * 根据运单号查询韵鲜达件（interceptType:20）
     *
     * @param mailno:运单号
     * @return InterceptNewInfo : 拦截件信息
     */
    public List<InterceptNewInfo> findYxd(String mailno) {
        // Type 20 rows for mailno, with the code passed as a string.
        if (CommonUtil.notNull(list)) {
            list = new ArrayList<InterceptNewInfo>();
        }
        QueryBuilder<InterceptNewInfo, Integer> qb;
        Where<InterceptNewInfo, Integer> where;

        if (null != mailno) {
            try {
                qb = interceptInfoDaoOpe.queryBuilder();
                where = qb.where();
                where.eq("interceptType", "20");
                where.and().eq("mailno", mailno);
                list = qb.query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 根据运单号查询拦截件（1,2,7,12,20）并返回拦截原因描述,else==""
     *
     * @param mailno:运单号
     * @return String : 拦截原因描述
     */
    public String findInterceptInfoReturnType(String mailno) {
        // Resets showText, then builds the prompt for the first row of type 1, 2, 7, 12 or 20; the
        // result is empty when mailno is null, nothing matches or the query fails. Example: a
        // stored type 2 row yields the address-change prompt from dealInterceptDes.
        showText = "";
        InterceptNewInfo interceptNewInfo = null;
        QueryBuilder<InterceptNewInfo, Integer> qb;
        Where<InterceptNewInfo, Integer> where;
        if (null != mailno) {
            try {
                qb = interceptInfoDaoOpe.queryBuilder();
                where = qb.where();
                where.in("interceptType", "1", "2", "7", "12", "20");
                where.and().eq("mailno", mailno);
                interceptNewInfo = qb.queryForFirst();
                if (interceptNewInfo != null) {
                    showText = dealInterceptDes(interceptNewInfo);
                } else {
                    showText = "";
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return showText;
    }

    /**
     * 处理拦截类型原因提示描述
     *
     * @param interceptNewInfo
     * @return
     */
    public String dealInterceptDes(InterceptNewInfo interceptNewInfo) {
        // Maps the type to prompt text, storing it in showText as well as returning it; type 5 and
        // unlisted codes give an empty string. Type 7 prefers the record's own remark, so remark
        // "X" becomes "X,请拦截处理", and uses the generic text only when StringUtils.strNotNull
        // rejects the remark.
        showText = "";
        switch (interceptNewInfo.getInterceptType()) {
            case 20:
                showText = "韵鲜达件,请派前电联";
                break;
            case 1:
                showText = "该件为退回件,请交由问题件管理员处理";
                break;
            case 2:
                showText = "该件为改地址件,请交由问题件管理员处理";
                break;
            case 17:
                showText = "此件为代收货款件，请谨慎操作。";
                break;
            case 12:
                showText = "此件为CJT拦截件";
                break;
            case 13:
                showText = "该件为隐私面单,请按照操作要求派送";
                break;
            case 14:
                showText = "该件为一票多件,请按照操作要求派送";
                break;
            case 15:
                showText = "该快件为智橙网件";
                break;
            case 5:
                showText = "";
                break;
            case 6:
                showText = "该件为无网点件，请拦截处理";
                break;
            case 7:
                String remarkInfo = interceptNewInfo.getRemarkInfo();
                if (StringUtils.strNotNull(remarkInfo)) {
                    showText = remarkInfo.concat(",请拦截处理");
                } else {
                    showText = "该件为网点暂停件，请拦截处理";
                }
                break;
            case 10:
                showText = "优递达订单，请派前电联";
                break;
            default:
                break;
        }
        return showText;
    }

    /**
     * 处理拦截类型提示描述
     *
     * @param interceptNewInfo
     * @return
     */
    public String dealInterceptsType(InterceptNewInfo interceptNewInfo) {
        // Short names exist for types 1, 2, 6 and 7 only; every other type gives empty text.
        int type = interceptNewInfo.getInterceptType();
        showText = "";
        switch (type) {
            case 1:
                showText = "退回件";
                break;
            case 2:
                showText = "改地址件";
                break;
            case 6:
                showText = "无网点";
                break;
            case 7:
                showText = "网点暂停";
                break;
            default:
                break;
        }
        return showText;
    }

    /**
     * 处理拦截类型语音描述
     *
     * @param interceptNewInfo
     */
    public void dealInterceptsVoice(Context context, InterceptNewInfo interceptNewInfo) {
        // Converts the numeric type to its decimal string so it reaches the same switch as label
        // input, e.g. type 6 becomes "6".
        dealInterceptsVoice(context, String.valueOf(interceptNewInfo.getInterceptType()));
    }

    /**
     * 处理拦截类型语音描述
     *
     * @param context
     * @param type
     */
    public void dealInterceptsVoice(Context context, String type) {
        // Accepts either the numeric code or the label from returnLjjMark, so "2" and "L2" speak
        // the same word; 6 and 7 share one announcement, and every other value speaks nothing. A
        // null type throws NullPointerException from the string switch.
        switch (type) {
            case "1":
            case "L1":
                VoiceUtilsNew.getInstance().speak(context, "退回件");
                break;
            case "2":
            case "L2":
                VoiceUtilsNew.getInstance().speak(context, "改地址件");
                break;
            case "6":
            case "L6":
            case "7":
            case "L7":
                VoiceUtilsNew.getInstance().speak(context, "拦截件");
                break;
            default:
                break;
        }
    }

    /**
     * 删除指定时间之前的数据
     */
    public void deleteData(long monthTime) {
        // Purges rows older than a cutoff computed by DateUtil.getBeforeTime from monthTime.
        // updateTime is compared as text, so the cutoff orders correctly only when it uses the
        // same layout as the stored values, such as yyyy-MM-dd HH:mm:ss.
        SQLiteDatabase db = DatabaseHelper.getHelper().getReadableDatabase();
        String longTime = DateUtil.getBeforeTime(monthTime);
        String sql = "delete from tmsInterceptNewList where updateTime < '" + longTime + "'";

        // The statement is run through SQLiteInstrumentation.execSQL, which takes the database and
        // the SQL string.
        if (db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /**
     * 删除 所有数据
     */
    public void deleteAllData() {
        // Removes every row in the table, of every type, without going through the Dao.
        SQLiteDatabase db = DatabaseHelper.getHelper().getReadableDatabase();
        String sql = "delete from tmsInterceptNewList";

        if (db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /**
     * 根据运单号及当前用户公司查询拦截件（只过滤12）
     *
     * @param mailno:运单号
     * @return InterceptNewInfo : 拦截件信息
     */
    public List<InterceptNewInfo> findCityExpress(String mailno) {
        // Type 12 rows for mailno whose remarkInfo equals the company of the user captured in the
        // constructor; a null mUserInfo throws NullPointerException here, which the SQLException
        // catch does not handle.
        if (CommonUtil.notNull(list)) {
            list = new ArrayList<InterceptNewInfo>();
        }
        QueryBuilder<InterceptNewInfo, Integer> qb;
        Where<InterceptNewInfo, Integer> where;
        if (null != mailno) {
            try {
                qb = interceptInfoDaoOpe.queryBuilder();
                where = qb.where();
                where.eq("mailno", mailno);
                where.and().eq("remarkInfo", mUserInfo.getCompany());
                where.and().eq("interceptType", 12);
                list = qb.query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 只有退回件，改地址件，无网点，网点暂停，代收货款件，韵鲜达件 才语音播报
     *
     * @param interceptNewInfo
     * @return
     */
    public boolean shouldPlayVoice(InterceptNewInfo interceptNewInfo) {
        // True for types 1, 2, 6, 7, 17 and 20; what is actually spoken is chosen separately in
        // dealInterceptsVoice.
        int type = interceptNewInfo.getInterceptType();
        if (type == 1 || type == 2 || type == 6 || type == 7 || type == 17 || type == 20) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取拦截件标签名
     *
     * @param interceptNewInfo
     * @return
     */
    public String returnLjjMark(InterceptNewInfo interceptNewInfo) {
        // Label is "L" plus the code for 1, 2, 6, 7, 12, 17 and 20, e.g. 12 gives "L12"; other
        // types give an empty string, case for case the same as returnLjjMark(int).
        String markName = "";
        switch (interceptNewInfo.getInterceptType()) {
            case 1:
                markName = "L1";
                break;
            case 2:
                markName = "L2";
                break;
            case 6:
                markName = "L6";
                break;
            case 7:
                markName = "L7";
                break;
            case 12:
                markName = "L12";
                break;
            case 17:
                markName = "L17";
                break;
            case 20:
                markName = "L20";
                break;
            default:
                break;
        }
        return markName;
    }

    /**
     * 查询代收货款单
     *
     * @param mailno：
     * @return
     */
    public List<InterceptNewInfo> findDshkMailInfo(String mailno) {
        // Type 17 rows for mailno; in() with a single value acts as an equality test.
        if (CommonUtil.notNull(list)) {
            list = new ArrayList<InterceptNewInfo>();
        }
        QueryBuilder<InterceptNewInfo, Integer> qb;
        Where<InterceptNewInfo, Integer> where;
        if (null != mailno) {
            try {
                qb = interceptInfoDaoOpe.queryBuilder();
                where = qb.where();
                where.in("interceptType", "17");
                where.and().eq("mailno", mailno);
                list = qb.query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    /**
     * 查询代收货款单
     *
     * @return
     */
    public List<InterceptNewInfo> findDshkList() {
        // All type 17 rows across every mailno; any Exception is caught and the list as it stands
        // is returned.
        if (CommonUtil.notNull(list)) {
            list = new ArrayList<InterceptNewInfo>();
        }
        try {
            Where<InterceptNewInfo, Integer> where = interceptInfoDaoOpe.queryBuilder().where();
            list = where.eq("interceptType", 17).query();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 查询待到付件
     *
     * @param mailNo
     * @return
     */
    public List<InterceptNewInfo> findToPayInfo(String mailNo) {
        // Type 24 rows for mailNo, after the same shared-list reset as the other list finders.
        if (CommonUtil.notNull(list)) {
            list = new ArrayList<InterceptNewInfo>();
        }
        QueryBuilder<InterceptNewInfo, Integer> qb;
        Where<InterceptNewInfo, Integer> where;
        if (null != mailNo) {
            try {
                qb = interceptInfoDaoOpe.queryBuilder();
                where = qb.where();
                where.in("interceptType", "24");
                where.and().eq("mailno", mailNo);
                list = qb.query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 根据运单号查询类型为1,2,7,12的拦截件
     *
     * @param mailno
     * @return
     */
    public List<InterceptNewInfo> findModel12712(String mailno) {
        // All rows of type 1, 2, 7 or 12 for mailno; the codes are passed as ints here, unlike the
        // string codes in most other finders.
        if (CommonUtil.notNull(list)) {
            list = new ArrayList<InterceptNewInfo>();
        }
        QueryBuilder<InterceptNewInfo, Integer> qb;
        Where<InterceptNewInfo, Integer> where;
        if (null != mailno) {
            try {
                qb = interceptInfoDaoOpe.queryBuilder();
                where = qb.where();
                where.in("interceptType", 1, 2, 7, 12);
                where.and().eq("mailno", mailno);
                list = qb.query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 根据运单号查询拦截件（1,2,5,7,12,17,20,24）
     *
     * @param mailno:运单号
     * @return InterceptNewInfo : 拦截件信息
     */
    public InterceptNewInfo findInterceptAllType(String mailno) {
        // Widest first-match set: 1, 2, 5, 7, 12, 17, 20 and 24, with 6 absent.
        InterceptNewInfo interceptNewInfo = null;
        QueryBuilder<InterceptNewInfo, Integer> qb;
        Where<InterceptNewInfo, Integer> where;

        if (null != mailno) {
            try {
                qb = interceptInfoDaoOpe.queryBuilder();
                where = qb.where();
                where.in("interceptType", "1", "2", "5", "7", "12", "17", "20", "24");
                where.and().eq("mailno", mailno);
                interceptNewInfo = qb.queryForFirst();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return interceptNewInfo;
    }

    /**
     * 获取拦截件标签名
     *
     * @param type
     * @return
     */
    public String returnLjjMark(int type) {
        // Same label table as returnLjjMark(InterceptNewInfo) but taking a raw code, so callers
        // holding only the type number get identical labels.
        String markName = "";
        switch (type) {
            case 1:
                markName = "L1";
                break;
            case 2:
                markName = "L2";
                break;
            case 6:
                markName = "L6";
                break;
            case 7:
                markName = "L7";
                break;
            case 12:
                markName = "L12";
                break;
            case 17:
                markName = "L17";
                break;
            case 20:
                markName = "L20";
                break;
            default:
                break;
        }
        return markName;
    }

}
