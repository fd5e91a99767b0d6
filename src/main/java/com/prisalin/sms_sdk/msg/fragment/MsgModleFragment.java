/*
 * Shows one tab of SMS templates as a paged, searchable list loaded through YYSmsSdk five rows at
 * a time, with the tab index from the arguments choosing the template type sent to the server. The
 * host ChooseMsgActivity supplies the default template id, the message-info list, translate mode
 * and the scan flag, and the adapter calls back through ModelCallback for edit, delete and item
 * clicks. A refresh resets to page 1 and clears mData once the reply arrives, a load-more raises
 * mPage and appends, and a failed request moves mPage back. Drag sorting is switched on by
 * setItemDragEnable(true) and ended by setItemDragEnable(false), which saves the new order and
 * leaves sort mode only after the server accepts it.
 */
package com.prisalin.sms_sdk.msg.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.ModelCallback;
import com.prisalin.sms_sdk.msg.MsgConstant;
import com.prisalin.sms_sdk.msg.activity.AddMsgActivity;
import com.prisalin.sms_sdk.msg.activity.ChooseMsgActivity;
import com.prisalin.sms_sdk.msg.activity.SendMsgActivity;
import com.prisalin.sms_sdk.msg.activity.TemplateEditActivity;
import com.prisalin.sms_sdk.msg.adapter.ModelAdapter;
import com.prisalin.sms_sdk.msg.base.ItemDragAndSwipeCallback;
import com.prisalin.sms_sdk.msg.base.SPController;
import com.prisalin.sms_sdk.msg.base.view.MaterialDialog;
import com.prisalin.sms_sdk.msg.base.view.RecyclerViewEmptySupport;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.sms_sdk.msg.db.UserInfo;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.DeleteSmsTemplateReq;
import com.prisalin.yysmsnewsdk.bean.DeleteSmsTemplateRes;
import com.prisalin.yysmsnewsdk.bean.GetSmsTemplateReq;
import com.prisalin.yysmsnewsdk.bean.GetSmsTemplateRes;
import com.prisalin.yysmsnewsdk.bean.ModifySequenceReq;
import com.prisalin.yysmsnewsdk.bean.ModifySequenceRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.ralvodex.receiveModule.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 模型列表
 */
public class MsgModleFragment extends MsgLazyFragment implements ModelCallback, MsgConstant {

    private RecyclerViewEmptySupport rlvAll;
    private SmartRefreshLayout refView;
    private ModelAdapter mAdapter;
    /**
     * Backing list for every loaded page, handed to the adapter as the same list object; it is
     * cleared only when a page 1 request succeeds, so each load-more appends after the rows
     * already shown.
     */
    private List<GetSmsTemplateRes.Response.DataBean> mData = new ArrayList<>();
    /**
     * 1-based page number sent with each request; it is raised before a load-more and lowered
     * again if that request fails, so the next attempt asks for the same page.
     */
    private int mPage = 1;
    /**
     * Rows asked for per request; a reply with fewer rows than this turns load-more off until the
     * next refresh.
     */
    private final int PAGE_SIZE = 5;
    /**
     * Tab index read from the arguments; it decides whether the search bar is shown and, through
     * getPositionType, which template type is requested.
     */
    private int mPosition;
    private UserInfo currentUser;
    private GetSmsTemplateRes.Response.DataBean mDelteData;
    private EditText et_search;
    private TextView tv_search;
    private boolean modifyOnly;
    private LinearLayout ll_search;

    /**
     * Puts the tab index into the fragment arguments rather than a field, so initData can read it
     * back after the fragment is recreated.
     */
    public static Fragment getInstance(int position) {
        MsgModleFragment fragment = new MsgModleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        // Both casts below assume the fragment is hosted by ChooseMsgActivity; any other host
        // throws ClassCastException here.
        mPosition = getArguments().getInt("position");
        currentUser = CommonUtil.getCurrentUser();
        mAdapter = new ModelAdapter(mContext,((ChooseMsgActivity)getActivity()).defaultTemplateId);
        modifyOnly = ((ChooseMsgActivity) getActivity()).modifyOnly;
        mAdapter.setData(mData);
        mAdapter.setInterface(this);
    }

    @Override
    protected View setContentView() {
        return UIUtils.inflate(R.layout.rh_fragment_msg_modle);
    }

