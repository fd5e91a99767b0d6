/*
 * Queries, updates and deletes ScanModel scan records (table tmsScanList) for the current user,
 * whose mobile is the loginAccount of every lookup. Sign records have scan type 10; a normal sign
 * carries remark ID "1", an abnormal one any other remark ID. isUploaded 0 means the record is
 * still waiting for upload, isPicUploaded 0 that its photos are.
 */
package com.prisalin.ralvodex.function.base.scan;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.db.BaseDao;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ScanModelDao extends BaseDao<ScanModel> {

    private static final int SIGN_TYPE = 10;
    private static final String NORMAL_SIGN_RMK = "1";

    private String user() {
        return CommonUtil.getCurrentUser().getMobile();
    }

    /**
     * 根据运单号、扫描类型查询当前用户的扫描记录
     */
    public ScanModel queryScanInfo(String shipID, int scanType) {
        try {
            QueryBuilder<ScanModel, Integer> builder = mDao.queryBuilder();
            builder.where().eq(ScanModelConst.SHIP_ID, shipID)
                    .and().eq(ScanModelConst.SCAN_TYPE, scanType)
                    .and().eq(ScanModelConst.LOGIN_ACCOUNT, user());
            return builder.queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据运单号查询当前用户的任一扫描记录
     */
    public ScanModel queryScanInfo(String shipID) {
        try {
            QueryBuilder<ScanModel, Integer> builder = mDao.queryBuilder();
            builder.where().eq(ScanModelConst.SHIP_ID, shipID)
                    .and().eq(ScanModelConst.LOGIN_ACCOUNT, user());
            return builder.queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据运单号、扫描类型查询扫描记录
     */
    public ScanModel queryScanModel(String shipID, int scanType) {
        return queryScanInfo(shipID, scanType);
    }

    /**
     * 查询当前用户某扫描类型的全部记录
     */
    public List<ScanModel> listScaninfoByscantype(int scanType) {
        try {
            QueryBuilder<ScanModel, Integer> builder = mDao.queryBuilder();
            builder.where().eq(ScanModelConst.SCAN_TYPE, scanType)
                    .and().eq(ScanModelConst.LOGIN_ACCOUNT, user());
            return builder.orderBy(ScanModelConst.SCAN_TIME, false).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 查询正常签收记录
     */
    public List<ScanModel> queryNormalSigned() {
        return querySigned(null, SIGN_TYPE, true);
    }

    /**
     * 查询异常签收记录
     */
    public List<ScanModel> queryAbnormalSigned() {
        return querySigned(null, SIGN_TYPE, false);
    }

    /**
     * 按运单号模糊查询正常签收记录
     */
    public List<ScanModel> queryNormalScanModellike(String shipID, int scanType) {
        return querySigned(shipID, scanType, true);
    }

    /**
     * 按运单号模糊查询异常签收记录
     */
    public List<ScanModel> queryAbScanModellike(String shipID, int scanType) {
        return querySigned(shipID, scanType, false);
    }

    private List<ScanModel> querySigned(String shipLike, int scanType, boolean normal) {
        try {
            QueryBuilder<ScanModel, Integer> builder = mDao.queryBuilder();
            Where<ScanModel, Integer> where = builder.where();
            where.eq(ScanModelConst.SCAN_TYPE, scanType).and().eq(ScanModelConst.LOGIN_ACCOUNT, user());
            if (normal) {
                where.and().eq("rmkID", NORMAL_SIGN_RMK);
            } else {
                where.and().ne("rmkID", NORMAL_SIGN_RMK);
            }
            if (shipLike != null) {
                where.and().like(ScanModelConst.SHIP_ID, "%" + shipLike + "%");
            }
            return builder.orderBy(ScanModelConst.SCAN_TIME, false).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 查询已签收未上传的记录
     */
    public ScanModel queryHasSignNoUpload(String shipID) {
        try {
            QueryBuilder<ScanModel, Integer> builder = mDao.queryBuilder();
            builder.where().eq(ScanModelConst.SHIP_ID, shipID)
                    .and().eq(ScanModelConst.SCAN_TYPE, SIGN_TYPE)
                    .and().eq(ScanModelConst.IS_UPLOADED, 0)
                    .and().eq(ScanModelConst.LOGIN_ACCOUNT, user());
            return builder.queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询已上传的签收记录
     */
    public List<ScanModel> queryHasUploadSignData() {
        try {
            QueryBuilder<ScanModel, Integer> builder = mDao.queryBuilder();
            builder.where().eq(ScanModelConst.SCAN_TYPE, SIGN_TYPE)
                    .and().eq(ScanModelConst.IS_UPLOADED, 1)
                    .and().eq(ScanModelConst.LOGIN_ACCOUNT, user());
            return builder.orderBy(ScanModelConst.UPLOAD_TIME, false).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 根据上传状态查询扫描记录
     */
    public List<ScanModel> queryScanUploadStatus(int status) {
        try {
            QueryBuilder<ScanModel, Integer> builder = mDao.queryBuilder();
            builder.where().eq(ScanModelConst.IS_UPLOADED, status)
                    .and().eq(ScanModelConst.LOGIN_ACCOUNT, user());
            return builder.orderBy(ScanModelConst.SCAN_TIME, false).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 根据上传状态查询扫描记录，排除签收记录（签收扫描界面打开时使用）
     */
    public List<ScanModel> queryScanUploadStatusEliminate(int status) {
        try {
            QueryBuilder<ScanModel, Integer> builder = mDao.queryBuilder();
            builder.where().eq(ScanModelConst.IS_UPLOADED, status)
                    .and().ne(ScanModelConst.SCAN_TYPE, SIGN_TYPE)
                    .and().eq(ScanModelConst.LOGIN_ACCOUNT, user());
            return builder.orderBy(ScanModelConst.SCAN_TIME, false).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 根据上传状态查询扫描记录，不含UDF10为1(KY)的记录
     */
    public List<ScanModel> queryScanUploadStatusKy(int status) {
        try {
            QueryBuilder<ScanModel, Integer> builder = mDao.queryBuilder();
            whereKy(builder.where(), status);
            return builder.orderBy(ScanModelConst.SCAN_TIME, false).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 未上传且不含KY记录的条数
     */
    public long queryNum() {
        try {
            QueryBuilder<ScanModel, Integer> builder = mDao.queryBuilder();
            whereKy(builder.where(), 0);
            return builder.countOf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private void whereKy(Where<ScanModel, Integer> where, int status) throws Exception {
        where.and(where.eq(ScanModelConst.IS_UPLOADED, status),
                where.eq(ScanModelConst.LOGIN_ACCOUNT, user()),
                where.or(where.isNull("UDF10"), where.ne("UDF10", "1")));
    }

    /**
     * 查询照片未上传的扫描记录
     */
    public List<ScanModel> queryScanUploadStatusAndPhoto() {
        try {
            QueryBuilder<ScanModel, Integer> builder = mDao.queryBuilder();
            builder.where().eq(ScanModelConst.IS_PIC_UPLOADED, 0)
                    .and().eq(ScanModelConst.LOGIN_ACCOUNT, user());
            return builder.orderBy(ScanModelConst.SCAN_TIME, false).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 根据上传状态和运单号查询扫描记录
     */
    public ScanModel queryScanMailNoUploadStatus(int status, String shipID) {
        try {
            QueryBuilder<ScanModel, Integer> builder = mDao.queryBuilder();
            builder.where().eq(ScanModelConst.IS_UPLOADED, status)
                    .and().eq(ScanModelConst.SHIP_ID, shipID)
                    .and().eq(ScanModelConst.LOGIN_ACCOUNT, user());
            return builder.queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 未上传的扫描记录条数
     */
    public int queryScanNoUploadNum() {
        try {
            QueryBuilder<ScanModel, Integer> builder = mDao.queryBuilder();
            builder.where().eq(ScanModelConst.IS_UPLOADED, 0)
                    .and().eq(ScanModelConst.LOGIN_ACCOUNT, user());
            return (int) builder.countOf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 根据运单号删除当前用户的扫描记录
     */
    public void deleteScanInfoByShipNo(String shipID) {
        try {
            DeleteBuilder<ScanModel, Integer> builder = mDao.deleteBuilder();
            builder.where().eq(ScanModelConst.SHIP_ID, shipID)
                    .and().eq(ScanModelConst.LOGIN_ACCOUNT, user());
            builder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据运单号、扫描类型删除当前用户的扫描记录
     */
    public void deleteScanInfo(String shipID, int scanType) {
        try {
            DeleteBuilder<ScanModel, Integer> builder = mDao.deleteBuilder();
            builder.where().eq(ScanModelConst.SHIP_ID, shipID)
                    .and().eq(ScanModelConst.SCAN_TYPE, scanType)
                    .and().eq(ScanModelConst.LOGIN_ACCOUNT, user());
            builder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除创建时间早于指定时长之前的数据
     */
    public void deleteThreeDayData(long time) {
        try {
            DeleteBuilder<ScanModel, Integer> builder = mDao.deleteBuilder();
            builder.where().lt(ScanModelConst.CREATE_TIME, DateUtil.getBeforeTime(time));
            builder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 批量标记为上传成功
     */
    public boolean batchUpdateScanInfoAsUploadSuccessful(final List<ScanModel> list, final String uploadTime) {
        if (list == null) {
            return false;
        }
        try {
            return mDao.callBatchTasks(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    for (ScanModel model : list) {
                        model.setIsUploaded(1);
                        model.setUploadTime(uploadTime);
                        mDao.update(model);
                    }
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 记录运单的拦截件标签（派件表 ljjTag）
     */
    public void updateInterceptInfo(String shipID, String ljjTag) {
        try {
            mDao.updateRaw("UPDATE tmsDistributeList SET ljjTag = ? WHERE mailNo = ? AND loginAccount = ?",
                    ljjTag, shipID, user());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 运单图片全部上传后更新扫描记录的图片上传状态；交接单图片(jjdtp)的单号为批次号
     */
    public void updateScanImageUploadSuccessful(String type, String waybill) {
        try {
            UpdateBuilder<ScanModel, Integer> builder = mDao.updateBuilder();
            builder.where().eq("jjdtp".equals(type) ? "scanPic" : ScanModelConst.SHIP_ID, waybill)
                    .and().eq(ScanModelConst.IS_PIC_UPLOADED, 0)
                    .and().eq(ScanModelConst.LOGIN_ACCOUNT, user());
            builder.updateColumnValue(ScanModelConst.IS_PIC_UPLOADED, 1);
            builder.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
