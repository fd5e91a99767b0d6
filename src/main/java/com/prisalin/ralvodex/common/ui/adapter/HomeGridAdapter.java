/*
 * Backs the home screen's grid of ten feature tiles: it supplies each tile's icon, title, red dot
 * and order-count badge, and sends a tap to the matching screen. Three position-aligned arrays
 * drive it: icons, titles and red-dot flags. Badge and dot values are re-read from shared
 * preferences on every bind, so calling notifyDataSetChanged shows their current values. On a tap,
 * flags stored per user (keyed by mobile number) decide whether the tap opens an Activity, shows a
 * "no permission" toast, or signs into the courier SDK. Tiles 5 and 6 also send an asynchronous
 * status query whose reply is saved for later taps.
 */
package com.prisalin.ralvodex.common.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.sdk.CNCourierSDK;
import com.milavan.sdk.user.LoginError;
import com.milavan.sdk.user.LoginListener;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.db.SharedPrefs.PrefKeys;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.validate.PreferenceUtils;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.express.ExpressActivity;
import com.prisalin.ralvodex.function.getui.DemoIntentService;
import com.prisalin.ralvodex.function.guarantee.InsuranceHomePageActivity;
import com.prisalin.ralvodex.function.insurance.activity.MyInsuranceActivity;
import com.prisalin.ralvodex.function.main.activity.HomeActivity;
import com.prisalin.ralvodex.function.main.activity.WebViewActivity;
import com.prisalin.ralvodex.function.mine.activity.PublicHtmlActivity;
import com.prisalin.ralvodex.function.mine.activity.StudyTestWebViewActivity;
import com.prisalin.ralvodex.function.payment.activity.ReceiveMoneyActivity;
import com.prisalin.ralvodex.function.transfer.activity.TransferPrintNewActivity;
import com.prisalin.ralvodex.function.user.account.AccountSetupManager;
import com.prisalin.ralvodex.function.user.net.QueryGuoGuoReq;
import com.prisalin.ralvodex.function.user.net.QueryGuoGuoRes;

/*
 * 首页功能宫格的适配器
 */

