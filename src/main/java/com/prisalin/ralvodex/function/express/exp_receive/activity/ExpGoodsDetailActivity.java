/*
 * Lets the user review and edit one express order's goods (name, count, per-item weight,
 * dimensions and goods type), send the changes to the server, and store the result locally. The
 * order model arrives in the launching intent, and the first stored goods group fills the size and
 * type fields. On confirm, the input is checked, a C203 request is built from the edit fields and
 * the stored groups, and the order model is updated from the same fields. A successful response
 * saves the model and pay info through the receive service and closes the screen. The modify
 * button instead asks for a group count and hands the model to the group-editing screen.
 */
package com.prisalin.ralvodex.function.express.exp_receive.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpGoodsGroupsModelDao;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpGroupModel;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpReceiveModel;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpReceiveService;
import com.prisalin.ralvodex.function.express.exp_receive.net.GetExpUpdateOrderReq;
import com.prisalin.ralvodex.function.express.exp_receive.net.GetExpUpdateOrderRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 物品详情
 * 
 */
public class ExpGoodsDetailActivity extends BaseActivity
{
	/**
	 * Order being edited, read from the "extra_exp_order_model" intent extra; it fills the fields,
	 * supplies order, payment, service and receiver data for the request, and is forwarded to the
	 * group-editing screen.
	 */
	private ExpReceiveModel receiveModel;
	// 物品名称
	private EditText nameEdit;
	// 数量
	private EditText countEdit;
	// 单个物品重量
	private EditText weightEdit;
	// 长
	private EditText lengthEdit;
	// 宽
	private EditText widthEdit;
	// 高
	private EditText heightEdit;
	// 修改商品数量
	private TextView modifyView;
	// 选择商品类型
	private TextView goodsTypeView;
	// 确认修改
	private TextView commitModifyView;
	// 商品分组
	private List<ExpGroupModel> groupModels;
	// 商品类型
	private PopupWindow goodsTypePopup;
	/**
	 * Only used in init to load this order's goods groups and released in onDestroy.
	 */
	private ExpGoodsGroupsModelDao goodsGroupsDao;
	// 商品分组
	private CustomDialog2 groupsDialog;
	// 用户信息
	private UserInfo currentUser;
	/**
	 * Supplies the stored groups for the request and persists the model and pay info after a
	 * successful response.
	 */
	private ExpReceiveService receiveService;
	// 邮费实体类
	private GetExpUpdateOrderReq.FeeBean feeBean;
	
	@Override
	protected void init()
	{
		super.init();
		setContentView(R.layout.exp_activity_goods_detail);
		// Everything later reads receiveModel without a null check, so the launching intent must
		// carry this extra.
		receiveModel = (ExpReceiveModel) getIntent().getSerializableExtra("extra_exp_order_model");
		currentUser = CommonUtils2.getCurrentUser();
		receiveService = new ExpReceiveService();
		goodsGroupsDao = new ExpGoodsGroupsModelDao();
		// The first entry of this list is later used to fill the dimensions and goods type.
		groupModels = goodsGroupsDao.findGoodsByGroupId(receiveModel.getOrderID(), "1", CommonUtils2.getCurrentUser().getMobile());
	}
	
	@Override
	protected void initActionBar()
	{
		super.initActionBar();
		setActionBar(R.layout.common_top_bar);
		setTopTitleAndLeft(getString(R.string.goods_detail));
		
	}
	
