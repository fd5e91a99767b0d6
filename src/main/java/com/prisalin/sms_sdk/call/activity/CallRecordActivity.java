/*
 * Hosts the call-record tabs in a ViewPager linked to a TabLayout and provides a search box.
 * Entering exactly four characters makes the fragment on the current tab run its search.
 * getSearchContent returns the box's text only when it trims to four characters.
 */
package com.prisalin.sms_sdk.call.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.call.adapter.CallRecordPageAdapter;
import com.prisalin.sms_sdk.call.fragment.CallRecordFragment;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;

public class CallRecordActivity extends BaseActivity {


    /**
     * page0 and page1 are the fragments at adapter positions 0 and 1, and they receive the search
     * trigger.
     */
    private CallRecordFragment page0, page1, page2;
    private ViewPager view_pager;
    private CallRecordPageAdapter adapter;
    private EditText et_search;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("通话记录");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_call_record);
    }

    @Override
    protected void initView() {
        super.initView();
        TabLayout tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        et_search=findViewById(R.id.et_search);
        adapter = new CallRecordPageAdapter(getSupportFragmentManager());
        view_pager.setAdapter(adapter);
        // One page on each side of the current tab is kept alive, so nearby tabs are not rebuilt
        // on every swipe.
        view_pager.setOffscreenPageLimit(1);
        // These casts require the adapter to return a CallRecordFragment at positions 0 and 1.
        page0 = (CallRecordFragment) adapter.getItem(0);
        page1 = (CallRecordFragment) adapter.getItem(1);
        // The tab titles come from the adapter's page titles, and tab selection and paging stay in
        // sync.
        tab_layout.setupWithViewPager(view_pager);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires only when the text length becomes exactly 4: typing the fourth digit
                // triggers a search, a fifth does not, and deleting back to four triggers it
                // again; tabs beyond index 1 are never told.
                if (s.toString().length() == 4) {
                    int currentItem = view_pager.getCurrentItem();
                    if (currentItem == 0) {
                        page0.editSearch();
                    } else if (currentItem == 1) {
                        page1.editSearch();
                    }
                }

            }
        });

    }

    /**
     * Gives the current search text only when it is a four-character entry, for example " 1234 "
     * returns "1234" and "123" returns "", so an empty result means no search filter.
     */
    public String getSearchContent() {
        String number = et_search.getText().toString().trim();
        if (number.length() == 4) {
            return number;
        } else {

            return "";
        }

    }
}
