/*
 * Supplies pager pages in two modes: by default two type-list fragments, and after
 * setToDesTypeFragment two description fragments that also receive the chosen type id and name.
 * Fragments are cached per position, so the mode switch only affects positions not yet requested.
 */
package com.prisalin.ralvodex.function.problemOrder.adapter;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.prisalin.ralvodex.function.problemOrder.fragment.ProblemTypeDesFragment;
import com.prisalin.ralvodex.function.problemOrder.fragment.ProblemTypeFragment;

public class ProblemTypeFragmentAdapter extends FragmentPagerAdapter {

    private SparseArray<Fragment> mList = new SparseArray<Fragment>();
    public String[] mTitle = {"常用", "全部"};

    public ProblemTypeFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    //=================================二级问题=====================================
    private boolean isDes = false;
    private String typeID;
    private String mTypeName;

    @Override
    public Fragment getItem(int arg0) {
        // A cached fragment wins regardless of mode, so setToDesTypeFragment must be called before
        // the pager asks for a page.
        Fragment f = mList.get(arg0);
        if (null == f) {

            if (isDes) {
                f = ProblemTypeDesFragment.getInstance(arg0, typeID, mTypeName);
                mList.put(arg0, f);
            } else {
                f = ProblemTypeFragment.getInstance(arg0);
                mList.put(arg0, f);
            }

        }

        return f;
    }

    public void setToDesTypeFragment(String typeID, String typeName) {
        // Replacing the titles keeps the page count at two while relabelling the tabs.
        this.mTitle = new String[]{"系统原因", "自定义原因"};
        this.isDes = true;
        this.typeID = typeID;
        this.mTypeName = typeName;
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
