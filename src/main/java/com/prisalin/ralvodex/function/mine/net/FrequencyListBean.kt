/*
 * List row extending HasSignDataRes.Response.DataBean.ContentBean with frequency and big-package
 * fields, all nullable strings, plus three Boolean flags defaulting to false.
 */
package com.prisalin.ralvodex.function.mine.net

import com.prisalin.ralvodex.function.newsign.net.HasSignDataRes

class FrequencyListBean : HasSignDataRes.Response.DataBean.ContentBean() {
    var selected:Boolean =false
    /**
     * 最大重量
     */
    var maxWeight:String?=null
    var threeTierCode: String? = null
    var frequencyTm: String? = null
    var frequencyNum: String? = null
    var frequencyDate: String? = null
    var outCenterTm: String? = null
    var bigPackNo: String? = null
    var distributeFlg: String? = null
    var mineStart:Boolean=false
    var otherStart:Boolean=false
}
