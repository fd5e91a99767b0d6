/*
 * Shows the details of one insured pickup order that arrives in the launching Intent. The model
 * read in init fills the order number, sender, receiver and order-time views. The goods rows are
 * loaded from the local database by that order's ID and handed to the adapter. init must run
 * before initView, because showOrderInfo needs the model, adapter and DAO it creates. A "more" row
 * shows or hides an extra panel and rotates an arrow, and the top-right text opens the business
 * explanation page for pickups.
 */
package com.prisalin.ralvodex.function.guarantee.receive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.function.guarantee.receive.adapter.GoodsInfoAdapter;
import com.prisalin.ralvodex.function.guarantee.receive.db.dao.InsuranceGoodsDao;
import com.prisalin.ralvodex.function.guarantee.receive.db.model.PolicyArticleModel;
import com.prisalin.ralvodex.function.guarantee.receive.db.model.PolicyReceiveModel;

import java.util.List;

/**
 * 揽件异常待揽详情
 *
 */
@NBSInstrumented
public class AbnormalReveiveDetailActivity extends BaseActivity implements View.OnClickListener {
	// 保价信息
	private TextView orderNumView;
	private GoodsInfoAdapter goodsAdapter;
	private PolicyReceiveModel receiveModel;
	private InsuranceGoodsDao insuranceGoodsDao;
	private TextView senderNameView;// 寄件人名称
	private TextView senderCompanyView;// 寄件人公司
	private TextView senderAddressView;// 寄件人地址
	private TextView receiverNameView;// 收件人名称
	private TextView receiverAddressView;// 收件人地址
	private TextView createTimeView;// 下单时间

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.activity_not_reveive_detail);
		goodsAdapter = new GoodsInfoAdapter(this);
		// The key must match the sender's spelling exactly; if the extra is missing the model is
		// null and showOrderInfo leaves every view empty.
		receiveModel = (PolicyReceiveModel)getIntent().getSerializableExtra("abnormal_receive_detil");
		insuranceGoodsDao = new InsuranceGoodsDao();
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		setActionBar(R.layout.common_top_bar);
		setTopTitleAndLeftAndRight(getResources().getString(R.string.insurance_order_detail));
		setTopRightText(getResources().getString(R.string.business_note));
		topRightView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent toBusinessNote = new Intent(AbnormalReveiveDetailActivity.this, BusinessNoteActivity.class);
				// Value 0 makes BusinessNoteActivity request the pickup explanation rather than
				// the dispatch one (1).
				toBusinessNote.putExtra("receive", 0);
				startActivity(toBusinessNote);
			}
		});
	}

	@Override
	protected void initView() {
		super.initView();
		// 保价信息
		orderNumView = (TextView)findViewById(R.id.tv_order_num);// 订单号
		TextView backView = (TextView)findViewById(R.id.tv_couple_back_abnormal);// 对单异常
		TextView waybillNumView = (TextView)findViewById(R.id.tv_waybill_num);// 运单号
		senderNameView = (TextView)findViewById(R.id.tv_send_name);// 寄件人名称
		senderCompanyView = (TextView)findViewById(R.id.tv_send_company_name);// 寄件人公司
		senderAddressView = (TextView)findViewById(R.id.tv_send_detial_address);// 寄件人详细地址
		TextView senderPhoneView = (TextView)findViewById(R.id.tv_play_phone);// 寄件人电话
		receiverNameView = (TextView)findViewById(R.id.tv_receive_name);// 收件人姓名
		receiverAddressView = (TextView)findViewById(R.id.tv_receive_detial_address);// 收件人地址
		createTimeView = (TextView)findViewById(R.id.tv_create_time);// 下单时间
		chooseLayout = (RelativeLayout)findViewById(R.id.rl_choose);// 点击更多展开布局
		ListView goodsListView = (ListView)findViewById(R.id.lv_goods);
		RelativeLayout rl_more = (RelativeLayout)findViewById(R.id.rl_more);// 更多
		moreIcon = (ImageView)findViewById(R.id.iv_more);
		RelativeLayout courierBusinessView = (RelativeLayout)findViewById(R.id.rl_courier_service);// 快递员业务
		RelativeLayout singleFaceLayout = (RelativeLayout)findViewById(R.id.rl_signle_face_make_up);// 补打电子面单
		// Rows of this layout that this screen does not use are hidden: the order-exception row,
		// courier business, sender phone and reprint of the electronic waybill.
		backView.setVisibility(View.GONE);
		courierBusinessView.setVisibility(View.GONE);
		senderPhoneView.setVisibility(View.GONE);
		singleFaceLayout.setVisibility(View.GONE);
		// 监听事件
		rl_more.setOnClickListener(this);
		singleFaceLayout.setOnClickListener(this);
		// Views are filled and the adapter gets its data before the list is attached, so the list
		// shows the goods on its first layout.
		showOrderInfo();
		goodsListView.setAdapter(goodsAdapter);
	}

	/**
	 * 获取数据
	 */
	private void showOrderInfo() {
		// With no model nothing is set, so the text views keep their layout defaults and the goods
		// list stays empty.
		if (CommonUtils2.notNull(receiveModel)) {
			orderNumView.setText(receiveModel.getOrderID());
			senderNameView.setText(receiveModel.getSender_name());
			senderCompanyView.setText(receiveModel.getSender_company());
			// The city is passed along with the full address so the helper can build the single
			// address string shown.
			String un_repeat_send = StringUtils2.removerRepeatAddress(receiveModel.getSender_city(),
					receiveModel.getSender_address());
			senderAddressView.setText(un_repeat_send);
			receiverNameView.setText(receiveModel.getReceiver_name());
			String un_repeat_receive = StringUtils2.removerRepeatAddress(receiveModel.getReceiver_city(),
					receiveModel.getReceiver_address());
			receiverAddressView.setText(un_repeat_receive);
			createTimeView.setText(receiveModel.getCreate_time());
			receiverNameView.setText(receiveModel.getReceiver_name());
			// 获取数据库商品信息
			List<PolicyArticleModel> goodsList = insuranceGoodsDao
					.findModelByOrderOrderId(receiveModel.getOrderID());
			goodsAdapter.setData(goodsList);
		}

	}

	// 底部更多按钮
	private boolean expanded;// 标记是否展开
	private ImageView moreIcon;
	private RelativeLayout chooseLayout;
	private RotateAnimation openAnimation;
	private RotateAnimation closeAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void setOpenAnima() {
		// Turns the arrow from 0 to 180 degrees about its own centre (0.5, 0.5) over 200 ms, and
		// fillAfter keeps it at 180 after the run. setCloseAnima plays the same turn from 180 back
		// to 0.
		openAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		openAnimation.setDuration(200);
		openAnimation.setFillAfter(true);
	}

	public void setCloseAnima() {
		closeAnimation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		closeAnimation.setDuration(200);
		closeAnimation.setFillAfter(true);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_more:// 底部更多按钮
				// Trace: the first tap sees false, rotates the arrow to 180, shows the panel and
				// sets true. The second tap reverses all three.
				if (expanded == false) {
					expand();
					chooseLayout.setVisibility(View.VISIBLE);
					expanded = true;
				} else {
					collapse();
					chooseLayout.setVisibility(View.GONE);
					expanded = false;
				}
				break;
		}
	}

	private void collapse() {
		// A fresh animation object is built on each collapse or expand, so the null checks below
		// always pass.
		setCloseAnima();
		if (closeAnimation != null)
			moreIcon.startAnimation(closeAnimation);
	}

	private void expand() {
		setOpenAnima();
		if (openAnimation != null)
			moreIcon.startAnimation(openAnimation);
	}
}
