/*
 * Shows how many waybill numbers the current user has left and checks whether one 13-character
 * waybill number has been used, keeping a history of checked numbers for each mobile. onCreate
 * sends the remaining-count request and loads that history. A number reaches queryShipStatue in
 * one of two ways: typing it, where the text watcher checks the length, or scanning it, where
 * processScanResult writes the trimmed code into the same input. The two HttpTask2 fields handle
 * the replies: one colours and shows the count, the other toasts the status, stores it through
 * HistoryShipDao and reloads the list. Every request is built from the user read in init.
 */
package com.prisalin.ralvodex.function.mytools.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseScannerActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.function.camera.activity.CaptureNewActivity;
import com.prisalin.ralvodex.function.mytools.adapter.FindHistoryAdapter;
import com.prisalin.ralvodex.function.mytools.db.HistoryShipDao;
import com.prisalin.ralvodex.function.mytools.db.HistoryShipModel;
import com.prisalin.ralvodex.function.mytools.net.CurrentRemaninNumReq;
import com.prisalin.ralvodex.function.mytools.net.CurrentRemaninNumRes;
import com.prisalin.ralvodex.function.mytools.net.HistoryBean;
import com.prisalin.ralvodex.function.mytools.net.QueryShipIdStatueReq;
import com.prisalin.ralvodex.function.mytools.net.QueryShipIdStatueRes;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class FindRemainingNumberActivity extends BaseScannerActivity implements View.OnClickListener {
    private TextView remainingNumberView;
    private EditText numberInput;
    private ImageView scanButton;
    private RecyclerView historyList;
    private FindHistoryAdapter historyAdapter;
    /**
     * Current user, read once in init; its company, mobile and employee id fill every request, and
     * its mobile keys the stored history.
     */
    private UserInfo userInfo;
    private HistoryShipDao historyShipDao;
    /**
     * Shown in place of the history list when no numbers are stored for this mobile.
     */
    private RelativeLayout emptyLayout;
    private ArrayList<HistoryBean> historyBeans = new ArrayList<>();
    
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_find_remaining_number);
        // The adapter is created here but attached to historyList only in loadHistory, after
        // initView has found the list.
        historyAdapter = new FindHistoryAdapter(context);
        userInfo = CommonUtils2.getCurrentUser();
        historyShipDao = new HistoryShipDao();
    }
    
    @Override
    protected void initTopBar() {
        super.initTopBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("剩余单号查询");
    }
    
    @Override
    protected void initView() {
        super.initView();
        remainingNumberView = (TextView)findViewById(R.id.tv_remaining_number);
        numberInput = (EditText)findViewById(R.id.et_num);
        scanButton = (ImageView)findViewById(R.id.iv_scan_waybill);
        historyList = (RecyclerView)findViewById(R.id.rv_find_remaining_num);
        emptyLayout = (RelativeLayout)findViewById(R.id.rl_show);
        // Only onTextChanged acts: each edit whose resulting text is exactly 13 characters sends a
        // status query. Typing the 13th character queries once, a 14th does not, and deleting back
        // to 13 queries again.
        numberInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String code=s.toString();
				// a complete 13-digit waybill number triggers the status query
				if(13 == code.length()){
					queryShipStatue(code);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				
			}
		});
       
        scanButton.setOnClickListener(this);
    }
    

  
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// The two calls below read userInfo, historyShipDao and historyList, so init and initView
    	// must already have run when they are reached.
    	super.onCreate(savedInstanceState);
      	
    	requestRemainingNumber();
    	
    	loadHistory();
    }
    
	/**
	 * Reads this user's stored history by mobile and rebinds it. It is called at start and again
	 * after each stored status, so the new entry appears. A new vertical layout manager is set on
	 * each call, and the empty view is toggled from the same list the adapter receives.
	 */
	private void loadHistory() {
		List<HistoryShipModel> beans = historyShipDao.findHistoryShip(userInfo.getMobile());
		LinearLayoutManager layoutManger = new LinearLayoutManager(this);
		historyList.setLayoutManager(layoutManger);
		layoutManger.setOrientation(LinearLayoutManager.VERTICAL);
		historyList.setAdapter(historyAdapter);
		historyAdapter.setData(beans);
		if(ListUtils2.isEmpty(beans))
			emptyLayout.setVisibility(View.VISIBLE);
		else
			emptyLayout.setVisibility(View.GONE);
	}
    
    /**
     * Posts request C268 with the user's company, mobile and employee id; remainingNumberRequest
     * handles the reply asynchronously.
     */
    private void requestRemainingNumber() {
        CurrentRemaninNumReq currentRemaninNumReq = new CurrentRemaninNumReq();
        CurrentRemaninNumReq.CurrentRemaninNumRequest data = new CurrentRemaninNumReq.CurrentRemaninNumRequest();
        data.setCompany(userInfo.getCompany());
        data.setMobile(userInfo.getMobile());
        data.setUser(userInfo.getEmpid());
        currentRemaninNumReq.setData(data);
        remainingNumberRequest.sendPostStringAsyncRequest("C268", currentRemaninNumReq, true);
        
    }
    
    /**
     * Posts request C269 for one waybill number; when storing history, shipStatueRequest reads the
     * number back from this request object.
     */
    private void queryShipStatue(String ShipNo) {
    	QueryShipIdStatueReq shipIdStatueReq = new QueryShipIdStatueReq();
    	QueryShipIdStatueReq.QueryShipIdStatueRequest data = new QueryShipIdStatueReq.QueryShipIdStatueRequest();
    	data.setUser(userInfo.getEmpid());
    	data.setCompany(userInfo.getCompany());
    	data.setMobile(userInfo.getMobile());
    	data.setShipid(ShipNo);
    	shipIdStatueReq.setData(data);
    	shipStatueRequest.sendPostStringAsyncRequest("C269",shipIdStatueReq, true);
	}
    
    @Override
    public void onClick(View v) {
        // The trace enter and exit calls wrap the whole switch, so each click is reported once
        // whether or not its id is handled.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            
            case R.id.iv_scan_waybill:
                startScanActivity(CaptureNewActivity.class);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
    
    @Override
    protected void processScanResult(String result) {
    	super.processScanResult(result);
    	// Empty scans and codes rejected by BarCodeChecker show the same invalid-number toast;
    	// only an accepted code is used.
    	if (StringUtils2.isEmpty(result)) {
            ToastUtils.showToastSafe(UiMessages.invalidWaybillNo);
          
            
        } else if(BarCodeChecker.checkBarCode(result)){
        	// Keeps the first 13 characters, so a 15-character code accepted by the checker
        	// becomes its leading 13-character waybill number.
        	String realShipNO = result.substring(0, 13);
			// A 13-character value here fires the text watcher, whose length check sends the
			// status query for this number.
			numberInput.setText(realShipNO);
        }else {
        	ToastUtils.showToastSafe(UiMessages.invalidWaybillNo);
        }
    	
    }
    
    /**
     * Handler for the C268 reply. A missing response or body leaves the view unchanged; a body
     * without data shows its remark instead of a count.
     */
    private final HttpTask2<CurrentRemaninNumReq, CurrentRemaninNumRes> remainingNumberRequest = new HttpTask2<CurrentRemaninNumReq, CurrentRemaninNumRes>(
    		this) {
        
        @Override
        public void onTrueMsg(CurrentRemaninNumReq currentRemaninNumReq,
                CurrentRemaninNumRes currentRemaninNumRes) {
            if (CommonUtils2.notNull(currentRemaninNumRes)
                    && CommonUtils2.notNull(currentRemaninNumRes.getBody())) {
                CurrentRemaninNumRes.CurrentRemaninNumResponse currentRemaninNumResponse = currentRemaninNumRes.getBody();
                if (CommonUtils2.notNull(currentRemaninNumResponse.getData())) {
                	String remaninNum=currentRemaninNumResponse.getData();
                	// The count arrives as text and is parsed only to pick the colour; the view
                	// shows the original string. For example, "19" is red and "20" is black.
                	int remaninNumInt=Integer.parseInt(remaninNum);
                	// fewer than 20 remaining numbers are shown in red
                	if(20>remaninNumInt){
                		remainingNumberView.setTextColor(getResources().getColor(R.color.red));
                	}else{
                		remainingNumberView.setTextColor(getResources().getColor(R.color.black));
                	}
                    remainingNumberView.setText(remaninNum);
                } else {
                    ToastUtils.showToastSafe(currentRemaninNumResponse.getRemark());
                }
            }
        }
        
        
        @Override
        public void onFalseMsg(CurrentRemaninNumReq currentRemaninNumReq,
                CurrentRemaninNumRes currentRemaninNumRes) {
            // Failure and error replies are left to HttpTask2's default handling.
            super.onFalseMsg(currentRemaninNumReq, currentRemaninNumRes);
        }
        
        @Override
        public void onErrorMsg(CurrentRemaninNumReq currentRemaninNumReq) {
            super.onErrorMsg(currentRemaninNumReq);
        }
        
    };
    
    
    /**
     * Handler for the C269 reply. Only status "0" or "1" is stored. Any other status, or a reply
     * whose result flag is false, shows the server remark and stores nothing.
     */
    private final HttpTask2<QueryShipIdStatueReq, QueryShipIdStatueRes> shipStatueRequest = new HttpTask2<QueryShipIdStatueReq, QueryShipIdStatueRes>(
    		this) {
        
        @Override
        public void onTrueMsg(QueryShipIdStatueReq queryShipIdStatueReq,
        		QueryShipIdStatueRes queryShipIdStatueRes) {
            if (CommonUtils2.notNull(queryShipIdStatueRes)
                    && CommonUtils2.notNull(queryShipIdStatueRes.getBody())) {
            	QueryShipIdStatueRes.QueryShipIdStatueResponse queryShipIdStatueResponse = queryShipIdStatueRes.getBody();
                if (queryShipIdStatueResponse.isResult()) {
                	String status=queryShipIdStatueResponse.getData();
                	if(StringUtils2.equals(status, "0")){
                		ToastUtils.showToastSafe("未使用");
                	}else if(StringUtils2.equals(status, "1")){
                		ToastUtils.showToastSafe("已使用");
                	}else{
                		ToastUtils.showToastSafe(queryShipIdStatueRes.getBody().getRemark());
                		// Returning here keeps other status values out of the history table and
                		// skips the reload.
                		return;
                	}
                	// Stores mobile, waybill number and status, then reloads so the history list
                	// and empty view reflect the new row.
                	historyShipDao.addHistoryShipInfoToDb(userInfo.getMobile(), queryShipIdStatueReq.getData().getShipid(),status);
                	loadHistory();
				} else {
                    ToastUtils.showToastSafe(queryShipIdStatueRes.getBody().getRemark());
                }
            }
        }
        @Override
        public void onErrorMsg(QueryShipIdStatueReq queryShipIdStatueReq) {
            super.onErrorMsg(queryShipIdStatueReq);
        }
        
        @Override
        public void onFalseMsg(QueryShipIdStatueReq queryShipIdStatueReq,
        		QueryShipIdStatueRes queryShipIdStatueRes) {
            super.onFalseMsg(queryShipIdStatueReq, queryShipIdStatueRes);
        }
        
    };
    
    
}
