/*
 * Lists every stored push message in a swipe-to-delete list, marks a message read when it is
 * opened, and picks a target screen from the message's url. init creates the storage service,
 * registers for EventBus events and handles a message id passed in the launch intent. initView
 * then loads all records into pushModelList and binds the adapter. onResume and the updateMessage
 * event reload the list, and the top-right text clears all records after a confirmation dialog.
 * Urls that do not start with ralvodex open a details screen; ralvodex urls are matched first by
 * substring and then by exact value.
 */
package com.prisalin.ralvodex.function.getui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.ui.adapter.MyBaseAdapter;
import com.prisalin.ralvodex.common.ui.view.SlideListView;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.getui.db.PushInformationService;
import com.prisalin.ralvodex.function.getui.db.PushModel;
import com.prisalin.ralvodex.function.grabSingles.activity.GrabSingleActivity;
import com.prisalin.ralvodex.function.main.manager.ItemClickManager;
import com.prisalin.ralvodex.function.mine.activity.AboutActivity;
import com.prisalin.ralvodex.function.mine.activity.StudyTestWebViewActivity;
import com.prisalin.ralvodex.function.newsign.activity.NewSignListActivity;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.WaitPrintModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.GoPaymentHistoryDetailActivity;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.PaymentHistoryManager;
import com.prisalin.ralvodex.receiveModule.order.response.PaymentHistoryRes;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildProtocolAcctActivity;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildReceiveActivity;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildReceiveOrderDetailActivity;
import com.prisalin.ralvodex.receiveModule.transferOfOrder.activity.MyTransferOfOrderActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Getui 推送消息展示
 */
public class MessageListActivity extends BaseActivity {
    private ReceiveModelDaoUtils mReceiveDaoUtils;
    private WaitPrintModelDaoUtils mWaitPrintDaoUtils;

    /**
     * Static so the static cancelRedPoint can use it without an instance; init replaces it on each
     * launch, and cancelRedPoint creates one if it is still null.
     */
    private static PushInformationService mPushInformationService;
    private SlideListView messageList;
    /**
     * Backing list for the adapter; list view positions index into it in the item click handler.
     */
    private List<PushModel> pushModelList = new ArrayList<>();
    private MyBaseAdapter mAdapter;
    private TextView tv_information;
    private UserInfo mUserInfo;

    /**
     * Exact url values matched in the item click switch and passed to cancelRedPoint to mark every
     * record with that url as read.
     */
    public static final String ZHIPAO_URL = "ralvodex://sign/zhipaoassistant";
    public static final String ONLINE_URL = "ralvodex://ywy-protal/onlineexam";
    //本魔方我的计划跳转链接
    public static final String YDP_URL = "ralvodex://capp-waitOrder";
    //本魔方我的计划取消跳转链接
    public static final String YDP_CANCEL_URL = "ralvodex://capp-cancelOrder";
    /**
     * 月结宝协同客服投诉单
     */
    public static final String YBX_COMPLAINT_URL = "ralvodex://ybx-complaint";

    /**
     * 月结宝我的工单详情页面
     */
    public static final String YBX_MY_ORDER_DETAIL_URL = "ralvodex://ybx-myOrderDetail";

    @Override
    protected void init() {
        super.init();
        // Same layout as MessageFragment, which supplies the tv_noinfos empty text and the
        // lv_information list.
        setContentView(R.layout.activity_infor_mation);
        // Created before jumpToInfoDetail runs, because that method queries it.
        mPushInformationService = new PushInformationService();
        // Registered here and unregistered in onDestroy; onEvent then receives TitledContent posts
        // on the main thread.
        EventBus.getDefault().register(this);
        //个推
        jumpToInfoDetail();

        mUserInfo = CommonUtil.getCurrentUser();
        mReceiveDaoUtils = new ReceiveModelDaoUtils(this);
        mWaitPrintDaoUtils = new WaitPrintModelDaoUtils(this);
    }

    /**
     * 初始化标题栏
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.information_title));

        setTopRightText(getResources().getString(R.string.information_empty));
        // The top-right text serves as the clear-all button handled by mClickListener.
        mTopRightText.setOnClickListener(mClickListener);
    }

    /**
     * 初始化view
     */
    @Override
    protected void initView() {
        super.initView();
        tv_information = findViewById(R.id.tv_noinfos);

        messageList = findViewById(R.id.lv_information);
        messageList.setSlideMode(SlideListView.MODE_RIGHT);
        // Loads every stored record, unlike MessageFragment, which loads only type MSG.
        List<PushModel> pushInfo = mPushInformationService.findPushInfo();
        pushModelList.addAll(pushInfo);
        initAdapter();
        // With zero records the empty text is shown and the list hidden.
        showIsVisible();
        messageList.setOnItemClickListener(itemClickListener);
    }

