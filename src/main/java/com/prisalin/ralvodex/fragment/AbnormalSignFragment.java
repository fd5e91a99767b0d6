/*
 * Shows the details of one waybill taken from the host activity and lets the user record an
 * abnormal sign for it. onCreateView calls findView and then bindData, which fills the detail
 * views and loads the stored abnormal sign types. Tapping the type field builds a popup of type
 * tags; a tag click stores its text in selectedType, and the confirm button copies that text, or
 * the custom text, into signTypeView. The sign button reads signTypeView and selectedType, writes
 * a scan record with type 10, sets the delivery status to 2 and checks the intercept table. It
 * then closes the host activity on success.
 */
package com.prisalin.ralvodex.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.flowlayout.BGAFlowLayout;

import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.SignForDetailsListInActivity;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.base.db.dao.AbSignDao;
import com.prisalin.ralvodex.base.db.dao.DistributeDao;
import com.prisalin.ralvodex.base.db.dao.InterceptDao;
import com.prisalin.ralvodex.base.db.dao.ScanInfoDao;
import com.prisalin.ralvodex.base.db.dao.SignTypeDao;
import com.prisalin.ralvodex.base.db.bean.AbSignInfo;
import com.prisalin.ralvodex.base.db.bean.InterceptInfo;
import com.prisalin.ralvodex.base.db.bean.ScanInfo;
import com.prisalin.ralvodex.base.db.model.SignDetailInfo;
import com.prisalin.ralvodex.common.BarCodeUtils;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.view.ContainsEmojiEditText;
import com.prisalin.ralvodex.widget.LazyLoadFragment;
import com.prisalin.ralvodex.widget.MessageDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 异常签收界面显示及业务逻辑
 */
