/*
 * Lists the user's stored SMS drafts from a server, lets the user tick single rows or all rows and
 * delete them in one batch request, and opens either a detail screen or the mass-notification
 * screen for one draft. The full list tmsGetdraftModels, the ticked list selGetdraftModels and the
 * adapter's isSelected map are shared state that the click, response and result handlers update
 * together, and the 合计 label shows the ticked count. Drafts are fetched when the view is built and
 * again on resume, except on the resume after a return from the detail screen, where
 * onActivityResult patches the list locally instead.
 */
package gm.prisalin.com.activity;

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

import gm.prisalin.com.R;
import gm.prisalin.com.base.BaseActivity;
import gm.prisalin.com.bean.DraftInfo;
import gm.prisalin.com.constant.ToastTip;
import gm.prisalin.com.db.UserInfo;
import gm.prisalin.com.http.GetDraftReq;
import gm.prisalin.com.http.GetDraftRes;
import gm.prisalin.com.net.DeleteDraftReq;
import gm.prisalin.com.net.DeleteDraftRes;
import gm.prisalin.com.okhttp.HttpTask;
import gm.prisalin.com.utils.GmCommonUtil;
import gm.prisalin.com.utils.ListUtils;
import gm.prisalin.com.utils.UIUtils;
import gm.prisalin.com.view.MaterialDialog;
import gm.prisalin.com.view.MyBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GmDraftsActivity extends BaseActivity{

    private Context mContext;
    private UserInfo mUserInfo;
    private ListView lv_drafts;
    private DraftsAdapter mAdapter;
    private TextView tv_all_num;
    private Button btn_delete;
    private CheckBox cb_select_all;
    private List<GetDraftRes.GetDraftResBean.DataBean> selGetdraftModels = new ArrayList<>(); // 选择的预存短信的model的list
    private List<GetDraftRes.GetDraftResBean.DataBean> tmsGetdraftModels = new ArrayList<>(); // 全部预存短信的model的list
    /**
     * Prestore ids of the ticked drafts joined with '|', rebuilt by getDelDraftsHttpReq before
     * each delete request.
     */
    private String delBatchNo = "";
    /**
     * The row opened in the detail screen, kept so onActivityResult can remove that same item from
     * both lists when the draft was sent.
     */
    private GetDraftRes.GetDraftResBean.DataBean mSendedDraftModel;
    /**
     * Set to false when a row opens the detail screen so the next onResume skips its reload and
     * selection reset; onResume sets it back to true afterwards.
     */
    private boolean isOnResume = true;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.gm_activity_drafts);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.gm_common_top_bar);
        setTopTitleAndLeftAndRight("预存短信");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        mUserInfo = GmCommonUtil.getCurrentUser();
        cb_select_all = findViewById(R.id.cb_select_all);
        tv_all_num = findViewById(R.id.tv_all_num);
        btn_delete = findViewById(R.id.btn_delete);
        lv_drafts = findViewById(R.id.lv_drafts);
        initTopBackground();
        initData();
    }

    /**
     * Creates the adapter before the first request so the response handler has an adapter to fill,
     * then wires select-all, delete and row clicks.
     */
    private void initData() {
        selGetdraftModels = new ArrayList<>();
        mAdapter = new DraftsAdapter(mContext);
        lv_drafts.setAdapter(mAdapter);
        getDraftsHttpReq();
        cb_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The box has already toggled when onClick runs, so isChecked is the new state.
                // Ticking marks every loaded draft in the adapter map and makes the ticked list
                // hold the whole full list; with 4 drafts loaded the label becomes 合计：4单.
                if (cb_select_all.isChecked()) {
                    mAdapter.configCheckMap(tmsGetdraftModels, true);
                    if (!selGetdraftModels.isEmpty()) {
                        selGetdraftModels.clear();
                        selGetdraftModels.addAll(tmsGetdraftModels);
                    } else {
                        boolean isAddAld = !selGetdraftModels.contains(tmsGetdraftModels);
                        if (isAddAld) {
                            selGetdraftModels.addAll(tmsGetdraftModels);
                        }
                    }
                    cb_select_all.setChecked(true);
                } else {
                    mAdapter.configCheckMap(tmsGetdraftModels, false);
                    selGetdraftModels.clear();
                    cb_select_all.setChecked(false);
                }
                tv_all_num.setText("合计：" + selGetdraftModels.size() + "单");
                mAdapter.setData(tmsGetdraftModels);
                mAdapter.notifyDataSetChanged();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // 1、 先判断是否有选中的条目
                if (ListUtils.isEmpty(selGetdraftModels)) {
                    // With nothing ticked the toast is shown and the handler stops before any
                    // dialog is built.
                    UIUtils.showToastSafe(ToastTip.SUBMIT_FAILED);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // 2、弹出对话框提示是否确认移除
                final MaterialDialog dialog = new MaterialDialog(mContext);
                dialog.setTitle(getString(R.string.tip));
                dialog.setMessage(getString(R.string.sure_back));
                dialog.setPositiveButton(getString(R.string.dialog_yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // The delete request carries whatever is ticked at the moment the user
                        // confirms.
                        getDelDraftsHttpReq();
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
        lv_drafts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                if (position == 0) { // 列表头布局无值
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }
                if (!GmCommonUtil.notNull(mAdapter.getItem(position - 1))) { // 容错
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }
                // position - 1 because the header view added in initTopBackground occupies list
                // position 0; a click on position 2 opens adapter item 1.
                DraftInfo draftInfo = createGetdraftModel(mAdapter.getItem(position - 1));
                mSendedDraftModel = mAdapter.getItem(position - 1);
                Intent intent = new Intent(mContext, GmDraftsDetailActivity.class);
                intent.putExtra("draftInfo", draftInfo);
                // Request code 21 is matched in onActivityResult, which also expects result code
                // 21 from the detail screen.
                startActivityForResult(intent, 21);
                isOnResume = false;
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    /**
     * 根据预存短信详细信息生成短信模型
     *
     * @param dataBean 预存短信详细信息
     * @return 短信模型 draft model
     */
    private DraftInfo createGetdraftModel(GetDraftRes.GetDraftResBean.DataBean dataBean) {
        // Copies only the '|'-separated serial numbers and mobiles plus the draft name;
        // GmDraftsDetailActivity splits these two strings and pairs them by index.
        DraftInfo draftInfo = new DraftInfo();
        draftInfo.serialNos = dataBean.getArtno();
        draftInfo.mobiles = dataBean.getReceiverMobile();
        draftInfo.title = dataBean.getPrestoreName();
        return draftInfo;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android delivers onActivityResult before onResume, so after the detail screen the result
        // handler updates the list and this reload is skipped once.
        if (isOnResume == true) {
            selGetdraftModels.clear();
            // The tick map is cleared together with the ticked list so rows drawn from the new
            // response start unticked.
            mAdapter.isSelected.clear();
            cb_select_all.setChecked(false);
            tv_all_num.setText("合计：" + selGetdraftModels.size() + "单");
            getDraftsHttpReq();
        }
        isOnResume = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a returned isSended flag of true removes the opened draft; any other result leaves
        // both lists unchanged.
        if (requestCode == 21 && resultCode == 21) {
            if (GmCommonUtil.notNull(data)) {
                if (data.getBooleanExtra("isSended", false)) {
                    // 将model从总列表和选择列表中移除
                    tmsGetdraftModels.remove(mSendedDraftModel);
                    if (selGetdraftModels.contains(mSendedDraftModel)) {
                        selGetdraftModels.remove(mSendedDraftModel);
                    }
                    // 更新列表
                    mAdapter.setData(tmsGetdraftModels);
                    mAdapter.notifyDataSetChanged();
                    tv_all_num.setText("合计：" + selGetdraftModels.size() + "单");
                }
            } else {
                UIUtils.showToastDebug("数据为空");
            }
        }
    }

    /**
     * 获取预存短信 请求类
     */
    private final HttpTask<GetDraftReq, GetDraftRes> mGetDraftsTask = new HttpTask<GetDraftReq, GetDraftRes>(this) {
        @Override
        public void onTrueMsg(GetDraftReq req, GetDraftRes res) {
            // A response whose isSuccess is false is dropped without any toast.
            if (res.isSuccess()) {
                GetDraftRes.GetDraftResBean body = res.getBody();
                if (GmCommonUtil.notNull(body) && !ListUtils.isEmpty(body.getData())) {
                    List<GetDraftRes.GetDraftResBean.DataBean> data = body.getData();
                    // The response list replaces the full list, and the adapter is given the same
                    // list. If the response is empty, the full list is emptied.
                    tmsGetdraftModels = data;
                    if (ListUtils.isEmpty(data)) {
                        return;
                    }
                    mAdapter.setData(data);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // No drafts: the full list is reset, and the adapter needs no update because
                    // getDraftsHttpReq already cleared it before sending.
                    tmsGetdraftModels = new ArrayList<>();
                    String remark = "没有数据";
                    if (GmCommonUtil.notNull(body) && GmCommonUtil.notNull(body.getRemark())) {
                        remark = body.getRemark();
                    }
                    UIUtils.showToastSafe(remark);
                }
            }
        }

        @Override
        public void onFalseMsg(GetDraftReq req, GetDraftRes res) {
            UIUtils.showToastSafe(ToastTip.NETWORK_ERROR);
        }

        @Override
        public void onErrorMsg(GetDraftReq req) {
            UIUtils.showToastSafe(ToastTip.NETWORK_ERROR);
        }

        @Override
        public boolean isShowLoading() {
            // 是否显示等待弹窗
            return false;
        }
    };

    private void getDraftsHttpReq() {
        // Clearing before sending means rows from the previous load disappear even when the
        // response fails or is empty.
        mAdapter.clear();
        GetDraftReq getDraftReq = new GetDraftReq();
        // Queries by the current user's mobile and appid; the third argument is sent as an empty
        // string.
        GetDraftReq.GetDraftReqBean bean = new GetDraftReq.GetDraftReqBean(mUserInfo.getMobile(), mUserInfo.getAppid(), "");
        getDraftReq.setData(bean);
        mGetDraftsTask.sendPostStringAsyncRequest("yundabm.smssdk.getprestoresms", getDraftReq, true, GmCommonUtil.httpVersion);
    }

    /**
     * 删除预存短信 请求类
     */
    private final HttpTask<DeleteDraftReq, DeleteDraftRes> mDelDraftsTask = new HttpTask<DeleteDraftReq, DeleteDraftRes>(this) {
        @Override
        public void onTrueMsg(DeleteDraftReq req, DeleteDraftRes res) {
            if (res.isSuccess()) {
                DeleteDraftRes.DeletedraftResBean body = res.getBody();
                // The ticked drafts leave the full list only after the server confirms; otherwise
                // both lists and all ticks stay as they were.
                if (GmCommonUtil.notNull(body) && body.isResult() == true) {
                    for (GetDraftRes.GetDraftResBean.DataBean model : selGetdraftModels) {
                        tmsGetdraftModels.remove(model);
                    }
                    selGetdraftModels.clear();
                    mAdapter.setData(tmsGetdraftModels);
                    mAdapter.notifyDataSetChanged();
                    tv_all_num.setText("合计：" + selGetdraftModels.size() + "单");
                } else {
                    String remark = "没有数据";
                    if (GmCommonUtil.notNull(body) && GmCommonUtil.notNull(body.getRemark())) {
                        remark = body.getRemark();
                    }
                    UIUtils.showToastSafe(remark);
                }
            }
        }

        @Override
        public void onFalseMsg(DeleteDraftReq req, DeleteDraftRes res) {
            UIUtils.showToastSafe(ToastTip.NETWORK_ERROR);
        }

        @Override
        public void onErrorMsg(DeleteDraftReq req) {
            UIUtils.showToastSafe(ToastTip.NETWORK_ERROR);
        }

        @Override
        public boolean isShowLoading() {
            // 是否显示等待弹窗
            return false;
        }
    };

    private void getDelDraftsHttpReq() {
        // Reset so ids from an earlier delete are not carried into this request.
        delBatchNo = "";
        for (GetDraftRes.GetDraftResBean.DataBean model : selGetdraftModels) {
            // Joins prestore ids with '|': ids 7 and 9 give "7|9|", and the next step drops the
            // trailing bar so "7|9" is sent.
            delBatchNo += model.getPrestoreId() + "|";
        }
        // The delete button reaches this method only with at least one ticked draft, so the string
        // ends with a '|' that the substring removes.
        if (GmCommonUtil.notNull(delBatchNo)) {
            delBatchNo = delBatchNo.substring(0, delBatchNo.length() - 1);
        }
        DeleteDraftReq deleteDraftReq = new DeleteDraftReq();
        DeleteDraftReq.DeletedraftReqBean bean = new DeleteDraftReq.DeletedraftReqBean(mUserInfo.getMobile(), mUserInfo
                .getAppid(), delBatchNo);
        deleteDraftReq.setData(bean);
        mDelDraftsTask.sendPostStringAsyncRequest("yundabm.smssdk.deleteprestoresms", deleteDraftReq, true,
                GmCommonUtil.httpVersion);
    }

    /**
     * 根据模型跳转到短信提交界面，根据手机号码和预存短信id
     */
    private void sendSmsByMobileHttpReq(GetDraftRes.GetDraftResBean.DataBean model) {
        // No request is sent here: it opens the mass-notification screen with the draft's
        // receivers, serial numbers and prestore id as extras.
        Intent intent = new Intent(this, GmMassNotificationActivity.class);
        intent.putExtra("phones", model.getReceiverMobile());
        intent.putExtra("nums", model.getArtno());
        intent.putExtra("homeIn", "1");
        intent.putExtra("prestoreId", model.getPrestoreId());
        intent.putExtra("fromSmsGroups", true);
        startActivity(intent);
    }

    /**
     * Row adapter whose isSelected map holds each draft's tick state by item, so a recycled row
     * view takes its tick from the map and not from the item it showed before.
     */
    public class DraftsAdapter extends MyBaseAdapter<GetDraftRes.GetDraftResBean.DataBean> {
        public HashMap<GetDraftRes.GetDraftResBean.DataBean, Boolean> isSelected = new HashMap<>();

        public DraftsAdapter(Context ctx) {
            super(ctx);
            // Marks the current full list unticked; when created from initData that list is still
            // the empty initial one.
            configCheckMap(tmsGetdraftModels, false);
        }

        public void configCheckMap(List<GetDraftRes.GetDraftResBean.DataBean> models, boolean flag) {
            for (GetDraftRes.GetDraftResBean.DataBean getDraftModel : models) { // 设置所有条目的选中状态
                isSelected.put(getDraftModel, flag);
            }
        }
        @Override
        protected int setLayoutRes() {
            return R.layout.gm_item_drafts;
        }

        @Override
        protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
            TextView tv_name = (TextView) holder.findView(convertView, R.id.tv_name);
            TextView tv_date = (TextView) holder.findView(convertView, R.id.tv_date);
            final CheckBox cb_select = (CheckBox) holder.findView(convertView, R.id.cb_select);
            TextView btn_send = (TextView) holder.findView(convertView, R.id.btn_send);

            final GetDraftRes.GetDraftResBean.DataBean item = getItem(position);
            tv_name.setText(item.getPrestoreName());
            tv_date.setText(item.getOperateTime());
            // 设置 CheckBox 状态
            if (GmCommonUtil.notNull(cb_select) && GmCommonUtil.notNull(isSelected) && GmCommonUtil.notNull(item)) {
                // A draft missing from the map, such as one loaded after onResume cleared it,
                // shows unticked.
                cb_select.setChecked(isSelected.get(item) == null ? false : isSelected.get(item));
            }
            // 监听 CheckBox 并根据原来的状态来设置新的状态
            cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // isPressed is true only during a user touch, so the setChecked above, which
                    // can fire the listener left from a recycled view's previous item, does not
                    // alter the selection.
                    if (cb_select.isPressed()) {
                        isSelected.remove(item);
                        isSelected.put(item, isChecked);
                        if (isChecked) {
                            selGetdraftModels.add(item);
                        } else {
                            selGetdraftModels.remove(item);
                        }
                        // Equal sizes tick the select-all box: ticking the third of 3 drafts makes
                        // both sizes 3.
                        if (selGetdraftModels.size() == tmsGetdraftModels.size()) {
                            cb_select_all.setChecked(true);
                        } else {
                            cb_select_all.setChecked(false);
                        }
                        tv_all_num.setText("合计：" + selGetdraftModels.size() + "单");
                    }
                }
            });
            btn_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    sendSmsByMobileHttpReq(item);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            return convertView;
        }
    }

    /**
     * Adds a blank header 5dp high spanning the display width; this header is why row clicks
     * subtract one from the position.
     */
    private void initTopBackground() {
        Display display = getWindowManager().getDefaultDisplay();
        TextView tv = new TextView(mContext);
        tv.setHeight(UIUtils.dip2px(mContext, 5));
        tv.setWidth(display.getWidth());
        tv.setBackgroundResource(R.color.prisalin_bg_white);
        lv_drafts.addHeaderView(tv);
    }
}
