/*
 * Keeps the freight discount rate and the province-to-province freight rule table current. Every
 * run first requests the discount rate. It then refreshes the rule table at most once per calendar
 * week, by comparing the week number stored in preferences with the current one. Online, the rules
 * come from the server. Offline, or when the server reply is missing, unsuccessful or fails, rules
 * are loaded from the bundled provinceInfo.json instead, but only if the local table is empty. The
 * rule callback and updataFreightData save the week field that init
 * sets.
 */
package com.prisalin.ralvodex.function.main.service.run;

import android.content.Context;

import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.address.bean.CheckSensitiveManager;
import com.prisalin.ralvodex.receiveModule.db.prenster.FreightRuleModelUtils;
import com.prisalin.ralvodex.receiveModule.order.db.FreightRuleModel;
import com.prisalin.ralvodex.receiveModule.order.request.FreightDiscountReq;
import com.prisalin.ralvodex.receiveModule.order.request.FreightRuleReq;
import com.prisalin.ralvodex.receiveModule.order.response.FreightDiscountRes;
import com.prisalin.ralvodex.receiveModule.order.response.FreightRuleRes;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FreightRuleRunnable implements Runnable{

    private Context context;
    private  FreightRuleModelUtils freightRuleModelUtils;
    /**
     * Holds rows waiting for batchInsert. It is cleared only when a server fetch begins, so rows
     * appended by updataFreightData stay in it until then.
     */
    List<FreightRuleModel> list = new ArrayList<>();
    private int flag = 0;
    private List<FreightRuleRes.FreightRuleResponse.DataBean> dataBeanList;
    /**
     * Last week number saved in preferences, or 0 when none has been saved.
     */
    private int weekOfYear;
    /**
     * Current Calendar.WEEK_OF_YEAR, also read by the asynchronous callbacks when they save the
     * week.
     */
    private int week;

    public FreightRuleRunnable(Context context){

        this.context = context;
        freightRuleModelUtils = new FreightRuleModelUtils();
    }

    @Override
    public void run() {
        init();
    }

    private void init() {

        //先发接口,获得折扣值
        getDiscount();

        //先取周,判断是否一周之内拉过
        weekOfYear = SPController.getInstance().getValueint("week_of_year", 0);
        // 取当前是一年中的第几周
        week = Calendar.getInstance().get(Calendar.WEEK_OF_YEAR);

        // Checked once per run, before any request result; a connection lost later is handled by
        // the rule request's error callback.
        boolean networkConnected = NetWorkUtil.isNetworkConnected(context);

        //周数不同则重新拉取,无网络时仅在本地无数据时读取本地文件
        if (weekOfYear != week) {
            if (!networkConnected) {
                // Offline with rows already stored, nothing is refreshed and the stored week is
                // left unchanged, so the next run checks again.
                if (freightRuleModelUtils.queryAllCount() <= 0) {
                    getLocal();
                }
            } else {
                getAllFreightRules();
            }
        }
    }


    /**
     * Sends the discount request on every run, whatever the week check decides; only a successful
     * reply changes preferences.
     */
    private void getDiscount() {
        FreightDiscountReq request = new FreightDiscountReq();
        FreightDiscountReq.FreightDiscountRequest data = new FreightDiscountReq.FreightDiscountRequest();
        data.setCompanyCode(CommonUtil.getCurrentUser().getCompany());
        data.setEmpCode(CommonUtil.getCurrentUser().getEmpid());
        request.setData(data);

        HttpTask discoundFreightRuleTask = new HttpTask<FreightDiscountReq, FreightDiscountRes>(context) {
            @Override
            public void onTrueMsg(FreightDiscountReq request, FreightDiscountRes response) {
                if (!CommonUtil.notNull(response)) {
                    return;
                }
                FreightDiscountRes.FreightDiscountResponse body = response.getBody();
                if (!CommonUtil.notNull(body)) {
                    return;
                }

                // A successful discount reply stores the rate; the week is recorded only by the
                // rule download.
                if (body.isResult()) {

                    FreightDiscountRes.FreightDiscountResponse.DataBean data = body.getData();
                    if (CommonUtil.notNull(data)) {
                        String discountRate = data.getDiscountRate();
                        if (!StringUtils.isEmpty(discountRate)) {
                            // Stored as a double; a rate that is not numeric makes
                            // Double.parseDouble throw NumberFormatException.
                            SPController.getInstance().setValueDouble("order_discount", Double.parseDouble(discountRate));
                        }
                    }
                }

            }

        };
        discoundFreightRuleTask.sendPostJsonAsyncRequest("C361", request, true);
    }

    /**
     * 取本地数据
     */
    private void getLocal() {
        // Reads the bundled rules through CheckSensitiveManager.save and inserts them the same way
        // as server data.
        dataBeanList = CheckSensitiveManager.getInstance().save("provinceInfo.json", context);
        updataFreightData(dataBeanList);
    }

    private void getAllFreightRules() {
        // Clears rows left from an earlier insert, so this fetch does not insert them again.
        list.clear();
        FreightRuleReq req = new FreightRuleReq();
        FreightRuleReq.FreightRuleRequest data = new FreightRuleReq.FreightRuleRequest();
        data.setChannelCode("001");
        req.setData(data);
        HttpTask freightRuleTask = new HttpTask<FreightRuleReq, FreightRuleRes>(context) {
            @Override
            public void onTrueMsg(FreightRuleReq request, FreightRuleRes response) {

                // Every failure branch falls back to the bundled file only when the table is
                // empty, so existing rows are never replaced by it.
                if (!CommonUtil.notNull(response)) {
                    if (freightRuleModelUtils.queryAllCount() <= 0) {
                        getLocal();
                    }
                    return;
                }
                FreightRuleRes.FreightRuleResponse body = response.getBody();
                if (!CommonUtil.notNull(body)) {
                    if (freightRuleModelUtils.queryAllCount() <= 0) {
                        getLocal();
                    }
                    return;
                }

                if (body.isResult()) {
                    // 保存本次拉取的周数
                    SPController.getInstance().setValueint("week_of_year", week);
                    List<FreightRuleRes.FreightRuleResponse.DataBean> data = body.getData();
                    LogUtils.d("关闭服务"+(data == null ? 0 : data.size()));
                    updataFreightData(data);
                } else {
                    if (freightRuleModelUtils.queryAllCount() <= 0) {
                        getLocal();
                    }
                }

            }

            @Override
            public void onErrorMsg(FreightRuleReq request) {
                // Network errors take the same empty-table fallback after the base error handling
                // runs.
                super.onErrorMsg(request);
                if (freightRuleModelUtils.queryAllCount() <= 0) {
                    getLocal();
                }
            }
        };
        freightRuleTask.sendPostJsonAsyncRequest("C360", req, true);
    }

    /**
     * Copies the origin and destination province and the base and next price from each bean. A
     * null list returns before anything is inserted or the week is saved.
     */
    private void updataFreightData(List<FreightRuleRes.FreightRuleResponse.DataBean> dataBeanList) {
        if (!CommonUtil.notNull(dataBeanList)) {
            return;
        }
        for (int i = 0; i < dataBeanList.size(); i++) {
            FreightRuleModel freightRuleModel = new FreightRuleModel();
            freightRuleModel.setFromProvince(dataBeanList.get(i).getFromProvince());
            freightRuleModel.setToProvince(dataBeanList.get(i).getToProvince());
            freightRuleModel.setBasePrice(dataBeanList.get(i).getBasePrice());
            freightRuleModel.setNextPrice(dataBeanList.get(i).getNextPrice());
            list.add(freightRuleModel);
        }
        // Inserts the whole shared list, including any rows appended earlier and not yet cleared.
        freightRuleModelUtils.batchInsert(list);
        LogUtils.d("离线模式"+dataBeanList.size());
        if (flag == 1) {
            EventBus.getDefault().post(new MessageEvent<String>("freightRule", "freightRule"));
        }

        // 保存本次拉取的周数
        SPController.getInstance().setValueint("week_of_year", week);
    }
}
