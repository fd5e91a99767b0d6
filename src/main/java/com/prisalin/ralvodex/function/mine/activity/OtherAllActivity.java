/*
 * Shows a menu of extra features where each tapped entry either opens an H5 page through
 * CommonUtil, fetches a page URL through GetH5UrlManager and then opens RebuildPublicHtmlActivity,
 * starts a native activity, or shows a two-step acknowledgement dialog. The activity is both the
 * click listener and the H5-URL listener, so the manager built in init sends its result back to
 * getH5UrlSuccess here. init must run before initView, because it sets the layout that initView's
 * findViewById calls look up. Every click is wrapped by the Bonree enter/end calls and then
 * reported to Sensors Data.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.ui.view.MaterialDialog;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.download.activity.DownloadNewActivity;
import com.prisalin.ralvodex.function.main.fragment.GetH5UrlManager;
import com.prisalin.ralvodex.function.user.activity.TestNetActy;
import com.prisalin.ralvodex.function.weixin.net.RebuildGetHtmlUrlRes;

public class OtherAllActivity extends BaseActivity
    implements View.OnClickListener, GetH5UrlManager.getH5UrlListener {

    private TextView tv_card_code_share;
    private TextView tv_mine_board;
    private TextView tv_delphi_server;
    private TextView tv_message;
    private TextView tv_ding_talk;
    private TextView tv_tk;
    private TextView tv_share;
    /**
     * Shared by several click branches and overwritten on each tap, so it only holds the last
     * Intent that was started.
     */
    private Intent intent;
    private TextView tv_testnet;
    private TextView tv_electronic_contract;
    private TextView tv_print_model_set;
    private TextView tv_download;
    private TextView tv_quality;
    /**
     * Built once in init with this activity as its listener. Only the card-code entry uses it, so
     * getH5UrlSuccess below always handles the QR code URL.
     */
    private GetH5UrlManager getH5UrlManager;
    /**
     * Toggle states for the two icons in the arrival dialog. They live on the activity, so a
     * dialog opened later starts from whatever value the previous one left.
     */
    private boolean send;
    private boolean aoi;

    @Override protected void init() {
        super.init();
        setContentView(R.layout.activity_other_all);
        // this is passed twice, once as the context and once as the listener that receives the URL
        // result.
        getH5UrlManager = new GetH5UrlManager(this, this);
    }

    @Override protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("其它全部");
    }

    @Override protected void initView() {
        super.initView();
        tv_card_code_share = findViewById(R.id.tv_card_code_share);
        tv_mine_board = findViewById(R.id.tv_mine_board);
        tv_delphi_server = findViewById(R.id.tv_delphi_server);
        tv_message = findViewById(R.id.tv_message);
        tv_ding_talk = findViewById(R.id.tv_ding_talk);
        tv_tk = findViewById(R.id.tv_tk);
        tv_share = findViewById(R.id.tv_share);
        tv_testnet = findViewById(R.id.tv_testnet);
        tv_electronic_contract = findViewById(R.id.tv_electronic_contract);
        tv_print_model_set = findViewById(R.id.tv_print_model_set);
        tv_download = findViewById(R.id.tv_download);
        tv_quality = findViewById(R.id.tv_quality);

        tv_card_code_share.setOnClickListener(this);
        tv_mine_board.setOnClickListener(this);
        tv_delphi_server.setOnClickListener(this);
        tv_message.setOnClickListener(this);
        tv_ding_talk.setOnClickListener(this);
        tv_tk.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        tv_testnet.setOnClickListener(this);
        tv_electronic_contract.setOnClickListener(this);
        tv_print_model_set.setOnClickListener(this);
        tv_download.setOnClickListener(this);
        tv_quality.setOnClickListener(this);
    }

    /**
     * Dispatches on the view id. Unknown ids fall to default, so the tracking calls after the
     * switch still run for every click.
     */
    @Override public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        switch (v.getId()){
            case R.id.tv_delphi_server:
                // These three entries open the same H5 project and differ only in the value passed
                // with the key "from".
                CommonUtil.GoH5NoEmp("ybx-projects-h5", "from", "performanceStatistics");
                break;
            case R.id.tv_mine_board:
                CommonUtil.GoH5NoEmp("ybx-projects-h5", "from", "efficiencyPerHour");
                break;
            case R.id.tv_ding_talk:
                CommonUtil.GoH5NoEmp("ybx-projects-h5", "from", "DingdingAccountApply");
                break;
            case R.id.tv_tk:
                // Unlike the entries above, this one uses GoH5 and passes empty strings for the
                // second and third arguments.
                CommonUtil.GoH5("zcw_ybx_platform", "", "");
                break;
            case R.id.tv_card_code_share:
                MobclickAgent.onEvent(this,"liebiaotongbu_my_click");
                //友盟嵌点
                getH5UrlManager.getH5Url();
                break;
            case R.id.tv_share:
                MobclickAgent.onEvent(this,"mingpian_my_click");
                intent = new Intent(this, ShareNewActy.class);
                startActivity(intent);
                break;
            case R.id.tv_testnet:
                //上传友盟计数
                MobclickAgent.onEvent(this,"head_my_click");
                //进入网络测试
                intent = new Intent(this, TestNetActy.class);
                startActivity(intent);
                break;
            case R.id.tv_message:
                // Uses its own manager with an anonymous listener, so this result opens
                // RALVODEX_FEEDBACK_URL instead of going to the activity's QR code handler. A failure
                // or a null data object does nothing.
                GetH5UrlManager getH5UrlManagers = new GetH5UrlManager(mContext, new GetH5UrlManager.getH5UrlListener() {
                    @Override public void getH5UrlFail() {
                    }

                    @Override public void getH5UrlSuccess(RebuildGetHtmlUrlRes.GetHtmlUrlResponse.DataDTO dataDTO) {
                        if (CommonUtil.notNull(dataDTO)){
                            Intent intent = new Intent(mContext, RebuildPublicHtmlActivity.class);
                            intent.putExtra("htmlUrl", dataDTO.getRALVODEX_FEEDBACK_URL());
                            startActivity(intent);
                        }
                    }
                });
                getH5UrlManagers.getH5Url();
                break;
            case R.id.tv_electronic_contract:
                intent = new Intent(this, ContractActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_print_model_set:
                MobclickAgent.onEvent(this, "wifiqiehuan_my_click");
                intent = new Intent(this, PrintModelActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_download://金石分发
                MobclickAgent.onEvent(this, "jinshifenfa_my_click");
                intent = new Intent(this, DownloadNewActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_quality:
                showArrival();
                break;
            default:
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 告知判定弹框
     */
    private void showArrival() {
        // The dialog can be neither cancelled nor dismissed by touching outside it, so the confirm
        // button is the only way to close it.
        View parentView = UIUtils.inflate(this, R.layout.dialog_arrival);
        MaterialDialog mDlg = DialogUtils.customDialog(this, parentView);
        mDlg.setCanceledOnTouchOutside(false);
        mDlg.setCancelable(false);
        TextView tv_confirm = parentView.findViewById(R.id.tv_confirm);
        ImageView iv_send = parentView.findViewById(R.id.iv_send);
        ImageView iv_aoi = parentView.findViewById(R.id.iv_aoi);
        LinearLayout ll_send = parentView.findViewById(R.id.ll_send);
        LinearLayout ll_aoi = parentView.findViewById(R.id.ll_aoi);
        iv_send.setImageResource(send ? R.drawable.iv_warning_true : R.drawable.iv_warning_normal);
        ll_send.setBackgroundResource(send ? R.drawable.arrival_bg_true : R.drawable.arrival_bg_normal);
        iv_aoi.setImageResource(aoi ? R.drawable.iv_warning_true : R.drawable.iv_warning_normal);
        ll_aoi.setBackgroundResource(aoi ? R.drawable.arrival_bg_true : R.drawable.arrival_bg_normal);
        // Each tap flips send and swaps both the icon and the row background between the normal
        // and true drawables.
        iv_send.setOnClickListener(v -> {
            if (send) {
                send = false;
                iv_send.setImageResource(R.drawable.iv_warning_normal);
                ll_send.setBackgroundResource(R.drawable.arrival_bg_normal);
            }else {
                send = true;
                iv_send.setImageResource(R.drawable.iv_warning_true);
                ll_send.setBackgroundResource(R.drawable.arrival_bg_true);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Same toggle as above, applied to aoi and its own icon and row.
        iv_aoi.setOnClickListener(v -> {
            if (aoi) {
                aoi = false;
                iv_aoi.setImageResource(R.drawable.iv_warning_normal);
                ll_aoi.setBackgroundResource(R.drawable.arrival_bg_normal);
            }else {
                aoi = true;
                iv_aoi.setImageResource(R.drawable.iv_warning_true);
                ll_aoi.setBackgroundResource(R.drawable.arrival_bg_true);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Two-tap confirm: the first tap turns "确定" into "再确定", and the second tap dismisses. The
        // dismiss check comes first on purpose; if the order were reversed, one tap would change
        // the text and then dismiss straight away. The toggle states do not gate confirmation.
        tv_confirm.setOnClickListener(v -> {
            if ("再确定".equals(tv_confirm.getText().toString())) {
                mDlg.dismiss();
            }

            if ("确定".equals(tv_confirm.getText().toString())) {
                tv_confirm.setText("再确定");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mDlg.show();
    }

    /**
     * Called by the shared manager after the card-code request. A null or empty QR code URL shows
     * a toast and keeps the user on this screen.
     */
    @Override public void getH5UrlSuccess(RebuildGetHtmlUrlRes.GetHtmlUrlResponse.DataDTO data) {
        String FAN_CUSTOMERS_QRCODE_URL = data.getFAN_CUSTOMERS_QRCODE_URL();
        if (StringUtils.isEmpty(FAN_CUSTOMERS_QRCODE_URL)) {
            UIUtils.showToastSafe("请求数据失败");
            return;
        }
        Intent intent = new Intent(this, RebuildPublicHtmlActivity.class);
        intent.putExtra("htmlUrl", FAN_CUSTOMERS_QRCODE_URL);
        startActivity(intent);
    }

    /**
     * Failures of the card-code request show nothing to the user.
     */
    @Override public void getH5UrlFail() {

    }
}
