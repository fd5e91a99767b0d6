/*
 * Lets a courier record feedback on a scheduled delivery by picking one of six reason rows, then
 * sends the chosen reason code to the server. init reads the waybill details, any existing
 * abnormal code and the appointment from the launching intent, and loads the option lists.
 * initView binds the views and, when a code already exists, shows it read-only. onCreate then
 * attaches adapters to the lists that initView found. Row clicks, dropdown taps and the date/time
 * popup all write the shared feedbackCode field, submitFeedback sends it, and modifyCallback
 * handles the reply.
 */
package com.prisalin.ralvodex.function.sign.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.InterceptInfoDao;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.net.request.RequestCaller;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.DateUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.sign.adapter.WaybillFeedbackAdapter;
import com.prisalin.ralvodex.function.sign.adapter.WaybillFeedbackListAdapter;
import com.prisalin.ralvodex.function.sign.adapter.WaybillFeedbackTextAdapter;
import com.prisalin.ralvodex.function.sign.adapter.WaybillFeedbackTimeAdapter;
import com.prisalin.ralvodex.function.sign.net.SignDetailInfo;
import com.prisalin.ralvodex.function.sign.net.WaybillFeedbackModifyReq;
import com.prisalin.ralvodex.function.sign.net.WaybillFeedbackModifyRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 运单反馈
 **/
@NBSInstrumented
public class WaybillFeedbackActivity extends BaseActivity implements OnClickListener {
    private static final String TAG = RequestCaller.class.getSimpleName();
	private List<String> abnormalOptions = new ArrayList<String>();
	private TextView textOptionTwo, textOptionThree, textDate, textTiming, textArea, textCause;
	private ListView listViewTiming, listViewArea, listViewCause;
	/**
	 * Backs the timing dropdown opened by row four; areaOptions and causeOptions do the same for
	 * rows five and six. All are filled in init and passed to their adapters in onCreate.
	 */
	private List<String> timingOptions = new ArrayList<>();
	private List<String> areaOptions = new ArrayList<>();
	private List<String> causeOptions = new ArrayList<>();
	private WaybillFeedbackTextAdapter timingAdapter;
	private WaybillFeedbackAdapter areaAdapter;
	private WaybillFeedbackListAdapter causeAdapter;

	/**
	 * Day labels inside the popup; showDateTimePicker reassigns them each time it inflates a fresh
	 * layout.
	 */
	private TextView textToday, textTomorrow;
	/**
	 * showDateTimePicker builds a new popup on every call, and the popup's buttons dismiss
	 * whichever instance this field holds at that moment.
	 */
	PopupWindow popupWindow;
	ListView listViewTime;
	WaybillFeedbackTimeAdapter timeAdapter;

	/**
	 * Check marks for the six reason rows; showImageExclusive keeps at most one of them marked
	 * through imageSelected.
	 */
	private ImageView ivChoiceOne, ivChoiceTwo, ivChoiceThree, ivChoiceFour, ivChoiceFive, ivChoiceSix;
	private Button btnConfirm;
	// 反馈代码
	private String feedbackCode = "";
	// 判断图片是否选中
	private Map<ImageView, String> imageSelected = new HashMap<ImageView, String>();
	// 判断文字是否显示
	private Map<TextView, String> textSelected = new HashMap<TextView, String>();
	// 包裹详情
	public SignDetailInfo signDetailInfo;
	/**
	 * Used only after a successful A_001 submission, to store the new reserve time for this
	 * waybill locally.
	 */
	private InterceptInfoDao reserveInfoDao;
	/**
	 * Supplies the user, mobile, company, devsn and pass fields of every feedback request.
	 */
	private UserInfo userInfo;
	// 日期集合
	private String[] dateLabels;
	/**
	 * dateValues runs parallel to dateLabels: index 0 is today and index 1 is tomorrow. The labels
	 * are what the user sees, and the values are what is sent as appointDay, so both arrays must
	 * keep the same order and length.
	 */
	private String[] dateValues;