public class HomeGridAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, start activities and log analytics events; the login helpers cast it
     * to Activity, so the SDK login paths need an Activity here.
     */
    private Context context;
    /**
     * Read once in the constructor and never refreshed; its mobile number names the preference
     * store that the click handler reads permission flags from.
     */
    private UserInfo userInfo;//用户信息实体
    /**
     * Its length sets getCount, and each index must match the same index in titles and the same
     * case in the click switch.
     */
    private static final int gridIcons[] = {R.drawable.home_learningtest_icon, R.drawable.home_printicon,
            R.drawable.home_werishequbutton, R.drawable.home_express_button, R.drawable.zhifupict,
            R.drawable.sendnotify, R.drawable.guoguoget,
            R.drawable.home_myinsurance_icon,//我的保险
            R.drawable.home_policydelivery_icon,//保单配送
            R.drawable.home_yunweishangcheng};//韵味商城
    /**
     * Parallel to gridIcons: it must keep the same length and order, or getView throws or puts
     * titles on the wrong icons.
     */
    private String titles[] = {"学习测试", "中转打印", "微社区", "快运功能", "线上收款",
            "派件通知", "裹裹抢单", "我的保险", "保单配送", "韵味商城",};
    /**
     * One red-dot flag per tile, sized from gridIcons in the constructor; index 0 is also
     * overwritten from preferences on every bind.
     */
    private boolean dotVisible[];
    /**
     * Holds whichever row was bound last; getView reassigns it on each call.
     */
    private ViewHolder2 holder;
    /**
     * Used on tiles 5 and 6 to load company info when the cached user has no area.
     */
    private final AccountSetupManager companyInfoLoader;

    public HomeGridAdapter(Context context) {
        this.context = context;
        userInfo = CommonUtils2.getCurrentUser();
        companyInfoLoader = new AccountSetupManager(context);

        // Every tile starts with its dot hidden until setDotVisibility or the stored flag for tile
        // 0 turns one on.
        dotVisible = new boolean[gridIcons.length];
        for (int i = 0; i < gridIcons.length; i++) {
            dotVisible[i] = false;
        }
    }

    @Override
    public int getCount() {
        return gridIcons.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the tile's drawable resource id, boxed as an Integer.
        return gridIcons[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        holder = new ViewHolder2();
        // A recycled row already carries its holder as its tag, so the new holder is replaced and
        // no views are looked up again.
        if (CommonUtils2.notNull(convertView)) {
            holder = (ViewHolder2) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.home_grid_item, parent, false);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_main_item);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_item);
            holder.liftsView = (ImageView) convertView.findViewById(R.id.iv_lifts);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_item);
            holder.msgView = (TextView) convertView.findViewById(R.id.tv_home_msg);

            // The tag is what lets the branch above reuse this row's views later.
            convertView.setTag(holder);
        }

        // Everything below runs for new and recycled rows alike, so a reused row never keeps
        // another tile's icon, title or badge.
        holder.itemLayout.setBackgroundResource(R.drawable.griditem_bg);
        holder.iconView.setImageResource(gridIcons[position]);
        holder.titleView.setText(titles[position]);
        holder.liftsView.setVisibility(dotVisible[position] ? View.VISIBLE : View.INVISIBLE);

        // Read on each bind, so a new count saved under this key appears after the next
        // notifyDataSetChanged; if nothing is stored, the default of 0 hides the badge.
        int orderCount = SharedPrefs.getInstance().getValueint(PrefKeys.ordersNumber, 0);
        // The order-count badge belongs to item 5 only. It is hidden on every other item, and on
        // item 5 when the count is zero or less.
        if (5 == position && orderCount > 0) {
            holder.msgView.setVisibility(View.VISIBLE);
            holder.msgView.setText(String.valueOf(orderCount));
        } else {
            holder.msgView.setVisibility(View.GONE);
        }

        // The stored flag always wins for tile 0: setDotVisibility(0, x) only changes what shows
        // until the next bind reads this preference again.
        dotVisible[0] = SharedPrefs.getInstance().getBooleanValue("online_notify_no_click", false);
        if (0 == position) holder.liftsView.setVisibility(dotVisible[0] ? View.VISIBLE : View.INVISIBLE);

        // A new listener is made on each bind and captures this call's final position, so a
        // recycled row always acts for the tile it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every exit path below must call onClickEventExit to pair with this enter call,
                // including the two early returns.
                NBSEventTraceEngine.onClickEventEnter(v, this);

                // Throttles repeated taps with a 2500 ms window; a rejected tap only shows a toast
                // and ends tracing.
                if (CommonUtils2.isFastDoubleClick(2500, "convertView")) {
                    ToastUtils.showToastSafe(UiMessages.tapTooFast);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                Intent intent = null;
                // All three flags are stored as the strings "true"/"false" and default to "false".
                // isPrint acts as a switch: when "true", only tile 1 opens; when "false", tile 1
                // is refused and tiles 0 and 2–6 may proceed.
                String isPrint = PreferenceUtils.readShaPre(userInfo.getMobile(), PrefKeys.isPrint, "false");
                String guoTakingOrder = PreferenceUtils.readShaPre(userInfo.getMobile(), "guoguo_to_taking_order", "false");
                String guoDeliveryOrder = PreferenceUtils.readShaPre(userInfo.getMobile(), "guoguo_to_delivery_order", "false");

                // Cases 0–6 may leave intent null (refused, or handled through the SDK); cases 7–9
                // always build one and skip the isPrint check.
                switch (position) {
                    case 0://学习测试
                        MobclickAgent.onEvent(context, "040");
                        // For example, isPrint "TRUE" matches case-insensitively, so the toast
                        // shows and no intent is built.
                        if ("true".equalsIgnoreCase(isPrint)) {
                            ToastUtils.showToastSafe(UiMessages.noPermission);
                        } else {
                            intent = new Intent(context, StudyTestWebViewActivity.class);
                            // Clears the notification from the push-message service when the study
                            // page opens.
                            DemoIntentService.cancelNotification();
                        }
                        break;
                    case 1:// 中转打印
                        MobclickAgent.onEvent(context, "012");
                        if ("false".equalsIgnoreCase(isPrint)) {
                            ToastUtils.showToastSafe(UiMessages.noPermission);
                        } else {
                            intent = new Intent(context, TransferPrintNewActivity.class);
                        }
                        break;
                    case 2:
                        MobclickAgent.onEvent(context, "026");
                        if ("true".equalsIgnoreCase(isPrint)) {
                            ToastUtils.showToastSafe(UiMessages.noPermission);
                        } else {
                            intent = new Intent(context, WebViewActivity.class);
                        }
                        break;
                    case 3:
                        MobclickAgent.onEvent(context, "041");
                        if ("true".equalsIgnoreCase(isPrint)) {
                            ToastUtils.showToastSafe(UiMessages.noPermission);
                        } else {
                            intent = new Intent(context, ExpressActivity.class);
                        }
                        break;
                    case 4: // 线上收款
                        MobclickAgent.onEvent(context, "021");
                        if ("true".equalsIgnoreCase(isPrint)) {
                            ToastUtils.showToastSafe(UiMessages.noPermission);
                        } else {
                            intent = new Intent(context, ReceiveMoneyActivity.class);
                        }
                        break;
                    case 5:    //派件通知
                        // Refreshes company info only while the cached user has no area; the rest
                        // of this case does not wait for it.
                        if (userInfo.getArea() == null) {
                            companyInfoLoader.getCompanyInfo(false);
                        }
                        // Sent on every tap, but the reply arrives asynchronously, so the
                        // "guoguostatus" value read further down comes from an earlier reply, or
                        // is empty if none has arrived yet.
                        sendGuoGuoQuery();  //调用查询裹裹通知接口
                        if ("true".equalsIgnoreCase(guoDeliveryOrder)) {
                            MobclickAgent.onEvent(context, "010");
                            if ("true".equalsIgnoreCase(isPrint)) {
                                ToastUtils.showToastSafe(UiMessages.noPermission);
                                // This break leaves the whole switch, so intent stays null and
                                // only the toast shows.
                                break;
                            } else {
                                // An SDK that is already initialised goes straight to the delivery
                                // screen; otherwise a stored status must allow a login first.
                                if (CommonUtils2.isGuoguoInited()) {
                                    CNCourierSDK.instance().navigateToDeliveryOrder(HomeActivity.instance);
                                } else {
                                    String isBatch = SharedPrefs.getInstance().getValue("guoguostatus", "");
                                    // Only a non-empty value other than "false" allows login; for
                                    // example "true", written by a successful reply, leads to
                                    // loginToDeliveryOrder, while "" (no reply yet) or "false"
                                    // gives the toast.
                                    if (!"".equals(isBatch) && !"false".equals(isBatch)) {
                                        loginToDeliveryOrder();
                                    } else {
                                        ToastUtils.showToastSafe("您尚未开通派件通知功能，请联系网点!");
                                        NBSEventTraceEngine.onClickEventExit();
                                        // Returns early instead of breaking, so it must end
                                        // tracing itself.
                                        return;
                                    }
                                }
                                break;
                            }
                        } else {
                            // Reached when the per-user delivery flag is not "true"; no query
                            // result or permission check matters then.
                            ToastUtils.showToastSafe("正在升级裹裹派件通知功能......");
                        }

                        break;
                    case 6://裹裹抢单
                        // Mirrors case 5 but uses the taking-order flag and SDK screen.
                        if (userInfo.getArea() == null) {
                            companyInfoLoader.getCompanyInfo(false);
                        }
                        sendGuoGuoQuery();  //调用查询裹裹通知接口
                        if ("true".equalsIgnoreCase(guoTakingOrder)) {
                            MobclickAgent.onEvent(context, "008");
                            if ("true".equalsIgnoreCase(isPrint)) {
                                ToastUtils.showToastSafe(UiMessages.noPermission);
                                break;
                            } else {
                                if (CommonUtils2.isGuoguoInited()) {
                                    CNCourierSDK.instance().navigateToTakingOrder(HomeActivity.instance);
                                } else {
                                    String isBatch = SharedPrefs.getInstance().getValue("guoguostatus", "");
                                    // Same status rule as in case 5: an empty value or "false"
                                    // refuses.
                                    if (!"".equals(isBatch) && !"false".equals(isBatch)) {
                                        loginToTakingOrder();
                                    } else {
                                        ToastUtils.showToastSafe("您尚未开通裹裹抢单功能，请联系网点!");
                                        NBSEventTraceEngine.onClickEventExit();
                                        return;
                                    }
                                }
                                break;
                            }
                        } else {
                            ToastUtils.showToastSafe("正在升级裹裹抢单功能......");
                        }
                        break;

                    case 7://我的保险
                        // The extra tells the insurance screen that it was opened from the home
                        // grid.
                        intent = new Intent(context, MyInsuranceActivity.class);
                        intent.putExtra("HTML_TYPE_FROM", "TYPE_HOME");
                        break;
                    case 8:  //保单配送
                        intent = new Intent(context, InsuranceHomePageActivity.class);
                        break;
                    case 9: //韵味商城
                        intent = new Intent(context, PublicHtmlActivity.class);
                        // The extra holds a key, not the page address; PublicHtmlActivity is given
                        // this key and the title.
                        intent.putExtra("htmlparameter", "RALVODEX_H5_YWSC_URL");
                        intent.putExtra("htmltitle", "韵味商城");
                        break;
                }

                // A null intent means the tap was refused or handed to the courier SDK.
                if (intent != null) {
                    context.startActivity(intent);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        return convertView;
    }

    /**
     * Copies the stored flag into tile 0's dot and refreshes the grid; getView reads the same key
     * again, so both always agree.
     */
    public void updateForGridMsg() {
        if (SharedPrefs.getInstance().getBooleanValue("online_notify_no_click", false)) {
            setDotVisibility(0, true);//显示小红点
        } else {
            setDotVisibility(0, false);//不显示小红点
        }
    }

    /**
     * Position must be 0–9, the length of dotVisible; any other value throws
     * ArrayIndexOutOfBoundsException. Each call redraws the whole grid.
     */
    public void setDotVisibility(int position, boolean visible) {
        this.dotVisible[position] = visible;
        notifyDataSetChanged();
    }

    /**
     * Caches one row's views so that recycled rows skip findViewById; it is stored as the row's
     * tag.
     */
    public class ViewHolder2 {
        RelativeLayout itemLayout;
        ImageView iconView;
        ImageView liftsView;
        TextView titleView;
        TextView msgView;
    }

    /**
     * Runs without a loading indicator, and is shared by every tap on tiles 5 and 6.
     */
    private final HttpTask2<QueryGuoGuoReq, QueryGuoGuoRes> guoguoRequest = new HttpTask2<QueryGuoGuoReq, QueryGuoGuoRes>(context) {
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(QueryGuoGuoReq req, QueryGuoGuoRes res) {
            // Writes "true" only when the reply has a body whose status is true; a missing body or
            // a false status both store "false".
            if (CommonUtils2.notNull(res.getBody())){
                if (res.getBody().isStatus()){
                    SharedPrefs.getInstance().setValue("guoguostatus","true");
                }else {
                    SharedPrefs.getInstance().setValue("guoguostatus","false");
                }
            }else {
                SharedPrefs.getInstance().setValue("guoguostatus","false");
            }
        }

        @Override
        public void onFalseMsg(QueryGuoGuoReq req, QueryGuoGuoRes res) {
            // A failed request only shows a debug toast, with the server message or a default
            // text, and leaves the stored "guoguostatus" unchanged.
            ToastUtils.showToastDebug(StringUtils2.isEmpty(res.getMsg()) ? UiMessages.requestDataFailed : res.getMsg());
        }
    };


    /**
     * 发送裹裹查询
     */
    private void sendGuoGuoQuery() {

        // Built from the cached user's mobile, company and employee id; the reply is handled by
        // guoguoRequest's callbacks, not here.
        QueryGuoGuoReq req = new QueryGuoGuoReq();
        req.setData(new QueryGuoGuoReq.QueryGuoGuoRequest(userInfo.getMobile(), userInfo.getCompany(), userInfo.getEmpid()));
        guoguoRequest.sendPostStringAsyncRequest("C237", req, true);
    }

    /**
     * 登录裹裹抢单
     */
    private void loginToTakingOrder() {
        // The SDK user id and employee number are both the company code joined to the employee id;
        // for example company "A01" and employee id "123" give "A01123".
        final com.milavan.sdk.user.entity.UserInfo taking = new com.milavan.sdk.user.entity.UserInfo();
        taking.setCpCode("K_PRISALIN");//快递公司编码
        taking.setUserId(userInfo.getCompany() + userInfo.getEmpid());// 快递员工id
        taking.setName(userInfo.getName());//员工的姓名
        taking.setAvatarUrl("");//快递员工头像，传空
        taking.setDuty("1");// 员工的职务
        // Saved city and company names are used when present; an empty value sends the text "未知"
        // instead.
        String cityName = SharedPrefs.getInstance().getValue("key_area_city_name", "");
        String company = SharedPrefs.getInstance().getValue("key_area_company_name", "");
        taking.setCity(StringUtils2.isEmpty(cityName) ? "未知" : cityName);// 城市
        taking.setWorkStation(StringUtils2.isEmpty(company) ? "未知" : company);// 工作站名称
        taking.setCompanyType(3);// 快递员所在的公司类型
        taking.setCompany("示例快递");//快递员所属公司名称
        taking.setEmployeeNo(userInfo.getCompany() + userInfo.getEmpid());//快递员工工号
        taking.setOrgCode(userInfo.getCompany()); //快递员工所属公司标识

        // Needs context to be an Activity; on success it opens the taking-order screen on
        // HomeActivity.instance, and on failure it only shows a toast.
        CNCourierSDK.instance().login((Activity) context, taking, new LoginListener() {
            @Override
            public void onSuccess() {
                CNCourierSDK.instance().navigateToTakingOrder(HomeActivity.instance);//跳转到抢单界面
                ToastUtils.showToastDebug("初始化成功");
            }

            @Override
            public void onFailure(LoginError error) {
                ToastUtils.showToastSafe("初始化失败");
            }
        });
    }

    /**
     * 登录裹裹派件
     */
    private void loginToDeliveryOrder() {
        // Builds the same SDK user fields as loginToTakingOrder; the two differ only in what
        // happens after login succeeds.
        final com.milavan.sdk.user.entity.UserInfo deliver = new com.milavan.sdk.user.entity.UserInfo();
        deliver.setCpCode("K_PRISALIN");//快递公司编码
        deliver.setUserId(userInfo.getCompany() + userInfo.getEmpid());// 快递员工id
        deliver.setName(userInfo.getName());//员工的姓名
        deliver.setAvatarUrl("");//快递员工头像，传空
        deliver.setDuty("1");// 员工的职务
        String cityName = SharedPrefs.getInstance().getValue("key_area_city_name", "");
        String company = SharedPrefs.getInstance().getValue("key_area_company_name", "");
        deliver.setCity(StringUtils2.isEmpty(cityName) ? "未知" : cityName);// 城市
        deliver.setWorkStation(StringUtils2.isEmpty(company) ? "未知" : company);// 工作站名称
        deliver.setCompanyType(3);// 快递员所在的公司类型
        deliver.setCompany("示例快递");//快递员所属公司名称
        deliver.setEmployeeNo(userInfo.getCompany() + userInfo.getEmpid());//快递员工工号
        deliver.setOrgCode(userInfo.getCompany()); //快递员工所属公司标识

        CNCourierSDK.instance().login((Activity) context, deliver, new LoginListener() {
            @Override
            public void onSuccess() {
                ToastUtils.showToastDebug("初始化成功");
                // After login, the delivery screen also needs the stored batch flag; it defaults
                // to false, which gives a "closed" toast instead.
                Boolean isBatch = SharedPrefs.getInstance().getBooleanValue("is_guoguo_batch", false);
                if (isBatch) {
                    CNCourierSDK.instance().navigateToDeliveryOrder(HomeActivity.instance);//派件通知界面
                } else {
                    ToastUtils.showToastSafe("您的裹裹通知功能已被关闭，请联系网点公司");
                }
            }

            @Override
            public void onFailure(LoginError error) {
                ToastUtils.showToastSafe("初始化失败");
            }
        });
    }
}
