/*
 * Shows a bottom sheet where the user picks how a shipment is paid: the selectCash option
 * ("onlinepay"), the monthly account option ("mo_pay") or pay on arrival ("arrivepay").
 * onCreateDialog reads the preselected payType and markingType arguments. initView binds the
 * views, and initData then preselects the matching option and disables pay on arrival for certain
 * marking services. Choosing the monthly option sends a request, and the radios only switch once
 * the response brings a non-empty customer list, which fills a four-column grid. openPayType holds
 * the current choice, and the confirm button hands it, with any selected monthly account, to the
 * listener registered through setPayTypeBack.
 */
package com.prisalin.ralvodex.receivescan.rebuild.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.CommonUtilRebuild;
import com.prisalin.ralvodex.receivescan.rebuild.adapter.LunarKnotIdsAdapter;
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.QueryMonthlyPayCustListReq;
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.QueryMonthlyPayCustListRes;

import java.util.List;

public class SelectPayTypeDialogFragment extends BottomSheetDialogFragment {

    private ImageView iv_close;
    private RadioButton iv_cash;
    private RadioButton iv_lunar_knot;
    private RecyclerView rv_lunar_knot_ids;
    private TextView tv_topay;
    private TextView tv_topay_not;
    private TextView tv_topay_des;
    private RadioButton iv_topay;
    private Button btn_sure;

    private BottomSheetBehavior<View> mBehavior;
    private Activity mContext;
    /**
     * Preselected value from the arguments. Only the three known strings preselect a radio here;
     * any other value, or null, leaves the preselection to the layout.
     */
    private String payType;

    /**
     * 标记
     */
    private String markingType;

