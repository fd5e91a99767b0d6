/*
 * Runs a wallet screen with four parts: a banner carousel that advances by itself, a two-column
 * grid of wallet and bank cards, up to two server-configured menu entrances, and settlement
 * entries. Every remote call builds a YDPayBaseInfoReq and posts it through one of the
 * YDPayHttpTask fields. Each callback parses the response into the GetUserWalletInfoManager
 * singleton, then refreshes views on the UI thread. The carousel is a chain of delayed MyHandler
 * messages that is paused and resumed by touches, dialogs, navigation and the start and stop
 * callbacks. A tap on a banner, menu entrance or card first asks the server for a link, then opens
 * a web screen, the mini-program screen or a bank-specific screen, depending on the type that
 * comes back.
 */
package com.prisalin.ralvodex.function.mine.walletfunc.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.app.config.ConfigReader;
import com.prisalin.ralvodex.common.louiscustomcamerademo.Utils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.mine.liveness.JsBridge.JsBridgeUtils.WalletWebActivity;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonLinearLayoutManager;
import com.prisalin.ralvodex.function.mine.walletfunc.CommonStaggeredGridLayoutManager;
import com.prisalin.ralvodex.function.mine.walletfunc.GetUserWalletInfoManager;
import com.prisalin.ralvodex.function.mine.walletfunc.UserBannerInfoData;
import com.prisalin.ralvodex.function.mine.walletfunc.UserWalletInfoData;
import com.prisalin.ralvodex.function.mine.walletfunc.YDPayBaseInfoReq;
import com.prisalin.ralvodex.function.mine.walletfunc.YDPayHttpTask;
import com.prisalin.ralvodex.function.mine.walletfunc.activity.bank.china.ChinaBankWebActivity;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;
import com.prisalin.ralvodex.wxapi.WXEntryActivity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Data lists live in the GetUserWalletInfoManager singleton, not in this activity, so values
 * parsed on earlier visits are still there when the screen opens again. The onStart checks depend
 * on this to skip repeat banner and tutorial requests.
 */
public class WalletMainActivity extends WalletBaseActivity implements View.OnClickListener {

    /**
     * This request code goes with the mini-program launch in startWeBankMinProgram.
     * onActivityResult only refreshes the open status when both this code and WE_BANK_RESULT_CODE
     * match.
     */
    private final int WE_BANK_QEQUEST_CODE = 102;
    private final int WE_BANK_RESULT_CODE = 101;
    /**
     * Both arrows get their bounds in initView because setCompoundDrawables draws at the bounds
     * already set on the drawable. Without bounds the arrow would have no size.
     */
    private Drawable rightArrowGrayDrawable;
    private Drawable rightArrowWhiteDrawable;

    private ScrollView scrollView;
    private ConstraintLayout constraintRoot;

    private RecyclerView wallet_recyclerView;
    private TextView settle_amount_id_txt;
    private ConstraintLayout settle_amount_root;
    private ConstraintLayout settle_query_root;

    private TextView h5_left_id;
    private ImageView h5_left_img;
    private TextView h5_left_text;
    private ConstraintLayout h5_left_root;
    private TextView h5_right_id;
    private ImageView h5_right_img;
    private TextView h5_right_text;
    private ConstraintLayout h5_right_root;

    private RecyclerView recyclerView;
    private BanerListViewAdapter listViewAdapter;
    /**
     * Holds the banner index that the carousel scrolls to when it resumes. The handler loop
     * updates it after each step, and the scroll listener updates it after each user scroll, so a
     * resume carries on from the right place.
     */
    private int recyclerItemPosition;

    /**
     * Filled once in init. The wallet view holder uses screen_width to size its cards, so init
     * must run before the grid creates any holders.
     */
    private int screen_width;
    private int screen_height;
    /**
     * Holds the last height written to the grid's layout params, so that creating more view
     * holders does not set the same height again.
     */
    private int wallet_recycler_view_height;

    private CommonLinearLayoutManager layoutManager;
    private CommonStaggeredGridLayoutManager wallet_layoutManager;

    private WalletListViewAdapter wallet_listViewAdapter;

    private MyHandler handler;
    /**
     * Only the most recently obtained carousel message is kept here. The queue itself is cleared
     * through handler.removeCallbacksAndMessages.
     */
    private Message message;
    /**
     * Set to -1 in init, which means no bank opening is waiting for a refresh. doClickAction sets
     * it to a card index, and onActivityResult checks for a value of at least 0 before it queries
     * the open status.
     */
    private int currentWeBankIndex;
    /**
     * The sign dialog's buttons write "leave" or "leave_trans_screen" here before the dialog
     * closes. The dismiss listener reads it to decide whether to finish the activity or open the
     * signing screen; an empty string does neither.
     */
    private String currentSignAction;

