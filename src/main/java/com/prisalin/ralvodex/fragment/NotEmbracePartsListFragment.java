/*
 * Shows the current user's orders whose local status is 0 as a pull-to-refresh list, kept in sync
 * with a server order-list request. A request is sent on lazy load, on every pull or auto-refresh,
 * and on two local broadcast actions. Each order in the response is saved through ReceiveInfoDao,
 * and the newest modified time is kept in preferences and sent with the next request. Both the
 * response handler and the refresh callback reload the list from the database rather than from the
 * response, broadcast the row count and refresh the adapter. The canRequest flag lets only one
 * request be in flight, and requestId lets the handler ignore replies to older requests.
 */
package com.prisalin.ralvodex.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisalin.ralvodex.OrderDetailsActivity;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.adapter.CommonAdapter;
import com.prisalin.ralvodex.adapter.ViewHolder;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.base.db.dao.ReceiveInfoDao;
import com.prisalin.ralvodex.base.db.SettingsStore;
import com.prisalin.ralvodex.base.db.bean.ReceiveInfo;
import com.prisalin.ralvodex.base.db.model.OrderDetailInfo;
import com.prisalin.ralvodex.base.util.NetworkUtils;
import com.prisalin.ralvodex.base.net.caller.RequestCaller;
import com.prisalin.ralvodex.base.net.message.ResponseWrapper;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.common.PrefsHelper;
import com.prisalin.ralvodex.io.biz.GetOrderListReq;
import com.prisalin.ralvodex.io.biz.GetOrderListRes;
import com.prisalin.ralvodex.widget.LazyLoadFragment;
import com.prisalin.ralvodex.widget.MessageDialog;
import com.prisalin.ralvodex.widget.pulltorefresh.PullToRefreshLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 未揽件列表fragment
 */
public class NotEmbracePartsListFragment extends LazyLoadFragment
{

	/**
	 * 上下文
	 */
	private Context context;
	
    // 是否第一次加载
	private boolean isFirstLoad = true;
	
	/**
	 * Request gate: cleared just before a request is sent and set again when any response reaches
	 * the handler, so overlapping refreshes do not send duplicate requests.
	 */
	private boolean canRequest = true;

	private ListView listView;
	private TextView emptyView;
    /**
     * Built over the same receiveInfos instance, so the list must be changed in place with clear
     * and addAll, never reassigned, or the adapter would keep showing the old list.
     */
    private CommonAdapter<ReceiveInfo> adapter;
    
    // 当前用户对象
    private UserInfo currentUser;
    // 接件数据list集合
	private List<ReceiveInfo> receiveInfos = new ArrayList<ReceiveInfo>();
	// 接件数据list集合
	private List<ReceiveInfo> cachedReceiveInfos = new ArrayList<ReceiveInfo>();

	// 数据库操作对象
	private ReceiveInfoDao receiveInfoDao;

	private PullToRefreshLayout pullToRefreshLayout;
	private RelativeLayout contentLayout;

	// 代表网络请求 的id
	private int requestId;
	
	// 加载对话框
	private MessageDialog loadingDialog;
	
	/**
	 * Registered in initEvents and unregistered in onDestroyView, so its lifetime matches the
	 * fragment's view.
	 */
	private BroadcastReceiver refreshReceiver;
	
	/**
	 * Passed to RequestCaller as the reply target, so network results arrive here as messages.
	 */
	private Handler handler;

	/**
	 * initUser runs before initEvents because the response handler reads currentUser for each
	 * saved row, and findViews must run first because initEvents attaches listeners to the views
	 * it finds.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		context = getActivity();
		View view = inflater.inflate(R.layout.fragment_order_list, container, false);
		// 初始化数据库对象
		receiveInfoDao = new ReceiveInfoDao(getActivity());
		initUser();
		findViews(view);
		initEvents();
		return view;
	}
	
	 /**
     * id 初始化
     * @param view
     *          view
     */
	private void findViews(View view)
	{
		pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
		contentLayout = (RelativeLayout) view.findViewById(R.id.rl_all);
		listView = (ListView) view.findViewById(R.id.content_view);
		emptyView = (TextView) view.findViewById(R.id.tv_nodata);
		// Starts hidden, and nothing in this class makes it visible again.
		contentLayout.setVisibility(View.GONE);
	}
	
