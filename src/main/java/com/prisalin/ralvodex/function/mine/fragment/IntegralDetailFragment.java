/*
 * Shows the current user's records as a paged list with a month header before each run of records
 * from the same month. init sets the user and page 1, initView builds the list with pull-up only,
 * and both load and each pull-up call requestRecords, which posts the current page of 10 rows with
 * code C191. recordRequest's success callback appends rows into sections, a list of MonthGroup,
 * and showLoadState sets the page state and redraws. The adapter flattens sections into one header
 * per group followed by its records; failures and setPageReset empty sections and restart from
 * page 1.
 */
package com.prisalin.ralvodex.function.mine.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseLoadingFragment;
import com.prisalin.ralvodex.common.base.LoadingLayout;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.pullableview.PullableListView;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.mine.net.GetIntegralRecordReq;
import com.prisalin.ralvodex.function.mine.net.GetIntegralRecordRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Description： 积分--积分明细 <br>
 */

public class IntegralDetailFragment extends BaseLoadingFragment {
    private PullableListView listView;
    /**
     * Number of the next page to request; starts at 1 and is advanced inside requestRecords.
     */
    private int page;
    private IntegralRecordAdapter adapter;
    private PullToRefreshLayout refreshLayout;
    private UserInfo userInfo;
    /**
     * Groups in arrival order; the adapter reads this list directly, so changes only show after
     * notifyDataSetChanged, which showLoadState calls.
     */
    private List<MonthGroup> sections;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    protected View createLoadedView() {
        return setContentView();
    }

    @Override
    protected void load() {
        requestRecords();
    }

    @Override
    protected boolean isNeedLoadEveryTime() {
        return true;
    }

    @Override
    protected void init() {
        userInfo = CommonUtils2.getCurrentUser();
        page = 1;
    }

    @Override
    protected View setContentView() {
        return ToastUtils.inflate(getActivity(), R.layout.activity_ranking);
    }

    @Override
    protected void initView(View view) {
        /**实例化控件*/
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.ptrl_order);
        listView = (PullableListView) view.findViewById(R.id.lv_grade);

        // Only pull-up is enabled, so onRefresh merely closes its indicator and loads nothing.
        listView.setPullMode(PullToRefreshLayout.PullMode.Pull_Up);
        refreshLayout.setOnRefreshListener(refreshListener);

