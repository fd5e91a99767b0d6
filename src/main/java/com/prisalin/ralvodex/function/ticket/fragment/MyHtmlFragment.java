/*
 * Fetches a page URL with a "C141" request when the view is created and each time the fragment is
 * shown again. On success it hands that URL, the user's mobile and token, the app version and the
 * last known location to the static WypSdk setters, then opens SDKHomeActivity. Location lookup
 * starts in onAttach and fills three fields that the reply handler reads, with a fixed region used
 * if lookup fails. The SDK gets an AliCallBack whose work runs AlipayAccountBinder.loginAlipay and
 * passes the resulting auth code back through WypSdk.setCode. PageStateHolder shows state 1 while
 * loading, 4 after an unusable reply and 3 after a request error.
 */
package com.prisalin.ralvodex.function.ticket.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.example.wyplibrary.AliCallBack;
import com.example.wyplibrary.SDKHomeActivity;
import com.example.wyplibrary.WypSdk;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.FragmentBase;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.manager.PageStateHolder;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DeviceUtils;
import com.prisalin.ralvodex.common.util.LocationHelper;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.ticket.activity.AlipayAccountBinder;
import com.prisalin.ralvodex.function.ticket.net.GetMyHtmlReq;
import com.prisalin.ralvodex.function.ticket.net.GetMyHtmlRes;

import org.greenrobot.eventbus.EventBus;

/**
 * ClassName: MyHtmlFragment
 */
public class MyHtmlFragment extends FragmentBase implements LocationHelper.LocationCallback {

    /**
     * Host activity, set in onAttach; used as the SDK context, for the binder and for the launch
     * intent.
     */
    private Activity activity;
    private UserInfo userInfo;

    private ImageView backIcon;
    //webview container
    private FrameLayout webContainer;
    /**
     * Swaps the loading and error pages inside webContainer; its error page holds the reload
     * button.
     */
    private PageStateHolder pageStateManager;

    /**
     * Filled by the location callbacks; they stay null until one of them runs, and the reply
     * handler sends whatever they hold at that moment.
     */
    private String province;
    private String city;
    private String district;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain webFrameLayout and iv_left, since both are looked up and used
        // without checks.
        View myHtmlView = inflater.inflate(R.layout.view_empty, container, false);
        userInfo = CommonUtils2.getCurrentUser();
        webContainer = (FrameLayout) myHtmlView.findViewById(R.id.webFrameLayout);
        backIcon = (ImageView) myHtmlView.findViewById(R.id.iv_left);

        pageStateManager = new PageStateHolder(webContainer);
        // Reload reruns the whole C141 request, starting from the loading page.
        TextView reloadView = (TextView) pageStateManager.getErrorView().findViewById(R.id.tv_reload);
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                requestMyHtml();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Back does not pop anything here; it only posts a "playTicket" event on the
                // default EventBus.
                TitledContent event = new TitledContent("playTicket", "playTicket");
                EventBus.getDefault().post(event);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // First load; onHiddenChanged repeats it each time the fragment becomes visible again.
        requestMyHtml();
        return myHtmlView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        // Location starts on attach, before createView sends the first request, but it reports
        // asynchronously, so the first reply may still see null location fields.
        new LocationHelper(activity).startLocation(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refetches on every reshow, so each return to this fragment opens the SDK screen again on
        // success.
        if (!hidden)
            requestMyHtml();
    }

    /**
     * Shows the loading state and sends C141 with the current user's employee id, company and
     * mobile; userInfo is set in createView, so this must not run before the view exists.
     */
    private void requestMyHtml() {
        // 1: loading page
        pageStateManager.showPageSafe(1);

        GetMyHtmlReq req = new GetMyHtmlReq();
        req.setData(new GetMyHtmlReq.GetMyHtmlRequest(userInfo.getEmpid(), userInfo.getCompany(), userInfo.getMobile()));
        myHtmlRequest.sendPostStringAsyncRequest("C141", req, true);
    }

    private final HttpTask2 myHtmlRequest = new HttpTask2<GetMyHtmlReq, GetMyHtmlRes>(activity) {
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(GetMyHtmlReq req, GetMyHtmlRes res) {
            // Success needs the success flag, a body, its data and a non-null newurl; any miss
            // falls through to the toast and state 4 below.
            if (res.isSuccess() && CommonUtils2.notNull(res.getBody()) && CommonUtils2.notNull(res.getBody().getData())) {
                String newUrl = res.getBody().getData().getNewurl();
                if (CommonUtils2.notNull(newUrl)) {
                    // The SDK is configured through static setters, so every value must be set
                    // before SDKHomeActivity starts.
                    WypSdk.setContext(activity);
                    WypSdk.setLoadUrl(newUrl);

                    WypSdk.setMobile(userInfo.getMobile());
                    WypSdk.setAppver(DeviceUtils.GetVersion(activity));
                    WypSdk.setToken(userInfo.getToken());

                    WypSdk.setProvince(province);
                    WypSdk.setCityName(city);
                    WypSdk.setDistrict(district);

                    // work runs when the SDK asks for Alipay authorization; each run builds a
                    // fresh binder, which rereads the current user.
                    AliCallBack callback = new AliCallBack();
                    callback.setCallback(new AliCallBack.WorkListener() {
                        @Override
                        public void work() {
                            AlipayAccountBinder accountBinder = new AlipayAccountBinder(activity);
                            accountBinder.loginAlipay(new AlipayAccountBinder.BindCallback() {
                                @Override
                                public void callBackAuthcode(String authcode) {
                                    // loginAlipay reports only through this method, so this is how
                                    // the SDK receives the code.
                                    WypSdk.setCode(authcode);
                                }

                                @Override
                                public void bindSuccess(String aliAccount, String companyAccount) {

                                }

                                @Override
                                public void bindFailed() {
                                    WypSdk.setCode("false");
                                }
                            });
                        }
                    });

                    WypSdk.setAliCallBack(callback);

                    // Posts the "homepage" event before opening the SDK screen.
                    TitledContent event = new TitledContent("homepage", "homepage");
                    EventBus.getDefault().post(event);


                    startActivity(new Intent(activity, SDKHomeActivity.class));

                    // Returning skips the failure handling below, so the page stays in its loading
                    // state behind the launched activity.
                    return;
                }
            }

            ToastUtils.showToastSafe("请求失败");
            pageStateManager.showPageSafe(4);
        }

        @Override
        public void onFalseMsg(GetMyHtmlReq req, GetMyHtmlRes res) {
            // A reply the task treats as false shows state 4, the same as an unusable body.
            super.onFalseMsg(req, res);
            ToastUtils.showToastSafe("请求失败");
            pageStateManager.showPageSafe(4);
        }

        @Override
        public void onErrorMsg(GetMyHtmlReq req) {
            super.onErrorMsg(req);
            ToastUtils.showToastSafe("请求失败");
            // A request error shows state 3 instead, so the two kinds of failure show different
            // pages.
            pageStateManager.showPageSafe(3);
        }
    };

    @Override
    public void onLocationSuccess(BDLocation bdLocation) {
        // Each successful fix overwrites the fields, and the next C141 reply sends these values.
        province = bdLocation.getProvince();
        city = bdLocation.getCity();
        district = bdLocation.getDistrict();
    }

    @Override
    public void onLocationFailed() {
        // Fallback when lookup fails: a fixed Shanghai, Minhang district region, so the SDK still
        // receives all three values.
        province = "上海市";
        city = "上海市";
        district = "闵行区";
    }
}
