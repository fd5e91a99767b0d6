/*
 * Supplies a two-page pager: position 0 is the waybill query fragment and position 1 the address
 * query fragment. Pages come from FragmentFactory, which creates each fragment once and then
 * reuses it from a static map.
 */
package com.prisalin.ralvodex.function.mytools.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.prisalin.ralvodex.common.base.BaseFragment;
import com.prisalin.ralvodex.function.mytools.fragment.BigpenAddressQueryFragment;
import com.prisalin.ralvodex.function.mytools.fragment.BigpenMailQueryFragment;

import java.util.HashMap;
import java.util.Map;

public class BigPenViewPageAdapter extends FragmentPagerAdapter
{

	public BigPenViewPageAdapter(FragmentManager fm)
	{
		super(fm);
		// The cache is static, so it is emptied here to keep a new adapter from reusing fragments
		// created for an earlier one.
		FragmentFactory.fragmentCache.clear();
	}

	@Override
	public Fragment getItem(int position)
	{

		return FragmentFactory.createFragment(position);
	}

	@Override
	public int getCount()
	{
		// Must match the positions handled in createFragment.
		return 2;
	}

	public static class FragmentFactory
	{

		/**
		 * The static cache keeps one fragment per position and is cleared whenever a new adapter
		 * instance is created. Any position other than 0 or 1 would cache null.
		 */
		public static Map<Integer, BaseFragment> fragmentCache = new HashMap<Integer, BaseFragment>();

		public static BaseFragment createFragment(int position)
		{
			BaseFragment baseFragment = fragmentCache.get(position);

			if (baseFragment == null)
			{
				switch (position)
				{
					case 0:
					{// 运单查询fragment
						baseFragment = new BigpenMailQueryFragment();
						break;
					}
					case 1:
					{// 地址查询fragment
						baseFragment = new BigpenAddressQueryFragment();
						break;
					}
				}
				fragmentCache.put(position, baseFragment);
			}
			return baseFragment;
		}
	}
}
