/*
 * Prints express waybills for a batch of receive orders one at a time, driven by a chain of
 * asynchronous HTTP callbacks rather than a loop. printElectronicSheet copies the selection into a
 * queue and initData takes the head order, for which getMailNoAndPdf (C243) fetches a mail number
 * and label JSON. Depending on the mode flag and the response, bindingMailNo (C242) may run before
 * feedBackPrintStatus (C241), which updates the local database and sends the label to the printer.
 * Every path ends in nextPrint, which drops the head and re-enters initData. When the queue is
 * empty, the collected sender and receiver mobiles go to a single blacklist query.
 */
package com.prisalin.ralvodex.receiveModule.order.commonlogic;

import com.alibaba.fastjson.JSON;
import com.ralvodex.print.info.OrderPrintInfo;
import com.bonree.agent.android.engine.external.JSONObjectInstrumentation;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.CommonModelPrintInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.printer.printer.manager.CommonModel;
import com.prisalin.ralvodex.common.printer.printer.manager.PrinterManager;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.PhotographModelNewDaoUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.WaitPrintModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.db.PhotographModelNew;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.db.WaitPrintListModel;
import com.prisalin.ralvodex.receiveModule.order.request.BindingMailNoReq;
import com.prisalin.ralvodex.receivescan.net.request.FeedBackPrintStatusReq;
import com.prisalin.ralvodex.receiveModule.order.request.GetMailNoAndPdfReq;
import com.prisalin.ralvodex.receiveModule.order.request.QueryBlackCustomerReq;
import com.prisalin.ralvodex.receiveModule.order.response.BindingMailNoRes;
import com.prisalin.ralvodex.receiveModule.order.response.FeedBackPrintStatusRes;
import com.prisalin.ralvodex.receiveModule.order.response.GetMailNoAndPdfRes;
import com.prisalin.ralvodex.receiveModule.utils.DateFormatUtils;
import com.prisalin.ralvodex.receiveModule.utils.ListUtils;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * [单号打印]<br>
 * <p>
 */
public class PrintExpressListManager {
    /**
     * Host activity: it shows and hides the loading indicator, runs every HttpTask, and is passed
     * to both helper managers.
     */
    private BaseActivity context;
    /**
     * Work queue for the batch. Its head is the order in progress: initData reads index 0 and
     * nextPrint removes it, so the list alone moves the chain from one order to the next.
     */
    private ArrayList<ReceiveModel> mReceiveModelList = new ArrayList<>();
    // 普通打印1 预战打印时的标识2 揽件拍照打印标识3  历史订单的标识5
    private int haveToPlayFlag;
    /**
     * Supplied on each printElectronicSheet call, not in the constructor, so updateDb needs a
     * batch to have been started first.
     */
    private WaitPrintModelDaoUtils mWaitPrintModelDaoUtils;
    /**
     * Also set per batch; updateReceiveModel and printer write through it.
     */
    private ReceiveModelDaoUtils mReceiveModelDaoUtils;
    /**
     * Order currently in the chain. updateDb, updateReceiveModel and printer act on this field
     * instead of a parameter, so it must remain the queue head until that order's callbacks
     * finish.
     */
    private ReceiveModel mReceiveModel;
    //逐条打印依靠这个flag区分状态
    private int tempFlag = 0;
    /**
     * Private copy of the photo-order models; updatePhotographModelNew removes entries from it as
     * mail numbers arrive.
     */
    private List<PhotographModelNew> mPhotographModelNews = new ArrayList<PhotographModelNew>();
    private final PhotographModelNewDaoUtils mPhotographModelNewDaoUtils;
    //重点城市管理类
    private final GetImportantCityManager mGetImportantCityManager;
    //黑名单管理类
    private final QueryBlackCustomerManager mQueryBlackCustomerManager;
    /**
     * Blacklist entries gathered from each successfully printed order and sent together once the
     * queue is empty.
     */
    private List<QueryBlackCustomerReq.QueryBlackCustomerRequest.MobileListBean> mobileList = new ArrayList<QueryBlackCustomerReq.QueryBlackCustomerRequest.MobileListBean>();
    /**
     * Snapshot of the original selection that is not consumed; initData reads only its size to
     * tell a single-order batch.
     */
    private List<ReceiveModel> mTempList = new ArrayList<>();


