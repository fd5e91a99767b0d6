package com.prisalin.ralvodex.function.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.distribution.db.DistributeInfoDao;
import com.prisalin.ralvodex.function.main.adapter.TodoTaskListAdapter;
import com.prisalin.ralvodex.function.main.manager.WaitTodoManager;
import com.prisalin.ralvodex.function.mytools.dialog.CenterWindow;
import com.prisalin.ralvodex.function.newsign.rebuild.activity.RebuildSignDetailsActivity;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.SendMessageManager;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildReceiveOrderDetailActivity;
import com.prisalin.ralvodex.receiveModule.rebuild.manager.CallPhoneManager;
import com.prisalin.ralvodex.receiveModule.rebuild.net.DeleteToDoTaskRes;
import com.prisalin.ralvodex.receiveModule.rebuild.net.TodoListRes;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, the adapters' row listener, and both WaitTodoManager callback
 * targets, so all data and UI events arrive at this one instance.
 */
public class BatchDelAgentActivity extends BaseActivity implements View.OnClickListener, WaitTodoManager.TodoList, TodoTaskListAdapter.OnClickLister, WaitTodoManager.DeleteTodoTask {

    private UserInfo userInfo;
    private TextView tv_cancel, tv_del;
    private ScrollView sv_todo_info;
    private RecyclerView rv_time_out, rv_to_day, rv_seven_day, rv_over_seven_day, rv_done;
    private TodoTaskListAdapter mTimeOutAdapter, mToDayAdapter, mSevenDayAdapter, mOverSevenDayAdapter, mDoneAdapter;
    private TextView tv_time_out, tv_to_day, tv_seven_day, tv_over_seven_day, tv_done;
    /**
     * Track whether each section's RecyclerView is expanded. onClick flips them, and a successful
     * load sets them true for every section that has items.
     */
    private boolean isOpenTimeOut, isOpenToDay, isOpenSevenDay, isOpenOverSevenDay, isOpenDone;
    private TextView tv_time_out_arrow, tv_to_day_arrow, tv_seven_day_arrow, tv_over_seven_day_arrow, tv_done_arrow;
    private TextView tv_wait_todo_des;
    private ImageView iv_wait_todo, iv_check_all;
    private RelativeLayout rl_empty_todo;

    /**
     * Beans the user has ticked, drawn from all five sections. Membership is by the bean's equals,
     * and this list is what the confirm dialog sends for deletion.
     */
    private List<TodoListRes.Response.DataBean.TimeOutListBean> selectList = new ArrayList<>();
    /**
     * Number of items across all sections from the last load. onClickSigle compares it with
     * selectList's size to decide the select-all icon, e.g. 2 timed-out plus 3 today gives 5.
     */
    private int total = 0;
    private WaitTodoManager waitTodoManager;
    private CallPhoneManager callPhoneManager;
    /**
     * Current state of the select-all toggle. checkAll flips it, and onClickSigle recomputes it
     * after each single tick.
     */
    private boolean ivCheckAll;
    /**
     * Kept in a field so the dialog's own button listeners can dismiss it. Each press of delete
     * builds a new one and replaces it.
     */
    private CenterWindow centerWindow;

    @Override
    protected void init() {
        super.init();
        // The layout must be set here, before initView runs its findViewById calls, or every
        // lookup would find nothing.
        setContentView(R.layout.activity_my_agent_batch_del);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("批量删除");
    }

