/*
 * An IOException carrying a numeric code and optional info, kept apart from the exception message.
 */
package com.jalvanor.phone.tuicore.util

import java.io.IOException

class ApiException(
    val code: Int,
    val info: String?
) : IOException()
