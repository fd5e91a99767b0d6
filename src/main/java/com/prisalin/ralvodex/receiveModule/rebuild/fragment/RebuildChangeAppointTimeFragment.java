/*
 * A bottom-anchored dialog for changing an order's appointment time. It reads "sendEndTime" and
 * "receiveOrderId" from its arguments while the view is being created, so both must be set before
 * the dialog is shown. AppointTimeMananger builds a list of days, each with its own time slots,
 * and AppointTimeAdapter shows that list and holds the user's choice. On confirm, the chosen range
 * goes to the manager's uploadCheck. That check either uploads at once or first asks the user to
 * confirm. A successful upload closes the dialog and posts an EventBus event so the order detail
 * can refresh.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.view.MaterialDialog;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.rebuild.adapter.AppointTimeAdapter;
import com.prisalin.ralvodex.receiveModule.rebuild.dto.AppointTimeBean;
import com.prisalin.ralvodex.receiveModule.rebuild.manager.AppointTimeMananger;
import com.prisalin.ralvodex.receiveModule.rebuild.manager.ICheckAppointTimeListener;
import com.prisalin.ralvodex.receiveModule.rebuild.manager.IUploadAppointTimeListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改预约时间弹窗
 *
 */
public class RebuildChangeAppointTimeFragment extends DialogFragment {
    private RecyclerView rv_timelist;
    private ImageView iv_close;
    private TextView tv_confirm;
    /**
     * Comes from the arguments and is used twice: to build the day list and again in uploadCheck.
     */
    private String sendEndTime;
    private View inflate;
    /**
     * Created in initView before initData runs. One instance serves list building, the pre-upload
     * check and the upload itself.
     */
    private AppointTimeMananger appointTimeMananger;
    /**
     * Kept as a field so the confirm button's click listener can dismiss the prompt after it
     * starts the upload.
     */
    MaterialDialog dialogTime;
    /**
     * Comes from the arguments and is sent with every upload so the change applies to that order.
     */
    private String receiveOrderId;
    private String mobile;

    /**
     * Runs each time the dialog starts, after onCreateView. Turning cancel off means the back key
     * and outside taps do nothing, so only the close icon or a successful upload dismisses the
     * dialog.
     */
    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        //去边框：
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics metric = new DisplayMetrics();
        //获取当前窗体，并将metric装入像素
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        WindowManager.LayoutParams params = window.getAttributes();
        //设置水平位置充满
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment places the returned view into its dialog
        // itself.
        this.inflate = inflater.inflate(R.layout.fragment_change_appointtime, container, false);
        slideToUp(inflate);//添加动画效果
        initView(inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }


    /**
     * 添加动画效果
     */
    public void slideToUp(View view) {
        // The Y offset starts at 1.0 of the view's own height and ends at 0. The content therefore
        // starts one full height below its resting place and slides up over 400 ms.
        final Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slide.setDuration(400);
        view.startAnimation(slide);
    }

    private void initView(View view) {
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        rv_timelist = (RecyclerView) view.findViewById(R.id.rv_timelist);
        appointTimeMananger = new AppointTimeMananger();
        initData();

    }

    /**
     * Expects the arguments bundle to have been set; a null bundle would throw here. Each day
     * string becomes a collapsed, unselected group whose children the manager derives from that
     * day.
     */
    private void initData() {
        Bundle bundle = getArguments();
        sendEndTime = bundle.getString("sendEndTime");
        receiveOrderId = bundle.getString("receiveOrderId");
        List<String> dayTime = appointTimeMananger.getDayTime(sendEndTime);
        List<AppointTimeBean> appointTimeBeans = new ArrayList();
        for (String str : dayTime) {
            AppointTimeBean appointTimeBean = new AppointTimeBean();
            appointTimeBean.setTime(str);
            appointTimeBean.setSelected(false);
            appointTimeBean.setExpand(false);
            appointTimeBean.setChildren(appointTimeMananger.getChildTime(str));
            appointTimeBeans.add(appointTimeBean);
        }
        // The adapter owns the selection state, and the confirm listener reads it back through
        // getStartAndEndTime.
        AppointTimeAdapter timeExpandListAdapter = new AppointTimeAdapter(getActivity(), appointTimeBeans);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rv_timelist.setLayoutManager(layoutManager);
        rv_timelist.setAdapter(timeExpandListAdapter);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();//关闭弹窗
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String startAndEndTime = timeExpandListAdapter.getStartAndEndTime();
                // With nothing chosen, the user only sees a toast. No upload is made and the
                // dialog stays open.
                if (StringUtils.isEmpty(startAndEndTime)) {
                    UIUtils.showToastSafe("请选择修改时间");
                } else {
                    LogUtils.d("startAndEndTime: " + startAndEndTime);
                    upload(startAndEndTime);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    /**
     * 上传预约时间
     *
     * @param startTime
     */
    public void upload(final String startTime) {
        // The value passed as startTime is the adapter's combined start-and-end string. The
        // manager answers through one of two callbacks, each with the start and end to send:
        // doUpload goes straight to the upload, while showDialog asks for confirmation first.
        appointTimeMananger.uploadCheck(startTime, sendEndTime, new ICheckAppointTimeListener() {
            @Override
            public void doUpload(String startTime, String endTime) {
                //修改预约时间
                upLoadAppointmentTime(startTime, endTime);
            }

            @Override
            public void showDialog(final String startTime, final String endTime) {
                showDialogTime(startTime, endTime);
            }
        });
    }

    /**
     * 二次确认弹窗
     *
     * @param startTime
     * @param endTime
     */
    public void showDialogTime(final String startTime, final String endTime) {
        // The second-confirmation prompt warns that the chosen time is about to run out. Only its
        // confirm button uploads; cancel has no listener, so it just closes the prompt.
        dialogTime = DialogUtils.createDialog(getActivity(), getString(R.string.tip), "您修改的预约时间马上就要超时了，是否继续修改？", getString(R.string.sure), getString(R.string.cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, RebuildChangeAppointTimeFragment.class);
                        upLoadAppointmentTime(startTime, endTime);//修改预约时间
                        dialogTime.dismiss();
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }, null);
        dialogTime.show();
    }


    /**
     * Shared by the direct path and the confirmed path. On failure, the server's message is shown
     * if there is one, otherwise a default, and the dialog stays open so the user can try again.
     */
    private void upLoadAppointmentTime(final String startTime, final String endTime) {
        appointTimeMananger.upLoadAppointmentTime(getActivity(), startTime, endTime, receiveOrderId, new IUploadAppointTimeListener() {
            @Override
            public void uploadFails(String errStr) {
                String desc = "修改预约时间失败";
                if (CommonUtil.notNull(errStr)) {
                    desc = errStr;
                }
                UIUtils.notRepeatToast(desc);
            }

            @Override
            public void uploadSuccess() {
                // Closes the dialog before posting, so listeners refresh the order detail with the
                // dialog already gone.
                dismiss();//关闭弹窗
                EventBus.getDefault().post(new EventCenter<>("refresh_order_detail_update_time", "changeAppointTime"));
            }
        });
    }

    /**
     * This override and the three below call super first and then report the lifecycle change to
     * the analytics tracking helper.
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