    /**
     * Builds only the helpers that live for the whole instance; the DAOs, mode flag and lists
     * arrive with each printElectronicSheet call.
     */
    public PrintExpressListManager(BaseActivity context) {
        this.context = context;
        mPhotographModelNewDaoUtils = new PhotographModelNewDaoUtils();
        mGetImportantCityManager = new GetImportantCityManager(context);
        mQueryBlackCustomerManager = new QueryBlackCustomerManager(context);
    }

    /**
     * @param selectToPrintModle 数据集合
     * @param haveToPlayFlag     普通打印1 预战打印时的标识2 揽件拍照打印标识3 历史订单的标识5
     */

    public void printElectronicSheet(List<ReceiveModel> selectToPrintModle, WaitPrintModelDaoUtils mWaitPrintModelDaoUtils, ReceiveModelDaoUtils mReceiveModelDaoUtils, int haveToPlayFlag, List<PhotographModelNew> mPhotographModelNews) {
        // Stores the per-batch collaborators in fields, because the asynchronous callbacks reach
        // them long after this method returns.
        this.mWaitPrintModelDaoUtils = mWaitPrintModelDaoUtils;
        this.mReceiveModelDaoUtils = mReceiveModelDaoUtils;
        this.haveToPlayFlag = haveToPlayFlag;
        // Two copies of the selection are kept: the queue shrinks as orders finish, while
        // mTempList keeps the original size for the end-of-batch check.
        mTempList.clear();
        mTempList.addAll(selectToPrintModle);
        mReceiveModelList.clear();
        mReceiveModelList.addAll(selectToPrintModle);
        // The photo list is replaced only when the caller passes one; otherwise whatever an
        // earlier batch left in it remains.
        if (CommonUtil.notNull(mPhotographModelNews)) {
            this.mPhotographModelNews.clear();
            this.mPhotographModelNews.addAll(mPhotographModelNews);
        }
        context.showLoading();
        // The important-city lookup is started on the whole selection before the first order is
        // sent.
        mGetImportantCityManager.getImportantCitys(selectToPrintModle);
        // Cleared so the final blacklist query covers only orders printed in this batch.
        mobileList.clear();
        tempFlag = 0;
        initData();
    }

    private void initData() {
        // Cleared first so that nothing acts on the previous order once the queue is empty.
        mReceiveModel = null;
        // An empty queue marks the end of the batch: loading is hidden and the blacklist query is
        // sent in place of another order.
        if (ListUtils.isEmpty(mReceiveModelList)) {
            context.hideLoading();
            int flag = haveToPlayFlag;
            // Example: one order was selected and its C243 call failed, so tempFlag is -2 and -2
            // is passed on and stored in haveToPlayFlag. With two orders selected, the original
            // flag is kept whatever failed.
            if (!ListUtils.isEmpty(mTempList) && mTempList.size() == 1 && tempFlag == -2) {
                flag = -2;
            }
            //查询黑名单
            haveToPlayFlag = flag;
            mQueryBlackCustomerManager.queryBlackCustomer(3, null, mobileList, flag);
            return;
        }
        // The head is read but not removed; nextPrint removes it after the whole chain for this
        // order has run.
        mReceiveModel = mReceiveModelList.get(0);
        getMailNoAndPdf(mReceiveModel);
    }


