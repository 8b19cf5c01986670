// Stand-in for the Tencent Cloud SDK's Base64 helper, handed on to android.util.Base64.
package com.tencent.qcloud.core.util

import android.util.Base64

object Base64Utils {
    @JvmStatic
    fun decode(source: String): ByteArray = Base64.decode(source, Base64.DEFAULT)
}
