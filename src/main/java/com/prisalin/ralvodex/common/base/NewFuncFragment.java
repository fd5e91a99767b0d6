package com.prisalin.ralvodex.common.base;

import androidx.fragment.app.Fragment;

/**
 * 新功能介绍页
 */
public class NewFuncFragment extends Fragment {
}
