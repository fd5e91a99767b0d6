/*
 * Hosts a one-page pager of third-party locker sign records and gives it two dropdown filters, one
 * by time range and one by brand. A pick in either popup updates its header label and is posted on
 * EventBus as a keyed MessageEvent, so whoever subscribes reacts without holding a reference to
 * this fragment. The page fragment calls back through the listener interfaces to reset both labels
 * or to rebuild the brand list with per-brand counts. thirdBrandModels is shared state:
 * initBrandData fills it, queryCount rebuilds it in place, and each brand popup shows whatever it
 * holds when opened.
 */
package com.prisalin.ralvodex.function.newsign.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseFragment;
import com.prisalin.ralvodex.common.bean.model.ThirdBrandModel;
import com.prisalin.ralvodex.common.bean.model.ThirdSignModel;
import com.prisalin.ralvodex.common.db.ThridBrandDao;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.PopupUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.newsign.db.ThirdSignDao;
import com.prisalin.ralvodex.function.sign.adapter.CommPopAdapter;
import com.prisalin.ralvodex.function.sign.adapter.CommThirdBrandAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ThirdSignFragment extends BaseFragment implements ChangeSelectedListener, ChangeSelectedNewListener {

    private NoScrollViewPager mView_pager;

    private List<Fragment> fragmentList;
    private TextView tv_time;
    /**
     * Time options for the time popup; the clicked position indexes straight back into this list,
     * so its order must match what the adapter shows.
     */
    private List<String> mTimes = new ArrayList<>();
    public PopupUtils mTimePop;
    public PopupUtils mBrandPop;
    /**
     * Backs the brand popup and ends with the hand-added '其他' then '全部快递柜' entries, or holds only
     * the latter after queryCount finds no sign types.
     */
    private List<ThirdBrandModel> thirdBrandModels;
    private TextView tv_showAll;

    private ThridBrandDao thridBrandDao;
    private RelativeLayout rl_all;
    private ThirdSignDao thirdSignDao;

    public static ThirdSignFragment newInstance() {
        return new ThirdSignFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void init() {
        // Separate helpers let the time and brand menus be shown and dismissed independently.
        mTimePop = new PopupUtils(getActivity());
        mBrandPop = new PopupUtils(getActivity());

        // '近五天' is also the default label set in initView and setAllTextView, so these strings
        // must stay in sync.
        mTimes.add("今天");
        mTimes.add("昨天");
        mTimes.add("前天");
        mTimes.add("近五天");

        thridBrandDao = new ThridBrandDao();
        thirdSignDao = new ThirdSignDao();
    }

    @Override
    protected View setContentView() {
        return UIUtils.inflate(R.layout.fragment_thirdsign);
    }

    @Override
    protected void initView(View view) {
        rl_all = (RelativeLayout) view.findViewById(R.id.rl_all);
        mView_pager = (NoScrollViewPager) view.findViewById(R.id.view_pager);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_showAll = (TextView) view.findViewById(R.id.tv_showAll);
        TextView tv_map = (TextView) view.findViewById(R.id.tv_map);

        fragmentList = new ArrayList<>();
        // The only page; registering this fragment as its listener lets it call setAllTextView and
        // queryEachCount here.
        ThridSignOneFragment thridSignOneFragment = new ThridSignOneFragment();
        fragmentList.add(thridSignOneFragment);
        thridSignOneFragment.setListener(ThirdSignFragment.this);
        // The child fragment manager is used because the page lives inside this fragment, which is
        // also why onActivityResult walks the child list.
        ThirdSignVpAdpater fragmentAdapter = new ThirdSignVpAdpater(getChildFragmentManager(), fragmentList);
        mView_pager.setAdapter(fragmentAdapter);

        tv_time.setText("近五天");
        tv_showAll.setText("全部快递柜");
        tv_map.setVisibility(View.GONE);
        //点击打开时间筛选
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ThirdSignFragment.class);
                // Content is inflated anew on every click, so each opening gets a fresh ListView
                // and item listener.
                View contentView = UIUtils.inflate(getActivity(), R.layout.pop_group);
                mTimePop.initPopupWindow(contentView);
                ListView lv_pop = (ListView) contentView.findViewById(R.id.lv_pop);
                //时间选项
                lv_pop.setAdapter(new CommPopAdapter(mContext, mTimes, ""));
                lv_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        MethodInfo.onItemClickEnter(view, position, ThirdSignFragment.class);
                        String time = mTimes.get(position);
                        tv_time.setText(time);
                        // The label is updated first, then the chosen text itself is posted under
                        // the "ThirdSignFragment_time" key.
                        clickShowTime(time);
                        mTimePop.disMiss();
                        MethodInfo.onItemClickEnd();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                // Both popups drop down below rl_all rather than below the clicked label.
                mTimePop.showAsDropDown(rl_all);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //设置默认页
        mView_pager.setCurrentItem(0);
        //初始化品牌数据
        initBrandData();
    }


    /**
     * 发送时间筛选消息
     */
    private void clickShowTime(String time) {
        //发送消息
        EventBus.getDefault().post(new MessageEvent<String>("ThirdSignFragment_time", time));
    }

    /**
     * 发送品牌筛选消息
     */
    private void clickShowBrandList(String code) {
        //发送消息
        EventBus.getDefault().post(new MessageEvent<String>("ThirdSignFragment_code", code));
    }


    /**
     * 加载品牌信息
     */
    private void initBrandData() {
        //从本地获取最新的品牌信息
        thirdBrandModels = thridBrandDao.queryBrandAll();
        //手动添加其他品牌
        ThirdBrandModel allModel = new ThirdBrandModel();
        // Sentinel entries that the brand filter posts like any real partner id: "wfh_all" and
        // "wfh_other".
        allModel.setExternalName("全部快递柜");
        allModel.setPartnerId("wfh_all");

        ThirdBrandModel qtModel = new ThirdBrandModel();
        qtModel.setExternalName("其他");
        qtModel.setPartnerId("wfh_other");

        // Appended after the brands from the local table, so the popup lists real brands first,
        // then '其他', then '全部快递柜'.
        thirdBrandModels.add(qtModel);
        thirdBrandModels.add(allModel);

        if (ListUtils.isEmpty(thirdBrandModels)) {
            tv_showAll.setClickable(false);
        } else {
            tv_showAll.setClickable(true);
            tv_showAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, ThirdSignFragment.class);
                    clickBrandSelect();
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * 点击品牌菜单
     */
    private void clickBrandSelect() {
        View contentView = UIUtils.inflate(getActivity(), R.layout.pop_group);
        mBrandPop.initPopupWindow(contentView);
        ListView lv_pop = (ListView) contentView.findViewById(R.id.lv_pop);
        //选择品牌类型
        lv_pop.setAdapter(new CommThirdBrandAdapter(mContext, thirdBrandModels, ""));
        lv_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MethodInfo.onItemClickEnter(view, position, ThirdSignFragment.class);
                // Position indexes thirdBrandModels directly, relying on the adapter showing the
                // list in the same order.
                String tvBrandName = thirdBrandModels.get(position).getExternalName();
                String partnerId = thirdBrandModels.get(position).getPartnerId();
                // An empty or "0" partner id is folded into the '其他' bucket, so such a row posts
                // "wfh_other" rather than "0" or an empty code.
                if (!StringUtils.strNotNull(partnerId) || "0".equals(partnerId)) {
                    partnerId = "wfh_other";
                }
                tv_showAll.setText(tvBrandName);
                clickShowBrandList(partnerId);
                mBrandPop.disMiss();
                MethodInfo.onItemClickEnd();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        mBrandPop.showAsDropDown(rl_all);
    }


    @Override
    public void setAllTextView() {
        // Resets the labels only; no filter event is posted, so subscribers are not told of the
        // reset here.
        tv_showAll.setText("全部快递柜");
        tv_time.setText("近五天");

    }

    @Override
    public void queryEachCount() {
        queryCount();
    }

    private void queryCount() {
        List<ThirdSignModel> thirdType = thirdSignDao.getThirdType();

        if (ListUtils.isEmpty(thirdType)) {
            // With no sign types the list is cleared down to just the '全部快递柜' entry, dropping '其他'
            // and every brand.
            thirdBrandModels.clear();
            //手动添加全部快递柜
            ThirdBrandModel allModel = new ThirdBrandModel();
            allModel.setExternalName("全部快递柜");
            allModel.setPartnerId("wfh_all");
            thirdBrandModels.add(allModel);
        } else {

            thirdBrandModels.clear();
            // Total across all records; the '其他' count is later derived from it.
            long queryThirdModelAllCount = thirdSignDao.queryThirdModelAllCount();


            long count = 0;
            for (ThirdSignModel model : thirdType) {
                // Code "0" entries are skipped here, so their records end up in the '其他' remainder
                // rather than in a brand row.
                if ("0".equals(model.getThirdBrandCode())) {
                    continue;
                } else {
                    // Codes with no matching brand row are dropped from the list, and their
                    // records also fall into the '其他' remainder.
                    ThirdBrandModel thirdBrandModel = thridBrandDao.queryBrandByCode(model.getThirdBrandCode());
                    if (CommonUtil.notNull(thirdBrandModel)) {
                        // Counts are queried by the brand's partner id, not by the sign model's
                        // brand code.
                        long thirdModelByCodeCount = thirdSignDao.queryThirdModelByCode(thirdBrandModel.getPartnerId());
                        count = count + thirdModelByCodeCount;
                        thirdBrandModel.setCount(thirdModelByCodeCount);
                        thirdBrandModels.add(thirdBrandModel);
                    }
                }
            }

            ThirdBrandModel qtModel = new ThirdBrandModel();
            qtModel.setExternalName("其他");
            qtModel.setPartnerId("wfh_other");
            // Example: total 10, brand A 4, brand B 3 gives count 7 and '其他' 3; if the sum
            // exceeded the total, no count would be set on '其他'.
            if (queryThirdModelAllCount >= count) {
                qtModel.setCount(queryThirdModelAllCount - count);
            }

            //手动添加全部快递柜
            ThirdBrandModel allModel = new ThirdBrandModel();
            allModel.setExternalName("全部快递柜");
            allModel.setPartnerId("wfh_all");

            // Same order as initBrandData: brands, then '其他', then '全部快递柜'.
            thirdBrandModels.add(qtModel);
            thirdBrandModels.add(allModel);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to every fragment currently held by the child manager, such as the
        // page fragment.
        super.onActivityResult(requestCode, resultCode, data);
        //获取当前Fragment对象的所有子对象
        List<Fragment> list = getChildFragmentManager().getFragments();
        //循环将事件分发给每个孩子
        for (Fragment f : list) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    public class ThirdSignVpAdpater extends FragmentPagerAdapter {
        private List<Fragment> mFragments;

        ThirdSignVpAdpater(FragmentManager fm, List<Fragment> mFragments) {
            super(fm);
            this.mFragments = mFragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in initView rather than creating new ones per position.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions, so the fixed single page keeps the same id and tag across
            // adapter refreshes.
            return position;
        }
    }
}
