/*
 * Adds two counts into one total: the number from ScanModelDao.queryNum and the size of the list
 * returned by ReceiveScanModelDaoUtils.selectNotUploadDataByUserKy. Callers share one instance
 * that getInstance creates on first use.
 */
package com.prisalin.ralvodex.function.main.manager;

import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveScanModelDaoUtils;

public class NotUploadNumManager {
    /**
     * This is volatile so that double-checked creation in getInstance hands other threads a fully
     * built object.
     */
    private static volatile NotUploadNumManager instance;

    public static NotUploadNumManager getInstance() {
        if (instance == null) {
            synchronized (NotUploadNumManager.class) {
                if (instance == null) {
                    instance = new NotUploadNumManager();
                }
            }
        }
        return instance;
    }

    private ScanModelDao scanModelDao;

    public NotUploadNumManager() {
        scanModelDao = new ScanModelDao();
    }

    //查询条数
    public int getNum() {
        int data = 0;
        // Any exception from either query is printed and swallowed, and the method returns
        // whatever was added up so far: the first count alone if the second query fails, or 0 if
        // the first one fails.
        try {
            if (scanModelDao != null) {
                data = (int) scanModelDao.queryNum();
            }
            ReceiveScanModelDaoUtils instance = ReceiveScanModelDaoUtils.getInstance();
            if (instance != null) {
                data = data + ReceiveScanModelDaoUtils.getInstance().selectNotUploadDataByUserKy().size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
