/*
 * Shows why an order was rejected and lets the courier request a code to reopen the cabinet. The
 * Order comes from the "order" argument or later from updateData. initData uses it to fill the
 * deadline tip, dispatch and reject times, optional reason and photo, and tag view, then wires the
 * reopen button. That button calls getCabinetCode, and the response's status code picks which
 * dialog or toast follows. The host must be an OrderDetailActivity, since it is cast to one for
 * the loading indicator and code updates.
 */
package com.milavan.sdk.taking.orderdetail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.sdk.common.base.BaseFragment;
import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.common.model.Order;
import com.milavan.sdk.common.util.DateTimeUtil;
import com.milavan.sdk.common.util.PhoneCallUtils;
import com.milavan.sdk.taking.R;
import com.milavan.sdk.taking.api.GetCabinetCodeResponse;
import com.milavan.sdk.taking.api.HttpUtils;
import com.milavan.sdk.taking.widget.OrderTagItemView;
import com.milavan.sdk.user.ApiHandler;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.squareup.picasso.Picasso;

public class OrderRejectFragment extends BaseFragment {
    private TextView mRefuseTip;
    private TextView mReopenCabinet;

    private Order mOrderInfo;
    private ImageView mRefuseImage;
    private OrderTagItemView mOrderTagItemView;
    private TextView mDispatchTime;
    private TextView mRejectTime;
    private TextView mRefuseReason;
    /**
     * Deadline read from the order; only a positive value produces the highlighted tip.
     */
    private long mPutInBoxDeadline;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cn_order_reject_fragment_layout, container, false);
    }

    /**
     * Runs once the view exists, so initView can use getView(); views are bound before
     * parseArguments fills them.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        parseArguments();
    }

    private void initView() {

        mRefuseTip = (TextView) getView().findViewById(R.id.cn_order_refuse_fragment_refuse_tip);
        mReopenCabinet = (TextView) getView().findViewById(R.id.cn_order_refuse_fragment_open_again);
        mDispatchTime = (TextView) getView().findViewById(R.id.cn_order_refuse_dispatch_time);
        mRejectTime = (TextView) getView().findViewById(R.id.cn_order_refuse_taking_time);
        mRefuseReason = (TextView) getView().findViewById(R.id.cn_order_refuse_reason);
        mRefuseImage = (ImageView) getView().findViewById(R.id.cn_order_refuse_image);
        mOrderTagItemView = (OrderTagItemView) getView().findViewById(R.id.cn_order_tag_info_view);
    }

    /**
     * initData runs whenever arguments exist and reads mOrderInfo directly, so callers are
     * expected to supply the "order" argument.
     */
    private void parseArguments() {
        Bundle bundle;
        if ((bundle = getArguments()) != null) {
            if (bundle.containsKey("order")) {
                mOrderInfo = bundle.getParcelable("order");
            }
            initData();
        }
    }

    /**
     * Can run more than once through updateData. Each run rewrites the texts and replaces the
     * reopen listener rather than adding a second one.
     */
    private void initData() {
        mPutInBoxDeadline = mOrderInfo.getPutInBoxDeadline();
        if (mPutInBoxDeadline > 0) {
            String time = DateTimeUtil.longToString(mPutInBoxDeadline,"HH:mm");
            String text = String.format(getString(R.string.cn_order_refused_time),time);
            // The formatted time is located in the full text so only that part is colored. For
            // example, with a deadline of 18:30 only those five characters get the color.
            // SPAN_EXCLUSIVE_INCLUSIVE makes text added at the span's end take the color too.
            int index = text.indexOf(time);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cn_btn_orange_dark)),index,index + time.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mRefuseTip.setText(spannableStringBuilder);
        }
        if (mOrderInfo.getApplyOrderTime()!= null ) {
            String time = DateTimeUtil.dateToString(mOrderInfo.getApplyOrderTime(),"yyyy-MM-dd HH:mm");
            mDispatchTime.setText(getString(R.string.cn_dispatch_time,time));
        }
        if(mOrderInfo.getRejectPackageTime() != null){
            String time = DateTimeUtil.dateToString(mOrderInfo.getRejectPackageTime(),"yyyy-MM-dd HH:mm");
            mRejectTime.setText(getString(R.string.cn_reject_time,time));
        }
        // The reason and image views are set visible again when data is present, so a refresh can
        // reveal views that an earlier call hid. Picasso loads the image into the view
        // asynchronously.
        if (TextUtils.isEmpty(mOrderInfo.getRejectReason())) {
            mRefuseReason.setVisibility(View.GONE);
        } else {
            mRefuseReason.setVisibility(View.VISIBLE);
            mRefuseReason.setText(getString(R.string.cn_reject_reason,mOrderInfo.getRejectReason()));
        }
        if (TextUtils.isEmpty(mOrderInfo.getRejectImgUrl())) {
            mRefuseImage.setVisibility(View.GONE);
        } else {
            mRefuseImage.setVisibility(View.VISIBLE);
            Picasso.with(getContext()).load(mOrderInfo.getRejectImgUrl()).into(mRefuseImage);
        }

        mOrderTagItemView.showSource(true);
        mOrderTagItemView.setValue(mOrderInfo);

        mReopenCabinet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                CNStatisticHelper.customHit("Page_CNDTakingSDK_OrderDetail", "openedAgain");

                // Captured before the request, so both callbacks dismiss the progress indicator on
                // the same activity instance.
                final OrderDetailActivity activity = (OrderDetailActivity) getActivity();
                activity.showLoadingProgress();
                HttpUtils.getInstance().getCabinetCode(getActivity(), mOrderInfo.getOrderId(), new HttpUtils.Callback<GetCabinetCodeResponse>() {
                    @Override
                    public void onSuccess(final GetCabinetCodeResponse response) {
                        activity.dismissLoadingProgress();
                        // Status 3 opens the code dialog as type 0, status 2 opens the
                        // contact-sender dialog as type 1, and every other status shows statusDesc
                        // as a toast.
                        if (response.statusCode == 3) {
                            showGetReOpenCodeDialog(0, response.cabinetCode, response.statusDesc);
                        } else if (response.statusCode == 2) {
                            showGetReOpenCodeDialog(1, response.cabinetCode, response.statusDesc);
                        }else {
                            Toast.makeText(getActivity(), response.statusDesc, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        activity.dismissLoadingProgress();
                        // A failure closes the progress indicator and passes the error to the API
                        // exception handler.
                        ApiHandler.createExceptionHandler().handleException(e).getErrorMsg();
                    }
                });
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * The dialog is created before any listener is attached, so the listeners can dismiss it. Type
     * 0 shows the code with a single confirm button and hands the code to the host as soon as the
     * dialog is built, before the user confirms. Any other type puts msg where the code would go,
     * swaps the tip, hides the confirm button and shows a row with decline and call actions.
     */
    private void showGetReOpenCodeDialog(int type, String code, String msg) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.cn_reopen_cabinet_dialog, null);
        final TextView tvCode = (TextView) view.findViewById(R.id.open_cabinet_code);
        builder.setView(view);
        final Dialog dialog = builder.create();
        final Button buttonOpened = (Button) view.findViewById(R.id.button_cabinet_opened);
        TextView tvTips = (TextView) view.findViewById(R.id.tv_dialog_tip);

        if (type == 0) {
            tvCode.setText(getString(R.string.reopen_cabinet_code, code));
            buttonOpened.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    dialog.dismiss();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            OrderDetailActivity activity = (OrderDetailActivity) getActivity();
            activity.updateCabinetCode(code);

        } else {
            tvCode.setText(msg);
            tvTips.setText(R.string.cn_contact_sender_tip);
            buttonOpened.setVisibility(View.GONE);
            view.findViewById(R.id.dialog_ll).setVisibility(View.VISIBLE);
            view.findViewById(R.id.not_contact_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    dialog.dismiss();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            view.findViewById(R.id.call_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Dials the sender's number taken from the order, then closes the dialog.
                    PhoneCallUtils.requestDial(getActivity(),mOrderInfo.getSender().getAliPhoneNo());
                    dialog.dismiss();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

        }

        // Touches outside the dialog are ignored, so the user closes it with its buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Replaces the held order and reruns initData with it.
     */
    public void updateData(Order orderInfo){
        mOrderInfo = orderInfo;
        initData();
    }
}
