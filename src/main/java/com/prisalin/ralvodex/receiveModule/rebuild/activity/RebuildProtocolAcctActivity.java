/*
 * Shows protocol-customer orders in a pull-to-refresh list, with filters by status and date, a
 * keyword search that can be typed, pasted or scanned, order opening and calls to a sender. Nearly
 * every reload goes through srl_protocol.autoRefresh(), which ends in onRefresh; onRefresh sends
 * the current page, status, day and trimmed search text to RebuildProtocolManager, which answers
 * through getProtocolDataSuccess or getProtocolDataFail. Filter state lives in status, day,
 * statusName and dayName; the filter popup writes them and setRestart clears them. The activity
 * registers with EventBus in init and unregisters in onDestroy.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.camera.activity.CaptureNewActivity;
import com.prisalin.ralvodex.function.main.fragment.GetH5UrlManager;
import com.prisalin.ralvodex.function.mine.activity.RebuildPublicHtmlActivity;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonLinearLayoutManager;
import com.prisalin.ralvodex.function.weixin.net.RebuildGetHtmlUrlRes;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.rebuild.adapter.RebuildProtocolAcctAdapter;
import com.prisalin.ralvodex.receiveModule.rebuild.dto.ProtocolDataBean;
import com.prisalin.ralvodex.receiveModule.rebuild.manager.CallPhoneManager;
import com.prisalin.ralvodex.receiveModule.rebuild.manager.RebuildProtocolManager;
import com.prisalin.ralvodex.receiveModule.rebuild.views.MenuEditText;
import com.prisalin.ralvodex.receiveModule.utils.ListUtils;
import com.prisalin.ralvodex.receiveModule.view.CommonPopWindow;
import com.prisalin.ralvodex.receiveModule.view.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 协议客户接单
 */
