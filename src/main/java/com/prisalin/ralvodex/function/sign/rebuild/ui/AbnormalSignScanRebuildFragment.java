/*
 * Lets the user pick one abnormal-sign reason from a row of labels built from locally stored sign
 * types, and writes the choice into the shared RebuildSignScanBean before passing it to the
 * SignScanAndDetailListener. The bean must be set before onCreate for its existing reason to be
 * highlighted when the labels are built. Picking "转单" opens AbnormalSignTransferMailActy with
 * request 323, and its result fills the transfer fields and fires the callback. With no stored
 * types, a download screen is opened with request 324 and the labels are added once it reports
 * success. The problem switch is kept in SPController preferences.
 */
package com.prisalin.ralvodex.function.sign.rebuild.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.model.SignTypeListModel;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.ui.view.BGAFlowLayout;
import com.prisalin.ralvodex.common.ui.view.BubblePopupWindow;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.base.BaseVisibilityFragment;
import com.prisalin.ralvodex.function.download.activity.DownloadAbsignTypeActivity;
import com.prisalin.ralvodex.function.sign.activity.AbnormalSignTransferMailActy;
import com.prisalin.ralvodex.function.sign.db.SignTypeListService;
import com.prisalin.ralvodex.function.sign.rebuild.bean.RebuildSignScanBean;

import java.util.ArrayList;
import java.util.List;

public class AbnormalSignScanRebuildFragment extends BaseVisibilityFragment implements View.OnClickListener {
    private SignScanAndDetailListener abnormalSignScan;
    private BGAFlowLayout flSignScanStream;
    private RelativeLayout rl_top;
    private TextView tv_sign_company_name;
    private TextView tv_company_waybill,tv_choose_sign_type;
    private RebuildSignScanBean rebuildSignScanBean;
    /**
     * Loaded from preferences in onCreate, then flipped and written back on each tap of the
     * switch.
     */
    private boolean isOpenProblem=false;
    private ImageView ivSwitchProblem;
    /**
     * The label now shown in orange; it is reset to white when another label is tapped, so only
     * one label looks selected.
     */
    private TextView view;
    /**
     * The reason value taken from the bean in onCreate; getLabel highlights the label whose text
     * equals it, and none while it stays empty.
     */
    private String mSelType="";
    private ArrayList<String> signType;

    /**
     * Set only from the 323 result and emptied by clearTransferInfo; sent as extras to the
     * transfer screen, so it gets empty strings before any transfer is chosen.
     */
    private String transferMailNo="";
    private String transferComapnyId="";
    private String transferCompanyName="";

    private boolean isFromDetails;
    /**
     * Used only with isFromDetails, to decide whether the holiday reason shows a bubble.
     */
    private boolean isTkOrYdd;
    public void setTkOrYdd(boolean tkOrYdd) {
        isTkOrYdd = tkOrYdd;
    }

    public void setFromDetails(boolean fromDetails) {
        isFromDetails = fromDetails;
    }

    public void setRebuildSignScanBean(RebuildSignScanBean rebuildSignScanBean) {
        this.rebuildSignScanBean = rebuildSignScanBean;
    }

    public void setAbnormalSignScan(SignScanAndDetailListener abnormalSignScan) {
        this.abnormalSignScan = abnormalSignScan;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to off when the preference has never been saved.
        isOpenProblem= SPController.getInstance().getBooleanValue(SPController.PreferenceKeys.isOpenProblem,false);

        // Both the bean and its abnormal part must exist; otherwise mSelType stays empty and no
        // label starts selected.
        if (CommonUtil.notNull(rebuildSignScanBean) && CommonUtil.notNull(rebuildSignScanBean.getAbnormalBean())){
            mSelType=rebuildSignScanBean.getAbnormalBean().getValue();
        }
    }

    @Override
    protected void initView(View view) {
        rl_top = (RelativeLayout) view.findViewById(R.id.rl_top);
        tv_choose_sign_type = (TextView) view.findViewById(R.id.tv_choose_sign_type);
        tv_sign_company_name= (TextView) view.findViewById(R.id.tv_sign_company_name);
        tv_company_waybill=(TextView) view.findViewById(R.id.tv_company_waybill);
        tv_company_waybill.setOnClickListener(this);
        tv_sign_company_name.setOnClickListener(this);
        flSignScanStream = (BGAFlowLayout) view.findViewById(R.id.fl_sign_scan_stream);
        initAbSignType();
        ivSwitchProblem = (ImageView) view.findViewById(R.id.iv_switch_problem);
    }