    private void getMailNoAndPdf(final ReceiveModel model) {
        // Builds the C243 request from the current user and the order's fields. Most optional
        // fields are sent as empty strings, and sender, receiver and a single goods item are
        // nested inside the order bean.
        GetMailNoAndPdfReq req = new GetMailNoAndPdfReq();
        GetMailNoAndPdfReq.GetMailNoAndPdfRequest request = new GetMailNoAndPdfReq.GetMailNoAndPdfRequest();
        request.setCompanyCode(CommonUtil.getCurrentUser().getCompany());
        CommonUtil.setUserFreeMailNo(request);
        request.setEmpCode(CommonUtil.getCurrentUser().getEmpid());
        request.setMobile(CommonUtil.getCurrentUser().getMobile());
        GetMailNoAndPdfReq.GetMailNoAndPdfRequest.OrderBean orderBean = new GetMailNoAndPdfReq.GetMailNoAndPdfRequest.OrderBean();
        orderBean.setOrderId(model.getOrderId());
        orderBean.setCallbackId("");
        orderBean.setCollectionValue(model.getCollectionValue());
        orderBean.setCusArea1("");
        orderBean.setCusArea2("");
        orderBean.setIsProtectPrivacy(model.getIsProtectPrivacy());
        orderBean.setKhddh(model.getOrderCode());
        orderBean.setNbckh(CommonUtil.getCurrentUser().getEmpid());
        // A null mail number is sent as "", so the free-mail-number check after the response can
        // test it with isEmpty.
        if (model.getMailNo() == null) {
            orderBean.setMailNo("");
        } else {
            orderBean.setMailNo(model.getMailNo());
        }
        orderBean.setReceiverId("");
        orderBean.setRemark("");
        orderBean.setReceiveOrderId(model.getReceiveOrderId());
        orderBean.setServerType("");
        orderBean.setOrderType(model.getOrderType());
        orderBean.setSize("");
        orderBean.setSpecial(model.getProdType());
        orderBean.setValue(model.getFreight());
        orderBean.setFreight(model.getFreight());
        orderBean.setWaveNo("");
        orderBean.setWeight(model.getWeight());
        GetMailNoAndPdfReq.GetMailNoAndPdfRequest.OrderBean.SenderBean sender = new GetMailNoAndPdfReq.GetMailNoAndPdfRequest.OrderBean.SenderBean();
        sender.setAddress(model.getSenderAddress());
        sender.setBranch("");
        sender.setCity(model.getSenderCity());
        sender.setCompany(model.getSenderCompany());
        sender.setMobile(model.getSenderMobile());
        sender.setName(CommonUtil.getName(model));
        sender.setPhone(model.getSenderPhone());
        sender.setPostcode("");

        GetMailNoAndPdfReq.GetMailNoAndPdfRequest.OrderBean.ReceiverBean receriver = new GetMailNoAndPdfReq.GetMailNoAndPdfRequest.OrderBean.ReceiverBean();
        receriver.setBranch("");
        receriver.setCity(model.getReceiverCity());
        // The receiver address is the city followed by whatever removerRepeatAddress returns for
        // that city and the stored address.
        receriver.setAddress(model.getReceiverCity()+ StringUtils.removerRepeatAddress(model.getReceiverCity(),model.getReceiverAddress()));
        receriver.setCompany(model.getReceiverCompany());
        receriver.setMobile(model.getReceiverMobile());
        receriver.setName(model.getReceiverName());
        receriver.setPhone(model.getReceiverPhone());
        receriver.setPostcode("");

        List<GetMailNoAndPdfReq.GetMailNoAndPdfRequest.OrderBean.ItemsBean> list = new ArrayList<>();
        GetMailNoAndPdfReq.GetMailNoAndPdfRequest.OrderBean.ItemsBean itemsBean = new GetMailNoAndPdfReq.GetMailNoAndPdfRequest.OrderBean.ItemsBean();
        itemsBean.setName(model.getGoodsName());
        itemsBean.setNumber("");
        itemsBean.setRemark("");
        list.add(itemsBean);
        orderBean.setSender(sender);
        orderBean.setReceiver(receriver);
        orderBean.setItems(list);
        //揽件拍照的订单，传不同类型partnerId和opJJMTag
        if (StringUtils.isOpJJMTag(model.getPartnerId()) && "1".equals(model.getIsPreBand())) {
            orderBean.setPartnerId("member_hdcode_ywy");
            if (StringUtils.equals(model.getHasPdf(), "0")) {
                orderBean.setOpJJMTag("create");
            } else {
                orderBean.setOpJJMTag("query");
            }
        } else {
            orderBean.setPartnerId("");
            orderBean.setOpJJMTag("");
        }
        request.setOrder(orderBean);
        req.setData(request);
        // Every failure branch in these callbacks sets tempFlag to -2 and calls nextPrint, so one
        // failed order skips to the next without stopping the batch.
        new HttpTask<GetMailNoAndPdfReq, GetMailNoAndPdfRes>(context) {

            @Override
            public void onErrorMsg(GetMailNoAndPdfReq request) {
                context.hideLoading();
                tempFlag = -2;
                nextPrint();
            }

            @Override
            public void onFalseMsg(GetMailNoAndPdfReq request, GetMailNoAndPdfRes response) {
                UIUtils.showToastSafe(response.getMsg());
                context.hideLoading();
                tempFlag = -2;
                nextPrint();
            }

            @Override
            public void onTrueMsg(GetMailNoAndPdfReq request, GetMailNoAndPdfRes response) {
                if (!CommonUtil.notNull(response)) {
                    context.hideLoading();
                    UIUtils.showToastSafe("获取面单信息异常");
                    tempFlag = -2;
                    nextPrint();
                    return;
                }
                GetMailNoAndPdfRes.GetMailNoAndPdfResponse body = response.getBody();
                if (!CommonUtil.notNull(body)) {
                    context.hideLoading();
                    UIUtils.showToastSafe(response.getMsg());
                    tempFlag = -2;
                    nextPrint();
                    return;
                }
                if (!body.isResult()) {
                    context.hideLoading();
                    UIUtils.showToastSafe(body.getRemark());
                    tempFlag = -2;
                    nextPrint();
                    return;
                }
                GetMailNoAndPdfRes.GetMailNoAndPdfResponse.DataBean data = body.getData();
                if (!CommonUtil.notNull(data)) {
                    context.hideLoading();
                    UIUtils.showToastSafe(body.getRemark());
                    tempFlag = -2;
                    nextPrint();
                    return;
                }
                // pdfInfo is JSON label text that bindingMailNo and printer both parse. An empty
                // value counts as failure, and the server message is shown when there is one.
                String pdf = data.getPdfInfo();
                if (StringUtils.isEmpty(pdf)) {
                    //获取message作为错误提示
                    String message = data.getMessage();
                    if (StringUtils.isEmpty(message)) {
                        UIUtils.showToastSafe("获取面单信息异常");
                    } else {
                        UIUtils.showToastSafe(message);
                    }
                    context.hideLoading();
                    tempFlag = -2;
                    nextPrint();
                    return;
                }
                // The free-mail-number warning appears only when the surplus count is "1" and the
                // request carried no mail number of its own.
                if (StringUtils.equals("1", data.getSurplusFreeNumber()) && StringUtils.isEmpty(orderBean.getMailNo())) {//判断免单号是否够用
                    com.prisalin.ralvodex.common.utils.UIUtils.showToastSafe(ToastTip.FREED_MAIL_NO);
                }
                String mailNo = data.getMailNo();
                String receiveId = data.getReceiveOrderId();
                String skipBind = data.getSkipBind();
                // Modes 1 and 3 always go straight to feedback. Other modes call binding first
                // unless the server returns skipBind "1".
                if (1 == haveToPlayFlag || 3 == haveToPlayFlag) {
                    feedBackPrintStatus(model, data.getReceiveOrderId(), data.getMailNo(), pdf);
                    updatePhotographModelNew(model, data.getMailNo());
                } else {
                    if (StringUtils.equals("1", skipBind)) {//skipBind为"1"时不调绑定号码了直接打印
                        feedBackPrintStatus(model, data.getReceiveOrderId(), data.getMailNo(), pdf);
                        updatePhotographModelNew(model, data.getMailNo());
                    } else {//绑定号码
                        bindingMailNo(model, mailNo, receiveId, pdf);
                    }

                }
            }
        }.sendPostJsonAsyncRequest("C243", req, true);

    }