public class RebuildProtocolAcctActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener,
        RebuildProtocolManager.getProtocolDataListener, RebuildProtocolAcctAdapter.OnClickLister, OnRefreshLoadMoreListener, CommonPopWindow.ViewClickListener, TextWatcher, MenuEditText.OnEditTextMenuItem {
    private ImageView iv_date;
    private ImageView iv_img_scan;
    private TextView tv_net;

    private RecyclerView rv_protocols;
    private SmartRefreshLayout srl_protocol;

    private RebuildProtocolAcctAdapter mAdapter;
    private RelativeLayout rl_choose;
    /**
     * Page sent with every refresh; search, paste, scan and clearing the text all set it back to
     * 1, and nothing in this class raises it.
     */
    private int page = 1;
    /**
     * Status filter sent to the manager; -1 together with day 999 is the pair that setRestart and
     * an empty popup selection restore.
     */
    private int status = -1;
    private int day = 999;
    /**
     * Display labels for the chosen filters, read only by showIsSelect; null means no choice was
     * made.
     */
    private String statusName;
    private String dayName;
    private TextView tv_line_5;
    private TextView tv_choose;
    private LoadingLayout loading_content;
    private RebuildProtocolManager rebuildProtocolManager;
    /**
     * List from the last successful load, kept so onClickItem can resolve an adapter position
     * against the list the adapter was given; each success replaces it rather than merging.
     */
    private List<ProtocolDataBean> mDataBeanXList = new ArrayList<>();
    private ImageView iv_search_delete;
    private ImageView iv_search_scan;
    private TextView tv_search;
    private RelativeLayout rl_select;
    private TextView tv_filter_content;
    private TextView tv_filter_restart;
    private MenuEditText edit_search;
    /**
     * Created on the first call request and reused after that.
     */
    private CallPhoneManager callPhoneManager;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rebuild_activity_protocol_acct);
        mContext = this;
        // initView attaches this adapter and hands the refresh layout to the manager, so both must
        // exist before it runs.
        mAdapter = new RebuildProtocolAcctAdapter(mContext);
        rebuildProtocolManager = new RebuildProtocolManager(this, this);
        // Paired with the unregister in onDestroy; EventBus throws if the same object is
        // registered twice while still registered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("协议客户订单");
        setTopRightText("说明");
        // The "说明" text fetches a help page address; on success with non-null data it opens
        // RebuildPublicHtmlActivity with that address under "htmlUrl" and finishes this screen,
        // while a failed fetch does nothing.
        mTopRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, RebuildProtocolAcctActivity.class);
                new GetH5UrlManager(mContext, new GetH5UrlManager.getH5UrlListener() {
                    @Override
                    public void getH5UrlSuccess(RebuildGetHtmlUrlRes.GetHtmlUrlResponse.DataDTO data) {
                        if (CommonUtil.notNull(data)) {
                            Intent intent = new Intent(mContext, RebuildPublicHtmlActivity.class);
                            intent.putExtra("htmlUrl", data.getRALVODEX_AGREEMENT_CUSTOMER_REMARK_URL());
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void getH5UrlFail() {
                    }
                }).getH5Url();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();

        iv_date = findViewById(R.id.iv_date);
        // The date icon is not used on this screen.
        iv_date.setVisibility(View.GONE);
        iv_img_scan = findViewById(R.id.iv_img_scan);
        tv_net = findViewById(R.id.tv_net);
        rl_choose = findViewById(R.id.rl_choose);
        tv_line_5 = findViewById(R.id.tv_line_5);
        tv_choose = findViewById(R.id.tv_choose);
        loading_content = findViewById(R.id.loading_content);
        rv_protocols = findViewById(R.id.rv_protocols);
        rl_select = findViewById(R.id.rl_select);
        tv_filter_content = findViewById(R.id.tv_filter_content);
        tv_filter_restart = findViewById(R.id.tv_filter_restart);
        edit_search = findViewById(R.id.et_common_search);
        iv_search_delete = findViewById(R.id.iv_common_search_delete);
        iv_search_scan = findViewById(R.id.iv_common_search_scan);
        tv_search = findViewById(R.id.tv_common_search);
        // The empty state stays up until the first result arrives.
        loading_content.showEmpty();
        iv_img_scan.setOnClickListener(this);
        tv_filter_restart.setOnClickListener(this);
        tv_net.setOnClickListener(this);
        rl_choose.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        iv_search_scan.setOnClickListener(this);
        iv_search_delete.setOnClickListener(this);
        edit_search.addTextChangedListener(this);
        edit_search.addTextMenuItemListener(this);
        rv_protocols.setLayoutManager(new CommonLinearLayoutManager(mContext));
        srl_protocol = findViewById(R.id.srl_protocol);
        srl_protocol.setOnRefreshLoadMoreListener(this);
        // From here on the manager knows the refresh layout that triggers its refresh and loadMore
        // calls.
        rebuildProtocolManager.setRefreshView(srl_protocol);
        rv_protocols.setAdapter(mAdapter);
        mAdapter.setOnItemClickLister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventCenter msg) {
        if (null != msg) {
            msg.getEventCode();
        }
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.rl_choose:
                // The filter popup opens below tv_line_5 and getChildView wires its contents;
                // tv_choose is tinted while it is open, and the popup's dismiss listener restores
                // the colour.
                CommonPopWindow.newBuilder()
                        .setView(R.layout.pop_order_choose)
                        .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setBackgroundDarkEnable(true)
                        .setViewOnClickListener(this)
                        .setOutsideTouchable(false)
                        .build(mContext)
                        .showAsDown(tv_line_5);
                tv_choose.setTextColor(mContext.getResources().getColor(R.color.color_FD8904));
                break;
            case R.id.tv_common_search:
                // Searching needs non-blank trimmed text; the keyword itself is read later, inside
                // onRefresh.
                if (StringUtils.strNotNull(edit_search.getText().toString().trim())) {
                    page = 1;
                    srl_protocol.autoRefresh();
                } else {
                    UIUtils.showToastSafe("请输入关键词！");
                }
                break;
            case R.id.iv_common_search_scan:
                Intent scanIntent = new Intent(mContext, CaptureNewActivity.class);
                // Request code 1 is the case handled in onActivityResult.
                startActivityForResult(scanIntent, 1);
                break;
            case R.id.iv_common_search_delete:
                // Clearing the text fires afterTextChanged, which reloads the list without a
                // keyword.
                edit_search.setText("");
                break;
            case R.id.tv_filter_restart:
                // Clears the shared selection and the local filter fields before reloading, so the
                // request goes out with status -1 and day 999.
                CommonUtil.restartChecked();
                setRestart();
                srl_protocol.autoRefresh();
                break;
            default:
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Restores the default filter pair and hides the summary bar; it does not reload, so callers
     * that need fresh data call autoRefresh themselves.
     */
    private void setRestart() {
        status = -1;
        day = 999;
        statusName = null;
        dayName = null;
        rl_select.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The keyword is read when the refresh starts, so text set just before autoRefresh is what
        // gets sent.
        String keyWord = edit_search.getText().toString().trim();
        rebuildProtocolManager.refresh(page, status, day, keyWord);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        String keyWord = edit_search.getText().toString().trim();
        // Unlike refresh, only the keyword is passed here.
        rebuildProtocolManager.loadMore(keyWord);
    }

    @Override
    public void getProtocolDataSuccess(List<ProtocolDataBean> dataBeanXList) {
        // On an empty result only the empty view is shown and the adapter is not updated;
        // otherwise the adapter gets this same list reference.
        mDataBeanXList = dataBeanXList;
        if (ListUtils.isEmpty(dataBeanXList)) {
            loading_content.showEmpty();
        } else {
            loading_content.showContent();
            mAdapter.setData(mDataBeanXList);
        }
    }

    @Override
    public void getProtocolDataFail() {
        // Shows the error view with a retry prompt; tapping the error layout starts a fresh
        // autoRefresh, and each failure replaces the earlier listener.
        loading_content.setErrorText(Html.fromHtml("服务异常，请<font color='#999999'></font><font color='#FD8904'>重试!</font>"));
        loading_content.setErrorImage(R.drawable.rebuild_server_lose_icon);
        loading_content.showError();
        loading_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, RebuildProtocolAcctActivity.class);
                srl_protocol.autoRefresh();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onClickItem(int position, int type) {
        // The position comes from the adapter and is looked up in mDataBeanXList, which matches
        // the adapter's data only after a non-empty success.
        ProtocolDataBean arcProtocolBean = mDataBeanXList.get(position);
        if (CommonUtil.notNull(arcProtocolBean)) {
            // Grouped entries go to the wait-print list with the sender details, the current day
            // filter and keyword; for example, groupCount 3 opens RebuildWaitPrintActivity, while
            // 1 opens the single-order detail with only receiveOrderId.
            if (arcProtocolBean.getGroupCount() > 1) {
                Intent intent = new Intent(this, RebuildWaitPrintActivity.class);
                intent.putExtra("partnerId", arcProtocolBean.getPartnerId());
                intent.putExtra("senderCompany", arcProtocolBean.getSenderCompany());
                intent.putExtra("senderPhone", arcProtocolBean.getSenderPhone());
                intent.putExtra("senderMobile", arcProtocolBean.getSenderMobile());
                intent.putExtra("senderName", arcProtocolBean.getSenderName());
                intent.putExtra("senderAddress", arcProtocolBean.getSenderAddress());
                intent.putExtra("isPrinted", arcProtocolBean.getIsPrinted());
                intent.putExtra("receiveOrderId", arcProtocolBean.getReceiveOrderId());
                intent.putExtra("day", day);
                intent.putExtra("keyWord", edit_search.getText().toString().trim());
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, RebuildReceiveOrderDetailActivity.class);
                intent.putExtra("receiveOrderId", arcProtocolBean.getReceiveOrderId());
                startActivity(intent);
            }
        } else {
            // A null entry at the position triggers a reload instead of opening a screen.
            srl_protocol.autoRefresh();
        }
    }

    @Override
    public void onPlayPhoneInList(int type, String senderPhone, String senderName, String senderMobile, String senderCompany) {
        if (null == callPhoneManager) {
            callPhoneManager = new CallPhoneManager();
        }

        String aloneOrGroup;
        // Maps the row type to the flag sent with the call: type 3 gives "2", while type 1 or 0
        // gives "1".
        if (type > 1) {
            aloneOrGroup = "2";
        } else {
            aloneOrGroup = "1";
        }
        // The arguments go in this order: phone, an empty string, mobile, company, then the flag.
        callPhoneManager.batchCall(this,senderPhone,"",senderMobile,senderCompany,aloneOrGroup);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Resets the shared selection and local filters the same way as the reset button, so a
        // later visit does not start with them set.
        CommonUtil.restartChecked();
        setRestart();
    }

    @Override
    public void getChildView(PopupWindow mPopupWindow, View view, int layoutResId) {
        switch (layoutResId) {
            case R.layout.pop_order_choose:
                CommonUtil.showSelectPop(view, mContext, 2);
                Button btn_ensure = view.findViewById(R.id.btn_ensure);
                btn_ensure.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, RebuildProtocolAcctActivity.class);
                        // The map under "hashMapSelect" is cast without checks; the code expects
                        // int values for orderStatus and orderDate and String values for
                        // orderStatusName and orderDateName.
                        HashMap<String, Object> hasMapObject = SPController.getInstance().getHasMapObject("hashMapSelect");

                        mPopupWindow.dismiss();
                        // A non-empty selection is copied into the fields and a page-1 refresh is
                        // requested directly, while an empty one restores the defaults; both paths
                        // then call autoRefresh and update the summary bar.
                        if (hasMapObject.size() > 0) {
                            status = (int) hasMapObject.get("orderStatus");
                            statusName = (String) hasMapObject.get("orderStatusName");
                            day = (int) hasMapObject.get("orderDate");
                            dayName = (String) hasMapObject.get("orderDateName");
                            String keyWord = edit_search.getText().toString().trim();
                            rebuildProtocolManager.refresh(1, status, day, keyWord);
                        } else {
                            status = -1;
                            day = 999;
                            statusName = null;
                            dayName = null;
                        }
                        srl_protocol.autoRefresh();
                        showIsSelect();
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                // Runs on any dismiss, including the one from the confirm button, so the tint set
                // when the popup opened is always undone.
                mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        tv_choose.setTextColor(mContext.getResources().getColor(R.color.text_color_66));
                    }
                });
                break;
            default:
        }
    }

    private void showIsSelect() {
        // The bar is hidden when both labels are empty or both equal "全部"; missing labels
        // otherwise print as "全部". For example, statusName null and dayName "全部" passes neither
        // test, so the bar shows "已筛选    全部/全部".
        if (StringUtils.isEmpty(statusName) && StringUtils.isEmpty(dayName)) {
            rl_select.setVisibility(View.GONE);
        } else {
            if (StringUtils.equals("全部", statusName) && StringUtils.equals("全部", dayName)) {
                rl_select.setVisibility(View.GONE);
            } else {
                rl_select.setVisibility(View.VISIBLE);
                String dayRet = StringUtils.isEmpty(dayName) ? "全部" : dayName;
                String statusRet = StringUtils.isEmpty(statusName) ? "全部" : statusName;
                tv_filter_content.setText("已筛选    " + dayRet + "/" + statusRet);
            }
        }
    }


    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName());
        super.onResume();
        // Reloads every time the screen comes back, including after the detail, wait-print or
        // scanner screens; the first load also happens here.
        srl_protocol.autoRefresh();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Blank text hides the delete icon and reloads page 1, which covers both the delete button
        // and manual erasing; non-blank text only shows the icon, and searching waits for the
        // search button.
        if (StringUtils.isEmpty(edit_search.getText().toString().trim())) {
            iv_search_delete.setVisibility(View.GONE);
            page = 1;
            srl_protocol.autoRefresh();
        } else {
            iv_search_delete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1://扫描二维码
                // A null result intent is ignored; a non-empty scan result goes into the search
                // box and reloads page 1.
                if (null == data) return;
                String scan_result = data.getStringExtra("scan_result");
                LogUtils.d("扫描结果" + scan_result);
                LogUtils.d(scan_result + "单号");
                if (!StringUtils.isEmpty(scan_result)) {
                    iv_search_delete.setVisibility(View.VISIBLE);
                    // setText also fires afterTextChanged, which for non-blank text only keeps the
                    // delete icon visible.
                    edit_search.setText(scan_result);
                    page = 1;
                    srl_protocol.autoRefresh();
                }
                break;
            default:
        }
    }

    @Override
    public void onTextMenuItemListener(int itemId) {
        // A paste reloads page 1 at once without the search button, and the delete icon is shown
        // only when the box already holds non-blank text.
        if (itemId == android.R.id.paste) {
            if (StringUtils.strNotNull(edit_search.getText().toString().trim())) {
                iv_search_delete.setVisibility(View.VISIBLE);
            }
            page = 1;
            srl_protocol.autoRefresh();
        }
    }
}
