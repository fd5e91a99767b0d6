/*
 * Backs a home screen of shortcut entries in one of two layouts chosen by gridType: four list
 * entries or eight grid entries, each built from parallel icon and label arrays indexed by
 * position. getView binds the icon, the label and the badges, then attaches a click listener. On a
 * click the listener logs an analytics event, reads a per-user preference that blocks every entry
 * when it is "true", and otherwise starts the matching activity. In the list layout the badge
 * views of entries 0 and 3 are stored in static fields, and updateForMsg fills them from local
 * database counts cached as per-user preference strings. Grid entry 4 instead calls
 * requestSignList, whose asynchronous handler either saves the fetched list or opens the
 * assistant.
 */
package com.prisalin.ralvodex.common.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.manager.ThreadPoolManager;
import com.prisalin.ralvodex.common.net.io.RequestHeader;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.validate.PreferenceUtils;
import com.prisalin.ralvodex.function.distribution.activity.DistributionActivity;
import com.prisalin.ralvodex.function.fengnest.activity.NearbyActivity;
import com.prisalin.ralvodex.function.getui.DemoIntentService;
import com.prisalin.ralvodex.function.main.activity.InternetPhoneActivity;
import com.prisalin.ralvodex.function.mine.activity.IntegralExchangeActivity;
import com.prisalin.ralvodex.function.myClient.activity.MyClientActivity;
import com.prisalin.ralvodex.function.mytools.activity.MyToolsActivity;
import com.prisalin.ralvodex.function.order.activity.MyOrderActivity;
import com.prisalin.ralvodex.function.order.db.OrderReceiveService;
import com.prisalin.ralvodex.function.receive.activity.ReceiveScanNewActivity;
import com.prisalin.ralvodex.function.receive.db.ReceiveModel;
import com.prisalin.ralvodex.function.sign.activity.SignListActivity;
import com.prisalin.ralvodex.function.sign.activity.SignListSaver;
import com.prisalin.ralvodex.function.sign.activity.SignScanActivity;
import com.prisalin.ralvodex.function.sign.db.SignListServer;
import com.prisalin.ralvodex.function.sign.net.GetSignListReq;
import com.prisalin.ralvodex.function.sign.net.GetSignListRes;
import com.prisalin.ralvodex.function.upload.activity.UploadPresenter;

import gm.prisalin.com.okhttp.LoginApi;
import gm.prisalin.com.okhttp.LoginCallBack;

import java.util.List;

public class HomeGridAdapter2 extends BaseAdapter
{
    private Context context;
    // 4: four-entry list layout, 8: eight-entry grid layout
    private int gridType;

    /**
     * Created lazily by updateForMsg when still null. It is public, so a caller may set it
     * beforehand.
     */
    public OrderReceiveService orderReceiveService;

    public SignListServer signListServer;

    /**
     * Incremented only while it is 0, so it stops at 1. tipOrderView therefore comes from the
     * first bind of entry 0 only.
     */
    private int tipBindCount;

