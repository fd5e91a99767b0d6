/*
 * Prints a batch of saved pickup orders one at a time by driving each through a chain of
 * asynchronous steps. savedOrderIsPrinted copies the list and starts initData, which always works
 * on the head element. An order without a stored label document first fetches one from the server,
 * then every order's print status is reported, and only after a positive report is the label
 * parsed and sent to the printer. Each step ends in nextPrint, which drops the head and re-enters
 * initData, so the queue shrinks by one per order until the black-customer query runs. The queue,
 * flag and mobileList are instance state, so two batches running on one instance would share them.
 */
package com.prisalin.ralvodex.receiveModule.order.commonlogic;

import com.ralvodex.print.info.OrderPrintInfo;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.printer.printer.HaoShunPrinter;
import com.prisalin.ralvodex.common.printer.printer.manager.CommonModel;
import com.prisalin.ralvodex.common.printer.printer.manager.PrinterManager;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receivescan.net.request.FeedBackPrintStatusReq;
import com.prisalin.ralvodex.receiveModule.order.request.GetMailNoAndPdfReq;
import com.prisalin.ralvodex.receiveModule.order.request.QueryBlackCustomerReq;
import com.prisalin.ralvodex.receiveModule.order.response.FeedBackPrintStatusRes;
import com.prisalin.ralvodex.receiveModule.order.response.GetMailNoAndPdfRes;
import com.prisalin.ralvodex.receiveModule.utils.DateFormatUtils;
import com.prisalin.ralvodex.receiveModule.utils.SPController;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已保存订单 打印单据管理类
 */

public class SavedOrderIsPrintedManager {

    /**
     * Work queue. Index 0 is always the order in progress, and nextPrint removes it. It is filled
     * by copying, so removals never touch the caller's list.
     */
    private ArrayList<ReceiveModel> mReceiveModelList = new ArrayList<>();
    private ReceiveModelDaoUtils mReceiveDaoUtils;
    private HaoShunPrinter mPrinter;
    private QueryBlackCustomerManager mQueryBlackCustomerManager;
    /**
     * Gains one entry for each order that reaches the printer. Nothing in this class clears it, so
     * entries from an earlier batch on the same instance remain.
     */
    private List<QueryBlackCustomerReq.QueryBlackCustomerRequest.MobileListBean> mobileList = new ArrayList<>();
    private BaseActivity context;
    /**
     * Set to -2 whenever fetching a label fails for any order. It is reset to 0 only at the end of
     * a batch whose comeFrom is 1, and its value is passed to queryBlackCustomer.
     */
    private int flag=0;
    private int comeFrom;

    public SavedOrderIsPrintedManager(BaseActivity context){
        this.context = context;
        mQueryBlackCustomerManager = new QueryBlackCustomerManager(context);
    }

    /**
     * comeFrom only decides whether flag is reset at the end. The DAO and printer are kept in
     * fields because the network callbacks that use them run after this method returns.
     */
    public void savedOrderIsPrinted(int comeFrom,List<ReceiveModel> savedModelList,ReceiveModelDaoUtils mReceiveDaoUtils,HaoShunPrinter mPrinter){
        this.comeFrom = comeFrom;
        this.mReceiveDaoUtils = mReceiveDaoUtils;
        this.mPrinter = mPrinter;
        // Clearing first drops anything left from a previous call, so the queue holds exactly the
        // orders passed in.
        mReceiveModelList.clear();
        mReceiveModelList.addAll(savedModelList);
        context.showLoading();
        initData();
    }

    /**
     * Handles the head of the queue. Example: with queue [A with no pdf, B with pdf], A goes
     * fetch, feedback, print, nextPrint; then B goes feedback, print, nextPrint; the queue is then
     * empty and the black-customer query runs.
     */
    private void initData() {
        // An empty queue ends the batch. This is also reached at once when the caller passes an
        // empty list, and the query still runs with whatever mobileList already holds.
        if (ListUtils.isEmpty(mReceiveModelList)) {
            context.hideLoading();
            //批量打印所有订单结束

            if(comeFrom==1){
                flag = 0;
            }

            // Runs once per batch, after the last order has been handled either way.
            mQueryBlackCustomerManager.queryBlackCustomer(5, null, mobileList, flag);
            return;
        }
        ReceiveModel model = mReceiveModelList.get(0);
        if (StringUtils.isEmpty(model.getPdf())) {
            getMailNoAndPdf(model);
        } else {
            feedBackPrintStatus(model, model.getReceiveOrderId());
        }
    }

