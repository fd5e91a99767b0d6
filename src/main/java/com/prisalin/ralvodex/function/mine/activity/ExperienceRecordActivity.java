/*
 * Shows the current user's experience-point history as a paged list grouped under month headers.
 * Each call to requestPage asks the server for one page of ten records, sorted by stats_dt in
 * descending order, and then advances pageIndex. The HttpTask2 callbacks merge the returned months
 * into the shared months list and refresh the adapter. ExperienceAdapter reads months directly and
 * flattens it into one scrolling list, in which each MonthSection takes one header row followed by
 * its item rows. Pulling up loads the next page, the error view's reload button sends the request
 * again, and a failed request resets paging and empties the list.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.manager.PageStateHolder;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.pullableview.PullableListView;
import com.prisalin.ralvodex.function.mine.net.GetExperienceRecordReq;
import com.prisalin.ralvodex.function.mine.net.GetExperienceRecordRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 经验记录
 */
public class ExperienceRecordActivity extends BaseActivity{
	private UserInfo userInfo;
	private PageStateHolder pageManager;
	/**
	 * Page number for the next request. init starts it at 1, requestPage advances it after each
	 * send, and resetPaging sets it back to 1.
	 */
	private int pageIndex;
	private List<MonthSection> months;//存放每个月的总体信息
	private ExperienceAdapter adapter;
	private PullToRefreshLayout refreshLayout;
	private PullableListView listView;
	private final String sortAsc = "asc";
	private final String sortDesc = "desc";

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.activity_ranking);
		// requestPage reads the company, mobile and employee id from this user on every call.
		userInfo = CommonUtils2.getCurrentUser();
		pageIndex = 1 ;
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		setActionBar(R.layout.common_top_bar);
		setTopTitleAndLeft(this.getResources().getString(R.string.experience_record));
	}
	@Override
	protected void initView() {
		super.initView();
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.ptrl_order);
		listView = (PullableListView) findViewById(R.id.lv_grade);
		// Only pull-up is enabled, so the list grows by loading further pages rather than by
		// reloading from the top.
		listView.setPullMode(PullToRefreshLayout.PullMode.Pull_Up);
		refreshLayout.setOnRefreshListener(refreshListener);
		FrameLayout fl = (FrameLayout) findViewById(R.id.fl_root);
		// The holder switches fl between the refresh layout and its own state views, and the codes
		// passed to showPageSafe in the callbacks choose which one shows.
		pageManager = new PageStateHolder(fl);
		pageManager.setSuccessView(refreshLayout);
		// After a failure, resetPaging has already set pageIndex to 1, so this retry fetches the
		// first page again.
		TextView reload = (TextView) pageManager.getErrorView().findViewById(R.id.tv_reload);
		reload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				requestPage();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData(){
		requestPage();
		months = new ArrayList<>();
		// The adapter keeps no data of its own and reads months directly, so the list changes only
		// when notifyDataSetChanged follows a change to months.
		adapter = new ExperienceAdapter(mContext);
		listView.setAdapter(adapter);
	}
	/**
	 * 请求网络
	 */
	private final HttpTask2<GetExperienceRecordReq, GetExperienceRecordRes> request = new HttpTask2<GetExperienceRecordReq, GetExperienceRecordRes>(
			this) {

		// Index in months of the section whose title matches the DataBean being merged, or -1 when
		// none matches. It is set back to -1 after each DataBean so that the next search starts
		// clean.
		private int i = -1;
		@Override
		public boolean isShowLoading() {
			return false;
		}
		@Override
		public void onTrueMsg(GetExperienceRecordReq request, GetExperienceRecordRes response) {
			GetExperienceRecordRes.GetExperienceRecordResponseBean body = response.getBody();
			if (CommonUtils2.notNull(body)) {
				if (body.isResult()){
					pageManager.showPageSafe(5);
					List<GetExperienceRecordRes.GetExperienceRecordResponseBean.DataBean> data = body.getData();
					if (CommonUtils2.notNull(data)){
						// Each DataBean is merged into months. For example, if months holds a
						// section for month 5 with 3 items and this page returns month "5" with 2
						// details and month "4" with 1, section 5 grows to 5 items and a new
						// section 4 with 1 item is appended.
						for (int j = 0 ; j <data.size() ; j++){
							GetExperienceRecordRes.GetExperienceRecordResponseBean.DataBean dataBean = data.get(j);
							for (int k = 0 ; k<months.size(); k++){
								// Integer.parseInt throws NumberFormatException if the month
								// string is not a plain integer.
								if (months.get(k).getTitle() == Integer.parseInt(dataBean.getMonth())){
									i = k ;
								}
							}
							// A new section is built for every DataBean, but it is added to months
							// only when no existing section matched.
							MonthSection monthSection = new MonthSection(Integer.parseInt(dataBean.getMonth()));
							List<GetExperienceRecordRes.GetExperienceRecordResponseBean.DataBean.DetailBean> detail = dataBean.getDetail();
							for (int l= 0;l<detail.size();l++){
								//将本月已经加入的月份总体信息整合
								if (i >= 0){
									List<ExperienceItem> item = months.get(i).getItem();
									GetExperienceRecordRes.GetExperienceRecordResponseBean.DataBean.DetailBean detailBean = detail.get(l);
									// The time text is stats_dt passed through
									// DateUtils.formatDateStrTodayAndYesterday. The score text
									// puts a plus sign before the experience number.
									String month = DateUtils.formatDateStrTodayAndYesterday(detailBean.getStats_dt(), DateUtils.TIME_FORMAT);
									item.add(new ExperienceItem(detailBean.getExper_oper_pro(),month,"+"+detailBean.getExper_num()+"经验值"));
								}
								//加入本月之前没有的数据
								else {
									GetExperienceRecordRes.GetExperienceRecordResponseBean.DataBean.DetailBean detailBean = detail.get(l);
									String month = DateUtils.formatDateStrTodayAndYesterday(detailBean.getStats_dt(), DateUtils.TIME_FORMAT);
									monthSection.addItem(new ExperienceItem(detailBean.getExper_oper_pro(),month,"+"+detailBean.getExper_num()+"经验值"));
								}

							}
							if (i<0)
							months.add(monthSection);
							i = -1;
							// The list is redrawn once for each merged DataBean, not once for each
							// response.
							adapter.notifyDataSetChanged();
						}
					}else {
						// A null data list only shows a toast; pageIndex has already advanced past
						// this page.
						ToastUtils.showToastSafe("已经没有更多数据了");
					}
				}else {
					// When result is false, the remark is shown, or a fallback message if it is
					// empty. The page state and the loaded months are left unchanged.
					ToastUtils.showToastSafe(StringUtils2.isEmpty(body.getRemark()) ? UiMessages.requestDataFailed :body.getRemark());
				}
			} else {
				ToastUtils.showToastSafe("请求数据为空");
				pageManager.showPageSafe(4);
			}
		}

		@Override
		public void onFalseMsg(GetExperienceRecordReq request, GetExperienceRecordRes response) {
			ToastUtils.showToastSafe(StringUtils2.isEmpty(response.getMsg()) ? "请求错误" : response.getMsg());
			pageManager.showPageSafe(4);
			resetPaging();
		}
		@Override
		public void onErrorMsg(GetExperienceRecordReq httpRequest) {
			ToastUtils.showToastSafe(UiMessages.networkError);
			pageManager.showPageSafe(3);
			resetPaging();
		}
	};

	/**
	 * 请求经验列表
	 */
	private void requestPage() {
		GetExperienceRecordReq getExperienceRecordReq = new GetExperienceRecordReq();
		GetExperienceRecordReq.GetExperienceRecordReqBean getExperienceRecordReqBean = new GetExperienceRecordReq.GetExperienceRecordReqBean();
		getExperienceRecordReqBean.setCompany(userInfo.getCompany());
		getExperienceRecordReqBean.setMobile(userInfo.getMobile());
		getExperienceRecordReqBean.setEmpid(userInfo.getEmpid());
		// The post-increment sends the current value and then advances it, so the first call sends
		// "1" and the next sends "2".
		getExperienceRecordReqBean.setPage(String.valueOf(pageIndex++));
		getExperienceRecordReqBean.setRows(String.valueOf(10));
		getExperienceRecordReqBean.setSort("stats_dt");
		getExperienceRecordReqBean.setOrder(sortDesc);
		getExperienceRecordReq.setData(getExperienceRecordReqBean);
		request.sendPostStringAsyncRequest("C184", getExperienceRecordReq, true);
	}
	//加载出错，重新设置
	private void resetPaging(){
		// After a failed request, the page counter restarts at 1 and all loaded months are
		// dropped, so the next request sends page "1".
		pageIndex = 1 ;
		months.clear();
		adapter.notifyDataSetChanged();
	}
	//上下刷新
	private final PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			// Pull-down only closes the indicator; no data is requested.
			refreshLayout.refreshFinish(0);
		}
		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			// The load-more indicator is closed at once, and the next page arrives later through
			// the request callbacks.
			refreshLayout.loadmoreFinish(0);
			requestPage();
		}
	};
	/**
	 * 封装日期信息类
	 */
	public class MonthSection{
		private int title;//月份标题
		private List<ExperienceItem> items;//经验获取内容以及信息
		public MonthSection(int  title ){
			this.title = title ;
			items = new ArrayList<>();
		}

		public int getTitle() {
			return title;
		}

		public List<ExperienceItem> getItem() {
			return items;
		}

		public void addItem(ExperienceItem item){
			items.add(item);
		}
		//位置0返回月份标题，其余返回对应的经验数据
		public Object getItem(int position){
			// Position 0 returns the title as a boxed Integer, and position n returns items.get(n
			// - 1).
			return position == 0 ? title : items.get(position - 1);
		}

		public int size(){return items.size()+1;}
	}
	/**
	 * Holds one row's texts as filled in by onTrueMsg: text1 is the operation description, text2
	 * the formatted time and text3 the score text.
	 */
	public class ExperienceItem{
		private String text1;
		private String text2;
		private String text3;
		public ExperienceItem(String text1,String text2,String text3){
			this.text1 = text1 ;
			this.text2 = text2 ;
			this.text3 = text3 ;
		}

		public String getText1() {
			return text1;
		}

		public String getText2() {
			return text2;
		}

		public String getText3() {
			return text3;
		}
	}
	/**
	 * Maps flat list positions onto months, where each section contributes its header followed by
	 * its items.
	 */
	public class ExperienceAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public ExperienceAdapter(Context mContext) {
			inflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			// For example, sections with 3 and 2 items have sizes 4 and 3, which gives a count of
			// 7.
			int count = 0;
			if (months != null) {
				for (MonthSection section : months) {
					count += section.size();
				}
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			// With those sizes, position 4 skips the first section (c becomes 4) and lands on
			// offset 0 of the second, returning that section's month title.
			int c = 0;
			for (MonthSection section : months) {
				int size = section.size();
				int pos = position - c;
				if (pos < size) {
					return section.getItem(pos);
				}
				c += size;
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// Returns 0 only when the position falls exactly on a section start, which is a
			// header; every other position returns 1. Each call scans the sections linearly.
			int viewType = 0;
			int c = 0;
			for (MonthSection section : months) {
				int size = section.size();
				int pos = position - c;
				if (pos == 0) {
					return viewType;
				}
				c += size;
			}
			return 1;
		}

		@Override
		public boolean isEnabled(int position) {
			// Header rows are not clickable.
			return getItemViewType(position) != 0;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder2 viewHolder2;
			int viewType = getItemViewType(position);
			switch (viewType) {
				case 0:
					if (convertView == null) {
						viewHolder2 = new ViewHolder2();
						convertView = inflater.inflate(R.layout.item_experience_head,
								parent, false);
						viewHolder2.monthView = (TextView) convertView.findViewById(R.id.tv_head_mouth);
						convertView.setTag(viewHolder2);
					} else {
						viewHolder2 = (ViewHolder2) convertView.getTag();
					}
					// getItem returns the Integer title here, and string concatenation appends the
					// month suffix.
					viewHolder2.monthView.setText(getItem(position) + "月");
					break;
				case 1:
					if (convertView == null) {
						viewHolder2 = new ViewHolder2();
						convertView = inflater.inflate(R.layout.item_experience_item,
								parent, false);
						viewHolder2.contentView = (TextView) convertView.findViewById(R.id.tv_content);
						viewHolder2.timeView = (TextView) convertView.findViewById(R.id.tv_time);
						viewHolder2.scoreView = (TextView) convertView.findViewById(R.id.tv_score);
						convertView.setTag(viewHolder2);
					} else {
						viewHolder2 = (ViewHolder2) convertView.getTag();
					}
					ExperienceItem item = (ExperienceItem) getItem(position);
					viewHolder2.contentView.setText(item.getText1());
					viewHolder2.timeView.setText(item.getText2());
					viewHolder2.scoreView.setText(item.getText3());
					break;
			}
			return convertView;
		}
	}
	/**
	 * Shared by both row types. Header rows fill only monthView and item rows fill the other
	 * three. ListView recycles views per view type, so the tag cast always finds the fields that
	 * row type set.
	 */
	private class ViewHolder2{
		TextView contentView;
		TextView timeView;
		TextView scoreView;
		TextView monthView;
	}
}
