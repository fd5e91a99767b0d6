/*
 * Backs a ViewPager with a caller-supplied list of fragments, one page per fragment in list order;
 * a null list gives zero pages. The list is held by reference, so later changes to it change the
 * pages.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

//ViewPager的适配器
public class OrderListAdapter extends FragmentPagerAdapter {
  private List<Fragment> fragmentList;
  private List<String> titleList;

  public OrderListAdapter(FragmentManager fm, List<Fragment> fragmentList, ArrayList<String> titles) {
    super(fm);
    this.fragmentList = fragmentList;
    this.titleList = titles;

  }

  @Override
  public Fragment getItem(int position) {
      return fragmentList == null ? null:fragmentList.get(position);
  }

  @Override
  public int getCount() {
      return fragmentList == null ?0 :fragmentList.size();
  }



}
