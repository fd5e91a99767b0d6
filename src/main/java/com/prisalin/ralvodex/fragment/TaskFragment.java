/*
 * Hosts a three-page ViewPager of task lists under three tab labels, and keeps the labels' colours
 * and counts in step with the pages. Tapping a label or swiping selects a page; onPageSelected
 * then recolours the labels and sends a local broadcast asking that page's list to refresh. The
 * lists report their item counts back by broadcast, and the receiver registered in setupViews
 * writes each count into its tab label by replacing "XX" in a string resource. The receiver lives
 * from setupViews until onDestroy. A delayed task highlights the first tab and requests its
 * refresh 500 ms after setup.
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
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisalin.ralvodex.HomeActivity;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.adapter.HomeVPAdapter;
import com.prisalin.ralvodex.base.FragmentBase;
import com.prisalin.ralvodex.base.event.TriggerEvent;

/**
 * 任务Fragment
 */
public class TaskFragment extends FragmentBase implements View.OnClickListener {
    /**
     * Tab labels for pages 0, 1 and 2; their text shows the counts broadcast by the lists, and
     * their colour marks the selected page.
     */
    private TextView typeTab;
    private TextView stateTab;
    private TextView moreTab;
    private ViewPager viewPager;
    private HomeVPAdapter pagerAdapter;
    private ImageView backButton;
    /**
     * Set true at the end of setupViews and false in onDestroy.
     */
    private boolean viewCreated;
    /**
     * Receives the count broadcasts from the lists; registered in setupViews and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver refreshReceiver;

    private ArrayAdapter<CharSequence> typeFilterAdapter = null;
    private ArrayAdapter<CharSequence> stateFilterAdapter = null;
    private ArrayAdapter<CharSequence> moreFilterAdapter = null;

    @Override
    public View OnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false, so the view is returned unattached and the container adds it.
        View view = inflater.inflate(R.layout.fragment_task, container, false);
        // Views must be looked up before setupViews, which uses every field set here.
        findViews(view);
        setupViews();
        return view;
    }

    private void findViews(View view) {
        typeTab = (TextView) view.findViewById(R.id.tv_task_type_parts);
        stateTab = (TextView) view.findViewById(R.id.tv_task_state_parts);
        moreTab = (TextView) view.findViewById(R.id.tv_more_screening_parts);
        viewPager = (ViewPager) view.findViewById(R.id.vp_task_parts);
        backButton = (ImageView) view.findViewById(R.id.iv_doBack);
    }

    private void setupViews() {
        // The child fragment manager ties the page fragments to this fragment's lifecycle; the
        // order of addFragment gives the page indices 0, 1 and 2 used by onPageSelected and
        // onClick.
        pagerAdapter = new HomeVPAdapter(getChildFragmentManager());
        pagerAdapter.addFragment(new TaskTypePartsListFragment());
        pagerAdapter.addFragment(new TaskStatePartsListFragment());
        pagerAdapter.addFragment(new TaskMoreScreeningPartsListFragment());
        viewPager.setAdapter(pagerAdapter);

        // Page 0 starts highlighted in #ffc415; the other labels keep the layout's colour until a
        // page is selected.
        typeTab.setTextColor(Color.parseColor("#ffc415"));
        typeTab.setOnClickListener(this);
        stateTab.setOnClickListener(this);
        moreTab.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // These switches happen before the page-change listener is attached below, so they
        // recolour nothing and send no refresh broadcast; the pager ends on page 0.
        viewPager.setCurrentItem(1);
        viewPager.setCurrentItem(0);
        // With a limit of 3 and only three pages, every page fragment stays alive off screen, so
        // each keeps the view-bound receiver it registered.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Each page index highlights its own label, greys the other two and sends the
                // refresh action for that page's list (the third list listens for the MORE
                // action); any other index does nothing.
                switch (arg0) {
                    case 0:
                        typeTab.setTextColor(Color.parseColor("#ffc415"));
                        stateTab.setTextColor(Color.parseColor("#cccccc"));
                        moreTab.setTextColor(Color.parseColor("#cccccc"));
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("com.prisalin.TYPE_TASK_PARTS_IS_OK_REFRESH"));
                        break;
                    case 1:
                        typeTab.setTextColor(Color.parseColor("#cccccc"));
                        stateTab.setTextColor(Color.parseColor("#ffc415"));
                        moreTab.setTextColor(Color.parseColor("#cccccc"));
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("com.prisalin.STATE_TASK_PARTS_IS_OK_REFRESH"));
                        break;
                    case 2:
                        typeTab.setTextColor(Color.parseColor("#cccccc"));
                        stateTab.setTextColor(Color.parseColor("#cccccc"));
                        moreTab.setTextColor(Color.parseColor("#ffc415"));
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("com.prisalin.MORE_TASK_PARTS_IS_OK_REFRESH"));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // Labels start at a count of 0: only the first "XX" in each string resource is replaced,
        // so a template containing "XX" shows "0" in its place.
        String notTask = getString(R.string.task_no_comp).replaceFirst("XX", String.valueOf(0));
        typeTab.setText(notTask);
        String hasTask = getString(R.string.task_comp).replaceFirst("XX", String.valueOf(0));
        stateTab.setText(hasTask);
        String abnormalTask = getString(R.string.task_abnormal).replaceFirst("XX", String.valueOf(0));
        moreTab.setText(abnormalTask);
        // Maps each count action to its tab: NOT to the first, HAS to the second, ABNORMAL to the
        // third. The count travels in an int extra keyed by the action name and defaults to 0 when
        // absent.
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case "com.prisalin.NOT_TASK_FOR_IS_OK":
                        int notCount = intent.getIntExtra("com.prisalin.NOT_TASK_FOR_IS_OK", 0);
                        // getString needs an attached context, so a broadcast that arrives after
                        // the fragment is detached leaves the label alone.
                        if (isAdded()) {
                            String notTaskString = getString(R.string.task_no_comp).replaceFirst("XX", notCount + "");
                            typeTab.setText(notTaskString);
                        }
                        break;
                    case "com.prisalin.HAS_TASK_FOR_IS_OK":
                        int hasCount = intent.getIntExtra("com.prisalin.HAS_TASK_FOR_IS_OK", 0);
                        if (isAdded()) {
                            String hasTaskString = getString(R.string.task_comp).replaceFirst("XX", hasCount + "");
                            stateTab.setText(hasTaskString);
                        }
                        break;
                    case "com.prisalin.ABNORMAL_TASK_FOR_IS_OK":
                        int abnormalCount = intent.getIntExtra("com.prisalin.ABNORMAL_TASK_FOR_IS_OK", 0);
                        if (isAdded()) {
                            String abnormalTaskString = getString(R.string.task_abnormal).replaceFirst("XX", abnormalCount + "");
                            moreTab.setText(abnormalTaskString);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        IntentFilter filter = new IntentFilter("com.prisalin.NOT_TASK_FOR_IS_OK");
        filter.addAction("com.prisalin.HAS_TASK_FOR_IS_OK");
        filter.addAction("com.prisalin.ABNORMAL_TASK_FOR_IS_OK");

        // Registered before the delayed refresh below, so the count the first list sends back can
        // reach its label.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, filter);
        viewCreated = true;
        // The initial selection fired no listener, so this delayed task is what highlights the
        // first tab and asks the first list to refresh at start-up; isAdded skips it if the
        // fragment was removed during the 500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                typeTab.setTextColor(Color.parseColor("#ffc415"));
                stateTab.setTextColor(Color.parseColor("#cccccc"));
                moreTab.setTextColor(Color.parseColor("#cccccc"));
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("com.prisalin.TYPE_TASK_PARTS_IS_OK_REFRESH"));
            }
        }, 500);
    }

    @Override
    public void OnTrigger(int eventID, TriggerEvent arg) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The reference is null only if setupViews never ran; unregistering here matches the
        // registration made there.
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
        }
        super.onDestroy();
        viewCreated = false;
    }

    @Override
    public void onClick(View v) {
        // Back opens HomeActivity with isUpload false; a tab label moves the pager, and moving to
        // a different page runs onPageSelected, which does the recolouring and refresh.
        switch (v.getId()) {
            case R.id.iv_doBack:
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                intent.putExtra("isUpload", false);
                startActivity(intent);
                break;
            case R.id.tv_task_type_parts:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_task_state_parts:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_more_screening_parts:
                viewPager.setCurrentItem(2);
                break;
        }
    }
}
