/*
 * Collects a waybill number and an amount, checks them, and asks the server (request code "C137")
 * for a payment QR code string, which is handed to CreateQRCodeActivity for display. A confirm
 * click runs validateInput and then getQRCode. getQRCode validates again, reads the stored Alipay
 * user id, and either shows the bind dialog or calls requestQRCode. qrCodeCallback handles the
 * asynchronous reply. The amount field's TextWatcher caps the value at 500 with two decimals while
 * typing, and a scan result can fill the waybill field with its first 13 characters.
 */
package com.prisalin.ralvodex.function.payment.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseScannerActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DeviceUtils;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.function.account.activity.ModifyAlipayActivity;
import com.prisalin.ralvodex.function.camera.activity.CaptureNewActivity;
import com.prisalin.ralvodex.function.payment.net.GetQRCodeOrderReq;
import com.prisalin.ralvodex.function.payment.net.GetQRCodeOrderReq.GetQRCodeOrderRequest;
import com.prisalin.ralvodex.function.payment.net.GetQRCodeOrderReq.QRUserModel;
import com.prisalin.ralvodex.function.payment.net.GetQRCodeOrderRes;
import com.prisalin.ralvodex.function.payment.net.GetQRCodeOrderRes.GetQRCodeOrderResponse;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 线上收款
 */
public class ReceiveMoneyActivity extends BaseScannerActivity {
	private TextView mailNoEditText; // 运单号
	private TextView moneyEditText; // 金额
	private TextView confirmButton;
	private ImageView scanImage; // 扫描二维码
	private ImageView selectImage; // 选择

	private String payType = "1"; // 支付类型，选中为"1"，否则为"0"
	private String aliPayUserId = "";

	private boolean isPayTypeSelected = true; // 是否选择了支付类型
	/**
	 * Set once in onCreate; requestQRCode dereferences it for company, mobile, Alipay account and
	 * employee id.
	 */
	private UserInfo userInfo;

	/**
	 * Shared by the top-right view, the scan icon and the confirm button, told apart by view id.
	 */
	private final OnClickListener clickListener = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_confirm:
				// 防双击
				if (CommonUtils2.isFastDoubleClick(2500, "tv_confirm")) {
					ToastUtils.showToastSafe(UiMessages.tapTooFast);
					return;
				}
				// A true result from checkIsExpOrder rejects the number; processScanResult applies
				// the same rule to scanned codes.
				if (BarCodeChecker.checkIsExpOrder(mailNoEditText.getText().toString().trim())) {
					ToastUtils.showToastSafe("单号不正确");
					return;
				}
				// Its return value is ignored here; getQRCode runs validateInput again and only
				// sends the request when it passes.
				validateInput(mailNoEditText.getText().toString(), moneyEditText.getText().toString());
				// isPayTypeSelected is driven by the select icon in initEvent and starts true.
				if (isPayTypeSelected) {
					getQRCode();
				} else {
					ToastUtils.showToastSafe("请选择支付类型");
					return;
				}

