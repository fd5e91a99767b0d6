/*
 * Hosts a three-page ViewPager of sign-for lists (not signed, signed, abnormal) behind three tab
 * labels, plus a popup menu that opens SMS screens. Tab labels start at a count of zero and are
 * updated by local broadcasts that carry counts. Selecting a page recolors the labels, broadcasts
 * a refresh request for that page and rebinds the "show all" and search buttons to that page.
 * OnCreateView must run findViews before initData, because initData uses those views; the receiver
 * registered in initData is released in onDestroy.
 */
package com.prisalin.ralvodex.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisalin.ralvodex.QuerySignActivity;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.SmsMonStatistyActivity;
import com.prisalin.ralvodex.activity.SmsHistoryActivity;
import com.prisalin.ralvodex.activity.SmsTemplatesActivity2;
import com.prisalin.ralvodex.adapter.HomeVPAdapter;
import com.prisalin.ralvodex.base.FragmentBase;
import com.prisalin.ralvodex.base.event.TriggerEvent;

/**
 * 移动签收Fragment
 */
public class SignForFragment extends FragmentBase implements View.OnClickListener {
    /**
     * Tab labels that double as count displays; the highlighted one (#ffc415) marks the current
     * page.
     */
    private TextView notSignText;
    private TextView hasSignText;
    private TextView abnormalSignText;
    private ViewPager viewPager;
    private ImageView moreButton;
    private ImageView searchButton;
    private PopupWindow popupWindow;
    private PopupWindow popupWindow2;
    private ViewGroup smsDraftLayout;
    private ViewGroup smsSentLayout;
    private ViewGroup smsMonthLayout;
    private Intent smsIntent;
    private RelativeLayout allLayout;
    /**
     * Static, so it is shared by every instance of this fragment; onDestroy clears it only while
     * it still belongs to this instance's view tree.
     */
    public static TextView showAllText;
    /**
     * Receives count updates and the return-home action; registered in initData and unregistered
     * in onDestroy.
     */
    private BroadcastReceiver statusReceiver;
    /**
     * Set true in initData and false in onDestroy.
     */
    private boolean active;
    /**
     * Holds the three list fragments in page order 0, 1, 2; the getItem indexes and casts in the
     * listeners depend on the order used in initData.
     */
    private HomeVPAdapter pagerAdapter;
    private View popupView;

    /**
     * 初始化视图
     */
    @Override
    public View OnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData comes after findViews because it sets text and listeners on the views found
        // there.
        View view = inflater.inflate(R.layout.fragment_sign_for, container, false);
        this.findViews(view);
        initData();
        // Inflated without a parent; the PopupWindow built below sizes it with WRAP_CONTENT.
        popupView = inflater.inflate(R.layout.activity_smsend_popwindow, null);
        initPopItemView(popupView);
        // createPopupWindow also stores the window in popupWindow, so both fields refer to the
        // same window.
        popupWindow2 = createPopupWindow(popupView);