        // sections must exist before the adapter is set, because getItem and getItemViewType loop
        // over it without a null check.
        sections = new ArrayList<>();
        adapter = new IntegralRecordAdapter(mContext);
        listView.setAdapter(adapter);
    }

    /**
     * 刷新或上拉加载更多事件监听器
     */
    private final PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {
        /** 下拉刷新事件 **/
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            /**刷新结束**/
            refreshLayout.refreshFinish(0);
        }

        /**上拉加载更多事件**/
        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            /**加载更多结束**/
            refreshLayout.loadmoreFinish(0);
            // The indicator is closed at once rather than when data arrives; page was already
            // advanced by the previous request, so each pull asks for the following page.
            requestRecords();
        }
    };

    /**
     * 按月分组的积分明细记录
     */
    public class MonthGroup {
        /**
         * Month number computed in onTrueMsg; it also serves as the header row's value.
         */
        private int title;
        private List<IntegralRecordItem> items;

        /**
         * Leaves title at 0 until setTitle is called, as onTrueMsg does right after construction.
         */
        public MonthGroup() {
            items = new ArrayList<>();
        }

        public MonthGroup(int title) {
            this.title = title;
            items = new ArrayList<IntegralRecordItem>();
        }

        public int getTitle() {
            return title;
        }

        public void setTitle(int title) {
            this.title = title;
        }

        public void addItem(IntegralRecordItem item) {
            this.items.add(item);
        }

        /**
         * Returns the live list, so adding to it, as onTrueMsg does, changes the group directly.
         */
        public List<IntegralRecordItem> getItem() {
            return this.items;
        }

        /**
         * Index 0 is the header and returns the title boxed as an Integer; index k returns item
         * k−1. For a group of three records, size is 4 and getItem(2) returns the second record.
         */
        public Object getItem(int index) {
            return index == 0 ? title : items.get(index - 1);
        }

        public int size() {
            return items.size() + 1;
        }
    }

    /**
     * 积分记录项
     */
    public class IntegralRecordItem {
        /**
         * Filled in onTrueMsg with the remark, the formatted date, the amount followed by 积分, and
         * the trade type text.
         */
        private String text1, text2, text3, trading_type;

        public IntegralRecordItem(String text1, String text2, String text3, String trading_type) {
            this.text1 = text1;
            this.text2 = text2;
            this.text3 = text3;
            this.trading_type = trading_type;
        }

        public String getTrading_type() {
            return trading_type;
        }

        public void setTrading_type(String trading_type) {
            this.trading_type = trading_type;
        }

        public String getText1() {
            return text1;
        }

        public String getText2() {
            return text2;
        }

        public String getText3() {
            return text3;
        }
    }

    /**
     * One holder class serves both row kinds: headers fill only month, records fill content, time
     * and score.
     */
    private class ViewHolder2 {
        TextView month, content, time, score;
    }

    /**
     * 积分明细适配器
     */
    public class IntegralRecordAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public IntegralRecordAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Each group counts its records plus one header row; a null sections list gives 0.
            int count = 0;
            if (sections != null)
                for (MonthGroup section : sections)
                    count += section.size();
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Walks the groups subtracting their sizes. With group sizes 3 and 5, position 4 gives
            // index 4 in the first (too large, sum becomes 3) and index 1 in the second, its first
            // record. Positions past the end return null.
            int sum = 0;
            for (MonthGroup section : sections) {
                int size = section.size();
                int index = position - sum;
                if (index < size)
                    return section.getItem(index);
                sum += size;
            }
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getViewTypeCount() {
            // Type 0 is a month header, type 1 a record row.
            return 2;
        }

        @Override
        public boolean isEnabled(int position) {
            // Header rows cannot be selected or clicked, which is also why areAllItemsEnabled
            // returns false.
            return getItemViewType(position) != 0;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public int getItemViewType(int position) {
            // A position is a header exactly when it equals a group's starting offset. With group
            // sizes 3 and 5, positions 0 and 3 are headers (type 0) and all others return 1.
            int sum = 0;
            int type = 0;
            for (MonthGroup section : sections)
                if (position - sum == 0)
                    return type;
                else
                    sum += section.size();
            return 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder2 holder1;
            ViewHolder2 holder2;
            int type = getItemViewType(position);
            switch (type) {
                case 0:
                    // Reusing convertView works because the ListView only passes back a view of
                    // the same type reported by getItemViewType.
                    if (convertView == null) {
                        holder1 = new ViewHolder2();
                        convertView = inflater.inflate(R.layout.item_experience_head, parent, false);
                        holder1.month = (TextView) convertView.findViewById(R.id.tv_head_mouth);
                        convertView.setTag(holder1);
                    } else
                        holder1 = (ViewHolder2) convertView.getTag();
                    // getItem returns the group's month number here, so the header reads like 5月.
                    holder1.month.setText(getItem(position) + "月");
                    holder1.month.setTextColor(Color.parseColor("#B4B1AE"));
                    break;
                case 1:
                    if (convertView == null) {
                        holder2 = new ViewHolder2();
                        convertView = inflater.inflate(R.layout.item_integral, parent, false);
                        holder2.content = (TextView) convertView.findViewById(R.id.tv_content);
                        holder2.time = (TextView) convertView.findViewById(R.id.tv_time);
                        holder2.score = (TextView) convertView.findViewById(R.id.tv_score);
                        convertView.setTag(holder2);
                    } else
                        holder2 = (ViewHolder2) convertView.getTag();
                    // The cast holds because type 1 positions inside the list always map to a
                    // record, never a header.
                    IntegralRecordItem item = (IntegralRecordItem) getItem(position);
                    if (item != null) {
                        // Line-break characters are removed so the remark shows on one line.
                        String replaceStr = item.getText1().replace("\n", "").replace("\r", "").replace("\r\n", "");
                        holder2.content.setText(replaceStr);
                        holder2.time.setText(item.getText2());
                        holder2.score.setText(item.getText3());
                        holder2.content.setTextColor(Color.parseColor("#74408E"));
                        holder2.time.setTextColor(Color.parseColor("#B4B1AE"));
                        // Trade type 获取 and any unrecognised type colour the score green; only 消耗
                        // uses orange.
                        if (StringUtils2.equals(item.getTrading_type(), "获取")) {
                            holder2.score.setTextColor(Color.parseColor("#8AC223"));
                        } else if (StringUtils2.equals(item.getTrading_type(), "消耗")) {
                            holder2.score.setTextColor(Color.parseColor("#FC9026"));
                        } else holder2.score.setTextColor(Color.parseColor("#8AC223"));
                    }
                    break;
            }
            return convertView;
        }
    }

    /**
     * 积分明细记录网络请求
     */
    private final HttpTask2<GetIntegralRecordReq, GetIntegralRecordRes> recordRequest = new HttpTask2<GetIntegralRecordReq, GetIntegralRecordRes>(mContext) {
        // Kept on the task between rows, but reset to -1 after each use, so every row starts
        // unmatched.
        int matchedIndex = -1;

        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(GetIntegralRecordReq request, GetIntegralRecordRes response) {
            GetIntegralRecordRes.GetIntegralRecordResponseBean body = response.getBody();
            if (CommonUtils2.notNull(body)) {
                if (body.isResult()) {
                    GetIntegralRecordRes.GetIntegralRecordResponseBean.DataBean data = body.getData();
                    if (CommonUtils2.notNull(data)) {
                        List<GetIntegralRecordRes.GetIntegralRecordResponseBean.DataBean.RowsBean> rows = data.getRows();
                        // An empty page means no more records: toast, refresh the state and stop
                        // without changing sections.
                        if (rows.size() == 0) {
                            ToastUtils.showToastSafe("没有更多数据了");
                            showLoadState();
                            return;
                        }
                        int len = rows.size();
                        for (int i = 0; i < len; i++) {
                            GetIntegralRecordRes.GetIntegralRecordResponseBean.DataBean.RowsBean rowsBean = rows.get(i);
                            String date = rowsBean.getEffect_time();
                            // The month key is taken from the raw effect_time string before it is
                            // reformatted for display below.
                            int dateMonth = DateUtils.getSendDate(date, 2) + 1;
                            int matchSize = sections.size();
                            // Only the latest group can match; an earlier group with the same key
                            // belongs to another year.
                            if (matchSize > 0 && sections.get(matchSize - 1).getTitle() == dateMonth)
                                matchedIndex = matchSize - 1;
                            // Example: rows from months 5, 5, 4 on an empty list create group 5,
                            // append the second row to it, then create group 4. If the next page
                            // starts with month 4, that row joins the existing group 4, so a month
                            // spanning two pages keeps one header.
                            if (matchedIndex >= 0) {
                                List<IntegralRecordItem> item = sections.get(matchedIndex).getItem();
                                date = DateUtils.formatDateStrTodayAndYesterday(date, DateUtils.dateFormat);
                                item.add(new IntegralRecordItem(rowsBean.getRemark(), date, rowsBean.getIntegral() + "积分", rowsBean.getTrade_type_txt()));
                                matchedIndex = -1;
                            } else {
                                MonthGroup monthGroup = new MonthGroup();
                                monthGroup.setTitle(dateMonth);
                                date = DateUtils.formatDateStrTodayAndYesterday(date, DateUtils.dateFormat);
                                monthGroup.addItem(new IntegralRecordItem(rowsBean.getRemark(), date, rowsBean.getIntegral() + "积分", rowsBean.getTrade_type_txt()));
                                sections.add(monthGroup);
                            }
                        }
                        showLoadState();
                    } else {
                        // page was advanced when the request was sent, so page 2 means this answer
                        // was for page 1; only then does missing data change the page state, while
                        // later pages just toast.
                        if (2 == page) {
                            showLoadState();
                        } else
                            ToastUtils.showToastSafe("已经没有更多数据了");
                    }
                } else {
                    // A false result leaves sections as they are and only refreshes the state.
                    ToastUtils.showToastSafe(StringUtils2.isEmpty(body.getRemark()) ? UiMessages.requestDataFailed : body.getRemark());
                    showLoadState();
                }
            } else {
                ToastUtils.showToastSafe("请求数据为空");
                showLoadState();
            }
        }

        @Override
        public void onFalseMsg(GetIntegralRecordReq request, GetIntegralRecordRes response) {
            ToastUtils.showToastSafe(StringUtils2.isEmpty(response.getMsg()) ? "请求错误" : response.getMsg());
            // A failed request drops every loaded group and restarts paging, so the next load
            // begins at page 1 even if earlier pages had loaded.
            sections.clear();
            page = 1;
            showLoadState();
        }

        @Override
        public void onErrorMsg(GetIntegralRecordReq request) {
            // Same reset as onFalseMsg, with the network error message.
            ToastUtils.showToastSafe(UiMessages.networkError);
            sections.clear();
            page = 1;
            showLoadState();
        }
    };

    private void requestRecords() {
        GetIntegralRecordReq request = new GetIntegralRecordReq();
        GetIntegralRecordReq.GetIntegralRecordReqBean body = new GetIntegralRecordReq.GetIntegralRecordReqBean();
        body.setCompany(userInfo.getCompany());
        body.setMobile(userInfo.getMobile());
        body.setUser(userInfo.getEmpid());
        // Sends the current page and then advances. The counter moves before the response arrives;
        // a failed request sets it back to 1 together with the cleared list.
        body.setPage(page++);
        body.setRows(10);
        request.setData(body);
        // Results arrive later in recordRequest's callbacks.
        recordRequest.sendPostStringAsyncRequest("C191", request, true);
    }

    private void showLoadState() {
        ToastUtils.runInMainThread(new Runnable() {
            public void run() {
                // The base class's check on sections picks the page state shown.
                LoadingLayout.LoadResult result = check(sections);
                show(result);
            }
        });
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Resets paging and hands sections to ListUtils2.releaseList before the base teardown.
        page = 1;
        ListUtils2.releaseList(sections);
        super.onDestroy();
    }

    /**
     * Public restart from page 1: clears the groups and requests again, leaving page at 2
     * afterward. It does nothing before init and initView have run, while userInfo or sections is
     * still null.
     */
    public void setPageReset() {
        page = 1;
        if (sections != null && userInfo != null) {
            sections.clear();
            requestRecords();
        }
    }
}
