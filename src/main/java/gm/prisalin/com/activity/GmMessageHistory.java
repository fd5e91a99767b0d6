/*
 * Shows the user's bulk SMS send history as a paged list with pull-to-refresh, lets the list be
 * filtered by a number that is typed or dictated, and resends the selected rows.
 * getSmsHistoryFromNet posts one page request, and getSmsHistoryTask either replaces mSmsList or
 * appends to it, depending on mPage. Refresh, search and resend each reset mPage to 1 before a new
 * query. Selection is kept as the select flag on each DataBean: the select-all box writes these
 * flags, and the resend button reads them to build a single send request. Voice input goes through
 * AsrRecorderManager; recording volume drives the dialog's level images, and the final text
 * reaches the search field through WeakRefHandler.
 */
package gm.prisalin.com.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sinovoice.hcicloudsdk.common.asr.AsrRecogItem;
import com.sinovoice.hcicloudsdk.common.asr.AsrRecogResult;
import com.sinovoice.hcicloudsdk.recorder.ASRRecorderListener;
import com.sinovoice.hcicloudsdk.recorder.RecorderEvent;

import gm.prisalin.com.R;
import gm.prisalin.com.adapter.GmMessageHistoryAdapter;
import gm.prisalin.com.base.BaseActivity;
import gm.prisalin.com.db.UserInfo;
import gm.prisalin.com.fragment.PullableListView;
import gm.prisalin.com.http.GetSmsContentReq;
import gm.prisalin.com.http.GetSmsContentRes;
import gm.prisalin.com.http.GetSmsContentRes.GetSmsContentResBean.DataBean;
import gm.prisalin.com.http.SendSmsReq;
import gm.prisalin.com.http.SendSmsRes;
import gm.prisalin.com.okhttp.HttpTask;
import gm.prisalin.com.speechrecognition.AsrRecorderManager;
import gm.prisalin.com.utils.GmCommonUtil;
import gm.prisalin.com.utils.ListUtils;
import gm.prisalin.com.utils.UIUtils;
import gm.prisalin.com.view.PullToRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * NBSEventTraceEngine enter and exit calls in the click handlers come in pairs, so any early
 * return must call the exit first, as the voice branch of onClick does.
 */
@NBSInstrumented
public class GmMessageHistory extends BaseActivity implements View.OnClickListener {
    /**
     * A new dialog is built on every voice tap, and onDestroy dismisses it if it is still showing.
     */
    private Dialog mMdialog;

    /**
     * The 1-based number of the next page to request. It goes up by one after each successful page
     * and is set back to 1 for a new query.
     */
    private int mPage = 1;

    private TextView btn_resend;
    private CheckBox check_all;
    private Button btn_search;
    private EditText et_number;
    private UserInfo mUser;
    private ImageView iv_delete;
    private ImageView iv_voice;
    private ImageView iv_voice_begin;
    private ImageView iv_recognition01;
    private ImageView iv_recognition02;
    private ImageView iv_recognition03;
    private ImageView iv_recognition04;

    private RelativeLayout rl_empty;
    private RelativeLayout rl_voice;

    private PullToRefreshLayout ptrl_order;

    private GmMessageHistoryAdapter mAdapter;
    private PullableListView lv_show_collects;

    private AsrRecorderManager mVoiceDiscern;

    /**
     * Holds the rows of every page loaded so far, in order, and this same list object is handed to
     * the adapter after each load.
     */
    private List<DataBean> mSmsList = new ArrayList<>();

    /**
     * The status filter from the launching intent, sent as the query criteria of every page
     * request.
     */
    private String mStatus;

