package com.prisalin.sms_sdk.msg.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.ModelCallback;
import com.prisalin.sms_sdk.msg.adapter.DraftListAdapter;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.base.view.RecyclerViewEmptySupport;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.DeleteSmsDraftReq;
import com.prisalin.yysmsnewsdk.bean.DeleteSmsDraftRes;
import com.prisalin.yysmsnewsdk.bean.GetDraftDetailReq;
import com.prisalin.yysmsnewsdk.bean.GetDraftDetailRes;
import com.prisalin.yysmsnewsdk.bean.GetSmsDraftReq;
import com.prisalin.yysmsnewsdk.bean.GetSmsDraftRes;
import com.prisalin.yysmsnewsdk.bean.GetSmsTemplateRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 草稿箱：列出保存的短信草稿，可删除；点开草稿取回收件人和模板进入发送页。
 */
public class MsgDraftActivity extends BaseActivity implements ModelCallback {

    private DraftListAdapter adapter;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_common_refresh_list);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("草稿箱");
    }

    @Override
    protected void initView() {
        super.initView();
        RecyclerViewEmptySupport rlvAll = findViewById(R.id.rlv_all);
        View tvEmpty = findViewById(R.id.tv_empty);
        adapter = new DraftListAdapter(mContext);
        adapter.setInterface(this);
        rlvAll.setEmptyView(tvEmpty);
        rlvAll.setLayoutManager(new LinearLayoutManager(mContext));
        rlvAll.setAdapter(adapter);
        loadDrafts();
    }

    private void loadDrafts() {
        YYSmsSdk.getInstance().getSmsDraft(mContext, new GetSmsDraftReq.Request(), new YYSmsResultListener<GetSmsDraftRes.Response>() {
            @Override
            public void onSuccess(GetSmsDraftRes.Response response) {
                if (response != null && response.getData() != null) {
                    adapter.setData(response.getData().getReq());
                }
            }

            @Override
            public void onFalse(GetSmsDraftRes.Response response) {
                UIUtils.showToastSafe(response == null ? "获取草稿失败" : response.getRemark());
            }

            @Override
            public void onError(String msg) {
                UIUtils.showToastSafe(msg);
            }
        });
    }

    @Override
    public void onItemClicked(int position) {
        final GetSmsDraftRes.Response.DataBean.ReqBean draft = adapter.getData().get(position);
        GetDraftDetailReq.Request request = new GetDraftDetailReq.Request();
        request.setBatchId(draft.getBatchId());
        YYSmsSdk.getInstance().getSmsDraftDetail(mContext, request, new YYSmsResultListener<GetDraftDetailRes.Response>() {
            @Override
            public void onSuccess(GetDraftDetailRes.Response response) {
                if (response == null || response.getData() == null) {
                    return;
                }
                GetDraftDetailRes.Response.DataBean data = response.getData();
                ArrayList<MsgInfoListBean> infoList = new ArrayList<>();
                List<GetDraftDetailRes.Response.DataBean.ReqBean> req = data.getReq();
                if (req != null) {
                    for (GetDraftDetailRes.Response.DataBean.ReqBean bean : req) {
                        MsgInfoListBean info = new MsgInfoListBean(bean.getReceiverMobile(), bean.getMailNo());
                        info.setArtNo(bean.getArtno());
                        infoList.add(info);
                    }
                }
                GetSmsTemplateRes.Response.DataBean template = new GetSmsTemplateRes.Response.DataBean();
                template.setId(data.getTemplateId());
                template.setTemplateName(draft.getBatchName());
                template.setTemplateContent(data.getTemplateContent());
                Intent intent = new Intent(mContext, SendMsgActivity.class);
                intent.putExtra("msg_model", template);
                intent.putExtra("msg_info_list", infoList);
                intent.putExtra("draft_id", draft.getBatchId());
                startActivity(intent);
            }

            @Override
            public void onFalse(GetDraftDetailRes.Response response) {
                UIUtils.showToastSafe(response == null ? "获取草稿失败" : response.getRemark());
            }

            @Override
            public void onError(String msg) {
                UIUtils.showToastSafe(msg);
            }
        });
    }

    @Override
    public void onModelEdit(int position) {
        onItemClicked(position);
    }

    @Override
    public void onModelDelete(int position) {
        GetSmsDraftRes.Response.DataBean.ReqBean draft = adapter.getData().get(position);
        DeleteSmsDraftReq.Request request = new DeleteSmsDraftReq.Request();
        request.setBatchId(draft.getBatchId());
        YYSmsSdk.getInstance().deleteSmsDraft(mContext, request, new YYSmsResultListener<DeleteSmsDraftRes.Response>() {
            @Override
            public void onSuccess(DeleteSmsDraftRes.Response response) {
                loadDrafts();
            }

            @Override
            public void onFalse(DeleteSmsDraftRes.Response response) {
                UIUtils.showToastSafe(response == null ? "删除失败" : response.getRemark());
            }

            @Override
            public void onError(String msg) {
                UIUtils.showToastSafe(msg);
            }
        });
    }
}