    @Override
    protected void initView() {
        super.initView();
        rl_empty_todo = findViewById(R.id.rl_empty_todo);
        sv_todo_info = findViewById(R.id.sv_todo_info);
        iv_wait_todo = findViewById(R.id.iv_wait_todo);
        tv_wait_todo_des = findViewById(R.id.tv_wait_todo_des);

        tv_time_out = findViewById(R.id.tv_time_out);
        tv_time_out_arrow = findViewById(R.id.tv_time_out_arrow);
        rv_time_out = findViewById(R.id.rv_time_out);

        tv_to_day = findViewById(R.id.tv_to_day);
        tv_to_day_arrow = findViewById(R.id.tv_to_day_arrow);
        rv_to_day = findViewById(R.id.rv_to_day);

        tv_seven_day = findViewById(R.id.tv_seven_day);
        tv_seven_day_arrow = findViewById(R.id.tv_seven_day_arrow);
        rv_seven_day = findViewById(R.id.rv_seven_day);

        tv_over_seven_day = findViewById(R.id.tv_over_seven_day);
        tv_over_seven_day_arrow = findViewById(R.id.tv_over_seven_day_arrow);
        rv_over_seven_day = findViewById(R.id.rv_over_seven_day);

        tv_done = findViewById(R.id.tv_done);
        tv_done_arrow = findViewById(R.id.tv_done_arrow);
        rv_done = findViewById(R.id.rv_done);

        iv_check_all = findViewById(R.id.iv_check_all);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_del = findViewById(R.id.tv_del);

        // Only the arrow views toggle a section; the title text views get no listener.
        tv_time_out_arrow.setOnClickListener(this);
        tv_to_day_arrow.setOnClickListener(this);
        tv_seven_day_arrow.setOnClickListener(this);
        tv_over_seven_day_arrow.setOnClickListener(this);
        tv_done_arrow.setOnClickListener(this);

        iv_check_all.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_del.setOnClickListener(this);
        // Runs last because it attaches adapters to the RecyclerViews found above and starts the
        // first load.
        initData();
    }

    private void initData() {
        userInfo = CommonUtil.getCurrentUser();
        // The second argument is the same value, 1, for all five adapters. The section each row
        // belongs to is passed separately as the type in setDatas calls, 1 through 5.
        mTimeOutAdapter = new TodoTaskListAdapter(mContext, 1);
        mToDayAdapter = new TodoTaskListAdapter(mContext, 1);
        mSevenDayAdapter = new TodoTaskListAdapter(mContext, 1);
        mOverSevenDayAdapter = new TodoTaskListAdapter(mContext, 1);
        mDoneAdapter = new TodoTaskListAdapter(mContext, 1);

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
        // Registers this activity for both the load and delete results before the first request,
        // so the first response always has a receiver.
        waitTodoManager = new WaitTodoManager(userInfo, this);
        waitTodoManager.setTodoList(this);
        waitTodoManager.setDeleteTodoTask(this);
        // Asynchronous: the result comes back in notTodoListSuccessBack or notTodoListFailBack,
        // not as a return value.
        waitTodoManager.getTodoList();
    }

