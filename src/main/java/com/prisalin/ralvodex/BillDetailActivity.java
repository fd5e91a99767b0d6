/*
 * Shows the details of one bill, either a delivery-fee refund or a withdrawal, chosen by the int
 * extra ActFlag (10 or 11). initData2 inflates the layout, binds the views, reads the flag and
 * fills the labels. requestDetail then sends C114 or C115 with the flowid extra and keeps the
 * returned request id. OnTrigger matches each response's id against those kept ids. On success
 * with a true result, it hands the data bean to showDetail, which fills the value views and
 * switches row visibility; a false result shows the server remark as a toast. Any other flag sends
 * no request, so only the labels appear.
 */
package com.prisalin.ralvodex;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.base.net.request.RequestCaller;
import com.prisalin.ralvodex.base.net.response.ResponseWrapper;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.io.billdetails.BillDetailsReq;
import com.prisalin.ralvodex.io.billdetails.SendFeeBackRes;
import com.prisalin.ralvodex.io.billdetails.WithDrawDetailRes;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.view.TopBar;

/**
 * 账单详情页面
 */
public class BillDetailActivity extends ActivityBase{

	/**
	 * Row for the actual amount; findViews hides it, and only the withdrawal branch of showDetail
	 * makes it visible again.
	 */
	View actualTaelsLayout;

	/** 实收银两 */
	TextView  actualTaelsLabel;
	TextView  actualTaelsValue;

	/** 交易银两 */
	TextView tradeTaelsLabel;
	/**
	 * Every row uses the same child ids, tv_common1 for the label and tv_common2 for the value, so
	 * findViews looks each pair up inside that row's own layout.
	 */
	TextView tradeTaelsValue;

	/** 手续费 */
	private View countFeeLayout;
	/**
	 * The fee row is hidden for delivery-fee bills when a type is present and shown for
	 * withdrawals when a fee is present; otherwise it keeps the layout's visibility.
	 */
	TextView countFeeLabel;
	TextView countFeeValue;

	/** 余额 */
	TextView balanceLabel;
	TextView balanceValue;

	/** 账单类型 */
	TextView billTypeLabel;
	TextView billTypeValue;

	/** 交易对象 */
	TextView tradePeopleLabel;
	TextView tradePeopleValue;

	/** 创建时间 */
	TextView createTimeLabel;
	TextView createTimeValue;

	/**流水号*/
	TextView flowIdLabel;
	TextView flowIdValue;

	/** 转账进度 */
	TextView progressLabel;
	/**
	 * Gets success or failure text for delivery-fee bills, and one of four state texts for
	 * withdrawals.
	 */
	TextView progressValue;

	/** 到账时间 */
	private View accountToLayout;
	TextView accountTimeLabel;
	/**
	 * The arrival-time row is hidden for withdrawals and shown again only for the transfersuccess
	 * state, where it holds endtime.
	 */
	TextView accountTimeValue;

	/**提现详情界面*/
	private ViewGroup withDrawLayout;

	/**
	 * Icons and texts of the three withdrawal steps (apply, in progress, complete); showDetail
	 * marks a step done by turning its text green and setting the lg drawable.
	 */
	private ImageView applyIcon;

	TextView applyText;

	TextView startTimeText;

	private ImageView doIcon;

	TextView doText;

	TextView processTimeText;

	private ImageView completeIcon;

	TextView completeText;

	TextView endTimeText;

	@Bind(R.id.topbar)
	TopBar topbar;

	/**
	 * Set in initData and read by requestDetail for the account id, so initData must run first.
	 */
	private UserInfo currentUser;
	/**
	 * Request ids kept so OnTrigger can tell which bill type replied; requestDetail assigns only
	 * the one for the current flag, and the other stays 0.
	 */
	private int sendFeeReqId;//送货费id
	private int withDrawReqId;//提现id
	/**
	 * Fee string from the withdrawal response, used both to compute the actual amount and to fill
	 * the fee row.
	 */
	private String counterFee;//手续费

