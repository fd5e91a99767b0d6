/*
 * Shows one month of received QR-code payments and the month's total income. The user can step to
 * the previous or next month, pick a month from a popup, pull down to reload or pull up for more
 * pages. Each path sets queryDate, page and refreshType and then calls requestDetails, which posts
 * an async request. The detailsRequest callbacks read those same fields to decide whether to
 * replace or append rows, whether to show a loading dialog and which pull indicator to close. The
 * year and monthIndex fields are shared by the arrow buttons and the popup.
 */
package com.prisalin.ralvodex.function.payment.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.pullableview.PullableListView;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.DeviceUtils;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.payment.net.GetQRCodeOrderDetailsReq;
import com.prisalin.ralvodex.function.payment.net.GetQRCodeOrderDetailsRes;

import java.util.Calendar;
import java.util.List;

public class ReceiveMoneyDetailsActivity extends BaseActivity {

    /**
     * Indexed by monthIndex from 0 to 11, so there are exactly twelve entries. Single-digit months
     * carry a leading space so all labels have the same width.
     */
    private String[] monthNames = new String[]{" 1月", " 2月", " 3月", " 4月", " 5月", " 6月", " 7月", " 8月", " 9月", "10月", "11月", "12月"};
    /**
     * Holds the base class context cast to this activity, so the anonymous listeners and the popup
     * can call backgroundAlpha on it.
     */
    private ReceiveMoneyDetailsActivity activity;
    private UserInfo userInfo;
    private TextView totalMoneyView;
    private TextView monthView;
    private PullToRefreshLayout refreshLayout;
    private OrderDetailsAdapter detailsAdapter;

    // 当前请求的月份
    private String queryDate;
    /**
     * Page numbers start at 1 and each page holds 10 rows, matching the rows value sent in
     * requestDetails and the page * 10 check in onLoadMore.
     */
    private int page = 1;
    // 当前显示的月份的索引
    private int monthIndex = 0;
    // 刷新类型
    private String refreshType = "";
    // 查询的年份
    private int year = 0;
    // 当前条件下总共多少条记录，用于判断是否还有更多
    private int totalCount = 0;

