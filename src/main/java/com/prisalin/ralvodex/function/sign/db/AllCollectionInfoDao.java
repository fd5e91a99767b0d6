/*
 * Keeps a local copy of sender and receiver contacts for the logged-in account, stored as
 * AllCollectionInfoModel rows through BaseDao. Server lists are turned into rows by initModel and
 * saved either one by one or in a single transaction. Entries edited in the app go through
 * addCollectTionToDB, updateCollection and deleteCollect. Almost every query and delete is
 * narrowed by the current user's mobile as loginAccount, and rows are further split by
 * mineorcompany: 1 for the user's own contacts, 2 for company ones. Each row's creatTime is set
 * when it is saved or updated, and delete7DaysDatas uses it to drop rows older than fourteen days.
 */
package com.prisalin.ralvodex.function.sign.db;

import com.j256.ormlite.misc.TransactionManager;
import com.prisalin.ralvodex.common.db.BaseDao;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.DatabaseHelper;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.function.sign.net.AddCollectionInfoReq;
import com.prisalin.ralvodex.function.sign.net.GetCollectListReq;
import com.prisalin.ralvodex.function.sign.net.GetCollectListRes;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * @function 收寄件人信息
 */
public class AllCollectionInfoDao extends BaseDao<AllCollectionInfoModel> {

    /**
     * volatile, so the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AllCollectionInfoDao instance;

    /**
     * Lazily creates one shared instance. The second null check inside the lock stops two threads
     * that both passed the first check from each creating one.
     */
    public static AllCollectionInfoDao getInstance() {
        if (instance == null) {
            synchronized (AllCollectionInfoDao.class) {
                if (instance == null) {
                    instance = new AllCollectionInfoDao();
                }
            }
        }
        return instance;
    }