    /**
     * 更改拍照订单打印状态
     */
    private void updatePhotographModelNew(ReceiveModel model, String mailNo) {
        // Does nothing when there are no photo models or when notNull rejects the mail number.
        if (ListUtils.isEmpty(mPhotographModelNews)) {
            return;
        }
        if (CommonUtil.notNull(mailNo)) {
            // Removes the head entry, then passes the remaining entries to batchInsert together
            // with the new mail number and the order id.
            mPhotographModelNews.remove(0);
            //更改数据库状态
            mPhotographModelNewDaoUtils.batchInsert(mPhotographModelNews, mailNo, model.getOrderId());
        } else {
            return;
        }
    }

    /**
     * Binds the mail number returned by C243 to the order through C242. When that succeeds it
     * continues with feedback and the photo update, the same steps the direct path takes.
     */
    private void bindingMailNo(final ReceiveModel model, String mailNo, String receiverId, final String pdf) {
        BindingMailNoReq req = new BindingMailNoReq();
        BindingMailNoReq.BindingMailNoRequest request = new BindingMailNoReq.BindingMailNoRequest();
        request.setCompanyCode(CommonUtil.getCurrentUser().getCompany());
        request.setEmpCode(CommonUtil.getCurrentUser().getEmpid());
        request.setMobile(CommonUtil.getCurrentUser().getMobile());
        request.setUserId(CommonUtil.getCurrentUser().getMobile());
        request.setType("phone");
        // isPrinted is always sent as "0" here, because binding happens before the label is
        // printed.
        request.setIsPrinted("0");
        request.setAppType("");
        BindingMailNoReq.BindingMailNoRequest.OrdersBean orders = new BindingMailNoReq.BindingMailNoRequest.OrdersBean();
        orders.setMailNo(mailNo);
        orders.setReceiveOrderId(receiverId);
        orders.setOrderId(model.getOrderId());
        orders.setBandTime(DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS));
        orders.setOrderType(model.getOrderType());
        orders.setSenderMobile(model.getSenderMobile());
        orders.setSafeSenderPhone(model.getSafeSenderPhone());
        orders.setReceiverMobile(model.getReceiverMobile());
        orders.setSafeReceiverPhone(model.getSafeReceiverPhone());

