/*
 * Shows three frequency tabs over a ViewPager2 of three list pages, and keeps the tab labels in
 * step with counts from a ViewModel shared through the host activity. The "DATE_TYPE" argument
 * decides whether the labels follow the today counts or the other counts. Tapping a tab and
 * swiping a page both end in changeStatus, so exactly one label is marked enabled as the selected
 * tab. fragmentType must be read from the arguments before initView builds the pages and before
 * initObserve picks which LiveData to watch.
 */
package com.prisalin.ralvodex.function.newsign.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.prisalin.ralvodex.R
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX
import com.prisalin.ralvodex.common.base.YDBaseFragment
import com.prisalin.ralvodex.databinding.FragmentDueToNoPointsV2Binding
import com.prisalin.ralvodex.function.newsign.adapter.DueToNoPointsVPAdapter
import com.prisalin.ralvodex.function.newsign.vm.DueToNoPointsV2ViewModel

class DueToNoPointsFragmentV2 : YDBaseFragment<FragmentDueToNoPointsV2Binding, AndroidViewModel>(), View.OnClickListener {

    /**
     * Stays null if initOtherViewModel runs with no attached activity; every later use goes
     * through safe calls, so the labels then fall back to 0.
     */
    private var dueToNoPointsV2ViewModel: DueToNoPointsV2ViewModel? = null

    /**
     * Page order matters: index 0, 1 and 2 map to ll_one, ll_two and ll_three in onClick and to
     * the positions passed to changeStatus.
     */
    private var fragments: MutableList<Fragment> = ArrayList()

    /**
     * Defaults to "1" so the fragment still shows the today counts when it is created without
     * arguments.
     */
    private var fragmentType: String = "1"

    override fun init() {
    }

    override fun initContentView(): Int {
        // Missing arguments or a missing key both resolve to "1", the same value as the field's
        // default.
        fragmentType = arguments?.getString("DATE_TYPE", "1") ?: "1"
        return R.layout.fragment_due_to_no_points_v2
    }

    override fun initView() {
        binding.llOne.setOnClickListener(this)
        binding.llTwo.setOnClickListener(this)
        binding.llThree.setOnClickListener(this)
        // The second argument is the page position plus one, so position 0 gets "1" and position 2
        // gets "3".
        fragments.add(DueToNoPointsFragmentListV2.getInstance(fragmentType, "1"))
        fragments.add(DueToNoPointsFragmentListV2.getInstance(fragmentType, "2"))
        fragments.add(DueToNoPointsFragmentListV2.getInstance(fragmentType, "3"))

        binding.frequencyContent.adapter = DueToNoPointsVPAdapter(fragments, childFragmentManager, lifecycle)
        // Swipes reach changeStatus only through this callback, which keeps the highlighted tab in
        // line with the visible page.
        binding.frequencyContent.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                changeStatus(position)
            }
        })
    }

    override fun initOtherViewModel() {
        super.initOtherViewModel()
        // Scoping to the activity rather than this fragment lets every fragment in the same
        // activity that asks this way share one instance and its counts.
        activity?.let {
            dueToNoPointsV2ViewModel = ViewModelProvider(it, ViewModelProvider.AndroidViewModelFactory.getInstance(PrisaLinRALVODEX.getInstance())).get(DueToNoPointsV2ViewModel::class.java)
        }
    }

    override fun initObserve() {
        if (null != activity) {
            // "1" binds the labels to the todayXxxNum LiveData; any other type uses the
            // otherXxxNum LiveData.
            if (fragmentType == "1") {
                dueToNoPointsV2ViewModel?.todayOneNum?.observe(this) { num ->
                    binding.tvOne.text = "一频次${num}"
                }
                dueToNoPointsV2ViewModel?.todayTwoNum?.observe(this) { num ->
                    binding.tvTwo.text = "二频次${num}"
                }
                dueToNoPointsV2ViewModel?.todayThreeNum?.observe(this) { num ->
                    binding.tvThree.text = "三频次${num}"
                }
            } else {
                dueToNoPointsV2ViewModel?.otherOneNum?.observe(this) { num ->
                    binding.tvOne.text = "一频次${num}"
                }
                dueToNoPointsV2ViewModel?.otherTwoNum?.observe(this) { num ->
                    binding.tvTwo.text = "二频次${num}"
                }
                dueToNoPointsV2ViewModel?.otherThreeNum?.observe(this) { num ->
                    binding.tvThree.text = "三频次${num}"
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Sets the labels straight from the current LiveData values, using 0 when nothing has been
        // posted yet, so text is shown even before an observer fires.
        if (fragmentType == "1") {
            binding.tvOne.text = "一频次${dueToNoPointsV2ViewModel?.todayOneNum?.value ?: 0L}"
            binding.tvTwo.text = "二频次${dueToNoPointsV2ViewModel?.todayTwoNum?.value ?: 0L}"
            binding.tvThree.text = "三频次${dueToNoPointsV2ViewModel?.todayThreeNum?.value ?: 0L}"
        } else {
            binding.tvOne.text = "一频次${dueToNoPointsV2ViewModel?.otherOneNum?.value ?: 0L}"
            binding.tvTwo.text = "二频次${dueToNoPointsV2ViewModel?.otherTwoNum?.value ?: 0L}"
            binding.tvThree.text = "三频次${dueToNoPointsV2ViewModel?.otherThreeNum?.value ?: 0L}"
        }
    }

    companion object {
        /**
         * For example, getInstance("1") stores "1" under "DATE_TYPE", which initContentView later
         * reads back.
         */
        @JvmStatic
        fun getInstance(type: String): DueToNoPointsFragmentV2 {
            val dueToNoPointsV2Fragment = DueToNoPointsFragmentV2()
            val bundle = Bundle()
            bundle.putString("DATE_TYPE", type)
            dueToNoPointsV2Fragment.arguments = bundle
            return dueToNoPointsV2Fragment
        }
    }

    /**
     * This is a callback method for View.OnClickListener
     *
     * @param v View
     */
    override fun onClick(v: View?) {
        // changeStatus is called before the page change, so the label updates at once; the
        // onPageSelected call that follows does nothing, because the guard in changeStatus sees
        // the label already enabled.
        when (v?.id) {
            R.id.ll_one -> {
                changeStatus(0)
                binding.frequencyContent.setCurrentItem(0, true)
            }
            R.id.ll_two -> {
                changeStatus(1)
                binding.frequencyContent.setCurrentItem(1, true)
            }
            R.id.ll_three -> {
                changeStatus(2)
                binding.frequencyContent.setCurrentItem(2, true)
            }
            else -> {
            }
        }
    }

    /**
     * Does nothing if the target label is already enabled; for example, i = 1 with tvTwo disabled
     * enables tvTwo and disables the other two. Any value outside 0..2 is ignored.
     */
    private fun changeStatus(i: Int) {
        when (i) {
            0 -> if (!binding.tvOne.isEnabled) {
                binding.tvOne.isEnabled = true
                binding.tvTwo.isEnabled = false
                binding.tvThree.isEnabled = false
            }
            1 -> if (!binding.tvTwo.isEnabled) {
                binding.tvOne.isEnabled = false
                binding.tvTwo.isEnabled = true
                binding.tvThree.isEnabled = false
            }
            2 -> if (!binding.tvThree.isEnabled) {
                binding.tvOne.isEnabled = false
                binding.tvTwo.isEnabled = false
                binding.tvThree.isEnabled = true
            }
            else -> {
            }
        }
    }

}