	//根据这个判断展示
	public int actFlag = 1;//10,代表显示送货费账单；11，代表显示提现

	@Override
	protected void initData2(Bundle savedInstanceState) {
		super.initData2(savedInstanceState);
		// The layout must be set before ButterKnife.bind and findViews, since both look views up
		// in it; initData then needs those views for its labels, and it sets actFlag and
		// currentUser, which requestDetail uses.
		setContentView(R.layout.activity_bill_detail);
		ButterKnife.bind(this);
		findViews();
		initData();
		requestDetail();
	}

	private void initData(){
		currentUser = CommonUtils.getCurrentUser();
		actFlag = getIntent().getIntExtra("ActFlag",0);
		Resources resources = getResources();
		// Label texts come from string resources; value texts are filled only later, by
		// showDetail.
		topbar.setTitle(resources.getString(R.string.bill_detail));
		actualTaelsLabel.setText(resources.getString(R.string.actual_taels));
		tradeTaelsLabel.setText(resources.getString(R.string.trade_taels));
		countFeeLabel.setText(resources.getString(R.string.count_fee));
		balanceLabel.setText(resources.getString(R.string.taels_banlance));
		billTypeLabel.setText(resources.getString(R.string.bill_type));
		tradePeopleLabel.setText(resources.getString(R.string.trade_people));
		createTimeLabel.setText(resources.getString(R.string.creat_time));
		flowIdLabel.setText(resources.getString(R.string.flowid));
		progressLabel.setText(resources.getString(R.string.tranf_progress));
		accountTimeLabel.setText(resources.getString(R.string.account_to_time));
	}

