/*
 * Looks up waybills for a recipient user id and waybill number on the server, then turns each
 * returned DataBean into a local DistributeModel. searchByUserId fills a NotSignDataReq with login
 * fields from the stored UserInfo and posts it to "C046" through the shared httpTask field. The
 * task's callbacks either pass a non-empty list to UserIdDataListener.getDataSuccess or call
 * getDataFail. changeNetModel does not depend on the network call: the caller passes in each bean,
 * and it copies the tags, turns empty ones into "", and derives the special flag, the order type
 * and the ljj tag.
 */
package com.prisalin.ralvodex.function.newsign.rebuild.manager;

import android.content.Context;

import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.JsonUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.newsign.net.NotSignDataReq;
import com.prisalin.ralvodex.function.newsign.net.UserIdRes;
import com.prisalin.ralvodex.function.sign.net.GetSignListRes;

import java.util.List;

public class UserIdDataListManager {
    /**
     * Supplies the device, mobile, company and employee fields for every search request.
     */
    private UserInfo userInfo;
    private Context context;
    /**
     * May be null; every callback checks for null before notifying it.
     */
    private UserIdDataListener userIdDataListener;

    public UserIdDataListManager(UserInfo userInfo, UserIdDataListener userIdDataListener,Context context) {
        this.userInfo = userInfo;
        this.userIdDataListener = userIdDataListener;
        this.context = context;
        this.httpTask = createHttpTask();
    }

    /**
     * Fire-and-forget: results arrive later on httpTask's callbacks. userInfo must be non-null by
     * the time this is called.
     */
    public void searchByUserId(String userId, String mailNo) {
        NotSignDataReq req = new NotSignDataReq();
        NotSignDataReq.Request request = new NotSignDataReq.Request();
        request.setDeviceNo(userInfo.getDev1());
        request.setMobile(userInfo.getMobile());
        request.setUserId(userId);
        request.setCompanyNo(userInfo.getCompany());
        request.setMailNo(mailNo);
        request.setUserNo(userInfo.getEmpid());
        request.setDateType("");
        req.setData(request);
        httpTask.sendPostJsonAsyncRequest("C046", req, true);
    }

    /**
     * A single task instance is created with the manager and shared by every searchByUserId call.
     */
    HttpTask<NotSignDataReq, UserIdRes> httpTask;

    private HttpTask<NotSignDataReq, UserIdRes> createHttpTask() {
        return new HttpTask<NotSignDataReq, UserIdRes>(context) {
        @Override
        public void onTrueMsg(NotSignDataReq notSignDataReq, UserIdRes userIdRes) {
            // The checks run in a fixed order: null reply, transport failure, missing body, false
            // result. Each one calls getDataFail and stops, so later steps may assume a successful
            // body.
            if (userIdRes == null) {
                if (userIdDataListener != null) {
                    userIdDataListener.getDataFail();
                }
                return;
            }
            if (!userIdRes.isSuccess()) {
                if (userIdDataListener != null) {
                    userIdDataListener.getDataFail();
                }
                return;
            }
            if (!CommonUtil.notNull(userIdRes.getBody())) {
                if (userIdDataListener != null) {
                    userIdDataListener.getDataFail();
                }
                return;
            }

            if (!userIdRes.getBody().isResult()) {
                if (userIdDataListener != null) {
                    userIdDataListener.getDataFail();
                }
                return;
            }

            // When the body has no data list, only a toast is shown, using the server's remark or
            // ToastTip.TIP_BUSY_OR_ERROR when the remark is empty. The listener is not notified on
            // this path.
            if (!CommonUtil.notNull(userIdRes.getBody().getData())) {
                UIUtils.showToastSafe(StringUtils.isEmpty(userIdRes.getBody().getRemark()) ? ToastTip.TIP_BUSY_OR_ERROR : userIdRes.getBody().getRemark());
                return;
            }

            List<UserIdRes.Response.DataBean> dataBeanList = userIdRes.getBody().getData();
            // An empty list counts as a failure, so getDataSuccess always receives at least one
            // bean.
            if (ListUtils.isEmpty(dataBeanList)) {
                if (userIdDataListener != null) {
                    userIdDataListener.getDataFail();
                }
            } else {
                if (userIdDataListener != null) {
                    userIdDataListener.getDataSuccess(dataBeanList);
                }
            }
        }

        @Override
        public void onFalseMsg(NotSignDataReq notSignDataReq, UserIdRes userIdRes) {
            // The base handling runs first, then the listener gets the same failure signal as for
            // a bad reply.
            super.onFalseMsg(notSignDataReq, userIdRes);
            if (userIdDataListener != null) {
                userIdDataListener.getDataFail();
            }
        }

        @Override
        public void onErrorMsg(NotSignDataReq notSignDataReq) {
            // Request errors are reported through the same getDataFail path.
            super.onErrorMsg(notSignDataReq);
            if (userIdDataListener != null) {
                userIdDataListener.getDataFail();
            }
        }
    };
    }

