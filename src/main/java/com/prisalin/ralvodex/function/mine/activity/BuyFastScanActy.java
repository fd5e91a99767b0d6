/*
 * Lets the current user buy, activate and turn on fast scanning for this device, and shows what
 * state their purchase is in. When the screen is built, it fetches the product list (C364) into a
 * RecyclerView and fetches a time text (C234), which is saved in preferences. On every resume,
 * setUpView reads that saved text and `FastScanManager.getState()` to pick one of three looks. The
 * on/off switch and free-item clicks call `FastScanManager.register()`, and results come back
 * through the `FastScanListener` callbacks. The on/off choice is saved under "isOpenHoney" plus
 * the user's mobile, and onResume reads the same key.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.evrovel.www.fastscanlibrary.manager.HSMDecoderManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.base.scan.FastScanManager;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.PopupUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.mine.adapter.HoneyOrderListAdapter;
import com.prisalin.ralvodex.function.mine.net.GetHoneyOrderListReq;
import com.prisalin.ralvodex.function.mine.net.GetHoneyOrderListRes;
import com.prisalin.ralvodex.function.mine.net.GetHoneyTimeReq;
import com.prisalin.ralvodex.function.mine.net.GetHoneyTimeRes;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 购买极速扫描
 */
public class BuyFastScanActy extends BaseActivity implements View.OnClickListener, FastScanManager.FastScanListener, HoneyOrderListAdapter.OnClickItemListener {

    /**
     * Popup menu opened from ll_more. It is created in init, and its content view and its two item
     * listeners are set up in initView.
     */
    private PopupUtils mPopupWindow;
    private LinearLayout left;
    private LinearLayout ll_more;
    private TextView tv_fast_info;
    private TextView tv_fast_time;
    private TextView tv_tag;
    private RelativeLayout rl_bg;
    /**
     * User captured once in init. Its mobile is the suffix of every per-user preference key here,
     * and every request builder reads it without a null check.
     */
    private UserInfo userInfo;
    private TextView tv_device_id;
    private TextView tv_buy_id;
    private RelativeLayout rl_info;
    private ImageView iv_clip;
    private View view_info;
    private ImageView iv_open_or_close;

