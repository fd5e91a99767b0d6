/*
 * Supplies three pager pages, one per title, each a list fragment created with its page index and
 * cached so that repeated requests for a position return the same instance.
 */
package com.prisalin.ralvodex.function.problemOrder.adapter;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.prisalin.ralvodex.function.problemOrder.fragment.ProblemOrderListFragment;

public class ProblemOrderListFragmentAdapter extends FragmentPagerAdapter {

    private SparseArray<Fragment> mList = new SparseArray<Fragment>();
    /**
     * The page count follows this array, so adding a title adds a page.
     */
    public String[] mTitle = {"待回复", "我发布的", "我收到的"};

    public ProblemOrderListFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int arg0) {
        Fragment f = mList.get(arg0);
        if (null == f) {
            // The page index is the only argument the fragment receives.
            f = ProblemOrderListFragment.getInstance(arg0);
            mList.put(arg0, f);
        }

        return f;
    }

    @Override
    public int getCount() {
        return mTitle.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitle[position];
    }

}
