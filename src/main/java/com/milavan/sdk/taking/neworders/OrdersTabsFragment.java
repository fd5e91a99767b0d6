/*
 * Hosts the two order lists in a ViewPager and uses a pair of underline radio buttons as its tabs.
 * Page 0 holds the uncompleted list and page 1 the completed list. Tab clicks move the pager, and
 * page swipes re-check the matching button, so both controls stay in step. The starting page comes
 * from the "page" query parameter of the launching Intent's URI. From onCreate to onDestroy the
 * fragment is registered with the Mailbox, and it relabels the uncompleted tab with the count that
 * UncompletedFragment posts in a CountMail.
 */
package com.milavan.sdk.taking.neworders;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.sdk.common.base.BaseFragment;
import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.taking.R;
import com.milavan.sdk.taking.neworders.widget.UnderlineRadioButton;
import com.milavan.wireless.guideview.GuideView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Locale;

import me.drakeet.mailotto.Mail;
import me.drakeet.mailotto.Mailbox;
import me.drakeet.mailotto.OnMailReceived;

@NBSInstrumented
public class OrdersTabsFragment extends BaseFragment
        implements ViewPager.OnPageChangeListener, View.OnClickListener {
    public static final String TAG = OrdersTabsFragment.class.getSimpleName();

    /**
     * Filled in onCreate, before onCreateView builds the adapter that returns these instances by
     * position.
     */
    private Fragment[] tabs = new Fragment[2]; // 2 tabs for orders: uncompleted and completed

    private UnderlineRadioButton uncompletedTab;
    private UnderlineRadioButton completedTab;
    private ViewPager           pager;
    private GuideView guideView;

    public OrdersTabsFragment() {
        super();
    }

    /**
     * Copies only the page query parameter. An intent without a URI yields empty arguments, which
     * parseArguments treats as the uncompleted tab.
     */
    public static OrdersTabsFragment newInstance(final Intent intent) {
        final OrdersTabsFragment fragment = new OrdersTabsFragment();
        final Bundle args = new Bundle();
        Uri data = intent.getData();
        if (data != null) {
            args.putString("page", data.getQueryParameter("page"));
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Picks the starting tab. "uncompleted" selects page 0, and any other non-null value, such as
     * "completed" or "foo", selects page 1. A missing value falls back to page 0. It needs the
     * buttons and the pager set up first.
     */
    private void parseArguments(ViewPager pager) {
        final Bundle args = getArguments();
        String pageType = args.getString("page");
        if (pageType != null) {
            if (pageType.equals("uncompleted")) {
                selectUncompletedTab();
                pager.setCurrentItem(0, false);
            } else {
                selectCompletedTab();
                pager.setCurrentItem(1, false);
            }
        } else {
            selectUncompletedTab();
            pager.setCurrentItem(0, false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabs[0] = UncompletedFragment.newInstance();
        tabs[1] = CompletedFragment.newInstance();
        Mailbox.getInstance().atHome(this);
        CNStatisticHelper.customHit("Page_CNDTakingSDK_GrabList","Page_CNDTakingSDK_GrabList");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.cn_fragment_orders, container, false);

        uncompletedTab = (UnderlineRadioButton) view.findViewById(R.id.tab_uncompleted);
        completedTab = (UnderlineRadioButton) view.findViewById(R.id.tab_completed);
        guideView = (GuideView) view.findViewById(R.id.guide_view);

        pager = (ViewPager) view.findViewById(R.id.pager);
        // With two pages, a limit of tabs.length keeps both list fragments alive whichever page is
        // shown.
        pager.setOffscreenPageLimit(tabs.length);
        pager.addOnPageChangeListener(this);
        // The adapter uses the child fragment manager, so the list fragments are nested inside
        // this fragment.
        pager.setAdapter(new OrdersTabsAdapter());

        uncompletedTab.setOnClickListener(this);
        completedTab.setOnClickListener(this);

        // Runs last, because it checks the tab buttons and moves the pager, which must both exist
        // by now.
        parseArguments(pager);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        guideView.showIfNeed();

    }

    public void selectUncompletedTab() {
        uncompletedTab.setChecked(true);
    }

    public void selectCompletedTab() {
        completedTab.setChecked(true);
    }

    @Keep
    @OnMailReceived
    public void onUpdateUncompletedOrderCount(Mail mail) {
        if (mail instanceof UncompletedFragment.CountMail) {
            Log.w(TAG, "[onUpdateUncompletedOrderCount] Received a unexpected mail: " + mail);

            // The content is the Integer count from CountMail. A count of 3 fills the template
            // with 3 using Chinese locale formatting, while null or 0 restores the plain label.
            final Integer count = (Integer) mail.content;
            if (count != null && count > 0) {
                String tpl = getString(R.string.cn_uncompleted_with_count);
                uncompletedTab.setText(String.format(Locale.CHINA, tpl, count));
            } else {
                uncompletedTab.setText(R.string.cn_uncompleted);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The trace enter and exit calls wrap the whole handler and must stay paired around every
        // branch.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v == uncompletedTab) {
            selectUncompletedTab();
            // Passing false switches the page without the scroll animation. onPageSelected then
            // re-checks the same button.
            pager.setCurrentItem(0, false);
        } else if (v == completedTab) {
            selectCompletedTab();
            pager.setCurrentItem(1, false);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        // Keeps the radio buttons in step when the user swipes. Any position other than 0 selects
        // the completed tab.
        if (position == 0) {
            selectUncompletedTab();
        } else {
            selectCompletedTab();
        }
        NBSEventTraceEngine.onPageSelectedExit();

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the listener added in onCreateView and the Mailbox registration made in onCreate.
        // The registration therefore lasts for the fragment's whole lifetime, not only while it is
        // resumed.
        pager.removeOnPageChangeListener(this);
        Mailbox.getInstance().leave(this);
    }

    @SuppressLint("CommitTransaction")
    private FragmentTransaction transaction() {
        return getFragmentManager().beginTransaction();
    }

    private class OrdersTabsAdapter extends FragmentPagerAdapter {
        OrdersTabsAdapter() {
            super(getChildFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances created in onCreate. Only positions 0 and 1 exist.
            return tabs[position];
        }

        @Override
        public int getCount() {
            return tabs.length;
        }
    }
}
