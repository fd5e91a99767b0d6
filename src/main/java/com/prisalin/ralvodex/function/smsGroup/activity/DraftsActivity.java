/*
 * Shows the current user's SMS drafts from the server in a list, where rows can be ticked singly
 * or all at once, deleted together after a confirm dialog, sent one at a time, or opened in a
 * detail screen. Three pieces of state must agree: the drafts list, the selectedDrafts list and
 * the adapter's checkedMap, which holds each row's tick. Every server reply or returning detail
 * screen that changes the drafts updates the adapter and the "合计" total text. The pendingDraft
 * field tells the send and detail results which draft to drop from the list.
 */
package com.prisalin.ralvodex.function.smsGroup.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.smsGroup.bean.DraftInfo;
import com.prisalin.ralvodex.function.smsGroup.net.DeleteDraftReq;
import com.prisalin.ralvodex.function.smsGroup.net.DeleteDraftRes;
import com.prisalin.ralvodex.function.smsGroup.net.GetDraftReq;
import com.prisalin.ralvodex.function.smsGroup.net.GetDraftRes;
import com.prisalin.ralvodex.function.smsGroup.net.SendSmsByMobileReq;
import com.prisalin.ralvodex.function.smsGroup.net.SendSmsByMobileRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 草稿箱界面：实现发送批量短信相关的逻辑
 */
public class DraftsActivity extends BaseActivity {

    /**
     * Set to this activity in initViews before setupListeners runs, because the adapter, dialogs
     * and header spacer are built from it.
     */
    private Context context;
    /**
     * Read once in initViews; every request below takes its company, employee id and mobile from
     * it, so it must be set before loadDrafts is first called.
     */
    private UserInfo userInfo;

    private CheckBox selectAllBox;
    private TextView totalText;
    private Button deleteButton;
    private ListView draftListView;
    private DraftAdapter adapter;

    /**
     * Kept in step with the row checkboxes: the row listener adds or removes one bean, select-all
     * fills or clears it, and delete or send removes beans from it.
     */
    private List<GetDraftRes.DataBean> selectedDrafts = new ArrayList<>();// 选中的数据条目
    private List<GetDraftRes.DataBean> drafts = new ArrayList<>();// 草稿批次信息集合
    /**
     * Shared by bindView and every row listener, so it only holds the row bound or clicked last;
     * each listener reloads it with getItem(position) before use.
     */
    private GetDraftRes.DataBean currentItem;// 草稿批次信息Bean
    /**
     * Rebuilt from scratch on each delete, so a value from an earlier delete never carries into
     * the next request.
     */
    private String batchNos = "";// 选中条目的批次号字符串

