/*
 * Pager adapter over fragments appended in order through addFragment, where each page is the
 * fragment at that index; the fragment-state base class saves and recreates page state as pages
 * scroll out of range.
 */
package com.prisalin.ralvodex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeVPAdapter extends FragmentStatePagerAdapter {

	private List<Fragment> fragments = new ArrayList<Fragment>();
	
	public HomeVPAdapter(FragmentManager fm) {
		super(fm);
	}

	public void addFragment(Fragment fragment){
		fragments.add(fragment);
	}


	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes every notifyDataSetChanged drop and rebuild all current pages
		// instead of keeping the existing ones.
		return FragmentStatePagerAdapter.POSITION_NONE;
	}

}
