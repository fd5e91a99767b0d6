/*
 * Binds company-or-employee search results into item_search_company_employee rows, each with two
 * text lines.
 */
package com.prisalin.ralvodex.function.distribution.rebuild.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.distribution.rebuild.bean.CompanyOrEmployeeBean;

import java.util.List;

public class SearchCompanyEmployeeAdapater extends BaseQuickAdapter<CompanyOrEmployeeBean, BaseViewHolder> {

    public SearchCompanyEmployeeAdapater(List<CompanyOrEmployeeBean> data) {
        super(R.layout.item_search_company_employee, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyOrEmployeeBean item) {
        helper.setText(R.id.tv_bm_des, item.getType() == 0 ? "员工编号:" + item.getUserID() : "公司编码:" + item.getSiteId());
        helper.setText(R.id.tv_nm_des, item.getType() == 0 ? "员工姓名:" + item.getName() : "公司名称:" + item.getName());
    }
}