    /**
     * Holds the activity only through a WeakReference, so delayed carousel messages still in the
     * queue do not keep a finished activity alive. Every access re-checks get() for null.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<WalletMainActivity> walletActivity;
        /**
         * Gate checked at the start of every message. Setting it to false stops the chain after
         * the message currently running, and removeCallbacksAndMessages(null) drops the ones still
         * queued.
         */
        public boolean isScrollEnable;
        public MyHandler(WalletMainActivity activity){
            walletActivity = new WeakReference<WalletMainActivity>(activity);
            isScrollEnable = true;
        }
        @Override
        public void handleMessage(Message msg) {
            // The message's what field carries the banner index to show now.
            int i = msg.what;
            // When paused, the message is dropped and no follow-up is posted, so the chain ends
            // until someone calls sendMessageDelayed again.
            if(!isScrollEnable){
                LogUtils.d("WalletMainActivity", "handleMessage isScrollEnable = false, not scroll");
                return;
            }
            if(walletActivity.get() != null){
                LogUtils.d("WalletMainActivity", "handleMessage scrollToPosition: " + i);
                // Scrolls first, then works out the next index. The current message therefore
                // always shows the index it was given, even if the list has since shrunk.
                walletActivity.get().recyclerView.scrollToPosition(i);

                // Guards the modulo below against a zero item count, which would throw
                // ArithmeticException. With no banners the chain stops here.
                if(walletActivity.get().listViewAdapter.getItemCount() == 0){
                    LogUtils.d("WalletMainActivity", "listViewAdapter.getItemCount = 0, not scroll");
                    return;
                }
                // Wraps to the start of the list. With 3 banners and i = 2, ++i gives 3, and 3 % 3
                // = 0, so the next message shows the first banner.
                walletActivity.get().recyclerItemPosition = (++i) % (walletActivity.get().listViewAdapter.getItemCount());
                // Each handled message posts the next one 3 seconds later. This self-renewing
                // chain is what drives the carousel.
                walletActivity.get().sendMessageDelayed(walletActivity.get().recyclerItemPosition);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        LogUtils.d(TAG, "onCreate");

        // The handler must exist before the guide dialog is shown, because that dialog's buttons
        // pause and resume the carousel through it.
        handler = new MyHandler(this);

        // If the manager asks for the guide dialog, the queue is cleared and the gate closed
        // before the dialog opens. onStart, which runs afterwards, sets the gate again and posts
        // index 1.
        if(GetUserWalletInfoManager.getInstance().isShowGuideDialog()){
            handler.removeCallbacksAndMessages(null);
            handler.isScrollEnable = false;
            showOpenAccountGuideDialog();
        }

        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
    }

    /**
     * 界面初始化
     */
    @Override
    protected void init() {
        super.init();
        // The layout is set here, before initView looks up its views, and screen size is read
        // before any grid holder needs screen_width.
        setContentView(R.layout.activity_wallet_main);
        initScreenWidthHeight();
        // Resets the cached grid height, the pending bank index and the sign action each time the
        // screen is initialised.
        wallet_recycler_view_height = 0;
        currentWeBankIndex = -1;
        currentSignAction = "";
    }

    @Override
    protected void initActionBarClick() {
        super.initActionBarClick();
        // mTopRightClickView comes from the base class and may be null. When it exists, its taps
        // are sent to this activity's onClick.
        if (mTopRightClickView != null) {
            mTopRightClickView.setOnClickListener(this);
        }
    }


    /**
     * 查找并初始化控件
     */
    @Override
    protected void initView() {
        super.initView();
        setCenterTitle("钱包");
        setRightBtnText("设置");
        // The arrow drawables are loaded and bounded once, then shared by every grid item in
        // onBindViewHolder.
        rightArrowGrayDrawable = getResources().getDrawable(R.drawable.img_gray_right_arrow);
        rightArrowGrayDrawable.setBounds(0, 0, rightArrowGrayDrawable.getMinimumWidth(),
                rightArrowGrayDrawable.getMinimumHeight());
        rightArrowWhiteDrawable = getResources().getDrawable(R.drawable.img_white_right_arrow);
        rightArrowWhiteDrawable.setBounds(0, 0, rightArrowWhiteDrawable.getMinimumWidth(),
                rightArrowWhiteDrawable.getMinimumHeight());
        scrollView = findViewById(R.id.scroll_root);
        // If the layout has no scroll_root or constraint_root, the rest of view setup is skipped
        // and every later view field stays null.
        if(scrollView == null){
            LogUtils.d(TAG, "scrollView is null, return");
            return;
        }

        constraintRoot = scrollView.findViewById(R.id.constraint_root);
        if(constraintRoot == null){
            LogUtils.d(TAG, "constraintRoot is null, return");
            return;
        }

        recyclerView = constraintRoot.findViewById(R.id.recycle_view);
        // The adapter is built over the list the manager returns now. mGetBannerList calls
        // notifyDataSetChanged after parsing new banner data.
        listViewAdapter = new BanerListViewAdapter(GetUserWalletInfoManager.getInstance().getBannerInfoList());
        layoutManager = new CommonLinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(listViewAdapter);

        // LinearSnapHelper makes a fling come to rest with one banner lined up, instead of
        // stopping between two.
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        // Keeps the carousel's resume index in step with manual scrolling. After any scroll state
        // change, the index becomes the banner after the first visible one.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The first visible position is read before the state check so that all three
                // states use the same value.
                int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING
                        || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    LogUtils.d(TAG, "onScrollStateChanged: " + recyclerView.getScrollState());
                    // Same zero-count guard as in the handler; it avoids a modulo by zero while
                    // there are no banners.
                    if(listViewAdapter.getItemCount() == 0){
                        LogUtils.d(TAG, "onScrollStateChanged listViewAdapter.getItemCount = 0");
                        return ;
                    }
                    // With 4 banners and the user resting on index 3, (3 + 1) % 4 = 0, so the next
                    // automatic step goes back to the first banner.
                    recyclerItemPosition = (++firstVisibleItemPosition) % (listViewAdapter.getItemCount());
                }
            }
        });

        wallet_recyclerView = constraintRoot.findViewById(R.id.recycle_view_wallet);
        wallet_listViewAdapter = new WalletListViewAdapter(GetUserWalletInfoManager.getInstance().getWalletInfoList());
        // The card grid uses two columns, stacked vertically. Its scrolling is turned off while
        // account data loads and turned back on in mGetUserAccountInfo.
        wallet_layoutManager = new CommonStaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        wallet_recyclerView.setLayoutManager(wallet_layoutManager);
        wallet_recyclerView.setAdapter(wallet_listViewAdapter);
        // Adds a 20 px gap between columns and between rows, with no outer edge spacing.
        // initWalletRecyclerViewHeight adds the same 20 px to the grid height.
        wallet_recyclerView.addItemDecoration(new StaggeredItemDecoration(2, 20, false));

        settle_amount_root = constraintRoot.findViewById(R.id.settle_amount_root);
        settle_amount_id_txt = settle_amount_root.findViewById(R.id.settle_amount_id_txt);
        settle_query_root = constraintRoot.findViewById(R.id.settle_query_root);

        // Both settlement areas send their taps to onClick, which opens the pending-settlement
        // screen or the order-query screen.
        settle_amount_root.setOnClickListener(this);
        settle_query_root.setOnClickListener(this);

        initH5Entrance();

        // User info is loaded before the menu request because getWalletMenuSetting reads the
        // employee id and company from it.
        GetUserWalletInfoManager.getInstance().setUserInfo();
        getWalletMenuSetting();
    }

    /**
     * Looks up the two menu-entrance cards and their icon and text views. Their content and
     * visibility are set later by initH5EntranceVisibile, once the menu list comes back.
     */
    private void initH5Entrance(){
        h5_left_root = constraintRoot.findViewById(R.id.h5_left_root);
        h5_left_img = h5_left_root.findViewById(R.id.h5_left_img);
        h5_left_id = h5_left_root.findViewById(R.id.h5_left_id);
        h5_left_text = h5_left_root.findViewById(R.id.h5_left_id_txt);

        h5_right_root = constraintRoot.findViewById(R.id.h5_right_root);
        h5_right_img = h5_right_root.findViewById(R.id.h5_right_img);
        h5_right_id = h5_right_root.findViewById(R.id.h5_right_id);
        h5_right_text = h5_right_root.findViewById(R.id.h5_right_id_txt);

        h5_left_root.setOnClickListener(this);
        h5_right_root.setOnClickListener(this);
    }

    /**
     * Shows one entrance per menu item. With 0 items both are hidden, with 1 item only the left is
     * shown, and with 2 items both are shown. INVISIBLE keeps their space in the layout. With more
     * than 2 items no branch matches, so the entrances keep whatever state they had.
     */
    private void initH5EntranceVisibile(){
        if(GetUserWalletInfoManager.getInstance().getMenuSettingDataList().size() <= 0){
            h5_left_root.setVisibility(View.INVISIBLE);
            h5_right_root.setVisibility(View.INVISIBLE);

        }else if(GetUserWalletInfoManager.getInstance().getMenuSettingDataList().size() <= 1){
            h5_left_root.setVisibility(View.VISIBLE);
            h5_right_root.setVisibility(View.INVISIBLE);

            // Loads the icon with Glide through the application context, with full disk caching
            // and a placeholder shown until the image arrives.
            Glide.with(PrisaLinRALVODEX.getContext())
                    .load(GetUserWalletInfoManager.getInstance().getMenuSettingDataList().get(0).getMenuIcon())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.wallet_icon_place_holder)
                    .into(h5_left_img);

            h5_left_id.setText(GetUserWalletInfoManager.getInstance().getMenuSettingDataList().get(0).getMenuName());
            h5_left_text.setText(GetUserWalletInfoManager.getInstance().getMenuSettingDataList().get(0).getMenuDescribes());

        }else if(GetUserWalletInfoManager.getInstance().getMenuSettingDataList().size() <= 2){
            h5_left_root.setVisibility(View.VISIBLE);
            h5_right_root.setVisibility(View.VISIBLE);

            Glide.with(PrisaLinRALVODEX.getContext())
                    .load(GetUserWalletInfoManager.getInstance().getMenuSettingDataList().get(0).getMenuIcon())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.wallet_icon_place_holder)
                    .into(h5_left_img);

            h5_left_id.setText(GetUserWalletInfoManager.getInstance().getMenuSettingDataList().get(0).getMenuName());
            h5_left_text.setText(GetUserWalletInfoManager.getInstance().getMenuSettingDataList().get(0).getMenuDescribes());

            // Item 1 fills the right entrance only in the two-item branch, so index 1 is only read
            // when the list has two entries.
            Glide.with(PrisaLinRALVODEX.getContext())
                    .load(GetUserWalletInfoManager.getInstance().getMenuSettingDataList().get(1).getMenuIcon())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.wallet_icon_place_holder)
                    .into(h5_right_img);

            h5_right_id.setText(GetUserWalletInfoManager.getInstance().getMenuSettingDataList().get(1).getMenuName());
            h5_right_text.setText(GetUserWalletInfoManager.getInstance().getMenuSettingDataList().get(1).getMenuDescribes());
        }
    }

    /**
     * Opens WalletWebLinkActivity with the link under "jump_url". The action-bar flag is passed as
     * the string "false", not as a boolean.
     */
    private void transToH5EntranceScreen(String url){
        LogUtils.d(TAG, "transToH5EntranceScreen url: " + url);
        Intent intent = new Intent(WalletMainActivity.this, WalletWebLinkActivity.class);
        intent.putExtra("jump_url", url);
        intent.putExtra("actionbar_visible", "false");
        startActivity(intent);
    }


    /**
     * The tracing enter and end calls wrap the click handling, and the analytics call runs after
     * it.
     */
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v,WalletMainActivity.this);
        switch (v.getId()) {
            case R.id.h5_left_root:
                // The menu entrances do not hold a URL themselves. The tapped item's id is sent to
                // the server, and mGetWalletMenuLink decides where to go from the response.
                getWalletMenuSettingLink(GetUserWalletInfoManager.getInstance().getMenuSettingDataList().get(0).getMenuID());
                break;
            case R.id.h5_right_root:
                getWalletMenuSettingLink(GetUserWalletInfoManager.getInstance().getMenuSettingDataList().get(1).getMenuID());
                break;
            case R.id.settle_amount_root:
                startActivity(new Intent(this, PendingSettlementActivity.class));
                break;
            case R.id.settle_query_root:
                startActivity(new Intent(this, SettlementOrderQueryActivity.class));
                break;
            // right_txt_view is the id handled as the top-right "settings" button, and it opens
            // WalletSettingActivity.
            case R.id.right_txt_view:
                startActivity(new Intent(this, WalletSettingActivity.class));
                break;
            default:
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onRestart() {
        ActivityInfo.onReStartTrace(getClass().getName());
        super.onRestart();
        ActivityInfo.endReStartTrace(getClass().getName());
    }

    @Override
    protected void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        super.onStart();
        LogUtils.d(TAG, "onStart");

        // Turns the carousel back on every time the screen becomes visible. Index 0 is already
        // showing, so the first step, 3 seconds later, goes to index 1.
        handler.isScrollEnable = true;
        recyclerItemPosition = 1;
        sendMessageDelayed(1);

        // Account data is fetched on every start, so card states changed on other screens are
        // picked up when the user returns.
        getUserAccountInfo();

        // Banners are fetched only when the cached list is empty. Once the singleton holds them,
        // later visits reuse them.
        if(GetUserWalletInfoManager.getInstance().getBannerInfoList().size() == 0){
            updateBannerList();
        }

        // The tutorial is fetched again whenever its title or URL is still empty. Because
        // mGetOpenTutorial ignores errors, a failed request is simply retried on the next start.
        if(StringUtils.isEmpty(GetUserWalletInfoManager.getInstance().getOpenTutorialTitle()) ||
                StringUtils.isEmpty(GetUserWalletInfoManager.getInstance().getOpenTutorialUrl())){
            updateOpenAccountTutorial();
        }
        ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        LogUtils.d(TAG, "onPause");
        ActivityInfo.endPauseActivity(getClass().getName());
    }

    @Override
    protected void onStop() {
        ActivityInfo.stopActivity();
        super.onStop();
        LogUtils.d(TAG, "onStop");
        // Stops the carousel while the screen is hidden by closing the gate and clearing the
        // queue. onStart turns it back on.
        handler.isScrollEnable = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d(TAG, "onDestroy");
    }

    /**
     * Pauses the carousel while a finger is on the banner strip and resumes it when any finger
     * lifts. All other actions, including cancel, pass through unchanged. The work is done before
     * super.dispatchTouchEvent, so a click handler that runs for this tap sees the state already
     * set here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            LogUtils.d(TAG, "dispatchTouchEvent down");
            // getLocationOnScreen writes the strip's top-left x and y into the array. The test
            // below checks whether the touch falls inside that rectangle, edges included.
            int array[] = new int[2];
            recyclerView.getLocationOnScreen(array);
            if(ev.getX() <= (array[0] + recyclerView.getWidth()) && ev.getX() >= array[0]
                    && ev.getY() <= (array[1] + recyclerView.getHeight()) && ev.getY() >= array[1]){
                LogUtils.d(TAG, "dispatchTouchEvent recyclerView down");
                // The queue is cleared before the gate is closed, so no queued step can scroll the
                // strip under the finger.
                handler.removeCallbacksAndMessages(null);
                handler.isScrollEnable = false;
            }else{
                LogUtils.d(TAG, "dispatchTouchEvent ev.getX : " + ev.getX() + " ev.getY: " + ev.getY());
                LogUtils.d(TAG, "dispatchTouchEvent view.getX : " + array[0] + " view.getY: " + array[1]);
                LogUtils.d(TAG, "dispatchTouchEvent view.getWidth : " + recyclerView.getWidth()
                        + " view.getHeight: " + recyclerView.getHeight());
            }
        }else if(MotionEvent.ACTION_UP == ev.getAction()){
            LogUtils.d(TAG, "dispatchTouchEvent up");
            // Resumes only if something paused the carousel. The queue is cleared first so that
            // only one chain runs, starting from recyclerItemPosition after the usual 3-second
            // delay.
            if(!handler.isScrollEnable){
                handler.removeCallbacksAndMessages(null);
                sendMessageDelayed(recyclerItemPosition);
                handler.isScrollEnable = true;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Every carousel step goes through here. The message comes from the handler's pool, what holds
     * the target banner index, and the delay is fixed at 3000 ms.
     */
    private void sendMessageDelayed(int what){
        message = handler.obtainMessage();
        message.what = what;
        handler.sendMessageDelayed(message, 3000);
    }

    /**
     * Reads the display size in pixels through Display.getSize. Only the width is used later, for
     * the card layout.
     */
    private void initScreenWidthHeight(){
        Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        Point size = new Point();
        defaultDisplay.getSize(size);
        screen_width = size.x;
        screen_height = size.y;
        LogUtils.d(TAG, "initScreenWidthHeight screen_width : " + screen_width +
                " screen_height: " + screen_height);
    }

    /**
     * Sizes the card grid so it does not need its own scrolling. Each row is itemWidth × 0.5715
     * tall. Up to 2 cards fit in one row, and any larger count is sized as two rows. For example,
     * with itemWidth 495 and 3 cards: 495 × 0.5715 × 2 = 565.7, which rounds to 566, plus 20 gives
     * 586 px.
     */
    private void initWalletRecyclerViewHeight(int itemWidth){
        int layoutRow;
        int wallet_info_size = GetUserWalletInfoManager.getInstance().getWalletInfoList().size();
        if(wallet_info_size <= 2){
            layoutRow = 1;
        }else{
            layoutRow = 2;
        }
        double value = itemWidth * 0.5715 * layoutRow;
        int itemHeight = (int)Math.round(value);
        // Skips the update when the computed height equals the stored value. The stored value
        // already includes the 20 px spacing.
        if(wallet_recycler_view_height == itemHeight){
            return;
        }
        ViewGroup.LayoutParams params =  wallet_recyclerView.getLayoutParams();
        // The extra 20 px matches the top spacing StaggeredItemDecoration adds to rows after the
        // first.
        params.height = itemHeight + 20;//增加每行间距
        wallet_recycler_view_height = params.height;
        wallet_recyclerView.setLayoutParams(params);
    }

    /**
     * Shows a fixed 307×175 dp dialog that cannot be cancelled and has a transparent window
     * background. The user must pick a button; the choice is saved in currentSignAction and acted
     * on when the dialog is dismissed.
     */
    private void showSignDialog(){

        LogUtils.d(TAG, "showSignDialog : ");
        // An answer that comes after the screen was left has no window to show it on.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        int dialog_width = Utils.dip2px(this,307);
        int dialog_height = Utils.dip2px(this,175);

        AlertDialog mAlertDialog = new AlertDialog.Builder(WalletMainActivity.this).create();
        // The dialog is shown before its window attributes and content view are set. The size,
        // gravity and background calls below all act on the window that show() created.
        mAlertDialog.show();
        WindowManager.LayoutParams params = mAlertDialog.getWindow().getAttributes();
        params.width = dialog_width;
        params.height = dialog_height;
        mAlertDialog.getWindow().setAttributes(params);
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));
        mAlertDialog.setContentView(R.layout.dialog_sign_tips);

        View dialog_root = mAlertDialog.getWindow().getDecorView().findViewById(R.id.dialog_root);
        if(dialog_root != null){
            TextView left_btn = (TextView) dialog_root.findViewById(R.id.left_btn);
            if(left_btn != null){
                left_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v,WalletMainActivity.class);
                        LogUtils.d(TAG, "to leave page click");
                        // Dismisses the dialog and records "leave"; the dismiss listener then
                        // finishes this activity.
                        mAlertDialog.dismiss();
                        currentSignAction = "leave";
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            TextView right_btn = (TextView) dialog_root.findViewById(R.id.right_btn);
            if(right_btn != null){
                right_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v,WalletMainActivity.class);
                        LogUtils.d(TAG, "to sign page click");
                        mAlertDialog.dismiss();
                        // Records "leave_trans_screen"; the dismiss listener then opens
                        // MySigningActivity.
                        currentSignAction = "leave_trans_screen";
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            // The listener is attached only when dialog_root is found. It acts only on the two
            // known values, so any other value closes the dialog and nothing more happens.
            mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    LogUtils.d(TAG, "onDismiss status: " + currentSignAction);
                    if(currentSignAction.equals("leave_trans_screen")){

                        Intent intent = new Intent(WalletMainActivity.this, MySigningActivity.class);
                        startActivity(intent);
                    }else if(currentSignAction.equals("leave")){
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Shows a fixed 248×287 dp guide dialog that cannot be cancelled. One button pauses the
     * carousel and opens the tutorial page; the other restarts the carousel from
     * recyclerItemPosition.
     */
    private void showOpenAccountGuideDialog(){

        LogUtils.d(TAG, "showOpenAccountGuideDialog : ");
        int dialog_width = Utils.dip2px(this,248);
        int dialog_height = Utils.dip2px(this,287);

        AlertDialog mAlertDialog = new AlertDialog.Builder(WalletMainActivity.this).create();
        mAlertDialog.show();
        WindowManager.LayoutParams params = mAlertDialog.getWindow().getAttributes();
        params.width = dialog_width;
        params.height = dialog_height;
        mAlertDialog.getWindow().setAttributes(params);
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));
        mAlertDialog.setContentView(R.layout.dialog_open_account_guide);

        View guide_root = mAlertDialog.getWindow().getDecorView().findViewById(R.id.dialog_guide_root);
        if(guide_root != null){
            ImageView main_img = guide_root.findViewById(R.id.image_guide);
            // Images are set in code here, on top of whatever the dialog layout holds.
            main_img.setImageResource(R.drawable.open_account_guide_img);

            ImageView left_btn = guide_root.findViewById(R.id.left_btn);
            left_btn.setImageResource(R.drawable.view_tutorial);
            if(left_btn != null){
                left_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v,WalletMainActivity.class);
                        LogUtils.d(TAG, "to view tutorial click");
                        mAlertDialog.dismiss();

                        // The carousel is paused before leaving for the tutorial, and onStart
                        // turns it back on when the user returns.
                        handler.isScrollEnable = false;
                        handler.removeCallbacksAndMessages(null);

                        Intent intent = new Intent();
                        // The tutorial URL and title are whatever the manager holds when the
                        // button is tapped. They are filled by updateOpenAccountTutorial.
                        intent.putExtra("jump_url",GetUserWalletInfoManager.getInstance().getOpenTutorialUrl());
                        intent.putExtra("jump_title",GetUserWalletInfoManager.getInstance().getOpenTutorialTitle());
                        intent.setClass(WalletMainActivity.this, WalletWebLinkActivity.class);
                        startActivity(intent);
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            ImageView right_btn = guide_root.findViewById(R.id.right_btn);
            right_btn.setImageResource(R.drawable.have_known);
            if(right_btn != null){
                right_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v,WalletMainActivity.class);
                        LogUtils.d(TAG, "to have known click");
                        mAlertDialog.dismiss();
                        // The queue is cleared before posting, so only one carousel chain runs
                        // after the dialog closes.
                        handler.removeCallbacksAndMessages(null);
                        handler.isScrollEnable = true;
                        sendMessageDelayed(recyclerItemPosition);
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }


    /**
     * Passes the path and id to WXEntryActivity and waits for a result under WE_BANK_QEQUEST_CODE.
     * onActivityResult then decides whether to query the opening status.
     */
    private void startWeBankMinProgram(String wxPath, String wxID){
        Intent intent = new Intent();
        intent.putExtra("wxPath",wxPath);
        intent.putExtra("wxID",wxID);
        intent.setClass(WalletMainActivity.this, WXEntryActivity.class);
        startActivityForResult(intent, WE_BANK_QEQUEST_CODE);
    }

    /**
     * Asks whether an account opening finished. It sends the user's codes, customer id, a fresh
     * bill number from get32Random and the openAccountQuery action, and the result arrives in the
     * task passed in. The app id depends on ConfigReader.environment.
     */
    private void getOpenStatus(YDPayHttpTask mRefreshWeBankOpenStatus){

        LogUtils.d(TAG, "getOpenStatus");

        YDPayBaseInfoReq weBankReq = new YDPayBaseInfoReq();
        weBankReq.setUserCode(GetUserWalletInfoManager.getInstance().getUserInfo().getEmpid());
        weBankReq.setBranchCode(GetUserWalletInfoManager.getInstance().getUserInfo().getCompany());
        weBankReq.setAppId(ConfigReader.environment != "UAT_ENVIRONMENT" ? "YOUR_APP_ID" : "YOUR_UAT_APP_ID");
        weBankReq.setUserId(GetUserWalletInfoManager.getInstance().getCustId());
        weBankReq.setBillNo(GetUserWalletInfoManager.getInstance().get32Random());
        weBankReq.setChannel("webank");
        weBankReq.setPbType("OPEN_ACCOUNT");
        weBankReq.setAction("ydAccountApi.account.openAccountQuery");
        weBankReq.setVersion("V1.0");

        mRefreshWeBankOpenStatus.newPostStringAsync(weBankReq);
    }

    /**
     * Direct-settlement cards go to DirectSettlementActivity with the card index when their status
     * is "0", and to SetSettlementCardActivity otherwise. Other cards are matched by bank name,
     * and each of the three known names asks for an opening link with its bank code and status.
     * Any other name does nothing.
     */
    private void doClickAction(int index){

        LogUtils.d(TAG, "doClickAction position:" + index);

        if(GetUserWalletInfoManager.getInstance().getWalletInfoList().get(index).getBankCode().equals("DirectBank")){
            //直接结算
            if(GetUserWalletInfoManager.getInstance().getWalletInfoList().get(index).getCardStatus().equals("0")){
                Intent intent = new Intent();
                intent.setClass(WalletMainActivity.this, DirectSettlementActivity.class);
                intent.putExtra("card_position", index);
                startActivity(intent);
            }else{
                Intent intent = new Intent();
                intent.setClass(WalletMainActivity.this, SetSettlementCardActivity.class);
                intent.putExtra("settle_name", "直接结算");
                startActivity(intent);
            }

        }else {
            switch (GetUserWalletInfoManager.getInstance().getWalletInfoList().get(index).getBankName()) {
                case "东亚银行钱包":
                    //东亚
                    LogUtils.d(TAG, "doClickAction BANK_ASIA_EAST_WALLET");
                    getOpenAcctUrl(GetUserWalletInfoManager.getInstance().getWalletInfoList().get(index).getBankCode(),
                            GetUserWalletInfoManager.getInstance().getWalletInfoList().get(index).getCardStatus());
                    break;
                case "微众银行钱包":
                    //微众
                    if(!GetUserWalletInfoManager.getInstance().getWalletInfoList().get(index).getCardStatus().equals("0")){
                        currentWeBankIndex = index;
                    }
                    getOpenAcctUrl(GetUserWalletInfoManager.getInstance().getWalletInfoList().get(index).getBankCode(),
                            GetUserWalletInfoManager.getInstance().getWalletInfoList().get(index).getCardStatus());
                    break;
                case "中国银行钱包":
                    LogUtils.d(TAG, "doClickAction BANK_CHINA_WALLET");
                    getOpenAcctUrl(GetUserWalletInfoManager.getInstance().getWalletInfoList().get(index).getBankCode(),
                            GetUserWalletInfoManager.getInstance().getWalletInfoList().get(index).getCardStatus());
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Refreshes the bank's open status only when the mini-program screen returns result code 101
     * for request 102 and a bank opening was started from doClickAction.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if((WE_BANK_QEQUEST_CODE == requestCode) && (WE_BANK_RESULT_CODE == resultCode) && currentWeBankIndex >= 0){
            getOpenStatus(mRefreshWeBankOpenStatus);
        }
    }

    /**
     * 获取当前版本号
     */
    private String getProjectVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        String versionName = null;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Handles the account-status response. It parses into the manager, and if the grid adapter
     * exists it refreshes the grid on the UI thread and turns grid scrolling back on. If no
     * validated sign list is cached yet, it then asks for one, which may show the sign dialog.
     */
    private final YDPayHttpTask mGetUserAccountInfo = new YDPayHttpTask() {
        @Override
        public void onTrueResponse(String result) {
            LogUtils.d("YDPayHttpTask", "onTrueResponse mGetUserAccountInfo response : " + result);
            GetUserWalletInfoManager.getInstance().parseUserAccountInfo(result);
            // When the adapter is null, the parsed data is still saved in the manager, but the
            // grid is not refreshed.
            if (wallet_listViewAdapter != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.d("YDPayHttpTask", "mGetUserAccountInfo size: " + GetUserWalletInfoManager.getInstance().getWalletInfoList().size());
                        wallet_listViewAdapter.notifyDataSetChanged();
                        wallet_layoutManager.setScrollEnabled(true);
                        if (GetUserWalletInfoManager.getInstance().getValidatedSignedList().size() == 0) {
                            updateSignList(mGetValidatedSignList, "validated");
                        }
                    }
                });
            }
        }

        @Override
        public void onErrorMsg(String msg) {
            LogUtils.d("YDPayHttpTask", "onErrorMsg mGetUserAccountInfo, msg: " + msg);
        }
    };

    /**
     * Handles the open-status query. Only the exact status "SUCCESS" triggers a reload of account
     * info, which then redraws the cards with their new states.
     */
    private final YDPayHttpTask mRefreshWeBankOpenStatus = new YDPayHttpTask() {
        @Override
        public void onTrueResponse(String s) {
            String status = GetUserWalletInfoManager.getInstance().parseWeBankRequestStatus(s);
            LogUtils.d("YDPayHttpTask", "mRefreshWeBankOpenStatus status :" + status);
            if(!StringUtils.isEmpty(status) && status.equals("SUCCESS")){
                getUserAccountInfo();
            }
        }

        @Override
        public void onErrorMsg(String s) {
            LogUtils.d("YDPayHttpTask", "mRefreshWeBankOpenStatus onErrorMsg:" + s);
        }
    };

    /**
     * Handles the validated-sign-list response. If the manager then asks for the sign dialog, the
     * carousel is paused and the dialog shown on the UI thread, because this callback is not
     * assumed to run there.
     */
    private final YDPayHttpTask mGetValidatedSignList = new YDPayHttpTask(){

        @Override
        public void onTrueResponse(String s) {
            LogUtils.d("YDPayHttpTask", "onTrueResponse mGetValidatedSignList response : " + s);
            GetUserWalletInfoManager.getInstance().parseValidatedSignedListInfo(s);
            LogUtils.d("YDPayHttpTask", "onTrueResponse mGetValidatedSignList validatedSignedList size : " +
                    GetUserWalletInfoManager.getInstance().getValidatedSignedList().size());
            if (GetUserWalletInfoManager.getInstance().isShowSignDialog()){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handler.removeCallbacksAndMessages(null);
                        handler.isScrollEnable = false;
                        showSignDialog();
                    }
                });
            }
        }

        @Override
        public void onErrorMsg(String s) {
            LogUtils.d("YDPayHttpTask", "onErrorMsg mGetValidatedSignList msg : " + s);
        }
    };

    /**
     * Turns off grid scrolling until mGetUserAccountInfo re-enables it, so the grid is not
     * scrolled over data that is being replaced.
     */
    private void getUserAccountInfo() {
        wallet_layoutManager.setScrollEnabled(false);
        LogUtils.d(TAG, "getUserAccountInfo:  newPostStringAsync");
        YDPayBaseInfoReq accountInfoReq = new YDPayBaseInfoReq();
        accountInfoReq.setUserId(GetUserWalletInfoManager.getInstance().getCustId());
        accountInfoReq.setUserCode(GetUserWalletInfoManager.getInstance().getUserInfo().getEmpid());
        accountInfoReq.setBranchCode(GetUserWalletInfoManager.getInstance().getUserInfo().getCompany());
        accountInfoReq.setAppId("YOUR_APP_ID");
        accountInfoReq.setAction("ydAccountApi.api.account.dy.getOpenAcctStatusList");
        accountInfoReq.setVersion("V1.0");
        mGetUserAccountInfo.newPostStringAsync(accountInfoReq);
    }

    /**
     * Turns off manual banner scrolling until mGetBannerList re-enables it. The platform field
     * carries the app's version name.
     */
    public void updateBannerList() {
        LogUtils.d(TAG, "updateBannerList");
        layoutManager.setScrollEnabled(false);
        YDPayBaseInfoReq banInfoReq = new YDPayBaseInfoReq();
        banInfoReq.setAppId("YOUR_APP_ID");
        banInfoReq.setUserId(GetUserWalletInfoManager.getInstance().getCustId());
        banInfoReq.setPlatform(getProjectVersionName(this));
        banInfoReq.setAction("ydOrderApi.bannerInfo.listShow");
        banInfoReq.setVersion("V1.0");
        mGetBannerList.newPostStringAsync(banInfoReq);
    }

    public void updateOpenAccountTutorial() {
        LogUtils.d(TAG, "updateOpenAccountTutorial");
        YDPayBaseInfoReq openTutorialReq = new YDPayBaseInfoReq();
        openTutorialReq.setAppId("YOUR_APP_ID");
        openTutorialReq.setNid("award.openaccount.manual");
        openTutorialReq.setAction("ydOrderApi.award.getConfigByNid");
        openTutorialReq.setVersion("V1.0");
        mGetOpenTutorial.newPostStringAsync(openTutorialReq);
    }

    /**
     * The same builder serves any sign-status filter. The status string, such as "validated", is
     * sent as signStatus, and the response goes to the task passed in.
     */
    private void updateSignList(YDPayHttpTask signTask, String status) {
        LogUtils.d(TAG, "updateSignList status : " + status);
        YDPayBaseInfoReq signListReq = new YDPayBaseInfoReq();
        signListReq.setUserId(GetUserWalletInfoManager.getInstance().getCustId());
        signListReq.setSignStatus(status);
        signListReq.setAppId("YOUR_APP_ID");
        signListReq.setAction("ydAccountApi.account.checkUserCard");
        signListReq.setVersion("V1.0");
        signTask.newPostStringAsync(signListReq);
    }

    /**
     * Parses banners into the manager, then on the UI thread tells the adapter to redraw and turns
     * banner scrolling back on. Errors are only logged, so scrolling stays off after a failed
     * request.
     */
    private final YDPayHttpTask mGetBannerList = new YDPayHttpTask() {
        @Override
        public void onTrueResponse(String result) {
            LogUtils.d("YDPayHttpTask", "onTrueResponse mGetBannerList response: " + result);
            GetUserWalletInfoManager.getInstance().parseUserBannerInfo(result);
            LogUtils.d("YDPayHttpTask", "mGetBannerList size: " + GetUserWalletInfoManager.getInstance().getBannerInfoList().size());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listViewAdapter.notifyDataSetChanged();
                    layoutManager.setScrollEnabled(true);
                }
            });

        }

        @Override
        public void onErrorMsg(String msg) {
            LogUtils.d("YDPayHttpTask", "onErrorMsg mGetBannerList msg: " + msg);
        }
    };

    /**
     * Stores the tutorial title and URL in the manager for the guide dialog. Errors are ignored,
     * so onStart's emptiness check triggers a retry.
     */
    private final YDPayHttpTask mGetOpenTutorial = new YDPayHttpTask() {

        @Override
        public void onTrueResponse(String result) {
            LogUtils.d("YDPayHttpTask", "onTrueResponse mGetOpenTutorial response: " + result);
            GetUserWalletInfoManager.getInstance().parseOpenTutorialInfo(result);
        }

        @Override
        public void onErrorMsg(String msg) {

        }
    };

    /**
     * Binds wallet cards from the manager's list. Each holder sizes itself from the screen width,
     * and the bind step picks the image, badge, tip and action label from the card's bank code and
     * status.
     */
    private class WalletListViewAdapter extends RecyclerView.Adapter<WalletListViewAdapter.MyViewHolder> {

        private List<UserWalletInfoData> mDataset;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView image_view;
            public ImageView image_default;
            public View bg_view;
            public TextView left_view;
            public TextView right_view;
            public TextView bank_num_view;

            /**
             * Each card is half of the screen width minus 30 dp. For example, a 1080 px screen at
             * density 3 gives (1080 − 90) / 2 = 495 px. The other sizes follow from that width:
             * the text band is 495 × 0.5714 × 0.3333 ≈ 94 px, the badge is 495 × 0.221 ≈ 109 px,
             * and each label's maximum width is 495 × 0.4285 ≈ 212 px.
             */
            public MyViewHolder(ConstraintLayout image_root) {
                super(image_root);
                image_view = image_root.findViewById(R.id.image_view);
                ViewGroup.LayoutParams params = image_view.getLayoutParams();
                params.width =(screen_width - Utils.dip2px(WalletMainActivity.this,30)) / 2;
                image_view.setLayoutParams(params);
                int imageWidth = params.width;

                // Every new holder recomputes the grid height from its card width, so the grid is
                // sized when its first holder is created.
                initWalletRecyclerViewHeight(imageWidth);

                bg_view = image_root.findViewById(R.id.all_text_bg);
                params = bg_view.getLayoutParams();
                double imaItemRatio =  0.3333;
                params.height = (int)Math.round(imageWidth * 0.5714 * imaItemRatio);
                bg_view.setLayoutParams(params);

                image_default = image_root.findViewById(R.id.image_default);
                params = image_default.getLayoutParams();
                params.width = (int)Math.round(imageWidth * 0.221);
                image_default.setLayoutParams(params);

                left_view = image_root.findViewById(R.id.left_text);
                double maxTextViewWidth = imageWidth * 0.4285;
                left_view.setMaxWidth((int)Math.round(maxTextViewWidth) );

                right_view = image_root.findViewById(R.id.right_text);
                right_view.setMaxWidth((int)Math.round(maxTextViewWidth) );

                bank_num_view = image_root.findViewById(R.id.bank_number);

            }
        }

        public WalletListViewAdapter(List<UserWalletInfoData> dataset) {
            mDataset = dataset;
        }

        @Override
        public WalletListViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // create a new view
            ConstraintLayout image_root = (ConstraintLayout) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_view_wallet_set, parent, false);

            WalletListViewAdapter.MyViewHolder vh = new WalletListViewAdapter.MyViewHolder(image_root);
            return vh;
        }

        @Override
        public void onBindViewHolder(final WalletListViewAdapter.MyViewHolder holder, final int position) {
            // Rejects positions past the end of the list before any get() call.
            if(position >= getItemCount()){
                LogUtils.d(TAG, "onBindViewHolder abnormal, position >= ItemCount");
                return;
            }

            // A cardChecked value of "1" shows the default-card badge; any other value hides it
            // with GONE.
            if(mDataset.get(position).getCardChecked().equals("1")){
                holder.image_default.setImageResource(R.drawable.bank_set_default);
                holder.image_default.setVisibility(View.VISIBLE);

            }else{
                holder.image_default.setVisibility(View.GONE);
            }

            // Direct-settlement cards show their masked card number only when one exists. They
            // show a generic image while the status is "0", and the bank's own image otherwise.
            if(mDataset.get(position).getBankCode().equals("DirectBank")){
                if(StringUtils.isEmpty(mDataset.get(position).getCardNoStar())){
                    holder.bank_num_view.setVisibility(View.GONE);
                }else{
                    holder.bank_num_view.setText(mDataset.get(position).getCardNoStar());
                    holder.bank_num_view.setVisibility(View.VISIBLE);
                }

                //直接结算
                if(mDataset.get(position).getCardStatus().equals("0")){
                    holder.image_view.setImageResource(R.drawable.direct_settle_bank_common);
                }else{
                    holder.image_view.setImageResource(mDataset.get(position).getBankDrawable());
                }

            }else{
                // For other banks, the image is set only when a drawable resource is known.
                // Otherwise the holder keeps its current image and the bank code is logged.
                if(mDataset.get(position).getBankDrawable() != null){
                    holder.image_view.setImageResource(mDataset.get(position).getBankDrawable());
                }else{
                    LogUtils.d(TAG, "onBindViewHolder getBankDrawable == null, bankCode: " +
                            mDataset.get(position).getBankCode());
                }
            }

            // Status "3" shows the left tip, and tapping it shows the card's remark as a toast.
            if(mDataset.get(position).getCardStatus().equals("3")){//显示出提示框
                holder.left_view.setVisibility(View.VISIBLE);
                holder.left_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MethodInfo.onClickEventEnter(view, WalletMainActivity.class);
                        UIUtils.showToastSafe(mDataset.get(position).getCardRemark());
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }else{
                holder.left_view.setVisibility(View.INVISIBLE);
            }

            // The right label depends on bank type and status. Status "0" uses white text with the
            // white arrow; every other status uses gray text with the gray arrow, and the wording
            // differs for direct settlement, status "3" and the rest.
            if(mDataset.get(position).getBankCode().equals("DirectBank")){
                if(mDataset.get(position).getCardStatus().equals("0")){
                    holder.right_view.setText("换绑银行卡");
                    holder.right_view.setTextColor(Color.parseColor("#FFFFFFFF"));
                    holder.right_view.setCompoundDrawables(null, null, rightArrowWhiteDrawable, null);
                }else{
                    holder.right_view.setText("立即绑定");
                    holder.right_view.setTextColor(Color.parseColor("#FF666666"));
                    holder.right_view.setCompoundDrawables(null, null, rightArrowGrayDrawable, null);

                }

            }else{
                if(mDataset.get(position).getCardStatus().equals("0")){
                    holder.right_view.setText("马上提现");
                    holder.right_view.setTextColor(Color.parseColor("#FFFFFFFF"));
                    holder.right_view.setCompoundDrawables(null, null, rightArrowWhiteDrawable, null);

                }else if(mDataset.get(position).getCardStatus().equals("3")){
                    holder.right_view.setText("重新开通");
                    holder.right_view.setTextColor(Color.parseColor("#FF666666"));
                    holder.right_view.setCompoundDrawables(null, null, rightArrowGrayDrawable, null);

                }else{
                    holder.right_view.setText("立即开通");
                    holder.right_view.setTextColor(Color.parseColor("#FF666666"));
                    holder.right_view.setCompoundDrawables(null, null, rightArrowGrayDrawable, null);
                }
            }

            // The click uses the position captured when the holder was bound, and doClickAction
            // looks that index up in the manager's wallet list.
            holder.image_view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v,WalletMainActivity.class);
                    doClickAction(position);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDataset.size();
        }
    }

    /**
     * Binds banner images with Glide. A tap pauses the carousel and asks the server where that
     * banner leads.
     */
    private class BanerListViewAdapter extends RecyclerView.Adapter<BanerListViewAdapter.MyViewHolder> {

        private List<UserBannerInfoData> mDataset;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView image_view;

            public MyViewHolder(ConstraintLayout image_root) {
                super(image_root);
                image_view = image_root.findViewById(R.id.image_view);
            }
        }

        public BanerListViewAdapter(List<UserBannerInfoData> dataset) {
            mDataset = dataset;
        }

        @Override
        public BanerListViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // create a new view
            ConstraintLayout image_root = (ConstraintLayout) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_view_main_img, parent, false);

            BanerListViewAdapter.MyViewHolder vh = new BanerListViewAdapter.MyViewHolder(image_root);
            return vh;
        }

        @Override
        public void onBindViewHolder(final BanerListViewAdapter.MyViewHolder holder, final int position) {
            if(position >= getItemCount()){
                LogUtils.d(TAG, "onBindViewHolder abnormal, position >= ItemCount");
                return;
            }

            Glide.with(PrisaLinRALVODEX.getContext())
                    .load(mDataset.get(position).getImagePath())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.banner_one)
                    .into(holder.image_view);

            holder.image_view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v,WalletMainActivity.class);
                    LogUtils.d(TAG, "image_view click position: " + position);

                    // The carousel stays paused while the link request runs. onStart or the next
                    // finger lift turns it back on.
                    handler.isScrollEnable = false;
                    handler.removeCallbacksAndMessages(null);
                    getBanerListLink(mDataset.get(position).getImageID());
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDataset.size();
        }
    }

    /**
     * Spreads a fixed gap across grid columns so every cell gets equal visual spacing. The column
     * comes from position % spanCount.
     */
    private class StaggeredItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;//设置的列数
        private int spacing;//item间距
        private boolean includeEdge;//是否显示四边

        /**
         *
         * @param spanCount 列数
         * @param spacing item间距
         * @param includeEdge 是否显示边界
         */
        public StaggeredItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);//子view对应的位置
            // With 2 columns, even positions are column 0 and odd positions are column 1.
            int column=position%spanCount;//0到spanCount-1的值，表明处于第几列
            if(includeEdge) {//显示下边界和四边的border
                // Edge mode with spacing 20 and 2 columns: column 0 gets left 20 and right 10,
                // column 1 gets left 10 and right 20, and every item gets bottom 20.
                outRect.left=spacing-spacing*column/spanCount;//第一列item的左边距是spacing,最后一列的是spacing/spanCount
                outRect.right = spacing*(column+1)/spanCount;//第一列item的右边距是spacing/spanCount,最后一列的是spacing
                if (position < spanCount) {//只有第一行的top是spacing
                    outRect.top = spacing;
                }
                outRect.bottom=spacing;
            }else{//既不显示四边也不显示下边界
                // Non-edge mode with spacing 20 and 2 columns: column 0 gets left 0 and right 10,
                // column 1 gets left 10 and right 0, so each inner gap is 20. Only rows after the
                // first get a top gap.
                outRect.left=spacing*column/spanCount;
                outRect.right=spacing-spacing*(column+1)/spanCount;
                if(position>=spanCount){
                    outRect.top=spacing;
                }
            }
        }
    }

    /**
     * Asks the server which menu entrances to show, sending the user's codes, a "DOMAIN" module
     * type and the app version. The response is parsed in mGetWalletMenuSetting.
     */
    public void getWalletMenuSetting(){
        LogUtils.d(TAG, "getWalletMenuSetting");
        YDPayBaseInfoReq menuSettingReq = new YDPayBaseInfoReq();
        menuSettingReq.setAppId("YOUR_APP_ID");
        menuSettingReq.setUserId(GetUserWalletInfoManager.getInstance().getCustId());
        menuSettingReq.setUserCode(GetUserWalletInfoManager.getInstance().getUserInfo().getEmpid());
        menuSettingReq.setBranchCode(GetUserWalletInfoManager.getInstance().getUserInfo().getCompany());
        menuSettingReq.setModuleType("DOMAIN");
        menuSettingReq.setYbxVersion(getProjectVersionName(this));
        menuSettingReq.setAction("ydAccountApi.api.account.dy.getWalletMenu");
        menuSettingReq.setVersion("V1.0");
        mGetWalletMenuSetting.newPostStringAsync(menuSettingReq);
    }

    /**
     * Parses the menu list into the manager, then updates the entrances on the UI thread. Errors
     * are ignored, so the entrances keep the visibility they have in the layout.
     */
    private final YDPayHttpTask mGetWalletMenuSetting = new YDPayHttpTask() {

        @Override
        public void onTrueResponse(String result) {
            LogUtils.d("YDPayHttpTask", "onTrueResponse mGetWalletMenuSetting response: " + result);
            GetUserWalletInfoManager.getInstance().parseMenuSettingDataList(result);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initH5EntranceVisibile();

                }
            });
        }

        @Override
        public void onErrorMsg(String msg) {

        }
    };

    /**
     * Asks the server for the destination of one menu entrance by its id. mGetWalletMenuLink reads
     * the type and URL from the response.
     */
    public void getWalletMenuSettingLink(String menuID){
        LogUtils.d(TAG, "getWalletMenuSettingLink");
        YDPayBaseInfoReq menuSettingReq = new YDPayBaseInfoReq();
        menuSettingReq.setAppId("YOUR_APP_ID");
        menuSettingReq.setUserId(GetUserWalletInfoManager.getInstance().getCustId());
        menuSettingReq.setUserCode(GetUserWalletInfoManager.getInstance().getUserInfo().getEmpid());
        menuSettingReq.setBranchCode(GetUserWalletInfoManager.getInstance().getUserInfo().getCompany());
        menuSettingReq.setMenuId(menuID);
        menuSettingReq.setYbxVersion(getProjectVersionName(this));
        menuSettingReq.setAction("ydAccountApi.api.account.dy.getWalletMenuUrlLink");
        menuSettingReq.setVersion("V1.0");
        mGetWalletMenuLink.newPostStringAsync(menuSettingReq);
    }

    /**
     * Picks where a menu tap leads. If the type or URL is empty it shows a retry toast. Type "URL"
     * opens the web link screen. Type "WECHAT" needs an id as well and starts the mini program.
     * Any other type shows an unsupported toast.
     */
    private final YDPayHttpTask mGetWalletMenuLink = new YDPayHttpTask() {
        @Override
        public void onTrueResponse(String s) {
            LogUtils.d("YDPayHttpTask", "onTrueResponse mGetWalletMenuLink response: " + s);
            final String menuType = GetUserWalletInfoManager.getInstance().parseMenuWalletMenuType(s);
            final String menuURL = GetUserWalletInfoManager.getInstance().parseMenuWalletMenuUrl(s);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(StringUtils.isEmpty(menuType) || StringUtils.isEmpty(menuURL)){
                        UIUtils.showToastSafe("请求异常，请稍后重试！");
                    }else {
                        if (menuType.equals("URL")) {
                            transToH5EntranceScreen(menuURL);
                        } else if (menuType.equals("WECHAT")){
                            String menuID = GetUserWalletInfoManager.getInstance().parseMenuWalletMenuUrlID(s);
                            if(!StringUtils.isEmpty(menuID)){
                                startWeBankMinProgram(menuURL,menuID);
                            }else{
                                UIUtils.showToastSafe("请求参数异常！");
                            }
                        } else {
                            UIUtils.showToastSafe("请求参数不支持！");
                        }
                    }
                }
            });
        }

        @Override
        public void onErrorMsg(String s) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UIUtils.showToastSafe("请求异常，请稍后重试！");
                }
            });
        }
    };

    /**
     * Asks the server for a banner's destination by its image id. It uses the same type scheme as
     * the menu links, parsed with the banner-specific parsers.
     */
    public void getBanerListLink(String imageId){
        LogUtils.d(TAG, "getWalletMenuSettingLink");
        YDPayBaseInfoReq menuSettingReq = new YDPayBaseInfoReq();
        menuSettingReq.setAppId("YOUR_APP_ID");
        menuSettingReq.setUserId(GetUserWalletInfoManager.getInstance().getCustId());
        menuSettingReq.setId(imageId);
        menuSettingReq.setAction("ydOrderApi.bannerInfo.getWechatPath");
        menuSettingReq.setVersion("V1.0");
        mGetBanerListLink.newPostStringAsync(menuSettingReq);
    }

    /**
     * Same dispatch as mGetWalletMenuLink, but the type, URL and id come from the banner parsers.
     */
    private final YDPayHttpTask mGetBanerListLink = new YDPayHttpTask() {
        @Override
        public void onTrueResponse(String s) {
            LogUtils.d("YDPayHttpTask", "onTrueResponse mGetBanerListLink response: " + s);
            final String menuType = GetUserWalletInfoManager.getInstance().parseBannerListType(s);
            final String menuURL = GetUserWalletInfoManager.getInstance().parseBannerListUrl(s);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(StringUtils.isEmpty(menuType) || StringUtils.isEmpty(menuURL)){
                        UIUtils.showToastSafe("请求异常，请稍后重试！");
                    }else {
                        if (menuType.equals("URL")) {
                            transToH5EntranceScreen(menuURL);
                        } else if (menuType.equals("WECHAT")){
                            String menuID = GetUserWalletInfoManager.getInstance().parseBannerListUrlID(s);
                            if(!StringUtils.isEmpty(menuID)){
                                startWeBankMinProgram(menuURL,menuID);
                            }else{
                                UIUtils.showToastSafe("请求参数异常！");
                            }

                        } else {
                            UIUtils.showToastSafe("请求参数不支持！");
                        }
                    }
                }
            });
        }

        @Override
        public void onErrorMsg(String s) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UIUtils.showToastSafe("请求异常，请稍后重试！");
                }
            });
        }
    };

    /**
     * Asks for a bank's opening link. The request sends the bank code, the card's current status
     * and the phone type "android", and the app id is chosen from ConfigReader.environment.
     */
    public void getOpenAcctUrl(String banCode, String cardStatus){
        YDPayBaseInfoReq bankReq = new YDPayBaseInfoReq();
        bankReq.setAppId(ConfigReader.environment != "PRO_ENVIRONMENT" ? "YOUR_UAT_APP_ID" : "YOUR_APP_ID");
        bankReq.setUserId(GetUserWalletInfoManager.getInstance().getCustId());
        bankReq.setUserCode(GetUserWalletInfoManager.getInstance().getUserInfo().getEmpid());
        bankReq.setBranchCode(GetUserWalletInfoManager.getInstance().getUserInfo().getCompany());
        bankReq.setYbxVersion(getProjectVersionName(this));
        bankReq.setBankCode(banCode);
        bankReq.setPhoneType("android");
        bankReq.setStatus(cardStatus);
        bankReq.setAction("ydAccountApi.api.account.dy.getOpenAcctUrlLink");
        bankReq.setVersion("V1.0");
        mGetOpenAcctUrl.newPostStringAsync(bankReq);
    }

    /**
     * Routes to a screen by the bank code in the response. An empty code shows a retry toast.
     * "WeBank" starts the mini program with a fixed program id, "BEA" opens WalletWebActivity, and
     * both need a non-empty URL. "BOC" opens ChinaBankWebActivity with the URL, user name and id
     * card from the response. Any other code shows a not-supported toast.
     */
    private final YDPayHttpTask mGetOpenAcctUrl = new YDPayHttpTask() {
        @Override
        public void onTrueResponse(String s) {
            LogUtils.d("YDPayHttpTask", "onTrueResponse mGetOpenAcctUrl response: " + s);
            final String bankCode = GetUserWalletInfoManager.getInstance().parseOpenAccountBankCode(s);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(bankCode.equals("")){
                        UIUtils.showToastSafe("请求异常，请稍后重试！");
                        LogUtils.d("YDPayHttpTask", "bankCode is null");
                    } else {
                        // The URL is parsed only after the bank code is known to be non-empty, and
                        // every bank branch below uses it.
                        final String openAccountUrl = GetUserWalletInfoManager.getInstance().parseOpenAccountUrl(s);
                        if(bankCode.equals("WeBank")){
                            if(!StringUtils.isEmpty(openAccountUrl)){
                                LogUtils.d("YDPayHttpTask", "bankCode is WeBank, url: " + openAccountUrl);
                                startWeBankMinProgram(openAccountUrl, "YOUR_MINI_PROGRAM_ID");

                            }else{
                                UIUtils.showToastSafe("请求异常，请稍后重试！");
                                LogUtils.d("YDPayHttpTask", "bankCode is WeBank, url is null");
                            }
                        }else if(bankCode.equals("BEA")){
                            if(!StringUtils.isEmpty(openAccountUrl)){
                                LogUtils.d("YDPayHttpTask", "bankCode is BEA, url: " + openAccountUrl);
                                Intent intent = new Intent();
                                intent.setClass(WalletMainActivity.this, WalletWebActivity.class);
                                intent.putExtra("jump_url",openAccountUrl);
                                startActivity(intent);
                            }else{
                                UIUtils.showToastSafe("请求异常，请稍后重试！");
                                LogUtils.d("YDPayHttpTask", "bankCode is BEA, url is null");
                            }
                        }else if(bankCode.equals("BOC")){

                            // Unlike the two branches above, this one passes the parsed name and
                            // id card along with the URL.
                            Intent intent = new Intent();
                            intent.setClass(WalletMainActivity.this, ChinaBankWebActivity.class);
                            intent.putExtra("jump_url",openAccountUrl);
                            intent.putExtra("user_name",GetUserWalletInfoManager.getInstance().parseOpenAccountUrlName(s));
                            intent.putExtra("id_card",GetUserWalletInfoManager.getInstance().parseOpenAccountUrlIDCard(s));
                            startActivity(intent);
                        }else{
                            LogUtils.d("YDPayHttpTask", "bankCode is abnormal, bankCode: " + bankCode);
                            LogUtils.d("YDPayHttpTask", "bankCode is abnormal, url: " + openAccountUrl);
                            UIUtils.showToastSafe("该钱包暂不支持！");

                        }
                    }

                }
            });

        }

        @Override
        public void onErrorMsg(String s) {
            // Failed requests show the retry toast on the UI thread and change nothing else.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                        UIUtils.showToastSafe("请求异常，请稍后重试！");
                }
            });

        }
    };

}
