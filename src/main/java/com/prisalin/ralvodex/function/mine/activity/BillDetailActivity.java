/*
 * Shows the detail of one account bill, either a direct fee refund or a withdrawal, chosen by the
 * integer "ActFlag" intent extra. onCreate reads the current user and the flag and fills the fixed
 * row labels. requestDetail then posts a BillDetailsReq, built from the user's note account id and
 * the "flowid" extra, under code C114 or C115. The matching HttpTask2 callback unwraps the
 * response body and hands its data bean to showBill, which casts it by the same flag and fills the
 * rows; for withdrawals it also drives a three-step progress strip. Each detail row is an included
 * layout whose tv_common1 holds the label and tv_common2 the value.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.mine.net.BillDetailsReq;
import com.prisalin.ralvodex.function.mine.net.BillDetailsReq.BillDetailsReqBean;
import com.prisalin.ralvodex.function.mine.net.SendFeeBackRes;
import com.prisalin.ralvodex.function.mine.net.SendFeeBackRes.SendFeeBackResBean;
import com.prisalin.ralvodex.function.mine.net.WithDrawDetailRes;
import com.prisalin.ralvodex.function.mine.net.WithDrawDetailRes.WithDrawDetailResBean;

import java.math.BigDecimal;

/**
 * 
 * 账单详情界面
 * 
 */
public class BillDetailActivity extends BaseActivity {

	// 账单类别标签
	private TextView billTypeLabel;

	// 交易对象、创建时间、单子号标签
	private TextView tradeTargetLabel, createTimeLabel, flowIdLabel;

	// 塔斯余额标签和交易塔斯标签、计费塔斯标签
	private TextView balanceLabel, tradeTaelsLabel, countFeeLabel;

	// 账单类别
	private TextView billTypeValue;

	// 交易对象、创建时间值、单子号值
	private TextView tradeTargetValue, createTimeValue, flowIdValue;

	// 塔斯余额和交易塔斯值、计费塔斯标签
	private TextView balanceValue, tradeTaelsValue, countFeeValue;

	// 公告 和 标签值
	private TextView tipsView, tipLabel;

	// 当前用户
	private UserInfo user;

	// 用来判断加载什么界面
	private int actFlag = 1;

	// 派费直退
	private final int typeRefund = 10;

	// 提现
	private final int typeWithDraw = 11;
	// 实际收款塔斯行
	private TextView actualTaelsLabel;
	private TextView actualTaelsValue;
	/**
	 * Row for the amount actually received; initView hides it, and only the withdrawal branch of
	 * showBill shows it and fills it with the absolute sum of amount and fee.
	 */
	private View actualTaelsRow;
	// 提现界面
	private ViewGroup withDrawLayout;

	// 转账进度
	private TextView progressLabel;
	// 提现图标和提示文字
	private ImageView applyIcon, doIcon, completeIcon;
	private TextView applyText, doText, completeText;

	// 申请转账时间
	private TextView startTimeView;
	// 开始提现时间
	private TextView processTimeView;
	// 预计到账时间
	private TextView endTimeView;
	/**
	 * Value half of the transfer-progress row: refunds map the state to a success or failure text,
	 * withdrawals to one of four step texts in amber.
	 */
	private TextView progressValue;
	// 到账时间行
	private TextView accountToLabel;

	/**
	 * Arrival-time row: refunds fill it whenever an arrival time is present, while withdrawals
	 * hide it and show it again only once the state is transfersuccess.
	 */
	private View accountToRow;
	// 计费塔斯的标签UI
	private View countFeeRow;
	private TextView accountToValue;

