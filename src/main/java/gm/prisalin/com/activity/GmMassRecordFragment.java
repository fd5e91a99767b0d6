/*
 * Shows a pull-to-refresh, paged list of bulk SMS send records, and opens
 * GmMassRecordDetailActivity for a tapped record. The fields page and isLoadMore are shared by the
 * pull listener, the request builder and the response handlers. A refresh asks for page 1 and
 * replaces the rows. A load-more advances page first, then appends the rows on success or steps
 * page back on failure. The loading layout state is chosen from the adapter's rows after each
 * response.
 */
package gm.prisalin.com.activity;

import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import gm.prisalin.com.R;
import gm.prisalin.com.adapter.MassRecordAdapter;
import gm.prisalin.com.base.BaseLoadingFragment;
import gm.prisalin.com.base.LoadingLayout;
import gm.prisalin.com.constant.ToastTip;
import gm.prisalin.com.db.UserInfo;
import gm.prisalin.com.fragment.PullableListView;
import gm.prisalin.com.net.MassRecordReq;
import gm.prisalin.com.net.MassRecordRes;
import gm.prisalin.com.okhttp.HttpTask;
import gm.prisalin.com.utils.GmCommonUtil;
import gm.prisalin.com.utils.UIUtils;
import gm.prisalin.com.view.PullToRefreshLayout;

import java.util.List;

public class GmMassRecordFragment extends BaseLoadingFragment{
    private PullToRefreshLayout mPtrl_order;
    private PullableListView mLv_order;
    private MassRecordAdapter adapter;
    /**
     * Last page asked for by load-more; a refresh always sends page 1 and resets this to 1 only
     * once that refresh succeeds.
     */
    private int page = 1;
    /**
     * Set by onLoadMore before the request and cleared by the response or failure handlers. It
     * tells them whether to append or replace rows, and whether to roll page back.
     */
    private boolean isLoadMore = false;
    private UserInfo userInfo;

    @Override
    protected View createLoadedView() {
        return setContentView();
    }

    @Override
    protected void load() {
        // isLoadMore starts false, so the first load asks for page 1 and replaces the rows.
        getMassRecordList();
    }

    @Override
    protected void init() {
        userInfo = GmCommonUtil.getCurrentUser();
    }

    @Override
    protected View setContentView() {
        return UIUtils.inflate(R.layout.gm_fragment_mass_record);
    }

