/*
 * Holds a distribute record, a scan record, and result and type strings, all nullable and mutable.
 */
package com.prisalin.ralvodex.function.sign.rebuild.bean

import com.prisalin.ralvodex.common.bean.model.DistributeModel
import com.prisalin.ralvodex.common.bean.model.ScanModel

data class SignBackPhotoGoOnBean(
        var distributeModel: DistributeModel?,
        var scanModel: ScanModel?,
        var result: String?,
        var type: String?
)