    /**
     * Reads the stored types, keeps only their sign type strings and passes them to
     * initStreamFlowLayout.
     */
    private void initAbSignType(){
        SignTypeListService listService = new SignTypeListService();
        List<SignTypeListModel> listModelList = listService.getSignTypeListByStatus(2);
        signType = new ArrayList<>();
        for (SignTypeListModel lit: listModelList) {
            signType.add(lit.getSignType());
        }
        initStreamFlowLayout(flSignScanStream, signType);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_sign_scan_abnormal;
    }

    @Override
    protected void initData(Context context) {
        ivSwitchProblem.setBackgroundResource(isOpenProblem ?R.drawable.iv_on: R.drawable.iv_off);
        ivSwitchProblem.setOnClickListener(this);
    }

    private void initStreamFlowLayout(BGAFlowLayout flowLayout, List<String> mDatas) {
        if (!ListUtils.isEmpty(mDatas)) {
            int size = mDatas.size();
            for (int i = 0; i < size; i++) {
                // Index getChildCount() - 1 puts each label before the layout's last child, so
                // that child stays at the end; with one existing child, the first label goes to
                // index 0 and the second to index 1. If the layout has no children, the index is
                // -1, which ViewGroup.addView treats as append.
                flowLayout.addView(getLabel(mDatas.get(i)), flowLayout.getChildCount() - 1,
                        new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else {
            // Request 324 is answered in onActivityResult, which builds the labels only if the
            // download reports abSign as true.
            startActivityForResult(new Intent(context, DownloadAbsignTypeActivity.class).putExtra("flag","flag"), 324);
            UIUtils.showToastSafe("请下载类型信息!");
        }
    }

    @Override
    public void onClick(View v) {
        // Click timing brackets the handler with onClickEventEnter and onClickEventEnd, and the
        // view is tracked after both branches.
        MethodInfo.onClickEventEnter(v, AbnormalSignScanRebuildFragment.class);
        if (v.getId() == R.id.iv_switch_problem) {
            // The new state is saved at once, so the next onCreate restores it.
            isOpenProblem=!isOpenProblem;
            ivSwitchProblem.setBackgroundResource(isOpenProblem ?R.drawable.iv_on: R.drawable.iv_off);
            SPController.getInstance().setBooleanValue(SPController.PreferenceKeys.isOpenProblem,isOpenProblem);
        }else if (v.getId() == R.id.tv_company_waybill || v.getId() == R.id.tv_sign_company_name){
            // The current transfer values are passed along so the screen can show an earlier
            // entry.
            Intent intent=new Intent(context, AbnormalSignTransferMailActy.class);
            intent.putExtra("transferComapnyId",transferComapnyId);
            intent.putExtra("transferMailNo",transferMailNo);
            intent.putExtra("transferCompanyName",transferCompanyName);
            startActivityForResult(intent ,323);
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; any 323 result that returns data overwrites the transfer
        // fields.
        if (323==requestCode && CommonUtil.notNull(data)){
            transferMailNo=data.getStringExtra("transferMailNo");
            // The company id comes back under "companyId", not the "transferComapnyId" key used
            // when launching.
            transferComapnyId=data.getStringExtra("companyId");
            transferCompanyName=data.getStringExtra("transferCompanyName");
            // In details mode the top row shows the chosen company and waybill, and the type label
            // reads "转单".
            if (isFromDetails){
                rl_top.setVisibility(View.VISIBLE);
                tv_sign_company_name.setText(transferCompanyName);
                tv_company_waybill.setText(transferMailNo);
                tv_choose_sign_type.setText("转单");
            }
            // Runs after the fields are stored, so callBackType copies them into the new
            // AbnormalBean.
            callBackType("转单");
        }

        if (324==requestCode && CommonUtil.notNull(data) && data.getBooleanExtra("abSign" , false)){
            initAbSignType();
        }
    }

    /**
     * Builds one styled, single-line, ellipsized label whose click changes the selection and
     * reports the reason.
     */
    private TextView getLabel(String labelStr) {
        final TextView textView = new TextView(context);
        textView.setBackgroundResource(R.drawable.btn_bg_white);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(13);
        textView.setSingleLine(true);
        textView.setHeight(BGAFlowLayout.dp2px(context, 27));
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setPadding(BGAFlowLayout.dp2px(context, 8), BGAFlowLayout.dp2px(context, 4),
                BGAFlowLayout.dp2px(context, 8), BGAFlowLayout.dp2px(context, 4));
        textView.setText(labelStr);
        // A preselected label starts in orange and becomes view, so the first tap on another label
        // turns it white.
        if (CommonUtil.notNull(mSelType) && mSelType.equals(labelStr)){
            textView.setTextColor(Color.parseColor("#FD8A07"));
            textView.setBackgroundResource(R.drawable.btn_bg_orange_abnormal);
            view=textView;
        }
        textView.setOnClickListener(v -> {
            // view is null before any selection, so the reset is skipped.
            if (view != null) {
                view.setBackgroundResource(R.drawable.btn_bg_white);
                view.setTextColor(Color.parseColor("#333333"));
            }
            textView.setTextColor(Color.parseColor("#FD8A07"));
            textView.setBackgroundResource(R.drawable.btn_bg_orange_abnormal);
            view=textView;
            // "转单" gives no callback here; the reason is reported only when request 323 returns
            // data, though the highlight has already moved.
            if("转单".equals(labelStr)){
                startActivityForResult(new Intent(context, AbnormalSignTransferMailActy.class), 323);
            }else {
                // The holiday reason in details mode shows a bubble only when isTkOrYdd is set;
                // both branches then clear the transfer data and report the reason the same way.
                if(isFromDetails && "节假日,客户上班后派送".equals(labelStr)){
                    if(isTkOrYdd){
                        showBubble(textView);
                    }
                    clearTransferInfo();
                    callBackType(labelStr);
                }else{
                    clearTransferInfo();
                    callBackType(labelStr);
                }


            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return textView;
    }
    /**
     * 显示气泡
     */
    public void showBubble(TextView clickView) {
        // Shows the fixed holiday message in a popup above the tapped label.
        BubblePopupWindow bubblePopupWindow = new BubblePopupWindow(context);
        View bubbleView = UIUtils.inflate(context, R.layout.layout_bubble_view);
        TextView content = (TextView) bubbleView.findViewById(R.id.content);
        content.setText("此件节假日正常派送");
        bubblePopupWindow.setBubbleView(bubbleView);
        bubblePopupWindow.show(clickView, Gravity.TOP);
    }

    /**
     * Drops any earlier transfer choice so it is not carried into a reason other than "转单"; in
     * details mode the top row that shows it is hidden.
     */
    public void clearTransferInfo(){
        transferMailNo="";
        transferComapnyId="";
        transferCompanyName="";
        if (isFromDetails){
            rl_top.setVisibility(View.GONE);
        }
    }

    private void callBackType(String labelStr){
        // Does nothing while no bean has been set; the listener is optional as well.
        if (rebuildSignScanBean != null) {
            rebuildSignScanBean.setType(3);
            // A new AbnormalBean replaces the old one each time, so company fields are only ever
            // set for "转单".
            RebuildSignScanBean.AbnormalBean abnormalBean = new RebuildSignScanBean.AbnormalBean();
            abnormalBean.setValue(labelStr);
            if ("转单".equals(labelStr)){
                abnormalBean.setCompanyName(transferCompanyName);
                abnormalBean.setCompanyWaybill(transferMailNo);
                abnormalBean.setCompanyId(transferComapnyId);
            }
            rebuildSignScanBean.setAbnormalBean(abnormalBean);
            // The signed data is cleared, so the bean carries only the abnormal result.
            rebuildSignScanBean.setSignedBean(null);
            if (abnormalSignScan != null) {
                abnormalSignScan.callBack(rebuildSignScanBean);
            }
        }
    }
}
