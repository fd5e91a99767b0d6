/*
 * Response whose body class declares no fields, so no body value can be read.
 */
package com.prisalin.ralvodex.receiveModule.order.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class UploadGpsRes extends ResponseBean<UploadGpsRes.UploadGpsResponse> {

    public class UploadGpsResponse {
    }

}
