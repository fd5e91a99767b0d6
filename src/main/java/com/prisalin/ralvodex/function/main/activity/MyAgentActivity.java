package com.prisalin.ralvodex.function.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.distribution.db.DistributeInfoDao;
import com.prisalin.ralvodex.function.main.adapter.TodoTaskListAdapter;
import com.prisalin.ralvodex.function.main.manager.WaitTodoManager;
import com.prisalin.ralvodex.function.newsign.rebuild.activity.RebuildSignDetailsActivity;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.SendMessageManager;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildReceiveOrderDetailActivity;
import com.prisalin.ralvodex.receiveModule.rebuild.manager.CallPhoneManager;
import com.prisalin.ralvodex.receiveModule.rebuild.manager.OrderDetailManager;
import com.prisalin.ralvodex.receiveModule.rebuild.net.ModifyToDoTaskStatusRes;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;
import com.prisalin.ralvodex.receiveModule.rebuild.net.TodoListRes;

/**
 * @类名 MyAgentActivity
 * @描述 我的待办
 */
public class MyAgentActivity extends BaseActivity implements View.OnClickListener, WaitTodoManager.TodoList, TodoTaskListAdapter.OnClickLister, WaitTodoManager.ModifyTodoTaskStatus, OrderDetailManager.getOrderDetailListener {