    //查询运单号
    private void getMailNoAndPdf(final ReceiveModel savedModel) {
        // Builds the label request from the saved order and the current user. On a usable pdfInfo,
        // it stores the label, persists the order and continues to feedBackPrintStatus. Every
        // failure path sets flag to -2 and moves on to the next order.
        GetMailNoAndPdfReq req = new GetMailNoAndPdfReq();
        GetMailNoAndPdfReq.GetMailNoAndPdfRequest mailNoAndPdfRequest = new GetMailNoAndPdfReq.GetMailNoAndPdfRequest();

        mailNoAndPdfRequest.setCompanyCode(CommonUtil.getCurrentUser().getCompany());
        CommonUtil.setUserFreeMailNo(mailNoAndPdfRequest);
        mailNoAndPdfRequest.setEmpCode(CommonUtil.getCurrentUser().getEmpid());
        mailNoAndPdfRequest.setMobile(CommonUtil.getCurrentUser().getMobile());
        GetMailNoAndPdfReq.GetMailNoAndPdfRequest.OrderBean orderBean = new GetMailNoAndPdfReq.GetMailNoAndPdfRequest.OrderBean();
        orderBean.setOrderId(savedModel.getOrderId());
        orderBean.setCallbackId("");
        orderBean.setCollectionValue(savedModel.getCollectionValue());
        orderBean.setCusArea1("");
        orderBean.setCusArea2("");
        orderBean.setIsProtectPrivacy(savedModel.getIsProtectPrivacy()); //是否保密
        orderBean.setKhddh(savedModel.getOrderCode());  //订单号
        orderBean.setNbckh(CommonUtil.getCurrentUser().getEmpid());

        // A null mail number is sent as an empty string so the field is always present. An empty
        // value is also what enables the free-number toast after the response.
        if (savedModel.getMailNo() == null) {
            orderBean.setMailNo("");
        } else {
            orderBean.setMailNo(savedModel.getMailNo());
        }
        orderBean.setReceiverId("");
        orderBean.setRemark("");
        orderBean.setReceiveOrderId(savedModel.getReceiveOrderId());
        orderBean.setServerType("");
        orderBean.setOrderType(savedModel.getOrderType());
        orderBean.setSize("");
        orderBean.setSpecial(savedModel.getProdType());
        orderBean.setValue(savedModel.getFreight());
        orderBean.setFreight(savedModel.getFreight());
        orderBean.setWaveNo("");
        orderBean.setWeight(savedModel.getWeight());

        GetMailNoAndPdfReq.GetMailNoAndPdfRequest.OrderBean.SenderBean senderBean = new GetMailNoAndPdfReq.GetMailNoAndPdfRequest.OrderBean.SenderBean();
        senderBean.setAddress(savedModel.getSenderAddress());
        senderBean.setBranch("");
        senderBean.setCity(savedModel.getSenderCity());
        senderBean.setCompany(savedModel.getSenderCompany());
        senderBean.setMobile(savedModel.getSenderMobile());
        senderBean.setName(CommonUtil.getName(savedModel));
        senderBean.setPhone(savedModel.getSenderPhone());
        senderBean.setPostcode("");

        GetMailNoAndPdfReq.GetMailNoAndPdfRequest.OrderBean.ReceiverBean receiverBean = new GetMailNoAndPdfReq.GetMailNoAndPdfRequest.OrderBean.ReceiverBean();
        receiverBean.setCity(savedModel.getReceiverCity());
        // 去除收件人地址前的省市区
        String removerRepeatAddress = StringUtils.removerRepeatAddress(savedModel.getReceiverCity(), savedModel.getReceiverAddress());
        // The address sent is the receiver city followed by the result of removerRepeatAddress
        // applied to the stored address.
        receiverBean.setAddress(savedModel.getReceiverCity() + removerRepeatAddress);
        receiverBean.setBranch("");
        receiverBean.setCompany(savedModel.getReceiverCompany());
        receiverBean.setMobile(savedModel.getReceiverMobile());
        receiverBean.setName(savedModel.getReceiverName());
        receiverBean.setPhone(savedModel.getReceiverPhone());
        receiverBean.setPostcode("");
        List<GetMailNoAndPdfReq.GetMailNoAndPdfRequest.OrderBean.ItemsBean> itemsBeanList = new ArrayList<>();
        GetMailNoAndPdfReq.GetMailNoAndPdfRequest.OrderBean.ItemsBean itemsBean = new GetMailNoAndPdfReq.GetMailNoAndPdfRequest.OrderBean.ItemsBean();
        itemsBean.setName(savedModel.getGoodsName());
        itemsBean.setNumber("");
        itemsBean.setRemark("");
        itemsBeanList.add(itemsBean);

        orderBean.setSender(senderBean);
        orderBean.setReceiver(receiverBean);
        orderBean.setItems(itemsBeanList);

        // Partner and op tags are filled only for orders that pass isOpJJMTag and have isPreBand
        // "1". Among those, hasPdf "0" sends "create" and any other value sends "query". All other
        // orders send empty strings.
        if (StringUtils.isOpJJMTag(savedModel.getPartnerId()) && "1".equals(savedModel.getIsPreBand())) {
            orderBean.setPartnerId("member_hdcode_ywy");
            if (StringUtils.equals(savedModel.getHasPdf(), "0")) {
                orderBean.setOpJJMTag("create");
            } else {
                orderBean.setOpJJMTag("query");
            }
        } else {
            orderBean.setPartnerId("");
            orderBean.setOpJJMTag("");
        }

        mailNoAndPdfRequest.setOrder(orderBean);

        req.setData(mailNoAndPdfRequest);
        // The request is asynchronous, so this method returns before any callback runs. The batch
        // only advances from inside these callbacks.
        new HttpTask<GetMailNoAndPdfReq, GetMailNoAndPdfRes>(context) {
            @Override
            public void onTrueMsg(GetMailNoAndPdfReq getMailNoAndPdfReq, GetMailNoAndPdfRes getMailNoAndPdfRes) {
                if (!CommonUtil.notNull(getMailNoAndPdfRes)) {
                    context.hideLoading();
                    UIUtils.showToastSafe("获取面单信息异常");
                    flag=-2;
                    nextPrint();
                    return;
                }
                GetMailNoAndPdfRes.GetMailNoAndPdfResponse body = getMailNoAndPdfRes.getBody();
                if (!CommonUtil.notNull(body)) {
                    context.hideLoading();
                    UIUtils.showToastSafe(getMailNoAndPdfRes.getMsg());
                    flag=-2;
                    nextPrint();
                    return;
                }
                // The server answered but reported failure, so this order is skipped.
                if (!body.isResult()) {
                    context.hideLoading();
                    UIUtils.showToastSafe(body.getRemark());
                    flag=-2;
                    nextPrint();
                    return;
                }

                GetMailNoAndPdfRes.GetMailNoAndPdfResponse.DataBean data = body.getData();
                if (!CommonUtil.notNull(data)) {
                    context.hideLoading();
                    UIUtils.showToastSafe(body.getRemark());
                    flag=-2;
                    nextPrint();
                    return;
                }
                String pdfInfo = data.getPdfInfo();
                // Without pdfInfo nothing can be printed. The server's message is shown if there
                // is one, otherwise a generic toast.
                if (StringUtils.isEmpty(pdfInfo)) {
                    String message = data.getMessage();
                    if (StringUtils.isEmpty(message)) {
                        UIUtils.showToastSafe("获取面单信息异常");
                    } else {
                        UIUtils.showToastSafe(message);
                    }

                    context.hideLoading();
                    flag=-2;  //有无重新获取过pdf面单
                    nextPrint();
                    return;
                }

                // orderBean is captured from the enclosing method. The toast appears only when the
                // surplus count is "1" and the request carried no mail number.
                if (StringUtils.equals("1", data.getSurplusFreeNumber()) && StringUtils.isEmpty(orderBean.getMailNo())) {
                    com.prisalin.ralvodex.common.utils.UIUtils.showToastSafe(ToastTip.FREED_MAIL_NO);
                }

                String mailNo = data.getMailNo();
                String receiveOrderId = data.getReceiveOrderId();
                // The label is saved before the status report. If that report then fails, the next
                // batch containing this order finds pdf set and goes straight to
                // feedBackPrintStatus.
                if (!StringUtils.isEmpty(mailNo)) {
                    savedModel.setMailNo(mailNo);
                }
                savedModel.setPdf(pdfInfo); //存入
                savedModel.setHasPdf("1");
                mReceiveDaoUtils.insertOrReReplace(savedModel);
                // Uses the receiveOrderId returned by the server, not the one stored on the order.
                feedBackPrintStatus(savedModel, receiveOrderId);
            }

            @Override
            public void onErrorMsg(GetMailNoAndPdfReq getMailNoAndPdfReq) {
                context.hideLoading();
                flag=-2;  //有无重新获取过pdf面单
                nextPrint();
            }

            @Override
            public void onFalseMsg(GetMailNoAndPdfReq getMailNoAndPdfReq, GetMailNoAndPdfRes getMailNoAndPdfRes) {
                UIUtils.showToastSafe(getMailNoAndPdfRes.getMsg());
                context.hideLoading();
                flag=-2;  //有无重新获取过pdf面单
                nextPrint();
            }
        }.sendPostJsonAsyncRequest("C243", req, true);
    }

