/*
 * Shows a month's QR-code payment records in a pull-to-refresh list, together with that month's
 * total income. Each load goes through requestDetails, which posts a paged "C139" request;
 * requestCallback then fills DetailsAdapter and the total label. The fields queryDate, year,
 * monthIndex, pageNo and refreshType are shared state. The month buttons, the month picker and the
 * pull gestures each set them before sending a request, and the callback reads refreshType to
 * decide whether to replace or extend the list.
 */
package com.prisalin.ralvodex.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.adapter.BaseListAdapter;
import com.prisalin.ralvodex.base.BaseActivity;
import com.prisalin.ralvodex.base.net.callback.RequestCallback;
import com.prisalin.ralvodex.base.util.DateUtil;
import com.prisalin.ralvodex.base.util.DeviceUtil;
import com.prisalin.ralvodex.base.util.ToastUtil;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.io.receivemoney.GetQRCodeOrderDetailsReq;
import com.prisalin.ralvodex.io.receivemoney.GetQRCodeOrderDetailsRes;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.widget.pulltorefresh.PullToRefreshLayout;
import com.prisalin.ralvodex.widget.pulltorefresh.pullableview.PullableListView;

import java.util.Calendar;
import java.util.List;

/**
 * @Name: 收款明细
 */
public class ReceiveMoneyDetailsActivity extends BaseActivity {
    private PullableListView lvDetails;
    private TextView tvTotalMoney, tvCurrentMonth, tvLastMonth, tvNextMonth;
    private PullToRefreshLayout refreshLayout;
    private UserInfo currentUser;
    /**
     * Indexed by monthIndex, so index 0 is January and index 11 is December; the same array also
     * fills the picker's rows.
     */
    private String[] monthNames = new String[]{" 1月", " 2月", " 3月", " 4月", " 5月",
            " 6月", " 7月", " 8月", " 9月", "10月", "11月", "12月"};
    /**
     * Zero-based month that is currently shown; for example, a current month of "03" gives 3 - 1 =
     * 2, which shows " 3月".
     */
    private int monthIndex = 0;
    /**
     * Holds "" for a first load or a month change, "up_refresh" for a pull-down and "down_refresh"
     * for a load-more; the callback uses it to choose the loading dialog, how the list is merged
     * and which pull state to end.
     */
    private String refreshType = "";
    /**
     * The month sent to the server, built as year + "-" + month.
     */
    private String queryDate;
    private DetailsAdapter adapter;
    /**
     * Last page requested, counted from 1 and paired with the fixed 10 rows per page in
     * requestDetails.
     */
    private int pageNo = 1;
    /**
     * Server-reported row count for queryDate; onLoadMore compares it to pageNo * 10 to decide
     * whether another page exists.
     */
    private int totalRows = 0;
    /**
     * Year used to build queryDate; getMonthDate moves it forward or back when the month buttons
     * wrap past January or December.
     */
    private int year = 0;
    private ReceiveMoneyDetailsActivity activityRef;

    @Override
    protected void initRootView() {
        super.initRootView();
        activityRef = (ReceiveMoneyDetailsActivity) activity;
        setContentView(R.layout.activity_receive_money_details);
        currentUser = CommonUtils.getCurrentUser();
        // Converts the formatted current month to the zero-based index that monthNames uses.
        monthIndex = Integer.parseInt(DateUtil.getCurrentDate(DateUtil.FORMAT_MONTH)) - 1;
    }

    @Override
    protected void initData() {
        super.initData();
        addActionBarLayout(R.layout.common_top_bar);
        setTopTitleAndLeft("收款明细");
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tvTotalMoney = (TextView) findViewById(R.id.tv_total_money);
        tvCurrentMonth = (TextView) findViewById(R.id.tv_current_month);
        tvLastMonth = (TextView) findViewById(R.id.tv_last_month);
        tvNextMonth = (TextView) findViewById(R.id.tv_next_month);
        lvDetails = (PullableListView) findViewById(R.id.lv_details);
        lvDetails = (PullableListView) findViewById(R.id.lv_details);
        lvDetails = (PullableListView) findViewById(R.id.lv_details);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.ptrl_details);

