package gm.prisalin.com.base;

/**
 * 带加载状态页（加载中/空/错误）的 Fragment 基类：沿用主应用实现
 */
public abstract class BaseLoadingFragment extends com.prisalin.ralvodex.common.base.BaseLoadingFragment {
}