    /**
     * 反馈打印状态
     *
     * @param model
     * @param receiveOrderId
     */
    private void feedBackPrintStatus(final ReceiveModel model, String receiveOrderId) {
        // Reports one order with the current time. Only a true result in the first returned entry
        // marks the order printed and sends it to the printer. Every other outcome moves to the
        // next order without changing flag.
        FeedBackPrintStatusReq req = new FeedBackPrintStatusReq();
        FeedBackPrintStatusReq.FeedBackPrintStatusRequest request = new FeedBackPrintStatusReq.FeedBackPrintStatusRequest();
        List<FeedBackPrintStatusReq.FeedBackPrintStatusRequest.OrdersBean> ordersBeans = new ArrayList<>();
        FeedBackPrintStatusReq.FeedBackPrintStatusRequest.OrdersBean ordersBean = new FeedBackPrintStatusReq.FeedBackPrintStatusRequest.OrdersBean();
        ordersBean.setReceiveOrderId(receiveOrderId);
        ordersBean.setOrderId(model.getOrderId());
        ordersBean.setPrintTime(DateFormatUtils.getCurrentTime());
        ordersBean.setAdId("");
        ordersBean.setMailNo(model.getMailNo());
        ordersBean.setIsPreBand(model.getIsPreBand());
        ordersBean.setPartnerId(model.getPartnerId());
        ordersBean.setOrderType(model.getOrderType());
        ordersBeans.add(ordersBean);
        request.setOrders(ordersBeans);
        request.setMobile(CommonUtil.getCurrentUser().getMobile());
        request.setCompanyCode(CommonUtil.getCurrentUser().getCompany());
        request.setEmpCode(CommonUtil.getCurrentUser().getEmpid());
        req.setData(request);
        new HttpTask<FeedBackPrintStatusReq, FeedBackPrintStatusRes>(context) {
            @Override
            public void onTrueMsg(FeedBackPrintStatusReq feedBackPrintStatusReq, FeedBackPrintStatusRes feedBackPrintStatusRes) {
                if (!CommonUtil.notNull(feedBackPrintStatusRes)) {
                    context.hideLoading();
                    UIUtils.showToastSafe("反馈打印状态异常");
                    nextPrint();
                    return;
                }
                FeedBackPrintStatusRes.FeedBackPrintStatusResponse body = feedBackPrintStatusRes.getBody();
                if (!CommonUtil.notNull(body)) {
                    context.hideLoading();
                    UIUtils.showToastSafe(feedBackPrintStatusRes.getMsg());
                    nextPrint();
                    return;
                }
                if (!body.isResult()) {
                    context.hideLoading();
                    UIUtils.showToastSafe(body.getRemark());
                    nextPrint();
                    return;
                }
                List<FeedBackPrintStatusRes.FeedBackPrintStatusResponse.DataBean> data = body.getData();
                if (ListUtils.isEmpty(data)) {
                    context.hideLoading();
                    UIUtils.showToastSafe(body.getRemark());
                    nextPrint();
                    return;
                }
                // The request holds exactly one order, so only the first returned entry is read.
                FeedBackPrintStatusRes.FeedBackPrintStatusResponse.DataBean dataBean = data.get(0);
                if (dataBean.isResult()) {
                    // The order is marked printed and persisted before printing. It stays marked
                    // even if printer later skips it.
                    model.setIsPrinted("1");
                    model.setHasPdf("1");
                    mReceiveDaoUtils.insertOrReReplace(model);
                    printer(model);
                } else {
                    context.hideLoading();
                    UIUtils.showToastSafe(dataBean.getRemark());
                    nextPrint();
                }
            }

            @Override
            public void onErrorMsg(FeedBackPrintStatusReq feedBackPrintStatusReq) {
                // On error the order is skipped and the batch continues.
                super.onErrorMsg(feedBackPrintStatusReq);
                nextPrint();
            }

            @Override
            public void onFalseMsg(FeedBackPrintStatusReq feedBackPrintStatusReq, FeedBackPrintStatusRes feedBackPrintStatusRes) {
                super.onFalseMsg(feedBackPrintStatusReq, feedBackPrintStatusRes);
                nextPrint();
            }
        }.sendPostJsonAsyncRequest("C241", req, true);
    }

