/*
 * Stores real-name sender records and builds upload requests from them for two remote interfaces.
 * Each record has an is_upload state (0 not uploaded, 1 uploaded, -1 failed) and a separate string
 * is_image_upload flag ("0" or "1"). The getAll queries select rows by these flags, and the
 * updateState and updateInspectState overloads set the flags after an upload attempt. initReqBean
 * joins a record with receiver rows looked up per waybill, while initOldReqBean copies record
 * fields plus the current user's values. Queries, updates and deletes use methods inherited from
 * BaseDao.
 */
package com.prisalin.ralvodex.function.receive.db;

import com.j256.ormlite.dao.Dao;
import com.prisalin.ralvodex.common.db.BaseDao;
import com.prisalin.ralvodex.common.db.DatabaseHelper;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.receive.net.UploadOldRealNameReq;
import com.prisalin.ralvodex.function.receive.net.UploadRealNameReq;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RealNameDao extends BaseDao<RealNameModel> {
    /**
     * Used only by initReqBean, to fetch receiver details for each waybill number in a record.
     */
    private final RealNameReceiveInfoDao mReceiveInfoDao;//查询收件人信息Dao，用于上传实名信息
    private final DatabaseHelper mHelper;
    private Dao mDao;

    public RealNameDao() {
        mReceiveInfoDao = new RealNameReceiveInfoDao();
        mHelper = DatabaseHelper.getHelper();

        try {
            mDao = mHelper.getDao(RealNameModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存数据库
     */
    public boolean createModel(RealNameModel model) {
        return create(model);
    }

    /**
     * 查询未上传的数据
     */
    public List<RealNameModel> getAllNotUploadModel() {
        Map<String, Object> map = new HashMap<>();
        map.put("is_upload", 0);
        return queryByParams(map);
    }

    /**
     * 查询上传失败的数据
     */
    public List<RealNameModel> getAllFailureUploadModel() {
        Map<String, Object> map = new HashMap<>();
        // -1 is the failure state that updateState(int, int) can write; getAllNotUploadModel
        // selects only 0, so failed rows show up only here.
        map.put("is_upload", -1);
        return queryByParams(map);
    }

    /**
     * 更新上传状态
     */
    public void updateState(List<Integer> uploadSuccessIds) {
        // Each id is looked up on its own and set to 1, and ids with no matching row are skipped.
        // Update results are not passed back to the caller, and a null list throws before any row
        // changes.
        for (Integer uploadSuccessId : uploadSuccessIds) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", uploadSuccessId);
            List<RealNameModel> list = queryByParams(map);
            if (!ListUtils2.isEmpty(list)) {
                RealNameModel realNameModel = list.get(0);
                realNameModel.setIs_upload(1);
                update(realNameModel);
            }
        }
    }

    /**
     * 更新数据状态
     *
     * @param id     记录id
     * @param status 状态 1 已上传 -1 上传失败等
     * @return 是否更新成功
     */
    public boolean updateState(int id, int status) {
        boolean realNameModelByID = false;
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // Returns false when no row has this id; otherwise returns the result of update. The
        // status is written as given, with no check of its value.
        List<RealNameModel> list = queryByParams(map);
        if (!ListUtils2.isEmpty(list)) {
            RealNameModel realNameModel = list.get(0);
            realNameModel.setIs_upload(status);
            realNameModelByID = update(realNameModel);
        }
        return realNameModelByID;
    }

    /**
     * 实名新上传接口,将本地数据拼装成新接口
     */
    public UploadRealNameReq.UploadRealNameReqBean.OrdersBean initReqBean(RealNameModel realNameModel) {
        UploadRealNameReq.UploadRealNameReqBean.OrdersBean uploadRealNameReqBean = new UploadRealNameReq.UploadRealNameReqBean.OrdersBean();
        uploadRealNameReqBean.setCheck_method(realNameModel.getCheck_method());
        uploadRealNameReqBean.setGoods_name(realNameModel.getGoods_name());
        // The quantity is always sent as "1".
        uploadRealNameReqBean.setGoods_num("1");
        uploadRealNameReqBean.setProd_type(realNameModel.getProd_type());
        // The scan time, not real_name_time, is sent as the real-name time.
        uploadRealNameReqBean.setRealname_time(realNameModel.getScan_time());

        List<UploadRealNameReq.UploadRealNameReqBean.OrdersBean.ReceiverBean> receiverBeanList = new ArrayList<>();
        // Waybill numbers are stored joined by '|'. The escape is needed because split takes a
        // regex, and a bare '|' would split between every character. For example, "A1|B2" gives
        // two lookups, A1 and B2. getMailnos() must not be null.
        String[] mailnos = realNameModel.getMailnos().split("\\|");
        for (String mailno : mailnos) {
            List<RealNameReceiveInfoModel> realNameReceiveInfoModels = mReceiveInfoDao.qureyModelByMailNo(mailno);//根据运单号查询数据库中对应的收件人信息
            // Waybills with no stored receiver row are left out, so the receiver list can be
            // shorter than the waybill list, or empty; only the first matching row is used.
            if (!ListUtils2.isEmpty(realNameReceiveInfoModels)) {
                RealNameReceiveInfoModel realNameReceiveInfoModel = realNameReceiveInfoModels.get(0);//查询到后获取到收件人信息
                UploadRealNameReq.UploadRealNameReqBean.OrdersBean.ReceiverBean receiverBean = new UploadRealNameReq.UploadRealNameReqBean.OrdersBean.ReceiverBean();
                receiverBean.setMailno(mailno);
                receiverBean.setMobile(realNameReceiveInfoModel.getReceiver_mobile());//收件人电话
                receiverBean.setCity(realNameReceiveInfoModel.getReceiver_city());//收件人城市
                receiverBean.setAddress(realNameReceiveInfoModel.getReceiver_address());//收件人地址
                receiverBean.setName(realNameReceiveInfoModel.getReceiver_name());//收件人名字
                receiverBeanList.add(receiverBean);
            }

        }

        UploadRealNameReq.UploadRealNameReqBean.OrdersBean.SenderBean senderBean = new UploadRealNameReq.UploadRealNameReqBean.OrdersBean.SenderBean();
        senderBean.setName(realNameModel.getName());
        senderBean.setCity(realNameModel.getSender_city());
        senderBean.setAddress(realNameModel.getSender_address());
        senderBean.setMobile(realNameModel.getSender_mobile());
        senderBean.setId_card(realNameModel.getId_card());
        senderBean.setId_card_type("大陆居民身份证");//证件类型为大陆居民身份证
        senderBean.setBirthday(realNameModel.getBirthday());
        // The card address is always sent as an empty string.
        senderBean.setCard_address("");
        senderBean.setSex(realNameModel.getSex());

        uploadRealNameReqBean.setReceiver(receiverBeanList);
        uploadRealNameReqBean.setSender(senderBean);
        return uploadRealNameReqBean;
    }

    /**
     * 实名老上传接口,将本地数据拼装成老接口
     */
    public UploadOldRealNameReq.UploadOldRealNameReqBean initOldReqBean(RealNameModel realNameModel) {
        // getPass() and getDev1() are read from the user logged in when this runs, not from the
        // record, while the waybill numbers are passed still joined by '|'.
        return new UploadOldRealNameReq.UploadOldRealNameReqBean(
                realNameModel.getId_card(),
                realNameModel.getLoginAccount(),
                realNameModel.getSex(),
                realNameModel.getBirthday(),
                realNameModel.getAddress(),
                realNameModel.getUser(),
                realNameModel.getCompany(),
                CommonUtils2.getCurrentUser().getPass(),
                CommonUtils2.getCurrentUser().getDev1(),
                realNameModel.getScan_time(),
                realNameModel.getName(),
                realNameModel.getInspect_interior(),
                realNameModel.getMailnos());
    }

    /**
     * 查询未上传验视图像的数据
     */
    public List<RealNameModel> getAllNotUploadImageModel() {
        Map<String, Object> map = new HashMap<>();
        // is_image_upload is matched as the string "0", and updateInspectState writes the string
        // "1", unlike the int values used for is_upload.
        map.put("is_image_upload", "0");
        return queryByParams(map);
    }

    /**
     * 更新验视图片的状态
     */
    public void updateInspectState(List<Integer> uploadSuccessIds) {
        for (Integer uploadSuccessId : uploadSuccessIds) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", uploadSuccessId);
            List<RealNameModel> list = queryByParams(map);
            if (!ListUtils2.isEmpty(list)) {
                RealNameModel realNameModel = list.get(0);
                realNameModel.setIs_image_upload("1");
                update(realNameModel);
            }
        }
    }

    /**
     * 更新数据上传状态
     */
    public void updateState(String mailNos) {
        // This matches the whole stored mailnos string exactly, so callers must pass the full
        // '|'-joined value as saved, not a single waybill; only the first match is set to 1.
        Map<String, Object> map = new HashMap<>();
        map.put("mailnos", mailNos);
        List<RealNameModel> list = queryByParams(map);
        if (!ListUtils2.isEmpty(list)) {
            RealNameModel realNameModel = list.get(0);
            realNameModel.setIs_upload(1);
            update(realNameModel);
        }
    }

    /**
     * 删除实名时间距今超过指定时长的数据
     *
     * @param days 时长阈值
     */
    public void delete5daydata(int days) {
        List<RealNameModel> realNameModels = queryAll();
        long realname_time = 0;
        if (!ListUtils2.isEmpty(realNameModels)) {
            // The current time is read once, so every record is compared against the same moment.
            String currenttime = DateUtils2.getCurrentTime();
            for (RealNameModel realNameModel : realNameModels) {
                realname_time = DateUtils2.getStringToDate1(realNameModel.getReal_name_time());
                // A record is deleted when the parsed current time minus its parsed real_name_time
                // is greater than days, while an equal value is kept. The difference is in
                // whatever unit DateUtils2.getStringToDate1 returns and is compared with days
                // directly.
                if ((DateUtils2.getStringToDate1(currenttime) - realname_time) > days) {
                    // Each deleted or failed record shows its own debug toast.
                    if (delete(realNameModel)) {
                        ToastUtils.showToastDebug("实名数据删除成功");
                    } else {
                        ToastUtils.showToastDebug("实名数据删除失败");
                    }
                }
            }
        }
    }
}