    @Override
    public void onClick(View v) {
        // Every path out of this method calls onClickEventEnd and trackViewOnClick, so each enter
        // call is matched by an end call.
        MethodInfo.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_time_out_arrow:
                // Each arrow case works the same way: it hides or shows its RecyclerView, swaps
                // the arrow between right and down, and flips the matching flag.
                if (isOpenTimeOut) {
                    isOpenTimeOut = false;
                    rv_time_out.setVisibility(View.GONE);
                    tv_time_out_arrow.setBackground(getDrawable(R.drawable.arrow_right));
                } else {
                    isOpenTimeOut = true;
                    rv_time_out.setVisibility(View.VISIBLE);
                    tv_time_out_arrow.setBackground(getDrawable(R.drawable.arrow_down));
                }
                break;
            case R.id.tv_to_day_arrow:
                if (isOpenToDay) {
                    isOpenToDay = false;
                    rv_to_day.setVisibility(View.GONE);
                    tv_to_day_arrow.setBackground(getDrawable(R.drawable.arrow_right));
                } else {
                    isOpenToDay = true;
                    rv_to_day.setVisibility(View.VISIBLE);
                    tv_to_day_arrow.setBackground(getDrawable(R.drawable.arrow_down));
                }
                break;
            case R.id.tv_seven_day_arrow:
                if (isOpenSevenDay) {
                    isOpenSevenDay = false;
                    rv_seven_day.setVisibility(View.GONE);
                    tv_seven_day_arrow.setBackground(getDrawable(R.drawable.arrow_right));
                } else {
                    isOpenSevenDay = true;
                    rv_seven_day.setVisibility(View.VISIBLE);
                    tv_seven_day_arrow.setBackground(getDrawable(R.drawable.arrow_down));
                }
                break;
            case R.id.tv_over_seven_day_arrow:
                if (isOpenOverSevenDay) {
                    isOpenOverSevenDay = false;
                    rv_over_seven_day.setVisibility(View.GONE);
                    tv_over_seven_day_arrow.setBackground(getDrawable(R.drawable.arrow_right));
                } else {
                    isOpenOverSevenDay = true;
                    rv_over_seven_day.setVisibility(View.VISIBLE);
                    tv_over_seven_day_arrow.setBackground(getDrawable(R.drawable.arrow_down));
                }
                break;
            case R.id.tv_done_arrow:
                if (isOpenDone) {
                    isOpenDone = false;
                    rv_done.setVisibility(View.GONE);
                    tv_done_arrow.setBackground(getDrawable(R.drawable.arrow_right));
                } else {
                    isOpenDone = true;
                    rv_done.setVisibility(View.VISIBLE);
                    tv_done_arrow.setBackground(getDrawable(R.drawable.arrow_down));
                }
                break;
            case R.id.iv_check_all:
                checkAll();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_del:
                // An empty selection shows a toast and never opens the dialog, so the manager is
                // never asked to delete zero items.
                if (ListUtils.isEmpty(selectList)) {
                    UIUtils.showToastSafe("请选择要删除的数据");
                    // This early return skips the shared tail of the method, so the two tracking
                    // calls are repeated here.
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Nothing is deleted yet; only the dialog's confirm button sends the request.
                showDelDialog();
                break;
            default:
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 删除弹框
     */
    private void showDelDialog() {
        // The dialog is built from its own layout, and the two ids are the buttons looked up right
        // below.
        centerWindow = new CenterWindow(mContext, R.layout.dialog_tip_todo_del, new int[]{R.id.tv_ok, R.id.tv_cancel});
        centerWindow.show();
        TextView okView = centerWindow.findViewById(R.id.tv_ok);
        TextView cancelView = centerWindow.findViewById(R.id.tv_cancel);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, BatchDelAgentActivity.class);
                // Passes the live selectList itself. The delete callbacks clear it once the
                // manager reports back.
                waitTodoManager.toDeleteTodoTask(selectList);
                centerWindow.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Cancel only closes the dialog, so the selection and the row ticks stay as they were.
        cancelView.setOnClickListener(v -> {
            centerWindow.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 全选等逻辑
     */
    private void checkAll() {
        // Starting from an empty list means repeated toggling never adds a bean twice, whichever
        // branch runs.
        selectList.clear();
        // The flag is flipped first, so the branch below acts on the new state: true ticks
        // everything and false unticks everything.
        ivCheckAll = !ivCheckAll;
        if (ivCheckAll) {
            // Each section block marks every bean checked, adds them all to the selection, and
            // pushes the list back with the section's type (1 to 5) so the rows redraw. Empty
            // sections are skipped.
            List<TodoListRes.Response.DataBean.TimeOutListBean> datas = mTimeOutAdapter.getDatas();
            if (!ListUtils.isEmpty(datas)) {
                for (TodoListRes.Response.DataBean.TimeOutListBean itemListBean : datas) {
                    itemListBean.setCheck(true);
                }
                // After every section has run, selectList holds every loaded bean. Its size then
                // equals total, the same test onClickSigle uses.
                selectList.addAll(datas);
                // The type passed must be the section's own number, here 1 for timed-out. The same
                // numbers are used in notTodoListSuccessBack and onClickSigle.
                mTimeOutAdapter.setDatas(datas, 1);
            }
            List<TodoListRes.Response.DataBean.TimeOutListBean> toDayDatas = mToDayAdapter.getDatas();
            if (!ListUtils.isEmpty(toDayDatas)) {
                for (TodoListRes.Response.DataBean.TimeOutListBean itemListBean : toDayDatas) {
                    itemListBean.setCheck(true);
                }
                selectList.addAll(toDayDatas);
                mToDayAdapter.setDatas(toDayDatas, 2);
            }
            List<TodoListRes.Response.DataBean.TimeOutListBean> sevenDayDatas = mSevenDayAdapter.getDatas();
            if (!ListUtils.isEmpty(sevenDayDatas)) {
                for (TodoListRes.Response.DataBean.TimeOutListBean itemListBean : sevenDayDatas) {
                    itemListBean.setCheck(true);
                }
                selectList.addAll(sevenDayDatas);
                mSevenDayAdapter.setDatas(sevenDayDatas, 3);
            }
            List<TodoListRes.Response.DataBean.TimeOutListBean> overSevenDayDatas = mOverSevenDayAdapter.getDatas();
            if (!ListUtils.isEmpty(overSevenDayDatas)) {
                for (TodoListRes.Response.DataBean.TimeOutListBean itemListBean : overSevenDayDatas) {
                    itemListBean.setCheck(true);
                }
                selectList.addAll(overSevenDayDatas);
                mOverSevenDayAdapter.setDatas(overSevenDayDatas, 4);
            }
            List<TodoListRes.Response.DataBean.TimeOutListBean> doneDatas = mDoneAdapter.getDatas();
            if (!ListUtils.isEmpty(doneDatas)) {
                for (TodoListRes.Response.DataBean.TimeOutListBean itemListBean : doneDatas) {
                    itemListBean.setCheck(true);
                }
                selectList.addAll(doneDatas);
                mDoneAdapter.setDatas(doneDatas, 5);
            }
            // The icon is set from the flag, not from the data, so it shows selected even when
            // every section is empty.
            iv_check_all.setImageDrawable(getResources().getDrawable(R.drawable.icon_todo_d_selected));
        } else {
            // The mirror path only clears each bean's check flag and redraws; no bean is added to
            // selectList, so the selection stays empty.
            List<TodoListRes.Response.DataBean.TimeOutListBean> datas = mTimeOutAdapter.getDatas();
            if (!ListUtils.isEmpty(datas)) {
                for (TodoListRes.Response.DataBean.TimeOutListBean itemListBean : datas) {
                    itemListBean.setCheck(false);
                }
                mTimeOutAdapter.setDatas(datas, 1);
            }
            List<TodoListRes.Response.DataBean.TimeOutListBean> toDayDatas = mToDayAdapter.getDatas();
            if (!ListUtils.isEmpty(toDayDatas)) {
                for (TodoListRes.Response.DataBean.TimeOutListBean itemListBean : toDayDatas) {
                    itemListBean.setCheck(false);
                }
                mToDayAdapter.setDatas(toDayDatas, 2);
            }
            List<TodoListRes.Response.DataBean.TimeOutListBean> sevenDayDatas = mSevenDayAdapter.getDatas();
            if (!ListUtils.isEmpty(sevenDayDatas)) {
                for (TodoListRes.Response.DataBean.TimeOutListBean itemListBean : sevenDayDatas) {
                    itemListBean.setCheck(false);
                }
                mSevenDayAdapter.setDatas(sevenDayDatas, 3);
            }
            List<TodoListRes.Response.DataBean.TimeOutListBean> overSevenDayDatas = mOverSevenDayAdapter.getDatas();
            if (!ListUtils.isEmpty(overSevenDayDatas)) {
                for (TodoListRes.Response.DataBean.TimeOutListBean itemListBean : overSevenDayDatas) {
                    itemListBean.setCheck(false);
                }
                mOverSevenDayAdapter.setDatas(overSevenDayDatas, 4);
            }
            List<TodoListRes.Response.DataBean.TimeOutListBean> doneDatas = mDoneAdapter.getDatas();
            if (!ListUtils.isEmpty(doneDatas)) {
                for (TodoListRes.Response.DataBean.TimeOutListBean itemListBean : doneDatas) {
                    itemListBean.setCheck(false);
                }
                mDoneAdapter.setDatas(doneDatas, 5);
            }
            selectList.clear();
            // Goes back to the unselected icon, the same image onClickSigle shows whenever the
            // selection count differs from total.
            iv_check_all.setImageDrawable(getResources().getDrawable(R.drawable.icon_todo_d_unselect));
        }
    }

    /**
     * 待办列表返回
     */
    @Override
    public void notTodoListSuccessBack(TodoListRes.Response.DataBean response) {
        // the list is reloaded after a delete, so count from zero again
        total = 0;
        // A null payload is treated like "no tasks": it shows the empty layout with its message
        // and leaves total at zero.
        if (!CommonUtil.notNull(response)) {
            rl_empty_todo.setVisibility(View.VISIBLE);
            sv_todo_info.setVisibility(View.GONE);
            iv_wait_todo.setBackgroundResource(R.mipmap.icon_not_wait_todo);
            tv_wait_todo_des.setText("暂无待办事项，赶紧新建一个吧！");
        } else {
            rl_empty_todo.setVisibility(View.GONE);
            sv_todo_info.setVisibility(View.VISIBLE);
            // Each of the five blocks handles one list. A non-empty list sets the header to its
            // label and count, loads the adapter with its section type, and adds to total. An
            // empty or missing list hides the header, arrow and RecyclerView.
            if (!ListUtils.isEmpty(response.getTimeOutList())) {
                // Marks the section as open so the first arrow click collapses it.
                isOpenTimeOut = true;
                tv_time_out.setText("超时未处理" + " " + "(" + response.getTimeOutList().size() + ")");
                // The type 1 here ties these rows to mTimeOutAdapter, and onClickSigle uses that
                // type to find the right adapter again.
                mTimeOutAdapter.setDatas(response.getTimeOutList(), 1);
                // Running sum over sections, e.g. 2 timed-out then 3 today makes total 5 once the
                // third block is reached.
                total = total + response.getTimeOutList().size();
            } else {
                tv_time_out.setVisibility(View.GONE);
                rv_time_out.setVisibility(View.GONE);
                tv_time_out_arrow.setVisibility(View.GONE);
                mTimeOutAdapter.setDatas(new ArrayList<>(), 1);
            }
            if (!ListUtils.isEmpty(response.getToDayList())) {
                isOpenToDay = true;
                tv_to_day.setText("今天" + " " + "(" + response.getToDayList().size() + ")");
                mToDayAdapter.setDatas(response.getToDayList(), 2);
                total = total + response.getToDayList().size();
            } else {
                tv_to_day.setVisibility(View.GONE);
                rv_to_day.setVisibility(View.GONE);
                tv_to_day_arrow.setVisibility(View.GONE);
                mToDayAdapter.setDatas(new ArrayList<>(), 2);
            }
            if (!ListUtils.isEmpty(response.getSevenDayList())) {
                isOpenSevenDay = true;
                tv_seven_day.setText("未来7天" + " " + "(" + response.getSevenDayList().size() + ")");
                mSevenDayAdapter.setDatas(response.getSevenDayList(), 3);
                total = total + response.getSevenDayList().size();
            } else {
                tv_seven_day.setVisibility(View.GONE);
                rv_seven_day.setVisibility(View.GONE);
                tv_seven_day_arrow.setVisibility(View.GONE);
                mSevenDayAdapter.setDatas(new ArrayList<>(), 3);
            }
            if (!ListUtils.isEmpty(response.getOverSevenDayList())) {
                isOpenOverSevenDay = true;
                // This header is built without the space before the bracket that the other four
                // use.
                tv_over_seven_day.setText("进行中" + "(" + response.getOverSevenDayList().size() + ")");
                mOverSevenDayAdapter.setDatas(response.getOverSevenDayList(), 4);
                total = total + response.getOverSevenDayList().size();
            } else {
                tv_over_seven_day.setVisibility(View.GONE);
                rv_over_seven_day.setVisibility(View.GONE);
                tv_over_seven_day_arrow.setVisibility(View.GONE);
                mOverSevenDayAdapter.setDatas(new ArrayList<>(), 4);
            }
            if (!ListUtils.isEmpty(response.getDoneList())) {
                isOpenDone = true;

                tv_done.setText("已完成" + " " + "(" + response.getDoneList().size() + ")");
                mDoneAdapter.setDatas(response.getDoneList(), 5);
                total = total + response.getDoneList().size();
            } else {
                tv_done.setVisibility(View.GONE);
                rv_done.setVisibility(View.GONE);
                tv_done_arrow.setVisibility(View.GONE);
                mDoneAdapter.setDatas(new ArrayList<>(), 5);
            }
        }
    }

    /**
     * 待办加载失败
     */
    @Override
    public void notTodoListFailBack() {
        // Any failure replaces the list with the empty layout; only the message below depends on
        // whether a network connection is present.
        rl_empty_todo.setVisibility(View.VISIBLE);
        sv_todo_info.setVisibility(View.GONE);
        // Both branches show the same icon and differ only in the text, which points to the
        // network when the device is offline and to the data otherwise.
        if (!NetWorkUtil.isNetworkConnected(mContext)) {
            iv_wait_todo.setBackgroundResource(R.mipmap.icon_todo_net_fail);
            tv_wait_todo_des.setText("网络异常，请检查网络后重试");
        } else {
            iv_wait_todo.setBackgroundResource(R.mipmap.icon_todo_net_fail);
            tv_wait_todo_des.setText("数据异常，请刷新或重启APP");
        }
    }

    /**
     * 单个选择checkBox
     */
    @Override
    public void onClickSigle(int position, TodoListRes.Response.DataBean.TimeOutListBean itemListBean, int type) {

        // Toggles membership, so tapping the same row twice leaves the selection as it was.
        if (selectList.contains(itemListBean)) {
            selectList.remove(itemListBean);
        } else {
            selectList.add(itemListBean);
        }
        // type says which section adapter owns the row, using the same 1 to 5 numbers as setDatas
        // in the load callback.
        if (type == 1) {
            List<TodoListRes.Response.DataBean.TimeOutListBean> datas = mTimeOutAdapter.getDatas();
            if (!ListUtils.isEmpty(datas)) {
                // The bean is removed and put back at position with its check flag flipped. This
                // keeps the row in place only when position is its index in this adapter's list.
                datas.remove(itemListBean);
                itemListBean.setCheck(!itemListBean.isCheck());
                datas.add(position, itemListBean);
                mTimeOutAdapter.setDatas(datas, type);
            }
        }
        if (type == 2) {
            List<TodoListRes.Response.DataBean.TimeOutListBean> datas = mToDayAdapter.getDatas();
            if (!ListUtils.isEmpty(datas)) {
                datas.remove(itemListBean);
                itemListBean.setCheck(!itemListBean.isCheck());
                datas.add(position, itemListBean);
                mToDayAdapter.setDatas(datas, type);
            }
        }
        if (type == 3) {
            List<TodoListRes.Response.DataBean.TimeOutListBean> datas = mSevenDayAdapter.getDatas();
            if (!ListUtils.isEmpty(datas)) {
                datas.remove(itemListBean);
                itemListBean.setCheck(!itemListBean.isCheck());
                datas.add(position, itemListBean);
                mSevenDayAdapter.setDatas(datas, type);
            }
        }
        if (type == 4) {
            List<TodoListRes.Response.DataBean.TimeOutListBean> datas = mOverSevenDayAdapter.getDatas();
            if (!ListUtils.isEmpty(datas)) {
                datas.remove(itemListBean);
                itemListBean.setCheck(!itemListBean.isCheck());
                datas.add(position, itemListBean);
                mOverSevenDayAdapter.setDatas(datas, type);
            }
        }
        if (type == 5) {
            List<TodoListRes.Response.DataBean.TimeOutListBean> datas = mDoneAdapter.getDatas();
            if (!ListUtils.isEmpty(datas)) {
                datas.remove(itemListBean);
                itemListBean.setCheck(!itemListBean.isCheck());
                datas.add(position, itemListBean);
                mDoneAdapter.setDatas(datas, type);
            }
        }
        // Select-all is derived after every tap: e.g. with total 5, ticking the fifth item gives
        // size 5 and shows the selected icon, and unticking one gives 4 and clears it.
        if (selectList.size() == total) {
            iv_check_all.setImageDrawable(getResources().getDrawable(R.drawable.icon_todo_d_selected));
            ivCheckAll = true;
        } else {
            iv_check_all.setImageDrawable(getResources().getDrawable(R.drawable.icon_todo_d_unselect));
            ivCheckAll = false;
        }

    }

    @Override
    public void onClickItem(int position, TodoListRes.Response.DataBean.TimeOutListBean itemListBean, int type) {

    }

    @Override
    public void onClickSms(int position, TodoListRes.Response.DataBean.TimeOutListBean itemListBean, int type) {
        // Opens an SMS to the order's mobile number with an empty message body.
        SendMessageManager.sendMessage(mContext, "", itemListBean.getOrderMobile());
    }

    /**
     * 电话
     */
    @Override
    public void onClickPhone(int position, TodoListRes.Response.DataBean.TimeOutListBean itemListBean, int type) {
        // Created on first use and then reused for later calls from this screen.
        if (callPhoneManager == null) {
            callPhoneManager = new CallPhoneManager();
        }
        // An empty mail number is passed as "" so directCall always gets a string for it, along
        // with the order's mobile and id.
        callPhoneManager.directCall(this, StringUtils.isEmpty(itemListBean.getMailNo()) ? "" : itemListBean.getMailNo(), itemListBean.getOrderMobile(), itemListBean.getOrderId());
    }

    /**
     * 跳转详情
     */
    @Override
    public void onClickAddress(int position, TodoListRes.Response.DataBean.TimeOutListBean itemListBean, int type) {
        // Picks the detail screen from sysType: 1 opens the receive-order detail by order id, 2
        // opens the sign detail, and any other value does nothing.
        if (itemListBean.getSysType() == 1) {
            Intent intent = new Intent(mContext, RebuildReceiveOrderDetailActivity.class);
            intent.putExtra("receiveOrderId", itemListBean.getOrderId());
            startActivity(intent);
        } else if (itemListBean.getSysType() == 2) {
            // The sign detail needs a DistributeModel, which is read from the local store by mail
            // number rather than from the to-do item.
            DistributeInfoDao distributeInfoDao = new DistributeInfoDao();
            DistributeModel model = distributeInfoDao.getSignInfo(itemListBean.getMailNo());
            // When no local record matches the mail number, the tap has no effect.
            if (CommonUtil.notNull(model)) {
                Intent intent = new Intent(mContext, RebuildSignDetailsActivity.class);
                intent.putExtra("DistributeModel", model);
                startActivity(intent);
            }
        }
    }

    @Override
    public void notDeleteTodoTaskSuccessBack() {
        // The deleted beans are gone from the server, so the selection is emptied before the
        // reload.
        selectList.clear();
        ivCheckAll = false;
        iv_check_all.setImageDrawable(getResources().getDrawable(R.drawable.icon_todo_d_unselect));
        // Reloading goes back through notTodoListSuccessBack, which resets total and refills the
        // adapters from fresh data.
        waitTodoManager.getTodoList();
    }

    @Override
    public void notDeleteTodoTaskFailBack(DeleteToDoTaskRes response) {
        // The selection is emptied even on failure, so the user has to tick items again before
        // retrying.
        selectList.clear();
        ivCheckAll = true;
        checkAll();
        // The server's remark is shown only when the response, its body and the remark are all
        // non-null; otherwise a fixed failure message is shown.
        if (CommonUtil.notNull(response) && CommonUtil.notNull(response.getBody()) && CommonUtil.notNull(response.getBody().getRemark())) {
            UIUtils.showToastSafe(response.getBody().getRemark());
        } else {
            UIUtils.showToastSafe("删除失败");
        }
    }
}
