/*
 * Searches locally stored receive orders by the typed text, or by a scan result passed in, and
 * splits the matches into five buckets, each with its own list and count label. Every edit of the
 * search box and every hiding of the soft keyboard calls sreachData. That method clears the five
 * shared lists, queries the DAO on a background thread and sorts each row into a bucket by its
 * status, bind, print and exception fields. It then updates the labels and adapters on the UI
 * thread. Tapping a row opens a detail screen chosen from its bucket and fields, and the top-right
 * action opens a dialog that finds one order by take code.
 */
package com.prisalin.ralvodex.receiveModule.order.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.mytools.dialog.CenterWindow;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.WaitPrintModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.adapter.SearchAbnormalReceiveAdapter;
import com.prisalin.ralvodex.receiveModule.order.adapter.SearchHasReceiveAdapter;
import com.prisalin.ralvodex.receiveModule.order.adapter.SearchNotPrintOrderAdapter;
import com.prisalin.ralvodex.receiveModule.order.adapter.SearchNotReceiveAdapter;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.db.WaitPrintListModel;
import com.prisalin.ralvodex.receiveModule.utils.ListUtils;
import com.prisalin.ralvodex.receiveModule.utils.SoftKeyBoardListener;
import com.prisalin.ralvodex.receiveModule.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for clicks on the cancel button and the top-right text, both handled in onClick; list
 * rows and the take-code dialog use their own listeners.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_right;
    private EditText et_mailNo;
    private Button btn_cancel;
    private TextView tv_not_handle_number;
    private ListView lv_not_handle;
    private TextView tv_not_print_number;
    private ListView lv_not_print;
    private TextView tv_not_receive_number;
    private ListView lv_not_receive;
    private TextView tv_has_receive_number;
    private ListView lv_has_receive;
    private TextView tv_abnormal_receive_number;
    private ListView lv_abnormal_receive;
    private FrameLayout fl_empty;
    private CenterWindow centerWindow;

    /**
     * The five bucket lists are shared by sreachData, setAdapter and the row click handlers. A
     * click's position indexes straight into the matching list, so it must be the same instance
     * the adapter shows. The lists are cleared and refilled, never replaced.
     */
    private ArrayList<ReceiveModel> mNotHandleList = new ArrayList<>();
    private ArrayList<ReceiveModel> mNotPrintList = new ArrayList<>();
    private ArrayList<ReceiveModel> mNotReceiveList = new ArrayList<>();
    private ArrayList<ReceiveModel> mHasReceiveList = new ArrayList<>();
    private ArrayList<ReceiveModel> mAbnormalReceiveList = new ArrayList<>();

    private ReceiveModelDaoUtils mReceiveModelDaoUtils;
    private WaitPrintModelDaoUtils mWaitPrintModelDaoUtils;
    /**
     * The to-handle and to-print buckets use the same adapter class but separate instances,
     * because each ListView needs an adapter holding its own list.
     */
    private SearchNotPrintOrderAdapter mSearchNotHandleOrderAdapter;
    private SearchNotPrintOrderAdapter mSearchNotPrintOrderAdapter;
    private SearchNotReceiveAdapter mSearchNotReceiveAdapter;
    private SearchHasReceiveAdapter mSearchHasReceiveAdapter;
    private SearchAbnormalReceiveAdapter mSearchAbnormalReceiveAdapter;
    private Context mContext;

    /**
     * Optional "scanResult" extra from the launching Intent; when it is not empty it pre-fills the
     * search box and starts a search in initView.
     */
    private String scanResult;

    /**
     * Builds the two DAO helpers and one adapter per bucket. sreachData and setAdapter use all of
     * these, so they must exist before any search runs.
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_search);
        mReceiveModelDaoUtils = new ReceiveModelDaoUtils(SearchActivity.this);
        mSearchNotHandleOrderAdapter = new SearchNotPrintOrderAdapter(SearchActivity.this);
        mSearchNotPrintOrderAdapter = new SearchNotPrintOrderAdapter(SearchActivity.this);
        mSearchNotReceiveAdapter = new SearchNotReceiveAdapter(SearchActivity.this);
        mSearchHasReceiveAdapter = new SearchHasReceiveAdapter(SearchActivity.this);
        mSearchAbnormalReceiveAdapter = new SearchAbnormalReceiveAdapter(SearchActivity.this);
        mWaitPrintModelDaoUtils = new WaitPrintModelDaoUtils(SearchActivity.this);
        Intent intent = getIntent();
        // getStringExtra returns null when the launching Intent carries no "scanResult" extra.
        scanResult = intent.getStringExtra("scanResult");
        mContext = SearchActivity.this;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("搜索");
        // The right-hand text becomes tv_right, whose click in onClick opens the take-code dialog.
        setTopRightText("取件码搜索");
    }

    @Override
    protected void initView() {
        super.initView();
        tv_right = (TextView) findViewById(R.id.tv_right);
        et_mailNo = (EditText) findViewById(R.id.et_search_mailNo);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);

        tv_not_handle_number = (TextView) findViewById(R.id.tv_not_handle_number);
        lv_not_handle = (ListView) findViewById(R.id.lv_not_handle);

        tv_not_print_number = (TextView) findViewById(R.id.tv_not_print_number);
        lv_not_print = (ListView) findViewById(R.id.lv_not_print);

        tv_not_receive_number = (TextView) findViewById(R.id.tv_notreceive_number);
        lv_not_receive = (ListView) findViewById(R.id.lv_not_receive);

        tv_has_receive_number = (TextView) findViewById(R.id.tv_has_receive_number);
        lv_has_receive = (ListView) findViewById(R.id.lv_has_receive);

        tv_abnormal_receive_number = (TextView) findViewById(R.id.tv_abnormal_receive_number);
        lv_abnormal_receive = (ListView) findViewById(R.id.lv_abnormal_receive);

        fl_empty = (FrameLayout) findViewById(R.id.fl_empty);

        // The pre-fill happens before initClickLister attaches the TextWatcher, so setText does
        // not fire afterTextChanged here; the explicit sreachData call runs the single search.
        if (!StringUtils.isEmpty(scanResult)) {
            et_mailNo.setText(scanResult);
            sreachData(scanResult);
        }
        //小键盘监听
        SoftKeyBoardListener.setListener(this, onSoftKeyBoardChangeListener);
        // Must run after the pre-fill above; attaching the watcher first would search the scan
        // result a second time.
        initClickLister();
    }

    /**
     * Only keyboard hiding acts. It re-runs the search with trimmed text, while the TextWatcher
     * passes raw text. For example, typing "1234 " searches "1234 " on the keystroke, then "1234"
     * once the keyboard closes.
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {

        }

        @Override
        public void keyBoardHide(int height) {
            final String searchText = et_mailNo.getText().toString().trim();
            sreachData(searchText);
        }
    };

    /**
     * Wires the search box, the five lists and the two buttons; the row handlers read the bucket
     * lists that sreachData last filled.
     */
    protected void initClickLister() {
        et_mailNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including deleting down to nothing, runs a full search; an empty box
                // takes the empty branch of sreachData.
                final String searchText = s.toString();
                sreachData(searchText);
            }

        });

        // getShowStatus picks the screen. Case 1 opens the not-played detail with its wait-print
        // record. Case 2 chooses among three screens. Case 3 opens the awaiting-pickup detail. Any
        // other value matches no case, so nothing opens, but the tracking end calls below still
        // run.
        lv_not_handle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The enter call is paired with onItemClickEnd below; every path through the
                // handler must reach that end call.
                MethodInfo.onItemClickEnter(view, position, SearchActivity.class);
                ReceiveModel mReceiveModel = mNotHandleList.get(position);
                Intent intent;
                switch (CommonUtil.getShowStatus(mReceiveModel)) {
                    case 1:
                        final String data = mReceiveModel.getRemarkId();
                        // Fetches the wait-print record by the order's remark id. It is sent as
                        // "mPlayOrderModel" and the order as "receiveModel", which differs from
                        // the "mReceiveModel" key the other screens read.
                        WaitPrintListModel mPlayOrderModel = mWaitPrintModelDaoUtils.selectWhere(data);
                        intent = new Intent(mContext, NotPlayOrderDetailActivity.class);
                        intent.putExtra("mPlayOrderModel", mPlayOrderModel);
                        intent.putExtra("receiveModel", mReceiveModel);
                        startActivity(intent);
                        break;
                    case 2:
                        String orderNum = mReceiveModel.getRemarkId();
                        WaitPrintListModel mPlayOrderModel1 = mWaitPrintModelDaoUtils.selectWhere(orderNum);
                        // The checks run in order: the isInterParts test with -1 wins first, then
                        // the partner-id tag test, and everything else falls to the
                        // awaiting-pickup detail.
                        if (CommonUtil.isInterParts(mReceiveModel, -1)) {
                            intent = new Intent(mContext, NotPlayOrderDetailActivity.class);
                            intent.putExtra("mPlayOrderModel", mPlayOrderModel1);
                            intent.putExtra("receiveModel", mReceiveModel);
                        } else if (StringUtils.isOpJJMTag(mReceiveModel.getPartnerId())) {
                            intent = new Intent(mContext, NotPrintDetailsActivity.class);
                            intent.putExtra("mPlayOrderModel", mPlayOrderModel1);
                        } else {
                            intent = new Intent(mContext, NotReceiveDetailsActivity.class);
                        }
                        // All three branches also add the order under "mReceiveModel". The
                        // inter-parts branch therefore carries it twice, under "receiveModel" and
                        // under "mReceiveModel".
                        intent.putExtra("mReceiveModel", mReceiveModel);
                        startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(mContext, NotReceiveDetailsActivity.class);
                        intent.putExtra("mReceiveModel", mReceiveModel);
                        startActivity(intent);
                        break;
                }
                MethodInfo.onItemClickEnd();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        // In the to-print bucket, only the partner-id tag decides between the not-printed detail
        // and the awaiting-pickup detail. No wait-print record is looked up here.
        lv_not_print.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MethodInfo.onItemClickEnter(view, position, SearchActivity.class);
                ReceiveModel mReceiveModel = mNotPrintList.get(position);
                if (StringUtils.isOpJJMTag(mReceiveModel.getPartnerId())) {
                    Intent intent = new Intent(mContext, NotPrintDetailsActivity.class);
                    intent.putExtra("mReceiveModel", mReceiveModel);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, NotReceiveDetailsActivity.class);
                    intent.putExtra("mReceiveModel", mReceiveModel);
                    startActivity(intent);
                }
                MethodInfo.onItemClickEnd();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // Awaiting-pickup rows always open the same detail screen, with the order as
        // "mReceiveModel".
        lv_not_receive.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MethodInfo.onItemClickEnter(view, position, SearchActivity.class);
                ReceiveModel mReceiveModel = mNotReceiveList.get(position);
                Intent intent = new Intent(SearchActivity.this, NotReceiveDetailsActivity.class);
                intent.putExtra("mReceiveModel", mReceiveModel);
                startActivity(intent);
                MethodInfo.onItemClickEnd();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // Picked-up rows always open HasReceiveDetailsActivity.
        lv_has_receive.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MethodInfo.onItemClickEnter(view, position, SearchActivity.class);
                ReceiveModel mReceiveModel = mHasReceiveList.get(position);
                Intent intent = new Intent(SearchActivity.this, HasReceiveDetailsActivity.class);
                intent.putExtra("mReceiveModel", mReceiveModel);
                startActivity(intent);
                MethodInfo.onItemClickEnd();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // Exception rows always open AbnormalReceiveDetailsActivity.
        lv_abnormal_receive.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MethodInfo.onItemClickEnter(view, position, SearchActivity.class);
                ReceiveModel mReceiveModel = mAbnormalReceiveList.get(position);
                Intent intent = new Intent(SearchActivity.this, AbnormalReceiveDetailsActivity.class);
                intent.putExtra("mReceiveModel", mReceiveModel);
                startActivity(intent);
                MethodInfo.onItemClickEnd();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // Both buttons go to this activity's onClick, which tells them apart by view id.
        btn_cancel.setOnClickListener(this);
        tv_right.setOnClickListener(this);
    }

    /**
     * Runs a search for the given text and redraws the five sections. The method name is used as
     * it stands by every caller.
     */
    private void sreachData(final String searchText) {

        // Clearing comes first, on the calling thread, so both branches below start from empty
        // buckets.
        mNotHandleList.clear();
        mNotPrintList.clear();
        mNotReceiveList.clear();
        mHasReceiveList.clear();
        mAbnormalReceiveList.clear();
        setAdapter();

        // Empty text hides every count, shows the empty placeholder and gives the cleared lists to
        // the adapters, which blanks all five sections.
        if (StringUtils.isEmpty(searchText)) {
            tv_not_handle_number.setVisibility(View.GONE);
            tv_not_print_number.setVisibility(View.GONE);
            tv_not_receive_number.setVisibility(View.GONE);
            tv_has_receive_number.setVisibility(View.GONE);
            tv_abnormal_receive_number.setVisibility(View.GONE);
            fl_empty.setVisibility(View.VISIBLE);
            setAdapter();
        } else {
            // The DAO query and the bucket sorting run off the UI thread; label and adapter
            // updates are posted back through runOnUiThread below.
            ThreadUtils.runOnSubThread(new Runnable() {
                @Override
                public void run() {
                    // Passes the search text to the DAO's selectLikeWhere unchanged.
                    List<ReceiveModel> list = mReceiveModelDaoUtils.selectLikeWhere(searchText);

                    // With no rows, the method posts the placeholder to the UI thread and returns
                    // before the bucket loop.
                    if (ListUtils.isEmpty(list)) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mNotHandleList.clear();
                                mNotPrintList.clear();
                                mNotReceiveList.clear();
                                mHasReceiveList.clear();
                                mAbnormalReceiveList.clear();
                                tv_not_handle_number.setVisibility(View.GONE);
                                tv_not_print_number.setVisibility(View.GONE);
                                tv_not_receive_number.setVisibility(View.GONE);
                                tv_has_receive_number.setVisibility(View.GONE);
                                tv_abnormal_receive_number.setVisibility(View.GONE);
                                fl_empty.setVisibility(View.VISIBLE);
                                setAdapter();
                            }
                        });
                        return;
                    }
                    final ArrayList<ReceiveModel> notHandleList = new ArrayList<>();
                    final ArrayList<ReceiveModel> notPrintList = new ArrayList<>();
                    final ArrayList<ReceiveModel> notReceiveList = new ArrayList<>();
                    final ArrayList<ReceiveModel> hasReceiveList = new ArrayList<>();
                    final ArrayList<ReceiveModel> abnormalReceiveList = new ArrayList<>();

                    // The first matching branch wins, so a row lands in at most one bucket, and a
                    // row matching no branch is dropped. The to-print and awaiting-pickup tests
                    // differ only in isPrinted "0" versus "1". For example, status "accept",
                    // isBind "1", isPrinted "1", empty exception fields and orderFrom "x" fail the
                    // first two tests and land in awaiting pickup. The same row with isBind "0"
                    // lands nowhere. Null exception fields also keep a row out of the middle two
                    // buckets, because "".equals(null) is false.
                    for (ReceiveModel model : list) {
                        if (StringUtils.equals(model.getOrderFrom(), "wait_handle")) {
                            notHandleList.add(model);
                        } else if (StringUtils.equals(model.getStatus(), "accept") && StringUtils.equals(model.getIsBind(), "1")
                                && StringUtils.equals(model.getIsPrinted(), "0") && "".equals(model.getExceptionType())
                                && "".equals(model.getExceptionStatus()) && !StringUtils.equals(model.getOrderFrom(), "wait_handle")) {
                            notPrintList.add(model);
                        } else if (StringUtils.equals(model.getStatus(), "accept") && StringUtils.equals(model.getIsBind(), "1")
                                && StringUtils.equals(model.getIsPrinted(), "1") && "".equals(model.getExceptionType())
                                && "".equals(model.getExceptionStatus()) && !StringUtils.equals(model.getOrderFrom(), "wait_handle")) {
                            notReceiveList.add(model);
                        } else if (StringUtils.equals(model.getStatus(), "got") && StringUtils.isEmpty(model.getExceptionType()) && StringUtils.isEmpty(model.getExceptionStatus())) {
                            hasReceiveList.add(model);
                        } else if (!StringUtils.equals(model.getExceptionStatus(), "") && StringUtils.equals(model.getOrderFrom(), "exception")) {
                            abnormalReceiveList.add(model);
                        }
                    }

                    // Labels show a caption followed by the bucket size. For example, three
                    // to-print rows produce "待打印3", and an empty bucket hides its label.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fl_empty.setVisibility(View.GONE);
                            mNotHandleList.clear();
                            mNotHandleList.addAll(notHandleList);
                            mNotPrintList.clear();
                            mNotPrintList.addAll(notPrintList);
                            mNotReceiveList.clear();
                            mNotReceiveList.addAll(notReceiveList);
                            mHasReceiveList.clear();
                            mHasReceiveList.addAll(hasReceiveList);
                            mAbnormalReceiveList.clear();
                            mAbnormalReceiveList.addAll(abnormalReceiveList);
                            if (!ListUtils.isEmpty(mNotHandleList)) {
                                tv_not_handle_number.setVisibility(View.VISIBLE);
                                tv_not_handle_number.setText("待处理" + mNotHandleList.size());
                            } else {
                                tv_not_handle_number.setVisibility(View.GONE);
                            }

                            if (!ListUtils.isEmpty(mNotPrintList)) {
                                tv_not_print_number.setVisibility(View.VISIBLE);
                                tv_not_print_number.setText("待打印" + mNotPrintList.size());
                            } else {
                                tv_not_print_number.setVisibility(View.GONE);
                            }

                            if (!ListUtils.isEmpty(mNotReceiveList)) {
                                tv_not_receive_number.setVisibility(View.VISIBLE);
                                tv_not_receive_number.setText("待揽件" + mNotReceiveList.size());
                            } else {
                                tv_not_receive_number.setVisibility(View.GONE);
                            }

                            if (!ListUtils.isEmpty(mHasReceiveList)) {
                                tv_has_receive_number.setVisibility(View.VISIBLE);
                                tv_has_receive_number.setText("已揽件" + mHasReceiveList.size());
                            } else {
                                tv_has_receive_number.setVisibility(View.GONE);
                            }

                            if (!ListUtils.isEmpty(mAbnormalReceiveList)) {
                                tv_abnormal_receive_number.setVisibility(View.VISIBLE);
                                tv_abnormal_receive_number.setText("异常单" + mAbnormalReceiveList.size());
                            } else {
                                tv_abnormal_receive_number.setVisibility(View.GONE);
                            }
                            // Runs after the labels so the lists and counts change together in the
                            // same UI pass.
                            setAdapter();
                        }
                    });
                }
            });
        }
    }

    /**
     * Hands the shared list instances to the adapters and re-attaches each one. Setting an adapter
     * makes the ListView rebuild its rows from scratch, so no separate refresh call is made here.
     */
    private void setAdapter() {
        mSearchNotHandleOrderAdapter.setData(mNotHandleList);
        lv_not_handle.setAdapter(mSearchNotHandleOrderAdapter);

        mSearchNotPrintOrderAdapter.setData(mNotPrintList);
        lv_not_print.setAdapter(mSearchNotPrintOrderAdapter);

        mSearchNotReceiveAdapter.setData(mNotReceiveList);
        lv_not_receive.setAdapter(mSearchNotReceiveAdapter);

        mSearchHasReceiveAdapter.setData(mHasReceiveList);
        lv_has_receive.setAdapter(mSearchHasReceiveAdapter);

        mSearchAbnormalReceiveAdapter.setData(mAbnormalReceiveList);
        lv_abnormal_receive.setAdapter(mSearchAbnormalReceiveAdapter);
    }

    /**
     * tv_right opens the take-code dialog; the activity's own btn_cancel closes the screen.
     */
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_right: // 取件码搜索
                MobclickAgent.onEvent(mContext, "yundan_head_click");
                // The dialog is built on first use and reused afterwards. If it is already
                // showing, the click does nothing else.
                if (centerWindow == null) {
                    // The array lists the dialog's button ids. Its btn_cancel shares an id with
                    // the activity's button but is handled in the dialog listener, not in this
                    // switch.
                    centerWindow = new CenterWindow(mContext, R.layout.dialog_take_code, new int[]{R.id.btn_cancel, R.id.btn_ok});
                    centerWindow.show();
                } else {
                    if (centerWindow.isShowing()) {
                        // These early-return lines repeat the tracking end calls, because the
                        // return skips the ones at the bottom of the method.
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    centerWindow.show();
                }
                // The take-code field is looked up again each time the dialog shows, and the
                // listener below is replaced with one that reads it.
                final EditText take_code = (EditText) centerWindow.findViewById(R.id.take_code);
                centerWindow.setOnCenterItemClickListener(new CenterWindow.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(CenterWindow window, View v) {
                        switch (v.getId()) {
                            case R.id.btn_ok: // 取件码搜索
                                String takeCode = take_code.getText().toString();
                                // Looks up one order by the code exactly as typed, with no
                                // trimming.
                                ReceiveModel mReceiveModel = mReceiveModelDaoUtils.selectTakeCodeOrder(takeCode);
                                // Only a found order dismisses the dialog; otherwise the toast
                                // shows and the dialog stays open for another try.
                                if (CommonUtil.notNull(mReceiveModel)) {
                                    window.dismiss();
                                    // These checks follow the bucket loop but are looser. The
                                    // awaiting-pickup test ignores isPrinted, so to-print orders
                                    // also open NotReceiveDetailsActivity. The exception test
                                    // needs both exception fields non-empty and isBind other than
                                    // "1", with no orderFrom check. An order matching none of the
                                    // tests only closes the dialog.
                                    Intent intent;
                                    //待处理
                                    if (StringUtils.equals(mReceiveModel.getOrderFrom(), "wait_handle")) {
                                        final String data = mReceiveModel.getRemarkId();
                                        WaitPrintListModel mPlayOrderModel = mWaitPrintModelDaoUtils.selectWhere(data);
                                        intent = new Intent(SearchActivity.this, NotPlayOrderDetailActivity.class);
                                        intent.putExtra("mPlayOrderModel", mPlayOrderModel);
                                        intent.putExtra("receiveModel", mReceiveModel);
                                        startActivity(intent);
                                    }//待揽件
                                    else if (StringUtils.equals(mReceiveModel.getStatus(), "accept") && StringUtils.equals(mReceiveModel.getIsBind(), "1") && "".equals(mReceiveModel.getExceptionType())
                                            && "".equals(mReceiveModel.getExceptionStatus())) {
                                        intent = new Intent(SearchActivity.this, NotReceiveDetailsActivity.class);
                                        intent.putExtra("mReceiveModel", mReceiveModel);
                                        startActivity(intent);
                                    }//已揽件
                                    else if (StringUtils.equals(mReceiveModel.getStatus(), "got") &&
                                            "".equals(mReceiveModel.getExceptionType()) && "".equals(mReceiveModel.getExceptionStatus())) {
                                        intent = new Intent(SearchActivity.this, HasReceiveDetailsActivity.class);
                                        intent.putExtra("mReceiveModel", mReceiveModel);
                                        startActivity(intent);
                                    }//异常单
                                    else if (!StringUtils.equals(mReceiveModel.getExceptionType(), "") && !StringUtils.equals(mReceiveModel.getExceptionStatus(), "") &&
                                            !StringUtils.equals(mReceiveModel.getIsBind(), "1")) {
                                        intent = new Intent(SearchActivity.this, AbnormalReceiveDetailsActivity.class);
                                        intent.putExtra("mReceiveModel", mReceiveModel);
                                        startActivity(intent);
                                    }
                                } else {
                                    // The toast says the take code is wrong and asks for it again.
                                    UIUtils.showToastSafe("取件码有误,请重新输入");
                                }
                                break;
                            case R.id.btn_cancel:
                                window.dismiss();
                                break;
                        }
                    }
                });
                break;
            case R.id.btn_cancel:
                // The activity's own cancel button closes the search screen.
                finish();
                break;
        }
        // These end calls close the tracking opened at the top of onClick on every path except the
        // early return above.
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Once the screen is torn down, each of the five shared bucket lists is passed to
     * ListUtils.releaseList.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ListUtils.releaseList(mNotHandleList);
        ListUtils.releaseList(mNotPrintList);
        ListUtils.releaseList(mNotReceiveList);
        ListUtils.releaseList(mHasReceiveList);
        ListUtils.releaseList(mAbnormalReceiveList);
    }

}
