/*
 * Binds each saved search-history record to a row of the query-history list.
 */
package com.prisalin.ralvodex.function.mytools.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.prisalin.ralvodex.R
import com.prisalin.ralvodex.function.distribution.rebuild.utils.SignCheckHelper
import com.prisalin.ralvodex.function.mytools.db.SearchHistoryModel

class ExpressInquiryAdapter(  data: MutableList<SearchHistoryModel>) :
    BaseQuickAdapter<SearchHistoryModel, BaseViewHolder>(R.layout.query_history_item, data) {

    override fun convert(  helper: BaseViewHolder?,  item: SearchHistoryModel?) {
        // A null item or holder skips binding. The mail number is shown through
        // SignCheckHelper.formatMailno, and the creation time is shown exactly as stored.
        item?.let {
            helper?.setText(R.id.tv_mail_no, SignCheckHelper.formatMailno(it.mailNo))
            helper?.setText(R.id.tv_time, it.creatTime)
        }
    }
}