    private RelativeLayout rl_empty_todo;
    private ScrollView sv_todo_info;
    private ImageView iv_wait_todo;
    private TextView tv_wait_todo_des;
    private TextView tv_wait_todo;
    private TextView tv_time_out;
    private RecyclerView rv_time_out;
    private TextView tv_to_day;
    private RecyclerView rv_to_day;
    private TextView tv_seven_day;
    private RecyclerView rv_seven_day;
    private TextView tv_over_seven_day;
    private RecyclerView rv_over_seven_day;
    private TextView tv_done;
    private RecyclerView rv_done;
    private ImageView iv_switch;
    private ImageView iv_right;
    private FloatingActionButton fab_todo;
    /**
     * One flag per section, true while that section's RecyclerView is expanded.
     * notTodoListSuccessBack sets them to match what it shows, and each header tap in onClick
     * flips the matching flag together with the list's visibility and arrow icon.
     */
    private boolean isOpenTimeOut;
    private boolean isOpenToDay;
    private boolean isOpenSevenDay;
    private boolean isOpenOverSevenDay;
    private boolean isOpenDone;
    /**
     * Read again on every initData and handed to the new WaitTodoManager, so fetches always use
     * the user current at resume time.
     */
    private UserInfo userInfo;
    private WaitTodoManager waitTodoManager;
    /**
     * One adapter per section. All five are recreated in initData on every resume, so the rows
     * they held are replaced by whatever the next fetch delivers.
     */
    private TodoTaskListAdapter mTimeOutAdapter;
    private TodoTaskListAdapter mToDayAdapter;
    private TodoTaskListAdapter mSevenDayAdapter;
    private TodoTaskListAdapter mOverSevenDayAdapter;
    private TodoTaskListAdapter mDoneAdapter;
    /**
     * Created on the first phone tap and reused for later ones.
     */
    private CallPhoneManager callPhoneManager;
    private OrderDetailManager orderDetailManager;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_my_agent);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("我的待办");
    }

    @Override
    protected void initView() {
        super.initView();
        //无待办
        rl_empty_todo = (RelativeLayout) findViewById(R.id.rl_empty_todo);
        iv_wait_todo = (ImageView) findViewById(R.id.iv_wait_todo);
        tv_wait_todo_des = (TextView) findViewById(R.id.tv_wait_todo_des);
        tv_wait_todo = (TextView) findViewById(R.id.tv_wait_todo);
        //待办列表
        sv_todo_info = (ScrollView) findViewById(R.id.sv_todo_info);
        tv_time_out = (TextView) findViewById(R.id.tv_time_out);
        rv_time_out = (RecyclerView) findViewById(R.id.rv_time_out);
        tv_to_day = (TextView) findViewById(R.id.tv_to_day);
        rv_to_day = (RecyclerView) findViewById(R.id.rv_to_day);
        tv_seven_day = (TextView) findViewById(R.id.tv_seven_day);
        rv_seven_day = (RecyclerView) findViewById(R.id.rv_seven_day);
        tv_over_seven_day = (TextView) findViewById(R.id.tv_over_seven_day);
        rv_over_seven_day = (RecyclerView) findViewById(R.id.rv_over_seven_day);
        tv_done = (TextView) findViewById(R.id.tv_done);
        rv_done = (RecyclerView) findViewById(R.id.rv_done);
        iv_switch = (ImageView) findViewById(R.id.iv_switch);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        fab_todo = (FloatingActionButton) findViewById(R.id.fab_todo);
        // The refresh/create button, the title-bar icons, the floating button and all five section
        // headers share this activity's onClick, which dispatches by view id.
        tv_wait_todo.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        iv_switch.setOnClickListener(this);
        fab_todo.setOnClickListener(this);

        tv_time_out.setOnClickListener(this);
        tv_to_day.setOnClickListener(this);
        tv_seven_day.setOnClickListener(this);
        tv_over_seven_day.setOnClickListener(this);
        tv_done.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // The ActivityInfo calls bracket the resume work for tracing, and initData runs inside
        // that bracket.
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        // Refetching on every resume, rather than once at creation, means that returning from the
        // add, edit, batch-delete or search screens shows current tasks.
        initData();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    /**
     * Rebuilds all adapters and managers, registers this activity as the listener on each, and
     * starts the fetch. It depends on initView having already bound the five RecyclerViews. The
     * fetched list is applied later by the callbacks, not in this method.
     */
    private void initData() {
        userInfo = CommonUtil.getCurrentUser();
        // Takes this activity as its detail listener. Only getLogisticsDetailsData is ever called
        // on it, from onClickAddress.
        orderDetailManager = new OrderDetailManager(this, "", this);
        mTimeOutAdapter = new TodoTaskListAdapter(mContext, 0);
        mToDayAdapter = new TodoTaskListAdapter(mContext, 0);
        mSevenDayAdapter = new TodoTaskListAdapter(mContext, 0);
        mOverSevenDayAdapter = new TodoTaskListAdapter(mContext, 0);
        mDoneAdapter = new TodoTaskListAdapter(mContext, 0);

        mTimeOutAdapter.setOnClickItemLister(this);
        mToDayAdapter.setOnClickItemLister(this);
        mSevenDayAdapter.setOnClickItemLister(this);
        mOverSevenDayAdapter.setOnClickItemLister(this);
        mDoneAdapter.setOnClickItemLister(this);

        rv_time_out.setAdapter(mTimeOutAdapter);
        rv_to_day.setAdapter(mToDayAdapter);
        rv_seven_day.setAdapter(mSevenDayAdapter);
        rv_over_seven_day.setAdapter(mOverSevenDayAdapter);
        rv_done.setAdapter(mDoneAdapter);

        // The status and list listeners are registered before getTodoList, so the first fetch's
        // result has a receiver.
        waitTodoManager = new WaitTodoManager(userInfo, this);
        waitTodoManager.setModifyTodoTaskStatus(this);
        waitTodoManager.setTodoList(this);
        waitTodoManager.getTodoList();
    }

    @Override
    public void onClick(final View v) {
        // The MethodInfo enter/end pair and the SensorsData call wrap every click, whichever
        // branch runs.
        MethodInfo.onClickEventEnter(v,MyAgentActivity.this);

        switch (v.getId()) {
            // This button doubles as refresh and create. notTodoListFailBack labels it "刷新", so a
            // tap then refetches. In the plain empty state it reads "+ 新建待办" and opens
            // AddAgentActivity.
            case R.id.tv_wait_todo ://新建待办(刷新)
                if ("刷新".equals(tv_wait_todo.getText())) {
                    waitTodoManager.getTodoList();
                } else {
                    startActivity(new Intent(MyAgentActivity.this, AddAgentActivity.class));
                }
                break;
            case R.id.fab_todo ://新建待办
                startActivity(new Intent(MyAgentActivity.this, AddAgentActivity.class));
                break;
            case R.id.iv_right://批量删除
                startActivity(new Intent(MyAgentActivity.this, BatchDelAgentActivity.class));
                break;
            case R.id.iv_switch://搜索待办
                startActivity(new Intent(MyAgentActivity.this, SearchAgentActivity.class));
                break;
            // The five header cases share one shape: a collapsed section shows its list and the
            // open icon, and an expanded one hides the list and shows the close icon. For example,
            // a load leaves the timed-out section open, so the first tap hides rv_time_out and
            // sets isOpenTimeOut to false.
            case R.id.tv_time_out:
                if (isOpenTimeOut) {
                    isOpenTimeOut = false;
                    rv_time_out.setVisibility(View.GONE);
                    tv_time_out.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_todo_close), null, null, null);
                } else {
                    isOpenTimeOut = true;
                    rv_time_out.setVisibility(View.VISIBLE);
                    tv_time_out.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_todo_open), null, null, null);
                }

                break;
            case R.id.tv_to_day:
                if (isOpenToDay) {
                    isOpenToDay = false;
                    rv_to_day.setVisibility(View.GONE);
                    tv_to_day.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_todo_close), null, null, null);
                } else {
                    isOpenToDay = true;
                    rv_to_day.setVisibility(View.VISIBLE);
                    tv_to_day.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_todo_open), null, null, null);
                }
                break;
            case R.id.tv_seven_day:
                if (isOpenSevenDay) {
                    isOpenSevenDay = false;
                    rv_seven_day.setVisibility(View.GONE);
                    tv_seven_day.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_todo_close), null, null, null);
                } else {
                    isOpenSevenDay = true;
                    rv_seven_day.setVisibility(View.VISIBLE);
                    tv_seven_day.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_todo_open), null, null, null);
                }
                break;
            case R.id.tv_over_seven_day:
                if (isOpenOverSevenDay) {
                    isOpenOverSevenDay = false;
                    rv_over_seven_day.setVisibility(View.GONE);
                    tv_over_seven_day.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_todo_close), null, null, null);
                } else {
                    isOpenOverSevenDay = true;
                    rv_over_seven_day.setVisibility(View.VISIBLE);
                    tv_over_seven_day.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_todo_open), null, null, null);
                }

                break;
            case R.id.tv_done:
                if (isOpenDone) {
                    isOpenDone = false;
                    rv_done.setVisibility(View.GONE);
                    tv_done.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_todo_close), null, null, null);
                } else {
                    isOpenDone = true;
                    rv_done.setVisibility(View.VISIBLE);
                    tv_done.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_todo_open), null, null, null);
                }
                break;
            default:
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void notTodoListSuccessBack(TodoListRes.Response.DataBean todoList) {
        if (CommonUtil.notNull(todoList) && (!ListUtils.isEmpty(todoList.getToDayList())
                || !ListUtils.isEmpty(todoList.getTimeOutList())
                || !ListUtils.isEmpty(todoList.getSevenDayList())
                || !ListUtils.isEmpty(todoList.getOverSevenDayList())
                || !ListUtils.isEmpty(todoList.getDoneList()))) {
            // Swaps the empty panel and floating button state for the scrolling list before the
            // sections are filled.
            rl_empty_todo.setVisibility(View.GONE);
            sv_todo_info.setVisibility(View.VISIBLE);
            fab_todo.setVisibility(View.VISIBLE);
            if (!ListUtils.isEmpty(todoList.getTimeOutList())) {
                isOpenTimeOut = true;
                // The header includes the item count; for example, three timed-out tasks give
                // "超时未处理 (3)".
                tv_time_out.setText("超时未处理 (" + todoList.getTimeOutList().size() + ")");
                tv_time_out.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_todo_open), null, null, null);
                // The second argument differs per section: 1 through 5 in the order timed-out,
                // today, seven days, in progress, done.
                mTimeOutAdapter.setDatas(todoList.getTimeOutList(), 1);
                tv_time_out.setVisibility(View.VISIBLE);
                rv_time_out.setVisibility(View.VISIBLE);
            } else {
                tv_time_out.setVisibility(View.GONE);
                rv_time_out.setVisibility(View.GONE);
            }
            if (!ListUtils.isEmpty(todoList.getToDayList())) {
                isOpenToDay = true;
                tv_to_day.setText("今天 (" + todoList.getToDayList().size() + ")");
                tv_to_day.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_todo_open), null, null, null);
                mToDayAdapter.setDatas(todoList.getToDayList(), 2);
                tv_to_day.setVisibility(View.VISIBLE);
                rv_to_day.setVisibility(View.VISIBLE);
            } else {
                tv_to_day.setVisibility(View.GONE);
                rv_to_day.setVisibility(View.GONE);
            }
            if (!ListUtils.isEmpty(todoList.getSevenDayList())) {
                isOpenSevenDay = true;
                tv_seven_day.setText("未来7天 (" + todoList.getSevenDayList().size() + ")");
                tv_seven_day.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_todo_open), null, null, null);
                mSevenDayAdapter.setDatas(todoList.getSevenDayList(), 3);
                tv_seven_day.setVisibility(View.VISIBLE);
                rv_seven_day.setVisibility(View.VISIBLE);
            } else {
                tv_seven_day.setVisibility(View.GONE);
                rv_seven_day.setVisibility(View.GONE);
            }
            if (!ListUtils.isEmpty(todoList.getOverSevenDayList())) {
                isOpenOverSevenDay = true;
                tv_over_seven_day.setText("进行中(" + todoList.getOverSevenDayList().size() + ")");
                tv_over_seven_day.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_todo_open), null, null, null);
                mOverSevenDayAdapter.setDatas(todoList.getOverSevenDayList(), 4);
                tv_over_seven_day.setVisibility(View.VISIBLE);
                rv_over_seven_day.setVisibility(View.VISIBLE);
            } else {
                tv_over_seven_day.setVisibility(View.GONE);
                rv_over_seven_day.setVisibility(View.GONE);
            }
            if (!ListUtils.isEmpty(todoList.getDoneList())) {
                // Unlike the other sections, done tasks start collapsed. Only the header is shown,
                // and one header tap expands the list.
                isOpenDone = false;
                tv_done.setText("已完成 (" + todoList.getDoneList().size() + ")");
                tv_done.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_todo_close), null, null, null);
                mDoneAdapter.setDatas(todoList.getDoneList(), 5);
                tv_done.setVisibility(View.VISIBLE);
                rv_done.setVisibility(View.GONE);
            } else {
                tv_done.setVisibility(View.GONE);
                rv_done.setVisibility(View.GONE);
            }
            // The search and batch-delete icons in the title bar are shown only when at least one
            // task exists.
            iv_switch.setVisibility(View.VISIBLE);
            iv_right.setVisibility(View.VISIBLE);
            iv_switch.setBackground(getDrawable(R.mipmap.icon_todo_title_search));
            iv_right.setBackground(getDrawable(R.mipmap.icon_todo_title_batch_del));
        } else {
            // Covers both a null response and one where all five lists are empty. The create
            // prompt replaces the list, so a tap on tv_wait_todo opens AddAgentActivity.
            rl_empty_todo.setVisibility(View.VISIBLE);
            sv_todo_info.setVisibility(View.GONE);
            fab_todo.setVisibility(View.GONE);
            iv_wait_todo.setBackgroundResource(R.mipmap.icon_not_wait_todo);
            tv_wait_todo_des.setText("暂无待办事项，赶紧新建一个吧！");
            tv_wait_todo.setText("+ 新建待办");
            iv_right.setVisibility(View.GONE);
            iv_switch.setVisibility(View.GONE);
        }

    }

    @Override
    public void notTodoListFailBack() {
        rl_empty_todo.setVisibility(View.VISIBLE);
        sv_todo_info.setVisibility(View.GONE);
        fab_todo.setVisibility(View.GONE);
        if (!NetWorkUtil.isNetworkConnected(mContext)) {
            iv_wait_todo.setBackgroundResource(R.mipmap.icon_todo_net_fail);
            tv_wait_todo_des.setText("网络异常，请检查网络后重试");
            tv_wait_todo.setText("刷新");
        } else {
            iv_wait_todo.setBackgroundResource(R.mipmap.icon_todo_net_fail);
            tv_wait_todo_des.setText("数据异常，请刷新或重启APP");
            tv_wait_todo.setText("刷新");
        }
        iv_right.setVisibility(View.GONE);
        iv_switch.setVisibility(View.GONE);
    }

    @Override
    public void onClickSigle(int position, TodoListRes.Response.DataBean.TimeOutListBean data, int comeForm) {
        int status;
        if (data.getStatus() == 0) {
            status = 1;
        } else {
            status = 0;
        }
        waitTodoManager.toModiyTodoTaskStatus(data.getId(), status);

    }

    @Override
    public void onClickSms(int position, TodoListRes.Response.DataBean.TimeOutListBean data, int comeForm) {
        // Hands the row's order mobile number to SendMessageManager; position and comeForm are not
        // used.
        SendMessageManager.sendMessage(mContext, "", data.getOrderMobile());
    }

    @Override
    public void onClickPhone(int position, TodoListRes.Response.DataBean.TimeOutListBean data, int comeForm) {
        if (callPhoneManager == null) {
            callPhoneManager = new CallPhoneManager();
        }
        // A mail number that StringUtils.isEmpty rejects is replaced by an empty string before the
        // call. The mobile number and order id are passed as they are.
        callPhoneManager.directCall(MyAgentActivity.this, StringUtils.isEmpty(data.getMailNo()) ? "" : data.getMailNo(), data.getOrderMobile(), data.getOrderId());
    }

    @Override
    public void onClickAddress(int position, TodoListRes.Response.DataBean.TimeOutListBean data, int comeForm) {
        // Chooses the detail view by sysType. A value of 1 opens the receive order screen keyed by
        // orderId, 2 asks orderDetailManager for logistics by mail number, and any other value
        // does nothing.
        if (data.getSysType() == 1) {//接件
            Intent intent = new Intent(mContext, RebuildReceiveOrderDetailActivity.class);
            intent.putExtra("receiveOrderId", data.getOrderId());
            startActivity(intent);
        } else if (data.getSysType() == 2) {//派件
            orderDetailManager.getLogisticsDetailsData(data.getMailNo());
        }
    }

    @Override
    public void onClickItem(int position, TodoListRes.Response.DataBean.TimeOutListBean data, int comeForm) {
        // Opens AddAgentActivity pre-filled with the task's id, status, content, phone and sysType
        // so the task can be edited. The list picks up any change through the refetch in onResume.
        Intent intent = new Intent(MyAgentActivity.this, AddAgentActivity.class);
        intent.putExtra("ComeFrom", -1);//-1代表编辑
        intent.putExtra("taskId", data.getId());
        intent.putExtra("status", data.getStatus());
        intent.putExtra("content", data.getContent());
        intent.putExtra("Phone", data.getOrderMobile());
		intent.putExtra("sysType", data.getSysType());
        startActivity(intent);
    }

    /**
     * 跳转签收详情页
     *
     * @param mailNo 运单号
     */
    private void toSignDetail(String mailNo) {
        DistributeModel signModel = new DistributeInfoDao().getSignInfo(mailNo);
        if (CommonUtil.notNull(signModel)) {
            Intent signDetailIntent = new Intent(mContext, RebuildSignDetailsActivity.class);
            signDetailIntent.putExtra("DistributeModel", signModel);
            startActivity(signDetailIntent);
        }
    }

    @Override
    public void notModifyTodoTaskStatusSuccessBack(int position) {
        // Any successful status change reloads all five sections instead of patching one row; the
        // position argument is not used.
        waitTodoManager.getTodoList();
    }

    @Override
    public void notModifyTodoTaskStatusFailBack(ModifyToDoTaskStatusRes res) {

        // Shows the server's remark when the response, its body and the remark are all present;
        // otherwise shows a generic failure toast.
        if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody()) && CommonUtil.notNull(res.getBody().getRemark())) {
            UIUtils.showToastSafe(res.getBody().getRemark());
        } else {
            UIUtils.showToastSafe("更新状态失败");
        }
    }

    @Override
    public void getOrderDetailSuccess(OrderDataBean mOrderDataBean) {

    }

    @Override
    public void getOrderDetailFail() {

    }

    @Override
    public void getLogisticsDetails() {

    }

    @Override
    public void CancelOrderAbnormalSuccessOrFail(boolean isSuccess) {

    }

}