public class AbnormalSignFragment extends LazyLoadFragment implements
		OnClickListener {
	/**
	 * 需登录的用户信息对象
	 */
	private UserInfo currentUser;
	/** 扫描数据库操作类 */
	private ScanInfoDao distributeDao;
	/** 订单数据库操作 */
	private DistributeDao orderDao;
	/** 异常签收类型操作类 */
	private AbSignDao absignDao;

	/** 签收类型 数据库操作 */
	private SignTypeDao scanInfoDao;
	/** 扫描List 集合 对象 */
	private List<ScanInfo> scanInfos;
	/** 异常签收 类型 */
	private TextView signTypeView;

	/** 异常签收按钮 */
	private FrameLayout signButton;

	/**
	 * Set in onCreateView to the host activity and used to build each DAO and to convert dp to
	 * pixels.
	 */
	private Context context;
	private AbnormalSignFragment self;
	/** 展开 */
	private LinearLayout expandMoreLayout;
	/** 收缩 */
	private LinearLayout shrinkLayout;
	/** 展开 三角形 */
	private ImageView expandIcon;
	/** 收缩三角 */
	private ImageView shrinkIcon;

	/** 单号 */
	private TextView orderNumView;
	/** 始发人名 */
	private TextView senderNameView;
	/** 始发人地址 市*/
	private TextView senderCityView;
	/** 始发人地址 街道 */
	private TextView senderStreetView;
	/** 目的人名 */
	private TextView receiverNameView;
	/** 目的地址 市 */
	private TextView receiverCityView;
	/** 目的地址 街道 */
	private TextView receiverStreetView;
	/** 快递类别 */
	private TextView expresType;
	/** 物品数量 */
	private TextView articlesSent;
	/** 物品重量 */
	private TextView orderWeight;
	/** 订单类型 */
	private TextView orderTypeView;
	/** 派件时间 */
	private TextView allocTimeView;
	/** 签收 */
	private TextView signForView;

	/** 选择签收类型后弹出的详情窗 */
	private PopupWindow typePopup;
	/** 选择的异常类型 详情 */
	private RelativeLayout selTypeLayout;
	/** 选择异常类型后显示的信息 */
	private TextView selTypeView;
	/** 自定义修改文字 */
	private ContainsEmojiEditText customValueEdit;
	/**
	 * Holds the tag container of the most recently built popup; each showTypePopup call replaces
	 * it.
	 */
	private BGAFlowLayout flowLayout;

	/** 所选中的 标签 */
	private TextView selectedTag;
	/** 签收类型详情 */
	private String selectedType = "";
	/** 自定义编辑框 及 选择类型 窗口之用，在类型Tag 的字体颜色状态 切换 */
	private ColorStateList textColors;
	/**
	 * The same object as context, cast to the host activity type, so hosting this fragment in
	 * another activity throws ClassCastException in onCreateView.
	 */
	private SignForDetailsListInActivity activity;
	/**
	 * Looked up in the activity's layout rather than this fragment's, and used only as the anchor
	 * for the type popup.
	 */
	private View scanSignLayout;
	/** 是否展开 */
	private boolean expanded;
	/** 签收面单 详细信息 */
	private SignDetailInfo signDetail;

	/**
	 * Nothing is deferred here; all loading happens in onCreateView.
	 */
	@Override
	protected void lazyLoad() {

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

		// Inflated with no parent, so the root's layout params are not resolved against the
		// container.
		View view = inflater.inflate(R.layout.fragment_abnormalsign, null,
				false);
		context = getActivity();
		self = this;
		activity = (SignForDetailsListInActivity) context;
		currentUser = CommonUtils.getCurrentUser();
		// The host activity must have set signDetailInfo before this view is created, because
		// bindData reads its fields without a null check.
		signDetail = ((SignForDetailsListInActivity) getActivity()).signDetailInfo;
		scanSignLayout = getActivity().findViewById(R.id.ll_scan_sign);
		absignDao = new AbSignDao(context);
		// findView must run first: bindData writes into the views it finds and checks the DAO it
		// creates.
		findView(view);
		bindData();

		return view;
	}

	/**
	 * Binds the layout's views, registers this fragment as click listener for the expand, shrink
	 * and sign controls, and creates the DAOs used when signing.
	 */
	private void findView(View view) {
		signTypeView = (TextView) view.findViewById(R.id.tv_normal_sign_type);
		expandMoreLayout = (LinearLayout) view.findViewById(R.id.ll_expand_more);
		expandMoreLayout.setOnClickListener(this);
		shrinkLayout = (LinearLayout) view.findViewById(R.id.ll_expand_shirnk);
		shrinkLayout.setOnClickListener(this);
		// This listener is replaced by the one bindData sets, so the type field's clicks go to the
		// popup handler.
		signTypeView.setOnClickListener(this);
		expandIcon = (ImageView) view.findViewById(R.id.iv_expand);
		shrinkIcon = (ImageView) view.findViewById(R.id.iv_shirnk);

		orderNumView = (TextView) view.findViewById(R.id.tv_order_num);
		senderNameView = (TextView) view.findViewById(R.id.tv_sender_name);
		senderCityView = (TextView) view.findViewById(R.id.tv_sender_address_city);
		senderStreetView = (TextView) view.findViewById(R.id.tv_sender_address_street);
		receiverCityView = (TextView) view.findViewById(R.id.tv_receiver_address_city);
		receiverStreetView = (TextView) view.findViewById(R.id.tv_receiver_address_street);
		receiverNameView = (TextView) view.findViewById(R.id.tv_receiver_name);
		expresType = (TextView) view.findViewById(R.id.tv_expres_type);
		articlesSent = (TextView) view.findViewById(R.id.tv_articles_sent);
		orderWeight = (TextView) view.findViewById(R.id.tv_order_weight);
		orderTypeView = (TextView) view.findViewById(R.id.tv_order_type);
		allocTimeView = (TextView) view.findViewById(R.id.tv_Alloc_time);
		signForView = (TextView) view.findViewById(R.id.tv_signfor);
		signButton = (FrameLayout) view.findViewById(R.id.tv_sign);

		signButton.setOnClickListener(this);
		scanInfoDao = new SignTypeDao(context);
		distributeDao = new ScanInfoDao(context);
		orderDao = new DistributeDao(context);
		scanInfos = new ArrayList<ScanInfo>();

		// Kept so a tag can get its default colors back when another tag is selected.
		textColors = getActivity().getBaseContext().getResources()
				.getColorStateList(R.color.prisalin_text_gray);

	}

	/** 异常签收 类型所有信息 */
	private final List<String> absignTypes = new ArrayList<String>();

	/**
	 * 为界面成员 绑定业务逻辑数据
	 */
	private void bindData() {
		scanInfoDao = new SignTypeDao(context);
		user = CommonUtils.getCurrentUser();
		shrinkLayout.setOnClickListener(this);

		// orderDao is created in findView, so after findView this guard lets the view filling
		// continue.
		if (orderDao == null) {
			return;
		}
		orderNumView.setText(signDetail.mailNo);
		senderNameView.setText("未知");
		senderCityView.setText("未知");
		senderStreetView.setText("未知");
		// A null or empty receiver name shows a placeholder instead; the city and street below
		// follow the same rule.
		if (signDetail.recName != null && !"".equals(signDetail.recName)) {
			receiverNameView.setText(signDetail.recName);
		} else {
			receiverNameView.setText("未知收件人");
		}
		if (signDetail.recCity != null && !"".equals(signDetail.recCity)) {
			receiverCityView.setText(signDetail.recCity);
		} else {
			receiverCityView.setText("未知地址");
		}
		if (signDetail.recStreet != null && !"".equals(signDetail.recStreet)) {
			receiverStreetView.setText(signDetail.recStreet);
		} else {
			receiverStreetView.setText("未知街道");
		}
		expresType.setText("未知");
		articlesSent.setText("未知");
		orderWeight.setText("未知");

		// A null order type is turned into "" because a switch on a null String throws
		// NullPointerException; "" and "pt" both map to the ordinary label.
		String orderType = signDetail.orderType;
		if (orderType == null) {
			orderType = "";
		}
		String orderTypeStr = "";
		switch (orderType) {
		case "":
		case "pt":
			orderTypeStr = getString(R.string.order_type_ordinary);
			break;
		case "bland":
			orderTypeStr = getString(R.string.order_type_line);
			break;
		case "cod":
			orderTypeStr = getString(R.string.order_type_cod);
			break;
		case "limit":
			orderTypeStr = getString(R.string.order_type_time_limit);
			break;
		case "ensure":
			orderTypeStr = getString(R.string.order_type_express);
			break;
		case "reverse":
			orderTypeStr = getString(R.string.order_type_reverse);
			break;
		case "oto":
			orderTypeStr = getString(R.string.order_type_oto);
			break;
		case "insured":
			orderTypeStr = getString(R.string.order_type_insured);
			break;
		case "topay":
			orderTypeStr = getString(R.string.order_type_topay);
			break;
		// Any code not listed above, for example "abc", shows the generic "other" label.
		default:
			orderTypeStr = getString(R.string.order_type_other);
			break;
		}
		orderTypeView.setText(orderTypeStr);

		if (signDetail.allocTime != null && !"".equals(signDetail.allocTime)) {
			allocTimeView.setText(signDetail.allocTime);
		} else {
			allocTimeView.setText("未知");
		}

		// This local DAO is used only to list types; the field of the same name, created in
		// onCreateView, does the code lookup when signing.
		AbSignDao absignDao = new AbSignDao(context);
		// absignTypes is cleared first, so each bindData call on the same instance loads the
		// stored types once.
		absignTypes.clear();
		// A null or empty result leaves absignTypes empty, so tapping the type field only shows a
		// toast.
		List<AbSignInfo> datas = absignDao.listAbsignInfo();
		if (datas != null && datas.size() > 0) {
			for (AbSignInfo abSignInfo : datas) {
				absignTypes.add(abSignInfo.getProblemDesc());
			}
		}
		// Replaces the listener set in findView, so the type field opens the popup.
		signTypeView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (absignTypes != null && absignTypes.size() > 0) {
					hideSoftInput();
					// A new popup is built on every tap, so a selection made in an earlier popup
					// is not shown again.
					showTypePopup(absignTypes);
					typePopup.showAtLocation(scanSignLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				} else {
					Toast.makeText(getActivity(), "没有异常签收类型！", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * 显示类型选择框
	 * 
	 * @param typeList
	 */
	@SuppressLint({ "InflateParams" })
	private void showTypePopup(List<String> typeList) {
		// 动态加载 签收类型显示 框
		View menuView = getActivity().getLayoutInflater().inflate(
				R.layout.popupwin_scan_sign_type, null);
		// 创建对象
		typePopup = new PopupWindow(menuView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		// 需要设置一下此参数，点击外边可消失
		typePopup.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// Together with the background drawable and setOutsideTouchable, this lets a tap outside
		// the popup dismiss it.
		typePopup.setFocusable(true);
		// 点击外面消失
		typePopup.setOutsideTouchable(true);

		/**
		 * 为相关控件绑定相关事件,从popupview布局中找
		 */
		Button btnCancel = (Button) menuView.findViewById(R.id.btn_cancel);
		Button btnEnfure = (Button) menuView.findViewById(R.id.btn_ensure);
		selTypeLayout = (RelativeLayout) menuView.findViewById(R.id.rl_sel_type);
		selTypeView = (TextView) menuView.findViewById(R.id.tv_sel_type);
		Button btnDelete = (Button) menuView.findViewById(R.id.btn_delete);
		flowLayout = (BGAFlowLayout) menuView
				.findViewById(R.id.fl_sign_scan_stream);
		customValueEdit = (ContainsEmojiEditText) menuView.findViewById(R.id.customValue);

		// 添加签收类型标签
		addTypeTags(flowLayout, typeList);

		// 取消 选择类型操作
		btnDelete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the choice; if the user then confirms, selectedType "" is not the custom
				// type, so signTypeView is set to "" and the sign button asks for a type again.
				selTypeLayout.setVisibility(View.GONE);
				selectedType = "";
			}
		});
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the choice is cleared; any text already shown in signTypeView stays and can
				// still be signed.
				selectedType = "";
				// 关闭类型选择框
				typePopup.dismiss();
			}
		});
		btnEnfure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The custom type needs non-blank text: choosing it with "   " in the edit box
				// shows a toast and keeps the popup open.
				if ("自定义".equalsIgnoreCase(selectedType)
						&& "".equalsIgnoreCase(customValueEdit.getText()
								.toString().trim())) {
					Toast.makeText(getActivity(), "请选择类型", Toast.LENGTH_LONG)
							.show();
				} else {
					if ("自定义".equalsIgnoreCase(selectedType)) {
						signTypeView.setText(customValueEdit.getText().toString().trim());
					} else {
						signTypeView.setText(selectedType);
					}
					// 关闭类型选择框
					typePopup.dismiss();
				}
			}
		});
	}

	/**
	 * 将签收类型标签放到界面上
	 * 
	 * @param flowLayout
	 * @param typeList
	 */
	private void addTypeTags(BGAFlowLayout flowLayout, List<String> typeList) {
		// bindData opens the popup only for a non-empty list, so this toast applies when other
		// callers pass an empty list.
		if (typeList.size() > 0) {
			for (int i = 0; i < typeList.size(); i++) {
				// Each tag goes in before the last existing child, so tags keep list order behind
				// any child the layout already ends with; with no children the index is -1, which
				// appends.
				flowLayout.addView(createTypeTag(typeList.get(i)),
						flowLayout.getChildCount() - 1,
						new BGAFlowLayout.MarginLayoutParams(
								BGAFlowLayout.MarginLayoutParams.WRAP_CONTENT,
								BGAFlowLayout.MarginLayoutParams.WRAP_CONTENT));
			}
		} else {
			Toast.makeText(getActivity(), "请下载类型信息", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 为各个 类型创建单个标签
	 * 
	 * @param text
	 * @return TextView Tag标签
	 */
	private TextView createTypeTag(final String text) {
		// Builds a single-line tag that cuts off long text at the end, styled with the shared gray
		// colors.
		TextView tagTv = new TextView(getActivity());
		tagTv.setTextColor(textColors);
		tagTv.setBackgroundResource(R.drawable.sel_btn_yellow_white);
		tagTv.setGravity(Gravity.CENTER);
		tagTv.setSingleLine(true);
		tagTv.setEllipsize(TextUtils.TruncateAt.END);
		// Vertical padding is 9dp converted to pixels; the horizontal 40 is raw pixels.
		int padd = BGAFlowLayout.dp2px(context, 9);
		tagTv.setPadding(40, padd, 40, padd);
		tagTv.setText(text);
		final TextView tagView = tagTv;
		tagTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Shows the chosen text in the summary row and makes this tag the only selected
				// one.
				selTypeLayout.setVisibility(View.VISIBLE);
				selTypeView.setText(text);

				// The previous tag is unselected and gets its default colors back, so only one tag
				// looks selected.
				if (selectedTag != null) {
					selectedTag.setSelected(false);
					selectedTag.setTextColor(textColors);
				}
				tagView.setTextColor(Color.parseColor("#744c22"));
				tagView.setSelected(true);
				selectedTag = tagView;
				selectedType = text;

				// Choosing the custom type swaps the tag list and summary row for the text box;
				// any other tag hides the text box.
				if ("自定义".equalsIgnoreCase(selectedType)) {
					customValueEdit.setVisibility(View.VISIBLE);
					selTypeLayout.setVisibility(View.GONE);// 隐藏
					flowLayout.setVisibility(View.GONE);
				} else {
					customValueEdit.setVisibility(View.GONE);
					flowLayout.setVisibility(View.VISIBLE);
				}
			}
		});
		// Requires typePopup to exist already; showTypePopup creates it before calling
		// addTypeTags.
		typePopup.update();
		return tagView;
	}

	private UserInfo user;

	@Override
	public void onClick(View v) {
		// Handles the expand/shrink toggle and the sign button; other ids do nothing.
		switch (v.getId()) {
		case R.id.ll_expand_shirnk:
			// expanded starts false, so the first tap shows the extra details and swaps the arrow
			// icons.
			if (!expanded) {
				expanded = true;
				expandMoreLayout.setVisibility(View.VISIBLE);
				expandIcon.setVisibility(View.INVISIBLE);
				shrinkIcon.setVisibility(View.VISIBLE);
			} else {
				expanded = false;
				expandMoreLayout.setVisibility(View.GONE);
				expandIcon.setVisibility(View.VISIBLE);
				shrinkIcon.setVisibility(View.INVISIBLE);
			}

			break;
			case R.id.tv_sign: // 签收操作
				String orderNum = "";
				String batchID = "";
				// An empty type field, for example after the delete button cleared the choice,
				// stops signing before anything is written.
				if ("".equals(signTypeView.getText().toString().trim())) {
					Toast.makeText(getActivity(), "请选择异常类型", Toast.LENGTH_LONG)
							.show();
					return;
				}

				// A waybill number that fails the barcode check writes nothing and reports
				// failure.
				if(BarCodeUtils.checkBarCode(signDetail.mailNo)){
					batchID = CommonUtils.getBatchID( signDetail.mailNo);
					// Only the first 13 characters of a barcode-valid waybill number are kept; a
					// 15-character number yields its 13-character prefix. If the check fails,
					// nothing is written and the operation is reported as failed.
					orderNum = signDetail.mailNo.substring(0,13);

				} else {
					Toast.makeText(getActivity(), "操作失败！", Toast.LENGTH_LONG).show();
					return;
				}
				ScanInfo info = new ScanInfo();
				info.setShipID(orderNum);//运单编号*
				info.setBtchID(batchID);//批次号
				info.setLoginAccount(currentUser.getMobile());//用户手机号
				// Scan type 10 matches the "10" passed with the location record below.
				info.setScanType(10);//操作类型
				// 0 marks the record as not yet uploaded.
				info.setIsUploaded(0);//上传标识*
				info.setScanSite(currentUser.getCompany());    //网点*
				info.setScanEmp(currentUser.getEmpid());//工号
				
				// One timestamp is shared by every time field and by the location call, so they
				// all match.
				String signTime = getCurrentTime();
				// 各时间字段统一使用当前时间
				info.setUpdateTime(signTime);
				info.setUploadTime(info.getUpdateTime());
				info.setCreateTime(info.getUpdateTime());
				info.setScanTime(info.getUpdateTime());//扫描时间

				String signSature = signTypeView.getText().toString().trim();
				// The type is custom when selectedType says so, or when the displayed text is not
				// one of the stored type descriptions.
				if ("自定义".equalsIgnoreCase(selectedType) || !absignTypes.contains(signSature)) {
					// Custom text is saved with code "0" and the text itself; a stored type saves
					// its looked-up code and an empty text field.
					info.setRmkID("0");//操作码  0  自定义
					info.setRmkInf(signSature);
				} else {
					// Reached only when the text is one of the loaded types, and the lookup result
					// is used without a null check.
					info.setRmkID(absignDao.findAbsignCodeByTypeInfo(signSature).getProblemCode());
					info.setRmkInf("");
				}

				// 判断是否存在拦截件
				boolean result = showInterceptDialog(orderNum);
				if (result) {
					info.setUDF2("lanjiejian");
				}

				// 保存扫描记录，供后台上传
				boolean added = distributeDao.addScanInfo(info);
				// 更新派件状态
				boolean updated = orderDao.updateDistributeStatus(info.getShipID(), 2);
				CommonUtils.getLocation(getActivity(), signTime, orderNum, "10");
				MobclickAgent.onEvent(getActivity(), "017");

				// The host activity closes here only when both the insert and the status update
				// report success and no intercept dialog was shown (that dialog closes it instead);
				// otherwise the user stays on this screen.
				if (updated && added) {
					Toast.makeText(getActivity(), "操作成功！", Toast.LENGTH_LONG).show();
					if (!result) {
						activity.finish();
					}
				} else {
					Toast.makeText(getActivity(), "操作失败！", Toast.LENGTH_LONG).show();
				}
				break;
		default:
			break;
		}

	}

	/**
	 * 判断编号是否 存在与拦截表中
	 * 
	 * @param orderNum
	 * @return true 拦截件ID 存在于数据库 （警告用户有拦截件！）
	 */
	private boolean showInterceptDialog(String orderNum) {
		// A non-empty match for the number shows a blocking warning and returns true; no match
		// returns false and shows nothing.
		InterceptDao dao = new InterceptDao(getActivity());
		List<InterceptInfo> infos = dao.findInterceptInfo(orderNum);
		if (infos != null && infos.size() > 0) {
			final MessageDialog dialog = new MessageDialog(getActivity());
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.layout_interecpt_dialog, null);
			TextView tvIntercept = (TextView) view.findViewById(R.id.tv_intercept);
			TextView tvInterceptNo = (TextView) view.findViewById(R.id.tv_intercept_no);
			LinearLayout linSignHint = (LinearLayout) view.findViewById(R.id.lin_sign_hint);
			dialog.setContentView(view);
			// Outside taps are ignored, so only the notice text can close the dialog, and that
			// also finishes the host activity.
			dialog.setCanceledOnTouchOutside(false);
			tvInterceptNo.setText(orderNum);
			linSignHint.setVisibility(View.GONE);
			tvIntercept.setVisibility(View.VISIBLE);
			tvIntercept.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					getActivity().finish();
					dialog.dismiss();
				}
			});
			dialog.show();
			return true;
		}
		return false;
	}

	/**
	 * 返回 时间， 格式为：yyyy-MM-dd HH:mm:ss
	 * 
	 * @return yyyy-MM-dd HH:mm:ss
	 */
	private String getCurrentTime() {
		// A new formatter on each call, using the device's default locale and time zone; the
		// millisecond long is formatted as a date.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return fmt.format(System.currentTimeMillis());
	}
}