    @Override
    protected void initView(View view) {
        mPtrl_order = (PullToRefreshLayout) view.findViewById(R.id.ptrl_order);
        mLv_order = (PullableListView) view.findViewById(R.id.lv_order);

        initTopBackground();//添加顶部间隔

        adapter = new MassRecordAdapter(mContext);
        mLv_order.setPullMode(PullToRefreshLayout.PullMode.Pull_Both);
        mLv_order.setAdapter(adapter);
        mLv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Position 0 is the spacer header, so tapping it opens nothing, and item positions
                // run one ahead of adapter indices: the first record is position 1 and adapter
                // item 0.
                if (position < 1) {
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }
                MassRecordRes.MassRecordResponse.DataBean.RowsBean rowsBean = adapter.getItem(position - 1);
                Intent intent = new Intent(mContext, GmMassRecordDetailActivity.class);
                // Read back under the same key as a Serializable extra in
                // GmMassRecordDetailActivity.init.
                intent.putExtra("model", rowsBean);
                startActivity(intent);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        mPtrl_order.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                getMassRecordList();
                // Finished right after the request is sent, without waiting for its response.
                mPtrl_order.refreshFinish(0);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // page is advanced before the request, and showLoadFailed steps it back if the
                // request fails.
                page++;
                isLoadMore = true;
                getMassRecordList();
                mPtrl_order.loadmoreFinish(0);

            }
        });
    }





    /**
     * Example: after two load-mores page is 3; a pull refresh still sends 1, while the next
     * load-more sends 4.
     */
    public void getMassRecordList() {
        MassRecordReq body = new MassRecordReq();
        MassRecordReq.MassRecordRequest reqBody = new MassRecordReq.MassRecordRequest(userInfo.getMobile(),
                userInfo.getCompany(), userInfo.getEmpid(), "", "sms", isLoadMore ? page : 1, 10, "send_time", "desc", "1");
        body.setData(reqBody);
        massRecordListTask.sendPostStringAsyncRequest("yundabm.notify.ywygetbatchresult", body, true, "V2.5");

    }

    private final HttpTask<MassRecordReq, MassRecordRes> massRecordListTask = new HttpTask<MassRecordReq, MassRecordRes>(mContext) {
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(MassRecordReq request, MassRecordRes response) {
            // When the body is null nothing changes, including isLoadMore and the loading state.
            if (GmCommonUtil.notNull(response.getBody())) {
                MassRecordRes.MassRecordResponse body = response.getBody();
                // A body flagged as unsuccessful, or one without data, goes to showLoadFailed,
                // with the server's remark as the toast text when present.
                if (body.isResult()) {
                    MassRecordRes.MassRecordResponse.DataBean data = body.getData();
                    if (GmCommonUtil.notNull(data)) {
                        List<MassRecordRes.MassRecordResponse.DataBean.RowsBean> rows = data.getRows();
                        if (isLoadMore) {
                            // An empty load-more page leaves the list as it is, shows the toast
                            // and clears the flag, while page keeps its advanced value.
                            if (rows == null || rows.size() == 0) {
                                UIUtils.showToastSafe("已全部加载");
                            } else {
                                adapter.add(rows);
                            }
                            isLoadMore = false;
                        } else {
                            adapter.setData(rows);
                            page = 1;
                        }
                        // Checked against the adapter's full row list, so the state reflects the
                        // merged rows after either branch.
                        LoadingLayout.LoadResult check = check(adapter.getData());
                        show(check);
                    } else {
                        showLoadFailed();
                        UIUtils.showToastSafe(GmCommonUtil.notNull(body.getRemark()) ? body.getRemark() : ToastTip.NETWORK_ERROR);
                    }
                } else {
                    showLoadFailed();
                    UIUtils.showToastSafe(GmCommonUtil.notNull(body.getRemark()) ? body.getRemark() : ToastTip.NETWORK_ERROR);
                }
            }

        }

        @Override
        public void onFalseMsg(MassRecordReq request, MassRecordRes response) {
            super.onFalseMsg(request, response);
            showLoadFailed();
            // Each link is checked before the remark is read, because a failed response may lack a
            // body.
            UIUtils.showToastSafe(GmCommonUtil.notNull(response) && GmCommonUtil.notNull(response.getBody())
                    && GmCommonUtil.notNull(response.getBody().getRemark()) ? response.getBody().getRemark() : ToastTip.NETWORK_ERROR);
        }

        @Override
        public void onErrorMsg(MassRecordReq request) {
            showLoadFailed();
            UIUtils.showToastSafe(ToastTip.NETWORK_ERROR);
        }
    };

    /**
     * A failed load-more steps the page back and keeps the rows already shown; a failed refresh
     * shows the empty state.
     */
    private void showLoadFailed() {
        if (isLoadMore) {
            page--;
            isLoadMore = false;
            // Example: a load-more for page 3 fails, page goes back to 2, and the next load-more
            // asks for page 3 again.
            show(check(adapter.getData()));
        } else {
            show(LoadingLayout.LoadResult.EMPTY);
        }
    }

    /**
     * Called before setAdapter in initView; on older Android versions a ListView accepts header
     * views only before its adapter is set. This header is why item clicks subtract one.
     */
    private void initTopBackground(){
        //设置顶部间隔高度5dp
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        TextView shdow = new TextView(mContext);
        shdow.setHeight(UIUtils.dip2px(mContext, 5.0F));
        shdow.setWidth(d.getWidth());
        shdow.setBackgroundResource(R.color.prisalin_bg_white);
        mLv_order.addHeaderView(shdow);
    }

}
