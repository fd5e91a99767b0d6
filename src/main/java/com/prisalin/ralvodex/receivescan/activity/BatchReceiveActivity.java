/*
 * Lets the user paste many waybill numbers into one text box, checks them on a worker thread, and
 * sends the accepted ones back to the screen that opened it. doDealBatchMail fills shared lists
 * off the UI thread: every model, numbers flagged by the dot rules, numbers already received, and
 * intercepted numbers. Back on the UI thread it recolours the input and walks a fixed chain.
 * Invalid or peer numbers stop the flow. Otherwise intercepts trigger a voice prompt and a dialog,
 * then isNotSelfNetwork runs, then isRepeatScan, which posts interecptList through EventBus and
 * finishes. The lists are reused and cleared at the start of each run.
 */
package com.prisalin.ralvodex.receivescan.activity;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.InterceptNewInfo;
import com.prisalin.ralvodex.common.db.DotBarcodeRuleDao;
import com.prisalin.ralvodex.common.db.InterceptInfoDao;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.common.utils.tts.VoiceUtilsNew;
import com.prisalin.ralvodex.function.mytools.dialog.CenterDialog;
import com.prisalin.ralvodex.function.mytools.dialog.CenterWindow;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveScanModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveScanModel;
import com.prisalin.ralvodex.receiveModule.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描    述： 批量接收
 */
public class BatchReceiveActivity extends BaseActivity {

    /**
     * The input box also serves as output: after each run its text is replaced by the
     * HTML-coloured list of the parsed numbers.
     */
    private EditText et_mailNo;

    /**
     * Built on first use and then reused, so repeated runs never stack several windows.
     */
    private CenterWindow centerWindow;
    private CenterDialog repeatDialog;


    // 保存所有的单号
    private List<String> list = new ArrayList<>();
    // 待返回的单号
    private List<ReceiveScanModel> interecptList = new ArrayList<>();
    // 非本网点单号
    private List<ReceiveScanModel> notSelfNetwork = new ArrayList<>();
    // 重复接收
    private List<ReceiveScanModel> hasReceiveList = new ArrayList<>();
    // 拦截件
    private List<ReceiveScanModel> notNetWork = new ArrayList<>();
    // 拦截件提示
    private String interecptTip, interecptTipSigle;

    /**
     * Queried with each possibly shortened number; a true result puts that model into
     * notSelfNetwork.
     */
    private DotBarcodeRuleDao mDotBarcodeRuleDao;
    /**
     * Supplies the intercept record for a number, along with its mark, single-item description,
     * per-number type text and voice prompt.
     */
    private InterceptInfoDao mInterceptDao;