    /**
     * Reported on confirm. It starts as "onlinepay", so confirming without touching anything
     * reports that value; "mo_pay" is only set after a successful lookup.
     */
    private String openPayType = "onlinepay";
    private OnSetPayTypeLister onSetPayTypeLister;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetEdit);
        View contentView = View.inflate(getContext(), R.layout.fragment_select_pay_type, null);
        mBottomSheetDialog.setContentView(contentView);
        // The behavior belongs to the content view's parent, the sheet container, so onStart and
        // the close paths can expand or hide the sheet through it.
        mBehavior = BottomSheetBehavior.from((View) contentView.getParent());
        // getArguments() must be non-null, so the caller has to supply a Bundle; a missing key
        // just yields null.
        payType = getArguments().getString("payType");
        markingType = getArguments().getString("markingType");
        slideToUp(contentView);
        // initView has to run before initClick, because the listeners are attached to views that
        // initView looks up.
        initView(contentView);
        initClick();
        return mBottomSheetDialog;
    }

    //dialog默认是有底色的
    @Override
    public void onStart() {
        super.onStart();
        // Replaces the container's default background with transparent, so only the layout's own
        // background shows.
        View view = ((BottomSheetDialog) getDialog()).getWindow().findViewById(R.id.design_bottom_sheet);
        view.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //默认直接弹出
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void slideToUp(View view) {
        Animation slide = null;
        // Moves the view from one full own height below its place (y 1.0 relative to self) up to
        // its place (y 0.0) over 400 ms.
        slide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f
        );

        slide.setDuration(400);
        view.startAnimation(slide);

    }

    private void initView(View view) {
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_cash = (RadioButton) view.findViewById(R.id.iv_cash);
        iv_lunar_knot = (RadioButton) view.findViewById(R.id.iv_lunar_knot);
        rv_lunar_knot_ids = (RecyclerView) view.findViewById(R.id.rv_lunar_knot_ids);
        tv_topay = (TextView) view.findViewById(R.id.tv_topay);
        tv_topay_not = (TextView) view.findViewById(R.id.tv_topay_not);
        tv_topay_des = (TextView) view.findViewById(R.id.tv_topay_des);
        iv_topay = (RadioButton) view.findViewById(R.id.iv_topay);
        btn_sure = (Button) view.findViewById(R.id.btn_sure);

        // initData relies on the views looked up just above, so it must stay after them.
        initData();
    }


    private void initClick() {
        iv_close.setOnClickListener(v -> {
            closeDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        iv_cash.setOnClickListener(v -> {
            selectCash();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        iv_lunar_knot.setOnClickListener(v -> {
            iv_lunar_knot.setChecked("mo_pay".equals(openPayType));
            selectLunarKnot();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Once initData has disabled this button, taps never reach this listener.
        iv_topay.setOnClickListener(v -> {

            selectTopay();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        btn_sure.setOnClickListener(v -> {
            btnSure();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    private LunarKnotIdsAdapter lunarKnotIdsAdapter;

    private void initData() {
        // mContext is only assigned here and stays null until the dialog is created.
        mContext = getActivity();
        // userInfo must be set before the preselection below, because selectLunarKnot reads it to
        // build its request.
        userInfo = CommonUtil.getCurrentUser();
        if ("onlinepay".equals(payType)) {
            selectCash();
        } else if ("mo_pay".equals(payType)) {
            selectLunarKnot();
        } else if ("arrivepay".equals(payType)) {
            selectTopay();
        }

        // Pay on arrival is blocked when the marking labels include signed-receipt return,
        // collection on delivery or insured value. For example, a markingType whose labels include
        // insured value greys the option out and shows the marking text followed by a "pay on
        // arrival not supported" note.
        if (CommonUtil.notNull(markingType) && (CommonUtil.getMarkingTypes(markingType).contains("签单返回") || CommonUtil.getMarkingTypes(markingType).contains("代收货款") || CommonUtil.getMarkingTypes(markingType).contains("保价"))) {
            iv_topay.setClickable(false);
            iv_topay.setEnabled(false);
            tv_topay_not.setVisibility(View.VISIBLE);
            tv_topay_not.setText(CommonUtilRebuild.getMarkingType(markingType) + "不支持到付");
            // The leading 66 in these ARGB colours is the alpha, which gives roughly 40%-opaque
            // text.
            tv_topay.setTextColor(Color.parseColor("#66111111"));
            tv_topay_des.setTextColor(Color.parseColor("#66666666"));
        } else {
            iv_topay.setClickable(true);
            iv_topay.setEnabled(true);
            tv_topay_not.setVisibility(View.GONE);

            tv_topay.setTextColor(mContext.getResources().getColor(R.color.color_11));
            tv_topay_des.setTextColor(mContext.getResources().getColor(R.color.color_66));

        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        rv_lunar_knot_ids.setLayoutManager(gridLayoutManager);
        // The adapter is created here but is only attached to the grid when a monthly lookup
        // returns data.
        lunarKnotIdsAdapter = new LunarKnotIdsAdapter();
    }


    private UserInfo userInfo;

    private void closeDialog() {
        // BottomSheetDialog closes itself once its sheet reaches the hidden state.
        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * Takes effect at once, with no network check. All three radios are set by hand so that
     * exactly one stays checked.
     */
    private void selectCash() {
        openPayType = "onlinepay";
        iv_cash.setChecked(true);
        iv_lunar_knot.setChecked(false);
        iv_topay.setChecked(false);
    }

    private void selectLunarKnot() {
        // Changes neither openPayType nor the radios itself; mClientListTask.onTrueMsg does that
        // only when data comes back, so a failed lookup leaves the previous choice in place.
        QueryMonthlyPayCustListReq req = new QueryMonthlyPayCustListReq();
        QueryMonthlyPayCustListReq.QueryMonthlyPayCustListRequest body = new QueryMonthlyPayCustListReq.QueryMonthlyPayCustListRequest();
        body.setMobile(userInfo.getMobile());
        body.setCompanyNo(userInfo.getCompany());
        body.setUserNo(userInfo.getEmpid());
        body.setDeviceNo(userInfo.getDev1());

        req.setData(body);

        // The request runs asynchronously, and its outcome arrives in the callbacks of
        // mClientListTask.
        mClientListTask.sendPostJsonAsyncRequest("C437", req, true);
    }

    /**
     * A missing body or an empty list shows a toast and keeps the current selection. Otherwise the
     * choice switches to "mo_pay" and the returned accounts are shown.
     */
    private HttpTask<QueryMonthlyPayCustListReq, QueryMonthlyPayCustListRes> mClientListTask = new HttpTask<QueryMonthlyPayCustListReq, QueryMonthlyPayCustListRes>(mContext) {

        @Override
        public void onTrueMsg(QueryMonthlyPayCustListReq req, QueryMonthlyPayCustListRes res) {
            if (!CommonUtil.notNull(res.getBody())) {
                UIUtils.showToastSafe("没有符合条件的数据");
                return;
            }

            List<QueryMonthlyPayCustListRes.QueryMonthlyPayCustListResponse.DataBean> data = res.getBody().getData();
            if (ListUtils.isEmpty(data)) {
                // For an empty list, the server's remark is shown as the message.
                UIUtils.showToastSafe(res.getBody().getRemark());
                return;
            }

            openPayType = "mo_pay";
            iv_cash.setChecked(false);
            iv_lunar_knot.setChecked(true);
            iv_topay.setChecked(false);

            // Choosing the option again re-fetches the list and replaces the adapter's data.
            lunarKnotIdsAdapter.setData(data);
            rv_lunar_knot_ids.setAdapter(lunarKnotIdsAdapter);
        }

        @Override
        public void onFalseMsg(QueryMonthlyPayCustListReq req, QueryMonthlyPayCustListRes res) {
            super.onFalseMsg(req, res);
            UIUtils.showToastSafe("获取寄付月结信息失败");
        }

        @Override
        public void onErrorMsg(QueryMonthlyPayCustListReq req) {
            super.onErrorMsg(req);
            UIUtils.showToastSafe("获取寄付月结信息失败");
        }
    };

    private void selectTopay() {
        openPayType = "arrivepay";

        iv_cash.setChecked(false);
        iv_lunar_knot.setChecked(false);
        iv_topay.setChecked(true);
    }


    private void btnSure() {
        //月结数据
        QueryMonthlyPayCustListRes.QueryMonthlyPayCustListResponse.DataBean selDataBean = lunarKnotIdsAdapter.getSelDataBean();
        // With no account selected, both id and name become empty strings. The selection is read
        // whichever pay type is chosen.
        String monthlyPayId = CommonUtil.notNull(selDataBean) ? selDataBean.getMonthlyPayId() : "";
        String monthlyPayName = CommonUtil.notNull(selDataBean) ? selDataBean.getMonthlyPayName() : "";

        // Without a registered listener, the button does nothing and the sheet stays open.
        if (onSetPayTypeLister != null) {
            onSetPayTypeLister.setPayType(openPayType, monthlyPayId, monthlyPayName);
            mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    /**
     * Must be called before the user confirms, otherwise the choice is never delivered.
     */
    public void setPayTypeBack(OnSetPayTypeLister lister) {
        this.onSetPayTypeLister = lister;
    }

    /**
     * 接口，设置寄付方式
     */
    public interface OnSetPayTypeLister {
        /**
         * monthlyPayId and monthlyPayName are empty strings when no monthly account is selected.
         */
        void setPayType(String openPayType, String monthlyPayId, String monthlyPayName);

    }
}
