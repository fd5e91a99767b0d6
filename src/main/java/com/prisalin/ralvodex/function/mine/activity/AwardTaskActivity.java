/*
 * Shows the current user's award tasks in a list and lets the user claim one. The list is fetched
 * with the C196 request, using the company, mobile and employee id of the user cached in init. The
 * reply replaces awardTasks and refreshes AwardTaskAdapter, which styles each row by its task
 * status. Tapping a row whose status is 0 sends a C187 claim, stores the row in clickedPosition
 * and sets claimPending, so no second claim starts until a reply, failure or error clears it. A
 * successful claim gives the task status 1 and moves it ahead of the first row whose status is 1,
 * 2 or 3.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.manager.PageStateHolder;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.mine.net.GetAwardTaskReq;
import com.prisalin.ralvodex.function.mine.net.GetAwardTaskRes;
import com.prisalin.ralvodex.function.mine.net.GetTaskReq;
import com.prisalin.ralvodex.function.mine.net.GetTaskRes;

import java.util.List;

/**
 * 奖励任务
 */
public class AwardTaskActivity extends BaseActivity {
    /**
     * Wraps the fl_root frame with listView as its success view. The request callbacks pass
     * numbered states to showPageSafe, and the reload text in its error view fetches the list
     * again.
     */
    private PageStateHolder pageManager;
    private ListView listView;
    /**
     * Null until the first successful C196 reply that has data. After that it is the reply's own
     * list, read by the adapter, the row click handler and the claim reply, and reordered in place
     * after a claim.
     */
    private List<GetAwardTaskRes.GetAwardTaskResponseBean.DataBean> awardTasks;
    private AwardTaskAdapter adapter;
    /**
     * Display width in pixels, read once by initScreenWidth; getView uses it to size each row's
     * content area.
     */
    private int screenWidth;
    private UserInfo userInfo;
    /**
     * Index of the row whose claim is in flight; the claim reply finds the task by this index.
     */
    private int clickedPosition;
    /**
     * True from a claim tap until any C187 callback runs; taps are ignored while it is set.
     */
    private boolean claimPending;
    /**
     * Cached in init so that getView can look up status colors for every row.
     */
    private Resources resources;

