/*
 * Lets the user pick a sender or receiver address from saved customer addresses. It works in one
 * of two ways: a single pick that is returned to the caller, or, in multi-select mode, a batch of
 * receivers capped at 200. The list is fetched page by page from the server, and every row is also
 * written to the local address database. That database is the fallback whenever the list or search
 * request fails. A picked address first goes through CheckAddressManager, and the callback set in
 * initCheckAddress acts on its colour code. Single picks leave through setResult with code 14,
 * while batch picks go through WeakDataHolder plus an EventBus event.
 */
package com.prisalin.ralvodex.function.address.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.adapter.MyBaseAdapter;
import com.prisalin.ralvodex.common.ui.view.SwipeMenuLayout;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.pullableview.PullableListView;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.common.utils.WeakDataHolder;
import com.prisalin.ralvodex.function.address.CheckAddressManager;
import com.prisalin.ralvodex.function.address.db.service.CustomerAddressService;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;
import com.prisalin.ralvodex.function.address.net.request.DeleteCustomerAddressReq;
import com.prisalin.ralvodex.function.address.net.request.GetCustomerAddressListReq;
import com.prisalin.ralvodex.function.address.net.response.DeleteCustomerAddressRes;
import com.prisalin.ralvodex.function.address.net.response.GetCustomerAddressListRes;
import com.prisalin.ralvodex.function.myClient.db.dao.UserAndTagRelationDao;
import com.prisalin.ralvodex.function.myClient.db.model.CustomerAddressModel;
import com.prisalin.ralvodex.function.myClient.net.request.SearchAddressReq;
import com.prisalin.ralvodex.function.myClient.net.request.YwyInfo;
import com.prisalin.ralvodex.function.myClient.net.response.SearchAddressRes;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receivescan.rebuild.activity.RebuildSceneOrderActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择寄件人/收件人地址
 */

public class ChooseCustomerAddressActivity extends BaseActivity
{
    private TextView tv;
    private EditText et_search;
    private PullableListView lv_address;
    private PullToRefreshLayout ptrl_order;
    private Button btn_search;
    private TextView btn_confirm;
    private CustomerAddressAdapter mAdapter;
    /**
     * Local store of customer addresses; it is filled from each successful list response and read
     * back by initdata and showFailSearchInfo when the network path fails.
     */
    private CustomerAddressService mAddressService;
    private UserAndTagRelationDao mUserAndTagRelationDao;
    private List<CustomerAddressInfo> customerAddressInfo;
    /**
     * Backing list handed to the adapter by initdata and the list response; initdata and page 0
     * clear it before refilling, and later pages are appended to it.
     */
    private List<CustomerAddressInfo> customerInfoList = new ArrayList<>();
    private UserInfo mUserInfo;
    /**
     * Either "type_sender" or "type_receiver". It picks the request filter, the local query, and
     * which of mSenderInfo or mReceiveInfo marks the current row.
     */
    private String mType;
    /**
     * Address the caller already chose as sender; the row with the same address id is shown with
     * the selected marker.
     */
    private CustomerAddressInfo mSenderInfo;
    private CustomerAddressInfo mReceiveInfo;
    /**
     * Zero-based page index sent to the server. It is raised by load-more and lowered again when a
     * page comes back empty or fails.
     */
    private int page = 0;
    private boolean isCloseAddress = true;
    /**
     * Address whose delete request is in flight; mDeleteAddressModelTask reads it to know which
     * row to drop locally once the server confirms.
     */
    private CustomerAddressInfo addressInfo;
    private boolean isAddressInfo;
    private String mUser;
    private boolean isCod,isScene;
    private CheckAddressManager mCheckAddressManager;
    /**
     * Multi-select mode. It shows the per-row check icons and the confirm button, and it stops a
     * row tap from picking the address directly.
     */
    private boolean isCanSelectMore;
    /**
     * Addresses ticked in this screen during multi-select; confirm publishes this list, and it is
     * emptied whenever initdata reloads from the database.
     */
    private ArrayList<CustomerAddressInfo> hasIsSelectList;
    /**
     * Number of receivers the caller already holds; it is added to hasIsSelectList's size when
     * enforcing the 200 limit.
     */
    private int hasIsSelectSize;
    private TextView tv_batch_tag;
    private boolean isBatchScene;

