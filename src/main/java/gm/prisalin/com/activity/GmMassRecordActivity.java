/*
 * Shows the group-send record screen: a ViewPager whose adapter has exactly one page, a
 * GmMassRecordFragment. The fragment manager set in init and the pager bound in initView must both
 * be ready before initData builds the adapter in onCreate.
 */
package gm.prisalin.com.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import gm.prisalin.com.R;
import gm.prisalin.com.base.BaseActivity;

public class GmMassRecordActivity extends BaseActivity {

    private FragmentManager fragmentManager;
    private ViewPager vp_mass_record;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.gm_activity_mass_record);
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.gm_common_top_bar);
        setTopTitleAndLeftAndRight("群发记录");
    }

    @Override
    protected void initView() {
        super.initView();

        vp_mass_record = (ViewPager) findViewById(R.id.vp_mass_record);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        OrderPagerAdapter adapter = new OrderPagerAdapter(fragmentManager);
        vp_mass_record.setAdapter(adapter);
    }

    /**
     * 群发记录页面的适配器
     */
    public class OrderPagerAdapter extends FragmentPagerAdapter {
        /**
         * Cached so that repeated getItem calls return the same fragment instance instead of
         * creating a new one each time.
         */
        private GmMassRecordFragment gmMassRecordFragment = null;

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (gmMassRecordFragment == null) {
                gmMassRecordFragment = new GmMassRecordFragment();
            }
            return gmMassRecordFragment;
        }

        @Override
        public int getCount() {
            // With a single page, every getItem call returns the one cached fragment.
            return 1;
        }

    }
}