    /**
     * 初始化
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_grade_detail);
        // Both requests read company, mobile and employee id from this cached user, so init must
        // run before either request is sent.
        userInfo = CommonUtils2.getCurrentUser();
        resources = getResources();
    }

    /**
     * 初始化 标题栏
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        String title = getResources().getString(R.string.award_task);
        setTopTitleAndLeft(title);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // initList dereferences listView, so this assignment must happen before onCreate reaches
        // initList.
        listView = (ListView) findViewById(R.id.lv_grade);
        FrameLayout parent = (FrameLayout) findViewById(R.id.fl_root);

        pageManager = new PageStateHolder(parent);
        pageManager.setSuccessView(listView);

        // The reload text lives inside the holder's error view; tapping it repeats the list
        // request without rebuilding the page.
        TextView reLoadTextView = (TextView) pageManager.getErrorView().findViewById(R.id.tv_reload);
        reLoadTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAwardTasks();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on listView and userInfo already being assigned by the time super.onCreate
        // returns.
        initList();
    }

    private void initList() {
        initScreenWidth();
        // The request is asynchronous, and its success handler calls adapter.notifyDataSetChanged,
        // so the adapter set below must exist before the reply is handled.
        requestAwardTasks();
        adapter = new AwardTaskAdapter();
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GetAwardTaskRes.GetAwardTaskResponseBean.DataBean dataBean = awardTasks.get(position);
                // Only status 0 rows can be claimed, and only one claim can run at a time. A tap
                // during a pending claim, or on a row with any other status, does nothing. A
                // status that is not an integer string makes parseInt throw NumberFormatException.
                if (claimPending || Integer.parseInt(dataBean.getTask_status()) != 0) {
                    return;
                }
                receiveTask(dataBean.getExper_oper_pro());
                // The position and the pending flag are set right after the send; the C187
                // callbacks read clickedPosition and clear claimPending.
                clickedPosition = position;
                claimPending = true;
            }
        });
    }

    private void initScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
    }

    private void requestAwardTasks() {

        // Builds the C196 body from the cached user's company, mobile and employee id; the reply
        // is handled by awardRequest.
        GetAwardTaskReq awardTaskReq = new GetAwardTaskReq();
        GetAwardTaskReq.GetAwardTaskReqBean reqBean = new GetAwardTaskReq.GetAwardTaskReqBean();

        reqBean.setCompany(userInfo.getCompany());
        reqBean.setMobile(userInfo.getMobile());
        reqBean.setEmpid(userInfo.getEmpid());
        awardTaskReq.setData(reqBean);
        awardRequest.sendPostStringAsyncRequest("C196", awardTaskReq, true);
    }

    private final HttpTask2<GetAwardTaskReq, GetAwardTaskRes> awardRequest = new HttpTask2<GetAwardTaskReq, GetAwardTaskRes>(this) {
        @Override
        public void onTrueMsg(GetAwardTaskReq request, GetAwardTaskRes response) {
            // An empty body shows state 4. A false result only shows the remark, or a default
            // message, and leaves the page as it was. Success shows state 5.
            GetAwardTaskRes.GetAwardTaskResponseBean responseBean = response.getBody();

            if (!CommonUtils2.notNull(responseBean)) {
                ToastUtils.showToastSafe("\u8bf7\u6c42\u6570\u636e\u4e3a\u7a7a");
                pageManager.showPageSafe(4);
                return;
            }

            if (!responseBean.isResult()) {
                ToastUtils.showToastSafe(StringUtils2.isEmpty(responseBean.getRemark()) ? UiMessages.requestDataFailed : responseBean.getRemark());
                return;
            }

            pageManager.showPageSafe(5);

            // The reply's data list replaces awardTasks; when it is null, the old list and rows
            // stay as they were.
            if (CommonUtils2.notNull(responseBean.getData())) {
                awardTasks = responseBean.getData();
                adapter.notifyDataSetChanged();
            } else {
                ToastUtils.showToastSafe("\u6ca1\u6709\u6570\u636e");
            }
        }

        @Override
        public void onFalseMsg(GetAwardTaskReq request, GetAwardTaskRes response) {
            // Uses the inline message when the response has no msg, then shows state 4, the same
            // state used for an empty body.
            ToastUtils.showToastSafe(StringUtils2.isEmpty(response.getMsg()) ? "\u8bf7\u6c42\u9519\u8bef" : response.getMsg());
            pageManager.showPageSafe(4);

        }

        @Override
        public void onErrorMsg(GetAwardTaskReq request) {
            ToastUtils.showToastSafe(UiMessages.networkError);
            // Network errors show state 3, which differs from the state 4 used for empty bodies
            // and false messages.
            pageManager.showPageSafe(3);
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }
    };

    public class AwardTaskAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // Reports zero rows while awardTasks is null, so the list stays empty until the first
            // reply with data.
            return awardTasks == null ? 0 : awardTasks.size();
        }

        @Override
        public Object getItem(int position) {
            return awardTasks.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are only positions, so a task's id changes when a claim moves it.
            return (long) position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder2 viewHolder2;

            // Inflates a new row only when no recycled view is offered; the holder stored as the
            // tag spares the findViewById lookups when a row is reused.
            if (convertView == null) {
                viewHolder2 = new ViewHolder2();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_award_task, null);

                viewHolder2.backgroundLayout = (RelativeLayout) convertView.findViewById(R.id.rl_backcolor);
                viewHolder2.contentLayout = (LinearLayout) convertView.findViewById(R.id.ll_background);
                viewHolder2.experiencePoint = (TextView) convertView.findViewById(R.id.iv_experience_point);
                viewHolder2.experienceName = (TextView) convertView.findViewById(R.id.iv_experience_name);
                viewHolder2.verticalLine = convertView.findViewById(R.id.vertical_line);
                viewHolder2.awardContent = (TextView) convertView.findViewById(R.id.iv_award_content);
                viewHolder2.expLogo = (ImageView) convertView.findViewById(R.id.iv_exp_logo);
                viewHolder2.residueTime = (TextView) convertView.findViewById(R.id.iv_residue_time);
                viewHolder2.text1 = (TextView) convertView.findViewById(R.id.iv_text1);
                viewHolder2.text2 = (TextView) convertView.findViewById(R.id.iv_text2);
                viewHolder2.text3 = (TextView) convertView.findViewById(R.id.iv_text3);
                viewHolder2.getTaskLayout = (LinearLayout) convertView.findViewById(R.id.get_task);

                convertView.setTag(viewHolder2);
            } else {
                viewHolder2 = (ViewHolder2) convertView.getTag();
            }

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder2.contentLayout.getLayoutParams();
            // The content area gets two thirds of the screen width plus half a pixel, truncated.
            // For a 1080-pixel screen, 1080.5 * 6 / 9 = 720.33, which gives 720.
            float scale = (float) screenWidth + 0.5f;
            layoutParams.width = (int) (scale * 6 / 9);
            viewHolder2.contentLayout.setLayoutParams(layoutParams);

            GetAwardTaskRes.GetAwardTaskResponseBean.DataBean dataBean = awardTasks.get(position);
            // Every field is set on each call, because a recycled row still shows the values of
            // the task it held before.
            viewHolder2.experiencePoint.setText(dataBean.getExper_num());
            viewHolder2.experienceName.setText("\u7ecf\u9a8c\u503c");
            viewHolder2.awardContent.setText(dataBean.getExper_oper_pro());
            viewHolder2.residueTime.setText(dataBean.getRemaining_time());
            // Status picks the row style: 0 uses bg_orange1 and hides text1, 1 uses bg_green1, 2
            // and 3 use bg_gray1, and 3 also hides text1. Any value outside 0 to 3 changes
            // nothing, so the row keeps the style of its previous task.
            switch (Integer.parseInt(dataBean.getTask_status())) {
                case 0:

                    // text1 must be hidden explicitly, because a recycled row may still have it
                    // visible from a status 1 or 2 task.
                    viewHolder2.text1.setVisibility(View.GONE);
                    viewHolder2.text2.setVisibility(View.VISIBLE);
                    viewHolder2.text3.setVisibility(View.VISIBLE);

                    viewHolder2.text2.setText("\u9886");
                    viewHolder2.text3.setText("\u53d6");

                    viewHolder2.backgroundLayout.setBackgroundResource(R.drawable.membershiplevel_rewardtaskyellow_icon);
                    viewHolder2.expLogo.setBackgroundResource(R.drawable.membershiplevel_yellowwatch_icon);

                    viewHolder2.experiencePoint.setTextColor(resources.getColor(R.color.bg_orange1));
                    viewHolder2.experienceName.setTextColor(resources.getColor(R.color.bg_orange1));
                    viewHolder2.awardContent.setTextColor(resources.getColor(R.color.bg_orange1));
                    viewHolder2.residueTime.setTextColor(resources.getColor(R.color.bg_orange1));

                    viewHolder2.verticalLine.setBackgroundResource(R.color.bg_orange1);

                    break;
                case 1:

                    viewHolder2.text1.setVisibility(View.VISIBLE);
                    viewHolder2.text2.setVisibility(View.VISIBLE);
                    viewHolder2.text3.setVisibility(View.VISIBLE);

                    viewHolder2.text1.setText("\u5f85");
                    viewHolder2.text2.setText("\u5b8c");
                    viewHolder2.text3.setText("\u6210");

                    viewHolder2.backgroundLayout.setBackgroundResource(R.drawable.membershiplevel_rewardtaskgreen_icon);
                    viewHolder2.expLogo.setBackgroundResource(R.drawable.membershiplevel_greenwatch_icon);

                    viewHolder2.experiencePoint.setTextColor(resources.getColor(R.color.bg_green1));
                    viewHolder2.experienceName.setTextColor(resources.getColor(R.color.bg_green1));
                    viewHolder2.awardContent.setTextColor(resources.getColor(R.color.bg_green1));
                    viewHolder2.residueTime.setTextColor(resources.getColor(R.color.bg_green1));

                    viewHolder2.verticalLine.setBackgroundResource(R.color.bg_green1);

                    break;
                case 2:

                    viewHolder2.text1.setVisibility(View.VISIBLE);
                    viewHolder2.text2.setVisibility(View.VISIBLE);
                    viewHolder2.text3.setVisibility(View.VISIBLE);

                    viewHolder2.text1.setText("\u5df2");
                    viewHolder2.text2.setText("\u5b8c");
                    viewHolder2.text3.setText("\u6210");

                    viewHolder2.backgroundLayout.setBackgroundResource(R.drawable.membershiplevel_rewardtaskgray_icon);
                    viewHolder2.expLogo.setBackgroundResource(R.drawable.membershiplevel_graywatch_icon);

                    viewHolder2.experiencePoint.setTextColor(resources.getColor(R.color.bg_gray1));
                    viewHolder2.experienceName.setTextColor(resources.getColor(R.color.bg_gray1));
                    viewHolder2.awardContent.setTextColor(resources.getColor(R.color.bg_gray1));
                    viewHolder2.residueTime.setTextColor(resources.getColor(R.color.bg_gray1));

                    viewHolder2.verticalLine.setBackgroundResource(R.color.bg_gray1);

                    break;
                case 3:

                    viewHolder2.text1.setVisibility(View.GONE);
                    viewHolder2.text2.setVisibility(View.VISIBLE);
                    viewHolder2.text3.setVisibility(View.VISIBLE);

                    viewHolder2.text2.setText("\u5931");
                    viewHolder2.text3.setText("\u8d25");

                    viewHolder2.backgroundLayout.setBackgroundResource(R.drawable.membershiplevel_rewardtaskgray_icon);
                    viewHolder2.expLogo.setBackgroundResource(R.drawable.membershiplevel_graywatch_icon);

                    viewHolder2.experiencePoint.setTextColor(resources.getColor(R.color.bg_gray1));
                    viewHolder2.experienceName.setTextColor(resources.getColor(R.color.bg_gray1));
                    viewHolder2.awardContent.setTextColor(resources.getColor(R.color.bg_gray1));
                    viewHolder2.residueTime.setTextColor(resources.getColor(R.color.bg_gray1));

                    viewHolder2.verticalLine.setBackgroundResource(R.color.bg_gray1);

                    break;
            }

            return convertView;
        }

        /**
         * Caches a row's child views; each inflated row carries one instance as its tag.
         */
        class ViewHolder2 {
            private RelativeLayout backgroundLayout;
            private LinearLayout contentLayout;
            private TextView experiencePoint;
            private TextView experienceName;
            private View verticalLine;
            private TextView awardContent;
            private ImageView expLogo;
            private TextView residueTime;
            private TextView text1;
            private TextView text2;
            private TextView text3;
            private LinearLayout getTaskLayout;
        }

    }

    /**
     * Sends the claim as C187: the cached user's identity, the task's exper_oper_pro value, and
     * the current date formatted with DateUtils.dateFormat.
     */
    private void receiveTask(String task) {

        GetTaskReq taskReq = new GetTaskReq();
        GetTaskReq.GetTaskReqBean reqBean = new GetTaskReq.GetTaskReqBean();

        reqBean.setCompany(userInfo.getCompany());
        reqBean.setMobile(userInfo.getMobile());
        reqBean.setEmpid(userInfo.getEmpid());
        reqBean.setExper_oper_pro(task);
        reqBean.setUpdate_time(DateUtils.getCurrentDate(DateUtils.dateFormat));
        taskReq.setData(reqBean);
        taskRequest.sendPostStringAsyncRequest("C187", taskReq, true);
    }

    private final HttpTask2<GetTaskReq, GetTaskRes> taskRequest = new HttpTask2<GetTaskReq, GetTaskRes>(this) {

        // Records whether the loop below found a slot for the claimed task; it is reset to false
        // before each search.
        public boolean inserted;

        @Override
        public void onTrueMsg(GetTaskReq request, GetTaskRes response) {
            // Cleared first, so that an empty or rejected reply still lets the user tap again.
            claimPending = false;
            GetTaskRes.GetTaskResponseBean responseBean = response.getBody();

            if (!CommonUtils2.notNull(responseBean)) {
                ToastUtils.showToastSafe("\u8bf7\u6c42\u6570\u636e\u4e3a\u7a7a");
                return;
            }

            if (!responseBean.isResult()) {
                ToastUtils.showToastSafe(StringUtils2.isEmpty(responseBean.getRemark()) ? UiMessages.requestDataFailed : responseBean.getRemark());
                return;
            }

            ToastUtils.showToastSafe("\u9886\u53d6\u6210\u529f");

            // The bean is fetched before removal and given status 1, so it is drawn in the
            // bg_green1 style. It is then removed so that the loop below can reinsert it without
            // creating a duplicate.
            GetAwardTaskRes.GetAwardTaskResponseBean.DataBean dataBean = awardTasks.get(clickedPosition);
            dataBean.setTask_status("1");
            awardTasks.remove(clickedPosition);
            adapter.notifyDataSetChanged();

            inserted = false;
            // the received task goes before the first task with status 1, 2 or 3, else at the end
            for (int i = 0; i < awardTasks.size(); i++) {
                // Example: with statuses 0, 0, 1, 2 and the second row claimed, the removal leaves
                // 0, 1, 2. Index 0 is skipped and the task goes in at index 1, giving 0, 1, 1, 2.
                if (1 == Integer.parseInt(awardTasks.get(i).getTask_status())) {
                    awardTasks.add(i, dataBean);
                    adapter.notifyDataSetChanged();
                    inserted = true;
                    break;
                }
                if (2 == Integer.parseInt(awardTasks.get(i).getTask_status())) {
                    awardTasks.add(i, dataBean);
                    adapter.notifyDataSetChanged();
                    inserted = true;
                    break;
                }
                if (3 == Integer.parseInt(awardTasks.get(i).getTask_status())) {
                    awardTasks.add(i, dataBean);
                    adapter.notifyDataSetChanged();
                    inserted = true;
                    break;
                }
            }

            // Reached when every remaining row has status 0 or the list is empty, for example
            // after claiming the only task; the task is then appended at the end.
            if (!inserted) {
                awardTasks.add(dataBean);
                adapter.notifyDataSetChanged();
                inserted = false;
            }
        }

        @Override
        public void onFalseMsg(GetTaskReq request, GetTaskRes response) {
            // All three claim callbacks clear claimPending, so a failed or unreachable claim does
            // not block later taps.
            claimPending = false;
            ToastUtils.showToastSafe(StringUtils2.isEmpty(response.getMsg()) ? UiMessages.requestDataFailed : response.getMsg());
        }

        @Override
        public void onErrorMsg(GetTaskReq request) {
            claimPending = false;
            ToastUtils.showToastSafe(UiMessages.networkError);
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }
    };
}
