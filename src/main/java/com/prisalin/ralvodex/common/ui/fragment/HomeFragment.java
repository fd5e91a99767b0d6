package com.prisalin.ralvodex.common.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.milavan.sdk.CNCourierSDK;
import com.milavan.sdk.user.OrderChangeListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.AppConstants;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.base.FragmentBase;
import com.prisalin.ralvodex.common.bean.info.AdvertisementInfo;
import com.prisalin.ralvodex.common.bean.info.OnlineInfo;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.ui.adapter.HomeGridAdapter;
import com.prisalin.ralvodex.common.ui.adapter.HomeGridAdapter2;
import com.prisalin.ralvodex.common.util.CommonUtils;
import com.prisalin.ralvodex.common.util.JsonUtil;
import com.prisalin.ralvodex.common.util.ListUtils;
import com.prisalin.ralvodex.common.util.LogUtils;
import com.prisalin.ralvodex.common.util.SafeHandler;
import com.prisalin.ralvodex.common.util.StringUtils;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.validate.PreferenceUtils;
import com.prisalin.ralvodex.common.ui.view.AutoVerticalScrollTextView;
import com.prisalin.ralvodex.common.ui.view.MyGridView;
import com.prisalin.ralvodex.common.ui.view.TopBar;
import com.prisalin.ralvodex.common.ui.view.convenientbanner.ConvenientBanner;
import com.prisalin.ralvodex.common.ui.view.convenientbanner.RotateDownPageTransformer;
import com.prisalin.ralvodex.common.ui.view.convenientbanner.holder.CBViewHolderCreator;
import com.prisalin.ralvodex.common.ui.view.convenientbanner.holder.Holder;
import com.prisalin.ralvodex.common.ui.view.convenientbanner.listener.OnItemClickListener;
import com.prisalin.ralvodex.function.scan.db.ScanInfoDao;
import com.prisalin.ralvodex.function.getui.MessageListActivity;
import com.prisalin.ralvodex.function.getui.db.PushInformationService;
import com.prisalin.ralvodex.function.getui.net.TextMessageJx;
import com.prisalin.ralvodex.function.main.activity.ScanForHomeActivity;
import com.prisalin.ralvodex.function.main.net.AdvertisementReq;
import com.prisalin.ralvodex.function.main.net.AdvertisementRes;
import com.prisalin.ralvodex.function.main.net.GetAdvertInfoReq;
import com.prisalin.ralvodex.function.main.net.GetAdvertInfoRes;
import com.prisalin.ralvodex.function.mytools.db.UpLoadFeeDao;
import com.prisalin.ralvodex.function.mytools.db.UpLoadFeeModel;
import com.prisalin.ralvodex.function.order.db.OrderReceiveService;
import com.prisalin.ralvodex.function.realname.db.dao.RealNameOrderDataDao;
import com.prisalin.ralvodex.function.receive.db.RealNameDao;
import com.prisalin.ralvodex.function.receive.db.RealNameModel;
import com.prisalin.ralvodex.function.receive.db.ReceiveModel;
import com.prisalin.ralvodex.function.transfer.activity.MyHtmlWebActivity;
import com.prisalin.ralvodex.function.transfer.net.MyHomeReq;
import com.prisalin.ralvodex.function.transfer.net.MyHomeRes;
import com.prisalin.ralvodex.function.upload.activity.UploadDataActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 应用主页
 */
@NBSInstrumented
public class HomeFragment extends FragmentBase {
    // 轮播条
    private BaseActivity activity; // 所在的Activity
    private ConvenientBanner banner; // 无限轮播条

    private TextView msgBadge;//消息图标
    private MyGridView secondGrid;//二级目录
    private MyGridView mainFunctionGrid;//主业务管理
    private MyGridView homeGrid;// 一级目录
    private AutoVerticalScrollTextView scrollText; // 自动滚动的消息条
    private ImageView liftsIcon; // 消息提醒
    private List<MyHomeRes.MyHomeResponse.DataBean> scrollItems;//自动滚动

    private ScrollTextTask scrollTask;
    /**
     * Index of the scroll item currently shown. The click handler uses it to pick the item to
     * open.
     */
    private int scrollIndex = 0;
    private Timer scrollTimer = new Timer();



