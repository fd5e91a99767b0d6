/*
 * Turns a batch of receive orders into bound, printable waybills one order at a time.
 * saveBeforePrint copies the batch into a queue, and intData sends the head order to the server to
 * get a mail number and PDF info. Each response then takes one of two paths: it binds that mail
 * number to the order and saves it, or it skips binding and saves directly. Every outcome, success
 * or failure, ends in nextPrint, which drops the head and starts the next order, so only one
 * request is in flight at a time. When the queue is empty, the collected phone entries and the
 * final flag go to the black-customer query.
 */
package com.prisalin.ralvodex.receiveModule.order.commonlogic;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.engine.external.JSONObjectInstrumentation;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.CommonModelPrintInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.PhotographModelNewDaoUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.WaitPrintModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.db.PhotographModelNew;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.db.WaitPrintListModel;
import com.prisalin.ralvodex.receiveModule.order.request.BindingMailNoReq;
import com.prisalin.ralvodex.receiveModule.order.request.GetMailNoAndPdfReq;
import com.prisalin.ralvodex.receiveModule.order.request.QueryBlackCustomerReq;
import com.prisalin.ralvodex.receiveModule.order.response.BindingMailNoRes;
import com.prisalin.ralvodex.receiveModule.order.response.GetMailNoAndPdfRes;
import com.prisalin.ralvodex.receiveModule.utils.DateFormatUtils;
import com.prisalin.ralvodex.receiveModule.utils.ListUtils;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaveBeforePrintManager {
    private BaseActivity context;
    private ReceiveModelDaoUtils mReceiveModelDaoUtils;
    /**
     * Work queue consumed from index 0; each finished or failed order is removed before the next
     * request starts.
     */
    private ArrayList<ReceiveModel> mReceiveList = new ArrayList<>();
    /**
     * Snapshot of the batch as passed in; only its size is read, to tell a single-order batch from
     * a larger one.
     */
    private ArrayList<ReceiveModel> mTempReceiveList = new ArrayList<>();
    /**
     * Caller-supplied value passed to the black-customer query at the end; replaced by -2 only
     * when a one-order batch failed to get its mail number.
     */
    private int flag;
    /**
     * Set to -2 by every failure path of the mail-number request; the binding request's failures
     * leave it untouched.
     */
    private int tempFlag = 0;
    private WaitPrintModelDaoUtils mWaitPrintModelDaoUtils;

    private List<PhotographModelNew> mPhotographModelNews = new ArrayList<>();//拍照数据
    private final PhotographModelNewDaoUtils mPhotographModelNewDaoUtils;
    private GetImportantCityManager mGetImportantCityManager;
    private final QueryBlackCustomerManager mQueryBlackCustomerManager;
    /**
     * One entry per saved order, built from its mail number and sender and receiver mobiles,
     * handed over in a single call once the queue empties.
     */
    private List<QueryBlackCustomerReq.QueryBlackCustomerRequest.MobileListBean> mobileList = new ArrayList<>();


    public SaveBeforePrintManager(BaseActivity baseActivity) {
        context = baseActivity;
        mPhotographModelNewDaoUtils = new PhotographModelNewDaoUtils();
        mGetImportantCityManager = new GetImportantCityManager(baseActivity);
        mQueryBlackCustomerManager = new QueryBlackCustomerManager(baseActivity);
    }

    /**
     * 根据receiveList 获取运单号
     *
     * @param receiveList
     * @param mWaitPrintModelDaoUtils
     * @param mReceiveModelDaoUtils
     * @param flag
     */
    public void saveBeforePrint(List<ReceiveModel> receiveList, WaitPrintModelDaoUtils mWaitPrintModelDaoUtils, ReceiveModelDaoUtils mReceiveModelDaoUtils, int flag, List<PhotographModelNew> photographModelNews) {
        // The DAO helpers are kept in fields because updateData, reached from the network
        // callbacks, writes through them later.
        this.mWaitPrintModelDaoUtils = mWaitPrintModelDaoUtils;
        this.mReceiveModelDaoUtils = mReceiveModelDaoUtils;
        mGetImportantCityManager.getImportantCitys(receiveList);
        this.flag = flag;
        tempFlag = 0;
        mobileList = new ArrayList<>();
        // Both lists are cleared before refilling so a reused manager starts from this batch only.
        mReceiveList.clear();
        mReceiveList.addAll(receiveList);
        mTempReceiveList.clear();
        mTempReceiveList.addAll(receiveList);

        // A null photo list keeps whatever photos an earlier call left in place.
        if (CommonUtil.notNull(photographModelNews)) {
            mPhotographModelNews.clear();
            mPhotographModelNews.addAll(photographModelNews);
        }
        intData();
    }

    /**
     * Drives the loop: either starts the request for the head order or, with nothing left, ends
     * the batch with the black-customer query.
     */
    private void intData() {
        if (ListUtils.isEmpty(mReceiveList)) {//没有数据了
            // Example: a batch of one order whose mail-number request fails sets tempFlag to -2,
            // nextPrint empties the queue, the snapshot size is 1, so the final flag becomes -2;
            // with two orders and one failure the caller's flag is kept.
            if (!ListUtils.isEmpty(mTempReceiveList) && mTempReceiveList.size() == 1 && tempFlag == -2) {//单条数据且请求失败
                flag = -2;
            }
            mQueryBlackCustomerManager.queryBlackCustomer(3, null, mobileList, flag);
            return;
        }
        getMailNoAndPdf(mReceiveList.get(0));
    }

    /**
     * The guard keeps a call on an already empty queue from throwing and still lets intData finish
     * the batch.
     */
    private void nextPrint() {
        if (!ListUtils.isEmpty(mReceiveList)) {
            mReceiveList.remove(0);
        }
        intData();
    }

    /**
     * Builds the mail-number request from the order and the current user, then routes the response
     * to binding, direct saving or the next order.
     */
    private void getMailNoAndPdf(final ReceiveModel model) {
        GetMailNoAndPdfReq req = new GetMailNoAndPdfReq();
        GetMailNoAndPdfReq.GetMailNoAndPdfRequest request = new GetMailNoAndPdfReq.GetMailNoAndPdfRequest();
        request.setCompanyCode(CommonUtil.getCurrentUser().getCompany());
        CommonUtil.setUserFreeMailNo(request);
        request.setEmpCode(CommonUtil.getCurrentUser().getEmpid());
        request.setMobile(CommonUtil.getCurrentUser().getMobile());
        // order
        GetMailNoAndPdfReq.GetMailNoAndPdfRequest.OrderBean ordersBean = new GetMailNoAndPdfReq.GetMailNoAndPdfRequest.OrderBean();
        ordersBean.setOrderId(model.getOrderId());
        ordersBean.setCallbackId("");
        ordersBean.setCollectionValue(model.getCollectionValue());
        ordersBean.setCusArea1("");
        ordersBean.setCusArea2("");
        ordersBean.setIsProtectPrivacy(model.getIsProtectPrivacy());
        ordersBean.setKhddh(model.getOrderCode());
        ordersBean.setNbckh(CommonUtil.getCurrentUser().getEmpid());
        // A null mail number is sent as an empty string; the free-number check in the response
        // reads this same field.
        if (model.getMailNo() == null) {
            ordersBean.setMailNo("");
        } else {
            ordersBean.setMailNo(model.getMailNo());
        }

        ordersBean.setReceiverId("");
        ordersBean.setRemark("");

        ordersBean.setReceiveOrderId(model.getReceiveOrderId());
        ordersBean.setServerType("");
        ordersBean.setOrderType(model.getOrderType());
        ordersBean.setSize("");
        ordersBean.setSpecial(model.getProdType());
        ordersBean.setValue(model.getFreight());
        ordersBean.setFreight(model.getFreight());
        ordersBean.setWaveNo("");
        ordersBean.setWeight(model.getWeight());
        // sender
        GetMailNoAndPdfReq.GetMailNoAndPdfRequest.OrderBean.SenderBean senderBean = new GetMailNoAndPdfReq.GetMailNoAndPdfRequest.OrderBean.SenderBean();
        senderBean.setAddress(model.getSenderAddress());
        senderBean.setBranch("");
        senderBean.setCity(model.getSenderCity());
        senderBean.setCompany(model.getSenderCompany());
        senderBean.setMobile(model.getSenderMobile());
        senderBean.setName(CommonUtil.getName(model));
        senderBean.setPhone(model.getSenderPhone());
        senderBean.setPostcode("");
        // receiver
        GetMailNoAndPdfReq.GetMailNoAndPdfRequest.OrderBean.ReceiverBean receiverBean = new GetMailNoAndPdfReq.GetMailNoAndPdfRequest.OrderBean.ReceiverBean();
        receiverBean.setBranch("");
        receiverBean.setCity(model.getReceiverCity());
        // The address sent is the receiver city followed by the stored address as returned by
        // removerRepeatAddress for that city.
        receiverBean.setAddress(model.getReceiverCity()
                + StringUtils.removerRepeatAddress(model.getReceiverCity(), model.getReceiverAddress()));
        receiverBean.setCompany(model.getReceiverCompany());
        receiverBean.setMobile(model.getReceiverMobile());
        receiverBean.setName(model.getReceiverName());
        receiverBean.setPhone(model.getReceiverPhone());
        receiverBean.setPostcode("");
        // items: [{}]
        List<GetMailNoAndPdfReq.GetMailNoAndPdfRequest.OrderBean.ItemsBean> items = new ArrayList<>();
        GetMailNoAndPdfReq.GetMailNoAndPdfRequest.OrderBean.ItemsBean itemsBean = new GetMailNoAndPdfReq.GetMailNoAndPdfRequest.OrderBean.ItemsBean();
        itemsBean.setName(model.getGoodsName());
        itemsBean.setNumber("");
        itemsBean.setRemark("");
        items.add(itemsBean);

        // Orders that pass isOpJJMTag and have isPreBand "1" get the fixed partner id plus
        // "create" when hasPdf is "0" and "query" otherwise; all others send both fields empty.
        if (StringUtils.isOpJJMTag(model.getPartnerId())
                && "1".equals(model.getIsPreBand())) {
            ordersBean.setPartnerId("member_hdcode_ywy");
            if (StringUtils.equals(model.getHasPdf(), "0")) {
                ordersBean.setOpJJMTag("create");
            } else {
                ordersBean.setOpJJMTag("query");
            }
        } else {
            ordersBean.setPartnerId("");
            ordersBean.setOpJJMTag("");
        }

        ordersBean.setSender(senderBean);
        ordersBean.setReceiver(receiverBean);
        ordersBean.setItems(items);
        request.setOrder(ordersBean);
        req.setData(request);
        // Each failure callback hides loading, marks tempFlag and moves on, so one bad order never
        // stops the rest of the batch.
        new HttpTask<GetMailNoAndPdfReq, GetMailNoAndPdfRes>(context) {
            @Override
            public void onFalseMsg(GetMailNoAndPdfReq sentReq, GetMailNoAndPdfRes res) {
                context.hideLoading();
                UIUtils.showToastSafe(res.getMsg());
                tempFlag = -2;
                nextPrint();
            }


            @Override
            public void onErrorMsg(GetMailNoAndPdfReq sentReq) {
                context.hideLoading();
                tempFlag = -2;
                nextPrint();
            }

            @Override
            public void onTrueMsg(GetMailNoAndPdfReq sentReq, GetMailNoAndPdfRes res) {
                // Any missing level (response, body, data) or a false result counts as a failure
                // and is handled like a network error.
                if (CommonUtil.notNull(res)) {
                    GetMailNoAndPdfRes.GetMailNoAndPdfResponse body = res.getBody();
                    if (CommonUtil.notNull(body)) {
                        if (!body.isResult()) {
                            context.hideLoading();
                            UIUtils.showToastSafe(body.getRemark());
                            tempFlag = -2;
                            nextPrint();
                            return;
                        }
                        GetMailNoAndPdfRes.GetMailNoAndPdfResponse.DataBean data = body.getData();
                        if (CommonUtil.notNull(data)) {
                            String pdfInfo = data.getPdfInfo();
                            // Without PDF info the order cannot be printed, so it is skipped even
                            // though the server returned data.
                            if (StringUtils.isEmpty(pdfInfo)) {
                                java.lang.String message = data.getMessage();
                                if (StringUtils.isEmpty(message)) {
                                    UIUtils.showToastSafe("获取面单信息异常");
                                } else {
                                    UIUtils.showToastSafe(message);
                                }
                                // PDF信息为空，中断打印
                                context.hideLoading();
                                tempFlag = -2;
                                nextPrint();
                                return;
                            }

                            // 判断自由码字段
                            if (StringUtils.equals("1", data.getSurplusFreeNumber()) && StringUtils.isEmpty(ordersBean.getMailNo())) {
                                com.prisalin.ralvodex.common.utils.UIUtils.showToastSafe(ToastTip.FREED_MAIL_NO);
                            }
                            final String mailNo = data.getMailNo();
                            final String receiveOrderId = data.getReceiveOrderId();

                            // A skip-bind value of "1" saves the order at once; anything else
                            // first binds the mail number through the binding request.
                            if (StringUtils.equals("1", data.getSkipBind())) {
                                updateData(model, mailNo, pdfInfo);
                            } else {
                                bindingMailNo(mailNo, receiveOrderId, pdfInfo, model);
                            }
                        } else {
                            context.hideLoading();
                            UIUtils.showToastSafe(body.getRemark());
                            tempFlag = -2;
                            nextPrint();
                        }
                    } else {
                        context.hideLoading();
                        UIUtils.showToastSafe(res.getMsg());
                        tempFlag = -2;
                        nextPrint();
                    }
                } else {
                    context.hideLoading();
                    UIUtils.showToastSafe("获取面单信息异常");
                    tempFlag = -2;
                    nextPrint();
                }
            }
        }.sendPostJsonAsyncRequest("C243", req, true);
    }

    /**
     * Binds the returned mail number and server receive-order id to the order, attaching routing
     * fields parsed from the PDF info, then saves on success.
     */
    private void bindingMailNo(final String mailNo, final String receiveOrderId, String pdfInfo, final ReceiveModel model) {
        BindingMailNoReq req = new BindingMailNoReq();
        BindingMailNoReq.BindingMailNoRequest request = new BindingMailNoReq.BindingMailNoRequest();
        request.setCompanyCode(CommonUtil.getCurrentUser().getCompany());
        request.setEmpCode(CommonUtil.getCurrentUser().getEmpid());
        request.setMobile(CommonUtil.getCurrentUser().getMobile());
        // The user id is filled with the user's mobile number, matching the "phone" type set next.
        request.setUserId(CommonUtil.getCurrentUser().getMobile());
        request.setType("phone");
        request.setIsPrinted("0");
        request.setAppType("");
        BindingMailNoReq.BindingMailNoRequest.OrdersBean ordersBean = new BindingMailNoReq.BindingMailNoRequest.OrdersBean();
        ordersBean.setMailNo(mailNo);
        ordersBean.setReceiveOrderId(receiveOrderId);
        ordersBean.setOrderId(model.getOrderId());
        ordersBean.setBandTime(DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS));
        ordersBean.setOrderType(model.getOrderType());

        ordersBean.setSenderMobile(model.getSenderMobile());
        ordersBean.setSafeSenderPhone(model.getSafeSenderPhone());
        ordersBean.setReceiverMobile(model.getReceiverMobile());
        ordersBean.setSafeReceiverPhone(model.getSafeReceiverPhone());

        //额外信息
        CommonModelPrintInfo commonModelPrintInfo = null;
        // The PDF info is read as a JSON array whose first element is itself an array; its first
        // entry, as text, is parsed into CommonModelPrintInfo.
        try {
            Object object = ((JSONArray) new JSONArray(pdfInfo).get(0)).get(0);
            String content = !(object instanceof JSONObject) ? object.toString()
                    : JSONObjectInstrumentation.toString((JSONObject) object);
            commonModelPrintInfo = JSON.parseObject(content, CommonModelPrintInfo.class);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If parsing threw, the routing fields stay unset and binding still goes ahead.
        if (commonModelPrintInfo != null) {
            ordersBean.setStartSite(commonModelPrintInfo.getStart_site());
            ordersBean.setPackageWd(commonModelPrintInfo.getSelectpack());
            ordersBean.setBigpenPosition(commonModelPrintInfo.getStart_address());
            ordersBean.setBigpenCode(commonModelPrintInfo.getNum_now());
            ordersBean.setLatticeMouthNo(commonModelPrintInfo.getLattice_mouth_no());
        }

        request.setOrders(ordersBean);
        req.setData(request);
        new HttpTask<BindingMailNoReq, BindingMailNoRes>(context) {
            @Override
            public void onFalseMsg(BindingMailNoReq sentReq, BindingMailNoRes res) {
                // Binding failures skip the order without touching tempFlag, so they never turn
                // the final flag into -2.
                context.hideLoading();
                nextPrint();
            }


            @Override
            public void onErrorMsg(BindingMailNoReq sentReq) {
                context.hideLoading();
                nextPrint();
            }

            @Override
            public void onTrueMsg(BindingMailNoReq sentReq, BindingMailNoRes res) {
                // Only a true result with non-null data reaches updateData; every other outcome
                // goes straight to the next order.
                if (CommonUtil.notNull(res)) {
                    BindingMailNoRes.BindingMailNoResponse body = res.getBody();
                    if (CommonUtil.notNull(body)) {
                        if (!body.isResult()) {
                            context.hideLoading();
                            UIUtils.showToastSafe(body.getRemark());
                            nextPrint();
                            return;
                        }
                        if (CommonUtil.notNull(body.getData())) {
                            updateData(model, mailNo, pdfInfo);
                        } else {
                            context.hideLoading();
                            UIUtils.showToastSafe(body.getRemark());
                            nextPrint();
                        }
                    } else {
                        context.hideLoading();
                        UIUtils.showToastSafe(res.getMsg());
                        nextPrint();
                    }
                } else {
                    context.hideLoading();
                    UIUtils.showToastSafe("订单运单绑定异常");
                    nextPrint();
                }
            }
        }.sendPostJsonAsyncRequest("C242", req, true);
    }

    /**
     * 更新数据
     *
     * @param model
     * @param mailNo
     * @param pdfInfo
     */
    private void updateData(ReceiveModel model, String mailNo, String pdfInfo) {
        //清除waitList本地数据
        WaitPrintListModel listModel = mWaitPrintModelDaoUtils.selectWhere(model.getRemarkId());
        // The wait-print record is looked up by the order's remarkId before that id is cleared
        // below; orders with no record skip this step.
        if (CommonUtil.notNull(listModel)) {
            //有待打印记录则删除或更新，没有的话就不处理
            if (listModel.getReceiveNumber() <= 1) {
                // A count of 1 or less means this order was the record's last one, so the whole
                // record is removed rather than dropped to zero.
                mWaitPrintModelDaoUtils.deleteWhere(listModel.getRemarkId());
            } else {
                // Example: a count of 3 becomes 2, and the aging-thing count drops as well when
                // the order is marked "agingThing".
                listModel.setReceiveNumber(listModel.getReceiveNumber() - 1);
                if ("agingThing".equals(model.getAgingThing())) {//时产物
                    listModel.setAgingThingNumber(listModel.getAgingThingNumber() - 1);
                }
                mWaitPrintModelDaoUtils.update(listModel);

            }

        }

        // The order is rewritten as bound with its mail number and PDF and detached from the
        // wait-print record by blanking remarkId.
        model.setIsBind("1");
        model.setMailNo(mailNo);
        model.setPdf(pdfInfo);
        model.setOrderFrom("wait_print");
        model.setRemarkId("");
        mReceiveModelDaoUtils.update(model);

        updatePhotographModelNew(model, mailNo);

        // Collected here rather than queried per order, so the black-customer check runs once for
        // the whole batch.
        mobileList.add(mQueryBlackCustomerManager.transBlacks(mailNo, model.getSenderMobile(), model.getReceiverMobile()));

        // Recursing through nextPrint is what advances the batch after a successful save.
        nextPrint();
    }


    /**
     * 更新图片数据
     *
     * @param mailNo
     */
    private void updatePhotographModelNew(ReceiveModel model, String mailNo) {
        // The first queued photo entry is discarded, then all remaining entries are inserted under
        // this mail number and order id.
        if (!ListUtils.isEmpty(mPhotographModelNews) && CommonUtil.notNull(mailNo)) {//存在拍照焕单的图片，则需要插入拍照的图片数据
            mPhotographModelNews.remove(0);
            mPhotographModelNewDaoUtils.batchInsert(mPhotographModelNews, mailNo, model.getOrderId());
        }
    }
}