    /**
     * Returns true if any listed flag equals exactly "1", or if the topay tag, virtual number or
     * sign code is non-empty. Other values such as "0" or "2" do not count. For example, a bean
     * whose only set field is insuredTag "1" is marked. A bean with only freshArrTag "0" and an
     * empty signCode is not.
     */
    private boolean isMark(UserIdRes.Response.DataBean bean) {
        return "1".equals(bean.getBackTag())
                || "1".equals(bean.getChangeAddrTag())
                || "1".equals(bean.getOutletsSuspendedTag())
                || "1".equals(bean.getFreshArrTag()) || "1".equals(bean.getCodNormalTag())
                || "1".equals(bean.getCodVipTag()) || "1".equals(bean.getInsuredTag())
                || "1".equals(bean.getSignBackTag()) || "1".equals(bean.getFastExpTag())
                || !StringUtils.isEmpty(bean.getTopayTag()) || "1".equals(bean.getPriorityArrNewTag())
                || "1".equals(bean.getMustArrTag()) || !StringUtils.isEmpty(bean.getVirtualNo()) || "1".equals(bean.getColdChainTag())
                || "1".equals(bean.getRookiePreciseDeliveryTag())
                || "1".equals(bean.getDeliveryHomeTag())
                || "1".equals(bean.getCollectionPointTag())
                || "1".equals(bean.getMoblieBeforeDeliverTag())
                || "1".equals(bean.getCourierCabinetTag())
                || "1".equals(bean.getRecordProductTag())
                || "1".equals(bean.getNonRecordProductTag()) || "1".equals(bean.getInterceptionNoBackTag()) || "1".equals(bean.getTrackNoOrderTag())
                || "1".equals(bean.getChangeEmsDeliveryTag()) || !StringUtils.isEmpty(bean.getSignCode())
                ;
    }

