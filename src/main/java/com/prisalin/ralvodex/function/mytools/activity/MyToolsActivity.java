/*
 * Presents the tools menu and routes each tile tap to its screen. onClick builds at most one
 * Intent per tap and starts it at the end if one was set, so a tile opens nothing by leaving it
 * null, as the upload tile does without permission. Several tiles log an analytics event first.
 * The remaining-number tile instead posts request C270 and opens FindRemainingNumberActivity only
 * when the reply data is "1"; otherwise it shows a dialog.
 */
package com.prisalin.ralvodex.function.mytools.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.mytools.dialog.CenterMenuDialog;
import com.prisalin.ralvodex.function.mytools.net.CurrentRemaninNumReq;
import com.prisalin.ralvodex.function.mytools.net.CurrentRemaninNumRes;
import com.prisalin.ralvodex.function.sign.activity.ComHtmlActivity;

@NBSInstrumented
public class MyToolsActivity extends BaseActivity implements View.OnClickListener {
    
    private TextView queryExpressView;
    private TextView feeSearchView;
    private TextView bigSearchView;
    private TextView exZoneSearchView;
    private TextView queryProhibitedView;
    private TextView remainingNumberFindView;
    private TextView uploadView;

	private TextView sendCodeReportedView;
	private TextView queryCodView;
	
