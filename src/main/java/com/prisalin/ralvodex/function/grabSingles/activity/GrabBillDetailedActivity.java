/*
 * Shows the user's grab-order earnings as a paged, pull-to-refresh list, grouped by month under
 * pinned headers. `initView` wires the list and adapter, then requests page 1. Each reply in
 * `mGrabBillDetailTask` appends its rows to `grabBillDetailList`. The whole accumulated list is
 * then regrouped by `sortGrabBillList` and handed to the adapter. Pull-down resets the page
 * counter and clears the list. Pull-up asks for the next page only while fewer rows are held than
 * the server's reported `total`.
 */
package com.prisalin.ralvodex.function.grabSingles.activity;

import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.grabSingles.GrabBillDetailInfo;
import com.prisalin.ralvodex.function.grabSingles.adapter.GrabBillItemAdapter;
import com.prisalin.ralvodex.function.grabSingles.net.request.GrabBillDetailReq;
import com.prisalin.ralvodex.function.grabSingles.net.response.GrabBillDetailRes;
import com.prisalin.ralvodex.function.grabSingles.pinnedheaderlistview.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GrabBillDetailedActivity extends BaseActivity {
    private PullToRefreshLayout ptrl_single;
    private PinnedHeaderListView listView;
    private TextView tv_gross_income;
    /**
     * Holds every row received since the last refresh. Each reply appends to it, so the adapter
     * always gets the full regrouped history rather than just the newest page.
     */
    private List<GrabBillDetailInfo> grabBillDetailList = new ArrayList<>();
    private GrabBillItemAdapter grabDetailAdapter;
    private TextView tv_grad_end;
    private boolean is_divPage;
    /**
     * Page number sent with the next request; reset to 1 on refresh and incremented only by
     * load-more.
     */
    private int reqPage = 1;
    private int reqRows = 20;
    private TextView tv_grab_remind;
    private UserInfo mUserInfo;
    private LinearLayout rl_singles;
    /**
     * Total row count reported by the last successful reply; load-more compares it with the list
     * size to decide whether another page exists.
     */
    private int total=0;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_grab_bill_detailed);
        mUserInfo = CommonUtil.getCurrentUser();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("抢单明细");
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initView() {
        super.initView();
        tv_gross_income = (TextView) findViewById(R.id.tv_gross_income);
        ptrl_single = (PullToRefreshLayout) findViewById(R.id.ptrl_single);
        listView = (PinnedHeaderListView) findViewById(R.id.ph_list_view);
        listView.setPullMode(PullToRefreshLayout.PullMode.Pull_Both);
        rl_singles = (LinearLayout) findViewById(R.id.rl_singles);
        initTopBackground();
        ptrl_single.setOnRefreshListener(mRefreshListener);
        tv_grab_remind = (TextView) findViewById(R.id.tv_grab_remind);

        grabDetailAdapter = new GrabBillItemAdapter();
        listView.setAdapter(grabDetailAdapter);
        // The first page is requested as soon as the views and adapter exist, so the reply always
        // has a list to fill.
        getGrabBillDetailList(reqPage, reqRows);
    }

    /**
     * 初始化上拉布局背景颜色
     */
    @SuppressWarnings("deprecation")
    private void initTopBackground() {
        Display d = getWindowManager().getDefaultDisplay();
        TextView textView = new TextView(mContext);
        textView.setHeight(UIUtils.dip2px(mContext, 5));
        textView.setWidth(d.getWidth());
        textView.setBackgroundResource(R.color.prisalin_bg_white);
        // Adds a 5dp strip in the white background colour, as wide as the display, as the first
        // list header.
        listView.addHeaderView(textView);
    }


    //刷新监听
    private final PullToRefreshLayout.OnRefreshListener mRefreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            if (!ListUtils.isEmpty(grabBillDetailList)) {
                // Clearing before the request means the page-1 reply is appended to an empty list
                // instead of duplicating rows already shown.
                grabBillDetailList.clear();
            }
            reqPage = 1;
            getGrabBillDetailList(reqPage, reqRows);
            // The refresh indicator is closed right away, not when the reply arrives; the loading
            // dialog of the request covers the wait.
            ptrl_single.refreshFinish(0);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            if (!ListUtils.isEmpty(grabBillDetailList)) {
                // With total 45 and 20 rows per page, pages 2 and 3 bring the size to 40 and then
                // 45; the next pull shows the no-more-data toast. On an empty list nothing is
                // requested.
                if (grabBillDetailList.size() < total) {
                    reqPage++;
                    getGrabBillDetailList(reqPage, reqRows);
                } else {
                    UIUtils.showToastSafe("已无更多数据");
                }
            }
            // Called on every path so the load-more indicator never stays open.
            ptrl_single.loadmoreFinish(0);
        }
    };

    /**
     * 获取单量明细
     */
    private void getGrabBillDetailList(int currentPage, int rows) {
        GrabBillDetailReq grabBillDetailReq = new GrabBillDetailReq();
        // Sends the user's mobile, company and employee id with the page and row count, and asks
        // for rows sorted by pick scan time, newest first.
        GrabBillDetailReq.GrabBillDetailRequest grabBillDetailRequest = new GrabBillDetailReq.GrabBillDetailRequest(mUserInfo.getMobile(), mUserInfo.getCompany(), mUserInfo.getEmpid(), currentPage, rows, "pick_scan_time", "desc");
        grabBillDetailReq.setData(grabBillDetailRequest);
        mGrabBillDetailTask.sendPostJsonAsyncRequest("C084", grabBillDetailReq, true);
    }

    /**
     * 获取抢单单量明细Task
     */
    private final HttpTask<GrabBillDetailReq, GrabBillDetailRes> mGrabBillDetailTask = new HttpTask<GrabBillDetailReq, GrabBillDetailRes>(this) {
        @Override
        public void initDialog() {
            super.initDialog();
            // Lets the user dismiss the loading dialog with back.
            getDialog().setCancelable(true);
        }

        @Override
        public void onTrueMsg(GrabBillDetailReq grabBillDetailReq, GrabBillDetailRes grabBillDetailRes) {
            GrabBillDetailRes.GrabBillDetailResponse grabBillDetailResponse = grabBillDetailRes.getBody();
            // A missing body shows the empty-state hint and only a debug toast, leaving the list
            // as it was.
            if (!CommonUtil.notNull(grabBillDetailResponse)) {
                if (reqPage > 1) reqPage--;
                tv_grab_remind.setVisibility(View.VISIBLE);
                UIUtils.showToastDebug("接口错误");
                return;
            } else if (grabBillDetailResponse.isResult() && CommonUtil.notNull(grabBillDetailResponse.getData())) {
                // The total and the gross income are overwritten on every page, so they reflect
                // the latest reply.
                total = grabBillDetailResponse.getData().getTotal();
                tv_gross_income.setText(grabBillDetailResponse.getData().getTotalincome().trim());
                List<GrabBillDetailRes.DataBean.RowsBean> rows = grabBillDetailResponse.getData().getRows();
                if (!ListUtils.isEmpty(rows)) {
                    for (GrabBillDetailRes.DataBean.RowsBean bean : rows) {
                        GrabBillDetailInfo grab = new GrabBillDetailInfo();
                        grab.setPick_scan_time(bean.getPick_scan_time());
                        grab.setPick_carriage(bean.getPick_carriage());
                        grab.setReward(bean.getReward());
                        grab.setShip_id(bean.getShip_id());
                        grabBillDetailList.add(grab);
                    }
                    // Regroups the whole accumulated list, not just this page, because new rows
                    // may belong to a month group that already exists.
                    grabDetailAdapter.setData(sortGrabBillList(grabBillDetailList));
                    tv_grab_remind.setVisibility(View.GONE);
                } else {
                    tv_grab_remind.setVisibility(View.VISIBLE);
                    // An empty page also shows the empty-state hint, even if earlier pages are
                    // still in the adapter.
                    UIUtils.showToastDebug("无数据");
                }
            } else {
                if (reqPage > 1) reqPage--;
                tv_grab_remind.setVisibility(View.VISIBLE);
                String errorMsg = "获取失败";
                // The server's remark is preferred; the generic failure text is used only when it
                // is null.
                if (CommonUtil.notNull(grabBillDetailResponse.getRemark())) {
                    errorMsg = grabBillDetailResponse.getRemark();
                }
                UIUtils.showToastSafe(errorMsg);
            }
        }

        @Override
        public void onFalseMsg(GrabBillDetailReq grabBillDetailReq, GrabBillDetailRes grabBillDetailRes) {
            super.onFalseMsg(grabBillDetailReq, grabBillDetailRes);
            if (reqPage > 1) reqPage--;
            tv_grab_remind.setVisibility(View.VISIBLE);
            // Falls back to the shared request-error text when the response carries no message.
            String errorText = StringUtils.isEmpty(grabBillDetailRes.getMsg()) ? ToastTip.REQUEST_ERROR : grabBillDetailRes.getMsg();
            UIUtils.showToastSafe(errorText);
        }

        @Override
        public void onErrorMsg(GrabBillDetailReq grabBillDetailReq) {
            if (reqPage > 1) reqPage--;
            tv_grab_remind.setVisibility(View.VISIBLE);
            UIUtils.showToastSafe(ToastTip.NETWORK_ERROR);
        }

        @Override
        public String setDialogTitle() {
            return "正在加载抢单明细";
        }

    };

    /**
     * 对list按照时间进行降序排列
     */
    public List<List<GrabBillDetailInfo>> sortGrabBillList(List<GrabBillDetailInfo> sortList) {
        // Returns month groups, newest month first, each sorted newest first. For example, rows
        // from months A (older) and B (newer) give [[B rows newest to oldest], [A rows newest to
        // oldest]]. Empty input yields an empty list.
        List<List<GrabBillDetailInfo>> pickUpPiecesList = new ArrayList<>();
        Map<String, String> isSameDate = new HashMap<>();
        for (GrabBillDetailInfo info : sortList) {
            // The map serves only as a set of distinct "yyyy-MM" keys. Because its iteration order
            // is arbitrary, the groups are sorted again at the end.
            isSameDate.put(DateFormatUtils.getStringByFormat(info.getPick_scan_time(), "yyyy-MM"), "");
        }
        for (String date : isSameDate.keySet()) {
            List<GrabBillDetailInfo> singlesList = new ArrayList<>();
            for (GrabBillDetailInfo info : sortList) {
                // Each month key triggers a scan of the whole list, so the work grows with months
                // times rows.
                if (DateFormatUtils.getStringByFormat(info.getPick_scan_time(), "yyyy-MM").equals(date)) {
                    singlesList.add(info);
                }
            }
            Collections.sort(singlesList, new Comparator<GrabBillDetailInfo>() {
                @Override
                public int compare(GrabBillDetailInfo u1, GrabBillDetailInfo u2) {
                    Long diff = DateFormatUtils.getSecondsFromDate(u1.getPick_scan_time());
                    Long diff1 = DateFormatUtils.getSecondsFromDate(u2.getPick_scan_time());
                    // Comparing the second item's seconds with the first's reverses the natural
                    // order, giving descending time.
                    return diff1.compareTo(diff);
                }
            });
            pickUpPiecesList.add(singlesList);
        }

        Collections.sort(pickUpPiecesList, new Comparator<List<GrabBillDetailInfo>>() {
            @Override
            public int compare(List<GrabBillDetailInfo> u1, List<GrabBillDetailInfo> u2) {
                // get(0) cannot fail, since every group was built from a key taken from at least
                // one row. After the inner sort, that first row is the group's newest, so the
                // groups also end up newest first.
                Long diff = DateFormatUtils.getSecondsFromDate(u1.get(0).getPick_scan_time());
                Long diff1 = DateFormatUtils.getSecondsFromDate(u2.get(0).getPick_scan_time());
                return diff1.compareTo(diff);
            }
        });
        return pickUpPiecesList;
    }

}