    /**
     * 初始化操作
     */
    @Override
    protected void init()
    {
        super.init();
        setContentView(R.layout.activity_choose_customer_address);
        Intent mIntent = getIntent();
        mUserInfo = CommonUtil.getCurrentUser();
        mAddressService = new CustomerAddressService(getApplicationContext());
        mUserAndTagRelationDao = new UserAndTagRelationDao();
        mType = mIntent.getStringExtra("extra_customer_type");
        mSenderInfo = mIntent.getParcelableExtra("extra_sender_customer_info");
        mReceiveInfo = mIntent.getParcelableExtra("extra_receive_customer_info");
        isAddressInfo = SPController.getInstance().getBooleanValue("addressInfo", false);
        mUser = SPController.getInstance().getValue("user", "");
        isCod= getIntent().getBooleanExtra("isCod", false);
        isScene= getIntent().getBooleanExtra("isScene", false);
        isCanSelectMore = getIntent().getBooleanExtra("isCanSelectMore", false);
        isBatchScene= getIntent().getBooleanExtra("isBatchScene", false);
        hasIsSelectSize = getIntent().getIntExtra("hasIsSelectSize", 0);
        mCheckAddressManager = new CheckAddressManager(mContext);
        // Guarantees the selection list exists before initView and the row click handlers call
        // size() or add() on it.
        if (ListUtils.isEmpty(hasIsSelectList))
        {
            hasIsSelectList = new ArrayList<CustomerAddressInfo>();
        } else
        {
            LogUtils.d("ssssssssssssssssss" + hasIsSelectList.size());
        }
        // Registers the address-check callback once, before any row can start a check that reports
        // back through it.
        initCheckAddress();
    }

