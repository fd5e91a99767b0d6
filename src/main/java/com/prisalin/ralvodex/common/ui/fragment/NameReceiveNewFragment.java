/*
 * Runs a real-name parcel pickup screen. Identity data comes in from card reading, OCR, an Alipay
 * scan, a post-office hand-off or EventBus events, is shown masked, and must be present before a
 * waybill or goods name can be entered. A 13-character waybill either triggers a server order
 * lookup that fills sender and receiver (switch on) or, when scanned with the switch off, a direct
 * submit. submitIdentify validates the input, then saveScan writes the scan, receive and real-name
 * records and adds the number to the on-screen list. The static identity views are read through
 * the two getters, and EventBus registration spans setContentView to onDestroy.
 */
package com.prisalin.ralvodex.common.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.milavan.sdk.common.util.StringUtil;
import com.minovel.sidcarddemo.IdCardRecogniActivity;
import com.google.gson.Gson;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.AppConstants;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.app.enumeration.DeviceType;
import com.prisalin.ralvodex.common.base.BaseFragment;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.db.AddressDatabase;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.InputTextHelper;
import com.prisalin.ralvodex.common.util.IdCardEncryptor;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.SoundPlayer;
import com.prisalin.ralvodex.common.net.io.address.StandAloneReq;
import com.prisalin.ralvodex.common.net.io.address.StandAloneRes;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.scan.ScanResultProcessor;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.common.ui.helper.StatusBarCompat;
import com.prisalin.ralvodex.common.ui.PostCameraActivity;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.ui.view.SwitchButton;
import com.prisalin.ralvodex.function.address.activity.ChooseCustomerAddressActivity;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;
import com.prisalin.ralvodex.function.main.activity.ScanForHomeActivity;
import com.prisalin.ralvodex.function.main.info.AlipayInfo;
import com.prisalin.ralvodex.function.main.info.PostOfficeInfo;
import com.prisalin.ralvodex.function.nfc.NFCActivity;
import com.prisalin.ralvodex.function.order.db.OrderReceiveService;
import com.prisalin.ralvodex.function.realname.activity.RealNameClientChooseActivity;
import com.prisalin.ralvodex.function.realname.db.dao.RealNameOrderDataDao;
import com.prisalin.ralvodex.function.realname.db.dao.RealNameSaveDao;
import com.prisalin.ralvodex.function.realname.db.model.RealNameOrderDataModel;
import com.prisalin.ralvodex.function.realname.db.model.RealNameSaveModel;
import com.prisalin.ralvodex.function.realname.popup.GetMethodChooser;
import com.prisalin.ralvodex.function.scan.dao.ScanInfoDao;
import com.prisalin.ralvodex.function.scan.dao.ScanModelDao;
import com.prisalin.ralvodex.function.receive.activity.IdCardRecogniConfirmActivity;
import com.prisalin.ralvodex.function.receive.activity.ReceiveScanNewActivity;
import com.prisalin.ralvodex.function.receive.db.ReceiveModel;
import com.prisalin.ralvodex.function.receive.db.ReceiveScanService;
import com.prisalin.ralvodex.function.receive.net.AydBinderAndMailNoReq;
import com.prisalin.ralvodex.function.receive.net.AydBinderAndMailNoRes;
import com.prisalin.ralvodex.function.receive.net.GetorderinfobymailnoReq;
import com.prisalin.ralvodex.function.receive.net.GetorderinfobymailnoRes;
import com.prisalin.ralvodex.function.sign.db.SignStreamModelDao;
import com.prisalin.ralvodex.function.upload.db.service.ScanGPSInfoService;
import com.yunmai.cc.idcard.vo.IdCardInfo;

import cn.nornero.init.OpenApiInitializer;

import gm.prisalin.com.utils.DateFormatUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 实名揽件界面
 */
public class NameReceiveNewFragment extends BaseFragment implements ScanResultProcessor {
	/**
	 * 电话
	 */
	private TextView senderPhoneText, receiverPhoneText;
	/**
	 * 身份证号码输入框
	 */
	public static TextView identifyNoView;
	/**
	 * 身份证号码
	 */
	public static String identifyNo;
	/**
	 * 身份证姓名输入框
	 */
	public static TextView identifyNameView;
	/**
	 * 身份证姓名
	 */
	public static String identifyName;
	/**
	 * Display views for the sender and receiver cards; submitIdentify reads their text as the
	 * values to validate and save, so whatever showSenderInfo and showReceiverInfo put here is
	 * what gets stored.
	 */
	private TextView senderNameView, senderAddressText, senderDetailText;
	/**
	 * submitText is restyled by the waybill text watcher: it is marked selected when identity
	 * number, identity name and waybill are all filled, and reset when the waybill is cleared.
	 */
	private TextView receiverNameText, receiverAddressText, receiverDetailText,
			submitText;
	/**
	 * 扫描界面点击视图
	 */
	public static FrameLayout clickViewLayout;
	/**
	 * 扫描界面点击文字
	 */
	public static TextView clickScanText;
	/**
	 * 签收流水表操作类
	 */
	private SignStreamModelDao signStreamDao;
	/**
	 * 扫描表操作类
	 */
	private ScanModelDao scanRecordDao;
	/**
	 * 订单表操作类
	 */
	private OrderReceiveService orderReceiveService;
	/**
	 * 揽件表操作类
	 */
	private ReceiveScanService receiveScanService;
	/**
	 * 地址数据库表
	 */
	private AddressDatabase areaCodeDb;
	/**
	 * 寄件人(详细地址)
	 */
	private String senderDetailAddress;
	/**
	 * 寄件人市/区
	 */
	private String senderCity;
	/**
	 * 寄件人姓名
	 */
	private String senderName, senderNameValue;
	/**
	 * 寄件人电话
	 */
	private String senderPhone;
	/**
	 * 收件人姓名
	 */
	private String receiverName, receiverFullName = "";
	/**
	 * 收件人电话
	 */
	private String receiverPhone;
	/**
	 * 收件人(详细地址)
	 */
	private String receiverDetailAddress;
	/**
	 * 收件人市/区
	 */
	private String receiverCity;
	/**
	 * 寄件人
	 */
	private CustomerAddressInfo senderAddress;
	/**
	 * 收件人
	 */
	private CustomerAddressInfo receiverAddress;
	/**
	 * 寄件人显示名称
	 */
	private String chosenName;
	/**
	 * 运单号
	 */
	public EditText mailNoEdit;
	/**
	 * 物品名称
	 */
	private String goodsName;
	/**
	 * 扫描方式选择按钮
	 */
	private ImageView scanTypeButton;
	/**
	 * 展示文字
	 */
	private TextView showText;
	/**
	 * 用户信息
	 */
	private UserInfo userInfo;
	/**
	 * 寄件人，收件人，物品信息区域
	 */
	private LinearLayout senderReceiverLayout;
	/**
	 * 寄件人，收件人信息开关
	 */
	private SwitchButton checkSwitch;
	/**
	 * 物品名称输入框
	 */
	private EditText goodNameEdit;
	/**
	 * 订单条目数
	 */
	private TextView orderCountText;
	/**
	 * 订单列表
	 */
	private ListView orderListView;
	/**
	 * 订单列表适配器
	 */
	private ReceiveListAdapter listAdapter;
	/**
	 * 订单流水号
	 */
	private String orderSerial;
	/**
	 * 批次号
	 */
	private String batchId;
	/**
	 * 获取方式选择弹框
	 */
	private GetMethodChooser chooseDialog;
	/**
	 * The hint text and the info layout swap visibility in showSenderInfo: the hint is shown while
	 * no sender address is chosen, the info layout once one exists.
	 */
	private TextView inputSenderText;
	private LinearLayout senderInfoLayout;
	private TextView receiverInputText;
	/**
	 * Holds a fixed value of 1 and is not read anywhere in this class.
	 */
	public final int scanType = 1;
	private LinearLayout receiverInfoLayout;
	/**
	 * Identity number as written into the scan record, receive flow and real-name order data;
	 * saveScan recomputes it from certNo or idCard on every save.
	 */
	private String encryptedIdCard = "";
	/**
	 * Plain identity number from card reading, NFC, Alipay or the post-office source; when
	 * non-empty it takes priority over the OCR number idCard in submitIdentify and saveScan, and
	 * fillRealNameInfo clears it so the OCR number is used instead.
	 */
	private String certNo = "";
	/**
	 * 插件初始化错误信息
	 */
	private String initError = "";
	/**
	 * 插件是否初始化成功标识
	 */
	private boolean initFailed = false;
	/**
	 * Set only by the "mPostOfficeInfo" event; fillFromPostOffice uses a local copy, so
	 * saveRealNameInfo's post-office branch runs only after that event.
	 */
	private PostOfficeInfo postOfficeInfo;
	private AlipayInfo alipayInfo;
	private String realName;
	private String encryptIdCard;
	/**
	 * OCR identity number from the camera result (resultCode 300). It is used as the identity
	 * number only when certNo is empty, and it also disables the extra format check in
	 * submitIdentify.
	 */
	private String idCard;
	/**
	 * OCR birthday from the camera result; saveRealNameOrderData falls back to it when certNo has
	 * 14 characters or fewer.
	 */
	private String birthday;
	private TextView nfcText;
	/**
	 * Card number, name and source from card reading; saveRealNameInfo builds a record from them
	 * only when both number and name are non-empty, and uses "ocr" as the source when cardFrom is
	 * empty.
	 */
	private String idCardNo, cardName, cardFrom;
	private RealNameSaveDao realNameSaveDao;
	private RealNameOrderDataDao realNameOrderDao;
	/**
	 * QR code from the post-office hand-off; sendMailNoBind does nothing while it is empty, so the
	 * waybill binding request is only sent for hand-off orders.
	 */
	private String qrCode = "";
	/**
	 * 揽件表记录集合
	 */
	private List<ReceiveModel> receiveModels = new ArrayList<>();
	/**
	 * 扫描表记录集合
	 */
	private List<ScanModel> scanModels = new ArrayList<>();
	/**
	 * 重复扫描提示框是否正在显示
	 */
	private boolean repeatScanPending = false;
	private String sex = "";
	private String cardAddress = "";
	/**
	 * The host activity cast once in init; the fragment calls its camera, sound and page-type
	 * members, so it must be hosted by ReceiveScanNewActivity.
	 */
	private ReceiveScanNewActivity scanActivity;
	private Activity activity;
	private CustomDialog2 messageDialog;
	/**
	 * ScrollView
	 */
	private ScrollView scrollView;
	/**
	 * ListView 第一个可见条目的位置
	 */
	private int firstVisibleItem;
	/**
	 * 核验方式
	 */
	private String checkMethod = "01";

	/**
	 * Returns the identity number view's current text and caches it in the static field; when the
	 * text fails CommonUtils2.notNull it returns an empty string and leaves the cached value
	 * untouched.
	 */
	public static String getIdentify_no() {
		if (CommonUtils2.notNull(identifyNoView.getText().toString())) {
			identifyNo = identifyNoView.getText().toString();
			return identifyNo;
		} else {
			return "";
		}
	}

	/**
	 * Same pattern as getIdentify_no, but for the identity name view and its static field.
	 */
	public static String getIdentify_name() {
		if (CommonUtils2.notNull(identifyNameView.getText().toString())) {
			identifyName = identifyNameView.getText().toString();
			return identifyName;
		} else {
			return "";
		}
	}