    /**
     * 执行打印功能
     *
     * @param model
     */
    private void printer(ReceiveModel model) {
        // pdf must parse as a JSON array whose first element is an array whose first element is an
        // object with a mailno field. Example: [[{"mailno":"X"}]] yields X.
        try {
            JSONArray jsonArray = new JSONArray(model.getPdf());
            JSONObject jo = (JSONObject) (((JSONArray) jsonArray.get(0)).get(0));
            String mailno = jo.getString("mailno");
            // An empty mailno could not feed the black-customer entry, so the order is skipped
            // before printing.
            if (StringUtils.isEmpty(mailno)) {
                UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_ERROR4);
                //这个mailno用于查询黑名单客户，如果是空的话就直接跳过
                nextPrint();
                return;
            }
            // The label's number must equal the number stored on the order. Otherwise the label
            // belongs to different data and is not printed.
            if (!StringUtils.equals(model.getMailNo(), mailno)) {
                String tip = ToastTip.TIP_MAIL_NO_ERROR5;
                // 单号不一致，给用户提示，跳过问题数据
                UIUtils.showToastSafe(tip);
                nextPrint();
                return;
            }
            CommonModel commonModel = new CommonModel();
            OrderPrintInfo printModel = commonModel.getPrintModel(jo,model.getGoodsName(),"SceneOrderFragment", model,model.getFreight());
            // With no print model there is nothing to send, so the order is skipped.
            if (!CommonUtil.notNull(printModel)) {
                nextPrint();
                return;
            }
            if (!StringUtils.equals("UAT_ENVIRONMENT", "DEV_ENVIRONMENT") && PrinterManager.getInstance().getPrinter() != null) {
                // The extra copy is printed only when this preference is true.
                boolean isOpenSendOrder = SPController.getInstance().getBooleanValue("mIsOpenSendOrder", false);
                if (isOpenSendOrder) {
                    PrinterManager.getInstance().getPrinter().printOrder(printModel, "common");//打印普通联
                    PrinterManager.getInstance().getPrinter().printOrder(printModel, "sendleague");//打印友商联
                } else {
                    PrinterManager.getInstance().getPrinter().printOrder(printModel, "common");//打印普通联
                }
                // Reset after every print, so an enabled extra copy applies to one order only.
                SPController.getInstance().setBooleanValue("mIsOpenSendOrder", false);
            }
            // Only orders that actually reach the printer add an entry for the final
            // black-customer query.
            mobileList.add(mQueryBlackCustomerManager.transBlacks(mailno, model.getSenderMobile(), model.getReceiverMobile()));
            model.setRePrintCount(1);
            mReceiveDaoUtils.insertOrReReplace(model);
            nextPrint();
        } catch (JSONException e) {
            e.printStackTrace();
            nextPrint();
        }
    }

    /**
     * The guard keeps removal from failing on an empty queue. initData is always called
     * afterwards, and it ends the batch once the queue is empty.
     */
    private void nextPrint() {
        if (!ListUtils.isEmpty(mReceiveModelList)) {
            mReceiveModelList.remove(0);
        }
        initData();
    }
}
