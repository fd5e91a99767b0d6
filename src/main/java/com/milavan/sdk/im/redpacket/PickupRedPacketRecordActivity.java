/*
 * Shows a paged list of thank-you red packet pickup records. onCreate puts a
 * PickupRedPacketRecordFragment in the content container, and that fragment calls back
 * onPageRequest(start, pageSize) through OnDataInteractListener. Each page request runs a flow
 * that fetches a RecordPageVo and raises a TopException when the status is not OK, with errors
 * going to the default API error listener. Good pages are mapped by parseModel into a
 * RedPacketPickupRecord and handed to the fragment in the ui step. Flow handles are kept so
 * onDestroy can cancel any page request still pending.
 */
package com.milavan.sdk.im.redpacket;

import android.os.Bundle;
import android.view.View;

import com.milavan.sdk.common.base.ToolbarActivity;
import com.milavan.sdk.im.redpacket.rpc.records.RecordPageVo;
import com.milavan.sdk.im.redpacket.rpc.records.RedPacketRecordRequest;
import com.milavan.sdk.im.redpacket.rpc.records.RedPacketRecordVo;
import com.milavan.sdk.top.TopException;
import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.sdk.top.model.TopError;
import com.milavan.sdk.user.ApiHandler;
import com.milavan.sdk.user.R;
import com.milavan.wireless.im.support.Func;
import com.milavan.wireless.im.support.Queryable;
import com.milavan.wireless.im.ui.packet.pickup.record.PickupRedPacketRecordFragment;
import com.milavan.wireless.im.ui.packet.pickup.record.RedPacketPickupRecord;
import com.milavan.wireless.im.ui.packet.pickup.record.RedPacketPickupRecordItem;

import java.util.ArrayList;
import java.util.List;

import workflow.Flow;
import workflow.FlowHandle;
import workflow.branch.SinkFlow;
import workflow.branch.Transform;

public class PickupRedPacketRecordActivity extends ToolbarActivity implements
			PickupRedPacketRecordFragment.OnDataInteractListener {

	private static final String TAG = "IM_RED_PACKET_PICK_UP_RECORD";

	private FlowHandle flow;
	private final List<FlowHandle> earlierFlows = new ArrayList<>();
	private PickupRedPacketRecordFragment fragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getToolbar() != null) {
			getToolbar().setVisibility(View.VISIBLE);
			getToolbar().setNavigationIcon(R.drawable.im_red_packet_arrow);
		}

		// The fragment is kept in a field because the ui step of every page flow pushes its result
		// into this same instance.
		fragment = new PickupRedPacketRecordFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.contentId, fragment, TAG).commit();

	}

	@Override
	protected void onResume() {
		super.onResume();
		setTitle("感谢红包记录");
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.im_records_red_packet;
	}

	@Override
	public void onPageRequest(final int start, final int pageSize) {
		// Each request replaces the stored handle; earlier handles are kept so onDestroy cancels
		// every page request.
		if (flow != null) {
			earlierFlows.add(flow);
		}
		flow = Flow.make()
				.sub(new RedPacketRecordRequest(start, pageSize).startAction())
				.next(new Transform<TopDataWrap<RecordPageVo>, RedPacketPickupRecord>() {
					@Override
					public RedPacketPickupRecord call(TopDataWrap<RecordPageVo> packetTopDataWrap) {
						// A non-OK wrapper's status code, message and request id are copied into a
						// TopError and raised as a TopException through Flow.throwException, so
						// parseModel is only reached with OK data.
						if (!packetTopDataWrap.isDataOk()) {
							TopError topError = new TopError();
							topError.sub_code = packetTopDataWrap.status_code;
							topError.sub_msg = packetTopDataWrap.status_message;
							topError.request_id = packetTopDataWrap.request_id;
							Flow.throwException(new TopException("milavan.nbmarketcenter.redpacket.receive.records", topError));
						}
						return parseModel(packetTopDataWrap.data);
					}
				})
				.onError(ApiHandler.defaultErrorListener())
				.ui(new SinkFlow<RedPacketPickupRecord>() {
					@Override
					public void end(RedPacketPickupRecord model) {
						// Offset 0 is the first page and goes to bindDataSource, while any later
						// offset goes to updateDataSource. For example, start 0 binds a fresh
						// source and start 20 updates the existing one.
						if (start == 0) {
							fragment.bindDataSource(model);
						} else {
							fragment.updateDataSource(model);
						}
					}
				})
				.flow();

	}

	/**
	 * Copies the page-level fields (end flag, total amount, avatar URL, received count) and maps
	 * each RedPacketRecordVo to a RedPacketPickupRecordItem. The record's date_desc becomes the
	 * item's sendDate.
	 */
	private RedPacketPickupRecord parseModel(RecordPageVo pageVo) {
		RedPacketPickupRecord model = new RedPacketPickupRecord();
		model.end = pageVo.isEnd();
		model.totalAmount = pageVo.getTotal_amount();
		model.avatarUrl = pageVo.getAvatar_url();
		model.receivedCount = pageVo.getReceived_count();

		Queryable<RedPacketPickupRecordItem> recordItems = Queryable.each(pageVo.getRecords(),
				new Func<RedPacketRecordVo, RedPacketPickupRecordItem>() {
					@Override
					public RedPacketPickupRecordItem map(RedPacketRecordVo redPacketRecordVo) {

						RedPacketPickupRecordItem item = new RedPacketPickupRecordItem();

						item.amount = redPacketRecordVo.getAmount();
						item.clusterId = redPacketRecordVo.getCluster_id();
						item.sendDate = redPacketRecordVo.getDate_desc();
						item.status = redPacketRecordVo.getStatus();
						item.title = redPacketRecordVo.getTitle();

						return item;
					}
				});

		// The Queryable of mapped items is copied into a new ArrayList so that records holds a
		// plain List.
		model.records = new ArrayList<>(recordItems);

		return model;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Both the current handle and every superseded one are cancelled, since any of them may
		// still be in flight when the activity is destroyed.
		if (flow != null) {
			flow.cancelFlow();
		}
		for (FlowHandle earlier : earlierFlows) {
			earlier.cancelFlow();
		}
		earlierFlows.clear();
	}
}
