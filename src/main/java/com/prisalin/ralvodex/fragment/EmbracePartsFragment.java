/*
 * Hosts a three-page ViewPager of embrace-parts lists (not embraced, embraced, abnormal) under
 * three tab labels whose text carries each list's count. Selecting a page, by swiping or by
 * tapping a label, highlights that label, dims the other two and sends a local refresh broadcast
 * for that page. HasEmbracePartsListFragment replies with a count broadcast, which the receiver
 * here writes into the matching label by replacing the "XX" placeholder in its string resource.
 * findViews must run before setupContent, which registers the receiver that onDestroy later
 * unregisters under the registered flag.
 */
package com.prisalin.ralvodex.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.adapter.HomeVPAdapter;
import com.prisalin.ralvodex.base.FragmentBase;
import com.prisalin.ralvodex.base.event.TriggerEvent;

public class EmbracePartsFragment extends FragmentBase implements View.OnClickListener {
    private ViewPager viewPager;
    private HomeVPAdapter pagerAdapter;
    private TextView notEmbraceView;
    private TextView hasEmbraceView;
    private TextView abnormalEmbraceView;
    /**
     * Set to true once the receiver is registered in setupContent and cleared in onDestroy, so
     * onDestroy only unregisters a receiver that was actually registered.
     */
    private boolean registered;
    /**
     * Handles the three count actions and the return-to-first-page action; it is kept in a field
     * so onDestroy can unregister the same instance.
     */
    private android.content.BroadcastReceiver receiver;