    /**
     * Replaced on every getView call. The click listeners do not read it, so a stale value does
     * not affect clicks.
     */
    private GridViewHolder currentHolder;
    /**
     * Allocated only for gridType 8, with one flag per grid entry. A flag decides whether that
     * entry's liftIcon is visible.
     */
    private boolean[] dotVisible;
    /**
     * Snapshot taken at construction. The click handlers and requestSignList's header read from
     * it, while preference keys are taken from CommonUtils2.getCurrentUser() at the time of the
     * call.
     */
    private UserInfo userInfo;
    private UploadPresenter uploadHelper;
    SignListSaver signAssistant = new SignListSaver();
    /**
     * Parallel to gridLabels and indexed by position. getCount takes the grid size from this
     * array, so a new entry needs an icon, a label and a switch case.
     */
    private static final   int[] gridIconIds = { R.drawable.home_mytools, R.drawable.home_masssms_icon, R.drawable.home_voip_icon, R.drawable.home_distributeicon, R.drawable.home_assistant_icon, R.drawable.kuaidigui_feng, R.drawable.home_integralmall_icon, R.drawable.home_myclient_icon };
    private String[] gridLabels = { "我的工具", "群发短信", "韵呼宝", "分发功能", "智跑助手", "快递柜查询", "积分商城", "我的客户" };
    private int[] listIcons = { R.drawable.home_ordericon, R.drawable.home_embracepartsicon, R.drawable.home_signicon, R.drawable.home_listicon };
    private String[] listLabels = { "我的订单", "揽件扫描", "签收扫描", "签收列表" };
    /**
     * Static, so it is shared by every instance. updateForMsg(0) writes into it and needs getView
     * to have assigned it first.
     */
    private static TextView tipOrderView;
    private static TextView tipSignView;
    public HomeGridAdapter2(Context context, int gridType)
    {
        this.context = context;
        this.gridType = gridType;
        this.userInfo = CommonUtils2.getCurrentUser();
        uploadHelper = new UploadPresenter(context);
        // Only the grid layout has dots, so only it gets the flag array.
        if (8 == gridType)
        {
            dotVisible = new boolean[gridIconIds.length];
            for (int i = 0; i < gridIconIds.length; i++)
                dotVisible[i] = false;
        }
    }

