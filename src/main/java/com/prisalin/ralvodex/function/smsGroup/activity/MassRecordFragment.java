/*
 * Lists bulk SMS records page by page with pull-to-refresh and load-more, and opens
 * MassRecordDetailActivity for a tapped row. getMassRecordList posts request C229. recordCallback
 * replaces the adapter data after a refresh and appends rows after a load-more. The pull listeners
 * and the callback share pageIndex and isLoadMore: onLoadMore raises both before the request, a
 * successful reply clears isLoadMore, and a failed one also rolls pageIndex back.
 */
package com.prisalin.ralvodex.function.smsGroup.activity;

import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseLoadingFragment;
import com.prisalin.ralvodex.common.base.LoadingLayout;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.pullableview.PullableListView;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.smsGroup.adapter.MassRecordAdapter2;
import com.prisalin.ralvodex.function.smsGroup.net.MassRecordReq;
import com.prisalin.ralvodex.function.smsGroup.net.MassRecordRes;

import java.util.List;

/**
* 
 * @ClassName: MassRecordFragment 
 * @Description: 群发记录列表
 包含下拉刷新,上拉加载更多<br>
 下拉刷新:默认请求第一页<br>
 上拉加载更多:累加分页号
 */
public class MassRecordFragment extends BaseLoadingFragment
{

	
	/***下拉刷新,上拉加载更多**/
	private PullToRefreshLayout refreshLayout;
	
	/***列表**/
	private PullableListView listView;
	
	/***缓存的用户信息**/
	private UserInfo mUserInfo;
	
	/***列表适配器**/
	private MassRecordAdapter2 mMassRecordAdapter;
	
	/***分页号**/
	private int pageIndex = 1;
	
	/***是否加载更多**/
	private boolean isLoadMore = false;
	
	@Override
	protected View createLoadedView()
	{
		return setContentView();
	}

	@Override
	protected void load(){
		getMassRecordList();
	}
	
	@Override
	protected void init(){
		mUserInfo = CommonUtils2.getCurrentUser();
	}


	@Override
	protected View setContentView()
	{
		return ToastUtils.inflate(R.layout.fragment_mass_record);
	}