	/**
	 * 初始化数据
	 */
	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.activity_bill_detail);
	}

	/**
	 * 初始化头部
	 */
	@Override
	protected void initActionBar() {
		super.initActionBar();
		setActionBar(R.layout.common_top_bar);
		setTopTitleAndLeft("账单详情");
	}

	/**
	 * 初始化资源模块
	 */
	@Override
	protected void initView() {
		super.initView();
		tipLabel = (TextView) findViewById(R.id.tv_tip);
		tipsView = (TextView) findViewById(R.id.tv_tips);
		// 提现界面
		actualTaelsRow=findViewById(R.id.tv_actual_taels);
		// Hidden by default so a refund never shows it.
		actualTaelsRow.setVisibility(View.GONE);
		actualTaelsLabel=(TextView) actualTaelsRow.findViewById(R.id.tv_common1);
		actualTaelsValue=(TextView) actualTaelsRow.findViewById(R.id.tv_common2);
		View tv_trade_taels = findViewById(R.id.tv_trade_taels);
		tradeTaelsLabel = (TextView) tv_trade_taels.findViewById(R.id.tv_common1);
		tradeTaelsValue = (TextView) tv_trade_taels.findViewById(R.id.tv_common2);

		// Kept as a row reference so showBill can hide it for refunds and show it when a
		// withdrawal carries a fee.
		countFeeRow=findViewById(R.id.tv_countfee);
		countFeeLabel=(TextView) countFeeRow.findViewById(R.id.tv_common1);
		countFeeValue=(TextView) countFeeRow.findViewById(R.id.tv_common2);

		// 初始化第一列塔斯标签和值
		View rlBalance = findViewById(R.id.tv_taels_bance);
		balanceLabel = (TextView) rlBalance.findViewById(R.id.tv_common1);
		balanceValue = (TextView) rlBalance.findViewById(R.id.tv_common2);
		// 初始化第二列账单类别
		View tv_bill_type = findViewById(R.id.tv_bill_type);
		billTypeLabel = (TextView) tv_bill_type.findViewById(R.id.tv_common1);
		billTypeValue = (TextView) tv_bill_type.findViewById(R.id.tv_common2);

		// 初始化交易对象
		View tv_trade_target = findViewById(R.id.tv_trade_target);
		tradeTargetLabel = (TextView) tv_trade_target.findViewById(R.id.tv_common1);
		tradeTargetValue = (TextView) tv_trade_target.findViewById(R.id.tv_common2);
		// 初始化创建时间
		View tv_create_time = findViewById(R.id.tv_create_time);
		createTimeLabel = (TextView) tv_create_time.findViewById(R.id.tv_common1);
		createTimeValue = (TextView) tv_create_time.findViewById(R.id.tv_common2);
		// 初始化单子号
		View tv_flow_num = findViewById(R.id.tv_flow_num);
		flowIdLabel = (TextView) tv_flow_num.findViewById(R.id.tv_common1);
		flowIdValue = (TextView) tv_flow_num.findViewById(R.id.tv_common2);

		// 转账进度
		View tv_traf_pro = findViewById(R.id.tv_traf_pro);
		progressLabel = (TextView) tv_traf_pro.findViewById(R.id.tv_common1);
		progressValue = (TextView) tv_traf_pro.findViewById(R.id.tv_common2);
		// 到账时间行
		View transferTo=findViewById(R.id.tv_accout_to);
		accountToRow=transferTo;
		accountToLabel=(TextView) transferTo.findViewById(R.id.tv_common1);
		accountToValue=(TextView) transferTo.findViewById(R.id.tv_common2);
		
		// Container of the apply, transferring and complete step strip; refunds make it invisible,
		// and withdrawals show it until the transfer succeeds or fails.
		withDrawLayout = (ViewGroup) findViewById(R.id.rela_with_draw);

		// 提交申请
		applyIcon = (ImageView) findViewById(R.id.iv_apply);
		applyText = (TextView) findViewById(R.id.tv_apply);
		startTimeView = (TextView) findViewById(R.id.tv_start_time);

		// 转账中
		doIcon = (ImageView) findViewById(R.id.iv_do);
		doText = (TextView) findViewById(R.id.tv_do);
		processTimeView = (TextView) findViewById(R.id.tv_pro_time);

		// 转账完成
		completeIcon = (ImageView) findViewById(R.id.iv_complete);
		completeText = (TextView) findViewById(R.id.tv_complete);
		endTimeView = (TextView) findViewById(R.id.tv_end_time);

	}

	/**
	 * Refund detail callback: a body whose result is true and whose data bean is non-null is
	 * rendered through showBill, a body whose result is false shows its remark, and a null body
	 * produces no message.
	 */
	private final HttpTask2<BillDetailsReq, SendFeeBackRes> refundCallback = new HttpTask2<BillDetailsReq, SendFeeBackRes>(
			this) {

		@Override
		public void onTrueMsg(BillDetailsReq request, SendFeeBackRes result) {
			SendFeeBackResBean data = result.getBody();
			if (CommonUtils2.notNull(data) && data.isResult()) {
				SendFeeBackResBean.DataBean sendfeeData = data.getData();
				if (CommonUtils2.notNull(sendfeeData)) {
					showBill(sendfeeData);
				}
			
			} else if (CommonUtils2.notNull(data)) {
				ToastUtils.showToastSafe(data.getRemark());
			}
		}

		@Override
		public void onFalseMsg(BillDetailsReq request, SendFeeBackRes result) {
			ToastUtils.showToastSafe("获取派费直退请求失败!");
		}

		@Override
		public void onErrorMsg(BillDetailsReq request) {
			super.onErrorMsg(request);
		}

	};

	/**
	 * Withdrawal detail callback: a body whose result is true hands its data bean straight to
	 * showBill, a body whose result is false shows its remark, and a false message shows a fixed
	 * failure text.
	 */
	private final HttpTask2<BillDetailsReq, WithDrawDetailRes> withDrawCallback = new HttpTask2<BillDetailsReq, WithDrawDetailRes>(
			this) {

		@Override
		public void onTrueMsg(BillDetailsReq request, WithDrawDetailRes result) {
			WithDrawDetailResBean data = result.getBody();
			if (CommonUtils2.notNull(data) && data.isResult()) {
				WithDrawDetailResBean.DataBean withDrawData = data.getData();
				showBill(withDrawData);
			} else if (CommonUtils2.notNull(data)) {
				ToastUtils.showToastSafe(data.getRemark());
			}
		}

		@Override
		public void onFalseMsg(BillDetailsReq request, WithDrawDetailRes result) {
			ToastUtils.showToastSafe("获取提现详情请求失败!");
		}

		@Override
		public void onErrorMsg(BillDetailsReq request) {
			super.onErrorMsg(request);
		}

	};

	@Override
	protected void onCreate(Bundle arg0) {
		// bindLabels writes to the views that initView looks up, and it must run before
		// requestDetail because it loads user and actFlag, which the request reads.
		super.onCreate(arg0);
		// 给TextView加文本
		bindLabels();
		// 请求数据
		requestDetail();

	}


	/**
	 * 初始化标签
	 */
	private void bindLabels() {
		// A missing "ActFlag" extra gives 0, which matches neither bill type, so requestDetail
		// sends nothing and the screen keeps only its labels.
		user = CommonUtils2.getCurrentUser();
		// 获取从哪个地方进入账单详情
		actFlag = getIntent().getIntExtra("ActFlag", 0);
		// 绑定标签值
		Resources res = getResources();
		// The labels are static strings set once; values arrive later through showBill, so a row
		// stays label-only until the response comes or when its field is null.
		actualTaelsLabel.setText(res.getString(R.string.actual_taels));
		tradeTaelsLabel.setText(res.getString(R.string.trade_taels));
		countFeeLabel.setText(res.getString(R.string.count_fee));
		balanceLabel.setText(res.getString(R.string.taels_banlance));
		billTypeLabel.setText(res.getString(R.string.bill_type));
		tradeTargetLabel.setText(res.getString(R.string.trade_people));
		createTimeLabel.setText(res.getString(R.string.creat_time));
		flowIdLabel.setText(res.getString(R.string.flowid));
		progressLabel.setText(res.getString(R.string.tranf_progress));
	}

	/**
	 * 显示服务请求返回的账单详情
	 */
	@SuppressLint("SetTextI18n")
	private void showBill(Object billData) {
		// The flag picks both the cast of billData and the layout, so the caller must pass the
		// bean type that matches actFlag or the cast throws ClassCastException.
		if (actFlag == typeRefund) {
			withDrawLayout.setVisibility(View.INVISIBLE);
			// 退费到账的显示逻辑,获取之
			SendFeeBackResBean.DataBean sendfeeData = (SendFeeBackResBean.DataBean) billData;
			String accountTo = sendfeeData.getAccttime();
			String balance = sendfeeData.getBalance();
			String tradeTaels = sendfeeData.getMoney();
			String billType = sendfeeData.getType();
			String tradeTarget = sendfeeData.getTransobj();
			String createTime = sendfeeData.getCrettime();
			String flowNum = sendfeeData.getFlowid();
			String progress = sendfeeData.getState();
			// Each value is set only when non-null, so a missing field leaves that row's value
			// blank instead of showing null.
			if (CommonUtils2.notNull(accountTo)) {
				accountToLabel.setText(getString(R.string.account_to_time));
				accountToValue.setText(accountTo);
			}

			//交易塔斯绿色显示
			if (CommonUtils2.notNull(tradeTaels)) {
				tradeTaelsValue.setText(tradeTaels);
				tradeTaelsValue.setTextColor(Color.parseColor("#6DC20C"));
			}

			if (CommonUtils2.notNull(balance)) {
				balanceValue.setText(balance);
			}

			// Any non-null type shows the fixed text 派费直退 and hides the fee row; the server's type
			// value itself is never displayed.
			if (CommonUtils2.notNull(billType)) {
				// 隐藏计费塔斯的标签行
				countFeeRow.setVisibility(View.GONE);
				// 派费直退
				billTypeValue.setText("派费直退");
			}

			if (CommonUtils2.notNull(tradeTarget)) {
				tradeTargetValue.setText(tradeTarget);
			}
			if (CommonUtils2.notNull(createTime)) {
				createTimeValue.setText(createTime);
			}
			if (CommonUtils2.notNull(flowNum)) {
				flowIdValue.setText(flowNum);
			}
			if (CommonUtils2.notNull(progress)) {
				// Only the exact state "success" counts as arrived; any other non-null state,
				// including a different letter case, shows the failure text.
				if ("success".equals(progress)) {
					progressValue.setText("到账成功");
				} else {
					progressValue.setText("到账失败");
				}
			}
		} else if (actFlag == typeWithDraw) {
			// Withdrawals hide the arrival row and show the step strip up front; the
			// transfersuccess case below reverses both.
			accountToRow.setVisibility(View.INVISIBLE);
			withDrawLayout.setVisibility(View.VISIBLE);
			WithDrawDetailResBean.DataBean withDrawData = (WithDrawDetailResBean.DataBean) billData;
			
			// 获取各种值
			String tradeTaels = withDrawData.getMoney();
			String blance = withDrawData.getBalance();
			String billType = withDrawData.getType();
			// 交易对象
			String tradeTarget = withDrawData.getTransobj();
			String createTime = withDrawData.getCrettime();
			// 单子号
			String flowNum = withDrawData.getFlowid();
			// 转账状态
			String progress = withDrawData.getState();
			String applyTime = withDrawData.getBegintime();
			String processTime = withDrawData.getProcesstime();
			String endTime = withDrawData.getEndtime();
			String feeShow=withDrawData.getCounterfee();
			LogUtils2.i("--","---withDrawData.getCOunterfee"+feeShow);
			// The row is made visible even when amount or fee is missing; its value is filled only
			// when both are present.
			actualTaelsRow.setVisibility(View.VISIBLE);
			
			// 交易塔斯与手续费之和，取绝对值
			if (CommonUtils2.notNull(tradeTaels) && CommonUtils2.notNull(feeShow)) {
				// Adds amount and fee and drops the sign: for example, amount "-100" and fee "2"
				// give -98, shown as 98. toPlainString writes a value such as 1E+3 as 1000, and a
				// non-numeric string makes the BigDecimal constructor throw NumberFormatException.
				BigDecimal withDrawResult = new BigDecimal(tradeTaels).add(new BigDecimal(feeShow));
				String fee=withDrawResult.abs().toPlainString();
				actualTaelsValue.setText(fee);
			}
			if (CommonUtils2.notNull(tradeTaels)) {
				tradeTaelsValue.setText(tradeTaels);
				// Withdrawal amounts are drawn in amber, unlike the green used for refunds.
				tradeTaelsValue.setTextColor(Color.parseColor("#F3B741"));
			}

			if (CommonUtils2.notNull(blance)) {
				balanceValue.setText(blance);
			}
			// 有手续费时显示计费塔斯行
			if (CommonUtils2.notNull(feeShow)) {
				 countFeeRow.setVisibility(View.VISIBLE);
				countFeeValue.setText(feeShow);
			}

			// As with refunds, any non-null type shows a fixed label rather than the server value.
			if (CommonUtils2.notNull(billType)) {
				billTypeValue.setText("提现");
			}

			if (CommonUtils2.notNull(tradeTarget)) {
				tradeTargetValue.setText(tradeTarget);
			}
			if (CommonUtils2.notNull(createTime)) {
				createTimeValue.setText(createTime);
			}
			if (CommonUtils2.notNull(flowNum)) {
				flowIdValue.setText(flowNum);
			}
			// Tips are tested with StringUtils2.isEmpty rather than notNull, so the tip label and
			// text become visible only for a non-empty tip.
			if (!StringUtils2.isEmpty(withDrawData.getTips())) {
				tipLabel.setVisibility(View.VISIBLE);
				tipsView.setVisibility(View.VISIBLE);
				tipsView.setText(withDrawData.getTips());
			}

			// 转账状态
			if (CommonUtils2.notNull(progress)) {
				// The progress text turns amber, then each recognised state turns the steps
				// reached so far green with the lg icon: transferbegin the first step, transferin
				// the first two, transfersuccess all three. An unrecognised state leaves the
				// progress text unset.
				progressValue.setTextColor(Color.parseColor("#F3B741"));
				if ("transferbegin".equals(progress)) {
					progressValue.setText("提交申请中");
					applyText.setTextColor(Color.parseColor("#6DC20C"));
					applyIcon.setImageResource(R.drawable.lg);
				} else if ("transferin".equals(progress)) {
					progressValue.setText("转账中");
					applyText.setTextColor(Color.parseColor("#6DC20C"));
					applyIcon.setImageResource(R.drawable.lg);
					doText.setTextColor(Color.parseColor("#6DC20C"));
					doIcon.setImageResource(R.drawable.lg);
				} else if ("transfersuccess".equals(progress)) {
					progressValue.setText("转账成功");
					applyText.setTextColor(Color.parseColor("#6DC20C"));
					applyIcon.setImageResource(R.drawable.lg);
					doText.setTextColor(Color.parseColor("#6DC20C"));
					doIcon.setImageResource(R.drawable.lg);
					completeIcon.setImageResource(R.drawable.lg);
					completeText.setTextColor(Color.parseColor("#6DC20C"));
					// 配置成功下的下的到账时间
					accountToRow.setVisibility(View.VISIBLE);
					// On success the end time moves from the strip into the arrival row and the
					// strip is hidden.
					accountToLabel.setText(getString(R.string.account_to_time));
					accountToLabel.setVisibility(View.VISIBLE);
					accountToValue.setText(endTime);
					withDrawLayout.setVisibility(View.INVISIBLE);
				} else if ("transferfail".equals(progress)) {
					// Failure hides both the strip and the arrival row, leaving only the progress
					// text.
					progressValue.setText("转账失败");
					withDrawLayout.setVisibility(View.INVISIBLE);
					accountToRow.setVisibility(View.INVISIBLE);

				}
			}
			// The step times are filled after the state block; after transfersuccess or
			// transferfail the strip is already invisible, so they are seen only while the
			// transfer is pending.
			if (CommonUtils2.notNull(applyTime)) {
				startTimeView.setText(applyTime);
			}

			if (CommonUtils2.notNull(processTime)) {
				processTimeView.setText(processTime);
			}
			if (CommonUtils2.notNull(endTime)) {
				endTimeView.setText(endTime + "到账");
			}

		}

	}

	private void requestDetail() {
		// Both cases build the same request from the user's note account id and the "flowid" extra
		// and differ only in service code and callback.
		switch (actFlag) {
		case typeRefund:
			String flowId = getIntent().getStringExtra("flowid");
			BillDetailsReq refundRequest = new BillDetailsReq();
			refundRequest.setData(new BillDetailsReqBean(user.getNoteAccountId(), flowId));
			refundCallback.sendPostStringAsyncRequest("C114", refundRequest, true);
			break;
		case typeWithDraw:
			String withDrawflowId = getIntent().getStringExtra("flowid");
			BillDetailsReq withDrawReq = new BillDetailsReq();
			withDrawReq.setData(new BillDetailsReqBean(user.getNoteAccountId(), withDrawflowId));
			withDrawCallback.sendPostStringAsyncRequest("C115", withDrawReq, true);
			break;
		}

	}

}