    /**
     * This flag is cleared when the detail screen opens, so onResume skips reloading on that return
     * only; onResume sets it again.
     */
    private boolean shouldReload = true;// 是否需要重新加载数据
    /**
     * Set both by a row click that opens the detail screen and by sendDraftSms, so whichever came
     * last is the draft that a success result removes.
     */
    private GetDraftRes.DataBean pendingDraft;// 存储待发送草稿

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_drafts);
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("草稿箱");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        context = this;
        userInfo = CommonUtils2.getCurrentUser();

        selectAllBox = (CheckBox) findViewById(R.id.cb_select_all);
        totalText = (TextView) findViewById(R.id.tv_all_num);
        deleteButton = (Button) findViewById(R.id.btn_delete);
        draftListView = (ListView) findViewById(R.id.lv_drafts);

        // The spacer takes list position 0, so the item click listener subtracts one from each
        // position to reach the adapter's index.
        addHeaderSpacer();
        setupListeners();
    }

    /**
     * 配置 listener
     */
    private void setupListeners() {
        // A fresh empty selection list, so no picks remain before the first load fills the
        // adapter.
        selectedDrafts = new ArrayList<>();

        // The adapter is created while drafts is still the empty initial list, so its constructor
        // adds no entries to checkedMap.
        adapter = new DraftAdapter(context);
        draftListView.setAdapter(adapter);

        // The request is asynchronous; the list stays empty until getDraftCallback receives its
        // reply.
        loadDrafts();

        // 全选按钮点击
        selectAllBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);

                // The box has already toggled itself when onClick runs, so isChecked here is the
                // state the user just chose.
                if (selectAllBox.isChecked()) {// 如果处于选中状态
                    adapter.configCheckMap(drafts, true);

                    // Both branches leave selectedDrafts holding every draft, e.g. with 3 drafts
                    // and 1 already picked it is cleared and refilled, and the total reads
                    // "合计：3单".
                    if (!selectedDrafts.isEmpty()) {
                        selectedDrafts.clear();
                        selectedDrafts.addAll(drafts);
                    } else if (!selectedDrafts.contains(drafts)) {
                        selectedDrafts.addAll(drafts);
                    }
                    selectAllBox.setChecked(true);

                } else {// 如果处于非选中状态
                    adapter.configCheckMap(drafts, false);
                    selectedDrafts.clear();
                    selectAllBox.setChecked(false);
                }

                totalText.setText("合计：" + selectedDrafts.size() + "单");
                // setData and notifyDataSetChanged make the rows rebind and read their new ticks
                // from checkedMap.
                adapter.setData(drafts);
                adapter.notifyDataSetChanged();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // 删除已选中的草稿箱
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);

                // With nothing picked, a toast is shown and no dialog opens, so deleteSelected
                // always runs with at least one selected draft.
                if (ListUtils2.isEmpty(selectedDrafts)) {
                    ToastUtils.showToastSafe(UiMessages.enterSubmitContent);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                final CustomDialog2 dialog = new CustomDialog2(context);
                dialog.setTitle(getString(R.string.tip));
                dialog.setMessage(getString(R.string.sure_back));
                dialog.setPositiveButton(getString(R.string.dialog_yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // The list changes only after the server confirms, inside
                        // deleteDraftCallback; the dialog closes at once without waiting for that
                        // reply.
                        deleteSelected();
                        dialog.dismiss();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                dialog.setNegativeButton(getString(R.string.dialog_no), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        dialog.dismiss();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                dialog.show();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // 查看草稿详情
        draftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // 第0项为头布局
                if (position == 0 || !CommonUtils2.notNull(adapter.getItem(position - 1))) {
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }

                // Subtracting one skips the header spacer: list position 1 is adapter item 0.
                DraftInfo draftInfo = toDraftInfo(adapter.getItem(position - 1));
                pendingDraft = adapter.getItem(position - 1);
                Intent intent = new Intent(context, DraftsDetailActivity.class);
                intent.putExtra("draftInfo", draftInfo);
                // Request code 21 is matched in onActivityResult, together with result code 21
                // from the detail screen.
                startActivityForResult(intent, 21);

                // Cleared after the activity starts, so the onResume that follows the return from
                // the detail screen keeps the current list and picks.
                shouldReload = false;
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    /**
     * Copies only the fields the detail screen needs into a DraftInfo, which is passed to it as
     * the "draftInfo" extra.
     */
    private DraftInfo toDraftInfo(GetDraftRes.DataBean gdb) {
        DraftInfo draftInfo = new DraftInfo();
        draftInfo.batchNo = gdb.getBatchno();
        draftInfo.remark = gdb.getRemark();
        draftInfo.content = gdb.getContent();
        draftInfo.business_type = gdb.getBusiness_type();
        draftInfo.serialNos = gdb.getSerialnos();
        draftInfo.mobiles = gdb.getMobiles();
        draftInfo.title = gdb.getTitle();
        draftInfo.createTime = gdb.getCreate_time();

        return draftInfo;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading replaces the drafts and clears the selection, so this is skipped once after a
        // detail screen and runs on every other resume.
        if (shouldReload) {
            loadDrafts();
        }
        shouldReload = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result counts only when both codes are 21 and the "isSended" extra is true; the draft
        // sent from the detail screen is then removed here without a reload.
        if (requestCode == 21 && resultCode == 21) {
            if (CommonUtils2.notNull(data)) {
                if (data.getBooleanExtra("isSended", false)) {
                    // pendingDraft is the bean stored by the row click that opened the detail
                    // screen.
                    drafts.remove(pendingDraft);
                    if (selectedDrafts.contains(pendingDraft)) {
                        selectedDrafts.remove(pendingDraft);
                    }
                    adapter.setData(drafts);
                    adapter.notifyDataSetChanged();
                    totalText.setText("合计：" + selectedDrafts.size() + "单");
                }
            } else {
                ToastUtils.showToastDebug("数据为空");
            }
        }
    }

    public class DraftAdapter extends BaseListAdapter<GetDraftRes.DataBean> {

        /**
         * Tick state per draft bean; a bean missing from the map is shown unticked, so beans from
         * a fresh load appear unticked.
         */
        public HashMap<GetDraftRes.DataBean, Boolean> checkedMap = new HashMap<>();

        public DraftAdapter(Context context) {
            super(context);

            // 初始化选中状态
            configCheckMap(drafts, false);
        }

        /**
         * Sets every bean in the collection to the same flag, adding beans not yet in the map;
         * entries for other beans are left as they are.
         */
        public void configCheckMap(List<GetDraftRes.DataBean> collection, boolean flag) {
            for (GetDraftRes.DataBean draft : collection) {
                checkedMap.put(draft, flag);
            }
        }


        @Override
        protected int getLayoutId() {
            return R.layout.item_drafts;
        }

        @Override
        protected View bindView(int position, View convertView, ViewGroup parent, ViewHolder2 holder) {

            TextView remarkText = (TextView) holder.findView(convertView, R.id.tv_name);
            TextView createTimeText = (TextView) holder.findView(convertView, R.id.tv_date);
            final CheckBox checkBox = (CheckBox) holder.findView(convertView, R.id.cb_select);
            TextView sendButton = (TextView) holder.findView(convertView, R.id.btn_send);

            // Stored in the shared field; the listeners below do not rely on it still pointing to
            // this row when they fire.
            currentItem = getItem(position);
            remarkText.setText(currentItem.getRemark());
            createTimeText.setText(currentItem.getCreate_time());

            if (CommonUtils2.notNull(checkBox) && CommonUtils2.notNull(checkedMap) && CommonUtils2.notNull(currentItem)) {
                // A null lookup becomes false, which keeps an absent key from being unboxed to a
                // null Boolean.
                checkBox.setChecked(checkedMap.get(currentItem) == null ? false : checkedMap.get(currentItem));
            }

            // CheckBox 点击监听事件
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Rebinding a recycled view calls setChecked while the listener from its
                    // earlier row is still attached; isPressed lets only a real touch change the
                    // selection.
                    if (checkBox.isPressed()) {
                        currentItem = getItem(position);
                        checkedMap.remove(currentItem);
                        checkedMap.put(currentItem, isChecked);
                        if (isChecked) {
                            selectedDrafts.add(currentItem);
                        } else {
                            selectedDrafts.remove(currentItem);
                        }

                        // 全选状态选择
                        if (selectedDrafts.size() == drafts.size()) {
                            // The box follows the counts: with 3 drafts, ticking the second makes
                            // 2 of 3 and leaves it clear, and ticking the third makes 3 of 3 and
                            // ticks it.
                            selectAllBox.setChecked(true);
                        } else {
                            selectAllBox.setChecked(false);
                        }
                        totalText.setText("合计：" + selectedDrafts.size() + "单");
                    }
                }
            });

            // 发送按钮点击监听事件
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    currentItem = getItem(position);
                    // Each of the three flags is read from SharedPrefs at click time and defaults
                    // to false, so a missing flag blocks that type of send.
                    boolean isSendBatch = SharedPrefs.getInstance().getBooleanValue("is_send_batch", false);
                    boolean isPickupBatch = SharedPrefs.getInstance().getBooleanValue("is_pickup_batch", false);
                    boolean isProblemBatch = SharedPrefs.getInstance().getBooleanValue("is_problem_batch", false);

                    // The draft's business type selects which flag allows sending; a type not
                    // listed here makes the click do nothing.
                    switch (currentItem.getBusiness_type()) {
                        case "ser_deli":
                            if (isSendBatch) {
                                sendDraftSms(currentItem);
                            } else {
                                ToastUtils.showToastSafe("您的群发短信（派件预告）功能已被关闭，请联系网点公司");
                            }
                            break;

                        case "ser_pick":
                            if (isPickupBatch) {
                                sendDraftSms(currentItem);
                            } else {
                                ToastUtils.showToastSafe("您的群发短信（取件）功能已被关闭，请联系网点公司");
                            }
                            break;
                        case "ser_pro":
                            if (isProblemBatch) {
                                sendDraftSms(currentItem);
                            } else {
                                ToastUtils.showToastSafe("您的群发短信（问题件）功能已被关闭，请联系网点公司");
                            }
                            break;
                        default:
                            break;
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            return convertView;
        }
    }

    /**
     * 请求草稿列表
     */
    private void loadDrafts() {
        // Asks for the whole draft list of the current user; the reply replaces the list in
        // getDraftCallback.
        GetDraftReq req = new GetDraftReq();
        GetDraftReq.GetDraftReqBean body = new GetDraftReq.GetDraftReqBean(userInfo.getCompany(),
                userInfo.getEmpid(), userInfo.getMobile());
        req.setData(body);
        getDraftCallback.sendPostStringAsyncRequest("C224", req, true);
    }

    private final HttpTask2 getDraftCallback = new HttpTask2<GetDraftReq, GetDraftRes>(this) {
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(GetDraftReq req, GetDraftRes res) {

            // When isSuccess is false nothing at all is shown; onFalseMsg and onErrorMsg show the
            // network error toast.
            if (res.isSuccess()) {
                GetDraftRes.GetDraftResBean body = res.getBody();
                if (CommonUtils2.notNull(body) && !ListUtils2.isEmpty(body.getData())) {
                    List<GetDraftRes.DataBean> list = body.getData();
                    // The list is replaced by reference and not merged, so earlier deletes or
                    // sends made on this screen are not kept.
                    drafts = list;
                    // The new beans carry no check marks, so the picks made on the old ones go too.
                    selectedDrafts.clear();
                    selectAllBox.setChecked(false);
                    totalText.setText("合计：" + selectedDrafts.size() + "单");

                    if (!ListUtils2.isEmpty(drafts)) {
                        adapter.setData(drafts);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty or missing list leaves the old drafts shown and toasts the server's
                    // remark, or "没有数据" when the body or remark is null.
                    ToastUtils.showToastSafe(CommonUtils2.notNull(body) ? CommonUtils2.notNull(body.getRemark()) ? body.getRemark() : "没有数据" : "没有数据");
                }
            }
        }

        @Override
        public void onFalseMsg(GetDraftReq req, GetDraftRes response) {
            ToastUtils.showToastSafe(UiMessages.networkError);
        }

        @Override
        public void onErrorMsg(GetDraftReq req) {
            ToastUtils.showToastSafe(UiMessages.networkError);
        }
    };

    /**
     * 批量删除草稿箱
     */
    private void deleteSelected() {
        // Batch numbers are joined with "|", e.g. picks A1 and B2 give "A1|B2|", and the trailing
        // bar is cut off to send "A1|B2".
        batchNos = "";
        for (GetDraftRes.DataBean draft : selectedDrafts) {
            batchNos += draft.getBatchno() + "|";
        }
        if (CommonUtils2.notNull(batchNos)) {
            batchNos = batchNos.substring(0, batchNos.length() - 1);
        }

        DeleteDraftReq req = new DeleteDraftReq();
        DeleteDraftReq.DeletedraftReqBean body = new DeleteDraftReq.DeletedraftReqBean(userInfo.getCompany(),
                userInfo.getEmpid(), userInfo.getMobile(), batchNos);

        req.setData(body);
        deleteDraftCallback.sendPostStringAsyncRequest("C225", req, true);
    }

    private final HttpTask2 deleteDraftCallback = new HttpTask2<DeleteDraftReq, DeleteDraftRes>(this) {
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(DeleteDraftReq req, DeleteDraftRes res) {

            if (res.isSuccess()) {
                DeleteDraftRes.DeletedraftResBean body = res.getBody();
                if (CommonUtils2.notNull(body) && body.isResult()) {

                    // Only the drafts picked when the reply arrives are removed, and this happens
                    // only after the server reports success.
                    for (GetDraftRes.DataBean selectedDraft : selectedDrafts) {
                        drafts.remove(selectedDraft);
                    }
                    selectedDrafts.clear();
                    adapter.setData(drafts);
                    adapter.notifyDataSetChanged();
                    totalText.setText("合计：" + selectedDrafts.size() + "单");
                } else {
                    // On a failed result the list and selection are left as they were, and the
                    // server's remark or "没有数据" is shown.
                    ToastUtils.showToastSafe(CommonUtils2.notNull(body) ? CommonUtils2.notNull(body.getRemark()) ? body.getRemark() : "没有数据" : "没有数据");
                }
            }
        }

        @Override
        public void onFalseMsg(DeleteDraftReq req, DeleteDraftRes response) {
            ToastUtils.showToastSafe(UiMessages.networkError);
        }

        @Override
        public void onErrorMsg(DeleteDraftReq req) {
            ToastUtils.showToastSafe(UiMessages.networkError);
        }
    };

    /**
     * 发送草稿
     */
    private void sendDraftSms(GetDraftRes.DataBean selectedDraft) {
        // Stored so that sendSmsCallback, which only gets the request and response, knows which
        // draft to drop from the list.
        pendingDraft = selectedDraft;

        // The request body combines the user's credentials from userInfo with the draft's type,
        // title, content, serial numbers, mobiles, batch number and remark.
        SendSmsByMobileReq accSendRequest = new SendSmsByMobileReq();
        SendSmsByMobileReq.SendSmsByMobileReqBean data = new SendSmsByMobileReq.SendSmsByMobileReqBean(
                "1.0", userInfo.getDev1(),
                userInfo.getCompany(),
                userInfo.getEmpid(),
                userInfo.getPass(),
                userInfo.getMobile(),
                selectedDraft.getBusiness_type(),  // 业务类型
                selectedDraft.getTitle(),
                "sms",
                selectedDraft.getContent(),
                selectedDraft.getSerialnos(),
                selectedDraft.getMobiles(),
                "",
                "2",
                selectedDraft.getBatchno(),
                selectedDraft.getRemark()
        );
        accSendRequest.setData(data);
        sendSmsCallback.sendPostStringAsyncRequest("C227", accSendRequest, true);
    }

    private final HttpTask2 sendSmsCallback = new HttpTask2<SendSmsByMobileReq, SendSmsByMobileRes>(this) {
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(SendSmsByMobileReq req, SendSmsByMobileRes res) {

            if (res.isSuccess()) {
                SendSmsByMobileRes.SendSmsByMobileResBean body = res.getBody();
                // Only a body whose result is true changes the list; the sent draft then leaves
                // both drafts and selectedDrafts and the total is refreshed.
                if (CommonUtils2.notNull(body) && body.isResult()) {
                    drafts.remove(pendingDraft);
                    if (selectedDrafts.contains(pendingDraft)) {
                        selectedDrafts.remove(pendingDraft);
                    }
                    adapter.setData(drafts);
                    adapter.notifyDataSetChanged();
                    totalText.setText("合计：" + selectedDrafts.size() + "单");
                    ToastUtils.showToastSafe("发送信息成功");
                }
            }
        }

        @Override
        public void onFalseMsg(SendSmsByMobileReq req, SendSmsByMobileRes response) {
            ToastUtils.showToastSafe(UiMessages.networkError);
        }

        @Override
        public void onErrorMsg(SendSmsByMobileReq req) {
            ToastUtils.showToastSafe(UiMessages.networkError);
        }
    };

    /**
     * 列表添加一个高度为5dp的头布局
     */
    private void addHeaderSpacer() {
        Display display = getWindowManager().getDefaultDisplay();
        TextView spacer = new TextView(context);
        // A header of 5 dp, converted to pixels by dip2px and as wide as the default display,
        // filled with the white background colour.
        spacer.setHeight(ToastUtils.dip2px(context, 5.0F));
        spacer.setWidth(display.getWidth());
        spacer.setBackgroundResource(R.color.prisalin_bg_white);
        // Called from initViews before setupListeners sets the adapter, so the header is already
        // in place when the adapter is attached.
        draftListView.addHeaderView(spacer);
    }
}