        return view;
    }

    /**
     * Sends clicks on the three popup rows to this fragment's onClick, which dispatches by view
     * id.
     */
    private void initPopItemView(View view) {

        smsSentLayout = (ViewGroup) view.findViewById(R.id.sms_seaded);
        smsDraftLayout = (ViewGroup) view.findViewById(R.id.sms_draft);
        smsMonthLayout = (ViewGroup) view.findViewById(R.id.sms_month);
        smsMonthLayout.setOnClickListener(this);
        smsDraftLayout.setOnClickListener(this);
        smsSentLayout.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onAfterResume() {
        super.onAfterResume();
    }

    /**
     * 创建菜单
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the menu_signlist items after whatever the superclass puts in the menu.
        super.onCreateOptionsMenu(menu, inflater);
        Log.i("--", "---onCreatOptionsMenu:");
        inflater.inflate(R.menu.menu_signlist, menu);
    }

    /**
     * 查找视图
     *
     * @param view 父视图
     */
    private void findViews(View view) {
        // Search and "show all" start out on onClick, which targets page 0; onPageSelected later
        // replaces both listeners with ones for the selected page.
        notSignText = (TextView) view.findViewById(R.id.tv_not_sign);
        hasSignText = (TextView) view.findViewById(R.id.tv_has_signed);
        abnormalSignText = (TextView) view.findViewById(R.id.tv_abnormal_sign);
        viewPager = (ViewPager) view.findViewById(R.id.vp_sign_for);
        moreButton = (ImageView) view.findViewById(R.id.iv_more);
        searchButton = (ImageView) view.findViewById(R.id.iv_search);
        allLayout = (RelativeLayout) view.findViewById(R.id.rela_all);
        showAllText = (TextView) view.findViewById(R.id.tv_showAll);
        searchButton.setOnClickListener(this);
        allLayout.setOnClickListener(this);
        showAllText.setOnClickListener(this);
    }

    /**
     * 不显示更多
     */
    public void ivMoreGone() {
        moreButton.setVisibility(View.GONE);
    }

    /**
     * 可视更多
     */
    public void ivMoreVisible() {
        moreButton.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Page order here fixes the indexes used everywhere else: 0 not signed, 1 signed, 2
        // abnormal.
        pagerAdapter = new HomeVPAdapter(getChildFragmentManager());
        pagerAdapter.addFragment(new NotSignForListFragment());
        pagerAdapter.addFragment(new HasSignForListFragment());
        pagerAdapter.addFragment(new AbnormalSignForListFragment());
        notSignText.setTextColor(Color.parseColor("#ffc415"));
        // replaceFirst swaps only the first "XX" in the label, so a count of 5 turns the first XX
        // into 5; every label starts at 0 until a count broadcast arrives.
        String tempNot = getString(R.string.not_sign).replaceFirst("XX", String.valueOf(0));
        notSignText.setText(tempNot);
        String tempHas = getString(R.string.has_sign).replaceFirst("XX", String.valueOf(0));
        hasSignText.setText(tempHas);
        String tempAbnormal = getString(R.string.abnormal_sign).replaceFirst("XX", String.valueOf(0));
        abnormalSignText.setText(tempAbnormal);
        notSignText.setOnClickListener(this);
        hasSignText.setOnClickListener(this);
        abnormalSignText.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        viewPager.setCurrentItem(0);
        // A limit of 3 is more than the two neighbours a three-page pager can have, so all three
        // list fragments stay alive across page switches.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        // ViewPager does not call onPageSelected for the initial page, so the first refresh for
        // page 0 is sent by the delayed Runnable at the end of initData.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        notSignText.setTextColor(Color.parseColor("#ffc415"));
                        hasSignText.setTextColor(Color.parseColor("#cccccc"));
                        abnormalSignText.setTextColor(Color.parseColor("#cccccc"));
                        // Asks the not-signed list to reload; that list is expected to answer with
                        // a NOT_SIGN_FOR_IS_OK count broadcast.
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
                                new Intent("com.prisalin.NOT_SIGN_FOR_IS_OK_REFRESH"));
                        // 点击全部显示弹框
                        showAllText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The cast works only while index 0 in the adapter holds a
                                // NotSignForListFragment.
                                NotSignForListFragment notSignForFragment = (NotSignForListFragment)
                                        pagerAdapter.getItem(0);
                                notSignForFragment.initPopupnotItem(notSignForFragment.getView());
                            }
                        });

                        searchButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent mIntent = new Intent(getActivity(), QuerySignActivity.class);
                                // The "sign" extra passes the page index, so QuerySignActivity
                                // knows which list to search.
                                mIntent.putExtra("sign", 0);
                                startActivity(mIntent);

                            }
                        });

                        // Resets the label to "全部" whenever the page changes.
                        showAllText.setText("全部");
                        break;
                    case 1:
                        notSignText.setTextColor(Color.parseColor("#cccccc"));
                        hasSignText.setTextColor(Color.parseColor("#ffc415"));
                        abnormalSignText.setTextColor(Color.parseColor("#cccccc"));
                        // 用来刷新数据
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
                                new Intent("com.prisalin.HAS_SIGN_FOR_IS_OK_REFRESH"));
                        // Same rebinding as page 0, but for the signed list at index 1.
                        showAllText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HasSignForListFragment hasSignFragment = (HasSignForListFragment) pagerAdapter
                                        .getItem(1);
                                hasSignFragment.initPopupItem(hasSignFragment.getView());
                            }
                        });

                        searchButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent mIntent = new Intent(getActivity(), QuerySignActivity.class);
                                mIntent.putExtra("sign", 1);
                                startActivity(mIntent);

                            }
                        });
                        showAllText.setText("全部");
                        break;
                    case 2:
                        notSignText.setTextColor(Color.parseColor("#cccccc"));
                        hasSignText.setTextColor(Color.parseColor("#cccccc"));
                        abnormalSignText.setTextColor(Color.parseColor("#ffc415"));
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
                                new Intent("com.prisalin.ABNORMAL_SIGN_FOR_IS_OK_REFRESH"));
                        // Same rebinding for the abnormal list at index 2.
                        showAllText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AbnormalSignForListFragment abnormalSignFragment = (AbnormalSignForListFragment)
                                        pagerAdapter.getItem(2);
                                abnormalSignFragment.initPopupabItem(abnormalSignFragment.getView());

                            }
                        });

                        searchButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent mIntent = new Intent(getActivity(), QuerySignActivity.class);
                                mIntent.putExtra("sign", 2);
                                startActivity(mIntent);

                            }
                        });

                        showAllText.setText("全部");
                        break;
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        active = true;
        // Releases a receiver left from an earlier initData run, so that two receivers never
        // update the labels at once.
        if (statusReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(statusReceiver);
        }
        statusReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // 得到对应值把对应值放到对应的TextView中去并实现改变界面
                String action = intent.getAction();
                int count;
                String tempString;
                switch (action) {
                    case "com.prisalin.NOT_SIGN_FOR_IS_OK":
                        // The extra key matches the action name; a missing extra reads as 0.
                        count = intent.getIntExtra("com.prisalin.NOT_SIGN_FOR_IS_OK", 0);
                        // getString needs an attached fragment; while detached the count is
                        // dropped and the label keeps its old text.
                        if (isAdded()) {
                            tempString = getString(R.string.not_sign).replaceFirst("XX", "" + count);
                            notSignText.setText(tempString);
                        }
                        break;
                    case "com.prisalin.HAS_SIGN_FOR_IS_OK":
                        count = intent.getIntExtra("com.prisalin.HAS_SIGN_FOR_IS_OK", 0);
                        if (isAdded()) {
                            tempString = getString(R.string.has_sign).replaceFirst("XX", "" + count);
                            hasSignText.setText(tempString);
                        }
                        break;
                    case "com.prisalin.ABNORMAL_SIGN_FOR_IS_OK":
                        count = intent.getIntExtra("com.prisalin.ABNORMAL_SIGN_FOR_IS_OK", 0);
                        if (isAdded()) {
                            tempString = getString(R.string.abnormal_sign).replaceFirst("XX", "" + count);
                            abnormalSignText.setText(tempString);
                        }
                        break;

                    // Returns to the first page and asks it to refresh. The recolor and broadcast
                    // are done here because setCurrentItem(0) does not call onPageSelected when
                    // page 0 is already showing.
                    case "com.prisalin.SHUA_XING_HOME":
                        viewPager.setCurrentItem(0);
                        notSignText.setTextColor(Color.parseColor("#ffc415"));
                        hasSignText.setTextColor(Color.parseColor("#cccccc"));
                        abnormalSignText.setTextColor(Color.parseColor("#cccccc"));
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
                                new Intent("com.prisalin.NOT_SIGN_FOR_IS_OK_REFRESH"));
                        break;
                    default:
                        break;
                }
            }
        };

        // Listens for the three count actions and the return-home action, all on the local
        // broadcast bus only.
        IntentFilter filter = new IntentFilter("com.prisalin.NOT_SIGN_FOR_IS_OK");
        filter.addAction("com.prisalin.HAS_SIGN_FOR_IS_OK");
        filter.addAction("com.prisalin.ABNORMAL_SIGN_FOR_IS_OK");
        filter.addAction("com.prisalin.SHUA_XING_HOME");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(statusReceiver, filter);

        // 用来刷新数据，显示未签收数量
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notSignText.setTextColor(Color.parseColor("#ffc415"));
                hasSignText.setTextColor(Color.parseColor("#cccccc"));
                abnormalSignText.setTextColor(Color.parseColor("#cccccc"));
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
                        new Intent("com.prisalin.NOT_SIGN_FOR_IS_OK_REFRESH"));

            }
        }, 100);
    }

    @Override
    public void OnTrigger(int what, TriggerEvent event) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters and nulls the receiver, so a second onDestroy call skips the unregister.
        active = false;
        if (statusReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(statusReceiver);
            statusReceiver = null;
        }
        // Compares root views so that the static label is cleared only when it came from this
        // fragment's layout, not from another instance created later.
        if (allLayout != null && showAllText != null && showAllText.getRootView() == allLayout.getRootView()) {
            showAllText = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Handles both fragment views and popup rows, dispatched by view id.
        switch (v.getId()) {
            case R.id.tv_not_sign:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_has_signed:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_abnormal_sign:
                viewPager.setCurrentItem(2);
                break;
            case R.id.iv_more:
                // 显示弹窗
                popupWindow2.showAsDropDown(moreButton);
                break;
            case R.id.iv_search:
                Intent mIntent = new Intent(getActivity(), QuerySignActivity.class);
                // Only used until a page change rebinds the search button; this initial binding
                // always searches page 0.
                mIntent.putExtra("sign", 0);
                startActivity(mIntent);

                break;
            case R.id.tv_showAll:
                // Initial "show all" action, for page 0; the listeners set in onPageSelected
                // replace it after a page change.
                NotSignForListFragment notSignForFragment = (NotSignForListFragment) pagerAdapter
                        .getItem(0);
                notSignForFragment.initPopupnotItem(notSignForFragment.getView());

                break;
            case R.id.sms_draft:
                // The "signfragment" marker is sent both as the Intent action and as the
                // "intentflag" extra.
                smsIntent = new Intent(getActivity(), SmsTemplatesActivity2.class);
                Bundle bundle = new Bundle();
                bundle.putString("intentflag", "signfragment");
                smsIntent.setAction("signfragment");
                smsIntent.putExtras(bundle);
                startActivity(smsIntent);
                break;
            case R.id.sms_seaded:
                startActivity(new Intent(getActivity(), SmsHistoryActivity.class));
                break;
            case R.id.sms_month:
                smsIntent = new Intent(getActivity(), SmsMonStatistyActivity.class);
                startActivity(smsIntent);
                break;
        }
    }

    private PopupWindow createPopupWindow(View contentView) {
        // Both dimensions are WRAP_CONTENT, so the popup takes the size of its inflated content.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with a background drawable, so the popup takes key input and closes
        // on back or on a touch outside it.
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        // This call replaces the mode set on the line above; only SOFT_INPUT_ADJUST_RESIZE stays
        // in effect.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // ARGB 0xB0000000 is black at alpha 176 of 255, about 69% opaque.
        ColorDrawable color = new ColorDrawable(0xB0000000);
        popupWindow.setBackgroundDrawable(color);
        return this.popupWindow;
    }

}
