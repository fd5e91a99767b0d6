/*
 * Answers two yes/no questions about a delivery by reading its stored record from the local
 * database by mail number. There is one shared instance that holds a single DistributeInfoDao.
 * Each question is true only when the record exists and its tag is exactly "1".
 */
package com.prisalin.ralvodex.function.sign;

import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.distribution.db.DistributeInfoDao;

public class ExpressTkManager {
    private DistributeInfoDao mDistributeInfoDao;

    /**
     * Double-checked locking. The volatile field makes sure other threads see a fully constructed
     * instance once it is no longer null.
     */
    public static ExpressTkManager getInstance() {
        if (instance == null) {
            synchronized (ExpressTkManager.class) {
                if (instance == null) {
                    instance = new ExpressTkManager();
                }
            }
        }
        return instance;
    }

    private static volatile ExpressTkManager instance;

    private ExpressTkManager() {
        mDistributeInfoDao = new DistributeInfoDao();
    }

    /**
     * 直接读取数据库中的配送信息，判断其中的退件件标记
     */
    public boolean get(String mailNo) {
        // A missing record or a null tag yields false, and so does any tag value other than "1",
        // such as "0".
        boolean isExpressTk = false;
        DistributeModel distributeModel = mDistributeInfoDao.queryDistributeInfoByMailNo(mailNo);
        if(CommonUtil.notNull(distributeModel) && CommonUtil.notNull(distributeModel.getTkjTag())){
            isExpressTk = "1".equals(distributeModel.getTkjTag());
        }
        return isExpressTk;
    }

    /**
     * 直接读取数据库中的配送信息，判断其中的GWJ标记
     */
    public boolean getGWJ(String mailNo) {
        boolean isExpressTk = false;
        DistributeModel distributeModel = mDistributeInfoDao.queryDistributeInfoByMailNo(mailNo);
        if(CommonUtil.notNull(distributeModel) && CommonUtil.notNull(distributeModel.getGwjTag())){
            isExpressTk = "1".equals(distributeModel.getGwjTag());
        }
        return isExpressTk;
    }
}