    private List<AdvertisementInfo> advertInfos = new ArrayList<AdvertisementInfo>(); //广告实体
    private ScanInfoDao scanDao;
    private OrderReceiveService orderReceiveService; // 接单池service
    private RealNameDao realNameDao; // 实名制dao
    private RealNameOrderDataDao realNameOrderDao;//实名制 是否上传数据dao
    private PushInformationService pushInfoService; // 推送消息

    private UserInfo userInfo;//用户信息
    public HomeGridAdapter secondGridAdapter;
    public HomeGridAdapter2 homeGridAdapter,functionGridAdapter;
    private List<AdvertisementRes.AdvertisementResponse.DataBean> advertList = new ArrayList<AdvertisementRes.AdvertisementResponse.DataBean>();
    private List<String> bannerUrls = new ArrayList<>();
    /**
     * 自动滚动条handler
     */
    SafeHandler scrollHandler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Runs on each message 199 from ScrollTextTask and shows the next title. With 3 items,
            // scrollIndex goes 1, 2, 3, showing items 1, 2 and 0 (3 % 3); at 3 it is reset to 0,
            // so between ticks it stays in 0..size-1 and matches the item on screen. The size
            // check skips ticks while the list is empty.
            if (199 == msg.what && scrollItems.size() > 0) {
                scrollText.next();
                scrollIndex++;
                scrollText.setText(scrollItems.get(scrollIndex % scrollItems.size()).getTitle());
                if (scrollItems.size() == scrollIndex) {
                    scrollIndex = 0;
                }
            }
            return false;
        }
    });

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a BaseActivity host is kept. Every later use of activity relies on that.
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        userInfo = CommonUtils.getCurrentUser();
        scanDao = new ScanInfoDao(activity);
        pushInfoService = new PushInformationService();
        orderReceiveService = new OrderReceiveService(activity);
        realNameDao = new RealNameDao();
        realNameOrderDao = new RealNameOrderDataDao();
        LinearLayout statusBar = (LinearLayout) view.findViewById(R.id.ll_status_bar);
        activity.setCustomStatusBar(statusBar);
        // Registered once per view creation and unregistered in onDestroyed. EventBus throws
        // if the same subscriber registers twice without unregistering.
        EventBus.getDefault().register(this);

        // findViews must run before requestHomeData and setupAdapters. The async callbacks write
        // scrollText and banner, and setupAdapters attaches adapters to the grids found here.
        findViews(view); // 初始化视图组件


        requestHomeData(); // 请求滚动消息和广告数据

        // The adapters must exist before the order listener below and before onShow,
        // because both call them.
        setupAdapters();//宫格适配器+滚动信息点击


        //添加订单动态通知监听
        CNCourierSDK.instance().registerOrderChangeListener(new OrderChangeListener() {
            @Override
            public void onDeliveryOrderNumberChange(int number) {
                SharedPrefs.getInstance().setValueint(SharedPrefs.PrefKeys.ordersNumber, number);
                homeGridAdapter.notifyDataSetChanged();
                secondGridAdapter.notifyDataSetChanged();

            }
        });
        // Records in prefs that a user has logged in and reached the home page.
        SharedPrefs.getInstance().setValue("isHasLogin", "1");

        return view;
    }




    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (null != banner) {
                banner.stopTurning();
            }
        } else {
            if (null != banner) {
                // When shown again, the banner restarts from the first page and turns every 4000
                // ms. While hidden it is stopped. banner is null until findViews has run.
                banner.setCurrentitem(0);
                banner.startTurning(4000);
            }

        }
    }



    /**
     * findViews
     *
     * @param view 填充的View视图
     */
    private void findViews(View view) {
        banner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        TopBar mTopBar = (TopBar) view.findViewById(R.id.topbar);
        ImageView imageView_left = (ImageView) view.findViewById(R.id.iv_back);
        msgBadge = (TextView) view.findViewById(R.id.tv_home_msg);//消息公告
        liftsIcon = (ImageView) view.findViewById(R.id.iv_lifts);//消息提示
        TextView uploadData = (TextView) view.findViewById(R.id.iv_right_dir);//数据上传
        TextView tv_scan=(TextView)view.findViewById(R.id.tv_scan);
        mainFunctionGrid = (MyGridView) view.findViewById(R.id.gv_main_function);//主业务管理
        homeGrid = (MyGridView) view.findViewById(R.id.gv_home);//一级目录
        secondGrid = (MyGridView) view.findViewById(R.id.gv_home_second);//二级目录

        mTopBar.setTitle(getResources().getString(R.string.app_name));

        uploadData.setVisibility(View.VISIBLE);
        uploadData.setText(getResources().getText(R.string.txt_upload));
        uploadData.setTextColor(ContextCompat.getColor(activity,R.color.prisalin_text_new));
        scrollText = (AutoVerticalScrollTextView) view.findViewById(R.id.tv_autoVS);

        imageView_left.setBackgroundResource(R.drawable.home_newsicon);//消息中心
        imageView_left.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        imageView_left.setOnClickListener(new View.OnClickListener() {//消息中心
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(activity, "031");
                Intent intent = new Intent(activity, MessageListActivity.class);
                startActivity(intent);
            }
        });

        uploadData.setOnClickListener(new View.OnClickListener() {//数据上传
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(activity, "032");
                Intent intent = new Intent(activity, UploadDataActivity.class);
                startActivity(intent);
            }
        });
        //条码扫描
        tv_scan.setVisibility(View.VISIBLE);
        tv_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(activity, "034");
                Intent intent = new Intent(activity, ScanForHomeActivity.class);
                // This extra marks that the scan screen was opened from the home page.
                intent.putExtra("HomeFragment", "HomeFragment");
                startActivity(intent);
            }
        });
    }

    private void setupAdapters(){
        secondGridAdapter = new HomeGridAdapter(activity);
        homeGridAdapter = new HomeGridAdapter2(activity,8);
        functionGridAdapter=new HomeGridAdapter2(activity,4);
        homeGrid.setAdapter(homeGridAdapter);//一级目录
        mainFunctionGrid.setAdapter(functionGridAdapter);//主业务管理
        secondGrid.setAdapter(secondGridAdapter);//二级目录


        homeGridAdapter.notifyDataSetChanged();
        functionGridAdapter.notifyDataSetChanged();
        secondGridAdapter.notifyDataSetChanged();

        scrollText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MobclickAgent.onEvent(activity, "033");
                    if (!ListUtils.isEmpty(scrollItems)) {
                        Intent intent = new Intent(activity, MyHtmlWebActivity.class);
                        MyHomeRes.MyHomeResponse.DataBean info = scrollItems.get(scrollIndex);
                        String url = info.getUrl();
                        if (!StringUtils.isEmpty(url)) {
                            // An item with info id "wyp" posts an "online" event instead of
                            // opening a page. Other items open their URL in the web screen. An
                            // item with an empty URL does nothing.
                            if ("wyp".equals(scrollItems.get(scrollIndex).getInfo_id())) {
                                TitledContent titledContent = new TitledContent<>("online", "online");
                                EventBus.getDefault().post(titledContent);
                            } else {
                                intent.putExtra("url", url);
                                intent.putExtra("isNeedHeader", info.getIsNeedHeader());
                                startActivity(intent);
                            }
                        }
                    } else {
                        // The toast shows only in debug builds, when the scroll items never
                        // loaded.
                        ToastUtils.showToastDebug("请求失败");
                    }

                } catch (Exception e) {
                    e.getStackTrace();
                }
            }
        });

    }


    /**
     * 刷新未上传条数、未读消息图标和目录，并查询更新广告
     */
    @Override
    protected void onShow() {
        super.onShow();
        refreshNotUploadCount(); //刷新未上传的条数
        // The reminder icon is shown only while there are unread push messages. The "playonepage"
        // and "updateMessage" events repeat the same check.
        if (ListUtils.isEmpty(pushInfoService.ishaveNotread())) {
            liftsIcon.setVisibility(View.GONE);
        } else {
            liftsIcon.setVisibility(View.VISIBLE);
        }

        /**
         * 根据条件更新主目录
         */
        homeGridAdapter.updateForGridMsg();
        secondGridAdapter.updateForGridMsg();
        /**查询更新广告的接口**/
        GetAdvertInfoReq request = new GetAdvertInfoReq();
        GetAdvertInfoReq.Request request_data = new GetAdvertInfoReq.Request("ralvodex");
        request.setData(request_data);
        // The advert info request runs on every resume without a loading indicator (isShowLoading
        // returns false).
        advertInfoCallback.sendPostStringAsyncRequest("C301",request,true);
    }



    /**
     * 查询更新广告的接口
     */
    private HttpTask2<GetAdvertInfoReq, GetAdvertInfoRes> advertInfoCallback = new HttpTask2<GetAdvertInfoReq, GetAdvertInfoRes>(activity) {

        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(GetAdvertInfoReq request, GetAdvertInfoRes response) {
            // With no response or body, the cached advert entry is left as it is.
            if (null == response || null == response.getBody()) {
                return;
            }
            // The advert entry is stored per user under the mobile number. When the server returns
            // no advert, the stored entry is cleared.
            if (null == response.getBody().getData()){
                PreferenceUtils.writeShaPre(userInfo.getMobile(), "advertising_info", "");
            }else {
                String json = PreferenceUtils.readShaPre(CommonUtils.getCurrentUser().getMobile(), "advertising_info", "");
                if (!StringUtils.isEmpty(json)) {
                    try {
                        GetAdvertInfoRes.Response.AdvertInfo info = JsonUtil.parseJson(json, GetAdvertInfoRes.Response.AdvertInfo.class);
                        // A different id means a new advert, so it is stored with show set to
                        // true. The same id keeps the cached entry and the show flag it already
                        // has. If the cached JSON fails to parse, the cache is left unchanged.
                        if (!info.getId().equals(response.getBody().getData().getId())) {
                            response.getBody().getData().setShow(true);
                            String jsonNew = JsonUtil.objectToJson(response.getBody().getData());
                            PreferenceUtils.writeShaPre(userInfo.getMobile(), "advertising_info", jsonNew);
                        }
                    } catch (Exception e) {

                    }
                } else {
                    // With nothing cached, the first advert is always stored with show set to
                    // true.
                    response.getBody().getData().setShow(true);
                    String jsonNew = JsonUtil.objectToJson(response.getBody().getData());
                    PreferenceUtils.writeShaPre(userInfo.getMobile(), "advertising_info", jsonNew);

                }
            }


        }

    };

    /**
     * 请求滚动消息和广告轮播数据
     */
    private void requestHomeData() {
        //滚动消息
        MyHomeReq req = new MyHomeReq();
        // Both home requests carry the same user fields, and their responses arrive asynchronously
        // in any order.
        MyHomeReq.MyHomeRequest request1 = new MyHomeReq.MyHomeRequest(userInfo.getEmpid(), userInfo.getCompany(), userInfo.getMobile(), userInfo.getDevst());
        req.setData(request1);
        homeDataCallback.sendPostStringAsyncRequest("C142", req, true);
        //无限滚动
        AdvertisementReq req1 = new AdvertisementReq();
        AdvertisementReq.AdvertisementRequest request2 = new AdvertisementReq.AdvertisementRequest(userInfo.getEmpid(), userInfo.getCompany(), userInfo.getMobile(), userInfo.getDevst());
        req1.setData(request2);
        advertisementCallback.sendPostStringAsyncRequest("C156", req1, true);
    }


    /**
     * 配置Information需要显示的数据，并启动自动滚动
     */
    private void startScrollText() {
        int size = scrollItems.size();
        OnlineInfo onlineInfo = null;
        for (int i = 0; i < size; i++) {
            onlineInfo = new OnlineInfo();
            onlineInfo.setTitle(scrollItems.get(i).getTitle());
            onlineInfo.setIsNeedHeader(scrollItems.get(i).getIsNeedHeader());
            onlineInfo.setUrl(scrollItems.get(i).getUrl());
            onlineInfo.setInfo_id(scrollItems.get(i).getInfo_id());
        }

        if (size > 0) {
            scrollText.setText(scrollItems.get(0).getTitle());
            int TIME = 4000;
            scrollTask = new ScrollTextTask();
            // scrollTimer is set to null in onDestroyed, so it is recreated here if needed.
            if (null == scrollTimer) {
                scrollTimer = new Timer();
            }
            // The zero delay makes the first tick fire at once, so item 0 set just above is
            // replaced by item 1 almost immediately. After that the text moves on every 4000 ms.
            scrollTimer.schedule(scrollTask, 0, TIME);
        }
    }


    /**
     * 跑马灯定时任务
     */
    private class ScrollTextTask extends TimerTask {
        @Override
        public void run() {
            // This runs on the Timer's thread and only sends message 199; the view work happens in
            // scrollHandler. The handler is set to null in onDestroyed, and this check stops
            // ticks still queued from posting after that.
            if (CommonUtils.notNull(scrollHandler)) {
                scrollHandler.sendEmptyMessage(199);
            }
        }
    }

    /**
     * 广告轮播数据回调
     */
    private HttpTask2<AdvertisementReq, AdvertisementRes> advertisementCallback = new HttpTask2<AdvertisementReq, AdvertisementRes>(activity) {
        @Override
        public void onTrueMsg(AdvertisementReq req, AdvertisementRes resp) {
            // Only a successful response with a non-empty list replaces the banner data and the
            // cache. Every other outcome, including onFalseMsg and onErrorMsg below, rebuilds the
            // banner from the cache.
            if (resp.isSuccess() && CommonUtils.notNull(resp.getBody()) && !ListUtils.isEmpty(resp.getBody().getData())) {
                advertList = resp.getBody().getData();
                saveBanner(advertList);
                buildAdvertList();
            } else {
                loadBannerCache();
                setupBanner();
            }
        }

        @Override
        public void onFalseMsg(AdvertisementReq req, AdvertisementRes resp) {
            super.onFalseMsg(req, resp);
            loadBannerCache();
            setupBanner();
        }

        @Override
        public void onErrorMsg(AdvertisementReq request) {
            loadBannerCache();
            setupBanner();
        }
    };

    /**
     * 滚动消息数据回调
     */
    private HttpTask2<MyHomeReq, MyHomeRes> homeDataCallback = new HttpTask2<MyHomeReq, MyHomeRes>(activity) {
        @Override
        public void onTrueMsg(MyHomeReq req, MyHomeRes resp) {
            // Scrolling starts only when there is at least one item. Any failure clears the text
            // instead.
            if (resp.isSuccess() && CommonUtils.notNull(resp.getBody()) && !ListUtils.isEmpty(resp.getBody().getData())) {
                MyHomeRes.MyHomeResponse response = resp.getBody();
                scrollItems = response.getData();
                startScrollText();
            } else {
                scrollText.setText("");
            }
        }

        @Override
        public void onFalseMsg(MyHomeReq req, MyHomeRes response) {
            scrollText.setText("");
        }

        @Override
        public void onErrorMsg(MyHomeReq request) {
            scrollText.setText("");
        }
    };

    /**
     * 加载缓存中的banner信息
     */
    private void loadBannerCache() {
        try {
            Gson gson = new Gson();
            String strJson = SharedPrefs.getInstance().getValue("banner", "");
            String json = gson.toJson(strJson);
            Type type = new TypeToken<List<AdvertisementInfo>>() {
            }.getType();
            List<AdvertisementInfo> list = gson.fromJson(json, type);
            advertInfos.clear();
            advertInfos.addAll(list);
            bannerUrls.clear();
            for (AdvertisementInfo advertInfo : list) {
                bannerUrls.add(advertInfo.getImageUrl());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any cache read failure, the banner falls back to a single empty URL so it still
            // has one page to show.
            bannerUrls.clear();
            bannerUrls.add("");
            setupBanner();

        }


    }

    /**
     * 缓存banner的信息
     */
    private void saveBanner(List<AdvertisementRes.AdvertisementResponse.DataBean> data) {

        SharedPrefs.getInstance().setValue("banner", data.toString());
    }


    /**
     * 动态显示无限滚动的内容
     */
    private void buildAdvertList() {
        int size = advertList.size();
        AdvertisementInfo info = null;
        for (int i = 0; i < size; i++) {
            info = new AdvertisementInfo();
            info.setImageUrl(advertList.get(i).getImg_url());
            info.setUrl(advertList.get(i).getUrl());
            info.setCreate_time(advertList.get(i).getCreate_time());
            info.setInfoId(advertList.get(i).getInfo_id());
            info.setIsNeedHeader(advertList.get(i).getIsNeedHeader());
            info.setTitle(advertList.get(i).getTitle());
            info.setIs_has_url(advertList.get(i).getIs_has_url());
            bannerUrls.add(advertList.get(i).getImg_url());
            advertInfos.add(info);
        }
        setupBanner();
    }

    private void setupBanner() {
        banner.setPages(new CBViewHolderCreator<BannerImageHolder>() {
            @Override
            public BannerImageHolder createHolder() {
                return new BannerImageHolder();
            }
        }, bannerUrls)
                .setPageIndicator(new int[]{R.drawable.home_bannerpiont_normal, R.drawable.home_bannerpiont_highlight})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        banner.setPageTransformer(new RotateDownPageTransformer());
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                MobclickAgent.onEvent(activity, "027");
                if (!ListUtils.isEmpty(advertList)) {
                    Intent intent = new Intent(activity, MyHtmlWebActivity.class);
                    if (!"".equals(advertList.get(position).getUrl())) {
                        intent.putExtra("advertisement_url", advertList.get(position).getUrl());
                        intent.putExtra("title", advertList.get(position).getTitle());
                        intent.putExtra("isNeedHeader", advertList.get(position).getIsNeedHeader());
                        startActivity(intent);
                    }
                }
            }
        });
        // The banner turns pages only with two or more adverts. With zero or one advert, looping
        // and the indicator dots are turned off.
        if (advertList.size() > 0 && 1 != advertList.size()) {
            banner.startTurning(4000);
        } else {
            banner.setCanLoop(false);
            banner.setPointViewVisible(false);
        }
    }

    /**
     * 刷新消息小图标上面的数字
     */
    private void refreshMsgBadge() {
        if (AppConstants.status == 0) {
            msgBadge.setVisibility(View.GONE);
        } else {
            // For non-negative counts, status / 10 <= 0 means 0..9. Those use the small tip_1
            // background, for example 7. Ten or more, for example 12, use the wider tip_2
            // background.
            if (AppConstants.status / 10 <= 0) {
                msgBadge.setVisibility(View.VISIBLE);
                msgBadge.setBackgroundResource(R.drawable.homecenter_tip_1);
                msgBadge.setText(String.valueOf(AppConstants.status));
            } else {
                msgBadge.setVisibility(View.VISIBLE);
                msgBadge.setBackgroundResource(R.drawable.homecenter_tip_2);
                msgBadge.setText(String.valueOf(AppConstants.status));
            }
        }
    }


    /**
     * 信息轮播图模板banner
     */
    public class BannerImageHolder implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // Each holder owns one ImageView. It is created here before UpdateUI is called for
            // that page.
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {

            // An empty URL is the placeholder that loadBannerCache adds when reading the cache
            // fails. It shows the local image and turns off looping and dots, because there is
            // only one fake page.
            if ("".equals(data)) {
                imageView.setImageResource(R.drawable.tu);
                banner.setCanLoop(false);
                banner.setPointViewVisible(false);
            } else {
                Glide.with(getActivity()).load(data).error(R.drawable.tu).into(imageView);
            }

        }


    }




    /**
     * 每判断一次未上传的条数
     */
    private void refreshNotUploadCount() {
        // scanDao is created in createView, so before that this refresh does nothing.
        // Real-name models that failed to upload are added to the not-uploaded ones, so both are
        // counted.
        if (null != scanDao) {
            List<ScanModel> scanList = scanDao.queryScanUploadStatus(0);
            List<RealNameModel> realNameModels = realNameDao.getAllNotUploadModel();
            List<RealNameModel> faildRealNameModels = realNameDao.getAllFailureUploadModel();
            //获取上传失败的数据
            realNameModels.addAll(faildRealNameModels);
            List<UpLoadFeeModel> feeModels = UpLoadFeeDao.QuryAllInfoByTag("0");
            int realNameNum = realNameOrderDao.selectCountByIsUploaded(0);
            List<ReceiveModel> receiveModels = orderReceiveService.queryReceiveByFeedback("0");
            if (ListUtils.isEmpty(scanList) && ListUtils.isEmpty(feeModels) && ListUtils.isEmpty(receiveModels) && ListUtils.isEmpty(realNameModels) && 0 == realNameNum) {
                AppConstants.status = 0;
                msgBadge.setVisibility(View.GONE);
            } else {
                // scanList may be null here, so it is replaced to make its size count as 0.
                if (ListUtils.isEmpty(scanList)) {
                    scanList = new ArrayList<>();
                }
                // The total of the five sources, for example 3 scans + 1 fee + 0 receive + 2
                // real-name + 4 real-name orders = 10, is stored in AppConstants.status. It then
                // picks the tip_2 badge.
                int notUpLoadCount = scanList.size() + feeModels.size() + receiveModels.size() + realNameModels.size() + realNameNum;
                AppConstants.status = notUpLoadCount;
                if (notUpLoadCount / 10 <= 0) {
                    msgBadge.setVisibility(View.VISIBLE);
                    msgBadge.setBackgroundResource(R.drawable.homecenter_tip_1);
                    msgBadge.setText(String.valueOf(notUpLoadCount));
                } else {
                    msgBadge.setVisibility(View.VISIBLE);
                    msgBadge.setBackgroundResource(R.drawable.homecenter_tip_2);
                    msgBadge.setText(String.valueOf(notUpLoadCount));
                }
            }
            // The count is posted even when it is 0, so subscribers also learn that nothing is
            // left to upload.
            TitledContent notUploadCount = new TitledContent<>("notUploadCount", AppConstants.status);
            EventBus.getDefault().post(notUploadCount);

        }

    }

    @Override
    protected void onDestroyed() {
        super.onDestroyed();
        // The handler is set to null before the timer is cancelled, so a tick already running
        // finds it null and posts nothing.
        EventBus.getDefault().unregister(this);
        CNCourierSDK.instance().unRegisterOrderChangeListener();
        if (null != scrollHandler) {
            scrollHandler.removeCallbacks(null);
            scrollHandler = null;
        }
        if (null != scrollTimer) {
            // A cancelled Timer cannot schedule again, which is why it is set to null and
            // recreated in startScrollText.
            scrollTimer.cancel();
            scrollTimer = null;
        }
        if (null != scrollTask) {
            scrollTask.cancel();
            scrollTask = null;
        }
        /**释放资源**/
        CommonUtils.release(activity);
        LogUtils.d("HomeFragment");

    }

    /**
     * Delivered on the main thread because the handlers below change views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitledContent messageEvent) {
        if (CommonUtils.notNull(messageEvent)) {
            switch (messageEvent.getTitle()) {
                case "from":
                    if ("suitAdapter".equals(messageEvent.getContent())) {
                        refreshNotUploadCount();//刷新未上传的条数
                    }
                    break;

                case "refreshNumberOfHome":
                    refreshMsgBadge();
                    break;
                case "playonepage":
                    if (ListUtils.isEmpty(pushInfoService.ishaveNotread())) {
                        liftsIcon.setVisibility(View.GONE);
                    } else {
                        liftsIcon.setVisibility(View.VISIBLE);
                    }
                    break;

                case "updateMessage":
                    if (ListUtils.isEmpty(pushInfoService.ishaveNotread())) {
                        liftsIcon.setVisibility(View.GONE);
                    } else {
                        liftsIcon.setVisibility(View.VISIBLE);
                    }
                    break;
                case "ywy-order/updateoperatetime":
                    TextMessageJx.TextBean textBean = (TextMessageJx.TextBean) messageEvent.getContent();
                    String awb = textBean.getContent();
                    break;
                case "orderpage":
                    break;
                case "signlistpage":
                    break;
                case "ywy-protal/onlineexam":
                    // The flag is written first, then both grids redraw so they can read it.
                    // "sign/zhipaoassistant" below does the same with its own flag.
                    SharedPrefs.getInstance().setBooleanValue("online_notify_no_click", true);
                    homeGridAdapter.notifyDataSetChanged();
                    secondGridAdapter.notifyDataSetChanged();
                    break;
                case "sign/zhipaoassistant":
                    SharedPrefs.getInstance().setBooleanValue("zhipao_notify_no_click", true);
                    homeGridAdapter.notifyDataSetChanged();
                    secondGridAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The lists are released on detach, after the view and timer were torn down in
        // onDestroyed.
        ListUtils.releaseList(advertInfos);
        ListUtils.releaseList(scrollItems);
        ListUtils.releaseList(advertList);
        ListUtils.releaseList(bannerUrls);

    }

}
