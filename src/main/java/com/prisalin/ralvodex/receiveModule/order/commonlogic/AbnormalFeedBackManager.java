/*
 * Shows a bottom sheet where the user picks an abnormal-pickup type for a receive order, sends
 * that choice to the server and, on success, marks the order as an exception locally.
 * abnormalFeedBack stores the DAO helpers and the wait-print summary in fields, builds one tag per
 * type and wires up cancel and confirm; picking the 其他 tag opens a second dialog for free text.
 * Both paths end in feedBackAbnormalReceive, whose callbacks update the stored records, post
 * refresh events and dismiss the sheet. tvTemp holds the selected tag and is shared by the click
 * handlers and the request callbacks.
 */
package com.prisalin.ralvodex.receiveModule.order.commonlogic;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.TypeTag;
import com.prisalin.ralvodex.receiveModule.TypeTagHelper;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.WaitPrintModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.db.WaitPrintListModel;
import com.prisalin.ralvodex.receiveModule.order.request.AbnormalReceiveReq;
import com.prisalin.ralvodex.receiveModule.order.response.AbnormalReceiveRes;
import com.prisalin.ralvodex.receiveModule.utils.AbnormalType;
import com.prisalin.ralvodex.receiveModule.utils.DateFormatUtils;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.view.FlowLayout;
import com.prisalin.ralvodex.receiveModule.view.dialog.BaseDialog;
import com.prisalin.ralvodex.receiveModule.view.dialog.BottomDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AbnormalFeedBackManager {

    /**
     * This is the sheet currently shown. The request callbacks and the other-type dialog close it
     * through this field, so each call to abnormalFeedBack replaces it.
     */
    private BottomSheetDialog dialog;
    private BaseActivity activity;
    /**
     * This is the selected tag view, or null when nothing is selected. It is cleared after every
     * request outcome.
     */
    private TextView tvTemp;
    /**
     * The summary record whose counters are decremented after a successful feedback. It may be
     * null, in which case only the order itself is updated.
     */
    private WaitPrintListModel mPlayOrderModel;
    private ReceiveModelDaoUtils mReceiveDaoUtils;
    private WaitPrintModelDaoUtils mWaitPrintDaoUtils;

    public AbnormalFeedBackManager(BaseActivity activity) {
        this.activity = activity;
    }

    public void abnormalFeedBack(final ReceiveModel receiveModel, WaitPrintListModel playOrderModel, ReceiveModelDaoUtils mReceiveDaoUtils, WaitPrintModelDaoUtils mWaitPrintDaoUtils) {

        this.mReceiveDaoUtils = mReceiveDaoUtils;
        this.mWaitPrintDaoUtils = mWaitPrintDaoUtils;
        this.mPlayOrderModel = playOrderModel;
        tvTemp = null;

        // The 10dp value serves as both the tag's inner padding and the vertical gap; the 15dp
        // value is the horizontal gap.
        int padding = UIUtils.dip2px(activity, 10);
        int dip2px = UIUtils.dip2px(activity, 15);

        dialog = new BottomSheetDialog(activity);

        View inflate = activity.getLayoutInflater().inflate(R.layout.dialog_express_type, null);
        FlowLayout fl_type = inflate.findViewById(R.id.fl_type);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        TextView tv_sure = inflate.findViewById(R.id.tv_sure);

        fl_type.setHorizontalSpacing(dip2px);//水平间距

        fl_type.setVerticalSpacing(padding);//垂直间距

        List<TypeTag> data = TypeTagHelper.getAbnormalTypeList();

        // Tags are created in list order from TypeTagHelper, each with the unselected background.
        for (int i = 0; i < data.size(); i++) {
            final TextView tvTag = new TextView(activity);
            tvTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvTag.setGravity(Gravity.CENTER);
            tvTag.setPadding(padding, padding, padding, padding);
            tvTag.setText(data.get(i).getTitle());
            tvTag.setBackgroundResource(R.color.color_F3F5F6);
            tvTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, AbnormalFeedBackManager.class);
                    // All three branches highlight tvTag; they differ only in whether a previously
                    // selected, different tag gets its plain background back. Clicking the current
                    // tag again leaves it highlighted.
                    if (tvTemp == null) {
                        tvTag.setBackgroundResource(R.color.color_FFD564);
                    } else {
                        if (tvTemp.equals(tvTag)) {
                            tvTag.setBackgroundResource(R.color.color_FFD564);
                        } else {
                            tvTag.setBackgroundResource(R.color.color_FFD564);
                            tvTemp.setBackgroundResource(R.color.color_F3F5F6);
                        }
                    }
                    tvTemp = tvTag;
                    // The match is on the visible title, so tapping 其他 opens the free-text dialog
                    // on every tap, even when it is already selected.
                    if (StringUtils.equals(tvTemp.getText().toString(), "其他"))
                        showOtherDialog(receiveModel);

                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            fl_type.addView(tvTag);
        }

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, AbnormalFeedBackManager.class);
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, AbnormalFeedBackManager.class);
                // Each early return repeats both end-tracking calls, so the enter call at the top
                // is always balanced.
                if (tvTemp == null) {
                    com.prisalin.ralvodex.common.utils.UIUtils.notRepeatToast("请选择异常类型");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Because of trim, a whitespace-only title is rejected just like no selection.
                String typeName = tvTemp.getText().toString().trim();

                if (StringUtils.isEmpty(typeName)) {
                    com.prisalin.ralvodex.common.utils.UIUtils.notRepeatToast("请选择异常类型");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // The code sent to the server is derived from the displayed title through
                // AbnormalType.
                String abnormalCode = AbnormalType.getAbnormalCode(typeName);

                feedBackAbnormalReceive(abnormalCode, typeName, receiveModel);

                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //点击外部不取消
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(inflate);
        dialog.show();
    }

    /**
     * 其他类型
     *
     * @param receiveModel
     */
    private void showOtherDialog(final ReceiveModel receiveModel) {
        // This local variable shadows the sheet field, which is why
        // AbnormalFeedBackManager.this.dialog is used below to close the sheet.
        BottomDialog dialog = new BottomDialog();
        dialog.show(activity.getSupportFragmentManager());
        dialog.setOnClickTvOkLister(new BottomDialog.OnClickLister() {
            @Override
            public void onClickIvBack(BaseDialog dialog, ImageView iv) {
                // Going back closes both dialogs, which abandons the whole flow without sending
                // anything.
                dialog.dismiss();
                AbnormalFeedBackManager.this.dialog.dismiss();
            }

            @Override
            public void onClickTvOk(BaseDialog dialog, String remark) {
                // An empty remark only shows a toast, and both dialogs stay open so the user can
                // type again.
                if (StringUtils.isEmpty(remark)) {
                    UIUtils.showToastSafe("输入为空");
                    return;
                }
                dialog.dismiss();
                AbnormalFeedBackManager.this.dialog.dismiss();
                // The free-text path always uses the fixed code e99 instead of mapping a title
                // through AbnormalType.
                feedBackAbnormalReceive("e99", remark, receiveModel);
            }
        });
    }


    /**
     * 反馈异常信息
     *
     * @param remark
     */
    private void feedBackAbnormalReceive(final String code, final String remark, final ReceiveModel receiveModel) {
        // The request is built from the current user's company, employee id and mobile, plus the
        // order's receive id and order id. The order bean's remark field carries the type code.
        AbnormalReceiveReq mParam = new AbnormalReceiveReq();
        AbnormalReceiveReq.AbnormalReceiveRequest abnormalReceiveRequest = new AbnormalReceiveReq.AbnormalReceiveRequest();
        abnormalReceiveRequest.setCompanyCode(CommonUtil.getCurrentUser().getCompany());
        abnormalReceiveRequest.setEmpCode(CommonUtil.getCurrentUser().getEmpid());
        abnormalReceiveRequest.setMobile(CommonUtil.getCurrentUser().getMobile());
        abnormalReceiveRequest.setType("phone");

        AbnormalReceiveReq.AbnormalReceiveRequest.OrderBean orderBean = new AbnormalReceiveReq.AbnormalReceiveRequest.OrderBean();
        orderBean.setReceiveOrderId(receiveModel.getReceiveOrderId());
        orderBean.setOrderId(receiveModel.getOrderId());
        orderBean.setRemark(code);
        abnormalReceiveRequest.setOrder(orderBean);

        mParam.setData(abnormalReceiveRequest);

        // Posts the request as JSON asynchronously. Exactly one of the three callbacks runs, and
        // each one clears tvTemp and dismisses the sheet.
        new HttpTask<AbnormalReceiveReq, AbnormalReceiveRes>(activity) {
            @Override
            public void onTrueMsg(AbnormalReceiveReq req, AbnormalReceiveRes res) {
                tvTemp = null;
                if (CommonUtil.notNull(res)) {
                    AbnormalReceiveRes.AbnormalReceiveResonse body = res.getBody();
                    if (CommonUtil.notNull(body)) {
                        // Only a body whose result is true changes local data. Every other outcome
                        // shows a toast and leaves the stored order untouched.
                        if (body.isResult()) {
                            /////////////************异常反馈成功，更新单据状态************///////////
                            String currentDate = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);
                            // status and exceptionStatus are both set to exception with the
                            // current time, and remarkId and orderFrom are cleared before the
                            // record is written back.
                            receiveModel.setStatus("exception");//改单据状态
                            receiveModel.setExceptionType(code);//异常类型
                            receiveModel.setExceptionStatus("exception");//异常状态
                            receiveModel.setExceptionTime(currentDate);//异常反馈时间
                            receiveModel.setRemarkId("");//异常备注id
                            receiveModel.setOrderFrom("");//订单来源

                            mReceiveDaoUtils.insertOrReReplace(receiveModel);

                            // Summary counters change only when the summary exists with an id and
                            // isOpJJMTag is false for the order's partner id. For example,
                            // receiveNumber 5 becomes 4. agingThingNumber also drops by one, but
                            // only when the order's agingThing value equals agingThing.
                            if (CommonUtil.notNull(mPlayOrderModel) && CommonUtil.notNull(mPlayOrderModel.getId()) && !StringUtils.isOpJJMTag(receiveModel.getPartnerId())) {
                                if ("agingThing".equals(receiveModel.getAgingThing())) {
                                    if (CommonUtil.notNull(mPlayOrderModel.getAgingThingNumber()))
                                        mPlayOrderModel.setAgingThingNumber(mPlayOrderModel.getAgingThingNumber() - 1);
                                }

                                if (CommonUtil.notNull(mPlayOrderModel.getReceiveNumber())) {
                                    mPlayOrderModel.setReceiveNumber(mPlayOrderModel.getReceiveNumber() - 1);
                                }

                                // The decremented counters are persisted only inside this branch,
                                // after the order record has already been saved.
                                mWaitPrintDaoUtils.update(mPlayOrderModel);
                            }

                            // These events go out only on success, for subscribers keyed
                            // needRefresh, needRefreshListNumnber and abnormalFeedback.
                            EventBus.getDefault().post(new EventCenter<String>("needRefresh", "needRefresh"));
                            EventBus.getDefault().post(new EventCenter<String>("needRefreshListNumnber", "refreshAbnormalNumber"));
                            EventBus.getDefault().post(new EventCenter<String>("abnormalFeedback", "abnormalFeedback"));

                            dialog.dismiss();
                        } else {
                            String remark = body.getRemark();
                            // The server's remark is shown as the failure text when present;
                            // otherwise a generic message is used.
                            UIUtils.showToastSafe(CommonUtil.notNull(remark) ? remark : "异常反馈失败");
                            dialog.dismiss();
                        }
                    } else {
                        UIUtils.showToastSafe("异常反馈失败");
                        dialog.dismiss();
                    }
                } else {
                    UIUtils.showToastSafe("异常反馈失败");
                    dialog.dismiss();
                }
            }

            @Override
            public void onFalseMsg(AbnormalReceiveReq req, AbnormalReceiveRes res) {
                // On a false message the sheet closes and the response's msg is shown as a toast.
                dialog.dismiss();
                tvTemp = null;
                UIUtils.showToastSafe(res.getMsg());
            }

            @Override
            public void onErrorMsg(AbnormalReceiveReq req) {
                // On a request error the sheet closes with no toast, and the selection is cleared.
                dialog.dismiss();
                tvTemp = null;
            }
        }.sendPostJsonAsyncRequest("C244", mParam, true);
    }

    private void showKeyboard(EditText etContent) {
        // Asks the input method service to show the soft keyboard for the given field, with no
        // extra flags.
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(etContent, 0);
    }
}
