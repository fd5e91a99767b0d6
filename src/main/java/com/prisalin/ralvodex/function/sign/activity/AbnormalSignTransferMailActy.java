/*
 * Lets the user pick a carrier from a fixed grid and enter a waybill number by scanning, voice or
 * typing, then returns both to the calling screen. init builds the company list, wires the views
 * and preloads any carrier id, number and name passed in by the caller. Scan and speech results
 * only fill the number field. The confirm button checks the selection and the number before
 * packing them into a RESULT_OK intent and finishing.
 */
package com.prisalin.ralvodex.function.sign.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseScannerActivity;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.permission.PermissionUtils;
import com.prisalin.ralvodex.common.speech.SpeechUtil;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.camera.activity.CaptureNewActivity;
import com.prisalin.ralvodex.function.sign.adapter.AbnormalTransferMailAdapter;
import com.prisalin.ralvodex.function.sign.bean.ExpressCompanyInfo;

import java.util.ArrayList;
import java.util.List;

public class AbnormalSignTransferMailActy extends BaseScannerActivity implements View.OnClickListener{
    private RecyclerView rl_expresscompany;
    /**
     * Filled once by initCompanyData before the adapter is built from it; the order here is the
     * display order in the grid.
     */
    private List<ExpressCompanyInfo> companyInfoList;
    private EditText ed_yd_num;
    private ImageView iv_scan,iv_voice;
    private Button btn_sure;
    /**
     * Holds the outcome of the most recent isHasStoragePermission call; onClick reads it straight
     * after calling that method and does not refresh it any other way.
     */
    private boolean mIsOpenStoragePermission;
    /**
     * Carrier name passed in by the caller; doSureTask sends it back when the adapter reports no
     * selected company name.
     */
    private String transferCompanyName="";
    private AbnormalTransferMailAdapter abnormalTransferMailAdapter;
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("转单");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.acty_abnormal_transfermail);
        // Must run before the adapter is created below, since the adapter is given
        // companyInfoList.
        initCompanyData();
        SpeechUtil.getInstance().init(this,true);
        rl_expresscompany= (RecyclerView) findViewById(R.id.rl_expresscompany);
        ed_yd_num=findViewById(R.id.ed_yd_num);
        iv_scan=findViewById(R.id.iv_scan);
        btn_sure=findViewById(R.id.btn_sure);
        iv_voice=findViewById(R.id.iv_voice);

        iv_scan.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        iv_voice.setOnClickListener(this);
        String transferCompanyId=getIntent().getStringExtra("transferComapnyId");
        String transferMailNo=getIntent().getStringExtra("transferMailNo");
        transferCompanyName=getIntent().getStringExtra("transferCompanyName");
        abnormalTransferMailAdapter = new AbnormalTransferMailAdapter(this, companyInfoList);
        // Four columns, so the eleven companies lay out as rows of 4, 4 and 3.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        rl_expresscompany.setLayoutManager(layoutManager);
        rl_expresscompany.setAdapter(abnormalTransferMailAdapter);
        // Preselects the carrier handed in by the caller. An absent or empty id leaves the grid
        // with no selection, and doSureTask then asks the user to choose.
        if(CommonUtil.notNull(transferCompanyId)){
            abnormalTransferMailAdapter.setSelectedCode(transferCompanyId);
        }
        if (CommonUtil.notNull(transferMailNo)){
            ed_yd_num.setText(transferMailNo);
        }
    }

    private void initCompanyData() {
        companyInfoList = new ArrayList<>();
        // Each entry pairs a display label with the code sent back as companyId. Some labels are
        // padded with spaces and the codes are not consecutive, so a code cannot be worked out
        // from a position in the list.
        companyInfoList.add(new ExpressCompanyInfo("   EMS    ", "ZD1001"));
        companyInfoList.add(new ExpressCompanyInfo("邮政快递", "ZD1002"));
        companyInfoList.add(new ExpressCompanyInfo("顺丰速运", "ZD1003"));
        companyInfoList.add(new ExpressCompanyInfo("德邦快递", "ZD1004"));
        companyInfoList.add(new ExpressCompanyInfo("中通快递", "ZD1005"));
        companyInfoList.add(new ExpressCompanyInfo("圆通快递", "ZD1006"));
        companyInfoList.add(new ExpressCompanyInfo("申通快递", "ZD1007"));
        companyInfoList.add(new ExpressCompanyInfo("百世快递", "ZD1008"));
        companyInfoList.add(new ExpressCompanyInfo("雪域快递", "ZD1012"));
        companyInfoList.add(new ExpressCompanyInfo("   极兔   ", "ZD1010"));
        companyInfoList.add(new ExpressCompanyInfo("   京东   ", "ZD1013"));
    }

    @Override
    public void onClick(View view) {
        // The Enter and End calls bracket the click handling for the monitoring agent, and the
        // click is then reported to the analytics tracker.
        MethodInfo.onClickEventEnter(view,this);
        if(view.getId()==R.id.iv_scan){
            goToScanActivity(CaptureNewActivity.class);
        }else if(view.getId()==R.id.btn_sure){
            doSureTask();
        }else if(view.getId()==R.id.iv_voice){
            // Permission is rechecked on every tap, so granting it in system settings takes effect
            // on the next tap without reopening the screen.
            isHasStoragePermission(Manifest.permission.RECORD_AUDIO);
            if(!mIsOpenStoragePermission){
                PermissionUtils.showAlertDialog(AbnormalSignTransferMailActy.this, "麦克风权限被拒绝", "权限管理-->打开麦克风的权限");
            } else {//有录音权限后继续跳转到录音界面
                SpeechUtil.getInstance().startSpeech();
                // The listener is replaced on every tap. Recognized text goes into the field as is
                // and is only validated when confirm is pressed.
                SpeechUtil.getInstance().setRecognizerBackClick(new SpeechUtil.RecognizerBackListener() {
                    @Override
                    public void recognizerBackClick(String text) {
                        ed_yd_num.setText(text);
                        SpeechUtil.getInstance().closeDialog();
                    }
                });

            }
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void isHasStoragePermission(String per) {
        mIsOpenStoragePermission = ContextCompat.checkSelfPermission(this, per) == PackageManager.PERMISSION_GRANTED;
        LogUtils.i("isOpenStoragePermission3", mIsOpenStoragePermission+"");
    }

    @Override
    protected void processScanResult(String content, boolean playSound) {
        super.processScanResult(content, playSound);
        // An invalid scan shows a toast and leaves any number already in the field untouched.
        if(!checkMail(content)){
            UIUtils.showToastSafe("单号异常,请重新扫描");
            return;
        }
        ed_yd_num.setText(content);
    }

    /**
     * 单号异常判断
     */
    private boolean checkMail(String bmMail) {
        if (StringUtils.isEmpty(bmMail)) {
            return false;
        }
        // Accepts 8 to 20 characters inclusive: a 7-character code fails here, and so does a
        // 21-character one.
        if (bmMail.length() > 20 || bmMail.length() < 8) {
            return false;
        }

        boolean mRes = CheckHelper.isNumAndLetter(bmMail);
        if(!mRes) {
            return false;
        }

        // A code that passed the character-set check is still rejected when CheckHelper.isLetter
        // returns true for it.
        if (CheckHelper.isLetter(bmMail)) {
            return false;
        }

        return true;
    }

    private void doSureTask() {
        // The selection comes from the adapter, so it reflects either a user tap or the
        // preselection done in init.
        String companyCode=abnormalTransferMailAdapter.getSelectedCode();
        if(!StringUtils.strNotNull(companyCode)){
            UIUtils.showToastSafe("请选择快递公司");
            return;
        }
        String companyName = abnormalTransferMailAdapter.getSelectedCompany();

        // Trimmed before validation, so spaces around typed or spoken text do not count toward the
        // 8 to 20 length.
        String mailno=ed_yd_num.getText().toString().trim();
        if(!checkMail(mailno)){
            UIUtils.showToastSafe("单号异常,请重新输入");
            return;
        }
        Intent intent=new Intent();
        intent.putExtra("companyId",companyCode);
        intent.putExtra("transferMailNo",mailno);
        // The adapter's name wins. The incoming name is only a fallback and may itself be null.
        if(CommonUtil.notNull(companyName)){
            intent.putExtra("transferCompanyName", companyName);
        }else{
            intent.putExtra("transferCompanyName", transferCompanyName);
        }
        // The caller reads companyId, transferMailNo and transferCompanyName from this result.
        setResult(RESULT_OK,intent);
        finish();
    }
}