	 /**
     * 初始化事件
     */
	private void initEvents()
	{
		// Only message code 2 is handled, and its obj is taken to be a ResponseWrapper. Every
		// other code falls through to the default case and is ignored.
		handler = new Handler()
        {

            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                switch (msg.what)
                {
                    case 2:
                        ResponseWrapper rw = (ResponseWrapper) msg.obj;
                        // Reopened before any check, so a stale reply, a failed reply or a reply
                        // that arrives after the fragment is detached still allows the next
                        // request.
                        canRequest = true;
                        // Once detached, getActivity and the views cannot be used, so the reply is
                        // dropped here and the refresh animation is left as it is.
                        if (!isAdded())
                        {
                            break;
                        }

                        // A reply whose id is not the latest requestId belongs to an older
                        // request. Its data is not applied, but the pull animation is still ended
                        // below.
                        if (requestId == rw.getReqID())
                        {
                            if (rw.getParam() != null && rw.getParam().isSuccess())
                            {
                                // 获取数据
                                GetOrderListRes orderListRes = ((GetOrderListRes) rw.getParam());
                                GetOrderListRes.GetOrderListResponseBean res = orderListRes.getBody().getRes();

                                // This early return, like the one below, ends the pull animation
                                // itself, because it skips the dismissal and refreshFinish at the
                                // end of the case.
                                if (res == null)
                                {
                                    pullToRefreshLayout.refreshFinish(0);
                                    return;
                                }

                                List<GetOrderListRes.OrderInfo> orderInfos = res.getOrders();

                                if (orderInfos == null || orderInfos.size() < 0)
                                {
                                    pullToRefreshLayout.refreshFinish(0);
                                    return;
                                }

                                // A local DAO that shadows the field is used for both the writes
                                // and the reload below.
                                ReceiveInfoDao receiveInfoDao = new ReceiveInfoDao(getActivity());

                                for (GetOrderListRes.OrderInfo orderInfo : orderInfos)
                                {
                                    ReceiveInfo receiveInfo = new ReceiveInfo();
                                    // Each server order becomes a row tagged with the current
                                    // user's mobile, printType 0 and status 0, which is the status
                                    // the list later queries.
                                    receiveInfo.setLoginAccount(currentUser.getMobile());
                                    receiveInfo.setPrintType(0);
                                    receiveInfo.setMailNo(orderInfo.getMailno());
                                    receiveInfo.setOrderID(orderInfo.getOrderid());
                                    receiveInfo.setSendName(orderInfo.getSender_name());
                                    receiveInfo.setSendMobile(orderInfo.getSender_mobile());
                                    receiveInfo.setSendPhone(orderInfo.getSender_phone());
                                    receiveInfo.setSendStreet(orderInfo.getSender_address());
                                    receiveInfo.setSendCity(orderInfo.getSender_city());
                                    receiveInfo.setsStartTime(orderInfo.getSendstarttime());
                                    receiveInfo.setAllocTime(orderInfo.getModified_time());
                                    receiveInfo.setOrderType(orderInfo.getOrder_type());
                                    receiveInfo.setRecName(orderInfo.getReceiver_name());
                                    receiveInfo.setRecMobile(orderInfo.getReceiver_mobile());
                                    receiveInfo.setRecPhone(orderInfo.getReceiver_phone());

                                    receiveInfo.setRecStreet(orderInfo.getReceiver_address());
                                    receiveInfo.setRecCity(orderInfo.getReceiver_city());
                                    receiveInfo.setWeight(orderInfo.getWeight());
                                    receiveInfo.setObjectName(orderInfo.getGoods_name());
                                    receiveInfo.setStatus(0);

                                    // 保存最新的修改时间，作为下次请求的起点
                                    String embracePartsListRequestTime = PrefsHelper.readShaPre(CommonUtils.getCurrentUser().getMobile(),
                                            "key_embrace_parts_list_request_time", getActivity(), "2015-01-01 14:02:22");
                                    // Running maximum of the modified times. The stored value is
                                    // read again for each order, so a later order is compared with
                                    // any value written for an earlier one. For example, if the
                                    // stored value is 10:00:00 on some day and the orders carry
                                    // 11:00:00 and then 10:30:00, only 11:00:00 is written.
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    Date embracePartsListRequestDate = null;
                                    Date tempAllocTimeDate = null;
                                    // A missing modified time, or the literal text "null", is
                                    // replaced by the same fixed default used for the stored
                                    // value.
                                    String tempAllocTimeString = (orderInfo.getModified_time() == null || orderInfo.getModified_time().equalsIgnoreCase("null")) ? "2015-01-01 14:02:22"
                                            : orderInfo.getModified_time();
                                    try
                                    {
                                        embracePartsListRequestDate = sdf.parse(embracePartsListRequestTime);
                                        tempAllocTimeDate = sdf.parse(tempAllocTimeString);
                                    }
                                     catch (ParseException e)
                                    {
                                        e.printStackTrace();
                                    }
                                    // If the stored time fails to parse it counts as
                                    // Long.MAX_VALUE, and if the order's time fails it counts as
                                    // Long.MIN_VALUE, so an unparsable value on either side never
                                    // overwrites the stored one.
                                    long embracePartsListRequestLong = embracePartsListRequestDate == null ? Long.MAX_VALUE : embracePartsListRequestDate.getTime();
                                    long tempAllocTimeLong = tempAllocTimeDate == null ? Long.MIN_VALUE : tempAllocTimeDate.getTime();
                                    if (tempAllocTimeLong > embracePartsListRequestLong)
                                    {
                                        PrefsHelper.writeShaPre(CommonUtils.getCurrentUser().getMobile(), "key_embrace_parts_list_request_time", tempAllocTimeString, getActivity());
                                    }

                                    // 修改接件数据
                                    receiveInfoDao.updateReceiveInfo(receiveInfo);
                                }

                                orderInfos.size();

                                // 清空接件list集合
                                receiveInfos.clear();
                                // 查询数据库中以最新的接件数据
                                List<ReceiveInfo> mInfos = receiveInfoDao.queryRealReceiveListByStatus(0);
                                // 添加到接件列表
                                receiveInfos.addAll(mInfos);

                                // 广播未揽件数量
                                Intent countPartsIntent = new Intent();
                                // The extra key equals the action string, and its value is the
                                // number of rows now shown.
                                countPartsIntent.putExtra("com.prisalin.NOT_EMBRACE_PARTS_IS_OK", receiveInfos.size());
                                countPartsIntent.setAction("com.prisalin.NOT_EMBRACE_PARTS_IS_OK");
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(countPartsIntent);

                                // Safe to notify only because receiveInfos was refilled in place,
                                // since it is the adapter's backing list.
                                adapter.notifyDataSetChanged();

                                // 更新空数据提示
                                updateEmptyState();
                            }

                            if (loadingDialog != null)
                            {
                                loadingDialog.dismiss();
                            }
                        }
                        // Reached for every reply that gets past the isAdded check and the two
                        // early returns, whether it matched or succeeded, so the pull indicator
                        // always stops.
                        pullToRefreshLayout.refreshFinish(0);

                        break;
                    default:
                        break;
                }
            }

        };
        
