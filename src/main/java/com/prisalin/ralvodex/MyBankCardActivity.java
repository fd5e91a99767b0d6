/*
 * Shows the logged-in user's bank cards in a swipe list and controls whether a card may be added.
 * Setup binds the views, reads the current user, sends request C109 built from that user's fields,
 * and keeps the returned request id. OnTrigger accepts only the response carrying that id and
 * either fills the list or shows the help text, recording the outcome in hasCards. The add icon
 * opens AddBankCardActivity only while hasCards is false, and every row's swipe menu offers a
 * single unbind item whose click just shows a toast.
 */
package com.prisalin.ralvodex;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.baoyz.swipemenulistview.SwipeMenuListView.OnMenuItemClickListener;
import com.prisalin.ralvodex.adapter.CommonAdapter;
import com.prisalin.ralvodex.adapter.ViewHolder;
import com.prisalin.ralvodex.app.MyApplication;
import com.prisalin.ralvodex.model.UserInfo;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.base.net.response.ResponseWrapper;
import com.prisalin.ralvodex.base.net.request.RequestCaller;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.io.bankcardlist.BankCardReq;
import com.prisalin.ralvodex.io.bankcardlist.BankCardRes;
import com.prisalin.ralvodex.view.TopBar;

import java.util.ArrayList;
import java.util.List;

public class MyBankCardActivity extends ActivityBase {
    @Bind(R.id.iv_add_card)
    ImageView ivAddCard;
    @Bind(R.id.topbar)
    TopBar topbar;
    @Bind(R.id.tv_add_help)
    TextView tvAddHelp;
    private Intent addCardIntent;//添加银行卡Intent
    private UserInfo currentUser; // 当前登录用户
    private SwipeMenuListView swipeListView; // 银行卡列表
    private List<BankCardRes.BankCardResBean.DataBean> bankCards = new ArrayList<>();//返回银行卡列表
    private int requestId; // 报文ID,返回需要

