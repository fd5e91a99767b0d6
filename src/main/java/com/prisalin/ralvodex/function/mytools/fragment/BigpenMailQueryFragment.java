/*
 * Looks up a mail number in a remote service and shows its big-pen, grid, branch and post codes,
 * while keeping a search history for each user. A number can come from the edit box and search
 * button, from CaptureNewActivity through onActivityResult, from a history row, or from scans that
 * BigPenActivity passes to processScanResult while the page is visible. All of these paths go
 * through queryMailNo, which checks the barcode and sends the request. On success, queryRequest
 * shows the result, saves the number through SearchHistoryService and reloads the list. The mailNo
 * field is shared state: each entry path sets it before querying, and showResult and the history
 * record both read it.
 */
package com.prisalin.ralvodex.function.mytools.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseFragment;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.scan.ScanResultProcessor;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.function.camera.activity.CaptureNewActivity;
import com.prisalin.ralvodex.function.mytools.activity.BigPenActivity;
import com.prisalin.ralvodex.function.mytools.db.SearchHistoryModel;
import com.prisalin.ralvodex.function.mytools.db.SearchHistoryService;
import com.prisalin.ralvodex.function.mytools.net.BigpenReq;
import com.prisalin.ralvodex.function.mytools.net.BigpenRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 大场查询
 */
@NBSInstrumented
public class BigpenMailQueryFragment extends BaseFragment implements View.OnClickListener, ScanResultProcessor {
    private LinearLayout emptyLayout;
    private LinearLayout resultLayout;
    private LinearLayout historyLayout;
    private EditText mailNoEdit;
    private ImageView captureButton;
    private ImageView deleteButton;
    private Button searchButton;
    private ListView historyList;

    private TextView mainNoText;
    private TextView bigpenText;
    private TextView gridText;
    private TextView branchText;
    private TextView paiNoText;

    private BaseListAdapter<SearchHistoryModel> historyAdapter;

    private UserInfo currentUser;
    /**
     * Cast from mContext in init, so the host activity must be a BigPenActivity or the cast
     * throws.
     */
    private BigPenActivity bigPenActivity;
    private SearchHistoryService historyService;
    /**
     * Rows shown in the history list; replaced by reloads from historyService and cleared in place
     * when all history is deleted.
     */
    private List<SearchHistoryModel> historyItems = new ArrayList<>();
    /**
     * Last number queried; read by showResult and by the history insert, so every caller sets it
     * before queryMailNo.
     */
    private String mailNo;

    @Override
    protected void init() {
        bigPenActivity = (BigPenActivity) mContext;
        historyService = new SearchHistoryService(getActivity());
        currentUser = CommonUtils2.getCurrentUser();
    }

    @Override
    protected void initView(View view) {
        emptyLayout = (LinearLayout) view.findViewById(R.id.ll_none);
        resultLayout = (LinearLayout) view.findViewById(R.id.ll_result);
        historyLayout = (LinearLayout) view.findViewById(R.id.ll_history);
        searchButton = (Button) view.findViewById(R.id.btn_search);
        captureButton = (ImageView) view.findViewById(R.id.iv_capture);
        deleteButton = (ImageView) view.findViewById(R.id.query_delete);
        mailNoEdit = (EditText) view.findViewById(R.id.et_mailNo);

        mainNoText = (TextView) view.findViewById(R.id.tv_main_no);
        bigpenText = (TextView) view.findViewById(R.id.tv_big);
        gridText = (TextView) view.findViewById(R.id.tv_grid);
        branchText = (TextView) view.findViewById(R.id.tv_branch_show);
        paiNoText = (TextView) view.findViewById(R.id.tv_paiNo);

        historyList = (ListView) view.findViewById(R.id.lv_history);
        initEvent();
    }

    @Override
    protected void initCreated(Bundle savedInstanceState) {

    }

    /**
     * 获取视图
     *
     * @return 返回视图
     */
    @Override
    protected View setContentView() {
        return ToastUtils.inflate(getActivity(), R.layout.fragment_bigpen_query_new);
    }