        // 设置刷新监听
        pullToRefreshLayout.setOnRefreshListener(new RefreshListener());
        // 初始化adapter
		adapter = new CommonAdapter<ReceiveInfo>(context, receiveInfos, R.layout.item_order_list)
        {

            // Reads fields through receiveInfos.get(position) rather than item. Both refer to the
            // same list, so they give the same row.
            @Override
            public void convert(ViewHolder helper, ReceiveInfo item, int position)
            {
                // 给空间赋值
                helper.setText(R.id.tv_line1_left, receiveInfos.get(position).getSendName());
                // The fields shown here come from getSendTel, while the handler fills
                // setSendMobile and setSendPhone. How those relate is decided inside ReceiveInfo.
                helper.setText(R.id.tv_line1_right, receiveInfos.get(position).getSendTel());
                helper.setText(R.id.tv_line2, receiveInfos.get(position).getSendCity() + receiveInfos.get(position).getSendStreet());

                helper.setText(R.id.tv_line3_left, receiveInfos.get(position).getsStartTime());
                helper.setText(R.id.tv_line3_right, receiveInfos.get(position).getAllocTime());

                helper.setText(R.id.tv_lin4_left, getString(R.string.order_appointment_time));
                helper.setText(R.id.tv_lin4_right, getString(R.string.order_distribution_time));
                
                // A null type becomes "" so the string switch cannot throw. Both "" and "pt" show
                // the ordinary label, and any unlisted code shows the "other" label.
                String orderType = receiveInfos.get(position).getOrderType();
                orderType = orderType == null ? "" : orderType;
                String orderTypeStr = "";
                // 根据订单类型显示对应文字
                switch (orderType)
				{
				case "oto":
					orderTypeStr = getString(R.string.order_type_oto);
					break;
				case "limit":
					orderTypeStr = getString(R.string.order_type_time_limit);
					break;
				case "insured":
					orderTypeStr = getString(R.string.order_type_insured);
					break;
				case "ensure":
					orderTypeStr = getString(R.string.order_type_express);
					break;
				case "cod":
					orderTypeStr = getString(R.string.order_type_cod);
					break;
				case "topay":
					orderTypeStr = getString(R.string.order_type_topay);
					break;
				case "bland":
					orderTypeStr = getString(R.string.order_type_line);
					break;
				case "reverse":
					orderTypeStr = getString(R.string.order_type_reverse);
					break;
				case "pt":
					orderTypeStr = getString(R.string.order_type_ordinary);
					break;
				case "":
					orderTypeStr = getString(R.string.order_type_ordinary);
					break;
				default:
					orderTypeStr = getString(R.string.order_type_other);
					break;
				}
                
                // Every row gets a type label, so a recycled row never keeps the text of a
                // previous row.
                helper.setText(R.id.tv_order_type, orderTypeStr);
                
            }

        };
        // 设置适配器
        listView.setAdapter(adapter);

