package gm.prisalin.com.base;

/**
 * 群发短信页面基类：沿用主应用页面基类（init/initActionBar/initView 流程、标题栏、mContext）
 */
public class BaseActivity extends com.prisalin.ralvodex.common.base.BaseActivity {
}