    @Override
    public int getCount()
    {
        return 4 == gridType ? listIcons.length : gridIconIds.length;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the drawable resource id of the entry, boxed as Integer.
        return 4 == gridType ? listIcons[position] : gridIconIds[position];
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        currentHolder = new GridViewHolder();
        // A recycled row already carries its holder in its tag, so the fresh holder made above is
        // discarded.
        if (CommonUtils2.notNull(convertView))
            currentHolder = (GridViewHolder)convertView.getTag();
        else
        {
            if (4 == gridType)
                convertView = LayoutInflater.from(context).inflate(R.layout.home_grid_item_new, parent, false);
            else if (8 == gridType)
                convertView = LayoutInflater.from(context).inflate(R.layout.home_grid_item, parent, false);

            currentHolder.itemLayout = (RelativeLayout)convertView.findViewById(R.id.rl_main_item);
            currentHolder.iconView = (ImageView)convertView.findViewById(R.id.iv_item);
            currentHolder.liftIcon = (ImageView)convertView.findViewById(R.id.iv_lifts);
            currentHolder.titleView = (TextView)convertView.findViewById(R.id.tv_item);
            currentHolder.msgView = (TextView)convertView.findViewById(R.id.tv_home_msg);
            convertView.setTag(currentHolder);
        }

        if (4 == gridType)
        {
            currentHolder.iconView.setImageResource(listIcons[position]);
            currentHolder.titleView.setText(listLabels[position]);

            // Stores the badge view only on the first bind of entry 0; later rebinds keep the
            // first view.
            if (position == 0 && tipBindCount == 0)
            {
                tipOrderView = currentHolder.msgView;
                tipBindCount++;
            }

            // Reassigned on every bind of entry 3, so it always points at that row's current badge
            // view.
            if (3 == position)
            {
                tipSignView = currentHolder.msgView;
            }
            // Runs after the badge fields are set, which updateForMsg depends on. For positions 1
            // and 2 it only creates the two database services.
            updateForMsg(position);

            // A new listener is attached on every bind and captures this bind's position, so a
            // recycled view opens the entry it currently shows.
            convertView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    Intent intent = null;

                    // Read on every click and keyed by the current user's mobile number. It
                    // defaults to "false". A value equal to "true", ignoring case, turns every
                    // entry into a no-permission toast.
                    String a = PreferenceUtils.readShaPre(userInfo.getMobile(), SharedPrefs.PrefKeys.isPrint, "false");

                    switch (position)
                    {
                        case 0:
                            MobclickAgent.onEvent(context, "001");
                            if (!"true".equalsIgnoreCase(a))
                                intent = new Intent(context, MyOrderActivity.class);
                            else ToastUtils.showToastSafe(UiMessages.noPermission);

                            break;
                        case 1:
                            MobclickAgent.onEvent(context, "030");
                            if (!"true".equalsIgnoreCase(a))
                                intent = new Intent(context, ReceiveScanNewActivity.class);
                            else ToastUtils.showToastSafe(UiMessages.noPermission);
                            break;
                        case 2:
                            MobclickAgent.onEvent(context, "028");
                            if (!"true".equalsIgnoreCase(a))
                                intent = new Intent(context, SignScanActivity.class);
                            else ToastUtils.showToastSafe(UiMessages.noPermission);
                            break;
                        case 3:
                            MobclickAgent.onEvent(context, "029");
                            if (!"true".equalsIgnoreCase(a))
                                intent = new Intent(context, SignListActivity.class);
                            else ToastUtils.showToastSafe(UiMessages.noPermission);
                            break;
                        default:
                            break;
                    }
                    // A switch case sets intent only when the entry opens an activity and the user
                    // is not blocked.
                    if (null != intent) context.startActivity(intent);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        else if (8 == gridType)
        {
            // Only the grid layout sets this background. List rows keep the background from their
            // layout.
            currentHolder.itemLayout.setBackgroundResource(R.drawable.griditem_bg);
            currentHolder.iconView.setImageResource(gridIconIds[position]);
            currentHolder.titleView.setText(gridLabels[position]);
            // Applies the general dot flag. For entry 4 this is overridden just below.
            currentHolder.liftIcon.setVisibility(dotVisible[position] ? View.VISIBLE : View.INVISIBLE);

            // The stored order count drives the badge only on entry 5. It is hidden on every other
            // entry, and on entry 5 when the count is 0 or less.
            int newOrderCountValue = SharedPrefs.getInstance().getValueint(SharedPrefs.PrefKeys.ordersNumber, 0);
            if (5 == position && newOrderCountValue > 0)
            {
                currentHolder.msgView.setVisibility(View.VISIBLE);
                currentHolder.msgView.setText(String.valueOf(newOrderCountValue));

            }
            else
            {
                currentHolder.msgView.setVisibility(View.GONE);
            }
            // Refreshed from the stored flag while any entry is bound, and then applied to entry
            // 4. After any rebind, entry 4's dot follows the stored flag, which updateForGridMsg
            // also reads.
            dotVisible[4] = SharedPrefs.getInstance().getBooleanValue("zhipao_notify_no_click", false);
            if (4 == position) currentHolder.liftIcon.setVisibility(dotVisible[4] ? View.VISIBLE : View.INVISIBLE);
            convertView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    Intent intent = null;
                    // A tap that CommonUtils2.isFastDoubleClick flags, given 2500 and the key
                    // "convertView", only shows a toast. The same key is used for every entry, so
                    // taps on different entries count together.
                    if (CommonUtils2.isFastDoubleClick(2500, "convertView"))
                    {
                        ToastUtils.showToastSafe(UiMessages.tapTooFast);
                    } else
                    {
                        String a = PreferenceUtils.readShaPre(userInfo.getMobile(), SharedPrefs.PrefKeys.isPrint, "false");

                        switch (position)
                        {
                            case 0:
                                MobclickAgent.onEvent(context, "007");
                                if (!"true".equalsIgnoreCase(a))
                                    intent = new Intent(context, MyToolsActivity.class);
                                else ToastUtils.showToastSafe(UiMessages.noPermission);
                                break;
                            case 1:
                                MobclickAgent.onEvent(context, "035");
                                if (!"true".equalsIgnoreCase(a)){
                                    // Entry 1 opens no activity. It passes the user's employee id,
                                    // company, mobile number and name to
                                    // LoginApi.loginGroupsMessages, and both callbacks are empty,
                                    // so what happens next is up to LoginApi.
                                    LoginApi mLoginApi = new LoginApi(context);
                                    mLoginApi.loginGroupsMessages(userInfo.getEmpid(),userInfo.getCompany(),
                                            userInfo.getMobile(),userInfo.getName(),"123","123456",new LoginCallBack() {
                                                @Override
                                                public void onTrue() {

                                                }

                                                @Override
                                                public void onFails(String res) {

                                                }
                                            });
                                }
                                else ToastUtils.showToastSafe(UiMessages.noPermission);
                                break;
                            case 2:
                                MobclickAgent.onEvent(context, "036");
                                if (!"true".equalsIgnoreCase(a))
                                    intent = new Intent(context, InternetPhoneActivity.class);
                                else  ToastUtils.showToastSafe(UiMessages.noPermission);
                                break;
                            case 3:
                                MobclickAgent.onEvent(context, "009");
                                if (!"true".equalsIgnoreCase(a))
                                    intent = new Intent(context, DistributionActivity.class);
                                else ToastUtils.showToastSafe(UiMessages.noPermission);
                                break;
                            case 4:
                                MobclickAgent.onEvent(context, "037");
                                if (!"true".equalsIgnoreCase(a))
                                {
                                    // Entry 4 cancels the DemoIntentService notification and
                                    // starts the sign-list request. What opens afterwards is
                                    // decided by signListRequest's callbacks.
                                    DemoIntentService.cancelNotification();
                                    requestSignList();
                                } else
                                {
                                    ToastUtils.showToastSafe(UiMessages.noPermission);
                                }
                                break;
                            case 5:
                                MobclickAgent.onEvent(context, "37");
                                if (!"true".equalsIgnoreCase(a))
                                    intent = new Intent(context, NearbyActivity.class);
                                else ToastUtils.showToastSafe(UiMessages.noPermission);
                                break;

                            case 6:
                                MobclickAgent.onEvent(context, "043");
                                if (!"true".equalsIgnoreCase(a))
                                {
                                    intent = new Intent(context, IntegralExchangeActivity.class);
                                    // This extra is passed to IntegralExchangeActivity along with
                                    // the intent.
                                    intent.putExtra("home_integral_url", "integral");
                                } else
                                {
                                    ToastUtils.showToastSafe(UiMessages.noPermission);
                                }
                                break;
                            case 7:
                                MobclickAgent.onEvent(context, "044");
                                if (!"true".equalsIgnoreCase(a))
                                    intent = new Intent(context, MyClientActivity.class);
                                else ToastUtils.showToastSafe(UiMessages.noPermission);
                                break;
                        }
                        // Entry 4 never sets intent, and the position check also keeps it out of
                        // startActivity.
                        if (null != intent && 4 != position) context.startActivity(intent);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        return convertView;
    }

    /**
     * Copies the stored flag into dot 4 and rebinds. It relies on dotVisible existing, so it
     * applies only to gridType 8.
     */
    public void updateForGridMsg()
    {
        boolean isDotVisible = SharedPrefs.getInstance().getBooleanValue("zhipao_notify_no_click", false);
        if (isDotVisible)
            setDotVisibility(4, true);
        else setDotVisibility(4, false);
    }

    /**
     * Requires gridType 8 and a position from 0 to 7. notifyDataSetChanged rebinds every entry,
     * and for position 4 the rebind replaces the value with the stored flag.
     */
    public void setDotVisibility(int position, boolean visible)
    {
        dotVisible[position] = visible;
        notifyDataSetChanged();
    }

    /**
     * Its fields are looked up once per inflated row. liftIcon is the dot and msgView the number
     * badge.
     */
    public class GridViewHolder
    {
        RelativeLayout itemLayout;
        ImageView liftIcon;
        ImageView iconView;
        TextView titleView;
        TextView msgView;
    }

    /**
     * radioId is a list position. Only 0 (order badge) and 3 (sign badge) change anything, and
     * each needs its static badge view to be bound already.
     */
    public void updateForMsg(int radioId)
    {

        if (!CommonUtils2.notNull(orderReceiveService))
            orderReceiveService = new OrderReceiveService(context);
        if (!CommonUtils2.notNull(signListServer))
            signListServer = new SignListServer(context);
        if (0 == radioId)
        {
            // The count pushed from outside is stored separately from the local records. The local
            // count combines records with status 0 and status 3.
            int getuiOrderNum = SharedPrefs.getInstance().getValueint("getui_myorder_num", 0);
            List<ReceiveModel> receiveModels = orderReceiveService.queryReceiveListByStatus(0);
            receiveModels.addAll(orderReceiveService.queryReceiveListByStatus(3));

            String not_order_num_count_Str = PreferenceUtils.readShaPre(CommonUtils2.getCurrentUser().getMobile(), "not_order_num_count", "");
            // When the cached count is empty or "0", it is recalculated and stored. Any other
            // cached value is shown as it is, and the fresh query result is not used.
            if (StringUtils2.equals("0", not_order_num_count_Str) || StringUtils2.isEmpty(not_order_num_count_Str))
            {
                PreferenceUtils.writeShaPre(CommonUtils2.getCurrentUser().getMobile(), "not_order_num_count", String.valueOf(receiveModels.size() + getuiOrderNum));
                int orderNumber = receiveModels.size();
                // The badge hides when the local list is empty, even if the pushed count is above
                // 0.
                if (ListUtils2.isEmpty(receiveModels))
                {
                    tipOrderView.setVisibility(View.GONE);
                } else
                {
                    // The background depends only on the local count and the text on the sum: 8
                    // local and 5 pushed shows "13" on tip_1, while 12 local shows tip_2.
                    if (orderNumber / 10 <= 0)
                    {
                        tipOrderView.setVisibility(View.VISIBLE);
                        tipOrderView.setBackgroundResource(R.drawable.homecenter_tip_1);
                        tipOrderView.setText(String.valueOf(getuiOrderNum + orderNumber));
                    } else
                    {
                        tipOrderView.setVisibility(View.VISIBLE);
                        tipOrderView.setBackgroundResource(R.drawable.homecenter_tip_2);
                        tipOrderView.setText(String.valueOf(getuiOrderNum + orderNumber));
                    }
                }
            } else
            {
                // The cached string must be numeric, or Integer.valueOf throws
                // NumberFormatException. A value of "7" uses tip_1 and "15" uses tip_2.
                if (Integer.valueOf(not_order_num_count_Str.toString().trim()) / 10 <= 0)
                {
                    tipOrderView.setVisibility(View.VISIBLE);
                    tipOrderView.setBackgroundResource(R.drawable.homecenter_tip_1);
                    tipOrderView.setText(not_order_num_count_Str);
                } else
                {
                    tipOrderView.setVisibility(View.VISIBLE);
                    tipOrderView.setBackgroundResource(R.drawable.homecenter_tip_2);
                    tipOrderView.setText(not_order_num_count_Str);
                }
            }
        }


        if (3 == radioId)
        {
            // Counts sign records with status 0.
            List signTasksModels = signListServer.querySignListByStatus(0);

            String not_sign_num_count_Str = PreferenceUtils.readShaPre(CommonUtils2.getCurrentUser().getMobile(), "not_sign_num_count", "");
            // Follows the same cache rule as the order badge. requestSignList resets the cached
            // value to "0", which makes the next call count again from the database.
            if (StringUtils2.equals("0", not_sign_num_count_Str) || StringUtils2.isEmpty(not_sign_num_count_Str))
            {
                PreferenceUtils.writeShaPre(CommonUtils2.getCurrentUser().getMobile(), "not_sign_num_count", "" + signTasksModels.size());
                if (ListUtils2.isEmpty(signTasksModels))
                {
                    tipSignView.setVisibility(View.GONE);
                } else
                {
                    int signNumber = signTasksModels.size();
                    // signNumber / 10 is 0 for 1 to 9 records, which gives the smaller background.
                    // Ten or more records use tip_2.
                    if (signNumber / 10 <= 0)
                    {
                        tipSignView.setVisibility(View.VISIBLE);
                        tipSignView.setBackgroundResource(R.drawable.homecenter_tip_1);
                        tipSignView.setText("" + signNumber);
                    } else
                    {
                        tipSignView.setVisibility(View.VISIBLE);
                        tipSignView.setBackgroundResource(R.drawable.homecenter_tip_2);
                        tipSignView.setText("" + signNumber);
                    }
                }
            } else
            {
                if (Integer.valueOf(not_sign_num_count_Str.toString().trim()) / 10 <= 0)
                {
                    tipSignView.setVisibility(View.VISIBLE);
                    tipSignView.setBackgroundResource(R.drawable.homecenter_tip_1);
                    tipSignView.setText(not_sign_num_count_Str);
                } else
                {
                    tipSignView.setVisibility(View.VISIBLE);
                    tipSignView.setBackgroundResource(R.drawable.homecenter_tip_2);
                    tipSignView.setText(not_sign_num_count_Str);
                }
            }
        }
    }


    /**
     * Handles the sign-list response that requestSignList sends.
     */
    private final HttpTask2 signListRequest = new HttpTask2<GetSignListReq, GetSignListRes>(context)
    {

        @Override
        public void onTrueMsg(GetSignListReq getSignListReq, GetSignListRes getSignListRes)
        {
            final GetSignListRes.GetSignListResponse body = getSignListRes.getBody();

            if (CommonUtils2.notNull(body))
            {
                final List signList = body.getData().getDatas();

        // An empty list opens the assistant at once.
        if (ListUtils2.isEmpty(signList))
        {
            signAssistant.openAssistant(context);
        }
        else
        {
            // A non-empty list is saved off the UI thread on the short pool. This branch does not
            // open the assistant itself.
            ThreadPoolManager.getShortPool().execute(new Runnable()
            {
                @Override
                public void run()
                {
                    signAssistant.saveNetDataToDB(signList, context );
                }
            });

        }
            }
            else
            {
                signAssistant.openAssistant(context);
            }
        }

        @Override
        public void onFalseMsg(GetSignListReq getSignListReq, GetSignListRes getSignListRes)
        {
            // A rejected request still opens the assistant, so entry 4 reaches it without fresh
            // data.
            signAssistant.openAssistant(context);
        }

        @Override
        public void onErrorMsg(GetSignListReq getSignListReq)
        {
            super.onErrorMsg(getSignListReq);
            // Runs the base error handling first, then opens the assistant as the other failure
            // path does.
            signAssistant.openAssistant(context);
        }
    };

    private void requestSignList()
    {
        // Resets the cached sign count to "0" so the next updateForMsg(3) counts again from the
        // database.
        PreferenceUtils.writeShaPre(CommonUtils2.getCurrentUser().getMobile(), "not_sign_num_count", "0");
        GetSignListReq getSignListReq = new GetSignListReq();
        // Last request time stored for this user, or empty when none has been saved. It is sent
        // along with the request.
        String requestTime = PreferenceUtils.readShaPre(CommonUtils2.getCurrentUser().getMobile(), "key_sign_for_list_request_time", "");
        // The header is built from the snapshot userInfo: company, employee id, password and the
        // two device fields.
        getSignListReq.setData(new GetSignListReq.GetSignListRequest(new RequestHeader("2.0", userInfo.getCompany(), userInfo.getEmpid()
                , userInfo.getPass(), userInfo.getDev1(), userInfo.getDev2()), requestTime));
        signListRequest.sendPostStringAsyncRequest("C021", getSignListReq, true);
    }


}
