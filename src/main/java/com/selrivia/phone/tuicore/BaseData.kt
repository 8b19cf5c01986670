package com.selrivia.phone.tuicore

/** The code every school API answer carries; HandleErrorInterceptor reads it. */
class BaseData(val code: Int = 0)