	/**
	 *
	 * @param o 送货费账单详情数据或者提现详情数据
	 */
	private void showDetail(Object o) {
		// o must be the DataBean type that matches actFlag, since each branch casts it; OnTrigger
		// keeps them matched by routing on the request id.
		if(actFlag == 10){//送货款账单详情
			// INVISIBLE hides the withdrawal steps but keeps their space in the layout.
			withDrawLayout.setVisibility(View.INVISIBLE);//提现详情view,隐藏
			SendFeeBackRes.SendFeeBackResBean.DataBean sendFeeData = (SendFeeBackRes.SendFeeBackResBean.DataBean)o;
			String accttime = sendFeeData.getAccttime() ;//到账时间
			String money = sendFeeData.getMoney() ;//交易的银两
			String balance = sendFeeData.getBalance() ;//余额
			String type = sendFeeData.getType() ;// 资金流类型
			String transobj = sendFeeData.getTransobj() ;// 转账对象
			String crettime = sendFeeData.getCrettime() ;// 申请时间
			String flowid = sendFeeData.getFlowid() ;// 流水号
			String state = sendFeeData.getState() ;// 转账的状态 success:到账成功，其余为到账失败

			// Each field is written only when notNull accepts it, so a missing field keeps
			// whatever the layout already shows.
			if(CommonUtils.notNull(accttime)){
				accountTimeValue.setText(accttime);
			}
			if(CommonUtils.notNull(money)){
				tradeTaelsValue.setText(money);
				tradeTaelsValue.setTextColor(Color.parseColor("#6DC20C"));
			}
			if(CommonUtils.notNull(balance)){
				balanceValue.setText(balance);
			}
			// The value of type is not examined: any present type hides the fee row and shows the
			// fixed text 派费直退.
			if(CommonUtils.notNull(type)){
				countFeeLayout.setVisibility(View.GONE);
				billTypeValue.setText("派费直退");
			}
			if(CommonUtils.notNull(transobj)){
				tradePeopleValue.setText(transobj);
			}
			if(CommonUtils.notNull(crettime)){
				createTimeValue.setText(crettime);
			}
			if(CommonUtils.notNull(flowid)){
				flowIdValue.setText(flowid);
			}
			// Only the exact string success counts as arrived; any other non-null state shows
			// failure.
			if(CommonUtils.notNull(state)){
				if("success".equals(state)){//到账成功
					progressValue.setText("到账成功");
				}else {//到账失败
					progressValue.setText("到账失败");
				}
			}

		}else if(actFlag == 11){//提现详情，走的是新界面,隐藏accountToLayout，显示withDrawLayout
			// For withdrawals the arrival row starts hidden and the step view is shown; the state
			// handling below may reverse both.
			accountToLayout.setVisibility(View.INVISIBLE);
			withDrawLayout.setVisibility(View.VISIBLE);//提现详情view,显示
			WithDrawDetailRes.WithDrawDetailResBean.DataBean withDrawData = (WithDrawDetailRes.WithDrawDetailResBean.DataBean)o;
			String money = withDrawData.getMoney() ;//交易的银两
			String balance = withDrawData.getBalance() ;//余额
			String type = withDrawData.getType() ;// 资金流类型
			String transobj = withDrawData.getTransobj() ;// 转账对象
			String crettime = withDrawData.getCrettime() ;// 申请时间
			String flowid = withDrawData.getFlowid() ;// 流水号
			String state = withDrawData.getState() ;// 转账的状态 transferbegin：提交申请中，  transferin：转账中  transfersuccess：转账成功  transferfail：转账失败

			String begintime = withDrawData.getBegintime() ;// 转账开始时间
			String processtime = withDrawData.getProcesstime() ;// 转账中时间
			String endtime = withDrawData.getEndtime() ;// 转账完成起始时间

			counterFee = withDrawData.getCounterfee();//手续费
			Log.i("--","---withDrawData.getCOunterfee"+counterFee);
			// The actual amount row is shown even when the sum below cannot be computed.
			actualTaelsLayout.setVisibility(View.VISIBLE);//实收银两展示
			if(!TextUtils.isEmpty(money) && !TextUtils.isEmpty(counterFee)){
				// Adds the two amounts as floats and takes Float's string form, then substring(1)
				// drops its first character: money "-100" and fee "2" give -98.0, displayed as
				// "98.0". A non-numeric string makes parseFloat throw NumberFormatException.
				String actualFee = "" +  (Float.parseFloat(money) + Float.parseFloat(counterFee));
				actualTaelsValue.setText(actualFee.substring(1,actualFee.length()));
			}

			if(CommonUtils.notNull(money)){
				tradeTaelsValue.setText(money);
				tradeTaelsValue.setTextColor(Color.parseColor("#F3B741"));
			}
			if(CommonUtils.notNull(balance)){
				balanceValue.setText(balance);
			}
			if(CommonUtils.notNull(counterFee)){
				countFeeLayout.setVisibility(View.VISIBLE);
				countFeeValue.setText(counterFee);
			}
			if(CommonUtils.notNull(type)){
				billTypeValue.setText("提现");
			}
			if(CommonUtils.notNull(transobj)){
				tradePeopleValue.setText(transobj);
			}
			if(CommonUtils.notNull(crettime)){
				createTimeValue.setText(crettime);
			}
			if(CommonUtils.notNull(flowid)){
				flowIdValue.setText(flowid);
			}

			if(CommonUtils.notNull(state)){
				// The colour is set for any present state, even one that matches none of the four
				// branches below, and in that case the progress text stays unchanged.
				progressValue.setTextColor(Color.parseColor("#F3B741"));
				// Steps are marked cumulatively: transferbegin marks apply, transferin marks apply
				// and do, and transfersuccess marks all three.
				if("transferbegin".equals(state)){//提交申请中
					progressValue.setText("提交申请中");
					applyText.setTextColor(Color.parseColor("#6DC20C"));
					applyIcon.setImageResource(R.drawable.lg);
				}else if("transferin".equals(state)){//转账中
					progressValue.setText("转账中");
					applyText.setTextColor(Color.parseColor("#6DC20C"));
					applyIcon.setImageResource(R.drawable.lg);
					doText.setTextColor(Color.parseColor("#6DC20C"));
					doIcon.setImageResource(R.drawable.lg);
				}else if("transfersuccess".equals(state)){//转账完成
					progressValue.setText("转账成功");
					applyText.setTextColor(Color.parseColor("#6DC20C"));
					applyIcon.setImageResource(R.drawable.lg);
					doText.setTextColor(Color.parseColor("#6DC20C"));
					doIcon.setImageResource(R.drawable.lg);
					completeIcon.setImageResource(R.drawable.lg);
					completeText.setTextColor(Color.parseColor("#6DC20C"));
					//到账时间
					accountToLayout.setVisibility(View.VISIBLE);
					// On success the arrival row shows endtime, and the step view is then hidden
					// even though its steps were just marked.
					accountTimeValue.setText(endtime);
					withDrawLayout.setVisibility(View.INVISIBLE);
				}else if("transferfail".equals(state)){//转账失败
					// On failure both the step view and the arrival row are hidden.
					progressValue.setText("转账失败");
					withDrawLayout.setVisibility(View.INVISIBLE);
					accountToLayout.setVisibility(View.INVISIBLE);
				}
			}

			// Step times are filled whatever the state, even when the step view is hidden; endtime
			// gets the suffix 到账.
			if(CommonUtils.notNull(begintime)){
				startTimeText.setText(begintime);//提交申请
			}
			if(CommonUtils.notNull(processtime)){
				processTimeText.setText(processtime);//转账中
			}
			if(CommonUtils.notNull(endtime)){
				endTimeText.setText(endtime+"到账");//转账成功
			}
		}



	}