    /**
     * Builds a new model from one bean. dataBean must be non-null. The login account comes from
     * CommonUtil.getCurrentUser(), not from the stored userInfo, so this method works without the
     * constructor's fields. updateTime is copied verbatim.
     */
    public DistributeModel changeNetModel(UserIdRes.Response.DataBean dataBean, boolean hasSignBack,String updateTime) {
        DistributeModel distributeModel = new DistributeModel();
        distributeModel.setAllocTime(dataBean.getDistributionTime());
        // Fixed starting values: privacy protection on, status 0, and not checked further down.
        distributeModel.setIsProtectPrivacy("1");
        distributeModel.setLoginAccount(CommonUtil.getCurrentUser().getMobile());
        distributeModel.setStatus(0);
        distributeModel.setMailNo(dataBean.getWaybillNo());
        // Placeholder only; it is overwritten below with the bean's work group code or the same
        // placeholder.
        distributeModel.setWorkGrpCD("未分组");
        // The frequency has an empty scan time and a fixed pcId label, and is stored as JSON text
        // rather than as an object.
        GetSignListRes.Frequency frequency = new GetSignListRes.Frequency();
        frequency.setCzzScanTime("");
        frequency.setPcId("无频次");
        distributeModel.setMailIndexId(dataBean.getId());
        distributeModel.setFrequency(JsonUtils.objectToJson(frequency));
        distributeModel.setPrivateResults(false);
        distributeModel.setCommonAddress("其他");
        // special starts at "0" and can only be raised to "1", by hasSignBack or by isMark;
        // nothing sets it back. For example, hasSignBack false and isMark true gives "1".
        distributeModel.setSpecial("0");
        distributeModel.setCheck(false);
        distributeModel.setUpdateTime(updateTime);
        if (hasSignBack) {
            distributeModel.setSpecial("1");
        }
        distributeModel.setHasSignNoUpload(hasSignBack);
        if (isMark(dataBean)) {
            distributeModel.setSpecial("1");
        }
        distributeModel.setRecName(dataBean.getRecipientName());
        distributeModel.setRecStreet(dataBean.getRecipientAddr());
        // recTel is set, trimmed, only when the courier mobile is non-empty; otherwise the model
        // keeps whatever default it has.
        if (!StringUtils.isEmpty(dataBean.getMobileByCourier())) {
            distributeModel.setRecTel(dataBean.getMobileByCourier().trim());
        }
        // From here on, most tags follow one pattern: an empty value becomes "" and anything else
        // is copied unchanged.
        distributeModel.setYddWYTag(StringUtils.isEmpty(dataBean.getPriorityArrNewTag()) ? "" : dataBean.getPriorityArrNewTag());
        distributeModel.setYddBSTag(StringUtils.isEmpty(dataBean.getPriorityArrTag()) ? "" : dataBean.getPriorityArrTag());
        distributeModel.setTagSHSM(StringUtils.isEmpty(dataBean.getDeliveryHomeTag()) ? "" : dataBean.getDeliveryHomeTag());
        distributeModel.setTagPQDL(StringUtils.isEmpty(dataBean.getMoblieBeforeDeliverTag()) ? "" : dataBean.getMoblieBeforeDeliverTag());
        distributeModel.setTagDSD(StringUtils.isEmpty(dataBean.getCollectionPointTag()) ? "" : dataBean.getCollectionPointTag());
        distributeModel.setTagKDG(StringUtils.isEmpty(dataBean.getCourierCabinetTag()) ? "" : dataBean.getCourierCabinetTag());
        distributeModel.setVirtualNo(StringUtils.isEmpty(dataBean.getVirtualNo()) ? "" : dataBean.getVirtualNo());
        distributeModel.setUserId(StringUtils.isEmpty(dataBean.getUserId()) ? "" : dataBean.getUserId());
        distributeModel.setTagCNJZPS(StringUtils.isEmpty(dataBean.getRookiePreciseDeliveryTag()) ? "" : dataBean.getRookiePreciseDeliveryTag());
        // Order type precedence comes from assignment order: codVip ("cod2") beats codNormal
        // ("cod1"), which beats topay. amount is still taken from topayTag when a COD tag later
        // overwrites the type. For example, topayTag "12" with codVipTag "1" gives orderType
        // "cod2" and amount "12".
        if (!StringUtils.isEmpty(dataBean.getTopayTag())) {
            distributeModel.setOrderType("topay");
            distributeModel.setAmount(dataBean.getTopayTag());
        }
        if ("1".equals(dataBean.getCodNormalTag())) {
            distributeModel.setOrderType("cod1");
        }
        if ("1".equals(dataBean.getCodVipTag())) {
            distributeModel.setOrderType("cod2");
        }
        // Falls back to the same group placeholder when the bean has no work group code.
        distributeModel.setWorkGrpCD(!StringUtils.isEmpty(dataBean.getWorkGroupCode()) ? dataBean.getWorkGroupCode() : "未分组");

        // Set only when the flag is "1"; otherwise this tag keeps the model's default. The noble
        // and sign-back tags below work the same way.
        if ("1".equals(dataBean.getMulExpSameMatchTag())) {
            distributeModel.setWphYpdjTag("ypdj");
        }
        distributeModel.setTkjTag(StringUtils.isEmpty(dataBean.getFastExpTag()) ? "" : dataBean.getFastExpTag());
        distributeModel.setInsuredFlag(StringUtils.isEmpty(dataBean.getInsuredTag()) ? "" : dataBean.getInsuredTag());
        if ("1".equals(dataBean.getNobleTag())) {
            distributeModel.setYzdTag("yzd");
        }
        if ("1".equals(dataBean.getSignBackTag())) {
            distributeModel.setQdfhTag("qdfh");
        }
        distributeModel.setLlTag(StringUtils.isEmpty(dataBean.getColdChainTag()) ? "" : dataBean.getColdChainTag());
        // The first non-empty tag wins, tested for non-empty rather than "1". backTag gives "L1"
        // even when changeAddrTag is also set. A non-empty noOutletsTag yields "" and so blocks
        // "L7".
        if (!StringUtils.isEmpty(dataBean.getBackTag())) {
            distributeModel.setLjjTag("L1");
        } else if (!StringUtils.isEmpty(dataBean.getChangeAddrTag())) {
            distributeModel.setLjjTag("L2");
        } else if (!StringUtils.isEmpty(dataBean.getNoOutletsTag())) {
            distributeModel.setLjjTag("");
        } else if (!StringUtils.isEmpty(dataBean.getOutletsSuspendedTag())) {
            distributeModel.setLjjTag("L7");
        } else {
            distributeModel.setLjjTag("");
        }
        distributeModel.setYxdTag(StringUtils.isEmpty(dataBean.getFreshArrTag()) ? "" : dataBean.getFreshArrTag());
        distributeModel.setPredictSenderTime(StringUtils.isEmpty(dataBean.getTaoTag()) ? "" : dataBean.getTaoTag());
        distributeModel.setJspTag(StringUtils.isEmpty(dataBean.getTimelyDeliveryTag()) ? "" : dataBean.getTimelyDeliveryTag());
        distributeModel.setFastExpIntentionTag(StringUtils.isEmpty(dataBean.getFastExpIntentionStatus()) ? "" : dataBean.getFastExpIntentionStatus());

        distributeModel.setNoBapTag(StringUtils.isEmpty(dataBean.getNonRecordProductTag()) ? "" : dataBean.getNonRecordProductTag());
        // A non-record product tag of "1" blanks bapTag whatever recordProductTag holds, so the
        // two tags are never both "1" in the model.
        if ("1".equals(dataBean.getNonRecordProductTag())) {
            distributeModel.setBapTag("");
        } else {
            distributeModel.setBapTag(StringUtils.isEmpty(dataBean.getRecordProductTag()) ? "" : dataBean.getRecordProductTag());

        }
        distributeModel.setHasExpressNoOrder(StringUtils.isEmpty(dataBean.getTrackNoOrderTag()) ? "" : dataBean.getTrackNoOrderTag());
        distributeModel.setInterceptNoBack(StringUtils.isEmpty(dataBean.getInterceptionNoBackTag()) ? "" : dataBean.getInterceptionNoBackTag());
        distributeModel.setTransferYZ(StringUtils.isEmpty(dataBean.getChangeEmsDeliveryTag()) ? "" : dataBean.getChangeEmsDeliveryTag());
        distributeModel.setSignCode(StringUtils.isEmpty(dataBean.getSignCode()) ? "" : dataBean.getSignCode());
        distributeModel.setTownShip(StringUtils.isEmpty(dataBean.getCountryStationTag()) ? "" : dataBean.getCountryStationTag());
        distributeModel.setTkjTodayTag(StringUtils.isEmpty(dataBean.getTodayTag()) ? "" : dataBean.getTodayTag());
        distributeModel.setMustArrTag(StringUtils.isEmpty(dataBean.getMustArrTag()) ? "" : dataBean.getMustArrTag());
        distributeModel.setPriorityChangeTag(StringUtils.isEmpty(dataBean.getPriorityChangeTag()) ? "" : dataBean.getPriorityChangeTag());
        distributeModel.setCancelDeliveryHomeTag(StringUtils.isEmpty(dataBean.getCancelDeliveryHomeTag()) ? "" : dataBean.getCancelDeliveryHomeTag());
        // Missing group names get fixed placeholder labels instead of "", unlike the other tags.
        distributeModel.setPrimaryGroupName(StringUtils.isEmpty(dataBean.getPrimaryGroupName()) ? "无一级组" : dataBean.getPrimaryGroupName());
        distributeModel.setSecondaryGroupName(StringUtils.isEmpty(dataBean.getSecondaryGroupName()) ? "无二级组" : dataBean.getSecondaryGroupName());
        distributeModel.setNextMorningTag(StringUtils.isEmpty(dataBean.getNextMorningTag()) ? "" : dataBean.getNextMorningTag());
        distributeModel.setNestDayTag(StringUtils.isEmpty(dataBean.getNestDayTag()) ? "" : dataBean.getNestDayTag());
        distributeModel.setTwoDayTag(StringUtils.isEmpty(dataBean.getTwoDayTag()) ? "" : dataBean.getTwoDayTag());
        distributeModel.setThreeDayTag(StringUtils.isEmpty(dataBean.getThreeDayTag()) ? "" : dataBean.getThreeDayTag());
        distributeModel.setSignSendBackTag(StringUtils.isEmpty(dataBean.getSignSendBackTag()) ? "" : dataBean.getSignSendBackTag());
        distributeModel.setPhotoSignTag(StringUtils.isEmpty(dataBean.getPhotoSignTag()) ? "" : dataBean.getPhotoSignTag());
        distributeModel.setFaceToFacePayTag(StringUtils.isEmpty(dataBean.getFaceToFacePayTag()) ? "" : dataBean.getFaceToFacePayTag());
        distributeModel.setOnlyListMobileTag(StringUtils.isEmpty(dataBean.getOnlyListMobileTag()) ? "" : dataBean.getOnlyListMobileTag());
        distributeModel.setOnlyListMessageTag(StringUtils.isEmpty(dataBean.getOnlyListMessageTag()) ? "" : dataBean.getOnlyListMessageTag());
        distributeModel.setPrivacyBillTag(StringUtils.isEmpty(dataBean.getPrivacyBillTag()) ? "" : dataBean.getPrivacyBillTag());
        distributeModel.setCodTag(StringUtils.isEmpty(dataBean.getCodTag()) ? "" : dataBean.getCodTag());
        distributeModel.setMobileComplianceStatus(StringUtils.isEmpty(dataBean.getMobileComplianceStatus()) ? "" : dataBean.getMobileComplianceStatus());
        distributeModel.setFreezerCode(StringUtils.isEmpty(dataBean.getFreezerCode()) ? "" : dataBean.getFreezerCode());
        // Same empty-to-"" rule as the tags above, written with the condition inverted.
        distributeModel.setFreezerFetchCode(!StringUtils.isEmpty(dataBean.getFreezerFetchCode()) ? dataBean.getFreezerFetchCode() : "");
        //到家确认，经纬度
        distributeModel.deliveryHomeCheckFlag = dataBean.deliveryHomeCheckFlag;
        // Both fields are assigned directly, with no empty-value handling.
        distributeModel.latitudeLongitude = dataBean.latitudeLongitude;
        return distributeModel;
    }


    /**
     * Exactly one of these methods is called per search that reaches a callback, except when the
     * body has no data list, which shows only a toast.
     */
    public interface UserIdDataListener {
        public void getDataSuccess(List<UserIdRes.Response.DataBean> dataBeanList);

        public void getDataFail();
    }
}