    /**
     * 页面显示
     */
    @Override
    public void onResume() {
        super.onResume();
        // Visibility follows the in-memory list, not the database; historyAdapter already exists
        // here because initView builds it through initEvent.
        if (historyItems.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            historyAdapter.setData(historyItems);
            historyLayout.setVisibility(View.VISIBLE);
        } else {
            // An empty list shows the empty layout and leaves historyLayout as it was.
            emptyLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 注册扫描监听
     */
    @Override
    protected void onVisible() {
        // The scan listener is registered only while the page is visible and removed in
        // onInVisible, so hardware scans are not delivered while it is hidden.
        super.onVisible();
        if (bigPenActivity != null) {
            bigPenActivity.setScanListener(this);
        }
    }

    /**
     * 注销扫描监听
     */
    @Override
    protected void onInVisible() {
        super.onInVisible();
        // Leaving the page clears the typed number and hides the result; the null checks cover a
        // call made before initView has bound the views.
        if (CommonUtils2.notNull(mailNoEdit) && CommonUtils2.notNull(resultLayout)) {
            mailNoEdit.setText("");
            resultLayout.setVisibility(View.GONE);
        }
        if (bigPenActivity != null) {
            bigPenActivity.setScanListener(null);
        }
    }

    /**
     * 注册事件监听
     */
    private void initEvent() {
        searchButton.setOnClickListener(this);
        captureButton.setOnClickListener(this);
        mailNoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (0.0f < mailNoEdit.getTextSize()) {
                    searchButton.setBackgroundResource(R.drawable.btn_new_pressed);
                    searchButton.setTextColor(mContext.getResources().getColor(R.color.prisalin_text_new));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // After each edit, blank or whitespace-only text returns the button to its normal
                // grey style; other text keeps the style set in onTextChanged.
                if ("".equals(mailNoEdit.getText().toString().trim())) {
                    searchButton.setBackgroundResource(R.drawable.btn_new_normal);
                    searchButton.setTextColor(mContext.getResources().getColor(R.color.prisalin_text_gray));
                }
            }
        });

        //初始化历史记录
        historyItems = historyService.queryByloginAccountSearchHistoryList(currentUser.getMobile(), 1);
        historyAdapter = new BaseListAdapter<SearchHistoryModel>(getActivity()) {
            @Override
            protected int getLayoutId() {
                return R.layout.query_history_item;
            }

            @Override
            protected View bindView(final int position, View convertView, ViewGroup parent, ViewHolder2 holder) {
                TextView mailNoText = (TextView) holder.findView(convertView, R.id.tv_mail_no);//填充运单号
                TextView timeText = (TextView) holder.findView(convertView, R.id.tv_time);
                final SearchHistoryModel item = getItem(position);
                // Only type-1 rows fill the two texts; a row of any other type leaves them unset
                // and only logs.
                if (1 == item.getSearchType()) {
                    mailNoText.setText(item.getMailNo());
                    timeText.setText(item.getCreatTime());
                } else {
                    LogUtils2.d("TAG", "TAG");
                }
                // Tapping a history number sets mailNo and reruns the query, so the result header
                // and the new history entry use that number.
                mailNoText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        mailNo = item.getMailNo();
                        queryMailNo(mailNo);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                return convertView;
            }

        };
        historyAdapter.setData(historyItems);
        historyList.setAdapter(historyAdapter);
        historyAdapter.notifyDataSetChanged();

        //删除全部历史记录
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                confirmClearHistory();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * 询问用户是否确认删除所有记录
     */
    private void confirmClearHistory() {
        final CustomDialog2 dialog = new CustomDialog2(mContext);
        dialog.setMessage("确定清空全部记录吗？");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveButton(getString(R.string.update_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Deletes all type-1 history. Only when the delete succeeds is the list cleared
                // and the history section hidden; after a failure the list stays as it is.
                if (historyService.deleteQueryHistoryModel(1)) {
                    ToastUtils.showToastSafe("操作成功");
                    historyItems.clear();
                    historyAdapter.setData(historyItems);
                    historyLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showToastSafe("操作失败");
                }
                // The dialog closes whether or not the delete succeeded.
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        dialog.show();
    }

    /**
     * 校验运单号是否合法
     *
     * @param mailNo 运单号
     * @return 合法 true
     */
    private boolean isValidMailNo(String mailNo) {
        boolean result = false;
        // checkBarCode alone decides validity; an invalid number is toasted here, so callers need
        // only the boolean.
        boolean check = BarCodeChecker.checkBarCode(mailNo);
        if (!check) {
            ToastUtils.showToastSafe(UiMessages.invalidBarCode);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 大面单号查询
     *
     * @param mailNo 大面单
     */
    private void queryMailNo(String mailNo) {
        // A number that fails the check stops here with the toast from isValidMailNo, and no
        // request is sent.
        if (isValidMailNo(mailNo)) {
            BigpenReq request = new BigpenReq();
            // The body carries the user's company, employee id, pass, dev1 and mobile values,
            // followed by the number passed in.
            BigpenReq.BigPenReqBean body = new BigpenReq.BigPenReqBean(currentUser.getCompany(),
                    currentUser.getEmpid(),
                    currentUser.getPass(),
                    currentUser.getDev1(),
                    currentUser.getMobile(), mailNo);
            request.setData(body);
            queryRequest.sendPostStringAsyncRequest("C052", request, true);
        }
    }

    /**
     * 大面单号查询请求
     */
    private final HttpTask2 queryRequest = new HttpTask2<BigpenReq, BigpenRes>(getActivity()) {

        /**
         * 是否显示loading弹出框
         *
         * @return 是否显示
         */
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(BigpenReq request, BigpenRes res) {
            BigpenRes.BigPenResBean body = res.getBody();
            // A missing body hides any earlier result and toasts a generic failure.
            if (body == null) {
                resultLayout.setVisibility(View.GONE);
                ToastUtils.showToastSafe("请求失败");
            } else if (body.isResult() && CommonUtils2.notNull(body.getData())) {
                BigpenRes.DataBean data = body.getData();
                showResult(data);
                resultLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                // The history entry is stamped with the current time and tied to the user's
                // mobile. Success reloads the shown history; either way a debug toast is shown.
                String queryTime = DateUtils.getCurrentDate(DateUtils.DATE_TIME_FORMAT);
                // The saved number is the mailNo field; after a scan this is the full scanned
                // string, not the 13-character prefix sent in the request.
                if (historyService.addQueryHistoryModel(mailNo, currentUser.getMobile(), 1, queryTime)) {
                    historyItems = historyService.queryByloginAccountSearchHistoryList(currentUser.getMobile(), 1);
                    historyAdapter.setData(historyItems);
                    historyLayout.setVisibility(View.VISIBLE);
                    ToastUtils.showToastDebug("操作成功");
                } else {
                    ToastUtils.showToastDebug("操作失败");
                }
            } else {
                // A false result flag or missing data hides the result and toasts the server's
                // remark.
                resultLayout.setVisibility(View.GONE);
                String msg = body.getRemark();
                ToastUtils.showToastSafe(msg);
            }
        }

        @Override
        public void onFalseMsg(BigpenReq request, BigpenRes r) {
            // Falls back to the stock failure text when the response message is empty.
            ToastUtils.showToastSafe(StringUtils2.isEmpty(r.getMsg()) ? UiMessages.requestDataFailed : r.getMsg());
        }

        @Override
        public void onErrorMsg(BigpenReq request) {
            ToastUtils.showToastSafe(UiMessages.serverBusy);
        }
    };

    /**
     * 扫描单号结果回调
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        意图
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 30 paired with result code 11 is handled; other codes are ignored.
        if (requestCode == 30 && resultCode == 11) {
            if (CommonUtils2.notNull(data)) {
                // The scanned text fills the box and is queried at once, but it must still pass
                // the barcode check in queryMailNo.
                mailNo = data.getStringExtra("scan_result");
                mailNoEdit.setText(mailNo);
                queryMailNo(mailNo);
            } else {
                ToastUtils.showToastSafe(UiMessages.scanFailed);
            }
        }
    }

    /**
     * 扫描结果回调
     *
     * @param result 扫描结果
     */
    @Override
    public void processScanResult(String result) {
        // A null result toasts a scan failure; a result that fails checkBarCode toasts an invalid
        // barcode and sends nothing.
        if (result != null) {
            boolean check = BarCodeChecker.checkBarCode(result);
            if (check) {
                // The box and the request use the first 13 characters, while mailNo keeps the
                // whole string. Example: a 15-character scan queries its first 13, but showResult
                // and the history show all 15.
                String mainNo = result.substring(0, 13);
                mailNoEdit.setText(mainNo);
                mailNo = result;
                queryMailNo(mainNo);
            } else {
                ToastUtils.showToastSafe(UiMessages.invalidBarCode);
            }
        } else {
            ToastUtils.showToastSafe(UiMessages.scanFailed);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_search:
                // The trimmed box text becomes mailNo; an empty string still goes to queryMailNo,
                // where the barcode check decides.
                mailNo = mailNoEdit.getText().toString().trim();
                queryMailNo(mailNo);
                break;
            case R.id.iv_capture:
                Intent intent = new Intent(getActivity(), CaptureNewActivity.class);
                // Request code 30 is the one onActivityResult matches to read the scan.
                startActivityForResult(intent, 30);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 查询结果展示
     *
     * @param data 查询结果数据
     */
    private void showResult(BigpenRes.DataBean data) {
        // The header shows the mailNo field, not a value from the response.
        mainNoText.setText(mailNo);
        // Each code falls back to an empty string, so fields from an earlier result are
        // overwritten rather than left behind.
        String bigpen = CommonUtils2.notNull(data.getBigpen()) ? data.getBigpen() : "";
        bigpenText.setText(bigpen);
        String posCode = CommonUtils2.notNull(data.getPos_code()) ? data.getPos_code() : "";
        gridText.setText(posCode);
        String subPosCode = CommonUtils2.notNull(data.getSub_pos_code()) ? data.getSub_pos_code() : "";
        branchText.setText(subPosCode);
        String ywyPostCode = CommonUtils2.notNull(data.getYwy_post_code()) ? data.getYwy_post_code() : "";
        paiNoText.setText(ywyPostCode);
    }
}
