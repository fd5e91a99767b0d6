/*
 * Shows the membership grade table as one list row per ornament level, all loaded in a single
 * request. requestGrades sends the current user's company, mobile and employee id. On a successful
 * response the callback replaces grades and refreshes GradeAdapter, which reads that field
 * directly. Each row shows the ornament name, the task-count and experience multipliers, an icon
 * picked by ornament name, and two columns pairing each grade name with its experience value. The
 * error view's reload button repeats the same request.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.manager.PageStateHolder;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.mine.net.GetGradeDetailReq;
import com.prisalin.ralvodex.function.mine.net.GetGradeDetailRes;

import java.util.List;

/**
 * 等级查看
 */
public class GradeDetailActivity extends BaseActivity{
	private UserInfo user;
	private GradeAdapter adapter;
	/**
	 * The whole list from the latest successful response. It is null until then, and getCount
	 * treats null as empty.
	 */
	private List<GetGradeDetailRes.GetGradeDetailResResponseBean.DataBean> grades;
	private ListView listView;
	private PageStateHolder pageManager;

	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.activity_grade_detail);
		user = CommonUtils2.getCurrentUser();
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		setActionBar(R.layout.common_top_bar);
		setTopTitleAndLeft(this.getResources().getString(R.string.grade_detail));
	}
	@Override
	protected void initView() {
		super.initView();
		listView = (ListView) findViewById(R.id.lv_grade);
		FrameLayout fl = (FrameLayout) findViewById(R.id.fl_root);
		pageManager = new PageStateHolder(fl);
		// The holder switches fl between the list and its own state views, and the callbacks
		// choose which one through showPageSafe codes.
		pageManager.setSuccessView(listView);
		TextView reload2 = (TextView) pageManager.getErrorView().findViewById(R.id.tv_reload);
		reload2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				requestGrades();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	private void initData(){
		requestGrades();
		adapter = new GradeAdapter();
		listView.setAdapter(adapter);
	}
	/**
	 * 请求数据
	 */
	private final HttpTask2<GetGradeDetailReq,GetGradeDetailRes> request = new HttpTask2<GetGradeDetailReq, GetGradeDetailRes>(this) {
		@Override
		public boolean isShowLoading() {
			return false;
		}

		@Override
		public void onTrueMsg(GetGradeDetailReq request, GetGradeDetailRes response) {
			GetGradeDetailRes.GetGradeDetailResResponseBean body = response.getBody();
			if (CommonUtils2.notNull(body)){
				if (body.isResult()) {
					pageManager.showPageSafe(5);
					// A null data list keeps the previously shown grades and only shows a toast.
					if (CommonUtils2.notNull(body.getData())){
						grades = body.getData();
						adapter.notifyDataSetChanged();
					}else {
						ToastUtils.showToastSafe("已经没有更多数据了");
					}
				}else {
					// Unlike the null-data case, a false result switches away from the list to an
					// error state.
					ToastUtils.showToastSafe(StringUtils2.isEmpty(body.getRemark()) ? "请求错误" : body.getRemark());
					pageManager.showPageSafe(4);
				}
			}else {
				ToastUtils.showToastSafe("请求数据为空");
				pageManager.showPageSafe(4);
			}
		}

		@Override
		public void onFalseMsg(GetGradeDetailReq request, GetGradeDetailRes response) {
			ToastUtils.showToastSafe(StringUtils2.isEmpty(response.getMsg()) ? "请求错误" : response.getMsg());
			pageManager.showPageSafe(4);
		}

		@Override
		public void onErrorMsg(GetGradeDetailReq httpRequest) {
			ToastUtils.showToastSafe(UiMessages.networkError);
			pageManager.showPageSafe(3);
		}
	};

	/**
	 * 创建等级经验等Tv
	 *
	 */
	private TextView createGradeNameView(String name){
		// Builds a centered label for the left column: 12sp text with 10 pixels of vertical
		// padding.
		TextView nameView = new TextView(mContext);
		nameView.setTextColor(Color.parseColor("#381D03"));
		nameView.setGravity(Gravity.CENTER);
		nameView.setTextSize(12f);
		nameView.setPadding(0,10,0,10);
		nameView.setText(name);
		return nameView ;
	}
	/**
	 * Builds a centered label for the center column, using smaller 9sp text in a muted color and
	 * the same padding.
	 */
	private TextView createGradeExperView(String name){
		TextView Exper = new TextView(mContext);
		Exper.setTextColor(Color.parseColor("#5B5752"));
		Exper.setGravity(Gravity.CENTER);
		Exper.setTextSize(9f);
		Exper.setPadding(0,10,0,10);
		Exper.setText(name);
		return Exper ;
	}
	/**
	 * 请求网络，设置数据
	 */
	private void requestGrades(){
		// There is no paging; the whole grade table comes back in one response. The user field
		// carries the employee id.
		GetGradeDetailReq gradeDetailReq = new GetGradeDetailReq();
		GetGradeDetailReq.GetGradeDetailReqBean getGradeDetailReqBean = new GetGradeDetailReq.GetGradeDetailReqBean();
		getGradeDetailReqBean.setCompany(user.getCompany());
		getGradeDetailReqBean.setMobile(user.getMobile());
		getGradeDetailReqBean.setUser(user.getEmpid());
		gradeDetailReq.setData(getGradeDetailReqBean);
		request.sendPostStringAsyncRequest("C186",gradeDetailReq,true);
	}
	public class GradeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// getItem and getView run only for positions below this count, so a null grades is
			// never indexed.
			return grades == null ? 0 : grades .size();
		}

		@Override
		public Object getItem(int i) {
			return grades.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			GradeViewHolder viewHolder;
			if (view == null){
				viewHolder = new GradeViewHolder();
				view = LayoutInflater.from(mContext).inflate(R.layout.item_gradle,null);
				viewHolder.nameView = (TextView) view.findViewById(R.id.tv_name);
				viewHolder.blessingView = (TextView) view.findViewById(R.id.tv_birthday_blessing);
				viewHolder.awardView = (TextView) view.findViewById(R.id.tv_task_award);
				viewHolder.experienceView = (TextView) view.findViewById(R.id.tv_experience);
				viewHolder.iconView = (ImageView) view.findViewById(R.id.iv_image);
				viewHolder.leftLayout = (LinearLayout) view.findViewById(R.id.ll_left);
				viewHolder.centerLayout = (LinearLayout) view.findViewById(R.id.ll_center);
				// These counts record how many children the inflated XML gives each column. Rows
				// added during binding are appended after them.
				viewHolder.leftBaseCount = viewHolder.leftLayout.getChildCount();
				viewHolder.centerBaseCount = viewHolder.centerLayout.getChildCount();
				// The icon from the inflated layout is kept so that the default switch branch can
				// restore it on a recycled row.
				viewHolder.defaultIcon = viewHolder.iconView.getDrawable();

				view.setTag(viewHolder);
			}else {
				viewHolder = (GradeViewHolder) view.getTag();
			}
			GetGradeDetailRes.GetGradeDetailResResponseBean.DataBean dataBean = grades.get(i);
			viewHolder.nameView.setText(dataBean.getOrnament());
			viewHolder.awardView.setText("悬赏任务次数: "+dataBean.getTask_price_times());
			viewHolder.experienceView.setText("经验倍数: "+dataBean.getExper_times());
			List<GetGradeDetailRes.GetGradeDetailResResponseBean.DataBean.GradeInfoBean> grade_info = dataBean.getGrade_info();
			// Removes the rows added when this view was last bound and keeps the XML children. For
			// example, a base count of 1 and 4 current children removes 3 views starting at index
			// 1.
			viewHolder.leftLayout.removeViews(viewHolder.leftBaseCount, viewHolder.leftLayout.getChildCount() - viewHolder.leftBaseCount);
			viewHolder.centerLayout.removeViews(viewHolder.centerBaseCount, viewHolder.centerLayout.getChildCount() - viewHolder.centerBaseCount);
			// Each grade_info entry adds one view to each column, so the name in the left column
			// and its experience in the center column line up by index.
			for (int j = 0 ; j < grade_info.size() ; j++){
				GetGradeDetailRes.GetGradeDetailResResponseBean.DataBean.GradeInfoBean gradeInfoBean = grade_info.get(j);
				viewHolder.leftLayout.addView(createGradeNameView(gradeInfoBean.getGrade_name()),new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
				viewHolder.centerLayout.addView(createGradeExperView(gradeInfoBean.getGrade_exper()),new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));

			}
			// The icon is picked by exact ornament name. A name not listed restores the icon the
			// row was inflated with, and a null ornament throws NullPointerException in the string switch.
			switch (dataBean.getOrnament()){
				case "云阳黄玉佩":
					viewHolder.iconView.setImageResource(R.drawable.membershiplevel_attributeyunyang_icon);
					break;
				case "幽鸿墨玉佩":
					viewHolder.iconView.setImageResource(R.drawable.membershiplevel_attributeyouhong_icon);
					break;
				case "风魂白玉佩":
					viewHolder.iconView.setImageResource(R.drawable.membershiplevel_attributefenghun_icon);
					break;
				case "白虹白玉佩":
					viewHolder.iconView.setImageResource(R.drawable.membershiplevel_attributebaihong_icon);
					break;
				case "琅琊白玉佩":
					viewHolder.iconView.setImageResource(R.drawable.membershiplevel_attributelangya_icon);
					break;
				case "苍流玄玉佩":
					viewHolder.iconView.setImageResource(R.drawable.membershiplevel_attributecangliu_icon);
					break;
				default:
					viewHolder.iconView.setImageDrawable(viewHolder.defaultIcon);
					break;
			}
			return view;
		}
		/**
		 * Caches the row's views, together with the base child counts and default icon taken at
		 * inflation, so that a recycled row can be reset before it is bound again.
		 */
		class GradeViewHolder{
			private TextView nameView;
			private TextView awardView;
			private TextView blessingView;
			private TextView experienceView;
			private ImageView iconView;
			private LinearLayout leftLayout;
			private LinearLayout centerLayout;
			private int leftBaseCount;
			private int centerBaseCount;
			private Drawable defaultIcon;
		}
	}
}