    /**
     * Starts true, so until a C109 response arrives with an empty list, tapping the add icon shows
     * the "no second card" toast instead of opening the add screen.
     */
    private boolean hasCards = true;//是否添加了银行卡
    // 银行卡列表适配器
    private CommonAdapter<BankCardRes.BankCardResBean.DataBean> adapter;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setContentView(R.layout.activity_mybankcard);
        // Binding must follow setContentView so the views exist. initViews must run before
        // initSwipeMenu and swipItemClick, which use swipeListView, and initData must run before
        // requestBankCards, which reads currentUser.
        ButterKnife.bind(this);
        initViews();
        initData();
        requestBankCards();
        initSwipeMenu();
        swipItemClick();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // 加入到Activity集合
        MyApplication.getInstance().addActivity(MyBankCardActivity.this);
        Resources resources = getResources();
        topbar.setTitle(resources.getString(R.string.my_bank_card));
        currentUser = CommonUtils.getCurrentUser();
    }

    /**
     * 初始化视图组件
     */
    private void initViews() {

        // The list is looked up by hand rather than through @Bind, so it is not cleared by the
        // generated unbind.
        swipeListView = (SwipeMenuListView) findViewById(R.id.left_swip);
    }


    @OnClick({R.id.iv_add_card, R.id.topbar, R.id.tv_add_help})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_card://添加银行卡图标
                if (hasCards) {//已经添加了银行卡，暂时不支持添加第二张卡
                    Toast.makeText(MyBankCardActivity.this, "暂不支持第二张银行卡", Toast.LENGTH_LONG).show();
                } else {
                    //没有银行卡，提示添加
                    Toast.makeText(MyBankCardActivity.this, "添加您的第一张银行卡", Toast.LENGTH_LONG).show();
                    // Re-requests the card list before opening the add screen; the response
                    // updates hasCards and the list asynchronously through OnTrigger.
                    requestBankCards();
                    addCardIntent = new Intent(MyBankCardActivity.this, AddBankCardActivity.class);
                    startActivity(addCardIntent);
                }
                break;
        }
    }

    private void requestBankCards() {
        BankCardReq req = new BankCardReq();
        req.setData(new BankCardReq.BankCardReqBean(currentUser.getMobile(), currentUser.getCompany(), currentUser.getEmpid(), currentUser.getNoteAccountId()));
        // Each call overwrites requestId, so OnTrigger handles only the response to the latest
        // C109 request and ignores replies to earlier calls.
        requestId = RequestCaller.getCaller().call("C109", req, true);
        Log.i("--", "--- httpReq()");
    }

    @Override
    public void OnTrigger(int id, TriggerEvent te) {
        super.OnTrigger(id, te);
        Log.i("--", "--- OnTrigger1");
        ResponseWrapper rw = (ResponseWrapper) te.getObjParam();
        if (requestId == rw.getReqID()) { // 银行卡列表返回
            // Only a non-null, successful wrapper whose body reports result true changes anything;
            // every other response leaves hasCards and both views as they were.
            if (rw.getParam() != null && rw.getParam().isSuccess()) {
                BankCardRes.BankCardResBean bankCardResBean = (BankCardRes.BankCardResBean) rw.getParam().getBody();
                if (bankCardResBean.isResult()) {
                    List<BankCardRes.BankCardResBean.DataBean> datas = bankCardResBean.getData();
                    // One or more cards sets hasCards true, shows the list and hides the help
                    // text. Zero cards sets hasCards false and swaps the visibility, after which
                    // the add icon opens the add screen. INVISIBLE keeps each view's layout space.
                    if (datas.size() > 0) {
                        hasCards = true;
                        swipeListView.setVisibility(View.VISIBLE);
                        tvAddHelp.setVisibility(View.INVISIBLE);
                        showBankCards(datas);
                        Log.i("--", "---MyBankCardActivity:data:" + datas);
                    } else {
                        Log.i("--", "---MyBankCardActivity:" + datas);
                        hasCards = false;
                        tvAddHelp.setVisibility(View.VISIBLE);
                        swipeListView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 展示所有的银行卡
     */
    private void showBankCards(List<BankCardRes.BankCardResBean.DataBean> bankCardsData) {
        // A fresh adapter is built on each successful response, replacing the previous list and
        // adapter rather than updating them.
        bankCards = bankCardsData;
        adapter = new CommonAdapter<BankCardRes.BankCardResBean.DataBean>(this, bankCardsData, R.layout.item_bankcard_name) {

            @Override
            public void convert(ViewHolder helper, final BankCardRes.BankCardResBean.DataBean item,final int position) {
                helper.setText(R.id.tv_bank_name, item.getBankname());
                helper.setText(R.id.tv_card_no, item.getCardno());
                String bankId = item.getBankid();
                // The icon is found by drawable name, so a bankid of "3" looks up the drawable
                // "bank3"; getIdentifier returns 0 when no such drawable exists.
                helper.setImageResource(R.id.iv_card_log, getResourceId("bank" + bankId));
            }
        };
        swipeListView.setAdapter(adapter); // 设置银行卡列表
        adapter.notifyDataSetChanged();// 刷新银行卡列表
    }

    /**
     * 假设资源文件名称为id_main_login，则传入id_main_login即可获得resourceID
     *
     */
    public int getResourceId(String name) {
        Context ctx = getBaseContext();
        // Searches this app's package for a drawable with exactly this name and returns its id, or
        // 0 if none exists.
        return getResources().getIdentifier(name, "drawable", ctx.getPackageName());
    }

    /**
     * 初始化滑动菜单
     */
    private void initSwipeMenu() {
        // The list calls the creator to build each swipe menu, so every row gets the same single
        // unbind item.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // 解绑菜单项
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));// 设置背景
                // Given in dp so the button keeps its physical width; at density 2.0, 90 dp
                // becomes 180 px.
                deleteItem.setWidth(dpToPx(90));// 设置宽度
                deleteItem.setTitle("解绑");// 设置title
                deleteItem.setTitleSize(20);// 设置title大小
                deleteItem.setTitleColor(Color.WHITE);// 设置title颜色
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        swipeListView.setMenuCreator(creator);
    }

    /**
     * dp转为px
     *
     * @param dp dp数据
     */
    private int dpToPx(int dp) {
        // applyDimension multiplies dp by the display density, and the cast truncates, so 90 dp at
        // density 1.5 gives 135 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics());
    }

    /**
     * 滑动菜单处理
     */
    private void swipItemClick() {
        swipeListView.setOnMenuItemClickListener(new OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The menu has one item, so index is always 0 here; unbinding is not performed,
                // and the click only shows this toast.
                Toast.makeText(MyBankCardActivity.this, "暂时不支持解绑功能", Toast.LENGTH_LONG).show();
            }
        });
    }


}