    /**
     * 从服务器获取公司的收寄件人信息，替换本地的公司收寄件人
     */
    public void getAllCollectionFromNet() {
        UserInfo userInfo = CommonUtil.getCurrentUser();
        GetCollectListReq getCollectListReq = new GetCollectListReq();
        GetCollectListReq.GetCollectListRequest getCollectListRequest = new GetCollectListReq.GetCollectListRequest();
        getCollectListRequest.setCompanyNo(userInfo.getCompany());
        getCollectListRequest.setUserNo(userInfo.getEmpid());
        getCollectListRequest.setDeviceNo(userInfo.getDev1());
        getCollectListRequest.setMobile(userInfo.getMobile());
        getCollectListRequest.setType(2);//2公司3个人
        getCollectListReq.setData(getCollectListRequest);
        new HttpTask<GetCollectListReq, GetCollectListRes>(null) {
            @Override
            public void onTrueMsg(GetCollectListReq req, GetCollectListRes res) {
                if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody()) && res.getBody().isResult()
                        && !ListUtils.isEmpty(res.getBody().getData())) {
                    deletCompanyOrMine(2);
                    saveOrUpdateDate(res.getBody().getData());
                }
            }
        }.sendPostJsonAsyncRequest("C089", getCollectListReq, false);
    }

    /**
     * 初始化收寄件人数据
     */
    public void saveOrUpdateDate(final List<GetCollectListRes.GetCollectListResBean.DataBean> list) {
        // Rows are created one at a time with no transaction. Each is marked as a company entry
        // (mineorcompany 2) because initModel gets beMy false.
        for (GetCollectListRes.GetCollectListResBean.DataBean dataBean : list) {
            AllCollectionInfoModel model = initModel(dataBean, false);
            create(model);
        }
    }

    /**
     * 初始化收寄件人数据,在事务中保存
     */
    public void saveOrUpdateDate(final List<GetCollectListRes.GetCollectListResBean.DataBean> list, final boolean beMy) {
        try {
            // All rows are created inside one ORMLite transaction. An SQLException from it is only
            // printed, so the caller cannot tell whether the rows were saved.
            TransactionManager.callInTransaction(DatabaseHelper.getHelper().getConnectionSource(),
                    new Callable<Void>() {
                        public Void call() {
                            for (GetCollectListRes.GetCollectListResBean.DataBean dataBean : list) {
                                AllCollectionInfoModel model = initModel(dataBean, beMy);
                                createIsSafe(model, false);
                            }
                            return null;
                        }
                    });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies one server entry into a new row tagged with the current account and the current time.
     * For example, beMy true gives mineorcompany 1 and false gives 2. Latitude and longitude are
     * stored as text through String.valueOf.
     */
    private AllCollectionInfoModel initModel(GetCollectListRes.GetCollectListResBean.DataBean dataBean, boolean beMy) {
        AllCollectionInfoModel model = new AllCollectionInfoModel();
        model.setLoginAccount(CommonUtil.getCurrentUser().getMobile());
        model.setCollectAddress(dataBean.getSimpleStreet());
        model.setStreet_detail(dataBean.getStreetDetail());
        model.setCollectName(dataBean.getCollectName());
        model.setCollectCode(dataBean.getCollectCode());
        model.setCollectPhone(dataBean.getCollectTel());
        model.setCollectType(dataBean.getCollectType());
        model.setProvince(dataBean.getProvinceName());
        model.setCity(dataBean.getCityName());
        model.setCounty(dataBean.getCountyName());
        // delete7DaysDatas measures age from creatTime, so every saved row starts a fresh
        // fourteen-day window.
        String currentDate = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);
        model.setCreatTime(currentDate);

        model.setLatitude(String.valueOf(dataBean.getLatitude()));
        model.setLongitude(String.valueOf(dataBean.getLongitude()));
        model.setMineorcompany(beMy ? 1 : 2);
        return model;
    }

    /**
     * 查找当前用户下的收寄件人信息
     */
    public List<AllCollectionInfoModel> findModelByCode(String collectCode) {
        // Keys are column names passed to queryByParams. The loginAccount key keeps other
        // accounts' rows with the same collectCode out of the result.
        Map<String, Object> whereParms = new HashMap<>();
        whereParms.put("collectCode", collectCode);
        whereParms.put("loginAccount", CommonUtil.getCurrentUser().getMobile());

        List<AllCollectionInfoModel> listModel = queryByParams(whereParms);

        return listModel;
    }

    /**
     * 查找当前用户下的收寄件人信息
     */
    public List<AllCollectionInfoModel> findAllCollectionByUser() {
        Map<String, Object> whereParms = new HashMap<>();
        whereParms.put("loginAccount", CommonUtil.getCurrentUser().getMobile());
        List<AllCollectionInfoModel> listModel = queryByParams(whereParms);
        return listModel;
    }

    /**
     * Only the first row matching collectCode for this account is changed. It returns the result
     * of update, or false when no row matches. The row keeps its collectCode and mineorcompany,
     * and creatTime is reset to now, which restarts its fourteen-day window.
     */
    public boolean updateCollection(AddCollectionInfoReq.AddCollectionInfoReqBean addCollectionInfoReqBean, String collectCode, String collectType) {
        List<AllCollectionInfoModel> allByCollectCode = findModelByCode(collectCode);
        if (!ListUtils.isEmpty(allByCollectCode)) {
            AllCollectionInfoModel allCollectionInfoModel = allByCollectCode.get(0);
            allCollectionInfoModel.setCollectAddress(addCollectionInfoReqBean.getStreet());
            allCollectionInfoModel.setStreet_detail(addCollectionInfoReqBean.getStreetDetail());
            allCollectionInfoModel.setProvince(addCollectionInfoReqBean.getProvinceId());
            allCollectionInfoModel.setCity(addCollectionInfoReqBean.getCityId());
            allCollectionInfoModel.setCounty(addCollectionInfoReqBean.getCountyId());
            allCollectionInfoModel.setCollectName(addCollectionInfoReqBean.getCollectName());
            allCollectionInfoModel.setCollectType(collectType);
            allCollectionInfoModel.setCollectPhone(addCollectionInfoReqBean.getCollectTel());
            allCollectionInfoModel.setLatitude(addCollectionInfoReqBean.getLatitude());
            allCollectionInfoModel.setLongitude(addCollectionInfoReqBean.getLongitude());
            String currentDate = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);
            allCollectionInfoModel.setCreatTime(currentDate);
            return update(allCollectionInfoModel);
        }
        return false;
    }

    /**
     * Builds a new row for the current account from the request bean plus the given code and type,
     * stamped with the current time.
     */
    public  void addCollectTionToDB(AddCollectionInfoReq.AddCollectionInfoReqBean addCollectionInfoReqBean, String collectCode, String collectType) {
        AllCollectionInfoModel model = new AllCollectionInfoModel();
        model.setStreet_detail(addCollectionInfoReqBean.getStreetDetail());
        model.setCollectAddress(addCollectionInfoReqBean.getStreet());
        model.setProvince(addCollectionInfoReqBean.getProvinceId());
        model.setCity(addCollectionInfoReqBean.getCityId());
        model.setCounty(addCollectionInfoReqBean.getCountyId());
        model.setCollectName(addCollectionInfoReqBean.getCollectName());
        model.setCollectType(collectType);
        model.setCollectCode(collectCode);
        model.setCollectPhone(addCollectionInfoReqBean.getCollectTel());
        model.setLoginAccount(CommonUtil.getCurrentUser().getMobile());
        model.setLatitude(addCollectionInfoReqBean.getLatitude());
        model.setLongitude(addCollectionInfoReqBean.getLongitude());
        model.setCreatTime(DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS));
        model.setMineorcompany(1);
        create(model);
    }

    /**
     * 保存服务器返回的代收点：本账号下已有同编码的不重复保存，新的按公司代收点保存
     */
    public void addCollectiionToDB(List<GetCollectListRes.GetCollectListResBean.DataBean> list) {
        for (GetCollectListRes.GetCollectListResBean.DataBean dataBean : list) {
            if (ListUtils.isEmpty(findModelByCode(dataBean.getCollectCode()))) {
                create(initModel(dataBean, false));
            }
        }
    }

    /**
     * 签收时录入的代收点存入数据库：本账号下已有同编码的更新，没有则新建为我的代收点
     */
    public void addCollectiionToDB(String collectType, String collectStreet, String collectName, String collectCode, String collectTel) {
        List<AllCollectionInfoModel> saved = findModelByCode(collectCode);
        AllCollectionInfoModel model = ListUtils.isEmpty(saved) ? new AllCollectionInfoModel() : saved.get(0);
        model.setCollectType(collectType);
        model.setCollectAddress(collectStreet);
        model.setCollectName(collectName);
        model.setCollectCode(collectCode);
        model.setCollectPhone(collectTel);
        model.setCreatTime(DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS));
        if (ListUtils.isEmpty(saved)) {
            model.setLoginAccount(CommonUtil.getCurrentUser().getMobile());
            model.setMineorcompany(1);
            create(model);
        } else {
            update(model);
        }
    }

    /**
     * 删除一条指定的收寄件人信息
     */
    public boolean deleteCollect(String collectCode) {
        // Deletes only the first match for this account and returns false when none exists.
        List<AllCollectionInfoModel> allByCollectCode = findModelByCode(collectCode);
        if (!ListUtils.isEmpty(allByCollectCode)) {
            return delete(allByCollectCode.get(0));
        }
        return false;
    }

    /**
     * 删除14天之前的收寄件人信息
     */
    public void delete7DaysDatas() {
        // The current time is formatted and parsed back with the same pattern, so it is compared
        // at the same second precision as the stored creatTime strings.
        String currentDate = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);
        long current = DateFormatUtils.getDateByFormat(currentDate, DateFormatUtils.dateFormatYMDHMS).getTime();
        // Scans the rows of every account, not only the current one.
        List<AllCollectionInfoModel> models = queryAll();
        for (AllCollectionInfoModel infoModel : models) {
            long creatTime = DateFormatUtils.getDateByFormat(infoModel.getCreatTime(), DateFormatUtils.dateFormatYMDHMS).getTime();
            long day = current - creatTime;
            // The limit is 14 × 24 × 3600 × 1000 = 1,209,600,000 ms, which still fits in an int. A
            // row created 15 days ago differs by 1,296,000,000 ms and is deleted. A row exactly 14
            // days old is kept, because the test is strictly greater.
            if (day > 14 * 24 * 3600 * 1000) {
                delete(infoModel);
            }
        }
    }

    /**
     * 删除所有的收寄件人信息
     */
    public void deleteAllCollect() {
        // Empties the whole table for every account.
        clearTable(AllCollectionInfoModel.class);
    }

    /**
     * 查找当前用户下属于我的/公司的收件人
     */
    public List<AllCollectionInfoModel> findAllCollectionIsMineOrCompany(int mineorcompany) {
        // mineorcompany 1 selects the user's own entries and 2 the company ones, as set in
        // initModel.
        Map<String, Object> whereParms = new HashMap<>();
        whereParms.put("loginAccount", CommonUtil.getCurrentUser().getMobile());
        whereParms.put("mineorcompany", mineorcompany);
        List<AllCollectionInfoModel> listModel = queryByParams(whereParms);

        return listModel;
    }

    /**
     * 查找当前用户下的收寄件人信息
     */
    public List<AllCollectionInfoModel> findModelByCodeMineOrCompany(String collectCode, int mineorcompany) {
        Map<String, Object> whereParms = new HashMap<>();
        whereParms.put("collectCode", collectCode);
        whereParms.put("loginAccount", CommonUtil.getCurrentUser().getMobile());
        whereParms.put("mineorcompany", mineorcompany);
        List<AllCollectionInfoModel> listModel = queryByParams(whereParms);

        return listModel;
    }

    /**
     * 删除当前用户下数据库中我的/公司的收件人
     */
    public void deletCompanyOrMine(int mineorcompany) {
        // Removes only the current account's rows of the given kind; rows of the other kind and of
        // other accounts stay.
        Map<String, Object> whereParms = new HashMap<>();
        whereParms.put("loginAccount", CommonUtil.getCurrentUser().getMobile());
        whereParms.put("mineorcompany", mineorcompany);
        deleteByParams(whereParms);
    }
}