    @Override
    public View OnCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout params, and the caller
        // attaches the returned view.
        View view = layoutInflater.inflate(R.layout.fragment_embrace_parts, container, false);
        // setupContent dereferences every view looked up here, so this order is required.
        findViews(view);
        setupContent();
        return view;
    }

    private void findViews(View view) {
        notEmbraceView = (TextView) view.findViewById(R.id.tv_not_embrace_parts);
        hasEmbraceView = (TextView) view.findViewById(R.id.tv_has_embrace_parts);
        abnormalEmbraceView = (TextView) view.findViewById(R.id.tv_abnormal_embrace_parts);
        viewPager = (ViewPager) view.findViewById(R.id.vp_embrace_parts);
    }

    private void setupContent() {
        // The child fragment manager owns the nested pages. The order of addFragment calls fixes
        // positions 0, 1 and 2, which onPageSelected and onClick rely on.
        pagerAdapter = new HomeVPAdapter(getChildFragmentManager());
        pagerAdapter.addFragment(new NotEmbracePartsListFragment());
        pagerAdapter.addFragment(new HasEmbracePartsListFragment());
        pagerAdapter.addFragment(new AbnormalEmbracePartsListFragment());
        viewPager.setAdapter(pagerAdapter);

        // Page 0 is shown first, so its label starts highlighted; the other labels keep their
        // layout colour until a page change.
        notEmbraceView.setTextColor(Color.parseColor("#ffc415"));
        notEmbraceView.setOnClickListener(this);
        hasEmbraceView.setOnClickListener(this);
        abnormalEmbraceView.setOnClickListener(this);
        viewPager.setCurrentItem(0);
        // With only three pages and a limit of 3, no page is ever offscreen-destroyed, so
        // HasEmbracePartsListFragment keeps its view and its refresh receiver while the user
        // swipes.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            /**
             * 当新的页面被选中时调用
             */
            @Override
            public void onPageSelected(int position) {
                // 把当前选中的页卡的下标传过来
                // ViewPager 的当前选中页变化时会走这里
                switch (position) {
                    // Each case highlights the selected label, dims the other two and broadcasts
                    // that page's refresh action. For example, moving to position 1 sends the
                    // HAS_EMBRACE refresh, which HasEmbracePartsListFragment answers by calling
                    // autoRefresh.
                    case 0:
                        notEmbraceView.setTextColor(Color.parseColor("#ffc415"));
                        hasEmbraceView.setTextColor(Color.parseColor("#cccccc"));
                        abnormalEmbraceView.setTextColor(Color.parseColor("#cccccc"));
                        LocalBroadcastManager.getInstance(getActivity())
                                .sendBroadcast(new Intent("com.prisalin.NOT_EMBRACE_PARTS_IS_OK_REFRESH"));
                        break;
                    case 1:
                        notEmbraceView.setTextColor(Color.parseColor("#cccccc"));
                        hasEmbraceView.setTextColor(Color.parseColor("#ffc415"));
                        abnormalEmbraceView.setTextColor(Color.parseColor("#cccccc"));
                        LocalBroadcastManager.getInstance(getActivity())
                                .sendBroadcast(new Intent("com.prisalin.HAS_EMBRACE_PARTS_IS_OK_REFRESH"));
                        break;
                    case 2:
                        notEmbraceView.setTextColor(Color.parseColor("#cccccc"));
                        hasEmbraceView.setTextColor(Color.parseColor("#cccccc"));
                        abnormalEmbraceView.setTextColor(Color.parseColor("#ffc415"));
                        LocalBroadcastManager.getInstance(getActivity())
                                .sendBroadcast(new Intent("com.prisalin.ABNORMAL_EMBRACE_PARTS_IS_OK_REFRESH"));
                        break;
                    // Only three pages exist, so no other position is expected.
                    default:
                        break;
                }
            }

            /**
             * 当前页面被滑动时调用
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position为当前页面，positionOffset为页面偏移的百分比, positionOffsetPixels为像素偏移值
            }

            /**
             * 当滑动状态改变时调用
             */
            @Override
            public void onPageScrollStateChanged(int state) {
                // state有三种状态（0，1，2）。 state==1时表示正在滑动，state==2时表示滑动完
                // state==0时表示什么都没做。
            }
        });

        // Until the first count broadcast arrives, each label shows 0 in place of the first "XX"
        // in its template.
        String tempStr1 = getString(R.string.not_embrace_parts);
        String text1 = tempStr1.replaceFirst("XX", String.valueOf(0));
        notEmbraceView.setText(text1);
        String tempStr2 = getString(R.string.has_embrace_parts);
        String text2 = tempStr2.replaceFirst("XX", String.valueOf(0));
        hasEmbraceView.setText(text2);
        String tempStr3 = getString(R.string.abnormal_embrace_parts);
        String text3 = tempStr3.replaceFirst("XX", String.valueOf(0));
        abnormalEmbraceView.setText(text3);

        //接收是否揽件成功广播接收者
        receiver = new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "com.prisalin.NOT_EMBRACE_PARTS_IS_OK":
                        // The extra key is the same string as the action, and a missing extra
                        // reads as 0; a count of 5 turns the template's "XX" into "5".
                        int number = intent.getIntExtra("com.prisalin.NOT_EMBRACE_PARTS_IS_OK", 0);
                        // getString needs the fragment to be attached to an activity, so a count
                        // that arrives while it is detached is dropped.
                        if (EmbracePartsFragment.this.isAdded()) {
                            String tempStr = getString(R.string.not_embrace_parts);
                            String text = tempStr.replaceFirst("XX", number + "");
                            notEmbraceView.setText(text);
                        }
                        break;
                    case "com.prisalin.HAS_EMBRACE_PARTS_IS_OK":
                        int number2 = intent.getIntExtra("com.prisalin.HAS_EMBRACE_PARTS_IS_OK", 0);
                        if (EmbracePartsFragment.this.isAdded()) {
                            String tempStr2 = getString(R.string.has_embrace_parts);
                            String text2 = tempStr2.replaceFirst("XX", number2 + "");
                            hasEmbraceView.setText(text2);
                        }
                        break;
                    case "com.prisalin.ABNORMAL_EMBRACE_PARTS_IS_OK":
                        int number3 = intent.getIntExtra("com.prisalin.ABNORMAL_EMBRACE_PARTS_IS_OK", 0);
                        if (EmbracePartsFragment.this.isAdded()) {
                            String tempStr3 = getString(R.string.abnormal_embrace_parts);
                            String text3 = tempStr3.replaceFirst("XX", number3 + "");
                            abnormalEmbraceView.setText(text3);
                        }
                        break;
                    // setCurrentItem(0) does not fire onPageSelected when page 0 is already shown,
                    // so the highlight and the refresh broadcast are repeated here explicitly.
                    case "com.prisalin.LANJIAN_SHUA_XING_HOME":
                        viewPager.setCurrentItem(0);
                        notEmbraceView.setTextColor(Color.parseColor("#ffc415"));
                        hasEmbraceView.setTextColor(Color.parseColor("#cccccc"));
                        abnormalEmbraceView.setTextColor(Color.parseColor("#cccccc"));
                        LocalBroadcastManager.getInstance(getActivity())
                                .sendBroadcast(new Intent("com.prisalin.NOT_EMBRACE_PARTS_IS_OK_REFRESH"));
                        break;
                    default:
                        break;
                }
            }
        };
        // The filter lists exactly the four actions that the switch in onReceive handles.
        IntentFilter filter = new IntentFilter("com.prisalin.NOT_EMBRACE_PARTS_IS_OK");
        filter.addAction("com.prisalin.HAS_EMBRACE_PARTS_IS_OK");
        filter.addAction("com.prisalin.ABNORMAL_EMBRACE_PARTS_IS_OK");
        filter.addAction("com.prisalin.LANJIAN_SHUA_XING_HOME");
        // LocalBroadcastManager only carries broadcasts sent inside this app's process, both these
        // and the refresh broadcasts sent above.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
        registered = true;

        // onPageSelected is not called for the initial page, so after 100 ms this runnable applies
        // page 0's highlight and sends its refresh on the thread that created the Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notEmbraceView.setTextColor(Color.parseColor("#ffc415"));
                hasEmbraceView.setTextColor(Color.parseColor("#cccccc"));
                abnormalEmbraceView.setTextColor(Color.parseColor("#cccccc"));
                LocalBroadcastManager.getInstance(getActivity())
                        .sendBroadcast(new Intent("com.prisalin.NOT_EMBRACE_PARTS_IS_OK_REFRESH"));
            }
        }, 100);
    }

    @Override
    public void OnTrigger(int which, TriggerEvent triggerData) {

    }

    @Override
    public void onDestroy() {
        // The flag is reset after unregistering, so a repeated call skips the unregister.
        super.onDestroy();
        if (registered) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        }
        registered = false;
    }

    @Override
    public void onClick(View v) {
        // Taps only move the pager. Recolouring and refresh come from onPageSelected, so tapping
        // the label of the page already shown changes nothing.
        switch (v.getId()) {
            case R.id.tv_not_embrace_parts:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_has_embrace_parts:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_abnormal_embrace_parts:
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }
}
