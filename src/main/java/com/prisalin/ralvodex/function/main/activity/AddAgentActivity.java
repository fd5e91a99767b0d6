/*
 * Builds the screen that either creates a new to-do or shows and edits an existing one, depending
 * on the integer "ComeFrom" extra. A value of -1 loads a task by id through WaitTodoManager and
 * turns every edit of the content, deadline or reminder text into an immediate modify request. Any
 * other value collects input and sends a single create request when the confirm button is pressed.
 * Tags, deadlines and reminders feed the same shared state: the content box, flagTime,
 * mSelRemindType and mSelectedTodoTaskEndTimeInfos. Every server result comes back through the
 * WaitTodoManager listener methods that this activity implements.
 */
package com.prisalin.ralvodex.function.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.ui.view.BGAFlowLayout;
import com.prisalin.ralvodex.common.ui.view.FilterEditText;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LengthFilter;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.main.MDatePickerDialog;
import com.prisalin.ralvodex.function.main.adapter.TodoEndTimeAdapter;
import com.prisalin.ralvodex.function.main.fragment.GetTodoPushTimeDialogFragment;
import com.prisalin.ralvodex.function.main.info.TodoTaskEndTimeInfo;
import com.prisalin.ralvodex.function.main.manager.WaitTodoManager;
import com.prisalin.ralvodex.function.mytools.dialog.CenterWindow;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.SendMessageManager;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.DateFormatUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildReceiveOrderDetailActivity;
import com.prisalin.ralvodex.receiveModule.rebuild.manager.CallPhoneManager;
import com.prisalin.ralvodex.receiveModule.rebuild.manager.OrderDetailManager;
import com.prisalin.ralvodex.receiveModule.rebuild.net.CreateToDoTagReq;
import com.prisalin.ralvodex.receiveModule.rebuild.net.CreateToDoTagRes;
import com.prisalin.ralvodex.receiveModule.rebuild.net.CreateToDoTaskRes;
import com.prisalin.ralvodex.receiveModule.rebuild.net.DeleteToDoTagRes;
import com.prisalin.ralvodex.receiveModule.rebuild.net.GetTodoTagListRes;
import com.prisalin.ralvodex.receiveModule.rebuild.net.ModifyToDoTaskRes;
import com.prisalin.ralvodex.receiveModule.rebuild.net.ModifyToDoTaskStatusRes;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;
import com.prisalin.ralvodex.receiveModule.rebuild.net.TodoInfoRes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 新建待办
 */