    // 刷新监听器
    private final PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {
        // Reloads the current month from page 1. Setting "up_refresh" makes the response replace
        // the list and close the header indicator, and suppresses the loading dialog.
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            ToastUtils.showToastSafe(queryDate);
            page = 1;
            refreshType = "up_refresh";
            requestDetails(queryDate, page);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            refreshType = "down_refresh";
            // Stops when the rows already requested cover the total. For example, with totalCount
            // 25, page 2 gives 25 <= 20, which is false, so page 3 is fetched; on page 3, 25 <= 30
            // ends paging and only the footer is closed.
            if (totalCount <= page * 10) {
                ToastUtils.showToastSafe("没有更多信息！");
                refreshLayout.loadmoreFinish(0);
            } else {
                page++;
                requestDetails(queryDate, page);
            }
        }
    };

    // 按钮监听器
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            switch (v.getId()) {
                case R.id.tv_last_month:
                    // Wraps from January (index 0) back to December (index 11). buildQueryDate is
                    // told this is a backward step so it can lower the year.
                    monthIndex = (0 == monthIndex) ? 11 : monthIndex - 1;
                    monthView.setText(monthNames[monthIndex]);
                    queryDate = buildQueryDate(monthIndex, false);
                    refreshType = "up_refresh";
                    page = 1;
                    requestDetails(queryDate, 1);
                    break;
                case R.id.tv_next_month:
                    // Wraps from December (index 11) to January (index 0). The next flag lets
                    // buildQueryDate raise the year when the formatted month becomes "01".
                    monthIndex = 11 == monthIndex ? 0 : monthIndex + 1;
                    monthView.setText(monthNames[monthIndex]);
                    queryDate = buildQueryDate(monthIndex, true);
                    refreshType = "up_refresh";
                    page = 1;
                    requestDetails(queryDate, 1);
                    break;
                case R.id.tv_current_month:
                    showMonthPopup();
                    break;
                default:
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    @Override
    protected void init() {
        // init reads the current user here and requestDetails later reads company, employee id and
        // mobile from it, so it must be set before any request is sent.
        super.init();
        activity = (ReceiveMoneyDetailsActivity) context;
        setContentView(R.layout.activity_receive_money_details);
        userInfo = CommonUtils2.getCurrentUser();
        // 月份从 0 开始
        monthIndex = Integer.parseInt(DateUtils.getCurrentDate(DateUtils.FORMAT_MONTH)) - 1;
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("收款明细");
    }

    @Override
    protected void initViews() {
        super.initViews();
        totalMoneyView = (TextView) findViewById(R.id.tv_total_money);
        monthView = (TextView) findViewById(R.id.tv_current_month);
        TextView lastView = (TextView) findViewById(R.id.tv_last_month);
        TextView nextView = (TextView) findViewById(R.id.tv_next_month);
        PullableListView lvDetails = (PullableListView) findViewById(R.id.lv_details);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.ptrl_details);

        // This lookup works because init turned the current month into an index from 0 to 11. For
        // example, month "03" gives index 2, which shows " 3月".
        monthView.setText(monthNames[monthIndex]);
        monthView.setOnClickListener(clickListener);
        lastView.setOnClickListener(clickListener);
        nextView.setOnClickListener(clickListener);
        refreshLayout.setOnRefreshListener(refreshListener);

        detailsAdapter = new OrderDetailsAdapter(this);
        lvDetails.setAdapter(detailsAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the year field at the current calendar year. Only buildQueryDate changes it after
        // this, when the arrows wrap.
        year = Integer.parseInt(DateUtils.getStringByFormat(DateUtils.getCalendar4Toyear().getTime(), DateUtils.FORMAT_YEAR));
        // 加载当月数据
        loadCurrentMonth();
    }

    /**
     * 加载当月收款数据
     */
    private void loadCurrentMonth() {
        // refreshType is still empty on this first load, so isShowLoading returns true and the
        // dialog is shown. Each later path sets a refresh type, so the dialog does not appear
        // again.
        queryDate = DateUtils.getCurrentDate(DateUtils.FORMAT_YEAR_MONTH);
        requestDetails(queryDate, 1);
    }

    /**
     * 构建查询日期
     */
    private String buildQueryDate(int monthIndex, boolean next) {
        String month;
        Calendar calendar = DateUtils.getCalendar4Toyear();
        // monthIndex从 0 开始
        calendar.set(Calendar.MONTH, monthIndex);
        // The month is formatted from a calendar set to monthIndex, and the checks below compare
        // it with "01" and "12".
        month = DateUtils.getStringByFormat(calendar.getTime(), DateUtils.FORMAT_MONTH);
        // 跨年
        if ("01".equals(month) && next) {
            // A forward step that lands on "01" can only come from the wrap out of December, so
            // the year goes up by one. For example, index 11 → 0 with next true gives the next
            // year's "-01".
            year = year + 1;
        }
        if ("12".equals(month) && !next) {
            // Likewise, a backward step that lands on "12" comes from the wrap out of January, so
            // the year goes down by one.
            year = year - 1;
        }
        ToastUtils.showToastSafe(year + "-" + month);
        return year + "-" + month;
    }

    /**
     * 显示月份列表
     */
    private void showMonthPopup() {
        View view = ToastUtils.inflate(this, R.layout.layout_choose_month);
        ListView lvMonth = (ListView) view.findViewById(R.id.lv_month);
        ArrayAdapter<String> monthAdapter = new ArrayAdapter<>(context, R.layout.item_choose_month, R.id.tv_month, monthNames);
        lvMonth.setAdapter(monthAdapter);

        // Being focusable and touchable outside, together with a background drawable, lets a tap
        // outside the popup close it, which fires the dismiss listener below.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // The popup is anchored to the list's layout, centred horizontally and 80 pixels from the
        // top.
        popupWindow.showAtLocation(refreshLayout, Gravity.CENTER_HORIZONTAL, 0, 80);
        activity.backgroundAlpha(0.5f);
        // popupWindow消失后背景恢复
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                activity.backgroundAlpha(1f);
            }
        });

        lvMonth.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Choosing from the popup keeps the current year field unchanged, even when the
                // chosen month lies across a year boundary from the one shown.
                monthIndex = position;
                monthView.setText(monthNames[position]);
                String month;
                Calendar calendar = DateUtils.getCalendar4Toyear();
                // monthIndex从 0 开始
                calendar.set(Calendar.MONTH, monthIndex);
                month = DateUtils.getStringByFormat(calendar.getTime(), DateUtils.FORMAT_MONTH);
                queryDate = year + "-" + month;
                ToastUtils.showToastSafe(queryDate);
                refreshType = "up_refresh";
                page = 1;
                requestDetails(queryDate, 1);
                // The popup is dismissed after the request is queued, and its dismiss listener
                // restores the background alpha.
                popupWindow.dismiss();
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    /**
     * Binds one payment row per list item, reading the list data that onTrueMsg sets or appends.
     */
    private class OrderDetailsAdapter extends BaseListAdapter<GetQRCodeOrderDetailsRes.OrderDetailsModel> {

        public OrderDetailsAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_receive_money_details;
        }

        @Override
        protected View bindView(int position, View convertView, ViewGroup parent, BaseListAdapter.ViewHolder2 holder) {
            TextView timeView = (TextView) holder.findView(convertView, R.id.tv_time);
            TextView typeView = (TextView) holder.findView(convertView, R.id.tv_type);
            TextView waybillView = (TextView) holder.findView(convertView, R.id.tv_mail_no);
            TextView moneyView = (TextView) holder.findView(convertView, R.id.tv_money);

            GetQRCodeOrderDetailsRes.OrderDetailsModel details = getItem(position);
            timeView.setText(details.getPaytime());
            // TextUtils.equals treats null safely, so any paytype other than "1", including null,
            // is shown as 微信.
            typeView.setText(TextUtils.equals(details.getPaytype(), "1") ? "支付宝" : "微信");
            waybillView.setText("运单号: " + details.getMailno());
            moneyView.setText("+ " + details.getFreight());
            return convertView;
        }
    }


    /**
     * 请求收款明细
     */
    private void requestDetails(String date, int page) {
        GetQRCodeOrderDetailsReq req = new GetQRCodeOrderDetailsReq();
        GetQRCodeOrderDetailsReq.GetQRCodeOrderDetailsRequest request = new GetQRCodeOrderDetailsReq.GetQRCodeOrderDetailsRequest();
        // The user identifier sent to the server is the company code and the employee id
        // concatenated with no separator.
        request.setUser(userInfo.getCompany() + userInfo.getEmpid());
        request.setDev(DeviceUtils.getImei(this, ""));
        request.setMobile(userInfo.getMobile());
        request.setPage(String.valueOf(page));
        request.setQuerydate(date);
        // The page size of 10 must stay in step with the page * 10 check in onLoadMore, or paging
        // would stop early or overrun.
        request.setRows(String.valueOf(10));
        req.setData(request);
        // The request is sent asynchronously under interface code "C139", and the result arrives
        // in one of the three callbacks of detailsRequest.
        detailsRequest.sendPostStringAsyncRequest("C139", req, true);
    }

    /**
     * Created with the activity instance, so it already exists when onCreate calls
     * loadCurrentMonth. Its callbacks read refreshType to decide between the loading dialog,
     * replacing rows and appending rows.
     */
    private final HttpTask2<GetQRCodeOrderDetailsReq, GetQRCodeOrderDetailsRes> detailsRequest
            = new HttpTask2<GetQRCodeOrderDetailsReq, GetQRCodeOrderDetailsRes>(this) {
        @Override
        public boolean isShowLoading() {
            // Both pull gestures show their own indicator, so the blocking dialog appears only
            // when refreshType is neither "up_refresh" nor "down_refresh".
            switch (refreshType) {
                case "up_refresh":
                case "down_refresh":
                    return false;
                default:
                    return true;
            }
        }

        @Override
        public void initDialog() {
            super.initDialog();
            getDialog().setTitle("正在获取明细中...");
        }

        @Override
        public void onTrueMsg(GetQRCodeOrderDetailsReq req, GetQRCodeOrderDetailsRes res) {
            GetQRCodeOrderDetailsRes.GetQRCodeOrderDetailsResponse response = res.getBody();
            // When there is no body, no rows, zero rows or a false result, the list and the total
            // are reset. A load-more request that brings back an empty page keeps what is loaded.
            if (CommonUtils2.notNull(response) && CommonUtils2.notNull(response.getData()) && CommonUtils2.notNull(response.getData().getRows()) && response.getData().getRows().size() > 0 && response.isResult()) {
                GetQRCodeOrderDetailsRes.QRCodeOrderDetailsModel orderDetails = response.getData();
                List<GetQRCodeOrderDetailsRes.OrderDetailsModel> rows = orderDetails.getRows();

                // The server total drives the stop check in onLoadMore. A total that is not
                // numeric makes parseInt throw NumberFormatException.
                totalCount = Integer.parseInt(orderDetails.getTotal());

                switch (refreshType) {
                    case "up_refresh":
                        // 下拉刷新
                        detailsAdapter.setData(rows);
                        break;
                    case "down_refresh":
                        // 上拉加载
                        List<GetQRCodeOrderDetailsRes.OrderDetailsModel> oldList = detailsAdapter.getData();
                        // Appends the new page to the rows already shown, so the list keeps
                        // growing across pulls until totalCount is reached.
                        oldList.addAll(rows);
                        detailsAdapter.setData(oldList);
                        break;
                    default:
                        // 直接设置数据
                        detailsAdapter.setData(rows);
                        break;
                }

                // The total income comes from the server for the whole month, not from summing the
                // rows that are loaded.
                totalMoneyView.setText("总收入: " + orderDetails.getAllfreight());
            } else if (!"down_refresh".equals(refreshType)) {
                // A pull-down, a month change or the first load with nothing returned clears the
                // list and shows a total of 0, so rows from a different month never linger.
                detailsAdapter.clear();
                totalMoneyView.setText("总收入: 0");
            }
            // This runs on every outcome, as do the two failure callbacks, so the pull indicator
            // always stops: the header after a pull-down or month change, the footer otherwise.
            if ("up_refresh".equals(refreshType)) {
                refreshLayout.refreshFinish(0);
            } else {
                refreshLayout.loadmoreFinish(0);
            }
        }

        @Override
        public void onFalseMsg(GetQRCodeOrderDetailsReq transdata, GetQRCodeOrderDetailsRes res) {
            GetQRCodeOrderDetailsRes.GetQRCodeOrderDetailsResponse response = res.getBody();
            // The server remark is shown when it is present. Otherwise the generic failure text is
            // used.
            if (response != null) {
                String errMessage = StringUtils2.isEmpty(res.getBody().getRemark()) ? UiMessages.requestDataFailed : res.getBody().getRemark();
                ToastUtils.showToastSafe(errMessage);
            }
            if ("down_refresh".equals(refreshType)) {
                // Rolls back the page++ done in onLoadMore, so the next pull-up asks for the same
                // page again.
                page--;
            }
            if ("up_refresh".equals(refreshType)) {
                refreshLayout.refreshFinish(0);
            } else {
                refreshLayout.loadmoreFinish(0);
            }
        }

        @Override
        public void onErrorMsg(GetQRCodeOrderDetailsReq transdata) {
            if ("down_refresh".equals(refreshType)) {
                page--;
            }
            if ("up_refresh".equals(refreshType)) {
                refreshLayout.refreshFinish(0);
            } else {
                refreshLayout.loadmoreFinish(0);
            }
            // Network failures follow the same page rollback and indicator handling as onFalseMsg,
            // and then show the network error text.
            ToastUtils.showToastSafe(UiMessages.networkError);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog the base class still holds so it does not outlive this activity's
        // window, then clears the reference.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