	/**
	 * Searching the whole activity for tv_common1 or tv_common2 would be ambiguous because every
	 * row shares those ids, so each pair is found inside its row's root.
	 */
	private void findViews(){

		//actualTaelsLayout是提现详情显示布局
		actualTaelsLayout = findViewById(R.id.tv_actual_taels);
		// Hidden by default; only the withdrawal branch of showDetail shows it.
		actualTaelsLayout.setVisibility(View.GONE);
		actualTaelsLabel = (TextView)actualTaelsLayout.findViewById(R.id.tv_common1);
		actualTaelsValue = (TextView)actualTaelsLayout.findViewById(R.id.tv_common2);

		View tradeTaelsLayout=findViewById(R.id.tv_trade_taels);
		tradeTaelsLabel = (TextView)tradeTaelsLayout.findViewById(R.id.tv_common1);
		tradeTaelsValue = (TextView) tradeTaelsLayout.findViewById(R.id.tv_common2);

		/** 手续费 */
		countFeeLayout=findViewById(R.id.tv_countfee);
		countFeeLabel = (TextView)countFeeLayout.findViewById(R.id.tv_common1);
		countFeeValue = (TextView)countFeeLayout.findViewById(R.id.tv_common2);

		View balanceLayout=findViewById(R.id.tv_taels_bance);
		balanceLabel = (TextView)balanceLayout.findViewById(R.id.tv_common1);
		balanceValue = (TextView)balanceLayout.findViewById(R.id.tv_common2);

		View billTypeLayout=findViewById(R.id.tv_bill_type);
		billTypeLabel = (TextView)billTypeLayout.findViewById(R.id.tv_common1);
		billTypeValue = (TextView)billTypeLayout.findViewById(R.id.tv_common2);

		View tradePeopleLayout=findViewById(R.id.tv_trade_target);
		tradePeopleLabel = (TextView)tradePeopleLayout.findViewById(R.id.tv_common1);
		tradePeopleValue = (TextView)tradePeopleLayout.findViewById(R.id.tv_common2);

		View createTimeLayout=findViewById(R.id.tv_create_time);
		createTimeLabel = (TextView)createTimeLayout.findViewById(R.id.tv_common1);
		createTimeValue = (TextView)createTimeLayout.findViewById(R.id.tv_common2);

		View flowIdLayout=findViewById(R.id.tv_flow_num);
		flowIdLabel = (TextView)flowIdLayout.findViewById(R.id.tv_common1);
		flowIdValue = (TextView)flowIdLayout.findViewById(R.id.tv_common2);

		View progressLayout=findViewById(R.id.tv_traf_pro);
		progressLabel = (TextView)progressLayout.findViewById(R.id.tv_common1);
		progressValue = (TextView)progressLayout.findViewById(R.id.tv_common2);

		accountToLayout=findViewById(R.id.tv_accout_to);
		accountTimeLabel = (TextView)accountToLayout.findViewById(R.id.tv_common1);
		accountTimeValue = (TextView)accountToLayout.findViewById(R.id.tv_common2);

		///提现详情布局
		withDrawLayout = (ViewGroup) findViewById(R.id.rela_with_draw);

		// The withdrawal step views have unique ids, so they are found directly on the activity.
		applyIcon = (ImageView) findViewById(R.id.iv_apply);

		applyText = (TextView) findViewById(R.id.tv_apply);

		startTimeText = (TextView) findViewById(R.id.tv_start_time);

		doIcon = (ImageView) findViewById(R.id.iv_do);

		doText = (TextView) findViewById(R.id.tv_do);

		processTimeText = (TextView) findViewById(R.id.tv_pro_time);

		completeIcon = (ImageView) findViewById(R.id.iv_complete);

		completeText = (TextView) findViewById(R.id.tv_complete);

		endTimeText = (TextView) findViewById(R.id.tv_end_time);
	}

