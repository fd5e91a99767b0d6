/*
 * Reprints receive orders on the printer one at a time. The list entry point keeps the list in
 * mReceiveModels and passes its head to the single-order method; printer then removes that head
 * and recurses, so the next order follows. For each order, the sorting fields come from the first
 * object of the nested pdf JSON, or else from the order itself. When none of the three fields is
 * present, the C382 request fills them in before printing. Orders that need that lookup continue
 * the chain from the HTTP callbacks, so they print asynchronously.
 */
package com.prisalin.ralvodex.receiveModule.order.commonlogic;

import com.ralvodex.print.info.OrderPrintInfo;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.printer.printer.manager.CommonModel;
import com.prisalin.ralvodex.common.printer.printer.manager.PrinterManager;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.request.GetReprintInfoReq;
import com.prisalin.ralvodex.receiveModule.order.response.GetReprintInfoRes;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReprintOrderInfoManager {
    private BaseActivity context;
    //数据
    private List<ReceiveModel> mReceiveModels;

    public ReprintOrderInfoManager(BaseActivity context) {
        this.context = context;
    }

    /**
     * 依次重打列表中的订单，列表为空时通知刷新
     */
    public void reprintOrderInfo(List<ReceiveModel> data) {
        // An empty or exhausted list ends the chain and asks listeners to refresh the receive
        // info. This is also how the recursion from printer stops.
        if (ListUtils.isEmpty(data)) {
            EventBus.getDefault().post(new EventCenter<>("refreshReceiveInfo", new ReceiveModel()));
            return;
        }
        // The caller's list is kept by reference and printer removes entries from it, so the
        // caller sees it shrink as orders print. For example, with orders A and B, A prints and is
        // removed, B prints and is removed, and the empty list then posts refreshReceiveInfo.
        mReceiveModels = data;
        reprintOrderInfo(mReceiveModels.get(0), null);
    }

    public void reprintOrderInfo(final ReceiveModel response, ReceiveModelDaoUtils daoUtils) {

        final String addressResolveInfo = response.getPdf();

        if (CommonUtil.notNull(response)) {
            if (!StringUtils.isEmpty(addressResolveInfo)) {
                try {
                    // The pdf string is expected to be an array whose first element is itself an
                    // array whose first element is the label object holding mailno, position,
                    // bigpen_code and lattice_mouth_no.
                    JSONArray mJSONArray = new JSONArray(addressResolveInfo);
                    JSONArray jsonArray = (JSONArray) mJSONArray.get(0);
                    JSONObject infoBean = (JSONObject) jsonArray.get(0);
                    // org.json getString throws JSONException when a key is absent. That exception
                    // is caught below and ends this order without printing, which also stops the
                    // chain for the remaining list entries.
                    if (StringUtils.isEmpty(infoBean.getString("mailno"))) {
                        UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_ERROR4);
                        return;
                    }
                    //pdf中没有时取订单自身的值
                    String bigpen = CommonUtil.notNull(infoBean.optString("position", null))
                            ? infoBean.optString("position", null) : response.getBigpenPosition();
                    String bigpenCode = CommonUtil.notNull(infoBean.optString("bigpen_code", null))
                            ? infoBean.optString("bigpen_code", null) : response.getBigpenCode();
                    String latticenum = CommonUtil.notNull(infoBean.optString("lattice_mouth_no", null))
                            ? infoBean.optString("lattice_mouth_no", null) : response.getLatticeMouthNo();
                    // One usable value among the three is enough to print directly. Only when all
                    // three are missing is the server asked for them.
                    if (CommonUtil.notNull(bigpen) ||
                            CommonUtil.notNull(bigpenCode) ||
                            CommonUtil.notNull(latticenum)) {
                        printer(infoBean, response);
                    } else {//查询打印信息//bigpen/bigpenCode/latticenum 没有，则查询打印文件
                        getReprintInfoHttp(addressResolveInfo, response);//C382
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    //pdf无法解析时按订单自身的值处理
                    if (CommonUtil.notNull(response.getBigpenPosition()) ||
                            CommonUtil.notNull(response.getBigpenCode()) ||
                            CommonUtil.notNull(response.getLatticeMouthNo())) {
                        printer(null, response);
                    } else {
                        getReprintInfoHttp(addressResolveInfo, response);//C382
                    }
                }
            } else {
                // Without a pdf, the order's own fields decide whether to print now or query
                // first, and printer gets no label object.
                if (CommonUtil.notNull(response.getBigpenPosition()) ||
                        CommonUtil.notNull(response.getBigpenCode()) ||
                        CommonUtil.notNull(response.getLatticeMouthNo())) {
                    printer(null, response);
                } else {//查询打印信息//bigpen/bigpenCode/latticenum 没有，则查询打印文件
                    getReprintInfoHttp(addressResolveInfo, response);//C382
                }
            }
        }
    }

    /**
     * 打印机打印
     */
    private void printer(JSONObject infoBean, final ReceiveModel response) {

        try {
            //获取打印实体
            OrderPrintInfo mOrderPrintInfo = new CommonModel().getPrintModel(infoBean, response.getGoodsName(),
                    "SceneOrderFragment", response, response.getFreight());

            // A null print model returns before the head is removed, so the remaining orders in
            // the list are not reprinted.
            if (!CommonUtil.notNull(mOrderPrintInfo)) {
                return;
            }
            //执行打印
            if (!StringUtils.equals("UAT_ENVIRONMENT", "DEV_ENVIRONMENT")) {
                PrinterManager.getInstance().getPrinter().printOrder(mOrderPrintInfo, "common");
            }
            // Reprints of a single order leave mReceiveModels null or empty, so only list mode
            // removes the head and moves on. The refresh event below is posted after each print,
            // and for a synchronous chain of n orders it fires n times as the calls return.
            if (!ListUtils.isEmpty(mReceiveModels)) {//防止没有打印的list为null
                mReceiveModels.remove(0);
                reprintOrderInfo(mReceiveModels);//递归
            }
            EventBus.getDefault().post(new EventCenter<>("refreshNotPrintActivity", "refreshNotPrintActivity"));
        } catch (Exception e) {//将捕获的异常直接跳过
            e.printStackTrace();
        }
    }

    /**
     * 接口调用，获得打印信息
     *
     * @param data     获得的pdf信息
     * @param response 订单对象
     */
    public void getReprintInfoHttp(final String data, final ReceiveModel response) {

        final UserInfo info = CommonUtil.getCurrentUser();
        GetReprintInfoReq reprintReq = new GetReprintInfoReq();

        GetReprintInfoReq.GetReprintInfoRequest request = new GetReprintInfoReq.GetReprintInfoRequest();
        // The request identifies the current employee and the order. City and street address are
        // joined with no separator.
        request.setEmpCompanyCode(info.getCompany());
        request.setEmpCode(info.getEmpid());
        request.setOrderId(response.getOrderId());
        request.setMailno(response.getMailNo());
        request.setAddress(response.getReceiverCity() + response.getReceiverAddress());
        reprintReq.setData(request);

        // Every callback except the 20000218 branch ends in printer, so a failed lookup still
        // prints with whatever the order already holds and keeps the chain going.
        new HttpTask<GetReprintInfoReq, GetReprintInfoRes>(context) {

            @Override
            public void onTrueMsg(GetReprintInfoReq req, GetReprintInfoRes res) {
                if (!CommonUtil.notNull(res)) {
                    printer(null, response);
                    return;
                }
                GetReprintInfoRes.GetReprintInfoResponse body = res.getBody();
                if (!CommonUtil.notNull(body)) {
                    printer(null, response);
                    return;
                }
                if (body.isResult()) {//查询成功
                    GetReprintInfoRes.GetReprintInfoResponse.DataBean dataBean = body.getData();
                    if (!CommonUtil.notNull(dataBean)) {
                        printer(null, response);
                        return;
                    }
                    // The returned values are written onto the order itself, because printer is
                    // called without a label object and reads these fields from the order.
                    response.setBigpenPosition(dataBean.getBigpenPosition());
                    response.setBigpenCode(dataBean.getBigpenCode());
                    response.setLatticeMouthNo(dataBean.getLatticeMouthNo());
                    response.setPackageWd(dataBean.getPackageWd());
                    response.setStartSite(dataBean.getStartSite());
                    printer(null, response);
                } else {
                    //查询失败 20000218
                    if ("20000218".equals(body.getCode())) {
                        UIUtils.showToastSafe(body.getRemark());
                    } else {
                        printer(null, response);
                    }
                }
            }

            @Override
            public void onErrorMsg(GetReprintInfoReq req) {
                UIUtils.showToastDebug("接口调用失败");
                // A transport failure falls back to printing with the order's current fields, so
                // the list still advances.
                printer(null, response);
            }

            @Override
            public void onFalseMsg(GetReprintInfoReq req, GetReprintInfoRes res) {
                UIUtils.showToastSafe(res.getMsg());
                printer(null, response);
            }

        }.sendPostJsonAsyncRequest("C382", reprintReq, true);

    }


}
