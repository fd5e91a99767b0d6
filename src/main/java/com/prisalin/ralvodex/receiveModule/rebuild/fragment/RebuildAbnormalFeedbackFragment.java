/*
 * Shows a bottom dialog where the user picks one abnormal type from a two-column grid and reports
 * it to the server for the order id given in the arguments. Tapping a type toggles it in
 * selectedType, and the adapter is told so it can redraw the highlight. The confirm button checks
 * that a type is chosen and blocks repeat taps, then builds the request from the current user and
 * sends it asynchronously. Every server outcome closes the dialog. Only a successful result also
 * posts an EventBus event so other screens can refresh. The "receiveOrderId" argument must be set
 * before the view is created, because initData reads it during onCreateView.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.user.adapter.FullyGridLayoutManager;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.TypeTag;
import com.prisalin.ralvodex.receiveModule.TypeTagHelper;
import com.prisalin.ralvodex.receiveModule.order.response.AbnormalReceiveRes;
import com.prisalin.ralvodex.receiveModule.rebuild.adapter.AbnormalTypeAdapter;
import com.prisalin.ralvodex.receiveModule.rebuild.net.AbnormalFeedBackReq;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 异常反馈弹框fragment
 */
public class RebuildAbnormalFeedbackFragment extends DialogFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    // 界面显示view
    private View inflate;
    // 关闭弹框的icon
    private ImageView iv_close;
    // 确认弹框的button
    private TextView tv_confirm;
    // 显示异常类型的列表
    private RecyclerView rv_typelist;
    // 选中的异常类型
    private TypeTag selectedType;
    /**
     * 异常类型适配器
     **/
    private AbnormalTypeAdapter abnormalTypeAdapter;
    /**
     * 收件订单id
     **/
    private String receiveOrderId;

    public RebuildAbnormalFeedbackFragment() {
    }

    /**
     * The dialog is made non-cancelable, so back presses and outside taps do nothing. It closes
     * only through the close icon or a request callback. The transparent background lets the
     * layout draw its own shape, and bottom gravity with full width and wrapped height pins it to
     * the screen bottom like a sheet.
     */
    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * The slide animation starts on the root before it is returned. initView also runs initData
     * here, so the arguments and views are all wired before onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_abnormal_feedback, container, false);
        slideToUp(inflate);
        initView(inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Y moves from 1.0 to 0.0 of the view's own height while X stays at 0. The dialog starts one
     * full height below its resting place and slides up over 400 ms.
     */
    public void slideToUp(View view) {
        //这里的动画都是平移动画
        Animation slide_bottom_to_top = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        slide_bottom_to_top.setDuration(400);//动画持续时间
        view.startAnimation(slide_bottom_to_top);
    }

    /**
     * 初始化自定义布局view操作
     *
     * @param view dialog弹框view
     */
    private void initView(View view) {
        iv_close = view.findViewById(R.id.iv_close);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        rv_typelist = view.findViewById(R.id.rv_typelist);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // 获取到订单id赋值
        receiveOrderId = getArguments().getString("receiveOrderId");
        // The grid holds whatever list TypeTagHelper returns. Each item's getType() string is the
        // code later sent to the server.
        List<TypeTag> abnormalDialogData = TypeTagHelper.getAbnormalDialogData();
        abnormalTypeAdapter = new AbnormalTypeAdapter(abnormalDialogData);
        // 两列网格布局
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        rv_typelist.setLayoutManager(layoutManager);
        rv_typelist.setAdapter(abnormalTypeAdapter);
        // Selection arrives through child clicks, so onItemChildClick is the method that updates
        // selectedType.
        abnormalTypeAdapter.setOnItemChildClickListener(this);

        // 右侧关闭弹窗的ui设置
        iv_close.setOnClickListener(view -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // 弹窗底部的确定按钮
        tv_confirm.setOnClickListener(view -> {
            // 对异常类型进行判空~
            if (selectedType == null) {
                UIUtils.showToastSafe("请选择异常类型");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // This runs after the empty-selection check, so a tap with no type chosen only shows
            // the prompt and never touches the "abnormal" throttle key. A second valid tap within
            // 2000 ms is refused.
            if (CommonUtil.isFastDoubleClick(2000, "abnormal")) {
                UIUtils.notRepeatToast("小哥,你点击太快了,请稍后再试!");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // Only the type code of the current selection is sent. The order id comes from the
            // field set in initData.
            feedBackAbnormalReceive(selectedType.getType());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Company, employee id, mobile and device come from the current user and are read fresh on
     * each call. Together with the order id and type code, they form the body posted under the
     * "C452" code.
     */
    private void feedBackAbnormalReceive(String exceptionType) {
        AbnormalFeedBackReq abnormalFeedBackReq = new AbnormalFeedBackReq();
        AbnormalFeedBackReq.AbnormalReceiveRequest data = new AbnormalFeedBackReq.AbnormalReceiveRequest();
        data.setCompanyNo(CommonUtil.getCurrentUser().getCompany());
        data.setUserNo(CommonUtil.getCurrentUser().getEmpid());
        data.setMobile(CommonUtil.getCurrentUser().getMobile());
        data.setDeviceNo(CommonUtil.getCurrentUser().getDev1());
        data.setReceiveOrderId(receiveOrderId);
        data.setExceptionType(exceptionType);
        abnormalFeedBackReq.setData(data);
        // 进行网络请求的发送
        HttpTask<AbnormalFeedBackReq, AbnormalReceiveRes> httpTask = new HttpTask<AbnormalFeedBackReq, AbnormalReceiveRes>(getActivity()) {
            // Failure is checked in three layers: a null response, then a null body, then a body
            // whose result is false. That last case shows the server remark if there is one,
            // otherwise a generic message. Each failure path toasts and dismisses.
            @Override
            public void onTrueMsg(AbnormalFeedBackReq tag, AbnormalReceiveRes obj) {
                if (!CommonUtil.notNull(obj)) {
                    UIUtils.showToastSafe("异常反馈失败");
                    RebuildAbnormalFeedbackFragment.this.dismiss();
                    return;
                }
                AbnormalReceiveRes.AbnormalReceiveResonse objBody = obj.getBody();
                if (!CommonUtil.notNull(objBody)) {
                    UIUtils.showToastSafe("异常反馈失败");
                    RebuildAbnormalFeedbackFragment.this.dismiss();
                    return;
                }
                if (!objBody.isResult()) {
                    UIUtils.showToastSafe(CommonUtil.notNull(objBody.getRemark()) ? objBody.getRemark() : "异常反馈失败");
                    RebuildAbnormalFeedbackFragment.this.dismiss();
                    return;
                }
                // On success, the event with code "refresh_order_detail_abnormal" is posted before
                // dismissing, so subscribers refresh while the dialog closes.
                UIUtils.showToastSafe("异常反馈成功");
                // 刷新界面
                EventBus.getDefault().post(new EventCenter<>("refresh_order_detail_abnormal", "abnormalFeedback"));
                // 关闭弹框
                RebuildAbnormalFeedbackFragment.this.dismiss();

            }

            // The dialog is dismissed first, then the server message from obj is shown.
            @Override
            public void onFalseMsg(AbnormalFeedBackReq tag, AbnormalReceiveRes obj) {
                RebuildAbnormalFeedbackFragment.this.dismiss();
                UIUtils.showToastSafe(obj.getMsg());
            }

            // On a transport error the dialog just closes, with no toast shown from this method.
            @Override
            public void onErrorMsg(AbnormalFeedBackReq tag) {
                RebuildAbnormalFeedbackFragment.this.dismiss();
            }
        };
        // 发送网络请求
        httpTask.sendPostJsonAsyncRequest("C452", abnormalFeedBackReq, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Selection is a toggle keyed on the type string. If A is selected, tapping A again clears it
     * to null, while tapping B replaces A with B. The stored tag's getType() must be non-null for
     * the equals call.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        TypeTag item = (TypeTag) adapter.getItem(position);
        if (selectedType != null && selectedType.getType().equals(item.getType())) {
            selectedType = null;
        } else {
            selectedType = item;
        }
        // 刷新adapter的ui
        if (abnormalTypeAdapter != null) {
            // The adapter gets the new selection, or null, so only the chosen cell is shown as
            // selected.
            abnormalTypeAdapter.setSelectType(selectedType);
        }
    }

    /**
     * This and the lifecycle overrides below only forward visibility changes to analytics
     * tracking.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