    @Override
    protected void initPrepare(View view) {
        rlvAll = (RecyclerViewEmptySupport) view.findViewById(R.id.rlv_all);
        refView = (SmartRefreshLayout) view.findViewById(R.id.ref_view);
        et_search = (EditText) view.findViewById(R.id.et_search);
        tv_search = (TextView) view.findViewById(R.id.tv_search);
        ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
        // Only tab 0 shows the search bar, but every tab still sends the trimmed et_search text as
        // its fuzzy search.
        ll_search.setVisibility(mPosition == 0 ? View.VISIBLE : View.GONE);
        View emptyView = view.findViewById(R.id.tv_empty);
        rlvAll.setEmptyView(emptyView);
        rlvAll.setLayoutManager(new LinearLayoutManager(mContext));
        rlvAll.setAdapter(mAdapter);
        mAdapter.setPosition(mPosition);
        refView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPage++;
                doRefreshAndeLoadData(et_search.getText().toString().trim());
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A short page may have turned load-more off, so a refresh turns it back on along
                // with resetting to page 1.
                mPage = 1;
                refView.setEnableLoadMore(true);
                doRefreshAndeLoadData(et_search.getText().toString().trim());
            }
        });

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, MsgModleFragment.class);
                // The search button starts again from page 1, like a refresh.
                mPage = 1;
                refView.setEnableLoadMore(true);
                doRefreshAndeLoadData(et_search.getText().toString().trim());
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }


    @Override
    public void lazyData() {
        // autoRefresh goes through onRefresh, so lazy loading always starts at page 1; the null
        // check covers a call made before initPrepare has found the views.
        if (refView != null) refView.autoRefresh();
    }

    private void doRefreshAndeLoadData(String searchName) {
        GetSmsTemplateReq.Request request = new GetSmsTemplateReq.Request();
        request.setFuzzySearch(searchName);
        request.setPage(mPage);
        request.setRows(PAGE_SIZE);
        request.setTemplateType(getPositionType(mPosition));
        YYSmsSdk.getInstance().getSmsTemplate(mContext, request, new YYSmsResultListener<GetSmsTemplateRes.Response>() {
            @Override
            public void onSuccess(GetSmsTemplateRes.Response response) {
                // On page 1 the old rows are dropped before the new ones are added; for example,
                // after two loaded pages of 5 a refresh clears all 10 before adding the fresh
                // page.
                if (mPage == 1) {
                    mData.clear();
                    refView.finishRefresh();
                } else {
                    refView.finishLoadMore();
                }
                if (response != null) {
                    List<GetSmsTemplateRes.Response.DataBean> data = response.getData();
                    if (data != null) {
                        mData.addAll(data);
                        mAdapter.setData(mData);
                        // For example, a reply with 3 rows (fewer than 5) means there is nothing
                        // more to load, so load-more is disabled.
                        if (data.size() < PAGE_SIZE) refView.setEnableLoadMore(false);
                    }
                }
            }

            @Override
            public void onFalse(GetSmsTemplateRes.Response response) {
                if (mPage == 1) {
                    refView.finishRefresh();
                } else {
                    // Undoes the increment from onLoadMore so the failed page is requested again
                    // next time.
                    mPage--;
                    refView.finishLoadMore();
                }
                if (response != null) {
                    UIUtils.showToastSafe(response.getRemark());
                }else {
                    UIUtils.showToastSafe("网络请求失败!");
                }
            }

            @Override
            public void onError(String errMsg) {
                if (mPage == 1) {
                    refView.finishRefresh();
                } else {
                    mPage--;
                    refView.finishLoadMore();
                }
                UIUtils.showToastSafe("网络请求失败!");
            }
        });
    }


    @Override
    public void onModelEdit(int position) {
        GetSmsTemplateRes.Response.DataBean dataBean = mData.get(position);
        Intent intent = new Intent(mContext, AddMsgActivity.class);
        intent.putExtra("msg_model",dataBean);
        intent.putExtra("isEdite",true);
        startActivityForResult(intent,100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 with result 102 triggers a reload; SendMsgActivity and
        // TemplateEditActivity are also started with 100 here, so any of them returning 102
        // reloads the list as well.
        if (requestCode == 100 && resultCode == 102) {
            lazyData();
        }
    }

    /**
     * Enabling turns off pull-to-refresh so it does not compete with the drag gesture, shows the
     * drag handles and attaches a new ItemTouchHelper that allows only up and down moves, started
     * from the iv_msg_model_drag view. Disabling does not hide the handles itself; it calls
     * sendSaveSort, which ends sort mode only after the server succeeds. Nothing happens while
     * mAdapter is null.
     */
    public void setItemDragEnable(boolean enable) {
        if (mAdapter != null) if (enable) {
            enableRefresh(false);
            mAdapter.setShowDragIcon(true);
            ItemDragAndSwipeCallback mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
            mItemDragAndSwipeCallback.setDragMoveFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN);
            ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
            mItemTouchHelper.attachToRecyclerView(rlvAll);
            mAdapter.enableDragItem(mItemTouchHelper,R.id.iv_msg_model_drag,false);
        }else {
            sendSaveSort();
        }
    }

    public void sendSaveSort() {
        List<ModifySequenceReq.Request.ReqBean> sequence = mAdapter.getSequence();
        // With no order to send, the method returns and the fragment stays in sort mode.
        if (ListUtils.isEmpty(sequence))return;
        ModifySequenceReq.Request request = new ModifySequenceReq.Request();
        request.setReq(sequence);
        YYSmsSdk.getInstance().modifySequence(mContext, request, new YYSmsResultListener<ModifySequenceRes.Response>() {
            @Override
            public void onSuccess(ModifySequenceRes.Response response) {
                // Sort mode is closed only when the reply carries both data and a remark; any
                // other successful reply leaves the drag handles showing and shows no message.
                if (response != null && response.getData() != null && response.getRemark() != null) {
                    ChooseMsgActivity activity = (ChooseMsgActivity) getActivity();
                    closeSort(activity);
                    UIUtils.showToastSafe(response.getRemark());
                }
            }

            @Override
            public void onFalse(ModifySequenceRes.Response response) {
                if (response != null && response.getRemark() != null) {
                    UIUtils.showToastSafe(response.getRemark());
                }else {
                    UIUtils.showToastSafe("操作失败，请重试");
                }
            }

            @Override
            public void onError(String errMsg) {
                UIUtils.showToastSafe(errMsg);
            }
        });
    }

    /**
     * Reverses what setItemDragEnable(true) did: it re-enables refresh and hides the handles, then
     * lets the host activity update its own sort state.
     */
    private void closeSort(ChooseMsgActivity activity) {
        enableRefresh(true);
        mAdapter.setShowDragIcon(false);
        activity.closeSort();
    }

    protected void enableRefresh(boolean enabled) {
        if (refView != null) refView.setEnabled(enabled);
    }

    /**
     * The adapter's drag-icon flag is the only record of sort mode, so this returns true from
     * enabling until closeSort runs.
     */
    public boolean isSorting() {
        return mAdapter != null && mAdapter.isShowDragIcon();
    }


    @Override
    public void onModelDelete(int position) {
        MaterialDialog mMaterialDialog = new MaterialDialog(mContext);
        mMaterialDialog.setTitle("提示");
        mMaterialDialog.setMessage("确定要删除这条模板吗?");
        mMaterialDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, MsgModleFragment.class);
                doDeleteTemplate(position);
                mMaterialDialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mMaterialDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, MsgModleFragment.class);
                mMaterialDialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mMaterialDialog.show();
    }



    @Override
    public void onItemClicked(int position) {
        // Taps on "tv_item" within 2000 ms of the previous one are ignored, so a double tap cannot
        // open two screens.
        if (CommonUtil.isFastDoubleClick(2000, "tv_item")) {
            return;
        }
        ArrayList<MsgInfoListBean> msgInfoList = ((ChooseMsgActivity) getActivity()).getMsgInfoList();
        GetSmsTemplateRes.Response.DataBean dataBean = mData.get(position);
        // The list is cast to ArrayList because putParcelableArrayListExtra below requires one.
        ArrayList<GetSmsTemplateRes.Response.DataBean.ResBean> blueContentList = (ArrayList<GetSmsTemplateRes.Response.DataBean.ResBean>) dataBean.getBlueContentList();
        // In translate mode with no message info the chosen template goes back to whoever opened
        // ChooseMsgActivity, and the activity finishes. With no blue content the result (code 101)
        // is set directly. Otherwise TemplateEditActivity is started with
        // FLAG_ACTIVITY_FORWARD_RESULT, so its result goes to that same caller. The type is also
        // stored as an int, e.g. tab 1 gives "4", stored as 4.
        if ((msgInfoList == null || msgInfoList.size() == 0)&& ((ChooseMsgActivity) getActivity()).isTranslate()) {
            if (blueContentList.size() == 0) {
                Intent intent = new Intent();
                intent.putExtra("msg_model",dataBean);
                intent.putExtra("template_type",getPositionType(mPosition));
                SPController.getInstance().setValueint("template_type",Integer.parseInt(getPositionType(mPosition)));
                getActivity().setResult(101,intent);
            }else {
                Intent intent = new Intent(mContext,TemplateEditActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                intent.putExtra("msg_model",dataBean);
                intent.putExtra("translate",true);
                intent.putParcelableArrayListExtra("msg_blue_content_list", blueContentList);
                intent.putExtra("template_type", getPositionType(mPosition));
                SPController.getInstance().setValueint("template_type",Integer.parseInt(getPositionType(mPosition)));
                startActivity(intent);
            }
            getActivity().finish();
            return;
        }
        // Outside that case a template with no blue content goes straight to SendMsgActivity, and
        // one with blue content goes to TemplateEditActivity first; both get the message-info list
        // and the scan flag.
        if (blueContentList.size() == 0) {
            Intent intent = new Intent(mContext,SendMsgActivity.class);
            intent.putExtra("msg_model",dataBean);
            intent.putExtra("msg_info_list", msgInfoList);
            intent.putExtra("template_type", getPositionType(mPosition));
            intent.putExtra("scan_for_send", ((ChooseMsgActivity) getActivity()).scanForSend);
            startActivityForResult(intent,100);
            ((ChooseMsgActivity) getActivity()).scanForFinish();
        }else {
            Intent intent = new Intent(mContext,TemplateEditActivity.class);
            intent.putExtra("msg_model",dataBean);
            intent.putExtra("msg_info_list", msgInfoList);
            intent.putParcelableArrayListExtra("msg_blue_content_list", blueContentList);
            intent.putExtra("template_type", getPositionType(mPosition));
            intent.putExtra("scan_for_send", ((ChooseMsgActivity) getActivity()).scanForSend);
            startActivityForResult(intent,100);
            ((ChooseMsgActivity)getActivity()).finish();
        }
    }

    private void doDeleteTemplate(int position) {
        // The loading indicator is shown before the request, and each of the three callbacks hides
        // it.
        showLoading();
        mDelteData = mData.get(position);
        DeleteSmsTemplateReq.Request request = new DeleteSmsTemplateReq.Request();
        List<String> ids = new ArrayList<>();
        ids.add(mDelteData.getId());
        request.setIds(ids);
        YYSmsSdk.getInstance().deleteSmsTemplate(mContext, request, new YYSmsResultListener<DeleteSmsTemplateRes.Response>() {
            @Override
            public void onSuccess(DeleteSmsTemplateRes.Response response) {
                hideLoading();
                if (response != null && response.isResult()) {
                    // Removes by the position captured when the dialog was opened, which
                    // mDelteData was also read from.
                    mData.remove(position);
                    mAdapter.setData(mData);
                    UIUtils.showToastSafe("删除成功!");
                }else if (response != null && !TextUtils.isEmpty(response.getRemark())) {
                    UIUtils.showToastSafe(response.getRemark());
                }else{
                    UIUtils.showToastSafe("删除失败!");
                }
            }

            @Override
            public void onFalse(DeleteSmsTemplateRes.Response response) {
                hideLoading();
                if (response != null) {
                    UIUtils.showToastSafe(response.getRemark());
                }else {
                    UIUtils.showToastSafe("网络请求失败!");
                }
            }

            @Override
            public void onError(String errMsg) {
                hideLoading();
                UIUtils.showToastSafe("网络请求失败!");
            }
        });
    }

    /**
     * Maps the tab index to the template type string: 0 gives "1", 1 gives "4", 2 gives "5" and
     * any other index gives "0", all of which Integer.parseInt accepts.
     */
    private String getPositionType(int position) {
        return position == 0 ? "1" : position == 1 ? "4" : position == 2 ? "5" : "0";
    }
}
