/*
 * Binds a waybill number to the insured order passed in under "orderid". The number comes from a
 * scan or is typed in. On confirm it is validated, cut to 13 characters, checked against local
 * records for an existing binding, and then reported to the server with the order ID and the
 * current time as print time. Local records change only after the server accepts the binding. Only
 * when both local updates succeed does the screen send two in-app broadcasts, post a
 * ReceiveMessage on EventBus and close. The fields barcode, scannedCode and batchId carry state
 * from scanning and confirming into the asynchronous reply.
 */
package com.prisalin.ralvodex.function.guarantee.receive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.common.base.BaseApplication;
import com.prisalin.ralvodex.common.base.BaseScannerActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.camera.activity.CaptureNewActivity;
import com.prisalin.ralvodex.function.guarantee.receive.db.dao.InsuranceReceiveDao;
import com.prisalin.ralvodex.function.guarantee.receive.db.model.PolicyReceiveModel;
import com.prisalin.ralvodex.function.guarantee.receive.event.ReceiveMessage;
import com.prisalin.ralvodex.function.guarantee.receive.net.response.FeedBackOrderRes;
import com.prisalin.ralvodex.function.guarantee.receive.net.rquest.FeedBackOrderReq;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 保价绑定界面
 *
 */
@NBSInstrumented
public class CommonReceiveActivity extends BaseScannerActivity implements View.OnClickListener {
	private LinearLayout titleLayout;
	private TextView titleView;
	private EditText waybillEdit;
	private ImageView scanIcon;
	private TextView boundView;
	/**
	 * The 13-character waybill number being bound; the reply handler reads this field, not the
	 * value that was sent.
	 */
	private String barcode;
	/**
	 * Batch ID derived from the full scanned string, or from the typed number when it differs from
	 * the last scan.
	 */
	private String batchId;
	/**
	 * First 13 characters of the last valid scan, used to tell whether the user edited the number
	 * afterwards.
	 */
	private String scannedCode;
	private TextView orderNumberView;
	private PolicyReceiveModel receiveModel;// 保价订单信息
	private InsuranceReceiveDao receiveDao;
	private UserInfo userInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.activity_ordinary_receipt);
		// Must be present: initView and the reply handler call getOrderID on it without a null
		// check.
		receiveModel = (PolicyReceiveModel) getIntent().getSerializableExtra("orderid");// 获取保价单号
		userInfo = CommonUtils2.getCurrentUser();
		receiveDao = new InsuranceReceiveDao();
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		setActionBar(R.layout.common_top_bar);
		titleLayout = (LinearLayout) mTopBarView.findViewById(R.id.title);
		titleView = (TextView) mTopBarView.findViewById(R.id.tv_title);
		LinearLayout leftLayout = (LinearLayout) mTopBarView.findViewById(R.id.left);
		leftLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void initView() {
		super.initView();
		findViewById(R.id.gray_layout);
		orderNumberView = (TextView) findViewById(R.id.tv_order_number);
		waybillEdit = (EditText) findViewById(R.id.tv_waybill_num);
		scanIcon = (ImageView) findViewById(R.id.iv_scan_waybill);
		boundView = (TextView) findViewById(R.id.tv_makesure_bound);
		scanIcon.setOnClickListener(this);
		boundView.setOnClickListener(this);
		orderNumberView.setText(receiveModel.getOrderID());
	}

	/**
	 * 按钮事件处理
	 *
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_scan_waybill:// 运单条码扫描
				startScanActivity(CaptureNewActivity.class);
				break;
			case R.id.tv_makesure_bound:
				if (!StringUtils2.isEmpty(waybillEdit.getText().toString().trim())) {
					hideKeyBoard();
					barcode = waybillEdit.getText().toString().trim();// 标准条码
					// Example: a scan fills the field with its first 13 characters and sets
					// batchId. If the user then changes one digit, the text no longer equals
					// scannedCode, so batchId is cleared and recomputed from the typed number
					// below.
					if (!barcode.equals(scannedCode)) {
						batchId = null;
					}
					if (StringUtils2.isEmpty(barcode)) {
						ToastUtils.showToastSafe("请先重新扫描运单号");
					} else if (BarCodeChecker.checkBarCode(barcode)) {
						if (batchId == null) {
							batchId = CommonUtils2.getBatchID(barcode);
						}
						// batchId was already taken from the longer string, so cutting to the
						// first 13 characters here does not affect it.
						barcode = barcode.substring(0, 13);
						checkBound();
					} else {
						ToastUtils.showToastSafe("运单号不合法！");
					}
				} else {
					ToastUtils.showToastSafe("请先扫描运单号");
				}
				break;
		}
	}

	/**
	 * 检查运单号是否被绑定
	 */
	private void checkBound() {
		// Any local record with this mail number blocks the binding, so no request is sent for a
		// number already bound.
		List<PolicyReceiveModel> receiveList = receiveDao.queryReceiveByMailNo(barcode);
		if (receiveList.size() > 0) {
			ToastUtils.showToastSafe("运单号已经被绑定");
		} else {
			sendFeedBack(barcode);
		}

	}

	/**
	 * 向服务端反馈订单状态
	 */
	private void sendFeedBack(String barcode) {
		if (!StringUtils2.isEmpty(barcode)) {
			FeedBackOrderReq feedBackReq = new FeedBackOrderReq();
			FeedBackOrderReq.FeedBackOrderRequest feedBackRequest = new FeedBackOrderReq.FeedBackOrderRequest();
			feedBackRequest.setOrder_id(receiveModel.getOrderID());
			feedBackRequest.setShip_id(barcode);
			// The current time in DATE_TIME_FORMAT is sent as the print time.
			String currentDate = DateUtils.getCurrentDate(DateUtils.DATE_TIME_FORMAT);
			feedBackRequest.setPrint_time(currentDate);
			feedBackReq.setData(feedBackRequest);
			// The reply is handled by the feedBackRequest task below, using the barcode and
			// batchId fields as they stand when it arrives.
			this.feedBackRequest.sendPostStringAsyncRequest("C265", feedBackReq, true);
		}

	}

	/**
	 * 反馈单号，响应
	 */
	private final HttpTask2<FeedBackOrderReq, FeedBackOrderRes> feedBackRequest = new HttpTask2<FeedBackOrderReq, FeedBackOrderRes>(
			this) {
		@Override
		public void onTrueMsg(FeedBackOrderReq req, FeedBackOrderRes res) {
			// A missing response or body is only logged; the user sees no message and the screen
			// stays open.
			if (!CommonUtils2.notNull(res)) {
				LogUtils2.i("feedBackPrintStatus", "接口错误");
				return;
			}
			FeedBackOrderRes.FeedBackOrderResponse response = res.getBody();
			if (!CommonUtils2.notNull(response)) {
				LogUtils2.i("feedBackPrintStatus", "返回结果为空");
				return;
			}
			if (response.isResult()) {
				boolean isUpdateScan;
				// Local records change only after the server accepts the binding. Both updates
				// must succeed before anyone is notified and the screen closes; otherwise it stays
				// open and shows a message.
				boolean isUpdate = receiveDao.updateReceiveAndScanlByMailNo(receiveModel.getOrderID(), barcode);

				// 记录扫描的信息
				String currentTime = DateUtils.getCurrentDate(DateUtils.DATE_TIME_FORMAT);
				// batchId comes from the scanned code, or from the typed code when it differs
				// from the last scan.
				isUpdateScan = receiveDao.addOrUpdateScanInfoByMailNo(receiveModel.getOrderID(), barcode,
						batchId, currentTime, currentTime, receiveModel.getArticle_total_weight(),
						8014, 0);

                if (isUpdate && isUpdateScan) {// 如果保价订单对关联的任务单号相应的运单做揽件处理 成功
					// Both intents are local broadcasts, so only receivers inside this app get
					// them; the first one carries the bound waybill number.
					Intent intent = new Intent("com.prisalin.ORDINARY_EMBRACE_PATRS_SUCCESS");
					intent.putExtra("barcode", barcode);
					LocalBroadcastManager.getInstance(BaseApplication.getApplication()).sendBroadcast(intent);
					Intent orderIntent = new Intent("com.prisalin.NOT_EMBRACE_PARTS_IS_OK_REFRESH");
					LocalBroadcastManager.getInstance(BaseApplication.getApplication()).sendBroadcast(orderIntent);
					EventBus.getDefault().post(new ReceiveMessage("receive"));
					finish();
				} else {
					ToastUtils.showToastSafe("本地保存绑定信息失败");
				}
			} else {
				// When the server refuses the binding, its remark is shown and no local record is
				// changed.
				ToastUtils.showToastSafe(response.getRemark());
			}
		}

		@Override
		public void onErrorMsg(FeedBackOrderReq req) {
			super.onErrorMsg(req);
			LogUtils2.i("feedBackPrintStatus", "反馈状态失败2");
		}

		@Override
		public void onFalseMsg(FeedBackOrderReq req, FeedBackOrderRes res) {
			// Falls back to the generic request-failed text when the server message is empty.
			ToastUtils.showToastSafe(StringUtils2.isEmpty(res.getMsg()) ? UiMessages.requestDataFailed : res.getMsg());
			LogUtils2.i("feedBackPrintStatus", "反馈状态失败1");
		}
	};

	@Override
	protected void processScanResult(String scannerResult) {
		super.processScanResult(scannerResult);
		// A null result shows the QR-code error, and a value that fails the checker shows the
		// invalid-barcode message.
		if (scannerResult != null) {
			if (BarCodeChecker.checkBarCode(scannerResult)) {
				// The batch ID is derived from the full scan before it is cut to 13 characters.
				batchId = CommonUtils2.getBatchID(scannerResult);
				// 截取前13位运单号
				String barcode = scannerResult.substring(0, 13);
				scannedCode = barcode;
				// The scan only fills in the field; binding still waits for the confirm tap.
				waybillEdit.setVisibility(View.VISIBLE);
				waybillEdit.setText(barcode);
			} else {
				ToastUtils.showToastSafe(UiMessages.invalidBarcode);
			}
		} else {
			ToastUtils.showToastSafe(UiMessages.abnormalQrCode);
		}
	}
}