    /**
     * Current user, read in init; requestRemainingNumber takes company, mobile and employee id
     * from it.
     */
    private UserInfo userInfo;
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_mytools);
        userInfo=CommonUtils2.getCurrentUser();
    }
    
    @Override
    protected void initTopBar() {
        super.initTopBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("我的工具");
    }
    
    @Override
    protected void initView() {
        super.initView();
        bigSearchView = (TextView)findViewById(R.id.tv_bigsearch);
        exZoneSearchView = (TextView)findViewById(R.id.tv_exzonesearch);
        feeSearchView = (TextView)findViewById(R.id.tv_feesearch);
        queryExpressView = (TextView)findViewById(R.id.tv_queryexpress);
        queryProhibitedView =  (TextView)findViewById(R.id.tv_query_prohibited);
        
        remainingNumberFindView =  (TextView)findViewById(R.id.tv_remaining_number_find);
        uploadView =  (TextView)findViewById(R.id.tv_upload);
        queryCodView =  (TextView)findViewById(R.id.tv_query_cod);
        sendCodeReportedView = (TextView)findViewById(R.id.tv_send_code_reported);
        
        // All nine tiles share this activity's onClick, which tells them apart by view id.
        queryCodView.setOnClickListener(this);
        feeSearchView.setOnClickListener(this);
        bigSearchView.setOnClickListener(this);
        exZoneSearchView.setOnClickListener(this);
        queryExpressView.setOnClickListener(this);
        queryProhibitedView.setOnClickListener(this);
        remainingNumberFindView.setOnClickListener(this);
        uploadView.setOnClickListener(this);
        sendCodeReportedView.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Stays null for taps that open nothing here: the remaining-number tile, whose screen is
        // opened later from the request callback, and an upload tap without permission.
        Intent intent = null;
        
        switch (v.getId()) {
            case R.id.tv_bigsearch:
                // Each MobclickAgent.onEvent call records the tile tap under its event id before
                // the screen opens.
                MobclickAgent.onEvent(context , "023");
                intent = new Intent(context , BigPenActivity.class);
                break;
            case R.id.tv_exzonesearch:
                MobclickAgent.onEvent(context , "024");
                intent = new Intent(context , ExZoneQueryActivity.class);
                break;
            case R.id.tv_feesearch:
                MobclickAgent.onEvent(context , "019");
                intent = new Intent(context , QueryFeeActivity.class);
                break;
            case R.id.tv_queryexpress:
                MobclickAgent.onEvent(context , "018");
                intent = new Intent(context , QueryExpressActivity.class);
                break;
            case R.id.tv_query_prohibited:
                MobclickAgent.onEvent(context , "038");
                intent = new Intent(context , ComHtmlActivity.class);
                // ComHtmlActivity receives the query title string under Come_from_activity and the
                // literal "url" under send_helper_url.
                intent.putExtra("Come_from_activity", getString(R.string.illegal_query));
                intent.putExtra("send_helper_url", "url");
                break;
            case R.id.tv_remaining_number_find:
            	requestRemainingNumber();
            	break;
            case R.id.tv_upload:
                MobclickAgent.onEvent(context , "045");
                // Without permission a toast is shown and intent stays null, so nothing is
                // started.
                if(hasUploadPermission()){
                	intent=new Intent(context,UpLoadFeeActivity.class);
                }else{
                	ToastUtils.showToastSafe("您没有权限！");
                }
                break;
            case R.id.tv_send_code_reported:
                 intent=new Intent(context,SendCodeReportedActivity.class);
            	break;
            case R.id.tv_query_cod:
                 intent=new Intent(context,QueryCodActivity.class);
            break;
            default:
                break;
        }
        // Single launch point for every tile that set an intent.
        if(intent!=null)context .startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
    
    /**
     * Builds a new HttpTask2 on each tap, so repeated taps send repeated C270 requests, each with
     * its own callback.
     */
    private void requestRemainingNumber() {
    	CurrentRemaninNumReq remaninNumReq=new CurrentRemaninNumReq();
    	CurrentRemaninNumReq.CurrentRemaninNumRequest data=new CurrentRemaninNumReq.CurrentRemaninNumRequest();
    	data.setCompany(userInfo.getCompany());
    	data.setMobile(userInfo.getMobile());
    	data.setUser(userInfo.getEmpid());
    	remaninNumReq.setData(data);
    	HttpTask2<CurrentRemaninNumReq, CurrentRemaninNumRes> task=new HttpTask2<CurrentRemaninNumReq, CurrentRemaninNumRes>(this) {

			@Override
			public void onTrueMsg(CurrentRemaninNumReq content,CurrentRemaninNumRes result) {
				// A null response or body is ignored without a message; a false result flag shows
				// the server remark.
				if (CommonUtils2.notNull(result) && CommonUtils2.notNull(result.getBody())) {
                    CurrentRemaninNumRes.CurrentRemaninNumResponse currentRemaninNumResponse = result.getBody();
                    if (currentRemaninNumResponse.isResult()) {
                        // "1" means the user may open the remaining number query
                        if(StringUtils2.equals("1", currentRemaninNumResponse.getData())){
                        	 Intent intent=new Intent(MyToolsActivity.this.context, FindRemainingNumberActivity.class);
                        	 startActivity(intent);
                        }else{

							// Any data value other than "1" shows the dialog instead of opening
							// the screen.
							showCenterDialog();
							

                        } 
                    } else {
                        ToastUtils.showToastSafe(currentRemaninNumResponse.getRemark());
                    }
                }
			}
			
			@Override
			public void onFalseMsg(CurrentRemaninNumReq content,
					CurrentRemaninNumRes result) {
				super.onFalseMsg(content, result);
			};
			
			@Override
			public void onErrorMsg(CurrentRemaninNumReq content) {
				super.onErrorMsg(content);
			};
    	};
    	
    	task.sendPostStringAsyncRequest("C270", remaninNumReq, true);
    }
    
    /**
     * Shows a centered dialog built from R.layout.item whose listed clickable view is R.id.btn;
     * tapping it only dismisses the dialog.
     */
    private void showCenterDialog() {
    	 CenterMenuDialog addCameraDialog = new CenterMenuDialog(context, R.layout.item,new int[] { R.id.btn });
         addCameraDialog.show();
         addCameraDialog.setOnCenterItemClickListener(new CenterMenuDialog.OnCenterItemClickListener() {
             
             @Override
             public void OnCenterItemClick(CenterMenuDialog dialog, View view) {
                 dialog.dismiss();
                 
                 
             }
         });
         
    }
    
	/**
	 * True only when the current user's company equals one fixed code; the user is reread at click
	 * time rather than taken from the field.
	 */
	private boolean hasUploadPermission() {
		UserInfo userInfo = CommonUtils2.getCurrentUser();
		return "510265".equals(userInfo.getCompany())?true:false;
	}
}
