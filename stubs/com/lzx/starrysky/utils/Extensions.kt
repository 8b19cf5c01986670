// Stand-in for StarrySky's Context.showToast helper: a short platform Toast.
package com.lzx.starrysky.utils

import android.content.Context
import android.widget.Toast

fun Context.showToast(msg: String?) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}