    /**
     * Worked out again on each onResume, and flipped only inside the delayed branch of the switch
     * click.
     */
    private boolean isOpenHoney = false;//当前是否打开极速扫描功能
    private ImageView iv_fast_state;
    private RecyclerView rv_order_list;
    /**
     * Starts with an empty list and gets rows only when the C364 response has a non-empty data
     * list.
     */
    private HoneyOrderListAdapter mAdapter;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.acty_buy_fastscan);
        mPopupWindow = new PopupUtils(this);
        userInfo = CommonUtil.getCurrentUser();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_fast_time = (TextView) findViewById(R.id.tv_fast_time);
        tv_fast_info = (TextView) findViewById(R.id.tv_fast_info);
        tv_tag = (TextView) findViewById(R.id.tv_tag);
        left = (LinearLayout) findViewById(R.id.left);
        ll_more = (LinearLayout) findViewById(R.id.ll_more);
        rl_bg = (RelativeLayout) findViewById(R.id.rl_bg);
        tv_device_id = (TextView) findViewById(R.id.tv_device_id);
        tv_buy_id = (TextView) findViewById(R.id.tv_buy_id);
        rl_info = (RelativeLayout) findViewById(R.id.rl_info);
        iv_clip = (ImageView) findViewById(R.id.iv_clip);
        view_info = findViewById(R.id.view_info);
        iv_open_or_close = (ImageView) findViewById(R.id.iv_open_or_close);
        iv_fast_state = (ImageView) findViewById(R.id.iv_fast_state);


        // The menu items belong to the inflated popup layout, so they are looked up on that view,
        // not on the activity.
        View inflate = UIUtils.inflate(this, R.layout.pop_honey_scan);
        mPopupWindow.initExactlyPop(inflate);
        TextView fit = (TextView) inflate.findViewById(R.id.auto_fix);
        TextView hist = (TextView) inflate.findViewById(R.id.buy_history);

        // Every view here shares this activity's onClick, which dispatches on the view id.
        left.setOnClickListener(this);
        ll_more.setOnClickListener(this);
        iv_clip.setOnClickListener(this);
        hist.setOnClickListener(this);
        fit.setOnClickListener(this);
        iv_open_or_close.setOnClickListener(this);

        // Must come after tv_tag is found above, because initBackTask attaches a listener to it.
        initBackTask();
        rv_order_list = (RecyclerView) findViewById(R.id.rv_order_list);
        mAdapter = new HoneyOrderListAdapter(mContext, new ArrayList());
        rv_order_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_order_list.setAdapter(mAdapter);
        mAdapter.setListener(this);
        // Both requests are sent one after the other without waiting, so their responses can
        // arrive in either order.
        initOrderList();
        getTime();
    }


    /**
     * Sends C234 with the employee code, company, mobile, a hashed login mobile and the decoder
     * device id. It does not refresh the screen: the saved text appears on the next setUpView,
     * which runs on resume or after a successful registration.
     */
    private void getTime() {
        GetHoneyTimeReq getHoneyTimeReq = new GetHoneyTimeReq();
        GetHoneyTimeReq.Request request = new GetHoneyTimeReq.Request();
        request.setEmpCode(userInfo.getEmpid());
        request.setEmpCompanyCode(userInfo.getCompany());
        request.setEmpMobile(userInfo.getMobile());
        // The uid here is the MD5 of the stored "login_input_mobile" value. initBackTask and
        // setUpView hash `userInfo.getMobile()` instead.
        request.setHoneywellUid(CommonUtil.doMD5X32Encrypt(SPController.getInstance().getValue("login_input_mobile", "")));
        request.setHoneywellMac(HSMDecoderManager.getInstance().getDeviceID(this));
        getHoneyTimeReq.setData(request);
        HttpTask<GetHoneyTimeReq, GetHoneyTimeRes> httpTask = new HttpTask<GetHoneyTimeReq, GetHoneyTimeRes>(this) {

            @Override
            public void onTrueMsg(GetHoneyTimeReq req, GetHoneyTimeRes data) {
                // Each level of the response is checked before it is used. When any check fails,
                // nothing is written and the previously saved text stays.
                if (CommonUtil.notNull(data) && CommonUtil.notNull(data.getBody()) && data.getBody().isResult() && CommonUtil.notNull(data.getBody().getData())) {
                    // The key is "fast_scan_local_state_" plus the mobile, the same key setUpView
                    // reads for tv_fast_time.
                    SPController.getInstance().setValue("fast_scan_local_state".concat("_").concat(userInfo.getMobile()), data.getBody().getData());
                }

            }


        };
        httpTask.sendPostJsonAsyncRequest("C234", getHoneyTimeReq, true);
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        // Example: checkHoneyScan() returns true, but the user has never switched it on, so the
        // preference defaults to false and the switch shows off.
        isOpenHoney = FastScanManager.getInstance().checkHoneyScan() && SPController.getInstance().getBooleanValue("isOpenHoney" + userInfo.getMobile(), false);//两个判断条件，如果不是用户自己手动开启的极速扫描则不启动

        setUpView();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    /**
     * Loads the product list for the hashed login mobile. clickItem calls it again after a
     * successful free activation to reload the rows.
     */
    private void initOrderList() {
        GetHoneyOrderListReq getHoneyOrderListReq = new GetHoneyOrderListReq();
        GetHoneyOrderListReq.Request request = new GetHoneyOrderListReq.Request();
        request.setHoneywellUid(CommonUtil.doMD5X32Encrypt(SPController.getInstance().getValue("login_input_mobile", "")));
        getHoneyOrderListReq.setData(request);
        HttpTask<GetHoneyOrderListReq, GetHoneyOrderListRes> httpTask = new HttpTask<GetHoneyOrderListReq, GetHoneyOrderListRes>(mContext) {
            @Override
            public void onTrueMsg(GetHoneyOrderListReq req, GetHoneyOrderListRes res) {
                if (CommonUtil.notNull(res) && res.isSuccess() && res.getBody().isResult()) {
                    // An empty list only shows a toast, and any rows already in the adapter stay.
                    if (!ListUtils.isEmpty(res.getBody().getData())) {
                        List<GetHoneyOrderListRes.Response.Data> orderList = res.getBody().getData();
                        mAdapter.setNewData(orderList);
                    } else {
                        UIUtils.showToastSafe("商品列表为空");
                    }
                } else {
                    // The success-flag check, onFalseMsg and onErrorMsg all lead to the same
                    // failure toast.
                    UIUtils.showToastSafe("商品列表获取失败");
                }
            }

            @Override
            public boolean isShowLoading() {
                return true;
            }


            @Override
            public void onFalseMsg(GetHoneyOrderListReq req, GetHoneyOrderListRes res) {

                UIUtils.showToastSafe("商品列表获取失败");
            }

            @Override
            public void onErrorMsg(GetHoneyOrderListReq req) {
                UIUtils.showToastSafe("商品列表获取失败");
            }


        };
        httpTask.sendPostJsonAsyncRequest("C364", getHoneyOrderListReq, true);
    }

    /**
     * Counts taps on tv_tag. It is never reset, so once it reaches 10, tv_id stays visible for the
     * life of this activity.
     */
    private int num;

    //复制备案时的uid
    private void initBackTask() {
        // Text is "<device id>_<MD5 of mobile>". For example, device "D1" and hash "h" give
        // "D1_h". Tapping the view copies this text to the clipboard.
        TextView tv_id = (TextView) findViewById(R.id.tv_id);
        String s = HSMDecoderManager.getInstance().getDeviceID(mContext);
        String uid = CommonUtil.doMD5X32Encrypt(userInfo.getMobile());
        // Captured by the click listener below, which copies exactly this string.
        String id = s.concat("_").concat(uid);
        tv_id.setText(id);
        tv_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, BuyFastScanActy.class);
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("deviceID", id);
                cmb.setPrimaryClip(mClipData);
                UIUtils.showToastSafe("复制成功");
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, BuyFastScanActy.class);
                num++;
                // Shows tv_id on the tenth tap and on every tap after that. The visibility check
                // makes the later taps do nothing.
                if (num >= 10) {
                    if (tv_id.getVisibility() != View.VISIBLE) {
                        tv_id.setVisibility(View.VISIBLE);
                    }
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Chooses the header look from the decoder state. State 97 uses the expired drawables with
     * grey text. States 91, 18, 19 and 96 use the bought drawables with brown text. Any other
     * state hides the header and the info rows.
     */
    private void setUpView() {


        // The time text saved by getTime. It is empty until a C234 response has been stored for
        // this mobile.
        String s1 = SPController.getInstance().getValue("fast_scan_local_state".concat("_").concat(userInfo.getMobile()), "");

        if (FastScanManager.getInstance().getState() == 97) {
            rl_bg.setVisibility(View.VISIBLE);
            rl_bg.setBackgroundResource(R.drawable.iv_fast_buy_expire_bg);
            iv_fast_state.setBackgroundResource(R.drawable.iv_fast_buy_expire);
            tv_fast_time.setText(s1);
            tv_fast_time.setTextColor(Color.parseColor("#999999"));
            tv_fast_info.setTextColor(Color.parseColor("#999999"));
            rl_info.setVisibility(View.VISIBLE);
            view_info.setVisibility(View.VISIBLE);
            // Both showing branches fill in the device id and the hashed mobile, so the info row
            // matches what iv_clip copies.
            tv_device_id.setText(HSMDecoderManager.getInstance().getDeviceID(mContext));
            tv_buy_id.setText(CommonUtil.doMD5X32Encrypt(userInfo.getMobile()));
        } else if (FastScanManager.getInstance().getState() == 91 || FastScanManager.getInstance().getState() == 18 || FastScanManager.getInstance().getState() == 19 || FastScanManager.getInstance().getState() == 96) {
            rl_bg.setVisibility(View.VISIBLE);
            rl_bg.setBackgroundResource(R.drawable.iv_fast_has_buy_bg);
            iv_fast_state.setBackgroundResource(R.drawable.iv_fast_has_buy);
            tv_fast_time.setTextColor(Color.parseColor("#a55d3f"));
            tv_fast_info.setTextColor(Color.parseColor("#a55d3f"));
            tv_fast_time.setText(s1);
            rl_info.setVisibility(View.VISIBLE);
            view_info.setVisibility(View.VISIBLE);
            tv_device_id.setText(HSMDecoderManager.getInstance().getDeviceID(mContext));
            tv_buy_id.setText(CommonUtil.doMD5X32Encrypt(userInfo.getMobile()));
        } else {
            rl_bg.setVisibility(View.GONE);
            rl_info.setVisibility(View.GONE);
            view_info.setVisibility(View.GONE);
        }
        // Always called at the end, so the switch image follows isOpenHoney whichever branch was
        // taken.
        changeOpenView();

    }

    /**
     * Changes only the switch image. The saved preference is written by the caller in onClick.
     */
    private void changeOpenView() {
        if (isOpenHoney) {
            iv_open_or_close.setBackgroundResource(R.drawable.iv_on);
        } else {
            iv_open_or_close.setBackgroundResource(R.drawable.iv_off);
        }
    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.fastscan_top_bar);
    }

    @Override
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, this);
        if (view.getId() == R.id.auto_fix) {
            startActivity(new Intent(mContext, AutoFixHoneyScanActy.class));
            // Each popup item starts its screen and then closes the popup.
            mPopupWindow.disMiss();
        } else if (view.getId() == R.id.left) {
            finish();
        } else if (view.getId() == R.id.iv_clip) {
            String s = HSMDecoderManager.getInstance().getDeviceID(mContext);
            // Copies "购买账户：<hash>,设备编号：<device id>". The account comes first, unlike the tv_id
            // text, which puts the device id first.
            String s2 = "购买账户：".concat(CommonUtil.doMD5X32Encrypt(userInfo.getMobile())).concat(",设备编号：").concat(s);
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("deviceID", s2);
            cmb.setPrimaryClip(mClipData);
            UIUtils.showToastSafe("复制成功");
        } else if (view.getId() == R.id.buy_history) {
            startActivity(new Intent(mContext, BuyHistoryActy.class));
            mPopupWindow.disMiss();
        } else if (view.getId() == R.id.ll_more) {
            mPopupWindow.showAsDropDown(ll_more);
        } else if (view.getId() == R.id.iv_open_or_close) {
            // When the switch is off, registration starts first. The decision below runs after a
            // fixed 1000 ms and does not wait for the registration callback, so it reads whatever
            // state exists by then.
            if (!isOpenHoney) {
                doRegistTask();
            }
            iv_open_or_close.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // The checks run in order. States 94, 93, 90, 89 and 97 come first, then state
                    // 96, then checkHoneyScan(). Only when all of them pass does the switch flip.
                    // Example: state 96 gives the device-switch toast, and isOpenHoney stays as it
                    // was.
                    if (FastScanManager.getInstance().getState() == 94
                            || FastScanManager.getInstance().getState() == 93
                            || FastScanManager.getInstance().getState() == 90
                            || FastScanManager.getInstance().getState() == 89
                            || FastScanManager.getInstance().getState() == 97) {
                        UIUtils.showToastSafe("必须购买套餐后才能启用极速扫描");
                    } else if (FastScanManager.getInstance().getState() == 96) {
                        UIUtils.showToastSafe("您已切换设备，无法继续使用极速扫描");
                    } else if (!FastScanManager.getInstance().checkHoneyScan()) {
                        UIUtils.showToastSafe("套餐激活失败，请电话或加群咨询");
                        // On activation failure, also opens the repair screen, the same one as the
                        // auto_fix menu item.
                        startActivity(new Intent(mContext, AutoFixHoneyScanActy.class));
                    } else {
                        if (isOpenHoney) {
                            isOpenHoney = false;
                            // Writing the preference together with the field keeps onResume from
                            // undoing the user's choice.
                            SPController.getInstance().setBooleanValue("isOpenHoney" + userInfo.getMobile(), false);
                        } else {
                            isOpenHoney = true;
                            SPController.getInstance().setBooleanValue("isOpenHoney" + userInfo.getMobile(), true);
                        }
                        changeOpenView();
                    }
                }
            }, 1000);
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /*
      开启极速扫描
     */
    private void doRegistTask() {
        showLoading();
        FastScanManager.getInstance().setLitener(this, this, 1).register();
    }

    /**
     * The view work goes through runOnUiThread, so it runs on the main thread whichever thread
     * calls back. It redraws the header but does not turn the switch on.
     */
    @Override
    public void registerSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                UIUtils.showToastSafe("激活成功");
                setUpView();
            }
        });
    }

    @Override
    public void registerFailed(String code, String msg) {
        // Shows the message text from the register call as it is.
        hideLoading();
        UIUtils.showToastSafe(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0x11f is the request code used when clickItem opens PayFactScanActy. Only a RESULT_OK
        // return starts registration here.
        if (requestCode == 0x11f && resultCode == RESULT_OK) {
            doRegistTask();
            // Overwrites the per-user "fast_has_open_dialog_no_three_day" value with an empty
            // string.
            SPController.getInstance().setValue("fast_has_open_dialog_no_three_day".concat("_").concat(userInfo.getMobile()), "");
        }
    }

    /**
     * Empty body. It exists only to meet the FastScanListener interface.
     */
    @Override
    public void result(String uid) {

    }

    @Override
    public void clickItem(GetHoneyOrderListRes.Response.Data data, int position) {
        // Only the first row with a price of zero or less is activated here. Example: position 0
        // with price 0.0 sends C069, while position 0 with 9.9, or position 2 with 0.0, opens the
        // payment screen.
        if (position == 0 && data.getPrice() <= 0.0) {
            GetHoneyOrderListReq req = new GetHoneyOrderListReq();
            GetHoneyOrderListReq.Request request = new GetHoneyOrderListReq.Request();
            request.setEmpCode(userInfo.getEmpid());
            request.setEmpCompanyCode(userInfo.getCompany());
            request.setEmpMobile(userInfo.getMobile());
            request.setHoneywellUid(CommonUtil.doMD5X32Encrypt(SPController.getInstance().getValue("login_input_mobile", "")));
            request.setHoneywellMac(HSMDecoderManager.getInstance().getDeviceID(this));

            // The request carries the user's identity, device and product fields and is sent to
            // C069, with the response read as GetHoneyTimeRes.
            request.setProductCode(data.getProductCode());
            request.setProductName(data.getProductName());

            req.setData(request);

            HttpTask<GetHoneyOrderListReq, GetHoneyTimeRes> httpTask = new HttpTask<GetHoneyOrderListReq, GetHoneyTimeRes>(mContext) {

                @Override
                public boolean isShowLoading() {
                    return true;
                }

                @Override
                public void onTrueMsg(GetHoneyOrderListReq req, GetHoneyTimeRes res) {
                    if (CommonUtil.notNull(res) && res.isSuccess() && res.getBody().isResult()) {
                        // After a successful free activation, reloads the list and then starts
                        // registration.
                        initOrderList();

                        doRegistTask();
                    } else {
                        UIUtils.showToastSafe("开通失败");
                    }
                }

                @Override
                public void onFalseMsg(GetHoneyOrderListReq req, GetHoneyTimeRes res) {
                    UIUtils.showToastSafe("开通失败");
                }

                @Override
                public void onErrorMsg(GetHoneyOrderListReq req) {
                    UIUtils.showToastSafe("开通失败");
                }

            };
            httpTask.sendPostJsonAsyncRequest("C069", req, true);

        } else {
            Intent intent = new Intent(mContext, PayFactScanActy.class);
            intent.putExtra("productCode", data.getProductCode());
            intent.putExtra("productName", data.getProductName());
            intent.putExtra("productDes", data.getProductDesc());
            // The price goes as a String. For example, 9.9 becomes "9.9".
            intent.putExtra("productPrice", String.valueOf(data.getPrice()));
            // Started for a result with request code 0x11f, so onActivityResult handles the return
            // from payment.
            mContext.startActivityForResult(intent, 0x11f);
        }

    }

}
