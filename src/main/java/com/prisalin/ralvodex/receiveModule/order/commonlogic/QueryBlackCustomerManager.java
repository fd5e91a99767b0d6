/*
 * Screens phone numbers against a blacklist service and then continues the collection flow that
 * the caller picked through comeFrom. Callers build MobileListBean lists with transBlacks or
 * transBlackList and pass them to queryBlackCustomer. That method shows loading, posts request
 * "C397" and sorts each returned entry as level "1" (refused) or level "2" (high risk). With
 * comeFrom 1 or 2 the outcome goes to the registered listener. With 3, 4 or 5 the flow ends in
 * opeFinsh, after a countdown confirmation if any entry was high risk.
 */
package com.prisalin.ralvodex.receiveModule.order.commonlogic;

import android.view.View;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;
import com.prisalin.ralvodex.function.mytools.dialog.CenterWindow;
import com.prisalin.ralvodex.function.order.net.biz.SonSheetEntity;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.order.db.PhotographModelNew;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.request.QueryBlackCustomerReq;
import com.prisalin.ralvodex.receiveModule.order.response.QueryBlackCustomerRes;
import com.prisalin.ralvodex.receiveModule.utils.ListUtils;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.view.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 批量查询黑名单
 */
public class QueryBlackCustomerManager {
    private final BaseActivity mContext;
    private UserInfo mCurrentUser;
    private CommonDialog mCommonDialog;
    private ArrayList<PhotographModelNew> mPhotographModelNews;
    /**
     * Created lazily on the first print and reused by later prints through this manager.
     */
    private FaceSheetPrintManager mFaceSheetPrintManager;

    /**
     * These values from the six-argument constructor are used only when comeFrom is 4, where they
     * are passed unchanged to FaceSheetPrintManager.toPrintSheet; with the one-argument
     * constructor they stay null or false.
     */
    private List<SonSheetEntity> mSonSheetEntityList;
    private boolean mIsUpdateOrderInfo;
    private boolean mIsOpenSendOrder;
    private ReceiveModel mReceiveModel;
    /**
     * Copied from the last queryBlackCustomer call. opeFinsh reads it, including when the
     * high-risk dialog calls it later, so a pending dialog acts on the newest value. The value -2
     * suppresses every event post.
     */
    private int flag;

    public QueryBlackCustomerManager(BaseActivity mContext) {
        this.mContext = mContext;
        mCurrentUser = CommonUtil.getCurrentUser();
    }

    /**
     * Constructor for the printing path: the order, sub-sheet list, two booleans and photo list
     * are stored only so opeFinsh can hand them to the face sheet print step when comeFrom is 4.
     */
    public QueryBlackCustomerManager(BaseActivity mContext, ReceiveModel mReceiveModel, List<SonSheetEntity> mSonSheetEntityList, boolean mIsUpdateOrderInfo, boolean mIsOpenSendOrder, ArrayList<PhotographModelNew> mPhotographModelNews) {
        this.mContext = mContext;
        mCurrentUser = CommonUtil.getCurrentUser();
        this.mReceiveModel = mReceiveModel;
        this.mSonSheetEntityList = mSonSheetEntityList;
        this.mIsUpdateOrderInfo = mIsUpdateOrderInfo;
        this.mIsOpenSendOrder = mIsOpenSendOrder;
        this.mPhotographModelNews = mPhotographModelNews;
    }

    //包装黑名单---单个黑名单
    public QueryBlackCustomerReq.QueryBlackCustomerRequest.MobileListBean transBlacks(String mobileId, String senderMobile, String receiverMobile) {
        QueryBlackCustomerReq.QueryBlackCustomerRequest.MobileListBean mMobileListBeans = new QueryBlackCustomerReq.QueryBlackCustomerRequest.MobileListBean();
        mMobileListBeans.setMobileId(mobileId);
        mMobileListBeans.setSenderMobile(senderMobile);
        mMobileListBeans.setReceiverMobile(receiverMobile);
        return mMobileListBeans;
    }

    //包装黑名单
    public List<QueryBlackCustomerReq.QueryBlackCustomerRequest.MobileListBean> transBlackList(String mobileId, String senderMobile, String receiverMobile) {
        List<QueryBlackCustomerReq.QueryBlackCustomerRequest.MobileListBean> mMobileListBeans = new ArrayList<>();
        mMobileListBeans.add(transBlacks(mobileId, senderMobile, receiverMobile));
        return mMobileListBeans;
    }