	// 反馈异常代码
	private String abnormalCode;
	// 预约日
	private String appointDay;
	/**
	 * Display form of the appointDay passed in the intent, or empty when none was passed; only the
	 * read-only A_001 view in showSelectedReason shows it.
	 */
	private String appointDateText;
	// 预约时段
	private String appointTimeStart;
	/**
	 * appointTimeStart and appointTimeEnd hold the intent values until an A_001 submission
	 * overwrites them from selectedTime.
	 */
	private String appointTimeEnd;
	/**
	 * Text of the row tapped in the popup's time list; submitFeedback splits it on "-", so an item
	 * "A-B" gives start A and end B.
	 */
	private String selectedTime;
	// 日期
    private String selectedDate;

	/**
	 * Maps each reason code to the same label text that the dropdown listeners in initEvent
	 * compare against, so the read-only view shows what the editable list would have shown.
	 */
	private Map<String, String> feedbackDescriptions = new HashMap<String, String>();
	// 已有反馈异常代码时只读
	private boolean canEdit = true;

	/**
	 * Stays -1 until today (0) or tomorrow (1) is tapped in the popup, and then indexes both
	 * dateLabels and dateValues. It is never reset, so a later popup keeps the earlier day choice.
	 */
	private int selectedDayIndex = -1;
	@Override
	protected void init() {
		super.init();
		// 今天与明天：显示用的日期和提交用的日期
		String date1 = DateUtils2.getCurrentToday();
		String date2 = DateUtils2.getDateFormat(date1);
		String nextDate1 = DateUtils.getTomoData(false);
		String nextDate2 = DateUtils.getTomoData(true);
		// Display forms go to dateLabels and submit forms to dateValues, both in
		// today-then-tomorrow order.
		dateLabels = new String[] {date2, nextDate1};
		dateValues = new String[] {date1, nextDate2};

		String[] one = ToastUtils.getStringArray(R.array.WaybillFeedback_one);
		String[] two = getResources().getStringArray(R.array.WaybillFeedback_two);
		String[] three = getResources().getStringArray(R.array.WaybillFeedback_three);
		String[] four = getResources().getStringArray(R.array.WaybillFeedback_four);
		// The timing, area and cause lists back the dropdowns; onDestroy clears all four lists.
		Collections.addAll(abnormalOptions, one);
		Collections.addAll(timingOptions, two);
		Collections.addAll(areaOptions, three);
		Collections.addAll(causeOptions, four);
		// Descriptions must be loaded before initContentViews calls showSelectedReason, which reads them
		// for the B, C and D codes.
		initDescriptions();
		userInfo = CommonUtils2.getCurrentUser();
		reserveInfoDao = new InterceptInfoDao();

		// May be null if the extra is missing. initContentViews checks for that, but
		// submitFeedback and onTrueMsg read mailNo directly, so a submission needs this extra.
		signDetailInfo = (SignDetailInfo) this.getIntent().getSerializableExtra("WaybillFeedback");
		abnormalCode = getIntent().getStringExtra("abnormalCode");
        appointDay = getIntent().getStringExtra("appointDay");
        // For any code other than A_001, this intent value is sent unchanged as appointDay.
        if (!StringUtils2.isEmpty(appointDay)) {
            appointDateText = DateUtils2.getDateFormat(appointDay);
        } else {
            appointDateText = "";
        }
		appointTimeStart = getIntent().getStringExtra("appointTimeStart");
		appointTimeEnd = getIntent().getStringExtra("appointTimeEnd");
		userInfo = CommonUtils2.getCurrentUser();
		// Every findViewById in initContentViews resolves against this layout.
		setContentView(R.layout.activity_waybill_feedback);
		// A non-empty abnormalCode makes the screen read-only. canEdit has to be settled here,
		// before initContentViews decides whether to attach the row click listeners.
		if (!StringUtils2.isEmpty(abnormalCode)) {
			canEdit = false;
		}
	}
	@Override
	protected void initTopBar() {
		super.initTopBar();
		setActionBar(R.layout.common_top_bar);
		setTopTitleAndLeft("预约件反馈");
	}
	@Override
	protected void initView() {
		super.initView();
        initContentViews();
		// Starts with all three dropdowns collapsed.
		switchListView(4);
		// Puts every check image and every label into the two maps with "false". selectImage and
		// selectText call equals on the map value, so a view missing from its map would throw.
		resetImageStates();
		resetTextStates();
        // Item listeners are attached even in read-only mode, but there the dropdowns can't be
        // opened because the row listeners were never set.
        initEvent();
	}

