/*
 * Feeds a ViewPager2 from a list of prebuilt fragments: the page count is the list size, and each
 * position returns the stored instance at that index.
 */
package com.prisalin.ralvodex.function.newsign.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * 描述：大件老未达签收明细-点击右侧item视图的VP适配器
 **/
class DueToNoPointsVPAdapter(
    var fragments:MutableList<Fragment>,
    var fm: FragmentManager,
    var lifeCycle:Lifecycle
):FragmentStateAdapter(fm,lifeCycle) {

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
