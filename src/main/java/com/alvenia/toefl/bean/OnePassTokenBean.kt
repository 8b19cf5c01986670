/*
 * Token payload with process, equipment and auth codes; oaid's default depends on the app's
 * CHANNEL meta-data.
 */
package com.alvenia.toefl.bean

import com.blankj.utilcode.util.MetaDataUtils

data class OnePassTokenBean(
    val token: String,
    val process_id: String,
    val equipmentNo: String,
    val authcode: String,
    val oaid: String =
        if (MetaDataUtils.getMetaDataInApp("CHANNEL") == "oppo") "AApplication.app.mOaid" else "",
)