    /**
     * Every path hides the loading indicator shown on entry, either directly or through opeFinsh.
     * The listener is called only for comeFrom 1 or 2: with true when some entry is refused, and
     * with false on no network, empty input, a failed or unsuccessful call, or when nothing is
     * refused.
     */
    public void queryBlackCustomer(final int comeFrom, final CustomerAddressInfo addressInfo,List<QueryBlackCustomerReq.QueryBlackCustomerRequest.MobileListBean> mobileListBeanList, int flag) {
        mContext.showLoading();
        this.flag = flag;
        // A null or empty list skips the network entirely and completes as if every number were
        // clear.
        if (!ListUtils.isEmpty(mobileListBeanList)) {
            if (!NetWorkUtil.isNetworkConnected(mContext)) {
                UIUtils.showToastSafe("请检查网络是否连接");
                opeFinsh(comeFrom);
                // No request is made while offline; the flow still completes as for a clear
                // result, so collection is not blocked.
                if (lister != null && (comeFrom == 1 || comeFrom == 2)) {
                    lister.onResult(false, addressInfo);
                }
                return;
            }
            QueryBlackCustomerReq req = new QueryBlackCustomerReq();
            QueryBlackCustomerReq.QueryBlackCustomerRequest data = new QueryBlackCustomerReq.QueryBlackCustomerRequest();
            data.setUserNo(mCurrentUser.getEmpid());
            data.setCompanyNo(mCurrentUser.getCompany());
            data.setMobile(mCurrentUser.getMobile());
            data.setDeviceNo(mCurrentUser.getDev1());
            data.setMobileList(mobileListBeanList);
            req.setData(data);
            new HttpTask<QueryBlackCustomerReq, QueryBlackCustomerRes>(mContext) {
                @Override
                public void onTrueMsg(QueryBlackCustomerReq sentReq, QueryBlackCustomerRes res) {
                    // A missing response, body or data, or a false result flag, falls through to
                    // the normal completion below, treating the numbers as not blacklisted.
                    if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody())
                            && res.getBody().isResult()
                            && CommonUtil.notNull(res.getBody().getData())) {
                        List<QueryBlackCustomerRes.QueryBlackCustomerResonse.DataBean.BlacklistLevelListBean> list = res.getBody().getData().getBlacklistLevelList();
                        if (!ListUtils.isEmpty(list)) {
                            int refuseFlag = 0;
                            int highRiskFlag = 0;
                            String mobileIds = "";
                            for (QueryBlackCustomerRes.QueryBlackCustomerResonse.DataBean.BlacklistLevelListBean bean : list) {
                                // Each entry is counted at most once per level but can hit both
                                // levels: sender "2" with receiver "1" raises both counters.
                                if ("1".equalsIgnoreCase(bean.getSenderBlacklistLevel())
                                        || "1".equalsIgnoreCase(bean.getReceiverBlacklistLevel())) {
                                    refuseFlag++;
                                }
                                if ("2".equalsIgnoreCase(bean.getSenderBlacklistLevel())
                                        || "2".equalsIgnoreCase(bean.getReceiverBlacklistLevel())) {
                                    highRiskFlag++;
                                    mobileIds = mobileIds + " " + bean.getMobileId();
                                    // The preference is overwritten after each increment. With
                                    // three high-risk entries and comeFrom 1 it ends at 3. When no
                                    // entry is high risk it is not written and keeps its earlier
                                    // value.
                                    if (comeFrom == 1) {
                                        SPController.getInstance().setValueint(SPController.PreferenceKeys.HIGN_RIDK_SENDER, highRiskFlag);
                                    } else if (comeFrom == 2) {
                                        SPController.getInstance().setValueint(SPController.PreferenceKeys.HIGN_RIDK_RECEIVER, highRiskFlag);
                                    }
                                }
                            }
                            // For comeFrom 1 and 2 only a refusal stops the flow. High-risk
                            // entries are recorded but show no dialog, and the code falls through
                            // to report false.
                            if (comeFrom == 1 || comeFrom == 2) {
                                if (refuseFlag > 0) {
                                    mContext.hideLoading();
                                    UIUtils.showToastSafe("拒揽件，不能揽收");
                                    if (lister != null) {
                                        lister.onResult(true, addressInfo);
                                    }
                                    return;
                                }
                            } else {
                                // For any other comeFrom, a single high-risk entry hands
                                // completion to the dialog's confirm click, so opeFinsh runs only
                                // after the user confirms.
                                if (highRiskFlag > 0) {
                                    mContext.hideLoading();
                                    highRiskDialog(mobileIds, comeFrom);
                                    return;
                                }
                                if (comeFrom == 3 || comeFrom == 4 || comeFrom == 5) {
                                    opeFinsh(comeFrom);
                                    return;
                                }
                            }
                        }
                    }
                    opeFinsh(comeFrom);
                    if (lister != null && (comeFrom == 1 || comeFrom == 2)) {
                        lister.onResult(false, addressInfo);
                    }
                }

                @Override
                public void onErrorMsg(QueryBlackCustomerReq sentReq) {
                    // Transport failures and false messages complete the flow the same way as a
                    // clear result.
                    UIUtils.showToastDebug("接口调用失败");
                    opeFinsh(comeFrom);
                    if (lister != null && (comeFrom == 1 || comeFrom == 2)) {
                        lister.onResult(false, addressInfo);
                    }
                }

                @Override
                public void onFalseMsg(QueryBlackCustomerReq sentReq, QueryBlackCustomerRes res) {
                    UIUtils.showToastDebug(res.getMsg());
                    opeFinsh(comeFrom);
                    if (lister != null && (comeFrom == 1 || comeFrom == 2)) {
                        lister.onResult(false, addressInfo);
                    }
                }
            }.sendPostJsonAsyncRequest("C397", req, true);
        } else {
            opeFinsh(comeFrom);
            if (lister != null && (comeFrom == 1 || comeFrom == 2)) {
                lister.onResult(false, addressInfo);
            }
        }
    }

    /**
     * Completion step chosen by comeFrom. For 3, unless flag is -2, it posts needRefresh and
     * haveToPlayDetailList, adds refreshProtoActivity when flag is 6, and finishes the activity
     * unless flag is -1, 5 or 6. With flag 0, for example, it posts two events and then finishes.
     * For 4 it prints the face sheet. For 5 it posts refreshNotPrintActivity unless flag is -2.
     * Any other value only hides loading.
     */
    private void opeFinsh(int comeFrom) {
        mContext.hideLoading();
        if (comeFrom == 3) {
            if (flag != -2) {
                EventBus.getDefault().post(new EventCenter<>(
                        "needRefresh", "needRefresh"));
                EventBus.getDefault().post(new EventCenter<>("haveToPlayDetailList",
                        "haveToPlayDetailList"));

                if (6 == flag) {
                    EventBus.getDefault().post(new EventCenter<>("refreshProtoActivity",
                            "refreshProtoActivity"));
                }
                if (-1 != flag && 5 != flag && 6 != flag) {
                    mContext.finish();
                }
            }
        } else if (comeFrom == 4) {
            if(mFaceSheetPrintManager == null){
                mFaceSheetPrintManager = new FaceSheetPrintManager(mContext);
            }
            mFaceSheetPrintManager.toPrintSheet(mReceiveModel,mSonSheetEntityList,mIsUpdateOrderInfo,mIsOpenSendOrder,mPhotographModelNews);
        } else if (comeFrom == 5) {
            if (flag != -2) {
                EventBus.getDefault().post(new EventCenter<>(
                        "refreshNotPrintActivity",
                        "refreshNotPrintActivity"));//通知待打印运单页面刷新
            }
        }
    }

    /**
     * Blanks mobileIds when splitting it on spaces gives at most one piece, then shows the
     * countdown dialog with the ids appended. Ids arrive with a leading space, so a single id "
     * 12" splits into "" and "12", two pieces, and is kept. If building the dialog throws, only a
     * debug toast appears and opeFinsh is never reached.
     */
    public void highRiskDialog(String mobileIds, int comeFrom) {
        try {
            if (CommonUtil.notNull(mobileIds)) {
                if (mobileIds.split(" ").length <= 1) {
                    mobileIds = "";
                }
            }
            DialogUtils.showTimeDownCenterDialog(mContext, R.layout.dialog_timedown, "此件为高危快件，请严格执行三个100%(实名制、验视制、安检制)后才可以揽收，请确认是否已按以上标准执行？" + mobileIds,
                    -1, new CenterWindow.OnCenterItemClickListener() {
                        @Override
                        public void OnCenterItemClick(CenterWindow window, View view) {
                            window.dismiss();
                            // Completion for comeFrom 3, 4 and 5 waits for this click and uses
                            // whatever flag the field holds at click time.
                            if (comeFrom == 3 || comeFrom == 4 || comeFrom == 5) {
                                opeFinsh(comeFrom);
                            }
                        }
                    });
        } catch (Exception e) {
            UIUtils.showToastDebug(e.toString());
        }
    }

    /**
     * Optional; when it is null, comeFrom 1 and 2 still run to the end but report nothing.
     */
    private OnQueryBlackCustomerLister lister;

    public void setQueryBlackCustomerLister(OnQueryBlackCustomerLister lister) {
        this.lister = lister;
    }

    //黑名单查询结果回调
    public interface OnQueryBlackCustomerLister {
        /**
         * isBlack is true only when at least one entry had level "1"; addressInfo is the object
         * given to queryBlackCustomer, passed back as is.
         */
        void onResult(boolean isBlack, CustomerAddressInfo addressInfo);
    }
}
