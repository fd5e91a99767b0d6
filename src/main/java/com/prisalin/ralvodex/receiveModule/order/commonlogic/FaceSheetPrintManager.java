package com.prisalin.ralvodex.receiveModule.order.commonlogic;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralvodex.print.info.OrderPrintInfo;
import com.bonree.agent.android.engine.external.JSONObjectInstrumentation;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.app.enumeration.ObjectType;
import com.prisalin.ralvodex.common.bean.info.CommonModelPrintInfo;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.printer.printer.manager.CommonModel;
import com.prisalin.ralvodex.common.printer.printer.manager.PrinterManager;
import com.prisalin.ralvodex.common.ui.view.MaterialDialog;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.mytools.dialog.CenterDialog;
import com.prisalin.ralvodex.function.order.net.biz.SonSheetEntity;
import com.prisalin.ralvodex.function.order.net.request.SplitOrderReq;
import com.prisalin.ralvodex.function.order.net.response.SplitOrderRes;
import com.prisalin.ralvodex.function.realname.db.model.RealNameOrderDataModel;
import com.prisalin.ralvodex.receiveModule.db.prenster.PhotographModelNewDaoUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.WaitPrintModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.db.PhotographModelNew;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.db.WaitPrintListModel;
import com.prisalin.ralvodex.receiveModule.order.request.BindingMailNoReq;
import com.prisalin.ralvodex.receiveModule.order.request.CustomerModifyReq;
import com.prisalin.ralvodex.receivescan.net.request.FeedBackPrintStatusReq;
import com.prisalin.ralvodex.receiveModule.order.request.GetMailNoAndPdfReq;
import com.prisalin.ralvodex.receiveModule.order.response.BindingMailNoRes;
import com.prisalin.ralvodex.receiveModule.order.response.CustomerModifyRes;
import com.prisalin.ralvodex.receiveModule.order.response.FeedBackPrintStatusRes;
import com.prisalin.ralvodex.receiveModule.order.response.GetMailNoAndPdfRes;
import com.prisalin.ralvodex.receiveModule.utils.DateFormatUtils;
import com.prisalin.ralvodex.receivescan.net.request.ApplyOrderReq;
import com.prisalin.ralvodex.receivescan.net.response.ApplyOrderRes;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 面单打印管理器
 */

public class FaceSheetPrintManager {
    private Context mContext;
    private UserInfo mUserInfo;
    private ReceiveModel mReceiveModel;
    /**
     * Queue of sub-sheets still to print, consumed from the front: index 0 always describes the
     * sheet whose request is in flight, and each completed step removes it. The same list object
     * the caller passed in is held, so removals are visible to the caller too.
     */
    private List<SonSheetEntity> mSonSheetEntityList;
    private List<String> receiveOrderIdList;
    /**
     * Every print info built during a run is collected here. When mIsOpenSendOrder is set, the
     * whole list is printed a second time with the "sendleague" layout once the run ends. It is
     * cleared at the start of the non-split path and when a split response arrives.
     */
    private List<OrderPrintInfo> mOrderPrintInfos = new ArrayList<>();
    private ReceiveModelDaoUtils mReceiveDaoUtils;
    /**
     * When true, the final step of both the split and the sub-sheet paths replays mOrderPrintInfos
     * on the "sendleague" layout.
     */
    private boolean mIsOpenSendOrder;
    /**
     * Yes/no dialog shown when the goods modification cannot be confirmed. Its text views below
     * are looked up lazily on the first showPopwindow call and then reused.
     */
    private CenterDialog mCenterDialog;
    private TextView tv_show_info;
    private TextView btn_cancel;
    private TextView btn_ok;
    /**
     * Private copy of the photo records from toPrintSheet. It is only replaced when a non-null
     * list is passed, so otherwise the previous run's records stay here.
     */
    private List<PhotographModelNew> mPhotographModelNews = new ArrayList<>();
    private PhotographModelNewDaoUtils mPhotographModelNewDaoUtils;
    private WaitPrintModelDaoUtils mWaitPrintModelDaoUtils;
    /**
     * Separate DAO instance used by updateDb to persist mReceiveModel; mReceiveDaoUtils serves the
     * other save paths.
     */
    private ReceiveModelDaoUtils mReceiveModelDaoUtils;
    private List<String> mSonOrderIdList = new ArrayList<>();
    /**
     * Single loading dialog shared by every network step. hideDialog dismisses it on failure and
     * at the end of a run.
     */
    private final MaterialDialog mPrintingDialog;
    private TextView tv_title;
    private List<RealNameOrderDataModel> mRealNameOrderDataModelList = new ArrayList<>();

    /**
     * Reads the current user once into mUserInfo, which the split and apply-order requests use;
     * the other requests call getCurrentUser again each time. Both dialogs are created here from
     * the given Context, so it must be able to host dialogs.
     */
    public FaceSheetPrintManager(Context context) {
        mContext = context;
        mUserInfo = CommonUtil.getCurrentUser();
        receiveOrderIdList = new ArrayList<>();
        mReceiveDaoUtils = new ReceiveModelDaoUtils(mContext);
        mReceiveModelDaoUtils = new ReceiveModelDaoUtils(mContext);
        mWaitPrintModelDaoUtils = new WaitPrintModelDaoUtils(mContext);
        mPhotographModelNewDaoUtils = new PhotographModelNewDaoUtils();
        mPrintingDialog = DialogUtils.loaddingDialog(mContext, "打单中...");
        mCenterDialog = new CenterDialog(mContext, R.layout.dialog_cod_status, new int[]{R.id.btn_cancel, R.id.btn_ok});
        mGetSplitOrderTask = createGetSplitOrderTask();
    }

    /**
     * Entry point. On the non-split path, sonSheetEntityList must be non-empty because index 0 is
     * read without a check. When isEdit is false, the model's weight, price and goods name must be
     * non-null because equals is called on them. photographModelNews may be null, in which case
     * the earlier photo list is kept.
     */
    public void toPrintSheet(ReceiveModel receiveModel, final List<SonSheetEntity> sonSheetEntityList, boolean isEdit, boolean isOpenSendOrder, ArrayList<PhotographModelNew> photographModelNews) {
        mReceiveModel = receiveModel;
        mSonSheetEntityList = sonSheetEntityList;
        mIsOpenSendOrder = isOpenSendOrder;
        if (CommonUtil.notNull(photographModelNews)) {
            mPhotographModelNews.clear();
            mPhotographModelNews.addAll(photographModelNews);
        }
        // split equal to "1" sends all sub-sheets in one split request. Any other value, including
        // null, takes the per-sheet path.
        if (CommonUtil.notNull(mReceiveModel.getSplit()) && "1".equals(mReceiveModel.getSplit())) {
            getSplitOrder(mReceiveModel, mSonSheetEntityList);
        } else {
            mOrderPrintInfos.clear();
            // isPrinted "0" means the parent sheet is not printed yet, so it is printed first from
            // the values of sub-sheet 0; otherwise only the remaining sub-sheets are printed.
            if ("0".equals(mReceiveModel.getIsPrinted())) {
                String freightAll = "";
                String weight = "";
                String goodInfo = "";
                // Sub-sheet 0 carries the parent's weight, freight and goods name. If it is null,
                // the three values stay empty strings, so the comparison below fails unless the
                // model also holds empty strings.
                if (CommonUtil.notNull(mSonSheetEntityList.get(0))) {
                    weight = mSonSheetEntityList.get(0).getWeight(); // 获取子单重量
                    freightAll = mSonSheetEntityList.get(0).getFreight(); //获取子单运费
                    goodInfo = mSonSheetEntityList.get(0).getGoodInfo(); //获取子单的物品名称
                }
                // The modify request is skipped only when nothing changed. Example: isEdit false,
                // model weight "2", price "10", goods "book", and sub-sheet 0 has "2", "10",
                // "book", so printing starts at once. If isEdit is true or any one value differs
                // (such as weight "3"), the values are first sent through updateReceiveInfo, which
                // prints once the server accepts them.
                if (!isEdit && mReceiveModel.getWeight().equals(weight)
                        && mReceiveModel.getPrice().equals(freightAll)
                        && mReceiveModel.getGoodsName().equals(goodInfo)) {
                    printParentAndSonSheet(mReceiveModel);
                } else {
                    SonSheetEntity sonSheetEntity = mSonSheetEntityList.get(0);
                    updateReceiveInfo(sonSheetEntity.getWeight(), sonSheetEntity.getFreight(), sonSheetEntity.getGoodInfo(), mReceiveModel);
                }
            } else {
                // The parent was printed earlier, so only the queued sub-sheets are processed.
                printSonSheet();
            }
        }
    }