	/***
	 * 初始化控件
	 */
    private void initContentViews() {
        RelativeLayout rlOne = (RelativeLayout) findViewById(R.id.rl_one);
        RelativeLayout rlFour = (RelativeLayout) findViewById(R.id.rl_four);
        RelativeLayout rlFive = (RelativeLayout) findViewById(R.id.rl_five);
        RelativeLayout rlSix = (RelativeLayout) findViewById(R.id.rl_six);
        LinearLayout llTwo = (LinearLayout) findViewById(R.id.ll_two);
        LinearLayout llThree = (LinearLayout) findViewById(R.id.ll_three);
        textDate = (TextView) findViewById(R.id.tv_content_one);
        textTiming = (TextView) findViewById(R.id.tv_content_two);
        textArea = (TextView) findViewById(R.id.tv_content_three);
        textCause = (TextView) findViewById(R.id.tv_content_four);
        textOptionTwo = (TextView) findViewById(R.id.tv_two);
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        TextView tv_address = (TextView) findViewById(R.id.tv_Address);
        TextView textOption = (TextView) findViewById(R.id.tv_code);
        btnConfirm = (Button) findViewById(R.id.btn_true);
        // Always attached; in read-only mode showSelectedReason hides this button instead.
        btnConfirm.setOnClickListener(this);
        textOptionThree = (TextView) findViewById(R.id.tv_three);
        ivChoiceOne = (ImageView) findViewById(R.id.iv_choose_one);
        ivChoiceTwo = (ImageView) findViewById(R.id.iv_choose_two);
        ivChoiceThree = (ImageView) findViewById(R.id.iv_choose_three);
        ivChoiceFour = (ImageView) findViewById(R.id.iv_choose_four);
        ivChoiceFive = (ImageView) findViewById(R.id.iv_choose_five);
        ivChoiceSix = (ImageView) findViewById(R.id.iv_choose_six);
        listViewTiming = (ListView) findViewById(R.id.lv_two);
        listViewArea = (ListView) findViewById(R.id.lv_three);
        listViewCause = (ListView) findViewById(R.id.lv_four);
		if (canEdit) {
	        rlOne.setOnClickListener(this);
	        rlFour.setOnClickListener(this);
	        rlFive.setOnClickListener(this);
	        rlSix.setOnClickListener(this);
	        llTwo.setOnClickListener(this);
	        llThree.setOnClickListener(this);
		}
		// Name and address fall back to placeholder text when empty; without signDetailInfo they
		// keep their layout text.
		if (CommonUtils2.notNull(signDetailInfo)) {
            tv_name.setText(StringUtils2.isEmpty(signDetailInfo.recName) ? "未知收件人" : signDetailInfo.recName);
            tv_address.setText(StringUtils2.isEmpty(signDetailInfo.recStreet) ? "未知地址" : signDetailInfo.recStreet);
		}
		// Header line: the intent's appointment window joined with a dash, followed by fixed
		// reward and penalty wording.
		textOption.setText(new StringBuilder("").append("预约时间:").append("  ")
                .append(appointTimeStart + "—" + appointTimeEnd).append("  ").append("奖励3元").append("  ")
                .append("未按时将罚款10元"));
        showSelectedReason(abnormalCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate must run first. The list views used below are assigned in initContentViews,
		// which has to have run by this point, or setAdapter is called on an unassigned field.
		// timeAdapter is also created here, so showDateTimePicker relies on onCreate having
		// finished.
		super.onCreate(savedInstanceState);
		// 适配器
		areaAdapter = new WaybillFeedbackAdapter(this);
		causeAdapter = new WaybillFeedbackListAdapter(this);
		timingAdapter = new WaybillFeedbackTextAdapter(this);
		timeAdapter = new WaybillFeedbackTimeAdapter(this);

		// initContentViews must already have assigned these list fields. timeAdapter is not bound
		// here; each popup binds it to its own list.
		listViewTiming.setAdapter(timingAdapter);
		timingAdapter.setData(timingOptions);
		listViewArea.setAdapter(areaAdapter);
		areaAdapter.setData(areaOptions);
		listViewCause.setAdapter(causeAdapter);
		causeAdapter.setData(causeOptions);

	}
	/***
	 * 初始化事件
	 */
	private void initEvent() {
        // Each dropdown listener collapses its list, shows the picked label and maps that label to
        // a code. A label matching none of the compared strings leaves feedbackCode at its
        // previous value. For example, tapping "送达提前" sets GG_FEEDBACK_B_002.
        listViewTiming.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                textTiming.setVisibility(View.VISIBLE);
                listViewTiming.setVisibility(View.GONE);
                String result = timingAdapter.getItem(position);
                textTiming.setText(result);
                if ("按时送达，未及时签收".equals(result)) {
                    feedbackCode = "GG_FEEDBACK_B_001";
                } else if ("送达提前".equals(result)) {
                    feedbackCode = "GG_FEEDBACK_B_002";
                } else if ("送达延迟".equals(result)) {
                    feedbackCode = "GG_FEEDBACK_B_003";
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        // The area dropdown maps three labels to the C codes.
        listViewArea.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                textArea.setVisibility(View.VISIBLE);
                listViewArea.setVisibility(View.GONE);
                String result = areaAdapter.getItem(position);
                textArea.setText(result);
                if ("区域异常".equals(result)) {
                    feedbackCode = "GG_FEEDBACK_C_001";
                } else if ("派件太多无法协调".equals(result)) {
                    feedbackCode = "GG_FEEDBACK_C_002";
                } else if ("其他原因".equals(result)) {
                    feedbackCode = "GG_FEEDBACK_C_003";
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        // The cause dropdown maps only two labels, to D_001 and D_002.
        listViewCause.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                textCause.setVisibility(View.VISIBLE);
                listViewCause.setVisibility(View.GONE);
                String result = causeAdapter.getItem(position);

                textCause.setText(result);
                if ("不可抗力异常".equals(result)) {
                    feedbackCode = "GG_FEEDBACK_D_001";
                } else if ("交通管制".equals(result)) {
                    feedbackCode = "GG_FEEDBACK_D_002";
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });

	}

	@Override
	public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
		// Rows two and three set the code at once. Rows four to six only open their dropdown and
		// mark the row, so feedbackCode keeps its earlier value until an item is picked. Row one
		// sets its code only when the popup is confirmed.
		switch (v.getId()) {
			case R.id.btn_true:
				// 提交运单反馈
				submitFeedback();
				break;
			case R.id.rl_one:
				// 弹出送达时间选择窗口
				showDateTimePicker("GG_FEEDBACK_A_001");
				break;
            case R.id.ll_two:
				showImageExclusive(ivChoiceTwo);
				switchListView(4);
				showTextExclusive(textOptionTwo);
				feedbackCode = "GG_FEEDBACK_A_002";
				break;
            case R.id.ll_three:
				showImageExclusive(ivChoiceThree);
				switchListView(4);
				showTextExclusive(textOptionThree);
				feedbackCode = "GG_FEEDBACK_A_003";
				break;
            case R.id.rl_four:
				switchListView(1);
				showImageExclusive(ivChoiceFour);
				showTextExclusive(textTiming);
				break;
            case R.id.rl_five:
				switchListView(2);
				showImageExclusive(ivChoiceFive);
				showTextExclusive(textArea);
				break;
            case R.id.rl_six:
				switchListView(3);
				showImageExclusive(ivChoiceSix);
				showTextExclusive(textCause);
				break;
			default:
				break;
		}
        NBSEventTraceEngine.onClickEventExit();
	}

	private void showDateTimePicker(String feedbackCode) {
        // Inflated against the container for layout params only; attachToRoot is false, so the
        // popup owns the view.
        LinearLayout container = (LinearLayout) findViewById(R.id.container);
        View layout = getLayoutInflater().inflate(R.layout.pop_time_select,
                container, false);
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
        Button btnCancel = (Button) layout.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
				popupWindow.dismiss();
                NBSEventTraceEngine.onClickEventExit();
			}
		});
        Button btnTrue = (Button) layout.findViewById(R.id.btn_true);
		btnTrue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Both checks read state that outlives the popup: selectedDate and timeAdapter's
                // click position persist across openings, so reopening and confirming reuses the
                // earlier picks.
                if (selectedDate == null) {
                    ToastUtils.showToastSafe("请选好送达日期再继续");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (-1 == timeAdapter.getClickPosition()) {
                    ToastUtils.showToastSafe("请选好送达时间再继续");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // Qualified with the outer instance because the method's parameter of the same
                // name shadows the field.
                WaybillFeedbackActivity.this.feedbackCode = "GG_FEEDBACK_A_001";
                textDate.setVisibility(View.VISIBLE);
                // The date text is built from the label at the chosen index plus the tapped time
                // row.
                if (-1 != selectedDayIndex) {
                    textDate.setText(dateLabels[selectedDayIndex] + " " + selectedTime);
                }
				ivChoiceOne.setVisibility(View.VISIBLE);
				// 0 matches no case in switchListView, so the dropdowns keep their current
				// visibility here.
				switchListView(0);
				showImageExclusive(ivChoiceOne);
				// Marks row one and blanks and hides the other labels, so an earlier dropdown pick
				// no longer shows.
				showTextExclusive(textDate);
				popupWindow.dismiss();
                NBSEventTraceEngine.onClickEventExit();
			}
		});
        textToday = (TextView) layout.findViewById(R.id.tv_date);
        textTomorrow = (TextView) layout.findViewById(R.id.tv_nex_date);
        if (1 < dateLabels.length) {
            textToday.setText(dateLabels[0]);
            textTomorrow.setText(dateLabels[1]);
        }
        textToday.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
				textToday.setTextColor(getResources().getColor(R.color.orange_side));
				textTomorrow.setTextColor(getResources().getColor(R.color.my_taels_detail));
                // Stores the displayed label; the highlight check at the end of this method
                // compares it against dateLabels.
                selectedDate = textToday.getText().toString().trim();
                selectedDayIndex = 0;
                NBSEventTraceEngine.onClickEventExit();
            }
		});
		textTomorrow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
				textTomorrow.setTextColor(getResources().getColor(R.color.orange_side));
				textToday.setTextColor(getResources().getColor(R.color.my_taels_detail));
                selectedDate = textTomorrow.getText().toString().trim();
                selectedDayIndex = 1;
                NBSEventTraceEngine.onClickEventExit();
            }
		});
        listViewTime = (ListView) layout.findViewById(R.id.lv_time);
		// 适配器
		listViewTime.setAdapter(timeAdapter);
        listViewTime.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
				// The adapter's click position is what the confirm button checks for -1.
				timeAdapter.setClickPosition(position);
                selectedTime = timeAdapter.getItem(position);
                NBSEventTraceEngine.onItemClickExit();
            }
		});
        // 高亮之前已选的日期
        if (1 < dateLabels.length) {
            if (StringUtils2.equals(selectedDate, dateLabels[0])) {
                textToday.setTextColor(getResources().getColor(R.color.orange_side));
            }
            if (StringUtils2.equals(selectedDate, dateLabels[1])) {
                textTomorrow.setTextColor(getResources().getColor(R.color.orange_side));
            }
        }
        // Anchored to the bottom center of the window.
        popupWindow.showAtLocation(layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * 提交反馈
	 */
	private void submitFeedback() {
		// feedbackCode starts as "" and stays empty until a row or dropdown item sets it.
		if (StringUtils2.isEmpty(feedbackCode)) {
            ToastUtils.showToastSafe("请选择反馈原因！");
		} else {
			// 预约反馈选择时间
			if (StringUtils2.equals(feedbackCode, "GG_FEEDBACK_A_001")) {
				// A_001 is only set after the popup confirms a chosen date, so the index is
				// normally 0 or 1 here. With tomorrow chosen, appointDay becomes dateValues[1]. A
				// time string without "-" leaves the intent start and end in place.
				if (-1 != selectedDayIndex) {
					appointDay = dateValues[selectedDayIndex];
					String[] arr = selectedTime.split("-");
					if (1 < arr.length) {
						appointTimeStart = arr[0];
						appointTimeEnd = arr[1];
					}
				}
			}
			WaybillFeedbackModifyReq request = new WaybillFeedbackModifyReq();
			WaybillFeedbackModifyReq.WaybillFeedbackModifyRequest data = new WaybillFeedbackModifyReq.WaybillFeedbackModifyRequest();
			data.setUser(userInfo.getEmpid());
			data.setMobile(userInfo.getMobile());
			data.setMailNo(signDetailInfo.mailNo);
			data.setCompany(userInfo.getCompany());
			data.setDevsn(userInfo.getDev1());
			data.setPass(userInfo.getPass());
			// For codes other than A_001, the appointment fields are the ones passed in the
			// intent.
			data.setAbnormalCode(feedbackCode);
			data.setAppointDay(appointDay);
			data.setAppointTimeStart(appointTimeStart);
			data.setAppointTimeEnd(appointTimeEnd);
			request.setData(data);
			LogUtils2.i(TAG, data.toString());
			// The reply is delivered to modifyCallback's onTrueMsg, onFalseMsg or onErrorMsg.
			modifyCallback.sendPostStringAsyncRequest("C223", request, true);
		}
	}

	/**
	 * 资源初始复位
	 */
	private void resetImageStates() {
		// Keys are the view instances, so this must run after initContentViews has assigned them,
		// or every key would be null.
		imageSelected.put(ivChoiceOne, "false");
		imageSelected.put(ivChoiceTwo, "false");
		imageSelected.put(ivChoiceThree, "false");
		imageSelected.put(ivChoiceFour, "false");
		imageSelected.put(ivChoiceFive, "false");
		imageSelected.put(ivChoiceSix, "false");
	}

	private void resetTextStates() {
		// textOptionTwo and textOptionThree are the fixed labels of rows two and three; they join
		// the map so that choosing another row hides them.
		textSelected.put(textDate, "false");
		textSelected.put(textTiming, "false");
		textSelected.put(textArea, "false");
		textSelected.put(textCause, "false");
		textSelected.put(textOptionTwo, "false");
		textSelected.put(textOptionThree, "false");
	}

	/**
	 * 显示选中视图
	 */
	private boolean selectImage(ImageView ivChoice) {
		boolean isSelected = false;
		// Returns true only when the image changes from unselected to selected. Reselecting the
		// marked row returns false, so the exclusive method leaves the others untouched.
		if (imageSelected.get(ivChoice).equals("false")) {
			isSelected = true;
			ivChoice.setVisibility(View.VISIBLE);
			imageSelected.put(ivChoice, "true");
		}
		return isSelected;
	}

	/**
	 * 显示文字视图
	 */
	private boolean selectText(TextView textOption) {
		boolean isSelected = false;
		// Same rule as selectImage: true only on the change from "false" to "true".
		if (textSelected.get(textOption).equals("false")) {
			isSelected = true;
			textOption.setVisibility(View.VISIBLE);
			textSelected.put(textOption, "true");
		}
		return isSelected;
	}

	/**
	 * 专属显示选中图片（相互排斥）
	 */
	private void showImageExclusive(ImageView ivChoice) {
		if (selectImage(ivChoice)) {
			// Putting to keys that already exist is not a structural change to a HashMap, so this
			// loop can update values while iterating without a ConcurrentModificationException.
			for (ImageView temp : imageSelected.keySet()) {
				if (temp != ivChoice) {// 不相等
					temp.setVisibility(View.GONE);
					imageSelected.put(temp, "false");// 状态为未选中
				}
			}
		}
	}

	/**
	 * 专属显示选择文字（相互排斥）
	 */
	private void showTextExclusive(TextView textOption) {
		if (selectText(textOption)) {
			for (TextView temp : textSelected.keySet()) {
				if (temp != textOption) {// 不相等
					temp.setVisibility(View.GONE);
					// Clearing the text as well means an earlier dropdown pick leaves no label
					// behind once another row is chosen.
					temp.setText("");
					textSelected.put(temp, "false");// 状态为未选中
				}
			}
		}
	}

	private void switchListView(int position) {
		// 1 shows timing, 2 shows area, 3 shows cause, and 4 hides all three; any other value
		// changes nothing.
		switch (position) {
			case 1:
				listViewTiming.setVisibility(View.VISIBLE);
				listViewArea.setVisibility(View.GONE);
				listViewCause.setVisibility(View.GONE);
				break;
			case 2:
	            listViewTiming.setVisibility(View.GONE);
	            listViewArea.setVisibility(View.VISIBLE);
	            listViewCause.setVisibility(View.GONE);
				break;
			case 3:
	            listViewTiming.setVisibility(View.GONE);
	            listViewArea.setVisibility(View.GONE);
	            listViewCause.setVisibility(View.VISIBLE);
				break;
			case 4:
	            listViewTiming.setVisibility(View.GONE);
	            listViewArea.setVisibility(View.GONE);
	            listViewCause.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}
	@Override
	protected void onDestroy() {
		// Empties the option lists, both selection maps and the descriptions before the base
		// teardown.
		if (null != abnormalOptions) {
			abnormalOptions.clear();
		}
		if (null != timingOptions) {
			timingOptions.clear();
		}
		if (null != areaOptions) {
			areaOptions.clear();
		}
		if (null != causeOptions) {
			causeOptions.clear();
		}
		if (null != textSelected) {
			textSelected.clear();
		}
		if (null != imageSelected) {
			imageSelected.clear();
		}
		if (null != feedbackDescriptions){
			feedbackDescriptions.clear();
		}
		super.onDestroy();
	}

	private void initDescriptions(){
		// Eleven codes: A_001 to A_003 for rows one to three, then B, C and D for the three
		// dropdown rows.
		feedbackDescriptions.put("GG_FEEDBACK_A_001", "用户要求修改时间");
		feedbackDescriptions.put("GG_FEEDBACK_A_002","用户要求不上门");
		feedbackDescriptions.put("GG_FEEDBACK_A_003","联系不上客户");
		feedbackDescriptions.put("GG_FEEDBACK_B_001", "按时送达，未及时签收");
		feedbackDescriptions.put("GG_FEEDBACK_B_002", "送达提前");
		feedbackDescriptions.put("GG_FEEDBACK_B_003","送达延迟");
		feedbackDescriptions.put("GG_FEEDBACK_C_001", "区域异常");
		feedbackDescriptions.put("GG_FEEDBACK_C_002","派件太多无法协调");
		feedbackDescriptions.put("GG_FEEDBACK_C_003","其他原因");
		feedbackDescriptions.put("GG_FEEDBACK_D_001", "不可抗力异常");
		feedbackDescriptions.put("GG_FEEDBACK_D_002","交通管制");
	}

	private void showSelectedReason(String abnormalCode){
		// An empty code leaves the screen editable and changes nothing. Otherwise the confirm
		// button is hidden and only visibility is set directly, so the two selection maps stay at
		// "false". A code not listed below just hides the button.
		if (!StringUtils2.isEmpty(abnormalCode)){
			btnConfirm.setVisibility(View.GONE);
			switch (abnormalCode){
				case "GG_FEEDBACK_A_001":
					ivChoiceOne.setVisibility(View.VISIBLE);
					// The display date from the intent's appointDay, with the intent start and end
					// joined by a dash.
					textDate.setText(appointDateText + " "+ appointTimeStart + "—" + appointTimeEnd);
					textDate.setVisibility(View.VISIBLE);
					break;
				case "GG_FEEDBACK_A_002":
					ivChoiceTwo.setVisibility(View.VISIBLE);
					break;
				case "GG_FEEDBACK_A_003":
					ivChoiceThree.setVisibility(View.VISIBLE);

					break;
				// The three B codes all mark row four and show their label in the timing text.
				case "GG_FEEDBACK_B_001":
					ivChoiceFour.setVisibility(View.VISIBLE);
					textTiming.setText(feedbackDescriptions.get(abnormalCode));
					textTiming.setVisibility(View.VISIBLE);
					break;
				case "GG_FEEDBACK_B_002":
					ivChoiceFour.setVisibility(View.VISIBLE);
					textTiming.setText(feedbackDescriptions.get(abnormalCode));
					textTiming.setVisibility(View.VISIBLE);
					break;
				case "GG_FEEDBACK_B_003":
					ivChoiceFour.setVisibility(View.VISIBLE);
					textTiming.setText(feedbackDescriptions.get(abnormalCode));
					textTiming.setVisibility(View.VISIBLE);
					break;
				case "GG_FEEDBACK_C_001":
					ivChoiceFive.setVisibility(View.VISIBLE);
					textArea.setText(feedbackDescriptions.get(abnormalCode));
					textArea.setVisibility(View.VISIBLE);
					break;
				case "GG_FEEDBACK_C_002":
					ivChoiceFive.setVisibility(View.VISIBLE);
					textArea.setText(feedbackDescriptions.get(abnormalCode));
					textArea.setVisibility(View.VISIBLE);
					break;
				case "GG_FEEDBACK_C_003":
					ivChoiceFive.setVisibility(View.VISIBLE);
					textArea.setText(feedbackDescriptions.get(abnormalCode));
					textArea.setVisibility(View.VISIBLE);
					break;
				case "GG_FEEDBACK_D_001":
					ivChoiceSix.setVisibility(View.VISIBLE);
					textCause.setText(feedbackDescriptions.get(abnormalCode));
					textCause.setVisibility(View.VISIBLE);
					break;
				case "GG_FEEDBACK_D_002":
					ivChoiceSix.setVisibility(View.VISIBLE);
					textCause.setText(feedbackDescriptions.get(abnormalCode));
					textCause.setVisibility(View.VISIBLE);
					break;
				default:
					break;
			}
		}
	}

    /**
     * Created as a field initializer bound to this activity; false and error replies are left
     * entirely to the base handler.
     */
    HttpTask2<WaybillFeedbackModifyReq, WaybillFeedbackModifyRes> modifyCallback = new HttpTask2<WaybillFeedbackModifyReq, WaybillFeedbackModifyRes>(this) {

		@Override
		public void onFalseMsg(WaybillFeedbackModifyReq request, WaybillFeedbackModifyRes response) {
			super.onFalseMsg(request, response);
		}
		@Override
		public void onErrorMsg(WaybillFeedbackModifyReq request) {
			super.onErrorMsg(request);
		}
		@Override
		public void onTrueMsg(WaybillFeedbackModifyReq request, WaybillFeedbackModifyRes response) {
			// A null body is reported as a network error. A false result shows the server's remark
			// and keeps the screen open.
			WaybillFeedbackModifyRes.WaybillFeedbackModifyResponse res = response.getBody();
			if (CommonUtils2.notNull(res)) {
				if (res.isResult()) {
					// Only a time change is saved locally, keyed by mailNo as "day start-end":
					// appointDay D, start S and end E give "D S-E". The outcome appears only as a
					// debug toast.
					if (feedbackCode.equals("GG_FEEDBACK_A_001")) {
						// 修改成功后更新本地预约时间
						String reserveTime = appointDay + " " + appointTimeStart + "-" +appointTimeEnd;
                        boolean bool = reserveInfoDao.upReserveInfo(signDetailInfo.mailNo, reserveTime);
                        if (bool) {
                            ToastUtils.showToastDebug("更新成功");
                        } else {
                            ToastUtils.showToastDebug("更新失败");
                        }
					}
                    ToastUtils.showToastSafe("提交完成");
					// The screen closes after any true result, whether or not the local update
					// succeeded.
					WaybillFeedbackActivity.this.finish();
                } else {
                    ToastUtils.showToastSafe(res.getRemark());
                }
			} else {
                ToastUtils.showToastSafe(UiMessages.networkError);
            }

		}
	};

}
