/*
 * Binds SMS template records to a draggable list and routes taps on a row, its edit area and its
 * delete area to a ModelCallback by adapter position. Each row shows the template name, its
 * content, its audit status and a tag when the id equals the default id given to the constructor.
 * The mPosition mode is set by setPosition and read on every bind: 0 shows the status text, the
 * bottom action bar and plain content; any other value hides them and colors the listed substrings
 * of the content blue. The audit status decides which listeners a row gets. getSequence turns
 * mData's current order into sequence requests.
 */
package com.prisalin.sms_sdk.msg.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.ModelCallback;
import com.prisalin.sms_sdk.msg.base.BaseItemDraggableAdapter;
import com.prisalin.sms_sdk.msg.base.BaseViewHolder;
import com.prisalin.sms_sdk.msg.util.StringUtils;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.GetSmsTemplateRes;
import com.prisalin.yysmsnewsdk.bean.ModifySequenceReq;

import java.util.ArrayList;
import java.util.List;

public class ModelAdapter extends BaseItemDraggableAdapter<GetSmsTemplateRes.Response.DataBean> {
    /**
     * May stay null: every click handler checks it before calling, so taps before setInterface do
     * nothing.
     */
    private ModelCallback mModelCallback;
    /**
     * Display mode read by convert on every bind. setPosition does not refresh the list, so rows
     * already bound keep their old layout until they are bound again.
     */
    private int mPosition;
    private boolean mShowDragIcon = false;
    /**
     * Compared with TextUtils.equals, so a null default id marks only items whose id is also null.
     */
    private String defaultTemplateId;

    /**
     * One shared instance for every row under review, since it needs no per-row data; tapping such
     * a row only shows a toast that the template can't be chosen.
     */
    private View.OnClickListener toastClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MethodInfo.onClickEventEnter(v, ModelAdapter.class);
            UIUtils.showToastSafe("无法选择审核中的模板!");
            MethodInfo.onClickEventEnd();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    /**
     * Shared body-click listener for rejected rows, which shows a toast that a rejected template
     * can't be chosen.
     */
    private View.OnClickListener toastUnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MethodInfo.onClickEventEnter(v, ModelAdapter.class);
            UIUtils.showToastSafe("无法选择未通过的模板");
            MethodInfo.onClickEventEnd();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    public ModelAdapter(Context context, String defaultId) {
        super(context);
        defaultTemplateId = defaultId;
    }

    /**
     * Can be called at any time after construction; rows bound earlier pick up the callback
     * because their listeners read the field when clicked.
     */
    public void setInterface(ModelCallback modelCallback) {
        this.mModelCallback = modelCallback;
    }


    @Override
    protected int setLayoutRes(int viewType) {
        return R.layout.rh_item_msg_model;
    }

    public void setPosition(int postion) {
        mPosition = postion;
    }

    public boolean isShowDragIcon() {
        return mShowDragIcon;
    }

    /**
     * 设置是否显示拖动图标
     *
     * @param showDragIcon 是否显示
     */
    public void setShowDragIcon(boolean showDragIcon) {
        this.mShowDragIcon = showDragIcon;
        // Rebinds every visible row so that convert applies the new drag-icon visibility at once.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final GetSmsTemplateRes.Response.DataBean item, final int position) {
        TextView tv_state = helper.getTextView(R.id.tv_state);
        // In mode 0 the status text is VISIBLE and the bottom bar is shown. In other modes the
        // status is INVISIBLE, so it keeps its space, while the bar is GONE and takes none.
        if (mPosition == 0) {
            helper.getView(R.id.ll_bottom).setVisibility(View.VISIBLE);
            tv_state.setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ll_bottom).setVisibility(View.GONE);
            tv_state.setVisibility(View.INVISIBLE);
        }
        TextView tv_select_tag = helper.getTextView(R.id.tv_select_tag);
        // Only the row whose id equals defaultTemplateId shows the select tag.
        tv_select_tag.setVisibility(TextUtils.equals(defaultTemplateId,item.getId())?View.VISIBLE:View.GONE);
        helper.getTextView(R.id.tv_title).setText(getTxt(item.getTemplateName()));
        TextView content = helper.getTextView(R.id.tv_content);
        LinearLayout item_layout = (LinearLayout) helper.getView(R.id.ll_item);
        LinearLayout ll_edit = (LinearLayout) helper.getView(R.id.ll_edit);
        LinearLayout ll_delete = (LinearLayout) helper.getView(R.id.ll_delete);
        ImageView iv_msg_model_drag = (ImageView) helper.getView(R.id.iv_msg_model_drag);
        View v_line = helper.getView(R.id.v_line);
        iv_msg_model_drag.setVisibility(mShowDragIcon ? View.VISIBLE : View.GONE);