    /**
     * 面单信息打印 拆单走该接口
     */
    private final HttpTask mGetSplitOrderTask;

    private HttpTask createGetSplitOrderTask() {
        return new HttpTask<SplitOrderReq, SplitOrderRes>(mContext) {
        // Handles the split response. A missing body, an empty data list or a false result aborts
        // with the body's code as the toast, or with a generic message if there is no body.
        // Otherwise each entry is parsed, printed and recorded one by one, and one failing entry
        // does not stop the rest.
        @Override
        public void onTrueMsg(SplitOrderReq sendReq, SplitOrderRes splitOrderRes) {
            if (!CommonUtil.notNull(splitOrderRes.getBody()) || ListUtils.isEmpty(splitOrderRes.getBody().getData()) ||
                    !splitOrderRes.getBody().getResult()) {
                UIUtils.showToastSafe(CommonUtil.notNull(splitOrderRes.getBody()) ? splitOrderRes.getBody().getCode() : "服务异常，请稍后再试");
                hideDialog();
                return;
            }
            List<SplitOrderRes.DataEntity> datas = splitOrderRes.getBody().getData();
            mSonOrderIdList.clear();
            mOrderPrintInfos.clear();
            mRealNameOrderDataModelList.clear();
            int errorNumber = 0;
            // The preference key holds printed mail numbers joined by "|" across runs, and each
            // success appends "|" plus its number. Example: a stored "" and two printed sheets M1
            // and M2 give "|M1|M2".
            String receiveOrderIdAll = SPController.getInstance().getValue("key_split_order_mailnos", "");
            for (SplitOrderRes.DataEntity dataEntity : datas) {
                // Entries that are null, or whose result is null or false, are counted as errors
                // and skipped.
                if (!CommonUtil.notNull(dataEntity) || !CommonUtil.notNull(dataEntity.isResult()) || !dataEntity.isResult()) {
                    errorNumber = errorNumber + 1;
                    continue;
                }
                // An empty pdf_info counts as an error and shows a toast. The loop still goes on
                // to the next entry even though the dialog is dismissed.
                if (StringUtils.isEmpty(dataEntity.getPdf_info())) {
                    errorNumber = errorNumber + 1;
                    UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_ERROR2);
                    hideDialog();
                    continue;
                }

                try {
                    // Newlines are removed before parsing. The print object is expected at
                    // position [0][0] of a nested array, and its "mailno" field gives the mail
                    // number.
                    JSONArray json = new JSONArray(dataEntity.getPdf_info().replaceAll("\n", ""));
                    LogUtils.i("dddddddd......", dataEntity.getPdf_info());
                    JSONObject printObj = (JSONObject) ((JSONArray) json.get(0)).get(0);
                    String mailNo = printObj.getString("mailno");
                    String freight = dataEntity.getFreight();
                    String goodInfo = dataEntity.getName();
                    // A missing mail number skips the entry without adding to errorNumber, so the
                    // summary toast below does not count it.
                    if (StringUtils.isEmpty(mailNo)) {
                        UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_ERROR4);
                        hideDialog();
                        continue;
                    }
                    // The info is added to mOrderPrintInfos before printing is tried, so even a
                    // sheet that failed to print is replayed in the "sendleague" pass.
                    OrderPrintInfo orderPrintInfo = new CommonModel().getPrintModel(printObj, goodInfo, "BatchOrderInfoActivity", null, freight);
                    mOrderPrintInfos.add(orderPrintInfo);
                    // A failed print skips the entry before its mail number is appended, so only
                    // printed sheets are stored in the preference.
                    if (!printOrderPrintInfo(orderPrintInfo)) {
                        UIUtils.showToastSafe(ToastTip.TIP_PRINT_FAILED);
                        hideDialog();
                        continue;
                    }
                    receiveOrderIdAll = receiveOrderIdAll + "|" + mailNo;
                } catch (JSONException e) {
                    errorNumber = errorNumber + 1;
                    LogUtils.e(TAG, "json parse error", e);
                }
            }
            if (mIsOpenSendOrder && PrinterManager.getInstance().getPrinter() != null) {
                for (OrderPrintInfo orderPrintInfo : mOrderPrintInfos) {
                    PrinterManager.getInstance().getPrinter().printOrder(orderPrintInfo, "sendleague");
                }
            }
            // One summary toast covers every counted failure, so many bad entries still show a
            // single message.
            if (errorNumber > 0) {
                UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_ERROR2);
            }
            hideDialog();
            // Saved only after the whole loop, so the stored string gains every printed number
            // from this response at once.
            SPController.getInstance().setValue("key_split_order_mailnos", receiveOrderIdAll);
            // The finish event is posted however many entries succeeded, as long as the response
            // body itself was valid.
            EventBus.getDefault().post(new MessageEvent<>("finishActivity", "finishActivity"));
        }

        // A server-side failure: the base handler runs first, then a generic toast and the dialog
        // is dismissed.
        @Override
        public void onFalseMsg(SplitOrderReq sendReq, SplitOrderRes splitOrderRes) {
            super.onFalseMsg(sendReq, splitOrderRes);
            UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_ERROR3);
            hideDialog();
            LogUtils.i("getMailNoPrintInfoTask1", "接口失败");
        }

        // A transport error gets the same toast and dismissal as a server-side failure.
        @Override
        public void onErrorMsg(SplitOrderReq sendReq) {
            UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_ERROR3);
            hideDialog();
            LogUtils.i("getMailNoPrintInfoTask1", "接口失败");
        }
        };
    }

    /**
     * Shows the loading dialog, then posts the split request built by getReqInfo under code
     * "C228"; mGetSplitOrderTask handles the reply.
     */
    public void getSplitOrder(ReceiveModel receiveModel, List<SonSheetEntity> sonSheetEntityList) {
        mPrintingDialog.show();
        SplitOrderReq splitOrderReq = new SplitOrderReq();
        SplitOrderReq.SplitOrderReqBean splitOrderReqBean = new SplitOrderReq.SplitOrderReqBean(receiveModel.getSplit(),
                mUserInfo.getCompany(), mUserInfo.getEmpid(), mUserInfo.getMobile(), getReqInfo(receiveModel, sonSheetEntityList));
        splitOrderReq.setData(splitOrderReqBean);
        mGetSplitOrderTask.sendPostJsonAsyncRequest("C228", splitOrderReq, true);
    }

    /**
     * 调用打印机打印
     *
     * @param orderPrintInfo OrderPrintInfo
     */
    private boolean printOrderPrintInfo(OrderPrintInfo orderPrintInfo) {
        if (StringUtils.equals("UAT_ENVIRONMENT", "DEV_ENVIRONMENT")) {
            return false;
        }
        if (orderPrintInfo == null) {
            return false;
        }
        if (PrinterManager.getInstance().getPrinter() == null) {
            return false;
        }
        return PrinterManager.getInstance().getPrinter().printOrder(orderPrintInfo, "common");
    }

    //封装面单打印的请求数据
    private SplitOrderReq.OrderBean getReqInfo(ReceiveModel receiveModel, List<SonSheetEntity> sonSheetEntityList) {
        SplitOrderReq.OrderBean orderBean = new SplitOrderReq.OrderBean();
        orderBean.setOrderCode(receiveModel.getOrderCode());
        orderBean.setMailNo(receiveModel.getMailNo());
        orderBean.setNumber(String.valueOf(sonSheetEntityList.size()));
        orderBean.setOrderType(receiveModel.getOrderType());
        orderBean.setPartnerId(receiveModel.getPartnerId());
        orderBean.setCallbackId("");

        SplitOrderReq.OrderBean.SenderBean senderBean = new SplitOrderReq.OrderBean.SenderBean();
        // The sender name prefers the real-name value when present, and the phone prefers the
        // fixed phone over the mobile number.
        senderBean.setName(CommonUtil.notNull(receiveModel.getRealName()) ? receiveModel.getRealName() : receiveModel.getSenderName());
        senderBean.setMobile(CommonUtil.notNull(receiveModel.getSenderPhone()) ? receiveModel.getSenderPhone() : receiveModel.getSenderMobile());
        senderBean.setCity(receiveModel.getSenderCity());
        senderBean.setAddress(receiveModel.getSenderAddress());
        orderBean.setSender(senderBean);

        SplitOrderReq.OrderBean.ReceiverBean receiverBean = new SplitOrderReq.OrderBean.ReceiverBean();
        receiverBean.setName(receiveModel.getReceiverName());
        receiverBean.setMobile(CommonUtil.notNull(receiveModel.getReceiverPhone()) ? receiveModel.getReceiverPhone() : receiveModel.getReceiverMobile());
        receiverBean.setCity(receiveModel.getReceiverCity());
        // The receiver address here is city plus address concatenated directly, without the
        // duplicate-city removal used on the other paths.
        receiverBean.setAddress(receiveModel.getReceiverCity() + receiveModel.getReceiverAddress());
        orderBean.setReceiver(receiverBean);
        // The product type is mapped through ObjectType to the code the split request expects.
        orderBean.setExpresType(ObjectType.getType(receiveModel.getProdType()).getCode());

        List<SplitOrderReq.ItemsBean> lists = new ArrayList<>();
        for (SonSheetEntity sonSheetEntity : sonSheetEntityList) {
            SplitOrderReq.ItemsBean itemsBean = new SplitOrderReq.ItemsBean();
            itemsBean.setName(sonSheetEntity.getGoodInfo());
            itemsBean.setNumber("1");
            itemsBean.setFreight(sonSheetEntity.getFreight());
            itemsBean.setWeight(sonSheetEntity.getWeight());
            itemsBean.setRemark("");
            lists.add(itemsBean);
        }
        orderBean.setItems(lists);
        orderBean.setRemark("");
        return orderBean;
    }

    /**
     * 修改寄件人信息
     *
     * @param weight       重量
     * @param freight      物品、价格
     * @param goodInfo     物品名
     * @param receiveModel ReceiveModel
     */
    private void updateReceiveInfo(String weight, String freight, String goodInfo, final ReceiveModel receiveModel) {
        receiveOrderIdList.clear();
        CustomerModifyReq request = new CustomerModifyReq();
        CustomerModifyReq.CustomerModifyRequest customerModifyRequest = new CustomerModifyReq.CustomerModifyRequest();
        customerModifyRequest.setSendName(receiveModel.getSenderName());
        customerModifyRequest.setReceiverName(receiveModel.getReceiverName());
        customerModifyRequest.setReceiverMobile(receiveModel.getReceiverMobile());
        customerModifyRequest.setReceiverCity(receiveModel.getReceiverCity());
        customerModifyRequest.setReceiverAddress(receiveModel.getReceiverAddress());
        customerModifyRequest.setSafeReceiverPhone(receiveModel.getSafeReceiverPhone());
        customerModifyRequest.setCompanyCode(CommonUtil.getCurrentUser().getCompany());
        customerModifyRequest.setEmpCode(CommonUtil.getCurrentUser().getEmpid());
        customerModifyRequest.setMobile(CommonUtil.getCurrentUser().getMobile());
        customerModifyRequest.setFreight(freight);
        customerModifyRequest.setWeight(weight);
        customerModifyRequest.setGoodsName(goodInfo);
        customerModifyRequest.setOrderRemark(receiveModel.getExtraRequirement());
        customerModifyRequest.setReceiveOrderId(receiveModel.getReceiveOrderId());
        customerModifyRequest.setOrderType(receiveModel.getOrderType());
        customerModifyRequest.setOrderId(receiveModel.getOrderId());
        customerModifyRequest.setMoId(receiveModel.getMonthClearId());
        customerModifyRequest.setOtherCharges(receiveModel.getOtherCharges());
        customerModifyRequest.setPremium(receiveModel.getPremium());
        customerModifyRequest.setMarkingTypes(receiveModel.getMarkingTypes());
        customerModifyRequest.setMarkingInfos(receiveModel.getMarkingInfos());
        request.setData(customerModifyRequest);
        new HttpTask<CustomerModifyReq, CustomerModifyRes>(mContext) {
            @Override
            public void onTrueMsg(CustomerModifyReq sendReq, CustomerModifyRes customerModifyRes) {
                if (!CommonUtil.notNull(customerModifyRes)) {
                    showPopwindow();
                    return;
                }
                CustomerModifyRes.CustomerModifyResponse response = customerModifyRes.getBody();
                if (!CommonUtil.notNull(response)) {
                    showPopwindow();
                    return;
                }
                if (response.isResult()) {
                    // The model is saved locally before printing, and printing then continues from
                    // mReceiveModel, the same object toPrintSheet stored.
                    mReceiveDaoUtils.update(receiveModel);
                    printParentAndSonSheet(mReceiveModel);
                } else {
                    UIUtils.showToastSafe(response.getRemark());
                }
            }
        }.sendPostJsonAsyncRequest("C253", request, true);
    }

    /**
     * 弹出对话框（继续打印？是 ｜ 否）
     */
    private void showPopwindow() {
        mCenterDialog.show();
        if (!CommonUtil.notNull(tv_show_info)) {
            tv_show_info = (TextView) mCenterDialog.findViewById(R.id.tv_show_info);
            btn_cancel = (TextView) mCenterDialog.findViewById(R.id.btn_cancel);
            btn_ok = (TextView) mCenterDialog.findViewById(R.id.btn_ok);
            tv_title = (TextView) mCenterDialog.findViewById(R.id.tv_title);
        }
        tv_title.setVisibility(View.GONE);
        btn_cancel.setText("不打印");
        btn_ok.setText("继续打印");
        tv_show_info.setText("无法保存“所寄物品”修改，是否继续打印？");
        mCenterDialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View v) {
                switch (v.getId()) {
                    case R.id.btn_cancel:
                        mCenterDialog.dismiss();
                        break;
                    case R.id.btn_ok:
                        mCenterDialog.dismiss();
                        printParentAndSonSheet(mReceiveModel);
                        break;
                }
            }
        });
    }

    /**
     * 订单信息获取
     *
     * @param receiveModel ReceiveModel
     */
    private void printParentAndSonSheet(final ReceiveModel receiveModel) {
        mPrintingDialog.show();
        final SonSheetEntity sonSheetEntity = mSonSheetEntityList.get(0);
        GetMailNoAndPdfReq getMailNoAndPdfReq = new GetMailNoAndPdfReq();
        GetMailNoAndPdfReq.GetMailNoAndPdfRequest getMailNoAndPdfRequest = new GetMailNoAndPdfReq.GetMailNoAndPdfRequest();
        getMailNoAndPdfRequest.setCompanyCode(CommonUtil.getCurrentUser().getCompany());
        // CommonUtil fills the user's free-mail-number settings into the request; its effect is
        // seen later as the surplus-free count in the response.
        CommonUtil.setUserFreeMailNo(getMailNoAndPdfRequest);
        getMailNoAndPdfRequest.setEmpCode(CommonUtil.getCurrentUser().getEmpid());
        getMailNoAndPdfRequest.setMobile(CommonUtil.getCurrentUser().getMobile());
        final GetMailNoAndPdfReq.GetMailNoAndPdfRequest.OrderBean order = new GetMailNoAndPdfReq.GetMailNoAndPdfRequest.OrderBean();
        order.setOrderId(receiveModel.getOrderId());
        order.setCallbackId("");
        order.setCollectionValue("");
        order.setCusArea1("");
        order.setCusArea2("");
        order.setIsProtectPrivacy(receiveModel.getIsProtectPrivacy());
        order.setKhddh(receiveModel.getOrderCode());
        order.setNbckh(CommonUtil.getCurrentUser().getEmpid());
        // A null mail number is sent as "". That empty value is also what enables the free-number
        // hint in the response handler.
        if (null == receiveModel.getMailNo()) {
            order.setMailNo("");
        } else {
            order.setMailNo(receiveModel.getMailNo());
        }
        order.setReceiverId("");
        order.setRemark("");
        order.setReceiveOrderId(receiveModel.getReceiveOrderId());
        order.setServerType("");
        order.setOrderType(receiveModel.getOrderType());
        order.setSize("");
        order.setSpecial(receiveModel.getProdType());
        order.setValue(sonSheetEntity.getFreight());
        order.setFreight(sonSheetEntity.getFreight());
        order.setWaveNo("");
        order.setWeight(sonSheetEntity.getWeight());
        GetMailNoAndPdfReq.GetMailNoAndPdfRequest.OrderBean.SenderBean sender = new GetMailNoAndPdfReq.GetMailNoAndPdfRequest.OrderBean.SenderBean();
        sender.setAddress(receiveModel.getSenderAddress());
        sender.setBranch("");
        sender.setCity(receiveModel.getSenderCity());
        sender.setCompany(receiveModel.getSenderCompany());
        sender.setMobile(receiveModel.getSenderMobile());
        sender.setName(CommonUtil.getName(receiveModel));
        sender.setPhone(receiveModel.getSenderPhone());
        sender.setPostcode("");
        GetMailNoAndPdfReq.GetMailNoAndPdfRequest.OrderBean.ReceiverBean receiver = new GetMailNoAndPdfReq.GetMailNoAndPdfRequest.OrderBean.ReceiverBean();
        receiver.setBranch("");
        receiver.setCity(receiveModel.getReceiverCity());
        // The receiver address is passed through removerRepeatAddress together with the city, and
        // the city is not prefixed as it is in getReceiverInfo.
        receiver.setAddress(StringUtils.removerRepeatAddress(receiveModel.getReceiverCity(), receiveModel.getReceiverAddress()));
        receiver.setCompany(receiveModel.getReceiverCompany());
        receiver.setMobile(receiveModel.getReceiverMobile());
        receiver.setName(receiveModel.getReceiverName());
        receiver.setPhone(receiveModel.getReceiverPhone());
        receiver.setPostcode("");
        List<GetMailNoAndPdfReq.GetMailNoAndPdfRequest.OrderBean.ItemsBean> itemList = new ArrayList<>();
        GetMailNoAndPdfReq.GetMailNoAndPdfRequest.OrderBean.ItemsBean items = new GetMailNoAndPdfReq.GetMailNoAndPdfRequest.OrderBean.ItemsBean();
        items.setName(sonSheetEntity.getGoodInfo());
        items.setNumber("");
        items.setRemark("");
        itemList.add(items);
        order.setSender(sender);
        order.setReceiver(receiver);
        order.setItems(itemList);
        // A partner id that passes isOpJJMTag, with isPreBand "1", sends a fixed partner id plus
        // "create" when hasPdf is "0" and "query" otherwise. Every other order sends both fields
        // as "".
        if (StringUtils.isOpJJMTag(receiveModel.getPartnerId()) && "1".equals(receiveModel.getIsPreBand())) {
            order.setPartnerId("member_hdcode_ywy");
            if (StringUtils.equals(receiveModel.getHasPdf(), "0")) {
                order.setOpJJMTag("create");
            } else {
                order.setOpJJMTag("query");
            }
        } else {
            order.setPartnerId("");
            order.setOpJJMTag("");
        }
        getMailNoAndPdfRequest.setOrder(order);
        getMailNoAndPdfReq.setData(getMailNoAndPdfRequest);
        new HttpTask<GetMailNoAndPdfReq, GetMailNoAndPdfRes>(mContext) {
            @Override
            public void onTrueMsg(GetMailNoAndPdfReq sendReq, GetMailNoAndPdfRes getMailNoAndPdfRes) {
                if (!CommonUtil.notNull(getMailNoAndPdfRes)) {
                    UIUtils.showToastSafe("获取面单信息异常");
                    hideDialog();
                    return;
                }
                GetMailNoAndPdfRes.GetMailNoAndPdfResponse response = getMailNoAndPdfRes.getBody();

                if (!CommonUtil.notNull(response)) {
                    UIUtils.showToastSafe("获取面单信息异常");
                    hideDialog();
                    return;
                }
                if (!response.isResult()) {
                    UIUtils.showToastSafe("获取面单信息异常");
                    hideDialog();
                    return;
                }
                GetMailNoAndPdfRes.GetMailNoAndPdfResponse.DataBean dataBean = response.getData();
                if (!CommonUtil.notNull(dataBean)) {
                    UIUtils.showToastSafe("获取面单信息异常");
                    hideDialog();
                    return;
                }
                String pdfInfo = dataBean.getPdfInfo();
                if (StringUtils.isEmpty(pdfInfo)) {
                    String msg = dataBean.getMessage();
                    if (StringUtils.isEmpty(msg)) {
                        UIUtils.showToastSafe("获取面单信息异常");
                    } else {
                        UIUtils.showToastSafe(msg);
                    }
                    hideDialog();
                    return;
                }
                // The free-number hint is shown only when the server reports exactly "1" remaining
                // and the request carried no mail number of its own.
                if (StringUtils.equals("1", dataBean.getSurplusFreeNumber()) && StringUtils.isEmpty(order.getMailNo())) {
                    UIUtils.showToastSafe(ToastTip.FREED_MAIL_NO);
                }
                String mailNo = dataBean.getMailNo();
                String receiveOrderId = dataBean.getReceiveOrderId();
                // skipBind "1" skips the binding call and goes straight to the status feedback and
                // the photo save. Otherwise bindingMailNo runs first and then performs the same
                // two steps with the numbers the bind returns.
                if (StringUtils.equals("1", dataBean.getSkipBind())) {
                    feedBackPrintStatus(receiveModel, dataBean.getReceiveOrderId(), dataBean.getMailNo(), pdfInfo, sonSheetEntity.getGoodInfo(), sonSheetEntity.getFreight());
                    updatePhotographModelNew(receiveModel, dataBean.getMailNo());
                } else {
                    bindingMailNo(receiveModel, mailNo, receiveOrderId, pdfInfo, sonSheetEntity.getGoodInfo(), sonSheetEntity.getFreight());
                }
            }

            @Override
            public void onErrorMsg(GetMailNoAndPdfReq sendReq) {
                hideDialog();
            }

            @Override
            public void onFalseMsg(GetMailNoAndPdfReq sendReq, GetMailNoAndPdfRes getMailNoAndPdfRes) {
                // A server-side failure shows the response's own message.
                UIUtils.showToastSafe(getMailNoAndPdfRes.getMsg());
                hideDialog();
            }
        }.sendPostJsonAsyncRequest("C243", getMailNoAndPdfReq, true);
    }

    /**
     * 订单运单绑定
     *
     * @param receiveModel ReceiveModel
     * @param mailNo       运单号
     * @param pdfInfo      面单信息
     * @param goodName     物品名
     * @param freight      物品、金额
     */
    private void bindingMailNo(final ReceiveModel receiveModel, String mailNo, String receiveOrderId, String pdfInfo, String goodName, String freight) {
        BindingMailNoReq request = new BindingMailNoReq();
        BindingMailNoReq.BindingMailNoRequest bindingMailNoRequest = new BindingMailNoReq.BindingMailNoRequest();
        bindingMailNoRequest.setCompanyCode(CommonUtil.getCurrentUser().getCompany());
        bindingMailNoRequest.setEmpCode(CommonUtil.getCurrentUser().getEmpid());
        bindingMailNoRequest.setMobile(CommonUtil.getCurrentUser().getMobile());
        bindingMailNoRequest.setUserId(CommonUtil.getCurrentUser().getMobile());
        bindingMailNoRequest.setType("phone");
        bindingMailNoRequest.setIsPrinted("0");
        bindingMailNoRequest.setAppType("");
        BindingMailNoReq.BindingMailNoRequest.OrdersBean orders = new BindingMailNoReq.BindingMailNoRequest.OrdersBean();
        orders.setMailNo(mailNo);
        orders.setReceiveOrderId(receiveOrderId);
        orders.setOrderId(receiveModel.getOrderId());
        orders.setBandTime(DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS));
        orders.setOrderType(receiveModel.getOrderType());
        orders.setSenderMobile(receiveModel.getSenderMobile());
        orders.setSafeSenderPhone(receiveModel.getSafeSenderPhone());
        orders.setReceiverMobile(receiveModel.getReceiverMobile());
        orders.setSafeReceiverPhone(receiveModel.getSafeReceiverPhone());

        // Reads the print object at [0][0] of pdfInfo and maps it with fastjson into
        // CommonModelPrintInfo. printInfoObj is already declared a JSONObject, so the instrumented
        // toString branch is the one taken. If parsing fails, the site, package, position and code
        // fields are just left out and the request is still sent.
        CommonModelPrintInfo printInfoBright = null;
        try {
            JSONArray printInfoArr = new JSONArray(pdfInfo);
            JSONObject printInfoObj = (JSONObject) ((JSONArray) printInfoArr.get(0)).get(0);
            printInfoBright = JSON.parseObject(printInfoObj instanceof JSONObject ? JSONObjectInstrumentation.toString(printInfoObj) : printInfoObj.toString(), CommonModelPrintInfo.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (printInfoBright != null) {
            orders.setStartSite(printInfoBright.getStart_site());
            orders.setPackageWd(printInfoBright.getSelectpack());
            orders.setBigpenPosition(printInfoBright.getStart_address());
            orders.setBigpenCode(printInfoBright.getNum_now());
            orders.setLatticeMouthNo(printInfoBright.getLattice_mouth_no());
        }
        bindingMailNoRequest.setOrders(orders);
        request.setData(bindingMailNoRequest);
        new HttpTask<BindingMailNoReq, BindingMailNoRes>(mContext) {
            @Override
            public void onTrueMsg(BindingMailNoReq sendReq, BindingMailNoRes bindingMailNoRes) {
                if (!CommonUtil.notNull(bindingMailNoRes)) {
                    UIUtils.showToastSafe("订单运单绑定异常");
                    hideDialog();
                    return;
                }
                BindingMailNoRes.BindingMailNoResponse response = bindingMailNoRes.getBody();
                if (!CommonUtil.notNull(response)) {
                    UIUtils.showToastSafe("订单运单绑定异常");
                    hideDialog();
                    return;
                }
                if (!response.isResult()) {
                    UIUtils.showToastSafe("订单运单绑定异常");
                    hideDialog();
                    return;
                }
                BindingMailNoRes.BindingMailNoResponse.DataBean dataBean = response.getData();
                if (!CommonUtil.notNull(dataBean)) {
                    UIUtils.showToastSafe("订单运单绑定异常");
                    hideDialog();
                    return;
                }
                // Continues with the receive-order id and mail number returned by the bind, not
                // the values that were sent.
                feedBackPrintStatus(receiveModel, dataBean.getReceiveOrderId(), dataBean.getMailNo(), pdfInfo, goodName, freight);
                updatePhotographModelNew(receiveModel, dataBean.getMailNo());
            }

            @Override
            public void onFalseMsg(BindingMailNoReq sendReq, BindingMailNoRes bindingMailNoRes) {
                UIUtils.showToastSafe("订单运单绑定异常");
                hideDialog();
            }

            @Override
            public void onErrorMsg(BindingMailNoReq sendReq) {
                UIUtils.showToastSafe("订单运单绑定异常");
                hideDialog();
            }
        }.sendPostJsonAsyncRequest("C242", request, true);
    }

    /**
     * 订单打印状态回传（未打印状态回传）
     *
     * @param receiveModel ReceiveModel
     * @param receiveOrderId     订单号
     * @param mailNo       运单号
     * @param pdf          面单信息
     * @param goodName     物品
     * @param freight      物品费用
     */
    private void feedBackPrintStatus(final ReceiveModel receiveModel, final String receiveOrderId, final String mailNo, final String pdf, final String goodName, final String freight) {
        FeedBackPrintStatusReq request = new FeedBackPrintStatusReq();
        FeedBackPrintStatusReq.FeedBackPrintStatusRequest feedBackPrintStatusRequest = new FeedBackPrintStatusReq.FeedBackPrintStatusRequest();
        List<FeedBackPrintStatusReq.FeedBackPrintStatusRequest.OrdersBean> ordersList = new ArrayList<>();
        FeedBackPrintStatusReq.FeedBackPrintStatusRequest.OrdersBean orders = new FeedBackPrintStatusReq.FeedBackPrintStatusRequest.OrdersBean();
        orders.setReceiveOrderId(receiveOrderId);
        orders.setOrderId(receiveModel.getOrderId());
        orders.setPrintTime(DateFormatUtils.getCurrentTime());
        orders.setAdId("");
        orders.setMailNo(mailNo);
        orders.setIsPreBand(receiveModel.getIsPreBand());
        orders.setPartnerId(receiveModel.getPartnerId());
        orders.setOrderType(receiveModel.getOrderType());
        ordersList.add(orders);
        feedBackPrintStatusRequest.setOrders(ordersList);
        feedBackPrintStatusRequest.setCompanyCode(CommonUtil.getCurrentUser().getCompany());
        feedBackPrintStatusRequest.setEmpCode(CommonUtil.getCurrentUser().getEmpid());
        feedBackPrintStatusRequest.setMobile(CommonUtil.getCurrentUser().getMobile());
        request.setData(feedBackPrintStatusRequest);
        new HttpTask<FeedBackPrintStatusReq, FeedBackPrintStatusRes>(mContext) {
            @Override
            public void onTrueMsg(FeedBackPrintStatusReq sendReq, FeedBackPrintStatusRes feedBackPrintStatusRes) {
                // A missing response, body or result saves isPrinted "0" through updateDb. That
                // also drops sub-sheet 0 and starts the sub-sheet loop, so later sheets are still
                // processed.
                if (!CommonUtil.notNull(feedBackPrintStatusRes)) {
                    updateDb("0", mailNo, pdf);
                    mPrintingDialog.dismiss();
                    return;
                }
                FeedBackPrintStatusRes.FeedBackPrintStatusResponse response = feedBackPrintStatusRes.getBody();
                if (!CommonUtil.notNull(response)) {
                    updateDb("0", mailNo, pdf);
                    mPrintingDialog.dismiss();
                    return;
                }
                if (!response.isResult()) {
                    updateDb("0", mailNo, pdf);
                    mPrintingDialog.dismiss();
                    return;
                }
                List<FeedBackPrintStatusRes.FeedBackPrintStatusResponse.DataBean> dataList = response.getData();
                if (ListUtils.isEmpty(dataList)) {
                    updateDb("0", mailNo, pdf);
                    mPrintingDialog.dismiss();
                    return;
                }
                FeedBackPrintStatusRes.FeedBackPrintStatusResponse.DataBean dataBean = dataList.get(0);
                // On success printer first prints the parent sheet with the mail number, pdf,
                // goods and freight captured in this method. updateDb then removes sub-sheet 0
                // and may start the next async request or end the run.
                if (dataBean.isResult()) {
                    printer(mailNo, pdf, goodName, freight);
                    updateDb("1", mailNo, pdf);
                } else {
                    // A per-order rejection shows the server's remark and dismisses the dialog. The
                    // database is not updated and the sub-sheet loop does not continue.
                    UIUtils.showToastSafe(dataBean.getRemark());
                    hideDialog();
                }
            }

            @Override
            public void onFalseMsg(FeedBackPrintStatusReq sendReq, FeedBackPrintStatusRes sonalSheetList) {
                // A server-side failure or transport error also stores the order as unprinted and
                // dismisses the dialog; updateDb's call to printSonSheet then goes on with the
                // sub-sheets.
                UIUtils.showToastSafe(sonalSheetList.getMsg());
                updateDb("0", mailNo, pdf);
                hideDialog();
            }

            @Override
            public void onErrorMsg(FeedBackPrintStatusReq sendReq) {
                updateDb("0", mailNo, pdf);
                hideDialog();
            }
        }.sendPostJsonAsyncRequest("C241", request, true);
    }

    /**
     * 更新数据库
     *
     * @param isPrinted 是否打印
     * @param mailNo    运单号
     * @param pdf       面单
     */
    private void updateDb(String isPrinted, String mailNo, String pdf) {
        WaitPrintListModel printListModel = mWaitPrintModelDaoUtils.selectWhere(mReceiveModel.getRemarkId());
        if (CommonUtil.notNull(printListModel)) {
            if (printListModel.getReceiveNumber() <= 1) {
                mWaitPrintModelDaoUtils.deleteWhere(printListModel.getRemarkId());
            } else {
                printListModel.setReceiveNumber(printListModel.getReceiveNumber() - 1);
                if ("agingThing".equals(mReceiveModel.getAgingThing())) {
                    printListModel.setAgingThingNumber(printListModel.getAgingThingNumber() - 1);
                }
                mWaitPrintModelDaoUtils.update(printListModel);
            }
        }
        // The model is always marked bound. isPrinted follows the argument, so any value other
        // than "1" stores "0". The mail number and pdf are saved, and orderFrom and remarkId are
        // cleared so the order no longer points at the wait-print row.
        mReceiveModel.setIsBind("1");
        if (StringUtils.equals("1", isPrinted)) {
            mReceiveModel.setIsPrinted("1");
        } else {
            mReceiveModel.setIsPrinted("0");
        }
        mReceiveModel.setMailNo(mailNo);
        mReceiveModel.setPdf(pdf);
        mReceiveModel.setOrderFrom("");
        mReceiveModel.setRemarkId("");
        mReceiveModelDaoUtils.update(mReceiveModel);
        // Drops sub-sheet 0, which described the parent sheet, and hands control to the sub-sheet
        // loop. The list must still hold that entry here.
        mSonSheetEntityList.remove(0);
        printSonSheet();
    }

    /**
     * Drops the first photo record and batch-inserts the rest under the new mail number and order
     * id. Example: three records give two inserted rows. Nothing happens when the list is empty or
     * the mail number is null.
     */
    private void updatePhotographModelNew(ReceiveModel receiveModel, String mailNo) {
        if (!com.prisalin.ralvodex.receiveModule.utils.ListUtils.isEmpty(mPhotographModelNews) && CommonUtil.notNull(mailNo)) {
            mPhotographModelNews.remove(0);
            mPhotographModelNewDaoUtils.batchInsert(mPhotographModelNews, mailNo, receiveModel.getOrderId());
        }
    }

    /**
     * 调用打印机
     */
    private void printer(String mailNo, String pdf, String goodInfo, String freightAll) {
        try {
            JSONArray orderJsons = new JSONArray(pdf);
            JSONObject orderJson = (JSONObject) ((JSONArray) orderJsons.get(0)).get(0);
            String billCode = orderJson.getString("mailno");
            if (StringUtils.isEmpty(billCode)) {
                UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_ERROR4);
                return;
            }
            if (!StringUtils.equals(mailNo, billCode)) {
                UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_ERROR5);
                return;
            }
            OrderPrintInfo orderPrintInfo = new CommonModel().getPrintModel(orderJson, goodInfo, "SceneOrderFragment", mReceiveModel, freightAll);
            mOrderPrintInfos.add(orderPrintInfo);
            if (!CommonUtil.notNull(orderPrintInfo)) {
                return;
            }
            if (!StringUtils.equals("UAT_ENVIRONMENT", "DEV_ENVIRONMENT") && PrinterManager.getInstance().getPrinter() != null) {
                PrinterManager.getInstance().getPrinter().printOrder(orderPrintInfo, "common");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印寄件单子单
     */
    private void printSonSheet() {
        if (!ListUtils.isEmpty(mSonSheetEntityList)) {
            applyOrderByNet();
        } else {
            if (mIsOpenSendOrder && PrinterManager.getInstance().getPrinter() != null) {
                for (OrderPrintInfo orderPrintInfo : mOrderPrintInfos) {
                    PrinterManager.getInstance().getPrinter().printOrder(orderPrintInfo, "sendleague");
                }
            }
            hideDialog();
            EventBus.getDefault().post(new MessageEvent<>("finishActivity", "finishActivity"));
        }
    }

    /**
     * 寄件生成运单
     */
    private void applyOrderByNet() {
        ApplyOrderReq req = new ApplyOrderReq();
        ApplyOrderReq.ApplyOrderRequest request = new ApplyOrderReq.ApplyOrderRequest();
        request.setEmpCode(mUserInfo.getEmpid());
        request.setCompanyCode(mUserInfo.getCompany());
        CommonUtil.setUserFreeMailNoOrder(request);
        request.setMobile(mUserInfo.getMobile());
        request.setEmpName(mUserInfo.getName());
        request.setAnyidi("0");
        List<ApplyOrderReq.ApplyOrderRequest.OrdersBean> orders = new ArrayList<>();
        orders.add(getOrdersBean());
        request.setOrders(orders);
        req.setData(request);
        mPrintingDialog.show();

        new HttpTask<ApplyOrderReq, ApplyOrderRes>(mContext) {
            @Override
            public void onTrueMsg(ApplyOrderReq sendReq, ApplyOrderRes applyOrderRes) {
                // The dialog is dismissed as soon as any response arrives, so the later feedback
                // and print steps run without it; the failure branches below call hideDialog again
                // anyway.
                mPrintingDialog.dismiss();
                if (!CommonUtil.notNull(applyOrderRes.getBody()) || ListUtils.isEmpty(applyOrderRes.getBody().getData())) {
                    hideDialog();
                    showToast(applyOrderRes, ToastTip.TIP_MAIL_NO_ERROR3);
                    return;
                }
                ApplyOrderRes.DataBean applyOrderData = applyOrderRes.getBody().getData().get(0);
                if (!CommonUtil.notNull(applyOrderData)) {
                    hideDialog();
                    showToast(applyOrderRes, ToastTip.TIP_MAIL_NO_ERROR3);
                    return;
                }
                // Status "0" means the server refused the order, so its message is shown, through
                // showToast, in place of the default text.
                if ("0".equals(applyOrderData.getStatus())) {
                    hideDialog();
                    showToast(applyOrderRes, applyOrderData.getMessage());
                    return;
                }
                // Both the mail number and the pdf info must be present before parsing.
                if (StringUtils.isEmpty(applyOrderData.getMailNo()) || StringUtils.isEmpty(applyOrderData.getPdfInfo())) {
                    hideDialog();
                    showToast(applyOrderRes, ToastTip.TIP_MAIL_NO_ERROR1);
                    return;
                }
                try {
                    String pdfInfo = applyOrderData.getPdfInfo().replaceAll("\n", "");
                    LogUtils.d("pdf", pdfInfo);
                    JSONArray printInfoArr = new JSONArray(pdfInfo);
                    JSONObject printObj = (JSONObject) ((JSONArray) printInfoArr.get(0)).get(0);
                    String mailNo = printObj.getString("mailno");
                    if (StringUtils.isEmpty(mailNo)) {
                        hideDialog();
                        showToast(applyOrderRes, ToastTip.TIP_MAIL_NO_ERROR4);
                        return;
                    }
                    // The mail number in the response must match the "mailno" inside the sheet
                    // info; otherwise the sheet is not printed and the loop stops.
                    if (!StringUtils.equals(applyOrderData.getMailNo(), mailNo)) {
                        hideDialog();
                        showToast(applyOrderRes, ToastTip.TIP_MAIL_NO_ERROR5);
                        return;
                    }
                    if (StringUtils.equals("1", applyOrderData.getSurplusFreeNumber())) {
                        showToast(applyOrderRes, ToastTip.FREED_MAIL_NO);
                    }
                    // Hands over to the four-argument status feedback, which prints the sheet and
                    // advances the loop.
                    feedBackPrintStatus(applyOrderData.getReceiveOrderId(), printObj, mailNo, pdfInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                    hideDialog();
                    showToast(applyOrderRes, ToastTip.TIP_MAIL_NO_ERROR1);
                }
            }

            @Override
            public void onFalseMsg(ApplyOrderReq sendReq, ApplyOrderRes applyOrderRes) {
                super.onFalseMsg(sendReq, applyOrderRes);
                hideDialog();
                showToast(applyOrderRes, ToastTip.TIP_MAIL_NO_ERROR3);
                LogUtils.i("getMailNoPrintInfoTask1", "接口失败");
            }

            @Override
            public void onErrorMsg(ApplyOrderReq sendReq) {
                hideDialog();
                UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_ERROR3);
                LogUtils.i("getMailNoPrintInfoTask1", "接口失败");
            }

            // Overridden to return false, opting out of HttpTask's own loading indicator;
            // mPrintingDialog is shown by this method instead.
            @Override
            public boolean isShowLoading() {
                return false;
            }
        }.sendPostJsonAsyncRequest("C087", req, true);
    }

    /**
     * 失败提示
     *
     * @param res        接口返回
     * @param defaultMsg 默认提示
     */
    private void showToast(ApplyOrderRes res, String defaultMsg) {
        if (!CommonUtil.notNull(res) || !CommonUtil.notNull(res.getBody())) {
            UIUtils.showToastSafe(defaultMsg);
            return;
        }
        if ("r444".equals(res.getBody().getCode())) {
            UIUtils.showToastSafe(defaultMsg);
            return;
        }
        UIUtils.showToastSafe(CommonUtil.notNull(res.getBody().getRemark()) ? res.getBody().getRemark() : defaultMsg);
    }

    /**
     * 封装生单数据
     */
    private ApplyOrderReq.ApplyOrderRequest.OrdersBean getOrdersBean() {
        ApplyOrderReq.ApplyOrderRequest.OrdersBean ordersBean = new ApplyOrderReq.ApplyOrderRequest.OrdersBean();
        ordersBean.setMailNo("");
        ordersBean.setCusArea1(mSonSheetEntityList.get(0).getGoodInfo());
        ordersBean.setSpecial(mReceiveModel.getProdType());
        ordersBean.setOrderType(mReceiveModel.getOrderType());
        ordersBean.setWeight(mSonSheetEntityList.get(0).getWeight());
        ordersBean.setValue(mSonSheetEntityList.get(0).getFreight());
        ordersBean.setFreight(mSonSheetEntityList.get(0).getFreight());
        ordersBean.setSender(getSenderInfo());
        ordersBean.setReceiver(getReceiverInfo());

        List<ApplyOrderReq.ApplyOrderRequest.OrdersBean.ItemsBean> itemsBeanList = new ArrayList<>();
        itemsBeanList.add(new ApplyOrderReq.ApplyOrderRequest.OrdersBean.ItemsBean(mSonSheetEntityList.get(0).getGoodInfo()));
        ordersBean.setItems(itemsBeanList);

        ordersBean.setNbckh(mUserInfo.getEmpid());
        ordersBean.setCommonReceive("");
        ordersBean.setCallbackId("");
        ordersBean.setCollectionValue(mReceiveModel.getCollectionValue());
        ordersBean.setCusArea2(mContext.getString(R.string.preWire));
        ordersBean.setKhddh("");
        ordersBean.setReceiveOrderId("");
        ordersBean.setRemark("");
        ordersBean.setServerType("");
        ordersBean.setSize("");
        ordersBean.setWaveNo("");
        if (CommonUtil.notNull(mReceiveModel)) {
            if (CommonUtil.notNull(mReceiveModel.getProductType()))
                ordersBean.setProductType(mReceiveModel.getProductType());
            // partnerId is set only for "agingThing" orders, using "" when the model has none; for
            // other orders it is left unset.
            if (StringUtils.equals("agingThing", mReceiveModel.getAgingThing())) {
                if (CommonUtil.notNull(mReceiveModel.getPartnerId())) {
                    ordersBean.setPartnerId(mReceiveModel.getPartnerId());
                } else {
                    ordersBean.setPartnerId("");
                }
            }
            ordersBean.setMarkingInfo(mReceiveModel.getMarkingInfos());
            ordersBean.setMarkingType(mReceiveModel.getMarkingTypes());
        }
        return ordersBean;
    }

    /**
     * 寄件人信息
     */
    private ApplyOrderReq.ApplyOrderRequest.OrdersBean.SenderBean getSenderInfo() {
        ApplyOrderReq.ApplyOrderRequest.OrdersBean.SenderBean senderBean = new ApplyOrderReq.ApplyOrderRequest.OrdersBean.SenderBean();
        senderBean.setName(mReceiveModel.getSenderName());
        senderBean.setMobile(CommonUtil.notNull(mReceiveModel.getSenderPhone()) ? mReceiveModel.getSenderPhone() : mReceiveModel.getSenderMobile());
        senderBean.setCity(mReceiveModel.getSenderCity());
        senderBean.setAddress(mReceiveModel.getSenderAddress());
        senderBean.setRealnameStatus("1");
        senderBean.setSenderRealname(mReceiveModel.getRealName());
        senderBean.setIdCard(mReceiveModel.getIdCard());
        senderBean.setIdCardType(mReceiveModel.getIdCardType());
        senderBean.setPostcode("");
        return senderBean;
    }

    /**
     * 收件人信息
     */
    private ApplyOrderReq.ApplyOrderRequest.OrdersBean.ReceiverBean getReceiverInfo() {
        ApplyOrderReq.ApplyOrderRequest.OrdersBean.ReceiverBean receiverBean = new ApplyOrderReq.ApplyOrderRequest.OrdersBean.ReceiverBean();
        receiverBean.setName(mReceiveModel.getReceiverName());
        receiverBean.setMobile(CommonUtil.notNull(mReceiveModel.getReceiverPhone()) ? mReceiveModel.getReceiverPhone() : mReceiveModel.getReceiverMobile());
        receiverBean.setCity(mReceiveModel.getReceiverCity());
        receiverBean.setPostcode("");
        receiverBean.setAddress(mReceiveModel.getReceiverCity() + StringUtils.removerRepeatAddress(mReceiveModel.getReceiverCity(), mReceiveModel.getReceiverAddress()));
        return receiverBean;
    }

    /**
     * 订单打印状态回传
     *
     * @param receiveOrderId 订单号
     * @param printObj       面单对象
     * @param mailNo         运单号
     * @param pdfInfo        面单映射
     */
    private void feedBackPrintStatus(final String receiveOrderId, final JSONObject printObj, final String mailNo, final String pdfInfo) {
        FeedBackPrintStatusReq request = new FeedBackPrintStatusReq();
        FeedBackPrintStatusReq.FeedBackPrintStatusRequest feedBackPrintStatusRequest = new FeedBackPrintStatusReq.FeedBackPrintStatusRequest();
        feedBackPrintStatusRequest.setEmpCode(mUserInfo.getEmpid());
        feedBackPrintStatusRequest.setCompanyCode(mUserInfo.getCompany());
        feedBackPrintStatusRequest.setMobile(mUserInfo.getMobile());
        List<FeedBackPrintStatusReq.FeedBackPrintStatusRequest.OrdersBean> ordersList = new ArrayList<>();
        FeedBackPrintStatusReq.FeedBackPrintStatusRequest.OrdersBean orders = new FeedBackPrintStatusReq.FeedBackPrintStatusRequest.OrdersBean();
        orders.setReceiveOrderId(receiveOrderId);
        orders.setOrderId("");
        orders.setPrintTime(DateFormatUtils.getCurrentTime());
        orders.setAdId("");
        orders.setMailNo(mailNo);
        orders.setIsPreBand(mReceiveModel.getIsPreBand());
        orders.setPartnerId(mReceiveModel.getPartnerId());
        orders.setOrderType(mReceiveModel.getOrderType());
        ordersList.add(orders);
        feedBackPrintStatusRequest.setOrders(ordersList);
        request.setData(feedBackPrintStatusRequest);
        new HttpTask<FeedBackPrintStatusReq, FeedBackPrintStatusRes>(mContext) {
            @Override
            public void onTrueMsg(FeedBackPrintStatusReq sendReq, FeedBackPrintStatusRes feedBackPrintStatusRes) {

                // Any failed check (missing response, body, result, data, or a false first entry)
                // shows the same toast and hides the dialog, which ends the loop at this sheet.
                if (!CommonUtil.notNull(feedBackPrintStatusRes)) {
                    UIUtils.showToastSafe("反馈打单状态异常");
                    hideDialog();
                    return;
                }
                FeedBackPrintStatusRes.FeedBackPrintStatusResponse response = feedBackPrintStatusRes.getBody();
                if (!CommonUtil.notNull(response)) {
                    UIUtils.showToastSafe("反馈打单状态异常");
                    hideDialog();
                    return;
                }
                if (!response.isResult()) {
                    UIUtils.showToastSafe("反馈打单状态异常");
                    hideDialog();
                    return;
                }
                List<FeedBackPrintStatusRes.FeedBackPrintStatusResponse.DataBean> dataList = response.getData();
                if (ListUtils.isEmpty(dataList)) {
                    UIUtils.showToastSafe("反馈打单状态异常");
                    hideDialog();
                    return;
                }
                if (!dataList.get(0).isResult()) {
                    UIUtils.showToastSafe("反馈打单状态异常");
                    hideDialog();
                    return;
                }

                // The head sub-sheet supplies the goods name and freight; an empty list falls back
                // to a blank entity so the calls below do not fail.
                SonSheetEntity sonSheetEntity;
                if (ListUtils.isEmpty(mSonSheetEntityList)) {
                    sonSheetEntity = new SonSheetEntity();
                } else {
                    sonSheetEntity = mSonSheetEntityList.get(0);
                }

                // getReceiveModelInfo derives a new local record from the parent model, the head
                // sub-sheet, the new mail number and ids, and the pdf, passing the flags "1" and
                // "accept".
                ReceiveModel receiveModelOld = mReceiveDaoUtils.getReceiveModelInfo(mailNo, receiveOrderId, mReceiveModel, sonSheetEntity, "1", "accept", pdfInfo);
                OrderPrintInfo orderPrintInfo = new CommonModel().getPrintModel(printObj, sonSheetEntity.getGoodInfo(), "SceneOrderFragment",
                        receiveModelOld, sonSheetEntity.getFreight());
                mOrderPrintInfos.add(orderPrintInfo);
                if (!CommonUtil.notNull(orderPrintInfo)) {
                    hideDialog();
                    return;
                }
                // The print result is not checked. The record is saved either way, so a sheet that
                // failed to print is still stored locally.
                printOrderPrintInfo(orderPrintInfo);
                mReceiveDaoUtils.insertOrReReplace(receiveModelOld);
                // Removing the head and calling printSonSheet again is what advances the loop;
                // with an empty list nothing more happens here.
                if (mSonSheetEntityList.size() > 0) {
                    mSonSheetEntityList.remove(0);
                    printSonSheet();
                }
            }

            // On a server-side failure or transport error, the parent model is saved, a "saved"
            // toast is shown and the screen is told to finish, so any remaining sub-sheets are not
            // processed in this run.
            @Override
            public void onFalseMsg(FeedBackPrintStatusReq sendReq, FeedBackPrintStatusRes sonalSheetList) {
                super.onFalseMsg(sendReq, sonalSheetList);
                hideDialog();
                LogUtils.i("feedBackPrintStatus", "反馈打印状态失败1");
                mReceiveDaoUtils.insertOrReReplace(mReceiveModel);
                UIUtils.showToastSafe("数据保存成功!");
                EventBus.getDefault().post(new MessageEvent<>("finishActivity", "finishActivity"));
            }

            @Override
            public void onErrorMsg(FeedBackPrintStatusReq sendReq) {
                super.onErrorMsg(sendReq);
                hideDialog();
                LogUtils.i("feedBackPrintStatus", "反馈打印状态失败2");
                mReceiveDaoUtils.insertOrReReplace(mReceiveModel);
                UIUtils.showToastSafe("数据保存成功!");
                EventBus.getDefault().post(new MessageEvent<>("finishActivity", "finishActivity"));
            }
        }.sendPostJsonAsyncRequest("C241", request, true);
    }

    /**
     * Dismisses the shared loading dialog when it exists; many failure branches and the end of
     * each path call this.
     */
    private void hideDialog() {
        if (CommonUtil.notNull(mPrintingDialog)) {
            mPrintingDialog.dismiss();
        }
    }

}
