/*
 * Decides what happens when a user asks to print a pickup order: it checks whether the sender is
 * real-name verified, then routes to the verification screen, the freight-entry screens, or
 * printing. `realName` is the single entry point, and `merchantMailPrint` first syncs edited
 * weight and fee before calling it. `notAccountList` is shared between calls and is rebuilt on
 * each one. The `flag` field, not the print-type argument, is what reaches `printElectronicSheet`.
 * Every step that leaves this class does so by starting an activity or an asynchronous request and
 * then returning.
 */
package com.prisalin.ralvodex.receiveModule.order.commonlogic;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralvodex.print.manager.BluetoothManager;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.mytools.dialog.CenterWindow;
import com.prisalin.ralvodex.function.print.activity.PrinterListActivity;
import com.prisalin.ralvodex.receiveModule.db.prenster.RealNameModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.WaitPrintModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.activity.RealNameSendInfoActivity;
import com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.FreightMeasureActivity;
import com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.FreightMeasureListActivity;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.db.WaitPrintListModel;
import com.prisalin.ralvodex.receiveModule.order.request.CustomerModifyReq;
import com.prisalin.ralvodex.receiveModule.order.response.CustomerModifyRes;
import com.prisalin.ralvodex.receiveModule.utils.SPController;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class RealNameManager {
    private BaseActivity context;
    private final RealNameModelDaoUtils mRealNameModelDaoUtils;
    private PrintExpressListManager mPrintExpressListManager;
    private SaveBeforePrintManager mSaveBeforePrintManager;
    /**
     * Holds the orders still lacking a freight-entry time. It is cleared and refilled on every
     * routing call, and the same instance is handed to `GoPrint` or put into an intent, so a later
     * call changes the list an earlier caller received.
     */
    private ArrayList<ReceiveModel> notAccountList = new ArrayList<>();
    /**
     * Mode value passed through to `printElectronicSheet`. It starts at -1 and only
     * `merchantMailPrint` changes it, setting it to 3 for that call only, then restoring -1.
     */
    private int flag;

    public RealNameManager(BaseActivity context) {
        this.context = context;
        flag = -1;
        mRealNameModelDaoUtils = new RealNameModelDaoUtils(context);
        mSaveBeforePrintManager = new SaveBeforePrintManager(context);
        mPrintExpressListManager = new PrintExpressListManager(context);
    }

    public void merchantMailPrint(TextView tvWeightBottom, TextView tvFeeBottom,
                           ReceiveModel model, ReceiveModelDaoUtils mReceiveDaoUtils,
                           WaitPrintModelDaoUtils mWaitPrintDaoUtils) {
        String weight = tvWeightBottom.getText().toString().trim();
        String fee = tvFeeBottom.getText().toString().trim();
        // The server update is sent only when the on-screen weight or fee differs from the model,
        // so an unchanged order costs no request.
        if (!StringUtils.equals(weight, model.getWeight()) ||
                !StringUtils.equals(fee, model.getFreight())) {
            model.setWeight(weight);
            // Example: a fee of "12.00元" is stored as "12.00", and an empty fee becomes "0.00".
            // The weight text is stored exactly as shown, without this cleanup.
            model.setFreight(CommonUtil.notNull(fee) ? fee.trim().replace("元", "") : "0.00");
            // The request is asynchronous, so the flow below continues at once with the
            // already-changed in-memory model. The local database row is only updated later, if
            // the server accepts the change.
            updateReceiveInfo(model, mReceiveDaoUtils);
        }
        // This must be set before `realName`, because `GoPrint` reads this field rather than its
        // own `flag` parameter when it prints.
        flag = 3;
        // `waitPrintListModel` is null here, so the verification check relies only on
        // `model.getRealnameStatues()`. Source "list" sends this single order straight to freight
        // entry or printing.
        realName(null, model, mReceiveDaoUtils, mWaitPrintDaoUtils, 1, "list");
        flag = -1;
    }


    /**
     * 修改收件人信息
     */
    private void updateReceiveInfo(ReceiveModel receiveModel, ReceiveModelDaoUtils mReceiveDaoUtils) {
        // Copies the order's receiver, freight, weight, goods, payment and service-charge fields
        // into the request, together with the current user's company, employee id and mobile.
        UserInfo mCurrentUser = CommonUtil.getCurrentUser();
        CustomerModifyReq customerModifyReq = new CustomerModifyReq();
        CustomerModifyReq.CustomerModifyRequest customerModifyRequest = new CustomerModifyReq.CustomerModifyRequest();
        customerModifyRequest.setSendName(receiveModel.getSenderName());
        customerModifyRequest.setReceiverName(receiveModel.getReceiverName());
        customerModifyRequest.setReceiverMobile(receiveModel.getReceiverMobile());
        customerModifyRequest.setReceiverCity(receiveModel.getReceiverCity());
        customerModifyRequest.setReceiverAddress(receiveModel.getReceiverAddress());
        customerModifyRequest.setSafeReceiverPhone(receiveModel.getSafeReceiverPhone());

        customerModifyRequest.setCompanyCode(mCurrentUser.getCompany());
        customerModifyRequest.setEmpCode(mCurrentUser.getEmpid());
        customerModifyRequest.setMobile(mCurrentUser.getMobile());

        customerModifyRequest.setFreight(receiveModel.getFreight());
        customerModifyRequest.setWeight(receiveModel.getWeight());
        customerModifyRequest.setGoodsName(receiveModel.getGoodsName());
        customerModifyRequest.setOrderRemark(receiveModel.getExtraRequirement());
        customerModifyRequest.setReceiveOrderId(receiveModel.getReceiveOrderId());
        customerModifyRequest.setPayType(receiveModel.getPayType());
        customerModifyRequest.setOrderType(receiveModel.getOrderType());
        customerModifyRequest.setOrderId(receiveModel.getOrderId());
        // 各种服务费
        customerModifyRequest.setOtherCharges(receiveModel.getOtherCharges());
        customerModifyRequest.setPremium(receiveModel.getPremium());
        customerModifyRequest.setMarkingTypes(receiveModel.getMarkingTypes());
        customerModifyRequest.setMarkingInfos(receiveModel.getMarkingInfos());

        customerModifyReq.setData(customerModifyRequest);

        // Posts the request as JSON with code C253. Only a successful body writes the model to the
        // local database; a rejected one shows the server's remark instead.
        new HttpTask<CustomerModifyReq, CustomerModifyRes>(context) {
            @Override
            public void onTrueMsg(CustomerModifyReq request, CustomerModifyRes result) {
                // A null result or a null body ends the callback silently, with no toast and no
                // local update.
                if (!CommonUtil.notNull(result)) return;
                CustomerModifyRes.CustomerModifyResponse customerModify = result.getBody();
                if (!CommonUtil.notNull(customerModify)) return;
                if (customerModify.isResult()) {
                    mReceiveDaoUtils.update(receiveModel);
                } else {
                    UIUtils.showToastSafe(customerModify.getRemark());
                }
            }
        }.sendPostJsonAsyncRequest("C253", customerModifyReq, true);
    }

    /**
     * <p>方法说明: 判断用户是否实名制,1为已实名</p>
     *
     * @param model 寄件人信息
     */
    public void realName(WaitPrintListModel waitPrintListModel,
                         ReceiveModel model,
                         ReceiveModelDaoUtils mReceiveDaoUtils,
                         WaitPrintModelDaoUtils mWaitPrintDaoUtils, int printType, String source) {
        // The list item counts as verified if its own flag is "1" or if the local real-name table
        // returns "1" for its receive mobile. Either way, the `model` flag can still mark it
        // verified on the next line.
        boolean isRealName = false;
        if (CommonUtil.notNull(waitPrintListModel)) {
            String realnameStatues = mRealNameModelDaoUtils.findRealNameRealNameModel(waitPrintListModel.getReceiveMobile());
            isRealName = StringUtils.equals("1", waitPrintListModel.getIsRealName()) || StringUtils.equals(realnameStatues, "1");

        }
        boolean hasRealName = isRealName || (CommonUtil.notNull(model) && StringUtils.equals("1", model.getRealnameStatues()));
        // An unverified sender opens the verification screen with both models and the print type.
        // Nothing is printed in this call.
        if (!hasRealName) {
            // 用户未实名 跳转到 实名界面
            Intent intent = new Intent(context, RealNameSendInfoActivity.class);
            intent.putExtra("mPlayOrderModel", waitPrintListModel);
            intent.putExtra("receiveModel", model);
            intent.putExtra("realNameMark", "realNameMark");
            intent.setClass(context, RealNameSendInfoActivity.class);
            intent.putExtra("type", printType);
            context.startActivity(intent);
        } else {
            // Source "list" handles only `model`, which must then be non-null. Example: with print
            // type 1 and a freight-entry time already set, `GoPrint` prints the one-item list
            // `[model]`. With no freight-entry time, the freight-entry screen opens instead.
            if ("list".equals(source)) {
                notAccountList.clear();
                notAccountList.add(model);
                if (StringUtils.isEmpty(model.getFeedFreightTime())) {
                    Intent intent = new Intent(context, FreightMeasureActivity.class);
                    intent.putExtra("receiveModel", model);
                    intent.putExtra("payType", model.getPayType());
                    context.startActivity(intent);
                } else {
                    GoPrint(mReceiveDaoUtils, mWaitPrintDaoUtils, printType, notAccountList);
                }
            } else {
                //  用户已实名 跳转到其它界面
                GoFreightMeasureOrPrint(waitPrintListModel, mReceiveDaoUtils, mWaitPrintDaoUtils, printType);
            }
        }
    }

    /**
     * 未录费的运单先跳转录费界面，全部已录费则打印
     *
     * @param waitPrintListModel 点击item的数据对象
     */
    private void GoFreightMeasureOrPrint(WaitPrintListModel waitPrintListModel, ReceiveModelDaoUtils mReceiveDaoUtils, WaitPrintModelDaoUtils mWaitPrintDaoUtils, int flag) {
        // The orders sharing `getRemarkId()` are treated as one merged group. Only members with an
        // empty freight-entry time go into `notAccountList`, so a null or empty group leaves that
        // list empty and goes straight to `GoPrint`.
        notAccountList.clear();
        List<ReceiveModel> listReceive = mReceiveDaoUtils.selectWhere(waitPrintListModel.getRemarkId());//合单列表
        if (!ListUtils.isEmpty(listReceive)) {
            for (int i = 0; i < listReceive.size(); i++) {
                if (StringUtils.isEmpty(listReceive.get(i).getFeedFreightTime())) {
                    notAccountList.add(listReceive.get(i));
                }
            }
        }
        //未录费列表
        if (ListUtils.isEmpty(notAccountList)) {
            // The whole group is printed, not only one order, and only when none of its members is
            // missing freight.
            GoPrint(mReceiveDaoUtils, mWaitPrintDaoUtils, flag, listReceive);
        } else {
            // One missing order opens the single freight-entry screen. Two or more open the list
            // screen, which receives `notAccountList` as a parcelable list.
            if (1 == notAccountList.size()) {
                Intent intent = new Intent(context, FreightMeasureActivity.class);
                intent.putExtra("receiveModel", notAccountList.get(0));
                intent.putExtra("payType", notAccountList.get(0).getPayType());
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, FreightMeasureListActivity.class);
                intent.putParcelableArrayListExtra("notAccountList", notAccountList);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Print type 0 saves the group before printing and type 1 prints after the printer checks. Any
     * other value does nothing. This `flag` parameter shadows the field of the same name.
     */
    private void GoPrint(ReceiveModelDaoUtils mReceiveDaoUtils, WaitPrintModelDaoUtils mWaitPrintDaoUtils, int flag, List<ReceiveModel> listReceive) {
        if (flag == 0) {
            mSaveBeforePrintManager.saveBeforePrint(listReceive, mWaitPrintDaoUtils, mReceiveDaoUtils, -1, null);
        } else if (1 == flag) {
            if (!StringUtils.equals("UAT_ENVIRONMENT", "DEV_ENVIRONMENT")) {
                // With no connected Bluetooth device, the user is sent to the printer list and
                // this call ends. Printing must then be started again by the user.
                if (!BluetoothManager.getInstance().isConnectedDevice()) {
                    UIUtils.showToastSafe("打印机未连接,请先连接打印机");
                    Intent intent = new Intent(context, PrinterListActivity.class);
                    context.startActivity(intent);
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
                // When `checkRingScanner` reports true, the connected device is not accepted as a
                // printer, and the user is again sent to the printer list.
                if (BluetoothManager.getInstance().checkRingScanner()) {
                    UIUtils.showToastSafe("请连接蓝牙打印设备");
                    Intent intent = new Intent(context, PrinterListActivity.class);
                    context.startActivity(intent);
                    return;
                }
            }
            // This shared-preference value is written before any print call, including the dialog
            // path below.
            SPController.getInstance().setValue("singleComplement", "electronicprinting");//代表电子面单
            if (!ListUtils.isEmpty(listReceive)) {
                ReceiveModel model = listReceive.get(0);
                final int printMode = RealNameManager.this.flag;
                // Only the first order's type is checked. If it includes "签单返回", printing waits
                // for the user to press `btn_next` in the sign-return dialog, while `tv_close`
                // just dismisses it without printing.
                if (CommonUtil.getOrderType(model).contains("签单返回")) {

                    DialogUtils.showSignReturnDialog(context, new CenterWindow.OnCenterItemClickListener() {
                        @Override
                        public void OnCenterItemClick(CenterWindow dialog, View view) {
                            int id = view.getId();
                            if (id == R.id.btn_next) {
                                dialog.dismiss();
                                mPrintExpressListManager.printElectronicSheet(listReceive, mWaitPrintDaoUtils, mReceiveDaoUtils, printMode, null);

                            } else if (id == R.id.tv_close) {
                                dialog.dismiss();
                            }
                        }
                    });
                    return;
                }
                // Reached only when the first order is not of the sign-return type. An empty list
                // prints nothing.
                mPrintExpressListManager.printElectronicSheet(listReceive, mWaitPrintDaoUtils, mReceiveDaoUtils, printMode, null);
            }
        }
    }

}