        String state = item.getAuditingStatus();
        String str = item.getTemplateContent();
        if (mPosition == 0) {
            // Mode 0 shows the raw content, with getTxt turning an empty value into "".
            content.setText(getTxt(str));
        } else {
            List<GetSmsTemplateRes.Response.DataBean.ResBean> blueContentList = item.getBlueContentList();
            // With no highlight entries the content is shown plain. Otherwise each entry's blue
            // content name is colored.
            if (blueContentList.size() == 0) {
                content.setText(getTxt(str));
            } else {
                // Here the content is not passed through getTxt, so the spans are applied to the
                // raw template content.
                SpannableStringBuilder style = new SpannableStringBuilder(str);
                for (GetSmsTemplateRes.Response.DataBean.ResBean resBean : blueContentList) {
                    String blueContentName = resBean.getBlueContentName();
                    // Only the first occurrence of each name is colored, found with indexOf. For
                    // example, content "Your parcel {no} arrived" with name "{no}" gives a span
                    // from 12 to 16. EXCLUSIVE_INCLUSIVE means text inserted at the span's end
                    // takes the color too.
                    style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue0283FF)), str.indexOf(blueContentName), str.indexOf(blueContentName) + blueContentName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                content.setText(style);
            }
        }
        // A null status or a code other than "1", "2" and "0" skips the switch. The row's status
        // text, colors and listeners then stay as the view last had them.
        if (state != null) {
            switch (state) {
                // "1" is approved: white background, divider shown, and body, edit and delete taps
                // all go to the callback.
                case "1":
                    tv_state.setText("审核通过");
                    tv_state.setTextColor(mContext.getResources().getColor(R.color.green_51C760));
                    item_layout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    v_line.setVisibility(View.VISIBLE);
                    item_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MethodInfo.onClickEventEnter(v, ModelAdapter.class);
                            if (mModelCallback != null) {
                            // The position passed to the callback is the one captured when the row
                            // was bound.
                            mModelCallback.onItemClicked(position);
                            }
                            MethodInfo.onClickEventEnd();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    ll_edit.setVisibility(View.VISIBLE);
                    ll_edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MethodInfo.onClickEventEnter(v, ModelAdapter.class);
                            if (mModelCallback != null) {
                            mModelCallback.onModelEdit(position);
                            }
                            MethodInfo.onClickEventEnd();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    ll_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MethodInfo.onClickEventEnter(v, ModelAdapter.class);
                            if (mModelCallback != null) {
                            mModelCallback.onModelDelete(position);
                            }
                            MethodInfo.onClickEventEnd();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    break;
                // "2" is under review: gray background, edit hidden and divider hidden. A body tap
                // shows the toast and only delete reaches the callback.
                case "2":
                    tv_state.setText("审核中");
                    tv_state.setTextColor(mContext.getResources().getColor(R.color.prisalin_yellow1));
                    item_layout.setBackgroundColor(mContext.getResources().getColor(R.color.gray_EFEFEF));
                    item_layout.setOnClickListener(toastClick);
                    v_line.setVisibility(View.GONE);
                    ll_edit.setVisibility(View.GONE);
                    ll_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MethodInfo.onClickEventEnter(v, ModelAdapter.class);
                            if (mModelCallback != null) {
                            mModelCallback.onModelDelete(position);
                            }
                            MethodInfo.onClickEventEnd();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    break;
                // "0" is rejected: a body tap shows the toast, but edit and delete still reach the
                // callback, and edit and the divider are made visible again.
                case "0":
                    tv_state.setText("未通过");
                    tv_state.setTextColor(mContext.getResources().getColor(R.color.red));
                    item_layout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    item_layout.setOnClickListener(toastUnclick);
                    ll_edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MethodInfo.onClickEventEnter(v, ModelAdapter.class);
                            if (mModelCallback != null) {
                            mModelCallback.onModelEdit(position);
                            }
                            MethodInfo.onClickEventEnd();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    ll_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MethodInfo.onClickEventEnter(v, ModelAdapter.class);
                            if (mModelCallback != null) {
                            mModelCallback.onModelDelete(position);
                            }
                            MethodInfo.onClickEventEnd();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    v_line.setVisibility(View.VISIBLE);
                    ll_edit.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Normalizes a value for display, returning "" when StringUtils.isEmpty reports it empty and
     * the value unchanged otherwise.
     */
    private String getTxt(String templateContent) {
        return StringUtils.isEmpty(templateContent)?"":templateContent;
    }

    /**
     * Numbers the items by their index in mData. For example, items A, B and C give (A,"0"),
     * (B,"1") and (C,"2"). A null or empty mData returns an empty list, never null.
     */
    public List<ModifySequenceReq.Request.ReqBean> getSequence(){
        List<ModifySequenceReq.Request.ReqBean> list = new ArrayList<>();
        if(mData!=null&&mData.size()!=0){
            for(int i = 0;i<mData.size();i++){
                ModifySequenceReq.Request.ReqBean reqBean = new ModifySequenceReq.Request.ReqBean();
                reqBean.setId(mData.get(i).getId());
                reqBean.setSequence(String.valueOf(i));
                list.add(reqBean);
            }
        }
        return list;
    }
}