	@Override
	protected void initViews()
	{
		nameEdit = (EditText) findViewById(R.id.et_name);
		countEdit = (EditText) findViewById(R.id.et_count);
		weightEdit = (EditText) findViewById(R.id.et_weight);
		lengthEdit = (EditText) findViewById(R.id.et_length);
		widthEdit = (EditText) findViewById(R.id.et_width);
		heightEdit = (EditText) findViewById(R.id.et_height);
		modifyView = (TextView) findViewById(R.id.tv_modify);
		goodsTypeView = (TextView) findViewById(R.id.tv_goods_type);
		commitModifyView = (TextView) findViewById(R.id.tv_commit_modify);
		goodsTypeView.setOnClickListener(clickListener);
		modifyView.setOnClickListener(clickListener);
		commitModifyView.setOnClickListener(clickListener);
		
		// Limits the per-item weight to one decimal place.
		weightEdit.addTextChangedListener(new TextWatcher()
		{
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				// Input with no dot, or with the dot first (".5"), returns at once.
				String temp = s.toString();
				int posDot = temp.indexOf(".");
				if(posDot <= 0)
					return;
				// Typing "1.25" gives posDot 1 and two decimals, so index 3 is deleted and "1.2"
				// remains; the edit fires the watcher again until one decimal is left.
				if(temp.length() - posDot - 1 > 1)
				{
					s.delete(posDot + 2, posDot + 3);
				}
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// fillData reads the fields set in init and initViews, so those must have run by the time
		// super.onCreate returns.
		super.onCreate(savedInstanceState);
		fillData();
	}
	
	/**
	 * 填充数据
	 */
	private void fillData()
	{
		nameEdit.setText(receiveModel.getGoodsName());
		// The stored amount and total weight must be numeric strings, or parsing throws here.
		int count = Integer.parseInt(receiveModel.getGoodsTotalAmount());
		double totalWeight = Double.parseDouble(receiveModel.getGoodsTotalWeight());
		double singleWeight = 0;
		// Divides the stored total by the count to show a per-item weight, e.g. total 7.5 and
		// count 3 give "2.5"; a count of 0 shows "0.0" instead of dividing by zero.
		if (count == 0)
			singleWeight = 0;
		else
			singleWeight = totalWeight/count;
		countEdit.setText(receiveModel.getGoodsTotalAmount());
		weightEdit.setText(String.format("%.1f", singleWeight));
		// Registers a second watcher with the same one-decimal rule as the one added in initViews.
		weightEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String temp = s.toString();
				int posDot = temp.indexOf(".");
				if(posDot <= 0)
					return;
				if(temp.length() - posDot - 1 > 1)
				{
					s.delete(posDot + 2, posDot + 3);
				}
			}
		});
		if (!ListUtils2.isEmpty(groupModels))
		{
			ExpGroupModel groupModel = groupModels.get(0);
			String goodsSize = groupModel.getGoodsSize();
			if (!StringUtils2.isEmpty(goodsSize))
			{
				// The stored size is split on "*", so "30*20*10" fills length 30, width 20 and
				// height 10.
				String[] split = goodsSize.split("\\*");
				lengthEdit.setText(split[0]);
				widthEdit.setText(split[1]);
				heightEdit.setText(split[2]);
				
			}
			String groupsType = groupModel.getGoodsType();
			// Any stored type other than "common" is shown as special goods.
			if (TextUtils.equals("common", groupsType))
				goodsTypeView.setText(R.string.common_goods);
			else
				goodsTypeView.setText(R.string.special_goods);
		}
		// The type popup is built once here and shown from the goods type click.
		initGoodsTypePopup();
	}
	
	/**
	 * 商品类型popup
	 */
	@SuppressWarnings("deprecation")
	private void initGoodsTypePopup()
	{
		View goodsTypeView = ToastUtils.inflate(R.layout.exp_goood_type_pop);
		// The popup view wraps its content and is focusable, so it takes input while open.
		goodsTypePopup = new PopupWindow(goodsTypeView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		goodsTypePopup.setFocusable(true);
		goodsTypePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		goodsTypePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// A background drawable is set so the popup can be dismissed by touching outside or
		// pressing back.
		goodsTypePopup.setBackgroundDrawable(dw);
		TextView commonGoodsView = (TextView) goodsTypeView.findViewById(R.id.tv_common_goods);
		TextView specialGoodsView = (TextView) goodsTypeView.findViewById(R.id.tv_special_goods);
		commonGoodsView.setOnClickListener(clickListener);
		specialGoodsView.setOnClickListener(clickListener);
	}
	
	/**
	 * 点击事件
	 */
	private View.OnClickListener clickListener = new View.OnClickListener()
	{
		
		@Override
		public void onClick(View v)
		{
			NBSEventTraceEngine.onClickEventEnter(v, this);
			switch (v.getId())
			{
				case R.id.tv_goods_type:
					// Opens the type chooser anchored below the type label.
					goodsTypePopup.showAsDropDown(goodsTypeView);
					break;
				case R.id.tv_modify://点击修改
					showGroupsDialog();
					break;
				case R.id.tv_commit_modify://确认修改
					// On invalid input the click exits after a toast and nothing is sent or
					// changed.
					boolean inputValid = isInputValid();
					if(!inputValid)
					{
						ToastUtils.showToastSafe("\u8bf7\u5c06\u4fe1\u606f\u586b\u5199\u5b8c\u6574");
						NBSEventTraceEngine.onClickEventExit();
						return;
					}
					//请求C203-商品信息修改接口，成功后更新数据库
					requestUpdateOrder();
					// The model is updated from the edit fields, not from the server response; the
					// total weight is the per-item weight times the count, e.g. 2.5 and 3 give
					// "7.5".
					double weightSingle = Double.parseDouble(weightEdit.getText().toString().trim());
					int count = Integer.parseInt(countEdit.getText().toString().trim());
					receiveModel.setGoodsName(nameEdit.getText().toString().trim());
					receiveModel.setGoodsTotalAmount(countEdit.getText().toString().trim());
					receiveModel.setGoodsTotalWeight(String.valueOf(weightSingle * count));
					// The goods type is stored as the displayed label text, while the request maps
					// it to "common" or "special".
					receiveModel.setGoodsType(goodsTypeView.getText().toString());
					StringBuilder sb = new StringBuilder();
					// The size is stored as a "length*width*height" string, the same format
					// fillData splits.
					sb.append(lengthEdit.getText().toString().trim()).append("*").append(widthEdit.getText().toString().trim()).append("*").append(heightEdit.getText().toString().trim());
					receiveModel.setGoodsTotalSize(sb.toString());
					break;
				case R.id.tv_common_goods://普通商品
					goodsTypeView.setText("\u666e\u901a\u8d27\u7269");
					// Choosing a type only changes the label; it is read when the request is
					// built.
					goodsTypePopup.dismiss();
					break;
				case R.id.tv_special_goods://特殊商品
					goodsTypeView.setText("\u7279\u6b8a\u8d27\u7269");
					goodsTypePopup.dismiss();
					break;
				default:
					break;
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	};
	
	/**
	 * 输入信息是否有效
	 */
	private boolean isInputValid()
	{
		String name = nameEdit.getText().toString().trim();
		String count = countEdit.getText().toString().trim();
		String weight = weightEdit.getText().toString().trim();
		String length = lengthEdit.getText().toString().trim();
		String width = widthEdit.getText().toString().trim();
		String height = heightEdit.getText().toString().trim();
		// Weight is checked first because it is parsed on the next line.
		if (TextUtils.isEmpty(weight))
			return false;
		// countSum holds the parsed weight; the check against 0 catches values such as "0.0" that
		// the string comparison with "0" misses.
		double countSum = Double.parseDouble(weight);
		// Any empty field, or a count, weight or dimension equal to the text "0", makes the input
		// invalid.
		if ((TextUtils.isEmpty(count) || (TextUtils.isEmpty(weight))
				|| (TextUtils.isEmpty(length) || (TextUtils.isEmpty(width)) || (TextUtils.isEmpty(height)) || (TextUtils
						.isEmpty(name))) || TextUtils.equals(count, "0") || TextUtils.equals(weight, "0")) || (TextUtils.equals(length, "0") || TextUtils.equals(width, "0") || TextUtils.equals(height, "0")) || countSum == 0)
			return false;
		return true;
		
	}
	
	/**
	 * 请求C203-商品信息修改接口
	 */
	private void requestUpdateOrder()
	{
		// 要发送的实体类
		GetExpUpdateOrderReq getExpUpdateOrderReq = new GetExpUpdateOrderReq();
		// The request body is assembled from the current user, the order model and the edit
		// fields, then wrapped in the request envelope before sending.
		GetExpUpdateOrderReq.GetExpUpdateOrderRequest getExpUpdateOrderRequest = new GetExpUpdateOrderReq.GetExpUpdateOrderRequest();
		// 邮费信息
		feeBean = new GetExpUpdateOrderReq.FeeBean();
		// 支付方式
		feeBean.setPaymentMethod(receiveModel.getPaymentMethod());
		// 邮费置空
		feeBean.setTotalCost("");
		// Employee code, phone and company come from the current user loaded in init.
		getExpUpdateOrderRequest.setEmpCode(currentUser.getEmpid());
		getExpUpdateOrderRequest.setEmpPhone(currentUser.getMobile());
		getExpUpdateOrderRequest.setOrderID(receiveModel.getOrderID());
		getExpUpdateOrderRequest.setCompanyCode(currentUser.getCompany());
		getExpUpdateOrderRequest.setFee(feeBean);
		// 商品信息
		GetExpUpdateOrderReq.GoodsInfoBean goodsInfoBean = new GetExpUpdateOrderReq.GoodsInfoBean();
		// Count, weight and dimensions are parsed again here; isInputValid only checks for empty
		// and zero values.
		goodsInfoBean.setGoodsName(nameEdit.getText().toString().trim());
		// 单个物品重量
		double singleWeight = Double.parseDouble(weightEdit.getText().toString().trim());
		// 物品数量
		int count = Integer.parseInt(countEdit.getText().toString().trim());
		// 物品数量
		goodsInfoBean.setGoodsTotalAmount(countEdit.getText().toString().trim());
		// 设置总重量
		goodsInfoBean.setGoodsTotalWeight(String.valueOf(singleWeight * count));
		
		// 长
		Double length = Double.parseDouble(lengthEdit.getText().toString().trim());
		// 宽
		Double width = Double.parseDouble(widthEdit.getText().toString().trim());
		// 高
		Double height = Double.parseDouble(heightEdit.getText().toString().trim());
		// 单件体积
		Double capacity = length * width * height;
		// 总方数
		Double totalCapacity = Integer.parseInt(countEdit.getText().toString().trim()) * capacity / 1000000;
		// Volume is count times length times width times height divided by 1,000,000, formatted to
		// two decimals, e.g. 2 items of 30, 20 and 10 give 12000 / 1,000,000 = 0.012, sent as
		// "0.01".
		String temp = String.format("%.2f", totalCapacity);
		// 总体积
		goodsInfoBean.setGoodsTotalSize(String.format("%.2f", totalCapacity));
		
		// Every stored group for the order gets the same name, amount, size, per-item weight and
		// type from the edit fields, keeping its own group ID.
		List<ExpGroupModel> listModels = receiveService.queryGoodsGroupsListByOrderId(receiveModel.getOrderID());
		List<GetExpUpdateOrderReq.GroupsBean> list = new ArrayList<GetExpUpdateOrderReq.GroupsBean>();
		for (int i = 0; i < listModels.size(); i++)
		{
			ExpGroupModel groupModel = listModels.get(i);
			GetExpUpdateOrderReq.GroupsBean groupsBean = new GetExpUpdateOrderReq.GroupsBean();
			groupsBean.setGroupID(groupModel.getGroupID());
			groupsBean.setGoodsName(nameEdit.getText().toString().trim());
			groupsBean.setGoodsAmount(countEdit.getText().toString().trim());
			groupsBean.setGoodsSize(lengthEdit.getText().toString().trim() + "*" + widthEdit.getText().toString().trim() + "*" + heightEdit.getText().toString().trim());
			groupsBean.setGoodsWeight(weightEdit.getText().toString().trim());
			// 商品类型
			String trim = goodsTypeView.getText().toString().trim();
			// The type is mapped by comparing the label with the two string resources; a label
			// matching neither leaves the group type unset.
			if (TextUtils.equals(trim, getString(R.string.common_goods)))
				groupsBean.setGoodsType("common");
			else if (TextUtils.equals(trim, getString(R.string.special_goods)))
				groupsBean.setGoodsType("special");
			list.add(groupsBean);
		}
		goodsInfoBean.setGroups(list);
		// 服务信息
		GetExpUpdateOrderReq.ServiceBean serviceBean = new GetExpUpdateOrderReq.ServiceBean();
		// 送货方式
		serviceBean.setShippingMethod(receiveModel.getSendType());
		// Service and receiver details are copied from the model unchanged.
		serviceBean.setIsElevator(receiveModel.getIsElevator());
		serviceBean.setFloorsCount(receiveModel.getFloorsCount());
		// 收件人
		GetExpUpdateOrderReq.ReceiverBean receiverBean = new GetExpUpdateOrderReq.ReceiverBean();
		receiverBean.setName(receiveModel.getRecName());
		receiverBean.setPhone(receiveModel.getRecPhone());
		receiverBean.setMobile(receiveModel.getRecMobile());
		receiverBean.setCompany(receiveModel.getRecCompany());
		receiverBean.setCity(receiveModel.getRecCity());
		receiverBean.setAddress(receiveModel.getRecAddress());
		getExpUpdateOrderRequest.setGoodsInfo(goodsInfoBean);
		getExpUpdateOrderRequest.setService(serviceBean);
		getExpUpdateOrderRequest.setReceiver(receiverBean);
		getExpUpdateOrderReq.setData(getExpUpdateOrderRequest);
		// Sends the request under code "C203"; the outcome arrives in updateOrderCallback.
		updateOrderCallback.sendPostStringAsyncRequest("C203", getExpUpdateOrderReq, true);
	}
	
	/**
	 * Handles the C203 reply: a missing body, a false result or missing data each show a toast and
	 * stop, and only full success reaches saveOrderPayInfo.
	 */
	private final HttpTask2<GetExpUpdateOrderReq, GetExpUpdateOrderRes> updateOrderCallback = new HttpTask2<GetExpUpdateOrderReq, GetExpUpdateOrderRes>(ExpGoodsDetailActivity.this)
	{
		/** 连接成功响应成功 */
		@Override
		public void onTrueMsg(GetExpUpdateOrderReq req, GetExpUpdateOrderRes res)
		{
			// A null body means there is nothing to read, so the empty-data message is shown.
			GetExpUpdateOrderRes.GetExpUpdateOrderResponse response = res.getBody();
			if (response == null)
			{
				ToastUtils.showToastSafe(ExpGoodsDetailActivity.this.getString(R.string.data_is_empty));
				return;
			}
			
			if (!response.isResult())
			{
				// 解析接口中返回的错误信息
				String remark = response.getRemark();
				// The server remark is shown when present, otherwise a generic failure message.
				ToastUtils.showToastSafe(StringUtils2.isEmpty(remark) ? UiMessages.requestDataFailed : remark);
				return;
			}
			
			// 解析数据
			GetExpUpdateOrderRes.GetExpUpdateOrderResponse.DataBean data = response.getData();
			if (data == null)
			{
				
				ToastUtils.showToastSafe(ExpGoodsDetailActivity.this.getString(R.string.data_is_empty));
				return;
			}
			
			/**保存信息*/
			saveOrderPayInfo(data);
			
		}
		
		/** 请求成功响应失败 */
		@Override
		public void onFalseMsg(GetExpUpdateOrderReq req, GetExpUpdateOrderRes res)
		{
			// Shows the response message, or a fixed fallback text when it is empty.
			ToastUtils.showToastSafe(StringUtils2.isEmpty(res.getMsg()) ? "\u8bf7\u6c42\u9519\u8bef" : res.getMsg());
		}
		
		/** 连接失败导致请求失败 */
		@Override
		public void onErrorMsg(GetExpUpdateOrderReq req)
		{
			// Connection failure shows the network error message; nothing is saved.
			ToastUtils.showToastSafe(ExpGoodsDetailActivity.this.getString(R.string.net_error));
		}
	};
	
	/**
	 * 保存接收的信息
	 * 
	 * @param vData 响应数据
	 * 
	 */
	private void saveOrderPayInfo(GetExpUpdateOrderRes.GetExpUpdateOrderResponse.DataBean vData)
	{
		// The goods values confirmed by the server are stored first, so the pay info below is
		// written on top of them. The fee saved here is the one built by the latest
		// requestUpdateOrder, with its total cost set to an empty string.
		receiveService.updateOrderReceiveModel(receiveModel);
		// Pay info is stored under the order ID from the model together with the response data.
		receiveService.updateOrderPayInfo(vData, feeBean, receiveModel.getOrderID());
		// Closing the screen returns the user to the previous screen once both writes are done.
		finish();
	}
	
	/**
	 * 显示物品分组的dialog
	 */
	private void showGroupsDialog()
	{
		// A new dialog is built on each click, so the count field starts from the layout's initial
		// value every time.
		groupsDialog = new CustomDialog2(ExpGoodsDetailActivity.this);
		final View inflate = LayoutInflater.from(this).inflate(R.layout.exp_dialog_groups, null);
		groupsDialog.setContentView(inflate);
		groupsDialog.setCanceledOnTouchOutside(false);
		final TextView loseView = (TextView) inflate.findViewById(R.id.tv_lose);
		final TextView plusView = (TextView) inflate.findViewById(R.id.tv_plus);
		final EditText numEdit = (EditText) inflate.findViewById(R.id.et_num);
		
		// 减操作
		loseView.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// Decrements while the number is above 1; at 1 the field is disabled and a
				// minimum-reached toast is shown, so the minus button never goes below 1.
				int num = Integer.parseInt(numEdit.getText().toString().trim());
				if (num > 1)
				{
					numEdit.setEnabled(true);
					num--;
					numEdit.setText(num + "");
				} else
				{
					numEdit.setEnabled(false);
					ToastUtils.showToastSafe(getString(R.string.is_min_team_set));
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		// 加操作
		plusView.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				NBSEventTraceEngine.onClickEventEnter(v, this);
				int num = Integer.parseInt(numEdit.getText().toString().trim());
				// Increasing re-enables the field that the minus button may have disabled.
				numEdit.setEnabled(true);
				// 原先的总件数
				Integer oldCount = Integer.parseInt(receiveModel.getGoodsTotalAmount());
				num++;
				numEdit.setText(num + "");
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		
		// Cancel only dismisses the dialog; no state changes.
		groupsDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				NBSEventTraceEngine.onClickEventEnter(v, this);
				groupsDialog.dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		groupsDialog.setPositiveButton(getString(R.string.confirm), new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				NBSEventTraceEngine.onClickEventEnter(v, this);
				String groupsNum = numEdit.getText().toString().trim();
				// A value of 0 or less keeps the dialog open with a toast.
				if (Integer.parseInt(groupsNum) <= 0)
				{
					ToastUtils.showToastSafe(getString(R.string.please_bigger_than_zero));
					NBSEventTraceEngine.onClickEventExit();
					return;
				}
				// On a valid count the group screen is opened and this dialog closed.
				openModifyGoods(groupsNum);
				groupsDialog.dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		groupsDialog.show();
	}
	
	/**
	 * 打开物品分组修改界面
	 * 
	 * @param groupsNum
	 *            分组数量
	 */
	private void openModifyGoods(String groupsNum)
	{
		// The group count is passed as a string together with the current order model.
		Intent intent = new Intent(ExpGoodsDetailActivity.this, ExpModifyGoodsActivity.class);
		intent.putExtra("extra_groups_num", groupsNum);
		intent.putExtra("extra_exp_order_model", receiveModel);
		startActivity(intent);
		// This screen finishes, so returning from the group screen does not come back here.
		finish();
	}
	
	@Override
	protected void onDestroy()
	{
		// Releases the model, service, DAO and group list through the shared helper when the
		// screen is destroyed.
		CommonUtils2.release(receiveModel);
		CommonUtils2.release(receiveService);
		CommonUtils2.release(goodsGroupsDao);
		CommonUtils2.release(groupModels);
		super.onDestroy();
	}
}
