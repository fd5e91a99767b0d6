/*
 * Lets a courier enter tracking numbers by hand during a collection scan, either one at a time or
 * as a pasted batch, and hands accepted numbers to a FragmentCollectInputMailListener. Two radio
 * buttons switch between the single and batch panels, and isSingle records which one is active.
 * The batch path splits the pasted text on a worker thread and marks invalid numbers, and numbers
 * whose prefix is not an enabled barcode rule, in red. It then runs a chain on the UI thread:
 * server intercept check, not-this-outlet prompt, repeat warning, and finally delivery of
 * legalList. The recycler view and tool bar belong to the host activity and are moved into this
 * fragment whenever it becomes visible.
 */
package com.prisalin.ralvodex.receivescan.rebuild.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.DotBarcodeRuleDao;
import com.prisalin.ralvodex.common.db.InterceptInfoDao;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.simplelistener.SimpleTextWatcher;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.common.utils.tts.VoiceUtilsNew;
import com.prisalin.ralvodex.function.base.BaseVisibilityFragment;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.MaterialDialogUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.RebuildDialogUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.SignCheckHelper;
import com.prisalin.ralvodex.function.distribution.rebuild.views.MailNoTextView;
import com.prisalin.ralvodex.function.distribution.rebuild.views.ScanFuncToolBar;
import com.prisalin.ralvodex.function.mytools.dialog.CenterDialog;
import com.prisalin.ralvodex.function.mytools.dialog.CenterWindow;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveScanModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveScanModel;
import com.prisalin.ralvodex.receiveModule.utils.ThreadUtils;
import com.prisalin.ralvodex.receivescan.rebuild.FragmentCollectInputMailListener;
import com.prisalin.ralvodex.receivescan.rebuild.activity.RebuildCollectScanActivity;
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.InterceptOrderReq;
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.InterceptOrderRes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragmentCollectSelfInput extends BaseVisibilityFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * True while single entry is active. Set by onCheckedChanged and read by the single text
     * watcher and the public color and value methods, which do nothing in batch mode.
     */
    private boolean isSingle = true;


    private TextView btn_batch_sure, btn_single_sure;

    private RadioButton rb_single_input, rb_batch_input;

    private RelativeLayout rl_single_root, rl_batch_root;

    private MailNoTextView mailno_textview;

    private EditText edt_signle;
    private ImageView iv_copy, iv_delete;

    private TextView tv_batch_no_right, tv_bacth_errorinfo;
    private EditText edt_batch;

    private FrameLayout tools;
    private FrameLayout container;


    private CenterDialog repeatDialog;
    private CenterWindow centerWindow;

    /**
     * Host activity, taken in onAttach. Because of the cast, this fragment only works inside
     * RebuildCollectScanActivity; any other host fails with ClassCastException.
     */
    private RebuildCollectScanActivity context;

    /**
     * Voice text from the first intercept record, spoken only when exactly one number is
     * intercepted.
     */
    private String interceptSingleVoice;
    /**
     * Accumulates one "mailNo：message" line per intercept record. It is reset to empty before each
     * batch so the concatenation never starts from null.
     */
    private String interceptTip;
    /**
     * Dialog or toast text from the first intercept record, used when only one number is
     * intercepted.
     */
    private String interceptTipSingle;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (RebuildCollectScanActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int layoutId() {
        return R.layout.collect_fragment_three;
    }

    @Override
    protected void initView(View contentView) {
        container = contentView.findViewById(R.id.container);
        tools = contentView.findViewById(R.id.tools);
        // The tool bar area is registered as a click target, but no branch in onClick matches it,
        // so only the tracking calls run.
        tools.setOnClickListener(this);

        rb_single_input = contentView.findViewById(R.id.rb_single_input);
        rb_batch_input = contentView.findViewById(R.id.rb_batch_input);
        rl_single_root = contentView.findViewById(R.id.rl_single_root);
        mailno_textview = contentView.findViewById(R.id.mailno_textview);
        iv_copy = contentView.findViewById(R.id.iv_copy);
        edt_signle = contentView.findViewById(R.id.edt_signle);
        iv_delete = contentView.findViewById(R.id.iv_delete);
        btn_single_sure = contentView.findViewById(R.id.btn_sure);

        rl_batch_root = contentView.findViewById(R.id.rl_batch_root);
        tv_batch_no_right = contentView.findViewById(R.id.tv_batch_no_right);
        edt_batch = contentView.findViewById(R.id.edt_batch);
        btn_batch_sure = contentView.findViewById(R.id.btn_batch_sure);
        tv_bacth_errorinfo = contentView.findViewById(R.id.tv_bacth_errorinfo);

        rb_single_input.setOnCheckedChangeListener(this);
        rb_batch_input.setOnCheckedChangeListener(this);
        iv_delete.setOnClickListener(this);
        btn_single_sure.setOnClickListener(this);
        btn_batch_sure.setOnClickListener(this);
        // The MailNoTextView mirrors edt_signle and drives iv_copy. It is fed through the watcher
        // below and the public setters.
        mailno_textview.bindEditText(edt_signle);
        mailno_textview.bindCopy(iv_copy);

        // Enables the confirm button and delete icon while the trimmed text is non-blank. The echo
        // into mailno_textview is skipped in batch mode.
        edt_signle.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !StringUtils.isEmpty(s.toString().trim())) {
                    btn_single_sure.setSelected(true);
                    iv_delete.setVisibility(View.VISIBLE);
                } else {
                    btn_single_sure.setSelected(false);
                    iv_delete.setVisibility(View.GONE);
                }
                if (!isSingle) {
                    return;
                }

                mailno_textview.afterTextChange(s);
            }
        });

        // Highlights the batch confirm button only while the text is non-blank; parsing waits
        // until the button is pressed.
        edt_batch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !StringUtils.isEmpty(s.toString().trim())) {
                    btn_batch_sure.setSelected(true);
                } else {
                    btn_batch_sure.setSelected(false);
                }
            }
        });

        // The DAOs and the intercept switch are set once per view creation, so a changed
        // isOpenIntercept preference is seen only after the view is rebuilt. The default of true
        // means the intercept dialog is shown.
        mDotBarcodeRuleDao = new DotBarcodeRuleDao();
        mInterceptDao = new InterceptInfoDao();

        isOpenIntercept = SPController.getInstance().getBooleanValue("isOpenIntercept", true);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The shared recycler and tool bar are moved in on show and dropped on hide, so whichever
        // sibling fragment is visible holds them.
        if (!hidden) {
            bindRecyclerView(true);
            bindToolFuncBar(true);

        } else {
            bindRecyclerView(false);
            bindToolFuncBar(false);
            hideKeyBoard();
        }
    }

    @Override
    protected void initData(Context context) {
        bindRecyclerView(true);
        bindToolFuncBar(true);
    }

    /**
     * The bar instance comes from the activity and may still sit in another container. Its parent
     * is emptied first because ViewGroup.addView throws IllegalStateException for a child that
     * already has a parent. Clearing that parent removes all of its children, not just the bar.
     */
    private void bindToolFuncBar(boolean isAdd) {
        if (isAdd) {
            tools.removeAllViews();
            ScanFuncToolBar scanFuncToolBar = context.getToolFuncBar();
            scanFuncToolBar.changeWhite(false);
            if(scanFuncToolBar.getParent()!=null&&scanFuncToolBar.getParent() instanceof ViewGroup)
            {
                ((ViewGroup)scanFuncToolBar.getParent()).removeAllViews();
            }
            tools.addView(scanFuncToolBar);
        } else {
            if (tools != null) {
                tools.removeAllViews();
            }
        }
    }


    @Override
    public void onClick(View v) {
        // The MethodInfo enter and end calls bracket the handler for the monitoring agent, and the
        // click is tracked afterwards.
        MethodInfo.onClickEventEnter(v, FragmentCollectSelfInput.class);
        if (v.getId() == R.id.iv_delete) {
            edt_signle.setText("");
        } else if (v.getId() == R.id.btn_sure) {
            dealSingle();
        } else if (v.getId() == R.id.btn_batch_sure) {
            rebuildDealBatch();
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Either radio button drives isSingle: single checked means true, and batch checked means
        // false.
        if (buttonView.getId() == R.id.rb_single_input) {
            isSingle = isChecked;
            if (isChecked) {
                rb_single_input.setTextSize(16);
                rb_single_input.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                rb_single_input.setTextSize(14);
                rb_single_input.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

        } else if (buttonView.getId() == R.id.rb_batch_input) {
            isSingle = !isChecked;
            if (isChecked) {
                rb_batch_input.setTextSize(16);
                rb_batch_input.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                rb_batch_input.setTextSize(14);
                rb_batch_input.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

        }
        hideInput();
        // switchSingleOrBatch calls setChecked on both buttons, which re-enters this method for
        // any button whose state changes. The second pass finds both buttons already matching
        // isSingle, so it stops. E.g. tapping batch sets isSingle to false and unchecks single;
        // the re-entry with single false leaves isSingle false.
        switchSingleOrBatch(isSingle);
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }


    /**
     * Keeps the buttons and panels consistent with the flag. Showing the batch panel also hides
     * the error line and restores the input and confirm button.
     */
    private void switchSingleOrBatch(boolean isSingle) {
        rb_batch_input.setChecked(!isSingle);
        rb_single_input.setChecked(isSingle);
        if (isSingle) {
            rl_single_root.setVisibility(View.VISIBLE);
            rl_batch_root.setVisibility(View.GONE);
        } else {
            rl_single_root.setVisibility(View.GONE);
            rl_batch_root.setVisibility(View.VISIBLE);
            tv_batch_no_right.setVisibility(View.GONE);
            edt_batch.setVisibility(View.VISIBLE);
            btn_batch_sure.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves the activity's recycler layout here, detaching it from its previous parent first for
     * the same addView reason as the tool bar. It then gives the recycler a fresh vertical
     * LinearLayoutManager and asks the activity to rebind its adapter with false.
     */
    private void bindRecyclerView(boolean isAdd) {
        if (isAdd) {
            container.removeAllViews();
            RecyclerView recyclerView = context.getRecyclerView();
            View view = context.getRecyclerLayout();
            if(view!=null&&view.getParent()!=null&&view.getParent() instanceof ViewGroup)
            {
                ((ViewGroup)view.getParent()).removeAllViews();
            }
            container.addView(view);

            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            context.bindAdapater(false);
        } else {
            if (container != null) {
                container.removeAllViews();
            }
        }
    }

    public void setListener(FragmentCollectInputMailListener fragmentCollectInputMailListener) {
        this.fragmentCollectInputMailListener = fragmentCollectInputMailListener;
    }

    /**
     * Receiver of the results. It may be null, in which case single and batch results are dropped.
     */
    FragmentCollectInputMailListener fragmentCollectInputMailListener;

    /**
     * Blank input after trim is ignored. Otherwise the hold count on mailno_textview is raised and
     * the keyboard is closed before the number goes to the listener. No validation happens here.
     */
    private void dealSingle() {

        String mailno = edt_signle.getText().toString().trim();
        if (StringUtils.isEmpty(mailno)) {
            return;
        }

        mailno_textview.addHoldCount();
        hideKeyBoard();

        if(fragmentCollectInputMailListener!=null)
        {
            fragmentCollectInputMailListener.fragmentInputResultByStr(mailno);
        }

    }


    /**
     * Runs the batch check. The empty check and progress dialog happen on the UI thread. Parsing
     * and database lookups run on a worker, and every view update is posted back through
     * runOnUiThread.
     */
    private void rebuildDealBatch() {
        hideInput();
        final String result = edt_batch.getText().toString();

        if (!StringUtils.strNotNull(result)) {
            UIUtils.showToastSafe("请复制批量单号,单号之间以逗号,顿号,分号隔开");
            return;
        }

        showDialog("处理中");

        ThreadUtils.runOnSubThread(new Runnable() {
            @Override
            public void run() {
                // The listed ASCII and full-width punctuation, plus newlines, tabs and backspace,
                // all become spaces, so commas, enumeration commas, semicolons and line breaks all
                // act as separators. The split on runs of whitespace then yields one token per
                // number. E.g. "123,456；789" gives [123, 456, 789].
                String newStr = result.replaceAll("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& amp;*（）＋－＊／（）——+|{}【】_‘；：”“’。，、？|-♠♥♣◆]|\n|\r|\t|\b", " ");
                String array[] = newStr.trim().split("\\s+");

                // The result lists are fields reused across batches, so they are cleared before
                // each run. legalList is cleared further down, after the size limit.
                collectList.clear();
                legalCollectList.clear();
                notSelfNetwork.clear();
                hasReceiveList.clear();
                notNetWork.clear();
                collectList.addAll(Arrays.asList(array));

                StringBuilder tip = new StringBuilder();
                // More than 500 tokens aborts the batch before any lookup. The progress dialog is
                // closed through runOnUiThread because this code runs on the worker.
                if (collectList.size() > 500) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideDialog();
                        }
                    });
                    UIUtils.showToastSafe("一次复制不能超过500个单号");
                    return;
                }
                interceptTip = "";
                interceptTipSingle = "";
                boolean hasBoolean = false;
                boolean peerBarcode = false;
                boolean errorMail = false;
                legalList.clear();
                selection = 0;
                for (String orderNumber : collectList) {
                    ReceiveScanModel scanModel = new ReceiveScanModel();
                    // A leading YD is recorded as the product type and then removed; replace
                    // removes every occurrence of YD in the token.
                    if (CommonUtil.notNull(orderNumber) && orderNumber.startsWith("YD")) {
                        scanModel.setExpProdType("YD");
                        orderNumber = orderNumber.replace("YD", "");
                    } else {
                        scanModel.setExpProdType("");
                    }
                    scanModel.setSMSNtfyTyp("");
                    // Numbers that pass CheckHelper go to legalCollectList for the server check.
                    // Every token, valid or not, gets a model in legalList.
                    if (CheckHelper.checkBarCode(orderNumber)) {
                        legalCollectList.add(orderNumber);
                        // selection adds each token's length plus one comma, up to and including
                        // the first red token, so it ends just past that token's comma. E.g. "123"
                        // valid, then "45" invalid: 4 + 3 = 7, and setSelection(6) later puts the
                        // cursor right after "45" in "123,45,".
                        if (!errorMail) {
                            selection = selection + orderNumber.length() + 1;
                        }
                        // Numbers longer than 13 characters are cut to 13, except numbers of
                        // exactly 15, which are kept whole. E.g. 14 or 16 characters give the
                        // first 13; 13 or 15 stay as they are.
                        String shipID = (orderNumber.length() != 15) && (orderNumber.length() > 13) ? orderNumber.substring(0, 13) : orderNumber;
                        scanModel.setShipID(shipID);
                        // A number whose prefix is not an enabled rule is shown in red and stops
                        // the batch as a peer waybill. Other numbers are shown in dark text.
                        if (checkBarcodeRules(shipID)) {
                            tip.append("<font color='#FF0000'>").append(orderNumber).append(",</font>");
                            peerBarcode = true;
                            errorMail = true;
                        } else {
                            tip.append("<font color='#001A33'>").append(orderNumber).append(",</font>");
                        }
                        // Matches in the outlet barcode table go to notSelfNetwork, and numbers
                        // already found by selectDataByShipIDAndIsUploaded go to hasReceiveList.
                        // Both only trigger prompts later and do not stop the batch.
                        if (mDotBarcodeRuleDao.queryDotBarcodeRules(shipID)) {
                            notSelfNetwork.add(scanModel);
                        }
                        if (CommonUtil.notNull(ReceiveScanModelDaoUtils.getInstance().selectDataByShipIDAndIsUploaded(shipID))) {
                            hasReceiveList.add(scanModel);
                        }
                    } else {

                        if (!errorMail) {
                            selection = selection + orderNumber.length() + 1;
                        }
                        tip.append("<font color='#FF0000'>").append(orderNumber).append(",</font>");
                        hasBoolean = true;
                        errorMail = true;
                    }
                    legalList.add(scanModel);
                }

                // Final copies are made for the UI runnable. Invalid numbers take precedence over
                // peer waybills, and the intercept check runs only when neither occurred.
                boolean finalBoolean = hasBoolean;
                boolean finalErrorMail = peerBarcode;
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();

                        String string = tip.toString();
                        // The colored markup replaces the typed text, so the user sees every token
                        // followed by a comma, with faulty ones in red.
                        edt_batch.setText(Html.fromHtml(string));
                        if (finalBoolean) {
                            UIUtils.showToastSafeCenter("单号错误");
                            VoiceUtilsNew.getInstance().speak(context, "单号错误");
                            edt_batch.setSelection(selection - 1);
                        } else if (finalErrorMail) {
                            UIUtils.showToastSafeCenter("同行面单，请勿揽件发出");
                            edt_batch.setSelection(selection - 1);
                            VoiceUtilsNew.getInstance().speak(context, "同行面单");
                        } else {
                            // Reached only when every token is valid, so legalCollectList and
                            // legalList then hold the same numbers.
                            getCheckIntercept(legalCollectList);
                        }

                    }
                });
            }
        });
    }

    /**
     * Read once in initView. True shows a dialog for intercepted numbers; false shows only a
     * toast.
     */
    private boolean isOpenIntercept;
    /**
     * Raw tokens of the last batch, capped at 500.
     */
    private List<String> collectList = new ArrayList<>();
    /**
     * Stripped numbers that passed CheckHelper; these are sent to the intercept check.
     */
    private List<String> legalCollectList = new ArrayList<>();
    private List<String> errorList = new ArrayList<>();

    private List<ReceiveScanModel> notSelfNetwork = new ArrayList<>();//非本网点单号
    private List<ReceiveScanModel> hasReceiveList = new ArrayList<>();//重复单号

    private List<ReceiveScanModel> notNetWork = new ArrayList<>();//拦截件单号

    /**
     * One model per token, in input order. The listener finally receives this list, after any
     * removals made by the prompts.
     */
    private List<ReceiveScanModel> legalList = new ArrayList<>();

    private DotBarcodeRuleDao mDotBarcodeRuleDao;
    private InterceptInfoDao mInterceptDao;


    /**
     * Posts the numbers with the current user's company and employee id. A reply with records
     * marks every model whose shipID equals a returned mailNo: it sets SMSNtfyTyp to the intercept
     * type and adds the model to notNetWork. Errors, false replies and empty data all continue
     * with isNotSelfNetwork, so a failed check does not block the batch.
     */
    private void getCheckIntercept(final List<String> scanList) {

        InterceptOrderReq interceptOrderReq = new InterceptOrderReq();
        InterceptOrderReq.InterceptOrderRequest data = new InterceptOrderReq.InterceptOrderRequest();
        data.setCompanyNo(CommonUtil.getCurrentUser().getCompany());
        data.setUserNo(CommonUtil.getCurrentUser().getEmpid());
        data.setMailNos(scanList);
        interceptOrderReq.setData(data);


        new HttpTask<InterceptOrderReq, InterceptOrderRes>(context) {
            @Override
            public void onTrueMsg(InterceptOrderReq request, InterceptOrderRes response) {

                if (CommonUtil.notNull(response) && CommonUtil.notNull(response.getBody()) && CommonUtil.notNull(response.getBody().getData())) {
                    List<InterceptOrderRes.InterceptOrderResponse.DataBean> data = response.getBody().getData();
                    if (!ListUtils.isEmpty(data)) {
                        // The single-record texts come from the first record and are used only
                        // when exactly one model is intercepted.
                        interceptTipSingle = SignCheckHelper.lljDialogStr(SignCheckHelper.checkSingleCollectIsLjj(data.get(0)));
                        interceptSingleVoice = SignCheckHelper.lljVoiceStr(SignCheckHelper.checkSingleCollectIsLjj(data.get(0)));
                        for (int i = 0; i < data.size(); i++) {
                            String mailNo = data.get(i).getMailNo();
                            String type = SignCheckHelper.checkSingleCollectIsLjj(data.get(i));
                            interceptTip = interceptTip + mailNo + "：" + SignCheckHelper.lljVoiceStr(type) + "\r\n";
                            // Each returned number is compared with every model, so a number that
                            // appears twice in the batch marks both models.
                            for (int j = 0; j < legalList.size(); j++) {
                                ReceiveScanModel scanModel = legalList.get(j);
                                if (StringUtils.equals(mailNo, scanModel.getShipID()) || StringUtils.equals(mailNo, scanList.get(j))) {
                                    scanModel.setSMSNtfyTyp(type);
                                    notNetWork.add(scanModel);
                                }
                            }

                        }
                        if (!ListUtils.isEmpty(notNetWork)) {
                            if (notNetWork.size() == 1) {
                                VoiceUtilsNew.getInstance().speak(context, interceptSingleVoice);
                            } else {
                                VoiceUtilsNew.getInstance().speak(context, "拦截件");
                            }

                            // With intercept prompts on, the chain continues only when the dialog
                            // button is pressed. With prompts off, a toast is shown and the chain
                            // continues at once.
                            if (isOpenIntercept) {
                                showInterceptDialog(notNetWork);
                            } else {
                                if (notNetWork.size() == 1) {
                                    UIUtils.showToastSafe(interceptTipSingle);
                                } else {
                                    UIUtils.showToastSafe("拦截件");
                                }
                                isNotSelfNetwork();
                            }
                        } else {
                            isNotSelfNetwork();
                        }
                    } else {
                        isNotSelfNetwork();
                    }
                } else {
                    isNotSelfNetwork();
                }

            }

            @Override
            public void onErrorMsg(InterceptOrderReq request) {
                super.onErrorMsg(request);
                isNotSelfNetwork();
            }

            @Override
            public void onFalseMsg(InterceptOrderReq request, InterceptOrderRes response) {
                super.onFalseMsg(request, response);
                isNotSelfNetwork();
            }
        }.sendPostJsonAsyncRequest("C426", interceptOrderReq, true);

    }


    /**
     * A single intercept uses the per-record text. Several intercepts use the accumulated lines
     * minus the trailing "\r\n", e.g. "A：x\r\nB：y\r\n" becomes "A：x\r\nB：y". Confirming the dialog
     * resumes the chain at isNotSelfNetwork.
     */
    private void showInterceptDialog(List<ReceiveScanModel> interceptList) {
        String content = "";
        if (interceptList.size() == 1) {
            content = interceptTipSingle;
        } else {
            if (CommonUtil.notNull(interceptTip)) {
                content = interceptTip.substring(0, interceptTip.lastIndexOf("\r\n"));
            }
        }

        MaterialDialogUtils dialogUtils = RebuildDialogUtils.creatDialog(
                context, "提 示", content, "我知道了", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isNotSelfNetwork();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }, null);
        if (dialogUtils != null) {
            dialogUtils.show();
        }
    }


    /**
     * Cursor offset into the rebuilt batch text. It is computed by the worker loop and read on the
     * UI thread to place the cursor after the first red number.
     */
    private int selection;

    /**
     * Second step of the chain: prompt for numbers outside this outlet, or go straight to the
     * repeat check when there are none.
     */
    private void isNotSelfNetwork() {
        if (!ListUtils.isEmpty(notSelfNetwork)) {
            showDotOrderDialog();
        } else {
            isRepeatScan();
        }
    }

    /**
     * Repeated numbers only raise a toast. They stay in legalList and are delivered with the rest.
     */
    private void isRepeatScan() {
        if (!ListUtils.isEmpty(hasReceiveList)) {
            UIUtils.showToastSafe("单号重复！");
        }
        resultPreviousActivity();
    }


    private void showRepeatScanDialog() {
        MaterialDialogUtils dialogUtils = RebuildDialogUtils.creatDialog(context, "提 示", "该单号已被扫描，是否继续扫描?", "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultPreviousActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeNoNeedMailNo(hasReceiveList);
                resultPreviousActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (dialogUtils != null) {
            dialogUtils.show();
        }
    }

    /**
     * 批量复制回传单号
     */
    private void resultPreviousActivity() {
        // Last step of the chain: clears the batch input and passes legalList to the listener. An
        // empty list is not sent.
        edt_batch.setText("");
        if(fragmentCollectInputMailListener!=null&&!ListUtils.isEmpty(legalList))
        {
            fragmentCollectInputMailListener.fragmentInputMailnoByList(legalList);
        }
    }

    /**
     * "Continue" keeps every number and moves on to the repeat check. "Cancel" removes the
     * not-this-outlet models, rewrites the input, and continues only if any numbers remain.
     */
    private void showDotOrderDialog() {

        MaterialDialogUtils dialogUtils = RebuildDialogUtils.creatDialog(context, "提 示", "非本网点单号，是否继续揽件?", "继续揽件", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRepeatScan();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeNoNeedMailNo(notSelfNetwork);
                if (!ListUtils.isEmpty(legalList)) {
                    isRepeatScan();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (dialogUtils != null) {
            dialogUtils.show();
        }

    }

    /**
     * 移除不需要的单号
     */
    private void removeNoNeedMailNo(List<ReceiveScanModel> noNeedList) {
        // Removal works because the same model instances were added to both lists, so the default
        // equals matches them. The input is then rebuilt from legalList.toString(), which joins
        // each model's toString output with ", " inside brackets that are stripped here.
        legalList.removeAll(noNeedList);
        /**重组单号*/
        String mailnos = legalList.toString();
        String mailnos1 = mailnos.replace("[", "");
        String mailnos2 = mailnos1.replace("]", "");
        edt_batch.setText(mailnos2);
    }


    /**
     * Stored rules look like "AB#1|CD#0": entries are split on "|", each entry is "prefix#flag",
     * and only flag 1 enables a prefix. The method returns true when the first two characters of
     * barCode match no enabled prefix. E.g. with "AB#1|CD#0", "AB123" gives false and "CD123"
     * gives true. No stored rules gives false for every number. barCode must be at least two
     * characters long.
     */
    public boolean checkBarcodeRules(String barCode) {
        String str = SPController.getInstance().getValue("barcode_rules", "");
        if (com.prisalin.ralvodex.common.utils.StringUtils.isEmpty(str)) {
            return false;
        }
        List<String> stringList = new ArrayList<>();
        String[] array = str.split("\\|");
        for (String string : array) {
            String array1[] = string.split("#");
            if (array1.length == 2) {
                if ("1".equals(array1[1])) {
                    stringList.add(array1[0]);
                }
            }
        }

        if (!stringList.contains(barCode.substring(0, 2))) {
            return true;
        }
        return false;
    }

    /**
     * 切换单号显示的颜色状态
     *
     * @param color 为 true 时同时清空单号输入框
     */
    public void mailNoTextviewChangeColor(boolean color) {
        // Takes effect only in single mode and once the view exists. Passing true also clears the
        // single input, which resets the button and icon through the text watcher.
        if (isSingle && mailno_textview != null) {
            if (color) {
                edt_signle.setText("");
            }
            mailno_textview.changeColor(color);
        }
    }

    /**
     * Lets the host push a number into the display without touching edt_signle. Ignored in batch
     * mode.
     */
    public void mailNoTextviewSetValue(String value) {
        if (isSingle && mailno_textview != null) {
            mailno_textview.afterTextChange(value);
        }
    }

    /**
     * 隐藏软键盘
     */
    protected void hideInput() {
        // peekDecorView returns null before the window has a decor view, and then nothing is
        // hidden.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = context.getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


}