        tvCurrentMonth.setText(monthNames[monthIndex]);
        tvCurrentMonth.setOnClickListener(clickListener);
        tvLastMonth.setOnClickListener(clickListener);
        tvNextMonth.setOnClickListener(clickListener);
        refreshLayout.setOnRefreshListener(refreshListener);
        adapter = new DetailsAdapter(this);
        lvDetails.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Seeds year from today's calendar, before the first load builds queryDate.
        year = Integer.parseInt(DateUtil.getStringByFormat(DateUtil.getCalendar4Toyear().getTime(), DateUtil.FORMAT_YEAR));
        // Loads the current month once super.onCreate has returned.
        loadData();
    }

    private void loadData() {
        // The first load always queries today's year and month and ignores monthIndex and year.
        queryDate = DateUtil.getCurrentDate(DateUtil.FORMAT_YEAR_MONTH);
        requestDetails(queryDate, 1);
    }

    private void requestDetails(String queryDate, int pageNo) {
        GetQRCodeOrderDetailsReq request = new GetQRCodeOrderDetailsReq();
        GetQRCodeOrderDetailsReq.GetQRCodeOrderDetailsRequest model = new GetQRCodeOrderDetailsReq.GetQRCodeOrderDetailsRequest();
        // The user id sent is the company value followed directly by the employee id, with no
        // separator.
        model.setUser(currentUser.getCompany() + currentUser.getEmpid());
        model.setDev(DeviceUtil.getImei(this, ""));
        model.setMobile(currentUser.getMobile());
        model.setPage(String.valueOf(pageNo));
        model.setQuerydate(queryDate);
        // The page size is fixed at 10; onLoadMore's page check assumes this value.
        model.setRows(String.valueOf(10));
        request.setData(model);
        requestCallback.sendPostStringAsyncRequest("C139", request, true);
    }

    private RequestCallback requestCallback = new RequestCallback<GetQRCodeOrderDetailsReq, GetQRCodeOrderDetailsRes>(this) {
        @Override
        public boolean isShowLoading() {
            // The blocking dialog appears only for the first load and for month changes, because
            // pull gestures already show their own progress.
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
            dialog.setTitle("正在获取明细中...");
        }

        @Override
        public void onTrueMsg(GetQRCodeOrderDetailsReq request, GetQRCodeOrderDetailsRes response) {
            GetQRCodeOrderDetailsRes.GetQRCodeOrderDetailsResponse respo = response.getBody();
            if (respo.isResult()) {
                GetQRCodeOrderDetailsRes.QRCodeOrderDetailsModel m = respo.getData();
                List<GetQRCodeOrderDetailsRes.OrderDetailsModel> data = m.getRows();
                // Saves the total so that a later onLoadMore can tell whether more pages remain.
                totalRows = Integer.parseInt(m.getTotal());
                switch (refreshType) {
                    case "up_refresh":
                        adapter.setData(data);
                        break;
                    case "down_refresh":
                        // A load-more appends the new page to the rows already shown, while every
                        // other request replaces the list.
                        List<GetQRCodeOrderDetailsRes.OrderDetailsModel> downData = adapter.getData();
                        downData.addAll(data);
                        adapter.setData(downData);
                        break;
                    default:
                        adapter.setData(data);
                        break;
                }
                tvTotalMoney.setText("总收入: " + m.getAllfreight());
            } else {
                // A negative result empties the list and resets the total to zero, so rows from
                // the previous month are not left on screen.
                adapter.clear();
                tvTotalMoney.setText("总收入: " + 0);
            }
            // Every outcome ends the pull, including false and error replies: refreshFinish after
            // a pull-down, loadmoreFinish otherwise, so neither stays stuck in its loading state.
            if ("up_refresh".equals(refreshType)) {
                refreshLayout.refreshFinish(0);
            } else {
                refreshLayout.loadmoreFinish(0);
            }
        }

        @Override
        public void onFalseMsg(GetQRCodeOrderDetailsReq request, GetQRCodeOrderDetailsRes response) {
            GetQRCodeOrderDetailsRes.GetQRCodeOrderDetailsResponse respo = response.getBody();
            // The toast shows the server remark only when a body is present.
            if (respo != null) {
                ToastUtil.showToastSafe(response.getBody().getRemark());
            }
            if ("up_refresh".equals(refreshType)) {
                refreshLayout.refreshFinish(0);
            } else {
                refreshLayout.loadmoreFinish(0);
            }
        }

        @Override
        public void onErrorMsg(GetQRCodeOrderDetailsReq request) {
            // Leaves the default error handling to the base callback, then ends whichever pull is
            // in progress.
            super.onErrorMsg(request);
            if ("up_refresh".equals(refreshType)) {
                refreshLayout.refreshFinish(0);
            } else {
                refreshLayout.loadmoreFinish(0);
            }
        }
    };

    private PullToRefreshLayout.OnRefreshCallback refreshListener = new PullToRefreshLayout.OnRefreshCallback() {
        @Override
        public void onRefresh(PullToRefreshLayout layout) {
            ToastUtil.showToastSafe(queryDate);
            // A pull-down reloads page 1 of the same queryDate and resets pageNo, so the next
            // load-more asks for page 2.
            refreshType = "up_refresh";
            pageNo = 1;
            requestDetails(queryDate, 1);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout layout) {
            refreshType = "down_refresh";
            // With 25 rows, pageNo 2 gives 25 <= 20, which is false, so page 3 is requested. At
            // pageNo 3 the check gives 25 <= 30, so loading stops and the footer is closed here,
            // because no callback will run.
            if (totalRows <= pageNo * 10) {
                ToastUtil.showToastSafe("没有更多信息！");
                refreshLayout.loadmoreFinish(0);
                return;
            }
            // pageNo is incremented before the call, so the counter already names the page in
            // flight.
            requestDetails(queryDate, ++pageNo);
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clearing refreshType makes the callback show its dialog and replace the list instead
            // of appending to it.
            refreshType = "";
            switch (v.getId()) {
                case R.id.tv_last_month:
                    // Stepping back from January wraps to December; getMonthDate, with isNext
                    // false, then takes one off year.
                    if (monthIndex == 0) {
                        monthIndex = 11;
                    } else {
                        monthIndex -= 1;
                    }
                    tvCurrentMonth.setText(monthNames[monthIndex]);
                    queryDate = getMonthDate(monthIndex, false);
                    pageNo = 1;
                    requestDetails(queryDate, 1);
                    break;
                case R.id.tv_current_month:
                    showMonthPicker();
                    break;
                case R.id.tv_next_month:
                    // Stepping forward from December wraps to January; getMonthDate, with isNext
                    // true, then adds one to year.
                    if (monthIndex == 11) {
                        monthIndex = 0;
                    } else {
                        monthIndex += 1;
                    }
                    tvCurrentMonth.setText(monthNames[monthIndex]);
                    queryDate = getMonthDate(monthIndex, true);
                    pageNo = 1;
                    requestDetails(queryDate, 1);
                    break;
            }
        }
    };

    /**
     * Formats monthIndex as a month string through a calendar, adjusts year by the direction, and
     * returns the new query value; it also changes the shared year field as a side effect.
     */
    private String getMonthDate(int monthIndex, boolean isNext) {
        Calendar cal = DateUtil.getCalendar4Toyear();
        cal.set(Calendar.MONTH, monthIndex);
        String month = DateUtil.getStringByFormat(cal.getTime(), DateUtil.FORMAT_MONTH);
        // crossing the year boundary moves the queried year along
        if ("01".equals(month) && isNext) {
            year = year + 1;
        }
        if ("12".equals(month) && !isNext) {
            year = year - 1;
        }
        ToastUtil.showToastSafe(year + "-" + month);
        return year + "-" + month;
    }

    private void showMonthPicker() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_choose_month, null);
        ListView lvMonth = (ListView) contentView.findViewById(R.id.lv_month);
        // Reuses monthNames, so a row's position equals the monthIndex it selects.
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(activity, R.layout.item_choose_month, R.id.tv_month, monthNames);
        lvMonth.setAdapter(adapter);
        final PopupWindow popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, with a background drawable set, so a tap outside closes
        // the popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.showAtLocation(refreshLayout, Gravity.CENTER_HORIZONTAL, 0, 80);
        // Dims the activity while the popup is open; the dismiss listener sets it back to 1f for
        // every way the popup can close.
        activityRef.backgroundAlpha(0.5f);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                activityRef.backgroundAlpha(1f);
            }
        });

        lvMonth.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a month keeps the current year, so unlike the arrow buttons it never
                // crosses a year boundary.
                monthIndex = position;
                refreshType = "";
                tvCurrentMonth.setText(monthNames[position]);
                Calendar cal = DateUtil.getCalendar4Toyear();
                cal.set(Calendar.MONTH, monthIndex);
                String month = DateUtil.getStringByFormat(cal.getTime(), DateUtil.FORMAT_MONTH);
                // Builds the month string from the calendar in the same way getMonthDate does, but
                // without changing year.
                queryDate = year + "-" + month;
                ToastUtil.showToastSafe(queryDate);
                pageNo = 1;
                requestDetails(queryDate, 1);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    private class DetailsAdapter extends BaseListAdapter<GetQRCodeOrderDetailsRes.OrderDetailsModel> {

        public DetailsAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BaseListAdapter.ViewHolder holder;
            // Inflates and looks up the child views only for a new row; recycled rows reuse the
            // holder stored in the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_receive_money_details, null);
                holder = new BaseListAdapter.ViewHolder();
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
                holder.tvMailNo = (TextView) convertView.findViewById(R.id.tv_mail_no);
                holder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
                convertView.setTag(holder);
            } else {
                holder = (BaseListAdapter.ViewHolder) convertView.getTag();
            }
            GetQRCodeOrderDetailsRes.OrderDetailsModel model = (GetQRCodeOrderDetailsRes.OrderDetailsModel) getItem(position);
            holder.tvTime.setText(model.getPaytime());
            // A paytype of "1" shows 支付宝, and any other value, including null, shows 微信.
            holder.tvType.setText(TextUtils.equals(model.getPaytype(), "1") ? "支付宝" : "微信");
            holder.tvMailNo.setText("运单号: " + model.getMailno());
            holder.tvMoney.setText("￥ " + model.getFreight());
            return convertView;
        }
    }
}
