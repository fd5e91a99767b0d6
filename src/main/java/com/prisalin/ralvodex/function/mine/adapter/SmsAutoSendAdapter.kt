/*
 * Serves a fixed list of fragments and titles by position. The count comes from titles, so
 * fragments needs at least as many entries, or getItem throws IndexOutOfBoundsException.
 */
package com.prisalin.ralvodex.function.mine.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * 类的介绍:页面跳转的适配器
 */
class SmsAutoSendAdapter(
    fm: FragmentManager,
    titles: List<String>,
    fragments: List<Fragment>
) : FragmentPagerAdapter(fm) {
    var titles: List<String>
    var fragments: List<Fragment>

    override fun getCount(): Int {
        return titles.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    init {
        this.titles = titles
        this.fragments = fragments
    }
}