        // 手机库，仓孔号等信息
        CommonModelPrintInfo orderPrintInfo = null;
        try {
            // The label JSON is read as an array of arrays, and only the first object of the first
            // inner array is used. It is converted to text and parsed by Fastjson into the
            // print-info bean.
            JSONArray jsonArray = new JSONArray(pdf);
            JSONArray childList = (JSONArray) jsonArray.get(0);
            JSONObject object = (JSONObject) childList.get(0);
            String jsonStr = JSONObjectInstrumentation.toString(object);
            // Fastjson
            orderPrintInfo = JSON.parseObject(jsonStr, CommonModelPrintInfo.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When parsing fails, orderPrintInfo stays null and the binding is still sent, only
        // without site, package, position, code and lattice-mouth fields.
        if (orderPrintInfo != null) {
            orders.setStartSite(orderPrintInfo.getStart_site());
            orders.setPackageWd(orderPrintInfo.getSelectpack());
            orders.setBigpenPosition(orderPrintInfo.getStart_address());
            orders.setBigpenCode(orderPrintInfo.getNum_now());
            orders.setLatticeMouthNo(orderPrintInfo.getLattice_mouth_no());
        }

        request.setOrders(orders);
        req.setData(request);
        new HttpTask<BindingMailNoReq, BindingMailNoRes>(context) {

            @Override
            public void onErrorMsg(BindingMailNoReq request) {
                // Binding failures only advance the queue. Unlike the C243 path they leave
                // tempFlag unchanged, so they do not affect the single-order flag in initData.
                nextPrint();
            }

            @Override
            public void onFalseMsg(BindingMailNoReq request, BindingMailNoRes response) {
                nextPrint();
            }

            @Override
            public void onTrueMsg(BindingMailNoReq request, BindingMailNoRes response) {
                if (!CommonUtil.notNull(response)) {
                    context.hideLoading();
                    UIUtils.showToastSafe("订单运单绑定异常");
                    nextPrint();
                    return;
                }
                BindingMailNoRes.BindingMailNoResponse body = response.getBody();
                if (!CommonUtil.notNull(body)) {
                    context.hideLoading();
                    UIUtils.showToastSafe(response.getMsg());
                    nextPrint();
                    return;
                }
                if (!body.isResult()) {
                    context.hideLoading();
                    UIUtils.showToastSafe(body.getRemark());
                    nextPrint();
                    return;
                }
                BindingMailNoRes.BindingMailNoResponse.DataBean data = body.getData();
                if (!CommonUtil.notNull(data)) {
                    context.hideLoading();
                    UIUtils.showToastSafe(body.getRemark());
                    nextPrint();
                    return;
                }
                // Uses the receive-order id and mail number from the binding response, not the
                // ones from C243.
                feedBackPrintStatus(model, data.getReceiveOrderId(), data.getMailNo(), pdf);
                updatePhotographModelNew(model, data.getMailNo());
            }
        }.sendPostJsonAsyncRequest("C242", req, true);
    }


    /**
     * Reports the print through C241. Its result decides whether the local record is stored as
     * printed ("1") or not ("0"), and only a positive per-order result leads to actual printing.
     */
    private void feedBackPrintStatus(final ReceiveModel model, final String receiveId, final String mailNo, final String pdf) {
        FeedBackPrintStatusReq req = new FeedBackPrintStatusReq();
        FeedBackPrintStatusReq.FeedBackPrintStatusRequest request = new FeedBackPrintStatusReq.FeedBackPrintStatusRequest();
        List<FeedBackPrintStatusReq.FeedBackPrintStatusRequest.OrdersBean> orders = new ArrayList<>();
        FeedBackPrintStatusReq.FeedBackPrintStatusRequest.OrdersBean bean = new FeedBackPrintStatusReq.FeedBackPrintStatusRequest.OrdersBean();
        bean.setReceiveOrderId(receiveId);
        bean.setOrderId(model.getOrderId());
        bean.setPrintTime(DateFormatUtils.getCurrentTime());
        bean.setAdId("");
        bean.setMailNo(mailNo);
        bean.setIsPreBand(model.getIsPreBand());
        bean.setPartnerId(model.getPartnerId());
        bean.setOrderType(model.getOrderType());
        orders.add(bean);
        request.setOrders(orders);
        request.setCompanyCode(CommonUtil.getCurrentUser().getCompany());
        request.setEmpCode(CommonUtil.getCurrentUser().getEmpid());
        request.setMobile(CommonUtil.getCurrentUser().getMobile());
        req.setData(request);
        new HttpTask<FeedBackPrintStatusReq, FeedBackPrintStatusRes>(context) {

            @Override
            public void onErrorMsg(FeedBackPrintStatusReq request) {
                // Every transport or envelope failure still saves the mail number and label
                // locally with isPrinted "0" before moving on.
                updateDb("0", mailNo, pdf);
                context.hideLoading();
                nextPrint();
            }

            @Override
            public void onFalseMsg(FeedBackPrintStatusReq request, FeedBackPrintStatusRes response) {
                UIUtils.showToastSafe(response.getMsg());
                updateDb("0", mailNo, pdf);
                context.hideLoading();
                nextPrint();
            }

            @Override
            public void onTrueMsg(FeedBackPrintStatusReq request, FeedBackPrintStatusRes response) {
                if (!CommonUtil.notNull(response)) {
                    updateDb("0", mailNo, pdf);
                    context.hideLoading();
                    nextPrint();
                    return;
                }
                FeedBackPrintStatusRes.FeedBackPrintStatusResponse body = response.getBody();
                if (!CommonUtil.notNull(body)) {
                    updateDb("0", mailNo, pdf);
                    context.hideLoading();
                    nextPrint();
                    return;
                }
                if (!body.isResult()) {
                    updateDb("0", mailNo, pdf);
                    context.hideLoading();
                    nextPrint();
                    return;
                }
                List<FeedBackPrintStatusRes.FeedBackPrintStatusResponse.DataBean> data = body.getData();
                // An empty data list advances the queue without writing to the database.
                if (ListUtils.isEmpty(data)) {
                    nextPrint();
                    return;
                }
                FeedBackPrintStatusRes.FeedBackPrintStatusResponse.DataBean dataBean = data.get(0);
                // Only the first entry's result is checked, because the request held exactly one
                // order.
                if (dataBean.isResult()) {
                    updateDb("1", mailNo, pdf);
                    printer(mailNo, pdf);
                } else {
                    UIUtils.showToastSafe(dataBean.getRemark());
                    nextPrint();
                }
            }
        }.sendPostJsonAsyncRequest("C241", req, true);
    }

    /**
     * 更新数据表
     */

    private void updateDb(String printedStatus, String mailNo, String pdf) {
        //历史订单不更新
        if (5 == haveToPlayFlag) {
            // Mode 5 writes nothing locally, not even the failed-feedback status.
            return;
        }
        // Modes 1 and 3 keep the wait-print group and only update the order row; other modes also
        // take one order off its wait-print group first.
        if (1 == haveToPlayFlag || 3 == haveToPlayFlag) {//不从待打印列表删除数据，直接更新状态
            updateReceiveModel(printedStatus, mailNo, pdf);
        } else {//从待打印列表删除数据
            // The group is looked up by the order's remarkId before updateReceiveModel blanks that
            // field; reversing the order would lose the link.
            WaitPrintListModel listModel = mWaitPrintModelDaoUtils.selectWhere(mReceiveModel.getRemarkId());
            if (CommonUtil.notNull(listModel)) {
                // Example: receiveNumber 3 becomes 2 and the row is updated, and a time-limited
                // order also lowers agingThingNumber by 1. A count of 1 or less deletes the row.
                if (listModel.getReceiveNumber() <= 1) {
                    mWaitPrintModelDaoUtils.deleteWhere(listModel.getRemarkId());
                } else {
                    listModel.setReceiveNumber(listModel.getReceiveNumber() - 1);
                    //时效件数量减一
                    if ("agingThing".equals(mReceiveModel.getAgingThing())) {
                        listModel.setAgingThingNumber(listModel.getAgingThingNumber() - 1);
                    }
                    mWaitPrintModelDaoUtils.update(listModel);
                }
            }
            updateReceiveModel(printedStatus, mailNo, pdf);
        }
    }


    private void updateReceiveModel(String printedStatus, String mailNo, String pdf) {
        // The order is marked bound on both paths, while isPrinted follows the status: exactly "1"
        // gives "1" and any other value gives "0".
        mReceiveModel.setIsBind("1");
        if (StringUtils.equals("1", printedStatus)) {
            mReceiveModel.setIsPrinted("1");
        } else {
            mReceiveModel.setIsPrinted("0");
        }
        mReceiveModel.setMailNo(mailNo);
        mReceiveModel.setPdf(pdf);
        mReceiveModel.setOrderFrom("");
        mReceiveModel.setRemarkId("");
        // orderFrom and remarkId are cleared in the same update, which detaches the order from its
        // wait-print group.
        mReceiveModelDaoUtils.update(mReceiveModel);
    }

    /**
     * @param mailNo
     * @param pdf
     */
    private void printer(String mailNo, String pdf) {
        JSONArray jsonArray = null;
        try {
            // Reads the same first label object as bindingMailNo and checks that its "mailno"
            // equals the number from the server before printing.
            jsonArray = new JSONArray(pdf);
            JSONArray childList = (JSONArray) jsonArray.get(0);
            JSONObject object = (JSONObject) childList.get(0);
            String pdfMailNo = object.getString("mailno");
            if (StringUtils.isEmpty(pdfMailNo)) {
                UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_ERROR4);
                nextPrint();
                return;
            }
            // When the label's number differs from the returned one, nothing is printed and the
            // queue moves on.
            if (!StringUtils.equals(mailNo, pdfMailNo)) {
                nextPrint();
                UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_ERROR5);
                return;
            }
            CommonModel commonModel = new CommonModel();
            OrderPrintInfo print = commonModel.getPrintModel(object, mReceiveModel.getGoodsName(), "SceneOrderFragment", mReceiveModel, mReceiveModel.getFreight());
            if (CommonUtil.notNull(print)) {
                // The two literal strings always differ, so this block runs whenever a printer is
                // connected and the label is sent to it.
                if (!StringUtils.equals("UAT_ENVIRONMENT", "DEV_ENVIRONMENT") && PrinterManager.getInstance().getPrinter() != null) {
                    //普通打印1 预战打印时的标识2 揽件拍照打印标识3
                    if (2 == haveToPlayFlag || 3 == haveToPlayFlag) {
                        PrinterManager.getInstance().getPrinter().printOrder(print, "common");
                        PrinterManager.getInstance().getPrinter().printOrder(print, "sendleague");
                    } else {//普通打印
                        PrinterManager.getInstance().getPrinter().printOrder(print, "common");
                    }
                }
                // Outside history mode the reprint count is set to 1 and saved for the current
                // order.
                if (5 != haveToPlayFlag) {
                    mReceiveModel.setRePrintCount(1);
                    mReceiveModelDaoUtils.update(mReceiveModel);
                }
                // The mail number and both mobiles are collected for the end-of-batch blacklist
                // query; only orders that reach this point are included.
                QueryBlackCustomerReq.QueryBlackCustomerRequest.MobileListBean mobileListBean = mQueryBlackCustomerManager.transBlacks(mailNo, mReceiveModel.getSenderMobile(), mReceiveModel.getReceiverMobile());
                mobileList.add(mobileListBean);
                nextPrint();
            } else {
                nextPrint();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            nextPrint();
        }
    }

    /**
     * 打印完成 下一条数据处理
     */
    private void nextPrint() {
        // The guard keeps a second nextPrint on an already empty queue from throwing; initData
        // then sends the blacklist query.
        if (!ListUtils.isEmpty(mReceiveModelList)) {
            mReceiveModelList.remove(0);
        }
        // Re-entering initData keeps the batch running until the queue is empty.
        initData();
    }

}