    /**
     * Both DAOs are created here, before any click can start doDealBatchMail, which uses them from
     * the worker thread.
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_batch_receive);
        mDotBarcodeRuleDao = new DotBarcodeRuleDao();
        mInterceptDao = new InterceptInfoDao();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("输入运单号");
        TextView tv_clear = findViewById(R.id.tv_right);
        tv_clear.setVisibility(View.VISIBLE);
        tv_clear.setText("清空");
        // Clears only the text box; the lists keep their last contents until the next submit
        // resets them.
        tv_clear.setOnClickListener(v -> {
            et_mailNo.setText("");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void initView() {
        super.initView();

        et_mailNo = findViewById(R.id.et_myed);

        Button btn_failure = findViewById(R.id.btn_success);
        // Each press re-runs the whole batch flow from scratch on the current text.
        btn_failure.setOnClickListener(v -> {
            doDealBatchMail();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Function: 处理批量单号
     */
    private void doDealBatchMail() {
        // The text is read on the UI thread and captured as final, so the worker thread never
        // touches the EditText.
        final String result = et_mailNo.getText().toString();
        // Empty input returns before the progress dialog is shown, so no hideDialog call is needed
        // on this path.
        if (!StringUtils.strNotNull(result)) {// 复制单号框内为空
            UIUtils.showToastSafe("请复制批量单号,单号之间以逗号,顿号,分号隔开");
            return;
        }

        showDialog("处理中");
        // Parsing and database lookups run off the UI thread. Every return path must post
        // hideDialog back to the UI thread, or the progress dialog stays up.
        ThreadUtils.runOnSubThread(new Runnable() {
            @Override
            public void run() {
                // 对复制单号框内的单号进行逗号顿号分号切割
                String numbers = result.replaceAll("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& amp;*（）＋－＊／（）——+|{}【】_‘；：”“’。，、？|-♠♥♣◆]|\n|\r|\t|\b", " ").trim();
                // 通过空格切割单号字符串放入数组中
                String[] strings = numbers.split("\\s+");
                // ASCII and full-width punctuation, line breaks and tabs become spaces, and the
                // split then treats runs of spaces as one separator. For example "A,B；C\nD" gives
                // four tokens. The side lists are reset before refilling because the activity can
                // process several batches.
                list.clear();
                notSelfNetwork.clear();
                hasReceiveList.clear();
                notNetWork.clear();
                // 将切割后的单号放入集合
                list.addAll(Arrays.asList(strings));
                // 集合为空提示并返回
                if (ListUtils.isEmpty(list) || numbers.isEmpty()) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideDialog();
                        }
                    });
                    UIUtils.showToastSafe("没有单号需要处理");
                    return;
                }
                StringBuilder buffer = new StringBuilder();
                // 检查是否有同行面单
                boolean flag = false;
                // 检查是否有错误单号
                boolean ifHasError = false;
                //限制批量扫描的数量
                if (list.size() > 500) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideDialog();
                        }
                    });
                    UIUtils.showToastSafe("一次复制不能超过500个单号");
                    return;
                }

                // Intercept tips and the result list are reset only after the 500-item limit check
                // passes.
                interecptTip = "";
                interecptTipSigle = "";
                interecptList.clear();
                // 开始遍历list
                ReceiveScanModel receiveScanModel;
                // Every token produces exactly one model in interecptList, valid or not. The side
                // lists hold the same objects, which removeNoNeedMailNo later removes from
                // interecptList.
                for (String s : list) {
                    receiveScanModel = new ReceiveScanModel();
                    //处理YD前缀单号
                    if (CommonUtil.notNull(s) && s.startsWith("YD")) {
                        receiveScanModel.setExpProdType("YD");
                        // replace removes every "YD" in the token, not just the prefix. For
                        // example "YD1234567890123" becomes "1234567890123" with expProdType "YD".
                        s = s.replace("YD", "");
                    } else {
                        receiveScanModel.setExpProdType("");
                    }
                    // The model keeps the full number, while the lookups below use shipID, which
                    // may be shortened.
                    receiveScanModel.setShipID(s);
                    receiveScanModel.setSMSNtfyTyp("");
                    // Only numbers that pass CheckHelper.checkBarCode get the network, repeat and
                    // intercept lookups. Others are marked red and flag the whole batch as
                    // erroneous.
                    if (CheckHelper.checkBarCode(s)) {
                        // 非15位且超过13位的单号截取前13位
                        String shipID = s;
                        // Lengths 14 and 16 or more are cut to their first 13 characters. Lengths
                        // of exactly 15, or 13 and below, are kept whole.
                        if (s.length() != 15 && s.length() > 13) {
                            shipID = s.substring(0, 13);
                        }
                        // 判断s是否是同行面单
                        if (checkBarcodeRules(shipID)) {
                            // Each token is wrapped in a font tag with a trailing comma. Red marks
                            // a number for which checkBarcodeRules returned true, dark blue a
                            // normal one.
                            buffer.append("<font color='#FF0000'>");
                            buffer.append(s);
                            buffer.append(",</font>");
                            flag = true;
                        } else {
                            buffer.append("<font color='#001A33'>");
                            buffer.append(s);
                            buffer.append(",</font>");
                        }

                        // 判断是否是本网点单号
                        if (mDotBarcodeRuleDao.queryDotBarcodeRules(shipID)) {
                            // A true result from queryDotBarcodeRules sends the item to the
                            // continue-or-drop dialog later.
                            notSelfNetwork.add(receiveScanModel);
                        }
                        // 判断是否有重复接收件
                        if (CommonUtil.notNull(ReceiveScanModelDaoUtils.getInstance().selectDataByShipIDAndIsUploaded(shipID))) {
                            // A non-null stored record for this shipID counts as an earlier
                            // receipt. Such items later produce only a toast and are still
                            // returned.
                            hasReceiveList.add(receiveScanModel);
                        }


                        // 判断是否是拦截件
                        InterceptNewInfo interceptNewInfo = mInterceptDao.findInterceptInfoForReceive(shipID);
                        // A found intercept record stamps its mark into SMSNtfyTyp, which later
                        // picks the voice prompt for a single intercept.
                        if (CommonUtil.notNull(interceptNewInfo)) {
                            //保存拦截件标志
                            receiveScanModel.setSMSNtfyTyp(mInterceptDao.returnLjjMark(interceptNewInfo));
                            // interecptTipSigle keeps only the last intercept's description, used
                            // when exactly one exists. interecptTip accumulates one "number：type"
                            // line per intercept, each ending in \r\n.
                            interecptTipSigle = mInterceptDao.dealInterceptDes(interceptNewInfo);
                            interecptTip += shipID + "：" + mInterceptDao.dealInterceptsType(interceptNewInfo) + "\r\n";
                            notNetWork.add(receiveScanModel);
                        }
                    } else {
                        // Invalid numbers skip all lookups but still get a model in interecptList.
                        buffer.append("<font color='#FF0000'>");
                        buffer.append(s);
                        buffer.append(",</font>");
                        ifHasError = true;
                    }
                    interecptList.add(receiveScanModel);
                }

                // These are copied into final locals because the anonymous Runnable cannot capture
                // the reassigned flags.
                final boolean finalflag = ifHasError;
                final boolean finalflag2 = flag;
                // The remaining steps touch views and dialogs, so they run on the UI thread after
                // every list is filled.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                        String str = buffer.toString();
                        // Html.fromHtml turns the fragments into styled text, so flagged numbers
                        // appear red in place.
                        et_mailNo.setText(Html.fromHtml(str));
                        // 首先判断是否有错误单号
                        if (finalflag) {
                            // Invalid numbers take priority over peer numbers. Either case ends
                            // the flow without sending anything, leaving the user to edit the
                            // recoloured text and submit again.
                            UIUtils.showToastSafe("错误单号,请处理");
                            return;
                        }
                        if (finalflag2) {
                            UIUtils.showToastSafe("同行面单，请勿揽件发出");
                            return;
                        }

                        // 处理拦截件
                        if (!ListUtils.isEmpty(notNetWork)) {
                            // A single intercept plays the prompt chosen from its own mark;
                            // several intercepts play one generic prompt.
                            if (notNetWork.size() == 1) {
                                mInterceptDao.dealInterceptsVoice(mContext, notNetWork.get(0).getSMSNtfyTyp());
                            } else {
                                VoiceUtilsNew.getInstance().speak(mContext, "拦截件");
                            }
                            // The intercept dialog only warns: its button continues to
                            // isNotSelfNetwork, and intercepted items stay in interecptList.
                            showInterceptDialog(notNetWork);
                        } else {
                            // 判断是否有非本网点件
                            isNotSelfNetwork();
                        }
                    }
                });
            }
        });
    }

    /**
     * Function  : 显示拦截件提醒框
     *
     * @param interceptList 拦截件列表
     */
    private void showInterceptDialog(List<ReceiveScanModel> interceptList) {
        String content;
        // One intercept shows its full description. Several show the per-number lines minus the
        // last \r\n, so "A：x\r\nB：y\r\n" becomes "A：x\r\nB：y".
        if (interceptList.size() == 1) {
            content = interecptTipSigle;
        } else {
            if (CommonUtil.notNull(interecptTip)) {
                content = interecptTip.substring(0, interecptTip.lastIndexOf("\r\n"));
            } else {
                content = "";
            }
        }
        DialogUtils.showInterceptDialog(mContext, content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, BatchReceiveActivity.class);
                // Dismissing the warning resumes the chain at the network check.
                isNotSelfNetwork();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Function  : 是否本网点
     */
    private void isNotSelfNetwork() {
        // Items flagged by queryDotBarcodeRules need a user decision before results are sent; with
        // none flagged, the repeat check follows directly.
        if (!ListUtils.isEmpty(notSelfNetwork)) {
            showDotOrderDialog();
        } else {
            isRepeatScan();
        }
    }

    /**
     * Function  : 是否重复扫描
     */
    private void isRepeatScan() {
        // Already received items trigger only a toast and are never removed on this path.
        if (!ListUtils.isEmpty(hasReceiveList)) {
            UIUtils.showToastSafe("单号重复！");
        }
        resultPreviousActivity(); // 单号重复也要继续扫描不拦截
    }


    /**
     * Function  : 返回扫描结果界面
     */
    private void resultPreviousActivity() {
        // Subscribers listening for a MessageEvent keyed "interecptList" receive the remaining
        // models, including intercepted and repeated ones.
        EventBus.getDefault().post(new MessageEvent<>("interecptList", interecptList));
        finish();
    }


    /**
     * Function  : 展示是否是本网点单号的弹框
     */
    private void showDotOrderDialog() {
        // If the window is already visible, the method returns, so texts and listeners are not
        // applied twice.
        if (null == centerWindow) {
            centerWindow = new CenterWindow(mContext, R.layout.dialog_cod_status, new int[]{R.id.btn_cancel, R.id.btn_ok});
            centerWindow.show();
        } else if (!centerWindow.isShowing()) {
            centerWindow.show();
        } else {
            return;
        }
        TextView tv_Message = (TextView) centerWindow.findViewById(R.id.tv_show_info);
        View view_line = centerWindow.findViewById(R.id.view_line);
        TextView btn_cancel = (TextView) centerWindow.findViewById(R.id.btn_cancel);
        TextView btn_ok = (TextView) centerWindow.findViewById(R.id.btn_ok);

        tv_Message.setText("非本网点单号，是否继续揽件?");
        view_line.setVisibility(View.VISIBLE);
        btn_cancel.setVisibility(View.VISIBLE);
        btn_ok.setText("继续揽件");
        // Cancel drops the flagged items from the result and OK keeps them. Both then call
        // isRepeatScan, so either choice ends with the results posted and the screen closed.
        centerWindow.setOnCenterItemClickListener((dialog, v) -> {
            switch (v.getId()) {
                case R.id.btn_cancel:
                    dialog.dismiss();
                    removeNoNeedMailNo(notSelfNetwork);
                    isRepeatScan();
                    break;
                case R.id.btn_ok:
                    dialog.dismiss();
                    // 判断是否有重复
                    isRepeatScan();
                    break;
                default:
                    break;
            }
        });
    }


    /**
     * Function  : 展示重复扫描单号的弹框
     */
    private void showRepeatScanDialog() {
        if (repeatDialog == null) {
            repeatDialog = new CenterDialog(mContext, R.layout.pop_receiver_scan, new int[]{R.id.btn_cancel, R.id.btn_ok});
            repeatDialog.show();
        } else {
            if (repeatDialog.isShowing()) return;
            repeatDialog.show();
        }
        TextView tv_Message = (TextView) repeatDialog.findViewById(R.id.tv_show_info);
        tv_Message.setText("单号已被扫描，是否继续扫描？");

        /* 自定义提示窗口点击事件 */
        repeatDialog.setOnCenterItemClickListener((dialog, v) -> {
            switch (v.getId()) {
                case R.id.btn_cancel:
                    repeatDialog.dismiss();
                    // 删除当前接收重复件
                    removeNoNeedMailNo(hasReceiveList);
                    resultPreviousActivity();
                    break;
                case R.id.btn_ok:
                    repeatDialog.dismiss();
                    resultPreviousActivity();
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * 检测是否是同行面单
     */
    public boolean checkBarcodeRules(String barcodeStr) {
        // Rules come from shared preferences as "prefix#state" pairs separated by "|". Only pairs
        // whose state is "1" are collected.
        String value = SPController.getInstance().getValue("barcode_rules", "");
        if (StringUtils.isEmpty(value)) {
            return false;
        }
        List<String> list = new ArrayList<>();
        String[] barcodeRuleArray = value.split("\\|");
        for (String barcodeRule : barcodeRuleArray) {
            String[] rule = barcodeRule.split("#");
            // Pairs that do not split into exactly two parts on '#' are ignored.
            if (rule.length == 2) {
                if ("1".equals(rule[1])) {
                    list.add(rule[0]);
                }
            }
        }
        // Returns true when the number's first two characters are not among the enabled prefixes.
        // With "12#1|34#0", a number starting "34" gives true and one starting "12" gives false.
        // An empty preference always gives false.
        return !list.contains(barcodeStr.substring(0, 2));
    }

    /**
     * 将不需要继续接收的单号从集合中清除
     */
    private void removeNoNeedMailNo(List<ReceiveScanModel> noNeedMailNo) {
        // List.remove matches by equals and drops one occurrence per entry.
        for (ReceiveScanModel receiveScanModel : noNeedMailNo) {
            interecptList.remove(receiveScanModel);
        }
    }


    @Override
    protected void onDestroy() {
        // Releases the working lists that doDealBatchMail fills.
        ListUtils.releaseList(list);
        ListUtils.releaseList(notSelfNetwork);
        ListUtils.releaseList(hasReceiveList);
        ListUtils.releaseList(notNetWork);
        super.onDestroy();
    }
}
