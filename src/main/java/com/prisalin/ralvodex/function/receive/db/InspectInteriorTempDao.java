/*
 * Keeps a local table of inspected mail records keyed by waybill number so they can be uploaded
 * later and then marked as done. Inserts go through a raw ORMLite Dao. Reads and updates go
 * through the queryByParams and update methods inherited from BaseDao. In the usual order,
 * getAllNotUploadModel picks rows with isUpload 0, and after an upload upDateUploadState sets that
 * waybill's row to 1.
 */
package com.prisalin.ralvodex.function.receive.db;

import com.j256.ormlite.dao.Dao;
import com.prisalin.ralvodex.common.db.BaseDao;
import com.prisalin.ralvodex.common.db.DatabaseHelper;
import com.prisalin.ralvodex.common.util.ListUtils2;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述:已开验视邮件信息临时存储的dao
 */

public class InspectInteriorTempDao extends BaseDao<InspectInteriorTempInfo> {
    private final DatabaseHelper databaseHelper = DatabaseHelper.getHelper();
    /**
     * Used only by addInspectInteriorTempInfo; if getDao throws in the constructor, the exception
     * is printed and this field stays null.
     */
    private Dao<InspectInteriorTempInfo, Integer> inspectInteriorTempInfos;

    public InspectInteriorTempDao() {
        try {
            inspectInteriorTempInfos = databaseHelper.getDao(InspectInteriorTempInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取数据库中未上传的信息
     *
     * @return List<InspectInteriorTempInfo> list
     */
    public List<InspectInteriorTempInfo> getAllNotUploadModel() {
        Map<String, Object> map = new HashMap<>();
        // A row built with the no-arg constructor and saved without setting isUpload holds 0, so
        // this query picks it up.
        map.put("isUpload", 0);
        return queryByParams(map);
    }

    /**
     * 根据运单号获取信息
     *
     * @param mailNo 运单号
     * @return List<InspectInteriorTempInfo> list
     */
    public List<InspectInteriorTempInfo> queryInfoByMail(String mailNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("mailNo", mailNo);
        return queryByParams(map);
    }

    /**
     * 上传成功后的更新状态
     *
     * @param mailNo 运单号
     */
    public boolean upDateUploadState(String mailNo) {
        boolean updateUploadStatus = false;
        // mailNo is the table's primary key, so at most one row matches; when none matches,
        // nothing is written and false is returned.
        List<InspectInteriorTempInfo> mailInfoList = queryInfoByMail(mailNo);
        if (!ListUtils2.isEmpty(mailInfoList)) {
            InspectInteriorTempInfo inspectInteriorTempInfo = mailInfoList.get(0);
            inspectInteriorTempInfo.setIsUpload(1);
            updateUploadStatus = update(inspectInteriorTempInfo);
        }
        return updateUploadStatus;
    }

    /**
     * 存储临时验视信息InspectInteriorTempInfo
     *
     * @param inspectInteriorTempInfo inspectInteriorTempInfo对象
     * @return 存储是否成功
     */
    public boolean addInspectInteriorTempInfo(InspectInteriorTempInfo inspectInteriorTempInfo) {
        boolean isSuccess = false;
        try {
            // ORMLite create returns the number of rows inserted; a second row with an existing
            // mailNo breaks the primary key, throws, and leaves the result false.
            int result = inspectInteriorTempInfos.create(inspectInteriorTempInfo);
            if (result > 0) {
                isSuccess = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }
}