    /**
     * Created in initVoiceDiscern, and used to carry the recognition results to handleMessage.
     */
    private Handler mUIHandle = null;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.gm_common_top_bar);
        setTopTitleAndLeft("短信群发记录");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.gm_activity_msg_history);
        mUser = GmCommonUtil.getCurrentUser();
        // getStringExtra returns null when the "status" extra is absent, and that null is then
        // sent as the criteria.
        mStatus = getIntent().getStringExtra("status");
        // Sets up the recognizer and the result handler. The Handler is created here, so it binds
        // to the looper of the thread that runs init.
        initVoiceDiscern();
    }

    @Override
    protected void initView() {
        super.initView();
        ptrl_order = (PullToRefreshLayout) findViewById(R.id.ptrl_order);
        btn_search = (Button) findViewById(R.id.btn_search);
        lv_show_collects = (PullableListView) findViewById(R.id.lv_show_collects);
        check_all = (CheckBox) findViewById(R.id.check_all);
        rl_empty = (RelativeLayout) findViewById(R.id.rl_empty);
        btn_resend = (TextView) findViewById(R.id.btn_resend);
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        iv_voice = (ImageView) findViewById(R.id.iv_voice);
        iv_voice_begin = (ImageView) findViewById(R.id.iv_voice_begin);
        et_number = (EditText) findViewById(R.id.et_number);
        rl_voice = (RelativeLayout) findViewById(R.id.rl_voice);
        lv_show_collects.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // The clicked row's content, receiver, send time, status and id are passed as
                // extras to the detail screen.
                DataBean smsContentResBean = mAdapter.getItem(position);
                //跳转到短信详情
                Intent intent = new Intent(mContext,GmSmsRecordActivity.class);
                intent.putExtra("content",smsContentResBean.getContent());
                intent.putExtra("phoneNumber",smsContentResBean.getReceiverMobile());
                intent.putExtra("date",smsContentResBean.getSendTime());
                intent.putExtra("sendStatus",smsContentResBean.getStatus());
                intent.putExtra("smsID",smsContentResBean.getSmsID());
                startActivity(intent);
                NBSEventTraceEngine.onItemClickExit();
            }
        });


        // Enables both pull directions: pulling down reaches onRefresh, and pulling up reaches
        // onLoadMore.
        lv_show_collects.setPullMode(PullToRefreshLayout.PullMode.Pull_Both);
        mAdapter = new GmMessageHistoryAdapter(mContext, check_all, btn_resend);
        lv_show_collects.setAdapter(mAdapter);

        btn_resend.setOnClickListener(this);
        rl_voice.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        ptrl_order.setOnRefreshListener(mRefreshListener);

        check_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Writes the box's new state into every loaded row, so a resend after checking the
                // box includes all rows shown.
                for (DataBean contentResBean : mAdapter.getData()) {
                    contentResBean.setSelect(check_all.isChecked());
                    mAdapter.notifyDataSetChanged();
                }
                // Keeps the adapter's count in step with the flags just written: the full row
                // count when the box is checked, and 0 when it is unchecked.
                mAdapter.setSelectCount(check_all.isChecked() ? mAdapter.getData().size() : 0);
                btn_resend.setBackgroundColor(getResources().getColor(check_all.isChecked() ? R.color.F18C2C : R.color.gray));
                NBSEventTraceEngine.onClickEventExit();
            }
        });


        // The first page loads with no number filter, because the condition is null.
        getSmsHistoryFromNet(null);
    }

    private void initVoiceDiscern() {
        mVoiceDiscern = new AsrRecorderManager(this);
        mUIHandle = new WeakRefHandler(this);
        mVoiceDiscern.initVoice(mASRRecorderListener);
    }

    /**
     * Builds one page request: 50 rows, sorted by send_time newest first, for page mPage. ledgerNo
     * is the number filter, which is null on the first load and the field text afterwards. The
     * response arrives in getSmsHistoryTask.
     */
    private void getSmsHistoryFromNet(String ledgerNo) {
        GetSmsContentReq req = new GetSmsContentReq();
        GetSmsContentReq.GetSmsContentReqBean data = new GetSmsContentReq.GetSmsContentReqBean();
        data.setPage("" + mPage);
        data.setQueryCriteria("0");
        data.setRows("50");
        data.setSort("send_time");
        data.setOrder("desc");
        data.setCondition(ledgerNo);
        data.setAppId(mUser.getAppid());
        data.setQueryCriteria(mStatus);
        data.setMobile(mUser.getMobile());
        req.setData(data);
        // The request is asynchronous, so this method returns before any rows arrive, and the
        // callbacks of getSmsHistoryTask update the list.
        getSmsHistoryTask.sendPostStringAsyncRequest("yundabm.smssdk.getsmscontent", req, true, GmCommonUtil.httpVersion);
    }

    /**
     * Handles page responses. A good body either replaces the list (on page 1) or is appended to
     * it. A body with a false result empties the list. Other failures only show the empty view and
     * leave the rows already loaded in place.
     */
    HttpTask getSmsHistoryTask = new HttpTask<GetSmsContentReq, GetSmsContentRes>(mContext) {
        @Override
        public void onTrueMsg(GetSmsContentReq request, GetSmsContentRes response) {
            if (response.isSuccess()) {
                GetSmsContentRes.GetSmsContentResBean body = response.getBody();
                if (body != null && response.getBody().isResult()) {
                    if (body != null) {
                        rl_empty.setVisibility(View.GONE);
                        List<GetSmsContentRes.GetSmsContentResBean.DataBean> smsList = body.getData();
                        // While select-all is checked, newly loaded rows arrive already selected,
                        // so the box stays true for the whole list.
                        if (check_all.isChecked()) {
                            for (GetSmsContentRes.GetSmsContentResBean.DataBean resBean : smsList) {
                                resBean.setSelect(true);
                            }
                        }
                        // Page 1 replaces the list, so a refresh or search does not stack onto old
                        // rows.
                        if (mPage == 1) {
                            mSmsList.clear();
                        }
                        mSmsList.addAll(smsList);
                        // The counter only advances on a successful page, so a failed load asks
                        // for the same page again next time.
                        mPage++;
                        mAdapter.setData(mSmsList);

                    } else {
                        rl_empty.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A body that is missing or reports a false result clears the rows and shows
                    // the empty view.
                    mSmsList.clear();
                    mAdapter.setData(mSmsList);
                    rl_empty.setVisibility(View.VISIBLE);
                }

            } else {
                UIUtils.showToastSafe("获取数据失败");
                rl_empty.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFalseMsg(GetSmsContentReq request, GetSmsContentRes response) {
            super.onFalseMsg(request, response);
            UIUtils.showToastSafe("获取数据失败");
            rl_empty.setVisibility(View.VISIBLE);
        }

        @Override
        public void onErrorMsg(GetSmsContentReq request) {
            super.onErrorMsg(request);
            UIUtils.showToastSafe("获取数据失败");
            rl_empty.setVisibility(View.VISIBLE);
        }
    };
    /**
     * Pull-down reloads from page 1, and pull-up asks for the next page. Both use the current
     * field text as the filter.
     */
    private final PullToRefreshLayout.OnRefreshListener mRefreshListener = new PullToRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            mPage = 1;
            getSmsHistoryFromNet(et_number.getText().toString());
            // Called right away, before the asynchronous response arrives.
            ptrl_order.refreshFinish(0);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Asks for more only while fewer than 4 pages are loaded and the last page was full.
            // For example, after page 1 mPage is 2, and 50 rows equals (2-1)*50, so page 2 loads.
            // If page 1 gave 30 rows, or 4 pages (200 rows) are already loaded, the toast shows
            // instead.
            if(mPage<5 && mSmsList.size() == (mPage-1)*50) {
                getSmsHistoryFromNet(et_number.getText().toString());
            } else {
                UIUtils.showToastSafe("已全部加载");
            }
            ptrl_order.loadmoreFinish(0);
        }
    };

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int i = v.getId();
        // Gathers every selected row, keeping its artno, content and receiver, into one batch, and
        // sends that batch with the current user's company, mobile, app id and employee id.
        if (i == R.id.btn_resend) {
            List<SendSmsReq.SendSmsReqBean.ReqBean> selectList = new ArrayList<>();
            for (DataBean contentResBean : mAdapter.getData()) {
                if (contentResBean.isSelect()) {
                    SendSmsReq.SendSmsReqBean.ReqBean req = new SendSmsReq.SendSmsReqBean.ReqBean();
                    req.setArtno(contentResBean.getArtno());
                    req.setContent(contentResBean.getContent());
                    req.setReceiverMobile(contentResBean.getReceiverMobile());
                    selectList.add(req);
                }
            }

            // With nothing selected, no request is sent and only a prompt is shown.
            if (!ListUtils.isEmpty(selectList)) {
                SendSmsReq req = new SendSmsReq();
                SendSmsReq.SendSmsReqBean data = new SendSmsReq.SendSmsReqBean();
                data.setCompany(mUser.getCompany());
                data.setMobile(mUser.getMobile());
                data.setAppId(mUser.getAppid());
                data.setUser(mUser.getEmpid());
                data.setSendStatus("0");
                data.setReq(selectList);
                req.setData(data);
                sendSmsTask.sendPostStringAsyncRequest("yundabm.smssdk.sendsms", req, true, GmCommonUtil.httpVersion);
                //加载短信列表
                refreshList();

            } else {
                UIUtils.showToastSafe("请选择要发送的短信");
            }

        } else if (i == R.id.iv_delete) {
            // Clears only the field text; the list keeps its current rows until the next load.
            et_number.setText("");

        } else if (i == R.id.btn_search) {
            String mobileOrNumber = et_number.getText().toString();
            // Accepts 2 to 11 digits whose first digit is 0 to 3. For example, "13812345678"
            // passes, while "5123" (first digit 5) and any 12-digit string fail.
            if (mobileOrNumber.matches("[0123][0-9]{1,10}")) {
                // The page is reset and the rows are cleared before fetching, so the filtered
                // result replaces the old list.
                mPage = 1;
                mSmsList.clear();
                getSmsHistoryFromNet(mobileOrNumber);

            } else {
                UIUtils.showToastSafe("请输入正确的货号或手机号");
            }

        } else if (i == R.id.rl_voice) {
            // If the recognizer cannot continue, the user gets a toast and no dialog or icon
            // change happens.
            if (!mVoiceDiscern.continueRecog()) {
                UIUtils.showToastSafe("录音机初始化失败！");
                // The trace exit must be called here because the return skips the exit call at the
                // end of the method.
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // Shows the level dialog and swaps the mic icon to its active form while listening.
            showDialog();
            iv_voice.setVisibility(View.GONE);
            iv_voice_begin.setVisibility(View.VISIBLE);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Builds the listening dialog and keeps its four level images in fields for
     * onRecorderRecording. Dismissing the dialog cancels recognition.
     */
    private void showDialog() {
        mMdialog = new Dialog(mContext, R.style.loading_progress_dialog);
        mMdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(this).inflate(R.layout.gm_dialog_recognition_, null);
        iv_recognition01 = (ImageView) view.findViewById(R.id.iv_recognition01);
        iv_recognition02 = (ImageView) view.findViewById(R.id.iv_recognition02);
        iv_recognition03 = (ImageView) view.findViewById(R.id.iv_recognition03);
        iv_recognition04 = (ImageView) view.findViewById(R.id.iv_recognition04);
        mMdialog.setContentView(view);
        Window dialogWindow = mMdialog.getWindow();
        // 去掉灰色遮罩
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // A dim amount of 0 leaves the screen behind the dialog at full brightness.
        lp.dimAmount = 0.0f;
        dialogWindow.setAttributes(lp);
        mMdialog.show();
        // On dismiss, recognition is cancelled and the mic icons are restored. onDestroy clears
        // this listener first so the listener does not run during teardown.
        mMdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mVoiceDiscern.cancel();
                iv_voice.setVisibility(View.VISIBLE);
                iv_voice_begin.setVisibility(View.GONE);
            }
        });
    }

    //重新加载短信列表
    private void refreshList() {
        // Does the same reset as a search: page 1, an empty list, then a new fetch with the
        // current field text, so the filter is kept.
        mPage = 1;
        mSmsList.clear();
        getSmsHistoryFromNet(et_number.getText().toString());
    }

    /**
     * Handles the result of a resend. On success it clears every row's selection and unchecks
     * select-all. On a false or error callback it also reloads the list.
     */
    HttpTask sendSmsTask = new HttpTask<SendSmsReq, SendSmsRes>(mContext) {
        @Override
        public void onTrueMsg(SendSmsReq request, SendSmsRes response) {
            if (response.isSuccess()) {
                if(response.getBody() != null){
                    boolean result = response.getBody().isResult();
                    if (result) {
                        UIUtils.showToastSafe("发送成功");
                        // Clears the select flag on every loaded row, so the next resend starts
                        // with no rows chosen.
                        for (Iterator<DataBean> iterator = mAdapter.getData().iterator(); iterator.hasNext(); ) {
                            DataBean data = iterator.next();
                            data.setSelect(false);
                        }
                        mAdapter.notifyDataSetChanged();

                        check_all.setChecked(false);
                    }else {
                        UIUtils.showToastSafe("发送失败");
                    }
                }else {
                    UIUtils.showToastSafe("发送失败");
                }
            }else {
                UIUtils.showToastSafe("发送失败");
            }
        }

        @Override
        public void onFalseMsg(SendSmsReq request, SendSmsRes response) {
            super.onFalseMsg(request, response);
            UIUtils.showToastSafe("发送失败");
            // Reloads the list after a failed send, so it shows the server's current state.
            refreshList();
        }

        @Override
        public void onErrorMsg(SendSmsReq request) {
            super.onErrorMsg(request);
            UIUtils.showToastSafe("发送失败");
            refreshList();
        }
    };

    /**
     * Only two of the callbacks do work: the final result, and the recording volume that drives
     * the level images.
     */
    private ASRRecorderListener mASRRecorderListener = new ASRRecorderListener() {
        @Override
        public void onRecorderEventStateChange(RecorderEvent event) {

        }

        @Override
        public void onRecorderEventRecogFinsh(RecorderEvent event, AsrRecogResult result) {
            if (result != null) {
                String szRecogResult = "";
                // Uses only the first candidate. If there are no candidates, the prompt text
                // itself becomes the result and lands in the input field.
                if (result.getRecogItemList().size() > 0) {
                    AsrRecogItem item = result.getRecogItemList().get(0);
                    szRecogResult = item.getRecogResult();
                } else {
                    szRecogResult = "未能正确识别,请重新输入";
                }
                // This is what=1, arg1=2, arg2=1. handleMessage switches on arg1, so the value 2
                // routes the text to the field-filling case.
                Message msg = mUIHandle.obtainMessage(1, 2, 1, szRecogResult);
                mUIHandle.sendMessage(msg);
            }
        }

        @Override
        public void onRecorderEventRecogProcess(RecorderEvent event, AsrRecogResult result) {

        }

        @Override
        public void onRecorderEventError(RecorderEvent event, int errorCode) {

        }

        @Override
        public void onRecorderRecording(byte[] msg, final int volume) {
            // The views are changed inside runOnUiThread, because views must be touched on the UI
            // thread.
            GmMessageHistory.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Maps volume to one visible image: 0 or below shows the first, 1 to 3 the
                    // second, 4 to 5 the third, and above 5 the fourth. For example, a volume of 4
                    // shows only the third image.
                    if (volume <= 0) {
                        iv_recognition01.setVisibility(View.VISIBLE);
                        iv_recognition02.setVisibility(View.GONE);
                        iv_recognition03.setVisibility(View.GONE);
                        iv_recognition04.setVisibility(View.GONE);

                    } else if (volume > 0 && 3 >= volume) {
                        iv_recognition01.setVisibility(View.GONE);
                        iv_recognition02.setVisibility(View.VISIBLE);
                        iv_recognition03.setVisibility(View.GONE);
                        iv_recognition04.setVisibility(View.GONE);

                    } else if (3 < volume && 5 >= volume) {
                        iv_recognition01.setVisibility(View.GONE);
                        iv_recognition02.setVisibility(View.GONE);
                        iv_recognition03.setVisibility(View.VISIBLE);
                        iv_recognition04.setVisibility(View.GONE);

                    } else if (5 < volume) {
                        iv_recognition01.setVisibility(View.GONE);
                        iv_recognition02.setVisibility(View.GONE);
                        iv_recognition03.setVisibility(View.GONE);
                        iv_recognition04.setVisibility(View.VISIBLE);

                    }
                }
            });

        }
    };

    /**
     * Holds the activity only weakly, and drops the message once the activity is gone. Only arg1
     * of 2 does anything.
     */
    private class WeakRefHandler extends Handler {
        private WeakReference<GmMessageHistory> ref = null;

        public WeakRefHandler(GmMessageHistory frg) {
            ref = new WeakReference<GmMessageHistory>(frg);
        }

        @Override
        public void handleMessage(Message msg) {
            if (ref.get() != null) {
                switch (msg.arg1) {
                    case 1:
                        break;
                    case 2:
                        // An empty result leaves the field unchanged; any other text replaces what
                        // the field held.
                        if (!msg.obj.toString().equalsIgnoreCase("")) {
                            final String result = msg.obj.toString();
                            et_number.setText(result);
                        }
                        break;
                    case 3:
                        break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The dismiss listener is removed before dismissing, so cancel and the icon updates do not
        // run while the activity is destroyed.
        if (mMdialog != null && mMdialog.isShowing()) {
            mMdialog.setOnDismissListener(null);
            mMdialog.dismiss();
        }
        super.onDestroy();
        // The recognizer is released after the superclass teardown.
        mVoiceDiscern.voiceDestroy();
    }
}
