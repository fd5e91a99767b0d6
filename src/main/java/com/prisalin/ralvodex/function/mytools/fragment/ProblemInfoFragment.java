package com.prisalin.ralvodex.function.mytools.fragment;

import androidx.fragment.app.Fragment;

/**
 * 快件详情中的“问题件信息”页；快件追踪页只声明了该页的字段，尚未把它加入标签页
 */
public class ProblemInfoFragment extends Fragment {
}