	@Override
	protected void initView(View mContentView)
	{
		refreshLayout = (PullToRefreshLayout)mContentView.findViewById(R.id.ptrl_order);
		listView = (PullableListView) mContentView.findViewById(R.id.lv_order);
		// The header spacer is added before setAdapter, the order that older Android versions
		// require for header views.
		addHeaderSpacer();
		mMassRecordAdapter = new MassRecordAdapter2(mContext);
		
		listView.setPullMode(PullToRefreshLayout.PullMode.Pull_Both);
		listView.setAdapter(mMassRecordAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				NBSEventTraceEngine.onItemClickEnter(view, position, this);
				 // Position 0 is the header spacer, so position-1 maps the tap to the adapter row;
				 // the record travels as the "model" extra that the detail activity reads.
				 MassRecordRes.MassRecordResponse.DataBean.RowsBean massRecord = mMassRecordAdapter.getItem(position-1);
				 Intent intent = new Intent(mContext, MassRecordDetailActivity.class);
				 intent.putExtra("model", massRecord);
				 startActivity(intent);
				NBSEventTraceEngine.onItemClickExit();

			}
		});
		refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener()
		{
			
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout)
			{
				getMassRecordList();
				// The refresh and load-more indicators are closed right after sending, not when
				// the response arrives.
				refreshLayout.refreshFinish(0);
			}
			
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout)
			{
				// Raised before the request so it names the next page, for example page 2 after
				// page 1; the failure callbacks lower it again.
				pageIndex++;
				isLoadMore = true;
				getMassRecordList();
				refreshLayout.loadmoreFinish(0);
			}
		});
	}

	/**
	* @Title: MassRecordFragment.java
	* @Package com.prisalin.ralvodex.function.smsGroup.activity
	* @Description: 获取短信群发记录
	*/
	public void getMassRecordList()
	{
		MassRecordReq massRecordReq = new MassRecordReq();
		// Pages hold 10 records, sorted by send_time descending. Page 1 is requested unless
		// isLoadMore is set, so a refresh restarts at the top even though pageIndex is reset only
		// when its response succeeds.
		massRecordReq.setData(new MassRecordReq.MassRecordRequest(mUserInfo.getMobile(), mUserInfo.getCompany(), mUserInfo.getEmpid(), "", "sms", this.isLoadMore == false ? 1 : pageIndex, 10, "send_time", "desc" ,"1"));
		recordCallback.sendPostStringAsyncRequest("C229", massRecordReq, true);
	}
	

	/***
	 * 群发记录请求回调
	 */
	private final HttpTask2<MassRecordReq, MassRecordRes> recordCallback = new HttpTask2<MassRecordReq, MassRecordRes>(mContext)
	{
		@Override
		public boolean isShowLoading()
		{
			return false;
		}


		@Override
		public void onTrueMsg(final MassRecordReq m, final MassRecordRes result)
		{
			if (CommonUtils2.notNull(result.getBody()))
			{
				MassRecordRes.MassRecordResponse body = result.getBody();
				if (body.isResult())
				{
					MassRecordRes.MassRecordResponse.DataBean data = body.getData();
					if (CommonUtils2.notNull(data))
					{
						List<MassRecordRes.MassRecordResponse.DataBean.RowsBean> rows = data.getRows();
						// On load-more, an empty page only produces the all-loaded toast and
						// leaves the existing rows; isLoadMore is cleared either way, so the next
						// request is page 1 unless another load-more sets it.
						if (isLoadMore)
						{
							if (rows == null || rows.size() == 0)
							{
								ToastUtils.showToastSafe("已全部加载");
							}
							else
							{
								// 增加数据
								mMassRecordAdapter.add(rows);
							}
							isLoadMore = false;
						}
						else
						{
							// 刷新数据
							mMassRecordAdapter.setData(rows);
							// Paging restarts after a successful refresh, so the next load-more
							// asks for page 2.
							pageIndex = 1;
						}
						// 根据查询的数据结果返回结果状态：成功或者无数据等
						LoadingLayout.LoadResult loadResult = check(mMassRecordAdapter.getData());
						show(loadResult);
					}
					else
					{
						// A reply without data, like one with a false result, shows the empty
						// state and the server remark, or the generic network message when there
						// is no remark.
						show(LoadingLayout.LoadResult.EMPTY);
						ToastUtils.showToastSafe(CommonUtils2.notNull(body.getRemark()) ? body.getRemark() : UiMessages.networkError);
					}
				}
				else
				{
					show(LoadingLayout.LoadResult.EMPTY);
					ToastUtils.showToastSafe(CommonUtils2.notNull(body.getRemark()) ? body.getRemark() : UiMessages.networkError);
				}
			}
		}

		@Override
		public void onFalseMsg(final MassRecordReq m, final MassRecordRes result)
		{
			super.onFalseMsg(m, result);
			// Undoes the load-more increment so the next load-more asks for the same page again.
			if (isLoadMore)
			{
				pageIndex--;
				isLoadMore = false;
			}
			show(LoadingLayout.LoadResult.EMPTY);
			ToastUtils.showToastSafe(CommonUtils2.notNull(result) && CommonUtils2.notNull(result.getBody()) && CommonUtils2.notNull(result.getBody().getRemark()) ? result
					.getBody().getRemark() : UiMessages.networkError);
		}

		@Override
		public void onErrorMsg(final MassRecordReq m)
		{
			if (isLoadMore)
			{
				pageIndex--;
				isLoadMore = false;
			}
			show(LoadingLayout.LoadResult.EMPTY);
			ToastUtils.showToastSafe(UiMessages.networkError);
		}
	};
	
	/**
	 * Builds a blank TextView 5dp high and as wide as the default display, and adds it as the list
	 * header, which shifts item click positions by one.
	 */
	private void addHeaderSpacer(){
	Display display = getActivity().getWindowManager().getDefaultDisplay();
    TextView mHeaderSpacer = new TextView(mContext);
    mHeaderSpacer.setHeight(ToastUtils.dip2px(mContext, 5));
    mHeaderSpacer.setWidth(display.getWidth());
    mHeaderSpacer.setBackgroundResource(R.color.prisalin_bg_white);
    listView.addHeaderView(mHeaderSpacer);
    }
	
}
