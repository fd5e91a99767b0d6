/*
 * Feeds a pager a replaceable list of fragments: setData copies the given list into an internal
 * one and tells the pager the data changed.
 */
package com.prisalin.ralvodex.common.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
	
	private List<Fragment> fragments;

	public BaseFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}
	
	/**
	 * Because the caller's list is copied rather than kept, later changes to it are not seen until
	 * setData is called again.
	 */
	public void setData(List<Fragment> data) {
		if (fragments == null) {
			fragments = new ArrayList<Fragment>();
		} else {
			fragments.clear();
		}
		
		fragments.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int i) {
		return fragments.get(i);
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}

}
