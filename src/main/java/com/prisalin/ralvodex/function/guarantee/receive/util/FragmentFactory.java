/*
 * Hands out one shared tab fragment for each position: 0 is the not-received list, 1 the received
 * list and 2 the abnormal list. Each fragment is cached in a static collection, so repeated calls
 * return the same instance for as long as the class stays loaded. createFragment and
 * createFragment1 do the same work but use separate caches, a HashMap and an Android SparseArray.
 * A fragment created through one method is therefore created again, as a separate instance,
 * through the other.
 */
package com.prisalin.ralvodex.function.guarantee.receive.util;

import android.util.SparseArray;

import com.prisalin.ralvodex.common.base.BaseFragment;
import com.prisalin.ralvodex.function.guarantee.receive.fragment.AbnormalReceiveListFragment;
import com.prisalin.ralvodex.function.guarantee.receive.fragment.HasReceiveListFragment;
import com.prisalin.ralvodex.function.guarantee.receive.fragment.NotReceiveListFragment;

import java.util.HashMap;
import java.util.Map;

public class FragmentFactory {

    /**
     * Shared by every caller; entries are never removed, so cached fragments are reused on each
     * later call.
     */
    public static final Map<Integer, BaseFragment> fragmentCache = new HashMap<Integer, BaseFragment>();
    public static final SparseArray<BaseFragment> fragmentSparseCache = new SparseArray<BaseFragment>();

    public static BaseFragment createFragment(int position) {
        // 缓存中没有时按位置创建
        BaseFragment fragment = fragmentCache.get(position);
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new NotReceiveListFragment();
                    break;
                case 1:
                    fragment = new HasReceiveListFragment();
                    break;
                case 2:
                    fragment = new AbnormalReceiveListFragment();
                    break;
            }
            // For a position outside 0–2 no case matches, so null is stored and returned. Because
            // get then still yields null, every later call for that position runs the switch
            // again.
            fragmentCache.put(position, fragment);
        }
        return fragment;
    }
    
    public static BaseFragment createFragment1(int position) {
        // 缓存中没有时按位置创建
        BaseFragment fragment = fragmentSparseCache.get(position);
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new NotReceiveListFragment();
                    break;
                case 1:
                    fragment = new HasReceiveListFragment();
                    break;            
                case 2:
                    fragment = new AbnormalReceiveListFragment();
                    break;
            }
            // Same caching rule as createFragment, but in the SparseArray, which is keyed directly
            // by the int position.
            fragmentSparseCache.put(position, fragment);
        }
        return fragment;
    }

  
}
