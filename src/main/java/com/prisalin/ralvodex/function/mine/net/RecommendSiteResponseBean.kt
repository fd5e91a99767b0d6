/*
 * Binds the recommend-site response, whose payload is wrapped in CommonResponseData.
 */
package com.prisalin.ralvodex.function.mine.net

import com.prisalin.ralvodex.common.net.io.ResponseBean

class RecommendSiteResponseBean : ResponseBean<CommonResponseData<RecommendSiteResponseData>>(){

}
