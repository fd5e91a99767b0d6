package com.prisalin.ralvodex.function.scan.db;

import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.function.base.scan.ScanModelNewDao;

import java.util.List;

/**
 * 按运单号、扫描类型、用户读写扫描记录（ScanModel），交给 ScanModelNewDao 完成
 */
public class ScanModelDao {
    private final ScanModelNewDao mDao = new ScanModelNewDao();

    public List<ScanModel> findByMailNoAndTypeAndUser(String mailNo, int scanType, String user) {
        return mDao.findByMailNoAndTypeAndUser(mailNo, scanType, user);
    }

    public ScanModel findFirstByMailNoAndTypeAndUser(String mailNo, int scanType, String user) {
        return mDao.findFirstByMailNoAndTypeAndUser(mailNo, scanType, user);
    }

    public boolean create(ScanModel model) {
        return mDao.create(model);
    }

    public boolean update(ScanModel model) {
        return mDao.update(model);
    }

    public boolean createOrUpdate(ScanModel model) {
        return mDao.createOrUpdate(model);
    }

    public boolean delete(ScanModel model) {
        return mDao.delete(model);
    }
}
