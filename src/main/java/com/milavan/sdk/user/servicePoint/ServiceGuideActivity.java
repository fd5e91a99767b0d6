/*
 * Shows a service guide screen with a video player at the top and a vertical list of guide entries
 * below it, each row drawn by ServiceItemProvider. onCreate builds the entry list first, then
 * binds the views and the adapter to that list, then sets up the player, which is only available
 * after the view lookup. An entry carries a route name, a web address from HardCodeURLs or
 * UserWebUrls, or a tel: link for customer service. The player is released in onDestroy, and a
 * back press in full screen returns the player to portrait instead of closing the screen.
 */
package com.milavan.sdk.user.servicePoint;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.base.MTSimpleAdapter.adapter.RecyclerAdapter;
import com.milavan.sdk.common.base.MTSimpleAdapter.bean.IItemBean;
import com.milavan.sdk.common.base.ToolbarActivity;
import com.milavan.sdk.common.constants.HardCodeURLs;
import com.milavan.sdk.common.util.Phones;
import com.milavan.sdk.user.R;
import com.milavan.sdk.user.entity.User;
import com.milavan.sdk.user.profile.fragment.UserWebUrls;
import com.devilthrone.videoplayer.player.VideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class ServiceGuideActivity extends ToolbarActivity {
    private static final String TAG = "ServiceGuideActivity";
    public static final String SERVICE_GUIDE_URL= "https://videocdn.taobao.com/oss/taobao-ugc/f015f602fe5641f5b593a46b741fe60a/1473852519/video.mp4";
    
    private RecyclerAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private List<IItemBean> mList;
    private VideoPlayer mVideoPlayer;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setNavigationIcon(R.drawable.cn_icon_blue_back);
        // Order matters: initData fills mList before initView hands it to the adapter, and
        // initView assigns mVideoPlayer before initVideoPlayer uses it, so swapping these calls
        // would dereference null.
        initData();
        initView();
        initVideoPlayer();
    }
    
    private void initVideoPlayer() {
        mVideoPlayer.isListenBattery(false);
        mVideoPlayer.isListenNetChange(true);
        mVideoPlayer.setDataSource(SERVICE_GUIDE_URL, "菜鸟包裹侠使用视频");
        // Switching to a mobile network shows a warning toast and pauses playback. Losing the
        // network only shows a warning, and moving to Wi-Fi does nothing, so playback is not
        // resumed automatically.
        mVideoPlayer.setOnNetChangeListener(new VideoPlayer.e() {
            @Override
            public void onWifi(MediaPlayer player) {

            }
            @Override
            public void onMobile(MediaPlayer player) {
                Toast.makeText(ServiceGuideActivity.this, "请注意,当前网络状态切换为3G/4G网络" ,Toast.LENGTH_LONG).show();
                mVideoPlayer.pauseVideo();
            }
            @Override
            public void onNoAvailable(MediaPlayer player) {
                Toast.makeText(ServiceGuideActivity.this, "当前网络不可用,检查网络设置" ,Toast.LENGTH_LONG).show();
            }
        });
    }
    
    private void initData() {
        mList = new ArrayList<>();
        getServiceGuideData();
    }
    
    private void initView() {
        mVideoPlayer = (VideoPlayer) findViewById(R.id.video_player);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new RecyclerAdapter(this,mList);
        // getServiceGuideData adds only ServiceItemBean entries, so registering
        // ServiceItemProvider alone covers every row.
        mAdapter.addProvider(ServiceItemProvider.class);
        mRecyclerView.setAdapter(mAdapter);
    }
    
    private void getServiceGuideData() {
        User user = CourierSDK.instance().accountService().userInfo();
        // This entry carries a bare route name rather than a URL, so a click on it falls through
        // to Phoenix navigation in ServiceItemProvider.
        mList.add(new ServiceItemBean("新手入门", "taking_beginner_guide"));
        mList.add(new ServiceItemBean("取件培训", HardCodeURLs.getTakingOrderTrainUrl(user)));
        mList.add(new ServiceItemBean("报价标准", HardCodeURLs.getQuotationStandardUrl(user)));
        mList.add(new ServiceItemBean("奖励机制", HardCodeURLs.getRewardRuleUrl()));
        mList.add(new ServiceItemBean("违规扣分", HardCodeURLs.getPunishRuleUrl()));
        mList.add(new ServiceItemBean("帮助中心", UserWebUrls.helpCenter(), true));
        mList.add(new ServiceItemBean("问题反馈", HardCodeURLs.getTakingFeedbackUrl(user)));
        String title=Phones.getCoustomerPhoneTitle();
        String subTitle=Phones.getCoustomerPhoneNumber();
        // drop extension and suffix parts so only the dialable number remains
        String num=subTitle.replaceAll("转.+","").replaceAll("-.+","");
        // The displayed subtitle keeps the full text while the link uses the trimmed number. For
        // example, a subtitle of 12345转6 gives tel:12345, and 12345-6 also gives tel:12345.
        mList.add(new ServiceItemBean(title,"tel:"+num,subTitle));
    }
    
    @Override
    public void onBackPressed(){
        // While the player reports full screen, back rotates it to portrait instead of finishing
        // the activity.
        if (mVideoPlayer.isFullScreen()){
            mVideoPlayer.setOrientationPortrait();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cn_activity_service_guide;
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        // Releases the player before the superclass teardown and clears the field, so a second
        // call leaves it alone.
        if (mVideoPlayer != null) {
            mVideoPlayer.destroyVideo();
            mVideoPlayer = null;
        }
        super.onDestroy();
    }
    
}