	private void requestDetail() {

		// Any flag other than 10 or 11 sends no request and leaves both request ids at 0.
		switch (actFlag) {
			case 10:
				String flowid=getIntent().getStringExtra("flowid");

				BillDetailsReq request=new BillDetailsReq();
				request.setData(new BillDetailsReq.BillDetailsReqBean(currentUser.getNoteAccountId(),flowid));
				// The id returned for the delivery-fee call is kept so that OnTrigger can route
				// the reply to showDetail.
				sendFeeReqId= RequestCaller.getCaller().call("C114",request,true);

				break;
			case 11://提现
				String withdrawFlowid=getIntent().getStringExtra("flowid");
				BillDetailsReq request1=new BillDetailsReq();
				request1.setData(new BillDetailsReq.BillDetailsReqBean(currentUser.getNoteAccountId(),withdrawFlowid));
				withDrawReqId= RequestCaller.getCaller().call("C115",request1,true);
				break;
			default:
				break;
		}




	}

	@Override
	public void OnTrigger(int totalID,TriggerEvent evt){
		super.OnTrigger(totalID,evt);
		// The cast assumes that every event reaching this override carries a ResponseWrapper.
		ResponseWrapper response = (ResponseWrapper)evt.getObjParam();
		// Routing is by request id; a response matching neither kept id is ignored.
		if(sendFeeReqId==response.getReqID()){//送货费返回接口数据
			if (response.getParam() != null) {
				if(response.getParam().isSuccess()) {
					SendFeeBackRes.SendFeeBackResBean Response = (SendFeeBackRes.SendFeeBackResBean)response.getParam().getBody();
					// isSuccess is checked first, then the body's own result; a false result shows
					// the server's remark instead of details.
					if(Response.isResult()){
						SendFeeBackRes.SendFeeBackResBean.DataBean dataBean = Response.getData();
						// A null data bean is skipped here, so showDetail is not called for it.
						if(CommonUtils.notNull(dataBean)) {
							showDetail(dataBean);//dataBean当传送货费账单时，显示送货费账单
						}
					}else{
						Toast.makeText(this,Response.getRemark(),Toast.LENGTH_LONG).show();
					}
				}
			}
		}else {//提现返回数据
			if(withDrawReqId==response.getReqID()){
				if(response.getParam()!=null){
					if(response.getParam().isSuccess()){
						WithDrawDetailRes.WithDrawDetailResBean withDrawResponse = (WithDrawDetailRes.WithDrawDetailResBean)response.getParam().getBody();
						if(withDrawResponse.isResult()){
							WithDrawDetailRes.WithDrawDetailResBean.DataBean dataBean = withDrawResponse.getData();
							showDetail(dataBean);//提现
						}else{
							Toast.makeText(this,withDrawResponse.getRemark(),Toast.LENGTH_LONG).show();
						}
					}
				}
			}
		}
	}
}
