/*
 * Prints return-mail and changed-address labels. rePrint checks that a Bluetooth printer is
 * connected and not a ring scanner, then asks request C367 for the label data of one mail number.
 * On success, bluetoothPrint hands that data to printBackOrChange, which maps it onto an
 * OrderPrintInfo through changeModel and sends it to the printer held by PrinterManager. The bean
 * is then stored in SignPrintDao. All request failures end in the same toast.
 */
package com.prisalin.ralvodex.function.newsign.mamager;

import android.content.Context;
import android.content.Intent;

import com.ralvodex.print.info.OrderPrintInfo;
import com.ralvodex.print.manager.BluetoothManager;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SignPrintDao;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.printer.printer.manager.PrinterManager;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.newsign.bean.PrintInfoBean;
import com.prisalin.ralvodex.function.newsign.net.BackOrChangePrintReq;
import com.prisalin.ralvodex.function.newsign.net.BackOrChangePrintRes;
import com.prisalin.ralvodex.function.print.activity.PrinterListActivity;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;

/**
 * @description 回寄或更改地址的打印入口
 */
public class PrintBackOrChangeManager {

    /**
     * 打印输出
     */
    public void printBackOrChange(PrintInfoBean backOrChangePrintBean) {
        // A mail number is required. Without one the label is neither built nor printed, and only
        // a tip is shown.
        if (StringUtils.isEmpty(backOrChangePrintBean.getMailNo())) {
            UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_ERROR4);
            return;
        }
        OrderPrintInfo backOrChangePrintInfo = changeModel(backOrChangePrintBean);
        if (!CommonUtil.notNull(backOrChangePrintInfo)) {
            return;
        }
        if (!StringUtils.equals("UAT_ENVIRONMENT", "DEV_ENVIRONMENT")) {
            // Printing uses whatever printer PrinterManager holds at this moment; when it has
            // none, a toast is shown and nothing is queued.
            if(PrinterManager.getInstance().getPrinter()!=null){
                PrinterManager.getInstance().getPrinter().printOrder(backOrChangePrintInfo, "sign_print_backorchange");
            }else{
                UIUtils.showToastSafe("未获取到打印机");
            }
        }
    }

    private OrderPrintInfo changeModel(PrintInfoBean backOrChangePrintBean) {
        // Copies the fields one to one. The reprint time and reprint count become printTime and
        // printCount, and the customer employee code becomes the salesman code.
        OrderPrintInfo orderPrintInfo = new OrderPrintInfo();
        orderPrintInfo.setSign_mailno(backOrChangePrintBean.getMailNo());
        orderPrintInfo.setSign_simple_name(backOrChangePrintBean.getSimpleName());
        orderPrintInfo.setSign_ott_code(backOrChangePrintBean.getOttCode());
        orderPrintInfo.setSign_end_address(backOrChangePrintBean.getEndAddress());
        orderPrintInfo.setSign_end_nm(backOrChangePrintBean.getEndNm());
        orderPrintInfo.setSign_end_tel(backOrChangePrintBean.getEndTel());
        orderPrintInfo.setSign_operation_branch(backOrChangePrintBean.getOperationBranch());
        orderPrintInfo.setSign_order_no(backOrChangePrintBean.getOrderNo());
        orderPrintInfo.setSign_store_code(backOrChangePrintBean.getStoreCode());
        orderPrintInfo.setSign_flag(backOrChangePrintBean.getFlag());
        orderPrintInfo.setSign_customer_name(backOrChangePrintBean.getCustomerName());
        orderPrintInfo.setSign_printTime(backOrChangePrintBean.getReprintTime());
        orderPrintInfo.setSign_printCount(backOrChangePrintBean.getReprintFrequency());
        orderPrintInfo.setSign_salesman_code(backOrChangePrintBean.getCustomerEmployeeCode());
        orderPrintInfo.setTsl(backOrChangePrintBean.getTsl());
        return orderPrintInfo;
    }


    public void rePrint(Context mContext,String shipId) {
        if (!StringUtils.equals("UAT_ENVIRONMENT", "DEV_ENVIRONMENT")) {
            // When no printer is connected, the user is sent to PrinterListActivity and the
            // request is never sent.
            if (!BluetoothManager.getInstance().isConnectedDevice()) {
                com.prisalin.ralvodex.common.utils.UIUtils.showToastSafe("打印机未连接,请先连接打印机");
                mContext.startActivity(new Intent(mContext, PrinterListActivity.class));
                return;
            }
            if (BluetoothManager.getInstance() == null) {
                return;
            }
            if (BluetoothManager.getInstance().getConnectedDevice() == null) {
                return;
            }
            if (BluetoothManager.getInstance().getConnectedDevice().getName() == null) {
                return;
            }
            // A connected ring scanner does not count as a printer, so this also sends the user to
            // the printer list.
            if (BluetoothManager.getInstance().checkRingScanner()) {
                com.prisalin.ralvodex.common.utils.UIUtils.showToastSafe("请连接蓝牙打印设备");
                mContext.startActivity(new Intent(mContext, PrinterListActivity.class));
                return;
            }
        }

        // The request carries the mail number plus the current user's employee id, company, mobile
        // and device number.
        UserInfo currentUser = CommonUtil.getCurrentUser();
        BackOrChangePrintReq printReq = new BackOrChangePrintReq();
        BackOrChangePrintReq.Request printRequest = new BackOrChangePrintReq.Request();
        printRequest.mailNo = shipId;
        printRequest.userNo = currentUser.getEmpid();
        printRequest.companyNo = currentUser.getCompany();
        printRequest.mobile = currentUser.getMobile();
        printRequest.deviceNo = currentUser.getDev1();
        printReq.setData(printRequest);
        HttpTask httpTask = new HttpTask<BackOrChangePrintReq, BackOrChangePrintRes>(mContext) {
            @Override
            public void onTrueMsg(BackOrChangePrintReq req, BackOrChangePrintRes res) {
                // The null reply, failed reply, missing body, result false and missing data cases
                // all show the same failure toast and print nothing.
                if (!CommonUtil.notNull(res) || !res.isSuccess() || !CommonUtil.notNull(res.getBody())
                        || !res.getBody().isResult()) {
                    UIUtils.showToastSafe("获取打印信息失败");
                    return;
                }
                if (!CommonUtil.notNull(res.getBody().getData())) {
                    UIUtils.showToastSafe("获取打印信息失败");
                    return;
                }
                bluetoothPrint(res.getBody().getData(), mContext, currentUser);
            }

            @Override
            public boolean isShowLoading() {
                return false;
            }

            @Override
            public void onErrorMsg(BackOrChangePrintReq req) {
                UIUtils.showToastSafe("获取打印信息失败");
            }

            @Override
            public void onFalseMsg(BackOrChangePrintReq req, BackOrChangePrintRes res) {
                UIUtils.showToastSafe("获取打印信息失败");
            }
        };
        httpTask.sendPostJsonAsyncRequest("C367", printReq, true);

    }

    /**
     * 蓝牙打印
     */
    private void bluetoothPrint(PrintInfoBean backOrChangePrintBean, Context mContext, UserInfo currentUser) {

        if (backOrChangePrintBean == null) {
            return;
        }
        UIUtils.showToastSafe("正在打印...");
        // Printing is done by a new manager instance. Because printBackOrChange returns nothing,
        // the bean is saved to SignPrintDao even when that call printed nothing, for example when
        // there was no mail number or no printer.
        PrintBackOrChangeManager manager = new PrintBackOrChangeManager();
        manager.printBackOrChange(backOrChangePrintBean);
        SignPrintDao signPrintDao = new SignPrintDao();
        //插入或更新数据
        signPrintDao.addOrUpdateModel(backOrChangePrintBean);
    }





}