    /**
     * 推送消息处理逻辑
     */
    private void jumpToInfoDetail() {
        // The JumpDetails extra carries a message id; if it is missing or empty, nothing happens.
        String extra = getIntent().getStringExtra("JumpDetails");
        if (!StringUtils.isEmpty(extra)) {
            //如果不为空跳转
            PushModel pushModel = mPushInformationService.findPushInfoByMsgid(extra);
            if (pushModel != null) {
                String msgID = pushModel.getMsgID();
                if (!StringUtils.isEmpty(msgID) && !StringUtils.isEmpty(pushModel.getUrl())) {
                    // The message is marked read first; a details screen opens only for non-ralvodex
                    // urls, and ralvodex urls open nothing here.
                    mPushInformationService.upIsread(msgID);
                    if (!pushModel.getUrl().startsWith("ralvodex")) {
                        Intent intent = new Intent(this, NotificationDetailsActivity.class);
                        intent.putExtra("MsgID", msgID);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    private void initAdapter() {
        // Binds each PushModel row: formatted time, content, title, an unread marker and a delete
        // button.
        mAdapter = new MyBaseAdapter<PushModel>(this) {

            @Override
            protected int setLayoutRes() {
                return R.layout.listview_infomation_activity;
            }

            @Override
            protected View getView(int i, View view, ViewGroup viewGroup, ViewHolder viewHolder) {
                TextView tv_time = (TextView) viewHolder.findView(view, R.id.tv_time);
                TextView tv_read = (TextView) viewHolder.findView(view, R.id.tv_txt);
                TextView infotitleText = (TextView) viewHolder.findView(view, R.id.textView7);
                TextView tv_delete = (TextView) viewHolder.findView(view, R.id.tv_delete);
                ImageView iv_lifts = (ImageView) viewHolder.findView(view, R.id.iv_lifts);

                final PushModel mInformation = getItem(i);

                tv_time.setText(DateFormatUtils.formatDateStr2Desc2(mInformation.getCreatetime()));
                tv_read.setText(mInformation.getContent());
                infotitleText.setText(mInformation.getTitle());
                // An isread value of 1 hides the marker; any other value, 0 included, shows the
                // row as unread.
                if (1 == (mInformation.getIsread())) {
                    iv_lifts.setVisibility(View.INVISIBLE);
                } else {
                    iv_lifts.setVisibility(View.VISIBLE);
                }
                // A new listener is set on every bind and captures this row's record, so a
                // recycled view deletes the item it currently shows.
                tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MethodInfo.onClickEventEnter(view, MessageListActivity.class);
                        messageList.slideBack();

                        // Deletes from storage by message id, then from the adapter, and then
                        // rechecks whether the empty text should show.
                        mPushInformationService.deletPushInfomatio(mInformation.getMsgID());
                        mAdapter.remove(mInformation);
                        //实时更新判断显示
                        showIsVisible();
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                return view;
            }
        };
        messageList.setAdapter(mAdapter);
        mAdapter.setData(pushModelList);
    }

    /**
     * Routes a tapped message: it filters fast repeats and incomplete records, marks the record
     * read, then opens a screen chosen from the url.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            MethodInfo.onItemClickEnter(view, i, MessageListActivity.class);
            // A tap within 5000 ms of the last one under the OnItemClickListener key is rejected
            // with a toast; the tracing end calls still run before returning so enter and end stay
            // paired.
            if (CommonUtil.isFastDoubleClick(5000, "OnItemClickListener")) {
                UIUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                MethodInfo.onItemClickEnd();
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }

            final PushModel pushModel = pushModelList.get(i);
            String msgID = pushModel.getMsgID();
            // Records with no id or no url are ignored and stay unread.
            if (StringUtils.isEmpty(msgID) || StringUtils.isEmpty(pushModel.getUrl())) {
                MethodInfo.onItemClickEnd();
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            // Marked read before routing, so even a ralvodex url that matches no branch loses its
            // unread state.
            mPushInformationService.upIsread(msgID);
            //外部推送不做处理
            if (!pushModel.getUrl().startsWith("ralvodex")) {
                Intent intent = new Intent(MessageListActivity.this, NotificationDetailsActivity.class);
                intent.putExtra("extend", pushModel.getExtend());
                intent.putExtra("MsgID", msgID);
                startActivity(intent);
            } else {
                // Substring checks run first. The pay and cancel/refund branches return early. The
                // grabbill and ybx branches go on to the exact-match switch, which acts only on
                // identical urls.
                if (pushModel.getUrl().contains("ralvodex://grabbill")) {
                    MobclickAgent.onEvent(mContext, "q-qdxx");
                    Intent intent = new Intent(MessageListActivity.this, GrabSingleActivity.class);
                    startActivity(intent);
                } else if (pushModel.getUrl().contains("ralvodex://pay")) {
                    String url = pushModel.getUrl();
                    if (url.contains("#")) {
                        String[] str = url.split("#");
                        if (str.length == 2) {
                            //缴费问题工单详情跳转
                            MobclickAgent.onEvent(mContext, "q-zfxx");
                            toPayHistoryDetail(str[1]);
                        }
                    }
                    MethodInfo.onItemClickEnd();
                    SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                    return;
                } else if (pushModel.getUrl().contains("ybx-myOrderDetail")) {
                    //月结宝我的工单详情
                    String content = pushModel.getContent();
                    if (!StringUtils.isEmpty(content)) {
                        // Runs of whitespace become one space, and runs of ASCII or full-width
                        // colons become one ASCII colon; the order id is the text before the first
                        // colon. For example, "AB123:: note" becomes "AB123: note", giving orderId
                        // "AB123". Spaces around the id are kept, and content with no colon opens
                        // nothing.
                        String formatStr = content.replaceAll("[\\s]+", " ").replaceAll("[:]+", ":").replaceAll("[：]+", ":");
                        int colonIndex = formatStr.indexOf(":");
                        String orderId = colonIndex >= 0 ? formatStr.substring(0, colonIndex) : "";
                        if (!StringUtils.isEmpty(orderId)) {
                            Intent intent = new Intent(mContext, ShowTranslucentActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("orderId", orderId);
                            mContext.startActivity(intent);
                        }
                    }
                } else if (pushModel.getUrl().contains("ralvodex://cancel#") || pushModel.getUrl().contains("ralvodex://checkRefund#")) {
                    String url = pushModel.getUrl();
                    if (url.contains("#")) {
                        String[] str = url.split("#");
                        if (str.length == 2) {
                            //退款审核结果推送跳转
                            MobclickAgent.onEvent(mContext, "q-tksq");
                            toActivityDetail(str[1]);
                        }
                    }
                    MethodInfo.onItemClickEnd();
                    SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                    return;
                }
                // Exact-match routing for the remaining ralvodex urls; any other value does nothing
                // beyond the read mark already set.
                switch (pushModel.getUrl()) {
                    // No screen is opened; the notification is cleared and every ZHIPAO_URL record
                    // is marked read.
                    case ZHIPAO_URL://直跑，在线答题关闭（ZHIPAO_URL，ONLINE_URL）
                        //清除栈内消息
                        DemoIntentService.cancelNotification();
                        //清除消息中心红点
                        cancelRedPoint(ZHIPAO_URL);
                        break;
                    // Opens the study test page, then marks every ONLINE_URL record read and
                    // clears the notification.
                    case ONLINE_URL:
                        Intent intent1 = new Intent(MessageListActivity.this, StudyTestWebViewActivity.class);
                        startActivity(intent1);
                        //清除消息中心红点
                        cancelRedPoint(ONLINE_URL);
                        DemoIntentService.cancelNotification();
                        break;
                    case "ralvodex://im":
                        //IM跳转
                        new ItemClickManager().getImData(mContext);
                        break;
                    case "ralvodex://messagepage":
                        //消息界面
                        Intent messageIntent = new Intent(MessageListActivity.this, AboutActivity.class);
                        startActivity(messageIntent);

                        break;
                    case "ralvodex://frequency/order":
                        //常联客户推送工单
                        SPController.getInstance().setBooleanValue("push_frequency", true);
                        startActivity(new Intent(mContext, NewSignListActivity.class));
                        break;
                    case "ralvodex://myorder/expeditingparts":
                        //催件中
                        MobclickAgent.onEvent(mContext, "q-cqjtx");
                        Intent intent = new Intent(MessageListActivity.this, RebuildReceiveActivity.class);
                        startActivity(intent);
                        break;
                    case "ralvodex://transferorder/apply_success":
                        //转单完成
                        MobclickAgent.onEvent(mContext, "q-zdxx");
                        Intent intent2 = new Intent(MessageListActivity.this, MyTransferOfOrderActivity.class);
                        startActivity(intent2);

                        break;
                    case "ralvodex://myorder/todo":
                        //我的待办
                        MobclickAgent.onEvent(mContext, "q-xxxdl");
                        Intent intent4 = new Intent(MessageListActivity.this, RebuildReceiveActivity.class);
                        startActivity(intent4);
                        break;
                    case "ralvodex://unreceipted/order":
                        //未揽终单
                        Intent intent5 = new Intent(MessageListActivity.this, NewSignListActivity.class);
                        startActivity(intent5);
                        break;
                    case "ralvodex://protocolCustomer/todo":
                        //月结宝-月结宝协同下单
                        MobclickAgent.onEvent(mContext, "q-xxxdl");
                        Intent intentProtocolAccountActivity = new Intent(mContext, RebuildProtocolAcctActivity.class);
                        startActivity(intentProtocolAccountActivity);
                        break;
                    default:
                        break;
                }
            }
            MethodInfo.onItemClickEnd();
            SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
        }
    };

    /**
     * 跳转到退款申请界面
     */
    private void toActivityDetail(String orderId) {
        Intent intent = new Intent(mContext, RebuildReceiveOrderDetailActivity.class);
        intent.putExtra("receiveOrderId", orderId);
        startActivity(intent);

    }

    /**
     * @function 跳转缴费历史详情界面
     */
    private void toPayHistoryDetail(final String id) {
        // Requests page 1 of payment history filtered by this id. The first result opens its
        // detail screen, and an empty result opens nothing. A failure opens the receive order
        // detail for the same id instead.
        PaymentHistoryManager paymentHistoryManager = new PaymentHistoryManager(mContext);
        paymentHistoryManager.getPayHistoryList(1, "", id, null, "", "");
        paymentHistoryManager.setOnResultLinster(new PaymentHistoryManager.OnResultListener() {
            @Override
            public void payHistoryResult(List<PaymentHistoryRes.PaymentHistoryResponse.DataBean> content, String msg) {
                if (!ListUtils.isEmpty(content)) {
                    Intent intent = new Intent(mContext, GoPaymentHistoryDetailActivity.class);
                    intent.putExtra("content", content.get(0));
                    intent.putExtra("position", -1);
                    startActivity(intent);
                }
            }

            @Override
            public void payFail() {
                //接件详情页
                Intent intent = new Intent(mContext, RebuildReceiveOrderDetailActivity.class);
                intent.putExtra("receiveOrderId", id);
                startActivity(intent);
            }
        });
    }

    /**
     * 点击某个模块消除本地消息
     */
    public static void cancelRedPoint(String url) {
        // Creates the service on demand so this static method also works when no
        // MessageListActivity has run init.
        if (mPushInformationService == null) {
            mPushInformationService = new PushInformationService();
        }
        // Every stored record whose url matches is marked read; if none match, storage is
        // unchanged.
        List<PushModel> pushInfoByUrl = mPushInformationService.findPushInfoByUrl(url);
        if (!ListUtils.isEmpty(pushInfoByUrl)) {
            for (PushModel pushModel : pushInfoByUrl) {
                mPushInformationService.upIsread(pushModel.getMsgID());
            }
        }
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        // Reloads from storage on each resume so changes made by other screens show up, then
        // refreshes the adapter.
        upListViewData();
        mAdapter.notifyDataSetChanged();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    /**
     * EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitledContent event) {
        // Null events are ignored.
        if (!CommonUtil.notNull(event)) {
            return;
        }
        String title = event.getTitle();
        switch (title) {
            case "updateMessage":
                upListViewData();
                break;
            case "hideRedDot":
                //月结宝我的订单隐藏红点
                cancelRedPoint(YDP_URL);
                break;
            default:
                break;
        }
    }

    private void upListViewData() {
        // Refills the same list object in place so the adapter and click handler keep indexing the
        // current records, then updates the empty-state view.
        List<PushModel> pushInfo = mPushInformationService.findPushInfo();
        pushModelList.clear();
        pushModelList.addAll(pushInfo);
        showIsVisible();
        mAdapter.setData(pushModelList);
    }

    /**
     * 根据是否有消息来判断显示
     */
    private void showIsVisible() {
        if (!ListUtils.isEmpty(pushModelList)) {
            tv_information.setVisibility(View.GONE);
            messageList.setVisibility(View.VISIBLE);
        } else {
            tv_information.setVisibility(View.VISIBLE);
            messageList.setVisibility(View.GONE);
        }
    }

    /**
     * 清除所有按钮监听
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            MethodInfo.onClickEventEnter(view, MessageListActivity.class);
            // With nothing listed, only a toast appears and no dialog opens.
            if (ListUtils.isEmpty(pushModelList)) {
                UIUtils.showToastSafe("已无数据需要清空");
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            DialogUtils.createDialog(mContext, getString(R.string.tip), "确定清理通知消息？", getString(R.string.sure), getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, MessageListActivity.class);
                    // The in-memory list is emptied before the storage delete. If deletAllinfo
                    // returns false, the screen stays empty while the records remain stored until
                    // the next reload.
                    pushModelList.clear();
                    mAdapter.notifyDataSetChanged();
                    boolean flag = mPushInformationService.deletAllinfo();
                    if (flag) {
                        // The empty-state view is switched only when the delete succeeds.
                        showIsVisible();
                        UIUtils.showToastSafe("清空完成");
                    } else {
                        UIUtils.showToastSafe("清空失败");
                    }
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }, null).show();
            MethodInfo.onClickEventEnd();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in init, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
