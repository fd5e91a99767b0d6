// Stand-in for the mPaaS Nebula page tool menu a view provider supplies (no container shows it).
package com.alipay.mobile.nebula.view;

public interface H5ToolMenuView {
}