        listView.setOnScrollListener(new AbsListView.OnScrollListener()
        {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                // 0 is AbsListView.OnScrollListener.SCROLL_STATE_IDLE, meaning scrolling has
                // stopped.
                if (scrollState == 0)
                {
                    // 判断是否已经滚动的底部
                    if (view.getLastVisiblePosition() == view.getCount() - 1)
                    {
                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount)
            {

                // firstVisibleItem:当前能看见的第一个列表项ID（从0开始）
                // visibleItemCount:当前能看见的列表项个数（小半个也算）
                // totalItemCount:列表项共数
            }

        });

        // Copies the tapped row's fields into an OrderDetailInfo and passes it to
        // OrderDetailsActivity as an intent extra. The putExtra call compiles only if that type is
        // Serializable or Parcelable.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                OrderDetailInfo info = new OrderDetailInfo();
                // The position indexes receiveInfos directly. The creation time shown in the
                // details is filled from the row's allocation time.
                info.WaybillNum = receiveInfos.get(position).getMailNo();
                info.orderId = receiveInfos.get(position).getOrderID();
                info.SendName = receiveInfos.get(position).getSendName();
                info.SendTel = receiveInfos.get(position).getSendTel();
                info.SendCity = receiveInfos.get(position).getSendCity();
                info.SendStreet = receiveInfos.get(position).getSendStreet();
                info.RecName = receiveInfos.get(position).getRecName();
                info.RecTel = receiveInfos.get(position).getRecTel();
                info.RecCity = receiveInfos.get(position).getRecCity();
                info.RecStreet = receiveInfos.get(position).getRecStreet();
                info.sStartTime = receiveInfos.get(position).getsStartTime();
                info.CreateTime = receiveInfos.get(position).getAllocTime();
                info.OrderType = receiveInfos.get(position).getOrderType();
                info.ObjectName = receiveInfos.get(position).getObjectName();
                info.Weight = receiveInfos.get(position).getWeight();
                Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                intent.putExtra("com.prisalin.ORDER_DETAIL_INFO", info);
                // 跳转界面
                getActivity().startActivity(intent);
            }
        });
        
        // Both actions start the same auto-refresh, debounced by CommonUtils.isFastDoubleClick.
        // The first-refresh action also sets its settings flag to "1", even when the debounce
        // skips the refresh, so onResume stops sending that broadcast.
        refreshReceiver = new BroadcastReceiver() {

			@Override
            public void onReceive(Context context, Intent intent)
            {
				String intentAction = intent.getAction();
				if (intentAction.equals("com.prisalin.NOT_EMBRACE_PARTS_IS_OK_REFRESH"))
				{
					if (!CommonUtils.isFastDoubleClick())
					{
						pullToRefreshLayout.autoRefresh();
					}

				}
				else if (intentAction.equals("com.prisalin.FIRST_REFRESH_NOT_EMBRACE_PARTS_LIST"))
				{
					if (!CommonUtils.isFastDoubleClick())
					{
						pullToRefreshLayout.autoRefresh();
					}
					SettingsStore.getInstance().setValue("key_first_refresh_not_embrace_parts_list", "1");

				}
                
            }
        };
        
        // Only these two actions reach the receiver. The count broadcast this class sends uses a
        // third action, so it does not trigger a refresh loop here.
        IntentFilter intentFilter = new IntentFilter("com.prisalin.NOT_EMBRACE_PARTS_IS_OK_REFRESH");
        intentFilter.addAction("com.prisalin.FIRST_REFRESH_NOT_EMBRACE_PARTS_LIST");
        
        // 注册本地广播接收器
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, intentFilter);
   
        // Called when the view is first built, when receiveInfos is usually still empty, so the
        // empty-list text is shown until data arrives.
        updateEmptyState();
	}


	/**
	 * 初始化用户
	 */
	private void initUser()
	{
		// Cached for the response handler. requestOrderList reads the user again from CommonUtils
		// on each call.
		currentUser = CommonUtils.getCurrentUser();
	}
	
	/**
     * 请求订单数据
     */
	private void requestOrderList(boolean isRefresh) {
		//  判断是否有网络
        if (NetworkUtils.isNetworkConnected(getActivity()))
        {
            // This gate closes before the call and is reopened when a response arrives, or here by
            // a refresh that finds it closed. That refresh sends nothing, ends the pull animation
            // and reopens the gate, so the next refresh sends a request.
            if (canRequest)
            {
                // 修改标记
                canRequest = false;
                
                // Sends the stored watermark time, or "" when none is stored or the stored text is
                // "null", along with the user's employee id and company. The server is expected to
                // return orders changed since then.
                GetOrderListReq orderListReq = new GetOrderListReq();
                UserInfo currentUser = CommonUtils.getCurrentUser();
                
                String embracePartsListRequestTime = PrefsHelper.readShaPre(CommonUtils.getCurrentUser().getMobile(), "key_embrace_parts_list_request_time", getActivity(), "");
                if (embracePartsListRequestTime == null || embracePartsListRequestTime.equalsIgnoreCase("null"))
                {
                    embracePartsListRequestTime = "";
                }
                GetOrderListReq.GetOrder order = new GetOrderListReq.GetOrder(currentUser.getEmpid(),
                        currentUser.getCompany(), embracePartsListRequestTime);

                GetOrderListReq.GetOrderListRequestBean body = new GetOrderListReq.GetOrderListRequestBean(order);
                GetOrderListReq.GetOrderListRequest data = new GetOrderListReq.GetOrderListRequest(body);

                // The id returned by the call is kept in requestId so the handler can recognise
                // the reply to this request.
                orderListReq.setData(data);

                // 调用网络请求
                requestId = RequestCaller.getCaller().call("C026", orderListReq,
                        handler,true);
                
            }
            else
            {	
            	if (isRefresh)
				{
					pullToRefreshLayout.refreshFinish(0);
					canRequest = true;
				}

            }

        }
        else
        {
        	// This path passes 1 to refreshFinish, while every other path passes 0. A refresh does
        	// not reopen the gate here, because no request was sent.
        	if (isRefresh)
			{
				pullToRefreshLayout.refreshFinish(1);
			}

            // The network-error dialog is shown only while attached and closes itself after 1920
            // ms. The Handler is created on the calling thread, which here is the UI thread.
            if (isAdded())
            {
                final MessageDialog messageDialog = new MessageDialog(getActivity()).setTitle(getString(R.string.tip)).setMessage(getString(R.string.network_anormaly));
                messageDialog.show();
                new Handler()
                {
                }.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        messageDialog.dismiss();
                    }
                }, 1920);
            }

        }
	}

	/**
	 * Passes false, so a closed gate stays closed and no pull animation is ended. Only the refresh
	 * callback reopens the gate when it finds it closed.
	 */
	@Override
	protected void lazyLoad() {
		// 去请求订单数据
		requestOrderList(false);
		
	}
	
	/**
	 * 根据数据更新空数据提示
	 */
	private void updateEmptyState()
	{
		// getResources and the views need an attached fragment, so a detached fragment returns
		// without changes.
		if(!isAdded())
			return ;
		
		// The refresh layout is made visible only when there are rows. The empty branch leaves its
		// visibility as it was.
		if (receiveInfos.size() > 0)
		{
			pullToRefreshLayout.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.INVISIBLE);
		}
		else
		{
			// 设置没有数据的提示并显示
			emptyView.setText(getResources().getString(R.string.notembrace_parts_list_empty));
			emptyView.setVisibility(View.VISIBLE);
		}


	}
	
	/**
	 * Pairs with the registerReceiver call in initEvents, so a rebuilt view does not leave an
	 * earlier receiver registered.
	 */
	@Override
	public void onDestroyView()
	{
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
		super.onDestroyView();
	}

	/**
	 * On every resume an auto-refresh starts at once. While the settings flag is still its default
	 * "0", a first-refresh broadcast is also sent. LocalBroadcastManager delivers that broadcast
	 * later on the main thread, where the debounce may drop the second refresh.
	 */
	@Override
    public void onResume()
    {
        super.onResume();
        
        if (SettingsStore.getInstance().getValue("key_first_refresh_not_embrace_parts_list", "0").equals("0"))
        {
        	Intent mIntent = new Intent("com.prisalin.FIRST_REFRESH_NOT_EMBRACE_PARTS_LIST");

			// 发送广播
			LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(mIntent);
        }
        pullToRefreshLayout.autoRefresh();
        
    }
	/**
	 * 刷新监听类
	 */
	class RefreshListener implements PullToRefreshLayout.OnRefreshCallback
	{
		/**
		 * Sends the request and then, without waiting for it, shows the stored rows and ends the
		 * animation. When the reply arrives, the handler reloads the list and calls refreshFinish
		 * again.
		 */
		@Override
		public void onRefresh(PullToRefreshLayout view)
		{
		    // 请求获取新件的网络请求
			requestOrderList(true);
			// 清空接件list集合
            receiveInfos.clear();
            // 查询数据库中以最新的接件数据
            ReceiveInfoDao receiveInfoDao = new ReceiveInfoDao(getActivity());
            List<ReceiveInfo> mInfos = receiveInfoDao.queryRealReceiveListByStatus(0);
            // 添加到接件列表
            receiveInfos.addAll(mInfos);

            // 广播未揽件数量
            Intent countPartsIntent = new Intent();
            countPartsIntent.putExtra("com.prisalin.NOT_EMBRACE_PARTS_IS_OK", receiveInfos.size());
            countPartsIntent.setAction("com.prisalin.NOT_EMBRACE_PARTS_IS_OK");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(countPartsIntent);

            adapter.notifyDataSetChanged();

            // 更新空数据提示
            updateEmptyState();
			
			pullToRefreshLayout.refreshFinish(0);
			

		}

		/**
		 * Nothing is loaded. The load-more indicator is just closed with code 0 after 2000 ms.
		 */
		@Override
		public void onLoadMore(final PullToRefreshLayout l)
		{
			new Handler()
			{
				@Override
				public void handleMessage(Message msg)
				{
					l.loadmoreFinish(0);
				}

			}.sendEmptyMessageDelayed(0, 2000);
		}
	}

}