public class AddAgentActivity extends BaseActivity implements View.OnClickListener,
        WaitTodoManager.CreateTodoTask, WaitTodoManager.GetTodoTagList, TodoEndTimeAdapter.OnClickLister,
        WaitTodoManager.CreateTodoTag,
        WaitTodoManager.DeleteTodoTag, OrderDetailManager.getOrderDetailListener, GetTodoPushTimeDialogFragment.OnSetGetTodoTimeLister,
        WaitTodoManager.TodoInfo, WaitTodoManager.ModifyTodoTaskStatus, WaitTodoManager.ModifyTodoTask {
    /**
     * Grid of preset deadline labels. It is only visible when creating a task and reports clicks
     * through onClickSelTime.
     */
    private RecyclerView rv_time;
    /**
     * Screen mode read from the intent: -1 is task detail, 1 is pickup, 2 is delivery, and
     * anything else (default 3) is a plain new task with no associated order block.
     */
    private int comeFrom;
    /**
     * 寄件人姓名
     */
    private String senderName;
    /**
     * 寄件人电话
     */
    private String senderPhone;
    /**
     * 寄件人地址
     */
    private String senderAddress;
    /**
     * 标准详细地址
     */
    private String senderAddressDetail;
    /**
     * 运单号
     */
    private String mailno;
    /**
     * 订单id
     */
    private String orderId;

    /**
     * Flow layout on the main screen that holds the tag chips. Tapping a chip prepends "[tag]" to
     * the content.
     */
    private BGAFlowLayout fl_tags;


    /**
     * To-do text. In detail mode every change to it can send a modify request.
     */
    private FilterEditText et_content;
    private TextView tv_num;

    private RelativeLayout rl_associated_info;

    /**
     * Current user, handed to WaitTodoManager when it is built.
     */
    private UserInfo userInfo;
    private RelativeLayout rl_add_end_time;

    /**
     * Single manager for all to-do and tag requests. This activity is registered as every one of
     * its result listeners.
     */
    private WaitTodoManager waitTodoManager;
    /**
     * Server tags only. The fixed chips added in toShowTagAdapter go into a different list, so
     * they are not kept here.
     */
    private List<GetTodoTagListRes.Response.DataBean> todoTagList = new ArrayList<>();
    private OrderDetailManager orderDetailManager;
    /**
     * Order system type from the intent as a string, "1" or "2". It decides where a click on the
     * address or arrow leads.
     */
    private String sysType;
    private TextView tv_add_end_time_not;

    /**
     * Reminder entries sent with create and modify requests. This list is cleared whenever no
     * deadline is set.
     */
    private ArrayList<TodoTaskEndTimeInfo> mSelectedTodoTaskEndTimeInfos = new ArrayList<>();
    private int mSelRemindType = 1;//默认为1，代表app推送
    private TodoEndTimeAdapter mTodoEndTimeAdapter;
    /**
     * One dialog fragment instance is reused for every reminder selection. Its result arrives in
     * getTodoTime.
     */
    private GetTodoPushTimeDialogFragment getTodoPushTimeDialogFragment;
    /**
     * Full reminder option list as last returned by the dialog. It stays null until the dialog has
     * reported at least once.
     */
    private ArrayList<TodoTaskEndTimeInfo> mTodoTaskEndTimeList;
    private RelativeLayout rl_app_push;
    private CallPhoneManager callPhoneManager;

    private TextView tv_associated_phone;
    private ImageView iv_sms;
    private ImageView iv_phone;
    private TextView tv_associated_no;
    private TextView tv_associated_no_;
    private TextView tv_associated_info_rece_sign;
    private TextView tv_associated_address;

    private TextView btn_sure;
    private TextView tv_app_push;
    private TextView tv_add_end_time;
    private ImageView iv_time_del;
    //修改前的截止时间
    private String mProEndTime;
    //修改前的提醒信息
    private String mProPushInfo;
    private ImageView iv_next;
    /**
     * Status from the intent. It is used only when loading the task fails, to pick the button
     * label.
     */
    private int status;
    /**
     * Task id from the intent, defaulting to 0. It is used for detail, status and modify requests.
     */
    private int taskId;
    /**
     * Content baseline. The content watcher sends a modify request only when the trimmed text
     * differs from this value.
     */
    private String mContent;
    //新的适配器容器
    private List<GetTodoTagListRes.Response.DataBean> strArrayNew = new ArrayList<>();
    //本地数据容器
    private List<GetTodoTagListRes.Response.DataBean> strArrayLocal = new ArrayList<>();
    /**
     * Custom-tag dialog currently shown. It is kept so the create-tag success callback can dismiss
     * it.
     */
    private CenterWindow centerWindow;
    /**
     * Deadline string sent to the server, either a preset result or "yyyy-MM-dd HH:mm:00" from the
     * picker. An empty string means no deadline.
     */
    private String flagTime = "";

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_add_agent);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        // The default of 3 gives the create title. Only -1 switches to the detail title.
        comeFrom = getIntent().getIntExtra("ComeFrom", 3);
        if (comeFrom == -1) {
            setTopTitleAndLeftAndRight("待办详情");
        } else {
            setTopTitleAndLeftAndRight("新建待办");
        }

    }

    @Override
    protected void initView() {
        super.initView();
        et_content = (FilterEditText) findViewById(R.id.et_content);
        tv_num = (TextView) findViewById(R.id.tv_num);
        fl_tags = (BGAFlowLayout) findViewById(R.id.fl_tags);
        rl_add_end_time = (RelativeLayout) findViewById(R.id.rl_add_end_time);
        rl_associated_info = (RelativeLayout) findViewById(R.id.rl_associated_info);
        rv_time = (RecyclerView) findViewById(R.id.rv_time);

        tv_associated_phone = (TextView) findViewById(R.id.tv_associated_phone);
        iv_sms = (ImageView) findViewById(R.id.iv_sms);
        iv_phone = (ImageView) findViewById(R.id.iv_phone);
        tv_associated_no = (TextView) findViewById(R.id.tv_associated_no);
        tv_associated_no_ = (TextView) findViewById(R.id.tv_associated_no_);
        tv_associated_info_rece_sign = (TextView) findViewById(R.id.tv_associated_info_rece_sign);
        tv_associated_address = (TextView) findViewById(R.id.tv_associated_address);
        iv_next = (ImageView) findViewById(R.id.iv_next);

        btn_sure = (TextView) findViewById(R.id.btn_sure);
        rl_app_push = (RelativeLayout) findViewById(R.id.rl_app_push);
        tv_app_push = (TextView) findViewById(R.id.tv_app_push);
        tv_add_end_time = (TextView) findViewById(R.id.tv_add_end_time);
        tv_add_end_time_not = (TextView) findViewById(R.id.tv_add_end_time_not);
        iv_time_del = (ImageView) findViewById(R.id.iv_time_del);


        rl_add_end_time.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        iv_sms.setOnClickListener(this);
        iv_phone.setOnClickListener(this);
        iv_next.setOnClickListener(this);
        rl_app_push.setOnClickListener(this);
        iv_time_del.setOnClickListener(this);
        tv_associated_address.setOnClickListener(this);

        // Content is capped at 100 characters. The counter in afterTextChanged shows the trimmed
        // length against that same 100.
        InputFilter[] filters = {new LengthFilter(100, "待办内容不可超过100字")};
        et_content.setFilters(filters);
        // The preset deadline grid is only offered when creating. In detail mode the deadline
        // changes only through the picker or the delete icon.
        if (comeFrom == -1) {
            //待办详情
            rv_time.setVisibility(View.GONE);
        } else {
            rv_time.setVisibility(View.VISIBLE);
        }
        // Runs after all views are looked up, because initData configures the adapter, watchers
        // and associated block on them.
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {//键盘谈出主动隐藏
        // Keeps the soft keyboard closed when the screen opens, even though the content field can
        // take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        comeFrom = getIntent().getIntExtra("ComeFrom", 3);
        senderName = getIntent().getStringExtra("Name");
        senderPhone = getIntent().getStringExtra("Phone");
        orderId = getIntent().getStringExtra("OrderId");
        mailno = getIntent().getStringExtra("mailno");
        senderAddress = getIntent().getStringExtra("Address");
        senderAddressDetail = getIntent().getStringExtra("AddressDetail");

        // Missing extras become "" so that the later string concatenations and phone, SMS and
        // order calls never receive null.
        senderName = StringUtils.isEmpty(senderName) ? "" : senderName;
        senderPhone = StringUtils.isEmpty(senderPhone) ? "" : senderPhone;
        orderId = StringUtils.isEmpty(orderId) ? "" : orderId;
        mailno = StringUtils.isEmpty(mailno) ? "" : mailno;
        senderAddress = StringUtils.isEmpty(senderAddress) ? "" : senderAddress;
        senderAddressDetail = StringUtils.isEmpty(senderAddressDetail) ? "" : senderAddressDetail;
        userInfo = CommonUtil.getCurrentUser();
        getTodoPushTimeDialogFragment = new GetTodoPushTimeDialogFragment();
        getTodoPushTimeDialogFragment.setGetTodoTimeBack(this);
        // The manager reports every result back to this activity. The tag list is requested at
        // once so the chips can be drawn.
        waitTodoManager = new WaitTodoManager(userInfo, this);
        waitTodoManager.setGetTodoTagList(this);
        waitTodoManager.setCreateTodoTask(this);
        waitTodoManager.setCreateTodoTag(this);
        waitTodoManager.setDeleteTodoTag(this);
        waitTodoManager.setTodoInfo(this);
        waitTodoManager.setModifyTodoTaskStatus(this);
        waitTodoManager.setModifyTodoTask(this);
        waitTodoManager.toGetTodoTagList();

        orderDetailManager = new OrderDetailManager(this, "", this);


        mTodoEndTimeAdapter = new TodoEndTimeAdapter(mContext);
        mTodoEndTimeAdapter.setOnClickTagLister(this);
        rv_time.setAdapter(mTodoEndTimeAdapter);
        rv_time.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Preset labels come from a string array resource and are shown three per row. The label
        // text itself is matched later in getEndTime, so those resource strings and the switch
        // labels must stay identical.
        String[] todoEndTimeList = mContext.getResources().getStringArray(R.array.todo_end_time_list);
        ArrayList<String> datas = new ArrayList<>(todoEndTimeList.length);
        Collections.addAll(datas, todoEndTimeList);
        mTodoEndTimeAdapter.setDatas(datas);

        // Detail mode loads the task from the server. Pickup and delivery modes fill the
        // associated-order block from the intent extras. Any other mode hides that block.
        if (comeFrom == -1) {
            //-1 待办详情
            taskId = getIntent().getIntExtra("taskId", 0);
            status = getIntent().getIntExtra("status", 0);
            mContent = getIntent().getStringExtra("content");
            sysType = getIntent().getStringExtra("sysType");

            waitTodoManager.getTodoInfo(taskId);
        } else if (comeFrom == 1) {
            //1 取件
            showAssociatedInfo(comeFrom + "");
        } else if (comeFrom == 2) {
            //2 派件
            showAssociatedInfo(comeFrom + "");
        } else {
            // A plain new task has no order attached, so the sender, phone and address block is
            // hidden.
            rl_associated_info.setVisibility(View.GONE);
        }

        et_content.addTextChangedListener(new TextWatcher() {//不能直接给editText赋值，否则会死循环
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text drives the button style and the "n/100" counter. For example, "
                // abc " shows "3/100", and an empty or whitespace-only text switches to the 88
                // background with white text.
                String richText = et_content.getText().toString().trim();
                if (StringUtils.isEmpty(richText)) {
                    btn_sure.setBackground(getDrawable(R.drawable.btn_bg_sure_88));
                    btn_sure.setTextColor(mContext.getResources().getColor(R.color.white));
                    tv_num.setText("0/100");
                } else {
                    btn_sure.setBackground(getDrawable(R.drawable.btn_bg_sure));
                    btn_sure.setTextColor(mContext.getResources().getColor(R.color.color_22));
                    tv_num.setText(richText.length() + "/100");
                }

                // Only in detail mode, and only when the text really differs from the baseline.
                // Because mContent is assigned before the loaded text is put into the box, the
                // initial fill sends no request.
                if (comeFrom == -1 && !richText.equals(mContent)) {
                    //-1 待办详情
                    if (StringUtils.isEmpty(flagTime)) {
                        //防止截止时间为空，先重置
                        flagTime = "";
                        mSelRemindType = 1;
                        mSelectedTodoTaskEndTimeInfos.clear();
                    }
                    // The modify request always sends the current deadline and reminder state
                    // along with the content, so the server receives the full task each time.
                    waitTodoManager.toModifyTodoTask(mSelRemindType, richText, flagTime, taskId, mSelectedTodoTaskEndTimeInfos);
                }
            }
        });

        tv_add_end_time.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The label text, not flagTime, is what the watcher inspects. The placeholder
                // label means that no deadline is set.
                String richText = tv_add_end_time.getText().toString().trim();
                // When creating, every label change re-evaluates whether the reminder row is shown
                // and whether the default reminder must be added.
                if (comeFrom != -1) {
                    showPushText(richText);
                }

                if (comeFrom == -1) {
                    // Both values must be non-null. On the first load mProEndTime is null until
                    // the task arrives, and it is assigned before showEndTime sets the label, so
                    // loading does not count as a change.
                    if (CommonUtil.notNull(richText) && CommonUtil.notNull(mProEndTime)) {
                        if (!richText.equals(mProEndTime)) {
                            showPushText(richText);
                            //并且获取到的截止时间改变
                            if (StringUtils.isEmpty(flagTime)) {
                                //防止截止时间为空，先重置
                                flagTime = "";
                                mSelRemindType = 1;
                                mSelectedTodoTaskEndTimeInfos.clear();
                            }
                            // Sends the untrimmed content box text here, unlike the content
                            // watcher, which sends the trimmed text.
                            waitTodoManager.toModifyTodoTask(mSelRemindType, et_content.getText().toString(), flagTime, taskId, mSelectedTodoTaskEndTimeInfos);
                        }
                    }
                }

            }
        });

        tv_app_push.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reacts to reminder text changes from getTodoTime or from a default being
                // applied, but only in detail mode.
                String richText = tv_app_push.getText().toString().trim();
                if (comeFrom == -1) {
                    // mProPushInfo stays null until a loaded task with alerts sets it. Until then,
                    // reminder text changes send nothing.
                    if (CommonUtil.notNull(mProPushInfo)) {
                        if (!richText.equals(mProPushInfo)) {
                            //并且获取到的app推送改变
                            if (StringUtils.isEmpty(flagTime)) {
                                //防止截止时间为空，先重置
                                flagTime = "";
                                mSelRemindType = 1;
                                mSelectedTodoTaskEndTimeInfos.clear();
                            }
                            waitTodoManager.toModifyTodoTask(mSelRemindType, et_content.getText().toString(), flagTime, taskId, mSelectedTodoTaskEndTimeInfos);
                        }
                    }
                }

            }
        });

    }

    /**
     * 选择提醒类型,不够重置为15分钟
     */
    private void showPushText(String richText) {
        // The placeholder label is the only value that hides the reminder row. Any other label,
        // including a formatted deadline, shows it.
        if ("添加截止时间".equals(richText)) {
            //没有添加截止时间，隐藏APP推送（必须要有截止时间才能进行选择）
            rl_app_push.setVisibility(View.GONE);
        } else {
            //已经添加截止时间，展示APP推送
            rl_app_push.setVisibility(View.VISIBLE);

            // The default is applied only when nothing is selected yet: one entry with id 1, named
            // "15 minutes before", with app push (type 1). Choices already made are left alone.
            if (ListUtils.isEmpty(mSelectedTodoTaskEndTimeInfos)) {
                TodoTaskEndTimeInfo todoTaskEndTimeInfo = new TodoTaskEndTimeInfo();
                todoTaskEndTimeInfo.setEndTimeId(1);
                todoTaskEndTimeInfo.setEndTimeName("截止前15分钟");
                todoTaskEndTimeInfo.setEndTimeSelStatus(true);
                mSelectedTodoTaskEndTimeInfos.add(todoTaskEndTimeInfo);
                // The baseline is set together with the text so that, in detail mode, this default
                // is not itself seen as a user change.
                mProPushInfo = "截止前15分钟 APP推送提醒";
                tv_app_push.setText("截止前15分钟 APP推送提醒");
                mSelRemindType = 1;
            }
        }
    }

    private void showAssociatedInfo(String mComeFrom) {
        // The phone is passed through StringUtils.getSendAndReceivePhone before it is shown after
        // the name.
        tv_associated_phone.setText(senderName + " " + StringUtils.getSendAndReceivePhone(senderPhone));
        if (StringUtils.isEmpty(mailno)) {
            tv_associated_no.setVisibility(View.GONE);
            tv_associated_no_.setVisibility(View.GONE);
        } else {
            tv_associated_no.setVisibility(View.VISIBLE);
            tv_associated_no_.setVisibility(View.VISIBLE);
            tv_associated_no.setText(mailno);
        }
        // Pickup shows the address joined with its detail, while delivery shows only the detail.
        // Both prefill the content with a bracketed label, which fires the content watcher and
        // enables the button.
        if (StringUtils.equals("1", mComeFrom)) {//取件
            tv_associated_address.setText(senderAddress + senderAddressDetail);
            tv_associated_info_rece_sign.setText("取件");
            et_content.setText("[取件]");
        } else if (StringUtils.equals("2", mComeFrom)) {
            tv_associated_address.setText(senderAddressDetail);
            tv_associated_info_rece_sign.setText("派件");
            et_content.setText("[派件]");
        }
        rl_associated_info.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The confirm button has three roles, chosen by its current label. The label "已完成"
        // (completed) sends status 0, "完成待办" (complete to-do) sends status 1, and any other label
        // creates the task.
        switch (v.getId()) {
            case R.id.btn_sure:
                // Only the detail load callbacks set these two labels. A newly created screen
                // keeps its layout label and so falls through to toCreateTodo.
                String trim = btn_sure.getText().toString();
                if ("已完成".equals(trim)) {
                    waitTodoManager.toModiyTodoTaskStatus(taskId, 0);
                } else if ("完成待办".equals(trim)) {
                    waitTodoManager.toModiyTodoTaskStatus(taskId, 1);
                } else {
                    toCreateTodo();
                }
                break;
            case R.id.iv_phone:
                if (callPhoneManager == null) {
                    callPhoneManager = new CallPhoneManager();
                }
                // Calls the sender phone. The mail number and order id are passed along, with ""
                // when there is no mail number.
                callPhoneManager.directCall(this, !StringUtils.isEmpty(mailno) ? mailno : "", senderPhone, orderId);
                break;
            case R.id.iv_sms:
                SendMessageManager.sendMessage(mContext, "", senderPhone);
                break;
            case R.id.tv_associated_address:
            case R.id.iv_next:
                // sysType is only set in detail mode. In other modes it is null, so neither branch
                // runs and the click does nothing.
                if (StringUtils.equals("1", sysType)) {//1:收件,2:派件
                    Intent intent = new Intent(this, RebuildReceiveOrderDetailActivity.class);
                    intent.putExtra("receiveOrderId", orderId);
                    startActivity(intent);
                } else if (StringUtils.equals("2", sysType)) {
                    orderDetailManager.getLogisticsDetailsData(mailno);
                }
                break;
            case R.id.rl_add_end_time:
                toSelectTodoTime();
                break;
            case R.id.rl_app_push:
                // The dialog receives the previous selection, the full option list (null before
                // the first result) and the current remind type.
                Bundle bundle = new Bundle();
                //上次选中的
                bundle.putParcelableArrayList("mSelectedTodoTaskEndTimeInfos", mSelectedTodoTaskEndTimeInfos);
                //所有的
                bundle.putParcelableArrayList("mTodoTaskEndTimeList", mTodoTaskEndTimeList);
                bundle.putInt("mSelRemindType", mSelRemindType);
                getTodoPushTimeDialogFragment.setArguments(bundle);
                getTodoPushTimeDialogFragment.show(getSupportFragmentManager(), "getTodoPushTimeDialog");
                break;
            case R.id.iv_time_del:
                // Clearing flagTime and setting the placeholder label fires the deadline watcher.
                // When creating, that hides the reminder row. In detail mode it also empties the
                // reminders and sends a modify request with no deadline.
                flagTime = "";//截止时间为空
                tv_add_end_time.setText("添加截止时间");
                tv_add_end_time_not.setVisibility(View.VISIBLE);
                iv_time_del.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 生成待办
     */
    private void toCreateTodo() {
        // Content is required. An empty or whitespace-only text stops here with a toast and sends
        // nothing.
        String richText = et_content.getText().toString().trim();
        if (StringUtils.isEmpty(richText)) {
            UIUtils.showToastSafe("请先输入待办内容");
            return;
        }
        // A local copy is what gets sent. When the deadline is empty, the remind type is reset to
        // 1 and the reminder list is cleared, so no reminders are submitted without a deadline.
        String flagTime = this.flagTime;
        if (StringUtils.isEmpty(flagTime)) {
            //防止截止时间为空，先重置
            mSelRemindType = 1;
            mSelectedTodoTaskEndTimeInfos.clear();
            flagTime = "";
        }
        // The order id, mode and mail number tie the new task to the originating order. In plain
        // mode they are "" after normalisation in initData.
        waitTodoManager.toCreateTodoTask(mSelRemindType, richText, flagTime, orderId, comeFrom, mSelectedTodoTaskEndTimeInfos, mailno);
    }

    //处理截止时间信息
    private String getEndTime() {
        // Reads the preset label that onClickSelTime has just written into the deadline view and
        // turns it into a deadline string stored in flagTime.
        String endTime = tv_add_end_time.getText().toString().trim();
        if ("添加截止时间".equals(endTime)) {
            flagTime = "";
        } else {
            // Each preset becomes a minute offset for DateFormatUtils.addDate: 30, 60, 120, 180,
            // 240, or 1440 for "this time tomorrow". An unknown label gives an empty deadline.
            switch (endTime) {
                case "半小时后截止":
                    flagTime = DateFormatUtils.addDate(30);
                    break;
                case "1小时后截止":
                    flagTime = DateFormatUtils.addDate(60);
                    break;
                case "2小时后截止":
                    flagTime = DateFormatUtils.addDate(120);
                    break;
                case "3小时后截止":
                    flagTime = DateFormatUtils.addDate(180);
                    break;
                case "4小时后截止":
                    flagTime = DateFormatUtils.addDate(240);
                    break;
                case "明日此刻截止":
                    flagTime = DateFormatUtils.addDate(1440);
                    break;
                default:
                    flagTime = "";
                    break;
            }
        }
        return flagTime;
    }

    private void toSelectTodoTime() {
        //时间选择
        new MDatePickerDialog.Builder(this).setCanceledTouchOutside(true).setGravity(Gravity.BOTTOM).setSupportTime(true).setTwelveHour(false)
                .setTitle("添加截止时间").setCanceledTouchOutside(false).setFlagTime(flagTime).setCancelStatus(14.0F, R.color.color_22)
                .setOnDateResultListener(new MDatePickerDialog.OnDateResultListener() {
                    @Override
                    public void onDateResult(long time) {
                        // A zero result from the picker is treated as the current time.
                        if (time == 0) {
                            time = System.currentTimeMillis();
                        }
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(time);
                        //获取SimpleDateFormat对象的引用
                        SimpleDateFormat simpleDateFormat = (SimpleDateFormat) SimpleDateFormat.getDateInstance();
                        simpleDateFormat.applyPattern("yyyy-MM-dd HH:mm");
                        showEndTime(simpleDateFormat.format(new Date(time)) + ":" + "00");
                    }
                })
                .build()
                .show();
    }

    @Override
    public void notCreateTodoTaskSuccessBack() {
        // After a successful create the screen closes, so no further state needs to be kept.
        UIUtils.showToastSafe("保存待办成功");
        finish();
    }

    @Override
    public void notCreateTodoTaskFailBack(CreateToDoTaskRes res) {
        // Shows the server's remark when the response, its body and its remark are all present,
        // and a fixed failure text otherwise. The other failure callbacks follow the same pattern.
        if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody()) && CommonUtil.notNull(res.getBody().getRemark())) {
            UIUtils.showToastSafe(res.getBody().getRemark());
        } else {
            UIUtils.showToastSafe("保存待办失败");
        }
    }

    @Override
    public void notGetTodoTagListSuccessBack(List<GetTodoTagListRes.Response.DataBean> todoTagListRe) {
        todoTagList.clear();
        todoTagList.addAll(todoTagListRe);
        toShowTagAdapter(todoTagListRe);
    }

    private void toShowTagAdapter(List<GetTodoTagListRes.Response.DataBean> todoTagListRes) {
        // Each fixed chip gets id -1 and is inserted at index 0, so the last insert ends up first.
        // Server tags [A, B] become [派件, 取件, 预约投递, A, B, 自定义], with the custom entry appended at
        // the end.
        GetTodoTagListRes.Response.DataBean dataBean1 = new GetTodoTagListRes.Response.DataBean();
        dataBean1.setId(-1);
        dataBean1.setTagName("预约投递");
        todoTagListRes.add(0, dataBean1);
        GetTodoTagListRes.Response.DataBean dataBean = new GetTodoTagListRes.Response.DataBean();
        dataBean.setId(-1);
        dataBean.setTagName("取件");
        todoTagListRes.add(0, dataBean);
        GetTodoTagListRes.Response.DataBean dataBean2 = new GetTodoTagListRes.Response.DataBean();
        dataBean2.setId(-1);
        dataBean2.setTagName("派件");
        todoTagListRes.add(0, dataBean2);
        GetTodoTagListRes.Response.DataBean dataBean3 = new GetTodoTagListRes.Response.DataBean();
        dataBean3.setId(-1);
        dataBean3.setTagName("自定义");
        todoTagListRes.add(dataBean3);
        // Old chips are removed before redrawing, so repeated tag-list refreshes do not stack
        // duplicates.
        fl_tags.removeAllViews();
        showTodoAddTagLabels(fl_tags, todoTagListRes, strArrayLocal, false);
    }

    @Override
    public void notGetTodoTagListFailBack(GetTodoTagListRes res) {
        if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody()) && CommonUtil.notNull(res.getBody().getRemark())) {
            UIUtils.showToastSafe(res.getBody().getRemark());
        } else {
            UIUtils.showToastSafe("获取标签失败");
        }

    }

    @Override
    public void onClickSelTime(int position, String text) {
        // The preset text must be put into the label first, because getEndTime reads the label to
        // compute flagTime. The second setText then replaces it with the formatted deadline.
        tv_add_end_time.setText(text);
        tv_add_end_time.setText(DateFormatUtils.getTodoTimeInfo(getEndTime()));
        tv_add_end_time_not.setVisibility(View.GONE);//添加时间任务
        iv_time_del.setVisibility(View.VISIBLE);
    }

    public void showCustomDialog(List<GetTodoTagListRes.Response.DataBean> mTodoTagListRes) {
        // Builds a new centered dialog each time, wired to the cancel and OK button ids, and shows
        // it before its views are looked up.
        centerWindow = new CenterWindow(mContext, R.layout.dialog_todo_custom, new int[]{R.id.tv_cancel, R.id.btn_ok});
        centerWindow.show();
        BGAFlowLayout fl_tag = (BGAFlowLayout) centerWindow.findViewById(R.id.fl_tag);
        EditText et_content = (EditText) centerWindow.findViewById(R.id.et_content);
        TextView tv_add = (TextView) centerWindow.findViewById(R.id.tv_add);
        //取消按钮
        TextView tv_cancel = (TextView) centerWindow.findViewById(R.id.tv_cancel);
        //确定按钮
        TextView btn_ok = (TextView) centerWindow.findViewById(R.id.btn_ok);

        InputFilter[] filters = {new LengthFilter(10, "不可超过10个字")};
        et_content.setFilters(filters);

        //每次进来之前 重置数据
        fl_tag.removeAllViews();
        // Collects the names added during this dialog session. They are sent together in one
        // create request when OK is pressed.
        List<CreateToDoTagReq.CreateToDoTagRequest.TagsBean> tagsBeanArrayList = new ArrayList<>();
        strArrayNew.clear();
        strArrayLocal.clear();
        // Keeps only deletable server tags. The four fixed chips are filtered out by name, so they
        // never get a delete icon in the dialog.
        for (GetTodoTagListRes.Response.DataBean dataBean : mTodoTagListRes) {
            if (!"派件".equals(dataBean.getTagName())
                    && !"取件".equals(dataBean.getTagName())
                    && !"预约投递".equals(dataBean.getTagName())
                    && !"自定义".equals(dataBean.getTagName())
            ) {
                strArrayNew.add(dataBean);
            }
        }
        showTodoAddTagLabels(fl_tag, strArrayNew, strArrayLocal, true);
        //取消按钮 销毁弹出框
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerWindow.dismiss();
            }
        });
        //确定按钮 销毁弹出框
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tagsBeanArrayList.clear();
                for (GetTodoTagListRes.Response.DataBean localTag : strArrayLocal) {
                    CreateToDoTagReq.CreateToDoTagRequest.TagsBean tagsBean = new CreateToDoTagReq.CreateToDoTagRequest.TagsBean();
                    tagsBean.setTagName(localTag.getTagName());
                    tagsBeanArrayList.add(tagsBean);
                }
                if (!ListUtils.isEmpty(tagsBeanArrayList)) {
                    waitTodoManager.toCreateTodoTag(tagsBeanArrayList);
                    todoTagList.clear();
                    todoTagList.addAll(strArrayNew);
                    todoTagList.addAll(strArrayLocal);
                    strArrayLocal.clear();//自定义数据上传完成后清空，防止出现重复添加的
                }
                centerWindow.dismiss();
            }
        });

        //添加按钮
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String richText = et_content.getText().toString().trim();
                // Server tags plus tags added locally must stay under 8. For example, with 5
                // server tags and 2 local ones (7), one more is allowed. After that the sum is 8
                // and the "at most 8" toast appears.
                if ((ListUtils.isEmpty(mTodoTagListRes) || mTodoTagListRes.size() < 8) && strArrayLocal.size() < 8 &&
                        mTodoTagListRes.size() + strArrayLocal.size() < 8) {
                    if (StringUtils.isEmpty(richText)) {
                        UIUtils.showToastSafe("请先输入内容");
                    } else {
                        GetTodoTagListRes.Response.DataBean dataBean = new GetTodoTagListRes.Response.DataBean();
                        dataBean.setId(-1);
                        dataBean.setTagName(richText);

                        // A new tag gets id -1 until the server assigns one. The dialog is redrawn
                        // so the new chip appears, and the input is cleared.
                        strArrayLocal.add(dataBean);
                        fl_tag.removeAllViews();
                        showTodoAddTagLabels(fl_tag, strArrayNew, strArrayLocal, true);
                        et_content.setText("");

                        CreateToDoTagReq.CreateToDoTagRequest.TagsBean tagsBean = new CreateToDoTagReq.CreateToDoTagRequest.TagsBean();
                        tagsBean.setTagName(richText);
                        tagsBeanArrayList.add(tagsBean);
                    }
                } else {
                    UIUtils.showToastSafe("自定义内容最多8条");
                }
            }
        });

        //动态监听editText
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The add button turns highlighted only while the dialog input has non-blank text.
                String trim = et_content.getText().toString().trim();
                if (StringUtils.isEmpty(trim)) {
                    tv_add.setTextColor(mContext.getResources().getColor(R.color.color_99));
                } else {
                    tv_add.setTextColor(mContext.getResources().getColor(R.color.prisalin_yellow));
                }
            }
        });
    }

    //添加新标签容器
    private void showTodoAddTagLabels(BGAFlowLayout fl_type, List<GetTodoTagListRes.Response.DataBean> dataList, List<GetTodoTagListRes.Response.DataBean> dataListLocal, boolean isDialog) {
        // Draws server-side or kept tags first, then the locally added ones. The same layout is
        // used on the main screen (no delete icon) and in the dialog (delete icon visible).
        if (!ListUtils.isEmpty(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                View adapter_todo_tag_label = getLayoutInflater().inflate(R.layout.adapter_todo_tag_label, null);
                TextView tv_tag_name = adapter_todo_tag_label.findViewById(R.id.tv_tag_name);
                ImageView iv_tag_del = adapter_todo_tag_label.findViewById(R.id.iv_tag_del);
                iv_tag_del.setVisibility(isDialog ? View.VISIBLE : View.GONE);
                tv_tag_name.setText(dataList.get(i).getTagName());
                // The index is captured per chip. This stays valid because every delete clears and
                // redraws the whole layout.
                int finalI = i;
                iv_tag_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //只有弹出框才能删除
                        if (isDialog) {
                            List<Integer> ids = new ArrayList<>();
                            // Deleting a server tag goes through the manager by id. The item and
                            // the layout are passed along so the success callback can remove the
                            // item and redraw that same layout.
                            ids.add(dataList.get(finalI).getId());
                            //删除后刷新
                            waitTodoManager.toDeleteTodoTag(ids, dataList.get(finalI), fl_type);
                        }

                    }
                });
                tv_tag_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //弹出框内点击标签不拼接
                        if (!isDialog) {
                            // On the main screen the custom chip opens the tag dialog. Any other
                            // chip prepends its name in brackets, so tapping "取件" on "call back"
                            // gives "[取件]call back".
                            if ("自定义".equals(dataList.get(finalI).getTagName())) {
                                showCustomDialog(todoTagList);
                            } else {
                                String richText = et_content.getText().toString();
                                String s = "[" + dataList.get(finalI).getTagName() + "]" + richText;
                                et_content.setText(s);
                            }
                        }

                    }
                });
                fl_type.addView(adapter_todo_tag_label, new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
            }

        }
        // Locally added tags have no server id yet, so deleting one only removes it from the list
        // and redraws, with no request.
        if (!ListUtils.isEmpty(dataListLocal)) {
            for (int i = 0; i < dataListLocal.size(); i++) {
                View adapter_todo_tag_label = getLayoutInflater().inflate(R.layout.adapter_todo_tag_label, null);
                TextView tv_tag_name = adapter_todo_tag_label.findViewById(R.id.tv_tag_name);
                ImageView iv_tag_del = adapter_todo_tag_label.findViewById(R.id.iv_tag_del);
                iv_tag_del.setVisibility(isDialog ? View.VISIBLE : View.GONE);
                tv_tag_name.setText(dataListLocal.get(i).getTagName());
                int finalI = i;
                iv_tag_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //只有弹出框才能删除
                        if (isDialog) {
                            //删除后刷新
                            dataListLocal.remove(finalI);
                            // A redraw is needed after removing by index, because the remaining
                            // chips' captured indices would otherwise be off by one.
                            fl_type.removeAllViews();
                            showTodoAddTagLabels(fl_type, dataList, dataListLocal, true);
                        }

                    }
                });
                tv_tag_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //弹出框内点击标签不拼接
                        if (!isDialog) {
                            if ("自定义".equals(dataListLocal.get(finalI).getTagName())) {
                                showCustomDialog(todoTagList);
                            } else {
                                String richText = et_content.getText().toString();
                                String s = "[" + dataListLocal.get(finalI).getTagName() + "]" + richText;
                                et_content.setText(s);
                            }
                        }

                    }
                });
                fl_type.addView(adapter_todo_tag_label, new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
            }

        }
    }

    @Override
    public void notCreateTodoTagSuccessBack() {
        // Re-fetching the list redraws the main chips with the server's copy of the new tags.
        waitTodoManager.toGetTodoTagList();
        centerWindow.dismiss();
    }

    @Override
    public void notCreateTodoTagFailBack(CreateToDoTagRes res) {
        if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody()) && CommonUtil.notNull(res.getBody().getRemark())) {
            UIUtils.showToastSafe(res.getBody().getRemark());
        } else {
            UIUtils.showToastSafe("添加标签失败");
        }
    }

    @Override
    public void notDeleteTodoTagSuccessBack(GetTodoTagListRes.Response.DataBean item, BGAFlowLayout fl_type) {
        todoTagList.remove(item);
        strArrayNew.clear();
        for (GetTodoTagListRes.Response.DataBean dataBean : todoTagList) {
            if (!"派件".equals(dataBean.getTagName())
                    && !"取件".equals(dataBean.getTagName())
                    && !"预约投递".equals(dataBean.getTagName())
                    && !"自定义".equals(dataBean.getTagName())
            )
                strArrayNew.add(dataBean);
        }
        // Redraws the layout that held the deleted chip. The fetch that follows then refreshes the
        // main screen chips through notGetTodoTagListSuccessBack.
        fl_type.removeAllViews();
        showTodoAddTagLabels(fl_type, todoTagList, strArrayLocal, true);
        waitTodoManager.toGetTodoTagList();
    }

    @Override
    public void notDeleteTodoTagFailBack(DeleteToDoTagRes res) {
        if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody()) && CommonUtil.notNull(res.getBody().getRemark())) {
            UIUtils.showToastSafe(res.getBody().getRemark());
        } else {
            UIUtils.showToastSafe("删除标签失败");
        }
    }

    @Override
    public void CancelOrderAbnormalSuccessOrFail(boolean success) {

    }

    @Override
    public void getLogisticsDetails() {

    }

    @Override
    public void getOrderDetailFail() {

    }

    @Override
    public void getOrderDetailSuccess(OrderDataBean orderDetailRes) {

    }

    /**
     * 获取选中的提醒时间和提醒方式
     */
    @Override
    public void getTodoTime(ArrayList<TodoTaskEndTimeInfo> mListTodoTaskEndTimeList, int mRemindType) {
        //全部
        mSelRemindType = mRemindType;
        // Keeps the dialog's full list so that it can be passed back the next time the reminder
        // row is tapped.
        this.mTodoTaskEndTimeList = mListTodoTaskEndTimeList;
        mSelectedTodoTaskEndTimeInfos.clear();
        String text = "";
        // Selected entries are joined with trailing spaces and then the push-type suffix is added.
        // Two selected entries with type 2 give "name1 name2 " plus the phone-push suffix.
        for (TodoTaskEndTimeInfo todoTaskEndTimeInfo : mListTodoTaskEndTimeList) {
            if (todoTaskEndTimeInfo.getEndTimeSelStatus()) {
                mSelectedTodoTaskEndTimeInfos.add(todoTaskEndTimeInfo);
                text = text + todoTaskEndTimeInfo.getEndTimeName() + " ";
            }
        }
        if (mSelRemindType == 1) {
            text = text + "APP推送提醒";
        } else if (mSelRemindType == 2) {
            text = text + "电话推送提醒";
        } else if (mSelRemindType == 3) {
            text = text + "短信推送提醒";
        }
        // When nothing is selected and the type is not 1 to 3, the text is empty and the "add
        // reminder" placeholder is shown. In detail mode this text change fires the reminder
        // watcher.
        tv_app_push.setText(CommonUtil.notNull(text) ? text : "添加提醒");
    }

    private void showEndTime(String endTime) {
        // flagTime is updated before the label changes, so the deadline watcher triggered by
        // setText sees the new deadline.
        flagTime = endTime;
        // A non-empty deadline shows the formatted time, the delete icon and the reminder row. An
        // empty one restores the placeholder and hides both.
        if (CommonUtil.notNull(flagTime)) {
            //添加时间任务
            tv_add_end_time.setText(DateFormatUtils.getTodoTimeInfo(flagTime));
            tv_add_end_time_not.setVisibility(View.GONE);
            iv_time_del.setVisibility(View.VISIBLE);
            rl_app_push.setVisibility(View.VISIBLE);
        } else {
            tv_add_end_time.setText("添加截止时间");
            tv_add_end_time_not.setVisibility(View.VISIBLE);
            iv_time_del.setVisibility(View.GONE);
            rl_app_push.setVisibility(View.GONE);
        }
    }

    @Override
    public void notTodoInfoSuccessBack(TodoInfoRes.Response.DataBean dataBean) {
        // The baselines mContent and mProEndTime are assigned before the views are filled. This
        // keeps the watchers fired by loading from sending modify requests.
        mContent = dataBean.getContent();
        flagTime = dataBean.getDeadline();
        mProEndTime = DateFormatUtils.getTodoTimeInfo(dataBean.getDeadline());
        et_content.setText(dataBean.getContent());
        showEndTime(dataBean.getDeadline());

        // Rebuilds the reminder selection from the server's alerts. The deadline type is used
        // directly as the entry id.
        mSelectedTodoTaskEndTimeInfos.clear();
        List<TodoInfoRes.Response.DataBean.TodoInfoAlertsBean> todoInfoAlerts = dataBean.getTodoInfoAlerts();
        if (!ListUtils.isEmpty(todoInfoAlerts)) {
            String str = "";
            for (TodoInfoRes.Response.DataBean.TodoInfoAlertsBean todoInfoAlertsBean : todoInfoAlerts) {
                // Types 0 to 4 map to fixed reminder names, and any other type is skipped. For
                // example, alerts [1, 3] with push type 1 produce "截止前15分钟 截止前1小时 APP推送".
                switch (todoInfoAlertsBean.getDeadlineType()) {
                    case 0:
                        //截止时
                        TodoTaskEndTimeInfo todoTaskEndTimeInfo = new TodoTaskEndTimeInfo();
                        todoTaskEndTimeInfo.setEndTimeId(0);
                        todoTaskEndTimeInfo.setEndTimeName("截止时");
                        todoTaskEndTimeInfo.setEndTimeSelStatus(true);
                        mSelectedTodoTaskEndTimeInfos.add(todoTaskEndTimeInfo);
                        str = str + "截止时 ";
                        break;
                    case 1:
                        //截止前15分钟
                        TodoTaskEndTimeInfo todoTaskEndTimeInfo1 = new TodoTaskEndTimeInfo();
                        todoTaskEndTimeInfo1.setEndTimeId(1);
                        todoTaskEndTimeInfo1.setEndTimeName("截止前15分钟");
                        todoTaskEndTimeInfo1.setEndTimeSelStatus(true);
                        mSelectedTodoTaskEndTimeInfos.add(todoTaskEndTimeInfo1);
                        str = str + "截止前15分钟 ";
                        break;
                    case 2:
                        //截止期30分钟
                        TodoTaskEndTimeInfo todoTaskEndTimeInfo2 = new TodoTaskEndTimeInfo();
                        todoTaskEndTimeInfo2.setEndTimeId(2);
                        todoTaskEndTimeInfo2.setEndTimeName("截止期30分钟");
                        todoTaskEndTimeInfo2.setEndTimeSelStatus(true);
                        mSelectedTodoTaskEndTimeInfos.add(todoTaskEndTimeInfo2);
                        str = str + "截止期30分钟 ";
                        break;
                    case 3:
                        //截止前1小时
                        TodoTaskEndTimeInfo todoTaskEndTimeInfo3 = new TodoTaskEndTimeInfo();
                        todoTaskEndTimeInfo3.setEndTimeId(3);
                        todoTaskEndTimeInfo3.setEndTimeName("截止前1小时");
                        todoTaskEndTimeInfo3.setEndTimeSelStatus(true);
                        mSelectedTodoTaskEndTimeInfos.add(todoTaskEndTimeInfo3);
                        str = str + "截止前1小时 ";
                        break;
                    case 4:
                        //截止前1天
                        TodoTaskEndTimeInfo todoTaskEndTimeInfo4 = new TodoTaskEndTimeInfo();
                        todoTaskEndTimeInfo4.setEndTimeId(4);
                        todoTaskEndTimeInfo4.setEndTimeName("截止前1天");
                        todoTaskEndTimeInfo4.setEndTimeSelStatus(true);
                        mSelectedTodoTaskEndTimeInfos.add(todoTaskEndTimeInfo4);
                        str = str + "截止前1天 ";
                        break;
                    default:
                        break;
                }
            }
            // The remind type is only taken from the server when alerts exist. Otherwise the
            // previous or default value remains.
            mSelRemindType = dataBean.getPushType();
            switch (dataBean.getPushType()) {
                case 1:
                    //app推送
                    str = str + "APP推送";
                    break;
                case 2:
                    //电话推送
                    str = str + "电话推送";
                    break;
                case 3:
                    //短信推送
                    str = str + "短信推送";
                    break;
                default:
                    break;
            }
            // The reminder baseline is assigned after the text, so on the first load the reminder
            // watcher still sees a null baseline and sends nothing.
            tv_app_push.setText(CommonUtil.notNull(str) ? str : "添加提醒");
            mProPushInfo = CommonUtil.notNull(str) ? str : "添加提醒";
        }
        // The associated block is hidden only when address, name and mobile are all empty.
        if (StringUtils.isEmpty(dataBean.getAddress()) && StringUtils.isEmpty(dataBean.getOrderName()) && StringUtils.isEmpty(dataBean.getOrderMobile())) {
            rl_associated_info.setVisibility(View.GONE);
        } else {
            rl_associated_info.setVisibility(View.VISIBLE);
            // An empty name shows only the formatted mobile, if any. Otherwise the line shows the
            // name, a space and the formatted mobile.
            tv_associated_phone.setText(StringUtils.isEmpty(dataBean.getOrderName()) ? (StringUtils.isEmpty(dataBean.getOrderMobile()) ? "" : StringUtils.getSendAndReceivePhone(dataBean.getOrderMobile())) : dataBean.getOrderName() + " " + StringUtils.getSendAndReceivePhone(dataBean.getOrderMobile()));
            // Server sysType 2 means delivery, and every other value is treated as pickup. The
            // content box keeps the loaded text.
            if (dataBean.getSysType() == 2) {
                tv_associated_info_rece_sign.setText("派件");
            } else {
                tv_associated_info_rece_sign.setText("取件");
            }
            if (StringUtils.isEmpty(dataBean.getMailNo())) {
                tv_associated_no.setVisibility(View.GONE);
                tv_associated_no_.setVisibility(View.GONE);
            } else {
                tv_associated_no.setVisibility(View.VISIBLE);
                tv_associated_no_.setVisibility(View.VISIBLE);
                tv_associated_no.setText(dataBean.getMailNo());
            }
            tv_associated_address.setText(!StringUtils.isEmpty(dataBean.getAddress()) ? dataBean.getAddress() : "");
        }

        //待办状态
        //0、未完 1、完成
        if (dataBean.getStatus() == 1) {
            // A server status of 1 means completed, which gives the greyed style and the label
            // that makes the next click reopen the task (status 0).
            btn_sure.setBackground(getDrawable(R.drawable.btn_bg_sure_88));
            btn_sure.setTextColor(mContext.getResources().getColor(R.color.white));
            btn_sure.setText("已完成");
        } else {
            btn_sure.setBackground(getDrawable(R.drawable.btn_bg_sure));
            btn_sure.setTextColor(mContext.getResources().getColor(R.color.color_22));
            btn_sure.setText("完成待办");
        }
    }

    @Override
    public void notTodoInfoFailBack(TodoInfoRes res) {
        if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody()) && CommonUtil.notNull(res.getBody().getRemark())) {
            UIUtils.showToastSafe(res.getBody().getRemark());
        } else {
            UIUtils.showToastSafe("获取数据失败");
        }
        // On a load failure the screen falls back to the intent's content and status, with no
        // deadline and no reminders.
        flagTime = "";
        et_content.setText(mContent);
        //重置时间
        tv_add_end_time.setText("添加截止时间");
        tv_add_end_time_not.setVisibility(View.VISIBLE);
        iv_time_del.setVisibility(View.GONE);

        //待办状态
        //0、未完 1、完成
        if (status == 1) {
            btn_sure.setBackground(getDrawable(R.drawable.btn_bg_sure_88));
            btn_sure.setTextColor(mContext.getResources().getColor(R.color.white));
            btn_sure.setText("已完成");
        } else {
            btn_sure.setBackground(getDrawable(R.drawable.btn_bg_sure));
            btn_sure.setTextColor(mContext.getResources().getColor(R.color.color_22));
            btn_sure.setText("完成待办");
        }

        // The associated block is hidden because its fields come only from the server response.
        rl_associated_info.setVisibility(View.GONE);


        tv_app_push.setText("添加提醒");
        mProPushInfo = "添加提醒";
        mSelectedTodoTaskEndTimeInfos.clear();
        // The baselines are set to the placeholders, so that a later real deadline or reminder
        // choice counts as a change and sends a modify request.
        mProEndTime = "添加截止时间";
    }

    @Override
    public void notModifyTodoTaskStatusSuccessBack(int result) {
        // After a status change the task is reloaded, so that the button label and style reflect
        // the server's new status.
        waitTodoManager.getTodoInfo(taskId);
    }

    @Override
    public void notModifyTodoTaskStatusFailBack(ModifyToDoTaskStatusRes res) {
        if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody()) && CommonUtil.notNull(res.getBody().getRemark())) {
            UIUtils.showToastSafe(res.getBody().getRemark());
        } else {
            UIUtils.showToastSafe("修改状态失败");
        }
    }

    @Override
    public void notModifyTodoTaskSuccessBack() {
        UIUtils.showToastSafe("修改成功");
        //修改完成之后置为新的判断标志
        mContent = et_content.getText().toString().trim();
        // The labels currently shown become the new baselines, so the same value typed again sends
        // no duplicate modify request.
        mProEndTime = tv_add_end_time.getText().toString().trim();
        mProPushInfo = tv_app_push.getText().toString().trim();
    }

    @Override
    public void notModifyTodoTaskFailBack(ModifyToDoTaskRes res) {
        if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody()) && CommonUtil.notNull(res.getBody().getRemark())) {
            UIUtils.showToastSafe(res.getBody().getRemark());
        } else {
            UIUtils.showToastSafe("修改失败");
        }
    }
}