	@Override
	protected View setContentView() {
		// Registration here is paired with the unregister in onDestroy; without it the @Subscribe
		// onEvent handler would never receive card, name or post-office events.
		EventBus.getDefault().register(this);
		return ToastUtils.inflate(getActivity(), R.layout.fragment_name_receive);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void init() {
		activity = getActivity();
		// This cast throws ClassCastException if the fragment is attached to any other activity
		// type, so the host must be ReceiveScanNewActivity.
		scanActivity = (ReceiveScanNewActivity) activity;
		signStreamDao = new SignStreamModelDao(activity);
		scanRecordDao = new ScanModelDao();
		orderReceiveService = new OrderReceiveService(activity);
		receiveScanService = new ReceiveScanService(getActivity().getApplicationContext());
		userInfo = CommonUtils2.getCurrentUser();
		// 初始化插件
		initError = OpenApiInitializer.initialEnv(activity);
		// The flag becomes true only when initialEnv returns an empty string, and openOcrCamera
		// launches PostCameraActivity only while the flag is true; otherwise it shows the returned
		// text in a toast.
		if (initError.equals("")) {
			initFailed = true;
		}
		chooseDialog = new GetMethodChooser();
		realNameSaveDao = new RealNameSaveDao();
		realNameOrderDao = new RealNameOrderDataDao();
		areaCodeDb = AddressDatabase.getInstance(activity);
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	protected void initCreated(Bundle savedInstanceState) {
		super.initCreated(savedInstanceState);
	}

	@Override
	protected void initView(View parent) {
		scrollView = (ScrollView) parent.findViewById(R.id.sv_list);
		checkSwitch = (SwitchButton) parent.findViewById(R.id.sb_check);
		senderReceiverLayout = (LinearLayout) parent.findViewById(R.id.ll_sender_receiver_info);
		orderCountText = (TextView) parent.findViewById(R.id.tv_order_count);
		orderListView = (ListView) parent.findViewById(R.id.lv_order_list);
		clickViewLayout = (FrameLayout) parent.findViewById(R.id.fl_click_view_new);
		clickScanText = (TextView) parent.findViewById(R.id.tv_click_scan_new);
		mailNoEdit = (EditText) parent.findViewById(R.id.et_mail_no);
		identifyNoView = (TextView) parent.findViewById(R.id.et_identify_no);
		identifyNameView = (TextView) parent.findViewById(R.id.et_identify_name);
		LinearLayout senderAllLayout = (LinearLayout) parent.findViewById(R.id.ll_sender_all);
		inputSenderText = (TextView) parent.findViewById(R.id.tv_input_sender);
		senderInfoLayout = (LinearLayout) parent.findViewById(R.id.ll_sender_info);
		senderNameView = (TextView) parent.findViewById(R.id.tv_sender_name);
		senderPhoneText = (TextView) parent.findViewById(R.id.tv_sender_phone);
		senderAddressText = (TextView) parent.findViewById(R.id.tv_sender_address);
		senderDetailText = (TextView) parent.findViewById(R.id.tv_sender_detail_address);
		LinearLayout receiverLayout = (LinearLayout) parent.findViewById(R.id.ll_receiver_all);
		LinearLayout nfcLayout = (LinearLayout) parent.findViewById(R.id.ll_nfc);
		receiverInputText = (TextView) parent.findViewById(R.id.tv_receiver_input);
		receiverInfoLayout = (LinearLayout) parent.findViewById(R.id.ll_receiver_info);
		receiverNameText = (TextView) parent.findViewById(R.id.tv_receiver_name);
		receiverPhoneText = (TextView) parent.findViewById(R.id.tv_receiver_phone);
		receiverAddressText = (TextView) parent.findViewById(R.id.tv_receiver_address);
		receiverDetailText = (TextView) parent.findViewById(R.id.tv_receiver_detail_address);
		mailNoEdit = (EditText) parent.findViewById(R.id.et_mail_no);
		scanTypeButton = (ImageView) parent.findViewById(R.id.iv_choose_scan_type);
		submitText = (TextView) parent.findViewById(R.id.tv_identify_submit);
		nfcText = (TextView) parent.findViewById(R.id.tv_nfc);
		goodNameEdit = (EditText) parent.findViewById(R.id.et_good_name);
		showText = (TextView) parent.findViewById(R.id.tv_show);

		// 下面两行代码让EditText不显示系统默认软键盘
		goodNameEdit.setInputType(InputType.TYPE_NULL);
		// With input type TYPE_NULL both fields show no soft keyboard; updateInputTypes switches
		// them to number and text input once identity data is present.
		mailNoEdit.setInputType(InputType.TYPE_NULL);

		// One shared listener handles all these views and branches on view id; see clickListener
		// at the bottom of the class.
		goodNameEdit.setOnClickListener(clickListener);
		mailNoEdit.setOnClickListener(clickListener);
		senderAllLayout.setOnClickListener(clickListener);
		receiverLayout.setOnClickListener(clickListener);
		submitText.setOnClickListener(clickListener);
		identifyNoView.setOnClickListener(clickListener);
		identifyNameView.setOnClickListener(clickListener);
		scanTypeButton.setOnClickListener(clickListener);
		nfcText.setOnClickListener(clickListener);

		// Lets the order list scroll inside the outer ScrollView. The parent may intercept only
		// when the finger lifts, or when dragging downward while the first visible row is 0.
		// Example: down at y=100, move to y=160, firstVisibleItem 0 gives 160-100 > 0, so the
		// ScrollView takes over; with firstVisibleItem 3 the list keeps the gesture.
		orderListView.setOnTouchListener(new View.OnTouchListener() {
			float downY = 0f;// 按下时的Y坐标
			float lastY = 0f;// 滑动时的Y坐标

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// 获取按下的点的Y坐标
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					downY = event.getY();
				}
				// 滑动时记录Y的坐标值
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					lastY = event.getY();
				}
				// 抬起时允许父级拦截事件
				if (event.getAction() == MotionEvent.ACTION_UP) {
					scrollView.requestDisallowInterceptTouchEvent(false);
				} else {
					// 向下滑动且第一个可见条目为0时,允许父级拦截事件
					if (0f < lastY - downY
							&& NameReceiveNewFragment.this.firstVisibleItem == 0) {
						// lastY is only updated on ACTION_MOVE, so before the first move of a
						// gesture the comparison uses the lastY left over from the previous
						// gesture.
						scrollView.requestDisallowInterceptTouchEvent(false);
					} else {
						// 否则禁止父级控件拦截事件
						scrollView.requestDisallowInterceptTouchEvent(true);
					}
				}

				// Returning false leaves the event unconsumed, so the ListView still performs its
				// own scrolling and clicks.
				return false;
			}
		});

		orderListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Records the list's first visible row for the touch listener above, which lets
				// the parent scroll only when the list is at its top.
				NameReceiveNewFragment.this.firstVisibleItem = firstVisibleItem;
			}
		});

		// Set before the listener below is attached, so the initial on state does not open the
		// cancel dialog.
		checkSwitch.setChecked(true);

		// Turning the switch off does not hide anything directly; it opens a confirm dialog, and
		// only that dialog's confirm button hides the sender/receiver area.
		checkSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(SwitchButton view, boolean isChecked) {
				// 如果用户关闭switch,提示警告用户
				if (!isChecked) {
					showCancelSwitchDialog();
				} else {
					senderReceiverLayout.setVisibility(View.VISIBLE);
					showText.setVisibility(View.VISIBLE);

				}
			}
		});

		mailNoEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The submit button is highlighted only when identity number, identity name and
				// waybill are all non-empty; clearing happens in afterTextChanged, and only when
				// the waybill becomes empty.
				if (!StringUtils2.isEmpty(identifyNoView.getText().toString()) && !StringUtils2.isEmpty(identifyNameView.getText().toString()) && !StringUtils2.isEmpty(mailNoEdit.getText().toString())) {
					submitText.setSelected(true);
					// 修改TextView字体颜色
					int submitTextColor = getActivity().getApplicationContext().getResources().getColor(R.color.prisalin_text_new);
					submitText.setTextColor(submitTextColor);
				}

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (StringUtils2.isEmpty(s.toString())) {
					submitText.setSelected(false);
					// 修改TextView字体颜色
					int submitTextColor = getActivity().getApplicationContext().getResources().getColor(R.color.prisalin_text_gray);
					submitText.setTextColor(submitTextColor);
				}
				// A waybill of exactly 13 characters with the switch on starts the server lookup;
				// scans are cut to 13 characters before setText, so each valid scan reaches this
				// branch.
				if (s.toString().length() == 13) {
					if (checkSwitch.isChecked()) {
						queryOrderInfo(mailNoEdit.getText().toString());
					}
				}
			}

		});

		// The adapter also receives orderCountText so that each setData call rewrites the list
		// count label.
		listAdapter = new ReceiveListAdapter(activity, orderCountText);
		orderListView.setAdapter(listAdapter);

		// Runs after all views are bound, because it writes to the identity, sender and receiver
		// views.
		fillFromPostOffice();

		// The NFC entry stays visible only on the two device types named here and is hidden on
		// every other type.
		if (DeviceType.getType() != DeviceType.M7 && DeviceType.getType() != DeviceType.I6200S) {
			nfcLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 用户是否要取消寄件人，收件人信息的警告弹框
	 */
	private void showCancelSwitchDialog() {
		// Confirm hides the sender/receiver area and the hint, and clears waybill and goods name.
		// Cancel turns the switch back on, which re-enters the listener's checked branch and keeps
		// the area visible.
		final CustomDialog2 dialog = new CustomDialog2(activity);
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_real_name, null);
		TextView cancelText = (TextView) view.findViewById(R.id.tv_cancel);
		TextView confirmText = (TextView) view.findViewById(R.id.tv_confirm);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		confirmText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				senderReceiverLayout.setVisibility(View.GONE);
				showText.setVisibility(View.GONE);
				mailNoEdit.setText("");
				goodNameEdit.setText("");
			}
		});

		cancelText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				checkSwitch.setChecked(true);
			}
		});
		dialog.show();
	}

	/**
	 * 提交身份验证
	 */
	private void submitIdentify() {
		// 生成订单流水号
		orderSerial = generateOrderId();
		// Snapshots the displayed sender and receiver values into fields; checkInput, the record
		// builders and saveRealNameOrderData read these fields rather than the views, so the order
		// (snapshot, then validate, then save) matters.
		senderCity = senderAddressText.getText().toString().trim();
		senderDetailAddress = senderDetailText.getText().toString().trim();
		senderName = identifyNameView.getText().toString().trim();
		senderNameValue = identifyNameView.getText().toString().trim();
		senderPhone = senderPhoneText.getText().toString().trim();
		receiverName = receiverFullName.trim();
		receiverPhone = receiverPhoneText.getText().toString().trim();
		receiverCity = receiverAddressText.getText().toString().trim();
		receiverDetailAddress = receiverDetailText.getText().toString().trim();
		goodsName = goodNameEdit.getText().toString().trim();
		// 获取运单号
		String mailNo = mailNoEdit.getText().toString().trim();
		// 证件号码：有读卡获取的号码时使用该号码，否则使用OCR识别的号码
		String identityNo;
		// The card-read number wins over the OCR number. For example, after an NFC read certNo
		// holds the number and idCard is ignored; after OCR, fillRealNameInfo has cleared certNo,
		// so idCard is used.
		if (!StringUtils2.isEmpty(certNo)) {
			identityNo = certNo;
		} else {
			identityNo = idCard;
		}
		if (checkInput(identityNo, mailNo)) {
			// The extra format check runs only when there is no OCR number; a non-empty return is
			// treated as an error message and stops the submit.
			if (StringUtils2.isEmpty(idCard)) {
				String idCardResult = BarCodeChecker
						.isIDCardValidate(identityNo);
				if (!StringUtils2.isEmpty(idCardResult)) {
					ToastUtils.showToastSafe(idCardResult);
					return;
				}
			}
			// An intercepted waybill plays an alert sound and asks the user: the confirm button
			// saves as usual, and the cancel button just clears the waybill field.
			if (BarCodeChecker.checkIsIntercept(mailNo)) {
				SoundPlayer.initInstance();
				SoundPlayer.setPlayCompletedListener();
				SoundPlayer.initMediaPlayer(R.raw.lanjiejian);
				SoundPlayer.startPlay();
				// 提示用户单号为拦截件
				final CustomDialog2 dialog = new CustomDialog2(this.activity);
				View view = LayoutInflater.from(this.activity).inflate(
						R.layout.layout_interecpt_dialog, null);
				TextView interceptText = (TextView) view
						.findViewById(R.id.tv_intercept);// 拦截提示文字
				TextView cancelSignText = (TextView) view
						.findViewById(R.id.tv_cancel_sign);// 暂不签收按钮
				TextView confirmInterceptText = (TextView) view
						.findViewById(R.id.tv_confirm_intercept);// 拦截签收按钮
				TextView interceptNoText = (TextView) view
						.findViewById(R.id.tv_intercept_no);// 拦截单号显示
				LinearLayout signHintLayout = (LinearLayout) view
						.findViewById(R.id.lin_sign_hint);// 拦截提示布局
				dialog.setContentView(view);
				dialog.setCanceledOnTouchOutside(false);
				interceptNoText.setText(mailNo);
				signHintLayout.setVisibility(View.VISIBLE);
				interceptText.setVisibility(View.GONE);
				confirmInterceptText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						saveScan(mailNo);
						dialog.dismiss();
					}
				});
				cancelSignText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clearMailNo();
						dialog.dismiss();
					}
				});
				dialog.show();
			} else {
				saveScan(mailNo);
			}
		}
	}

	/**
	 * 验证输入框的内容是否正确
	 *
	 * @param identifyNo 证件号码
	 * @param mailNo     运单号
	 * @return 校验通过返回true
	 */
	private boolean checkInput(String identifyNo, String mailNo) {
		// With the switch on, every sender, receiver and goods field must be filled and lengths
		// are capped (names at 10, detail addresses at 35); with it off, only identity number,
		// sender name, goods name and waybill are required.
		if (checkSwitch.isChecked()) {
			if (StringUtils2.isEmpty(identifyNo)
					|| StringUtils2.isEmpty(senderName)
					|| StringUtils2.isEmpty(senderNameValue)
					|| StringUtils2.isEmpty(senderPhone)
					|| StringUtils2.isEmpty(senderCity)
					|| StringUtils2.isEmpty(senderDetailAddress)
					|| StringUtils2.isEmpty(receiverName)
					|| StringUtils2.isEmpty(receiverPhone)
					|| StringUtils2.isEmpty(receiverCity)
					|| StringUtils2.isEmpty(receiverDetailAddress)
					|| StringUtils2.isEmpty(mailNo)
					|| StringUtils2.isEmpty(goodsName)) {
				ToastUtils.showToastSafe("请填写所有必要信息！");
				return false;
			}
			if (10 < senderName.length() || 10 < senderNameValue.length() || 10 < receiverName.length()) {
				ToastUtils.showToastSafe("寄件人或收件人姓名长度不能大于10");
				return false;
			}
			if (35 < senderDetailAddress.length() || 35 < receiverDetailAddress.length()) {
				ToastUtils.showToastSafe("寄件人或收件人地址长度不能大于35");
				return false;
			}

		} else {
			if (StringUtils2.isEmpty(identifyNo)
					|| StringUtils2.isEmpty(senderName)
					|| StringUtils2.isEmpty(goodsName)
					|| StringUtils2.isEmpty(mailNo)) {
				ToastUtils.showToastSafe("请填写所有必要信息！");
				return false;
			}
		}

		// A waybill that checkIsExpOrder flags is rejected before the barcode format check runs.
		if (BarCodeChecker.checkIsExpOrder(mailNo)) {
			ToastUtils.showToastSafe("单号不正确");
			return false;
		}
		if (10 < goodsName.length()) {
			ToastUtils.showToastSafe("所寄物品长度不能大于10");
			return false;
		}
		// Both values are read from the same trimmed name view in submitIdentify, so this
		// comparison passes whenever the call comes from there.
		if (!StringUtils2.equals(senderNameValue, senderName)) {
			ToastUtils.showToastSafe(UiMessages.msg_identity_mismatch);
			return false;
		}
		// Unlike the other checks, a failed barcode check also clears the waybill field, so the
		// user has to scan or type it again.
		if (!BarCodeChecker.checkBarCode(mailNo)) {
			mailNoEdit.getText().clear();
			ToastUtils.showToastSafe(UiMessages.msg_waybill_invalid);
			return false;
		}

		// Evaluation stops at the first field for which hasEmoji returns true, and the submit is
		// refused in that case.
		boolean result = InputTextHelper.hasEmoji("物品名称", goodsName)
				|| InputTextHelper.hasEmoji("寄件人姓名", senderNameValue)
				|| InputTextHelper.hasEmoji("收件人姓名", receiverName)
				|| InputTextHelper.hasEmoji("寄件人详情地址", senderDetailAddress)
				|| InputTextHelper.hasEmoji("收件人详情地址", receiverDetailAddress);
		return !result;
	}


	/**
	 * 保存扫描记录
	 *
	 * @param mailNo 运单号
	 */
	private void saveScan(String mailNo) {
		// Called before the repeat check, so the QR binding request is sent even when the waybill
		// turns out to be a repeat scan.
		sendMailNoBind();
		try {
			// When a card or other number is present it is encoded for storage; an OCR number is
			// stored as it came in. If encoding throws, encryptedIdCard is left empty rather than
			// keeping the previous save's number.
			if (!StringUtils2.isEmpty(certNo)) {
				encryptedIdCard = StringUtils2.encodeIdCard(certNo);
			} else {
				encryptedIdCard = idCard;
			}
		} catch (Exception e) {
			e.printStackTrace();
			encryptedIdCard = "";
		}

		// Runs before the branches below because it may set checkMethod to "02" or "08", and
		// saveRealNameOrderData later writes checkMethod into the order data.
		saveRealNameInfo();
		// A waybill already scanned with type 14 opens the repeat dialog, unless one is already
		// pending; the pending flag keeps a second scan of the same number from opening a second
		// dialog.
		if (receiveScanService.checkRepeatScan(mailNo, 14)) {
			if (!repeatScanPending) {
				showRepeatScanDialog(mailNo);
			}
		} else {
			// 获取该单的揽件记录
			ReceiveModel receiveModel = receiveScanService.findByMailNo(mailNo);
			// 生成实名揽件扫描记录
			ScanModel scanModel = buildScanModel(mailNo, receiveModel);
			receiveScanService.addRealNameReceiveModel(scanModel);
			// With no existing receive record, a new one is written only when the switch is on.
			// With a record present, the switch decides between a full rewrite (saveReceiveRecord)
			// and a partial update of sender name and goods name only.
			if (receiveModel == null) {
				// 如果switch为开
				if (checkSwitch.isChecked()) {
					// 保存揽件表
					addReceiveRecord(mailNo, null);
				}
			} else {
				// The record fetched here is kept in receiveModels so that deleteReceiveRecord can
				// later write it back instead of deleting the receive data.
				receiveModels.add(receiveModel);
				// 如果switch为开
				if (checkSwitch.isChecked()) {
					// 更新揽件表记录
					saveReceiveRecord(mailNo);
				} else {
					// 更新揽件表中揽件类型
					receiveScanService.updateRecord(mailNo);
					// 只更新寄件人姓名和物品名称
					updateReceiveRecord(mailNo);
				}

			}
			// 将记录加入列表集合
			List<ScanModel> showList = listAdapter.getData();
			// The list row only needs the waybill number; it is inserted at index 0 so the newest
			// scan shows first, and setData refreshes the count label.
			ScanModel newModel = new ScanModel();
			newModel.setShipID(mailNo);
			showList.add(0, newModel);
			// 将记录显示到界面上
			listAdapter.setData(showList);
			// 发送更新未上传数目的事件
			EventBus.getDefault().post(new TitledContent<>("notUploadCount", ++AppConstants.status));
			// 添加到GPS数据库表
			new ScanGPSInfoService(ToastUtils.getContext()).addScanGPSInfo(mailNo, "14");
			// 修改扫描表里面的拦截件标志位
			if (BarCodeChecker.checkIsIntercept(mailNo)) {
				ScanInfoDao scanInfoDao = new ScanInfoDao(activity);
				scanInfoDao.updateInterceptInfo(mailNo);
			}
			// Clearing the waybill field also fires the text watcher, which resets the submit
			// button styling.
			ToastUtils.showToastSafe("所有信息提交成功");
			clearMailNo();
		}
	}

	/**
	 * Builds a type-14 scan record. The order ID comes from the existing receive record when there
	 * is one, otherwise from orderSerial generated in submitIdentify, and batchId must already be
	 * set by the scan handler.
	 */
	private ScanModel buildScanModel(String mailNo, ReceiveModel receiveModel) {
		ScanModel scanModel = new ScanModel();
		scanModel.setShipID(mailNo);
		if (receiveModel == null) {
			scanModel.setOrderID(orderSerial);
		} else {
			scanModel.setOrderID(receiveModel.getOrderID());
		}
		scanModel.setBtchID(batchId);
		scanModel.setLoginAccount(userInfo.getMobile());
		scanModel.setIsUploaded(0);
		scanModel.setScanType(14);
		scanModel.setScanSite(userInfo.getCompany());
		scanModel.setScanEmp(userInfo.getEmpid());
		scanModel.setDelvEmp("");
		// One timestamp is read once and copied into update, upload, create and scan time, so all
		// four are identical.
		scanModel.setUpdateTime(DateUtils.getCurrentDate(DateUtils.DATE_TIME_FORMAT));
		scanModel.setUploadTime(scanModel.getUpdateTime());
		scanModel.setCreateTime(scanModel.getUpdateTime());
		scanModel.setScanTime(scanModel.getUpdateTime());
		scanModel.setCustName(identifyNameView.getText().toString().trim());
		// UDF1 marks the record as real-name, and UDF2 repeats the intercept marker that is also
		// written to the receive record.
		scanModel.setUDF1("SHIMING");
		if (BarCodeChecker.checkIsIntercept(mailNo)) {
			scanModel.setUDF2("lanjiejian");
		} else {
			scanModel.setUDF2("");
		}
		try {
			LogUtils2.i("idCardInfostr", encryptedIdCard);
			scanModel.setRmkInf(encryptedIdCard);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return scanModel;
	}

	/**
	 * 清除运单号输入框
	 */
	private void clearMailNo() {
		mailNoEdit.setText("");
	}

	/**
	 * 重复扫描提示框
	 *
	 * @param mailNo 运单号
	 */
	private void showRepeatScanDialog(final String mailNo) {
		// Set before the dialog is shown and cleared by both buttons; saveScan checks it to avoid
		// stacking dialogs.
		repeatScanPending = true;
		scanActivity.onPlayerRepeatTip();
		messageDialog = new CustomDialog2(activity);
		messageDialog.setTitle(getResources().getString(R.string.dialog_hint));
		messageDialog.setMessage(getResources().getString(R.string.dialog_repeat_scan) + "\n" + mailNo);
		messageDialog.setCanceledOnTouchOutside(false);
		messageDialog.setPositiveButton(getResources().getString(R.string.dialog_confirm),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						repeatScanPending = false;
						// 如果点击确定按钮，表示用户想要重复扫描,从本地查询已经存在的扫描数据
						List<ScanModel> scanRecords = scanRecordDao
								.findByMailNoAndTypeAndUser(mailNo, 14, userInfo.getMobile());
						// Existing scan records are kept in scanModels so that deleteReceiveRecord
						// can restore them if this repeat scan is deleted later.
						if (!ListUtils2.isEmpty(scanRecords)) {
							scanModels.addAll(scanRecords);
						}
						// 获取该单的揽件记录
						ReceiveModel receiveModel = receiveScanService.findByMailNo(mailNo);
						// Mirrors saveScan's branches, except that with the switch off the
						// existing receive info is deleted rather than partially updated, and a
						// new receive record reuses the order ID of the first existing scan
						// record.
						if (receiveModel == null) {
							// 如果switch为开
							if (checkSwitch.isChecked()) {
								// 保存揽件表
								addReceiveRecord(mailNo, scanRecords.get(0));
							}
						} else {
							receiveModels.add(receiveModel);
							// 如果switch为开
							if (checkSwitch.isChecked()) {
								saveReceiveRecord(mailNo);
							} else {
								orderReceiveService.deleteReceiveInfoByShipId(mailNo);
							}
						}
						// 更新扫描表
						if (receiveScanService.updateScanTableOfRealNameModel(orderSerial, batchId, null, mailNo, senderName, encryptedIdCard, "SHIMING")) {

							// 更新scanGPS表
							new ScanGPSInfoService(getActivity().getApplicationContext())
									.addScanGPSInfo(mailNo, "14");
							// 删除列表中相同单号的条目
							List<ScanModel> showList = listAdapter.getData();
							// Removes every existing row with this waybill before re-adding one at
							// the top, so a repeated number appears only once in the list.
							Iterator<ScanModel> iterator = showList.iterator();
							while (iterator.hasNext()) {
								ScanModel item = iterator.next();
								String existingMailNo = item.getShipID();
								if (TextUtils.equals(existingMailNo, mailNo)) {
									iterator.remove(); // 删除所有匹配的条目
								}
							}
							ScanModel newModel = new ScanModel();
							newModel.setShipID(mailNo);
							showList.add(0, newModel);

							listAdapter.setData(showList);

							// The not-uploaded counter is raised only when the previous scan
							// record had been uploaded, because a still-pending record was already
							// counted.
							int isUploaded = scanRecords.get(0).getIsUploaded();
							if (isUploaded == 1) {
								EventBus.getDefault().post(new TitledContent<>("notUploadCount", ++AppConstants.status));
							}

						}
						clearMailNo();
						messageDialog.dismiss();
						scanActivity.onRelease();
					}
				});
		messageDialog.setNegativeButton(getResources().getString(R.string.cancel),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Both buttons reset the pending flag, clear the waybill and call
						// onRelease on the host activity.
						repeatScanPending = false;
						clearMailNo();
						messageDialog.dismiss();
						scanActivity.onRelease();
					}
				});
		messageDialog.show();
	}

	/**
	 * 更新揽件表
	 *
	 * @param mailNo 运单号
	 */
	private void updateReceiveRecord(String mailNo) {
		// 更新揽件表
		ReceiveModel model = receiveScanService.findByMailNo(mailNo);
		// Only sender name and goods name change; every other field of the stored receive record
		// stays as the order lookup or earlier save left it. Real-name order data is written only
		// if the update succeeds.
		model.setSendName(senderNameValue);
		model.setObjectName(goodsName);
		if (receiveScanService.addOrUpdateReceiveModel(model)) {
			saveRealNameOrderData(mailNo);
		}
	}

	/**
	 * 保存揽件表
	 *
	 * @param mailNo 运单号
	 */
	private void saveReceiveRecord(String mailNo) {
		// Rewrites the existing receive record with the current form data, marking it real-name
		// ("real_name" origin) and stamping the same time on the allocation, start, end and update
		// fields.
		String date = DateUtils.getCurrentDate(DateUtils.DATE_TIME_FORMAT);
		// 更新揽件表
		ReceiveModel model = receiveScanService.findByMailNo(mailNo);
		model.setLoginAccount(CommonUtils2.getCurrentUser().getMobile());
		model.setSendName(senderNameValue);
		model.setSendCity(senderCity);
		model.setSendTel("");
		// senderAddress must be non-null here, unlike in saveRealNameOrderData, which falls back
		// to an empty phone.
		String senderPhone_u = senderAddress.phone;
		// A phone starting with "1" is stored as mobile and the other phone field is blanked; any
		// other value, including empty, goes to the phone field. For example, "13…" goes to
		// mobile, while "0…" goes to phone.
		if (!StringUtils2.isEmpty(senderPhone_u) && "1".equals(senderPhone_u.substring(0, 1))) {
			model.setSendMobile(senderPhone_u);
			model.setSendPhone("");
		} else {
			model.setSendMobile("");
			model.setSendPhone(senderPhone_u);
		}
		model.setSendStreet(senderDetailAddress);
		model.setRecName(receiverName);
		model.setRecCity(receiverCity);
		model.setRecTel("");
		String receiverPhone_u = receiverAddress.phone;
		if (!StringUtil.isEmpty(receiverPhone_u) && "1".equals(receiverPhone_u.substring(0, 1))) {
			model.setRecPhone("");
			model.setRecMobile(receiverPhone_u);
		} else {
			model.setRecPhone(receiverPhone_u);
			model.setRecMobile("");
		}
		model.setRecStreet(receiverDetailAddress);
		model.setObjectName(goodsName);

		model.setAllocTime(date);
		model.setStatus(1);
		model.setMailNo(mailNo);
		model.setSpecialReq(0);
		model.setsStartTime(date);
		model.setsEndTime(date);
		model.setUpdateTime(date);
		model.setPdfInfo("");
		model.setOrderFrom("real_name");
		model.setIsRecorded(1);
		model.setCancel(1);
		if (BarCodeChecker.checkIsIntercept(mailNo)) {
			model.setUDF2("lanjiejian");
		} else {
			model.setUDF2("");
		}
		if (receiveScanService.addOrUpdateReceiveModel(model)) {
			saveRealNameOrderData(mailNo);
		}
	}

	/**
	 * 生成订单ID：网点 + 工号 + 时间戳 + 随机数
	 *
	 * @return 订单ID
	 */
	private String generateOrderId() {
		// 当前时间戳
		long time = (new Date()).getTime();
		// The suffix is a sum of nine random digits, so it ranges from 0 to 81 and varies in
		// length.
		int code = randomDigits();

		// Plain concatenation of company, employee ID, epoch milliseconds and the random sum. For
		// example, company "A", empid "7", millis 123456 and sum 40 give "A712345640".
		return userInfo.getCompany() + userInfo.getEmpid() + time + code;
	}

	/**
	 * 9个0~9随机数字之和
	 *
	 * @return 随机数
	 */
	private int randomDigits() {
		// Each loop step adds floor(random*10), a value from 0 to 9. Nine steps give, for example,
		// 3+0+9+5+1+7+2+8+4 = 39.
		int randomNums = 0;
		int temp = 0;
		for (int i = 0; i < 9; i++) {
			temp = (int) Math.floor(Math.random() * 10);
			randomNums += temp;
		}
		return randomNums;
	}

	/**
	 * 添加揽件表记录
	 */
	private void addReceiveRecord(String mailNo, ScanModel model) {
		// model is null on a first save, which then uses orderSerial, and is the first existing
		// scan record on a repeat scan, which then keeps that record's order ID.
		String date = DateUtils.getCurrentDate(DateUtils.DATE_TIME_FORMAT);
		ReceiveModel receiveModel = new ReceiveModel();
		receiveModel.setLoginAccount(CommonUtils2.getCurrentUser().getMobile());
		if (model == null) {
			receiveModel.setOrderID(orderSerial);
		} else {
			receiveModel.setOrderID(model.getOrderID());
		}

		receiveModel.setSendName(senderNameValue);
		receiveModel.setPrintType(0);
		receiveModel.setSendCity(senderCity);
		receiveModel.setSendTel("");
		// Same mobile/phone split as saveReceiveRecord: only a value starting with "1" is treated
		// as a mobile number.
		String senderPhone = senderAddress.phone;
		if (!StringUtils2.isEmpty(senderPhone) && "1".equals(senderPhone.substring(0, 1))) {
			receiveModel.setSendMobile(senderPhone);
			receiveModel.setSendPhone("");
		} else {
			receiveModel.setSendMobile("");
			receiveModel.setSendPhone(senderPhone);
		}
		receiveModel.setSendStreet(senderDetailAddress);
		receiveModel.setRecName(receiverName);
		receiveModel.setRecCity(receiverCity);
		receiveModel.setRecTel("");
		String receiverPhone = receiverAddress.phone;
		if (!StringUtil.isEmpty(receiverPhone) && "1".equals(receiverPhone.substring(0, 1))) {
			receiveModel.setRecPhone("");
			receiveModel.setRecMobile(receiverPhone);
		} else {
			receiveModel.setRecPhone(receiverPhone);
			receiveModel.setRecMobile("");
		}
		receiveModel.setRecStreet(receiverDetailAddress);
		receiveModel.setOrderType("");
		receiveModel.setObjectName(goodsName);
		receiveModel.setWeight("");
		receiveModel.setAllocTime(date);
		receiveModel.setStatus(1);
		receiveModel.setMailNo(mailNo);
		receiveModel.setSpecialReq(0);
		receiveModel.setsStartTime(date);
		receiveModel.setsEndTime(date);
		receiveModel.setUpdateTime(date);
		receiveModel.setPdfInfo("");
		receiveModel.setOrderFrom("real_name");
		receiveModel.setIsRecorded(1);
		receiveModel.setCancel(1);
		if (BarCodeChecker.checkIsIntercept(mailNo)) {
			receiveModel.setUDF2("lanjiejian");
		} else {
			receiveModel.setUDF2("");
		}
		receiveModel.setReal_name_time(date);
		LogUtils2.i("aaaaaaaaaddd", new Gson().toJson(receiveModel));
		// Real-name order data is saved only when the receive record is stored successfully, so a
		// failed write leaves no order data behind.
		if (receiveScanService.addOrUpdateReceiveModel(receiveModel)) {
			saveRealNameOrderData(mailNo);
		}
	}

	/**
	 * 保存实名订单数据
	 *
	 * @param mailNo 运单号
	 */
	private void saveRealNameOrderData(String mailNo) {
		String birthday;
		// With a card number longer than 14 characters, the eight characters at index 6 to 13 are
		// used as the birthday; otherwise the OCR birthday field is used, which may be null when
		// no OCR was done.
		if (!StringUtils2.isEmpty(certNo) && 14 < certNo.length()) {
			birthday = certNo.substring(6, 14);
		} else {
			birthday = this.birthday;
		}
		RealNameOrderDataModel realNameOrderDataModel = new RealNameOrderDataModel();
		realNameOrderDataModel.setLoginAccount(CommonUtils2.getCurrentUser().getMobile());
		realNameOrderDataModel.setSerial_no(orderSerial);
		realNameOrderDataModel.setMailno(mailNo);
		realNameOrderDataModel.setGoods_name(goodsName);
		realNameOrderDataModel.setId_card(encryptedIdCard);
		realNameOrderDataModel.setName(senderNameValue);
		realNameOrderDataModel.setSex(sex);
		realNameOrderDataModel.setBirthday(birthday);
		realNameOrderDataModel.setCard_address(cardAddress);
		// getCode returns an array whose items 0, 1 and 2 are written as province, city and county
		// codes for the displayed region text.
		String[] senderCode = areaCodeDb.getCode(senderCity);
		realNameOrderDataModel.setSender_province(senderCode[0]);
		realNameOrderDataModel.setSender_city(senderCode[1]);
		realNameOrderDataModel.setSender_country(senderCode[2]);
		realNameOrderDataModel.setSender_address(senderDetailAddress);
		// Null-guarded here, so an empty phone falls into the else branch and is written to the
		// phone field.
		String senderPhone = senderAddress != null ? senderAddress.phone : "";
		if (!StringUtils2.isEmpty(senderPhone) && "1".equals(senderPhone.substring(0, 1))) {
			realNameOrderDataModel.setSender_mobile(senderPhone);
			realNameOrderDataModel.setSender_phone("");
		} else {
			realNameOrderDataModel.setSender_mobile("");
			realNameOrderDataModel.setSender_phone(senderPhone);
		}
		realNameOrderDataModel.setSender_company("");
		realNameOrderDataModel.setSender_postcode("");
		realNameOrderDataModel.setReceiver_name(receiverName);
		String[] receiverCode = areaCodeDb.getCode(receiverCity);
		realNameOrderDataModel.setReceiver_province(receiverCode[0]);
		realNameOrderDataModel.setReceiver_city(receiverCode[1]);
		realNameOrderDataModel.setReceiver_country(receiverCode[2]);
		realNameOrderDataModel.setReceiver_address(receiverDetailAddress);
		String receiverPhone = receiverAddress != null ? receiverAddress.phone : "";
		if (!StringUtil.isEmpty(receiverPhone) && "1".equals(receiverPhone.substring(0, 1))) {
			realNameOrderDataModel.setReceiver_phone("");
			realNameOrderDataModel.setReceiver_mobile(receiverPhone);
		} else {
			realNameOrderDataModel.setReceiver_phone(receiverPhone);
			realNameOrderDataModel.setReceiver_mobile("");
		}
		realNameOrderDataModel.setReceiver_company("");
		realNameOrderDataModel.setReceiver_postcode("");
		realNameOrderDataModel.setScan_type("real_name");
		realNameOrderDataModel.setGoods_name(goodNameEdit.getText().toString().trim());
		// Holds the value from the last identity source: "05" for OCR, "07" for the card result,
		// or "02" or "08" as set by saveRealNameInfo during this save.
		realNameOrderDataModel.setCheck_method(checkMethod);
		// Operate time uses the compact yyyyMMddHHmmss form, unlike the other timestamps in this
		// class, which use DateUtils.DATE_TIME_FORMAT.
		String operateTime = DateFormatUtils.getStringByFormat(System.currentTimeMillis(),
				"yyyyMMddHHmmss");
		realNameOrderDataModel.setOperate_time(operateTime);
		realNameOrderDataModel.setIsUploaded(0);
		realNameOrderDao.cutRealNameModel(realNameOrderDataModel);
		realNameOrderDao.saveRealNameData(realNameOrderDataModel);

	}

	/**
	 * Address picking is blocked until identity number and name are shown. The current sender is
	 * passed along for editing, and the picker result comes back in onActivityResult under request
	 * code 16.
	 */
	private void chooseSenderAddress() {
		if (StringUtils2.isEmpty(identifyNoView.getText().toString()) || StringUtils2.isEmpty(identifyNameView.getText().toString())) {
			ToastUtils.showToastSafe(UiMessages.msg_ID_registration);
			return;
		}
		// 选择寄件人信息
		Intent intent = new Intent(activity, ChooseCustomerAddressActivity.class);
		intent.putExtra("extra_customer_type", "type_sender");
		if (senderAddress != null) {
			intent.putExtra("extra_sender_customer_info", senderAddress);
		}
		startActivityForResult(intent, 16);
	}

	/**
	 * Same gate as the sender picker; the result returns under request code 15.
	 */
	private void chooseReceiverAddress() {
		if (StringUtils2.isEmpty(identifyNoView.getText().toString()) || StringUtils2.isEmpty(identifyNameView.getText().toString())) {
			ToastUtils.showToastSafe(UiMessages.msg_ID_registration);
			return;
		}
		// 选择收件人信息
		Intent intent = new Intent(activity, ChooseCustomerAddressActivity.class);
		intent.putExtra("extra_customer_type", "type_receiver");
		if (receiverAddress != null) {
			intent.putExtra("extra_receive_customer_info", receiverAddress);
		}
		startActivityForResult(intent, 15);
	}

	/**
	 * 显示寄件人信息
	 */
	private void showSenderInfo() {
		// A null sender keeps the hint visible and hides the info block with INVISIBLE rather than
		// GONE, so the layout keeps its space.
		if (senderAddress == null) {
			senderInfoLayout.setVisibility(View.INVISIBLE);
			inputSenderText.setVisibility(View.VISIBLE);
		} else {
			senderInfoLayout.setVisibility(View.VISIBLE);
			inputSenderText.setVisibility(View.INVISIBLE);
			// 显示选择的寄件人地址
			chosenName = identifyNameView.getText().toString().trim();
			senderNameView.setText(StringUtils2.substring(chosenName, 3));
			senderPhoneText.setText(senderAddress.phone);
			// Addresses flagged by either check have ASCII and full-width commas replaced with
			// spaces; other addresses are shown as stored, or empty when null.
			boolean containDot = StringUtils2.judgeRecAndSendAddressByDot(senderAddress.address);
			boolean contain2Space = StringUtils2.judgeRecAndSendAddressByDoubleSpace(senderAddress.address);
			if (containDot || contain2Space) {
				senderAddressText.setText(senderAddress.address.replace(",", " ").replace("，", " "));
			} else {
				if (senderAddress != null && senderAddress.address != null) {
					senderAddressText.setText(senderAddress.address);
				} else {
					senderAddressText.setText("");
				}
			}
			senderDetailText.setText(senderAddress.detailAddress);
		}
	}

	/**
	 * 显示收件人信息
	 */
	private void showReceiverInfo() {
		if (receiverAddress == null) {
			receiverInfoLayout.setVisibility(View.INVISIBLE);
			receiverInputText.setVisibility(View.VISIBLE);
		} else {
			receiverInfoLayout.setVisibility(View.VISIBLE);
			receiverInputText.setVisibility(View.INVISIBLE);
			// 显示选择的收件人地址
			receiverFullName = receiverAddress.name;
			receiverNameText.setText(StringUtils2.substring(receiverFullName, 3));
			receiverPhoneText.setText(receiverAddress.phone);
			boolean containDot = StringUtils2.judgeRecAndSendAddressByDot(receiverAddress.address);
			boolean contain2Space = StringUtils2.judgeRecAndSendAddressByDoubleSpace(receiverAddress.address);
			if (containDot || contain2Space) {
				// Unlike the sender version, this also collapses double spaces into one after the
				// comma replacement.
				receiverAddressText.setText(receiverAddress.address.replace(",", " ").replace("，", " ").replace("  ", " "));
			} else {
				if (receiverAddress != null && receiverAddress.address != null) {
					receiverAddressText.setText(receiverAddress.address);
				} else {
					receiverAddressText.setText("");
				}
			}
			receiverDetailText.setText(receiverAddress.detailAddress);
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The scan surface is closed on every return, whatever the request or result code.
		scanActivity.closeSurface();
		// 选择地址返回
		if (14 == resultCode) {
			// Address results arrive with resultCode 14. Request code 15 fills the receiver and 16
			// the sender, both from the same extra key.
			switch (requestCode) {
				// 收件人
				case 15:
					receiverAddress = data.getParcelableExtra("extra_customer_info");
					showReceiverInfo();
					break;
				case 16:
					// 寄件人
					senderAddress = data.getParcelableExtra("extra_customer_info");
					showSenderInfo();
					break;
				default:
					break;
			}
		}

		// 支付宝扫描结果返回
		if (resultCode == 201) {
			alipayInfo = data.getParcelableExtra("extra_aliay_scan_order_info");
			if (CommonUtils2.notNull(alipayInfo)) {
				// certNo gets the Alipay number so it takes priority as the identity number; the
				// masked form is shown by showAlipayinfo.
				certNo = alipayInfo.getCert_no();
				showAlipayinfo(alipayInfo);
			}
			updateInputTypes();
		}
		// 读取二代证返回
		if (resultCode == 200) {
			// The else branch of this block shows a debug toast for every resultCode other than
			// 200, including the codes handled by the other branches.
			if (data != null) {
				IdCardInfo idCardInfo = (IdCardInfo) data.getSerializableExtra("idcardinfo");
				if (idCardInfo != null) {
					try {
						byte[] intents1 = idCardInfo.getCharInfo();
						String idcardinfo;
						// The card data is GBK-encoded JSON whose "Name" and "Num" members are
						// themselves JSON strings holding a "value"; a parse failure is only
						// logged.
						idcardinfo = new String(intents1, "gbk");
						JSONObject object = new JSONObject(idcardinfo.trim());
						JSONObject object_Name = new JSONObject(object.getString("Name"));
						String username = object_Name.getString("value");
						JSONObject object_Num = new JSONObject(object.getString("Num"));
						String cardNo = object_Num.getString("value");
						Activity context = activity;
						// The parsed name and number are handed to a confirm screen with
						// startActivity; any follow-up data comes back through EventBus, not
						// through this method.
						Intent intent = new Intent(context, IdCardRecogniConfirmActivity.class);
						intent.putExtra("idName", username);
						intent.putExtra("idNumber", cardNo);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					ToastUtils.showToastDebug("idCardInfo is null");
				}
			} else {
				ToastUtils.showToastDebug("data is null");
			}
		} else {
			ToastUtils.showToastDebug("resultCode == " + resultCode);
		}

		// OCR方式 拍照返回 进行处理
		if (300 == resultCode) {
			// The OCR path sets the verification method and the OCR number fields, then
			// fillRealNameInfo clears certNo so idCard becomes the identity number used.
			checkMethod = "05";
			// 客户姓名
			realName = data.getStringExtra("realname");
			// 加密身份证号
			encryptIdCard = data.getStringExtra("EncryptIdCard");
			idCard = data.getStringExtra("IdCard");
			// 生日
			birthday = data.getStringExtra("birthday");
			fillRealNameInfo(realName, encryptIdCard, idCard);
			updateInputTypes();
		}

		// 读取的二代证信息
		if (400 == resultCode) {
			// Card results set both cardName/idCardNo, which saveRealNameInfo uses, and certNo,
			// which the save flow uses; only the masked number is shown.
			checkMethod = "07";
			cardName = data.getStringExtra("name");
			idCardNo = data.getStringExtra("cardNo");
			cardFrom = data.getStringExtra("cardFrom");
			certNo = idCardNo;
			// 设置脱敏后的身份证号码
			String encryped = maskIdCard(idCardNo);
			identifyNoView.setText(encryped);
			// 设置身份证姓名
			identifyNameView.setText(cardName);
			// 客户名称
			senderInfoLayout.setVisibility(View.VISIBLE);
			senderNameView.setText(cardName);
			updateInputTypes();

		}
	}

	/**
	 * 保存实名信息
	 */
	private void saveRealNameInfo() {
		// Fills one model from up to three sources, in the order Alipay, post office, then card; a
		// later source overwrites the fields set by an earlier one. The model is saved once at the
		// end if any source was present.
		RealNameSaveModel realNameSaveModel = new RealNameSaveModel();
		if (CommonUtils2.notNull(alipayInfo)) {
			String alipayIDCardNo = alipayInfo.getCert_no();
			// An Alipay result with an empty number returns at once, skipping the post-office and
			// card sources as well as the save.
			if (StringUtils2.isEmpty(alipayIDCardNo))
				return;
			realNameSaveModel.setName(alipayInfo.getUser_name());
			realNameSaveModel.setLoginAccount(userInfo.getMobile());
			try {
				realNameSaveModel.setIdCard(IdCardEncryptor.encodeIdCard(activity, String.valueOf(alipayIDCardNo)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			realNameSaveModel.setIdCardType("大陆居民身份证");
			realNameSaveModel.setSex("未定");
			// substring(6, 14) and the last-six substring assume at least 14 characters; for an
			// 18-character number they give characters 7 to 14 and 13 to 18.
			String birthday = alipayIDCardNo.substring(6, 14);
			realNameSaveModel.setBirthday(birthday);
			realNameSaveModel.setCardAddress("");
			realNameSaveModel.setCardFrom("allipay");
			String encodeIdCard = maskIdCard(alipayIDCardNo);
			realNameSaveModel.setEncryptIdCard(encodeIdCard);
			realNameSaveModel.setFinallySixIdCard(alipayIDCardNo.substring(alipayIDCardNo.length() - 6, alipayIDCardNo.length()));
			realNameSaveModel.setIsLoad("0");
			checkMethod = "02";
		}
		// Same steps as the Alipay branch, with source "ayd", the card address from the hand-off,
		// and checkMethod "08".
		if (CommonUtils2.notNull(postOfficeInfo)) {
			String postOfficeInfoNo = postOfficeInfo.getSid();
			if (StringUtils2.isEmpty(postOfficeInfoNo))
				return;
			realNameSaveModel.setName(postOfficeInfo.getName());
			realNameSaveModel.setLoginAccount(userInfo.getMobile());
			try {
				realNameSaveModel.setIdCard(IdCardEncryptor.encodeIdCard(activity, String.valueOf(postOfficeInfoNo)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			realNameSaveModel.setIdCardType("大陆居民身份证");
			realNameSaveModel.setSex("未定");
			String birthday = postOfficeInfoNo.substring(6, 14);
			realNameSaveModel.setBirthday(birthday);
			realNameSaveModel.setCardAddress(postOfficeInfo.getCard_address());
			realNameSaveModel.setCardFrom("ayd");
			String encodeIdCard = maskIdCard(postOfficeInfoNo);
			realNameSaveModel.setEncryptIdCard(encodeIdCard);
			realNameSaveModel.setFinallySixIdCard(postOfficeInfoNo.substring(postOfficeInfoNo.length() - 6, postOfficeInfoNo.length()));
			realNameSaveModel.setIsLoad("0");
			checkMethod = "08";
		}
		// The card branch also sets checkMethod to "08", replacing the "07" set when the card
		// result arrived.
		if (!StringUtils2.isEmpty(idCardNo) && !StringUtils2.isEmpty(cardName)) {
			realNameSaveModel.setName(cardName);
			realNameSaveModel.setLoginAccount(userInfo.getMobile());
			try {
				realNameSaveModel.setIdCard(IdCardEncryptor.encodeIdCard(activity, String.valueOf(idCardNo)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			realNameSaveModel.setIdCardType("大陆居民身份证");
			realNameSaveModel.setSex("未定");
			String birthday = idCardNo.substring(6, 14);
			realNameSaveModel.setBirthday(birthday);
			realNameSaveModel.setCardAddress("");
			// An empty source value is recorded as "ocr".
			if (!StringUtils2.isEmpty(cardFrom)) {
				realNameSaveModel.setCardFrom(cardFrom);
			} else {
				realNameSaveModel.setCardFrom("ocr");
			}

			String encodeIdCard = maskIdCard(idCardNo);
			realNameSaveModel.setEncryptIdCard(encodeIdCard);
			realNameSaveModel.setFinallySixIdCard(idCardNo.substring(idCardNo.length() - 6, idCardNo.length()));
			realNameSaveModel.setIsLoad("0");
			checkMethod = "08";
		}
		// Saved only when one of the sources above filled the model.
		if (CommonUtils2.notNull(alipayInfo) || CommonUtils2.notNull(postOfficeInfo)
				|| (!StringUtils2.isEmpty(idCardNo) && !StringUtils2.isEmpty(cardName))) {
			realNameSaveDao.saveAllData(realNameSaveModel);
		}

	}

	/**
	 * 显示选择的实名信息，并清空寄件人和收件人地址
	 *
	 * @param realName 真实姓名
	 * @param IDCard   加密身份证号
	 * @param idCard   身份证号
	 */
	private void fillRealNameInfo(String realName, String IDCard,
								  String idCard) {
		// All three values must be non-empty, otherwise nothing changes and only a log line is
		// written.
		if (!StringUtils2.isEmpty(realName) && !StringUtils2.isEmpty(IDCard)
				&& !StringUtils2.isEmpty(idCard)) {
			senderInfoLayout.setVisibility(View.VISIBLE);
			chosenName = realName;
			senderNameView.setText(StringUtils2.substring(realName, 3));
			identifyNameView.setText(realName);
			identifyNoView.setText(IDCard);
			// Clearing certNo makes the OCR number idCard the identity number used by
			// submitIdentify and saveScan.
			certNo = "";

			// Only the displayed sender and receiver texts are cleared; the senderAddress and
			// receiverAddress objects keep their values.
			senderAddressText.setText("");
			senderDetailText.setText("");

			receiverInfoLayout.setVisibility(View.VISIBLE);
			receiverNameText.setText("");
			receiverAddressText.setText("");
			receiverDetailText.setText("");
		} else {
			LogUtils2.i("ChooseRealNameInfo", "Choose_real_name_info_is_null");
		}
	}

	/**
	 * 实名揽件回显支付宝扫描结果
	 */
	public void showAlipayinfo(AlipayInfo info) {
		// Both branches show the sender block; an empty Alipay name additionally shows the input
		// hint.
		if (CommonUtils2.notNull(info)) {
			if (!StringUtils2.isEmpty(info.getUser_name())) {
				senderInfoLayout.setVisibility(View.VISIBLE);
			} else {
				// 展示客户名称
				senderInfoLayout.setVisibility(View.VISIBLE);
				inputSenderText.setVisibility(View.VISIBLE);
			}
			// Only the masked number is displayed; the plain number was already stored in certNo
			// by onActivityResult.
			String alipayIDCardNo = maskIdCard(info.getCert_no());

			identifyNoView.setText(alipayIDCardNo);
			identifyNameView.setText(info.getUser_name());
			realName = info.getUser_name();
			senderNameView.setText(StringUtils2.substring(info.getUser_name(), 3));
		}
	}

	/**
	 * 按运单号查询订单信息
	 */
	private void queryOrderInfo(String billID) {
		System.out.print("11接口访问");
		// The request carries the waybill plus the user's employee ID, company, password, device
		// and mobile; the reply is handled by orderInfoCallback.
		GetorderinfobymailnoReq request = new GetorderinfobymailnoReq();
		request.setData(
				new GetorderinfobymailnoReq.GetorderinfobymailnoReqBean(
						billID, userInfo.getEmpid(), userInfo.getCompany(),
						userInfo.getPass(), userInfo.getDev1(),
						userInfo.getMobile()));
		orderInfoCallback.sendPostStringAsyncRequest("C234", request, true);
	}

	@Override
	public void processScanResult(String scanResult) {
		// The check runs on the full scan string, before it is cut to its first 13 characters.
		if (!BarCodeChecker.checkBarCode(scanResult)) {
			// 运单号无效提示
			ToastUtils.showToastSafe(UiMessages.msg_waybill_invalid);
			return;
		}
		// substring(0, 13) fails if a scan that passes checkBarCode is shorter than 13 characters.
		String mailno = scanResult.substring(0, 13);
		// batchId is set before setText and any submit.
		batchId = CommonUtils2.getBatchID(mailno);
		// The null checks cover scans that arrive before initView has bound the views. With the
		// switch off and a goods name filled, the scan submits at once; with it on, the
		// 13-character text starts the order lookup through the text watcher.
		if (null != mailNoEdit && null != checkSwitch && null != goodNameEdit) {
			mailNoEdit.setText(mailno);
			// 未打开客户单获取功能
			if (!checkSwitch.isChecked()) {
				// 不为空
				if (!TextUtils.equals(goodNameEdit.getText().toString(), "")) {
					// 提交表单信息
					submitIdentify();
				}
			}
		}

	}

	/**
	 * 身份证号码脱敏处理，保留前三后四
	 *
	 * @param idCard 明文证件号码
	 * @return 脱敏后证件号码
	 */
	private String maskIdCard(String idCard) {
		// Keeps the first three and last four word characters and puts exactly nine asterisks
		// between them, whatever the length. For example, "ABCDEFGHIJKLMNOPQR" becomes
		// "ABC*********OPQR". Input with fewer than eight word characters comes back unchanged,
		// and null throws.
		return idCard.replaceAll("(\\w{3})(\\w+)(\\w{4})", "$1*********$3");
	}

	@Override
	public void onDestroy() {
		// Unregistering first stops events from reaching a fragment whose views are being
		// released.
		EventBus.getDefault().unregister(this);
		// Only the most recently created dialog is held in messageDialog, so only that one is
		// dismissed here.
		if (null != messageDialog) {
			messageDialog.dismiss();
			messageDialog = null;
		}
		CommonUtils2.release(identifyNoView);
		CommonUtils2.release(identifyNameView);
		CommonUtils2.release(clickViewLayout);
		CommonUtils2.release(clickScanText);
		CommonUtils2.release(signStreamDao);
		CommonUtils2.release(receiveScanService);
		CommonUtils2.release(orderReceiveService);
		CommonUtils2.release(scanActivity);
		super.onDestroy();
	}


	/**
	 * 从读卡页面得到身份证信息,编辑身份信息
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(TitledContent content) {
		// Events are handled only when the host's receivePageType is 1; events for other page
		// types are ignored.
		if (!CommonUtils2.notNull(content)) {
			return;
		}
		if (scanActivity.receivePageType == 1) {
			switch (content.getTitle()) {
				case "idcardinfo":
					// Stores the plain number in both idCardNo and certNo and shows only the
					// masked form; the name comes in a separate "usernamer" event.
					idCardNo = (String) content.getContent();
					certNo = idCardNo;
					String encrypted = maskIdCard(idCardNo);
					// 设置脱敏后的身份证号码
					identifyNoView.setText(encrypted);

					break;
				// The input types are switched only on the name event, and updateInputTypes
				// changes them only once the number view is also filled.
				case "usernamer":
					// 获取姓名信息刷新身份证姓名
					cardName = (String) content.getContent();
					// 设置身份证姓名
					identifyNameView.setText(cardName);
					// 客户姓名展示信息
					senderInfoLayout.setVisibility(View.VISIBLE);
					chosenName = cardName;
					senderNameView.setText(StringUtils2.substring(cardName, 3));
					updateInputTypes();
					break;
				// Copies the post-office number, name, sex and card address; sex and card address
				// are later written into the real-name order data.
				case "mPostOfficeInfo":
					postOfficeInfo = (PostOfficeInfo) content.getContent();
					if (CommonUtils2.notNull(postOfficeInfo)) {
						certNo = postOfficeInfo.getSid();
						// 设置脱敏后的身份证号码
						String encrypted1 = maskIdCard(postOfficeInfo.getSid());
						identifyNoView.setText(encrypted1);
						// 设置身份证姓名
						identifyNameView.setText(postOfficeInfo.getName());

						senderInfoLayout.setVisibility(View.VISIBLE);
						chosenName = postOfficeInfo.getName();
						sex = postOfficeInfo.getSex();
						cardAddress = postOfficeInfo.getCard_address();
						// 客户名称
						senderNameView.setText(StringUtils2.substring(postOfficeInfo.getName(), 3));

						updateInputTypes();
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 当用户输入身份证姓名和号码之后,修改键盘类型
	 */
	private void updateInputTypes() {
		// Both identity views must be non-empty; the goods length filter of 10 matches the limit
		// checkInput enforces.
		if (!StringUtils2.isEmpty(identifyNoView.getText().toString())
				&& !StringUtils2.isEmpty(identifyNameView.getText().toString())) {
			// 数字输入运单号
			mailNoEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			// 将物品名称输入框改为所有字符
			goodNameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			// 限制其最大字符为10
			goodNameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

		}

	}

	/**
	 * 从揽件页面带过来界面参数
	 */
	private void fillFromPostOffice() {
		// Reads the static hand-off from the host activity; when it is null the screen starts
		// empty and no binding QR code is kept.
		PostOfficeInfo postOfficeInfo = ReceiveScanNewActivity.postOfficeInfo;
		if (postOfficeInfo != null) {
			// Keeping the QR code here enables sendMailNoBind for this screen.
			qrCode = postOfficeInfo.getQrcode();
			// 身份证姓名
			identifyNameView.setText(postOfficeInfo.getName());
			certNo = postOfficeInfo.getSid();
			// 设置脱敏后的身份证号码
			String encrypted = maskIdCard(postOfficeInfo.getSid());
			identifyNoView.setText(encrypted);
			senderAddress = new CustomerAddressInfo();
			// 姓名
			senderAddress.setName(postOfficeInfo.getName());
			// A phone longer than 12 characters is rejected with a toast and left unset; the rest
			// of the address is still filled.
			if (12 < postOfficeInfo.getPhone().length()) {
				ToastUtils.showToastSafe("手机号不合法！");
			} else {
				// 手机号
				senderAddress.setPhone(postOfficeInfo.getPhone());
			}
			// 省
			senderAddress.setProvince(postOfficeInfo.getProvince());
			// 市
			senderAddress.setCity(postOfficeInfo.getCity());
			// 县
			senderAddress.setCounty(postOfficeInfo.getDistrict());
			// 地址
			senderAddress.setAddress(postOfficeInfo.getProvince() + " " + postOfficeInfo.getCity() + " " + postOfficeInfo.getDistrict());
			// 详细地址
			senderAddress.setDetailAddress(postOfficeInfo.getAddress());
			// The sender card is shown only when the address object's ToString() is non-empty.
			if (!StringUtils2.isEmpty(senderAddress.ToString())) {
				showSenderInfo();
			}

			receiverAddress = new CustomerAddressInfo();
			receiverAddress.setName(postOfficeInfo.getReceiver_name());
			if (12 < postOfficeInfo.getReceiver_phone().length()) {
				ToastUtils.showToastSafe("手机号不合法！");
			} else {
				// 收件人手机号
				receiverAddress.setPhone(postOfficeInfo.getReceiver_phone());
			}
			// 省
			receiverAddress.setProvince(postOfficeInfo.getReceiver_province());
			// 市
			receiverAddress.setCity(postOfficeInfo.getReceiver_city());
			// 县
			receiverAddress.setCounty(postOfficeInfo.getReceiver_district());
			// 地址
			receiverAddress.setAddress(postOfficeInfo.getReceiver_province() + " " + postOfficeInfo.getReceiver_city() + " " + postOfficeInfo.getReceiver_district());
			// 详细地址
			receiverAddress.setDetailAddress(postOfficeInfo.getReceiver_address());
			// The receiver card is shown the same way, and the receiver county is then sent for
			// the out-of-area check.
			if (!StringUtils2.isEmpty(receiverAddress.ToString())) {
				showReceiverInfo();
				// 查询收件地址是否超区
				queryAreaCode(receiverAddress);
			}

		}

	}

	/**
	 * 绑定二维码与运单号
	 */
	private void sendMailNoBind() {
		// Skipped unless both a hand-off QR code and a waybill are present.
		if (StringUtils2.isEmpty(qrCode) || StringUtils2.isEmpty(mailNoEdit.getText().toString().trim())) {
			return;
		}
		AydBinderAndMailNoReq request = new AydBinderAndMailNoReq();
		AydBinderAndMailNoReq.AydBinderAndMailNoRequest data = new AydBinderAndMailNoReq.AydBinderAndMailNoRequest();
		data.setMailno(mailNoEdit.getText().toString().trim());
		data.setCompany(userInfo.getCompany());
		data.setDevsn(userInfo.getDev1());
		data.setMobile(userInfo.getMobile());
		data.setQrcode(qrCode);
		data.setPass(userInfo.getPass());
		data.setUser(userInfo.getEmpid());
		request.setData(data);
		mailBindCallback.sendPostStringAsyncRequest("C238", request, true);
	}

	/**
	 * Success and failure are shown only as debug toasts; the save flow does not wait for this
	 * reply.
	 */
	private final HttpTask2<AydBinderAndMailNoReq, AydBinderAndMailNoRes> mailBindCallback = new HttpTask2<AydBinderAndMailNoReq, AydBinderAndMailNoRes>(activity) {

		@Override
		public void onTrueMsg(AydBinderAndMailNoReq req, AydBinderAndMailNoRes res) {
			AydBinderAndMailNoRes.AydBinderAndMailNoResponse response = res.getBody();
			if (CommonUtils2.notNull(response)) {
				ToastUtils.showToastDebug("绑定成功");
			} else {
				ToastUtils.showToastDebug("绑定失败");
			}
		}
	};

	/**
	 * 查询地址是否超区
	 *
	 * @param addressInfo 地址信息
	 */
	private void queryAreaCode(CustomerAddressInfo addressInfo) {
		// Sends a generated request ID, the county's area code and the combined
		// province+city+county text; standAloneCallback handles the reply.
		StandAloneReq request = new StandAloneReq();
		request.setData(new StandAloneReq.StandAloneRequest(StatusBarCompat.generateRid(),
				StatusBarCompat.getAreaCode(addressInfo.getCounty()),
				addressInfo.getProvince() + addressInfo.getCity() + addressInfo.getCounty()
		));
		standAloneCallback.sendPostStringAsyncRequest("C094", request, true);
	}

	/**
	 * A valid reply warns when the address is over the area or not deliverable; any reply without
	 * a positive result body gets the more cautious warning.
	 */
	private final HttpTask2<StandAloneReq, StandAloneRes> standAloneCallback = new HttpTask2<StandAloneReq, StandAloneRes>(activity) {
		@Override
		public void onTrueMsg(StandAloneReq standAloneReq, StandAloneRes standAloneRes) {
			StandAloneRes.StandAloneResponse reponse = standAloneRes.getBody();
			if (CommonUtils2.notNull(reponse) && reponse.isResult()) {
				StandAloneRes.StandAloneResponse.DataBean data = reponse.getData();
				if (CommonUtils2.notNull(data)) {
					if (data.isOver()) {
						// 已超区
						showMessageDialog("地址已超区");
					} else if (!data.isSend()) {
						showMessageDialog("地址不可送达，请慎重选择!");
					}
				}
			} else {
				showMessageDialog("地址可能超区，请慎重选择!");
			}
		}

		@Override
		public void onFalseMsg(StandAloneReq request, StandAloneRes response) {
			// Transport or server errors show the message carried in the response.
			ToastUtils.showToastSafe(response.getMsg());
		}
	};


	/**
	 * 处理扫描得到的运单号
	 *
	 * @param mailno 扫描结果
	 */
	public void getNameReceiveRsult(String mailno) {
		// Differs from processScanResult only in that it first requires identity number and name
		// to be filled.
		if (StringUtils2.isEmpty(identifyNoView.getText().toString()) || StringUtils2.isEmpty(identifyNameView.getText().toString())) {
			ToastUtils.showToastSafe(UiMessages.msg_ID_registration);
			return;
		}
		if (!BarCodeChecker.checkBarCode(mailno)) {
			// 运单号无效提示
			ToastUtils.showToastSafe(UiMessages.msg_waybill_invalid);
			return;
		}
		String mailMiddle = mailno.substring(0, 13);
		batchId = CommonUtils2.getBatchID(mailMiddle);
		if (null != mailNoEdit && null != checkSwitch && null != goodNameEdit) {
			mailNoEdit.setText(mailMiddle);
			// 未打开客户单获取功能
			if (!checkSwitch.isChecked()) {
				// 不为空
				if (!TextUtils.equals(goodNameEdit.getText().toString(), "")) {
					// 提交表单信息
					submitIdentify();
				}
			}
		}
	}


	/**
	 * 删除揽件及扫描记录
	 *
	 * @param mailNeological 运单号
	 * @return 是否删除成功
	 */
	private boolean deleteReceiveRecord(String mailNeological) {
		// Uploaded scans cannot be deleted: the user sees a dialog and the list row stays.
		boolean isUploaded = receiveScanService.checkIsUploadByMailNoAndType(mailNeological, 14);

		if (isUploaded) {
			// 已上传的数据不能删除
			showUploadedDialog(mailNeological);
			return false;
		}

		// 删除揽件表记录
		boolean isFound = false;
		// When this waybill's receive record was cached during a save, it is written back through
		// updateReceiveInfo; otherwise the receive info is deleted.
		for (ReceiveModel receiveModel : receiveModels) {
			String mailNoFound = receiveModel.getMailNo();
			if (TextUtils.equals(mailNeological, mailNoFound)) {
				// 更新揽件表记录
				receiveScanService.updateReceiveInfo(receiveModel);
				isFound = true;
				break;
			}
		}
		if (!isFound) {
			orderReceiveService.deleteReceiveInfoByShipId(mailNeological);
		}

		// 执行删除逻辑
		boolean isDeleted = receiveScanService.normalReceiveDelete(mailNeological, 14);
		// 还原扫描表记录
		for (ScanModel scanModel : scanModels) {
			// Previously existing scan records cached from a repeat scan are written back after
			// the delete, so the earlier scan survives.
			String mailNoFound = scanModel.getShipID();
			if (TextUtils.equals(mailNeological, mailNoFound)) {
				receiveScanService.updateScanModel(scanModel);
				break;
			}
		}

		// The not-uploaded counter goes down only when normalReceiveDelete reports success.
		if (isDeleted) {
			EventBus.getDefault().post(new TitledContent<>("notUploadCount", --AppConstants.status));
		}
		return isDeleted;
	}

	/**
	 * 已上传数据的提示框
	 *
	 * @param mailNo 运单号
	 */
	private void showUploadedDialog(String mailNo) {
		// Shows the waybill under the uploaded-data message with a single back button.
		messageDialog = new CustomDialog2(activity);
		messageDialog.setTitle(getResources().getString(R.string.dialog_hint));
		messageDialog.setMessage(getResources().getString(R.string.dialog_data_uploaded) + "\n" + mailNo);
		messageDialog.setCanceledOnTouchOutside(false);
		messageDialog.setNegativeButton(getResources().getString(R.string.back),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (null != messageDialog) {
							messageDialog.dismiss();
						}
					}
				});
		messageDialog.show();
	}

	/**
	 * Shared by the out-of-area checks; each call replaces messageDialog, so onDestroy only
	 * dismisses the most recent one.
	 */
	private void showMessageDialog(String message) {
		messageDialog = new CustomDialog2(activity);
		messageDialog.setTitle(getResources().getString(R.string.dialog_hint));
		messageDialog.setMessage(message);
		messageDialog.setCanceledOnTouchOutside(false);
		messageDialog.setPositiveButton(getResources().getString(R.string.dialog_confirm),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (null != messageDialog) {
							messageDialog.dismiss();
						}

					}
				});
		messageDialog.show();
	}


	/**
	 * 揽件列表适配器
	 */
	private class ReceiveListAdapter extends BaseListAdapter<ScanModel> {

		/**
		 * 数量统计文本框
		 */
		private TextView countText;

		/**
		 * 构造方法，初始化上下文和数量文本框
		 *
		 * @param context   上下文
		 * @param countText 数量统计文本框
		 */
		public ReceiveListAdapter(Context context, TextView countText) {
			// countText is the same view as orderCountText, so the label updated by setData and by
			// the delete handler is the same one.
			super(context);
			this.countText = countText;
		}

		/**
		 * Every refresh rewrites the label as "揽件列表(n)" with n the current list size, for example
		 * "揽件列表(3)".
		 */
		@Override
		public void setData(List<ScanModel> data) {
			super.setData(data);
			countText.setText("揽件列表" + "(" + this.data.size() + ")");
		}

		@Override
		protected int getLayoutId() {
			return R.layout.item_receive_list;
		}

		/**
		 * Each row shows the waybill and a delete icon whose listener holds that row's ScanModel.
		 */
		@Override
		protected View bindView(int position, View contentView, ViewGroup parent,
				ViewHolder2 viewHolder) {
			TextView waybillNoText = (TextView) viewHolder.findView(contentView,
					R.id.tv_waybill_no);
			ImageView delete = (ImageView) viewHolder.findView(contentView,
					R.id.iv_delete);
			final ScanModel scanRecord = getItem(position);
			waybillNoText.setText(scanRecord.getShipID());
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The row is removed only when deleteReceiveRecord returns true; uploaded or
					// failed deletes leave the list unchanged.
					if (deleteReceiveRecord(scanRecord.getShipID())) {
						// 数据有效并且成功删除
						if (ReceiveListAdapter.this.data != null) {
							ReceiveListAdapter.this.data.remove(scanRecord);
						}
						notifyDataSetChanged();

						orderCountText.setText("揽件列表" + "(" + ReceiveListAdapter.this.data.size() + ")");
					}
				}
			};
			delete.setOnClickListener(listener);
			return contentView;
		}
	}

	/**
	 * Waybill and goods taps are refused until identity data is present. Identity fields always
	 * refuse manual entry. Address rows open the pickers, submit re-checks the identity, and the
	 * scan-type button opens the method chooser.
	 */
	private final View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

				case R.id.et_good_name:
					if (StringUtils2.isEmpty(identifyNoView.getText().toString()) || StringUtils2.isEmpty(identifyNameView.getText().toString())) {
						ToastUtils.showToastSafe("请先录入实名数据");
						return;
					}

					break;

				case R.id.et_mail_no:
					if (StringUtils2.isEmpty(identifyNoView.getText().toString()) || StringUtils2.isEmpty(identifyNameView.getText().toString())) {
						ToastUtils.showToastSafe("请先录入实名数据");
						return;
					}
					break;

				// Tapping either identity field never allows manual entry; identity data must come
				// from a scan, a card, or a chosen record.
				case R.id.et_identify_no:
					ToastUtils.showToastSafe("目前不允许手输身份证号和姓名,请点击右方拍照按钮进行身份证扫描");
					return;

				case R.id.et_identify_name:
					ToastUtils.showToastSafe("目前不允许手输身份证号和姓名,请点击右方拍照按钮进行身份证扫描");
					return;

				case R.id.ll_sender_all:
					chooseSenderAddress();
					break;

				case R.id.ll_receiver_all:
					chooseReceiverAddress();
					break;

				// Submit is refused until both identity views are filled, then validation
				// continues in submitIdentify.
				case R.id.tv_identify_submit:
					if (StringUtils2.isEmpty(identifyNoView.getText().toString()) || StringUtils2.isEmpty(identifyNameView.getText().toString())) {
						ToastUtils.showToastSafe(UiMessages.msg_ID_registration);
						return;
					}
					submitIdentify();
					break;

				// The NFC result comes back through onActivityResult under request code 112.
				case R.id.tv_nfc:
					Intent itNfc = new Intent(activity,
							NFCActivity.class);
					startActivityForResult(itNfc, 112);
					break;

				// The camera is switched off before the chooser opens. QR scan and client choice
				// both use request code 111, the OCR capture screen is started without a result,
				// and the photo camera uses request code 110.
				case R.id.iv_choose_scan_type:
					scanActivity.switchOffCamera();
					chooseDialog.showDialog(activity);
					chooseDialog.setOnDialogClickLister(new GetMethodChooser.DialogClickListener() {
						@Override
						public void getQr(View v) {
							// 二维码扫描
							scanActivity.closeSurface();
							Intent intent = new Intent(activity, ScanForHomeActivity.class);
							intent.putExtra("isShow", "0");
							startActivityForResult(intent, 111);
						}

						@Override
						public void chooseRealNameClientInfo(View v) {
							startActivityForResult(new Intent(activity,
									RealNameClientChooseActivity.class), 111);
						}

						@Override
						public void openCamera(View v) {
							// OCR图像采集
							scanActivity.closeSurface();
							Intent itShoot = new Intent(activity,
									IdCardRecogniActivity.class);
							startActivity(itShoot);
						}

						@Override
						public void openOcrCamera(View v) {
							// 摄像头拍照
							if (initFailed) {
								// 先关闭扫码扫描
								scanActivity.closeSurface();
								// The photo camera opens only when the plugin flag set in init is
								// true and CommonUtils2.isCameraCanUse() reports the camera
								// usable.
								if (CommonUtils2.isCameraCanUse()) {
									Intent intent = new Intent(activity, PostCameraActivity.class);
									startActivityForResult(intent, 110);
								} else {
									ToastUtils.showToastSafe("没有相机摄像头权限,请再设置里面手动打开");
								}

							} else {
								ToastUtils.showToastSafe("插件初始化失败:" + initError);
							}
						}
					});
					break;

				default:
					break;
			}
		}
	};

	/**
	 * Only replies that are successful at both the response and body level and carry data fill the
	 * sender and receiver; all other replies are ignored without a message.
	 */
	private HttpTask2<GetorderinfobymailnoReq, GetorderinfobymailnoRes> orderInfoCallback = new HttpTask2<GetorderinfobymailnoReq, GetorderinfobymailnoRes>(
			activity) {
		@Override
		public void onTrueMsg(GetorderinfobymailnoReq request,
				GetorderinfobymailnoRes response) {
			// 成功获取到订单信息
			if (response.isSuccess()) {
				GetorderinfobymailnoRes.GetorderinfobymailnoResBean res = response
						.getBody();
				if (CommonUtils2.notNull(res)) {
					boolean result = res.isResult();
					if (result) {
						if (CommonUtils2.notNull(res.getData())) {
							String sender_phone_u = res.getData()
									.getSender_mobile();
							String sender_address = res.getData()
									.getSender_area();
							// The sender detail has the repeated area text removed before the
							// emoji check; the receiver detail is trimmed the same way only after
							// the check passes.
							String sender_add_u = StringUtils2
									.removerRepeatAddress(sender_address, res
											.getData().getSender_address());
							String receiver_name_u = res.getData()
									.getReceiver_name();
							String receiver_phone_u = res.getData()
									.getReceiver_mobile();
							String receiver_address = res.getData()
									.getReceiver_area();
							String receiver_add_u = res.getData()
									.getReceiver_address();
							// 校验是否包含表情
							boolean result1 = StringUtils2.isContainEmoji(
									sender_phone_u, sender_address,
									sender_add_u, receiver_name_u,
									receiver_phone_u, receiver_address,
									receiver_add_u);
							// Any emoji in the returned phones, areas, names or addresses aborts
							// the fill, so neither address is changed.
							if (result1) {
								ToastUtils.showToastSafe(UiMessages.msg_recipient_tansan);
								return;
							}
							receiver_add_u = StringUtils2
									.removerRepeatAddress(receiver_address,
											receiver_add_u);
							// Existing address objects are reused, so fields not set here, such as
							// province and city from the hand-off, keep their earlier values.
							if (senderAddress == null) {
								senderAddress = new CustomerAddressInfo();
							}
							// 姓名
							senderAddress.setName(identifyNameView.getText().toString().trim());
							// Phones pass through matchingNumAndGang before they are stored, and
							// the sender name always comes from the identity name view, not from
							// the server reply.
							senderAddress.setPhone(StringUtils2
									.matchingNumAndGang(sender_phone_u));
							// 地址
							senderAddress.setAddress(sender_address);
							// 详细地址
							senderAddress.setDetailAddress(sender_add_u);
							// 显示寄件人信息
							showSenderInfo();
							if (receiverAddress == null) {
								receiverAddress = new CustomerAddressInfo();
							}
							// 姓名
							receiverAddress.setName(receiver_name_u);
							// 手机号
							receiverAddress
									.setPhone(StringUtils2
											.matchingNumAndGang(receiver_phone_u));
							// 地址
							receiverAddress.setAddress(receiver_address);
							// 详细地址
							receiverAddress.setDetailAddress(receiver_add_u);
							// 显示收件人信息
							showReceiverInfo();
						}
					}
				}
			}
		}
	};
}