				break;
			case R.id.iv_scan:
				startScanActivity(CaptureNewActivity.class);
				break;
			case R.id.tv_right:
				startActivity(new Intent(context, ReceiveMoneyDetailsActivity.class));
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 收款回调
	 */
	private final HttpTask2<GetQRCodeOrderReq, GetQRCodeOrderRes> qrCodeCallback = new HttpTask2<GetQRCodeOrderReq, GetQRCodeOrderRes>(
			this) {
		// Answers false, so requestQRCode shows its own "jumping" toast instead.
		@Override
		public boolean isShowLoading() {
			return false;
		}

		@Override
		public void onTrueMsg(GetQRCodeOrderReq req, GetQRCodeOrderRes res) {
			GetQRCodeOrderResponse body = res.getBody();
			// With a null body nothing is shown to the user.
			if (body != null) {
				if (body.isResult()) {
					// On success the returned QR string goes straight to CreateQRCodeActivity,
					// which draws it with createImage.
					String qrCodesan = res.getBody().getData().getQrcodes();
					Intent intent = new Intent(ReceiveMoneyActivity.this, CreateQRCodeActivity.class);
					intent.putExtra("qrCodesan", qrCodesan);
					startActivity(intent);
				} else {
					String remark = body.getRemark();
					// Falls back to the generic failure text when the server remark is empty.
					remark = StringUtils2.isEmpty(remark) ? UiMessages.requestDataFailed : remark;
					ToastUtils.showToastSafe(remark);
				}
			}
		}

		@Override
		public void onFalseMsg(GetQRCodeOrderReq req, GetQRCodeOrderRes resp) {
			if (resp.getBody() != null) {
				ToastUtils.showToastSafe(resp.getBody().getRemark());
			}
		}

		@Override
		public void onErrorMsg(GetQRCodeOrderReq req) {
			// No response object exists on this path, so only a fixed server-busy message can be
			// shown.
			ToastUtils.showToastSafe(UiMessages.serverBusy);
		}
	};

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.activity_receive_money);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		setActionBar(R.layout.common_top_bar);
		setTopTitleAndLeftAndRight("线上收款");
		setTopRightText("收款明细");
		// Routes to the shared clickListener, whose tv_right case opens the receipt details
		// screen.
		this.topRightView.setOnClickListener(clickListener);
	}

	@Override
	protected void initView() {
		super.initView();
		mailNoEditText = (TextView) findViewById(R.id.et_mail_no);
		moneyEditText = (TextView) findViewById(R.id.et_money);
		scanImage = (ImageView) findViewById(R.id.iv_scan);
		confirmButton = (TextView) findViewById(R.id.tv_confirm);
		selectImage = (ImageView) findViewById(R.id.iv_select);
		// Matches the initial state of isPayTypeSelected being true and payType being "1".
		selectImage.setImageResource(R.drawable.re_hasslect);
		// Must run after every findViewById above, because it attaches listeners to those views.
		initEvent();
	}

	private void initEvent() {
		selectImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap flips the icon, the flag and payType together, so they stay consistent.
				if (!isPayTypeSelected) {
					selectImage.setImageDrawable(getResources().getDrawable(R.drawable.re_hasslect));
					isPayTypeSelected = true;
					payType = "1";
				} else {
					selectImage.setImageDrawable(getResources().getDrawable(R.drawable.re_noslect));
					isPayTypeSelected = false;
					payType = "0";
				}
			}
		});

		scanImage.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
		moneyEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only turns the button on; turning it off happens in afterTextChanged when the
				// amount becomes empty.
				if ((mailNoEditText.getText().toString().trim().length() > 0)
						&& (moneyEditText.getText().toString().trim().length() > 0)) {

					confirmButton.setSelected(true);

				}
				int intColor = context.getResources().getColor(R.color.prisalin_text_new);
				confirmButton.setTextColor(intColor);

				String string = s.toString();
				// Text starting with "." is not parsed here. For example, "0" or "0.0" shows the
				// toast, while "5" does not.
				if (!StringUtils2.isEmpty(string) && !".".equalsIgnoreCase(string.substring(0, 1))) {
					if (0 >= Double.valueOf(string)) {
						ToastUtils.showToastSafe("请输入大于0的数值");
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty amount deselects the confirm button and greys its text.
				if ("".equals(s.toString())) {
					confirmButton.setSelected(false);
					int intColor = context.getResources().getColor(R.color.prisalin_text_gray);
					confirmButton.setTextColor(intColor);
				} else {
					String string = s.toString();
					// Over-limit input loses its last character. For example, typing "5000" is
					// trimmed back to "500", and "500.1" is trimmed to "500.". Unparsable text
					// leaves money at 0, so nothing is trimmed.
					double moneyMax = 500;
					double money = 0;
					try {
						money = Double.valueOf(string);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					if (moneyMax < money) {
						s.delete(string.length() - 1, string.length());
						return;
					}

					// Allows at most two decimals. For example, "12.345" gives indexOf 2 and
					// 6-2-1=3, so it is cut to "12.34". A dot at position 0 is not checked.
					int indexOf = string.indexOf(".");

					if (indexOf > 0) {
						if (3 <= (string.length() - indexOf - 1)) {
							s.delete(string.length() - 1, string.length());
						}
					}
				}
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userInfo = CommonUtils2.getCurrentUser();
	}

	/**
	 * Validation comes first; an empty stored Alipay id means no account is bound, which leads to
	 * the settings dialog instead of a request.
	 */
	public void getQRCode() {
		String mailno = mailNoEditText.getText().toString().trim();
		String freight = moneyEditText.getText().toString().trim();
		if (validateInput(mailno,freight)) {
			aliPayUserId = SharedPrefs.getInstance().getValue("key_ali_pay_user_id", "");
			if (TextUtils.isEmpty(aliPayUserId)){
				showBindAlipayDialog();// 尚未绑定支付账户
			} else {
				requestQRCode(mailno, freight);
			}
		}

	}

	/**
	 *  发起收款码申请
	 * @param mailno 运单号
	 * @param freight 金额
	 */
	private void requestQRCode(String mailno, String freight) {
		GetQRCodeOrderReq getQRCodeOrderReq = new GetQRCodeOrderReq();
		GetQRCodeOrderRequest data = new GetQRCodeOrderRequest();
		data.setCompany(userInfo.getCompany());
		data.setDev(DeviceUtils.getImei(this, ""));
		data.setPaytype(payType);
		data.setMobile(userInfo.getMobile());

		data.setAllipayuid(aliPayUserId);
		data.setAllipayaccount(userInfo.getAlipay());
		// The user value is the company string followed directly by the employee id.
		data.setUser(userInfo.getCompany() + userInfo.getEmpid());

		// Exactly one waybill item is sent; seq is read after the add, so it is always "1".
		List<QRUserModel> reqdata = new ArrayList<>();
		QRUserModel mQRUserModel = new QRUserModel();
		reqdata.add(mQRUserModel);
		mQRUserModel.setSeq(String.valueOf(reqdata.size()));
		mQRUserModel.setMailno(mailno);
		mQRUserModel.setFreight(freight);

		data.setReqdata(reqdata);
		// The total equals the single item's freight.
		data.setAllfreight(mQRUserModel.getFreight());
		getQRCodeOrderReq.setData(data);
		qrCodeCallback.sendPostStringAsyncRequest("C137", getQRCodeOrderReq, true);

		// Shown as soon as the request is queued, before any reply arrives.
		ToastUtils.showToastSafe("正在跳转...");
	}

	/**
	 * 
	 * @param content 二维码内容
	 * @return 二维码图片，内容为空或生成失败时为null
	 */
	public Bitmap createImage(String content) {
		// 生成二维码尺寸大小
		int QR_WIDTH = 600, QR_HEIGHT = 600;
		Bitmap mBitmap = null;
		
		try {
			// Null or empty content returns null without touching the encoder.
			if (content == null || "".equals(content) || content.length() < 1) {
				return null;
			}
			QRCodeWriter writer = new QRCodeWriter();
			// 把输入的文本转为二维码
			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			// UTF-8 lets non-ASCII content be encoded.
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			BitMatrix martix = writer.encode(content, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);

			// 二维矩阵转为一维像素数组（一直横着排）
			int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
			// Row-major layout: cell (x=10, y=2) lands at index 2*600+10=1210. Set modules become
			// opaque black, and all others opaque white.
			for (int y = 0; y < QR_HEIGHT; y++) {
				for (int x = 0; x < QR_WIDTH; x++) {
					if (martix.get(x, y)) {
						pixels[y * QR_WIDTH + x] = 0xff000000;
					} else {
						pixels[y * QR_WIDTH + x] = 0xffffffff;
					}
				}
			}
			
			mBitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Config.ARGB_8888);
			// A stride of QR_WIDTH matches the row-major layout filled above.
			mBitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
		} catch (WriterException e) {
			// An encoding failure is only logged, and mBitmap stays null.
			LogUtils2.e(TAG, "generate QR code error", e);
		}

		return mBitmap;
	}

	/**
	 * 输入数据的有效性验证
	 * @param mailno 运单
	 * @param freight 金额
	 * @return true为有效数据
	 */
	private boolean validateInput(String mailno, String freight) {
		// Checks run in order: empty waybill, barcode rule, leading "9", positive amount, empty
		// amount. The first failure shows its toast and returns false.
		if (mailno != null && TextUtils.isEmpty(mailno)) {
			ToastUtils.showToastSafe("运单号输入不符合规范");
			return false;
		}

		if (!BarCodeChecker.checkBarCode(mailno)) {
			ToastUtils.showToastSafe(UiMessages.waybillInvalid);
			return false;
		}

		if (mailno != null && "9".equalsIgnoreCase(mailno.substring(0, 1))) {
			ToastUtils.showToastSafe(UiMessages.waybillInvalid);
			return false;
		}

		// Reads the amount field directly rather than the freight argument; text that does not
		// parse counts as 0 and is rejected.
		String string = moneyEditText.getText().toString();
		if (!StringUtils2.isEmpty(string)) {
			double money;
			try {
				money = Double.valueOf(string);
			} catch (NumberFormatException e) {
				money = 0;
			}
			if (0 >= money) {
				ToastUtils.showToastSafe("请输入大于0的数值");
				return false;
			}
		}
		// Reached with an empty freight only when the field text was also empty, since non-empty
		// text was already checked above.
		if (freight != null && TextUtils.isEmpty(freight)) {
			ToastUtils.showToastSafe(UiMessages.amountEmpty);
			return false;
		}

		return true;
	}

	/**
	 * 显示绑定支付宝账户的弹框
	 */
	private void showBindAlipayDialog() {
		// Assigns the shared dialog field, which the positive button dismisses after launching the
		// settings screen.
		dialog = new CustomDialog2(context);
		dialog.setTitle("提示");
		dialog.setMessage("账户未绑定或未认证, 请点击设置重新设置");
		dialog.setPositiveButton("现在去设置", new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the Alipay settings screen with request code 0, then closes the dialog if
				// it still exists.
				startActivityForResult(new Intent(context, ModifyAlipayActivity.class), 0);

				if (null != dialog) {
					dialog.dismiss();
				}
			}
		});
		dialog.show();
	}

	@Override
	protected void processScanResult(final String result) {
		super.processScanResult(result);
		// Scanning is stopped before the result is judged, so each outcome needs a new scan.
		setScanning(false);
		if (BarCodeChecker.checkIsExpOrder(result)) {
			ToastUtils.showToastSafe("单号不正确");
			playFeedback("wrong", true, true);
			return;
		}
		if (BarCodeChecker.checkBarCode(result)) {
			// Keeps only the first 13 characters of a result that passed checkBarCode, then moves
			// focus to the amount.
			String mailno = result.substring(0, 13);
			mailNoEditText.setText(mailno);
			moneyEditText.requestFocus();
		} else {
			ToastUtils.showToastSafe("扫描结果不是运单号, 请重新扫描");
		}
	}
}