    @Override
    protected void initActionBar()
    {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.title_choose_customer_address));
        setTopRightImage(R.drawable.myclient_add_icon);
        // The right-hand add icon is routed to the shared mClickListener, where its id opens the
        // editor in add mode.
        mTopRightImage.setOnClickListener(mClickListener);
    }

    /**
     * 初始化view的方法
     */
    @Override
    protected void initView()
    {
        super.initView();
        et_search = (EditText) findViewById(R.id.et_search);
        lv_address = (PullableListView) findViewById(R.id.lv_address);
        ptrl_order = (PullToRefreshLayout) findViewById(R.id.ptrl_order);
        btn_search = (Button) findViewById(R.id.btn_search);
        btn_confirm = (TextView) findViewById(R.id.btn_confirm);
        tv_batch_tag= (TextView) findViewById(R.id.tv_batch_tag);
        // Pull_Both enables both pull-down refresh and pull-up load-more, which map to onRefresh
        // and onLoadMore below.
        lv_address.setPullMode(PullToRefreshLayout.PullMode.Pull_Both);
        mAdapter = new CustomerAddressAdapter(this);
        lv_address.setAdapter(mAdapter);
        btn_search.setOnClickListener(mClickListener);
        ptrl_order.setOnRefreshListener(mRefreshListener);
        // The confirm button only makes sense with something ticked in multi-select mode, so it
        // starts hidden otherwise; the select and delete handlers toggle it later.
        if (isCanSelectMore && hasIsSelectList.size() > 0)
        {
            btn_confirm.setVisibility(View.VISIBLE);
        } else
        {
            btn_confirm.setVisibility(View.GONE);
        }
        btn_confirm.setOnClickListener(mClickListener);
        if(isBatchScene){
            tv_batch_tag.setVisibility(View.VISIBLE);
            // The batch hint is HTML so that the 200 limit can be coloured differently from the
            // surrounding text.
            tv_batch_tag.setText(Html.fromHtml("<font color='#111C05'>单次下单最多添加</font><font color='#FF5151'>200</font><font color='#111C05'>个收件人</font>"));
        }else {
            tv_batch_tag.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume()
    {
        // The resume and end-resume trace calls bracket super.onResume() so the tracing agent can
        // time it; they must stay paired around it.
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // Requests page 0 right after super.onCreate. This relies on mUserInfo and mType already
        // being filled by init, since the request reads both.
        getAddressListFromNet(page);
        // Only the analytics event name differs: sender mode logs one event, and every other type
        // logs the recipient event.
        if (StringUtils.equals(mType, "type_sender"))
        {
            MobclickAgent.onEvent(mContext, "addsenderbox_click");
        } else
        {
            MobclickAgent.onEvent(mContext, "addrecipientbox_click");
        }
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * 从本地数据库加载地址列表
     */
    private void initdata()
    {
        // Reloading from the database discards any multi-select ticks, because the reloaded rows
        // carry no selection state to match them against.
        hasIsSelectList.clear();
        btn_confirm.setVisibility(View.GONE);
        if (StringUtils.equals(mType, "type_sender"))
        {
            customerAddressInfo = mAddressService.getAllSendInfo();

            // If the database returns null, customerInfoList is not cleared, so the adapter keeps
            // showing whatever rows it already had.
            if (CommonUtil.notNull(customerAddressInfo))
            {
                customerInfoList.clear();
                for (int i = 0; i < customerAddressInfo.size(); i++)
                {
                    // Marks the row matching the sender passed in by the caller, comparing by
                    // address id, so the current choice is visible.
                    if (CommonUtil.notNull(mSenderInfo) && StringUtils.equals(customerAddressInfo.get(i).getAddressId(), mSenderInfo.getAddressId()))
                    {
                        customerAddressInfo.get(i).setSelected(true);
                    }
                    customerInfoList.add(customerAddressInfo.get(i));
                }
            }
        } else if (StringUtils.equals(mType, "type_receiver"))
        {
            customerAddressInfo = mAddressService.getAllReceiveInfo();

            if (CommonUtil.notNull(customerAddressInfo))
            {
                customerInfoList.clear();
                for (int i = 0; i < customerAddressInfo.size(); i++)
                {
                    // Same matching as the sender branch, but against the receiver passed in by
                    // the caller.
                    if (CommonUtil.notNull(mReceiveInfo) && StringUtils.equals(customerAddressInfo.get(i).getAddressId(), mReceiveInfo.getAddressId()))
                    {
                        customerAddressInfo.get(i).setSelected(true);
                    }
                    customerInfoList.add(customerAddressInfo.get(i));
                }
            }
        }

        mAdapter.setData(customerInfoList);
    }

    /**
     * 上拉下拉刷新操作
     */
    private final PullToRefreshLayout.OnRefreshListener mRefreshListener = new PullToRefreshLayout.OnRefreshListener()
    {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout)
        {

            // A pull-down refresh abandons any search: it clears the box and restarts from page 0
            // of the full list.
            et_search.setText("");
            page = 0;
            getAddressListFromNet(page);

            // The refresh indicator is closed immediately, not when the asynchronous response
            // arrives.
            ptrl_order.refreshFinish(0);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout)
        {
            // Advances one page before asking. For example, page 2 becomes 3; if page 3 comes back
            // empty, the response handler sets it back to 2 so the next pull retries page 3.
            page = page + 1;
            getAddressListFromNet(page);
            ptrl_order.loadmoreFinish(0);
        }
    };

    /**
     * 请求网络获取地址列表
     */
    private void getAddressListFromNet(int page)
    {
        // Requests are only sent while isCloseAddress is true.
        if (isCloseAddress)
        {
            GetCustomerAddressListReq mReq = new GetCustomerAddressListReq();
            YwyInfo mYwyInfo = new YwyInfo();
            mYwyInfo.setCompany(mUserInfo.getCompany());
            mYwyInfo.setUser(mUserInfo.getEmpid());
            mYwyInfo.setMobile(mUserInfo.getMobile());
            mYwyInfo.setSourceType(0);
            // The server takes a comma-separated type filter; sender mode sends "0,2" and every
            // other mode sends "1,2".
            String type = StringUtils.equals(mType, "type_sender") ? "0,2" : "1,2";
            // The page index travels as a string, e.g. page 0 is sent as "0".
            mReq.setData(new GetCustomerAddressListReq.GetCustomerAddressListRequest(page + "", type, mYwyInfo));
            mGetAddressListTask.sendPostJsonAsyncRequest("C164", mReq, true);
        }
    }

    /**
     * 获取地址列表返回的结果
     */
    private final HttpTask<GetCustomerAddressListReq, GetCustomerAddressListRes> mGetAddressListTask = new HttpTask<
            GetCustomerAddressListReq, GetCustomerAddressListRes>(this)
    {


        @Override
        public void onTrueMsg(GetCustomerAddressListReq request, GetCustomerAddressListRes response)
        {

            // Every no-data outcome rolls page back by one, but never below zero, so a failed
            // load-more does not skip a page.
            if (CommonUtil.notNull(response))
            {

                if (!CommonUtil.notNull(response.getBody()))
                {
                    if (page > 0)
                    {
                        page = page - 1;
                    }
                    return;
                }
                List<GetCustomerAddressListRes.GetCustomerAddressListResponse.DataBean> data = response.getBody().getData();
                if (ListUtils.isEmpty(data))
                {
                    if (page > 0)
                    {
                        page = page - 1;
                    }
                    return;
                }
                // These two preference values are written only after a non-empty page arrives,
                // recording that addresses were loaded and for which employee id.
                SPController.getInstance().setBooleanValue("addressInfo", true);
                SPController.getInstance().setValue("user", mUserInfo.getEmpid());
                // Page 0 replaces the adapter's rows; later pages are appended to the rows already
                // shown.
                if (page == 0)
                {
                    customerInfoList.clear();
                }
                for (int i = 0; i < data.size(); i++)
                {
                    //已选中的地址保持选中状态
                    if (!ListUtils.isEmpty(hasIsSelectList))
                    {
                        // Re-applies multi-select ticks to fresh server rows by matching address
                        // ids, so a reload does not visually lose them.
                        for (int j = 0; j < hasIsSelectList.size(); j++)
                        {
                            if (StringUtils.equals(data.get(i).getId(), hasIsSelectList.get(j).getAddressId()))
                            {
                                data.get(i).setSelectAddress(true);
                            }
                        }
                    }

                    CustomerAddressInfo item = convertNetDataToInfo(data.get(i));
                    // Every fetched row is recorded in the local database with the current
                    // timestamp; this is what later fallbacks read.
                    mAddressService.addRecordedAddressModel(item, DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS));
                    customerInfoList.add(item);
                }
                mAdapter.setData(customerInfoList);
            } else
            {
                if (page > 0)
                {
                    page = page - 1;
                }
            }

        }

        @Override
        public void onFalseMsg(GetCustomerAddressListReq request, GetCustomerAddressListRes response)
        {
            if (page > 0)
            {
                page = page - 1;
            }
            // Shows the server's message when present, otherwise a generic request-error toast,
            // then falls back to the local list.
            UIUtils.showToastSafe(StringUtils.isEmpty(response.getMsg()) ? ToastTip.REQUEST_ERROR : response.getMsg());
            initdata();
        }

        @Override
        public void onErrorMsg(GetCustomerAddressListReq request)
        {
            if (page > 0)
            {
                page = page - 1;
            }
            // On a transport error no toast is shown; the page rolls back and the local list is
            // displayed instead.
            initdata();
        }

        @Override
        public boolean isShowLoading()
        {
            return false;
        }
    };

    /**
     * Row adapter. Each row binds its own click handlers for delete, edit, pick and tick, and all
     * of them close over the row's item.
     */
    private class CustomerAddressAdapter extends MyBaseAdapter<CustomerAddressInfo>
    {

        CustomerAddressAdapter(Context context)
        {
            super(context);
        }

        @Override
        protected int setLayoutRes()
        {
            return R.layout.item_customer_address_list;
        }

        @Override
        protected View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder)
        {
            TextView tvName = (TextView) holder.findView(convertView, R.id.tv_name);
            TextView tvMobile = (TextView) holder.findView(convertView, R.id.tv_mobile);
            TextView tvAddress = (TextView) holder.findView(convertView, R.id.tv_address);
            TextView tvDetailAddress = (TextView) holder.findView(convertView, R.id.tv_detail_address);
            TextView tvDelete = (TextView) holder.findView(convertView, R.id.tv_delete);
            ImageView ivModify = (ImageView) holder.findView(convertView, R.id.iv_modify);
            ImageView ivSelect = (ImageView) holder.findView(convertView, R.id.iv_select);
            RelativeLayout relativeLayout = (RelativeLayout) holder.findView(convertView, R.id.rl);
            final ImageView iv_single_check = (ImageView) holder.findView(convertView, R.id.iv_single_check);
            final SwipeMenuLayout sml= (SwipeMenuLayout) holder.findView(convertView, R.id.sml);
            final CustomerAddressInfo item = this.getItem(position);
            // The check icon exists only in multi-select mode; it is also made non-clickable when
            // hidden.
            if (ChooseCustomerAddressActivity.this.isCanSelectMore)
            {
                iv_single_check.setVisibility(View.VISIBLE);
                iv_single_check.setClickable(true);
            } else
            {
                iv_single_check.setVisibility(View.GONE);
                iv_single_check.setClickable(false);
            }
            // isSelectAddress is the multi-select tick, distinct from isSelected below, which
            // marks the caller's current single choice.
            if (item.isSelectAddress())
            {
                iv_single_check.setSelected(true);
            } else
            {
                iv_single_check.setSelected(false);
            }
            tvName.setText(item.getName());
            tvMobile.setText(item.getPhone());
            // Both full-width and ASCII commas in the region text are shown as spaces. For
            // example, "A，B，C" is displayed as "A B C".
            tvAddress.setText(item.getAddress().replace("，", " ").replace(",", " "));
            tvDetailAddress.setText(item.getDetailAddress());
            if (item.isSelected())
            {
                ivSelect.setVisibility(View.VISIBLE);
            } else
            {
                ivSelect.setVisibility(View.INVISIBLE);
            }

            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every click handler opens with this enter call and must reach the matching
                    // end call and view tracking on every exit path.
                    MethodInfo.onClickEventEnter(v, ChooseCustomerAddressActivity.class);
                    // Unticks the row and drops it from the batch before deleting, so a deleted
                    // address cannot be submitted with confirm.
                    item.setSelectAddress(false);
                    iv_single_check.setSelected(false);
                    if (!ListUtils.isEmpty(hasIsSelectList)) {
                        for (int i = 0; i < hasIsSelectList.size(); i++) {
                            if (StringUtils.equals(hasIsSelectList.get(i).getAddressId(), item.getAddressId())) {
                                hasIsSelectList.remove(i);
                            }
                        }
                        if (hasIsSelectList.size() <= 0) {
                            btn_confirm.setVisibility(View.GONE);
                        }
                    }
                    // Only the server request is sent here; the local database row and adapter row
                    // are removed in mDeleteAddressModelTask after the server confirms.
                    deleteAddressModelToNet(item);
                    // Closes the swipe menu so the reused row view is not left open on another
                    // item.
                    sml.smoothClose();
                    notifyDataSetChanged();
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            ivModify.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    MethodInfo.onClickEventEnter(view, ChooseCustomerAddressActivity.class);
                    EditAddress(item, mContext);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            relativeLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    MethodInfo.onClickEventEnter(view, ChooseCustomerAddressActivity.class);
                    String name = item.getName();
                    String detailAddress = item.getDetailAddress();
                    String address = item.getAddress();
                    String phone = item.getPhone();
                    // Taps within 2000 ms of the last one under the "call_record" key are rejected
                    // with a toast; the early return still ends the click trace.
                    if (CommonUtil.isFastDoubleClick(2 * 1000, "call_record"))
                    {
                        UIUtils.showToastSafe("小哥，您点击过快了，请2秒后再试！");
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // A name and a detail address are both required before the address can be
                    // checked.
                    if (StringUtils.isEmpty(name))
                    {
                        UIUtils.showToastSafe("姓名不能为空");
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    if (StringUtils.isEmpty(detailAddress))
                    {
                        UIUtils.showToastSafe("详细地址不能为空");
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }

                    // In multi-select mode tapping the row body only validates it; picking happens
                    // through the check icon. A null icon is passed so the callback returns the
                    // address instead of ticking a row.
                    if (!isCanSelectMore)
                    {
                        // Detail-address spaces are removed and it is joined to the region with
                        // one space. For example, "A，B" and "Room 5" become "A，B Room5".
                        mCheckAddressManager.checkAddressIsOut(false, mType, ChooseCustomerAddressActivity.this.isCod,
                                ChooseCustomerAddressActivity.this.isScene, address + " " + detailAddress.replaceAll(" ", ""), phone, item, null);
                    }
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            iv_single_check.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    MethodInfo.onClickEventEnter(v, ChooseCustomerAddressActivity.class);
                    // Tapping a ticked icon unticks it locally and needs no address check; the
                    // confirm button hides once the batch becomes empty.
                    if (item.isSelectAddress())
                    {
                        item.setSelectAddress(false);
                        iv_single_check.setSelected(false);
                        if (!ListUtils.isEmpty(hasIsSelectList))
                        {
                            for (int i = 0; i < hasIsSelectList.size(); i++)
                            {
                                if (StringUtils.equals(hasIsSelectList.get(i).getAddressId(), item.getAddressId()))
                                {
                                    hasIsSelectList.remove(i);
                                }
                            }
                            if (hasIsSelectList.size() <= 0)
                            {
                                btn_confirm.setVisibility(View.GONE);
                            }
                        }
                    } else
                    {
                        //如果添加的地址已经足够200个，那么在添加就不允许了
                        int hasIsSelectSizeList = 0;
                        if (!ListUtils.isEmpty(hasIsSelectList))
                        {
                            hasIsSelectSizeList = hasIsSelectList.size();
                        }
                        // Counts ticks made here plus those the caller already has. For example,
                        // 195 passed in plus 5 ticked here gives 200, so a 201st is refused.
                        if ((hasIsSelectSizeList + hasIsSelectSize) >= 200)
                        {
                            UIUtils.showToastSafe("单次下单最多添加200个收件人");
                            MethodInfo.onClickEventEnd();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        String address = item.getAddress() + " " + item.getDetailAddress().replaceAll(" ", "");
                        if (CommonUtil.notNull(address))
                        {
                            // The loading view stays up until the check callback calls
                            // hideLoading. The icon is passed so that the callback ticks this row
                            // on success.
                            showLoading();
                            mCheckAddressManager.checkAddressIsOut(false, mType, ChooseCustomerAddressActivity.this.isCod,
                                    ChooseCustomerAddressActivity.this.isScene, address, item.getPhone(), item, iv_single_check);
                        } else
                        {
                            UIUtils.showToastSafe("请输入地址");
                        }
                    }
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return convertView;
        }
    }

    private final View.OnClickListener mClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            MethodInfo.onClickEventEnter(view, ChooseCustomerAddressActivity.class);
            switch (view.getId())
            {
                case R.id.btn_search:
                    toSearch();
                    break;
                case R.id.iv_right:
                    MobclickAgent.onEvent(mContext, "addressnews_click");
                    // Opens the editor in add mode with COD and scene both forced false; request
                    // code 14 ties its result to onActivityResult.
                    Intent intent = new Intent(mContext, ModifyOrNewCustomerInfoActivity.class);
                    intent.putExtra("extra_operation_flag", "flag_add");
                    intent.putExtra("extra_customer_type", mType);
                    intent.putExtra("isCod", false);
                    intent.putExtra("isScene", false);
                    startActivityForResult(intent, 14);
                    break;
                case R.id.btn_confirm:
                    // Confirm hands the batch over by storing it under the "hasIsSelectList" key
                    // and posting an event with the same name. Listeners then read the stored list
                    // before this screen finishes.
                    WeakDataHolder.getInstance().saveData("hasIsSelectList", hasIsSelectList);
                    EventBus.getDefault().post(new EventCenter<>("hasIsSelectList", "hasIsSelectList"));
                    finish();
                    break;
            }
            MethodInfo.onClickEventEnd();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    /**
     * 模糊搜索
     */
    private void toSearch()
    {
        String searchContent = et_search.getText().toString().trim();
        // An empty search box restores the full local list rather than querying the server.
        if (TextUtils.isEmpty(searchContent))
        {
            initdata();
            return;
        }
        // Without a connection no request is sent and only a toast is shown; the local search
        // fallback is not used here.
        if (NetWorkUtil.isNetworkConnected(this))
        {
            SearchAddressReq request = new SearchAddressReq();
            SearchAddressReq.SearchAddressRequest mSearchAddressRequest = new
                    SearchAddressReq.SearchAddressRequest();
            YwyInfo mYwyInfo = new YwyInfo();
            mYwyInfo.setCompany(mUserInfo.getCompany());
            mYwyInfo.setUser(mUserInfo.getEmpid());
            mYwyInfo.setMobile(mUserInfo.getMobile());
            mYwyInfo.setSourceType(0);
            mSearchAddressRequest.setYwyInfo(mYwyInfo);
            // The trimmed box text goes to the server as the fuzzy-match condition.
            mSearchAddressRequest.setCondition(searchContent);
            request.setData(mSearchAddressRequest);
            SearchAddressTask.sendPostJsonAsyncRequest("C231", request, true);
        } else
        {
            UIUtils.showToastSafe("网络异常");
        }
    }

    private final HttpTask<SearchAddressReq, SearchAddressRes> SearchAddressTask = new
            HttpTask<SearchAddressReq, SearchAddressRes>(this)
            {

                @Override
                public void onTrueMsg(SearchAddressReq request, SearchAddressRes response)
                {
                    // Any response that is missing, has no body, or has a false result falls back
                    // to searching the local database with the same text.
                    if (CommonUtil.notNull(response))
                    {
                        if (!CommonUtil.notNull(response.getBody()))
                        {
                            showFailSearchInfo();
                            return;
                        }
                        SearchAddressRes.SearchAddressResponse body = response.getBody();
                        boolean result = body.isResult();
                        // Only an explicit true result is shown from the server data; a body with
                        // result false is treated as a failed search.
                        if (result)
                        {
                            List<SearchAddressRes.SearchAddressResponse.DataBean> data = body.getData();
                            showTrueSearchInfo(data);
                        } else
                        {
                            showFailSearchInfo();
                        }
                    } else
                    {
                        showFailSearchInfo();
                    }
                }

                @Override
                public void onFalseMsg(SearchAddressReq request, SearchAddressRes response)
                {
                    super.onFalseMsg(request, response);
                    showFailSearchInfo();
                }

                @Override
                public void onErrorMsg(SearchAddressReq request)
                {
                    super.onErrorMsg(request);
                    showFailSearchInfo();
                }

                @Override
                public boolean isShowLoading()
                {
                    return false;
                }
            };

    /**
     * Builds a display row from a search hit. Unlike the list converter, it sets an empty sort key
     * and carries over no tick or current-choice marker.
     */
    public CustomerAddressInfo convertNetDataToInfo(SearchAddressRes.SearchAddressResponse.DataBean dataBean)
    {

        CustomerAddressInfo info = new CustomerAddressInfo();
        if (CommonUtil.notNull(dataBean))
        {
            info.setAddressId(dataBean.getId());
            info.setName(dataBean.getName());
            info.setPhone(dataBean.getPhone());
            info.setAddress(dataBean.getCity());
            // The region text is split on the full-width comma. For example, "A，B，C" gives
            // province A, city B and county C; with fewer than three parts all three stay empty.
            String[] split = dataBean.getCity().split("，");//这里是中文的逗号
            if (CommonUtil.notNull(split) && split.length > 2)
            {
                info.setProvince(split[0]);
                info.setCity(split[1]);
                info.setCounty(split[2]);
            } else
            {
                info.setProvince("");
                info.setCity("");
                info.setCounty("");
            }
            info.setDetailAddress(dataBean.getAddress());
            info.setSex(dataBean.getSex());
            info.setSortKey("");
            info.setCompanyName(dataBean.getCompanyName());
            info.setHeadColor(dataBean.getHeadColor());
            // Rows built from server data are flagged as recorded with "1".
            info.setIsRecorded("1");
            info.setType(dataBean.getAddressType());
        }

        return info;
    }

    /**
     * Builds a display row from a list-page entry, keeping its multi-select tick and using the
     * name as the sort key.
     */
    public CustomerAddressInfo convertNetDataToInfo(GetCustomerAddressListRes.GetCustomerAddressListResponse.DataBean dataBean)
    {

        CustomerAddressInfo info = new CustomerAddressInfo();
        if (CommonUtil.notNull(dataBean))
        {
            info.setAddressId(dataBean.getId());
            info.setName(dataBean.getName());
            info.setPhone(dataBean.getPhone());
            info.setAddress(dataBean.getCity());
            String[] split = dataBean.getCity().split("，");//这里是中文的逗号
            if (CommonUtil.notNull(split) && split.length > 2)
            {
                info.setProvince(split[0]);
                info.setCity(split[1]);
                info.setCounty(split[2]);
            } else
            {
                info.setProvince("");
                info.setCity("");
                info.setCounty("");
            }
            info.setDetailAddress(dataBean.getAddress());
            info.setSex(dataBean.getSex());
            info.setSortKey(dataBean.getName());
            info.setCompanyName(dataBean.getCompanyName());
            info.setHeadColor(dataBean.getHeadColor());
            info.setIsRecorded("1");
            info.setType(dataBean.getAddressType());
            info.setSelectAddress(dataBean.isSelectAddress());
            //非多选时标记当前已选的寄件人/收件人
            CustomerAddressInfo currentInfo = StringUtils.equals(mType, "type_sender") ? mSenderInfo : mReceiveInfo;
            if (!isCanSelectMore && CommonUtil.notNull(currentInfo) && StringUtils.equals(dataBean.getId(), currentInfo.getAddressId()))
            {
                info.setSelected(true);
            }
        }
        return info;
    }


    private void showTrueSearchInfo(List<SearchAddressRes.SearchAddressResponse.DataBean> list)
    {
        List<CustomerAddressInfo> customerAddressInfos = new ArrayList<>();
        // Search hits go straight to the adapter and are not written to the local database or kept
        // in customerInfoList.
        for (SearchAddressRes.SearchAddressResponse.DataBean item : list)
        {
            customerAddressInfos.add(convertNetDataToInfo(item));
        }
        mAdapter.setData(customerAddressInfos);
    }

    private void showFailSearchInfo()
    {
        String searchContent = et_search.getText().toString().trim();
        List<CustomerAddressModel> addressModels = new ArrayList<>();
        if (StringUtils.equals(mType, "type_sender"))
        {
            // The local fallback filters by the search text and a type flag: 1 is used for sender
            // mode and 0 for receiver mode.
            addressModels = mAddressService.findAddmodelByIsRecordAndSearchContentAndType(searchContent,1);
        } else if (StringUtils.equals(mType, "type_receiver"))
        {
            addressModels = mAddressService.findAddmodelByIsRecordAndSearchContentAndType(searchContent,0);
        }
        // The adapter's own list is cleared and refilled in place, then set back, so the shown
        // rows become exactly the local matches.
        List<CustomerAddressInfo> data = mAdapter.getData();
        data.clear();
        for (CustomerAddressModel item : addressModels)
        {
            if (StringUtils.equals(mType, "type_sender"))
            {

                // The database model is converted with the caller's current sender, so the
                // conversion can mark the matching row; the receiver branch uses the current
                // receiver.
                CustomerAddressInfo addressInfo = mAddressService.convertDbModelToInfo(item, mSenderInfo);
                data.add(addressInfo);
            } else if (StringUtils.equals(mType, "type_receiver"))
            {
                CustomerAddressInfo addressInfo = mAddressService.convertDbModelToInfo(item, mReceiveInfo);
                data.add(addressInfo);
            }
        }
        mAdapter.setData(data);
    }


    private void addToSelectList(CustomerAddressInfo info)
    {
        for (CustomerAddressInfo selected : hasIsSelectList)
        {
            if (StringUtils.equals(selected.getAddressId(), info.getAddressId()))
            {
                return;
            }
        }
        hasIsSelectList.add(info);
    }

    private void initCheckAddress()
    {
        // The check result is reported as a colour string. "0" accepts the address, "1" offers
        // only editing, and "2" offers editing or using the address anyway.
        mCheckAddressManager.setOnCheckAddressLister(new CheckAddressManager.OnResultBack()
        {
            @Override
            public void resultBack(final CustomerAddressInfo info, String color, final String contentMessage, final ImageView iv_single_check)
            {
                // Clears the loading view shown before a tick-triggered check; it runs first so it
                // also happens on the dialog paths.
                hideLoading();
                if (StringUtils.equals("0", color))
                {
                    if (isCanSelectMore)
                    {
                        // A tick needs the row's icon; row-body checks pass null, so in
                        // multi-select mode a null icon leaves the batch untouched.
                        if (CommonUtil.notNull(iv_single_check))
                        {
                            info.setSelectAddress(true);
                            iv_single_check.setSelected(true);
                            addToSelectList(info);
                            btn_confirm.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    // In single mode an accepted address is returned to the caller with result
                    // code 14 and the screen closes.
                    Intent intent = new Intent();
                    intent.putExtra("extra_customer_info", info);
                    setResult(14, intent);
                    finish();
                } else if (StringUtils.equals("1", color))
                {
                    // This dialog has no second button label, so the only action offered is
                    // opening the editor for this address.
                    DialogUtils.createDialog(mContext, "温馨提示", contentMessage, "立即修改", "", new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            MethodInfo.onClickEventEnter(v, ChooseCustomerAddressActivity.class);
                            EditAddress(info, mContext);
                            MethodInfo.onClickEventEnd();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }, null).show();
                } else if (StringUtils.equals("2", color))
                {
                    // The confirm button here repeats the accepted-address path: tick in
                    // multi-select mode, or return and finish in single mode.
                    DialogUtils.createDialog(mContext, "温馨提示", contentMessage, "立即修改", "确认使用", new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            MethodInfo.onClickEventEnter(v, ChooseCustomerAddressActivity.class);
                            EditAddress(info, mContext);
                            MethodInfo.onClickEventEnd();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }, new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            MethodInfo.onClickEventEnter(v, ChooseCustomerAddressActivity.class);
                            if (isCanSelectMore)
                            {
                                if (CommonUtil.notNull(iv_single_check))
                                {
                                    info.setSelectAddress(true);
                                    iv_single_check.setSelected(true);
                                    addToSelectList(info);
                                    btn_confirm.setVisibility(View.VISIBLE);
                                }
                            } else
                            {
                                Intent intent = new Intent();
                                intent.putExtra("extra_customer_info", info);
                                setResult(14, intent);
                                finish();
                            }
                            MethodInfo.onClickEventEnd();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }).show();
                }
            }
        });
    }

    /**
     * Opens the editor in modify mode for this address. COD and scene are forced false whatever
     * this screen was given, and request code 14 triggers a reload on return.
     */
    private void EditAddress(CustomerAddressInfo item, Context context)
    {
        Intent intent = new Intent(context, ModifyOrNewCustomerInfoActivity.class);
        intent.putExtra("extra_customer_info", item);
        intent.putExtra("extra_operation_flag", "flag_modify");
        intent.putExtra("extra_customer_type", mType);
        intent.putExtra("isCod", false);
        intent.putExtra("isScene", false);
        startActivityForResult(intent, 14);
    }


    /**
     * 请求网络删除指定地址
     */
    private void deleteAddressModelToNet(CustomerAddressInfo customerAddressInfo)
    {
        // Remembered so the response handler can remove the same address after the server replies.
        addressInfo = customerAddressInfo;
        DeleteCustomerAddressReq request = new DeleteCustomerAddressReq();
        List<String> ids = new ArrayList<>();
        // The delete request takes a list of ids; this screen always sends exactly one.
        ids.add(customerAddressInfo.getAddressId());
        YwyInfo mYwyInfo = new YwyInfo();
        mYwyInfo.setCompany(mUserInfo.getCompany());
        mYwyInfo.setUser(mUserInfo.getEmpid());
        mYwyInfo.setMobile(mUserInfo.getMobile());
        mYwyInfo.setSourceType(0);

        request.setData(new DeleteCustomerAddressReq.DeleteCustomerAddressRequest(ids, mYwyInfo));
        mDeleteAddressModelTask.sendPostJsonAsyncRequest("C032", request, true);
    }

    /**
     * 当将数据从网络服务中删除后，本地也将对应的数据删除
     */
    private final HttpTask<DeleteCustomerAddressReq, DeleteCustomerAddressRes> mDeleteAddressModelTask = new
            HttpTask<DeleteCustomerAddressReq, DeleteCustomerAddressRes>(this)
            {

                @Override
                public void onTrueMsg(DeleteCustomerAddressReq request, DeleteCustomerAddressRes response)
                {

                    // The local database row and its tag relations, keyed by the current user's
                    // mobile, are removed only when the server reports success.
                    if (response.getBody().isResult())
                    {
                        mAddressService.deleteAddressInfoByAddressId(addressInfo.getAddressId());
                        mUserAndTagRelationDao.deleteRelationInfoByAddressId(addressInfo.getAddressId(), mUserInfo.getMobile());
                        mAdapter.remove(addressInfo);
                    }
                    // Reloads from the local database whatever the result, which also clears any
                    // multi-select ticks.
                    initdata();
                }

                @Override
                public void onFalseMsg(DeleteCustomerAddressReq request, DeleteCustomerAddressRes response)
                {
                    // A rejected delete shows the server's message or a generic error; the local
                    // row and list are left untouched.
                    UIUtils.showToastSafe(StringUtils.isEmpty(response.getMsg()) ? ToastTip.REQUEST_ERROR : response.getMsg());
                }
            };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the editor that reports code 14 causes a reload; the list restarts at
        // page 0.
        if (requestCode == 14 && resultCode == 14)
        {
            page = 0;
            getAddressListFromNet(page);
        }
    }

    private void addAdapterData(List<CustomerAddressInfo> list, CustomerAddressInfo item)
    {
        int size = list.size();
        for (int i = 0; i < size; i++)
        {
            if (StringUtils.equals(item.getAddressId(), list.get(i).getAddressId()))
            {
                if (list.get(i).isSelected())
                {
                    Intent intent = new Intent(mContext, RebuildSceneOrderActivity.class);
                    intent.putExtra("extra_customer_info", item);
                    setResult(14, intent);
                }
                list.remove(list.get(i));
                list.add(i, item);
                mAdapter.setData(list);
            }
        }
    }
}
